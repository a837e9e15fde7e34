/*
 * Lists a Model's selectList and moreList items as numbered rows, each with a text field for a
 * note on that item. setModel rebuilds one reused list and hands it to WorryItemAdapter. Each row
 * shows either an add button or the note editor, chosen from the item's expansion, the mode and
 * any existing note. Typing writes the text straight into the item's content field.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.util.ArrayList;

public class WorrySummarySubView extends ModelSubEditView {

    /**
     * Reused for every model: setModel clears and refills it rather than creating a new list.
     */
    ArrayList<ModelItem> items = new ArrayList<>();
    /**
     * Stays null until setEditMode is called; a null mode counts as editable, because only BROWSE
     * is checked.
     */
    Mode mode;
    protected Context context;
    protected Model model;
    protected LayoutInflater inflater;

    protected WorryItemAdapter adapter;
    protected boolean modified = false;

    public WorrySummarySubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WorrySummarySubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorrySummarySubView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setEditMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void setModel(Model model) {
        // selectList items come first, then moreList; for example, 2 selected and 3 more give rows
        // numbered 1 to 5. A null model or selectList throws.
        items.clear();
        this.model = model;
        if (model.moreList != null && model.moreList.size() > 0) {
            items.addAll(model.selectList);
            items.addAll(model.moreList);
        } else {
            items.addAll(model.selectList);
        }
        adapter.setList(items);
    }

    @Override
    protected void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        adapter = new WorryItemAdapter(context);
        // The layout is inflated into this view and its fields are bound before emptyText and
        // selectList are used on the next lines.
        ButterKnife.bind(inflater.inflate(R.layout.comm_sub_edit_control_view, this));
        emptyText.setVisibility(GONE);
        selectList.setAdapter(adapter);
    }

    class WorryItemAdapter extends ModelItemAdapter {

        public WorryItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder h;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.summary_worry_item, null);
                h = new ViewHolder(convertView);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }

            final ModelItem item = getList().get(position);
            h.contentNumber.setText("" + (position + 1));
            h.title.setText(item.title);

            // Reused EditTexts keep every watcher added on earlier binds. Each watcher reads this
            // tag when it fires, so all of them write to the item now shown. The tag is set before
            // the setText calls below, because those calls fire the watchers.
            h.content.setTag(position);

            if (item.isExpand || mode == Mode.BROWSE) {
                h.addButton.setVisibility(GONE);
                h.editView.setVisibility(VISIBLE);
            } else {
                h.addButton.setVisibility(VISIBLE);
                h.editView.setVisibility(GONE);
            }

            // A non-empty note forces the editor open and marks the item expanded, overriding the
            // choice above.
            if(!TextUtils.isEmpty(item.content)){
                h.content.setText(item.content);
                h.content.setTextColor(context.getResources().getColor(R.color.first_title_color));
                item.isExpand = true;
                h.addButton.setVisibility(GONE);
                h.editView.setVisibility(VISIBLE);
            }else if(mode == Mode.BROWSE){
                h.content.setText("没有补充");
                h.content.setTextColor(context.getResources().getColor(R.color.sandybrown));
            }else {
                h.content.setText("");
            }

            if (item.isAdd) {
                h.newIco.setVisibility(VISIBLE);
            } else {
                h.newIco.setVisibility(GONE);
            }

            final ViewHolder viewHolder = h;
            h.content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Reads the current position from the tag, not the one captured when the
                    // watcher was added.
                    int position = (int) viewHolder.content.getTag();
                    if (mode != Mode.BROWSE) {
                        getList().get(position).content = editable.toString();
                    }
                }
            });

            // In BROWSE mode the field is shown but cannot be edited.
            h.content.setEnabled(mode != Mode.BROWSE);

            return convertView;
        }
    }

    static class ViewHolder {
        @BindView(R.id.newIco)
        ImageView newIco;
        @BindView(R.id.contentNumber)
        TextView contentNumber;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.addButton)
        TextView addButton;
        @BindView(R.id.content)
        EditText content;
        @BindView(R.id.editView)
        LinearLayout editView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
