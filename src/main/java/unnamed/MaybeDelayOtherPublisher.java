/*
 * Maybe operator that holds back the source's outcome until another Publisher signals.
 * UntilMainObserver subscribes to the source. On success, error or completion it stores the
 * outcome in the shared UntilOtherSubscriber and then subscribes that subscriber to the other
 * Publisher. The first item or completion from the other Publisher releases the stored outcome
 * downstream. An error from it is reported instead, combined with any stored source error.
 */
package unnamed;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class MaybeDelayOtherPublisher<T, U> extends AbstractMaybeWithUpstream<T, T> {
   final Publisher<U> other;

   public MaybeDelayOtherPublisher(MaybeSource<T> source, Publisher<U> other) {
      super(source);
      this.other = other;
   }

   @Override
   protected void subscribeActual(MaybeObserver<? super T> observer) {
      this.source.subscribe(new UntilMainObserver<>(observer, this.other));
   }

   static final class UntilMainObserver<T, U> implements MaybeObserver<T>, Disposable {
       final UntilOtherSubscriber<T> observer;

       final Publisher<U> other;

       Disposable upstream;

       UntilMainObserver(MaybeObserver<? super T> actual, Publisher<U> other) {
           this.observer = new UntilOtherSubscriber<T>(actual);
           this.other = other;
       }

       @Override
       public void onSubscribe(Disposable s) {
           if (DisposableHelper.validate(this.upstream, s)) {
               this.upstream = s;

               // Downstream receives the main observer as its Disposable, so disposing it cancels
               // both the source and the other subscription.
               this.observer.downstream.onSubscribe(this);
           }
       }

       @Override
       public void onSuccess(T t) {
           // Marks the source as finished before subscribing to the other Publisher, so a later
           // dispose only has real work left on the other subscription.
           this.upstream = DisposableHelper.DISPOSED;
           this.observer.value = t;
           this.subscribeOther();
       }

       @Override
       public void onError(Throwable t) {
           this.upstream = DisposableHelper.DISPOSED;
           this.observer.error = t;
           this.subscribeOther();
       }

       @Override
       public void onComplete() {
           this.upstream = DisposableHelper.DISPOSED;
           this.subscribeOther();
       }

       @Override
       public void dispose() {
           this.upstream.dispose();
           this.upstream = DisposableHelper.DISPOSED;
           SubscriptionHelper.cancel(this.observer);
       }

       void subscribeOther() {
           this.other.subscribe(this.observer);
       }

       @Override
       public boolean isDisposed() {
           // Reports disposed once the other subscription is cancelled. That also happens after
           // the other Publisher emits an item, because onNext cancels it.
           return this.observer.get() == SubscriptionHelper.CANCELLED;
       }
   }

   static final class UntilOtherSubscriber<T> extends AtomicReference<Subscription>
           implements FlowableSubscriber<Object> {

       private static final long SERIAL_VERSION = -1215060610805418006L;

       final MaybeObserver<? super T> downstream;

       T value;

       Throwable error;

       UntilOtherSubscriber(MaybeObserver<? super T> downstream) {
           this.downstream = downstream;
       }

       @Override
       public void onSubscribe(Subscription s) {
           // Requests without limit, since one item is enough. setOnce rejects a second
           // subscription.
           SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
       }

       @Override
       public void onNext(Object t) {
           // Only the first item counts: it cancels the other Publisher and releases the stored
           // outcome. Later items find CANCELLED and are dropped.
           Subscription s = get();
           if (s != SubscriptionHelper.CANCELLED) {
               lazySet(SubscriptionHelper.CANCELLED);
               s.cancel();
               onComplete();
           }
       }

       @Override
       public void onError(Throwable t) {
           // When there is a stored source error, both it and the other Publisher's error are kept
           // in a CompositeException, so neither is lost.
           Throwable ex = this.error;
           if (ex == null) {
               downstream.onError(t);
           } else {
               downstream.onError(new CompositeException(ex, t));
           }
       }

       @Override
       public void onComplete() {
           Throwable ex = this.error;
           // A stored error wins, then a non-null value is sent as success, otherwise plain
           // completion.
           if (ex != null) {
               downstream.onError(ex);
           } else {
               T v = this.value;
               if (v != null) {
                   downstream.onSuccess(v);
               } else {
                   downstream.onComplete();
               }
           }
       }
   }
}
