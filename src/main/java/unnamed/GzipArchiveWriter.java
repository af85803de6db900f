/*
 * Gzip-compresses export streams into files under one folder, one output file per entry.
 * writeAllEntries opens each entry's stream, hands it to writeGzip and closes it itself, while
 * writeGzip owns only the output streams it opens.
 */
package unnamed;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

class GzipArchiveWriter {

    private static void writeGzip(@Nullable InputStream inputStream, @NonNull File outFile) throws IOException {
        if (inputStream == null) {
            return;
        }

        byte[] buf = new byte[8192];
        int length;
        GZIPOutputStream gzipOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(outFile);
            gzipOutputStream = new GZIPOutputStream(fileOutputStream);
            // Reading stops when read returns -1 at the end of the stream, or 0.
            while ((length = inputStream.read(buf)) > 0) {
                gzipOutputStream.write(buf, 0, length);
            }
            // Calling finish here lets a failure while writing the trailer throw, where
            // closeQuietly below would swallow it.
            gzipOutputStream.finish();
        } finally {
            IoUtils.closeQuietly(gzipOutputStream);
            // The file stream is closed on its own in case the GZIPOutputStream constructor threw
            // after the file was already opened.
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * Gzip & write exports
     *
     * @param zipFolder Output Root Folder
     * @param exports   Export Entries
     */
    static void writeAllEntries(File zipFolder, List<ExportEntry> exports) {
        // An IOException on one entry is swallowed, so the remaining entries are still written;
        // the failed entry may leave a partial file behind.
        for (ExportEntry export : exports) {
            InputStream inputStream = null;
            try {
                inputStream = export.getStream();
                if (inputStream != null) {
                    File outFile = new File(zipFolder, export.getFileName());
                    writeGzip(inputStream, outFile);
                }
            } catch (IOException e) {
                // ignore
            } finally {
                IoUtils.closeQuietly(inputStream);
            }
        }
    }
}
