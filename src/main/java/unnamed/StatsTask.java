/*
 * Timer task whose every tick posts a StatsRunnable to the client's executor, so stats are
 * requested there rather than on the Timer thread.
 */
package unnamed;

import java.util.TimerTask;

import org.webrtc.MediaStream;

class StatsTask extends TimerTask {

    final PeerConnectionClient client;
    final MediaStream stream;

    StatsTask(PeerConnectionClient client, MediaStream stream) {

        this.client = client;

        this.stream = stream;
    }

    @Override
    public void run() {

        client.executor.execute( new StatsRunnable( this ) );
    }
}
