/*
 * Attaches the nine view fields of VisitWorryViewItemFragment to views looked up by id inside a
 * source view, and detaches them again on unbind. The constructor does every lookup at once, so a
 * layout that lacks one of these ids, or holds a view of another type there, fails as soon as the
 * binding is built. After construction, unbind may run only once.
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
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

public class VisitWorryViewItemFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; a null here is how unbind knows the bindings are already
   * cleared.
   */
  private VisitWorryViewItemFragment target;

  @UiThread
  public VisitWorryViewItemFragment_ViewBinding(VisitWorryViewItemFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception whose message quotes the field description, so a layout
    // mismatch points straight at the field it affects.
    target.bestView = Utils.findRequiredViewAsType(source, R.id.bestView, "field 'bestView'", ModelSubEditView.class);
    target.lowestView = Utils.findRequiredViewAsType(source, R.id.lowestView, "field 'lowestView'", ModelSubEditView.class);
    target.bestTitle = Utils.findRequiredViewAsType(source, R.id.bestTitle, "field 'bestTitle'", TextView.class);
    target.bestActionTitle = Utils.findRequiredViewAsType(source, R.id.bestActionTitle, "field 'bestActionTitle'", TextView.class);
    target.bestActionContent = Utils.findRequiredViewAsType(source, R.id.bestActionContent, "field 'bestActionContent'", TextView.class);
    target.lowestActionTitle = Utils.findRequiredViewAsType(source, R.id.lowestActionTitle, "field 'lowestActionTitle'", TextView.class);
    target.lowestActionContent = Utils.findRequiredViewAsType(source, R.id.lowestActionContent, "field 'lowestActionContent'", TextView.class);
    target.bestContentView = Utils.findRequiredViewAsType(source, R.id.bestContentView, "field 'bestContentView'", LinearLayout.class);
    target.lowestContentView = Utils.findRequiredViewAsType(source, R.id.lowestContentView, "field 'lowestContentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is read into a local and this.target is cleared before the fields are reset, so
    // a second unbind throws instead of repeating the work.
    VisitWorryViewItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so they can be released
    // when the view hierarchy goes away.
    target.bestView = null;
    target.lowestView = null;
    target.bestTitle = null;
    target.bestActionTitle = null;
    target.bestActionContent = null;
    target.lowestActionTitle = null;
    target.lowestActionContent = null;
    target.bestContentView = null;
    target.lowestContentView = null;
  }
}
