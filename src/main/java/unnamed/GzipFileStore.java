/*
 * Specializes the base file store so that every output stream it creates GZIP-compresses data on
 * its way into the target file.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * An implementation of {@link BaseFileStore} that writes a GZIP file.
 */
public class GzipFileStore extends BaseFileStore {
    public GzipFileStore(Context context, File outputDir, String extension, String directoryHint) throws IOException {
        super(context, outputDir, extension, directoryHint);
    }

    @Override
    public OutputStream createOutputStream(File outputFile) throws IOException {
        // Wrapping the file stream means closing the returned stream writes the GZIP trailer and
        // closes the file; an existing file is truncated.
        return new GZIPOutputStream(new FileOutputStream(outputFile));
    }
}
