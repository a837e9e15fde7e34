/*
 * Binds VisitProcessActivity's header, tab bar and container views by id from a source view. It
 * sends clicks on backButton, rightButton and menu to the activity's onClick through debouncing
 * listeners. unbind clears every bound field and detaches the three listeners, and it throws
 * IllegalStateException on a second call.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitProcessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VisitProcessActivity target;

  /**
   * viewSource, viewSource1 and viewSource2 keep the back button, right button and menu so that
   * unbind can drop their listeners.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  @UiThread
  public VisitProcessActivity_ViewBinding(final VisitProcessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    viewSource = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a burst of
    // taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    // castView checks that the found view is a TextView and throws with the given description if
    // it is not.
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // rightView, topTitleView, tab and container have no click handling; they are only looked up
    // and cast.
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.topTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'topTitleView'", RelativeLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.topTitleView = null;
    target.tab = null;
    target.container = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the released activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
