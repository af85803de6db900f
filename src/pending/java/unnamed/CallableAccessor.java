package unnamed;

public abstract class CallableAccessor extends BaseAccessor implements Accessor {

    public CallableAccessor() {}

    @AvailableSince(version = "1.4")
    public CallableAccessor(
            Class<?> owner, String name, String signature, int flags) {
        super(AccessorKind.NONE, owner, name, signature, flags);
    }

    /**
     * This delegates to getTarget(), which must be an Accessor, or the cast throws
     * ClassCastException.
     */
    @Override
    public AccessorResult.Info getAccessorInfo() {
        return ((Accessor) getTarget()).getAccessorInfo();
    }

    @Override
    public Type getAccessorType() {
        return ((Accessor) getTarget()).getAccessorType();
    }

    /**
     * Unlike invokeUnchecked, this goes through get rather than the target.
     */
    @Override
    public Object invokeWithArgs(Object receiver, Object arg) {
        return get(receiver, arg);
    }

    @AvailableSince(version = "1.1")
    @Override
    public Object invokeUnchecked(Object receiver, Object arg)
    {
        return ((Accessor)getTarget()).invokeUnchecked(receiver, arg);
    }

    @Override
    protected CallableMember createDefaultFactory() {
        return AccessorFactories.create(this);
    }
}
