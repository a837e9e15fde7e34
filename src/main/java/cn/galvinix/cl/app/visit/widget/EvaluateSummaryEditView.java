/*
 * A vertical list widget that shows evaluation question groups, one row per group, and gathers the
 * options the user has checked. init inflates the shared list layout into this view, binds it,
 * attaches the adapter and shows the loading indicator. setDataList gives the groups to the
 * adapter and swaps the indicator for the empty text, which the ListView shows only when there are
 * no rows. For each row the adapter picks a title from mark, builds a counter from number and
 * listLength, and passes editMode and the group's options to an EvaluateSummaryEditSubView.
 * getData then collects every checked option across all groups.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.visit.entity.EvaluateEntity;
import cn.galvinix.cl.app.visit.entity.EvaluateItemEntity;
import cn.galvinix.cl.app.visit.entity.Mode;

import java.util.ArrayList;
import java.util.List;

/**
 * 评估项目
 */
public class EvaluateSummaryEditView extends LinearLayout {

	@BindView(R.id.list)
	ListView list;
	@BindView(R.id.emptyView)
	View emptyView;
	@BindView(R.id.loadView)
	View loadView;
	@BindView(R.id.emptyText)
	TextView emptyText;

	private LayoutInflater inflater;
	private Context context;
	private EvaluateSummaryEditAdapter adapter;

	/**
	 * editMode, number, listLength and mark are read only inside getView, so a setter changes rows
	 * only when they are next bound, and no setter redraws the list.
	 */
	Mode editMode = Mode.EDIT;
	int number = 1;
	int listLength = 0;
	int mark;

	public EvaluateSummaryEditView(Context context) {
		super(context);
		init(context);
	}

	public EvaluateSummaryEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EvaluateSummaryEditView(Context context, AttributeSet attrs,
								   int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setListLength(int listLength) {
		this.listLength = listLength;
	}

	public void setiNumber(int number) {
		this.number = number;
	}

	public void setEditMode(Mode mode) {
		editMode = mode;
	}

	public Mode getEditMode() {
		return editMode;
	}

	private void showLoading() {
		loadView.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
	}

	private void showEmpty() {
		loadView.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
	}

	private void init(Context context) {
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		inflater = LayoutInflater.from(context);

		// Inflating with this as root attaches the layout to this view and returns it, so the
		// annotated fields are found among its children. list is null until this step runs.
		ButterKnife.bind(inflater.inflate(R.layout.comm_list_view, this));
		adapter = new EvaluateSummaryEditAdapter(context);
		list.setAdapter(adapter);
		// The ListView shows emptyView only while the adapter has no rows. loadView and emptyText
		// inside it are switched by showLoading and showEmpty.
		list.setEmptyView(emptyView);// 如果没有内容，就会显示这个
		list.setFocusable(false);

		showLoading();
	}

	public void setDataList(List<EvaluateEntity> dataList) {
		adapter.setList(dataList);
		// After data arrives, the loading indicator is replaced by the empty text, which is
		// visible only if the list has no rows.
		showEmpty();
	}

	/**
	 * 返回选中项，可能多于一项
	 */
	public List<EvaluateItemEntity> getData() {
		List<EvaluateItemEntity> dataList = new ArrayList<>();
		// Groups and options are visited in list order, so the result keeps that order. For
		// example, groups [a checked, b] and [c, d checked] give [a, d].
		for (EvaluateEntity item : adapter.getList()) {
			for (EvaluateItemEntity entity : item.itemList) {
				if (entity.isChecked) {
					dataList.add(entity);
				}
			}
		}
		return dataList;
	}

	class EvaluateSummaryEditAdapter extends BaseListAdapter<EvaluateEntity> {

		public EvaluateSummaryEditAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Rows are inflated without a parent, and the holder is cached in the view tag so
				// that recycled rows skip the ButterKnife lookup.
				convertView = inflater.from(context).inflate(R.layout.visit_evaluate_summary_edit_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final EvaluateEntity item = getList().get(position);
			// A mark of zero picks the first title, and any other value picks the second.
			if(mark == 0) {
				holder.title.setText("效果评估");
			}else{
				holder.title.setText("信任评估");
			}
            // Every row gets the same counter, because it comes from the number field and not from
            // position. With number 3 and listLength 10 the text reads (3/10), with the 3 in
            // orange.
            String count = String.format("(<font color=#FF9100>%s</font>/"+ listLength +")",(number));
			// The question label is drawn in orange in front of the group's className, and
			// Html.fromHtml turns the font tags into styled text.
			String t = String.format("<font color=#FF9100>%s</font>  %s", "【单选题】", item.className);
			holder.pageNumber.setText(Html.fromHtml(count));
			holder.itemTitle.setText(Html.fromHtml(t));


			// The sub-view gets the mode and options on every bind, because a recycled row still
			// holds the previous group's body.
			holder.body.setEditMode(editMode);
			holder.body.setDataList(item.itemList);
			return convertView;
		}
	}

	/**
	 * Holds the four row views that getView reads, so each recycled row resolves them only once.
	 */
	static class ViewHolder {
		@BindView(R.id.itemTitle)
		TextView itemTitle;
		@BindView(R.id.title)
		TextView title;
		@BindView(R.id.pageNumber)
		TextView pageNumber;
		@BindView(R.id.body)
		EvaluateSummaryEditSubView body;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Used by getView to choose the row title: zero for one label, anything else for the other.
	 */
	public void setMark(int mark) {
		this.mark = mark;
	}
}
