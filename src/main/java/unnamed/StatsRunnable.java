/*
 * Runs on the client's executor and requests stats for the task's stream.
 */
package unnamed;

class StatsRunnable implements Runnable {

    final StatsTask task;

    StatsRunnable( StatsTask taskIn ) {

        task = taskIn;
    }

    @Override
    public void run() {

        task.client.requestStats( task.stream );
    }
}
