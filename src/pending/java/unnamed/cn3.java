package unnamed;

public final class cn3<T> extends nl3<T> implements u46<T> {

    final t2 action;

    public cn3(t2 action) {
        this.action = action;
    }

    @Override
    protected void W1(xn3<? super T> observer) {
        // The observer gets this handle first, so a cancel issued in l skips the action entirely.
        f81 empty = f81.K();
        observer.l(empty);
        if (empty.i()) {
            return;
        }
        try {
            this.action.run();
        } catch (Throwable th) {
            zm1.b(th);
            // After cancellation the observer must not receive the error, so it goes to zd5.Y.
            if (!empty.i()) {
                observer.onError(th);
            } else {
                zd5.Y(th);
            }
            return;
        }
        if (!empty.i()) {
            observer.onComplete();
        }
    }

    @Override
    public T get() throws Throwable {
        this.action.run();
        return null;
    }

}
