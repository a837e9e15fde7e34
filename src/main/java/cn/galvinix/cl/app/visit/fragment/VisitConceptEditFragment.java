/*
 * Edits the concept items of one solution inside a communication body. onCreateView binds the
 * views, registers on the default EventBus, builds a SolutionConceptViewModel and wires the add,
 * click and delete actions of the list. Its subscriber passes each loaded model to
 * resultSubscriber and puts the contact name into the title. save() gives the view model the mode,
 * solution and list view to bind. Add and edit dialogs open through VisitModelLauncher; the saved
 * items come back as bus messages, and the list changes only when an item's expectId equals this
 * solution's solution_id.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.visit.operation.ModelItemListener;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.viewmodel.SolutionConceptViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.ypy.eventbus.EventBus;

import java.util.List;

import rx.Subscriber;

/**
 * 概念编辑界面，主要进行概念的编辑，是话术编辑的一部分
 */
public class VisitConceptEditFragment extends VisitModelEditFragment {

    @BindView(R.id.dataListView)
    ModelSubEditView dataListView;

    @BindView(R.id.addButton)
    TextView addButton;

    @BindView(R.id.title)
    TextView title;

    /**
     * Set by the parent body. save() does nothing while it is null, and the add dialog and event
     * handler read its solution_id.
     */
    private VisitSolution solution;

    public void setSolution(VisitSolution solution) {
        this.solution = solution;
    }

    @Override
    public void save() {
        // Binding waits until onCreateView has made the view model and a solution is set, so
        // whichever comes last, the parent's save() or this fragment's own call, does the binding.
        if (viewModel != null && solution != null) {
            super.save();
            SolutionConceptViewModel conceptViewModel = (SolutionConceptViewModel)viewModel;
            conceptViewModel.setMode(mode);
            conceptViewModel.setSolution(solution);
            conceptViewModel.bindEditView(dataListView);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_concept_edit_new_layout, container, false);
        ButterKnife.bind(this, view);

        // While registered, onEventMainThread receives every EventMessage posted on the default
        // bus.
        EventBus.getDefault().register(this);

        // Must exist before the subscriber below is set and before save() casts it.
        viewModel = new SolutionConceptViewModel(getActivity());

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddDialog(addButton);
            }
        });

        dataListView.setItemOperation(new ModelItemListener() {
            @Override
            public void onItemSelected(ModelItem modelItem) {
            }

            @Override
            public void onItemClick(ModelItem modelItem, View view) {
                openEditDialog(modelItem, view);
            }

            @Override
            public void onItemDeleted(final ModelItem modelItem) {
                SolutionConceptViewModel viewModel = (SolutionConceptViewModel)VisitConceptEditFragment.this.viewModel;
                // The row is removed only after the delete succeeds. On failure the error message
                // shows as a toast and the row stays.
                viewModel.deleteConcept(modelItem.objectId, new Subscriber() {
                    @Override
                    public void onNext(Object objectid) {
                        onDeleteCompleted((String)objectid);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ViewUtils.showToast(getContext(), throwable.getMessage());
                    }

                    public void onDeleteCompleted(String objectId){
                        // Removes by the captured modelItem's id, not by the id that the delete
                        // emitted.
                        dataListView.removeByObjectId(modelItem.objectId);
                    }
                });

            }
        });

        viewModel.setSubscriber(new Subscriber() {
            @Override
            public void onNext(Object o) {
                onModelLoaded((Model)o);
            }

            @Override
            public void onCompleted() {
                if(resultSubscriber != null) {
                    resultSubscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            public void onModelLoaded(final Model model){
                if(resultSubscriber != null) {
                    resultSubscriber.onNext(model);
                }

                // 标题中高亮显示联系人名称
                String TEMPLATE = "针对<font color=#FF9100>%s</font>的认知与期望，问题探索概念？";
                // The contact name is HTML-escaped before it goes into the font-tagged template,
                // so markup in a name shows as text. A null name stays null, and String.format
                // prints it as "null".
                String contactName = model.contactName == null ? null : TextUtils.htmlEncode(model.contactName);
                String titleText = String.format(TEMPLATE, contactName);
                title.setText(Html.fromHtml(titleText));
            }
        });
        save();
        return view;
    }

    public void onEventMainThread(EventMessage message) {
        // Only these two tags are handled, compared without regard to case; any other message
        // changes nothing.
        if (message.getTag().equalsIgnoreCase("concept.saveSuccess")) {
            ModelItem modelItem = (ModelItem) (message.getData());
            // Each body has its own concept fragment on the bus, so this id check keeps each item
            // in the list of its own solution.
            if(modelItem.expectId == solution.solution_id) {
                dataListView.addItem(modelItem);
            }
        }
        if (message.getTag().equalsIgnoreCase("concept.updateSuccess")) {
            ModelItem modelItem = (ModelItem) (message.getData());
            if(modelItem.expectId == solution.solution_id) {
                dataListView.updateByObjectId(modelItem);
            }
        }
    }

    private void openAddDialog(View view) {
        Context context = getContext();
        // solution must be set here, since its solution_id is passed to the launcher.
        VisitModelLauncher.openExpectModelType17(context, visitId, solution.solution_id, view);
    }

    private void openEditDialog(ModelItem modelItem, View view) {
        Context context = getContext();
        VisitModelLauncher.openModelItemType18(context, visitId, modelItem, view);
    }

    @Override
    protected List<ModelItem> getModelItems(){
        // Returns the list view's current data, which the parent body hands up for saving.
        return dataListView.getData();
    }

    @Override
    public boolean isValid() {
        // Here valid means the list changed since the last reset, not that its content was
        // checked.
        return dataListView.isDataChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh(){
        // Clears the changed flag, so isValid returns false until the list changes again.
        dataListView.resetDataChanged();
    }
}
