package unnamed;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import java.util.Objects;

/**
 * Obtains a new publisher from the supplier for every subscriber and subscribes to it.
 *
 * @param <T> the value type emitted
 */
public final class DeferredFlowable<T> extends Flowable<T> {
    final Supplier<? extends Publisher<? extends T>> supplier;

    public DeferredFlowable(Supplier<? extends Publisher<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribeActual(Subscriber<? super T> s) {
        Publisher<? extends T> pub;

        try {
            // A throwing or null supplier is reported to this subscriber rather than thrown to the
            // caller.
            pub =  Objects.requireNonNull(supplier.get(), "The publisher supplied is null");
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            EmptySubscription.error(t, s);
            return;
        }

        // The unchecked cast only adjusts generics; the publisher emits subtypes of T.
        pub.subscribe((Subscriber<T>) s);
    }
}
