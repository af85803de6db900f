package unnamed;

/**
 * The default {@link ControllerBinding}.
 */
public final class Controller implements ControllerBinding {
}
