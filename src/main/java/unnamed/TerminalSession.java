package unnamed;

import org.apache.commons.net.telnet.InvalidTelnetOptionException;
import org.apache.commons.net.telnet.TelnetInputListener;
import org.apache.commons.net.telnet.TelnetNotificationHandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This is a simple stream based telnet session with basic terminal emulation.
 */

public class TerminalSession extends TelnetProtocolHandler {

    public TerminalSession() {
        // The no-argument form reports the terminal type "VT100".
        super("VT100");
    }

    /*** Creates a session that reports the given terminal type. */
    public TerminalSession(String termtype) {
        super(termtype);
    }

    /**
     * Sets up the telnet input and output streams on top of the connection.
     *
     * @throws IOException if the underlying connection fails
     */
    @Override
    protected void _connectAction_() throws IOException {
        // input is read on the next line, so super.connect() runs first.
        super._connectAction_();
        
        // When autoFlush is off, the stream is created but start() is never called.
        TelnetInputStream telin = new TelnetInputStream(_input_, this, autoFlush);
        if (autoFlush)
            telin.start();

        inputStream = new BufferedInputStream(telin);
        outputStream2 = new TelnetOutputStream(this);
    }

    /**
     * Registers a TelnetInputListener object for this telnet session.
     * If a TelnetInputListener is already registered, it is replaced.
     */
    public synchronized void setSessionListener(TelnetInputListener listener) {
        listener2 = listener;
    }

    /*** If there is one, clears the registered TelnetInputListener. */
    public synchronized void clearListener2() {
        listener2 = null;
    }
    
    private TelnetInputListener listener2;
    /**
     * Read only in connect(). Changing it after connecting does not affect the streams already
     * built.
     */
    protected boolean autoFlush = true;

    void notifyListener() {
    	TelnetInputListener listener;
        // The listener is copied under the lock and invoked outside it, so onEvent can call
        // setSessionListener or clearListener2 without holding this monitor.
        synchronized (this) {
            listener=this.listener2;
        }
        if (listener != null) {
            listener.telnetInputAvailable();
        }
    }
    
    /**
     * Disconnects the telnet session.  Closes the input and output streams
     * then closes the underlying protocol handler.
     *
     * @exception IOException if there is an error disconnecting.
     */
    @Override
    public void disconnect() throws IOException {
    	// If closing the input stream throws, the output stream is not closed. The finally block
    	// still clears both fields and closes the handler.
    	try{
    		InputStream inStream=inputStream;
            if (inStream!=null)
                inStream.close();
            OutputStream outStream=outputStream2;
            if (outStream!=null)
                outStream.close();
    	}finally{
    		outputStream2 = null;
            inputStream = null;
            super.disconnect();
    	}
    }

    /**
     * Delegates to the protocol handler's are-you-there check.
     */
    public boolean waitForInput(long timeout) throws IOException,
            IllegalArgumentException, InterruptedException {
        return ( awaitAreYouThere(timeout) );
    }

    /**
     * Sends one byte to the remote terminal.
     * @param b byte to send
     */
    public void sendByte(byte b) throws IOException, IllegalArgumentException {
        writeEscapedByte(b);
    }

    /**
     * Sends a subnegotiation message to the remote terminal
     * @param msg message to send.
     */
    public void sendCommand(int[] msg) throws IOException, IllegalArgumentException {
        // An empty array is rejected before anything is written.
        if (msg.length<1)
            throw new IllegalArgumentException("zero length message");
        writeSubnegotiation(msg);
    }

    void closeInput() throws IOException {
        try{
        	_output_.close();
        }finally{
        	// output becomes null even when close() throws.
        	_output_=null;
        }
    }

    void flushOutput() throws IOException {
    	_output_.flush();
    }

	public InputStream getInputStream() {
		return inputStream;
	}

    public boolean isLocalOptionEnabled(int optionCode) {
        // True only when both the local-enabled flag and the remote-pending flag are set for this
        // code.
        return super.isLocalEnabled(optionCode) && super.isRemotePending(optionCode);
    }

	public OutputStream getOutputStream() {
		return outputStream2;
	}

	public boolean isAutoFlush() {
		return autoFlush;
	}

	public void setAutoFlush(boolean autoFlush) {
		this.autoFlush = autoFlush;
	}

	public boolean isRemoteOptionEnabled(int optionCode) {
        // True only when both the remote-enabled flag and the local-pending flag are set for this
        // code.
        return super.isRemoteEnabled(optionCode) && super.isLocalPending(optionCode);
    }

	public void stopSpyStream() {
		super.clearOutputStream();
	}

	@Override
	public void unregisterOption(int opcode) throws InvalidTelnetOptionException, IOException {
		super.unregisterOption(opcode);
	}

	@Override
	public void registerOption(OptionHandler opth) throws InvalidTelnetOptionException, IOException {
		super.registerOption(opth);
	}

	public void setOutputStream2(OutputStream stream) {
		super.setOutputStream(stream);
	}

	@Override
	public void setListener(TelnetNotificationHandler listener) {
		super.setListener(listener);
	}

	@Override
	public void clearListener() {
		super.clearListener();
	}

    private InputStream inputStream = null;
    private OutputStream outputStream2 = null;
}
