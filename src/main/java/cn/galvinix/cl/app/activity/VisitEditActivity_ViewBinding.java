/*
 * Binds VisitEditActivity's header views and container by id from a source view. It sends clicks
 * on backButton and rightView to the activity's onClick through debouncing listeners. unbind
 * clears those fields and detaches both listeners, and a second call throws.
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

public class VisitEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private VisitEditActivity target;

  /**
   * viewSource and viewSource1 keep the back button and rightView so that unbind can remove their
   * click listeners.
   */
  private View viewSource;

  private View viewSource1;

  @UiThread
  public VisitEditActivity_ViewBinding(final VisitEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found, using the description to name the field
    // and method.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightView, "field 'rightView' and method 'onClick'");
    // rightView is declared as a plain View, so it is assigned without a cast.
    target.rightView = view;
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.rightView = null;
    target.menu = null;
    target.container = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the released activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
