package unnamed;

import android.view.View;

/**
 * The click listener that data binding generates for lambda click handlers in layouts: it hands
 * the click to the binding with the id of the handler it stands for.
 */
public final class ClickCallback implements View.OnClickListener {
    final ClickCallbackListener mListener;
    final int mSourceId;

    public ClickCallback(ClickCallbackListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallbackListener {
        void onClick(int sourceId, View callbackArg_0);
    }
}
