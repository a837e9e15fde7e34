/*
 * Draws each advantage of a standard item as a row inside the ModelSubEditView list, with text, an
 * attached-file list, a checkbox and edit and delete buttons. getView2 lets a row be selected only
 * when the owning StandardModelItem, set through setStandardModelItem, is itself checked.
 * Otherwise every row shows an unchecked box with hidden buttons. Edit clicks go to itemOperation,
 * deletes go through the parent's bindDeleteButton, and BROWSE mode hides the selection controls.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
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
import cn.galvinix.cl.app.adapter.FileAdapter;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.StandardModelItem;

/**
 * 优势  子编辑view
 */

public class AdvantageSubEditView extends ModelSubEditView {

    public AdvantageSubEditView(Context context) {
        super(context);
    }

    public AdvantageSubEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvantageSubEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be set before the list draws, because getView2 reads its checked flag for every row.
     */
    StandardModelItem standardItem;

    public void setStandardModelItem(StandardModelItem item) {
        standardItem = item;
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.advantage_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ModelItem item = (ModelItem) adapter.getList().get(position);
        // A null or empty title is shown as an empty string, so a recycled row does not keep the
        // previous item's text.
        if (!TextUtils.isEmpty(item.title)) {
            holder.content.setText(item.title);
        } else {
            holder.content.setText("");
        }
        // A new FileAdapter is built on every call, so the nested list always shows this item's
        // filelist.
        FileAdapter fileAdapter = new FileAdapter(context);
        fileAdapter.setList(item.filelist);
        holder.fileList.setAdapter(fileAdapter);
        // Example: with the standard unchecked, even a checked advantage shows an unchecked box
        // and no buttons, and bindSelectClick is skipped for this row.
        if (standardItem.checked) {
            bindSelectClick(convertView, item);
            if (item.checked) {
                holder.checkbox.setImageResource(R.mipmap.checkbox_checked_ico);
                holder.buttonView.setVisibility(View.VISIBLE);
            } else {
                holder.checkbox.setImageResource(R.mipmap.checkbox_normal_ico);
                holder.buttonView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.checkbox.setImageResource(R.mipmap.checkbox_normal_ico);
            holder.buttonView.setVisibility(View.INVISIBLE);
        }
        // Selection is reported before the click, with editButton as the view the click came from.
        holder.editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOperation.onItemSelected(item);
                itemOperation.onItemClick(item, holder.editButton);
            }
        });
        bindDeleteButton(holder.deleteBtn, item);
        // Placed last so browse mode overrides the visibility chosen above; moreButton belongs to
        // the enclosing view, not to the row.
        if (mode==Mode.BROWSE){
            holder.checkbox.setVisibility(View.GONE);
            holder.buttonView.setVisibility(View.GONE);
            moreButton.setVisibility(GONE);
        }
        return convertView;
    }

    /**
     * Row holder filled by ButterKnife from the advantage_item layout.
     */
    protected class ViewHolder {

        @BindView(R.id.checkbox)
        ImageView checkbox;
        @BindView(R.id.deleteBtn)
        ImageView deleteBtn;
        @BindView(R.id.editButton)
        ImageView editButton;
        @BindView(R.id.buttonView)
        LinearLayout buttonView;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.fileList)
        MyListView fileList;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
