/*
 * GridView that by default measures tall enough to show every item instead of its given height,
 * and that does not react to drag movement itself. setHaveScrollbar(true) brings back normal
 * height measuring on the next measure pass.
 */
package com.telmevo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

    private boolean haveScrollbar = false;

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!haveScrollbar) {
            // 不限高度，展开显示全部条目
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Move events return false without reaching GridView, so dragging never scrolls the grid
        // itself. Down and up events still pass through, so item clicks keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setHaveScrollbar(boolean b) {
        this.haveScrollbar = b;
    }
}
