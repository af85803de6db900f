/*
 * A holder with no members of its own, which only code inside the class can construct.
 */
package unnamed

class ObjectHolder private constructor() : HolderBase()
