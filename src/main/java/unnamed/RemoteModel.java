package unnamed;

/**
 * A model that a {@link RemoteModelManager} downloads.
 */
public class RemoteModel {
}
