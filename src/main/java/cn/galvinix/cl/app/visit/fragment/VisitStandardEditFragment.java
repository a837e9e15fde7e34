/*
 * Edit screen for the standards of one solution. onCreateView binds views, marks the fragment
 * initialized, registers with EventBus, creates a VisitStandardViewModel and wires the add button,
 * the list's item callbacks and the view model's subscriber, then calls save() to load and bind
 * the data. Loaded models go on to resultSubscriber and set a title that highlights the contact
 * name. EventBus save and update messages are routed by tag into dataListView. dataListView is
 * cast to StandardSubEditView for advantage and vision messages, so the layout must supply that
 * subclass.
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
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.operation.ModelItemListener;
import cn.galvinix.cl.app.visit.viewmodel.VisitStandardViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;
import cn.galvinix.cl.app.visit.widget.StandardSubEditView;

import com.ypy.eventbus.EventBus;

import java.util.List;

import rx.Subscriber;

public class VisitStandardEditFragment extends VisitModelEditFragment {

    @BindView(R.id.dataListView)
    ModelSubEditView dataListView;

    @BindView(R.id.addButton)
    TextView addButton;

    @BindView(R.id.title)
    TextView title;

    /**
     * Solution whose standards are listed. Its solution_id is passed when adding and filters
     * incoming standard messages, so it must be set before the add button is used or such a
     * message arrives.
     */
    private VisitSolution solution;



    public void setSolution(VisitSolution solution) {
        this.solution = solution;
    }


    @Override
    public void save() {
        // save() is skipped until onCreateView sets initialized, so calls made before the view
        // exists have no effect.
        if(!initialized){
            return;
        }
        super.save();
        // The cast holds because onCreateView always creates a VisitStandardViewModel here.
        VisitStandardViewModel vm =  (VisitStandardViewModel)viewModel;

        vm.setSolution(solution);
        vm.setMode(this.mode);



        vm.bindEditView(dataListView);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_standard_edit_new_layout,container,false);
        ButterKnife.bind(this,view);

        // Set before the save() call at the end of onCreateView; otherwise that first load would
        // be skipped.
        this.initialized = true;

        // Registration is what delivers messages to onEventMainThread.
        EventBus.getDefault().register(this);

        this.viewModel = new VisitStandardViewModel(getActivity());

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog(addButton);
            }
        });

        dataListView.setItemOperation(new ModelItemListener() {
            @Override
            public void onItemSelected(ModelItem data) {

            }

            @Override
            public void onItemClick(ModelItem data,View view) {
                showItemDetail(data,view);
            }

            @Override
            public void onItemDeleted(final ModelItem data) {
                VisitStandardViewModel vm =  (VisitStandardViewModel)viewModel;
                // The row is removed only after onNext reports success. On error, the message is
                // shown as a toast and the list stays as it was.
                vm.deleteStandard(data.objectId, new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(),e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        onDeleteSuccess(s);
                    }

                    public void onDeleteSuccess(String id){
                        // Removes by the captured item's objectId rather than by the id string
                        // returned from the view model.
                        dataListView.removeByObjectId(data.objectId);
                    }
                });

            }
        });

        viewModel.setSubscriber(new Subscriber<Model>() {
            @Override
            public void onCompleted() {
                if(resultSubscriber!=null){
                    resultSubscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Model model) {
                onModelLoaded(model);
            }

            public void onModelLoaded(Model model){

                if(resultSubscriber!=null){
                    resultSubscriber.onNext(model);
                }
                // contactName is wrapped in an orange font tag, and Html.fromHtml renders that
                // color in the TextView.
                String sTitle = "针对<font color=" + "#FF9100" + ">" + model.contactName + "</font>的认知与期望，你希望通过什么问题确认标准？";
                if(title != null) {
                    title.setText(Html.fromHtml(sTitle));
                }

            }
        });
        // Runs last so that the subscriber and item listeners are already installed when the data
        // loads.
        this.save();


        return view;
    }


    private void showAddDialog(View view){
        // Opens the add screen with the visit id, this solution's id and the clicked view.
        VisitModelLauncher.openParentExpectModel(getContext(),this.visitId,this.solution.solution_id,view);
    }

    private void showItemDetail(ModelItem item,View view){
        VisitModelLauncher.openModelItemType20(getContext(),visitId,item,view);
    }


    /**
     * Tags are compared case-insensitively, and every block is checked independently. Standard
     * messages apply only when the item's expectId equals this solution's id, so items belonging
     * to other solutions are ignored. Advantage and vision messages are applied without that
     * filter.
     */
    public void onEventMainThread(EventMessage msg) {
        if(msg.getTag().equalsIgnoreCase("standard.saveSuccess")){
            ModelItem item = (ModelItem)msg.getData();
            if(item.expectId == solution.solution_id){
                dataListView.addItem(item);
            }
        }
        if(msg.getTag().equalsIgnoreCase("standard.updateSuccess")){
            ModelItem item = (ModelItem)msg.getData();
            if(item.expectId == solution.solution_id){
                dataListView.updateByObjectId(item);
            }
        }

        if(msg.getTag().equalsIgnoreCase("advantage.saveSuccess")){
            ModelItem item = (ModelItem)msg.getData();
            LogUtils.logInfo("***************","reviece new advantage success:"+item.parentId);
            onAdvantageSaved(item);
        }


        if(msg.getTag().equalsIgnoreCase("vision.saveSuccess")){
            ModelItem item = (ModelItem)msg.getData();
            onVisionSaved(item);
        }

        if(msg.getTag().equalsIgnoreCase("advantage.updateSuccess")){
            ModelItem item = (ModelItem)msg.getData();
            onAdvantageUpdated(item);
        }


        if(msg.getTag().equalsIgnoreCase("vision.updateSuccess")){
            ModelItem item = (ModelItem)msg.getData();
            onVisionUpdated(item);
        }
    }

    public void onVisionUpdated(ModelItem newItem){
        StandardSubEditView sev = (StandardSubEditView)dataListView;
        sev.refreshVisionItems(newItem);
    }

    public void onAdvantageUpdated(ModelItem newItem){
        StandardSubEditView sev = (StandardSubEditView)dataListView;
        sev.refreshAdvantageItems(newItem);
    }

    public void onVisionSaved(ModelItem newItem){
        StandardSubEditView sev = (StandardSubEditView)dataListView;
        sev.addVisionItem(newItem);
    }

    public void onAdvantageSaved(ModelItem newItem){
        StandardSubEditView sev = (StandardSubEditView)dataListView;
        sev.addAdvantageItem(newItem);
    }

    @Override
    public boolean isValid() {
        // Valid only when the list reports changed data, so an untouched list counts as not valid.
        return dataListView.isDataChanged();
    }

    @Override
    protected List<ModelItem> getModelItems() {
        return this.dataListView.getData();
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
