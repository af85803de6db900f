/*
 * Dagger module that binds Controller as the ControllerBinding and builds the Service as a
 * ServiceImpl from the context, component graph and service config.
 */
package unnamed;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import android.content.Context;

@Module
public abstract class ServiceModule {

  @Binds
  abstract ControllerBinding bindController(Controller controller);

  @Provides
  static Service provideService(
      Context context,
      ComponentGraph componentGraph,
      ServiceConfig serviceConfig,
      @Optional ConfigValue configValue) {

    return new ServiceImpl(context, componentGraph, serviceConfig);
  }

}
