/*
 * Lets the user edit the meeting reasons of one visit owner. onCreateView binds the views and
 * builds a VisitReasonViewModel. It then wires the add button, the item listener and a Subscriber,
 * and finishes by calling save and setupView. The Subscriber forwards each loaded Model to
 * resultSubscriber and writes the contact name into the title and add-button texts. Items added,
 * updated or deleted on other screens reach reasonView as EventBus messages on the main thread, so
 * the fragment registers in onCreateView and unregisters in onDestroyView. refreshData reads
 * reasonView's data-changed flag, which onHiddenChanged resets, to choose between handing the
 * items to the view model and only reporting the visit as selected.
 */
package cn.galvinix.cl.app.visit.fragment;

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
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.operation.ModelItemListener;
import cn.galvinix.cl.app.visit.viewmodel.VisitReasonViewModel;
import cn.galvinix.cl.app.visit.widget.ActionSubEditView;

import com.ypy.eventbus.EventBus;

import java.util.List;

import rx.Subscriber;

public class VisitReasonEditFragment extends VisitModelEditFragment {

    /**
     * The four views below are filled by ButterKnife.bind in onCreateView and are null before it,
     * which is why isValid and onHiddenChanged check reasonView for null.
     */
    @BindView(R.id.reasonView)
    ActionSubEditView reasonView;

    @BindView(R.id.addButton)
    TextView addButton;

    @BindView(R.id.visitModelExplainText)
    TextView visitModelExplainText;

    @BindView(R.id.title)
    TextView title;

    @Override
    public void save() {
        // This does nothing until onCreateView has set initialized, because bindEditView needs the
        // bound reasonView, and until the owner is known, whom the add button hands on.
        if (initialized && ownerId != 0L) {
            // super.save runs before the bound reasonView is handed to the view model.
            super.save();
            viewModel.bindEditView(reasonView);
        }
    }

    @Override
    public void setupView(TextView errorView) {
        // onCreateView passes visitModelExplainText here, after save, so the view model gets its
        // error view last.
        viewModel.bindViews(errorView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_reason_edit_new_layout, container, false);
        // Binding must come before anything below touches addButton, title or reasonView.
        ButterKnife.bind(this, view);
        // Set before the save call at the end of this method, so that save's guard can pass.
        initialized = true;
        // Each created view registers once here and unregisters in onDestroyView;
        // onEventMainThread then receives the reason messages.
        EventBus.getDefault().register(this);
        viewModel = new VisitReasonViewModel(getActivity());
        // The current saveListener reference is passed at creation, so a listener assigned to the
        // field later does not reach this view model.
        viewModel.setSaveListener(saveListener);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddAction(addButton);
            }
        });
        viewModel.setSubscriber(new Subscriber<Model>() {
            @Override
            public void onCompleted() {
                // Completion is forwarded only when a resultSubscriber has been set.
                if (resultSubscriber != null) {
                    resultSubscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Model model) {
                updateTitles(model);
            }


            // Forwards the model first, then formats contactName into both HTML strings;
            // String.format writes a null contactName as the text null.
            public void updateTitles(Model model) {
                if (resultSubscriber != null) {
                    resultSubscriber.onNext(model);
                }
                String addText = String.format("我想自己填写/追加 <font color=#FF9100>%s</font> 的约见理由", model.contactName);
                String titleText = String.format("你希望<font color=#FF9100>%s</font>能够……", model.contactName);
                // Html.fromHtml turns the font tag into styled text, so only the contact name
                // shows in orange.
                title.setText(Html.fromHtml(titleText));
                addButton.setText(Html.fromHtml(addText));
            }
        });
        /**
         * 设置item操作
         */
        reasonView.setItemOperation(new ModelItemListener() {
            @Override
            public void onItemSelected(ModelItem modelItem) {

            }

            @Override
            public void onItemClick(ModelItem modelItem, View view) {
                showItemAction(modelItem, view);
            }

            // The row is removed only after the view model answers, not when the delete is
            // requested.
            @Override
            public void onItemDeleted(final ModelItem modelItem) {
                ((VisitReasonViewModel) viewModel).deleteReason(modelItem.objectId, new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed delete shows the throwable's message as a toast and leaves the
                        // row in place.
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        showDeleteResult(s);
                    }

                    public void showDeleteResult(String errorMessage) {
                        // TextUtils.isEmpty counts both null and an empty string as success, which
                        // removes the row; any other text is shown as the error.
                        if (TextUtils.isEmpty(errorMessage)) {
                            reasonView.removeByObjectId(modelItem.objectId);
                        } else {
                            ViewUtils.showToast(getContext(), errorMessage);
                        }

                    }
                });
            }
        });
        save();
        setupView(visitModelExplainText);
        return view;
    }

    //点击列表项
    private void showItemAction(ModelItem modelItem, View view) {
        // Hands the visit id, the tapped item and its view to VisitModelLauncher.
        VisitModelLauncher.openModelItemType8(getContext(), visitId, modelItem, view);
    }

    //添加约见理由
    private void showAddAction(View view) {
        // Opens the add screen with this visit and ownerId as the parent.
        VisitModelLauncher.openModelByParent(getContext(), visitId, ownerId, view);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventMessage event) {
        // Tags are compared ignoring case. The save and update tags carry a ModelItem as payload;
        // the delete tag carries a Long objectId.
        if (event.getTag().equalsIgnoreCase("reason.saveSuccess")) {
            // 保存item
            ModelItem modelItem = (ModelItem) event.getData();
            reasonView.addItem(modelItem);
        }
        if (event.getTag().equalsIgnoreCase("reason.updateSuccess")) {
            ModelItem modelItem = (ModelItem) event.getData();
            reasonView.updateByObjectId(modelItem);
        }
        if (event.getTag().equalsIgnoreCase("reason.deleteSuccess")) {
            // The cast unboxes the payload, so the delete message must carry a Long.
            long objectId = (long) event.getData();
            reasonView.removeByObjectId(objectId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check covers visibility changes before onCreateView binds reasonView; after it,
        // each show or hide clears the changed flag, so isValid counts only edits made since then.
        if (reasonView != null) {
            reasonView.resetDataChanged();
        }
    }

    @Override
    public void refreshData() {
        List<ModelItem> objectIds = reasonView.getData();
        // An empty list asks the user to fill in a reason. Changed data goes to the view model.
        // Unchanged data tells saveListener, if set, that this visit was selected.
        if (objectIds.size() == 0) {
            ViewUtils.showToast(getActivity(), "请填写约见理由");
        } else if (isValid()) {
            ((VisitReasonViewModel) viewModel).showItems(objectIds, null);
        } else if (saveListener != null) {
            saveListener.onItemSelected(visitId);
        }
    }

    @Override
    public boolean isValid() {
        // False until reasonView is bound, then true only if the view reports changed data.
        return reasonView != null && reasonView.isDataChanged();
    }

}
