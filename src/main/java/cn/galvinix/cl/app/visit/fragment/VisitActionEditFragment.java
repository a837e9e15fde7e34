/*
 * Edits the best and lowest action promises that a visit holds for one contact, kept in two
 * ActionSubEditView lists tagged "b" and "l". onCreateView marks the fragment initialized,
 * registers it on the EventBus, binds views and creates an ActionPromiseViewModel. It then wires
 * the add buttons, the list listeners and a subscriber, and calls save to load both lists. New and
 * edited items come back as EventBus messages and are routed to a list by their tag. Deletions go
 * through the view model and remove the row only when the result message is empty. onFinish and
 * refreshData merge both lists and pass them to showItems only when isValid sees a changed list.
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
import cn.galvinix.cl.app.visit.viewmodel.ActionPromiseViewModel;
import cn.galvinix.cl.app.visit.widget.ActionSubEditView;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class VisitActionEditFragment extends VisitModelEditFragment {
    @BindView(R.id.bestView)
    ActionSubEditView bestView;
    @BindView(R.id.addBestButton)
    TextView addBestButton;
    @BindView(R.id.lowestView)
    ActionSubEditView lowestView;
    @BindView(R.id.lowestButton)
    TextView lowestButton;
    @BindView(R.id.visitModelExplainText)
    TextView visitModelExplainText;
    @BindView(R.id.title)
    TextView title;

    @Override
    public void save() {
        // save needs the bound views and the view model, which exist only after onCreateView has
        // run, and the owner, without whom an empty model could land after the owner's.
        if (!initialized || ownerId == 0L) {
            return;
        }
        super.save();
        // Both lists are handed to the same view model only after the superclass save has run.
        ActionPromiseViewModel promiseViewModel = (ActionPromiseViewModel) viewModel;
        promiseViewModel.loadModel(bestView);
        promiseViewModel.loadModelAlternate(lowestView);

    }

    @Override
    public void setupView(TextView textView) {
        ((ActionPromiseViewModel) viewModel).setLeftHintView(textView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_action_edit_new_layout, container, false);
        // Set before the save() call at the end of this method, whose guard would otherwise return
        // early.
        initialized = true;
        // Registration is what lets onEventMainThread receive the save and update messages.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        // Stored in the inherited viewModel field; later code casts it back to
        // ActionPromiseViewModel, so the field must hold that type.
        viewModel = new ActionPromiseViewModel(getActivity());
        viewModel.setSaveListener(saveListener);
        viewModel.setVisitListener(new DeletionListener() {
            @Override
            public void onItemDeleted(long itemId) {
                // Forwards each deletion, with the same id, to the inherited deleteListener.
                deleteListener.onItemDeleted(itemId);
            }
        });
        addBestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag passed here ("b", and "l" below) is what onEventMainThread later reads
                // from the returned item to pick the list.
                VisitModelLauncher.openModelItemWithTag(getContext(), visitId, ownerId, "b", addBestButton);
            }
        });
        lowestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VisitModelLauncher.openModelItemWithTag(getContext(), visitId, ownerId, "l", lowestButton);

            }
        });
        viewModel.setSubscriber(new Subscriber() {
            @Override
            public void onCompleted() {
                // Each callback forwards to resultSubscriber only when one is set.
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
            public void onNext(Object o) {
                // The cast assumes the view model emits Model.
                Model model = (Model) o;
                bindModel(model);
            }

            public void bindModel(Model model) {
                if (resultSubscriber != null) {
                    resultSubscriber.onNext(model);
                }
                // contactName is placed inside a font span and rendered through Html.fromHtml; a
                // null name is formatted as the text null.
                String best = String.format("我想自己填写/追加 <font color=#FF9100>%s</font> 的最佳行动承诺", model.contactName);
                String lowest = String.format("我想自己填写/追加 <font color=#FF9100>%s</font> 的最低行动承诺", model.contactName);
                String dialogText = String.format("你希望<font color=#FF9100>%s</font>能够……", model.contactName);
                addBestButton.setText(Html.fromHtml(best));
                lowestButton.setText(Html.fromHtml(lowest));
                title.setText(Html.fromHtml(dialogText));
            }
        });

        // Both lists leave onItemSelected empty: a click opens the item editor, and a delete goes
        // to confirmItem along with the list it came from.
        bestView.setItemOperation(new ModelItemListener() {
            @Override
            public void onItemSelected(ModelItem data) {

            }

            @Override
            public void onItemClick(ModelItem item, View view) {
                VisitModelLauncher.openModelItemType4(getContext(), visitId, item, view);
            }

            @Override
            public void onItemDeleted(ModelItem item) {
                confirmItem(item, bestView);
            }
        });

        lowestView.setItemOperation(new ModelItemListener() {
            @Override
            public void onItemSelected(ModelItem data) {

            }

            @Override
            public void onItemClick(ModelItem item, View view) {
                VisitModelLauncher.openModelItemType4(getContext(), visitId, item, view);
            }

            @Override
            public void onItemDeleted(ModelItem item) {
                confirmItem(item, lowestView);
            }
        });

        save();
        setupView(visitModelExplainText);
        return view;

    }


    /**
     * Deletes the item through the view model and changes subView only on success. An empty or
     * null result message counts as success and removes the row by objectId. A non-empty message
     * or an error is shown as a toast, and the row stays.
     */
    private void confirmItem(final ModelItem item, final ModelSubEditView subView) {
        // This local variable shadows the field so that it has the ActionPromiseViewModel type.
        final ActionPromiseViewModel viewModel = (ActionPromiseViewModel) this.viewModel;
        viewModel.deleteActionPromise(item.objectId, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ViewUtils.showToast(getContext(), e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                String message = (String) o;
                handleResult(message);
            }

            public void handleResult(String message) {
                if (TextUtils.isEmpty(message)) {
                    subView.removeByObjectId(item.objectId);
                } else {
                    ViewUtils.showToast(getContext(), message);
                }
            }
        });
    }

    /**
     * Runs on the main thread for every EventMessage posted while the fragment is registered. A
     * saved item goes to addItem of the list matching its tag, and an updated one goes to that
     * list's updateByObjectId. Tags are compared ignoring case, and tags other than b or l are
     * ignored.
     */
    public void onEventMainThread(EventMessage message) {
        if (message.getTag().equalsIgnoreCase("action.saveSuccess")) {
            ModelItem item = (ModelItem) message.getData();
            if (item.tag.equalsIgnoreCase("b")) {
                bestView.addItem(item);
            } else if (item.tag.equalsIgnoreCase("l")) {
                lowestView.addItem(item);
            }
        }
        // Not an else-if, so each message is checked against both tags, though a given tag can
        // match at most one of them.
        if (message.getTag().equalsIgnoreCase("action.updateSuccess")) {
            ModelItem item = (ModelItem) message.getData();
            if (item.tag.equalsIgnoreCase("b")) {
                bestView.updateByObjectId(item);
            } else if (item.tag.equalsIgnoreCase("l")) {
                lowestView.updateByObjectId(item);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onFinish() {
        // getData may return null; each list is added only when it is present.
        List<ModelItem> best = bestView.getData();
        List<ModelItem> lowest = lowestView.getData();
        List<ModelItem> data = new ArrayList<>();
        if (best != null) {
            data.addAll(best);
        }
        if (lowest != null) {
            data.addAll(lowest);
        }
        // When both lists are empty, the user is asked to fill in a promise and nothing is passed
        // on.
        if (data.size() == 0) {
            ViewUtils.showToast(getActivity(), "请填写行动承诺");
        } else {
            // Unchanged lists make onFinish do nothing. In the changed case it differs from
            // refreshData only in the second showItems argument, which is null there.
            if (isValid()) {
                viewModel.showItems(data, "切换页面，不finish");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only bestView's change flag is cleared here; lowestView keeps its flag.
        if (bestView != null) {
            bestView.resetDataChanged();
        }
    }

    /**
     * Same check as onFinish, but unchanged lists skip saving and report the visit as saved to
     * saveListener.
     */
    @Override
    public void refreshData() {
        List<ModelItem> best = bestView.getData();
        List<ModelItem> lowest = lowestView.getData();
        List<ModelItem> data = new ArrayList<>();
        if (best != null) {
            data.addAll(best);
        }
        if (lowest != null) {
            data.addAll(lowest);
        }
        if (data.size() == 0) {
            ViewUtils.showToast(getActivity(), "请填写行动承诺");
        } else {
            if (isValid()) {
                viewModel.showItems(data, null);
            } else {
                if (saveListener != null) {
                    saveListener.onItemSelected(visitId);
                }
            }
        }
    }


    @Override
    public boolean isValid() {
        // True when either list reports a change, and a null view counts as unchanged. For
        // example, with bestView unchanged and lowestView changed, false || true gives true.
        return (bestView != null && bestView.isDataChanged() || (lowestView != null && lowestView.isDataChanged()));
    }

    @Override
    public void onRefresh() {
        // Clears both change flags, so isValid returns false until a list changes again.
        if (bestView != null) {
            bestView.resetDataChanged();
        }
        if (lowestView != null) {
            lowestView.resetDataChanged();
        }
    }
}
