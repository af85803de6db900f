/*
 * Runs posted events one at a time on the bus's executor. post queues a pooled PendingEvent and
 * submits this runnable only when running is false, checking and setting it under the object lock.
 * run invokes subscribers until the queue stays empty, then clears running so the next post starts
 * a new run.
 */
package unnamed;

import android.util.Log;

final class EventDispatchLoop implements Runnable {

    private final EventBus2 bus;

    private final PendingEventQueue queue;

    private volatile boolean running;

    EventDispatchLoop(EventBus2 bus) {
        this.bus = bus;
        queue = new PendingEventQueue();
    }

    public void post(SubscriberEntry subscription, Object event) {
        PendingEvent p = PendingEvent.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(p);
            if (!running) {
                running = true;
                bus.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        boolean exited = false;
        try {
            while (true) {
                // After a 1000 ms empty wait, a second poll under the lock catches an event posted
                // just before running is cleared.
                PendingEvent p = queue.poll(1000);
                if (p == null) {
                    synchronized (this) {
                        p = queue.poll();
                        if (p == null) {
                            running = false;
                            exited = true;
                            return;
                        }
                    }
                }
                bus.invokeSubscriber(p);
            }
        } catch (InterruptedException e) {
            Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            if (!exited) {
                running = false;
            }
        }
    }

}
