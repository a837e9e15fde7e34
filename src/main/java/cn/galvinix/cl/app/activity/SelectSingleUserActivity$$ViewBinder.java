package cn.galvinix.cl.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.HorizontalList;
import cn.galvinix.cl.app.view.SideBar;

/**
 * Binds the activity's views by id. findRequiredView fails when the layout lacks any of them.
 */
public class SelectSingleUserActivity$$ViewBinder<T extends SelectSingleUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.backButton, "field 'backButton'");
    // Back button clicks go through a debouncing listener, so a rapid repeated tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightButton, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.rightButton, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.selectedView, "field 'selectedView'");
    target.selectedView = finder.castView(view, R.id.selectedView, "field 'selectedView'");
    view = finder.findRequiredView(source, R.id.editSearch, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.editSearch, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = finder.castView(view, R.id.sidebar, "field 'sidebar'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  /**
   * Clears the view references so the activity stops holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.list = null;
    target.selectedView = null;
    target.editSearch = null;
    target.sidebar = null;
    target.emptyView = null;
  }
}
