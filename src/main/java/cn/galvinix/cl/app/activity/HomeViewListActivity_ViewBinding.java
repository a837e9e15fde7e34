/*
 * Binds seven views of HomeViewListActivity and attaches a debouncing click listener to the back
 * view that calls the activity's no-argument onClick. The back view is kept in its own field so
 * that unbind can detach that listener after nulling the activity's fields. unbind may run only
 * once.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.refreshview.XListView;

/**
 * Wires HomeViewListActivity's fields and back handler to the views in its layout.
 */
public class HomeViewListActivity_ViewBinding implements Unbinder {
  private HomeViewListActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the anonymous listener holds a
   * reference to target.
   */
  private View backButtonView;

  @UiThread
  public HomeViewListActivity_ViewBinding(final HomeViewListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The message names the field and the method
    // bound to it.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the listener.
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener ignores rapid repeat taps on back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on; the activity's onClick takes no arguments.
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Only back gets a listener; the right button is bound only so it can be hidden.
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", XListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.totalmoney = Utils.findRequiredViewAsType(source, R.id.totalmoney, "field 'totalmoney'", TextView.class);
  }

  /**
   * Nulls every bound view; the activity must not use them after this.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a second unbind throw instead of touching the views again.
    HomeViewListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.list = null;
    target.emptyView = null;
    target.totalmoney = null;

    // Removing the listener drops the view's last reference to target, through the anonymous
    // class.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
