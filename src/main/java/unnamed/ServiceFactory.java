/*
 * Builds a ServiceClientImpl for the context, applies the options and returns it.
 */
package unnamed;

import android.content.Context;

public class ServiceFactory {

    public static ServiceClient createClient(Context context, ClientOptions options) {
        final ServiceClient client = new ServiceClientImpl(context);
        client.setOptions(options);
        return client;
    }

}
