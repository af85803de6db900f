package unnamed;

// Empty marker class.
@ReflectionKeepAnnotation
public class MarkerClass {
}
