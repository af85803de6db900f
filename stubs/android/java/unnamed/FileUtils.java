// Temporary stand-in written by issue 8 for a class of issue 7 (web API layer) that has not landed
// yet, so that the signalling code builds and its tests run. It holds only the members the
// signalling code calls (issue 9 added the ones its screens call, with the bodies of the
// pending FileUtils.java). Delete this file when issue 7 brings the real class into src/main/java.
package unnamed;

import android.widget.RelativeLayout;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;
import android.view.View;
import android.util.TypedValue;
import android.content.res.Configuration;
import android.content.Context;

public class FileUtils {
    public static String getDottedFileExtension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? null : filename.substring(dot);
    }

    /** The "use SSL" setting, on unless set off. */
    public static boolean readFlagPreference(Context context) {
        return context.getSharedPreferences("RMSetting", Context.MODE_PRIVATE).getBoolean("PREFERENCE_USE_SSL", true);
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

    public static void showSoftKeyboard(Context context, EditText editView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT);
    }
}
