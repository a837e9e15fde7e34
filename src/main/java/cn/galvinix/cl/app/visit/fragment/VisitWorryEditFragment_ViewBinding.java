/*
 * Binds the worry edit fragment's thirteen view fields, its two ModelSubEditView panels, the
 * TextView buttons, titles and action texts, and the two LinearLayout content containers, to the
 * matching ids in the inflated layout. The constructor looks up and casts every field at once, so
 * each id must be present with the right type or binding fails. unbind() nulls every field and the
 * target, so a second call throws. The field names and ids match the fragment's @BindView
 * declarations one to one.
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

public class VisitWorryEditFragment_ViewBinding implements Unbinder {
  private VisitWorryEditFragment target;

  @UiThread
  public VisitWorryEditFragment_ViewBinding(VisitWorryEditFragment target, View source) {
    // The target is kept only so that unbind() can clear the same fragment's fields later.
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes this constructor throw
    // instead of leaving the field null.
    target.bestView = Utils.findRequiredViewAsType(source, R.id.bestView, "field 'bestView'", ModelSubEditView.class);
    target.addBestButton = Utils.findRequiredViewAsType(source, R.id.addBestButton, "field 'addBestButton'", TextView.class);
    target.lowestView = Utils.findRequiredViewAsType(source, R.id.lowestView, "field 'lowestView'", ModelSubEditView.class);
    target.lowestButton = Utils.findRequiredViewAsType(source, R.id.lowestButton, "field 'lowestButton'", TextView.class);
    target.visitModelExplainText = Utils.findRequiredViewAsType(source, R.id.visitModelExplainText, "field 'visitModelExplainText'", TextView.class);
    target.bestTitle = Utils.findRequiredViewAsType(source, R.id.bestTitle, "field 'bestTitle'", TextView.class);
    target.lowestTitle = Utils.findRequiredViewAsType(source, R.id.lowestTitle, "field 'lowestTitle'", TextView.class);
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
    VisitWorryEditFragment target = this.target;
    // Clearing target first makes unbind() usable only once; the next call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view tree. Code that
    // runs after unbind must check these fields for null, as isValid and onHiddenChanged do.
    target.bestView = null;
    target.addBestButton = null;
    target.lowestView = null;
    target.lowestButton = null;
    target.visitModelExplainText = null;
    target.bestTitle = null;
    target.lowestTitle = null;
    target.bestActionTitle = null;
    target.bestActionContent = null;
    target.lowestActionTitle = null;
    target.lowestActionContent = null;
    target.bestContentView = null;
    target.lowestContentView = null;
  }
}
