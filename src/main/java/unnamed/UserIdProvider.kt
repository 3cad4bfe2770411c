/*
 * Supplies a user id; the companion exposes one shared provider whose id is the empty string.
 */
package unnamed

internal interface UserIdProvider {

    fun getUserId(): String

    companion object {

        private val EMPTY_PROVIDER: UserIdProvider = object : UserIdProvider {
            override fun getUserId(): String = ""
        }

        val emptyProvider: UserIdProvider
            get() = EMPTY_PROVIDER
    }
}
