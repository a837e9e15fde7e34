package cn.galvinix.cl.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.galvinix.cl.app.R;

/**
 * Binds each annotated field of the activity to its view by id and attaches onClick to the two
 * clickable views.
 */
public class WorryDetailActivity$$ViewBinder<T extends WorryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout. Binding must
    // therefore run after setContentView, as init() does.
    view = finder.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = finder.castView(view,R.id.backButton, "field 'backButton'");
    // The debouncing listener drops a click arriving before it re-enables itself, so a quick
    // double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"),R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = finder.castView(view,R.id.rightButton, "field 'rightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.menu = finder.castView((View) finder.findRequiredView(source, R.id.menu, "field 'menu'"),R.id.menu, "field 'menu'");
    target.rightView = finder.castView((View) finder.findRequiredView(source, R.id.rightView, "field 'rightView'"),R.id.rightView, "field 'rightView'");
    target.possibleconcernsView = finder.castView((View) finder.findRequiredView(source, R.id.possibleconcernsView, "field 'possibleconcernsView'"),R.id.possibleconcernsView, "field 'possibleconcernsView'");
    target.concernsproblemView = finder.castView((View) finder.findRequiredView(source, R.id.concernsproblemView, "field 'concernsproblemView'"),R.id.concernsproblemView, "field 'concernsproblemView'");
    target.listenHeartView = finder.castView((View) finder.findRequiredView(source, R.id.listenHeartView, "field 'listenHeartView'"),R.id.listenHeartView, "field 'listenHeartView'");
    target.sluationView = finder.castView((View) finder.findRequiredView(source, R.id.sluationView, "field 'sluationView'"),R.id.sluationView, "field 'sluationView'");
    target.personView = finder.castView((View) finder.findRequiredView(source, R.id.personView, "field 'personView'"),R.id.personView, "field 'personView'");
    target.actionView = finder.castView((View) finder.findRequiredView(source, R.id.actionView, "field 'actionView'"),R.id.actionView, "field 'actionView'");
    target.resultView = finder.castView((View) finder.findRequiredView(source, R.id.resultView, "field 'resultView'"),R.id.resultView, "field 'resultView'");
    target.solutionConfirmnView = finder.castView((View) finder.findRequiredView(source, R.id.solutionConfirmnView, "field 'solutionConfirmnView'"),R.id.solutionConfirmnView, "field 'solutionConfirmnView'");
    target.fileListView = finder.castView((View) finder.findRequiredView(source, R.id.fileListView, "field 'fileListView'"),R.id.fileListView, "field 'fileListView'");
  }

  /**
   * Nulls every bound field but leaves the click listeners on the views. Code reaching these
   * fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.menu = null;
    target.rightView = null;
    target.possibleconcernsView = null;
    target.concernsproblemView = null;
    target.listenHeartView = null;
    target.sluationView = null;
    target.personView = null;
    target.actionView = null;
    target.resultView = null;
    target.solutionConfirmnView = null;
    target.fileListView = null;
  }
}
