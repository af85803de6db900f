package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The text-changed listener that data binding generates for lambda handlers in layouts: it hands
 * the change to the binding with the id of the handler it stands for.
 */
public final class InverseBindingHandler implements TextViewBindingAdapter.OnTextChanged {
    final BindingCallback mListener;
    final int mSourceId;

    public InverseBindingHandler(BindingCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        mListener.onTextChanged(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
    }

    public interface BindingCallback {
        void onTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3);
    }
}
