/*
 * Binds PhotoView.ViewHolder's only field, photoList, to the RecyclerView with id photoListView,
 * failing if it is missing or is not a RecyclerView, and clears it on unbind.
 */
package cn.galvinix.cl.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class PhotoView$ViewHolder_ViewBinding implements Unbinder {
  private PhotoView.ViewHolder target;

  @UiThread
  public PhotoView$ViewHolder_ViewBinding(PhotoView.ViewHolder target, View source) {
    this.target = target;

    target.photoList = Utils.findRequiredViewAsType(source, R.id.photoListView, "field 'photoList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoView.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoList = null;
  }
}
