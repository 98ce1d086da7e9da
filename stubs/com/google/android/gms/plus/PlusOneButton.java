/*
 * Stand-in for Google Play services' +1 button: a plain "+1" button; once initialize(url,
 * listener) has set it up, a tap hands the listener an intent that views the url.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button implements View.OnClickListener {
	public interface OnPlusOneClickListener {
		void onPlusOneClick(Intent intent);
	}

	String url;
	OnPlusOneClickListener listener;

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
		setOnClickListener(this);
	}

	public void initialize(String url, OnPlusOneClickListener listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null)
			listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
