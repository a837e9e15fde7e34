/*
 * Shows a visit summary's two lists of promise items, best and lowest, backed by an
 * ObtainPromiseViewModel. onCreateView binds the views and registers with EventBus. It builds the
 * view model with a subscriber that passes results on to resultSubscriber and fills the three
 * titles with the contact name, wires the two add buttons, and then calls save(), which loads both
 * lists. The best list is paired with the view model's edit parent id and the lowest list with its
 * add parent id, both when launching the editor and when filtering saved items posted back over
 * EventBus. Registration made in onCreateView is undone in onDestroyView.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.viewmodel.ObtainPromiseViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.ypy.eventbus.EventBus;

import rx.Subscriber;

public class VisitSummaryPromiseViewItemFragment extends VisitModelEditFragment {

  @BindView(R.id.bestView)
  ModelSubEditView bestView;
  @BindView(R.id.lowestView)
  ModelSubEditView lowestView;
  @BindView(R.id.actionTitle)
  TextView actionTitle;
  @BindView(R.id.bestActionTitle)
  TextView bestActionTitle;
  @BindView(R.id.bestActionContent)
  TextView bestActionContent;
  @BindView(R.id.lowestActionTitle)
  TextView lowestActionTitle;
  @BindView(R.id.lowestActionContent)
  TextView lowestActionContent;
  @BindView(R.id.findNewPromiseBest)
  TextView findNewPromiseBest;
  @BindView(R.id.findNewPromiseLowest)
  TextView findNewPromiseLowest;
  @BindView(R.id.bestContentView)
  LinearLayout bestContentView;
  @BindView(R.id.lowestContentView)
  LinearLayout lowestContentView;

  @Override
  public void save() {
    // Returns without loading while viewModel is null or ownerId is 0; onCreateView assigns
    // viewModel before calling save(), so the load there depends on ownerId having been set
    // beforehand.
    if (viewModel == null || ownerId == 0) {
      return;
    }
    super.save();
    // The cast relies on viewModel holding the ObtainPromiseViewModel created in onCreateView.
    ObtainPromiseViewModel model = (ObtainPromiseViewModel) viewModel;
    model.setMode(mode);
    // Both views get the summary flag before the view model fills them.
    bestView.setViewSummary(true);
    lowestView.setViewSummary(true);
    // loadEditModel fills the best side and loadAddModel the lowest side; the same edit/add split
    // decides which parent id each add button sends and each saved item is checked against.
    model.loadEditModel(bestView, bestContentView, bestActionContent);
    model.loadAddModel(lowestView, lowestContentView, lowestActionContent);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.visit_summary_promise_view_item_layout, container, false);
    ButterKnife.bind(this, v);
    EventBus.getDefault().register(this);

    viewModel = new ObtainPromiseViewModel(getActivity());
    viewModel.setSaveListener(saveListener);
    // The subscriber passes results on to resultSubscriber when one is set, and renders the titles
    // from the Model it receives.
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
        // Each emitted object is cast to Model, so the view model must emit Model instances.
        showModel((Model) _model);
      }

      public void showModel(Model srcModel) {
        if (resultSubscriber != null) {
          resultSubscriber.onNext(srcModel);
        }

        // Html.fromHtml turns the font tag into coloured text, and contactName is inserted as is,
        // so a name of "A" becomes <font color=#FF9100>A</font> and shows in orange inside the
        // question.
        String updateActionTitle = String.format("你需要通过什么问题，引导<font color=#FF9100>%s</font>做出承诺",
            srcModel.contactName);

        actionTitle.setText(Html.fromHtml(updateActionTitle));

        updateActionTitle = String.format("希望<font color=#FF9100>%s</font>做出的最佳行动承诺是？",
            srcModel.contactName);
        String updateActionTitle2 = String.format("希望<font color=#FF9100>%s</font>做出的最低行动承诺是？",
            srcModel.contactName);
        bestActionTitle.setText(Html.fromHtml(updateActionTitle));
        lowestActionTitle.setText(Html.fromHtml(updateActionTitle2));
      }
    });
    findNewPromiseBest.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ObtainPromiseViewModel model = (ObtainPromiseViewModel) viewModel;
        // Tag "b" marks items created here as best; onEventMainThread routes saved items back by
        // this tag together with getEditParentId().
        VisitModelLauncher.openModelType33WithSummary(getContext(), visitId, ownerId, model.getEditParentId(), "model_summary_type", "b", findNewPromiseBest);
      }
    });
    findNewPromiseLowest.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ObtainPromiseViewModel model = (ObtainPromiseViewModel) viewModel;
        // Tag "l" goes with getAddParentId(); when items come back, any tag other than "b" is
        // routed to lowestView.
        VisitModelLauncher.openModelType33WithSummary(getContext(), visitId, ownerId, model.getAddParentId(), "model_summary_type", "l", findNewPromiseLowest);
      }
    });
    // Runs after the view model and subscriber exist, so the guard in save() depends only on
    // ownerId here.
    save();
    // In BROWSE mode the lists stay visible but both add buttons are hidden.
    if (mode == Mode.BROWSE) {
      findNewPromiseBest.setVisibility(View.GONE);
      findNewPromiseLowest.setVisibility(View.GONE);
    }
    return v;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  /**
   * While registered, EventBus calls this on the main thread for every posted EventMessage; tags
   * are compared case-insensitively.
   */
  public void onEventMainThread(EventMessage m) {
    ObtainPromiseViewModel model = (ObtainPromiseViewModel) viewModel;
    if (m.getTag().equalsIgnoreCase("promise.saveSuccess")) {
      ModelItem newModel = (ModelItem) m.getData();

      // A saved item tagged "b" goes to bestView only when its parentId equals getEditParentId().
      // Any other tag goes to lowestView only when parentId equals getAddParentId(). Updates are
      // passed to both views without this check.
      if (newModel.tag.equals("b")) {
        if (newModel.parentId == model.getEditParentId()) {
          bestView.addItem(newModel);
        }
      } else {
        if (newModel.parentId == model.getAddParentId()) {
          lowestView.addItem(newModel);
        }
      }
    }
    // The data is cast to ModelItem without a check, so any message with either promise tag must
    // carry a ModelItem.
    if (m.getTag().equalsIgnoreCase("promise.updateSuccess")) {
      ModelItem updateNewModel = (ModelItem) m.getData();
      bestView.updateById(updateNewModel);
      lowestView.updateById(updateNewModel);
    }
  }

}
