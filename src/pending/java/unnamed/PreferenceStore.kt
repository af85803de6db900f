package unnamed

@uw5
interface PreferenceStore {
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putBoolean(key: String, value: Boolean)

    /**
     * Getters take a fallback value. Only the string getter allows a null fallback and result.
     */
    fun getString2(key: String, defaultValue: String?): String?
    fun getLong2(key: String, defaultValue: Long): Long
    fun getBoolean2(key: String, defaultValue: Boolean): Boolean
    fun getInt2(key: String, defaultValue: Int): Int

    fun putString(key: String, value: String)
}
