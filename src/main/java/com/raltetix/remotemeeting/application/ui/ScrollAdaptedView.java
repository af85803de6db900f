/*
 * Shows an overlay with a line of text above a RecyclerView while the list is dragged, then fades
 * it out after scrolling stops. setRecyclerView registers a scroll listener that adds each
 * vertical movement to scrollOffset. When enabled, that listener calls show on a drag and posts a
 * delayed hide message when the list goes idle. setText also shows the overlay and posts its own,
 * longer hide. The Handler does the hiding by animating alpha to zero and then making the view
 * invisible, and show removes any pending hide message, so a new drag cancels a queued fade.
 */
package com.raltetix.remotemeeting.application.ui;

import androidx.annotation.Nullable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.remotemeeting.application.R;

import unnamed.AppUtils;


public class ScrollAdaptedView extends LinearLayout {
    /**
     * Null until setRecyclerView is called, and getRecyclerView returns it as it is.
     */
    private RecyclerView recyclerView;
    private ImageView infoBackground;
    private TextView infoText;
    /**
     * Set to this view in onFinishInflate, and show and the hide handler both act through it, so
     * neither should run before inflation finishes.
     */
    private ScrollAdaptedView scrollView;
    /**
     * Net vertical scroll in pixels since the listener was attached, summed from every dy even
     * while disabled. Example: scrolling down 300 and then up 100 gives 200, which allows a hide,
     * while returning to 0 leaves the overlay shown.
     */
    private int scrollOffset = 0;
    private boolean enabled = false;
    /**
     * Message code of the pending hide, which lets show cancel it with removeMessages.
     */
    private final int idleState = 1;
    /**
     * Milliseconds between the list going idle and the hide message being handled.
     */
    private final int hideDelay = 1000;

    private Handler hideHandler;

    public ScrollAdaptedView(Context context) {
        super(context);

        // Fades the view out and hides it once the animation ends
        hideHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                scrollView.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                AppUtils.setViewVisible(scrollView, false);
                            }
                        });
            }
        };
    }

    public ScrollAdaptedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        hideHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                scrollView.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                AppUtils.setViewVisible(scrollView, false);
                            }
                        });
            }
        };
    }

    public ScrollAdaptedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        hideHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                scrollView.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                AppUtils.setViewVisible(scrollView, false);
                            }
                        });
            }
        };
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void show() {
        // Alpha 0.5 restores visibility after a hide animation left it at 0. Removing the queued
        // message stops a pending fade from hiding the view that was just shown.
        scrollView.setAlpha(0.5f);
        hideHandler.removeMessages(idleState);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        scrollView.setAnimation(animation);
        AppUtils.setViewVisible(scrollView, true);
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!enabled)
                return;

            // A hide is scheduled only when scrollOffset is positive, so once the list is back at
            // its start the overlay stays up.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (scrollOffset > 0) {
                    hideHandler.sendEmptyMessageDelayed(idleState, hideDelay);
                }
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                show();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scrollView = this;
        // Inflating with this view as root attaches the layout's children to it, so both
        // findViewById lookups search this view's own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.scroll_adpated_view, this);
        infoBackground = view.findViewById(R.id.room_limit_info_bg);
        infoText = view.findViewById(R.id.room_limit_info_text);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    public void setText(String text) {
        this.infoText.setText(text);
        show();
        // This delay is 2000 ms, longer than the 1000 ms used after a scroll, and this path runs
        // whether or not enabled is set.
        if (scrollOffset > 0) {
            hideHandler.sendEmptyMessageDelayed(idleState, 2000);
        }
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }
}
