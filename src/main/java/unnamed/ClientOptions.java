package unnamed;

/**
 * Settings handed to a {@link ServiceClient} when {@link ServiceFactory} creates it.
 */
public class ClientOptions {
}
