/*
 * Describes a download's outcome: its MIME type, its body copied to a file stream or read as text,
 * and its status code and error message.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

public interface DownloadResult {

    String getMimeType();

    long writeTo(FileOutputStream out) throws IOException;

    String readText() throws IOException;

    int readStatusCode() throws IOException;

    String readErrorMessage() throws IOException;

}
