/*
 * ListView subclass that changes only the height measurement. The three constructors pass straight
 * through to ListView.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that takes the full height of its rows instead of scrolling, so it can sit inside a
 * ScrollView and show every row.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec can carry makes ListView measure all of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Width keeps the parent's spec, and only height is replaced. Integer.MAX_VALUE >> 2 is
        // 536870911, which fits in the size bits below the two mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
