/*
 * Renders rows of a standard-model list and edits their vision and advantage selections. getView2
 * inflates a row or reuses a recycled one, then sets its check state, labels and expanded panels
 * from the StandardModelItem at that position. Clicks on the vision or advantage button either
 * toggle that item's detail panel and post a "visit.expandDetail" event, or open an editor when
 * nothing is selected yet. The refresh and add methods find the parent item by objectId, change
 * its lists, set dataChanged and ask the inherited adapter to redraw. Every path reads the
 * adapter, mode and itemOperation state it shares with ModelSubEditView.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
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
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.StandardModelItem;

import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * All three constructors pass their arguments to the ModelSubEditView constructor and then call
 * initView.
 */
public class StandardSubEditView extends ModelSubEditView {

    public StandardSubEditView(Context context) {
        super(context);
        initView();
    }

    public StandardSubEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StandardSubEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

    }

    /**
     * Builds one row for position. The ViewHolder is stored as the view's tag, so a recycled
     * convertView skips inflation and view lookup.
     */
    @Override
    public View getView2(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_stardard_model_edit_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A final copy lets the anonymous click listeners reach this row's views.
        final ViewHolder holderRef = holder;

        // Every entry in the adapter list is cast to StandardModelItem, so any other ModelItem
        // subtype here throws ClassCastException.
        final StandardModelItem item = (StandardModelItem) adapter.getList().get(position);
        if (!TextUtils.isEmpty(item.title)) {
            holder.content.setText(item.title);
        }

        bindSelectClick(convertView, item);

        // A checked row gets the checked icon, the first-title colour and a visible buttonView. An
        // unchecked row uses INVISIBLE, so the buttons keep their space. Both branches refresh the
        // two detail views.
        if (item.checked) {
            holder.checkbox.setImageResource(R.mipmap.checkbox_checked_ico);
            holder.content.setTextColor(context.getResources().getColor(R.color.first_title_color));
            holder.buttonView.setVisibility(VISIBLE);
            holder.advantageDetailView.refresh();
            holder.visionDetailView.refresh();
        } else {
            holder.checkbox.setImageResource(R.mipmap.checkbox_normal_ico);
            holder.content.setTextColor(context.getResources().getColor(R.color.third_title_color));
            holder.buttonView.setVisibility(INVISIBLE);
            holder.advantageDetailView.refresh();
            holder.visionDetailView.refresh();
        }

        // Only items with catalog 0 show the detail area.
        if (item.catalog == 0) {
            holder.detailView.setVisibility(VISIBLE);
        } else {
            holder.detailView.setVisibility(GONE);
        }

        // With no selected advantages the button shows the add label, and a tap opens the editor
        // instead of expanding the panel.
        if (!hasAdvantage(item)) {
            holder.viewAdvantage.setText("添加优势");
        } else {
            holder.viewAdvantage.setText("说优势");
        }
        if (!hasVision(item)) {
            holder.viewVision.setText("添加愿景");
        } else {
            holder.viewVision.setText("说愿景");
        }

        // The expand flags control each button's checked look and whether its panel shows. The
        // click handlers clear the other flag, so after a tap at most one panel is open.
        if (item.expandVision) {
            holder.viewVision.setTextColor(getResources().getColor(R.color.hint_title_color));
            holder.viewVision.setChecked(true);
            showVisionDetail(holder, item);
        } else {
            holder.viewVision.setChecked(false);
            holder.viewVision.setTextColor(getResources().getColor(R.color.main_title_color));
            holder.visionView.setVisibility(GONE);
        }

        if (item.expandAdvantage) {
            holder.viewAdvantage.setTextColor(getResources().getColor(R.color.hint_title_color));
            holder.viewAdvantage.setChecked(true);
            showAdvantageDetail(holder, item);
        } else {
            holder.advantageView.setVisibility(GONE);
            holder.viewAdvantage.setTextColor(getResources().getColor(R.color.main_title_color));
            holder.viewAdvantage.setChecked(false);
        }

        // The item is stored as the button's tag, so the listener reads whichever item the
        // recycled row was last bound to.
        holder.viewVision.setTag(item);
        holder.viewVision.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final StandardModelItem tag = (StandardModelItem) v.getTag();
                // Example: the vision has selections and expandVision is false. A tap sets it
                // true, clears expandAdvantage and rebinds, so the vision panel shows. About 500
                // ms later the handler posts "visit.expandDetail" with the item through EventBus.
                if (hasVision(tag)) {
                    tag.expandVision = !tag.expandVision;
                    tag.expandAdvantage = false;
                    adapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventMessage d1 = new EventMessage<StandardModelItem>("visit.expandDetail");
                            d1.setData(tag);
                            EventBus.getDefault().post(d1);
                        }
                    }, 500);
                } else {
                    // With no selections, tapping in any mode except BROWSE opens model type 25
                    // for this item's ids, anchored on the vision button. In BROWSE the tap does
                    // nothing.
                    if (mode != Mode.BROWSE) {
                        VisitModelLauncher.openModelType25(getContext(), tag.visitId, tag.expectId, tag.objectId, holderRef.viewVision);
                    }
                }
            }
        });

        holder.viewAdvantage.setTag(item);
        holder.viewAdvantage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final StandardModelItem tag = (StandardModelItem) v.getTag();
                // Mirrors the vision handler: it toggles expandAdvantage, collapses the vision
                // panel and posts the same event name.
                if (hasAdvantage(tag)) {
                    tag.expandAdvantage = !tag.expandAdvantage;
                    tag.expandVision = false;
                    adapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventMessage d1 = new EventMessage<StandardModelItem>("visit.expandDetail");
                            d1.setData(tag);
                            EventBus.getDefault().post(d1);
                        }
                    }, 500);
                } else {
                    // The advantage editor is model type 23, also suppressed in BROWSE.
                    if (mode != Mode.BROWSE) {
                        VisitModelLauncher.openModelType23(getContext(), tag.visitId, tag.expectId, tag.objectId, holderRef.viewAdvantage);
                    }
                }
            }
        });

        holder.editButton.setTag(item);
        holder.editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StandardModelItem tag = (StandardModelItem) v.getTag();
                // Taps are ignored when no itemOperation is set. onItemSelected always runs before
                // onItemClick.
                if (itemOperation != null) {
                    itemOperation.onItemSelected(tag);
                    itemOperation.onItemClick(tag, holderRef.editButton);
                }
            }
        });
        bindDeleteButton(holder.deleteBtn, item);


        // Both detail views get the current mode and item on every bind, because a recycled row
        // may have shown another item.
        holder.advantageDetailView.setEditMode(mode);
        holder.visionDetailView.setEditMode(mode);

        holder.advantageDetailView.bindData(this, item);
        holder.visionDetailView.bindModel(this, item);

        // BROWSE overrides the earlier setup. It hides the buttons and checkbox, fixes both labels
        // to their non-add text, and shows each button only when that part has selections.
        if (mode == Mode.BROWSE) {
            holder.buttonView.setVisibility(GONE);
            holder.viewVision.setText("说愿景");
            holder.viewAdvantage.setText("说优势");
            holder.checkbox.setVisibility(GONE);
            if (hasVision(item)) {
                holder.viewVision.setVisibility(VISIBLE);
            } else {
                holder.viewVision.setVisibility(GONE);
            }
            if (hasAdvantage(item)) {
                holder.viewAdvantage.setVisibility(VISIBLE);
            } else {
                holder.viewAdvantage.setVisibility(GONE);
            }
        }

        return convertView;
    }

    /**
     * True only when the advantage exists and its selectList has at least one entry; an empty list
     * counts as none.
     */
    protected boolean hasAdvantage(StandardModelItem item) {
        return item.advantage != null && item.advantage.selectList.size() > 0;
    }

    protected boolean hasVision(StandardModelItem item) {
        return item.vision != null && item.vision.selectList.size() > 0;
    }

    /**
     * Shows the vision panel and aligns it to the vision button.
     */
    protected void showVisionDetail(ViewHolder holder, StandardModelItem model) {
        holder.visionView.setVisibility(VISIBLE);
        holder.visionView.alignToView(holder.viewVision);
    }

    protected void showAdvantageDetail(ViewHolder holder, StandardModelItem model) {
        holder.advantageView.setVisibility(VISIBLE);
        holder.advantageView.alignToView(holder.viewAdvantage);
    }


    /**
     * Scans for the first item whose objectId equals vision.parentId. It passes vision to copyItem
     * for each entry with the same objectId in both selectList and moreList, then redraws and
     * stops. Example: parentId 7 matches the item with objectId 7, and only entries sharing
     * vision.objectId are touched. With no matching parent, nothing changes and dataChanged is
     * left as it was.
     */
    public void refreshVisionItems(ModelItem vision) {
        for (ModelItem item : adapter.getList()) {
            StandardModelItem standard = (StandardModelItem) item;
            if (vision.parentId != standard.objectId) {
                continue;
            }
            dataChanged = true;
            addToMatchingItems(vision, standard.vision.selectList);
            addToMatchingItems(vision, standard.vision.moreList);
            adapter.notifyDataSetChanged();
            break;
        }
    }

    /**
     * Same lookup and copy as refreshVisionItems, applied to the advantage lists.
     */
    public void refreshAdvantageItems(ModelItem advantage) {
        for (ModelItem item : adapter.getList()) {
            StandardModelItem standard = (StandardModelItem) item;
            if (advantage.parentId != standard.objectId) {
                continue;
            }
            dataChanged = true;
            addToMatchingItems(advantage, standard.advantage.selectList);
            addToMatchingItems(advantage, standard.advantage.moreList);
            adapter.notifyDataSetChanged();
            break;
        }
    }

    /**
     * Appends to the parent's vision selectList without checking for an existing entry, so the
     * same item added twice is listed twice. A non-empty list makes hasVision true, so the next
     * bind shows the non-add label.
     */
    public void addVisionItem(ModelItem vision) {
        for (ModelItem item : adapter.getList()) {
            StandardModelItem standard = (StandardModelItem) item;
            if (vision.parentId != standard.objectId) {
                continue;
            }
            dataChanged = true;
            standard.vision.selectList.add(vision);
            adapter.notifyDataSetChanged();
            break;
        }
    }

    /**
     * Advantage counterpart of addVisionItem; it also logs when the parent is found.
     */
    public void addAdvantageItem(ModelItem advantage) {

        for (ModelItem item : adapter.getList()) {
            StandardModelItem standard = (StandardModelItem) item;
            if (advantage.parentId != standard.objectId) {
                continue;
            }
            dataChanged = true;
            standard.advantage.selectList.add(advantage);
            adapter.notifyDataSetChanged();
            LogUtils.logInfo("***************", "find parent stand");
            break;
        }
    }

    // Copies the given item's data into every entry of the list with the same objectId.
    private void addToMatchingItems(ModelItem vision, List<ModelItem> items) {
        // dataChanged is set even when no entry in items matches.
        dataChanged = true;
        for (ModelItem item : items) {
            if (item.objectId == vision.objectId) {
                copyItem(item, vision);
            }
        }
    }

    /**
     * Caches one row's views. Its fields are filled by ButterKnife.bind from the ids in the row
     * layout.
     */
    protected static class ViewHolder {
        @BindView(R.id.checkbox)
        ImageView checkbox;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.viewAdvantage)
        RoundBackTextView viewAdvantage;
        @BindView(R.id.viewVision)
        RoundBackTextView viewVision;
        @BindView(R.id.editButton)
        ImageView editButton;
        @BindView(R.id.deleteBtn)
        ImageView deleteBtn;
        @BindView(R.id.buttonView)
        LinearLayout buttonView;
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
