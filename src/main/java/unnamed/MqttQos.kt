/*
 * Enumerates three message delivery levels, from at most once to exactly once, plus UNKNOWN.
 */
package unnamed

@SinceKotlin("1.3")
public enum class MqttQos {
    AT_MOST_ONCE,
    AT_LEAST_ONCE,
    EXACTLY_ONCE,
    UNKNOWN
}
