/*
 * An exception whose only content is the message text it requires.
 */
package unnamed

class MessageException(msg: String) : Exception(msg)
