/*
 * Wraps a byte stream and rewrites each bare LF as CR LF, while an existing CR LF pair passes
 * through unchanged. The single-byte read() holds the conversion state. The array reads and
 * available() are built on read(), so every read path shares that one state field.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that normalizes line terminators to CRLF.
 */
public final class CrLfNormalizingInputStream extends FilterInputStream {

    /**
     * STATE_CR means the last byte returned was CR, so a following LF is already paired.
     * STATE_PENDING_LF means a CR was returned in place of an LF, and that LF still has to be
     * emitted.
     */
    private static final int
        STATE_NORMAL = 0,
        STATE_CR = 1,
        STATE_PENDING_LF = 2;

    /** Internal stream state. */
    private int state = STATE_NORMAL;

    public CrLfNormalizingInputStream(final InputStream stream) {
        super(stream);
    }

    @Override
    public int available() throws IOException {
        int size = in.available();
        // The owed LF is held here rather than in the wrapped stream, so it counts as one extra
        // available byte.
        if (state == STATE_PENDING_LF) {
            ++size;
        }

        return size;
    }

    @Override
    public int read() throws IOException {
        // Emits the LF owed by an earlier bare LF before reading anything more from the wrapped
        // stream.
        if (state == STATE_PENDING_LF) {
            state = STATE_NORMAL;
            return '\n';
        }

        final int currentByte = in.read();
        if (currentByte == '\n') {
            if (state == STATE_CR) {
                state = STATE_NORMAL;
                return currentByte;
            } else {
                // Bare LF: returns CR now and the LF on the next call. For input "a\nb" the
                // successive reads give a, CR, LF, b.
                state = STATE_PENDING_LF;
                return '\r';
            }
        } else if (currentByte == '\r') {
            state = STATE_CR;
            return currentByte;
        } else {
            state = STATE_NORMAL;
            return currentByte;
        }
    }

    @Override
    public int read(final byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int bpr) throws IOException {
        if (bpr < 1) {
            return 0;
        }

        // Limits the batch to what available() reports. For example, an inner stream holding
        // "a\nb" with 3 available and a 10-byte buffer fills a, CR, LF and leaves b for a later
        // call.
        final int available = available();
        int toRead;
        if (bpr > available) {
            toRead = available;
        } else {
            toRead = bpr;
        }

        // Nothing reported as available: still read one byte.
        if (toRead < 1) {
            toRead = 1;
        }

        // Read first byte here, so end of stream can be checked.
        int currentByte = read();
        if (currentByte == -1) {
            return -1;
        }

        int bw = offset;
        do {
            buffer[bw++] = (byte) currentByte;
            --toRead;

            if (toRead <= 0) {
                break;
            } else {
                currentByte = read();
                if (currentByte == -1) {
                    break;
                }
            }
        } while (true);

        return bw - offset;
    }

    @Override
    public boolean markSupported() {
        // Reset would rewind only the wrapped stream and not the conversion state, so mark is
        // reported as unsupported.
        return false;
    }
}
