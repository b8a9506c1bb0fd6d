/*
 * Draws the 27 entries of LETTER_INDEX as a vertical strip and reports which one the finger is
 * over. onMeasure sizes the text from the height, and onDraw lays the letters out in equal rows
 * and highlights the selected one. dispatchTouchEvent turns the touch y into an index, updates
 * mChoose and mShowBkg, notifies the listener and redraws.
 */
package com.nd.sdp.android.abi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class AlphabeticBar extends View {
	/* 右边栏的字母含#在内共27个 */
	public static String[] LETTER_INDEX = { "#", "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * Highlighted index shared by touch handling and onDraw; -1 means no letter is highlighted.
	 */
	int mChoose = -1;
	Paint mPaint = new Paint();
	OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;
	boolean mShowBkg = false;
	private int mTextSize;
	private int mTextColor;
	private int mTextColorPressed;
	private int mBgColor;

	public AlphabeticBar(Context context) {
		super(context);
		init(context);
	}

	public AlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void init(Context context) {
		setWillNotDraw(false);
		mBgColor = getResources().getColor(R.color.abi_base_gray_bg);
		mTextColor = getResources().getColor(R.color.abi_base_blue_bg);
		mTextColorPressed = getResources().getColor(R.color.abi_base_blue_bg_pressed);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mShowBkg) {
			canvas.drawColor(mBgColor);
		}
		mPaint.setTextSize(mTextSize);
		mPaint.setColor(mTextColor);
		//抗锯齿
		mPaint.setAntiAlias(true);
		float viewHeight = getHeight();
		float viewWidth = getWidth();
		// Row height per letter: a 540 px tall view gives 540 / 27 - 0.5 = 19.5, so letter i sits
		// on baseline 19.5 * (i + 1).
		float singleHeight = viewHeight / LETTER_INDEX.length - 0.5f;
		float xPos;
		float yPos;
		for (int i = 0; i < LETTER_INDEX.length; i++) {
			if (i == mChoose) {
				mPaint.setFakeBoldText(true);
				mPaint.setColor(mTextColorPressed);
			}else {
				mPaint.setFakeBoldText(false);
				mPaint.setColor(mTextColor);
			}
			xPos = viewWidth / 2 - mPaint.measureText(LETTER_INDEX[i]) / 2;
			yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTER_INDEX[i], xPos, yPos, mPaint);
		}
		//重置画笔
		mPaint.reset();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Text is half a row tall: a 540 px height gives 540 * 0.5 / 27 = 10.
		mTextSize = (int) ((double)getMeasuredHeight() * 0.5 / LETTER_INDEX.length);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldChoose = mChoose;
		// Index by share of the height: y = 100 in a 540 px view gives (int)(100 / 540 * 27) = 5,
		// which is the letter E.
		int c = (int) (y / getHeight() * LETTER_INDEX.length);
		OnTouchingLetterChangedListener listener = mOnTouchingLetterChangedListener;
		switch (action) {
		// 未触摸
		case MotionEvent.ACTION_UP:
			mChoose = -1;
			mShowBkg = false;
			invalidate();
			break;
		default:
			mShowBkg = true;
			// The listener fires only when the index changes, so dragging within one row reports
			// it once. Indexes outside 0..26 keep the old selection.
			if (oldChoose != c) {
				if (c >= 0 && c < LETTER_INDEX.length) {
					if (listener != null) {
						listener.onTouchingLetterChanged(LETTER_INDEX[c]);
					}
					mChoose = c;
					invalidate();
				}
			}
			break;
		}
		// Consuming every event keeps the later move and up events coming to this view.
		return true;
	}

	// 对外回调
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.mOnTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

}
