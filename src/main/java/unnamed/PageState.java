/*
 * Holds mutable paging state for one list: the current item, sort order, loading flag, index range
 * and collected pages. Other code in the package writes the fields directly, and only four
 * counters have getters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PageState {
    public static final int NO_PAGE = -1;
    public static final int DEFAULT_PAGE = 0;

    PageItem currentItem;

    int totalPages;

    int sortOrder;

    boolean loading;

    int startIndex;

    int endIndex;

    int selectedIndex;

    @Ignored
    int pageFlags;

    @Ignored
    int[] pageOffsets = null;
    int pageCount = 0;
    int pageIndex = 0;

    final List<PageItem> pages = new ArrayList<>();
    /**
     * Starts at NO_PAGE (-1), so it differs from DEFAULT_PAGE (0) until it is assigned.
     */
    int lastPage = NO_PAGE;


    public int getSortOrder(){
        return sortOrder;
    }

    public int getPageCount(){
        return pageCount;
    }

    public int getPageIndex(){
        return pageIndex;
    }

    public int getTotalPages(){
        return totalPages;
    }
}
