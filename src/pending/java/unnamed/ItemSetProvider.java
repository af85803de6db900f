package unnamed;

import java.util.Set;

/**
 * A BaseProvider that also exposes a set of Serializer items.
 */
public interface ItemSetProvider extends BaseProvider {
    Set<Serializer> getItems();
}
