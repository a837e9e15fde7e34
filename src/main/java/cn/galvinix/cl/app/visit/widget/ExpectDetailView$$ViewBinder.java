package cn.galvinix.cl.app.visit.widget;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

public class ExpectDetailView$$ViewBinder<T extends ExpectDetailView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.conceptView, "field 'conceptView'");
    target.conceptView = finder.castView(view, R.id.conceptView, "field 'conceptView'");
    view = finder.findRequiredView(source, R.id.standardView, "field 'standardView'");
    target.standardView = finder.castView(view, R.id.standardView, "field 'standardView'");
    view = finder.findRequiredView(source, R.id.advantageListView, "field 'advantageListView'");
    target.advantageListView = finder.castView(view, R.id.advantageListView, "field 'advantageListView'");
    view = finder.findRequiredView(source, R.id.visionView, "field 'visionView'");
    target.visionView = finder.castView(view, R.id.visionView, "field 'visionView'");
    view = finder.findRequiredView(source, R.id.fileListView, "field 'fileListView'");
    target.fileListView = finder.castView(view, R.id.fileListView, "field 'fileListView'");
    view = finder.findRequiredView(source, R.id.captionView, "field 'captionView'");
    target.captionView = finder.castView(view, R.id.captionView, "field 'captionView'");
  }

  /**
   * Clears every bound field so the target no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.conceptView = null;
    target.standardView = null;
    target.advantageListView = null;
    target.visionView = null;
    target.fileListView = null;
    target.captionView = null;
  }
}
