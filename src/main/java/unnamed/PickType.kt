/*
 * Three pick kinds. The declaration order fixes each constant's ordinal, 0 to 2.
 */
package unnamed

enum class PickType {

    PICTURE,
    IMAGE,
    DOCUMENT,
}
