package unnamed;

import java.util.Objects;

/**
 * Obtains a new publisher from the supplier for every subscriber and subscribes to it.
 *
 * @param <T> the value type emitted
 */
public final class DeferredFlowable<T> extends jz1<T> {
    final u46<? extends bs4<? extends T>> supplier;

    public DeferredFlowable(u46<? extends bs4<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void S6(z36<? super T> s) {
        bs4<? extends T> pub;

        try {
            // A throwing or null supplier is reported to this subscriber rather than thrown to the
            // caller.
            pub =  Objects.requireNonNull(supplier.get(), "The publisher supplied is null");
        } catch (Throwable t) {
            zm1.b(t);
            kj1.g(t, s);
            return;
        }

        // The unchecked cast only adjusts generics; the publisher emits subtypes of T.
        pub.c((z36<T>) s);
    }
}
