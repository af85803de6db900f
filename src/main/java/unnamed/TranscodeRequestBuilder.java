package unnamed;

import com.bumptech.glide.TransitionOptions;
import androidx.annotation.NonNull;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

/**
 * Glide transition options. Each factory builds a new instance, so the options it sets are not
 * shared with other requests.
 */
public final class TranscodeRequestBuilder<TranscodeType> extends TransitionOptions<TranscodeRequestBuilder<TranscodeType>, TranscodeType> {

    @NonNull
    public static <TranscodeType> TranscodeRequestBuilder<TranscodeType> ofResourceId(int resourceId) {
        // The resource id is handed to transition() as the animation to play.
        return new TranscodeRequestBuilder<TranscodeType>().transition(resourceId);
    }

    @NonNull
    public static <TranscodeType> TranscodeRequestBuilder<TranscodeType> ofTransition(
            @NonNull TransitionFactory<? super TranscodeType> transitionOptions
    ) {
        return new TranscodeRequestBuilder<TranscodeType>().transition(transitionOptions);
    }

    @NonNull
    public static <TranscodeType> TranscodeRequestBuilder<TranscodeType> ofListener(
            @NonNull ViewPropertyTransition.Animator requestListener) {
        return new TranscodeRequestBuilder<TranscodeType>().transition(requestListener);
    }

    @NonNull
    public static <TranscodeType> TranscodeRequestBuilder<TranscodeType> ofDefault() {
        // Turns the transition off, so the resource is shown without animation.
        return new TranscodeRequestBuilder<TranscodeType>().dontTransition();
    }
}
