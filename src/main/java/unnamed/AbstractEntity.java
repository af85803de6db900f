/*
 * Base for Apache HttpCore entities that stores the Content-Type and Content-Encoding headers and
 * the chunked flag and returns them through the HttpEntity getters; the content itself comes from
 * subclasses.
 */
package unnamed;

import net.jcip.annotations.NotThreadSafe;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

@NotThreadSafe
public abstract class AbstractEntity implements HttpEntity {
    protected static final int DEFAULT_BUFFER_SIZE = 4096;
    protected Header contentType;
    protected Header contentEncoding;
    protected boolean chunked;

    protected AbstractEntity() {
    }

    public void setChunked(boolean chunked) {
        this.chunked = chunked;
    }

    @Override
    @Deprecated
    public void consumeContent() throws IOException {
    }

    public void setContentEncoding(String type) {
        // A null type clears the header; any other string is wrapped as a Content-Encoding header,
        // so getContentEncoding returns a Header, not the raw string.
        setContentEncodingHeader(type != null ? new BasicHeader("Content-Encoding", type):null);
    }

    public void setContentEncodingHeader(Header header) {
        contentEncoding = header;
    }

    @Override
    public Header getContentEncoding() {
        return contentEncoding;
    }

    public void setContentType(String type) {
        // Same null rule as setContentEncoding, but with a Content-Type header.
        setContentTypeHeader(type != null ? new BasicHeader("Content-Type", type):null);
    }

    @Override
    public Header getContentType() {
        return contentType;
    }

    public void setContentTypeHeader(Header header) {
        contentType = header;
    }

    @Override
    public boolean isChunked() {
        return this.chunked;
    }
}
