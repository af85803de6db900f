package unnamed;

import dagger.hilt.DefineComponent;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.components.SingletonComponent;

/**
 * It has no members. Only its annotations, naming SingletonComponent as parent, carry meaning.
 */
@DefineComponent(parent = SingletonComponent.class)
@ServiceScoped
public interface ServiceComponent {
}
