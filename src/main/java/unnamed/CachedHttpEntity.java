/*
 * Wraps an Apache HttpEntity so its content can be read more than once. Entities that are not
 * repeatable, or that report a negative (unknown) length, are read fully into a byte array at
 * construction; other entities are left as they are, and every call delegates to the wrapped
 * entity. Each accessor serves from that array when it exists, and getContent returns a fresh
 * ByteArrayInputStream on each call.
 */
package unnamed;

import net.jcip.annotations.NotThreadSafe;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.util.Args;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;

@NotThreadSafe
public class CachedHttpEntity extends HttpEntityWrapper {

    private final byte[] bufferedContent;

    public CachedHttpEntity(final HttpEntity entity) throws IOException {
        super(entity);
        // Reading here consumes the wrapped entity's content, so after construction only this
        // wrapper's accessors should be used for it.
        if (!entity.isRepeatable() || entity.getContentLength() < 0) {
            this.bufferedContent = EntityUtils.toByteArray(entity);
        } else {
            this.bufferedContent = null;
        }
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        if (this.bufferedContent != null) {
            return this.bufferedContent.length;
        } else {
            return super.getContentLength();
        }
    }

    @Override
    public InputStream getContent() throws IOException {
        if (this.bufferedContent != null) {
            return new ByteArrayInputStream(this.bufferedContent);
        } else {
            return super.getContent();
        }
    }

    @Override
    public void writeTo(final OutputStream outStream) throws IOException {
        Args.notNull(outStream, "Output stream");
        if (this.bufferedContent != null) {
            outStream.write(this.bufferedContent);
        } else {
            super.writeTo(outStream);
        }
    }

    @Override
    public boolean isChunked() {
        // Buffered bytes are never reported as chunked or streaming, whatever the wrapped entity
        // said.
        return bufferedContent == null && super.isChunked();
    }

    @Override
    public boolean isStreaming() {
        return bufferedContent == null && super.isStreaming();
    }
}
