/*
 * Stores and reads strings, ints, longs and booleans in one private SharedPreferences file. The
 * injected application context is the only state that every method shares. Each call opens the
 * file again by name rather than holding on to it.
 */
package unnamed

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PreferenceStoreImpl @Inject constructor(@ApplicationContext context: Context) : PreferenceStore {

    private val context: Context = context

    companion object {
        /**
         * getPreferenceName exposes this name so other code can open the same file.
         */
        private val PREFERENCE_NAME = "RM_PREF"
        fun getPreferenceName(): String {
            return PREFERENCE_NAME
        }
    }

    override fun putString(key: String, value: String) {
        val pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString(key, value)
        // commit writes synchronously and blocks the caller until the value is on disk, so a read
        // right after it sees the value.
        editor.commit()
    }

    override fun putInt(key: String, value: Int) {
        val pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    override fun getInt(key: String, def: Int): Int {
        val pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        // Returns def when the key is absent. A key stored under another type makes
        // SharedPreferences throw ClassCastException.
        return pref.getInt(key, def)
    }


    /**
     * def may be null, and then a missing key yields null.
     */
    override fun getString(key: String, def: String?): String? {
        val pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        return pref.getString(key, def)
    }


    override fun putLong(key: String, value: Long) {
        val pref =  context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putLong(key, value)
        editor.commit()
    }

    override fun getLong(key: String, def: Long): Long {
        val pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        return pref.getLong(key, def)
    }


    override fun putBoolean(key: String, value: Boolean) {
        val pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    override fun getBoolean(key: String, def: Boolean): Boolean {
        val pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        return pref.getBoolean(key, def)
    }

}
