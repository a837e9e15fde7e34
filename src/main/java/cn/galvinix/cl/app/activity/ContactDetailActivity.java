/*
 * Shows one contact, chosen by the id passed in the launching intent, as a header plus three child
 * fragments: contact details, the related client and a visit list. onCreate builds the fragments
 * first. loadData then asks the view model for the contact and, on success, passes the client id,
 * client name and contact id into those fragments and refreshes them. The same reload runs when an
 * event bus message tagged contact.dataChange arrives. The menu icon opens a dialog whose entries
 * depend on what the loaded contact allows, and a collapsible base area animates its height
 * together with a rotating arrow.
 */
package cn.galvinix.cl.app.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.contacts.ContactSyncer;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.fragment.ClientObjectFragment;
import cn.galvinix.cl.app.fragment.ContactDetailFragment;
import cn.galvinix.cl.app.fragment.DetailVisitListFragment;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ToastUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.controller.listener.AnimationListener;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.view.menudialog.MenuDialog;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.viewmodel.ContactDetailViewModel;
import cn.galvinix.cl.app.viewmodel.DeleteViewModel;
import cn.galvinix.cl.app.visit.widget.TopDropRectView;

import com.nineoldandroids.animation.ValueAnimator;
import com.ypy.eventbus.EventBus;

/**
 * 联系人详情
 */
