/*
 * Maps a Lottie frame-info object to a value of its type T.
 */
package unnamed;

import com.airbnb.lottie.value.LottieFrameInfo;

public interface ResultResolver<T> {
    T resolve(LottieFrameInfo<T> model);
}
