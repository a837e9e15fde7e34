/*
 * Connects a file row holder to its name text, delete image and clickable content view, and clears
 * them on unbind. Text and image are looked up with a type check, the content view as a plain
 * View. unbind drops the holder reference before nulling the fields, so calling it twice throws
 * IllegalStateException.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class FileRecyclerAdapter$FileViewHolder_ViewBinding implements Unbinder {
  private FileRecyclerAdapter.FileViewHolder target;

  @UiThread
  public FileRecyclerAdapter$FileViewHolder_ViewBinding(FileRecyclerAdapter.FileViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
    target.file_content = Utils.findRequiredView(source, R.id.file_content, "field 'file_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FileRecyclerAdapter.FileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.deleteBtn = null;
    target.file_content = null;
  }
}
