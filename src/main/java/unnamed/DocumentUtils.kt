/*
 * Has no members, and the private constructor prevents outside instantiation.
 */
package unnamed

class DocumentUtils private constructor()
