/*
 * Binds RelatedContactsActivity's views by id from a source view and wires the back, right and
 * delete buttons to its onClick through debouncing listeners. The other five views are only
 * assigned to fields. unbind sets every field to null, detaches the three listeners and throws if
 * it is called again.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class RelatedContactsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value means the bindings are already
   * cleared.
   */
  private RelatedContactsActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View backButtonView;

  private View deleteButtonView;

  private View rightButtonView;

  @UiThread
  public RelatedContactsActivity_ViewBinding(final RelatedContactsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source, and castView throws when the
    // view is not of the requested class.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener drops clicks that arrive right after a handled one instead of
    // passing them on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchIco = Utils.findRequiredViewAsType(source, R.id.searchIco, "field 'searchIco'", ImageView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.deleteButton, "field 'deleteButton' and method 'onClick'");
    target.deleteButton = Utils.castView(view, R.id.deleteButton, "field 'deleteButton'", ImageView.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", RelativeLayout.class);
    target.containerRelatedContacts = Utils.findRequiredViewAsType(source, R.id.container_relatedContacts, "field 'containerRelatedContacts'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind fails at the check above.
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.searchIco = null;
    target.editSearch = null;
    target.deleteButton = null;
    target.searchView = null;
    target.containerRelatedContacts = null;

    // Listeners are removed after the fields are set to null; the view references saved in the
    // constructor are what make this possible.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
