package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

/**
 * A pooled wrapper around a {@link Resource} that defers recycling it while it is locked.
 *
 * @param <Z> The type of data returned by the wrapped {@link Resource}.
 */
final class LockedResource<Z> implements Resource<Z>, FactoryPools.Poolable {
  /**
   * Wrappers are reused through POOL. The factory supplies a new instance when the pool needs one.
   */
  private static final Pools.Pool<LockedResource<?>> POOL = FactoryPools.threadSafe(20,
    new FactoryPools.Factory<LockedResource<?>>() {
      @Override
      public LockedResource<?> create() {
        return new LockedResource<>();
      }
    });

  private final StateVerifier stateVerifier = StateVerifier.newInstance();
  private Resource<Z> resource;
  private boolean isLocked;
  private boolean isRecycled;

  /**
   * Every obtained wrapper starts locked and not recycled, whatever state it had in the pool.
   */
  private void setResource(Resource<Z> resource) {
    this.isRecycled = false;
    this.isLocked = true;
    this.resource = resource;
  }

  /**
   * Obtains a {@link LockedResource} wrapping the given {@link Resource}.
   *
   * <p>Users of this method <em>must</em> call {@link #unlock()} on the returned resource when they
   * no longer need it.
   */
  @NonNull
  static <Z> LockedResource<Z> obtain(Resource<Z> resource) {
    @SuppressWarnings("unchecked") LockedResource<Z> result = (LockedResource<Z>) Preconditions.checkNotNull(POOL.acquire());
    result.setResource(resource);
    return result;
  }

  /**
   * Drops the reference before pooling, so a pooled wrapper does not keep the wrapped resource
   * reachable.
   */
  private void release() {
    this.resource = null;
    POOL.release(this);
  }

  @Override
  public synchronized void recycle() {
    stateVerifier.throwIfRecycled();

    // While locked, a recycle is only recorded. unlock() performs it later.
    isRecycled = true;
    // Recycle immediately if we're not currently locked.
    if (!isLocked) {
      resource.recycle();
      release();
    }
  }

  synchronized void unlock() {
    stateVerifier.throwIfRecycled();

    // Each obtain allows exactly one unlock. A second call throws.
    if (!isLocked) {
      throw new IllegalStateException("Already unlocked");
    }
    isLocked = false;

    // Performs a recycle that was requested while the resource was locked.
    if (isRecycled) {
      recycle();
    }
  }

  @Override
  public int getSize() {
    return resource.getSize();
  }

  @Override
  @NonNull
  public Class<Z> getResourceClass() {
    return resource.getResourceClass();
  }

  @NonNull
  @Override
  public StateVerifier getVerifier() {
    return stateVerifier;
  }

  @Override
  @NonNull
  public Z get() {
    return resource.get();
  }
}
