/*
 * Immutable value holding three startup timestamps, with equality, hashing and text form all built
 * from the three fields.
 */
package unnamed;

final class StartupTimeValue extends StartupTimestamps {
  private final long epochMillis;
  private final long elapsedRealtime;
  private final long uptimeMillis;

  StartupTimeValue(long epochMillis, long elapsedRealtime, long uptimeMillis) {
    this.epochMillis = epochMillis;
    this.elapsedRealtime = elapsedRealtime;
    this.uptimeMillis = uptimeMillis;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any StartupTimestamps and compares through its accessors, so an instance of another
    // subclass with equal values counts as equal.
    if (o instanceof StartupTimestamps) {
      StartupTimestamps that = (StartupTimestamps) o;
      return (this.epochMillis == that.epochMillis())
          && (this.elapsedRealtime == that.elapsedRealtime())
          && (this.uptimeMillis == that.uptimeMillis());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Each long is folded to an int by XOR of its high and low 32 bits, as Long.hashCode does,
    // then mixed in with the multiplier 1000003, so the field order affects the result.
    h$ ^= (int) ((epochMillis >>> 32) ^ epochMillis);
    h$ *= 1000003;
    h$ ^= (int) ((elapsedRealtime >>> 32) ^ elapsedRealtime);
    h$ *= 1000003;
    h$ ^= (int) ((uptimeMillis >>> 32) ^ uptimeMillis);
    return h$;
  }

  @Override
  public long elapsedRealtime() {
    return elapsedRealtime;
  }

  @Override
  public long epochMillis() {
    return epochMillis;
  }

  @Override
  public long uptimeMillis() {
    return uptimeMillis;
  }

  @Override
  public String toString() {
    return "StartupTime{"
        + "epochMillis=" + epochMillis
        + ", elapsedRealtime=" + elapsedRealtime
        + ", uptimeMillis=" + uptimeMillis
        + "}";
  }

}
