package unnamed;

/**
 * The pages of a paged list; a {@link Page} is one loaded page, handed between threads by
 * {@link ThreadBridge}.
 */
final class PageList {
    private PageList() {
    }

    static class Page<T> {
    }
}
