/*
 * Wraps the caller's adapter in WrapAdapter, which maps list positions to the refresh header,
 * header views, inner items and footer. DataObserver, registered on the inner adapter, forwards
 * its changes shifted by the header offset. onTouchEvent feeds finger movement to
 * ArrowRefreshHeader and turns a qualifying release into onRefresh calls. onScrollStateChanged
 * reports rests at the top or bottom and starts load-more when the last position is visible.
 * refreshComplete ends either kind of loading, and empty-view switching is recomputed on adapter
 * set, full changes, inserts and removes.
 */
package cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with a pull-to-refresh header, optional header views, a load-more footer and an
 * empty view. The refresh header always takes position 0, the added header views follow, then
 * the adapter's items, then the footer while loading more is enabled.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * onRefresh comes from a pull or from setRefreshing(true); onLoadMore comes from a scroll that
     * comes to rest at the end.
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface ScrollListener {
        /**
         * The list came to rest at its top.
         */
        void onScrollTop();

        /**
         * The list came to rest at its bottom.
         */
        void onScrollBottom();
    }

    /**
     * The inner adapter must not use view types from 100000 through 100001 plus the number of
     * header views, or its rows would be taken for fixed rows.
     */
    private static final int TYPE_REFRESH_HEADER = 100000;
    private static final int TYPE_FOOTER = 100001;
    /**
     * Header view i (0-based) gets type TYPE_HEADER_BASE + i, so the second header view gets
     * 100003.
     */
    private static final int TYPE_HEADER_BASE = 100002;
    /**
     * Finger travel is divided by this, so the header grows slower than the pull.
     */
    private static final float DRAG_RATE = 3;

    private final ArrowRefreshHeader refreshHeader;
    private final LinearLayout footerView;
    private final List<View> headerViews = new ArrayList<>();
    private final DataObserver dataObserver = new DataObserver();
    private WrapAdapter wrapAdapter;
    /**
     * The caller's adapter: WrapAdapter delegates item rows to it and DataObserver listens on it.
     */
    private Adapter<ViewHolder> innerAdapter;
    private View emptyView;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from the moment onLoadMore is called until refreshComplete, and blocks further
     * load-more calls in between.
     */
    private boolean loadingMore;
    /**
     * Last raw Y of the current gesture, or -1 while no gesture is tracked.
     */
    private float lastY = -1;
    private LoadingListener loadingListener;
    private ArrowRefreshHeader.OnRefreshListener refreshListener;
    private ScrollListener scrollListener;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new ArrowRefreshHeader(context);
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        // 10 dp in pixels, used for the footer's vertical padding and the gap before its text.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        footerView.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView footerText = new TextView(context);
        footerText.setText("正在加载...");
        footerText.setPadding(padding, 0, 0, 0);
        footerView.addView(footerText);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer row stays in the list while load-more is enabled, but it is hidden until a
        // load-more starts.
        footerView.setVisibility(View.GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * Told when a refresh starts, before the loading listener.
     */
    public void setRefreshListener(ArrowRefreshHeader.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            footerView.setVisibility(View.GONE);
        }
        // The wrap's item count includes a footer position only while load-more is enabled, so the
        // whole list is re-notified.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        // Header views follow the refresh header in the order added; the full re-notify shifts
        // every item row.
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public boolean hasHeaderView() {
        return !headerViews.isEmpty();
    }

    public void removeHeaderViews() {
        headerViews.clear();
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * While the adapter has no items and no header view shows, the empty view shows in place of
     * the list. Null detaches the current empty view and shows the list again.
     */
    public void setEmptyView(View view) {
        // Passing the current view again skips this reset and only rechecks.
        if (emptyView != null && emptyView != view) {
            emptyView.setVisibility(View.GONE);
            setVisibility(View.VISIBLE);
        }
        emptyView = view;
        checkEmpty();
    }

    /**
     * True shows the header refreshing and starts a refresh as a pull would; false ends it.
     */
    public void setRefreshing(boolean refreshing) {
        // A true request is dropped unless pull refresh is enabled and a loading listener is set.
        if (refreshing && pullRefreshEnabled && loadingListener != null) {
            refreshHeader.startRefreshing();
            notifyRefresh();
        } else if (!refreshing) {
            refreshComplete();
        }
    }

    /**
     * Ends a refresh or a load-more.
     */
    public void refreshComplete() {
        // Hiding the footer and clearing loadingMore lets the next scroll to the end start another
        // load-more.
        refreshHeader.refreshComplete();
        loadingMore = false;
        footerView.setVisibility(View.GONE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        // The observer moves to the new adapter, so the old adapter no longer drives this list.
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        // The cast is unchecked: any adapter is accepted and used through the ViewHolder base
        // type.
        innerAdapter = (Adapter<ViewHolder>) adapter;
        if (adapter == null) {
            // With a null adapter checkEmpty returns early, so the empty view keeps its current
            // visibility.
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter();
        super.setAdapter(wrapAdapter);
        // Registration comes after the wrap is set, so forwarded notifications always find
        // wrapAdapter non-null.
        innerAdapter.registerAdapterDataObserver(dataObserver);
        checkEmpty();
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        if (loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    private void checkEmpty() {
        if (emptyView == null || innerAdapter == null) {
            return;
        }
        // For example, no items and one header view set to GONE counts as empty; the same with
        // that header VISIBLE does not.
        boolean empty = innerAdapter.getItemCount() == 0;
        for (View header : headerViews) {
            empty &= header.getVisibility() != View.VISIBLE;
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The list itself is hidden while it is empty, so its refresh header cannot be pulled
        // then.
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * The refresh header is attached only while the list is scrolled to its top.
     */
    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture whose DOWN was not seen here starts from the first event's Y, so its first
        // delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw Y is measured on the screen, so the delta is not thrown off by the list
                // moving under the finger.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop()) {
                    // Dividing by DRAG_RATE means a 30 px finger move grows the header by 10 px.
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0
                            && refreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                        // While the header is open in a pulling state, the event skips
                        // super.onTouchEvent, so the pull resizes the header instead of scrolling
                        // the list.
                        return false;
                    }
                }
                break;
            // Any action other than DOWN and MOVE, such as UP or CANCEL, resets lastY to -1, and a
            // release that starts a refresh notifies the listeners.
            default:
                lastY = -1;
                if (pullRefreshEnabled && isOnTop() && refreshHeader.releaseAction()) {
                    notifyRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a list at rest is checked; drags and flings in progress are ignored.
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        if (scrollListener != null) {
            // Top is checked first, so a list too short to scroll reports only onScrollTop.
            if (!canScrollVertically(-1)) {
                scrollListener.onScrollTop();
            } else if (!canScrollVertically(1)) {
                scrollListener.onScrollBottom();
            }
        }
        LayoutManager layoutManager = getLayoutManager();
        // Load-more needs a listener, the feature enabled, no load already running, a
        // LinearLayoutManager, and the header neither refreshing nor showing done.
        if (loadingListener == null || !loadingMoreEnabled || loadingMore
                || !(layoutManager instanceof LinearLayoutManager)
                || refreshHeader.getState() >= ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Counts include the header and footer rows. The last test skips lists whose rows all fit
        // on screen, so 5 rows shown as 5 children never load more.
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            loadingMore = true;
            footerView.setVisibility(View.VISIBLE);
            loadingListener.onLoadMore();
        }
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // The same view serves every holder of its type, so a holder is never reused.
            setIsRecyclable(false);
        }
    }

    /**
     * Position 0 is the refresh header, 1 to offset() - 1 are the header views, then the inner
     * items, then one footer if enabled. With 2 header views and 3 items, item 0 sits at 3, the
     * footer at 6, and the count is 7.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        /**
         * Positions taken before the first item: the refresh header and the header views.
         */
        int offset() {
            return 1 + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return offset() + innerAdapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                // The header view at position p gets base + p - 1, which onCreateViewHolder maps
                // back to index p - 1.
                return TYPE_HEADER_BASE + position - 1;
            }
            int adjusted = position - offset();
            if (adjusted < innerAdapter.getItemCount()) {
                return innerAdapter.getItemViewType(adjusted);
            }
            // Only positions past the items reach here, and such a position exists only while
            // load-more is enabled.
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedViewHolder(footerView);
            }
            // The range check uses the current header count; any type outside it goes to the inner
            // adapter.
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                return new FixedViewHolder(headerViews.get(viewType - TYPE_HEADER_BASE));
            }
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int adjusted = position - offset();
            // Fixed rows are never bound, because their views are already filled.
            if (adjusted >= 0 && adjusted < innerAdapter.getItemCount()) {
                innerAdapter.onBindViewHolder(holder, adjusted);
            }
        }
    }

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Inner positions are shifted by offset(): with one header view, inner position 0 is
            // wrap position 2.
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.offset(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.offset(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.offset(), itemCount);
            // Inserts and removes can change emptiness, so the empty view is rechecked here but
            // not on plain changes.
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.offset(), itemCount);
            checkEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move is reported as a full change rather than as a shifted move.
            wrapAdapter.notifyDataSetChanged();
        }
    }
}
