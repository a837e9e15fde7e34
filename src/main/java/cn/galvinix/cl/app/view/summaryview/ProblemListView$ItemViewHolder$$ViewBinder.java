package cn.galvinix.cl.app.view.summaryview;

import android.view.View;

import butterknife.ButterKnife;

public class ProblemListView$ItemViewHolder$$ViewBinder<T extends ProblemListView.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the row lacks this ID. These are the same
    // IDs ExpectView's row binder expects.
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.expectName, "field 'expectName'");
    // castView throws if the view's type does not match the field.
    target.expectName = finder.castView(view, cn.galvinix.cl.app.R.id.expectName, "field 'expectName'");
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.expectTitle, "field 'expectTitle'");
    target.expectTitle = finder.castView(view, cn.galvinix.cl.app.R.id.expectTitle, "field 'expectTitle'");
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.expectSupplementButton, "field 'expectSupplementButton'");
    target.expectSupplementButton = finder.castView(view, cn.galvinix.cl.app.R.id.expectSupplementButton, "field 'expectSupplementButton'");
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.expectEdit, "field 'expectEdit'");
    target.expectEdit = finder.castView(view, cn.galvinix.cl.app.R.id.expectEdit, "field 'expectEdit'");
  }

  @Override public void unbind(T target) {
    // The row's views are released here. Do not use the holder after unbind.
    target.expectName = null;
    target.expectTitle = null;
    target.expectSupplementButton = null;
    target.expectEdit = null;
  }
}
