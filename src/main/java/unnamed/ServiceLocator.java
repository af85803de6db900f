/*
 * Holds one static ServiceFactory, starting as a DefaultServiceFactory; setInstance replaces it
 * for every later getInstance call.
 */
package unnamed;

public final class ServiceLocator {
    private static ServiceFactory instance = new DefaultServiceFactory();

    public static ServiceFactory getInstance() {
        return instance;
    }

    public static void setInstance(ServiceFactory instance) {
        ServiceLocator.instance = instance;
    }
}
