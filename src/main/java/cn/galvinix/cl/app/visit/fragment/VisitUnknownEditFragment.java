/*
 * Edits two lists of open questions for a visit: questions of the user's own (unknownClass 1,
 * shown in myView) and questions of the customer (unknownClass 0, shown in otherView). The add
 * buttons and item clicks open editors through VisitModelLauncher. The editors report back by
 * EventBus, and the events add or update rows in the list chosen by unknownClass. Deletes go
 * through UnknownViewModel before a row is removed. Each list's changed flag drives isValid and
 * refreshData, and it is reset on every hide or show.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.galvinix.cl.app.visit.operation.ModelItemListener;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.viewmodel.UnknownViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class VisitUnknownEditFragment extends VisitModelEditFragment{

    @BindView(R.id.myView)
    ModelSubEditView myView;
    @BindView(R.id.addMyButton)
    TextView addMyButton;
    @BindView(R.id.otherView)
    ModelSubEditView otherView;
    @BindView(R.id.addOtherButton)
    TextView addOtherButton;
    @BindView(R.id.visitModelExplainText)
    TextView visitModelExplainText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_unknown_edit_new_layout, container, false);
        ButterKnife.bind(this, view);
        // Registration here is paired with unregister in onDestroyView, so the events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);

        viewModel = new UnknownViewModel(getActivity());

        viewModel.setSaveListener(saveListener);
        addMyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class value 1 here matches the unknownClass check in onEventMainThread,
                // which sends saved items to myView; the other button passes 0 for otherView.
                VisitModelLauncher.openUnknownClassModel(getContext(), visitId, 1, addMyButton);
            }
        });
        addOtherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitModelLauncher.openUnknownClassModel(getContext(), visitId, 0, addOtherButton);
            }
        });
        addMyButton.setText("填写我想知道的其它问题");
        addOtherButton.setText("填写客户想知道的其它问题");
        // Item selection does nothing; a click opens the item editor, and a delete goes through
        // removeItem for the list it came from.
        myView.setItemOperation(new ModelItemListener() {
            @Override
            public void onItemSelected(ModelItem item) {

            }

            @Override
            public void onItemClick(ModelItem item, View view) {
                VisitModelLauncher.openModelItemType6(getContext(), visitId, item, view);
            }

            @Override
            public void onItemDeleted(ModelItem item) {
                removeItem(item, myView);
            }

        });
        otherView.setItemOperation(new ModelItemListener() {
            @Override
            public void onItemSelected(ModelItem item) {

            }

            @Override
            public void onItemClick(ModelItem item, View view) {
                VisitModelLauncher.openModelItemType6(getContext(), visitId, item, view);
            }

            @Override
            public void onItemDeleted(ModelItem item) {
                removeItem(item, otherView);
            }

        });
        // save binds both lists after their listeners are set, and the explanation text is bound
        // after that.
        save();
        setupView(visitModelExplainText);
        return view;
    }

    /**
     * Deletes by objectId in the view model. An empty result string means success and removes that
     * row from the given list; a non-empty one is shown as a toast and the row stays. An error
     * shows its message.
     */
    private void removeItem(final ModelItem modelItem, final ModelSubEditView subEditView){
       ((UnknownViewModel)viewModel).deleteItem(modelItem.objectId, new Subscriber() {
           @Override
           public void onCompleted() {
               
           }

           @Override
           public void onError(Throwable e) {
               ViewUtils.showToast(getContext(), e.getMessage());
           }

           @Override
           public void onNext(Object o) {
               handleResult((String)o);
           }

           public void handleResult(String s) {
               if (TextUtils.isEmpty(s)){
                   subEditView.removeByObjectId(modelItem.objectId);
               }else {
                   ViewUtils.showToast(getContext(), s);
               }
           }
       });
    }
    public void onEventMainThread(EventMessage message) {
        if (message.getTag().equalsIgnoreCase("unknown.saveSuccess")) {
            ModelItem item = (ModelItem) message.getData();
            // Any unknownClass other than 1 goes to otherView; updates below are routed by the
            // same rule.
            if (item.unknownClass == 1) {     //填写我想知道的其它问题
                myView.addItem(item);
            } else {                            //填写客户想知道的其它问题
                otherView.addItem(item);
            }
        }
        if (message.getTag().equalsIgnoreCase("unknown.updateSuccess")) {
            ModelItem item = (ModelItem) message.getData();
            if (item.unknownClass == 1) {     //填写我想知道的其它问题
                myView.updateByObjectId(item);
            } else {                            //填写客户想知道的其它问题
                otherView.updateByObjectId(item);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void save() {
        // Without a view model there is nothing to bind; the primary model feeds myView and the
        // secondary model feeds otherView.
        if(viewModel == null){
            return;
        }
        super.save();
        UnknownViewModel uvm = (UnknownViewModel)viewModel;
        uvm.bindPrimaryModel(myView);
        uvm.bindSecondaryModel(otherView);
    }

    @Override
    public void setupView(TextView textView) {
        viewModel.bindViews(textView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Both changed flags are reset on every hide or show, so isValid reports only edits made
        // since the last visibility change. The null checks cover calls made before the views are
        // bound.
        if (myView != null) {
            myView.resetDataChanged();
        }
        if (otherView != null) {
            otherView.resetDataChanged();
        }
    }

    @Override
    public void refreshData() {
        List<ModelItem> myItems = myView.getData();
        List<ModelItem> otherItems = otherView.getData();
        // My items come first, then the other items: two in myView and three in otherView give a
        // list of five in that order. A null list adds nothing.
        List<ModelItem> allItems = new ArrayList<>();
        if (myItems != null) {
            allItems.addAll(myItems);
        }
        if (otherItems != null) {
            allItems.addAll(otherItems);
        }
        // The items are passed on only when a list changed; otherwise saveListener is told the
        // visit id at once.
        if (isValid()) {
            viewModel.showItems(allItems, null);
        } else if (saveListener != null) {
            saveListener.onItemSelected(visitId);
        }
    }

    @Override
    public boolean isValid() {
        // True when either list has changed; a list whose view is not bound counts as unchanged.
        return (myView != null && myView.isDataChanged()) || (otherView != null && otherView.isDataChanged());
    }
}
