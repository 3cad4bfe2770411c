package unnamed

internal open class CharMatcher : CharHelpersBase() {
    companion object {
        @JvmStatic
        fun charsEqual(ch1: Char, ch2: Char, ignoreCase: Boolean): Boolean {
            // 检查字符是否相等
            if (ch1 == ch2) {
                return true
            }
            // Case-sensitive mode accepts only exact character equality.
            if (!ignoreCase) {
                return false
            }

            // 转换为大写进行比较
            val upperCh1 = ch1.uppercaseChar()
            val upperCh2 = ch2.uppercaseChar()
            if (upperCh1 == upperCh2) {
                return true
            }

            // 转换为小写进行比较（处理某些 Unicode 字符）
            return upperCh1.lowercaseChar() == upperCh2.lowercaseChar()
        }
    }
}
