package unnamed

/** Returns a sink that throws away any data written to it. */
@JvmName("blackhole")
fun blackholeSink(): DataSink = DiscardSink()

/** Returns a buffered sink that encapsulates `this`. */
fun DataSink.buffer(): BufferedSink = RealBufferedSink(this)

/** Returns a buffered source that encapsulates `this`. */
fun Source.buffer(): BufferedSource = RealBufferedSource(this)
