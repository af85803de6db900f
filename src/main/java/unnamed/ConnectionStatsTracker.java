/*
 * Turns periodic WebRTC stats reports into byte deltas and frame facts for a StatsListener.
 * onStatsReport sends each batch to the sent path, the received path or both, depending on session
 * type. Each path keeps its last byte total, with -1 meaning no baseline yet: a first report only
 * records the total, and later ones report (current - last) / 5. Byte totals are summed over
 * matching ssrc reports, while frame sizes come from the first matching value anywhere. While
 * suspended only ST_P2P_CONNECT reports are processed, and reset drops all baselines.
 */
package unnamed;

import org.webrtc.StatsReport;

public class ConnectionStatsTracker {
    public static final String BYTES_SENT_KEY = "bytesSent";
    public static final String SEND_TYPE_KEY = "send";
    public static final String FRAME_HEIGHT_SENT_KEY = "googFrameHeightSent";
    public static final String FRAME_WIDTH_SENT_KEY = "googFrameWidthSent";
    public static final String FRAME_HEIGHT_RECEIVED_KEY = "googFrameHeightReceived";
    public static final String FRAME_WIDTH_RECEIVED_KEY = "googFrameWidthReceived";
    public static final String BYTES_RECEIVED_KEY = "bytesReceived";
    public static final String RECV_TYPE_KEY = "recv";

    private StatsListener listener;
    /**
     * Each -1 means no baseline yet. Sent, PIP received and main received totals are tracked apart
     * so their deltas never mix.
     */
    private long lastSentBytes = -1L;
    private long lastPipReceivedBytes = -1L;
    private long lastReceivedBytes = -1L;
    // While suspended, only P2P connection stats are processed.
    private boolean suspended = false;

    public interface StatsListener {
        void onPipBytesDelta(long delta);

        void onReceivedBytesDelta(long delta);

        void onSentFrameStats(int width, int height, long delta);

        void onResolutionSwapped(boolean is720p);
    }

    public ConnectionStatsTracker(StatsListener listener) {
        this.listener = listener;
    }

    private void updateReceivedStats(SessionType sessionType, StatsReport[] statsReports) {
        // Any exception drops the whole batch without touching the baselines.
        try {
            if (!this.suspended || sessionType == SessionType.ST_P2P_CONNECT) {
                String frameHeight;
                String frameWidth;
                long recvBytes;
                if (sessionType.isMainVideo()) {
                    frameHeight = this.findStatValue(statsReports, "googFrameHeightReceived");
                    frameWidth = this.findStatValue(statsReports, "googFrameWidthReceived");
                    recvBytes = this.sumStatBytes(statsReports, "bytesReceived", "recv");
                    // The 720p flag is reported on every main-video batch, the first one included.
                    this.listener.onResolutionSwapped(this.isResolutionSwapped720p(frameHeight, frameWidth));
                    // Example: last 1000 and now 6000 gives (6000 - 1000) / 5 = 1000.
                    if (this.lastReceivedBytes != -1L) {
                        this.listener.onReceivedBytesDelta((recvBytes - this.lastReceivedBytes) / 5L);
                    }

                    this.lastReceivedBytes = recvBytes;
                    Logger.log("JacksTrace-Decoder", "Network Main Video Trace Recevied : " + recvBytes);
                } else if (sessionType == SessionType.ST_PIP) {
                    // PIP uses its own baseline; a type for which isMainVideo is true takes the
                    // branch above instead.
                    recvBytes = this.sumStatBytes(statsReports, "bytesReceived", "recv");
                    if (this.lastPipReceivedBytes != -1L) {
                        this.listener.onPipBytesDelta((recvBytes - this.lastPipReceivedBytes) / 5L);
                    }

                    this.lastPipReceivedBytes = recvBytes;
                }

            }
        } catch (Exception ignored) {
        }
    }

    private void updateSentStats(SessionType sessionType, StatsReport[] statsReports) {
        try {
            if (!this.suspended || sessionType == SessionType.ST_P2P_CONNECT) {
                long sentBytes = this.sumStatBytes(statsReports, "bytesSent", "send");
                String frameHeight = this.findStatValue(statsReports, "googFrameHeightSent");
                String frameWidth = this.findStatValue(statsReports, "googFrameWidthSent");
                // A missing frame size makes parseInt throw, so the batch is skipped before even a
                // first baseline is stored.
                int sentHeight = Integer.parseInt(frameHeight);
                int sentWidth = Integer.parseInt(frameWidth);
                // The first usable batch only stores the baseline; no callback fires until a
                // second one arrives.
                if (this.lastSentBytes == -1L) {
                    this.lastSentBytes = sentBytes;
                    return;
                }

                this.listener.onSentFrameStats(sentWidth, sentHeight, (sentBytes - this.lastSentBytes) / 5L);
                this.lastSentBytes = sentBytes;
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Names match case-insensitively and the first match in report order wins; the result is null
     * when no report has the name.
     */
    private String findStatValue(StatsReport[] statsReports, String key) {
        if (key == null) {
            return null;
        } else {
            for (int i = 0; i < statsReports.length; i++) {
                for (int j = 0; j < statsReports[i].values.length; j++) {
                    if (key.equalsIgnoreCase(statsReports[i].values[j].name)) {
                        return statsReports[i].values[j].value;
                    }
                }
            }


            return null;
        }
    }

    private long sumStatBytes(StatsReport[] statsReports, String statKey, String typeFilterKey) {
        long total = 0L;
        if (statKey == null) {
            return 0L;
        } else {
            for (int i = 0; i < statsReports.length; ++i) {
                // Only reports of type exactly ssrc whose id holds both ssrc and the direction key
                // (for example send or recv) are counted. Matches from several streams add up.
                if (statsReports[i].type.equals("ssrc")) {
                    if (statsReports[i].id.contains("ssrc") && statsReports[i].id.contains(typeFilterKey)) {
                        for (int j = 0; j < statsReports[i].values.length; ++j) {
                            if (statKey.equalsIgnoreCase(statsReports[i].values[j].name)) {
                                total += NumberParser.toLong(statsReports[i].values[j].value);
                            }
                        }
                    }

                }
            }

            return total;
        }
    }

    /**
     * True for 720 by 1280 in either orientation; a null side gives false.
     */
    private boolean isResolutionSwapped720p(String height, String width) {
        if (height != null && width != null) {
            if (height.equalsIgnoreCase("720") && width.equalsIgnoreCase("1280")) {
                return true;
            } else {
                return height.equalsIgnoreCase("1280") && width.equalsIgnoreCase("720");
            }
        } else {
            return false;
        }
    }

    /**
     * The next batch on each path becomes a new baseline; suspended is left as it is.
     */
    public void reset() {
        this.lastSentBytes = -1L;
        this.lastPipReceivedBytes = -1L;
        this.lastReceivedBytes = -1L;
    }

    public void onStatsReport(SessionType sessionType, StatsReport[] statsReports) {
        // A type that both sends and receives goes through both paths, sent first.
        if (sessionType.isSending()) {
            this.updateSentStats(sessionType, statsReports);
        }

        if (sessionType.isReceiving()) {
            this.updateReceivedStats(sessionType, statsReports);
        }

    }

    public void setSuspended(boolean suspended) {
        // Baselines are kept, so the first delta after resuming spans the whole suspended time.
        this.suspended = suspended;
    }
}
