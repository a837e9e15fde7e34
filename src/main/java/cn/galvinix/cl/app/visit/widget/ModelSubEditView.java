/*
 * Shows the items of one Model as a checkable list inside a vertical layout, with an optional
 * button that appends the model's extra items to the visible list. init inflates the layout into
 * this view, binds its children and installs ItemAdapter, whose rows are built by getView2 so
 * subclasses can change the row design. setModel feeds the list; non-empty add, update and remove
 * calls, row clicks outside BROWSE mode and confirmed local deletes then set dataChanged until
 * resetDataChanged clears it. viewSummary must be set before setModel for its filtering to apply,
 * and getData returns the checked items of the list currently shown.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.view.loadingview.LoadingView;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.operation.ModelItemListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ModelSubEditView extends LinearLayout {
    @BindView(R.id.moreButton)
    protected TextView moreButton;
    @BindView(R.id.selectList)
    protected MyListView selectList;
    @BindView(R.id.loadView)
    LoadingView loadView;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    /**
     * Set by the edit paths and row toggles, read through isDataChanged and cleared by
     * resetDataChanged, so callers can tell whether anything changed since the last reset.
     */
    protected boolean dataChanged = false;

    /**
     * 是否展开多项
     */
    private boolean moreExpanded = false;

    protected Context context;
    protected LayoutInflater inflater;
    protected ItemAdapter adapter;
    protected Model model;
    protected ModelItemListener itemOperation;
    /**
     * BROWSE disables check toggling and hides row buttons, checkboxes and the more button; ADD
     * and EDIT remove list dividers in setModel.
     */
    protected Mode mode = Mode.EDIT;//默认编辑模式

    /**
     * 是否是预览或者详细面板，预览或者详细面板需要显示所有项目
     */
    protected boolean viewSummary = false;

    /**
     * Optional; when set, setChecked passes each toggled item to its onNext.
     */
    private Subscriber<ModelItem> checkChangeSubscriber;

    public ModelSubEditView(Context context) {
        super(context);
        init(context);
    }

    public ModelSubEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ModelSubEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 编辑模式
     *
     * @param mode
     */
    public void setEditMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * 是否是预览或者详细面板模式
     *
     * @param viewSummary
     */
    public void setViewSummary(boolean viewSummary) {
        this.viewSummary = viewSummary;
    }

    public void setItemOperation(ModelItemListener itemOperation) {
        this.itemOperation = itemOperation;
    }

    public void setCheckChangeSubscriber(Subscriber<ModelItem> subscriber) {
        checkChangeSubscriber = subscriber;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void hideLoading() {
        loadView.setVisibility(View.GONE);
    }

    public void setModel(Model model) {
        this.model = model;

        // Outside summary mode, entries whose objectId is zero or negative are removed from the
        // caller's own list. Walking from the end keeps unvisited indices stable: objectIds [5, 0,
        // 7] visit 7, remove 0, keep 5, giving [5, 7].
        if (model.selectList != null && !viewSummary) {
            for (int i = model.selectList.size() - 1; i >= 0; i--) {
                if (model.selectList.get(i).objectId <= 0) {
                    model.selectList.remove(i);
                }
            }
        }

        if (mode == Mode.ADD || mode == Mode.EDIT) {
            selectList.setDividerHeight(0);
        }

        adapter.setList(model.selectList);
        // The more button appears only when there are extra items to expand.
        if (model.moreList != null && model.moreList.size() > 0) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }

        hideLoading();
    }

    /**
     * Wraps one item in a list so it goes through addItems; a null item is only logged.
     */
    public void addItem(ModelItem item) {
        if (item == null) {
            LogUtils.logInfo("P", "空空如也");
            return;
        }
        dataChanged = true;
        List<ModelItem> selectList = new ArrayList<>();
        selectList.add(item);
        addItems(selectList);
    }

    public void addItems(List<ModelItem> selectList) {
        if (selectList == null || selectList.size() == 0) {
            return;
        }
        dataChanged = true;
        // With no model yet, one is created whose contactId comes from the first new item's
        // parentId and whose parentId comes from that item's expectId.
        if (model == null) {
            model = new Model();
            model.contactId = selectList.get(0).parentId;
            model.parentId = selectList.get(0).expectId;
        }
        model.selectList.addAll(selectList);
        adapter.setList(model.selectList);
    }

    /**
     * Overwrites in place the first shown item whose objectId matches. The expanded list holds the
     * same item objects as the model's lists, so the model sees the change too. Without a match
     * nothing is copied, yet dataChanged is still set and the list redrawn.
     */
    public void updateByObjectId(ModelItem item) {
        if (item == null) {
            LogUtils.logInfo("P", "空空如也");
            return;
        }
        dataChanged = true;
        // 更新列表
        for (ModelItem it : adapter.getList()) {
            if (it.objectId == item.objectId) {
                copyItem(it, item);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Works like updateByObjectId, but an item matches only when both id and expectId are equal.
     */
    public void updateById(ModelItem item) {
        if (item == null) {
            LogUtils.logInfo("P", "空空如也");
            return;
        }
        dataChanged = true;
        // 更新列表
        for (ModelItem it : adapter.getList()) {
            if (it.id == item.id && it.expectId == item.expectId) {
                copyItem(it, item);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows toggle their checked state on click, except in BROWSE mode.
     */
    protected void bindSelectClick(View convertView, final ModelItem item) {
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode != Mode.BROWSE) {
                    dataChanged = true;
                    setChecked(item);
                }
            }
        });
    }

    /**
     * Visibility is set in both branches because a recycled row view keeps whatever the previous
     * item left.
     */
    protected void bindDeleteButton(View deleteButton, final ModelItem item) {
        if (item.canDel) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(item);
                }
            });
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the data fields but not checked or canDel, so a row keeps its check state after an
     * update. The destination keeps its own filelist instance, which is refilled with the source's
     * entries.
     */
    protected void copyItem(ModelItem dstItem, ModelItem srcModelItem) {
        dstItem.title = srcModelItem.title;
        dstItem.objectId = srcModelItem.objectId;
        dstItem.content = srcModelItem.content;
        dstItem.supplement = srcModelItem.supplement;
        dstItem.tag = srcModelItem.tag;
        dstItem.id = srcModelItem.id;
        dstItem.filelist.clear();
        dstItem.filelist.addAll(srcModelItem.filelist);
        dstItem.expectId = srcModelItem.expectId;
        dstItem.parentId = srcModelItem.parentId;
    }

    /**
     * 重置数据变更标识
     */
    public void resetDataChanged() {
        dataChanged = false;
    }

    protected void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);

        // 初始化列表适配器
        if (adapter == null) {
            adapter = new ItemAdapter(context);
        }

        // inflate with this as root attaches the layout and returns this view itself, so
        // ButterKnife binds the fields declared on this class. The bound children are null until
        // this line runs, which is why the adapter and listeners are set after it.
        ButterKnife.bind(inflater.inflate(R.layout.comm_sub_edit_control_view, this));

        emptyText.setVisibility(GONE);
        selectList.setAdapter(adapter);
        // Expanding builds a fresh list of the selected items followed by the extra items, leaving
        // model.selectList unchanged; collapsing shows selectList again. This handler reads model,
        // so setModel or addItems must have run before the button is pressed.
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreExpanded = !moreExpanded;

                if (moreExpanded) {
                    ArrayList<ModelItem> list = new ArrayList<>();
                    list.addAll(model.selectList);
                    list.addAll(model.moreList);
                    adapter.setList(list);
                    moreButton.setText("收起>");
                } else {
                    adapter.setList(model.selectList);
                    moreButton.setText("查看更多>");
                }
            }
        });
    }

    /**
     * 根据对象ID删除列表项目
     *
     * @param objectId
     */
    public void removeByObjectId(long objectId) {
        // Removes the first match from the selected list, the extra list and the shown list in
        // turn, then redraws.
        dataChanged = true;
        removeFromListByObjectId(model.selectList, objectId);
        removeFromListByObjectId(model.moreList, objectId);
        removeFromListByObjectId(adapter.getList(), objectId);
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据记录ID删除列表项目
     *
     * @param id
     */
    public void removeById(long id) {
        // Works like removeByObjectId, matching on the record id; confirmDelete uses it for items
        // with a positive id.
        dataChanged = true;
        removeFromListById(model.selectList, id);
        removeFromListById(model.moreList, id);
        removeFromListById(adapter.getList(), id);
        adapter.notifyDataSetChanged();
    }

    /**
     * Breaking right after remove ends the for-each before its iterator advances again, which
     * would otherwise throw ConcurrentModificationException. So at most one item is removed per
     * list.
     */
    private void removeFromListByObjectId(List<ModelItem> list, long objectId) {
        for (ModelItem item : list) {
            if (item.objectId == objectId) {
                list.remove(item);
                break;
            }
        }
    }

    private void removeFromListById(List<ModelItem> list, long id) {
        for (ModelItem item : list) {
            if (item.id == id) {
                list.remove(item);
                break;
            }
        }
    }

    /**
     * Only the adapter's current list is scanned, so while collapsed, checked items in moreList
     * are left out.
     */
    public List<ModelItem> getData() {
        List<ModelItem> list = new ArrayList<>();
        for (ModelItem item : adapter.getList()) {
            if (item.checked) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Delegates row building to getView2, so a subclass can change the row by overriding that one
     * method.
     */
    class ItemAdapter extends BaseListAdapter<ModelItem> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getView2(position, convertView, parent);
        }

        public ItemAdapter(Context context) {
            super(context);
        }
    }

    /**
     * Holds a row's views and is stored as the row view's tag, so recycled rows skip the lookups.
     * PromiseSubEditView reads this same holder back from the tag.
     */
    protected static class ViewHolder {
        @BindView(R.id.checkbox)
        ImageView checkbox;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.editButton)
        ImageView editButton;
        @BindView(R.id.deleteBtn)
        ImageView deleteBtn;
        @BindView(R.id.buttonView)
        View buttonView;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Flips the flag and redraws so the row picks up its new icon and color, then reports the item
     * to the subscriber if one is set.
     */
    protected void setChecked(ModelItem item) {
        item.checked = !item.checked;
        adapter.notifyDataSetChanged();
        if (checkChangeSubscriber != null) {
            checkChangeSubscriber.onNext(item);
        }
    }

    /**
     * Reuses convertView with its tagged holder when one is offered. It then redraws every part
     * from the item, because a recycled view still shows the previous item's state.
     */
    public View getView2(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_sub_model_edit_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ModelItem item = adapter.getList().get(position);
        holder.content.setText(item.title);
        bindSelectClick(convertView, item);
        // Checked rows show their edit and delete buttons. Unchecked rows make them INVISIBLE,
        // which keeps the row's layout space.
        if (item.checked) {
            holder.checkbox.setImageResource(R.mipmap.checkbox_checked_ico);
            holder.content.setTextColor(context.getResources().getColor(R.color.first_title_color));
            holder.buttonView.setVisibility(VISIBLE);
        } else {
            holder.checkbox.setImageResource(R.mipmap.checkbox_normal_ico);
            holder.content.setTextColor(context.getResources().getColor(R.color.third_title_color));
            holder.buttonView.setVisibility(INVISIBLE);
        }
        final ViewHolder finalHolder = holder;
        // The edit button first reports the item as selected, then passes the item and the button
        // itself to onItemClick.
        holder.editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOperation != null) {
                    itemOperation.onItemSelected(item);
                    itemOperation.onItemClick(item, finalHolder.editButton);
                }
            }
        });
        bindDeleteButton(holder.deleteBtn, item);
        // In BROWSE mode the buttons and checkbox leave the layout, and the outer more button is
        // hidden again on every row render.
        if (mode == Mode.BROWSE) {
            holder.buttonView.setVisibility(GONE);
            holder.checkbox.setVisibility(GONE);
            moreButton.setVisibility(GONE);
        }
        return convertView;
    }


    /**
     * Acts only on confirmation. Items with a positive id are removed locally through removeById;
     * others go to the listener's onItemDeleted and are not removed here. Cancel just closes the
     * dialog.
     */
    protected void confirmDelete(final ModelItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.dialog_title));
        builder.setMessage("确定要删除此条内容吗？")
                .setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (item.id > 0) {
                            dataChanged = true;
                            removeById(item.id);
                        } else {
                            if (itemOperation != null) {
                                itemOperation.onItemDeleted(item);
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.answer_cancel, null);
        builder.create().show();
    }

}
