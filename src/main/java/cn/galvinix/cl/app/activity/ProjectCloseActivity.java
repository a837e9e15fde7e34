/*
 * Lets the user pick a reason for closing a project and confirm it. initLayout reads the project
 * id from the intent, fills a single-choice list with every status index except 0, and tracks the
 * tapped row in the adapter. The confirm button turns the chosen row back into a status index and
 * passes it with the project id to ProjectViewModel, which shows the close dialog.
 */
package cn.galvinix.cl.app.activity;

import android.content.Context;
import android.os.Bundle;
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
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.db.ProjectDao;
import cn.galvinix.cl.app.viewmodel.ProjectViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProjectCloseActivity extends BaseActivity {
  @BindView(R.id.backButton)
  ImageView backButton;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.rightButton)
  TextView rightButton;
  @BindView(R.id.menu)
  ImageView menu;
  @BindView(R.id.list)
  ListView list;
  @BindView(R.id.rightView)
  LinearLayout rightView;
  private ProjectViewModel presenter;
  private CloseReasonAdapter adapter;
  private long projectId;

  @Override
  protected void initLayout() {
    setContentView(R.layout.project_close_layout);
    ButterKnife.bind(this);
    title.setText("关闭项目");
    rightButton.setText(getString(R.string.ok_button_caption));
    rightButton.setCompoundDrawables(null, null, null, null);
    menu.setVisibility(View.GONE);
    loadProjectId();
    presenter = new ProjectViewModel(this);
    adapter = new CloseReasonAdapter(this);
    list.setAdapter(adapter);
    // Index 0 is skipped, so with five status names the list holds [1, 2, 3, 4] and row position p
    // stands for status p + 1.
    List<Integer> lists = new ArrayList<>();
    for(int i = 0; i < ProjectDao.statusNames.length; i ++) {
      if(i > 0)
        lists.add(Integer.valueOf(i));
    }
    adapter.setList(lists);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedIndex stores the row position, not the status; refreshing the whole list moves
        // the check mark to the new row.
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
      }
    });
  }

  private void loadProjectId() {
    Bundle extras =getIntent().getExtras();
    if(extras != null) {
      // Without extras projectId stays 0; the key "id" matches the bundle the detail screen builds
      // when it opens this activity.
      projectId = extras.getLong("id");
    }
  }

  @OnClick({R.id.backButton, R.id.rightButton})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.backButton:
        finish();
        break;
      case R.id.rightButton:
        // The list leaves out status 0, so the position is shifted by one
        int reason = adapter.selectedIndex + 1;
        presenter.showCloseProjectDialog(projectId, reason);
        break;
    }
  }

  static class ViewHolder {
    @BindView(R.id.caption)
    TextView caption;
    @BindView(R.id.checked)
    ImageView checked;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
  class CloseReasonAdapter extends BaseListAdapter<Integer> {

    /**
     * Starts at 0, so the first reason is preselected and confirming without a tap still sends
     * status 1.
     */
    public int selectedIndex = 0;

    public CloseReasonAdapter(Context context) {
      super(context);
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
      ViewHolder holder;
      // Only freshly inflated rows get a new holder; recycled rows reuse the one stored in their
      // tag.
      if(v == null) {
        v = LayoutInflater.from(context).inflate(R.layout.close_project_item, null);
        holder = new ViewHolder(v);
        v.setTag(holder);
      } else {
        holder = (ViewHolder) v.getTag();
      }
      Integer index = getList().get(position);
      // The list item is the status index itself, so it indexes statusNames directly for the
      // caption.
      String status = ProjectDao.statusNames[index.intValue()];
      holder.caption.setText(status);
      if(selectedIndex == position) {
        holder.checked.setImageResource(R.mipmap.option_checked_ico);
      } else {
        holder.checked.setImageResource(R.mipmap.option_normal_ico);
      }
      return v;
    }
  }
}
