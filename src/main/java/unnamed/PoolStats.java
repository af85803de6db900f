/*
 * Holds an immutable snapshot of four pool counts, set once in the constructor and each returned
 * by a getter. For example, new PoolStats(2, 1, 3, 10) prints "[leased: 2; pending: 1; available:
 * 3; max: 10]". The counts are not checked against each other, so any values, negatives included,
 * are kept.
 */
package unnamed;

import net.jcip.annotations.Immutable;

@Immutable
public class PoolStats {
    private final int leased;
    private final int pending;
    private final int available;
    private final int max;

    public PoolStats(int leased, int pending, int available, int max) {
        this.leased = leased;
        this.pending = pending;
        this.available = available;
        this.max = max;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("[leased: ").append(this.leased);
        buffer.append("; pending: ").append(this.pending);
        buffer.append("; available: ").append(this.available);
        buffer.append("; max: ").append(this.max);
        buffer.append("]");
        return buffer.toString();
    }

    public int getAvailable() {
        return this.available;
    }

    public int getLeased() {
        return this.leased;
    }

    public int getMax() {
        return this.max;
    }

    public int getPending() {
        return this.pending;
    }
}
