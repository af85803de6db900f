/*
 * A two-state switch built from an inflated layout: a background view, an on and an off thumb
 * image, and an on and an off label. onFinishInflate finds these views and wires the listeners, so
 * the toggle works only after that call. The touch listener sends release events to handleDrag,
 * and toggleBg also has a click listener. Both paths play a slide animation and flip toggleOn only
 * after the animation's duration through a Handler, then notify the ToggleCallback.
 * setToggleStatus sets the state without animation or callback.
 */
package com.raltetix.remotemeeting.application.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.remotemeeting.application.R;

import unnamed.AppUtils;

public class AnimationToggleView extends LinearLayout {

    /**
     * The committed state; it changes only in the delayed runnables and in setToggleStatus, never
     * while a slide is still playing.
     */
    private boolean toggleOn = false;
    private ViewGroup toggleBg=null;
    private ImageView switchOnImage=null;
    private ImageView switchOffImage=null;
    private TextView textOn=null;
    private TextView textOff=null;
    /**
     * X of the last ACTION_DOWN on toggleBg; reset to 0 after each toggle.
     */
    private float touchDownX=0.0f;
    private boolean dragged=false;
    /**
     * handleDrag ignores input while this is true.
     */
    private boolean animating=false;
    private ToggleCallback toggleCallback = null;
    private View.OnTouchListener touchListener=null;

    public AnimationToggleView(Context context) {
        super(context);
    }

    public AnimationToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ToggleCallback  {
        void onToggle(boolean toggleOn);
    }
    public void setToggleCallback(ToggleCallback toggleCallback) {
        this.toggleCallback = toggleCallback;
    }

    private void updateVisibility()
    {
        AppUtils.updateVisibility(switchOffImage, !toggleOn);
        AppUtils.updateVisibility(textOff, !toggleOn);
        AppUtils.updateVisibility(switchOnImage, toggleOn);
        AppUtils.updateVisibility(textOn, toggleOn);
    }
    private void updateBackground()
    {
        updateVisibility();
        // Runs after each state change except on the drag path, which sets the background itself
        // before its animation starts.
        toggleBg.setBackground(getResources().getDrawable(toggleOn  ? R.drawable.ic_switchbg_on: R.drawable.ic_switchbg_off));

        // disable switch button when it's off
        if (!toggleOn) {
            switchOnImage.setEnabled(false);
        }
    }
    private void setupListeners()
    {
        touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!isEnabled()) return false;

                // Cleared for every event; handleDrag sets it, so while enabled the listener
                // returns true, consuming the event, for each UP and MOVE, and false for DOWN.
                dragged=false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        handleDrag(event);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Start point for the direction test in handleDrag.
                        touchDownX = event.getX();
                        break;
                }

                //Don't send event to OnClickListener if the user has dragged
                if (dragged) return(true);
                return false;
            }
        };
        toggleBg.setOnTouchListener(touchListener);
        toggleBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!isEnabled()) return;

                // Tells handleDrag to ignore touches until the delayed runnable clears the flag.
                animating = true;
                Animation animation=null;
                if (toggleOn) {
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.moveleft_image);
                    switchOnImage.startAnimation(animation);
                } else {
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.moveright_image);
                    switchOffImage.startAnimation(animation);
                }
                // The flip waits the animation's length in milliseconds, so the new thumb and
                // background appear only when the slide ends.
                long animDuration = animation.getDuration();
                // new Handler() binds to the calling thread's looper, which for a click is the UI
                // thread, so the runnable may touch views.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleOn=!toggleOn;
                        if(toggleCallback!=null)toggleCallback.onToggle(toggleOn);
                        updateBackground();
                        animating = false;
                        touchDownX=0.0f;
                    }
                },animDuration);
            }
        });

    }
    private void handleDrag(MotionEvent event) {
        dragged=true;
        // dragged is already set, so events ignored here are still consumed by the touch listener.
        if(animating) return;

        //While moving, keep the down position; the toggle is decided on release
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return;
        }
        //Don't let user slide in the same direction as current state
        if (toggleOn&&touchDownX<event.getX()) return;
        if (!toggleOn&&touchDownX>event.getX()) return;

        animating=true;
        Animation animation=null;
        if (toggleOn) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.moveleft_image);
            switchOnImage.startAnimation(animation);
            // The background shows the target state at once, while visibility waits for the
            // runnable, which therefore calls updateVisibility rather than updateBackground.
            toggleBg.setBackground(getResources().getDrawable(R.drawable.ic_switchbg_off));
        } else {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.moveright_image);
            switchOffImage.startAnimation(animation);
            toggleBg.setBackground(getResources().getDrawable(R.drawable.ic_switchbg_on));
        }
        long animDuration = animation.getDuration();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleOn=!toggleOn;
                if(toggleCallback!=null)toggleCallback.onToggle(toggleOn);
                updateVisibility();
                animating = false;
                touchDownX=0.0f;
            }
        },animDuration);
    }

    @Override
    protected void onFinishInflate() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates with this view as the attached root, so the layout's children become this
        // view's own children.
        View contentView = inflater.inflate(R.layout.animation_toggle_layout, this);

        toggleBg=contentView.findViewById(R.id.toggle_bg);
        switchOnImage=(ImageView)contentView.findViewById(R.id.switch_on_image);
        switchOffImage=(ImageView)contentView.findViewById(R.id.switch_off_image);
        textOn=(TextView)contentView.findViewById(R.id.text_on);
        textOff=(TextView)contentView.findViewById(R.id.text_off);
        // Listeners and the initial look need the views found above, so they come after the
        // lookups.
        setupListeners();
        updateBackground();

        // invoke parent onFinishInflate method
        super.onFinishInflate();
    }
    /**
     * Sets the state directly, with no animation and no callback.
     */
    public void setToggleStatus(boolean isOn) {
        toggleOn = isOn;
        updateBackground();
    }
}
