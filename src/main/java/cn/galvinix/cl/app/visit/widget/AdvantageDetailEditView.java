/*
 * Wraps an AdvantageSubEditView list of one standard item's advantages together with an add
 * button. bindData must follow setEditMode, because it passes editMode down to the list and hides
 * the add button in BROWSE. initViews wires three paths. Editing an item opens its editor.
 * Deleting calls AdvantageViewModel and removes the row by objectId once deleteAdvantage emits a
 * value. Checking an item marks the matching parent entry in standardView as checked and changed.
 * refresh redraws the list after outside changes.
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
import cn.galvinix.cl.app.visit.viewmodel.AdvantageViewModel;

/**
 * 优势的子编辑view
 */

public class AdvantageDetailEditView extends LinearLayout {
    /**
     * Filled by ButterKnife.bind in initViews.
     */
    @BindView(R.id.dataView)
    AdvantageSubEditView dataView;
    @BindView(R.id.addButton)
    TextView addButton;

    private Mode editMode;

    public void setEditMode(Mode editMode) {
        this.editMode = editMode;
    }

    private StandardSubEditView standardView;
    StandardModelItem standardItem;

    /**
     * standardView and standardItem stay null until this runs, and both the check subscriber and
     * the add button read them, so bindData must come first.
     */
    public void bindData(StandardSubEditView stdView, StandardModelItem item) {
        standardView = stdView;
        standardItem = item;
        dataView.setEditMode(editMode);
        dataView.setModel(item.advantage);
        dataView.setStandardModelItem(item);
        if (editMode == Mode.BROWSE) {
            addButton.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        dataView.adapter.notifyDataSetChanged();
    }

    public AdvantageDetailEditView(Context context) {
        super(context);
        initViews();
    }

    public AdvantageDetailEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdvantageDetailEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    /**
     * The layout is inflated into this view and bound before the listeners below are attached, so
     * dataView and addButton already exist.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.visit_advantage_edit_new_layout, this);
        ButterKnife.bind(view);
        setOrientation(LinearLayout.VERTICAL);
        // onItemSelected does nothing here; only click and delete act.
        dataView.setItemOperation(new ModelItemListener() {
            @Override
            public void onItemSelected(ModelItem model) {

            }

            @Override
            public void onItemClick(ModelItem model, View clickView) {
                VisitModelLauncher.openModelItemType24(getContext(), model.visitId, model, clickView);
            }

            @Override
            public void onItemDeleted(final ModelItem model) {
                // The row leaves the list only in onNext, so a failed delete keeps the row and
                // shows the error message as a toast.
                new AdvantageViewModel(getContext()).deleteAdvantage(model.objectId, new rx.Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        onAdvantageDeleted(s);
                    }

                    public void onAdvantageDeleted(String s) {
                        dataView.removeByObjectId(model.objectId);

                    }
                });
            }
        });
        dataView.setCheckChangeSubscriber(new rx.Subscriber<ModelItem>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ModelItem m) {
                onCheckChanged(m);

            }

            // A bare ModelItem whose objectId is the child's parentId is passed to
            // standardView.setChecked, and dataChanged then flags the standard list as edited.
            public void onCheckChanged(ModelItem m) {
                ModelItem model = new ModelItem();
                model.objectId = m.parentId;
                standardView.setChecked(model);
                standardView.dataChanged=true;
            }
        });
        // Opens the new-advantage editor with the bound item's visitId, expectId and objectId,
        // passing addButton as the originating view.
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加优势
                VisitModelLauncher.openModelType23(getContext(), standardItem.visitId, standardItem.expectId, standardItem.objectId,addButton);
            }
        });
    }


}
