package cn.galvinix.cl.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.refreshview.XListView;

/**
 * Wires HomeViewListActivity's fields and back handler to the views in its layout.
 */
public class HomeViewListActivity$$ViewBinder<T extends HomeViewListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing. The message names the field and the method
    // bound to it.
    view = finder.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.backButton, "field 'backButton'");
    // The debouncing listener ignores rapid repeat taps on back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    // Only back gets a listener; the right button is bound only so it can be hidden.
    target.rightButton = finder.castView(finder.findRequiredView(source, R.id.rightButton, "field 'rightButton'"), R.id.rightButton, "field 'rightButton'");
    target.menu = finder.castView(finder.findRequiredView(source, R.id.menu, "field 'menu'"), R.id.menu, "field 'menu'");
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.emptyView = finder.castView(finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'"), R.id.emptyView, "field 'emptyView'");
    target.totalmoney = finder.castView(finder.findRequiredView(source, R.id.totalmoney, "field 'totalmoney'"), R.id.totalmoney, "field 'totalmoney'");
  }

  /**
   * Nulls every bound view; the activity must not use them after this.
   */
  @Override
  public void unbind(T target) {
    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.list = null;
    target.emptyView = null;
    target.totalmoney = null;
  }
}
