package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.ArrayDeque;

/**
 * The data stream a TerminalSession reads. It takes the telnet commands out of what the peer
 * sends: option negotiation goes to the session's handleDo/Dont/Will/Wont, a subnegotiation to
 * handleSubnegotiation, any other command to notifyOptionEvent; a doubled 255 is one data byte
 * and, outside binary mode, the NUL after a CR is dropped. Any data answers a pending
 * are-you-there. Once started, a reader thread parses ahead, queues the data and tells the
 * session's listener; otherwise each read parses on demand.
 */
final class TelnetInputStream extends InputStream implements Runnable {

    private static final int IAC = 255;
    private static final int DONT = 254;
    private static final int DO = 253;
    private static final int WONT = 252;
    private static final int WILL = 251;
    private static final int SB = 250;
    private static final int SE = 240;
    private static final int TRANSMIT_BINARY = 0;
    private static final int MAX_SUBNEGOTIATION = 512;

    private final InputStream in;
    private final TerminalSession session;
    private final boolean threaded;
    private final ArrayDeque<Integer> queue = new ArrayDeque<>();
    private boolean lastWasCR;
    private boolean ended;
    private IOException failure;
    private Thread reader;

    TelnetInputStream(InputStream in, TerminalSession session, boolean threaded) {
        this.in = in;
        this.session = session;
        this.threaded = threaded;
    }

    /** Starts the reader thread (only in the threaded form). */
    synchronized void start() {
        if (threaded && reader == null) {
            reader = new Thread(this, "TelnetInputStream");
            reader.setDaemon(true);
            reader.start();
        }
    }

    @Override
    public void run() {
        try {
            int ch;
            while ((ch = nextDataByte()) != -1) {
                synchronized (queue) {
                    queue.addLast(ch);
                    queue.notifyAll();
                }
                session.notifyListener();
            }
        } catch (IOException e) {
            synchronized (queue) {
                failure = e;
            }
        }
        synchronized (queue) {
            ended = true;
            queue.notifyAll();
        }
        session.notifyListener();
    }

    @Override
    public int read() throws IOException {
        if (reader == null) {
            return nextDataByte();
        }
        synchronized (queue) {
            while (queue.isEmpty()) {
                if (failure != null) {
                    throw failure;
                }
                if (ended) {
                    return -1;
                }
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException("interrupted");
                }
            }
            return queue.removeFirst();
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        int ch = read();
        if (ch == -1) {
            return -1;
        }
        int count = 0;
        buffer[offset + count++] = (byte) ch;
        // Only the data the reader thread has queued is added, so a read never blocks once it has
        // a byte.
        while (reader != null && count < length && available() > 0) {
            buffer[offset + count++] = (byte) read();
        }
        return count;
    }

    @Override
    public int available() throws IOException {
        if (reader == null) {
            return in.available();
        }
        synchronized (queue) {
            return queue.size();
        }
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    /** Reads past commands to the next data byte, or -1 at the end of the stream. */
    private int nextDataByte() throws IOException {
        while (true) {
            int ch = in.read();
            if (ch == -1) {
                return -1;
            }
            if (ch == IAC) {
                int command = in.read();
                if (command == -1) {
                    return -1;
                }
                if (command != IAC) {
                    handleCommand(command);
                    continue;
                }
                // IAC IAC is a data byte 255.
            }
            boolean binary = session.isRemoteOptionEnabled(TRANSMIT_BINARY);
            if (lastWasCR && ch == 0 && !binary) {
                lastWasCR = false;
                continue;
            }
            lastWasCR = ch == '\r';
            session.releaseAwaiter();
            return ch;
        }
    }

    private void handleCommand(int command) throws IOException {
        switch (command) {
            case DO:
            case DONT:
            case WILL:
            case WONT: {
                int option = in.read();
                if (option == -1) {
                    return;
                }
                synchronized (session) {
                    if (command == DO) {
                        session.handleDo(option);
                    } else if (command == DONT) {
                        session.handleDont(option);
                    } else if (command == WILL) {
                        session.handleWill(option);
                    } else {
                        session.handleWont(option);
                    }
                }
                break;
            }
            case SB:
                readSubnegotiation();
                break;
            default:
                session.notifyOptionEvent(command);
        }
    }

    /** Collects the bytes up to IAC SE (a doubled 255 counting once) and hands them on. */
    private void readSubnegotiation() throws IOException {
        int[] values = new int[MAX_SUBNEGOTIATION];
        int length = 0;
        while (true) {
            int ch = in.read();
            if (ch == -1) {
                return;
            }
            if (ch == IAC) {
                int next = in.read();
                if (next == -1) {
                    return;
                }
                if (next == SE) {
                    break;
                }
                ch = next;
            }
            if (length < values.length) {
                values[length++] = ch;
            }
        }
        synchronized (session) {
            session.handleSubnegotiation(values, length);
        }
    }
}
