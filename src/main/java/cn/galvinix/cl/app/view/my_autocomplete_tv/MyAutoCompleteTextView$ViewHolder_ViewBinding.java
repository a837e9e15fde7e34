/*
 * Binds a MyAutoCompleteTextView.ViewHolder to the widget's inflated layout: the constructor finds
 * the view with id autocompleteView in source and stores it as an AutoCompleteTextView; unbind
 * releases it.
 */
package cn.galvinix.cl.app.view.my_autocomplete_tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class MyAutoCompleteTextView$ViewHolder_ViewBinding implements Unbinder {
  private MyAutoCompleteTextView.ViewHolder target;

  @UiThread
  public MyAutoCompleteTextView$ViewHolder_ViewBinding(MyAutoCompleteTextView.ViewHolder target,
      View source) {
    this.target = target;

    target.autocompleteView = Utils.findRequiredViewAsType(source, R.id.autocompleteView, "field 'autocompleteView'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAutoCompleteTextView.ViewHolder target = this.target;
    // unbind works only once: it nulls target before clearing the field, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autocompleteView = null;
  }
}
