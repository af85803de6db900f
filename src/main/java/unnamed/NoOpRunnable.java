/*
 * Shared Runnable whose run does nothing; INSTANCE is its only instance.
 */
package unnamed;

final class NoOpRunnable implements Runnable {

    static final Runnable INSTANCE = new NoOpRunnable();

    private NoOpRunnable() { }

    @Override
    public final void run() { }
}
