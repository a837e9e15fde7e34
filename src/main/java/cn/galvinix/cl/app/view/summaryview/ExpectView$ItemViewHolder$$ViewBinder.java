package cn.galvinix.cl.app.view.summaryview;

import android.view.View;

import butterknife.ButterKnife;

public class ExpectView$ItemViewHolder$$ViewBinder<T extends ExpectView.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when a row lacks this ID. A layout edit that
    // drops a view therefore fails at bind time.
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.expectName, "field 'expectName'");
    // castView throws if the found view is not the field's type.
    target.expectName = finder.castView(view, cn.galvinix.cl.app.R.id.expectName, "field 'expectName'");
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.expectTitle, "field 'expectTitle'");
    target.expectTitle = finder.castView(view, cn.galvinix.cl.app.R.id.expectTitle, "field 'expectTitle'");
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.expectSupplementButton, "field 'expectSupplementButton'");
    target.expectSupplementButton = finder.castView(view, cn.galvinix.cl.app.R.id.expectSupplementButton, "field 'expectSupplementButton'");
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.expectEdit, "field 'expectEdit'");
    target.expectEdit = finder.castView(view, cn.galvinix.cl.app.R.id.expectEdit, "field 'expectEdit'");
  }

  @Override public void unbind(T target) {
    // This releases the row's views. The holder must not be used after unbind.
    target.expectName = null;
    target.expectTitle = null;
    target.expectSupplementButton = null;
    target.expectEdit = null;
  }
}
