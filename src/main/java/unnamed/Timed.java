/*
 * Pairs a non-null value with a time and its unit in final fields. Equality compares all three,
 * and getTimeIn converts the stored time into another unit.
 */
package unnamed;

import io.reactivex.rxjava3.annotations.NonNull;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class Timed<T> {
    final T value;
    final long time;
    final TimeUnit unit;

    public Timed(@NonNull T value, long time, @NonNull TimeUnit unit) {
        Objects.requireNonNull(value, "value is null");
        this.value = value;
        this.time = time;
        Objects.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false rather than throwing.
        if (o instanceof Timed) {
            Timed<?> other = (Timed<?>) o;
            return Objects.equals(value, other.value)
                    && time == other.time
                    && Objects.equals(unit, other.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int ret = value.hashCode();
        // XORs the time with itself shifted right by 31 bits before the int cast keeps the low 32
        // bits. Changes in the high bits therefore still affect the hash.
        ret = ret * 31 + (int) ((time >>> 31) ^ time);
        ret = ret * 31 + unit.hashCode();
        return ret;
    }

    public long getTime() {
        return time;
    }

    /**
     * TimeUnit.convert truncates toward zero and saturates at the long limits. For example, 1500
     * milliseconds asked for in SECONDS gives 1.
     */
    public long getTimeIn(@NonNull TimeUnit u) {
        return u.convert(time, unit);
    }

    @NonNull
    public TimeUnit getUnit() {
        return unit;
    }

    @NonNull
    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
