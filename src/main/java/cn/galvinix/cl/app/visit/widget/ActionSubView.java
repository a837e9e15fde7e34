/*
 * Shows one group's ActionItem list as a single-choice list. Each row shows a best caption, a
 * lowest caption and a check icon. The adapter's selectedIndex holds the chosen position: a row
 * click moves it and rewrites every item's checked flag, and each drawn row rewrites its own flag
 * from it. This lets ActionView read the choice straight from the items. In BROWSE mode the check
 * icon is hidden.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.visit.entity.ActionItem;
import cn.galvinix.cl.app.visit.entity.Mode;

import java.util.List;

public class ActionSubView extends LinearLayout {
    /**
     * Read by the adapter each time a row is drawn. The setter does not refresh the list, so a new
     * mode only reaches rows drawn afterwards.
     */
    Mode editMode = Mode.EDIT;

    public void setEditMode(Mode editMode) {
        this.editMode = editMode;
    }

    public Mode getEditMode() {
        return editMode;
    }

    @BindView(R.id.list)
    ListView listView;
    private ActionSubAdapter adapter;
    private Context context;
    private LayoutInflater inflater;

    public ActionSubView(Context context) {
        super(context);
        init(context);
    }

    public ActionSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionSubView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors run this. It inflates the layout into this view and binds listView
     * from it. listView stays null until ButterKnife.bind runs, so the adapter and click listener
     * can only be attached after that call.
     */
    private void init(final Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        ButterKnife.bind(inflater.inflate(R.layout.comm_sub_control_view, this));
        adapter = new ActionSubAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored, and every item's checked flag is updated, including
                // items whose rows are off screen.
                adapter.selectedIndex = position;
                List<ActionItem> items = adapter.getList();
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).checked = (i == position);
                }
                // Redraws the visible rows so the check icon follows the new selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * selectedIndex is left as it was, so a new list shows the row at the old position as chosen.
     */
    public void setDataList(List<ActionItem> data) {
        adapter.setList(data);
    }

    /* Helpers
        -------------------------------------------------------------------------- */
    class ActionSubAdapter extends BaseListAdapter<ActionItem> {
        /**
         * As an int field this starts at 0, so the first row is shown as chosen, and has its flag
         * set once drawn, until a click moves it.
         */
        public int selectedIndex;

        public ActionSubAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The holder stored in the tag lets a recycled row reuse its bound views instead
                // of binding again.
                convertView = LayoutInflater.from(context).inflate(R.layout.action_iitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ActionItem data = getList().get(position);
            // The label comes from string resources and is coloured with a font tag. The item's
            // own text is appended as is, so it is parsed as HTML too. For example, a bestCaption
            // of X gives the green label followed by X.
            String bestCaption = "<font color=#4FB960>" + context.getString(R.string.action_best_caption) + "</font>" + data.bestCaption;
            String lowestCaption = "<font color=#f3900f>" + context.getString(R.string.action_lowest_caption) + "</font>" + data.lowestCaption;
            holder.bestCaption.setText(Html.fromHtml(bestCaption));
            holder.lowestCaption.setText(Html.fromHtml(lowestCaption));
            // getView writes the checked flag for rows it draws, and a click writes it for all
            // items. ActionView.getData reads these flags, so before any click the selected row's
            // flag becomes true only once the row is drawn.
            if (position == selectedIndex) {
                holder.checkbox.setImageResource(R.mipmap.option_checked_ico);
                data.checked = true;
            } else {
                holder.checkbox.setImageResource(R.mipmap.option_normal_ico);
                data.checked = false;
            }
            // This only hides the icon. The checked flag above is still written in every mode.
            if (editMode == Mode.BROWSE) {
                holder.checkbox.setVisibility(GONE);
            }
            return convertView;
        }
    }

    static class ViewHolder {
        @BindView(R.id.bestCaption)
        TextView bestCaption;
        @BindView(R.id.lowestCaption)
        TextView lowestCaption;
        @BindView(R.id.checkbox)
        ImageView checkbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
