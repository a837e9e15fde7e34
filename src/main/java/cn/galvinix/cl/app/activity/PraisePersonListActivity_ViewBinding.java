/*
 * Binds the praise-person-list screen's views from a source view onto the activity's fields and
 * sends clicks on the back and reload buttons to the activity's single onClick handler. The
 * constructor looks up each required view by id, casts it and stores it on the target. It also
 * keeps the two clicked views so unbind can detach their listeners. unbind is meant to run once:
 * it clears every field and listener, and a second call throws.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

public class PraisePersonListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared, which is what the check in
   * unbind tests.
   */
  private PraisePersonListActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own backButton field is
   * nulled separately.
   */
  private View backButtonView;

  private View reloadButtonView;

  @UiThread
  public PraisePersonListActivity_ViewBinding(final PraisePersonListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener swallows rapid repeat clicks and forwards the rest to the activity
    // with the clicked view, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.praiseRecyclerView = Utils.findRequiredViewAsType(source, R.id.praiseRecyclerView, "field 'praiseRecyclerView'", XRecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.dataLoadIng = Utils.findRequiredViewAsType(source, R.id.dataLoadIng, "field 'dataLoadIng'", RelativeLayout.class);
    // The reload button has no field on the activity; it is looked up only to attach the click
    // handler, so its error description names just the method.
    view = Utils.findRequiredView(source, R.id.reloadButton, "method 'onClick'");
    reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PraisePersonListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightView = null;
    target.praiseRecyclerView = null;
    target.emptyText = null;
    target.emptyView = null;
    target.dataLoadIng = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
  }
}
