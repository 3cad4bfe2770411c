/*
 * Lists the four outcomes a registration attempt can report.
 */
package unnamed

enum class RegisterResult {
    SUCCESSFUL, REREGISTER, CANCELLED, ALREADY_SELECTED
}
