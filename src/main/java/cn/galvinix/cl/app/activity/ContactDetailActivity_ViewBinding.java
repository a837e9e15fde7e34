/*
 * Attaches ContactDetailActivity's header, expand control, content containers and drop view to
 * views found under a root. Taps on the back button, the menu icon and the related-projects row
 * all go to the activity's single onClick handler. The constructor must run after the layout
 * holding all these ids is in place, because each lookup is required and throws when an id is
 * absent. unbind reverses everything: it nulls the activity's view fields, removes the three click
 * listeners and drops its own references, and it works only once per binding.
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

public class ContactDetailActivity_ViewBinding implements Unbinder {
  private ContactDetailActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; relatedPro has no
   * matching field on the activity.
   */
  private View backButtonView;
  private View menuView;
  private View relatedProView;

  @UiThread
  public ContactDetailActivity_ViewBinding(final ContactDetailActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click route: the view is found once, then cast, so
    // existence and type are checked separately.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // Forwards the tap to onClick; back, menu and relatedPro all share that handler, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    target.topTitleView = Utils.findRequiredViewAsType(source, R.id.top_title_view, "field 'topTitleView'", RelativeLayout.class);
    target.nameComdet = Utils.findRequiredViewAsType(source, R.id.name_comdet, "field 'nameComdet'", TextView.class);
    target.customerView = Utils.findRequiredViewAsType(source, R.id.customerView, "field 'customerView'", LinearLayout.class);
    target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
    target.projectNumDeteil = Utils.findRequiredViewAsType(source, R.id.projectNum_Deteil, "field 'projectNumDeteil'", TextView.class);
    target.expandButton = Utils.findRequiredViewAsType(source, R.id.expandButton, "field 'expandButton'", ImageView.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.detailView, "field 'detailView'", LinearLayout.class);
    target.baseView = Utils.findRequiredViewAsType(source, R.id.baseView, "field 'baseView'", LinearLayout.class);
    target.visitBody = Utils.findRequiredViewAsType(source, R.id.visitBody, "field 'visitBody'", LinearLayout.class);
    target.visitView = Utils.findRequiredViewAsType(source, R.id.visitView, "field 'visitView'", LinearLayout.class);
    target.topDropRectView = Utils.findRequiredViewAsType(source, R.id.topDropRectView, "field 'topDropRectView'", TopDropRectView.class);
    // relatedPro is bound only for its click, so its description names just the method for the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.relatedPro, "method 'onClick'");
    relatedProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.topTitleView = null;
    target.nameComdet = null;
    target.customerView = null;
    target.textView14 = null;
    target.projectNumDeteil = null;
    target.expandButton = null;
    target.detailView = null;
    target.baseView = null;
    target.visitBody = null;
    target.visitView = null;
    target.topDropRectView = null;

    // Removing the listeners before dropping the references stops the detached views from keeping
    // the activity reachable through the click handlers, which capture target.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    relatedProView.setOnClickListener(null);
    relatedProView = null;
  }
}
