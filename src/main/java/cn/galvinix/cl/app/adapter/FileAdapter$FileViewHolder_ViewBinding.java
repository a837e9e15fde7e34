/*
 * Looks up the four row views of a file item inside a source view and stores them in the fields of
 * a FileAdapter.FileViewHolder, then clears those fields again in unbind. The constructor fills
 * the holder, and unbind can run only once after it.
 */
package cn.galvinix.cl.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class FileAdapter$FileViewHolder_ViewBinding implements Unbinder {
  private FileAdapter.FileViewHolder target;

  @UiThread
  public FileAdapter$FileViewHolder_ViewBinding(FileAdapter.FileViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so the row layout must contain all four ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
    target.copy_paste_view = Utils.findRequiredViewAsType(source, R.id.copy_paste_view, "field 'copy_paste_view'", ImageView.class);
    target.file_content = Utils.findRequiredView(source, R.id.file_content, "field 'file_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FileAdapter.FileViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.deleteBtn = null;
    target.copy_paste_view = null;
    target.file_content = null;
  }
}
