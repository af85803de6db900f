package unnamed;

/**
 * The auth token that an installation call hands back with its {@link InstallationResultBase}.
 */
public class AuthToken {
}
