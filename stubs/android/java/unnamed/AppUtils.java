// Temporary stand-in written by issue 8 for a class of issue 7 (web API layer) that has not landed
// yet, so that the signalling code builds and its tests run. It holds only the members the
// signalling code calls (issue 9 added the ones its screens call, with the bodies of the
// pending FileUtils.java). Delete this file when issue 7 brings the real class into src/main/java.
package unnamed;

import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;
import android.view.View;
import android.util.TypedValue;
import android.content.res.Configuration;
import android.content.Context;
public class AppUtils {
    public static boolean parseBooleanOrDefault(String value, boolean defaultValue) {
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            // Without a context the value is returned unscaled. Otherwise the result is truncated,
            // so 10 dp at density 2.625 gives 26 px.
            return (int) dp;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    public static void hideSoftKeyboard(Context context, View editView) {
        if (editView != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
        }
    }

    public static boolean isPortrait(int orientation) {
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void setBottomMarginDp(Context context, View view, int screenOrientation, int portrait, int landscape) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // RelativeLayout and LinearLayout params are distinct classes, so at most one branch
        // applies. Other params types keep their margin but are still reassigned.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).bottomMargin = dpToPx(context, isPortrait(screenOrientation) ? portrait : landscape);
        }
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).bottomMargin = dpToPx(context, isPortrait(screenOrientation) ? portrait : landscape);
        }

        view.setLayoutParams(params);
    }

    public static void setHeightByOrientation(View view, int screenOrientation, int portrait, int landscape) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Values are raw pixels, unlike the Dp setters. Any orientation other than portrait,
        // undefined included, uses landscape.
        params.height = isPortrait(screenOrientation) ? portrait : landscape;
        view.setLayoutParams(params);
    }

    public static void setHorizontalMarginDp(Context context, View view, int screenOrientation, int portrait,
                                             int landscape) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).leftMargin = ((RelativeLayout.LayoutParams) params).rightMargin = dpToPx(
                    context, isPortrait(screenOrientation) ? portrait : landscape);
        }
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).leftMargin = ((LinearLayout.LayoutParams) params).rightMargin = dpToPx(
                    context, isPortrait(screenOrientation) ? portrait : landscape);
        }
        // ConstraintLayout params are handled here as well, and left and right always get the same
        // value.
        if (params instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) params).leftMargin = ((ConstraintLayout.LayoutParams) params).rightMargin = dpToPx(
                    context, isPortrait(screenOrientation) ? portrait : landscape);
        }

        view.setLayoutParams(params);
    }

    public static void setTopMarginDp(Context context, View view, int screenOrientation, int portrait, int landscape) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).topMargin = dpToPx(context, isPortrait(screenOrientation) ? portrait : landscape);
        }
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).topMargin = dpToPx(context, isPortrait(screenOrientation) ? portrait : landscape);
        }

        view.setLayoutParams(params);
    }

    public static void setViewVisible(View v, boolean shown) {
        if (v == null) {
            return;
        }
        v.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public static void setWidthByOrientation(View view, int screenOrientation, int portrait, int landscape) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = isPortrait(screenOrientation) ? portrait : landscape;
        view.setLayoutParams(params);
    }

    public static void showSoftKeyboard(Context context, EditText editView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean updateVisibility(View v, boolean visible) {
        if (v == null) {
            return false;
        }

        // INVISIBLE keeps the layout space, unlike setViewVisible which uses GONE. Returns true
        // only when the visibility actually changed.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        if (v.getVisibility() == visibility) {
            return false;
        }

        v.setVisibility(visibility);
        return true;
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static String formatHourMinuteSecond(long duration) {
        // Example: 3,723,000 ms gives "01 : 02 : 03", with spaces around each colon.
        long hour = duration / (1000 * 60 * 60);
        long minute = duration / (1000 * 60);
        minute = minute % 60;
        long second = duration / (1000);
        second = second % 60;
        return String.format("%02d : %02d : %02d", hour, minute, second);
    }

    public static String formatMinuteSecond(long duration) {
        // Hours are dropped, so 3,723,000 ms gives "02:03" and exactly one hour reads "00:00".
        long minute = duration / (1000 * 60);
        minute = minute % 60;
        long second = duration / (1000);
        second = second % 60;
        return String.format("%02d:%02d", minute, second);
    }

    public static void setLeftMarginDp(Context context, View view, int screenOrientation, int portrait, int landscape) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).leftMargin = dpToPx(context, isPortrait(screenOrientation) ? portrait : landscape);
        }
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).leftMargin = dpToPx(context, isPortrait(screenOrientation) ? portrait : landscape);
        }

        view.setLayoutParams(params);
    }

    /** A clock time of day, as "HH:mm:ss". */
    public static String formatTime(long timeMillis) {
        return new java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault()).format(new java.util.Date(timeMillis));
    }
}
