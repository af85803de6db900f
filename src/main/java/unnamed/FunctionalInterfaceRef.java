/*
 * Kotlin function reference that stands for a fun interface, identified only by the interface's
 * Class. Equality, hashing and toString all derive from that class, so two references built with
 * the same interface are equal. Reflection is refused with an exception.
 */
package unnamed;

import java.io.Serializable;
import kotlin.SinceKotlin;
import kotlin.jvm.internal.FunctionReference;
import kotlin.reflect.KFunction;

@SinceKotlin(version = "1.7")
public class FunctionalInterfaceRef extends FunctionReference implements Serializable {
    private final Class interfaceClass;

    public FunctionalInterfaceRef(Class cls) {
        // FunctionReference receives an arity of 1 for this reference.
        super(1);
        this.interfaceClass = cls;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FunctionalInterfaceRef)) {
            return false;
        }
        return this.interfaceClass.equals(((FunctionalInterfaceRef) obj).interfaceClass);
    }

    @Override
    public int hashCode() {
        return this.interfaceClass.hashCode();
    }

    @Override
    public String toString() {
        return "fun interface " + this.interfaceClass.getName();
    }

    @Override
    protected KFunction getReflected() {
        throw new UnsupportedOperationException("Functional interface constructor does not support reflection");
    }
}
