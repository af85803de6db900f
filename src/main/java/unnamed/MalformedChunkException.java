/*
 * Subclass of Apache's MalformedChunkCodingException that adds only a message constructor.
 */
package unnamed;

import org.apache.http.MalformedChunkCodingException;

public class MalformedChunkException extends MalformedChunkCodingException {
    private static final long serialVersionUID = -23506263930279460L;

    public MalformedChunkException(String message) {
        super(message);
    }
}
