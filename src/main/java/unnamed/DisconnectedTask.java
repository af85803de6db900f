package unnamed;

/**
 * Runs on the manager's handler when the service disconnects: the binder is dropped, so the next
 * request binds again.
 */
final class DisconnectedTask extends TaskRunnable {
    private final ServiceConnectionImpl outer;

    DisconnectedTask(ServiceConnectionImpl outer) {
        super();
        this.outer = outer;
    }

    @Override
    protected final void execute() {
        RemoteServiceManager.setService(outer.manager, null);
        RemoteServiceManager.setConnecting(outer.manager, false);
    }
}
