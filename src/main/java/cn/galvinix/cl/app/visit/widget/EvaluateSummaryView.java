/*
 * A list widget that shows each evaluation group as a numbered title, a five-step horizontal guide
 * and a drop-shaped box that names the checked option. init inflates and binds the layout,
 * attaches the adapter to selectList and shows the loading indicator. setDataList feeds the
 * adapter and switches to the empty text. Each time a row is bound, getView rebuilds its guide
 * through setupGuide and passes the first checked option's index to selectItem. When the guide
 * reports a selection, the listener runs parseIndex and then alignDropRect, which moves the drop
 * box under the chosen step after layout. dotList is a single list that all rows share.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
public class EvaluateSummaryView extends LinearLayout {

	@BindView(R.id.selectList)
	MyListView selectList;
	@BindView(R.id.emptyView)
	View emptyView;
	@BindView(R.id.loadView)
	View loadView;
	@BindView(R.id.emptyText)
	TextView emptyText;

	/**
	 * Shared by every row: setupGuide clears and refills it on each call, which is why setupGuide
	 * is synchronized on this view.
	 */
	List<String> dotList = new ArrayList<String>();
	LayoutInflater inflater;
	Context context;
	EvaluateSummaryAdapter adapter;
	/**
	 * Passed to each row's guide on every bind, so a new mode shows after
	 * setAdapterNotifyDataSetChanged.
	 */
	Mode editMode = Mode.COMPLETE;

	public EvaluateSummaryView(Context context) {
		super(context);
		init(context);
	}

	public EvaluateSummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EvaluateSummaryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setAdapterNotifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setEditMode(Mode mode) {
		editMode = mode;
	}

	private void showLoading() {
		loadView.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
	}

	private void showEmpty() {
		loadView.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
	}

	protected void init(Context context) {
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		inflater = LayoutInflater.from(context);
		if (adapter == null) {
			adapter = new EvaluateSummaryAdapter(context);
		}
		// Inflating with this as root binds the fields from this view's children, and selectList
		// is null before this line.
		ButterKnife.bind(inflater.inflate(R.layout.evaluate_summary_list_view, this));
		selectList.setAdapter(adapter);
		selectList.setEmptyView(emptyView);// 如果没有内容，就会显示这个
		selectList.setFocusable(false);

		showLoading();
	}

	public void setDataList(List<EvaluateEntity> dataList) {
		adapter.setList(dataList);
		showEmpty();
	}

	/**
	 * 返回选中项，可能多于一项
	 */
	public List<EvaluateItemEntity> getData() {
		List<EvaluateItemEntity> dataList = new ArrayList<>();
		for (EvaluateEntity item : adapter.getList()) {
			for (EvaluateItemEntity entity : item.itemList) {
				if (entity.isChecked) {
					dataList.add(entity);
				}
			}
		}
		return dataList;
	}

	class EvaluateSummaryAdapter extends BaseListAdapter<EvaluateEntity> {

		public EvaluateSummaryAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_item_view, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Runs before the item is read, so a recycled row has its old steps cleared and its
			// listener replaced on every bind.
			setupGuide(holder);

			EvaluateEntity item = getList().get(position);

			holder.guideView.setEditMode(editMode);
			// Rows are numbered from position, so position 0 with className X reads "1、X".
			holder.title.setText((position + 1) + "、" + item.className);
			// Cleared first so that a recycled row does not keep the name from another group when
			// nothing is checked.
			holder.tips0.setText("");
			// A null or empty option list leaves the row with blank tips and no guide selection.
			if (item.itemList == null || item.itemList.size() <= 0) {
				return convertView;
			}
			// Only the first checked option is shown. Option i is passed to the guide as step i.
			for (int i = 0; i < item.itemList.size(); i++) {
				if (item.itemList.get(i).isChecked) {
					holder.tips0.setText(item.itemList.get(i).name);
					holder.guideView.selectItem(i);
					break;
				}
			}
			return convertView;
		}
	}

	protected static class ViewHolder {

		@BindView(R.id.title)
		TextView title;
		@BindView(R.id.guideView)
		EvaluateHorizontalGuideView guideView;
		@BindView(R.id.topDropLayout)
		RelativeLayout topDropLayout;
		@BindView(R.id.tips0)
		TextView tips0;
		@BindView(R.id.topDropRectView0)
		EvaluateTopDropRectView evaluateTopDropRectView0;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Rebuilds the guide with keys 0 to 4, then installs a listener bound to this holder.
	 */
	public synchronized void setupGuide(final ViewHolder holder) {
		dotList.clear();
		dotList.add("0");
		dotList.add("1");
		dotList.add("2");
		dotList.add("3");
		dotList.add("4");
		// The old steps are removed first, so binding a row again does not append a second set.
		holder.guideView.clearItems();
		holder.guideView.setEvaluateDotDataList(dotList);
		for (int i = 0; i < dotList.size(); i++) {
			String key = dotList.get(i);
			holder.guideView.addItem(key);
		}

		// Each call replaces the listener, so a recycled row always aligns its own drop box.
		holder.guideView.setOnSelectChangeListener(new EvaluateHorizontalGuideView.OnSelectChangeListener() {
			@Override
			public void onSelect(String key) {
				int index = parseIndex(key);
				alignDropRect(index, holder);
			}
		});
	}

	/**
	 * 根据选中的键返回对应序号
	 */
	private int parseIndex(String key) {
		// Any key other than 0 to 4 falls through to index 0. For example, "3" gives 3 and "x"
		// gives 0.
		int index = 0;
		if (key.equals("0")) {
			index = 0;
		} else if (key.equals("1")) {
			index = 1;
		} else if (key.equals("2")) {
			index = 2;
		} else if (key.equals("3")) {
			index = 3;
		} else if (key.equals("4")) {
			index = 4;
		}
		return index;
	}

	private void alignDropRect(final int index, final ViewHolder holder) {
		// Posting defers the work until the guide has been laid out, so child positions and screen
		// locations hold real values.
		holder.guideView.post(new Runnable() {
			@Override
			public void run() {
				if (index == -1) {
					// With -1 the box points at the left of the first step, using alignToViewLeft
					// instead of centering.
					ViewGroup row = (ViewGroup) holder.guideView.getChildAt(0);
					holder.evaluateTopDropRectView0.alignToViewLeft(row.getChildAt(0));
				} else {
					ViewGroup row = (ViewGroup) holder.guideView.getChildAt(index);
					// The box is placed before alignToView runs, because that method reads the
					// box's own screen position to place its pointer.
					layoutDropRect(index, holder);
					holder.evaluateTopDropRectView0.alignToView(row.getChildAt(0));
				}
			}
		});
	}

	/**
	 * Moves the drop box so it is centered under the chosen step, keeping 20 px from either edge.
	 * For example, a step from 100 to 200 has its center at 150; with a box width w of 80, 150 -
	 * 40 = 110 is not negative, and if 100 + 80 is less than topDropLayout's right edge the box
	 * spans 110 to 190.
	 */
	private void layoutDropRect(int index, final ViewHolder holder) {
		if (holder.guideView == null || holder.evaluateTopDropRectView0 == null) {
			return;
		}
		// measure(0, 0) uses an unspecified size and does not change left or right, so the
		// positions below come from the last layout pass.
		holder.guideView.measure(0, 0);
		View view = holder.guideView.getChildAt(index);
		view.measure(0, 0);
		holder.evaluateTopDropRectView0.measure(0, 0);
		// This is the step's horizontal center: right minus half its width.
		int left = view.getRight() - (view.getRight() - view.getLeft()) / 2;
		int w = holder.evaluateTopDropRectView0.getWidth();
		int distanceLeft = holder.guideView.getChildAt(index).getLeft();
		// If centering would push the box past the left edge, it starts 20 px to the right of the
		// step's left.
		if (left - w / 2 < 0) {
			holder.evaluateTopDropRectView0.layout(distanceLeft + 20, 0, distanceLeft + w + 20,
					holder.evaluateTopDropRectView0.getHeight());
		} else if (left - w / 2 >= 0 && distanceLeft + w < holder.topDropLayout.getRight()) {
			holder.evaluateTopDropRectView0.layout(left - w / 2, 0, left - w / 2 + w,
					holder.evaluateTopDropRectView0.getHeight());
		} else if (left - w / 2 >= 0 && distanceLeft + w >= holder.topDropLayout.getRight()) {
			// If the box would reach the parent's right edge, it is pinned 20 px inside that edge.
			holder.evaluateTopDropRectView0.layout(holder.topDropLayout.getRight() - 20 - w, 0,
					holder.topDropLayout.getRight() - 20, holder.evaluateTopDropRectView0.getHeight());
		}
	}
}
