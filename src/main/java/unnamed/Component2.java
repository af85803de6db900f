package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a component type. */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Component2 {
  /** The modules of the component. */
  Class<?>[] modules() default {};

  /** The dependencies of the component. */
  Class<?>[] dependencies() default {};

  /** Marks a builder type of a {@link Component2}. */
  @Documented
  @Target(ElementType.TYPE)
  @Retention(RetentionPolicy.RUNTIME)
  public @interface ComponentBuilder {}

  /** Marks a factory type of a {@link Component2}. */
  @Documented
  @Target(ElementType.TYPE)
  @Retention(RetentionPolicy.RUNTIME)
  public @interface ComponentFactory {}
}
