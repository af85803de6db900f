/*
 * Turns callback calls into queued messages that run on another thread. The background proxy
 * drains its queue on the AsyncTask thread pool, and the main-thread proxy drains its own on the
 * main looper. Each proxy owns a MessageQueue, a synchronized singly linked list, and builds its
 * messages from Message2, whose instances are reused through a static free list. In the background
 * proxy, refresh and updateRange jump the queue and, when run, discard the pending messages they
 * supersede; loadPage and recyclePage keep arrival order. The main-thread proxy keeps strict
 * arrival order.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

class MessageDispatcher<T> implements ThreadBridge<T> {

    @Override
    public ThreadBridge.BackgroundCallback<T> getBackgroundProxy(final ThreadBridge.BackgroundCallback<T> callback) {
        return new ThreadBridge.BackgroundCallback<T>() {
            // Message kinds are local to this proxy's queue, so their values may overlap the
            // main-thread proxy's without clashing.
            final int MSG_ONE_INT = 1;
            final int MSG_FIVE_INT = 2;
            final int MSG_PAIR = 3;
            final int MSG_OBJECT = 4;
            final MessageQueue queue = new MessageQueue();
            private final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            // True while a drain task is submitted or running. This keeps at most one drain
            // active, so callbacks run one after another in queue order.
            AtomicBoolean running = new AtomicBoolean(false);
            private Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    for (Message2 m = queue.poll(); m != null; m = queue.poll()) {
                        switch (m.what) {
                            case MSG_PAIR:
                                callback.loadPage(m.arg1, m.arg2);
                                break;
                            case MSG_ONE_INT:
                                // Drops every other pending refresh before running this one.
                                // Because refresh pushes onto the head, the one polled is the
                                // newest, so older requests are discarded rather than run.
                                queue.removeAll(MSG_ONE_INT);
                                callback.refresh(m.arg1);
                                break;
                            case MSG_FIVE_INT:
                                queue.removeAll(MSG_FIVE_INT);
                                // A range update also cancels every pending loadPage and any other
                                // range update, while recyclePage messages stay. For example,
                                // [updateRange, loadPage(0,20), loadPage(20,20)] runs only
                                // updateRange.
                                queue.removeAll(MSG_PAIR);
                                callback.updateRange(m.arg1, m.arg2, m.arg3, m.arg4, m.arg5);
                                break;
                            case MSG_OBJECT:
                                PageList.Page<T> result = (PageList.Page<T>) m.obj;
                                callback.recyclePage(result);
                                break;
                            default:
                                new StringBuilder().append("Unsupported message, what=").append(m.what);
                        }
                    }
                    // Clears the flag before checking the queue again. A message enqueued after
                    // the last poll, while the flag was still set, found startDrain doing nothing,
                    // so this recheck starts a new drain for it.
                    running.set(false);
                    if (!queue.isEmpty()) {
                        startDrain();
                    }
                }
            };

            private void startDrain() {
                // Only the caller that flips the flag from false to true submits the task;
                // concurrent callers find it already true and leave the work to the running drain.
                if (running.compareAndSet(false, true)) {
                    executor.execute(runnable);
                }
            }

            private void enqueueTail(Message2 msg) {
                queue.add(msg);
                startDrain();
            }
            private void enqueueHead(Message2 msg) {
                // This pushes the message onto the queue's head so it is polled next, ahead of any
                // loads and recycles already waiting.
                queue.recycle(msg);
                startDrain();
            }
            @Override
            public void recyclePage(PageList.Page<T> result) {
                // arg1 carries nothing for this kind; the page travels in obj.
                enqueueTail(Message2.obtainWithObj(MSG_OBJECT, 0/*ignore*/, result));
            }


            @Override
            public void updateRange(int from, int rangeCount, int newItemCount, int moveCount, int removeCount) {
                enqueueHead(Message2.obtainFull(MSG_FIVE_INT,
                        from, rangeCount, newItemCount, moveCount, removeCount, null));
            }

            @Override
            public void loadPage(int position, int count) {
                enqueueTail(Message2.obtain(MSG_PAIR, position, count));
            }

            @Override
            public void refresh(int resultCode) {
                enqueueHead(Message2.obtainWithObj(MSG_ONE_INT, resultCode, null));
            }
        };
    }



    @Override
    public ThreadBridge.MainThreadCallback<T> getMainThreadProxy(final ThreadBridge.MainThreadCallback<T> callback) {
        return new ThreadBridge.MainThreadCallback<T>() {
            final int MSG_PAIR_A = 1;
            final int MSG_OBJECT = 2;
            final int MSG_PAIR_B = 3;
            final MessageQueue queue = new MessageQueue();
            private final Handler handler = new Handler(Looper.getMainLooper());
            private Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    for (Message2 m = queue.poll(); m != null; m = queue.poll()) {
                        switch (m.what) {
                            case MSG_PAIR_A:
                                callback.updateItemCount(m.arg1, m.arg2);
                                break;
                            case MSG_OBJECT:
                                PageList.Page<T> result = (PageList.Page<T>) m.obj;
                                callback.addPage(m.arg1, result);
                                break;
                            case MSG_PAIR_B:
                                callback.removePage(m.arg1, m.arg2);
                                break;
                            default:
                                new StringBuilder().append("Unsupported message, what=").append(m.what);
                        }
                    }
                }
            };

            private void enqueue(Message2 msg) {
                queue.add(msg);
                // Posts one runnable per message, but each run drains the whole queue, so later
                // runs that find it empty simply return.
                handler.post(runnable);
            }

            @Override
            public void removePage(int code, int size) {
                enqueue(Message2.obtain(MSG_PAIR_B, code, size));
            }

            @Override
            public void updateItemCount(int index, int size) {
                enqueue(Message2.obtain(MSG_PAIR_A, index, size));
            }

            @Override
            public void addPage(int type, PageList.Page<T> data) {
                enqueue(Message2.obtainWithObj(MSG_OBJECT, type, data));
            }
        };
    }



    /**
     * A thread safe message queue implemented as a linked list.
     */
    static class MessageQueue {
        /**
         * Null means the queue is empty; messages link through Message2.next, and every access
         * holds this object's lock.
         */
        private Message2 head;

        synchronized Message2 poll() {
            if (head == null) {
                return null;
            }
            Message2 m = head;
            head = head.next;
            return m;
        }

        private synchronized boolean isEmpty() {
            return head == null;
        }

        /**
         * Unlinks every message of the given kind and returns it to the pool: first it trims
         * matches off the front, then it walks the rest with m as the last kept message. Example:
         * [1,1,2,1] with what 1 drops the two at the front, then unlinks the last, leaving [2].
         */
        synchronized void removeAll(int what) {
            // Remove fron of queue bc they match.
            Message2 m = head;
            while (m != null && m.what == what) {
                head = m.next; // m.next is nulled by recycle();
                m.recycle();
                m = head;
            }

            // look for messages we can remove by iterating through queue and looking at next.
            if (m != null) {
                Message2 n = m.next;
                while (n != null) {
                    Message2 nn = n.next;
                    // m is not advanced after an unlink, so two matches in a row are both removed.
                    if (n.what == what) {
                        m.next = nn;
                        n.recycle();
                    } else {
                        m = n;
                    }
                    n = nn;
                }
            }
        }

        /**
         * Walks to the tail on every add, so appending takes time linear in the queue length.
         */
        synchronized void add(Message2 msg) {
            if (head == null) {
                head = msg;
                return;
            }

            Message2 m = head;
            while (m.next != null) {
                m = m.next;
            }

            m.next = msg;
        }
        // add to head of the the message queue so it is next.
        synchronized void recycle(Message2 msg) {
            msg.next = head;
            head = msg;
        }
    }

    static class Message2 {
        private static final Object poolLock = new Object();
        /**
         * Head of the free list of recycled messages, linked through next and guarded by poolLock.
         */
        private static Message2 pool;
        public int what;
        public int arg1;
        public int arg2;
        public int arg3;
        public int arg4;
        public int arg5;
        public Object obj;

        Message2 next;

        Message2() {}

        static Message2 obtainFull(int what, int arg1, int arg2, int arg3, int arg4,
                                          int arg5, Object obj) {
            synchronized (poolLock) {
                Message2 m;
                if(pool == null) {
                    m = new Message2();
                }
                else {
                    m = pool;
                    pool = pool.next;
                    // Detaches the reused message from the rest of the free list before handing it
                    // out.
                    m.next = null;
                }
                m.what = what;
                m.arg1 = arg1;
                m.arg2 = arg2;
                m.arg3 = arg3;
                m.arg4 = arg4;
                m.arg5 = arg5;
                m.obj = obj;
                return m;
            }
        }

        /**
         * Clears every field before returning the message to the pool, so its old payload is no
         * longer reachable through it; a message must not be used after this.
         */
        void recycle() {
            next = null;
            arg5 = arg4 = arg3 = arg2 = arg1 = what = 0;
            obj = null;

            synchronized (poolLock) {
                if (pool != null) {
                    next = pool;
                }
                pool = this;
            }
        }

        static Message2 obtain(int what, int arg1, int arg2) {
            return obtainFull(what, arg1, arg2, 0, 0, 0, null);
        }

        static Message2 obtainWithObj(int what, int arg1, Object obj) {
            return obtainFull(what, arg1, 0, 0, 0, 0, obj);
        }
    }
}
