/*
 * Looks up the twelve views that VisitPromiseEditFragment declares with @BindView, six for the
 * best promise and six for the lowest, and assigns them to its fields. unbind sets the same twelve
 * back to null. ButterKnife.bind in the fragment's onCreateView runs this constructor, and every
 * field must be non-null before the fragment's listeners and save use them.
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
import cn.galvinix.cl.app.visit.widget.PromiseSubEditView;

public class VisitPromiseEditFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private VisitPromiseEditFragment target;

  @UiThread
  public VisitPromiseEditFragment_ViewBinding(VisitPromiseEditFragment target, View source) {
    this.target = target;

    // Each id must exist under source with the named type, or binding stops here with an
    // IllegalStateException naming the field.
    target.bestContentView = Utils.findRequiredViewAsType(source, R.id.bestContentView, "field 'bestContentView'", LinearLayout.class);
    target.bestActionTitle = Utils.findRequiredViewAsType(source, R.id.bestActionTitle, "field 'bestActionTitle'", TextView.class);
    target.bestActionContent = Utils.findRequiredViewAsType(source, R.id.bestActionContent, "field 'bestActionContent'", TextView.class);
    target.bestTitle = Utils.findRequiredViewAsType(source, R.id.bestTitle, "field 'bestTitle'", TextView.class);
    // bestView and lowestView must be PromiseSubEditView, because the fragment hands them to its
    // view model and to ItemOperation as list views.
    target.bestView = Utils.findRequiredViewAsType(source, R.id.bestView, "field 'bestView'", PromiseSubEditView.class);
    target.addBestButton = Utils.findRequiredViewAsType(source, R.id.addBestButton, "field 'addBestButton'", TextView.class);
    target.lowestContentView = Utils.findRequiredViewAsType(source, R.id.lowestContentView, "field 'lowestContentView'", LinearLayout.class);
    target.lowestActionTitle = Utils.findRequiredViewAsType(source, R.id.lowestActionTitle, "field 'lowestActionTitle'", TextView.class);
    target.lowestActionContent = Utils.findRequiredViewAsType(source, R.id.lowestActionContent, "field 'lowestActionContent'", TextView.class);
    target.lowestTitle = Utils.findRequiredViewAsType(source, R.id.lowestTitle, "field 'lowestTitle'", TextView.class);
    target.lowestView = Utils.findRequiredViewAsType(source, R.id.lowestView, "field 'lowestView'", PromiseSubEditView.class);
    // lowestButton is a TextView, like addBestButton, which it mirrors for the lowest list.
    target.lowestButton = Utils.findRequiredViewAsType(source, R.id.lowestButton, "field 'lowestButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitPromiseEditFragment target = this.target;
    // A second unbind throws rather than silently nulling an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are installed here, because the fragment sets its own in onCreateView, so only
    // the fields need clearing.
    target.bestContentView = null;
    target.bestActionTitle = null;
    target.bestActionContent = null;
    target.bestTitle = null;
    target.bestView = null;
    target.addBestButton = null;
    target.lowestContentView = null;
    target.lowestActionTitle = null;
    target.lowestActionContent = null;
    target.lowestTitle = null;
    target.lowestView = null;
    target.lowestButton = null;
  }
}
