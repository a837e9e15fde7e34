/*
 * Shows the best and lowest action commitments for one contact of a visit, using
 * VisitWorryViewModel to bind both lists. When the model arrives, the subscriber passes it on to
 * resultSubscriber and builds the three titles from the contact's name. The two buttons open the
 * editor with the tag "b" or "l" and the matching parent id. onEventMainThread then routes saved
 * or updated items back to the right list. In BROWSE mode both buttons are hidden.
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
import cn.galvinix.cl.app.visit.viewmodel.VisitWorryViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.ypy.eventbus.EventBus;

import rx.Subscriber;

public class VisitSummaryWorryViewItemFragment extends VisitModelEditFragment {


    @BindView(R.id.bestView)
    ModelSubEditView bestView;
    @BindView(R.id.lowestView)
    ModelSubEditView lowestView;
    @BindView(R.id.findNewWorryBest)
    TextView findNewWorryBest;
    @BindView(R.id.findNewWorryLowest)
    TextView findNewWorryLowest;

    @BindView(R.id.bestTitle)
    TextView bestTitle;
    @BindView(R.id.bestActionTitle)
    TextView bestActionTitle;
    @BindView(R.id.bestActionContent)
    TextView bestActionContent;
    @BindView(R.id.lowestActionTitle)
    TextView lowestActionTitle;
    @BindView(R.id.lowestActionContent)
    TextView lowestActionContent;
    @BindView(R.id.bestContentView)
    LinearLayout bestContentView;
    @BindView(R.id.lowestContentView)
    LinearLayout lowestContentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_summary_worry_view_item_layout, container, false);
        ButterKnife.bind(this, view);
        // Registration here is paired with unregister in onDestroyView; every instance receives
        // every event, which is why saves are filtered by parent id below.
        EventBus.getDefault().register(this);

        viewModel = new VisitWorryViewModel(getActivity());
        viewModel.setSaveListener(saveListener);
        // The subscriber passes both onCompleted and each model to resultSubscriber when it is
        // set, then writes the titles. Errors are dropped.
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
                updateTitles((Model) o);

            }

            public void updateTitles(Model o) {
                Model model = (Model) o;
                if (resultSubscriber != null) {
                    resultSubscriber.onNext(model);
                }

                // Html.fromHtml turns the font tag into coloured text, so contactName appears
                // highlighted inside each sentence.
                String conclusionTitle = String.format("<font color=#FF9100>%s</font>不愿做出承诺，可能是因为存在什么顾虑？", model.contactName);
                bestTitle.setText(Html.fromHtml(conclusionTitle));
                String bestLabel = String.format("希望<font color=#FF9100>%s</font>做出的最佳行动承诺是？", model.contactName);
                String lowestLabel = String.format("希望<font color=#FF9100>%s</font>做出的最低行动承诺是？", model.contactName);
                bestActionTitle.setText(Html.fromHtml(bestLabel));
                lowestActionTitle.setText(Html.fromHtml(lowestLabel));
            }
        });
        findNewWorryBest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitWorryViewModel wvm = (VisitWorryViewModel) viewModel;
                // The best list uses the edit parent id and the tag "b". onEventMainThread checks
                // the same pair, so a saved item returns to bestView.
                VisitModelLauncher.openModelType21WithSummary(getContext(), visitId, ownerId,
                        wvm.getEditParentId(),
                        "model_summary_type",
                        "b", findNewWorryBest);
            }
        });
        findNewWorryLowest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitWorryViewModel wvm = (VisitWorryViewModel) viewModel;
                // The lowest list pairs the add parent id with the tag "l". Any tag other than "b"
                // falls into the lowest branch when the event comes back.
                VisitModelLauncher.openModelType21WithSummary(getContext(), visitId, ownerId,
                        wvm.getAddParentId(),
                        "model_summary_type",
                        "l", findNewWorryLowest);
            }
        });
        // save runs after viewModel is created and the subscriber is set, so the bindings it makes
        // can deliver to the title logic.
        save();
        if (mode == Mode.BROWSE) {
            findNewWorryBest.setVisibility(View.GONE);
            findNewWorryLowest.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void save() {
        // With no view model or with ownerId still 0, nothing is bound; setOwnerId must come
        // before the view is created.
        if (viewModel == null || ownerId == 0) {
            return;
        }
        super.save();
        VisitWorryViewModel wvm = (VisitWorryViewModel) viewModel;
        wvm.setMode(mode);
        // Summary display is switched on for both lists before they are bound to the view model.
        bestView.setViewSummary(true);
        lowestView.setViewSummary(true);
        wvm.bindEditView(bestView, bestContentView, bestActionContent);
        wvm.bindAddView(lowestView, lowestContentView, lowestActionContent);
    }

    public void onEventMainThread(EventMessage message) {
        VisitWorryViewModel viewModel = (VisitWorryViewModel) this.viewModel;
        if (message.getTag().equalsIgnoreCase("worry.saveSuccess")) {
            ModelItem item = (ModelItem) message.getData();

            // A save event for another contact's fragment carries a different parent id, so it is
            // ignored here even though this instance also received it.
            if (item.tag.equals("b")) {      //最佳行动承诺
                if (item.parentId == viewModel.getEditParentId()) {
                    bestView.addItem(item);
                }
            } else {                            //最低行动承诺
                if (item.parentId == viewModel.getAddParentId()) {
                    lowestView.addItem(item);
                }
            }

        }
        if (message.getTag().equalsIgnoreCase("worry.updateSuccess")) {
            ModelItem item = (ModelItem) message.getData();

            // The update is passed to both lists without a parent-id check; which list holds the
            // item is left to updateById.
            bestView.updateById(item);
            lowestView.updateById(item);
        }
    }
}
