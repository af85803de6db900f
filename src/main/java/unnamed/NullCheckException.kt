/*
 * An open NullPointerException subclass with constructors that take no message or an optional
 * message.
 */
package unnamed

open class NullCheckException : NullPointerException {

    constructor() : super()

    constructor(message: String?) : super(message)
}
