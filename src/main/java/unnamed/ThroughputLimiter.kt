/*
 * Rate-limits okio streams by reserving time for bytes. allocatedUntil is the nanoTime up to which
 * bandwidth is already reserved, and maxBufferSize caps how far ahead it may run. awaitBytes,
 * holding the monitor, asks reserveBytes for a grant and waits out any returned delay. The sink
 * and source wrappers route every write and read through it, and configure swaps the limits and
 * wakes any waiters.
 */
package unnamed


import okio.Buffer
import okio.ForwardingSink
import okio.ForwardingSource
import okio.Source
import java.io.IOException
import java.io.InterruptedIOException

class ThroughputLimiter(
  private var allocatedUntil : Long
) {

  private var bytesPerSecond : Long = 0L

  private var maxWriteSize : Long = 8192L

  private var maxBufferSize : Long = 256L * 1024L

  constructor(): this(System.nanoTime())

  /**
   * Object.wait needs the monitor, which awaitBytes holds, and it releases the monitor while
   * waiting; 1_500_000 ns waits 1 ms plus 500000 ns.
   */
  @Throws(InterruptedException::class) private fun sleepNanos(nanos : Long) {
    val ms = nanos/1000000L
    (this as java.lang.Object).wait(ms, (nanos-1_000_000L*ms).toInt())
  }

  /**
   * Returns the bytes granted now or, negated, the nanoseconds to wait. With configure(1000, 100,
   * 500) at now 0, a request for 300 is granted in full, a following 400 gets only 200, and a
   * third 400 gets -100 ms until 100 bytes fit.
   */
  internal fun reserveBytes(now : Long, byteCount : Long) : Long {
    if(bytesPerSecond == 0L) return byteCount

    val waitNanos = 0L.coerceAtLeast(allocatedUntil - now)
    val availableByteCount = maxBufferSize - nanosToBytes(waitNanos)

    if(availableByteCount >= byteCount) {
      allocatedUntil = now + waitNanos + bytesToNanos(byteCount)
      return byteCount
    }

    if(availableByteCount >= maxWriteSize) {
      // The grant fills the whole buffer, so allocatedUntil moves to a full buffer's worth of time
      // from now.
      allocatedUntil = now + bytesToNanos(maxBufferSize)
      return availableByteCount
    }

    val reservedBytes = maxWriteSize.coerceAtMost(byteCount)
    val waitNanos2 = waitNanos + bytesToNanos(reservedBytes - maxBufferSize)
    if(waitNanos2 == 0L) {
      allocatedUntil = now + bytesToNanos(maxBufferSize)
      return reservedBytes
    }

    return -waitNanos2
  }

  @JvmOverloads
  fun configure(
    bytesPerSecond : Long, 
    maxWriteSize : Long = this.maxWriteSize, 
    maxBufferSize : Long = this.maxBufferSize
  ) {
    synchronized(this) {
      require(bytesPerSecond >= 0L)
      require(maxWriteSize > 0L)
      require(maxBufferSize >= maxWriteSize)
      this.bytesPerSecond = bytesPerSecond
      this.maxWriteSize = maxWriteSize
      this.maxBufferSize = maxBufferSize
      (this as java.lang.Object).notifyAll()
    }
  }

  @Throws(InterruptedException::class)
  fun awaitBytes(byteCount : Long) : Long {
    require(byteCount > 0L)
    synchronized(this) {
      while(true) {
        val a1 = reserveBytes(System.nanoTime(), byteCount)
        // Each pass rereads the clock, and a grant may be smaller than requested, so callers must
        // loop.
        if(a1 >= 0L) return a1
        sleepNanos(-a1)
      }
    }
  }

  private fun bytesToNanos(bytes: Long): Long {
    return bytes * 1000000000L / bytesPerSecond
  }

  private fun nanosToBytes(nanos: Long): Long {
    return nanos * bytesPerSecond / 1000000000L
  }

  fun throttleSink(sink : DataSink) : DataSink {
    return object : ForwardingSink(sink), DataSink {
      @Throws(IOException::class)
      override fun write(source: Buffer, byteCount: Long) {
        var toWrite = byteCount
        while(toWrite > 0L) {
          try {
            val throttledBytes = awaitBytes(toWrite)
            super.write(source, throttledBytes)
            toWrite -= throttledBytes
          }
          catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            throw InterruptedIOException("interrupted")
          }
        }
      }
    }
  }

  fun throttleSource(source : Source) : Source {
    return object : ForwardingSource(source) {
      @Throws(IOException::class)
      override fun read(sink: Buffer, byteCount: Long): Long {
        try {
          return super.read(sink, awaitBytes(byteCount))
        }
        catch (e: InterruptedException) {
          Thread.currentThread().interrupt()
          throw InterruptedIOException("interrupted")
        }
      }
    }
  }
}
