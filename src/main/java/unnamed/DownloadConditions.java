package unnamed;

/**
 * Conditions under which a {@link RemoteModelManager} may download a model.
 */
public class DownloadConditions {
}
