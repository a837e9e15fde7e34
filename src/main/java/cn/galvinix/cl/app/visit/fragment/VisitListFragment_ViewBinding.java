/*
 * Connects VisitListFragment's view fields to views found by id under the given root, and routes
 * the add button's clicks to the fragment's onClick. The constructor must run before the fragment
 * touches any bound field. unbind undoes every assignment and detaches the click listener. Each
 * lookup is required: a missing id or a view of the wrong type throws at bind time, with the field
 * named in the message.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.calendarview.CalendarView;
import cn.galvinix.cl.app.view.loadingview.LoadingView;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

public class VisitListFragment_ViewBinding implements Unbinder {
    private VisitListFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was attached to.
     */
    private View addButtonView;

    @UiThread
    public VisitListFragment_ViewBinding(final VisitListFragment target, View source) {
        this.target = target;

        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.dataListView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'dataListView'", XRecyclerView.class);
        View view;
        // The add button is looked up once and serves as both the field and the click source,
        // which is why the description string names both uses.
        view = Utils.findRequiredView(source, R.id.addButton, "field 'addButton' and method 'onClick'");
        target.addButton = Utils.castView(view, R.id.addButton, "field 'addButton'", ImageView.class);
        addButtonView = view;
        // The debouncing listener drops clicks that arrive while an earlier one is still being
        // debounced, so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
        target.readCount = Utils.findRequiredViewAsType(source, R.id.readCount, "field 'readCount'", TextView.class);
        target.completeCount = Utils.findRequiredViewAsType(source, R.id.completeCount, "field 'completeCount'", TextView.class);
        target.timeCount = Utils.findRequiredViewAsType(source, R.id.timeCount, "field 'timeCount'", TextView.class);
        target.emptyIco = Utils.findRequiredViewAsType(source, R.id.emptyIco, "field 'emptyIco'", ImageView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", ImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
        target.resetFilterButton = Utils.findRequiredViewAsType(source, R.id.resetFilterButton, "field 'resetFilterButton'", Button.class);
        target.dataLoadIng = Utils.findRequiredViewAsType(source, R.id.dataLoadIng, "field 'dataLoadIng'", RelativeLayout.class);
        target.reloadButton = Utils.findRequiredViewAsType(source, R.id.reloadButton, "field 'reloadButton'", Button.class);

        target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", LinearLayout.class);
        target.processIco = Utils.findRequiredViewAsType(source, R.id.processIco, "field 'processIco'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VisitListFragment target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException rather than
        // clear the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarView = null;
        target.dataListView = null;
        target.addButton = null;
        target.emptyView = null;
        target.readCount = null;
        target.completeCount = null;
        target.timeCount = null;
        target.emptyIco = null;
        target.tab = null;
        target.filterView = null;
        target.emptyText = null;
        target.resetFilterButton = null;
        target.dataLoadIng = null;
        target.reloadButton = null;
        target.dateView = null;
        target.processIco = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // back into the fragment.
        addButtonView.setOnClickListener(null);
        addButtonView = null;
    }
}