public class ContactDetailActivity extends BaseActivity {
  @BindView(R.id.backButton)
  ImageView backButton;

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.rightButton)
  TextView rightButton;

  @BindView(R.id.menu)
  ImageView menu;

  @BindView(R.id.rightView)
  LinearLayout rightView;

  @BindView(R.id.top_title_view)
  RelativeLayout topTitleView;

  @BindView(R.id.name_comdet)
  TextView nameComdet;

  @BindView(R.id.customerView)
  LinearLayout customerView;

  @BindView(R.id.textView14)
  TextView textView14;

  @BindView(R.id.projectNum_Deteil)
  TextView projectNumDeteil;

  @BindView(R.id.expandButton)
  ImageView expandButton;

  @BindView(R.id.detailView)
  LinearLayout detailView;

  @BindView(R.id.baseView)
  LinearLayout baseView;

  @BindView(R.id.visitBody)
  LinearLayout visitBody;

  @BindView(R.id.visitView)
  LinearLayout visitView;

  @BindView(R.id.topDropRectView)
  TopDropRectView topDropRectView;

  /**
   * Labels for the menu dialog. Indexes 0, 1 and 3 are read in onClick, so the string array must
   * hold at least four entries.
   */
  private String[] menuItems;
  private ContactDetailViewModel viewModel;
  /**
   * Stays 0 when the intent carries no extras or no id, and that 0 is then passed to the fragments
   * and the view model.
   */
  private long contactId;
  /**
   * Starts true because the base area is first shown open; each toggle flips it before choosing
   * the animation direction.
   */
  private boolean expanded = true;
  /**
   * Full height of baseView, captured on the first toggle; 0 means it has not been measured yet.
   */
  private int baseViewHeight = 0;

  DetailVisitListFragment visitListFragment;
  ContactDetailFragment detailFragment;
  ClientObjectFragment clientFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact_detail);
    ButterKnife.bind(this);
    Bundle b = getIntent().getExtras();
    rightButton.setVisibility(View.GONE);
    menu.setVisibility(View.VISIBLE);
    title.setText("联系人详情");
    if (b != null) {
      contactId = b.getLong("id");
    }
    // Matched by unregister in onDestroy; onEventMainThread is the method that receives the
    // events.
    EventBus.getDefault().register(this);
    viewModel = new ContactDetailViewModel(this);
    menuItems = getResources().getStringArray(R.array.action_more_contact_detail);

    expandButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleBaseView();
      }
    });

    topDropRectView.setDropBackColor(getResources().getColor(R.color.white));

    // The fragments must exist before loadData, because its callback writes the load result into
    // these fragment references.
    showDetailFragment();
    showVisitFragments();
    // Deferred until after layout, when expandButton has a position for topDropRectView to align
    // with.
    baseView.post(new Runnable() {
      @Override
      public void run() {
        topDropRectView.alignToView(expandButton);
      }
    });
    loadData();

    // The drop view stays hidden during the enter transition and slides in afterwards, while the
    // arrow turns to 180 degrees to match the open state that expanded starts in.
    TransitionController.getInstance().startEnterTransition(this, getIntent(), new AnimationListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        topDropRectView.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        slideInView(topDropRectView);
        final float centerX = 0.5f;
        final float centerY = 0.5f;
        RotateAnimation anim = new RotateAnimation(0f, 180f,
          Animation.RELATIVE_TO_SELF, centerX,
          Animation.RELATIVE_TO_SELF, centerY);
        // fillAfter keeps the arrow at its end angle after the animation finishes instead of
        // letting it snap back to 0.
        anim.setFillAfter(true);
        anim.setDuration(500);
        expandButton.startAnimation(anim);
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }
    });
  }

  @Override
  protected void initLayout() {
  }

  /**
   * replace leaves only this fragment in the container. commit is asynchronous, so the fragment is
   * attached after this method returns.
   */
  private void showDetailFragment() {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    detailFragment = new ContactDetailFragment();
    detailFragment.setContactId(contactId);
    ft.replace(R.id.detailView, detailFragment);
    ft.commit();
  }

  private void showVisitFragments() {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();

    // The visit list is reused if it already exists, but the client fragment is always rebuilt;
    // both go in one transaction.
    if (visitListFragment == null) visitListFragment = new DetailVisitListFragment();
    visitListFragment.setAutoMeasure(true);
    visitListFragment.setEntityType(2);
    visitListFragment.setProjectId(contactId);
    visitListFragment.setVisitStatus(4098);

    clientFragment = new ClientObjectFragment();
    ft.replace(R.id.customerView, clientFragment);
    ft.replace(R.id.visitBody, visitListFragment);
    ft.commit();
  }

  // 展开或收起详情区域，并旋转展开按钮
  public void toggleBaseView() {
    // Flipped first, so below, true means opening and false means closing.
    expanded = !expanded;
    // Measured only once. On the first call the area is still fully open, so the measured height
    // is the target for every later opening; after a collapse the height would read as the shrunk
    // value.
    if (baseViewHeight == 0) {
      baseViewHeight = baseView.getMeasuredHeight();
    }
    ValueAnimator valueAnimator;
    if (expanded) {
      topDropRectView.setShowTop(true);
      // For example, with a 300 px area, opening runs the height from 0 to 300 over 500 ms and
      // closing runs it from 300 to 0.
      valueAnimator = ValueAnimator.ofFloat(0, baseViewHeight);
    } else {
      topDropRectView.setShowTop(false);
      valueAnimator = ValueAnimator.ofFloat(baseViewHeight, 0);
    }
    valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    valueAnimator.setDuration(500);
    // Each frame writes the current value into the layout height and requests layout, so the
    // content below follows as the area grows or shrinks. The cast requires baseView to sit inside
    // a LinearLayout.
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) baseView.getLayoutParams();
        params.height = (int) value;
        baseView.requestLayout();
      }

    });

    RotateAnimation anim;
    final float centerX = 0.5f;
    final float centerY = 0.5f;
    // Opening turns the arrow from 0 to 180 and closing from 180 to 360. With fillAfter, each
    // toggle continues from the angle the last one left, since 360 looks the same as 0.
    if (expanded) {
      anim = new RotateAnimation(0f, 180f,
        Animation.RELATIVE_TO_SELF, centerX,
        Animation.RELATIVE_TO_SELF, centerY);
    } else {
      anim = new RotateAnimation(180f, 360f,
        Animation.RELATIVE_TO_SELF, centerX,
        Animation.RELATIVE_TO_SELF, centerY);
    }

    anim.setFillAfter(true);
    anim.setDuration(500);
    anim.setAnimationListener(new Animation.AnimationListener() {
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
    // Both animations start together with the same 500 ms duration, so the arrow and the area
    // finish at the same moment.
    expandButton.startAnimation(anim);
    valueAnimator.start();
  }

  /**
   * Public so the event handler can run it again; each call reloads the contact and feeds all
   * three fragments again.
   */
  public void loadData() {
    viewModel.loadContact(contactId, new BaseViewModel.ResultCallback() {
      @Override
      public void onResult(String errMes, Object data) {
        if (TextUtils.isEmpty(errMes)) {
          // The menu icon stays visible only if the contact grants at least one permission or a
          // visit may be added; otherwise it is hidden, although onCreate shows it before the
          // load.
          if (viewModel.getPermissions().size() > 0 || viewModel.isVisitAddable()) {
            menu.setVisibility(View.VISIBLE);
          } else {
            menu.setVisibility(View.GONE);
          }
          refreshHeader();
          // The client fragment needs the id and name from the loaded contact before it can load
          // that client's state.
          clientFragment.setCustomerId(viewModel.getContact().client_id);
          clientFragment.setCustomerName(viewModel.getContact().client_name);
          clientFragment.loadCustomerState();
          visitListFragment.refreshList();
          detailFragment.setContactId(contactId);
          detailFragment.loadContact();
        } else {
          ViewUtils.showToast(ContactDetailActivity.this, errMes);
        }
      }
    });
  }

  /**
   * The first header line joins the name and position with a space; projectNumDeteil shows the
   * view model's dept id as a number.
   */
  private void refreshHeader() {
    TextViewUtils.setTextSafe(nameComdet, viewModel.getContact().name + " " + viewModel.getContact().position_name);
    TextViewUtils.setLong(projectNumDeteil, viewModel.getDeptId());
  }

  @OnClick({R.id.relatedPro, R.id.backButton, R.id.menu})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.relatedPro:// 查看相关项目
        Bundle bu = new Bundle();
        bu.putLong("Client_Id", viewModel.getContact().client_id);
        bu.putInt("showType", 5);
        bu.putLong("relatedId", viewModel.getContact().id);// 存入联系人id
        bu.putString("Contact_Name", viewModel.getContact().name);
        openActivity(RelatedProjectActivity.class, bu);
        break;
      case R.id.backButton:
        onBackPressed();
        break;
      // Each menu entry is added only when its condition holds, so the dialog can list anywhere
      // from zero to four items depending on the contact.
      case R.id.menu:
        MenuDialog menuDialog = new MenuDialog(this);
        //是否在通讯录中存在
        if (AppAplication.getsInstance().getAppComponent().getLocalContactRepository().findRawContactId(viewModel.getContact().id) < 1) {
          menuDialog.addItem(R.mipmap.export, menuItems[3], new MenuDialog.OnMenuItemSelectedListener() {
            @Override
            public void onSelected() {
              // On API 23 and above, the WRITE_CONTACTS permission is requested first, and the
              // export resumes in onRequestPermissionsResult under request code 1.
              if ((Build.VERSION.SDK_INT >= 23) && (!AppHelper.checkPermission(ContactDetailActivity.this, Manifest.permission.WRITE_CONTACTS))) {
                String[] persimmions = {Manifest.permission.WRITE_CONTACTS};
                ActivityCompat.requestPermissions(ContactDetailActivity.this, persimmions, 1);
                return;
              }
              exportToContacts();
            }
          });
        }
        if (viewModel.isVisitAddable()) {
          menuDialog.addItem(R.mipmap.add_visit, "新增拜访　　", new MenuDialog.OnMenuItemSelectedListener() {
            @Override
            public void onSelected() {
              Bundle mBundle = new Bundle();
              mBundle.putLong("visitobject_id", viewModel.getContact().id);
              openActivity(VisitEditActivity.class, mBundle);
            }
          });
        }
        if (viewModel.canEdit()) {
          menuDialog.addItem(R.mipmap.menu_edit_ico, menuItems[0],new MenuDialog.OnMenuItemSelectedListener() {
            @Override
            public void onSelected() {
              Bundle bundle = new Bundle();
              bundle.putInt("Type", 1);
              bundle.putLong("Id", viewModel.getContact().id);
              openActivity(ModifyContactActivity.class, bundle);
            }
          });
        }
        if (viewModel.canDelete()) {
          menuDialog.addItem(R.mipmap.menu_del_ico, menuItems[1],new MenuDialog.OnMenuItemSelectedListener(){
            @Override
            public void onSelected() {
              // Deletion runs only after the confirm button is pressed. Success closes this
              // screen; an error keeps it open and shows a toast.
              String message = getString(R.string.are_you_delete_contact);
              AlertDialog.Builder builder = new AlertDialog.Builder(ContactDetailActivity.this);
              builder.setTitle(getResources().getString(R.string.dialog_title));
              builder.setMessage(message)
                .setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    new DeleteViewModel(ContactDetailActivity.this, 0, viewModel.getContact().id)
                      .delete(new BaseViewModel.ResultCallback() {
                        @Override
                        public void onResult(String errMes, Object data) {
                          if (TextUtils.isEmpty(errMes)) {
                            finish();
                          } else {
                            ViewUtils.showToast(ContactDetailActivity.this, errMes);
                          }
                        }
                      });
                  }
                })
                .setNegativeButton(R.string.answer_cancel, null);
              AlertDialog ad = builder.create();
              ad.show();
            }
          });
        }
        menuDialog.setWidth(ViewUtils.dpToPx(this, 180f));
        menuDialog.show(menu, -10, 0);
        break;
    }
  }

  /**
   * Inserts the contact into the device address book, then opens the system editor on the new row
   * with request code 612, so onActivityResult can report save or cancel. Any exception ends in a
   * toast instead.
   */
  private void exportToContacts() {
    ContactSyncer contactSyncer = new ContactSyncer();
    try {
      long id = contactSyncer.insertContact(viewModel.getContact().id);
      Intent intentContact = new Intent(Intent.ACTION_EDIT, Uri.parse("content://com.android.contacts/contacts/" + id));
      intentContact.putExtra("finishActivityOnSaveCompleted", true);
      startActivityForResult(intentContact, 612);
    } catch (Exception e) {
      ViewUtils.showToast(ContactDetailActivity.this, "导出失败，请检查是否已经授权访问通讯录");
      e.printStackTrace();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only codes 603 and 612 reach the superclass; any other code returns early without calling
    // it.
    switch (requestCode) {
      case 603:
        Bundle mBundle = data.getExtras();
        if (mBundle != null) {
          Member user = (Member) mBundle.getSerializable("chooseUser");
          ToastUtils.showToast(ContactDetailActivity.this, getString(R.string.prefix_transform)
            + viewModel.getContact().name + getString(R.string.middle_transform) + user.realname);
        }
        break;
      case 612:
        if (resultCode == RESULT_CANCELED) {
          ViewUtils.showToast(ContactDetailActivity.this, "保存操作取消");
        }  else if (resultCode == RESULT_OK) {
          ViewUtils.showToast(ContactDetailActivity.this, "该联系人已成功保存到通讯录");
        }
      break;
      default:
        return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * EventBus delivers this on the main thread. Only the contact.dataChange tag, compared ignoring
   * case, triggers a reload.
   */
  public void onEventMainThread(EventMessage msg) {
    if (msg.getTag().equalsIgnoreCase("contact.dataChange")) {
      loadData();
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Request code 1 matches the WRITE_CONTACTS request from the export menu item. A grant retries
   * the export at once; a denial or an empty result shows a toast.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      case 1:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          exportToContacts();
        } else {
          ViewUtils.showToast(ContactDetailActivity.this, "您没有权限操作");
        }
        break;
    }
  }
}
