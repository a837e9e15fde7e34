package cn.galvinix.cl.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.galvinix.cl.app.R;

/**
 * Wires AddVisitUnknownActivity's fields and click handlers to the views in its layout.
 */
public class AddVisitUnknownActivity$$ViewBinder<T extends AddVisitUnknownActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout. The text names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.backButton, "field 'backButton'");
    // The debouncing listener drops rapid repeat clicks. A double tap on OK therefore doesn't
    // build and return two results.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = finder.castView(view, R.id.rightButton, "field 'rightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.menu = finder.castView(finder.findRequiredView(source, R.id.menu, "field 'menu'"), R.id.menu, "field 'menu'");
    target.rightView = finder.castView(finder.findRequiredView(source, R.id.rightView, "field 'rightView'"), R.id.rightView, "field 'rightView'");
    target.customerQuestionButton = finder.castView(finder.findRequiredView(source, R.id.customerQuestionButton, "field 'customerQuestionButton'"), R.id.customerQuestionButton, "field 'customerQuestionButton'");
    target.weQuestionButton = finder.castView(finder.findRequiredView(source, R.id.weQuestionButton, "field 'weQuestionButton'"), R.id.weQuestionButton, "field 'weQuestionButton'");
    target.editView = finder.castView(finder.findRequiredView(source, R.id.editView, "field 'editView'"), R.id.editView, "field 'editView'");
  }

  /**
   * After unbind every view field is null, so nothing may touch them afterwards.
   */
  @Override
  public void unbind(T target) {
    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.customerQuestionButton = null;
    target.weQuestionButton = null;
    target.editView = null;
  }
}
