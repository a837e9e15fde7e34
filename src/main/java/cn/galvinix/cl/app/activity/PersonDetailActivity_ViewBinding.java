/*
 * Binds PersonDetailActivity's annotated view fields to views found in a source view and routes
 * clicks on six of them to the activity's onClick(View). The constructor looks up each required
 * view by id and casts it to the field's type. For clickable views it also keeps the view in a
 * private field, so unbind can later detach its listener. unbind clears the activity's fields and
 * those listeners, and a second call throws.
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

public class PersonDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private PersonDetailActivity target;

  /**
   * Each clickable view is held here as well as in the activity, because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View viewBackButton;

  private View viewLinearProtrait;

  private View viewNamePersonDetail;

  private View viewPhonePersonDetail;

  private View viewEmialPersonDetail;

  private View viewPasswordPersonDetail;

  @UiThread
  public PersonDetailActivity_ViewBinding(final PersonDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a view missing from the layout
    // is reported against them.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    viewBackButton = view;
    // Debounced listener: a second click is ignored until a reset posted after the first click has
    // run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Non-clickable views are found and cast in a single call, with no listener kept.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", TextView.class);
    target.imgProtrait = Utils.findRequiredViewAsType(source, R.id.img_protrait, "field 'imgProtrait'", ImageView.class);
    // The same pattern repeats for each clickable row: find, cast into the field, remember the
    // view, then attach a listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.linear_protrait, "field 'linearProtrait' and method 'onClick'");
    target.linearProtrait = Utils.castView(view, R.id.linear_protrait, "field 'linearProtrait'", LinearLayout.class);
    viewLinearProtrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editNameModify = Utils.findRequiredViewAsType(source, R.id.edit_name_modify, "field 'editNameModify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name_person_detail, "field 'namePersonDetail' and method 'onClick'");
    target.namePersonDetail = Utils.castView(view, R.id.name_person_detail, "field 'namePersonDetail'", LinearLayout.class);
    viewNamePersonDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editPhoneModify = Utils.findRequiredViewAsType(source, R.id.edit_phone_modify, "field 'editPhoneModify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_person_detail, "field 'phonePersonDetail' and method 'onClick'");
    target.phonePersonDetail = Utils.castView(view, R.id.phone_person_detail, "field 'phonePersonDetail'", LinearLayout.class);
    viewPhonePersonDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editEmailModify = Utils.findRequiredViewAsType(source, R.id.edit_email_modify, "field 'editEmailModify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.emial_person_detail, "field 'emialPersonDetail' and method 'onClick'");
    target.emialPersonDetail = Utils.castView(view, R.id.emial_person_detail, "field 'emialPersonDetail'", LinearLayout.class);
    viewEmialPersonDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editPasswordModify = Utils.findRequiredViewAsType(source, R.id.edit_password_modify, "field 'editPasswordModify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.password_person_detail, "field 'passwordPersonDetail' and method 'onClick'");
    target.passwordPersonDetail = Utils.castView(view, R.id.password_person_detail, "field 'passwordPersonDetail'", LinearLayout.class);
    viewPasswordPersonDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * May run only once: target is read and then cleared, so a second call sees null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNameModify = null;
    target.editPhoneModify = null;
    target.editEmailModify = null;
    target.editPasswordModify = null;
    target.namePersonDetail = null;
    target.phonePersonDetail = null;
    target.emialPersonDetail = null;
    target.passwordPersonDetail = null;
    target.imgProtrait = null;
    target.linearProtrait = null;
    target.title = null;
    target.rightButton = null;
    target.backButton = null;

    // Each anonymous listener holds the activity as target, so removing them stops the views from
    // keeping the activity reachable.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewLinearProtrait.setOnClickListener(null);
    viewLinearProtrait = null;
    viewNamePersonDetail.setOnClickListener(null);
    viewNamePersonDetail = null;
    viewPhonePersonDetail.setOnClickListener(null);
    viewPhonePersonDetail = null;
    viewEmialPersonDetail.setOnClickListener(null);
    viewEmialPersonDetail = null;
    viewPasswordPersonDetail.setOnClickListener(null);
    viewPasswordPersonDetail = null;
  }
}
