/*
 * Adds one XListViewHeader and one XListViewFooter to the list at construction, whichever
 * constructor runs, and keeps them for the two enable switches. Pull refresh is switched by the
 * header's visibility; load-more is switched through the footer's own methods.
 */
package cn.galvinix.cl.app.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView with the pull-to-refresh header and the load-more footer of this package. Each can be
 * switched off, which hides it.
 */
public class XListView extends ListView {
    private XListViewHeader header;
    private XListViewFooter footer;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        header = new XListViewHeader(context);
        footer = new XListViewFooter(context);
        // Passing false makes the header and footer rows unselectable. They still count as list
        // positions, so the first item is at position 1. Adding them in the constructor places
        // them before any adapter is set.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        header.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        if (enable) {
            footer.expandContent();
            footer.setState(0);
        } else {
            footer.collapseContent();
        }
    }
}
