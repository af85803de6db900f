package unnamed;

/**
 * One page of a {@link PageState}.
 */
public class PageItem {
}
