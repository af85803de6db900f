/*
 * Badge that shows a message count in an inflated text view, capping the label at 99+ and
 * optionally hiding itself when the count is zero or below.
 */
package com.raltetix.remotemeeting.application.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.remotemeeting.application.R;

import unnamed.FileUtils;

public class MessageCountView extends LinearLayout {

	private TextView countView;

	public MessageCountView(Context context) {
		super(context);
	}

	public MessageCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageCountView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * countView is set only here, so setCount and updateCount work only on instances inflated from
	 * XML.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.message_count, this);
		countView = rootView.findViewById(R.id.conference_menu_count);
	}

	public void setCount(int count) {
		updateCount(count, true);
	}

	public void updateCount(int count, boolean changeVisibility) {
		if (changeVisibility) {
			FileUtils.setViewVisible(this, count > 0);
		}
		// Counts above 99 share one label: 100 and 150 both show "99+", while 99 shows "99".
		String countString = count > 99 ? "99+" : String.valueOf(count);

		countView.setText(countString);
	}
}
