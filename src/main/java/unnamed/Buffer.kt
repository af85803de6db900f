package unnamed


import okio.BufferedSink
import okio.BufferedSource
import okio.Source
import okio.buffer as okioBuffer
/** Returns a sink that throws away any data written to it. */
@JvmName("blackhole")
fun blackholeSink(): DataSink = DiscardSink()

/** Returns a buffered sink that encapsulates `this`. */
fun DataSink.buffer(): BufferedSink = okioBuffer()

/** Returns a buffered source that encapsulates `this`. */
fun Source.buffer(): BufferedSource = okioBuffer()
