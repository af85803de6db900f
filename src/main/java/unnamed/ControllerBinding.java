package unnamed;

/**
 * The scheduler that the runtime ({@link ScopeProvider}) hands events to; {@link ServiceModule}
 * binds it to {@link Controller}.
 */
public interface ControllerBinding {
}
