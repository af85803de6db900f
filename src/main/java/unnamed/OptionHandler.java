package unnamed;

/**
 * One telnet option as TelnetProtocolHandler negotiates it: whether this side offers or asks for
 * it on connect, whether it accepts the peer's offer or request, whether it is active on each
 * side, and the subnegotiation it sends or answers. A subclass for a particular option overrides
 * the subnegotiation hooks.
 */
public abstract class OptionHandler {

    private final int optionCode;
    private final boolean initLocal;
    private final boolean initRemote;
    private final boolean acceptLocal;
    private final boolean acceptRemote;
    private volatile boolean localActive;
    private volatile boolean remoteActive;

    protected OptionHandler(int optionCode, boolean initLocal, boolean initRemote,
            boolean acceptLocal, boolean acceptRemote) {
        this.optionCode = optionCode;
        this.initLocal = initLocal;
        this.initRemote = initRemote;
        this.acceptLocal = acceptLocal;
        this.acceptRemote = acceptRemote;
    }

    public int getOptionCode() {
        return optionCode;
    }

    /** True when this side sends WILL for the option as soon as it connects. */
    public boolean initiatesLocal() {
        return initLocal;
    }

    /** True when this side sends DO for the option as soon as it connects. */
    public boolean initiatesRemote() {
        return initRemote;
    }

    /** True when a DO from the peer is answered with WILL. */
    public boolean acceptsLocal() {
        return acceptLocal;
    }

    /** True when a WILL from the peer is answered with DO. */
    public boolean acceptsRemote() {
        return acceptRemote;
    }

    boolean isLocalActive() {
        return localActive;
    }

    void setLocalActive(boolean active) {
        localActive = active;
    }

    boolean isRemoteActive() {
        return remoteActive;
    }

    void setRemoteActive(boolean active) {
        remoteActive = active;
    }

    /** The answer to the peer's subnegotiation, or null for none. */
    public int[] answerSubnegotiation(int[] values, int length) {
        return null;
    }

    /** Sent once the option becomes active on this side, or null for nothing. */
    public int[] startLocalSubnegotiation() {
        return null;
    }

    /** Sent once the option becomes active on the peer's side, or null for nothing. */
    public int[] startRemoteSubnegotiation() {
        return null;
    }
}
