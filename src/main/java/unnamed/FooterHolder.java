package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The footer row after the channel cards (layout home_channel_footer). */
public class FooterHolder extends RecyclerView.ViewHolder {
    public FooterHolder(View itemView) {
        super(itemView);
    }
}
