/*
 * Binds CompanyDetailActivity's views to its fields through Butter Knife. It also routes clicks on
 * the back button, the menu icon and the project and contact rows to the activity's onClick. For
 * each of those four views, the constructor looks the view up once, casts it into the activity
 * field and keeps a private reference here, so unbind can detach the listener later. unbind nulls
 * all twenty bound fields and removes the four listeners. It may run only once per binding.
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
import cn.galvinix.cl.app.visit.widget.TopDropRectView;

public class CompanyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind call is detected.
   */
  private CompanyDetailActivity target;

  /**
   * These references exist only so unbind can remove click listeners. By that point the activity's
   * own fields have already been nulled.
   */
  private View backButtonView;
  private View menuView;
  private View proDetailView;
  private View conDetailView;

  /**
   * findRequiredView, castView and findRequiredViewAsType throw when a view is missing or of the
   * wrong class, so the layout must contain all twenty ids.
   */
  @UiThread
  public CompanyDetailActivity_ViewBinding(final CompanyDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier click's re-enable
    // has run on the main thread, so a quick double tap reaches onClick once. It then forwards the
    // view to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.topTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'topTitleView'", RelativeLayout.class);
    target.nameComdet = Utils.findRequiredViewAsType(source, R.id.name_comdet, "field 'nameComdet'", TextView.class);
    target.levelComdet = Utils.findRequiredViewAsType(source, R.id.level_comdet, "field 'levelComdet'", TextView.class);
    target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
    target.proNumComdet = Utils.findRequiredViewAsType(source, R.id.proNum_comdet, "field 'proNumComdet'", TextView.class);
    // Same pattern as the back button: one lookup fills both the activity field and the saved
    // reference, then the debounced listener is attached.
    view = Utils.findRequiredView(source, R.id.pro_detail, "field 'proDetail' and method 'onClick'");
    target.proDetail = Utils.castView(view, R.id.pro_detail, "field 'proDetail'", LinearLayout.class);
    proDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
    target.conNumComdet = Utils.findRequiredViewAsType(source, R.id.conNum_comdet, "field 'conNumComdet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.con_detail, "field 'conDetail' and method 'onClick'");
    target.conDetail = Utils.castView(view, R.id.con_detail, "field 'conDetail'", LinearLayout.class);
    conDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.expandButton = Utils.findRequiredViewAsType(source, R.id.expandButton, "field 'expandButton'", ImageView.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.detailView, "field 'detailView'", LinearLayout.class);
    target.baseView = Utils.findRequiredViewAsType(source, R.id.baseView, "field 'baseView'", LinearLayout.class);
    target.visitBody = Utils.findRequiredViewAsType(source, R.id.visitBody, "field 'visitBody'", LinearLayout.class);
    target.visitView = Utils.findRequiredViewAsType(source, R.id.visitView, "field 'visitView'", LinearLayout.class);
    target.topDropRectView = Utils.findRequiredViewAsType(source, R.id.topDropRectView, "field 'topDropRectView'", TopDropRectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the resets below run after this.target is cleared, so a repeated call
    // throws instead of running twice.
    CompanyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.topTitleView = null;
    target.nameComdet = null;
    target.levelComdet = null;
    target.textView14 = null;
    target.proNumComdet = null;
    target.proDetail = null;
    target.textView13 = null;
    target.conNumComdet = null;
    target.conDetail = null;
    target.expandButton = null;
    target.detailView = null;
    target.baseView = null;
    target.visitBody = null;
    target.visitView = null;
    target.topDropRectView = null;

    // Listeners are removed through the saved references because the activity fields were just
    // nulled. This stops a late click from calling onClick on an activity whose view fields are
    // null.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    proDetailView.setOnClickListener(null);
    proDetailView = null;
    conDetailView.setOnClickListener(null);
    conDetailView = null;
  }
}
