/*
 * Keeps the given context and the last options passed to setOptions, and each call replaces the
 * earlier options.
 */
package unnamed;

import android.content.Context;

final class ServiceClientImpl implements ServiceClient {
    private final Context context;
    private ClientOptions options;

    ServiceClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setOptions(ClientOptions options) {
        this.options = options;
    }
}
