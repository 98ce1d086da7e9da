/*
 * Draws a hue ring with a selection disc in its middle and turns touches on the view into a hue
 * pick. Each touch or drag stores the hue fraction in the preference's pendingValue, recolours the
 * inner disc and redraws; lifting the finger copies that colour into colorChanged. onDraw paints
 * preference.currentColor as a larger disc behind the inner one, so both colours show as one disc
 * with a ring around it. Sizes are converted from dip once in the constructor, and drawing,
 * measuring and touch all take the horizontal centre from the root view's width.
 */
package com.norlano.lw.depthbeam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

class ColorWheelView extends View {
	final ColorDialogPreference preference;

	/**
	 * These defaults are replaced in the constructor by dip-scaled sizes; centerY is always set
	 * equal to radius.
	 */
	private int radius = 200;
	private int centerY = 200;
	private int circleRadius = 64;
	private int padding = 50;
	private int handleSize = 24;
	private Paint wheelPaint = null;
	private Paint gradientPaint = null;
	private Paint selectionPaint = null;
	private boolean highlighted = false;

	RectF wheelBounds, thumbBounds;

	ColorWheelView(ColorDialogPreference preference, Context context, ColorWheelCallback callback, int initialColour ) {
		super(context);

		this.preference = preference;

		this.radius = (int)ColorDialogPreference.dipToPx(getContext(), 112);
		this.centerY = this.radius;
		this.circleRadius = (int)ColorDialogPreference.dipToPx(getContext(), 32);
		this.padding = (int)ColorDialogPreference.dipToPx(getContext(), 24);

		wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The sweep is centred on (0,0) because onDraw translates the canvas to the wheel centre
		// before drawing.
		wheelPaint.setShader(new SweepGradient(0, 0, ColorDialogPreference.HUE_COLORS, null));
		wheelPaint.setStyle(Paint.Style.STROKE);
		wheelPaint.setStrokeWidth((int) ColorDialogPreference.dipToPx(getContext(), 24));

		selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectionPaint.setColor(initialColour);
		selectionPaint.setStrokeWidth(5);

		// Pulling the oval in by half the stroke puts the ring's outer edge at radius: at density
		// 1, 112 - 12 = 100, so the ring spans 88 to 112 from the centre.
		float inset = radius - wheelPaint.getStrokeWidth() * 0.5f;
		wheelBounds = new RectF(-inset, -inset, inset, inset);

		gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gradientPaint.setShader(new LinearGradient(0, -inset, 0, inset, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP));
		gradientPaint.setStyle(Paint.Style.STROKE);
		handleSize = (int)ColorDialogPreference.dipToPx( getContext(), 16 );
		gradientPaint.setStrokeWidth( handleSize );

		// A vertical strip to the right of the ring, two to three handle widths past inset: 132 to
		// 148 at density 1.
		thumbBounds = new RectF(
				inset + handleSize * 0.5f * 4.0f, -inset,
				inset + handleSize * 0.5f * 6.0f, inset);
	}

	@Override protected void onDraw(Canvas canvas) {
		int scrW = getRootView().getWidth(); 
		int x = scrW/2 - (int) (wheelPaint.getStrokeWidth()/2);
		float inset = radius - wheelPaint.getStrokeWidth() * 0.5f;
		canvas.translate( x, centerY + padding/2 );

		wheelBounds.set(-inset, -inset, inset, inset);

		canvas.drawOval(wheelBounds, wheelPaint);
		
		// The paint's own colour holds the touched hue, so it is swapped to currentColor for the
		// larger disc and put back for the inner one.
		int oldColor = selectionPaint.getColor();
		selectionPaint.setColor(preference.currentColor);
		canvas.drawCircle(0, 0, circleRadius*1.5f, selectionPaint);
		selectionPaint.setColor(oldColor);
		canvas.drawCircle(0, 0, circleRadius, selectionPaint);

		if( highlighted ) {
			int c = selectionPaint.getColor();
			selectionPaint.setStyle(Paint.Style.STROKE);
			selectionPaint.setAlpha(128);
			canvas.drawCircle(0, 0, circleRadius + selectionPaint.getStrokeWidth(), selectionPaint);
			selectionPaint.setStyle(Paint.Style.FILL);
			// Restoring the saved colour also undoes the alpha change, since alpha is part of the
			// colour int.
			selectionPaint.setColor(c);
		}
	}


	@Override protected void onMeasure(int widthMeasuredSpec, int heightMeasuredSpec)
	{
		int scrW = getRootView().getWidth(); 
		// Measure specs are ignored; before the root view has a width it falls back to the wheel's
		// diameter plus padding, 248 px at density 1.
		setMeasuredDimension( scrW == 0? radius*2 + padding : scrW, centerY * 2 + padding );
	}


	@Override public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - getRootView().getWidth()/2;
		float y = event.getY() - centerY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			{
				// Hue taken from the touch angle around the wheel centre
				float angle = (float) Math.atan2(y, x);
				// atan2 returns -pi..pi, so this gives -0.5..0.5 and negatives wrap into 0..1; a
				// touch straight above the centre is -pi/2, giving -0.25, then 0.75.
				float fraction = (float) (angle / (2 * Math.PI));
				if (fraction < 0) {
					fraction += 1;
				}
				preference.pendingValue = fraction;
				selectionPaint.setColor(ColorDialogPreference.interpolateColor(ColorDialogPreference.HUE_COLORS, fraction));
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Only release commits the colour; DOWN and MOVE change just the preview and
			// pendingValue.
			preference.colorChanged = selectionPaint.getColor();
			break;
		}
		// Returning true for every action keeps the rest of the gesture's MOVE and UP events
		// coming to this view.
		return true;
	}

}
