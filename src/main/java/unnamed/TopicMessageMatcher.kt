/*
 * Tests whether a topic message's payload opens with a given quoted key.
 */
package unnamed

public object TopicMessageMatcher {

    public fun <E : Enum<E>> matchesEnumType(topicMessage: TopicMessage, type: E): Boolean {
        return matchesName(topicMessage, type.toString())
    }

    public inline fun <reified E : Enum<E>> findEnumType(topicMessage: TopicMessage): E? {
        return null
    }

    public fun matchesName(topicMessage: TopicMessage, name: String): Boolean {
        val payload = topicMessage.payload

        // The key must be the first one after the opening brace, so `{ "join": 1}` matches "join"
        // but `{"a":1,"join":2}` does not.
        val regex = Regex("^[\\s]*[{][\\s]*(\"${name}\")[\\s]*[:]")
        return regex.containsMatchIn(payload)
    }
}
