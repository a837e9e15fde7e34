/*
 * Binds the eleven annotated view fields of VisitSummaryWorryViewItemFragment to the views in an
 * inflated layout, and clears them again. The constructor looks up each id in the source view and
 * stores it in the target's field. unbind may run only once; after that the target's fields are
 * null.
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

public class VisitSummaryWorryViewItemFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is set to null by unbind, which also marks the bindings as cleared.
   */
  private VisitSummaryWorryViewItemFragment target;

  @UiThread
  public VisitSummaryWorryViewItemFragment_ViewBinding(VisitSummaryWorryViewItemFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted field name appears in that error.
    target.bestView = Utils.findRequiredViewAsType(source, R.id.bestView, "field 'bestView'", ModelSubEditView.class);
    target.lowestView = Utils.findRequiredViewAsType(source, R.id.lowestView, "field 'lowestView'", ModelSubEditView.class);
    target.findNewWorryBest = Utils.findRequiredViewAsType(source, R.id.findNewWorryBest, "field 'findNewWorryBest'", TextView.class);
    target.findNewWorryLowest = Utils.findRequiredViewAsType(source, R.id.findNewWorryLowest, "field 'findNewWorryLowest'", TextView.class);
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
    VisitSummaryWorryViewItemFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view tree once its view
    // is destroyed.
    target.bestView = null;
    target.lowestView = null;
    target.findNewWorryBest = null;
    target.findNewWorryLowest = null;
    target.bestTitle = null;
    target.bestActionTitle = null;
    target.bestActionContent = null;
    target.lowestActionTitle = null;
    target.lowestActionContent = null;
    target.bestContentView = null;
    target.lowestContentView = null;
  }
}
