// Temporary stand-in written by issue 8 for a class of issue 7 (web API layer) that has not landed
// yet, so that the signalling code builds and its tests run. It holds only the members the
// signalling code calls. Delete this file when issue 7 brings the real class into src/main/java.
package unnamed;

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
}
