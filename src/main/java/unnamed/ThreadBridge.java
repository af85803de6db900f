package unnamed;

/**
 * Hands paged-list callbacks across threads: each proxy queues the calls that it receives and
 * replays them on the other side (the background worker or the main thread).
 */
interface ThreadBridge<T> {

    interface MainThreadCallback<T> {
        void updateItemCount(int generation, int itemCount);

        void addPage(int generation, PageList.Page<T> page);

        void removePage(int generation, int position);
    }

    interface BackgroundCallback<T> {
        void refresh(int generation);

        void updateRange(int rangeStart, int rangeEnd, int extRangeStart, int extRangeEnd, int scrollHint);

        void loadPage(int position, int scrollHint);

        void recyclePage(PageList.Page<T> page);
    }

    MainThreadCallback<T> getMainThreadProxy(MainThreadCallback<T> callback);

    BackgroundCallback<T> getBackgroundProxy(BackgroundCallback<T> callback);
}
