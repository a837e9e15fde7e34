package cn.galvinix.cl.app.visit.widget;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binds UnknownView's annotated fields. Every id is required, so binding throws when the inflated
 * layout lacks any of them.
 */
public class UnknownView$$ViewBinder<T extends cn.galvinix.cl.app.visit.widget.UnknownView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // emptyView and loadView are declared as plain View, so they are assigned without a cast.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.loadView = view;
    view = finder.findRequiredView(source, R.id.emptyText, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.emptyText, "field 'emptyText'");
  }

  /**
   * Clears the bound references, and the view must be bound again before further use.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.titleView = null;
    target.emptyView = null;
    target.loadView = null;
    target.emptyText = null;
  }
}
