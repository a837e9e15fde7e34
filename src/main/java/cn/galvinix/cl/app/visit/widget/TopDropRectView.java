/*
 * Draws behind its children a light filled panel with a 1-px grey outline and a triangular notch
 * rising from the top edge. The notch starts at topLeft, is topWidth wide and topHeight tall. Each
 * constructor turns drawing on so onDraw runs for this layout. Callers place the notch under
 * another view with setTopLeft or alignToView.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TopDropRectView extends LinearLayout {
    public TopDropRectView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public TopDropRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public TopDropRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * A value of 0 means centre the notch; getPath replaces it on the first draw with the centred
     * value, which is then kept.
     */
    private int topLeft = 0;
    private int topHeight = 16;
    private int topWidth = 20;
    private boolean showTop = true;
    /**
     * The setters for this colour, topLeft and topWidth do not redraw; the change appears on the
     * next draw.
     */
    private int dropBackColor = Color.parseColor("#F8F8F8");

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
        postInvalidate();
    }

    public void setDropBackColor(int dropBackColor) {
        this.dropBackColor = dropBackColor;
    }

    public void alignToView(View view){
        if(view != null){

            // measure(0, 0) passes an unspecified spec, so the width used is the view's natural
            // size rather than its laid-out width.
            view.measure(0,0);

            int[] position = new int[2];
            view.getLocationOnScreen(position);
            int[] parentPosition = new int[2];
            this.getLocationOnScreen(parentPosition);
            // The view's screen x minus this view's screen x gives its offset here; adding half
            // its width and subtracting half the notch centres the notch. For example, 100 - 20 +
            // 80/2 - 20/2 = 110.
            int left = position[0] - parentPosition[0] + view.getMeasuredWidth()/2 - this.getTopWidth()/2;
            this.setTopLeft(left);
            postInvalidate();
        }

    }
    public int getTopWidth() {
        return topWidth;
    }

    public void setTopLeft(int topLeft) {
        this.topLeft = topLeft;
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
        postInvalidate();
    }

    public void setTopWidth(int topWidth) {
        this.topWidth = topWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same path is filled first and then stroked, so the grey outline is drawn over the
        // fill's edge.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(dropBackColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        Path path = getPath();
        canvas.drawPath(path, paint);

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(Color.parseColor("#DADADA"));
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(1);
       canvas.drawPath(path, paint2);


    }

    private Path getPath() {
        Path path = new Path();
        if (topLeft == 0) {
            // For a width of 300 and a topWidth of 20 this gives 140, so the apex sits at x 150.
            topLeft = getWidth() / 2 - topWidth / 2;
        }
        // The outline is inset 1 px from the left, right and bottom edges, and the body starts
        // topHeight below the top so the notch fits above it.
        path.moveTo(1, topHeight);
        path.lineTo(topLeft, topHeight);
        // When showTop is false the top edge is a straight line with no notch.
        if(showTop){
            path.lineTo(topLeft + topWidth / 2, 0);
            path.lineTo(topLeft + topWidth, topHeight);
        }

        path.lineTo(getWidth()-1, topHeight);
        path.lineTo(getWidth()-1, getHeight()-1);
        path.lineTo(1, getHeight()-1);
        path.lineTo(1, topHeight);

        path.close();
        return path;
    }
}
