package unnamed

internal interface JsonWritable {
    fun toJson(): String

    /**
     * A null value is written as an empty quoted string.
     */
    fun toJsonField(key: String, value: String?): String =
        """"$key": "${escapeValue(value.orEmpty())}""""

    fun escapeValue(str: String): String =
        str.replace("\\", "\\\\").replace("\"", "\\\"")
            .replace(Regex("[\\x00-\\x1f]")) { "\\u%04x".format(it.value[0].code) }
}
