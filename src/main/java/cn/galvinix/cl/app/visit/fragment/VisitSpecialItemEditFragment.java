/*
 * Edits the advantage items of one VisitSolution inside a ModelSubEditView. onCreateView binds the
 * views, registers on the default EventBus, builds a SpecialAdvantageViewModel and wires item
 * clicks, deletes and the add button. It routes the view model's Model results to
 * resultSubscriber, then calls save(), which configures the view model and binds dataView. Saved
 * or updated items arrive through onEventMainThread and are applied only when their expectId
 * matches this solution. isValid reports whether dataView changed, and onRefresh or
 * onHiddenChanged reset that flag.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.view.loadingview.LoadingView;
import cn.galvinix.cl.app.visit.operation.ModelItemListener;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.viewmodel.SpecialAdvantageViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;
import cn.galvinix.cl.app.visit.widget.MyListView;

import com.ypy.eventbus.EventBus;

import java.util.List;

import rx.Subscriber;

public class VisitSpecialItemEditFragment extends VisitModelEditFragment {
    private VisitSolution solution;
    private int position;

    private SpecialAdvantageViewModel modelViewModel;

    /**
     * The solution must be set before the view exists, because the add button, events and
     * getModelItems all read its fields.
     */
    public void setSolution(VisitSolution solution) {
        this.solution = solution;
    }

    static class ViewHolder {
        @BindView(R.id.list)
        MyListView list;

        @BindView(R.id.loadView)
        LoadingView loadView;

        @BindView(R.id.groupTitle)
        TextView groupTitle;

        @BindView(R.id.editSpecialAdvantage)
        EditText editSpecialAdvantage;

        @BindView(R.id.editMeanWhat)
        EditText editMeanWhat;

        @BindView(R.id.fileRecycler)
        MyListView fileRecycler;

        @BindView(R.id.attachment_btn)
        TextView attachmentBtn;

        @BindView(R.id.saveButton)
        TextView saveButton;

    }

    @BindView(R.id.dataView)
    ModelSubEditView dataView;

    @BindView(R.id.addButton)
    TextView addButton;

    @BindView(R.id.title)
    TextView title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_special_advantage_edit_new_layout, container, false);
        ButterKnife.bind(this, view);
        initialized = true;
        // Paired with unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this);
        modelViewModel = new SpecialAdvantageViewModel(getActivity());

        addButton.setText("我想自己填写/追加优势清单");
        dataView.setItemOperation(new ModelItemListener() {
            @Override
            public void onItemSelected(ModelItem item) {

            }

            @Override
            public void onItemClick(ModelItem item, View view) {
                VisitModelLauncher.openModelItemType16(getContext(), visitId, item, view);
            }

            @Override
            public void onItemDeleted(ModelItem item) {
                // An item with an id above 0 is removed from dataView at once. Any other item
                // first goes through modelViewModel.deleteAdvantage by objectId.
                if (item.id > 0) {
                    dataView.removeById(item.id);
                } else {
                    modelViewModel.deleteAdvantage(item.objectId, new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the exception message is shown as a toast and the item
                            // stays.
                            ViewUtils.showToast(getContext(), e.getMessage());
                        }

                        @Override
                        public void onNext(String string) {
                            onRemoteResult(string);
                        }

                        public void onRemoteResult(String errors) {
                            // A non-empty result is treated as error text, shown as a toast, and
                            // the item is kept. A null or empty result removes the item by
                            // objectId.
                            if (!TextUtils.isEmpty(errors)) {
                                ViewUtils.showToast(getContext(), errors);
                            } else {
                                dataView.removeByObjectId(item.objectId);
                            }
                        }
                    });
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the expectation model for this visit and this solution's solution_id,
                // passing addButton as the view.
                VisitModelLauncher.openExpectModel(getContext(), visitId, solution.solution_id, addButton);
            }
        });

        // Forwards completion, errors and each Model to resultSubscriber, but only when one has been set.
        modelViewModel.setSubscriber(new Subscriber<Model>() {
            @Override
            public void onCompleted() {
                if (resultSubscriber != null) {
                    resultSubscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (resultSubscriber != null) {
                    resultSubscriber.onError(e);
                }
            }

            @Override
            public void onNext(Model model) {
                if (resultSubscriber != null) {
                    resultSubscriber.onNext(model);
                }
            }
        });

        // save() runs last, after initialized is set and the view model exists, so it can bind
        // dataView.
        save();

        return view;
    }

    @Override
    public void setupView(TextView textView) {
        viewModel.bindViews(textView);
    }

    @Override
    public void save() {
        if (initialized) {
            // Every save pushes the current visitId, listener, solution and mode into the view
            // model before bindEditView, so values set through setters take effect on the next
            // save.
            modelViewModel.setVisitId(visitId);
            modelViewModel.setSaveListener(saveListener);

            modelViewModel.setVisitSolution(solution);
            modelViewModel.setMode(mode);
            int index = position + 1;
            modelViewModel.bindEditView(dataView);
        }
    }

    public void onEventMainThread(EventMessage event) {
        // Tags are compared ignoring case. A save event adds the item, and an update event
        // replaces the item with the same objectId.
        if (event.getTag().equalsIgnoreCase("specialadvantage.saveSuccess")) {
            ModelItem item = (ModelItem) event.getData();
            // Matching expectId to solution_id makes sure that, when several item fragments are
            // alive, only the one for the same solution takes the item.
            if (item.expectId == solution.solution_id) {
                dataView.addItem(item);
            }
        }

        if (event.getTag().equalsIgnoreCase("specialadvantage.updateSuccess")) {
            ModelItem item = (ModelItem) event.getData();
            if (item.expectId == solution.solution_id) {
                dataView.updateByObjectId(item);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering after super keeps the registration from onCreateView paired one to one.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (dataView != null) {
            // Showing or hiding resets dataView's changed flag, so isValid reports false right
            // afterwards.
            dataView.resetDataChanged();
        }
    }

    @Override
    public void onRefresh() {
        if (dataView != null) {
            dataView.resetDataChanged();
        }
    }

    @Override
    public List<ModelItem> getModelItems() {
        List<ModelItem> items = dataView.getData();
        for (ModelItem item : items) {
            // Each returned item is stamped with the solution's contact_id before it leaves this
            // fragment.
            item.contactId = solution.contact_id;
        }
        return items;
    }

    @Override
    public boolean isValid() {
        // Stays false while dataView is not bound. The parent edit fragment ORs these results
        // across all bodies.
        boolean valid = false;
        if (dataView != null) {
            valid = dataView.isDataChanged();
        }
        return valid;
    }

}
