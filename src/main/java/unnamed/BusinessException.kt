/*
 * An exception carrying an integer error code, with its optional message passed up as the
 * exception message.
 */
package unnamed

data class BusinessException(
    val errorCode: Int = 0,
    val errorMessage: String? = null,
) : Exception(errorMessage) {
}
