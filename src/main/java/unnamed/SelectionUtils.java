/*
 * Joins two selection strings with AND, or two argument arrays into one.
 */
package unnamed;

import android.text.TextUtils;

@Deprecated
public final class SelectionUtils {

    @Deprecated
    public static String[] concatArrays(String[] arr1, String[] arr2) {
        // If arr1 is null or empty, arr2 itself is returned, even when it is null; otherwise arr2
        // must not be null.
        if (arr1 == null || arr1.length == 0) {
            return arr2;
        }
        String[] result = new String[arr1.length + arr2.length];
        System.arraycopy(arr1, 0, result, 0, arr1.length);
        System.arraycopy(arr2, 0, result, arr1.length, arr2.length);
        return result;
    }


    @Deprecated
    public static String andSelections(String selection1, String selection2) {
        if (TextUtils.isEmpty(selection1)) {
            return selection2;
        } else if (TextUtils.isEmpty(selection2)) {
            return selection1;
        } else {
            // Parentheses keep an OR inside either part intact: "a=1 OR b=2" and "c=3" give "(a=1
            // OR b=2) AND (c=3)".
            return "(" + selection1 + ") AND (" + selection2 + ")";
        }
    }

    private SelectionUtils() {}
}
