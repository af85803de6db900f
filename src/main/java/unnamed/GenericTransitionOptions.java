/*
 * Static factories that each start a new GenericTransitionOptions and set one transition through
 * the inherited TransitionOptions methods: an animation resource, a transition factory, a view
 * property animator, or none. The self type parameter makes those inherited calls return this
 * type, so further chained options keep it.
 */
package unnamed;

import com.bumptech.glide.TransitionOptions;
import androidx.annotation.NonNull;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

public final class GenericTransitionOptions<TranscodeType> extends TransitionOptions<GenericTransitionOptions<TranscodeType>, TranscodeType> {

    @NonNull
    public static <TranscodeType> GenericTransitionOptions<TranscodeType> ofResourceId(int resourceId) {
        // resourceId names an animation resource that Glide plays on the target view when the load
        // completes.
        return new GenericTransitionOptions<TranscodeType>().transition(resourceId);
    }

    @NonNull
    public static <TranscodeType> GenericTransitionOptions<TranscodeType> ofTransition(
            @NonNull TransitionFactory<? super TranscodeType> transitionOptions
    ) {
        return new GenericTransitionOptions<TranscodeType>().transition(transitionOptions);
    }

    @NonNull
    public static <TranscodeType> GenericTransitionOptions<TranscodeType> ofListener(
            @NonNull ViewPropertyTransition.Animator requestListener) {
        // Glide wraps the animator in a view property transition, which runs it against the
        // target's view.
        return new GenericTransitionOptions<TranscodeType>().transition(requestListener);
    }

    @NonNull
    public static <TranscodeType> GenericTransitionOptions<TranscodeType> ofDefault() {
        // dontTransition leaves the result shown at once with no animation, so ofDefault means no
        // transition.
        return new GenericTransitionOptions<TranscodeType>().dontTransition();
    }
}
