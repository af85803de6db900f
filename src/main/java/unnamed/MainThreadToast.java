/*
 * Makes a Toast whose show() always runs on the main looper. makeText copies the view and duration
 * of a platform Toast into a new instance. show() then either calls straight through or posts the
 * call to a main-thread Handler.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast that posts {@link #show()} to the main thread when called from another thread.
 */
public class MainThreadToast extends Toast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast from = Toast.makeText(context, text, duration);
        Toast to = new MainThreadToast(context);
        to.setView(from.getView());
        to.setDuration(from.getDuration());

        return to;
    }

    public static Toast makeText(Context context, int resId, int duration) throws Resources.NotFoundException {
        return MainThreadToast.makeText(context, context.getResources().getText(resId), duration);
    }

    public MainThreadToast(Context context) {
        super(context);
    }


    @Override
    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.show();
        } else {
            // Off the main thread the toast appears later, after show() has already returned. Each
            // such call creates a new Handler.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MainThreadToast.super.show();
                }
            });
        }
    }
}
