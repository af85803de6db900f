package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The data stream a TerminalSession writes through. Outside binary mode a line end goes out as
 * CR LF and a lone CR as CR NUL (the network virtual terminal's forms); a data byte 255 is sent
 * twice so that it is not read as a command.
 */
final class TelnetOutputStream extends OutputStream {

    private static final int IAC = 255;
    private static final int TRANSMIT_BINARY = 0;

    private final TerminalSession session;
    private boolean lastWasCR;

    TelnetOutputStream(TerminalSession session) {
        this.session = session;
    }

    @Override
    public void write(int ch) throws IOException {
        synchronized (session) {
            ch &= 0xff;
            if (session.isLocalOptionEnabled(TRANSMIT_BINARY)) {
                if (ch == IAC) {
                    session.writeAndEcho(IAC);
                }
                session.writeAndEcho(ch);
                return;
            }
            if (lastWasCR) {
                lastWasCR = false;
                if (ch == '\n') {
                    session.writeAndEcho(ch);
                    return;
                }
                session.writeAndEcho(0);
            }
            switch (ch) {
                case '\r':
                    session.writeAndEcho('\r');
                    lastWasCR = true;
                    break;
                case '\n':
                    session.writeAndEcho('\r');
                    session.writeAndEcho('\n');
                    break;
                case IAC:
                    session.writeAndEcho(IAC);
                    session.writeAndEcho(IAC);
                    break;
                default:
                    session.writeAndEcho(ch);
            }
        }
    }

    @Override
    public void flush() throws IOException {
        synchronized (session) {
            // A CR still waiting for its partner is completed as CR NUL before the data leaves.
            if (lastWasCR) {
                lastWasCR = false;
                session.writeAndEcho(0);
            }
            session.flushOutput();
        }
    }

    @Override
    public void close() throws IOException {
        flush();
        session.closeInput();
    }
}
