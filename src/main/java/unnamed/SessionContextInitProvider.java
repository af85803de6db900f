/*
 * Android creates content providers before Application.onCreate, so onCreate stores the context in
 * SessionContext early. Every data operation answers null or zero.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Sets up {@link SessionContext} when the app starts; it serves no data.
 */
public final class SessionContextInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // getContext() here is the provider's context, and initialize turns it into the
        // application context.
        SessionContext.initialize(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
