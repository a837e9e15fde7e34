package cn.galvinix.cl.app.view.summaryview;

import android.view.View;

import butterknife.ButterKnife;

public class ExpectView$ViewHolder$$ViewBinder<T extends ExpectView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the field, when the ID is missing from the inflated layout.
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.expectViewTitle, "field 'expectViewTitle'");
    target.expectViewTitle = finder.castView(view, cn.galvinix.cl.app.R.id.expectViewTitle, "field 'expectViewTitle'");
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.expectViewBody, "field 'expectViewBody'");
    // expectViewBody must be a LinearLayout, because addItem adds rows into it.
    target.expectViewBody = finder.castView(view, cn.galvinix.cl.app.R.id.expectViewBody, "field 'expectViewBody'");
    view = finder.findRequiredView(source, cn.galvinix.cl.app.R.id.expectAdd, "field 'expectAdd'");
    target.expectAdd = finder.castView(view, cn.galvinix.cl.app.R.id.expectAdd, "field 'expectAdd'");
  }

  @Override public void unbind(T target) {
    // The holder's fields are null after this.
    target.expectViewTitle = null;
    target.expectViewBody = null;
    target.expectAdd = null;
  }
}
