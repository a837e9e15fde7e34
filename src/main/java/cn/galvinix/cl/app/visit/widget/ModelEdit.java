/*
 * Base list widget that shows one Model per contact in a ListView, with loading and empty states,
 * and keeps each contact's selected ModelItem entries. A subclass assigns adapter and then calls
 * initView. initView inflates the layout, attaches the adapter and shows the loading state, and
 * setDataList later supplies the models and ends it. addItem, addSelectList and updateItem change
 * those models in place, set dataChanged and refresh the list. getData flattens them back into one
 * list tagged with each owner's contact id.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.util.ArrayList;
import java.util.List;

public class ModelEdit extends LinearLayout {

    protected long visitId;//所属的visit

    /**
     * Subclass adapters read this when drawing rows.
     */
    Mode editMode;//界面状态,

    public void setEditMode(Mode editMode) {
        this.editMode = editMode;
    }

    public ModelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ModelAdapter adapter) {
        this.adapter = adapter;
    }

    protected Context context;//上下文
    protected ModelAdapter adapter;//选择的项目列表,适配器

    protected LayoutInflater inflater;

    @BindView(R.id.list)
    protected ListView list;

    @BindView(R.id.emptyView)
    protected View emptyView;

    @BindView(R.id.loadView)
    protected View loadView;

    //用来标识控件是否可以新增
    protected boolean canAddModel = true;

    /**
     * None of the constructors call initView. A subclass must call it after assigning adapter,
     * otherwise the bound view fields stay null.
     */
    public ModelEdit(Context context) {
        super(context);
    }

    public ModelEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanAddModel(boolean canAddModel) {
        this.canAddModel = canAddModel;
    }

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    protected void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);

        // inflate with a root returns that root, so view is this widget. Binding therefore fills
        // this widget's list, emptyView, loadView and emptyText.
        View view = inflater.inflate(R.layout.comm_list_view, this);
        //获取控件
        ButterKnife.bind(view);
        //设置emptyView
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        // The widget starts in the loading state, with loadView shown and emptyText hidden, until
        // setDataList runs.
        showLoading();
    }
    @BindView(R.id.emptyText)
    protected TextView emptyText;
    private void showLoading() {
        loadView.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
    }

    public void hideLoading() {
        loadView.setVisibility(GONE);
    }

    /**
     * Replaces the adapter's models and leaves the loading state. It needs adapter and the bound
     * views, so call it only after initView.
     */
    public void setDataList(List<Model> list) {
        adapter.setList(list);
        hideLoading();
    }


    /**
     * Set by addSelectList, addItem and updateItem; nothing in this class clears it.
     */
    protected boolean dataChanged = false;

    /**
     * All items are treated as sharing one parent. The first item's parentId selects the models
     * whose contactId matches, and the whole list is appended to each of them. For example, two
     * items with parentId 7 both go to the contact-7 model, which is flagged hasAddModel. If no
     * model matches, nothing is added, yet dataChanged is still true. Null or empty input returns
     * without any change.
     */
    public void addSelectList(List<ModelItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        dataChanged = true;
        long parentId = list.get(0).parentId;
        for (Model m : adapter.getList()) {
            if (m.contactId == parentId) {
                m.hasAddModel = true;
                m.selectList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    //添加子项
    public void addItem(ModelItem item) {
        // Wraps a single item in a list so it follows the same parent matching. A null item is
        // only logged.
        if (item == null) {
            LogUtils.logInfo("P", "空空如也");
            return;
        }
        dataChanged = true;
        List<ModelItem> list = new ArrayList<>();
        list.add(item);
        addSelectList(list);
    }

    //更新子项
    public void updateItem(ModelItem item) {
        if (item == null) {
            LogUtils.logInfo("P", "空空如也");
            return;
        }
        dataChanged = true;
        for (Model m : adapter.getList()) {
            for (ModelItem i : m.selectList) {
                if (i.id == item.id) {
                    copyItem(i, item);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    //把item 更新值,复制给目标
    private void copyItem(ModelItem target, ModelItem item) {
        target.title = item.title;
        target.objectId = item.objectId;
        target.content = item.content;
        target.supplement = item.supplement;
        target.tag = item.tag;
        target.filelist.clear();
        target.filelist.addAll(item.filelist);
    }

    /**
     * Sets each item's parentId to the contactId of the model that holds it, so items added to a
     * model report that owner. The order is models first, then each model's selectList.
     */
    public List<ModelItem> getData() {
        List<ModelItem> list = new ArrayList<>();
        for (Model m : adapter.getList()) {
            long id = m.contactId;
            for (ModelItem i : m.selectList) {
                i.parentId = id;
                list.add(i);
            }
        }
        return list;
    }
}
