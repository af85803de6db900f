package unnamed;

import android.view.View;

/**
 * The long-click listener that data binding generates for lambda handlers in layouts: it hands
 * the long click to the binding with the id of the handler it stands for.
 */
public final class ClickListenerHolder implements View.OnLongClickListener {
    final LongClickListener mListener;
    final int mSourceId;

    public ClickListenerHolder(LongClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(View callbackArg_0) {
        return mListener.onItemLongClick(mSourceId, callbackArg_0);
    }

    public interface LongClickListener {
        boolean onItemLongClick(int sourceId, View callbackArg_0);
    }
}
