/*
 * Binds SelectOrgActivity's title-bar and list views and sends clicks on both the back and right
 * buttons to its single onClick(View), which tells them apart by id. Each view is looked up in the
 * source by id, and the constructor throws if one is missing. unbind nulls every field, removes
 * both click listeners and clears the target, so a second call throws.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectOrgActivity_ViewBinding implements Unbinder {
  private SelectOrgActivity target;

  private View backClickListener;
  private View rightClickListener;

  @UiThread
  public SelectOrgActivity_ViewBinding(SelectOrgActivity target, View source) {
    this.target = target;

    View view;
    // Views that also receive a listener are found as plain Views, cast into their field, and kept
    // in a ClickListener field so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightClickListener = view;
    // DebouncingOnClickListener is ButterKnife's listener that suppresses repeat clicks arriving
    // in quick succession, which reduces duplicate onClick calls from a double tap on the right
    // button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.list = null;

    backClickListener.setOnClickListener(null);
    backClickListener = null;
    rightClickListener.setOnClickListener(null);
    rightClickListener = null;
  }
}
