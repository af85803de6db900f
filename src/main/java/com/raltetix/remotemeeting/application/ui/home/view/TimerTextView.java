/*
 * Shows how long a conference has been running, as minutes and seconds under one hour and as
 * hours, minutes and seconds after that, or a waiting text while waiting mode is on. The start
 * time is set first. Each setCurrentTime call then posts a message to a handler created at
 * inflation, and that handler recomputes the text from the device clock on its own thread. Waiting
 * mode cuts every redraw short until it is turned off.
 */
package com.raltetix.remotemeeting.application.ui.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raltetix.remotemeeting.application.R;

import java.util.Date;

import unnamed.AppUtils;

public class TimerTextView extends TextView {
    private final String TAG = "TimerTextView";
    Handler handler;
    long conferenceStartTime;
    /**
     * Tags update messages so that handleMessage ignores messages of any other kind.
     */
    private final int UPDATE_WHAT = -268435455;
    private final long ONE_HOUR_MS = 60 * 60 * 1000;

    private boolean waitingMode = false;

    public TimerTextView(Context context) {
        super(context);
    }

    private void updateText() {
        if (waitingMode) {
            setText(R.string.waiting);
            return;
        }

        // Elapsed time is read from the device clock at the moment the message is handled.
        long currentTime = new Date().getTime();
        long elapsed = currentTime - conferenceStartTime;
        // Example: 3,600,000 ms or more uses the hour form, while 3,599,999 ms stays in the minute
        // and second form.
        if (elapsed >= ONE_HOUR_MS) {
            showElapsed(elapsed);
        } else {
            showShortElapsed(elapsed);
        }
    }

    private void showElapsed(long elapsed) {
        // Spaces in the formatted hour string are removed before it is shown.
        String text = AppUtils.formatHourMinuteSecond(elapsed).replaceAll(" ", "");
        setText(text);
    }

    private void showShortElapsed(long elapsed) {
        String text = AppUtils.formatMinuteSecond(elapsed);
        setText(text);
    }

    private void showTime(long time) {
        setText(AppUtils.formatTime(time));
    }

    public void setConferenceStartTime(long conferenceStartTime) {
        this.conferenceStartTime = conferenceStartTime;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The handler exists only after this runs, so setCurrentTime needs a view inflated from
        // layout XML. The handler is bound to the looper of the thread doing the inflation.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == UPDATE_WHAT) {
                    updateText();
                }
            }
        };
    }

    public void setCurrentTime(long currentTimeMillis) {
        Message message = new Message();
        message.what = UPDATE_WHAT;
        message.obj = currentTimeMillis - conferenceStartTime;
        handler.sendMessage(message);
    }

    public void setWaitingMode(boolean waitingMode) {
        this.waitingMode = waitingMode;
        // Turning waiting mode off does not clear the waiting text; it stays until the next
        // setCurrentTime redraw.
        if (waitingMode) {
            setText(R.string.waiting);
        }
    }


    public TimerTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
