/*
 * Specialises the base handler to UserTask input and result type R.
 */
package unnamed;

public abstract class UserTaskHandler<R> extends BaseHandler<UserTask, R> {}
