/*
 * A LinearLayout that draws its own background: a rounded rectangle with a small triangle pointer
 * rising from its top edge, filled with dropBackColor and outlined in a fixed green. The pointer's
 * x position topLeft can be set directly, or derived from another view by alignToView or
 * alignToViewLeft. Each constructor calls setWillNotDraw(false) so that onDraw runs for this
 * layout.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class EvaluateTopDropRectView extends LinearLayout {

	/**
	 * Zero means the pointer is not placed yet, and getPath then centers it.
	 */
	private int topLeft = 0;
	private int topHeight = 8;
	private int topWidth = 16;
	private boolean showTop = true;

	/**
	 * Fill color only; its setter does not invalidate, so a change shows at the next draw.
	 */
	private int dropBackColor = Color.parseColor("#42bd5f");

	public EvaluateTopDropRectView(Context context) {
		super(context);
		this.setWillNotDraw(false);
	}

	public EvaluateTopDropRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setWillNotDraw(false);
	}

	public EvaluateTopDropRectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setWillNotDraw(false);
	}

	public void setShowTop(boolean showTop) {
		this.showTop = showTop;
		postInvalidate();
	}

	public void setDropBackColor(int dropBackColor) {
		this.dropBackColor = dropBackColor;
	}

	public void alignToView(View view) {
		if (view == null) {
			return;
		}
		// Measured so that getMeasuredWidth is set even if the view has not been measured yet.
		view.measure(0, 0);
		int[] position = new int[2];
		view.getLocationOnScreen(position);

		int[] parentPosition = new int[2];
		this.getLocationOnScreen(parentPosition);

		// Converts the view's screen x into this view's coordinates and aims at its center. For
		// example, a view at screen x 300 and this at 100, with width 60, topWidth 16 and right
		// padding 8, give 200 + 30 - 4 - 2 = 224.
		setTopLeft(position[0] - parentPosition[0] + view.getMeasuredWidth() / 2 - getTopWidth() / 4
				- view.getPaddingRight() / 4);
		postInvalidate();
	}

	public void alignToViewLeft(View view) {
		if (view == null) {
			return;
		}
		view.measure(0, 0);
		int[] position = new int[2];
		view.getLocationOnScreen(position);

		int[] parentPosition = new int[2];
		this.getLocationOnScreen(parentPosition);

		// The result depends only on the view's left padding and half its measured width, not on
		// where the view sits on screen.
		setTopLeft(view.getPaddingLeft() + view.getMeasuredWidth() / 2);
		postInvalidate();
	}

	public int getTopWidth() {
		return topWidth;
	}

	public void setTopLeft(int left) {
		this.topLeft = left;
	}

	public void setTopHeight(int height) {
		this.topHeight = height;
		postInvalidate();
	}

	public void setTopWidth(int width) {
		this.topWidth = width;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 填充
		Paint mypaint = new Paint();
		mypaint.setAntiAlias(true);
		mypaint.setColor(dropBackColor);
		mypaint.setStyle(Paint.Style.FILL);
		mypaint.setStrokeWidth(1);
		Path path4 = getPath();
		canvas.drawPath(path4, mypaint);

		// 描边
		mypaint = new Paint();
		mypaint.setAntiAlias(true);
		// The outline always uses this color, whatever dropBackColor is set to.
		mypaint.setColor(Color.parseColor("#42bd5f"));
		mypaint.setStyle(Paint.Style.STROKE);
		mypaint.setStrokeWidth(1);
		Path path2 = getPath();
		canvas.drawPath(path2, mypaint);
	}

	private Path getPath() {
		Path path = new Path();
		if (topLeft == 0) {
			// The centered value is written back to topLeft, so it stays after this draw. For
			// example, width 200 and topWidth 16 give 92.
			topLeft = getWidth() / 2 - topWidth / 2;
		}
		// The path runs along the top edge from x 5 to the pointer, up to its tip at y 0, and back
		// down topHeight pixels lower.
		path.moveTo(5, topHeight);
		path.lineTo(topLeft, topHeight);
		// 顶部三角形
		if (showTop) {
			path.lineTo(topLeft + topWidth / 2, 0);
			path.lineTo(topLeft + topWidth, topHeight);
		}
		// The rectangle is inset by 1 px so the 1 px outline stays within the view, with a corner
		// radius of 5.
		path.addRoundRect(new RectF(1, topHeight, getWidth() - 1, getHeight() - 1), 5, 5, Path.Direction.CW);
		path.close();

		return path;
	}

}
