/*
 * Binds the views of a VisitSummaryFragment and routes clicks on nextButton and visitEvaluateBtn
 * to the fragment's onClick. Both click listeners are DebouncingOnClickListener instances. The
 * binding keeps its own references to the two clickable views so that unbind can remove their
 * listeners. An instance is built once per inflated view; unbind clears the fields and the
 * listeners, and throws if called a second time.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.TabView;

public class VisitSummaryFragment_ViewBinding implements Unbinder {
  private VisitSummaryFragment target;

  /**
   * Kept apart from the fragment's fields because unbind nulls those first and still needs these
   * views to detach their listeners.
   */
  private View nextButtonView;
  private View visitEvaluateButtonView;

  @UiThread
  public VisitSummaryFragment_ViewBinding(final VisitSummaryFragment target, View source) {
    this.target = target;

    View view;
    // The lookup is split into findRequiredView and castView so that one View both fills the field
    // and receives the listener. Each step throws if the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClick'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // DebouncingOnClickListener ignores further clicks, on any listener of that class, until the
    // current click has been handled and re-enabling has been posted to the main thread. A fast
    // double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.visitEvaluateBtn, "field 'visitEvaluateBtn' and method 'onClick'");
    target.visitEvaluateBtn = Utils.castView(view, R.id.visitEvaluateBtn, "field 'visitEvaluateBtn'", Button.class);
    visitEvaluateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.visitEvaluateBtn = null;
    target.bottom = null;
    target.tab = null;
    target.container = null;

    // Removing the listeners releases the fragment they captured; the views are then dropped as
    // well.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    visitEvaluateButtonView.setOnClickListener(null);
    visitEvaluateButtonView = null;
  }
}
