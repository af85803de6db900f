/*
 * Abstract Kotlin property reference for properties taking two receivers. Most KProperty2 members
 * forward to the reflected callable that computeReflected supplies.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.PropertyReference;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty2;
import kotlin.reflect.KType;

public abstract class CallableAccessor extends PropertyReference implements KProperty2 {

    public CallableAccessor() {}

    @SinceKotlin(version = "1.4")
    public CallableAccessor(
            Class<?> owner, String name, String signature, int flags) {
        // NO_RECEIVER marks the reference as unbound, so both receiver arguments come from each
        // call.
        super(NO_RECEIVER, owner, name, signature, flags);
    }

    /**
     * This delegates to getReflected(), which must be a KProperty2, or the cast throws
     * ClassCastException.
     */
    @Override
    public KProperty2.Getter getGetter() {
        return ((KProperty2) getReflected()).getGetter();
    }

    @Override
    public KType getReturnType() {
        return ((KProperty2) getReflected()).getReturnType();
    }

    /**
     * Unlike getDelegate, this goes through get rather than the target.
     */
    @Override
    public Object invoke(Object receiver, Object arg) {
        // The forwarding stays within this object, so whichever subclass implements get decides
        // what invoke returns.
        return get(receiver, arg);
    }

    @SinceKotlin(version = "1.1")
    @Override
    public Object getDelegate(Object receiver, Object arg)
    {
        return ((KProperty2)getReflected()).getDelegate(receiver, arg);
    }

    @Override
    protected KCallable computeReflected() {
        // The result is what getReflected yields, and the methods above cast it to KProperty2.
        return AccessorFactories.create(this);
    }
}
