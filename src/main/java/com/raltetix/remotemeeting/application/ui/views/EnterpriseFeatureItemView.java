/*
 * Feature row that inflates its item layout into itself and, when built from XML, sets the item's
 * text from the featureText attribute.
 */
package com.raltetix.remotemeeting.application.ui.views;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.remotemeeting.application.R;



public class EnterpriseFeatureItemView extends LinearLayout {

	private TextView featureText;
	private String featureTextValue = "";

	/**
	 * Built in code, it reads no attributes, so the text stays as the layout defines it.
	 */
	public EnterpriseFeatureItemView(Context context) {
		super(context);
		inflateLayout();
	}

	public EnterpriseFeatureItemView(Context context,
			@Nullable AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
		readAttributes(attrs);
		applyText();
	}

	public EnterpriseFeatureItemView(Context context,
			@Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout();
		readAttributes(attrs);
		applyText();
	}

	/**
	 * getString returns null when the attribute is missing, replacing the empty-string default;
	 * applyText then leaves the layout's own text in place.
	 */
	private void readAttributes(AttributeSet attrs) {

		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.EnterpriseFeatureItemView);
		featureTextValue = ta.getString(R.styleable.EnterpriseFeatureItemView_featureText);
		ta.recycle();
	}

	private void inflateLayout() {
		View layout = LayoutInflater.from(getContext())
				.inflate(R.layout.enterpise_feature_item, this);

		featureText = (TextView) layout.findViewById(R.id.feature_item);
	}

	private void applyText() {
		if (featureTextValue != null) {
			featureText.setText(featureTextValue);
		}
	}
}
