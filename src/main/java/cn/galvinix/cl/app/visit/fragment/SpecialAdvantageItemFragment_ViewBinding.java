/*
 * Assigns SpecialAdvantageItemFragment's four annotated view fields from the inflated layout by
 * id, throwing if a view is missing or has the wrong type. unbind clears every field and the
 * stored target, and a second call throws IllegalStateException.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.MyListView;

public class SpecialAdvantageItemFragment_ViewBinding implements Unbinder {
  private SpecialAdvantageItemFragment target;

  @UiThread
  public SpecialAdvantageItemFragment_ViewBinding(SpecialAdvantageItemFragment target, View source) {
    this.target = target;

    target.specialadvantageView = Utils.findRequiredViewAsType(source, R.id.specialadvantageView, "field 'specialadvantageView'", TextView.class);
    target.meanWhatView = Utils.findRequiredViewAsType(source, R.id.meanWhatView, "field 'meanWhatView'", TextView.class);
    target.fileList = Utils.findRequiredViewAsType(source, R.id.fileList, "field 'fileList'", MyListView.class);
    target.fileView = Utils.findRequiredViewAsType(source, R.id.fileView, "field 'fileView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialAdvantageItemFragment target = this.target;
    // Bindings can be released only once; the null target marks them as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialadvantageView = null;
    target.meanWhatView = null;
    target.fileList = null;
    target.fileView = null;
  }
}
