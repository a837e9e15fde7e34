package cn.galvinix.cl.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.galvinix.cl.app.R;

/**
 * Binds the activity's views by id, and a missing id makes findRequiredView fail. Both buttons
 * reach the same onClick through debouncing listeners, which drop rapid repeated taps.
 */
public class SelectVisitReasonActivity$$ViewBinder<T extends SelectVisitReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.backButton, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = finder.castView(view, R.id.rightButton, "field 'rightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  /**
   * Clears the view references on unbind.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.list = null;
    target.emptyView = null;
  }
}
