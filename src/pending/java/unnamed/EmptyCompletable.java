package unnamed;

public final class EmptyCompletable extends k80 {

    /**
     * The one shared instance; the private constructor prevents any other.
     */
    public static final k80 INSTANCE = new EmptyCompletable();

    private EmptyCompletable() {
    }

    @Override
    public void Z0(ca0 observer) {
        zi1.d(observer);
    }
}
