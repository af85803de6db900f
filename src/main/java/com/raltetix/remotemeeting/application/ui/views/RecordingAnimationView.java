/*
 * Shows or hides a blinking recording indicator. The layout and the blink animation are loaded
 * once inflation finishes; the show and hide methods then start or clear the animation on the
 * circle view and toggle this view's visibility.
 */
package com.raltetix.remotemeeting.application.ui.views;

import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.raltetix.remotemeeting.application.R;

import unnamed.AppUtils;


public class RecordingAnimationView extends LinearLayout {

    View recordingCircle;

    Animation blinkAnimation;

    public RecordingAnimationView(Context context) {
        super(context);
    }

    /**
     * Needs onFinishInflate to have run, because recordingCircle and blinkAnimation are set only
     * there. The animation is cleared first so the blink stops before the view is hidden.
     */
    public void hideRecordingIndicator() {
        recordingCircle.clearAnimation();
        AppUtils.setViewVisible(this, false);
    }

    public void showRecordingIndicator() {
        recordingCircle.startAnimation(blinkAnimation);
        AppUtils.setViewVisible(this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflates the layout with this view as its parent, so the circle becomes a child of this
        // LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recoding_animation_view, this);
        blinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink_animation);
        recordingCircle = view.findViewById(R.id.recording_circle);
    }

    public RecordingAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordingAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
