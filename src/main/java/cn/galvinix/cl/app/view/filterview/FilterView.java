/*
 * A LinearLayout toolbar inflated from filter_toolbar_layout that offers a search field, a filter
 * or group button, a sort button and a full-field search button. Tapping search swaps the tool row
 * for an edit row and forwards every text change to OnSearchTextListener. Each popup is created
 * lazily by its getter, shown under toolView, and on dismiss restyles its button as highlighted or
 * plain depending on the popup's selection. setFilterType and setSortType must be called before
 * the first getter call, because each dialog reads those values only when it is built and is never
 * rebuilt.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

/**
 * 筛选
 * 操作: 搜索
 * 操作: 分组
 * 操作:排序
 * 操作:全字段搜索
 */
public class FilterView extends LinearLayout {
    /**
     * Saved in initView and used for colour resources and the input method service.
     */
    private Context context;
    /**
     * Created on first call to getFilterDialog or getFilterDialogFiltrate and shared by both
     * getters.
     */
    private FilterDialog filterDialog;
    private SortDialog sortDialog;
    /**
     * groupDialog and allDialog are SortDialogs built with the fixed codes 40001 and 40002, not
     * with sortType.
     */
    private SortDialog groupDialog;
    private SortDialog allDialog;
    private OnSearchTextListener searchListener;
    private OnFilterStateListener filterStateListener;
    /**
     * Read only when filterDialog is first created, so later changes do not reach an existing
     * dialog.
     */
    private int filterType;
    /**
     * The value 3001 puts the filter button into group mode; the value is also passed to the sort
     * dialog when it is created.
     */
    private int sortType;
    private String searchHint;
    private ViewHolder viewHolder;

    public void setFilterStateListener(OnFilterStateListener listener) {
        this.filterStateListener = listener;
    }

    /**
     * Only 3001 changes the UI: the filter button is relabelled, shown already highlighted with
     * the up arrow, and the full-field search container becomes visible. Any other value is only
     * stored, and it does not undo an earlier 3001 setup.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
        if (sortType == 3001) {
            viewHolder.textFilter.setText("分组");
            viewHolder.allSearchButtonRelativeLayout.setVisibility(View.VISIBLE);
            viewHolder.textFilter.setTextColor(context.getResources().getColor(R.color.main_title_color));
            viewHolder.iconFilter.setImageResource(R.mipmap.project_group_select_ico);
            viewHolder.filterDrop.setImageResource(R.mipmap.drop_up);
        }
    }

    /**
     * Goes through getFilterDialog, so it creates the dialog with the current filterType and
     * resets its dismiss handler to updateFilterView.
     */
    public void setSavedData(String data) {
        getFilterDialog().setFilterJson(data);
    }

    /**
     * Restores the selection, then restyles the filter button with the group icons whatever
     * sortType is.
     */
    public void setLastFilter(String lastFilter) {
        getFilterDialog().setSelectedValue(lastFilter);
        updateGroupFilterView();
    }

    /**
     * The hint is kept in searchHint as well as applied to the edit field.
     */
    public void setSearchHint(String hint) {
        this.searchHint = hint;
        if (this.viewHolder != null) {
            this.viewHolder.editSearch.setHint(this.searchHint);
        }
    }

    /**
     * These listener setters all use the lazy getters, so calling one creates its dialog with the
     * type values current at that moment.
     */
    public void setFilterDialogListener(FilterDialog.OnSelectListener listener) {
        getFilterDialog().setListener(listener);
    }

    public void setSortDialogListener(SortDialog.SortListener listener) {
        getSortDialog().setSortListener(listener);
    }

    public void setGroupDialogListener(SortDialog.SortListener listener) {
        getGroupDialog().setSortListener(listener);
    }

    public void setAllDialogListener(SortDialog.SortListener listener) {
        getAllDialog().setSortListener(listener);
    }

