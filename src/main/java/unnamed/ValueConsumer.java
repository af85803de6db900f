package unnamed;

import androidx.lifecycle.Observer;

/**
 * Single-method callback taking one value, so it can be a lambda target. It observes LiveData
 * (the meeting screen's observers): each change is passed to accept.
 */
public interface ValueConsumer<T> extends Observer<T> {
   void accept(T value);

   @Override
   default void onChanged(T value) {
      accept(value);
   }
}
