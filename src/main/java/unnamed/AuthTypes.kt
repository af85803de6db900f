/*
 * Compares nullable strings against two fixed auth-type constants; null never matches.
 */
package unnamed

object AuthTypes {
    const val PASSWORD = "password"
    const val BLOCK_ACCESS = "block_access"

    @JvmStatic fun isPassword(type: String?) = PASSWORD == type
    @JvmStatic fun isBlockAccess(type: String?) = BLOCK_ACCESS == type
}
