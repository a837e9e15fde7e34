/*
 * Builds a horizontal row of numbered step buttons that can be enabled, disabled and focused.
 * setTitle rebuilds one child per title, each labelled with its 1-based number and started
 * disabled, and reports its index to the IndexListener when clicked. setFocus shrinks the
 * previously focused step back to normal scale and grows the new one, swapping their backgrounds,
 * while focusIndex records which child is enlarged. The enable and focus methods look children up
 * by index, so setTitle has to run first to create them.
 */
package cn.galvinix.cl.app.visit.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.visit.operation.IndexListener;

public class StepView extends LinearLayout {


    ViewHolder viewHolder;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Only the array's length is used here; the step labels are numbers, not these strings.
     */
    private String[] titles;
    /**
     * -1 means no step is enlarged; setTitle resets it because the old children are removed.
     */
    private int focusIndex = -1;
    /**
     * This is the scale of the focused step; scaleUp and scaleDown animate between it and
     * normalScale.
     */
    private float focusScale = 1.5f;
    private float normalScale = 1.0f;
    private long animDuration = 200;
    private IndexListener clickListener;

    public StepView(Context context) {
        super(context);
        initView(context);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setStepClickListener(IndexListener listener){
        this.clickListener = listener;
    }

    public int getFocus(){
        return focusIndex;
    }
    private void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The layout is inflated straight into this view, and the returned root is this view,
        // which the holder binds against.
        View parentView = inflater.inflate(R.layout.step_view_layout, this);
        viewHolder = new ViewHolder(parentView);

    }

    public void setTitle(String[] titles) {
        // A null array is ignored and the existing steps stay as they were.
        if (titles == null)
            return;
        this.titles = titles;

        viewHolder.topView.removeAllViews();
        focusIndex = -1;
        viewHolder.topView.setOrientation(HORIZONTAL);
        for (int i = 0; i < titles.length; i++) {
            View v = inflater.inflate(R.layout.step_item, null);

            viewHolder.topView.addView(v);
            // Each step gets weight 1 so the steps share the row's width. Its height is fixed at
            // 50 dp converted to pixels.
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1f;
            params.gravity = Gravity.CENTER;
            params.height = ViewUtils.dpToPxRounded(context, 50);
            v.setLayoutParams(params);

            TextView idxView = (TextView) v.findViewById(R.id.item);
            idxView.setText(String.valueOf(i + 1));
            // Steps start disabled, and a disabled view does not deliver clicks, so the listener
            // fires only after enableStep or enableStepsBefore.
            idxView.setEnabled(false);
            idxView.setTag(i);
            idxView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set above holds the step's index as an Integer, which is unboxed
                    // here.
                    int index = (int)v.getTag();
                    if(clickListener != null){
                        clickListener.onIndexChanged(index);
                    }
                }
            });

        }


    }

    /**
     * Repeating the current index does nothing. Moving focus from 0 to 2 scales child 0 from 1.5
     * down to 1.0 with the selector background, and child 2 from 1.0 up to 1.5 with today_shape.
     * An index outside the children makes getChildAt return null.
     */
    public void setFocus(int index) {
        if (index != focusIndex) {
            if (focusIndex != -1) {
                View itemView = viewHolder.topView.getChildAt(focusIndex);
                TextView txt = (TextView)itemView.findViewById(R.id.item);
                scaleDown(txt);
                txt.setBackgroundResource(R.drawable.step_item_selector);
            }
            View itemView = viewHolder.topView.getChildAt(index);
            TextView txt = (TextView)itemView.findViewById(R.id.item);
            scaleUp(txt);
            txt.setBackgroundResource(R.drawable.today_shape);
            focusIndex = index;

        }

    }

    private void scaleDown(View view) {
        // The X and Y animations run separately, each for 200 ms from focusScale back to
        // normalScale.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", focusScale, normalScale)
                .setDuration(animDuration);

        animator.start();
        ObjectAnimator.ofFloat(view, "scaleY", focusScale, normalScale)
                .setDuration(animDuration)
                .start();
    }

    private void scaleUp(View view) {
        ObjectAnimator.ofFloat(view, "scaleX", normalScale, focusScale)
                .setDuration(animDuration)
                .start();
        ObjectAnimator.ofFloat(view, "scaleY", normalScale, focusScale)
                .setDuration(animDuration)
                .start();
    }

    /**
     * Only the child at exactly endIndex is enabled; an index outside the children changes
     * nothing.
     */
    public void enableStep(int endIndex) {
        for (int i = 0; i < viewHolder.topView.getChildCount(); i++) {
            if (endIndex == i) {
                View itemView = viewHolder.topView.getChildAt(i);
                TextView txt = (TextView)itemView.findViewById(R.id.item);
                txt.setEnabled(true);
            }
        }
    }
    /**
     * Only the child at exactly endIndex is disabled.
     */
    public void disableStep(int endIndex) {
        for (int i = 0; i < viewHolder.topView.getChildCount(); i++) {
            if (endIndex == i) {
                View itemView = viewHolder.topView.getChildAt(i);
                TextView txt = (TextView)itemView.findViewById(R.id.item);
                txt.setEnabled(false);
            }
        }
    }
    public void enableStepsBefore(int endIndex) {
        int maxCount = viewHolder.topView.getChildCount();
        // The end is clamped to the child count. With 5 steps, endIndex 8 enables all five and
        // endIndex 2 enables steps 0 and 1; a value of 0 or less enables none, and no step is
        // disabled.
        if(endIndex>=maxCount) endIndex = maxCount;
        for (int i = 0; i < endIndex; i++) {
                View itemView = viewHolder.topView.getChildAt(i);
                TextView txt = (TextView)itemView.findViewById(R.id.item);
                txt.setEnabled(true);

        }
    }

    static class ViewHolder {
        @BindView(R.id.topView)
        LinearLayout topView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }





    @Override
    protected void onDraw(Canvas canvas) {
        // An info line is logged on every draw pass before normal drawing.
        LogUtils.logInfo("************", "onDraw");
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
