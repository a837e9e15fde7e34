/*
 * Renders each StandardModelItem as a numbered row with two toggle buttons, vision and advantage,
 * and each button can open a drop-down detail panel. getView2 builds or reuses a row and sets the
 * buttons' text, colour and checked state from the item's expandVision and expandAdvantage flags.
 * Its click handlers either toggle a panel, refresh the adapter and post a delayed
 * "visit.expandDetail" event, or, when the list is empty and the mode is not browse, launch an
 * editor screen. onEventMainThread folds saved or updated entries back into the matching row, sets
 * dataChanged and refreshes. The two flags live on the item itself, so they survive row recycling.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.StandardModelItem;

import com.ypy.eventbus.EventBus;

import java.util.List;

public class StandardSubEditViewProcess extends StandardSubEditView {
    public StandardSubEditViewProcess(Context context) {
        super(context);
        initView();
    }

    public StandardSubEditViewProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StandardSubEditViewProcess(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }

    @Override
    public View getView2(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view; the holder is kept as the
            // view's tag so a reused row skips the child lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_process_stardard_model_edit_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every entry in the adapter list is assumed to be a StandardModelItem, and the cast fails
        // otherwise.
        final StandardModelItem item = (StandardModelItem) adapter.getList().get(position);
        // set values
        viewHolder.contentNumber.setText(position + 1 + "");
        if (!TextUtils.isEmpty(item.title)) {
            viewHolder.content.setText(item.title);
        }
        bindSelectClick(convertView,item);
        // Only catalog 0 shows the detail area; any other value hides it.
        if (item.catalog == 0) {
            viewHolder.detailView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.detailView.setVisibility(View.GONE);
        }
        //没有优势时提示添加优势
        if (!hasAdvantage(item)) {
            viewHolder.viewAdvantage.setText("添加优势");
        } else {
            viewHolder.viewAdvantage.setText("呈现优势");
        }

        // The expandVision flag decides the vision button's colour and checked state, and whether
        // the vision panel is shown with its arrow aligned or is hidden.
        if (item.expandVision) {
            viewHolder.viewVision.setTextColor(getResources().getColor(R.color.hint_title_color));
            viewHolder.viewVision.setChecked(true);
            showVisionDetail(viewHolder, item);
        } else {
            viewHolder.viewVision.setChecked(false);
            viewHolder.viewVision.setTextColor(getResources().getColor(R.color.main_title_color));
            viewHolder.visionView.setVisibility(View.GONE);
        }
        if (item.expandAdvantage) {
            viewHolder.viewAdvantage.setTextColor(getResources().getColor(R.color.hint_title_color));
            viewHolder.viewAdvantage.setChecked(true);
            showAdvantageDetail(viewHolder, item);
        } else {
            viewHolder.advantageView.setVisibility(View.GONE);
            viewHolder.viewAdvantage.setTextColor(getResources().getColor(R.color.main_title_color));
            viewHolder.viewAdvantage.setChecked(false);

        }
            // Listeners are reattached on every bind because rows are recycled, so each click acts
            // on the item currently shown in this row.
            viewHolder.viewVision.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasVision(item)) {
                        // Flipping vision also forces advantage closed, so opening one panel from
                        // these handlers closes the other.
                        item.expandVision = !item.expandVision;
                        item.expandAdvantage = false;
                        // The refresh re-runs getView2 for visible rows, which reads the flags
                        // just changed and shows or hides the panels.
                        adapter.notifyDataSetChanged();
                        // The Handler is created on the click's thread, so the event with the
                        // toggled item is posted from that thread's queue 500 ms after the refresh
                        // was requested.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventMessage eventMessage = new EventMessage("visit.expandDetail");
                                eventMessage.setData(item);
                                EventBus.getDefault().post(eventMessage);
                            }
                        }, 500);

                    } else {
                        // With no vision entries, browse mode does nothing; any other mode opens
                        // the type 25 editor with the item's visit, expect and object ids and the
                        // button view.
                        if (mode != Mode.BROWSE) {
                            VisitModelLauncher.openModelType25(getContext(), item.visitId, item.expectId, item.objectId, viewHolder.viewVision);
                        }

                    }
                }
            });


            viewHolder.viewAdvantage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasAdvantage(item)) {
                        // This mirrors the vision handler: toggle advantage, close vision,
                        // refresh, then post the same delayed event.
                        item.expandAdvantage = !item.expandAdvantage;
                        item.expandVision = false;
                        adapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventMessage eventMessage = new EventMessage("visit.expandDetail");
                                eventMessage.setData(item);
                                EventBus.getDefault().post(eventMessage);
                            }
                        }, 500);
                    } else {

                        // With no advantage entries outside browse mode, the type 23 editor is
                        // opened instead.
                        if (mode != Mode.BROWSE) {
                            VisitModelLauncher.openModelType23(getContext(), item.visitId, item.expectId, item.objectId, viewHolder.viewAdvantage);
                        }

                    }
                }
            });
        // The mode is set on both detail views before their data is bound.
        viewHolder.advantageDetailView.setEditMode(mode);
        viewHolder.visionDetailView.setEditMode(mode);
        viewHolder.advantageDetailView.bindData(this,item);
        viewHolder.visionDetailView.bindModel(this,item);

        // Browse mode overrides the labels set above and hides any button whose list is empty. For
        // example, an item with vision entries and no advantage entries shows only the vision
        // button.
        if(mode == Mode.BROWSE){
            viewHolder.viewVision.setText("说愿景");
            viewHolder.viewAdvantage.setText("呈现优势");
            if(hasVision(item)){
                viewHolder.viewVision.setVisibility(View.VISIBLE);
            }else{
                viewHolder.viewVision.setVisibility(View.GONE);
            }
            if(hasAdvantage(item)){
                viewHolder.viewAdvantage.setVisibility(View.VISIBLE);
            }else{
                viewHolder.viewAdvantage.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    protected boolean hasAdvantage(StandardModelItem item) {
        // The result is true only when advantage exists and its selectList holds at least one
        // entry; a null advantage counts as none.
        if (item.advantage != null && item.advantage.selectList.size() > 0)
            return true;
        return false;
    }

    @Override
    protected boolean hasVision(StandardModelItem item) {
        // The result is true only when vision exists and its selectList holds at least one entry.
        if (item.vision != null && item.vision.selectList.size() > 0)
            return true;
        return false;
    }

    //显示愿景详情列表
    protected void showVisionDetail(ViewHolder viewHolder, StandardModelItem item) {
        viewHolder.visionView.setVisibility(View.VISIBLE);
        //对齐箭头
        int viewLength = viewHolder.viewVision.getRight() - viewHolder.viewVision.getWidth() / 2;
        // viewLength is the button's horizontal centre in its parent. With right 300 and width 120
        // it is 240, and with a topWidth of 20 the arrow's left becomes 230. Before layout, right
        // and width are 0, which gives -10.
        int left = viewLength - viewHolder.visionView.getTopWidth() / 2;
        viewHolder.visionView.setTopLeft(left);
    }

    //显示优势详情列表
    protected void showAdvantageDetail(ViewHolder viewHolder, StandardModelItem item) {
        viewHolder.advantageView.setVisibility(View.VISIBLE);
        //对齐箭头
        int viewLength = viewHolder.viewAdvantage.getRight() - (viewHolder.viewAdvantage.getWidth()) / 2;
        // This is the same centring as for vision. With right 180 and width 100 the centre is 130,
        // so a 20-px arrow starts at 120.
        int left = viewLength - viewHolder.advantageView.getTopWidth() / 2;
        viewHolder.advantageView.setTopLeft(left);

    }

    /**
     * Matches the tag case-insensitively against four names. For each name, only the first row
     * whose objectId equals the entry's parentId is changed, after which the loop stops.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.getTag().equalsIgnoreCase("advantage.saveSuccess")) {
            dataChanged = true;
            ModelItem advantageModel = (ModelItem) event.getData();
            for (ModelItem item : adapter.getList()) {
                StandardModelItem standardModelItem = (StandardModelItem) item;
                if (advantageModel.parentId == standardModelItem.objectId) {
                    // A save appends the new entry to that row's advantage selectList, so
                    // hasAdvantage turns true and the button label switches on refresh.
                    standardModelItem.advantage.selectList.add(advantageModel);
                    adapter.notifyDataSetChanged();
                    break;
                }

            }
        }
        if (event.getTag().equalsIgnoreCase("vision.saveSuccess")) {
            dataChanged = true;
            ModelItem visionModel = (ModelItem) event.getData();
            for (ModelItem item : adapter.getList()) {
                StandardModelItem standardModelItem = (StandardModelItem) item;
                if (visionModel.parentId == standardModelItem.objectId) {
                    standardModelItem.vision.selectList.add(visionModel);
                    adapter.notifyDataSetChanged();
                    break;
                }

            }
        }
        if (event.getTag().equalsIgnoreCase("advantage.updateSuccess")) {
            dataChanged = true;
            ModelItem advantageModel = (ModelItem) event.getData();
            for (ModelItem item : adapter.getList()) {
                StandardModelItem standardModelItem = (StandardModelItem) item;
                if (advantageModel.parentId == standardModelItem.objectId) {
                    // An update adds nothing; it overwrites entries with the same objectId in both
                    // selectList and moreList through addToMatchingItems.
                    addToMatchingItems(advantageModel, standardModelItem.advantage.selectList);
                    addToMatchingItems(advantageModel, standardModelItem.advantage.moreList);
                    adapter.notifyDataSetChanged();
                    break;
                }

            }
        }
        if (event.getTag().equalsIgnoreCase("vision.updateSuccess")) {
            dataChanged = true;
            ModelItem visionModel = (ModelItem) event.getData();
            for (ModelItem item : adapter.getList()) {
                StandardModelItem standardModelItem = (StandardModelItem) item;
                if (visionModel.parentId == standardModelItem.objectId) {
                    // The vision update follows the same path as the advantage update, across both
                    // vision lists.
                    addToMatchingItems(visionModel, standardModelItem.vision.selectList);
                    addToMatchingItems(visionModel, standardModelItem.vision.moreList);
                    adapter.notifyDataSetChanged();
                    break;
                }

            }
        }
    }

    /**
     * Copies modelItem into every entry of modelList whose objectId matches, using copyItem. No
     * entry is added, and a list without a match is left unchanged, although dataChanged is still
     * set.
     */
    private void addToMatchingItems(ModelItem modelItem, List<ModelItem> modelList) {
        dataChanged = true;
        for (ModelItem item : modelList) {
            if (item.objectId == modelItem.objectId) {
                copyItem(item, modelItem);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * The fields are package-visible so the generated binding class can assign them;
     * ButterKnife.bind in the constructor fills all nine.
     */
    protected static class ViewHolder {
        @BindView(R.id.content)
        TextView content;

        @BindView(R.id.contentNumber)
        TextView contentNumber;

        @BindView(R.id.viewAdvantage)
        RoundBackTextView viewAdvantage;

        @BindView(R.id.viewVision)
        RoundBackTextView viewVision;

        @BindView(R.id.detailView)
        LinearLayout detailView;

        @BindView(R.id.visionView)
        TopDropRectView visionView;
        @BindView(R.id.advantageView)
        TopDropRectView advantageView;

        @BindView(R.id.advantageDetailView)
        AdvantageDetailEditView advantageDetailView;

        @BindView(R.id.visionDetailView)
        VisionDetailEditView visionDetailView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
