/*
 * Lists the standard items recorded for one VisitSolution through a VisitStandardViewModel.
 * onCreateView binds the views and registers with EventBus. It creates the view model with a
 * subscriber that passes results on to resultSubscriber and puts the contact name into the title,
 * calls save() to bind dataListView, and wires the add button to the editor for this solution's
 * id. EventBus messages tagged standard.saveSuccess or standard.updateSuccess are applied only
 * when the item's expectId equals solution.solution_id.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.viewmodel.VisitStandardViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.ypy.eventbus.EventBus;

import rx.Subscriber;

public class VisitSummaryStandardItemViewFragmentItem extends VisitModelEditFragment {

  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.dataListView)
  ModelSubEditView dataListView;
  @BindView(R.id.findNewStandard)
  TextView findNewStandard;
  private VisitSolution solution;

  public void setSolution(VisitSolution solution) {
    this.solution = solution;
  }

  @Override
  public void save() {
    // Returns without binding until both a view model and a solution exist; the parent passes the
    // solution through setSolution before it calls this.
    if (viewModel == null || solution == null) {
      return;
    }
    super.save();
    VisitStandardViewModel model = (VisitStandardViewModel) viewModel;
    model.setSolution(solution);
    model.setMode(mode);
    dataListView.setViewSummary(true);
    // Solution and mode are set on the model first so that bindEditView can use both.
    model.bindEditView(dataListView);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.visit_summary_standard_view_item_layout, container, false);
    ButterKnife.bind(this, v);
    EventBus.getDefault().register(this);

    viewModel = new VisitStandardViewModel(getActivity());
    viewModel.setMode(mode);
    viewModel.setSubscriber(new Subscriber() {
      @Override
      public void onCompleted() {
        if (resultSubscriber != null) {
          resultSubscriber.onCompleted();
        }
      }

      @Override
      public void onError(Throwable e) {

      }

      public void onNext(Object _model) {
        showModel((Model) _model);
      }

      public void showModel(Model srcModel) {
        if (resultSubscriber != null) {
          resultSubscriber.onNext(srcModel);
        }
        // contactName is wrapped in a font tag and rendered by Html.fromHtml, so it shows in
        // orange within the question.
        String updateActionTitle = String.format("针对<font color=#FF9100>%s</font>的认知与期望，你希望通过什么问题确认标准？", srcModel.contactName);
        title.setText(Html.fromHtml(updateActionTitle));
      }
    });
    // Runs once the view model exists, so it binds the list as long as setSolution was called
    // first.
    save();
    findNewStandard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // solution_id is read at click time and sent as the parent expectation; a saved item that
        // comes back is matched on it through expectId.
        VisitModelLauncher.openModelWithParentExpectSummary(getContext(), visitId, ownerId, solution.solution_id, "model_summary_type", findNewStandard);
      }
    });
    // BROWSE mode hides only the add button; the list itself stays.
    if (mode == Mode.BROWSE) {
      findNewStandard.setVisibility(View.GONE);
    }
    return v;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Every registered instance receives each message, so the expectId check keeps other solutions'
   * items out of this list; solution must be set before any message arrives.
   */
  public synchronized void onEventMainThread(EventMessage m) {
    if (m.getTag().equalsIgnoreCase("standard.saveSuccess")) {
      ModelItem newModel = (ModelItem) m.getData();

      long id = solution.solution_id;
      if (newModel.expectId == id) {
        dataListView.addItem(newModel);
      }
    }
    if (m.getTag().equalsIgnoreCase("standard.updateSuccess")) {
      ModelItem newModel = (ModelItem) m.getData();

      long id = solution.solution_id;
      if (newModel.expectId == id) {
        dataListView.updateById(newModel);
      }
    }
  }

}
