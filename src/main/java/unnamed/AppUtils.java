package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

/**
 * The app's utilities as most screens call them. They are FileUtils' static helpers (inherited),
 * plus the few that callers name differently.
 */
public class AppUtils extends FileUtils {

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static boolean isViewVisible(View view) {
        return isVisible(view);
    }

    public static void setVisible(View view, boolean shown) {
        setViewVisible(view, shown);
    }

    /** Elapsed time of a meeting, "hh : mm : ss". */
    public static String formatDuration(long duration) {
        return formatHourMinuteSecond(duration);
    }

    public static String formatTime(long time) {
        return formatHourMinuteSecond(time);
    }

    public static String formatDate(Calendar calendar, String format) {
        return formatCalendar(calendar, format);
    }

    public static String getCalendarToStringDateFormat(Calendar calendar, String format) {
        return formatCalendar(calendar, format);
    }

    public static void openLink(Context context, String url) {
        openUrl(context, url);
    }

    public static String getDeviceId(Context context) {
        return getDeviceUuid(context);
    }

    public static String getAppVersion(Context context, String packageName) {
        return getPackageVersionName(context, packageName);
    }

    /** A server message, HTML-unescaped for display. */
    public static String convertMessage(String message) {
        return unescapeHtml(message);
    }

    /** Shows the message the app leaves with; nothing when there is none. */
    public static void showExitMessage(Context context, String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /** The lounge page on the web host. */
    public static Uri getLoungeUri() {
        return Uri.parse(ServerConfig.getDomainBaseUrl() + "/lounge");
    }

    /** An error code as it follows a message on screen: "(612)". */
    public static String wrapWithCode(String code) {
        return "(" + code + ")";
    }
}
