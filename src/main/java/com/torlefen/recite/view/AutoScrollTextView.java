/*
 * Draws its text by hand and slides it leftward across the view in a loop. init must be called
 * after the text is set and before drawing, because it snapshots the text, its width and the start
 * and end offsets; onDraw draws nothing while that snapshot is empty. startScroll runs only when
 * the text is wider than the width recorded in onMeasure. Each onDraw then advances the offset and
 * requests another frame.
 */
package com.torlefen.recite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

/**
 * 自动滚动的TextView
 */
public class AutoScrollTextView extends AppCompatTextView {

	private Paint paint = null;
	private float scrollSpeed = 2f;// 移动速度
	private float textWidth = 0;
	private float viewWidth = 0;
	private float scrollOffset = 0;
	private float baselineY = 0;
	private float startX = 0;
	private float endX = 0;
	private boolean scrolling = false;
	private int measuredWidth ;
	private String text="";
	private OnMoveStatusListener moveStatusListener=null;

	public AutoScrollTextView(Context context) {
		super(context);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface OnMoveStatusListener{
		void onScrollRestart();
	}
	public void init(WindowManager windowManager) {
		paint = getPaint();
		paint.setColor(getCurrentTextColor());
		text = this.getText().toString();
		textWidth = paint.measureText(text);// 得到要显示字符的长度

		viewWidth =getWidth();
		// Before layout getWidth() is 0, so the screen width is used instead.
		if (viewWidth==0 && windowManager!=null){
			Display display = windowManager.getDefaultDisplay();// 得到屏幕宽
			viewWidth = display.getWidth();
		}
		// Drawing at startX - scrollOffset first puts the text at x = 0, and reaching endX puts it
		// at -textWidth, fully off the left edge. With viewWidth 300 and textWidth 500, the offset
		// runs from 800 to past 1300, about 250 frames at 2 px each.
		scrollOffset = viewWidth + textWidth;
		startX = viewWidth + textWidth;
		endX = viewWidth + textWidth * 2;
		baselineY = getTextSize() + getPaddingTop();// 取得文本的baseline
	}

	public void startScroll() {
		if (textWidth <= measuredWidth)
			return;
		scrolling = true;
		invalidate();
	}

	public void stopScroll() {
		scrolling = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth =getMeasuredWidth();
	}


	@Override
	public void onDraw(Canvas canvas) {
		if (TextUtils.isEmpty(text)){
			return;
		}
		canvas.drawText(text, startX - scrollOffset, baselineY, paint);
		if (!scrolling)
			return;
		scrollOffset += scrollSpeed;// 递增，移动文本
		if (scrollOffset > endX) {// 绘制一次循环完毕后从头开始
			scrollOffset = viewWidth+textWidth;
			// With a listener, a finished pass notifies it and stops scrolling; without one the
			// text keeps looping.
			if (moveStatusListener!=null){
				moveStatusListener.onScrollRestart();
				stopScroll();
			}
		}
		invalidate();
	}
	public void setOnMoveStatusListener(OnMoveStatusListener onMoveStatusListener){
		this.moveStatusListener=onMoveStatusListener;
	}
}
