package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.remotemeeting.application.controller.Channel;
import com.raltetix.remotemeeting.application.ui.home.view.ChannelCardView;

/** Row of one channel: the row view is the card (layout home_channel_card). */
public class ChannelCardHolder extends RecyclerView.ViewHolder {
    public ChannelCardHolder(View itemView) {
        super(itemView);
    }

    public void bind(Channel channel) {
        ((ChannelCardView) itemView).setOnChannel(channel);
    }
}
