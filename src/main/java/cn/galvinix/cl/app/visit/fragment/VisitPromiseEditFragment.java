/*
 * Shows and edits one contact's best and lowest action promises in a visit, each with its list of
 * guiding questions. onCreateView binds the views, registers for EventBus events and builds an
 * ObtainPromiseViewModel that the add buttons, the item rows and save all share. save fills both
 * lists from that view model once ownerId is set. New or edited items come back as EventBus
 * messages and are placed by their tag. refreshData, run from the host's next button, either sends
 * both lists to the view model or reports the visit at once when nothing changed.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import cn.galvinix.cl.app.visit.viewmodel.ObtainPromiseViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;
import cn.galvinix.cl.app.visit.widget.PromiseSubEditView;

import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Edits one contact's customer promises in two lists: those for the best action promise (tag "b")
 * and those for the lowest one (tag "l"). The tag decides which list an item returns to.
 */
public class VisitPromiseEditFragment extends VisitModelEditFragment {
    @BindView(R.id.bestContentView)
    LinearLayout bestContentView;
    @BindView(R.id.bestActionTitle)
    TextView bestActionTitle;
    @BindView(R.id.bestActionContent)
    TextView bestActionContent;
    @BindView(R.id.bestTitle)
    TextView bestTitle;
    @BindView(R.id.bestView)
    PromiseSubEditView bestView;
    @BindView(R.id.addBestButton)
    TextView addBestButton;

    @BindView(R.id.lowestContentView)
    LinearLayout lowestContentView;
    @BindView(R.id.lowestActionTitle)
    TextView lowestActionTitle;
    @BindView(R.id.lowestActionContent)
    TextView lowestActionContent;
    @BindView(R.id.lowestTitle)
    TextView lowestTitle;
    @BindView(R.id.lowestView)
    PromiseSubEditView lowestView;
    @BindView(R.id.lowestButton)
    TextView lowestButton;

    /**
     * No-op until onCreateView has built the view model and ownerId is non-zero. The best list
     * loads through loadEditModel and the lowest through loadAddModel.
     */
    @Override
    public void save() {
        // ownerId stays 0 until the host binds a contact, so the call from onCreateView may load
        // nothing, and the host's later save then fills the lists.
        if (viewModel != null && ownerId != 0L) {
            super.save();
            ObtainPromiseViewModel promiseViewModel = (ObtainPromiseViewModel) viewModel;
            // The mode is read at save time, so a mode set after onCreateView still reaches the
            // view model.
            promiseViewModel.setMode(mode);
            promiseViewModel.loadEditModel(bestView, bestContentView, bestActionContent);
            promiseViewModel.loadAddModel(lowestView, lowestContentView, lowestActionContent);
        }
    }

    /**
     * Called by EventBus on the main thread. The item's tag chooses the list.
     */
    public void onEventMainThread(EventMessage event) {
        // Tags are matched case-insensitively and other tags are ignored; both checks run, but one
        // message can match only one of them.
        if (event.getTag().equalsIgnoreCase("promise.saveSuccess")) {
            // Routing by tag: an item tagged "b" or "B" goes to bestView; "l", any other tag or a
            // null tag goes to lowestView.
            ModelItem item = (ModelItem) event.getData();
            (isBest(item) ? bestView : lowestView).addItem(item);
        }
        if (event.getTag().equalsIgnoreCase("promise.updateSuccess")) {
            // The edited item is updated in the list its tag names; ItemOperation.onItemClick
            // wrote that tag before editing, so the item returns to the list it came from.
            ModelItem item = (ModelItem) event.getData();
            (isBest(item) ? bestView : lowestView).updateByObjectId(item);
        }
    }

    private boolean isBest(ModelItem item) {
        // The literal comes first so a null tag yields false instead of throwing.
        return "b".equalsIgnoreCase(item.tag);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.visit_promise_edit_new_layout, container, false);
        // Binding must precede every use of the @BindView fields below.
        ButterKnife.bind(this, rootView);

        // Paired with unregister in onDestroyView, so each created view registers once and events
        // stop arriving with the view gone.
        EventBus.getDefault().register(this);

        // Created before the listeners below, which cast it to ObtainPromiseViewModel.
        viewModel = new ObtainPromiseViewModel(getActivity());
        // This is the same saveListener that refreshData calls directly when nothing changed.
        viewModel.setSaveListener(saveListener);

        addBestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObtainPromiseViewModel promiseViewModel = (ObtainPromiseViewModel) viewModel;
                // The best list's parent id goes out with tag "b", so the resulting
                // promise.saveSuccess event lands in bestView.
                VisitModelLauncher.openModelType33WithTag(getContext(), visitId, ownerId, promiseViewModel.getEditParentId(), "b", addBestButton);
            }
        });
        lowestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObtainPromiseViewModel promiseViewModel = (ObtainPromiseViewModel) viewModel;
                // The lowest list takes its parent id from getAddParentId, which matches
                // loadAddModel in save, and uses tag "l".
                VisitModelLauncher.openModelType33WithTag(getContext(), visitId, ownerId, promiseViewModel.getAddParentId(), "l", lowestButton);
            }
        });

        // Forwards each loaded model to resultSubscriber and rebuilds the titles from its
        // contactName.
        viewModel.setSubscriber(new Subscriber<Model>() {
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
            public void onNext(Model model) {
                // A null resultSubscriber only skips the forwarding; the titles below are still
                // rebuilt.
                if (resultSubscriber != null) {
                    resultSubscriber.onNext(model);
                }
                // contactName is placed inside a font tag, and Html.fromHtml turns that tag into a
                // coloured span.
                bestActionTitle.setText(Html.fromHtml(String.format("希望<font color=#FF9100>%s</font>做出的最佳行动承诺是", model.contactName)));
                lowestActionTitle.setText(Html.fromHtml(String.format("希望<font color=#FF9100>%s</font>做出的最低行动承诺是", model.contactName)));
                // The question title and the button text are the same for both lists, so each
                // string is built once and set twice.
                String title = String.format("你需要通过什么问题，引导<font color=#FF9100>%s</font>做出承诺", model.contactName);
                bestTitle.setText(Html.fromHtml(title));
                lowestTitle.setText(Html.fromHtml(title));
                String button = String.format("我想自己填写/追加 <font color=#FF9100>%s</font> 的承诺", model.contactName);
                addBestButton.setText(Html.fromHtml(button));
                lowestButton.setText(Html.fromHtml(button));
            }
        });

        // Each list gets its own ItemOperation so clicks and deletes act on the list they came
        // from and stamp that list's tag.
        bestView.setItemOperation(new ItemOperation(bestView, "b"));
        lowestView.setItemOperation(new ItemOperation(lowestView, "l"));

        // Loads the lists now if the host has already bound a contact; otherwise nothing happens
        // until the host's later save.
        save();
        return rootView;
    }

    /**
     * A click opens the item for editing with the list's tag written into it, so the update event
     * comes back to the same list. A delete removes the row only when the server accepts it.
     */
    private class ItemOperation implements ModelItemListener {
        private final ModelSubEditView listView;
        private final String tag;

        ItemOperation(ModelSubEditView listView, String tag) {
            this.listView = listView;
            this.tag = tag;
        }

        @Override
        public void onItemSelected(ModelItem item) {
        }

        @Override
        public void onItemClick(ModelItem item, View view) {
            // Overwrites the item's tag with the list's own, so an item opened from the lowest
            // list is updated back into it even if it carried another tag.
            item.tag = tag;
            VisitModelLauncher.openModelItemType34(getContext(), visitId, item, view);
        }

        @Override
        public void onItemDeleted(final ModelItem item) {
            ObtainPromiseViewModel promiseViewModel = (ObtainPromiseViewModel) viewModel;
            promiseViewModel.deleteObtainPromise(item.objectId, new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the row stays in the list and only the message is shown.
                    ViewUtils.showToast(getContext(), e.getMessage());
                }

                @Override
                public void onNext(String errorMessage) {
                    // A null or empty reply means the delete was accepted; any other text is shown
                    // as the reason and the row is kept.
                    if (TextUtils.isEmpty(errorMessage)) {
                        listView.removeByObjectId(item.objectId);
                    } else {
                        ViewUtils.showToast(getContext(), errorMessage);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both lists, best items first, are saved only when isValid reports a change; otherwise the
     * entity is told the visit id at once.
     */
    @Override
    public void refreshData() {
        // Example: two best items and one lowest item give the list b1, b2, l1.
        List<ModelItem> items = new ArrayList<>();
        if (bestView.getData() != null) {
            items.addAll(bestView.getData());
        }
        if (lowestView.getData() != null) {
            items.addAll(lowestView.getData());
        }
        // The combined list is built before this check but is used only on the save path.
        if (isValid()) {
            viewModel.showItems(items, null);
        } else if (saveListener != null) {
            // The host's listener moves to the next step or closes the screen, as
            // VisitReadyEditFragment.onStepSaved shows.
            saveListener.onItemSelected(visitId);
        }
    }

    @Override
    public boolean isValid() {
        // The null checks make this false before binding; a change in either list is enough.
        return (bestView != null && bestView.isDataChanged()) || (lowestView != null && lowestView.isDataChanged());
    }
}
