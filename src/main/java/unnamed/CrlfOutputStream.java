package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class implements an output stream filter for converting
 * single linefeeds from output into CRLF line separators.
 */
public final class CrlfOutputStream extends FilterOutputStream {
    /**
     * Remembers a preceding CR, so input that is already CRLF is not given a second CR.
     */
    private boolean lastWasCr = false;

    /**
     * Constructs a crlf output stream from a simple output stream.
     */
    public CrlfOutputStream(OutputStream out) {
        super(out);
    }

    /**
     * Writes the specified byte to this output stream. If the byte
     * is a line feed and the previous byte is not a carriage return,
     * the carriage return is written first.
     * Implements the <code>write</code> method of <code>OutputStream</code>.
     */
    @Override
    public synchronized void write(int c) throws IOException {
        switch (c) {
            case '\r':
                lastWasCr = true;
                out.write('\r');
                break;
            // Falls through on purpose: after the optional CR, default writes the LF and resets
            // lastWasCr. For example, "a\nb" becomes "a\r\nb", while "\r\n" stays "\r\n".
            case '\n':
                if (!lastWasCr)
                    out.write('\r');
            default:
                lastWasCr = false;
                out.write(c);
                break;
        }
    }

    /**
     * Writes <code>b.length</code> bytes from the specified byte array
     * to this output stream. If a linefeed appears in the array and is
     * not preceded by a carriage return, a carriage return will be
     * inserted into the output.
     * Implements the <code>write</code> method of <code>OutputStream</code>.
     */
    @Override
    public synchronized void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    /**
     * Writes <code>len</code> bytes from the specified byte array
     * starting at offset <code>off</code> to this output stream.
     * Implements the <code>write</code> method of <code>OutputStream</code>.
     */
    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        // Each byte goes through write(int), so a CR at the end of one call still suppresses the
        // extra CR for an LF that starts the next call. Negative bytes match neither case, and
        // out.write keeps only their low eight bits.
        while (len-- > 0)
            write(b[off++]);
    }
}
