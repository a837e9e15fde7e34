/*
 * Attaches VisitExpectFragment's fields to views found under source and detaches them in unbind:
 * two ExpectView, two ActionView, two UnknownView and several plain widgets. The constructor must
 * run first and unbind only once. Afterwards the fragment's view fields are null and nextButton
 * has no listener.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ActionView;
import cn.galvinix.cl.app.visit.widget.ExpectView;
import cn.galvinix.cl.app.visit.widget.UnknownView;

/**
 * Binds the expectation screen. Every id is required and cast to its field's type; a tap on nextButton
 * calls onClick.
 */
public class VisitExpectFragment_ViewBinding implements Unbinder {
  private VisitExpectFragment target;
  /**
   * Held past construction only so unbind can take the click listener off the same button view.
   */
  private View nextButtonView;

  @UiThread
  public VisitExpectFragment_ViewBinding(final VisitExpectFragment target, View source) {
    this.target = target;

    View view;
    // Fields are assigned in lookup order, so an exception on any id leaves the earlier fields set
    // and the later ones untouched.
    target.objectContactExpect = Utils.findRequiredViewAsType(source, R.id.objectContactExpect, "field 'objectContactExpect'", ExpectView.class);
    target.otherContactExpect = Utils.findRequiredViewAsType(source, R.id.otherContactExpect, "field 'otherContactExpect'", ExpectView.class);
    target.objectAction = Utils.findRequiredViewAsType(source, R.id.objectAction, "field 'objectAction'", ActionView.class);
    target.contactAction = Utils.findRequiredViewAsType(source, R.id.contactAction, "field 'contactAction'", ActionView.class);
    target.selectVisitReason = Utils.findRequiredViewAsType(source, R.id.selectVisitReason, "field 'selectVisitReason'", TextView.class);
    target.visitReason = Utils.findRequiredViewAsType(source, R.id.visitReason, "field 'visitReason'", EditText.class);
    target.selectUnknownList = Utils.findRequiredViewAsType(source, R.id.selectUnknownList, "field 'selectUnknownList'", TextView.class);
    target.addUnknownList = Utils.findRequiredViewAsType(source, R.id.addUnknownList, "field 'addUnknownList'", TextView.class);
    // otherUnknown and weUnknown share the UnknownView type, so swapping their ids in the layout
    // would still bind without error.
    target.otherUnknown = Utils.findRequiredViewAsType(source, R.id.otherUnknown, "field 'otherUnknown'", UnknownView.class);
    target.weUnknown = Utils.findRequiredViewAsType(source, R.id.weUnknown, "field 'weUnknown'", UnknownView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    // nextButton is looked up as a plain View first so the one lookup serves both the Button field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClick'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs against the target captured at construction, so taps reach the fragment until
        // unbind removes this listener.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitExpectFragment target = this.target;
    // unbind is one-shot: the null target left by a first call makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.objectContactExpect = null;
    target.otherContactExpect = null;
    target.objectAction = null;
    target.contactAction = null;
    target.selectVisitReason = null;
    target.visitReason = null;
    target.selectUnknownList = null;
    target.addUnknownList = null;
    target.otherUnknown = null;
    target.weUnknown = null;
    target.bottom = null;
    target.nextButton = null;

    // Dropped last; the listener holds the fragment, so leaving it on the button would keep the
    // fragment reachable from the view.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
