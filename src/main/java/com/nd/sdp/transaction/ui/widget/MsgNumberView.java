/*
 * Draws a badge: a red circle with a white number over it. init reads the circle radius and text
 * size from styled attributes, and setText swaps the number and redraws.
 */
package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import unnamed.R$styleable;

public class MsgNumberView extends View {
	private Paint background;
	private Paint textPaint;
	private Context mContext;
	private float height;
	private float width;
	private float size;
	private String number;
	private float textSize;
	private float textWidthHalf;
	private float textHeightHalf;

	public MsgNumberView(Context context, AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		init(attrs);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void init(AttributeSet attrs) {
		background = new Paint();
		textPaint = new Paint();
		number="3";
		TypedArray array = mContext.obtainStyledAttributes(attrs,
				R$styleable.transaction_weekBarView);
		// Both dimensions are read by attribute position, defaulting to 7 and 16 pixels, and the
		// radius also serves as the circle's centre coordinates.
		size = (array.getDimension(2, 7));
		width =(size) ;
		height =(size) ;
		textSize = array.getDimension(3,16);
		array.recycle();
		invalidate();
	}
	public void setText(String num){
		number = num;
		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		background.setColor(Color.RED);
		background.setStrokeJoin(Paint.Join.ROUND);
		background.setStrokeCap(Paint.Cap.ROUND);
		background.setStrokeWidth(3);
		// A centre at (size, size) with radius size puts the circle against the top and left edges
		// of the view.
		canvas.drawCircle(width, height, size,
				background);

		textPaint.setColor(Color.WHITE);
		textPaint.setStrokeJoin(Paint.Join.ROUND);
		textPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setStrokeWidth(2);
		//绘制文字
		textPaint.setTextSize(textSize);
		textWidthHalf = textPaint.measureText(number)/2;
		// Half the width of the first character stands in for half the text height, so number must
		// be non-empty or substring throws.
		textHeightHalf = textPaint.measureText((number.substring(0, 1)))/2;
		canvas.drawText(number,width-textWidthHalf,height+textHeightHalf+1,textPaint);
	}
}
