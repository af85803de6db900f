package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

@kb0(
    modules = {
        NetworkModule2.class,
        AppModule.class,
        ServiceModule.class,
        DataModule.class,
        ThreadModule.class,
        ApiModule.class
    }
)
@uw5
abstract class InjectorComponent implements Closeable {

    abstract ServiceGraph getGraph();

    abstract ScopeProvider getProvider();

    @kb0.a
    interface Builder {

       @wp
       Builder setContext(Context context);

       InjectorComponent build();
    }

    // Closing the component closes the ServiceGraph returned by getGraph().
    @Override
    public void close() throws IOException {

        getGraph().close();
    }
}
