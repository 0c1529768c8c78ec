/*
 * SwipeRefreshLayout that allows a pull-to-refresh only while its scrollable content is at the top
 * and the finger moves down. onFinishInflate records the content if it is a ScrollingView at child
 * index 1. dispatchTouchEvent then sets the layout's enabled state for each gesture before handing
 * every event to the superclass. While disabled, onNestedScroll skips the refresh handling and
 * passes scroll deltas on to the outer nested-scroll parent.
 */
package com.torlefen.recite.view;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 增加判断子布局是否在顶部的机制
 *
 */
public class LmSwipeRefreshLayout extends SwipeRefreshLayout {

    private float lastTouchY;
    private boolean hasScrollableChild =false;//是否存在可滚动的子布局
    private ScrollingView scrollableChild =null;
    private boolean isMoving =false;//手指是否正在往下滑动
    public LmSwipeRefreshLayout(Context context) {
        this(context,null);
    }

    public LmSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(hasScrollableChild){
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts enabled again, so a disable from the previous gesture
                    // does not persist; it is switched off at once if the content is already
                    // scrolled down.
                    setEnabled(true);
                    lastTouchY = ev.getY();
                    if (scrollableChild.computeVerticalScrollOffset() != 0) {//子布局不在顶部
                        setEnabled(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isEnabled()) {
                        // lastTouchY is set only on ACTION_DOWN, so each move is compared with the
                        // touch-down point; once the finger goes above it, refresh stays off until
                        // the next ACTION_DOWN.
                        float currentTouchY = ev.getY();
                        if (currentTouchY < lastTouchY) {//手指往上滑动，禁用刷新
                            setEnabled(false);
                        }else{//手指往下滑动，只有当子布局处于顶部的时候，父布局才可以拉下刷新
                            isMoving =true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isMoving =false;
                    break;
            }
            //调用此方法，避免直接全部跳过父类的touch事件
            return super.dispatchTouchEvent(ev);


        }else{
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 获取子布局
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childs=getChildCount();
        // Only child index 1 is checked; content at any other index leaves hasScrollableChild
        // false, and touches go straight to the superclass.
        if(childs>1 && getChildAt(1) instanceof ScrollingView){//第二个子布局是可滚动的
            hasScrollableChild =true;
            scrollableChild = (ScrollingView) getChildAt(1);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // When enabled, the superclass handles the scroll and can move the refresh indicator. When
        // disabled, the deltas are forwarded unchanged so enclosing scroll parents still move.
        if(isEnabled()) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }else{
            try {
                // The offset array comes from the superclass field mParentOffsetInWindow via
                // reflection. If that field is absent, the exception is only printed and this nested
                // scroll is not dispatched.
                final Field field = SwipeRefreshLayout.class.getDeclaredField("mParentOffsetInWindow");
                field.setAccessible(true);
                dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, (int[]) field.get(this));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }
}