    public void setSearchListener(OnSearchTextListener listener) {
        this.searchListener = listener;
    }

    public FilterView(Context context) {
        super(context);
        initView(context);
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this. The layout is inflated straight into this view, and the
     * holder binds its fields before any listener is attached.
     */
    private void initView(final Context context) {
        this.context = context;
        final View view = LayoutInflater.from(context).inflate(R.layout.filter_toolbar_layout, this);
        viewHolder = new ViewHolder(view);

        // Swaps the tool row for the search row, focuses the edit field, then toggles the soft
        // keyboard so it appears.
        viewHolder.searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.searchView.setVisibility(VISIBLE);
                viewHolder.toolView.setVisibility(GONE);
                viewHolder.editSearch.requestFocus();
                viewHolder.editSearch.setFocusable(true);
                //显示软键盘
                ((InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // Clearing the text runs afterTextChanged, which hides delButton and sends "" to
        // searchListener before the tool row returns and the keyboard is hidden using the cancel
        // button's window token.
        viewHolder.btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.editSearch.setText("");
                viewHolder.searchView.setVisibility(GONE);
                viewHolder.toolView.setVisibility(VISIBLE);
                //收起软键盘
                ((InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        // The button is highlighted before the popup opens; the popup's dismiss handler later sets
        // the final style. When sortType is 3001 the group dialog opens instead of the filter
        // dialog.
        viewHolder.filterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.textFilter.setTextColor(context.getResources().getColor(R.color.main_title_color));

                viewHolder.filterDrop.setImageResource(R.mipmap.drop_up);
                if (sortType == 3001) {
                    viewHolder.iconFilter.setImageResource(R.mipmap.project_group_select_ico);
                    getGroupDialog().show(viewHolder.toolView, 0, 2);
                } else {
                    viewHolder.iconFilter.setImageResource(R.mipmap.filtrate_cur_icon);
                    getFilterDialog().show(viewHolder.toolView, 0, 2);
                }
            }
        });

        // Highlighted right away; updateAllView sets the final style when the popup closes.
        viewHolder.allSearchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.alltextSearch.setTextColor(context.getResources().getColor(R.color.main_title_color));
                viewHolder.allSearchIco.setImageResource(R.mipmap.all_search_cur_icon);
                viewHolder.allSearchDrop.setImageResource(R.mipmap.drop_up);
                getAllDialog().show(viewHolder.toolView, 0, 2);
            }
        });

