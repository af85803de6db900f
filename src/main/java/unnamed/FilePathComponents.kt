package unnamed

import java.io.File

/**
 * Splits of a path into its constituent `File` components.
 */
data class FilePathComponents(val root: File, val segments: List<File>) {

    /** The path string of the root component. */
    val rootPath: String
        get() = root.path

    /** Number of segments that comprise this path. */
    val segmentCount: Int
        get() = segments.size

    /** Whether the root component has a non-empty path. */
    val hasRootPath: Boolean
        get() = root.path.isNotEmpty()

    /**
     * Creates a relative [File] path instance from a range of the segments.
     *
     * @param [beginIndex] the beginning index, inclusive.
     * @param [endIndex] the ending index, exclusive.
     * @return a path consisting of [segments][beginIndex..*endIndex*], joined with [File.separator].
     */
    fun subPath(beginIndex: Int, endIndex: Int): File {
        // beginIndex may equal endIndex. With segments a, b, c, subPath(1, 3) joins b and c. Bad
        // ranges throw IllegalArgumentException, not IndexOutOfBoundsException.
        if (beginIndex < 0 || beginIndex > endIndex || endIndex > segmentCount) throw IllegalArgumentException()
        return File(segments.subList(beginIndex, endIndex).joinToString(File.separator))
    }
}
