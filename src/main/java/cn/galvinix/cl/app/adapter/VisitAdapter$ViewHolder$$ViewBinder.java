package cn.galvinix.cl.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * Fills VisitAdapter.ViewHolder from a visit row. Each id is required and cast to the field's
 * type, so a missing or differently typed view fails at bind time.
 */
public class VisitAdapter$ViewHolder$$ViewBinder<T extends VisitAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.projectName, "field 'projectName'");
    target.projectName = finder.castView(view, R.id.projectName, "field 'projectName'");
    view = finder.findRequiredView(source, R.id.txtOwner, "field 'txtOwner'");
    target.txtOwner = finder.castView(view, R.id.txtOwner, "field 'txtOwner'");
    view = finder.findRequiredView(source, R.id.visitObject, "field 'visitObject'");
    target.visitObject = finder.castView(view, R.id.visitObject, "field 'visitObject'");
    view = finder.findRequiredView(source, R.id.txtStatus, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txtStatus, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.visitStartButton, "field 'visitStartButton'");
    target.visitStartButton = finder.castView(view, R.id.visitStartButton, "field 'visitStartButton'");
  }

  /**
   * Drops every view reference held by the holder.
   */
  @Override public void unbind(T target) {
    target.projectName = null;
    target.txtOwner = null;
    target.visitObject = null;
    target.txtStatus = null;
    target.visitStartButton = null;
  }
}
