/*
 * Wraps a VisionSubEditView list of vision items plus an add button, and routes the list's item
 * events to launchers, a delete request and the owning StandardSubEditView. bindModel must follow
 * setEditMode, because it passes the stored mode on to the list and uses it to hide the add button
 * in BROWSE mode. A delete goes through SolutionVisionPresenter, and the row is removed only once
 * the presenter reports success. Checking a row marks its parent item as checked in the owning
 * view and flags that view's data as changed.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.StandardModelItem;
import cn.galvinix.cl.app.visit.operation.ModelItemListener;
import cn.galvinix.cl.app.visit.viewmodel.SolutionVisionPresenter;

import rx.Subscriber;

public class VisionDetailEditView extends LinearLayout {

    @BindView(R.id.dataView)
    VisionSubEditView dataView;
    @BindView(R.id.addButton)
    TextView addButton;

    private StandardSubEditView subEditView;
    private Mode mode;
    StandardModelItem modelItem;

    /**
     * Only stored here; it takes effect at the next bindModel.
     */
    public void setEditMode(Mode mode) {
        this.mode = mode;
    }

    public void bindModel(StandardSubEditView subEditView, StandardModelItem modelItem) {
        this.subEditView = subEditView;
        this.modelItem = modelItem;
        dataView.setEditMode(mode);
        dataView.setModel(modelItem.vision);
        dataView.setStandardModelItem(modelItem);
        if (mode == Mode.BROWSE)
            addButton.setVisibility(GONE);
    }

    /**
     * Redraws the rows from the list's current data without rebinding the model.
     */
    public void refresh() {
        dataView.adapter.notifyDataSetChanged();
    }

    public VisionDetailEditView(Context context) {
        super(context);
        initViews();
    }

    public VisionDetailEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VisionDetailEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        // inflate returns this view when it is the root, so bind fills dataView and addButton on
        // this instance.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.visit_vision_edit_new_layout, this);
        ButterKnife.bind(view);
        setOrientation(VERTICAL);
        dataView.setItemOperation(new ModelItemListener() {
            @Override
            public void onItemSelected(ModelItem item) {

            }

            @Override
            public void onItemClick(ModelItem item, View view) {
                // Opens the item editor with the tapped view as its anchor.
                VisitModelLauncher.openModelItemType32(getContext(), item.visitId, item, view);
            }

            @Override
            public void onItemDeleted(final ModelItem item) {
                // A new presenter is made for each delete. onNext delivers the result as a String,
                // after which the row is removed by the deleted item's objectId; a failure only
                // shows its message as a toast and leaves the row in place.
                SolutionVisionPresenter presenter = new SolutionVisionPresenter(getContext());
                presenter.deleteVision(item.objectId, new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(),e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        onDeleted((String)o);
                    }
                    public void onDeleted(String objectId) {
                        dataView.removeByObjectId(item.objectId);
                    }
                });
            }
        });

        dataView.setCheckChangeSubscriber(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                onItemChecked((ModelItem) o);
            }

            public void onItemChecked(ModelItem item) {
                // Builds a stub item carrying only the parent's id as objectId, and that stub is
                // what setChecked receives. subEditView is null until bindModel runs, so a check
                // event before binding would throw.
                ModelItem parentItem = new ModelItem();
                parentItem.objectId = item.parentId;
                subEditView.setChecked(parentItem);
                subEditView.dataChanged = true;
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the ids of the item stored by bindModel.
                VisitModelLauncher.openModelType25(getContext(), modelItem.visitId, modelItem.expectId, modelItem.objectId, addButton);
            }
        });
    }
}
