/*
 * Adapter for a RecyclerView that shows one card per channel followed by a single footer row, and
 * forwards card clicks to an optional listener. The position equal to channels.size() is the
 * footer, so the item count is always one more than the channel count. A separate timer posts a
 * TimeEvent carrying the current time to the default EventBus once per second between startTimer
 * and stopTimer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.Channel;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "ChannelAdapter";

    public static final int TYPE_CARD = 1;
    public static final int TYPE_FOOTER = 2;

    private List<Channel> channels;
    private Timer timer;
    /**
     * The first tick fires one second after startTimer, then every second after that.
     */
    private final int delay = 1000; // Milliseconds
    private final int period = 1000; // Milliseconds
    private EventBus eventBus;

    public interface ItemClickListener {
        void onItemClick(View v);
    }
    private ItemClickListener itemClickListener = null;

    public ChannelAdapter(List<Channel> channels) {
        this.channels = channels;
        this.eventBus = EventBus.getDefault();
    }

    public void setData(List<Channel> channels, Channel channel) {
        System.out.println("-------------------------------------- ChannelAdapter setData : " + channels.size());
        this.channels = channels;
        // With a channel, only its row is refreshed; channel numbers are taken as starting at 1,
        // so channel 3 maps to position 2. With null the whole list is rebound.
        if (channel != null)
            notifyItemChanged(channel.getChannelNumber() - 1);
        else
            notifyDataSetChanged();
    }

    public void startTimer() {
        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimeEvent timeEvent = new TimeEvent(new Date().getTime());
                eventBus.post(timeEvent);
            }
        }, delay, period);
    }

    /**
     * Must follow startTimer, since timer is only created there.
     */
    public void stopTimer() {
        timer.cancel();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 4 channels, positions 0 to 3 are cards and position 4 is the footer.
        if (position == channels.size())
            return TYPE_FOOTER;
        else
            return TYPE_CARD;
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    /**
     * One shared listener for all cards; it reads itemClickListener at click time, so a listener
     * set after the views were created still applies.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (itemClickListener != null)
                itemClickListener.onItemClick(v);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view;

        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_channel_footer, parent, false);

            viewHolder = new FooterHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.home_channel_card, parent, false);

            viewHolder = new ChannelCardHolder(view);
            // Only cards get the click listener; the footer is not clickable through this adapter.
            view.setOnClickListener(onClickListener);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        new StringBuilder().append("onBindViewHolder position ").append(position + 1);

        if (holder instanceof ChannelCardHolder) {
            ChannelCardHolder channelCardHolder = (ChannelCardHolder) holder;
            if (!channels.isEmpty())
                channelCardHolder.bind(channels.get(position));
        } else {
            FooterHolder footerHolder = (FooterHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        return channels.size() + 1;
    }
}
