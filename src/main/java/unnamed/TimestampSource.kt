/*
 * Abstract source that subclasses implement to give a time in microseconds.
 */
package unnamed

abstract class TimestampSource {
    abstract fun getTimestampMicros(): Long
}