        viewHolder.sortButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlighted right away; updateSortView sets the final style when the popup
                // closes.
                viewHolder.textSort.setTextColor(context.getResources().getColor(R.color.main_title_color));
                viewHolder.iconSort.setImageResource(R.mipmap.sort_cur_icon);
                viewHolder.sortDrop.setImageResource(R.mipmap.drop_up);
                getSortDialog().show(viewHolder.toolView, 0, 2);
            }
        });

        // Only afterTextChanged does any work; the other two callbacks are empty.
        viewHolder.editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // delButton shows only while the field holds text. The listener then gets the
                // whole current text after every edit, including "" when the field is cleared.
                if (s.toString().length() > 0) {
                    viewHolder.delButton.setVisibility(VISIBLE);
                } else {
                    viewHolder.delButton.setVisibility(GONE);
                }
                if (searchListener != null)
                    searchListener.onSearchTextChanged(viewHolder.editSearch.getText().toString());
            }
        });

        // Clearing the text also runs the text watcher, which hides delButton again and reports ""
        // to searchListener.
        viewHolder.delButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.delButton.setVisibility(View.GONE);
                viewHolder.editSearch.setText("");
            }
        });
    }

    /**
     * The dismiss handler is installed again on every call, replacing whatever
     * getFilterDialogFiltrate set. Whichever of the two getters ran last decides what happens when
     * the filter popup closes.
     */
    public FilterDialog getFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new FilterDialog(context, filterType);
        }
        filterDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateFilterView();
            }
        });
        return filterDialog;
    }

    /**
     * Reads the field directly, so a filter dialog must already exist through one of the getters.
     * It resets the dialog and then restyles the button as plain or highlighted.
     */
    public void dismissFilterDialog() {
        this.filterDialog.reset();
        updateFilterView();
    }

    //筛选视图状态显示:无筛选条件时.筛选按钮为取消选中状态
    private void updateFilterView() {
        if (!filterDialog.hasSelection()) {
            viewHolder.textFilter.setTextColor(context.getResources().getColor(R.color.first_title_color));
            viewHolder.iconFilter.setImageResource(R.mipmap.filtrate_icon);
            viewHolder.filterDrop.setImageResource(R.mipmap.drop_down);
        } else {
            viewHolder.textFilter.setTextColor(context.getResources().getColor(R.color.main_title_color));
            viewHolder.iconFilter.setImageResource(R.mipmap.filtrate_cur_icon);
            viewHolder.filterDrop.setImageResource(R.mipmap.drop_up);
        }
    }

    /**
     * Same check as updateFilterView, but uses the group icons for the two states.
     */
    private void updateGroupFilterView() {
        if (!filterDialog.hasSelection()) {
            viewHolder.textFilter.setTextColor(context.getResources().getColor(R.color.first_title_color));
            viewHolder.iconFilter.setImageResource(R.mipmap.project_group_ico);
            viewHolder.filterDrop.setImageResource(R.mipmap.drop_down);
        } else {
            viewHolder.textFilter.setTextColor(context.getResources().getColor(R.color.main_title_color));
            viewHolder.iconFilter.setImageResource(R.mipmap.project_group_select_ico);
            viewHolder.filterDrop.setImageResource(R.mipmap.drop_up);
        }
    }

    /**
     * Shares the same filterDialog as getFilterDialog, but its dismiss handler reports state
     * through notifyFilterState instead of restyling the button.
     */
    public FilterDialog getFilterDialogFiltrate() {
        if (filterDialog == null) {
            filterDialog = new FilterDialog(context, filterType);
        }
        filterDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                notifyFilterState();
            }
        });
        return filterDialog;
    }

    /**
     * Passes true when the filter dialog has no selection. filterStateListener must be set before
     * the dialog is dismissed through this path, because it is called without a null check.
     */
    private void notifyFilterState() {
        filterStateListener.onStateChanged(!filterDialog.hasSelection());
    }

    /**
     * Built with sortType as it is on the first call.
     */
    private SortDialog getSortDialog() {
        if (sortDialog == null) {
            sortDialog = new SortDialog(context, sortType);
        }
        sortDialog.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateSortView();
            }
        });
        return sortDialog;
    }

    /**
     * The button is plain when isStageUnselected() returns false and highlighted when it returns
     * true.
     */
    private void updateSortView() {
        if (!sortDialog.isStageUnselected()) {
            viewHolder.textSort.setTextColor(context.getResources().getColor(R.color.first_title_color));
            viewHolder.iconSort.setImageResource(R.mipmap.sort_icon);
            viewHolder.sortDrop.setImageResource(R.mipmap.drop_down);
        } else {
            viewHolder.textSort.setTextColor(context.getResources().getColor(R.color.main_title_color));
            viewHolder.iconSort.setImageResource(R.mipmap.sort_cur_icon);
            viewHolder.sortDrop.setImageResource(R.mipmap.drop_up);
        }
    }

    /**
     * Its dismiss handler restyles the filter button, which serves as the group button in 3001
     * mode.
     */
    private SortDialog getGroupDialog() {
        if (groupDialog == null) {
            groupDialog = new SortDialog(context, 40001);
        }
        groupDialog.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateGroupView();
            }
        });
        return groupDialog;
    }

    /**
     * Plain style when isNothingGroupUnselected() returns false, group-highlighted when it returns
     * true.
     */
    private void updateGroupView() {
        if (!groupDialog.isNothingGroupUnselected()) {
            viewHolder.textFilter.setTextColor(context.getResources().getColor(R.color.first_title_color));
            viewHolder.iconFilter.setImageResource(R.mipmap.project_group_ico);
            viewHolder.filterDrop.setImageResource(R.mipmap.drop_down);
        } else {
            viewHolder.textFilter.setTextColor(context.getResources().getColor(R.color.main_title_color));
            viewHolder.iconFilter.setImageResource(R.mipmap.project_group_select_ico);
            viewHolder.filterDrop.setImageResource(R.mipmap.drop_up);
        }
    }

    /**
     * Backs the full-field search button; its dismiss handler updates only that button.
     */
    private SortDialog getAllDialog() {
        if (allDialog == null) {
            allDialog = new SortDialog(context, 40002);
        }
        allDialog.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateAllView();
            }
        });
        return allDialog;
    }

    /**
     * Plain style when isAllUnselected() returns false, highlighted when it returns true.
     */
    private void updateAllView() {
        if (!allDialog.isAllUnselected()) {
            viewHolder.alltextSearch.setTextColor(context.getResources().getColor(R.color.first_title_color));
            viewHolder.allSearchIco.setImageResource(R.mipmap.all_search_icon);
            viewHolder.allSearchDrop.setImageResource(R.mipmap.drop_down);
        } else {
            viewHolder.alltextSearch.setTextColor(context.getResources().getColor(R.color.main_title_color));
            viewHolder.allSearchIco.setImageResource(R.mipmap.all_search_cur_icon);
            viewHolder.allSearchDrop.setImageResource(R.mipmap.drop_up);
        }
    }

    /**
     * Called after every edit of the search field with its full text.
     */
    public interface OnSearchTextListener {
        void onSearchTextChanged(String text);
    }

    /**
     * isFilterUnselected is true when the filter dialog has no selection.
     */
    public interface OnFilterStateListener {
        public void onStateChanged(boolean isFilterUnselected);
    }

    /**
     * The fields are package-private so the Butter Knife binding class can assign them directly.
     */
    static class ViewHolder {
        @BindView(R.id.editSearch)
        EditText editSearch;
        @BindView(R.id.searchView)
        RelativeLayout searchView;
        @BindView(R.id.btnCancel)
        TextView btnCancel;
        @BindView(R.id.textSearch)
        TextView textSearch;
        @BindView(R.id.searchDrop)
        ImageView searchDrop;
        @BindView(R.id.searchButton)
        LinearLayout searchButton;
        @BindView(R.id.textFilter)
        TextView textFilter;
        @BindView(R.id.filterDrop)
        ImageView filterDrop;
        @BindView(R.id.filterButton)
        LinearLayout filterButton;
        @BindView(R.id.textSort)
        TextView textSort;
        @BindView(R.id.sortDrop)
        ImageView sortDrop;
        @BindView(R.id.sortButton)
        LinearLayout sortButton;
        @BindView(R.id.toolView)
        LinearLayout toolView;
        @BindView(R.id.delButton)
        ImageView delButton;
        @BindView(R.id.iconFilter)
        ImageView iconFilter;
        @BindView(R.id.iconSort)
        ImageView iconSort;
        @BindView(R.id.allSearchIco)
        ImageView allSearchIco;
        @BindView(R.id.alltextSearch)
        TextView alltextSearch;
        @BindView(R.id.allSearchDrop)
        ImageView allSearchDrop;
        @BindView(R.id.allSearchButton)
        LinearLayout allSearchButton;
        @BindView(R.id.allSearchButtonRelativeLayout)
        RelativeLayout allSearchButtonRelativeLayout;

        ViewHolder(View view) {
            // The binding looks up every annotated id under view at this point, so a layout
            // without one of them fails during construction.
            ButterKnife.bind(this, view);
        }
    }
}
