/*
 * Renders the inherited adapter's ModelItems as special-advantage rows. Each row has a title, an
 * optional meaning line, the item's attached files, and check, edit and delete controls. getView2
 * recycles row views through a ViewHolder kept in the view tag. It uses the inherited
 * bindSelectClick and bindDeleteButton helpers for row taps and deletion, and applies BROWSE mode
 * last so it overrides the visibility set from the check state.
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

public class SpecialSubEditView extends ModelSubEditView {
    public SpecialSubEditView(Context context) {
        super(context);
    }

    public SpecialSubEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialSubEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView2(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.special_advantage_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ModelItem modelItem = (ModelItem) adapter.getList().get(i);
        if (!TextUtils.isEmpty(modelItem.title)) {
            viewHolder.specialadvantage.setText(modelItem.title);
        }
        // An empty content hides the meaning line; otherwise the line shows the mean_what string
        // followed by the content.
        if (TextUtils.isEmpty(modelItem.content)) {
            viewHolder.meanview.setVisibility(GONE);
        } else {
            viewHolder.meanview.setVisibility(VISIBLE);
            viewHolder.meanview.setText(context.getString(R.string.mean_what) + modelItem.content);
        }

        bindSelectClick(view, modelItem);

        // A new FileAdapter is built on every bind, so the nested list shows this item's filelist
        // even in a recycled row. This local variable shadows the inherited adapter field, which
        // is left untouched here.
        FileAdapter adapter = new FileAdapter(context);
        adapter.setList(modelItem.filelist);
        viewHolder.fileList.setAdapter(adapter);

        // Checked items show the checked icon and their buttons. Unchecked ones hide the buttons
        // with INVISIBLE, so the row keeps the space they take.
        if (modelItem.checked) {
            viewHolder.checkbox.setImageResource(R.mipmap.checkbox_checked_ico);
            viewHolder.buttonView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkbox.setImageResource(R.mipmap.checkbox_normal_ico);
            viewHolder.buttonView.setVisibility(View.INVISIBLE);
        }

        viewHolder.editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit tap first marks the item selected, then reports the click together with
                // the edit button view.
                itemOperation.onItemSelected(modelItem);
                itemOperation.onItemClick(modelItem, viewHolder.editButton);
            }
        });
        bindDeleteButton(viewHolder.deleteBtn, modelItem);

        // BROWSE mode removes the checkbox and buttons entirely, overriding the check state set
        // above.
        if (mode == Mode.BROWSE) {
            viewHolder.checkbox.setVisibility(GONE);
            viewHolder.buttonView.setVisibility(GONE);
        }

        return view;

    }

    protected class ViewHolder {
        @BindView(R.id.checkbox)
        ImageView checkbox;
        @BindView(R.id.deleteBtn)
        ImageView deleteBtn;
        @BindView(R.id.editButton)
        ImageView editButton;
        @BindView(R.id.buttonView)
        LinearLayout buttonView;
        @BindView(R.id.specialadvantage)
        TextView specialadvantage;
        @BindView(R.id.meanview)
        TextView meanview;
        @BindView(R.id.fileList)
        MyListView fileList;

        ViewHolder(View view1) {
            ButterKnife.bind(this, view1);
        }
    }
}
