/*
 * Connects a ModifyPersonInfoActivity to its views. The back button is found, type-checked, stored
 * and given a debounced listener. The title, right header area and WebView are stored as fields
 * only. unbind() clears them and detaches the one listener, and a second call throws
 * IllegalStateException.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ModifyPersonInfoActivity_ViewBinding implements Unbinder {
  private ModifyPersonInfoActivity target;

  /**
   * The only clickable view, kept so unbind() can remove its listener.
   */
  private View backButtonView;

  @UiThread
  public ModifyPersonInfoActivity_ViewBinding(final ModifyPersonInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler takes no View argument, so the click is forwarded without the
        // view.
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", LinearLayout.class);
    // The WebView is stored as a plain field; the activity sets up its clients and loads the URL
    // itself.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  /**
   * Teardown that the activity reference makes one-shot: it is cleared first, and a second call
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModifyPersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.rightView = null;
    target.webView = null;

    // Removing the listener drops the anonymous class that holds the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
