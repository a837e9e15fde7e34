/*
 * Binds and releases the five view fields of CalendarView.ViewHolder for ButterKnife. The
 * constructor finds each view by id under the source view and casts it to the field's type, and
 * ButterKnife fails when a required view is absent. unbind clears the same fields and may run only
 * once per binding.
 */
package cn.galvinix.cl.app.view.calendarview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class CalendarView$ViewHolder_ViewBinding implements Unbinder {
  private CalendarView.ViewHolder viewHolder;

  /**
   * Touches views, so it must run on the UI thread.
   */
  @UiThread
  public CalendarView$ViewHolder_ViewBinding(CalendarView.ViewHolder target, View source) {
    this.viewHolder = target;

    target.calendarPage = Utils.findRequiredViewAsType(source, R.id.calendarPage, "field 'calendarPage'", ViewPager.class);
    target.dayView = Utils.findRequiredViewAsType(source, R.id.dayView, "field 'dayView'", LinearLayout.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.monthView, "field 'monthView'", ScrollDate.class);
    target.currDay = Utils.findRequiredViewAsType(source, R.id.currDay, "field 'currDay'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarView.ViewHolder target = this.viewHolder;
    // A second unbind throws, because the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.viewHolder = null;

    target.calendarPage = null;
    target.dayView = null;
    target.monthView = null;
    target.currDay = null;
    target.today = null;
  }
}
