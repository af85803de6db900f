/*
 * Keeps a list of conference channels in step with a web service and manages an MQTT connection
 * for push updates, reporting everything to a ChannelManagerListener. Web replies come back
 * through the WebServiceListener callbacks: task 1018 replaces the channel list and the room
 * limit, and task 1041 stores MQTT credentials and starts a connect. Event code 61 from logEntry
 * updates one channel in place, and MQTT status codes lead to a subscribe or a refresh request.
 * Event, status, connect and disconnect work is queued on a SerialExecutor started in the
 * constructor, while readers on other threads use lock around the channel list.
 */
package unnamed;

import android.content.Context;

import com.raltetix.remotemeeting.application.controller.Channel;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ServerAccessData;
import com.raltetix.remotemeeting.application.controller.web.transactions.Channel.ChannelListTransaction;
import com.raltetix.remotemeeting.application.controller.web.transactions.Channel.UserData;
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelManager implements WebServiceListener, EventCodes {
  private static final String TAG = "ChannelManager";

  /**
   * This is the starting capacity only, and the list holds only as many channels as the last full
   * reply had. updateChannel can replace an entry only within that size.
   */
  private static final int INITIAL_CHANNEL_CAPACITY = 99;
  /**
   * Sets the length of the random prefix of each MQTT client ID; the current time in milliseconds
   * is appended after it.
   */
  private static final int sessionIdLength = 15;

  private Context context;
  /**
   * Created lazily by requestConferenceInfo. connectPns uses it when credentials must be fetched,
   * so requestConferenceInfo must have run before that case.
   */
  private WebServiceManager transaction;
  private MqttClientManager mqttManager;
  /**
   * Queue for logEntry, onStatus, connect and disconnect work. The constructor starts it before
   * any of these can submit a task.
   */
  private SerialExecutor executor = new SerialExecutor();
  private String serverAddress;
  private int serverPort;
  /**
   * Holds the last task 1018 reply. The non-Android branch of logEntry passes this object, not the
   * channel list, to the listener.
   */
  private ChannelListTransaction channelListTransaction;

  private ArrayList<Channel> channels;
  private ChannelManagerListener listener;
  /**
   * Guards channels. updateChannelList, updateChannel and both count methods hold it while reading
   * or changing the list.
   */
  private Object lock = new Object();
  /**
   * Set by task 1018 to the parsed limit, or to 0 when the value is missing or not numeric.
   */
  private int maxConferenceCount;

  /**
   * Until the first task 1041 reply, username and password are null, so hasValidCredentials
   * returns false and connectPns asks the server first.
   */
  private String username = null;
  private String password = null;
  private long expireTimestamp = -1;

  public ChannelManager(Context context, ChannelManagerListener listener, String serverAddress,
                        int serverPort) {
    this.executor.start();
    this.context = context;
    this.listener = listener;
    this.channels = new ArrayList<Channel>(INITIAL_CHANNEL_CAPACITY);
    this.serverAddress = serverAddress;
    this.serverPort = serverPort;
  }

  /**
   * The result is 15 random characters followed by the epoch milliseconds as decimal digits.
   */
  private String createClientId() {
    StringBuffer strbuf = new StringBuffer();
    strbuf.append(PasswordGenerator.generate(sessionIdLength));
    strbuf.append(Calendar.getInstance().getTimeInMillis());
    return strbuf.toString();
  }

  /**
   * When this returns false, connectPns requests new server access data instead of connecting with
   * the cached values.
   */
  private boolean hasValidCredentials() {
    return username != null && password != null && AppUtils.isFutureTime(expireTimestamp);
  }

  /**
   * Copies the new entries into the existing list object, so references already handed out by
   * getChannels see the new contents. The listener gets code 1 while lock is still held, so it
   * sees the list fully replaced.
   */
  private void updateChannelList(ArrayList<Channel> newChannelList) {
    synchronized (lock) {
      channels.clear();
      for (int i = 0; i < newChannelList.size(); i++) {
        Channel newChannel = newChannelList.get(i);
        channels.add(newChannel);
      }
      if (listener != null) {
        listener.onRoomAction(1,
            channels, null);
      }
    }
  }

  /**
   * extra must be a JSON string. A missing or non-integer key prints the exception and returns -1,
   * which logEntry treats as "no limit update".
   */
  private int parseMaxConferenceCount(Object extra) {
    int maxConferenceCount = -1;
    try {
      JSONObject json = new JSONObject((String) extra);
      maxConferenceCount = json.getInt("maxConferenceCount");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return maxConferenceCount;
  }

  @Override
  public void logEntry(String clientUID, int eventCode,
                                      final Object data, final Object extra) {
    // The handling runs on the executor, not on the caller's thread; data and extra are read
    // there.
    executor.execute(new Runnable() {
      @Override public void run() {
        // Only event code 61 is handled; every other code is ignored.
        if (eventCode == 61) {
          // On Android devices the listener hears of the update only if the stored channel really
          // changed: first code 2 with the channel, then code 1 with the whole list and the
          // channel.
          if (ServerConfig.isAndroidDevice()) {
            boolean isChannelUpdated = updateChannel((Channel) data);
            int maxConferenceCount = parseMaxConferenceCount(extra);
            if (listener != null && isChannelUpdated) {
              listener.onRoomAction(
                  2, data, null);
              listener.onRoomAction(
                  1,
                  channels, data);
            }
            // A count of 0 or less, including the -1 from a parse failure, ends here so code 3 is
            // not sent.
            if (maxConferenceCount <= 0) {
              return;
            }
            if (listener != null && isChannelUpdated) {
              listener.onRoomAction(
                  3, maxConferenceCount,
                  null);
            }
          } else {
            // Here the listener gets code 1 with the last list transaction, whether or not the
            // channel changed.
            updateChannel((Channel) data);
            if (listener != null) {
              listener.onRoomAction(
                  1,
                  channelListTransaction, null);
            }
          }
        }
      }
    });
  }

  /**
   * Task 1018 must carry a ChannelListTransaction and task 1041 a ServerAccessData; other task
   * numbers are ignored.
   */
  @Override public void onResult(int task, int action, Object object) {
    switch (task) {
      case 1018:
        // A null reply leaves the current list and limit untouched.
        if (object == null) {
          return;
        }

        // Cleared here and filled again by updateChannelList below; in between, readers see an
        // empty list.
        synchronized (lock) {
          channels.clear();
        }
        channelListTransaction = (ChannelListTransaction) object;

        // The field falls back to 0 when the value is absent or not numeric, while the listener
        // gets the parseIntSafe result. Integer.valueOf throws NumberFormatException on non-numeric text.
        if (channelListTransaction.getMaxConferenceCount() != null) {
          try {
            maxConferenceCount =
                Integer.valueOf(channelListTransaction.getMaxConferenceCount());
          } catch (NumberFormatException e) {
            maxConferenceCount = 0;
          }
        } else {
          maxConferenceCount = 0;
        }

        // The limit is reported before the list is refilled, so the listener gets updateRoomLimit
        // before the code 1 notification.
        if (listener != null) {
          listener.updateRoomLimit(AppUtils.parseIntSafe(
              channelListTransaction.getMaxConferenceCount()));
        }

        updateChannelList(channelListTransaction.getChannelsData());

        break;

      case 1041:
        // Stores the new credentials and expiry, then connects at once. This reply answers
        // requestServerAccess from connectPns.
        ServerAccessData serverAccessData = (ServerAccessData) object;
        username = serverAccessData.getUsername();
        password = serverAccessData.getPassword();
        expireTimestamp = serverAccessData.getExpireTimestamp();
        connectMqtt();
        break;
    }
  }

  /**
   * Every failure of this manager's own requests becomes a room error with an empty message; the
   * task number is not passed on.
   */
  @Override public void onFailure(int task, int reason) {
    if (listener == null) {
      return;
    }

    listener.onRoomError(
        reason,
        "");
  }

  /**
   * Events reaching this listener are dropped.
   */
  @Override
  public void onEvent(int code, Object extra) {
  }

  @Override
  public void onStatus(int eventCode, Object extra) {
    // Status codes other than 1, 2 and 4 are ignored.
    executor.execute(new Runnable() {
      @Override
      public void run() {
        // 1 means connected: subscribe first, then notify. If subscribe throws, the client is
        // disconnected, so the next connectPns connects again, a disconnect is reported and
        // onMqttConnected is not sent. Codes 2 and 4 are both reported as a
        // disconnect.
        switch (eventCode) {
          case 1:
            try {
              // mqttManager is null if disconnectMqtt ran first; then nothing is subscribed or
              // reported.
              if (mqttManager != null) {
                mqttManager.subscribe();
                if (listener != null) {
                  listener.resetCountdown();
                }
              }
            } catch (MqttException e) {
              mqttManager.disconnect();
              if (listener != null) {
                listener.scheduleRefresh();
              }
            }
            break;

          case 2:
          case 4:
            if (listener != null) {
              listener.scheduleRefresh();
            }
            break;
        }
      }
    });
  }

  /**
   * Only failures of the server access request are passed on: the notice with its message, then
   * scheduleRefresh.
   */
  @Override public void onFailureMessage(int task, int reason,
                                                  final String message) {
    if (listener == null) {
      return;
    }

    if (task == 1041) {
      if (listener != null) {
        listener.onRoomNotice(reason, message);
        listener.scheduleRefresh();
      }
    }
  }

  /**
   * The MQTT client is created once and reused. An existing connection returns early, so repeated
   * calls do not reconnect.
   */
  public void connectPns(String userAgent) {
    if (mqttManager == null) {
      mqttManager = new MqttClientManager(userAgent, this);
    }

    if (mqttManager.isConnected()) {
      return;
    }

    // Either uses cached credentials or requests new server access data.
    if (!hasValidCredentials()) {
      // The reply arrives as task 1041 in onResult, which stores the credentials and
      // connects.
      transaction.requestServerAccess("pns");
    } else {
      connectMqtt();
    }
  }

  /**
   * Channel numbers are 1-based: channel 3 is stored at index 2. If the lookup throws, nothing is
   * replaced and the method returns false.
   */
  public boolean updateChannel(Channel newUpdateChannel) {
    boolean isUpdatedInTheList = true;
    synchronized (lock) {
      try {
        // For example, an update for channel 3 is compared with channels.get(2). An equal object
        // is still stored but returns false, so logEntry sends no notification.
        isUpdatedInTheList =
            !channels.get(newUpdateChannel.getChannelNumber() - 1)
                .equals(newUpdateChannel);
        channels.set(newUpdateChannel.getChannelNumber() - 1,
            newUpdateChannel);
      } catch (Exception e) {
        isUpdatedInTheList = false;
        e.printStackTrace();
      }
      return isUpdatedInTheList;
    }
  }


  /**
   * Reuses one WebServiceManager with this object as its listener, so the reply comes back through
   * onResult.
   */
  public void requestConferenceInfo(String room, String sid) {
    if (transaction == null) {
      transaction = new WebServiceManager(context, this);
    }
    transaction.getChannelList(room);
  }

  /**
   * Counts channels whose isEmptyChannel is false; unlike countOccupiedChannels, it does not look
   * at attendee lists.
   */
  public int countUsedChannels() {
    synchronized (lock) {
      int count = 0;
      for (Channel channel : channels) {
        if (!channel.isEmptyChannel()) {
          count++;
        }
      }
      return count;
    }
  }

  /** Counts the channels that have at least one attendee. */
  public int countOccupiedChannels() {
    if (channels == null) {
      return 0;
    }

    synchronized (lock) {
      int count = 0;
      for (Channel channel : channels) {
        List<UserData> attendees = channel.getAttendees();
        // A null attendee list counts as unoccupied.
        if (attendees != null && attendees.size() > 0) {
          count++;
        }
      }
      return count;
    }
  }

  /**
   * Uses its own WebServiceManager and listener, so these results bypass onResult.
   * Locked: a password prompt or error 1004. Unlocked with status "ready": error 1007. Otherwise
   * available.
   */
  public void checkConferenceState(String roomNumber, String channel) {
    // A new manager is built on each call and not kept, and its replies never reach onResult,
    // onFailure or onFailureMessage of this class.
    WebServiceManager checkConferenceStateTransaction = new WebServiceManager(context,
        new WebServiceListener() {
          @Override public void onResult(int task, int action, Object object) {
            // Replies that are not RCDRepoData are ignored.
            if (object instanceof RCDRepoData) {

              RCDRepoData conference = (RCDRepoData) object;
              boolean isLocked = conference.getConference().getLockData().isLocked();
              boolean isReady = "ready".equals(conference.getConference().getStatus());
              if (isLocked) {
                if (AuthTypes.isPassword(conference.getConference().getLockData().getLockType())) {
                  if (listener != null) {
                    listener.onRoomClosed();
                  }
                } else {
                  if (listener != null) {
                    listener.onRoomWarning(1004,
                        null);
                  }
                }
              } else {
                // An unlocked conference whose status is anything but "ready" is reported through
                // onRoomDisconnected.
                if (isReady) {
                  if (listener != null) {
                    listener.onRoomWarning(1007,
                        null);
                  }
                } else {
                  if (listener != null) {
                    listener.onRoomDisconnected();
                  }
                }
              }
            }
          }

          // Failures of this check reach the listener as warnings, not as the room errors that
          // onFailure of this class sends.
          @Override public void onFailureMessage(int task, int reason, String message) {
            if (listener != null) {
              listener.onRoomWarning(
                  reason,
                  message);
            }
          }

          @Override public void onFailure(int task, int reason) {
            if (listener != null) {
              listener.onRoomWarning(
                  reason,
                  null);
            }
          }

          // Headers from this check are dropped, unlike this class's own onHeader, which forwards
          // them.
          @Override public void onHeader(ResponseHeader responseHeader) {

          }

          @Override public void onData(Object data) {
            if (listener != null) {
              listener.onRoomMessage(data);
            }
          }
        });
    checkConferenceStateTransaction.getConferenceInfo(roomNumber);
  }

  /**
   * Forwards response headers from this manager's own requests to the listener as a room event.
   */
  @Override public void onHeader(ResponseHeader header) {
    if (listener != null) {
      listener.onRoomEvent(header);
    }
  }

  @Override public void onData(Object data) {
    if (listener != null) {
      listener.onRoomMessage(data);
    }
  }

  /**
   * After this call every listener notification is skipped, because each one checks for null;
   * queued tasks still run.
   */
  public void detachListener() {
    listener = null;
  }

  /**
   * Returns the live list, which onResult and updateChannel change in place.
   */
  public ArrayList<Channel> getChannels() {
    return channels;
  }

  /**
   * Stays false until connectPns has created the client and that client reports a connection.
   */
  public boolean isConnected() {
    return mqttManager != null && mqttManager.isConnected();
  }

  /**
   * Establishes an MQTT connection using the cached server address, port,
   * generated client ID, and credentials.
   */
  private void connectMqtt() {
    // The user name and password come from the fields filled by a 1041 result. Any exception is
    // reported as a disconnect.
    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          mqttManager.connect(serverAddress, serverPort, createClientId(),
              username,
              password);
        } catch (MqttException e) {
          if (listener != null) {
            listener.scheduleRefresh();
          }
        } catch (Exception e) {
          if (listener != null) {
            listener.scheduleRefresh();
          }
        }
      }
    });
  }

  /**
   * Runs on the executor like connect. Clearing the field makes the next connectPns create a new
   * client.
   */
  public void disconnectMqtt() {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        if (mqttManager != null) {
          mqttManager.disconnect();
          mqttManager = null;
        }
      }
    });
  }

  /** Returns a reference to the channels list (not a copy). */
  public ArrayList<Channel> getChannelSnapshot() {
    return channels;
  }

  /**
   * Stays 0 until the first list reply, and is also 0 when that reply had no usable count.
   */
  public int getMaxConferences() {
    return maxConferenceCount;
  }
}
