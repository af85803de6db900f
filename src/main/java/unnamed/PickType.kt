package unnamed

internal enum class PickType {

    PICTURE,
    IMAGE,
    DOCUMENT,
}
