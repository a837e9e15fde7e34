/*
 * Connects MainActivity's ButterKnife fields and add-button click. The constructor looks up
 * addButton, rbVisit and rbHome in the source view and writes them into the target, and unbind
 * clears them. It keeps the target and the add-button view so that unbind can null the fields and
 * detach the listener.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

/**
 * The type Main activity view binding.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View addButtonView;

  /**
   * Instantiates a new Main activity view binding.
   *
   * @param target the target
   * @param source the source
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the message names both
    // the field and the click method.
    view = Utils.findRequiredView(source, R.id.addButton, "field 'addButton' and method 'onClick'");
    target.addButton = view;
    addButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps, then calls the no-argument onClick on the
    // activity.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick();
          }
        });
    target.rbVisit = Utils.findRequiredViewAsType(source, R.id.rb_visit, "field 'rbVisit'", RadioButton.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
  }

  /* (non-Javadoc)
 * @see butterknife.Unbinder#unbind()
 */
@Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is nulled on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addButton = null;
    target.rbVisit = null;
    target.rbHome = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
