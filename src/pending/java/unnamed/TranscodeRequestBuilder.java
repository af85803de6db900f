package unnamed;

import com.bumptech.glide.TransitionOptions;

/**
 * Glide transition options. Each factory builds a new instance, so the options it sets are not
 * shared with other requests.
 */
public final class TranscodeRequestBuilder<TranscodeType> extends TransitionOptions<TranscodeRequestBuilder<TranscodeType>, TranscodeType> {

    @k14
    public static <TranscodeType> TranscodeRequestBuilder<TranscodeType> ofResourceId(int resourceId) {
        // The resource id is handed to transition() as the animation to play.
        return new TranscodeRequestBuilder<TranscodeType>().transition(resourceId);
    }

    @k14
    public static <TranscodeType> TranscodeRequestBuilder<TranscodeType> ofTransition(
            @k14 yh6<? super TranscodeType> transitionOptions
    ) {
        return new TranscodeRequestBuilder<TranscodeType>().transition(transitionOptions);
    }

    @k14
    public static <TranscodeType> TranscodeRequestBuilder<TranscodeType> ofListener(
            @k14 bw6.a requestListener) {
        return new TranscodeRequestBuilder<TranscodeType>().transition(requestListener);
    }

    @k14
    public static <TranscodeType> TranscodeRequestBuilder<TranscodeType> ofDefault() {
        // Turns the transition off, so the resource is shown without animation.
        return new TranscodeRequestBuilder<TranscodeType>().dontTransition();
    }
}
