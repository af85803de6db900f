/*
 * A NoSuchElementException subtype that passes its optional message straight to the parent.
 */
package unnamed

public class MissingElementException(message: String?) :
    NoSuchElementException(message)
