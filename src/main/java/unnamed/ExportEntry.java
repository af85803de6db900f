package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * One file that {@link GzipArchiveWriter} writes, gzipped, under its file name.
 */
interface ExportEntry {
    String getFileName();

    InputStream getStream() throws IOException;
}
