/*
 * Shows one project's detail screen: a collapsible header with name, stage and close status,
 * fragments for details, contacts, the linked customer and visits, and an options menu built from
 * the project's state and permissions. initLayout reads the project id first, because the
 * fragments are given it when added, then asks ProjectDetailViewModel for the project. Its
 * callback fills the header and fragments and sets the stage link and menu button from the view
 * model's permissions. EventBus messages reload the data or close the screen, and the transfer
 * flow comes back through onActivityResult with request code 9004.
 */
package cn.galvinix.cl.app.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.db.MemberDao;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.entity.projectentity.ProjectDetailEntity;
import cn.galvinix.cl.app.fragment.ClientObjectFragment;
import cn.galvinix.cl.app.fragment.DetailContactListFragment;
import cn.galvinix.cl.app.fragment.DetailVisitListFragment;
import cn.galvinix.cl.app.fragment.ProjectDetailFragment;
import cn.galvinix.cl.app.view.controller.listener.AnimationListener;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.view.menudialog.MenuDialog;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.viewmodel.ProjectDetailViewModel;
import cn.galvinix.cl.app.visit.widget.TopDropRectView;

import com.nineoldandroids.animation.ValueAnimator;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ProjectDetailActivity extends BaseActivity {
  @BindView(R.id.backButton)
  ImageView backButton;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.rightButton)
  TextView rightButton;
  @BindView(R.id.menu)
  ImageView menu;
  @BindView(R.id.detailView)
  LinearLayout detailView;
  @BindView(R.id.contactView)
  LinearLayout contactView;
  @BindView(R.id.customerView)
  LinearLayout customerView;
  @BindView(R.id.baseView)
  LinearLayout baseView;
  @BindView(R.id.topView)
  LinearLayout topView;

  ClientObjectFragment clientObjectFragment;
  @BindView(R.id.expandButton)
  ImageView expandButton;
  @BindView(R.id.name)
  TextView name;
  @BindView(R.id.stage)
  TextView stage;
  @BindView(R.id.status)
  TextView status;
  @BindView(R.id.topDropRectView)
  TopDropRectView topDropRectView;
  private long projectId;
  private ProjectDetailFragment projectDetailFragment;
  private DetailContactListFragment contactListFragment;
  private ProjectDetailViewModel projectViewModel;
  /**
   * Starts true to match the header being open at launch; toggleBaseView flips it before choosing
   * the animation direction.
   */
  private boolean expanded = true;
  /**
   * Recomputed on every toggle, so header content that changed since the last toggle is picked up.
   */
  private int baseViewHeight = 0;
  private DetailVisitListFragment visitListFragment;

  @Override
  protected void initLayout() {
    setContentView(R.layout.project_detail_layout);
    ButterKnife.bind(this);
    projectViewModel = new ProjectDetailViewModel(this);
    // Registration lets onEventMainThread receive project change and delete messages.
    EventBus.getDefault().register(this);
    loadProjectIdFromIntent();
    title.setText("项目");
    menu.setVisibility(View.VISIBLE);
    rightButton.setVisibility(View.GONE);
    // Stage changes are only offered while the project is open (close status 0); the tag holds the
    // stage id that showProjectDetail stored.
    stage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(projectViewModel.getCloseStatus() == 0) {
          long stageId = (long) stage.getTag();
          Bundle b = new Bundle();
          b.putLong("id", projectId);
          b.putLong("stage" , stageId);
          openActivityWithTransition(ProjectStageActivity.class, b, stage, R.id.list);
        }
      }
    });
    expandButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        toggleBaseView();
      }
    });
    topDropRectView.setDropBackColor(getResources().getColor(R.color.white));
    addFragments();
    addVisitFragment();
    // Posted so the alignment runs after layout, when expandButton has its final position.
    baseView.post(new Runnable() {
      @Override
      public void run() {
        topDropRectView.alignToView(expandButton);
      }
    });
    // Must follow addFragments, because the result callback writes into the detail, contact and
    // customer fragments created there.
    loadProjectDetail(projectId);
    TransitionController.getInstance().startEnterTransition(this, getIntent(), new AnimationListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        // The drop view stays hidden during the shared transition and slides in once it ends.
        topDropRectView.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        slideInView(topDropRectView);
        // A 0 to 180 degree turn with fill-after leaves the arrow in the expanded pose, matching
        // expanded = true.
        RotateAnimation expandReverseAnimation = new RotateAnimation(0 , 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        expandReverseAnimation.setFillAfter(true);
        expandReverseAnimation.setDuration(500);
        expandButton.startAnimation(expandReverseAnimation);
      }

      @Override
      public void onAnimationCancel(Animator animator) {
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  private void addVisitFragment() {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // The existing fragment is reused if present; either way it is reconfigured with the current
    // project id and swapped into visitBody.
    if(visitListFragment == null)
      visitListFragment = new DetailVisitListFragment();
    visitListFragment.setAutoMeasure(true);
    visitListFragment.setEntityType(3);
    visitListFragment.setProjectId(projectId);
    visitListFragment.setVisitStatus(4098);
    fragmentTransaction.replace(R.id.visitBody, visitListFragment);
    fragmentTransaction.commit();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only successful results are handled, and super is called only in that case.
    if(resultCode == RESULT_OK) {
      switch (requestCode) {
        // 9004 is the request code the transfer menu item uses to open SelectUserActivity.
        case 9004:
          Bundle bundle = data.getExtras();
          HashMap<Long, Member> memberHashMap = (HashMap<Long, Member>) bundle.getSerializable("chooseUser");
          // Only the first chosen member is taken
          Member member = null;
          // The map's first entry is whichever its iteration yields, so with several chosen users
          // the pick is not defined by choice order.
          for(Map.Entry<Long, Member> entry: memberHashMap.entrySet()) {
            member = entry.getValue();
            break;
          }
          projectViewModel.showTransferDialog(projectId, member);
          break;
      }
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  public void onEventMainThread(EventMessage event) {
    // Both tags are checked on their own; a change reloads this project, while a delete closes the
    // screen only when the deleted id equals projectId.
    if(event.getTag().equalsIgnoreCase("project_data_change")) {
      loadProjectDetail(projectId);
    }
    if(event.getTag().equalsIgnoreCase("project_data_delete")) {
      long deletedId = (Long) event.getData();
      if(deletedId == projectId)
        finish();
    }
  }

  private void loadProjectIdFromIntent() {
    Intent intent = getIntent();
    // The key here is "project_id", unlike the "id" key this screen uses when opening the edit and
    // close screens; without extras projectId stays 0.
    if(intent.getExtras() != null)
      projectId = intent.getLongExtra("project_id", 0);
  }

  private void loadProjectDetail(long id) {
    projectViewModel.loadProjectDetail(id, new BaseViewModel.ResultCallback() {
      @Override
      public void onResult(String action, Object data) {
        // A null result means the project could not be loaded, so only a toast is shown and the
        // header and fragments keep their current contents.
        if(data == null)
          ViewUtils.showToast(ProjectDetailActivity.this, "数据不存在");
        else {
          ProjectDetailEntity entity = (ProjectDetailEntity) data;
          projectDetailFragment.fillDetails(entity);
          showProjectDetail(entity);
          contactListFragment.loadData();
          clientObjectFragment.setCustomerId(entity.clientId);
          clientObjectFragment.setCustomerName(entity.customerName);
          clientObjectFragment.loadCustomerState();
          // Without the "editstage" permission the stage loses its arrow drawable and stops
          // reacting to taps.
          if(!projectViewModel.getPermissions().containsKey("editstage")) {
            stage.setCompoundDrawables(null, null, null, null);
            stage.setClickable(false);
          }
          // The menu stays visible if any permission exists or visits may be added; INVISIBLE
          // keeps its space in the header.
          if(projectViewModel.getPermissions().size() > 0 || projectViewModel.getCanAddVisit() == true) {
            menu.setVisibility(View.VISIBLE);
          } else {
            menu.setVisibility(View.INVISIBLE);
          }
        }
      }
    });
  }

  public void toggleBaseView() {
    expanded = !expanded;
    // Measuring with zero specs (unspecified) gives the full content height even when the view is
    // currently collapsed to 0.
    baseView.measure(0, 0);
    baseViewHeight = baseView.getMeasuredHeight();
    ValueAnimator animation;
    if(expanded) {
      topDropRectView.setShowTop(true);
      // For example, with 300 px of content, expanding animates the height from 0 to 300 and
      // collapsing from 300 to 0, both over 500 ms.
      animation = ValueAnimator.ofFloat(0, baseViewHeight);
    }
    else {
      topDropRectView.setShowTop(false);
      animation = ValueAnimator.ofFloat(baseViewHeight, 0);
    }
    animation.setInterpolator(new AccelerateDecelerateInterpolator());
    animation.setDuration(500);
    animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame writes the animated value into the layout height and requests a layout, so
        // the header grows or shrinks step by step.
        float height =  (Float)animation.getAnimatedValue();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)baseView.getLayoutParams();
        layoutParams.height = (int) height;
        baseView.requestLayout();
      }
    });

    RotateAnimation expandAnimation = null;
    if(expanded) {
      // Expanding turns the arrow 0 to 180 degrees and collapsing continues 180 to 360; fill-after
      // keeps each end pose between toggles.
      expandAnimation = new RotateAnimation(0 , 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    } else {
      expandAnimation = new RotateAnimation(180 , 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    }
    expandAnimation.setFillAfter(true);
    expandAnimation.setDuration(500);
    expandAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    expandButton.startAnimation(expandAnimation);
    animation.start();
  }

  private void showProjectDetail(ProjectDetailEntity entity) {
    name.setText(entity.name);
    // An empty stage name leaves the previous stage text in place, but the tag is always updated
    // for the stage click handler.
    if(!TextUtils.isEmpty(entity.stageName))
      stage.setText(getString(R.string.project_detail_stage_caption, entity.stageName));
    stage.setTag(entity.stage);
    status.setText(entity.closeStatus);
  }

  @OnClick({R.id.backButton, R.id.rightButton, R.id.menu})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.backButton:
        onBackPressed();
        break;
      case R.id.rightButton:
        openActivity(VisitEditActivity.class);
        break;
      case R.id.menu:
        showMenu();
        break;
    }
  }

  private void showMenu() {
    MenuDialog menuDialog = new MenuDialog(this);
    // Items are added only when their permission check passes; open projects (close status 0) may
    // offer edit and close, closed ones only reopen.
    if(projectViewModel.getCanAddVisit()) {
      menuDialog.addItem(R.mipmap.add_visit, "新建拜访", new MenuDialog.OnMenuItemSelectedListener() {
        @Override
        public void onSelected() {
          Bundle bundle = new Bundle();
          bundle.putLong("project_id", projectId);
          openActivity(VisitEditActivity.class , bundle);
        }
      });
    }
    if(projectViewModel.getCloseStatus() == 0) {
      if(projectViewModel.canEdit()) {
        menuDialog.addItem(R.mipmap.menu_edit_ico, "修改项目", new MenuDialog.OnMenuItemSelectedListener() {
          @Override
          public void onSelected() {
            Bundle bundle = new Bundle();
            bundle.putLong("id", projectId);
            openActivity(ProjectEditActivity.class, bundle);
          }
        });
      }
      if(projectViewModel.canClose()) {
        menuDialog.addItem(R.mipmap.menu_close_ico, "关闭项目", new MenuDialog.OnMenuItemSelectedListener() {
          @Override
          public void onSelected() {
            Bundle bundle = new Bundle();
            bundle.putLong("id", projectId);
            openActivity(ProjectCloseActivity.class, bundle);
          }
        });
      }
    } else {
      if(projectViewModel.canReopen()) {
        menuDialog.addItem(R.mipmap.menu_reopen_ico, "重新启动", new MenuDialog.OnMenuItemSelectedListener() {
          @Override
          public void onSelected() {
            projectViewModel.showReopenDialog(projectId);

          }
        });
      }
    }
    if(projectViewModel.canTransfer()) {
      menuDialog.addItem(R.mipmap.menu_swap_ico, "转移项目", new MenuDialog.OnMenuItemSelectedListener() {
        @Override
        public void onSelected() {
          Bundle bundle = new Bundle();
          // Non-root users get the flag that asks the picker to filter by other departments; the
          // result returns to onActivityResult under 9004.
          if(!MemberDao.isRoot())
            bundle.putBoolean("needFilterOtherDeptKey", true);
          bundle.putBoolean("select_user_model", true);
          openActivityForResult(SelectUserActivity.class, bundle, 9004);
        }
      });
    }
    if(projectViewModel.canDelete()) {
      menuDialog.addItem(R.mipmap.menu_del_ico, "删除项目", new MenuDialog.OnMenuItemSelectedListener() {
        @Override
        public void onSelected() {
          projectViewModel.showDeleteDialog(projectId);
        }
      });
    }
    // The menu is 180 dp wide and anchored to the menu icon with no offset.
    menuDialog.setWidth(ViewUtils.dpToPx(this, 180));
    menuDialog.show(menu, 0, 0);
  }

  private void addFragments() {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    projectDetailFragment = new ProjectDetailFragment();
    contactListFragment = new DetailContactListFragment();
    clientObjectFragment = new ClientObjectFragment();
    fragmentTransaction.replace(R.id.detailView, projectDetailFragment);
    fragmentTransaction.replace(R.id.contactView, contactListFragment);
    fragmentTransaction.replace(R.id.customerView, clientObjectFragment);
    fragmentTransaction.commit();
    // The contact fragment is set up right after commit on the same instance, with projectId
    // passed as its client id and contact type 3.
    contactListFragment.setContactType(3);
    contactListFragment.setClientId(projectId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }
}
