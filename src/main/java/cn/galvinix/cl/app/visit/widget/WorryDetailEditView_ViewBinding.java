/*
 * Fills the eight widget fields of a WorryDetailEditView from its own inflated layout and clears
 * them on unbind. The constructor resolves each id in the source view to a typed widget, including
 * the MyListView used for the file list. unbind drops its holder reference first, so a second call
 * throws instead of nulling the fields twice.
 */
package cn.galvinix.cl.app.visit.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class WorryDetailEditView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private WorryDetailEditView holder;

  @UiThread
  public WorryDetailEditView_ViewBinding(WorryDetailEditView holder, View source) {
    this.holder = holder;

    // Each lookup throws if the id is missing or the view has another class, naming the field in
    // the message, so the inflated layout must contain all eight ids.
    holder.problemTextView = Utils.findRequiredViewAsType(source, R.id.problemTextView, "field 'problemTextView'", TextView.class);
    holder.listenHeartTextView = Utils.findRequiredViewAsType(source, R.id.listenHeartTextView, "field 'listenHeartTextView'", TextView.class);
    holder.advantageContent = Utils.findRequiredViewAsType(source, R.id.advantageContent, "field 'advantageContent'", TextView.class);
    holder.fileList = Utils.findRequiredViewAsType(source, R.id.fileList, "field 'fileList'", MyListView.class);
    holder.advantageView = Utils.findRequiredViewAsType(source, R.id.advantageView, "field 'advantageView'", LinearLayout.class);
    holder.expandAdvantage = Utils.findRequiredViewAsType(source, R.id.expandAdvantage, "field 'expandAdvantage'", TextView.class);
    holder.editButton = Utils.findRequiredViewAsType(source, R.id.editButton, "field 'editButton'", ImageView.class);
    holder.confirmContentTextView = Utils.findRequiredViewAsType(source, R.id.confirmContentTextView, "field 'confirmContentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorryDetailEditView holder = this.holder;
    if (holder == null) {
      // A second unbind lands here because the first one already cleared the reference.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.problemTextView = null;
    holder.listenHeartTextView = null;
    holder.advantageContent = null;
    holder.fileList = null;
    holder.advantageView = null;
    holder.expandAdvantage = null;
    holder.editButton = null;
    holder.confirmContentTextView = null;
  }
}
