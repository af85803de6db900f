/*
 * Shared byte-size constants for buffers, from 512 bytes up to 8 KB.
 */
package unnamed

object BufferSizes {
    /** 512 bytes */
    const val BUFFER_SIZE_SMALL = 512
    
    /** 4KB */
    const val BUFFER_SIZE_MEDIUM = 4096
    
    /** 8KB */
    const val BUFFER_SIZE_LARGE = 8192
}
