package unnamed;

/**
 * Transformer algorithm to transform a container into
 * some other type.
 */
public interface ComponentFactory<T>
{
   /**
    * Returns the converted form of the given container.
    */
   T transform(ComponentContainer container);
}
