/*
 * Binds VisitExpectDetailFragment's edit box, ExpectDetailView, button, layout and two further
 * views, and routes taps on nextButton to the fragment's onClick. The constructor fills the fields
 * and installs the listener. unbind reverses both and may be called only once.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ExpectDetailView;

/**
 * findRequiredView throws when an id is missing from the inflated layout; the cast throws when
 * the view's type does not match the field.
 */
public class VisitExpectDetailFragment_ViewBinding implements Unbinder {
  private VisitExpectDetailFragment target;
  /**
   * The button's view is kept apart from the fragment so unbind can detach its listener after
   * target's fields are nulled.
   */
  private View nextButtonView;

  @UiThread
  public VisitExpectDetailFragment_ViewBinding(final VisitExpectDetailFragment target, View source) {
    this.target = target;

    View view;
    target.selfEdit = Utils.findRequiredViewAsType(source, R.id.selfEdit, "field 'selfEdit'", EditText.class);
    target.expectDetail = Utils.findRequiredViewAsType(source, R.id.expectDetail, "field 'expectDetail'", ExpectDetailView.class);
    // Looked up without a type first because the same view is both stored as the Button field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClick'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // The debouncing listener ignores a further tap that arrives before the first has been handled
    // and the listener re-enabled, so one double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the constructor's final parameter, not the field, so a tap would still
        // reach the fragment after unbind nulled this.target; detaching the listener in unbind is
        // what stops it.
        target.onClick();
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.expectStep = Utils.findRequiredViewAsType(source, R.id.expectStep, "field 'expectStep'", TextView.class);
    target.expandButton = Utils.findRequiredViewAsType(source, R.id.expandButton, "field 'expandButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitExpectDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selfEdit = null;
    target.expectDetail = null;
    target.nextButton = null;
    target.bottom = null;
    target.expectStep = null;
    target.expandButton = null;

    // Without this the button would keep a listener that references the fragment.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
