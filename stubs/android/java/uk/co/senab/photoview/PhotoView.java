// Stand-in for the PhotoView library's image view (zoomable image), which no reachable registry
// serves: a plain ImageView that reports taps with their position as fractions of its size.
// Only the members the timeline image viewer calls.
package uk.co.senab.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private OnViewTapListener viewTapListener;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
        setClickable(listener != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && viewTapListener != null && getWidth() > 0 && getHeight() > 0) {
            viewTapListener.onViewTap(this, event.getX() / getWidth(), event.getY() / getHeight());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
