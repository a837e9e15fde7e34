/*
 * Shows the footer at the bottom of a list that loads more items. The footer is an inflated layout
 * whose content part holds a progress image and a hint text. Callers switch its look with setState
 * (1 ready, 2 loading, anything else normal) and shift it with the content's bottom margin.
 * collapseContent and expandContent hide or show it by setting the content height to 0 or back to
 * wrap-content. All of these act on views found in initView, which both constructors run first.
 */
package cn.galvinix.cl.app.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvinix.cl.app.R;

/**
 * 自定义加载更多的Footer
 */
public class XListViewFooter extends LinearLayout {

    private Context context;

    private View content;

    private ImageView progressBar;

    private TextView hintView;

    private int state;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // 1: ready, 2: loading, otherwise normal
    public void setState(int state) {
        // The progress image is hidden first so that only state 2 shows it; the other states show
        // the hint text instead.
        progressBar.setVisibility(View.INVISIBLE);
        this.state = state;
        if (state == 1) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_loading);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public int getState() {
        return state;
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored and the margin keeps its last value; e.g. -5 leaves it
        // unchanged, while 0 or 20 are applied.
        if (height < 0) return;
        // The cast needs the content's params to be LinearLayout.LayoutParams, otherwise it throws
        // ClassCastException.
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.bottomMargin = height;
        content.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) content
                .getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * collapse the content to zero height
     */
    public void collapseContent() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        content.setLayoutParams(lp);
    }

    /**
     * restore the content height and show it
     */
    public void expandContent() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
        content.setVisibility(View.VISIBLE);
    }


    private void initView(Context context) {
        this.context = context;
        // Inflated with a null root, so the XML root's own layout params are dropped and the
        // match-parent and wrap-content params set just below take their place.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
        addView(layout);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp);
        content = layout.findViewById(R.id.xlistview_footer_content);
        progressBar = (ImageView) layout.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) layout.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public int getVisiableHeight(){
        // Returns the laid-out height, which is 0 before the first layout pass and after
        // collapseContent.
        return content.getHeight();
    }

}
