/*
 * Defines a key-value preference contract marked as a javax.inject singleton. Each typed value is
 * stored under a string key, and every getter takes a default value.
 */
package unnamed

@javax.inject.Singleton
interface PreferenceStore {
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putBoolean(key: String, value: Boolean)

    fun getString(key: String, defaultValue: String?): String?
    fun getLong(key: String, defaultValue: Long): Long
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getInt(key: String, defaultValue: Int): Int

    fun putString(key: String, value: String)
}
