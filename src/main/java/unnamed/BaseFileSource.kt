package unnamed

import java.io.File

/**
 * Walk state over one root file, the base of FileSource.
 */
internal abstract class BaseFileSource(val root: File)
