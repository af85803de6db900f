package unnamed;

/**
 * The input of a {@link UserTaskHandler}.
 */
public class UserTask {
}
