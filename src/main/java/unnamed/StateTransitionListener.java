/*
 * Base listener whose enter and exit hooks do nothing until overridden.
 */
package unnamed;

public abstract class StateTransitionListener {
    public void onStateEnter(int stateId, int constraintId) {
    }

    public void onStateExit(int stateId, int constraintId) {
    }
}
