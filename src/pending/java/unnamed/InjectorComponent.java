/*
 * Declares a Dagger singleton component that wires six modules, receives an Android Context
 * through its builder, and exposes a ServiceGraph and a ScopeProvider.
 */
package unnamed;

import android.content.Context;

import dagger.BindsInstance;
import dagger.Component;

import java.io.Closeable;
import java.io.IOException;

import javax.inject.Singleton;

@Component(
    modules = {
        NetworkModule2.class,
        AppModule.class,
        ServiceModule.class,
        EventStoreModule.class,
        ThreadModule.class,
        ApiModule.class
    }
)
@Singleton
abstract class InjectorComponent implements Closeable {

    abstract ServiceGraph getGraph();

    abstract ScopeProvider getProvider();

    @Component.Builder
    interface Builder {

       /**
        * The Context must be set before build(), because Dagger's generated builder rejects a
        * missing bound instance.
        */
       @BindsInstance
       Builder setContext(Context context);

       InjectorComponent build();
    }

    // Closing the component closes the ServiceGraph returned by getGraph().
    @Override
    public void close() throws IOException {

        getGraph().close();
    }
}
