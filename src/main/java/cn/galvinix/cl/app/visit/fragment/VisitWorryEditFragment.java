/*
 * Edit screen for the "worry" step of a visit, with a "best" panel and a "lowest" panel of
 * ModelItem entries. onCreateView registers on EventBus, creates a VisitWorryViewModel, wires the
 * add buttons and item listeners, and then calls save() to bind the panels. The view model's
 * subscriber fills the titles and button texts with the contact's name. New or edited items come
 * back as EventMessages and are routed by their tag: "b" goes to the best panel and anything else
 * to the lowest panel. refreshData and isValid decide, from the panels' data-changed flags,
 * whether to show the merged items or report the visit id to saveListener.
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
import cn.galvinix.cl.app.visit.viewmodel.VisitWorryViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;
import cn.galvinix.cl.app.visit.widget.WorrySubEditView;

import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class VisitWorryEditFragment extends VisitModelEditFragment {

    @BindView(R.id.bestView)
    ModelSubEditView bestView;
    @BindView(R.id.addBestButton)
    TextView addBestButton;

    @BindView(R.id.lowestView)
    ModelSubEditView lowestView;
    @BindView(R.id.lowestButton)
    TextView lowestButton;

    @BindView(R.id.visitModelExplainText)
    TextView visitModelExplainText;

    @BindView(R.id.bestTitle)
    TextView bestTitle;
    @BindView(R.id.lowestTitle)
    TextView lowestTitle;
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


    @Override
    public void save() {
        // Nothing is bound until both the view model and a nonzero ownerId are set, so ownerId
        // must be assigned before onCreateView for the panels to be filled.
        if(viewModel!=null && ownerId!=0L) {
            super.save();
            VisitWorryViewModel dViewModel = (VisitWorryViewModel) viewModel;
            dViewModel.setMode(mode);
            // The best panel goes through bindEditView and the lowest panel through bindAddView,
            // and each gets its own content layout and action text.
            dViewModel.bindEditView(bestView, bestContentView, bestActionContent);
            dViewModel.bindAddView(lowestView, lowestContentView, lowestActionContent);

        }
    }

    @Override
    public void setupView(final TextView textView) {
        // The view model fills the explanation text; this is called from onCreateView after
        // save().
        viewModel.bindViews(textView);
    }

    /**
     * EventBus delivers events here on the main thread because of the onEventMainThread name, and
     * the register call in onCreateView is what enables this. Both tag checks ignore case.
     */
    public void onEventMainThread(EventMessage event) {
        if(event.getTag().equalsIgnoreCase("worry.saveSuccess")){
            ModelItem item = (ModelItem) event.getData();
            // An item tagged "b" goes to the best panel and any other tag goes to the lowest
            // panel, matching the "b" and "l" tags that startEdit and the add buttons send.
            if(item.tag.equalsIgnoreCase("b")){
                bestView.addItem(item);
            }else{
                lowestView.addItem(item);
            }

        }

        if(event.getTag().equalsIgnoreCase("worry.updateSuccess")){
            ModelItem item = (ModelItem) event.getData();
            // For updates, the chosen panel is cast to WorrySubEditView, so both panels must be
            // that subclass for updateByObjectId to be reached.
            WorrySubEditView editView = (WorrySubEditView) (item.tag.equalsIgnoreCase("b")?bestView:lowestView);
            editView.updateByObjectId(item);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.visit_worry_edit_new_layout,container,false);
        ButterKnife.bind(this,root);

        // This registration is matched by the unregister call in onDestroyView.
        EventBus.getDefault().register(this);



        viewModel = new VisitWorryViewModel(getActivity());
        viewModel.setSaveListener(saveListener);

        addBestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VisitWorryViewModel worryViewModel = (VisitWorryViewModel) viewModel;
                // The "b" tag and the edit parent id mark the new item for the best list. The
                // button is passed as the view the launcher starts from.
                VisitModelLauncher.openModelType21(getContext(),visitId,worryViewModel.getEditParentId(),"b",addBestButton);
            }
        });

        lowestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VisitWorryViewModel worryViewModel = (VisitWorryViewModel) viewModel;
                // This mirrors the best button, using the add parent id and the "l" tag for the
                // lowest list.
                VisitModelLauncher.openModelType21(getContext(),visitId,worryViewModel.getAddParentId(),"l",lowestButton);
            }
        });

        // The view model emits Model objects here. Each one is passed on to resultSubscriber, if
        // set, before the texts are rebuilt, and completion is forwarded the same way.
        viewModel.setSubscriber(new Subscriber() {
            @Override
            public void onCompleted() {
                if(resultSubscriber!=null){
                    resultSubscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object o) {
                updateTexts((Model) o);
            }

            public void updateTexts(Model model){
                if(resultSubscriber!=null){
                    resultSubscriber.onNext(model);
                }

                // The contact name is wrapped in an orange font tag, and Html.fromHtml turns the
                // string into styled text. The same text goes on both add buttons.
                String button = "我想自己填写/追加 <font color=#FF9100>"+model.contactName+"</font> 的可能的顾虑";
                addBestButton.setText(Html.fromHtml(button));
                lowestButton.setText(Html.fromHtml(button));

                String title = "<font color=#FF9100>"+model.contactName+"</font>不愿做出承诺，可能是因为存在什么顾虑？";
                bestTitle.setText(Html.fromHtml(title));
                lowestTitle.setText(Html.fromHtml(title));

                String baTitle = "希望<font color=#FF9100>"+model.contactName+"</font>做出的最佳行动承诺是？";
                String laTitle = "希望<font color=#FF9100>"+model.contactName+"</font>做出的最低行动承诺是？";
                bestActionTitle.setText(Html.fromHtml(baTitle));
                lowestActionTitle.setText(Html.fromHtml(laTitle));
            }
        });


        bestView.setItemOperation(new ModelItemListener() {
            @Override
            public void onItemSelected(ModelItem item) {

            }

            @Override
            public void onItemClick(ModelItem item, View view) {
                // A click opens the item for editing tagged "b", so the update event later routes
                // it back to this panel.
                startEdit(item,"b",view);
            }

            @Override
            public void onItemDeleted(ModelItem item) {
                // A delete request goes to the server check first; the item leaves the panel only
                // when validateItem gets an empty message back.
                validateItem(item, bestView);
            }
        });

        lowestView.setItemOperation(new ModelItemListener() {
            @Override
            public void onItemSelected(ModelItem item) {

            }

            @Override
            public void onItemClick(ModelItem item, View view) {
                startEdit(item,"l",view);
            }

            @Override
            public void onItemDeleted(ModelItem item) {
                validateItem(item, lowestView);
            }
        });

        // save() must come after the view model is created, and setupView after save(), because
        // both use viewModel.
        save();
        setupView(visitModelExplainText);
        return root;
    }


    /**
     * The tag is written onto the item object itself, so the caller's ModelItem keeps this tag
     * after the call.
     */
    private void startEdit(ModelItem modelItem,String tag,View view){
        //利用tag传递参数吧
        modelItem.tag = tag;
        VisitModelLauncher.openModelItemType22(getContext(),visitId,modelItem,view);

    }



    /**
     * The view model is asked to delete the item by its objectId. An empty result means success
     * and removes the item from the given panel; a non-empty message or an error is shown as a
     * toast instead.
     */
    private void validateItem(final ModelItem item, final ModelSubEditView view){
        VisitWorryViewModel viewModel = (VisitWorryViewModel) this.viewModel;
        viewModel.deletePushingHand(item.objectId, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ViewUtils.showToast(getContext(), e.getMessage());
            }

            @Override
            public void onNext(String o) {
                handleResult(o);
            }

            public void handleResult(String errorMessage){
                // TextUtils.isEmpty treats null the same as "", so a null result also counts as
                // success.
                if(TextUtils.isEmpty(errorMessage)){
                    view.removeByObjectId(item.objectId);
                }else{
                    ViewUtils.showToast(getContext(), errorMessage);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(bestView!=null){
            // Only the best panel's changed flag is reset when visibility changes; the lowest
            // panel keeps its flag.
            bestView.resetDataChanged();
        }
    }

    /**
     * Merges both lists, best items first, and skips a list that returns null. Items are shown
     * only when isValid reports a change; otherwise the entity is told visitId at once.
     */
    @Override
    public void refreshData() {
        List<ModelItem> modelBestItems = bestView.getData();
        List<ModelItem> modelLowestItems = lowestView.getData();

        List<ModelItem> items = new ArrayList<>();

        if(modelBestItems!=null){
            items.addAll(modelBestItems);
        }
        if(modelLowestItems!=null){
            items.addAll(modelLowestItems);
        }

        // For example, if only lowestView changed, isValid is true and both lists, best first, are
        // shown together.
        if(isValid()){
            viewModel.showItems(items,null);
        }else{
            if(saveListener!=null){
                saveListener.onItemSelected(visitId);
            }

        }
    }

    @Override
    public boolean isValid() {
        // Each panel counts as unchanged while it is null, so before the views are bound the
        // result is false.
        return (bestView!=null && bestView.isDataChanged()) || (lowestView!=null && lowestView.isDataChanged());
    }
}
