package unnamed;

import com.google.android.datatransport.Encoding;

import java.util.Set;

/**
 * A BaseProvider that also exposes a set of Encoding items.
 */
public interface ItemSetProvider extends BaseProvider {
    Set<Encoding> getItems();
}
