package unnamed

/**
 * An enum whose entries carry a fixed number, such as [LogEnvironment].
 */
interface NumberedEnum {
    val number: Int
}
