/*
 * Shows one customer's detail screen: a collapsible header with name, level and project and
 * contact counts, a detail fragment, a visit-list fragment and an action menu. onCreate binds the
 * views, reads the customer id from the intent extras, installs both fragments and then calls
 * loadCustomer. The load callback fills the header, decides whether the menu is visible and
 * refreshes the visit list. The view model filled by that load is the shared state the menu and
 * row click handlers read later, so those handlers depend on a successful load. An EventBus
 * registration lasting from onCreate to onDestroy lets a client.dataChange message reload the
 * header and the detail fragment.
 */
package cn.galvinix.cl.app.activity;

import cn.galvinix.cl.app.entity.CustomerEntity.CustomerDetailEntity;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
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

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.fragment.CompanyDetailFragment;
import cn.galvinix.cl.app.fragment.DetailVisitListFragment;
import cn.galvinix.cl.app.view.controller.listener.AnimationListener;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.view.menudialog.MenuDialog;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.viewmodel.CustomerDetailViewModel;
import cn.galvinix.cl.app.viewmodel.DeleteViewModel;
import cn.galvinix.cl.app.visit.widget.TopDropRectView;

import com.nineoldandroids.animation.ValueAnimator;
import com.ypy.eventbus.EventBus;

public class CompanyDetailActivity extends BaseActivity {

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
    @BindView(R.id.level_comdet)
    TextView levelComdet;
    @BindView(R.id.textView14)
    TextView textView14;
    @BindView(R.id.proNum_comdet)
    TextView proNumComdet;

    @BindView(R.id.textView13)
    TextView textView13;
    @BindView(R.id.conNum_comdet)
    TextView conNumComdet;
    @BindView(R.id.expandButton)
    ImageView expandButton;
    @BindView(R.id.detailView)
    LinearLayout detailView;
    @BindView(R.id.con_detail)
    LinearLayout conDetail;
    @BindView(R.id.pro_detail)
    LinearLayout proDetail;
    @BindView(R.id.baseView)
    LinearLayout baseView;
    @BindView(R.id.visitBody)
    LinearLayout visitBody;
    @BindView(R.id.visitView)
    LinearLayout visitView;
    @BindView(R.id.topDropRectView)
    TopDropRectView topDropRectView;
    /**
     * Read from the "id" extra. It stays 0 when the intent carries no extras, and that 0 is still
     * passed to both fragments and to the load call.
     */
    private long customerId;
    /**
     * Holds the loaded customer and its permission flags. The menu items and the contact row read
     * the customer's name from it, so they assume loadCustomer has already succeeded.
     */
    private CustomerDetailViewModel presenter;

    /**
     * Kept after onCreate so a client.dataChange event can ask the fragment to reload its own
     * data.
     */
    private CompanyDetailFragment detailFragment;
    private DetailVisitListFragment visitListFragment;

    // 顶部详情区域是否展开
    private boolean menuExpanded = true;
    /**
     * 0 means not yet measured. toggleBaseView reads the measured height on the first toggle and
     * reuses it as the full height from then on.
     */
    private int baseViewHeight = 0;
    /**
     * Indexed 0 to 4 by the five menu items built in onClick, in the fixed order used there, so
     * the resource array needs at least five entries.
     */
    private String[] actionNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        ButterKnife.bind(this);

        // Created before loadCustomer runs at the end of onCreate, which calls into it.
        presenter = new CustomerDetailViewModel(this);

        Bundle bundle = getIntent().getExtras();
        // The menu icon starts visible. loadCustomer's success callback hides it when the customer
        // allows no action.
        menu.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
        if (bundle != null) {
            customerId = bundle.getLong("id");
        }
        title.setText("客户详情");

