/*
 * Shows the unknown items of a visit summary above an embedded VisitSummaryStandardViewFragment
 * declared in the layout. The setters for solution id, mode and save listener must be called
 * before onCreateView, which reads them to configure both the child fragment and an
 * UnknownViewModel. That view model loads type 1 items into unknownView. The add button launches
 * the editor for type 1, and EventBus messages tagged unknown.saveSuccess and
 * unknown.updateSuccess add or update items in unknownView. EventBus registration made in
 * onCreateView is undone in onDestroyView.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.viewmodel.UnknownViewModel;
import cn.galvinix.cl.app.visit.widget.UnknownSummaryEdit;

import com.ypy.eventbus.EventBus;

public class VisitSummarySceneFragment extends BaseFragment {

  @BindView(R.id.unknownView)
  UnknownSummaryEdit unknownView;
  @BindView(R.id.findNewUnknown)
  TextView findNewUnknown;
  /**
   * Not bound by ButterKnife; it is fetched from the child fragment manager in onCreateView.
   */
  VisitSummaryStandardViewFragment standardFragment;
  @BindView(R.id.mineUnknown)
  TextView mineUnknown;
  @BindView(R.id.container)
  LinearLayout container;
  /**
   * Serves as the visit id of both the child fragment and the view model, and as the id given to
   * the editor.
   */
  private long solutionId;
  private UnknownViewModel sceneViewModel;
  private SelectionListener saveListener;
  Mode mode;

  public void setSolutionId(long solutionId){
    this.solutionId = solutionId;
  }

  public void setMode(Mode mode) {
    this.mode = mode;
  }

  public void setSaveListener(SelectionListener saveListener) {
    this.saveListener = saveListener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_visit_summary_scene, container, false);
    ButterKnife.bind(this, v);
    EventBus.getDefault().register(this);

    // The layout must hold a fragment with this id and type; if none is found, findFragmentById
    // returns null and the next line throws.
    standardFragment = (VisitSummaryStandardViewFragment) getChildFragmentManager().findFragmentById(R.id.visitSummaryStandardViewFragment);
    standardFragment.setVisitId(solutionId);
    standardFragment.setMode(mode);
    mineUnknown.setText("其他问题");
    sceneViewModel = new UnknownViewModel(getActivity());
    sceneViewModel.setVisitId(solutionId);
    // Passed through as set; it stays null if setSaveListener was not called before onCreateView.
    sceneViewModel.setSaveListener(saveListener);
    sceneViewModel.setMode(mode);
    // Type 1 here matches setParentId(1L) and the type passed to
    // openUnknownClassModelWithSummary below.
    sceneViewModel.loadSummary(unknownView, 1);
    findNewUnknown.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sceneViewModel.setParentId(1L);
        VisitModelLauncher.openUnknownClassModelWithSummary(getContext(), solutionId, "model_summary_type", 1, findNewUnknown);
      }
    });
    unknownView.setEditMode(mode);
    if (mode == Mode.BROWSE) {
      findNewUnknown.setVisibility(View.GONE);
    }
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Saved items are added without any parent or owner check, so every unknown.saveSuccess message
   * reaches unknownView; the data must be a ModelItem.
   */
  public void onEventMainThread(EventMessage m) {
    if (m.getTag().equalsIgnoreCase("unknown.saveSuccess")) {
      ModelItem newModel = (ModelItem) m.getData();
      unknownView.addItem(newModel);
    }
    if (m.getTag().equalsIgnoreCase("unknown.updateSuccess")) {
      ModelItem updateNewModel = (ModelItem) m.getData();
      unknownView.updateItem(updateNewModel);
    }
  }

}
