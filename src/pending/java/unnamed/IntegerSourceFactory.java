package unnamed;

import java.util.List;

public class IntegerSourceFactory extends AnimatableKeyframes<Integer, Integer> {


    public IntegerSourceFactory(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    /**
     * Every call builds a new IntegerAnimation over the same keyframe list.
     */
    @Override
    public BaseKeyframeAnimation<Integer, Integer> create() {
        return new IntegerAnimation(keyframes);
    }
}