        // Registration happens before the first load, so a data-change message posted while the
        // screen is open reaches onEventMainThread. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        actionNames = getResources().getStringArray(R.array.action_more_customer_detail);

        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBaseView();
            }
        });
        topDropRectView.setDropBackColor(getResources().getColor(R.color.white));
        // Both fragments must exist before loadCustomer runs. Its success path calls
        // visitListFragment.refreshList, and the event path calls detailFragment.loadCustomer.
        showDetailFragment();
        showVisitListFragment();

        // Posted so the alignment runs after layout, when expandButton has a measured position for
        // topDropRectView to align to.
        baseView.post(new Runnable() {
            @Override
            public void run() {
                topDropRectView.alignToView(expandButton);
            }
        });
        loadCustomer();

        // The drop rect is hidden while the enter transition plays. When the transition ends, the
        // rect slides in and the arrow turns from 0 to 180 degrees. That matches the expanded
        // state menuExpanded starts in, since toggleBaseView also uses 180 for expanded.
        TransitionController.getInstance().startEnterTransition(this, getIntent(), new AnimationListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                topDropRectView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                slideInView(topDropRectView);
                RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // fillAfter keeps the arrow at 180 degrees once the 500 ms animation ends, instead
                // of snapping back to 0.
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(500);
                expandButton.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
    }

    // fragment
    private void showDetailFragment() {
        // A new fragment replaces whatever sits in detailView. The id is set before commit, so the
        // fragment already holds it when the transaction runs.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        detailFragment = new CompanyDetailFragment();
        detailFragment.setCustomerId(customerId);
        fragmentTransaction.replace(R.id.detailView, detailFragment);
        fragmentTransaction.commit();
    }

    // visit list fragment
    private void showVisitListFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // An instance that already exists is reused and reconfigured rather than recreated.
        if (visitListFragment == null) {
            visitListFragment = new DetailVisitListFragment();
        }
        visitListFragment.setAutoMeasure(true);
        visitListFragment.setEntityType(1);
        // The customer id is handed to the fragment through setProjectId.
        visitListFragment.setProjectId(customerId);
        visitListFragment.setVisitStatus(4098);
        fragmentTransaction.replace(R.id.visitBody, visitListFragment);
        fragmentTransaction.commit();
    }

    public void toggleBaseView() {

        // The flag flips first, so the branches below describe the state being entered. True
        // animates the height from 0 up to the full height; false animates from full down to 0.
        menuExpanded = !menuExpanded;
        // The header starts expanded, so the first measurement is its full height. Example: if it
        // measures 320 px, the first toggle animates 320 to 0 and the next one 0 to 320.
        if (baseViewHeight == 0) {
            baseViewHeight = baseView.getMeasuredHeight();
        }
        final ValueAnimator va;
        if (menuExpanded) {
            topDropRectView.setShowTop(true);
            va = ValueAnimator.ofFloat(0, baseViewHeight);
        } else {
            topDropRectView.setShowTop(false);
            va = ValueAnimator.ofFloat(baseViewHeight, 0);
        }
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.setDuration(500);
        // Each frame writes the animated value into baseView's layout height and requests a new
        // layout. For example, a value of 160.7 becomes a height of 160, because the int cast
        // truncates.
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float n = (float) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) baseView.getLayoutParams();
                layoutParams.height = (int) n;
                baseView.requestLayout();

            }
        });

        // Expanding turns the arrow from 0 to 180 degrees and collapsing from 180 to 360. Combined
        // with fillAfter, each toggle starts where the previous one left the arrow.
        RotateAnimation rotateAnimation;
        if (menuExpanded) {
            rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        } else {
            rotateAnimation = new RotateAnimation(180, 180 * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        }
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        expandButton.startAnimation(rotateAnimation);
        // The arrow rotation and the height change both last 500 ms and start together, so they
        // finish in step.
        va.start();
    }

    private void loadCustomer() {
        // Any non-empty error is shown as a toast and the screen closes, so a failed load does not
        // leave an empty header on screen.
        presenter.loadCustomer(customerId, new BaseViewModel.ResultCallback() {
            @Override
            public void onResult(String error, Object response) {
                if (TextUtils.isEmpty(error)) {
                    // The menu is shown when getPermissions() is non-empty or a visit can be
                    // added, and hidden otherwise.
                    if (presenter.getPermissions().size() > 0 || presenter.isVisitAddable()) {
                        menu.setVisibility(View.VISIBLE);
                    } else {
                        menu.setVisibility(View.GONE);
                    }
                    // The response is cast to CustomerDetailEntity. bindCustomer returns without
                    // changes when it is null.
                    bindCustomer((CustomerDetailEntity) response);
                    // visitListFragment is assigned in onCreate before the first load, so it is
                    // set by the time this callback runs.
                    visitListFragment.refreshList();
                } else {
                    ViewUtils.showToast(CompanyDetailActivity.this, error);
                    finish();
                }
            }
        });
    }

    private void bindCustomer(CustomerDetailEntity customer) {

        if (customer == null)
            return;

        TextViewUtils.setTextSafe(nameComdet, customer.name);
        TextViewUtils.setInt(proNumComdet, customer.projectCount);
        TextViewUtils.setInt(conNumComdet, customer.contactCount);
        // INVISIBLE rather than GONE keeps the level label's space, so the surrounding layout does
        // not shift when a customer has no level.
        if(TextUtils.isEmpty(customer.levelName)) {
            levelComdet.setVisibility(View.INVISIBLE);
        }else {
            levelComdet.setVisibility(View.VISIBLE);
            levelComdet.setText(customer.levelName);
        }
    }

    @Override
    protected void initLayout() {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void onEventMainThread(EventMessage msg) {

        // Called by EventBus on the main thread for each EventMessage. Only the tag
        // client.dataChange, compared ignoring case, triggers a reload of both this activity's
        // header and the detail fragment's data.
        String tag = msg.getTag();

        if (tag.equalsIgnoreCase("client.dataChange")) {//客户修改了
            loadCustomer();
            detailFragment.loadCustomer();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from being delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.pro_detail, R.id.con_detail, R.id.backButton, R.id.menu})
    public void onClick(View view) {
        // One bundle is created for every click. Each case fills only the keys its target screen
        // reads.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.menu:
                // An item is added only for an action the presenter allows, so the dialog holds up
                // to five entries, always in the same order. The presenter state comes from the
                // last successful loadCustomer.
                MenuDialog dialog = new MenuDialog(this);
                // 180 dp is converted to pixels for the current screen density.
                dialog.setWidth(ViewUtils.dpToPx(this, 180.0F));
                if (presenter.isVisitAddable()) {
                    dialog.addItem(R.mipmap.add_visit, actionNames[0], new MenuDialog.OnMenuItemSelectedListener() {
                        @Override
                        public void onSelected() {
                            Bundle bundle = new Bundle();
                            bundle.putLong("visit_customer_id", customerId);
                            openActivity(VisitEditActivity.class, bundle);
                        }
                    });
                }
                if (presenter.canAddContact()) {
                    dialog.addItem(R.mipmap.add_contact, actionNames[1], new MenuDialog.OnMenuItemSelectedListener() {
                        @Override
                        public void onSelected() {
                            Bundle bundle = new Bundle();
                            bundle.putInt("Type", 2);
                            bundle.putLong("Client_Id", customerId);
                            // The name is read from the loaded customer when the item is chosen,
                            // not when the menu is built.
                            bundle.putString("Client_Name", presenter.getCustomer().name);
                            openActivity(ModifyContactActivity.class, bundle);
                        }
                    });
                }
                if (presenter.canAddProject()) {
                    dialog.addItem(R.mipmap.add_project, actionNames[2], new MenuDialog.OnMenuItemSelectedListener() {
                        @Override
                        public void onSelected() {
                            Bundle bundle = new Bundle();
                            bundle.putLong("Client_Id", customerId);
                            bundle.putBoolean("client_final", true);
                            openActivity(ProjectEditActivity.class, bundle);
                        }
                    });
                }
                if (presenter.canEdit()) {
                    dialog.addItem(R.mipmap.menu_edit_ico, actionNames[3], new MenuDialog.OnMenuItemSelectedListener() {
                        @Override
                        public void onSelected() {
                            // This item writes into the bundle created at the top of onClick,
                            // which the listener captures.
                            bundle.putLong("id", customerId);
                            AppHelper.openModifyCompany(CompanyDetailActivity.this, bundle);
                        }
                    });
                }
                if (presenter.canDelete()) {
                    dialog.addItem(R.mipmap.delete_contact, actionNames[4], new MenuDialog.OnMenuItemSelectedListener() {
                        @Override
                        public void onSelected() {
                            // Deletion first needs confirmation in an alert. The negative button
                            // has no listener, so cancelling only closes the dialog.
                            final String warnMsg = getString(R.string.are_you_delete_client);
                            final AlertDialog.Builder builder = new AlertDialog.Builder(CompanyDetailActivity.this);
                            builder.setTitle(getResources().getString(R.string.dialog_title));
                            builder.setMessage(warnMsg).setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DeleteViewModel viewModel = new DeleteViewModel(CompanyDetailActivity.this, 1, customerId);
                                    viewModel.delete(new BaseViewModel.ResultCallback() {
                                        @Override
                                        public void onResult(String error, Object response) {
                                            // On success the detail screen closes. On failure the
                                            // error is toasted and the screen stays open.
                                            if (TextUtils.isEmpty(error)) {
                                                // 关闭activity
                                                finish();
                                            } else {
                                                ViewUtils.showToast(CompanyDetailActivity.this, error);
                                            }
                                        }
                                    });
                                }
                            }).setNegativeButton(R.string.answer_cancel, null);
                            builder.create().show();
                        }
                    });
                }
                // The dialog is anchored to the menu icon with a horizontal offset of -10.
                dialog.show(menu, -10, 0);
                break;
            case R.id.con_detail:
                // Opens the related contacts list with type 1, the customer id as Key and the
                // loaded customer name.
                bundle.putInt("Type", 1);
                bundle.putLong("Key", customerId);
                bundle.putString("Name", presenter.getCustomer().name);
                openActivity(RelatedContactsActivity.class, bundle);
                break;
            case R.id.pro_detail:
                // The customer id is sent both as Client_Id and as relatedId, together with
                // showType 4.
                bundle.putLong("Client_Id", customerId);
                bundle.putInt("showType", 4);
                bundle.putLong("relatedId", customerId);
                openActivity(RelatedProjectActivity.class, bundle);
                break;
        }
    }
}
