package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A store of files in one directory; subclasses decide how each file is written.
 */
public abstract class BaseFileStore {
    protected final Context context;
    protected final File outputDir;
    protected final String extension;
    protected final String directoryHint;

    public BaseFileStore(Context context, File outputDir, String extension, String directoryHint) throws IOException {
        this.context = context;
        this.outputDir = outputDir;
        this.extension = extension;
        this.directoryHint = directoryHint;
    }

    public abstract OutputStream createOutputStream(File outputFile) throws IOException;
}
