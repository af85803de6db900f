package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * An animatable value held as its keyframes; subclasses make the keyframe animation. Static when
 * its one keyframe is static.
 */
public abstract class AnimatableKeyframes<V, O> implements AnimatableValue<V, O> {
    final List<Keyframe<V>> keyframes;

    AnimatableKeyframes(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }
}
