package unnamed;

/**
 * What to do with an expedited work request that cannot be run as expedited.
 * */
public enum ExpeditedWorkPolicy {
    /** Run it as a regular, non-expedited work request. */
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,

    /** Drop the work request. */
    DROP_WORK_REQUEST
}
