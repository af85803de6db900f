package unnamed

import java.io.File

/**
 * Returns the index of the first character which is not part of the path root.
 *
 * If path is relative or empty, zero will be returned.
 */
private fun getRootLength(path: String): Int {
    val firstSlash = path.indexOf(File.separatorChar)
    return when (firstSlash) {
        0 -> {
            if (path.length > 1 && path[1] == File.separatorChar) {
                // With '/' as separator, a root like "//host/share/dir" runs through the slash
                // after the share, giving 13. With no slash after the share, the whole path is
                // root.
                val nextSlashIndex = path.indexOf(File.separatorChar, startIndex = 2)
                if (nextSlashIndex >= 0) {
                    val nextIndex = path.indexOf(File.separatorChar, startIndex = nextSlashIndex + 1)
                    return if (nextIndex >= 0) nextIndex + 1 else path.length
                }
            }
            1
        }

        in 1..<Int.MAX_VALUE -> {
            // A drive prefix such as "C:/dir" yields 3. Any other first slash means a relative
            // path, so 0.
            if (path[firstSlash - 1] == ':') firstSlash + 1 else 0
        }

        else -> {
            // With no separator, a path ending with a colon, such as "C:", is entirely root.
            if (path.endsWith(':')) path.length else 0
        }
    }
}

/** Creates a list of file path components representing the path of a file sorted from root to bottom. */
public val File.pathComponents: FilePathComponents
    get() {
        val path = path
        val rootLength = getRootLength(path)
        val root = File(path.substring(0, rootLength))
        val children = if (rootLength >= path.length) {
            emptyList()
        } else {
            path.substring(rootLength).split(File.separatorChar).map { File(it) }
        }
        return FilePathComponents(root, children)
    }

/** Creates a new file containing root name of a [File]. */
public val File.root: File
    get() = File(rootName)

/** Contains a root name of a [File]. */
public val File.rootName: String
    get() = path.substring(0, getRootLength(path))

/** Returns true if this [File] represents an absolute path with a root. */
public val File.isRooted: Boolean
    get() = getRootLength(path) > 0

/**
 * Returns a subpath starting from a [beginIndex] to an [endIndex].
 */
public fun File.subPath(beginIndex: Int, endIndex: Int): File {
    return pathComponents.subPath(beginIndex, endIndex)
}
