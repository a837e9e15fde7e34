/*
 * Shows a full-screen popup where the user picks filter options from a group list and an item list
 * holding the open group's options. Both are fed by a FilterOptionProvider chosen from the numeric
 * filter type on each show, which builds the groups from the current filter JSON. Checking items
 * changes those shared OptionFilter objects. OK then turns every checked id other than "all" into
 * a nested map, serializes it into filterJson, and sends the provider's title for it to the
 * listener. Department options can drill down or step back up, replacing the open group's sub-list
 * through the provider.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.view.DrawableCenterTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterDialog {
    PopupWindow popupWindow;

    ViewHolder viewHolder;

    private GroupAdapter groupAdapter;

    private ItemAdapter itemAdapter;

    /**
     * Title the provider produced for the last built filter JSON, or empty after reset;
     * hasSelection only tests this for emptiness.
     */
    private String selectedValue;

    public String getSelectedName() {
        return selectedName;
    }

    /**
     * Caption of the last clicked option; it is emptied when the first row is clicked or on reset,
     * and OK leaves it unchanged.
     */
    private String selectedName;

    private int filterType;

    private Context context;

    /**
     * Starts empty. OK rebuilds it, reset clears it and setFilterJson can replace it, and it is
     * passed to the provider on every show.
     */
    String filterJson = "";

    /**
     * Created anew in show, so OK and the department drill-down depend on show having run first.
     */
    private FilterOptionProvider filterSource;

    private OnSelectListener listener;

    public FilterDialog(Context context, int filterType) {
        this.filterType = filterType;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.filter_dialog, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewHolder = new ViewHolder(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // On older platform versions a PopupWindow only dismisses on an outside touch when it has
        // a background, so a plain drawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        groupAdapter = new GroupAdapter(context);
        itemAdapter = new ItemAdapter(context);
        viewHolder.groupList.setAdapter(groupAdapter);
        viewHolder.itemList.setAdapter(itemAdapter);
        viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        viewHolder.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JSON must be rebuilt before asking for the title, or the title would
                // describe the previous selection.
                buildFilterJson();
                selectedValue =  filterSource.getTitle(filterJson);
                if (listener != null) {
                    listener.onSelect(selectedValue);
                }
                popupWindow.dismiss();
            }
        });
        viewHolder.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener then receives an empty string, which hasSelection and callers read
                // as no selection.
                reset();
                selectedValue = "";
                if (listener != null) {
                    listener.onSelect(selectedValue);
                }
                popupWindow.dismiss();
            }
        });
    }

    public void setFilterJson(String filterJson) {
        this.filterJson = filterJson;
    }


    /**
     * 是否已选中内容
     */
    public boolean hasSelection() {
        return !TextUtils.isEmpty(selectedValue);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public void show(View anchor, int x, int y) {
        // Each known type code maps to one provider class. A code outside these seven leaves the
        // provider from the previous show in place.
        if (filterType == 20001) {
            filterSource = new ProjectFilterProvider(context);
        } else if (filterType == 20002) {
            filterSource = new ContactFilterProvider(context);
        } else if (filterType == 20003) {
            filterSource = new ClientFilterProvider(context);
        } else if (filterType == 20004) {
            filterSource = new VisitFilterBuilder(context);
        } else if (filterType == 20005) {
            filterSource = new VisitFilterProvider(context);
        } else if  (filterType == 20006) {
            filterSource = new VisitOwnerFilterProvider(context);
        } else if  (filterType == 20007) {
            filterSource = new ProjectOwnerFilterProvider(context);
        }

        // Groups are fetched afresh on every show, passing the current filterJson, and they
        // replace whatever the group adapter held before.
        groupAdapter.setGroups(filterSource.getOptions(filterJson));

        popupWindow.showAsDropDown(anchor, x, y);
    }

    /**
     * Builds a map from each group id to a map of every checked option id mapped to itself. It
     * skips the "all" entry (compared case-insensitively) and keeps groups with nothing checked as
     * empty maps. Example: group "state" with "all" and "3" checked, plus group "type" with
     * nothing checked, gives {state: {3: 3}, type: {}} before JsonUtils serializes it.
     */
    private void buildFilterJson() {
        Map<String, Object> filterMap = new HashMap<>();
        for (OptionFilter filter: groupAdapter.groups) {
            Map<String, String> optionMap = new HashMap<>();
            if (optionMap != null) {
                // subList is whatever the group or a department drill-down set last, so check
                // marks at a level the user left are not included.
                for (OptionFilter item : filter.subList) {
                    if (!item.getId().equalsIgnoreCase("all") && item.isChecked()) {
                        optionMap.put(item.getId(), item.getId());
                    }
                }
            }
            filterMap.put(filter.getId(), optionMap);
        }
        filterJson = JsonUtils.toJson(filterMap);
    }

    /**
     * Clears only the dialog's strings. Check states on the OptionFilter objects stay as they are
     * until the next show fetches new groups.
     */
    public void reset() {
        selectedValue = "";
        filterJson = "";
        this.selectedName = "";
    }

    /**
     * Adapter for the group list. Selecting a group also pushes that group's sub-list into the
     * item adapter.
     */
    private class GroupAdapter extends BaseAdapter {

        private List<OptionFilter> groups = new ArrayList<>();

        private Context context;

        private LayoutInflater inflater;

        public GroupAdapter(Context context) {
            this.context = context;
        }

        public void setGroups(List<OptionFilter> groups) {
            this.groups.clear();
            if (groups != null) {
                this.groups.addAll(groups);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int i) {
            return groups.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GroupViewHolder viewHolder = null;

            if (convertView == null) {
                // LayoutInflater.from is static, so this call does not read the inflater field's
                // value.
                convertView = inflater.from(context).inflate(R.layout.filter_group_item, null);
                viewHolder = new GroupViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }

            OptionFilter filter = groups.get(position);
            viewHolder.caption.setText(filter.getName());
            // A checked group is the open one. Drawing it selects it again so the item list shows
            // its options, for example when show supplies a group already marked checked.
            if (filter.isChecked()) {
                selectGroup(position);
                viewHolder.caption.setBackgroundDrawable(context.getResources().getDrawable(R.color.main_back_color));
                viewHolder.caption.setTextColor(context.getResources().getColor(R.color.main_title_color));
            } else {
                // For closed groups the text color depends only on the first sub-option: unchecked
                // gives main_title_color and checked gives first_title_color. Because index 0 is
                // read, each group needs at least one sub-option.
                if (!groups.get(position).getSubList().get(0).isChecked()) {
                    viewHolder.caption.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
                    viewHolder.caption.setTextColor(context.getResources().getColor(R.color.main_title_color));
                } else {
                    viewHolder.caption.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
                    viewHolder.caption.setTextColor(context.getResources().getColor(R.color.first_title_color));
                }
            }
            viewHolder.caption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGroup(position);
                }
            });
            return convertView;
        }

        /**
         * Leaves exactly one group checked; for example, selecting 1 of three groups gives [off,
         * on, off]. setParentFilter runs before setItems so that later drill-downs write into the
         * group now shown.
         */
        private void selectGroup(int position) {
            for (int i = 0; i < groups.size(); ++i) {
                OptionFilter entity = groups.get(i);
                if (i == position) {
                    itemAdapter.setParentFilter(entity);
                    entity.setChecked(true);
                    itemAdapter.setItems(entity.subList);
                    notifyDataSetChanged();
                } else {
                    entity.setChecked(false);
                }
            }
        }

    }

    /**
     * Adapter for the option list: it shows the open group's sub-list, keeps single selection and
     * walks the department tree for department options.
     */
    private class ItemAdapter extends BaseAdapter {

        private Context context;

        private LayoutInflater inflater;

        private List<OptionFilter> items = new ArrayList<>();

        private OptionFilter parentFilter;

        public void setParentFilter(OptionFilter parentFilter) {
            this.parentFilter = parentFilter;
        }

        public ItemAdapter(Context context) {
            this.context = context;
        }

        // 设置可选项
        public void setItems(List<OptionFilter> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.from(context).inflate(R.layout.filter_item, null);
                viewHolder = new ItemViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }
            viewHolder.caption.setSelected(true);
            final OptionFilter option = items.get(position);
            viewHolder.caption.setText(option.getName());
            if (option.isChecked()) {
                viewHolder.checked.setImageResource(R.mipmap.option_checked_ico);
                viewHolder.caption.setTextColor(context.getResources().getColor(R.color.main_title_color));
            } else {
                viewHolder.checked.setImageResource(R.mipmap.option_normal_ico);
                viewHolder.caption.setTextColor(context.getResources().getColor(R.color.first_title_color));
            }
            // Only department options show the drill-down arrow (when hasSub is set) and the back
            // label (for the entry whose id is "back"). Other options hide both, which matters
            // because rows are recycled.
            if (option instanceof DepartmentFilter) {
                if (((DepartmentFilter)(option)).hasSub) {
                    viewHolder.rightIco.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rightIco.setVisibility(View.GONE);

                }
                //获取上级
                if (option.getId().equalsIgnoreCase("back")) {
                    viewHolder.backView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.backView.setVisibility(View.GONE);

                }
            } else {
                viewHolder.backView.setVisibility(View.GONE);
                viewHolder.rightIco.setVisibility(View.GONE);
            }

            //点击获取下级
            viewHolder.rightIco.setTag(option);
            viewHolder.rightIco.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The option's id is parsed as the department id whose children get loaded.
                    long parentId = ModelItemFactory.parseLongSafe(((OptionFilter)(v.getTag())).getId());
                    loadSubList(parentId);
                }
            });

            viewHolder.backView.setTag(option);
            viewHolder.backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DepartmentFilter departmentFilter = (DepartmentFilter)v.getTag();
                    // Loads the children of this entry's parentParentId, which replaces the
                    // current level with the list found under that grandparent id.
                    loadSubList(departmentFilter.parentParentId);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the first row reports no name and any other row reports its
                    // caption; the click then toggles that row.
                    if (position == 0)
                    {
                        selectedName = ""; //第一项不返回标题
                    } else {
                        selectedName = option.getName();
                    }
                    selectItem(position);
                }
            });

            return convertView;
        }

        /**
         * Replaces both the shown options and the open group's sub-list with the provider's
         * children of parentId. As a result, check marks made at the previous level no longer
         * count in buildFilterJson.
         */
        private void loadSubList(long parentId) {
            List<OptionFilter> list = filterSource.getChildDepartments(parentId);
            setItems(list);
            parentFilter.setSubList(list);
        }

        //选择项目
        private void selectItem(int position) {
            // The clicked row flips its own state and every other row is unchecked. Example with
            // rows [all checked, A, B]: clicking B gives [off, off, on], and clicking B again
            // turns all off, so nothing is selected.
            for (int i = 0;i < items.size(); ++i) {
                if (i == position) {
                    items.get(i).setChecked(!items.get(i).isChecked());

                } else {
                    //单选
                    items.get(i).setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    static class GroupViewHolder {

        public GroupViewHolder(View group) {
            ButterKnife.bind(this, group);
        }

        @BindView(R.id.caption)
        TextView caption;

    }

    /**
     * Holds the popup's controls. ButterKnife fills its fields during construction, before the
     * dialog constructor uses them.
     */
    static class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.cancelButton)
        DrawableCenterTextView cancelButton;

        @BindView(R.id.resetButton)
        DrawableCenterTextView resetButton;

        @BindView(R.id.okButton)
        DrawableCenterTextView okButton;

        @BindView(R.id.toolbar)
        RelativeLayout toolbar;

        @BindView(R.id.groupList)
        ListView groupList;

        @BindView(R.id.itemList)
        ListView itemList;
    }

    static class ItemViewHolder {
        ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.caption)
        TextView caption;

        @BindView(R.id.checked)
        ImageView checked;

        @BindView(R.id.rightIco)
        ImageView rightIco;

        //用于上级
        @BindView(R.id.backView)
        TextView backView;
    }

    /**
     * Receives the provider's title after OK, or an empty string after reset.
     */
    public interface OnSelectListener {
        void onSelect(String value);
    }

}
