/*
 * One-method contract that runs a query on a Uri and returns a Cursor.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

interface UriCursorQuery {
    Cursor query(Uri uri);
}
