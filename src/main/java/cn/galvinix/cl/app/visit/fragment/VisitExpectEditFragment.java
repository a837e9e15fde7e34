/*
 * Edit screen for the expectation items of one contact in a visit. onCreateView binds the views,
 * creates an ExpectViewModel and wires its save, deletion and result listeners. It then calls save
 * to load the items into expectView and setupView to fill the explanation text. Row clicks open an
 * item, deletions go through the view model and remove the row only when the returned reason is
 * empty, and the add button opens the model screen. Items saved or updated elsewhere arrive as bus
 * events and are added to or replaced in the list; onFinish and refreshData submit the list only
 * when it is non-empty and changed.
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
import cn.galvinix.cl.app.visit.entity.DeletionListener;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.operation.ModelItemListener;
import cn.galvinix.cl.app.visit.viewmodel.ExpectViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.ypy.eventbus.EventBus;

import java.util.List;

import rx.Subscriber;

public class VisitExpectEditFragment extends VisitModelEditFragment {

    @BindView(R.id.expectView)
    ModelSubEditView expectView;
    @BindView(R.id.addButton)
    TextView addButton;
    @BindView(R.id.visitModelExplainText)
    TextView visitModelExplainText;
    @BindView(R.id.title)
    TextView title;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_expect_edit_new_layout, container, false);
        ButterKnife.bind(this, view);
        // Set before save is called below, so that call passes its initialized check.
        initialized = true;
        EventBus.getDefault().register(this);
        viewModel = new ExpectViewModel(getActivity());

        // saveListener must be set before the view is created to reach the view model.
        viewModel.setSaveListener(saveListener);
        viewModel.setVisitListener(new DeletionListener() {
            @Override
            public void onItemDeleted(long id) {
                // Forwards deletions reported by the view model to the inherited deleteListener.
                deleteListener.onItemDeleted(id);
            }
        });
        // Receives each loaded Model, passes it on to resultSubscriber when one is set, and puts
        // its contactName into the add button and title text.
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

            @Override
            public void onNext(Object o) {
                Model model = (Model) o;
                handleModel(model);
            }

            public void handleModel(Model model) {
                if (resultSubscriber != null) {
                    resultSubscriber.onNext(model);

                }
                // The contact name is inserted into HTML inside a colored font tag and rendered
                // with Html.fromHtml.
                String html = String.format("我想自己填写/追加 <font color=#FF9100>%s</font> 的认知期望", model.contactName);
                String title1 = String.format("你认为<font color=#FF9100>%s</font>的认知期望是什么？", model.contactName);
                addButton.setText(Html.fromHtml(html));
                title.setText(Html.fromHtml(title1));
            }

        });
        expectView.setItemOperation(new ModelItemListener() {
            @Override
            public void onItemSelected(ModelItem modelItem) {

            }

            @Override
            public void onItemClick(ModelItem modelItem, View view) {
                // Opens the tapped item for this visit, with the row view as the transition
                // source.
                VisitModelLauncher.openModelItemType2(getContext(), visitId, modelItem, view);
            }

            // Handles the deletion result. An empty or null reason means success and removes the
            // row by objectId; any other reason is shown as a toast and the row stays; errors show
            // the exception message.
            @Override
            public void onItemDeleted(final ModelItem modelItem) {
                ((ExpectViewModel) viewModel).deleteExpect(modelItem.objectId, new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        String reason = (String) o;
                        if (TextUtils.isEmpty(reason)) {
                            expectView.removeByObjectId(modelItem.objectId);
                        } else {
                            ViewUtils.showToast(getContext(), reason);
                        }
                    }
                });
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VisitModelLauncher.openVisitModel(getContext(), visitId, addButton);
            }
        });

        // Loads the items into expectView now that the views are bound and initialized is set;
        // this still does nothing while ownerId is 0.
        save();

        setupView(visitModelExplainText);

        return view;
    }

    @Override
    public void setupView(TextView target) {
        viewModel.bindViews( target);
    }

    @Override
    public void save() {
        // Calls made before onCreateView, while expectView is still unbound, do nothing, and so do
        // calls before the owner is known, whose empty model could land after the owner's.
        if (initialized && ownerId != 0L) {
            super.save();
            viewModel.bindEditView(expectView);
        }
    }

    /**
     * Clears the changed flag on every visibility change, so edits count only from the moment the
     * fragment is shown or hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(expectView != null )
            expectView.resetDataChanged();

    }

    @Override
    public void onFinish() {
        List<ModelItem> modelItems = expectView.getData();
        // An empty list only shows a toast, and a non-empty but unchanged list does nothing.
        if (modelItems.size() == 0) {
            ViewUtils.showToast(getActivity(), "请填写认知期望");
        } else if (isValid()) {
            // Submits the items with a marker string, where refreshData passes null.
            viewModel.showItems(modelItems, "切换页面，不finish");
        }
    }

    @Override
    public void refreshData() {
        // Same checks as onFinish. Unchanged data reports visitId to saveListener instead.
        List<ModelItem> modelItems = expectView.getData();
        if(modelItems.size()==0) {
            ViewUtils.showToast(getActivity(), "请填写认知期望");
        } else if (isValid()) {
            viewModel.showItems(modelItems, null);
        }else {
            if(saveListener != null) {
                saveListener.onItemSelected(visitId);
            }
        }
    }

    /**
     * Changed means edited since the last resetDataChanged; returns false before the view is
     * bound.
     */
    @Override
    public boolean isValid() {
        return expectView != null && expectView.isDataChanged();
    }


    @Override
    public void onRefresh() {
        // Marks the current items as the saved state.
        if(expectView != null) {
            expectView.resetDataChanged();
        }
    }

    /**
     * Both tags are checked on every event, without regard to case. saveSuccess appends the item
     * carried in the event data, and updateSuccess replaces the row with the same objectId.
     */
    public void onEventMainThread(EventMessage event) {
        if(event.getTag().equalsIgnoreCase("expect.saveSuccess")) {
            ModelItem expect = (ModelItem) event.getData();
            expectView.addItem(expect);
        }
        if(event.getTag().equalsIgnoreCase("expect.updateSuccess")) {
            ModelItem expect = (ModelItem) event.getData();
            expectView.updateByObjectId(expect);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
