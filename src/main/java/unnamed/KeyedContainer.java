/*
 * Exposes a list of Lottie keyframes, a BaseKeyframeAnimation and a hasData flag.
 */
package unnamed;

import java.util.List;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

public interface KeyedContainer<K, A> {
    List<Keyframe<K>> getKeyframes();
    BaseKeyframeAnimation<K, A> getValue();
    boolean hasData();
}
