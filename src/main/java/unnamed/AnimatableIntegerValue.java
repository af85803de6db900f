/*
 * Integer-valued animatable keyframes whose animation turns Integer keyframes into Integer output.
 */
package unnamed;

import java.util.List;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

public class AnimatableIntegerValue extends AnimatableKeyframes<Integer, Integer> {


    /**
     * Keeps the list as given; getKeyframes and isStatic in the base class read it.
     */
    public AnimatableIntegerValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    /**
     * Every call builds a new IntegerAnimation over the same keyframe list.
     */
    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
