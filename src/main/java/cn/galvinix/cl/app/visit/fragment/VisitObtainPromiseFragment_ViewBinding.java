/*
 * Binds VisitObtainPromiseFragment's promise and worry views for a main contact and another
 * contact, plus the bottom layout and two buttons. Only nextButton gets a listener here;
 * shareButton is bound as a field alone. unbind nulls every field, detaches that listener and
 * throws if it is called twice.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.ObtainPromiseView;
import cn.galvinix.cl.app.visit.widget.WorryView;

/**
 * Wires the views and the click handler for VisitObtainPromiseFragment. Every view here is
 * required, so a layout missing one of these ids fails at bind time instead of leaving a null
 * field.
 */
public class VisitObtainPromiseFragment_ViewBinding implements Unbinder {
  private VisitObtainPromiseFragment target;
  /**
   * Kept so unbind can clear the listener set on it.
   */
  private View nextButtonView;

  @UiThread
  public VisitObtainPromiseFragment_ViewBinding(final VisitObtainPromiseFragment target, View source) {
    this.target = target;

    View view;
    target.mainContactPromise = Utils.findRequiredViewAsType(source, R.id.mainContactPromise, "field 'mainContactPromise'", ObtainPromiseView.class);
    target.otherContactPromise = Utils.findRequiredViewAsType(source, R.id.otherContactPromise, "field 'otherContactPromise'", ObtainPromiseView.class);
    target.mainContactWorry = Utils.findRequiredViewAsType(source, R.id.mainContactWorry, "field 'mainContactWorry'", WorryView.class);
    target.otherContactWorry = Utils.findRequiredViewAsType(source, R.id.otherContactWorry, "field 'otherContactWorry'", WorryView.class);
    // One lookup serves both the Button field and the click listener.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClick'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Quick repeated taps are filtered by the debouncing listener before they reach onClick.
        target.onClick();
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'shareButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitObtainPromiseFragment target = this.target;
    // Guards the one-shot contract: the target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContactPromise = null;
    target.otherContactPromise = null;
    target.mainContactWorry = null;
    target.otherContactWorry = null;
    target.nextButton = null;
    target.bottom = null;
    target.shareButton = null;

    // Removing the listener ends the only path from the button back to the fragment.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
