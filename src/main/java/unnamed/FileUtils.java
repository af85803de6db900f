/*
 * Collects static helpers for an Android client: preference storage, device and network checks,
 * view layout tweaks and animations, string and date formatting, hashing, Base64 and HTTP auth
 * headers. Most methods are independent and stateless. The layout setters share one pattern: they
 * pick a portrait or landscape value through isPortrait, convert it with dpToPx, and write it back
 * with setLayoutParams. The preference helpers all use the default SharedPreferences, except the
 * flag pair, which uses a named file from ServerConfig. The only shared mutable state is the
 * cached display width and height written by the cache methods.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltetix.remotemeeting.application.controller.web.transactions.ServerInfo;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class FileUtils {

    /**
     * Used as the step past the dot in getFileExtension and, negated, as the -1 fallback returned
     * by the int and long parse helpers.
     */
    private static final int oneValue = 1;
    
    private static final int zeroValue = 0;
    /**
     * Static cache shared by every caller and written by cacheDisplayWidth, cacheDisplayHeight and
     * setCachedDisplayWidth; the last write wins and nothing resets it.
     */
    private static int displayWidth;
    private static int displayHeight;

    /**
     * buildServerUrl joins the protocol, host and optional port with these separators.
     */
    public static final String schemeSeparator = "://";

    public static final String portSeparator = ":";
    /**
     * buildServerUrl leaves these two ports out of the URL whatever the protocol is, so "https"
     * with port 80 also gets no ":80".
     */
    public static final int httpsPort = 443;
    public static final int httpPort = 80;
    
    private static int reservedIntC, reservedIntD;

    /**
     * Builds a new SimpleDateFormat on each call with the default locale, because SimpleDateFormat
     * instances are not thread-safe and must not be shared.
     */
    public static String formatCalendar(Calendar baseCal, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);

        return df.format(baseCal.getTime());
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; the height is stored
     * in the static cache as well as returned.
     */
    public static int cacheDisplayHeight(Context context) {
        FileUtils.displayHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        return displayHeight;
    }

    public static void openUrl(Context context, String url) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Any failure is swallowed, including the case where no installed app can handle the
            // URL, so the caller gets no signal.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Returns a stable per-install id: the first call derives a UUID and stores it under
     * PROPERTY_DEVICE_ID in the default preferences, and later calls read it back. Derivation
     * prefers ANDROID_ID, then the telephony device id, then a random UUID.
     */
    public static String getDeviceUuid(Context context) {
        UUID uuid;
        String id = getStringPreference(context, "PROPERTY_DEVICE_ID", null);

        // A stored value must be a valid UUID string or UUID.fromString throws
        // IllegalArgumentException.
        if (id != null) {
            uuid = UUID.fromString(id);
        } else {
            final String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            try {
                // When ANDROID_ID equals this fixed value it is not used, and the telephony id is
                // tried next.
                if (!"9774d56d682e549c".equals(androidId)) {
                    // nameUUIDFromBytes gives a name-based UUID, so the same input bytes always
                    // yield the same id.
                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                } else {
                    final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                            .getDeviceId();
                    // With no device id, a random UUID is used; it stays stable only because it is
                    // persisted below.
                    uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID
                            .randomUUID();
                }
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            // Persisting here is what keeps later calls consistent, most of all for the random
            // branch.
            putStringPreference(context, "PROPERTY_DEVICE_ID", uuid.toString());
        }
        return uuid.toString();
    }

    /**
     * The view's layout params must be FrameLayout.LayoutParams or the cast throws; the new params
     * are reapplied so the layout is redone.
     */
    public static void setTopLeftMargins(View lasetPointerItem, int leftMargin, int topMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lasetPointerItem.getLayoutParams();
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        lasetPointerItem.setLayoutParams(params);
    }

    /**
     * Same as cacheDisplayHeight but for the width; the context must be an Activity.
     */
    public static int cacheDisplayWidth(Context context) {
        FileUtils.displayWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        return displayWidth;
    }

    /**
     * Returns the lower-cased extension with a leading dot only when it is one of
     * ServerConfig.ImageExtensions. For example, "photo.JPG" gives ".jpg" if "jpg" is listed, and
     * "jpg" with no dot if it is not. A name with no extension gives "".
     */
    public static String getDottedFileExtension(String filename) {
        String lowerCaseFileExtension = getLowerCaseFileExtension(filename);
        if (lowerCaseFileExtension == null) {
            return "";
        }

        return isAllowedExtension(filename) ? "." + lowerCaseFileExtension : lowerCaseFileExtension;
    }

    /**
     * The BigInteger form drops leading zero digits, so the result can be shorter than 64 hex
     * characters, unlike sha256HexPadded. Hashing uses base.getBytes(), which is the platform
     * default charset. A missing algorithm yields "".
     */
    public static String sha256Hex(String base) {
        String hexString = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(base.getBytes());
            byte[] hash = digest.digest();
            // Signum 1 treats the digest as a positive number, so a leading high bit never
            // produces a minus sign.
            BigInteger bi = new BigInteger(1, hash);
            hexString = bi.toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    public static String wrapWithCode(String errorCode) {
        return "[Code : " + errorCode + "]";
    }

    /**
     * Takes the text after the last dot: "a.tar.gz" gives "gz" and "a." gives "". Requiring point
     * > 0 means a name with no dot, or one whose only dot is first such as ".bashrc", gives null.
     */
    public static String getFileExtension(String filename) {
        int point = filename.lastIndexOf(".");
        if (point > 0) {
            return filename.substring(point + FileUtils.oneValue);
        }
        return null;
    }

    /**
     * Only key-down events are acted on. KEYCODE_3 clicks rightButton and ENTER clicks leftButton,
     * each only if that button is shown. Every key-down returns true, even when no click happened,
     * so the event counts as consumed.
     */
    public static boolean handleEnterKeyClick(View leftButton, View rightButton, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_3
                && isViewShown(rightButton)) {
            rightButton.performClick();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && isViewShown(leftButton)) {
            leftButton.performClick();
        }

        return true;
    }

    /**
     * Null passes through unchanged, so callers must handle a null extension.
     */
    public static String getLowerCaseFileExtension(String filename) {
        String fileExtension = getFileExtension(filename);
        return fileExtension == null ? fileExtension : fileExtension.toLowerCase();
    }

    /**
     * In touch mode, requestFocus fails on a view that is not focusable in touch mode. The flag is
     * turned on just long enough to take focus and then cleared, so later taps do not give the
     * view focus.
     */
    public static void forceFocus(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setFocusableInTouchMode(false);
    }

    /**
     * Returns the full resource name for the view's id, or "no-id" when the id is unset (-1) or
     * the lookup throws.
     */
    public static String getResourceNameOrNoId(View view) {
        String value = "no-id";
        if (view.getId() == -1) {
            return value;
        }

        try {
            value = view.getResources().getResourceName(view.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Tries an exact key lookup first and only scans entries for a case-insensitive match when
     * that fails. A null map, or a key found nowhere, returns null; otherwise the first value in
     * the list is returned.
     */
    public static String getFirstHeaderValue(Map<String, List<String>> headers, String key) {
        if (headers == null) {
            return null;
        }

        List<String> list = headers.get(key);
        // Header names are case-insensitive; Android's map ignores case, the JDK's keeps the server's.
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (list == null && key.equalsIgnoreCase(entry.getKey())) {
                list = entry.getValue();
            }
        }
        if (list == null) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Only RelativeLayout and LinearLayout params are changed; other params pass through unchanged
     * but are still reapplied. The dp value is chosen by orientation: portrait when isPortrait
     * holds, landscape for every other orientation value.
     */
    public static void setBottomMarginDp(Context context, View view, int screenOrientation, int portrait, int landscape) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).bottomMargin = dpToPx(context, isPortrait(screenOrientation) ? portrait : landscape);
        }
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).bottomMargin = dpToPx(context, isPortrait(screenOrientation) ? portrait : landscape);
        }

        view.setLayoutParams(params);
    }

    /**
     * Text shorter than maxLength is returned as is. Otherwise it keeps maxLength - 2 characters
     * plus one ellipsis, so the result is maxLength - 1 long: "abcdef" with 4 gives "ab…".
     * maxLength must be at least 2 or substring throws.
     */
    public static String truncateWithEllipsis(String text, int maxLength) {
        if (text == null) {
            return null;
        }

        if (text.length() < maxLength) {
            return text;
        }

        return text.substring(0, maxLength - 2) + "\u2026";
    }

    /**
     * The portrait or landscape value is written as raw pixels or a LayoutParams constant with no
     * dp conversion, unlike the margin helpers.
     */
    public static void setHeightByOrientation(View view, int screenOrientation, int portrait, int landscape) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = isPortrait(screenOrientation) ? portrait : landscape;
        view.setLayoutParams(params);
    }

    /**
     * Same pattern as setBottomMarginDp, applied to the left margin.
     */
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

    /**
     * Only the left padding changes; the other three sides are read back from the view and kept.
     */
    public static void setLeftPaddingDp(Context context, View view, int screenOrientation, int portrait, int landscape) {
        view.setPadding(dpToPx(context, isPortrait(screenOrientation) ? portrait : landscape), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Sets left and right margins to one dp-converted value. ConstraintLayout params are handled
     * here too, unlike the other margin helpers.
     */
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
        if (params instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) params).leftMargin = ((ConstraintLayout.LayoutParams) params).rightMargin = dpToPx(
                    context, isPortrait(screenOrientation) ? portrait : landscape);
        }

        view.setLayoutParams(params);
    }

    /**
     * Falls back to a fixed version string when the package is not found.
     */
    public static String getPackageVersionName(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0.0.1";
        }

        if (pi == null)
            return "1.0.0.1";

        String verName = pi.versionName;
        // Keeps only the text before the first space, so "2.3.1 beta" becomes "2.3.1".
        if (verName.contains(" ")) {
            String[] verArr = verName.split(" ");
            if (verArr != null) {
                verName = verArr[0];
            }
        }
        return verName;
    }

    /**
     * Same pattern as setBottomMarginDp, applied to the right margin.
     */
    public static void setRightMarginDp(Context context, View view, int screenOrientation, int portrait, int landscape) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).rightMargin = dpToPx(context, isPortrait(screenOrientation) ? portrait : landscape);
        }
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).rightMargin = dpToPx(context, isPortrait(screenOrientation) ? portrait : landscape);
        }

        view.setLayoutParams(params);
    }

    /**
     * Only the right padding changes; the other sides are kept from the view.
     */
    public static void setRightPaddingDp(Context context, View view, int screenOrientation, int portrait, int landscape) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                dpToPx(context, isPortrait(screenOrientation) ? portrait : landscape), view.getPaddingBottom());
    }

    /**
     * Null view is ignored; otherwise same pattern as setBottomMarginDp for the top margin.
     */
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

    /**
     * Always returns 64 lower-case hex characters, two per digest byte, or null if SHA-256 is
     * unavailable. Input bytes come from the platform default charset.
     */
    public static String sha256HexPadded(String base) {
        String hashString = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(base.getBytes());
            byte[] hash = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                // Adding 0x100 forces a three-digit hex value, and the leading "1" is then
                // dropped, so each byte keeps its zero: 0x0a becomes "10a" and then "0a".
                hexString.append(Integer.toString((hash[i] & 0xff) + 0x100, 16).substring(1));
            }
            hashString = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hashString;
    }

    /**
     * Like setHeightByOrientation, the width is written in raw pixels.
     */
    public static void setWidthByOrientation(View view, int screenOrientation, int portrait, int landscape) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = isPortrait(screenOrientation) ? portrait : landscape;
        view.setLayoutParams(params);
    }

    /**
     * Returns the default display size in pixels as reported by Display.getSize.
     */
    public static Point getDisplaySize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * A null context silently skips the write. commit() writes synchronously, so the value is on
     * disk when this returns.
     */
    public static void putIntPreference(Context context, String key, int value) {
        if (context == null) {
            return;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Same pattern as putIntPreference; getDeviceUuid stores its id through this method.
     */
    public static void putStringPreference(Context context, String key, String value) {
        if (context == null) {
            return;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A null context returns defValue rather than throwing.
     */
    public static boolean getBooleanPreference(Context context, String key, boolean defValue) {
        if (context == null) {
            return defValue;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(key, defValue);
    }

    public static void putBooleanPreference(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int getIntPreference(Context context, String key, int defValue) {
        if (context == null) {
            return defValue;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt(key, defValue);
    }

    /**
     * Writes to the named ServerConfig.PreferenceName file, not the default preferences used by
     * the other helpers, so readFlagPreference must read from the same file.
     */
    public static void saveFlagPreference(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(ServerConfig.PreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ServerConfig.PrefUseSslKey, value);
        editor.commit();
    }

    /**
     * A null context returns defValue; getDeviceUuid passes null here to detect a missing id.
     */
    public static String getStringPreference(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, defValue);
    }

    /**
     * Null or empty input gives "". Otherwise each single quote becomes "&apos;", for example
     * "it's" gives "it&apos;s".
     */
    public static String escapeSingleQuote(String text) {
        if (text == null || text.equals("")) {
            return "";
        } else {
            return replaceAllOccurrences(text, "'", "&apos;");
        }
    }

    /**
     * Picks a Korean or Japanese help page when the default locale's language matches, and the
     * English page for any other language.
     */
    @androidx.annotation.NonNull
    public static Uri getSetupHelpUrl() {
        Uri url;
        final String language = Locale.getDefault().getLanguage();
        if (language.equals(Locale.KOREAN.getLanguage())) {
            url = Uri.parse("https://help.example/hc/ko/articles/4402132723219");
        } else if (language.equals(Locale.JAPANESE.getLanguage())) {
            url = Uri.parse("https://help.example/hc/ja/articles/4402132723219");
        } else {
            url = Uri.parse("https://help.example/hc/en-us/articles/4402132723219");
        }
        return url;
    }

    /**
     * Plain substring replacement, no regex. The search string must be non-empty, since start
     * advances by its length after each match. Null or empty text returns "" rather than null.
     * Example: ("a'b'c", "'", "&apos;") gives "a&apos;b&apos;c".
     */
    public static String replaceAllOccurrences(String text, String searchString, String replacement) {
        if (text == null || text.equals("")) {
            return "";
        }
        int start = 0;
        int end = 0;
        StringBuffer result = new StringBuffer();
        while ((end = text.indexOf(searchString, start)) >= 0) {
            result.append(text.substring(start, end)).append(replacement);
            start = end + searchString.length();
        }
        result.append(text.substring(start));
        return result.toString();
    }

    /**
     * Formats epoch milliseconds in the default time zone and locale; same as formatEpochMillis.
     */
    public static String formatTimestamp(long timestamp, final String format) {
        return new SimpleDateFormat(format).format(new Date(timestamp));
    }

    /**
     * Hides with INVISIBLE, so the view keeps its space, unlike setViewVisible which uses GONE.
     * Returns true only when the visibility actually changed, and false for null or no change.
     */
    public static boolean updateVisibility(View v, boolean visible) {
        if (v == null) {
            return false;
        }

        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        if (v.getVisibility() == visibility) {
            return false;
        }

        v.setVisibility(visibility);
        return true;
    }

    public static String unescapeHtml(String text) {
        if (text == null || text.equals("")) {
            return "";
        } else {
            // &amp; is replaced first and each later pass runs on the previous output, so
            // "&amp;lt;" comes out as "<" rather than "&lt;". <br> and <p> both become a single
            // newline, and closing tags are left in place.
            text = replaceAllOccurrences(text, "&amp;", "&");
            text = replaceAllOccurrences(text, "&quot;", "\"");
            text = replaceAllOccurrences(text, "&apos;", "'");
            text = replaceAllOccurrences(text, "&lt;", "<");
            text = replaceAllOccurrences(text, "&gt;", ">");
            text = replaceAllOccurrences(text, "<br>", "\n");
            text = replaceAllOccurrences(text, "<p>", "\n");
            return text;
        }
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard as a soft request, so the system may decline to show it.
     */
    public static void showSoftKeyboard(Context context, EditText editView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT);
    }

    /*
    ex: protocol - http, port - 8080, serverUrl - "http://<ipv4>:8080"
    */
    public static String buildServerUrl(ServerInfo serverInfo) {
        if (serverInfo == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(serverInfo.getProtocolName().toLowerCase());
        sb.append(schemeSeparator);
        sb.append(serverInfo.getIPv4());

        int port = serverInfo.getPort();
        if (port != httpsPort && port != httpPort) {
            sb.append(portSeparator);
            sb.append(port);
        }
        return sb.toString();
    }

    /**
     * The text is rebuilt from toString(), so any spans already on it are dropped before the
     * single underline spanning the whole string is applied.
     */
    public static void underlineText(TextView view) {
        String text = view.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        view.setText(spannableString);
    }

    /**
     * When the platform reports no MAC address, a fixed placeholder string is returned instead of
     * null.
     */
    public static String getWifiMacAddress(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        if (wifiInfo.getMacAddress() == null) {
            return "00:00:00:00";
        }

        return wifiInfo.getMacAddress();
    }

    /**
     * The view must already be laid out with a non-zero size, since Bitmap.createBitmap throws for
     * a width or height of 0.
     */
    public static Bitmap captureViewBitmap(View view) {

        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        if (view instanceof SurfaceView) {
            final SurfaceView sfv_screen = (SurfaceView) view;
            // A SurfaceView is drawn with Z-order on top and then restored, so the draw happens
            // with the surface layered above the window.
            sfv_screen.setZOrderOnTop(true);
            sfv_screen.draw(c);
            sfv_screen.setZOrderOnTop(false);
        } else {
            view.draw(c);
        }
        return b;
    }

    /**
     * Scans at most 100 running tasks and matches when the top activity's short class name
     * contains the target, so "Main" matches ".MainActivity".
     */
    public static boolean isActivityInTaskList(final Context ctx, final String targetActivitySimpleName) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo rti : list) {

            final int viewId = rti.id;
            final String simpleName = rti.topActivity.getShortClassName();
            if (simpleName.contains(targetActivitySimpleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses with src_format and reprints with dest_format. On any parse or format error the input
     * string is returned unchanged.
     */
    public static String reformatDate(String data, String src_format, String dest_format) {
        try {
            Date d = new SimpleDateFormat(src_format).parse(data);
            SimpleDateFormat formatter = new SimpleDateFormat(dest_format);
            return formatter.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /*
     * --------------------------------------------------------------
     * 키보드 숨기기
     * --------------------------------------------------------------
     */
    public static void hideSoftKeyboard(Context context, View editView) {
        // Both arguments may be null, in which case nothing happens. The view's window token picks
        // which window's keyboard to close.
        if (editView != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
        }
    }

    /*
     * --------------------------------------------------------------
     * 노토산스 폰트 적용
     * --------------------------------------------------------------
     */
    public static void setNotoFont(Context context, TextView wv, String fontName) {
        // Loads the asset "fonts/NotoSansKR-" + fontName + ".otf", so "Bold" loads
        // "fonts/NotoSansKR-Bold.otf"; a missing asset makes createFromAsset throw.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansKR-" + fontName + ".otf");
        wv.setTypeface(typeFace);
    }

    /*
     * --------------------------------------------------------------
     * 카메라 디바이스 체크
     * --------------------------------------------------------------
     */
    public static boolean hasCamera(Context context) {
        // True if the device declares either a back-facing or a front-facing camera feature.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        }
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        }
        return false;
    }

    /*
     * --------------------------------------------------------------
     * 카메라 사용여부 체크
     * --------------------------------------------------------------
     */
    public static boolean isCameraAvailable() {
        // Checks camera 0 by opening it and releasing it at once; Camera.open throws
        // RuntimeException when the camera is in use or missing, which gives false.
        Camera c = null;
        try {
            c = Camera.open(0);
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (c != null) {
                c.release();
            }
            c = null;
        }

        return true;
    }

    /*
     * --------------------------------------------------------------
     * 현재 모바일을 통해 네트워크에 접속되어있는 지 체크
     * --------------------------------------------------------------
     */
    public static boolean isMobileConnected(Context context) {
        // getNetworkInfo returns null when the device has no mobile network type, which counts as
        // not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (mobileNetwork != null) {
            return mobileNetwork.isConnected();
        }

        return false;
    }

    /*
     * --------------------------------------------------------------
     * 지정한 입력 소스를 가진 입력 장치가 있는지 체크
     * --------------------------------------------------------------
     */
    public static boolean hasInputSource(int Source) {
        // Matches only when a device has every bit of Source set, not just some of them.
        int id[] = InputDevice.getDeviceIds();
        for (int i = 0; i < id.length; i++) {
            InputDevice dev = InputDevice.getDevice(id[i]);

            if ((dev.getSources() & Source) == Source) {
                return true;
            }
        }
        return false;
    }

    /*
     * --------------------------------------------------------------
     * 지정한 타입의 네트워크 연결 체크
     * --------------------------------------------------------------
     */
    public static boolean isNetworkTypeConnected(Context context, int type) {
        // Same check as isMobileConnected for any network type; a null NetworkInfo for an
        // unsupported type gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileNetwork = cm.getNetworkInfo(type);

        if (mobileNetwork != null) {
            boolean isConnect = mobileNetwork.isConnected();
            if (isConnect) {
                new StringBuilder().append("Network Type : ").append(type).append(" connect success");
            } else {
                new StringBuilder().append("Network Type : ").append(type).append(" connect fail");
            }

            return isConnect;
        }

        return false;
    }

    /*
     * --------------------------------------------------------------
     * 현재 활성 네트워크가 지정한 타입으로 연결되어 있는지 체크
     * --------------------------------------------------------------
     */
    public static boolean isActiveNetworkType(Context context, int type) {
        // Checks only the currently active network, both its type and its CONNECTED state. Any
        // exception, including having no active network, ends in false.
        try {
            context.getApplicationContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo network = cm.getActiveNetworkInfo();
            cm.getActiveNetworkInfo();

            if (network.getType() == type && network.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /*
     * --------------------------------------------------------------
     * 와이파이 연결 체크
     * --------------------------------------------------------------
     */
    public static boolean isWifiConnected(Context context) {
        // Same pattern as isMobileConnected for the Wi-Fi type.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null) {
            return wifiNetwork.isConnected();
        }

        return false;
    }

    public static boolean isValidEmail(String email) {
        if (email == null)
            return false;

        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(email)
                .matches();
    }

    /**
     * Shrinks the view from its measured height to zero, then sets it GONE on the last frame.
     */
    public static void collapseView(final View animationView) {
        final int initialHeight = animationView.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the view is hidden rather than left at height 0, so it stops taking
                // part in layout.
                if (interpolatedTime == 1) {
                    animationView.setVisibility(View.GONE);
                } else {
                    animationView.getLayoutParams().height = initialHeight
                            - (int) (initialHeight * interpolatedTime);
                    animationView.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // The duration is the height in dp treated as milliseconds: 300 px at density 2.0 gives
        // 150 ms.
        a.setDuration((int) (initialHeight / animationView.getContext().getResources().getDisplayMetrics().density));
        animationView.startAnimation(a);
    }

    /*
     * --------------------------------------------------------------
     * 하드웨어(QWERTY) 키보드 체크
     * --------------------------------------------------------------
     */

    public static boolean hasHardwareKeyboard(Context context) {
        // Only a QWERTY keyboard counts; 12-key and no-keys configurations give false.
        Configuration c = context.getResources().getConfiguration();
        return c.keyboard == Configuration.KEYBOARD_QWERTY;
    }

    /**
     * Animates the layout height from the view's current height to height in pixels over duration
     * ms, relaying out the view on each frame.
     */
    public static void animateHeight(final View animationView, int duration, int height) {
        ValueAnimator va = ValueAnimator.ofInt(animationView.getHeight(), height);

        va.setInterpolator(new DecelerateInterpolator());

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                animationView.getLayoutParams().height = value;
                animationView.requestLayout();
            }
        });

        va.setInterpolator(new DecelerateInterpolator());

        va.setDuration(duration);

        va.start();

    }

    /**
     * Case-insensitive match of the file's extension against ServerConfig.ImageExtensions; a name
     * with no extension gives false.
     */
    public static boolean isAllowedExtension(String filename) {
        final String ext = getLowerCaseFileExtension(filename);
        final String[] filetypes = ServerConfig.ImageExtensions;
        for (String possible : filetypes) {
            if (possible.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes with Base64.DEFAULT and builds the string with the platform default charset.
     */
    public static String decodeBase64(String b64String) {
        byte[] arr = Base64.decode(b64String, Base64.DEFAULT);
        return new String(arr);
    }

    /**
     * Compares the shorter screen side, after pixelsToNormalizedDp, with the range (550, 600]. At
     * density 2.0 a 1200 px side becomes 1200 / 4 = 300, which is false. At density 2.625 a 1500
     * px side becomes about 571, which is true.
     */
    public static boolean isMediumScreen(Context context) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;

        float width = pixelsToNormalizedDp(context, widthPixels);
        float height = pixelsToNormalizedDp(context, heightPixels);

        float shortestDimension = Math.min(width, height);

        if (shortestDimension > 550 && shortestDimension <= 600) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as formatTimestamp: epoch millis formatted in the default time zone and locale.
     */
    public static String formatEpochMillis(long timestamp, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = new Date(timestamp);
        return formatter.format(date);
    }

    /**
     * Matches a lower-cased substring first, then falls back to HangulSearch.matchesChoseong on
     * the lower-cased inputs. Null arguments throw.
     */
    public static boolean containsIgnoreCase(String kks, String qry) {
        if (kks.toLowerCase().contains(qry.toLowerCase())) {
            return true;
        } else if (HangulSearch.matchesChoseong(kks.toLowerCase(), qry.toLowerCase())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the full class name exactly against every running service.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True whenever an active network exists, even if it is not yet connected; see
     * isNetworkConnectedOrConnecting for a state check.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Measures the view to find its target height, then grows it from 1 px while it is visible.
     */
    public static void expandView(final View animationView) {
        animationView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = animationView.getMeasuredHeight();

        // Starting at 1 px, set before VISIBLE, keeps the first frame from showing the view at
        // full height.
        animationView.getLayoutParams().height = 1;
        animationView.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height becomes WRAP_CONTENT, so later content changes
                // still resize the view.
                animationView.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                animationView.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Same timing rule as collapseView: the target height in dp becomes the duration in ms.
        a.setDuration((int) (targetHeight / animationView.getContext().getResources().getDisplayMetrics().density));
        animationView.startAnimation(a);
    }

    /**
     * Unlike isNetworkAvailable, this requires the active network to be connected or connecting.
     */
    public static boolean isNetworkConnectedOrConnecting(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Makes the view visible, then animates its height from the current value to height. The
     * listener receives the animator's start, end and cancel callbacks.
     */
    public static void animateExpand(final View animationView, int duration, int height,
                                     AnimatorListenerAdapter listener) {
        int targetview_height = animationView.getHeight();
        animationView.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofInt(targetview_height, height);

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                animationView.getLayoutParams().height = value;
                animationView.requestLayout();
            }
        });

        va.addListener(listener);
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(duration);
        va.start();
    }

    public static String buildBoxAuthHeader(String username) {
        // Colons are removed from the username so the one appended ":" is the only separator:
        // "a:b" is encoded as "ab:". NO_WRAP keeps the header on one line.
        String data = username.replace(":", "") + ":";
        return "Box " + Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
    }

    /**
     * The "anonymous" login returns a fixed precomputed value, and any other login encodes
     * "login:password". Base64.DEFAULT can add line breaks, unlike the NO_WRAP used in
     * buildBoxAuthHeader.
     */
    public static String buildBasicAuth(String login, String password) {
        if (login.equals("anonymous")) {
            return "YW5vbnltb3VzOmFub255bW91cw==";
        } else {
            String data = login + ":" + password;
            return Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
        }
    }

    /**
     * Reads from the same named file that saveFlagPreference writes to, and defaults to true when
     * nothing is stored.
     */
    public static boolean readFlagPreference(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ServerConfig.PreferenceName, Context.MODE_PRIVATE);
        return prefs.getBoolean(ServerConfig.PrefUseSslKey, true);
    }

    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int lowone = 2;

        int taskInfosize = am.getRunningTasks(lowone).size();
        for (int i = zeroValue; i < taskInfosize; i++) {
            am.getRunningTasks(lowone).get(i).topActivity.getClassName();
        }
        return "";
    }

    /**
     * True for both the LARGE and XLARGE screen size buckets.
     */
    public static boolean isTabletScreen(Context context) {
        boolean isLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        boolean is10inch = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        return is10inch || isLarge;
    }

    /**
     * Same locale choice as getSetupHelpUrl: Korean, Japanese, or English for any other language.
     */
    @androidx.annotation.NonNull
    public static Uri getSupportHelpUrl() {
        Uri url;
        final String language = Locale.getDefault().getLanguage();

        if (language.equals(Locale.KOREAN.getLanguage())) {
            url = Uri.parse("https://help.example/hc/ko/articles/1500006229322");
        } else if (language.equals(Locale.JAPANESE.getLanguage())) {
            url = Uri.parse("https://help.example/hc/ja/articles/1500006229322");
        } else {
            url = Uri.parse("https://help.example/hc/en-us/articles/1500006229322");
        }
        return url;
    }

    /*-----------------------------------*
     Device관련처리
     *-----------------------------------*/

    public static boolean isLargeScreen(Context context) {
        // Uses the same normalization as isMediumScreen, but needs the shorter side to be above
        // 600. The two checks never both return true.
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;

        float width = pixelsToNormalizedDp(context, widthPixels);
        float height = pixelsToNormalizedDp(context, heightPixels);

        float shortestDimension = Math.min(width, height);

        if (shortestDimension > 600) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Negative times give false; otherwise the time is compared with the current wall clock in
     * milliseconds.
     */
    public static boolean isFutureTime(long inputTime) {
        if (inputTime < 0) {
            return false;
        }

        return inputTime > (new Date()).getTime();
    }

    /**
     * NO_WRAP gives a single line with no trailing newline, unlike encodeBase64String.
     */
    public static String encodeBase64(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /**
     * Only ORIENTATION_PORTRAIT counts, so undefined or square orientations take the landscape
     * branch in the orientation helpers.
     */
    public static boolean isPortrait(int orientation) {
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A null context gives false, which means landscape.
     */
    public static boolean isContextPortrait(Context context) {
        if (context == null) {
            return false;
        }
        return isPortrait(context.getResources().getConfiguration().orientation);
    }

    /**
     * Only "true" or "false", in any case, is parsed; any other value, null included, gives
     * defaultBoolean.
     */
    public static boolean parseBooleanOrDefault(String value, boolean defaultBoolean) {
        try {
            if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                defaultBoolean = Boolean.parseBoolean(value);
            }
        } catch (Exception e) {
        }
        return defaultBoolean;
    }

    /**
     * Unparseable or null input gives -1, which cannot be told apart from a real "-1".
     */
    public static int parseIntOrMinusOne(String str) {
        int n = -oneValue;
        try {
            n = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return n;
    }

    /**
     * Same as parseIntOrMinusOne for long values.
     */
    public static long parseLongOrMinusOne(String str) {
        long n = -oneValue;
        try {
            n = Long.parseLong(str);
        } catch (Exception e) {
        }
        return n;
    }

    /**
     * Densities 1.0, 1.5 and 2.0 are all mapped to a divisor of 4; 1.5 * 8 / 3 is 4.0. Any other
     * density divides by its own value. So 1200 px gives 300 at density 2.0, but 1200 px gives 400
     * at density 3.0.
     */
    public static float pixelsToNormalizedDp(Context context, float pixels) {
        final float scale = context.getResources().getDisplayMetrics().density;
        float calculatedDensity = scale;
        if (calculatedDensity == 1.0) { // 160 pixels == medium dpi
            calculatedDensity = calculatedDensity * 4;
        } else if (calculatedDensity == 1.5) { // 240 pixels == high dpi
            calculatedDensity = (float) (calculatedDensity * 8.0 / 3.0);
        } else if (calculatedDensity == 2.0) { // 320 pixels == xhigh dpi
            calculatedDensity = calculatedDensity * 2;
        }
        return pixels / calculatedDensity;
    }

    /**
     * Overwrites the shared cache that cacheDisplayWidth also writes.
     */
    public static void setCachedDisplayWidth(int width) {
        FileUtils.displayWidth = width;
    }

    /**
     * Hours are not wrapped at 24: 90,061,000 ms gives 25 hours and 1 minute, formatted as
     * "25:01".
     */
    public static String formatHourMinute(long duration) {
        long hour = duration / (1000 * 60 * 60);
        long minute = duration / (1000 * 60);
        minute = minute % 60;
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * Hours are dropped: 3,723,000 ms is 62 minutes and 3 seconds, which wraps to "02:03".
     */
    public static String formatMinuteSecond(long duration) {
        long minute = duration / (1000 * 60);
        minute = minute % 60;
        long second = duration / (1000);
        second = second % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Same as formatHourMinute with seconds added and spaces around the colons, for example "01 :
     * 02 : 03".
     */
    public static String formatHourMinuteSecond(long duration) {
        long hour = duration / (1000 * 60 * 60);
        long minute = duration / (1000 * 60);
        minute = minute % 60;
        long second = duration / (1000);
        second = second % 60;
        return String.format("%02d : %02d : %02d", hour, minute, second);
    }

    /**
     * Returns one percent of the display width, so 1080 px gives 10.8. It also refreshes the cache
     * and needs an Activity context.
     */
    public static double getDisplayWidthRatio(Context context) {
        return FileUtils.cacheDisplayWidth(context) / 100.0;
    }

    /**
     * Same as getDisplayWidthRatio for the height.
     */
    public static double getDisplayHeightRatio(Context context) {
        return FileUtils.cacheDisplayHeight(context) / 100.0;
    }

    /**
     * Computes (half + suffix1) / base - count * grab + suffix2; for example base 2, count 1,
     * suffix1 4, suffix2 1, half 6, grab 3 gives 5 - 3 + 1 = 3.
     */
    public static float computeScaledOffset(final float base, final int count, final int suffix1, final int suffix2, final float half, final float grab) {
        return ((half + suffix1) / base) - count * grab + suffix2;
    }

    /**
     * Takes dimension resource ids and applies them in pixels. Any orientation other than
     * LANDSCAPE uses dim_portrait, the reverse of the isPortrait-based helpers.
     */
    public static void setTextSizeByOrientation(final Context context, final TextView targetTextView, int orientation, final int dim_portrait, final int dim_landscape) {
        targetTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(orientation == Configuration.ORIENTATION_LANDSCAPE ? dim_landscape : dim_portrait));
    }

    /**
     * The integer division is avoided by the 1.0f factor: value 3, margin 4, SuffixX 2 gives 1.5.
     */
    public static float computeRatioScaled(int value, int margin, float SuffixX) {
        return (value * 1.0f / margin) * SuffixX;
    }

    /**
     * Showing a ViewStub through setVisibility inflates it, after which the stub is replaced in
     * the layout.
     */
    public static void setStubVisibility(ViewStub stub, boolean shown) {
        if (stub == null) {
            return;
        }
        setViewVisible(stub, shown);
    }

    /**
     * Hides with GONE, so the view gives up its space; null is ignored.
     */
    public static void setViewVisible(View v, boolean shown) {
        if (v == null) {
            return;
        }
        v.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    public static boolean isVisible(View v) {
        if (v == null) {
            return false;
        }
        return v.getVisibility() == View.VISIBLE;

    }

    /**
     * Same behaviour as parseIntOrMinusOne.
     */
    public static int parseIntSafe(String wi) {
        int result = -oneValue;
        try {
            result = Integer.parseInt(wi);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null too, so null also returns
     * defaultValue.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Converts bytes to bits and divides by 2^20, so 131,072 bytes gives 1.0.
     */
    public static float convertBytesToMegabits(long receivedBytes) {
        return ((receivedBytes * 8) / 1048576f);
    }

    /**
     * Null gives false; otherwise this is the same as isVisible.
     */
    public static boolean isViewShown(View view) {
        if (view == null) {
            return false;
        }

        return FileUtils.isVisible(view);
    }

    /**
     * Truncates toward zero: 10 dp at density 2.625 is 26.25 and becomes 26. A null context treats
     * dp as pixels.
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    /*
    * -----------------------------------*
    * Samsung Device 확인
    * -----------------------------------*
    */
    private static boolean equalsIgnoreCase(final String s0, final String s1) {
        // Either argument null gives false; otherwise both are lower-cased and compared.
        if (s0 != null && s1 != null) {
            return s0.toLowerCase().equals(s1.toLowerCase());
        }
        return false;
    }

    /**
     * True when the manufacturer string matches Build.BOARD, Build.MANUFACTURER or Build.PRODUCT,
     * ignoring case.
     */
    private static boolean isSamsungDevice() {
        return equalsIgnoreCase("samsung", Build.BOARD)
                || equalsIgnoreCase("samsung", Build.MANUFACTURER)
                || equalsIgnoreCase("samsung", Build.PRODUCT);
    }

    /**
     * Greater than P means API level 29 or newer.
     */
    public static boolean isSamsungAboveApi28() {
        return isSamsungDevice() && Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    /**
     * Requires the miscellaneous device class and subclass 2 on the device descriptor.
     */
    public static boolean isUsbWebcam(UsbDevice usbDevice) {
        return (usbDevice.getDeviceClass() == UsbConstants.USB_CLASS_MISC
                && usbDevice.getDeviceSubclass() == 2);
    }

    /**
     * Encodes the platform-default bytes with Base64.DEFAULT, which can add line breaks;
     * decodeBase64String reverses it.
     */
    public static String encodeBase64String(final String input) {
        return Base64.encodeToString(input.getBytes(), Base64.DEFAULT);
    }

    /**
     * Same as decodeBase64, using the platform default charset.
     */
    public static String decodeBase64String(final String b64) {
        return new String(Base64.decode(b64, Base64.DEFAULT));
    }

}
