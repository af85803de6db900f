package unnamed;

public class FunctionReferenceImpl extends FunctionReference {
   public FunctionReferenceImpl(int arity, FunctionBase function, String name, String signature) {
      // The function must also be a ClassContainer, or the cast throws ClassCastException. The
      // flags are 0 for a FunctionImpl and 1 otherwise.
      super(arity, CallableReference.NO_RECEIVER, ((ClassContainer)function).getJavaClass(), name, signature, function instanceof FunctionImpl ? 0 : 1);
   }

   @SinceKotlin(
      version = "1.4"
   )
   public FunctionReferenceImpl(int arity, Class ownerClass, String name, String signature, int flags) {
      super(arity, CallableReference.NO_RECEIVER, ownerClass, name, signature, flags);
   }

   @SinceKotlin(
      version = "1.4"
   )
   public FunctionReferenceImpl(int arity, Object receiver, Class ownerClass, String name, String signature, int flags) {
      super(arity, receiver, ownerClass, name, signature, flags);
   }
}
