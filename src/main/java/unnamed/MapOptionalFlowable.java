/*
 * A Flowable operator that applies mapper to each upstream item and emits the contained value only
 * when the returned Optional is present, dropping empty results. subscribeActual matches the inner
 * subscriber to the downstream, so a conditional downstream can accept or reject each value
 * through tryOnNext. Both inner subscribers support operator fusion: fused consumers pull values
 * through poll, while in normal mode each dropped item is made up by request(1) upstream, so
 * demand is not lost.
 */
package unnamed;

import io.reactivex.rxjava3.internal.subscribers.BasicFuseableConditionalSubscriber;
import io.reactivex.rxjava3.internal.subscribers.BasicFuseableSubscriber;
import io.reactivex.rxjava3.operators.ConditionalSubscriber;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;
import org.reactivestreams.Subscriber;

import java.util.Objects;
import java.util.Optional;

/**
 * Maps the upstream value into an Optional and emits its value if not empty.
 *
 * @param <T> the upstream value type
 * @param <R> the output value type
 */

public final class MapOptionalFlowable<T, R> extends Flowable<R> {
  final Flowable<T> source;

  final Function<? super T, Optional<? extends R>> mapper;

  public MapOptionalFlowable(Flowable<T> source,
      Function<? super T, Optional<? extends R>> mapper) {
    this.source = source;
    this.mapper = mapper;
  }

  @Override
  protected void subscribeActual(Subscriber<? super R> s) {
    if (s instanceof ConditionalSubscriber) {
      source.subscribe(
          new MapOptionalConditionalSubscriber<T, R>((ConditionalSubscriber<? super R>) s, mapper));
    } else {
      source.subscribe(new MapOptionalSubscriber<T, R>(s, mapper));
    }
  }

  static final class MapOptionalSubscriber<T, R> extends BasicFuseableSubscriber<T, R> implements ConditionalSubscriber<T> {

    final Function<? super T, Optional<? extends R>> mapper;

    MapOptionalSubscriber(Subscriber<? super R> downstream,
        Function<? super T, Optional<? extends R>> mapper) {
      super(downstream);
      this.mapper = mapper;
    }

    /**
     * Returns true when a value was emitted or the stream already ended, and false when the
     * Optional was empty, so the caller may send another item without new demand.
     */
    @Override
    public boolean tryOnNext(T t) {
      if (done) {
        return true;
      }
      // In fused mode the item carries no data, only a signal; the null tells the downstream to
      // drain through poll.
      if (sourceMode != 0) {
        downstream.onNext(null);
        return true;
      }
      Optional<? extends R> v;

      try {
        // A mapper exception or a null Optional cancels upstream and signals onError through fail.
        v = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null Optional");
      } catch (Throwable ex) {
        fail(ex);
        return true;
      }

      if (v.isPresent()) {
        downstream.onNext(v.get());
        return true;
      }
      return false;
    }

    @Override
    public void onNext(T t) {
      // An empty result used up one unit of demand without emitting anything, so one more item is
      // requested to make up for it.
      if (!tryOnNext(t)) {
        upstream.request(1);
      }
    }

    @Override
    public R poll() throws Throwable {
      // Loops past empty results, so each poll returns the next present value, or null when the
      // queue holds nothing right now.
      for (; ; ) {
        T item = qs.poll();

        if (item != null) {
          Optional<? extends R> v =
              Objects.requireNonNull(mapper.apply(item), "The mapper returned a null Optional");
          if (v.isPresent()) {
            return v.get();
          }
          // In async fusion (mode 2), each dropped item is replaced by a request for one more; in
          // sync fusion the whole queue is already available.
          if (sourceMode == 2) {
            qs.request(1);
          }
        } else {
          return null;
        }
      }
    }

    @Override
    public int requestFusion(int requestedMode) {
      // Fusion is accepted only when the requested mode does not cross a thread boundary, because
      // poll runs mapper on the consumer's thread.
      return transitiveBoundaryFusion(requestedMode);
    }
  }

  static final class MapOptionalConditionalSubscriber<T, R>
      extends BasicFuseableConditionalSubscriber<T, R> {

    final Function<? super T, Optional<? extends R>> mapper;

    MapOptionalConditionalSubscriber(
        ConditionalSubscriber<? super R> downstream,
        Function<? super T, Optional<? extends R>> mapper) {
      super(downstream);
      this.mapper = mapper;
    }

    @Override
    public boolean tryOnNext(T t) {
      if (done) {
        return true;
      }
      if (sourceMode != 0) {
        downstream.onNext(null);
        return true;
      }
      Optional<? extends R> v;

      try {
        v = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null Optional");
      } catch (Throwable ex) {
        fail(ex);
        return true;
      }

      // Returns the downstream's own answer, so an item rejected further down also leads onNext to
      // request a replacement.
      if (v.isPresent()) {
        return downstream.tryOnNext(v.get());
      }
      return false;
    }

    @Override
    public void onNext(T t) {
      if (!tryOnNext(t)) {
        upstream.request(1);
      }
    }

    @Override
    public R poll() throws Throwable {
      for (; ; ) {
        T item = qs.poll();

        if (item != null) {
          Optional<? extends R> v =
              Objects.requireNonNull(mapper.apply(item), "The mapper returned a null Optional");
          if (v.isPresent()) {
            return v.get();
          }
          if (sourceMode == 2) {
            qs.request(1);
          }
        } else {
          return null;
        }
      }
    }

    @Override
    public int requestFusion(int requestedMode) {
      return transitiveBoundaryFusion(requestedMode);
    }
  }
}
