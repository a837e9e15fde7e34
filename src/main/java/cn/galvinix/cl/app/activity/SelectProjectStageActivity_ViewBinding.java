/*
 * Binds the header views, menu icon and list of a SelectProjectStageActivity to its fields. Clicks
 * on the back and right buttons go to the activity's onClick with the clicked view. Each lookup
 * throws if the id is missing under the given root or the view has another type. unbind clears the
 * fields and listeners, and it throws if called a second time.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class SelectProjectStageActivity_ViewBinding implements Unbinder {
  private SelectProjectStageActivity target;

  private View backButtonView;

  /**
   * Held so unbind can detach the click listener; the activity hides this button, but it is still
   * bound.
   */
  private View rightButtonView;

  @UiThread
  public SelectProjectStageActivity_ViewBinding(final SelectProjectStageActivity target, View source
  ) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // menu and list get no listeners here; the activity sets the list's item clicks itself.
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProjectStageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.list = null;

    // Removing the listeners lets the activity be freed, since each anonymous listener holds a
    // reference to it.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
