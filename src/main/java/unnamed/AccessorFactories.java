package unnamed;

import kotlin.reflect.KCallable;

/**
 * Makes the reflected form of a CallableAccessor. Without kotlin-reflect (not in this build) the
 * stdlib's ReflectionFactory hands a property reference back as its own reflected form; the stdlib's
 * Reflection.property2 takes only its PropertyReference2, so this does the same for the accessor.
 */
final class AccessorFactories {
    static KCallable create(CallableAccessor accessor) {
        return accessor;
    }

    private AccessorFactories() {}
}
