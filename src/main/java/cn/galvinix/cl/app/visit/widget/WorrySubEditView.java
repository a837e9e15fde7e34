/*
 * Draws worry items as editable list rows, using the adapter, mode, viewSummary and itemOperation
 * fields it inherits from ModelSubEditView. getView2 inflates or reuses a row, then bindItem sets
 * its text, check state, detail button and nested WorryDetailEditView, and wires its buttons. A
 * detail-button tap either expands the item's problem list and posts a "visit.expandDetail" event
 * on EventBus, or opens the worry editor. updateByObjectId copies an edited item back into the
 * matching list entry.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.os.Handler;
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
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.WorryModelItem;

import com.ypy.eventbus.EventBus;

public class WorrySubEditView extends ModelSubEditView {

    public WorrySubEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WorrySubEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorrySubEditView(Context context) {
        super(context);
        init();
    }

    /**
     * Empty hook that every constructor calls right after the superclass constructor; a subclass
     * may override it.
     */
    protected void init() {

    }

    @Override
    public View getView2(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder h;
        // A new row is inflated without a parent and its holder is stored in the tag, so a reused
        // convertView gets its holder back without new lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.visit_worry_model_edit_item, null);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // Each list entry must be a WorryModelItem; any other ModelItem subclass throws
        // ClassCastException here.
        final WorryModelItem item = (WorryModelItem) adapter.getList().get(position);
        bindItem(convertView, h, item);

        // This runs after bindItem, so in BROWSE mode the GONE set here overrides the VISIBLE or
        // INVISIBLE that bindItem gave buttonView.
        if (mode == Mode.BROWSE) {
            h.checkbox.setVisibility(GONE);
            h.buttonView.setVisibility(GONE);
        }

        if (viewSummary) {
            h.contentNumber.setVisibility(VISIBLE);
            // Numbering is one-based: position 0 shows "1".
            h.contentNumber.setText("" + (position + 1));
        }
        else {
            h.contentNumber.setVisibility(GONE);
        }

        return convertView;
    }

    protected void bindItem(View convertView, final ViewHolder h, final WorryModelItem item) {
        h.content.setText(item.title);

        bindSelectClick(convertView, item);

        if (item.checked) {
            h.checkbox.setImageResource(R.mipmap.checkbox_checked_ico);
            h.content.setTextColor(context.getResources().getColor(R.color.first_title_color));
            h.buttonView.setVisibility(VISIBLE);
        } else {
            h.checkbox.setImageResource(R.mipmap.checkbox_normal_ico);
            h.content.setTextColor(context.getResources().getColor(R.color.third_title_color));
            // Unchecked rows use INVISIBLE, which hides the buttons but keeps their space in the
            // row.
            h.buttonView.setVisibility(INVISIBLE);
        }

        // 如果存在问题
        if (hasProblems(item)) {
            // Visibility changes only in summary view or BROWSE mode; in other cases the label
            // still switches, but the button keeps its earlier state.
            h.detailButton.setText("顾虑类问题");

            if (viewSummary) {
                h.detailButton.setVisibility(VISIBLE);
            }
            if (mode == Mode.BROWSE) {
                h.detailButton.setVisibility(VISIBLE);
            }
        } else {
            h.detailButton.setText("解除顾虑");
            if (viewSummary) {
                h.detailButton.setVisibility(GONE);
            }
            if (mode == Mode.BROWSE) {
                h.detailButton.setVisibility(GONE);
            }
        }

        if (item.isExpand) {
            h.detailButton.setChecked(true);
            h.worryDetailEditView.setVisibility(VISIBLE);
            h.worryDetailEditView.alignToView(h.detailButton);
        } else {
            h.worryDetailEditView.setVisibility(GONE);
            h.detailButton.setChecked(false);
        }

        h.worryDetailEditView.setEditMode(mode);
        h.worryDetailEditView.bindData(adapter, item);
        // The listener is replaced on every bind, so a reused button acts on the item it now
        // shows.
        h.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hasProblems(item)) {
                    // Flips expansion and redraws, so the next bindItem shows or hides the detail
                    // view. The Handler is created on the click's thread and posts the event with
                    // this item 500 ms later.
                    item.isExpand = !item.isExpand;
                    adapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventMessage<WorryModelItem> event = new EventMessage<>("visit.expandDetail");
                            event.setData(item);
                            EventBus.getDefault().post(event);
                        }
                    }, 500);
                } else {
                    // Without problems, a tap opens the worry editor, except in BROWSE mode, where
                    // it does nothing.
                    if (mode != Mode.BROWSE) {
                        VisitModelLauncher.openWorryModel(getContext(), item, h.detailButton);
                    }
                }
            }
        });

        h.editButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both callbacks are called in turn, so a listener gets two calls per click.
                if (itemOperation != null) {
                    itemOperation.onItemSelected(item);
                    itemOperation.onItemClick(item, h.editButton);
                }

            }
        });

        bindDeleteButton(h.deleteBtn, item);
    }

    /**
     * True when problemList has at least one entry; a null problemList throws
     * NullPointerException.
     */
    protected boolean hasProblems(WorryModelItem item){
        if(item.problemList.size()>0){
            return true;
        }
        return false;
    }

    protected static class ViewHolder {

        @BindView(R.id.checkbox) ImageView checkbox;
        @BindView(R.id.content) TextView content;
        @BindView(R.id.contentNumber) TextView contentNumber;
        @BindView(R.id.detailButton) RoundBackTextView detailButton;
        @BindView(R.id.worryDetailView) WorryDetailEditView worryDetailEditView;
        @BindView(R.id.editButton) ImageView editButton;
        @BindView(R.id.deleteBtn) ImageView deleteBtn;
        @BindView(R.id.buttonView) LinearLayout buttonView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Compares objectId with == and updates only the first match. problemList is shared by
     * reference, while filelist is refilled in place, so the target keeps its own list object.
     * dataChanged is set even when no entry matches.
     */
    @Override
    public void updateByObjectId(ModelItem item) {
        WorryModelItem sourceModel = (WorryModelItem) item;
        dataChanged = true;
        for (ModelItem _item : adapter.getList()) {
            WorryModelItem targetModel = (WorryModelItem) _item;
            if (sourceModel.objectId == targetModel.objectId) {
                targetModel.confirmContent = sourceModel.confirmContent;
                targetModel.problemList = sourceModel.problemList;
                targetModel.advantageContent = sourceModel.advantageContent;
                targetModel.listenerContent = sourceModel.listenerContent;
                targetModel.filelist.clear();
                targetModel.filelist.addAll(sourceModel.filelist);
                adapter.notifyDataSetChanged();

                break;
            }
        }
    }

}
