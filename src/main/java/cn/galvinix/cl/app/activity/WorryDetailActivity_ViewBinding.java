/*
 * Binds the worry-detail screen: back and right header buttons wired to the activity's onClick, a
 * title, a menu image, a right-side LinearLayout, eight TextViews for the detail fields and a
 * MyListView for files. The constructor runs all lookups in order and stops at the first missing
 * or mistyped view, leaving the earlier fields already set. unbind reverses everything once, and
 * calling it again throws.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.widget.MyListView;

/**
 * Binds each annotated field of the activity to its view by id and attaches onClick to the two
 * clickable views.
 */
public class WorryDetailActivity_ViewBinding implements Unbinder {
  private WorryDetailActivity target;

  /**
   * Holds the view the back listener was set on, so unbind can detach it; the activity's own
   * backButton field is nulled before that happens.
   */
  private View backButtonView;

  private View rightButtonView;

  @UiThread
  public WorryDetailActivity_ViewBinding(final WorryDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the inflated layout. Binding must
    // therefore run after setContentView, as initLayout() does.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener drops a click arriving before it re-enables itself, so a quick
    // double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // view is reused for the right button; the back button's view is already saved in
    // backButtonView.
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    // Forwards to the same target.onClick as the back button, passing the clicked view, so both
    // buttons share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining views are bound as fields only; none of them gets a listener in this class.
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    // possibleconcernsView through solutionConfirmnView are all cast to TextView, so each of these
    // ids must name a TextView or a subclass of it.
    target.possibleconcernsView = Utils.findRequiredViewAsType(source, R.id.possibleconcernsView, "field 'possibleconcernsView'", TextView.class);
    target.concernsproblemView = Utils.findRequiredViewAsType(source, R.id.concernsproblemView, "field 'concernsproblemView'", TextView.class);
    target.listenHeartView = Utils.findRequiredViewAsType(source, R.id.listenHeartView, "field 'listenHeartView'", TextView.class);
    target.sluationView = Utils.findRequiredViewAsType(source, R.id.sluationView, "field 'sluationView'", TextView.class);
    target.personView = Utils.findRequiredViewAsType(source, R.id.personView, "field 'personView'", TextView.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.actionView, "field 'actionView'", TextView.class);
    target.resultView = Utils.findRequiredViewAsType(source, R.id.resultView, "field 'resultView'", TextView.class);
    target.solutionConfirmnView = Utils.findRequiredViewAsType(source, R.id.solutionConfirmnView, "field 'solutionConfirmnView'", TextView.class);
    // fileListView must be a MyListView or a subclass of it, since the cast is checked against
    // that class.
    target.fileListView = Utils.findRequiredViewAsType(source, R.id.fileListView, "field 'fileListView'", MyListView.class);
  }

  /**
   * Nulls every bound field and removes the click listeners. Code reaching these fields after
   * unbind sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    WorryDetailActivity target = this.target;
    // A second unbind throws here, because the line below clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.possibleconcernsView = null;
    target.concernsproblemView = null;
    target.listenHeartView = null;
    target.sluationView = null;
    target.personView = null;
    target.actionView = null;
    target.resultView = null;
    target.solutionConfirmnView = null;
    target.fileListView = null;

    // Listener removal goes through the saved views, since target.backButton and
    // target.rightButton are already null at this point.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
