package unnamed;

import com.google.flatbuffers.BaseVector;

import java.nio.ByteBuffer;

public final class LongBufferAccessor extends BaseVector {
    /**
     * Binds this accessor to the given position and buffer, using 8-byte elements.
     *
     * @return this accessor, for chaining
     */
    public LongBufferAccessor writeLong(final int that, final ByteBuffer core) {
        // The element size must stay Long.BYTES so that each slot holds exactly one getLong read
        // in readLong.
        this.__reset(that, Long.BYTES, core);
        return this;
    }

    /**
     * Reads the long value stored for the given index.
     */
    public long readLong(final int l) {
        return this.bb.getLong(this.__element(l));
    }
}
