/*
 * Kotlin function reference whose three constructors all forward to FunctionReference and differ
 * only in how the owner class, receiver and flags are supplied.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

public class FunctionReferenceImpl extends FunctionReference {
   public FunctionReferenceImpl(int arity, KDeclarationContainer function, String name, String signature) {
      // The function must also be a ClassBasedDeclarationContainer, or the cast throws ClassCastException. The
      // flags are 0 for a KClass and 1 otherwise.
      super(arity, CallableReference.NO_RECEIVER, ((ClassBasedDeclarationContainer)function).getJClass(), name, signature, function instanceof KClass ? 0 : 1);
   }

   @SinceKotlin(
      version = "1.4"
   )
   public FunctionReferenceImpl(int arity, Class ownerClass, String name, String signature, int flags) {
      // Unbound form: the owner class and flags are passed through as given, and no receiver is
      // attached.
      super(arity, CallableReference.NO_RECEIVER, ownerClass, name, signature, flags);
   }

   @SinceKotlin(
      version = "1.4"
   )
   public FunctionReferenceImpl(int arity, Object receiver, Class ownerClass, String name, String signature, int flags) {
      // Bound form: the given receiver is stored with the reference, so calls go to that object.
      super(arity, receiver, ownerClass, name, signature, flags);
   }
}
