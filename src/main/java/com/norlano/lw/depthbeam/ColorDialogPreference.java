/*
 * Preference that stores a float, which interpolateColor maps onto the HUE_COLORS scale and shows
 * as a color. onBindView puts a small swatch into the row's widget frame and paints it with the
 * stored color. onPrepareDialogBuilder opens a ColorWheelView seeded with that color and resets
 * colorChanged. onDialogClosed writes pendingValue only after a positive close when colorChanged
 * is nonzero.
 */
package com.norlano.lw.depthbeam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ColorDialogPreference extends DialogPreference {
	/**
	 * Eight stops make seven equal segments over 0 to 1; red is both the first and the last stop,
	 * so the scale starts and ends on the same color.
	 */
	public static final int HUE_COLORS[] = {
		0xffff0000,	
		0xffff00ff,
		0xff0000ff,
		0xffffffff,
		0xff00ffff,
		0xff00ff00,
		0xffffff00,
		0xffff0000
		};
	ImageView swatch;
	View dialogView;
	int colorChanged = 0;
	int currentColor = 0;
	float pendingValue = 0;
	private ColorWheelCallback listener = null;
	float defaultValue;
	 
	public ColorDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads android:defaultValue from the XML as a float and falls back to the fixed constant
		// when the attribute is absent.
		defaultValue = attrs.getAttributeFloatValue("http://schemas.android.com/apk/res/android", "defaultValue", 0.647583f);
		}

	public static float dipToPx(Context context, float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
		}

	private static int lerpChannel(int c0, int c1, float v) {
		// Rounds the scaled difference before adding it back, so v = 0 gives c0 exactly and v = 1
		// gives c1.
		return (Math.round((c1 - c0) * v) + c0);
		}

	/**
	 * Values at or below 0, or at or above 1, return the end colors. Any value in between needs at
	 * least two entries, because index + 1 is read.
	 */
	public static int interpolateColor(int colors[], float value) {
		if (value <= 0)
			return colors[0];
		else if (value >= 1)
			return colors[colors.length - 1];
		else {
			// Example: with eight colors, 0.5 scales to 3.5, so index is 3 and remainder 0.5. That
			// blends white into cyan; red is 255 + round(-127.5) = 128, which gives 0xff80ffff.
			float scaledValue = value * (colors.length - 1);
			int index = (int)scaledValue;
			float remainder = scaledValue - index;
			int cLeft = colors[index];
			int cRight = colors[index + 1];
			return Color.argb(lerpChannel(Color.alpha(cLeft), Color.alpha(cRight), remainder),
				lerpChannel(Color.red(cLeft), Color.red(cRight), remainder),
				lerpChannel(Color.green(cLeft), Color.green(cRight), remainder),
				lerpChannel(Color.blue(cLeft), Color.blue(cRight), remainder));
			}
		}
	 
	private void addSwatchToDialog() {
		// Needs the view from onBindView. If the widget frame is missing, the swatch is still
		// created but never attached.
		if (dialogView == null) return;
		
		swatch = new ImageView(getContext());
		LinearLayout frame = (LinearLayout)dialogView.findViewById(android.R.id.widget_frame);
		if (frame != null) {
			frame.setVisibility(View.VISIBLE);
			int swatchSize = (int)dipToPx(getContext(), 48);
			ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(swatchSize, swatchSize);
			swatch.setLayoutParams(p);
			// Removes any existing widgets so the frame holds only this 48 dp swatch.
			int childCount = frame.getChildCount();
			if (childCount > 0)
				frame.removeViews(0, childCount);
			frame.addView(swatch);
			frame.setMinimumWidth(0);
			}
		}
	
	/**
	 * Reads the stored value, or the default, and draws a 128 px rounded square in that color. It
	 * relies on the swatch that addSwatchToDialog created.
	 */
	void updateSwatch() {
		SharedPreferences prefs = getSharedPreferences();
		float value = prefs.getFloat(getKey(), defaultValue);
		currentColor = interpolateColor(HUE_COLORS, value);
		Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(currentColor);
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(0, 0, 128, 128), 8, 8, paint);
		swatch.setImageBitmap(bitmap);
		}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		dialogView = view;
		addSwatchToDialog();
		updateSwatch();
		}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		//persist only when the color was changed
		if (positiveResult && colorChanged != 0) {
			// Persists before redrawing, so updateSwatch reads the new value back from the
			// preferences.
			persistFloat(pendingValue);
			updateSwatch();
			}
		
		super.onDialogClosed(positiveResult);
		}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// A new listener and a zeroed colorChanged for each dialog, so a change made in an earlier
		// dialog never gets persisted by a later one.
		listener = new ColorDialogHolder(this);
		colorChanged = 0;
		SharedPreferences prefs = getSharedPreferences();
		float value = prefs.getFloat(getKey(), defaultValue);
		int color = interpolateColor(HUE_COLORS, value);
		// The wheel starts at the currently stored color, not at pendingValue.
		builder.setView(new ColorWheelView(this, getContext(), listener, color));
		super.onPrepareDialogBuilder(builder);
		}
	}
