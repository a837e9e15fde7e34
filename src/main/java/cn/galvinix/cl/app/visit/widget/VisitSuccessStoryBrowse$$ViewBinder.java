package cn.galvinix.cl.app.visit.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.galvinix.cl.app.R;

/**
 * Binds the summary text, the story list, the progress bar and the empty indicators. All five ids
 * are required, and each view is cast to its field's declared type, so a wrong widget type in the
 * layout fails at bind time.
 */
public class VisitSuccessStoryBrowse$$ViewBinder<T extends cn.galvinix.cl.app.visit.widget.VisitSuccessStoryBrowse> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selfContent, "field 'selfContent'");
    target.selfContent = finder.castView(view, R.id.selfContent, "field 'selfContent'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.loadView, "field 'loadView'");
    view = finder.findRequiredView(source, R.id.emptyText, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.emptyText, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  /**
   * Nulls all five bound references.
   */
  @Override public void unbind(T target) {
    target.selfContent = null;
    target.list = null;
    target.loadView = null;
    target.emptyText = null;
    target.emptyView = null;
  }
}
