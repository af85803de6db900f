/*
 * Declares a callback over an Android Context, with a prepare hook and an execute step that
 * returns T.
 */
package unnamed;

import android.content.Context;

public interface ContextCallback<T> {

    T execute(Context context, ValueSource<T> savedState) throws Exception;

    void prepare(Context context);
}
