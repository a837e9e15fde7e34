package cn.galvinix.cl.app.view.summaryview;

import android.view.View;

import butterknife.ButterKnife;

public class ProblemListView$ViewHolder$$ViewBinder<T extends ProblemListView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the field, if the ID is missing from problemlist_view_layout.
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.title, "field 'title'");
    target.title = finder.castView(view, cn.galvinix.cl.app.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.body, "field 'body'");
    // body must be a LinearLayout, because rows are added into it.
    target.body = finder.castView(view, cn.galvinix.cl.app.R.id.body, "field 'body'");
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.newButton, "field 'newButton'");
    target.newButton = finder.castView(view, cn.galvinix.cl.app.R.id.newButton, "field 'newButton'");
  }

  @Override public void unbind(T target) {
    // The fields are null after unbind.
    target.title = null;
    target.body = null;
    target.newButton = null;
  }
}
