/*
 * Connects VisitSendEmailFragment's eight view fields (three text inputs for mail addresses and
 * title, the body input, three buttons and the bottom layout) to the views with matching ids in a
 * layout. The constructor looks up each id in source and casts the result to the field's type.
 * unbind nulls every field and may run only once; a second call throws IllegalStateException.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitSendEmailFragment_ViewBinding implements Unbinder {
  private VisitSendEmailFragment target;

  @UiThread
  public VisitSendEmailFragment_ViewBinding(VisitSendEmailFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing or the view has another type, so
    // the layout must contain all eight ids.
    target.mainEmail = Utils.findRequiredViewAsType(source, R.id.mainEmail, "field 'mainEmail'", EditText.class);
    target.otherEmail = Utils.findRequiredViewAsType(source, R.id.otherEmail, "field 'otherEmail'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", EditText.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.upButton = Utils.findRequiredViewAsType(source, R.id.upButton, "field 'upButton'", Button.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'shareButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitSendEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.mainEmail = null;
    target.otherEmail = null;
    target.title = null;
    target.body = null;
    target.nextButton = null;
    target.bottom = null;
    target.upButton = null;
    target.shareButton = null;
  }
}
