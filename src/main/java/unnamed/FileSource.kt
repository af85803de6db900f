/*
 * Declares a private FileSource whose behaviour comes entirely from BaseFileSource.
 */
package unnamed

import java.io.File

private class FileSource(file: File) : BaseFileSource(file)
