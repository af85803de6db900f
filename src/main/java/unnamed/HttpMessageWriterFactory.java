package unnamed;

import org.apache.http.HttpMessage;
import org.apache.http.io.HttpMessageWriter;
import org.apache.http.io.SessionOutputBuffer;

/**
 * A factory for {@link HttpMessageWriter}s.
 */
public interface HttpMessageWriterFactory<T extends HttpMessage> {

    /**
     * Creates an instance of {@link HttpMessageWriter}
     * @param buffer the target session output buffer
     * @return A new instance of {@link HttpMessageWriter}
     */
    HttpMessageWriter create(SessionOutputBuffer buffer);

}
