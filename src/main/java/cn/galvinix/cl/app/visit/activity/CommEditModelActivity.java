/*
 * Hosts one visit-model edit fragment, chosen by the "model_type" string extra, and lets the user
 * switch which contact's models that fragment edits. initLayout starts the enter transition, reads
 * the intent, builds and shows the fragment in initViews, then asks the view model for the visit's
 * models. When the list arrives, the first model's contact id is pushed into the fragment through
 * bindFragment. The right-hand view opens a menu of contacts; picking one may save pending edits
 * first and then rebinds the fragment. editFragment, contactId and viewModel are shared by all of
 * these callbacks.
 */
package cn.galvinix.cl.app.visit.activity;

import android.animation.Animator;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.BaseActivity;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.controller.listener.AnimationListener;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.view.menudialog.MenuDialog;
import cn.galvinix.cl.app.visit.entity.DeletionListener;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.fragment.VisitActionEditFragment;
import cn.galvinix.cl.app.visit.fragment.VisitBaseFragment;
import cn.galvinix.cl.app.visit.fragment.VisitCommunicationEditFragment;
import cn.galvinix.cl.app.visit.fragment.VisitExpectEditFragment;
import cn.galvinix.cl.app.visit.fragment.VisitModelEditFragment;
import cn.galvinix.cl.app.visit.fragment.VisitPromiseEditFragment;
import cn.galvinix.cl.app.visit.fragment.VisitReasonEditFragment;
import cn.galvinix.cl.app.visit.fragment.VisitSpecialEditFragment;
import cn.galvinix.cl.app.visit.fragment.VisitUnknownEditFragment;
import cn.galvinix.cl.app.visit.fragment.VisitWorryEditFragment;
import cn.galvinix.cl.app.visit.viewmodel.VisitPromiseListViewModel;

import java.util.List;

import rx.Subscriber;

public class CommEditModelActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.saveButton)
    Button saveButton;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.top_title_view)
    RelativeLayout topTitleView;
    /**
     * Built in initViews for the current model type; binding, saving and contact switching all act
     * on this one instance.
     */
    private VisitModelEditFragment editFragment;

    /**
     * Read from the "visit_id" extra and stays 0 when it is absent.
     */
    private long visitId;
    /**
     * Owner id handed to the fragment. It starts at 0 and is then set from the first loaded model,
     * from the fragment's result subscriber, or from a contact picked in the menu.
     */
    private long contactId;
    /**
     * Matched case-insensitively against fixed keys in initViews to pick the fragment and title.
     */
    private String modelType;
    /**
     * Holds the model list for this visit in edit mode; bindFragment, updateRightView and the
     * contact menu all read it through getModels.
     */
    private VisitPromiseListViewModel viewModel;

    @Override
    protected void initLayout() {
        setContentView(R.layout.comm_edit_model_activity);
        ButterKnife.bind(this);
        TransitionController.getInstance().startEnterTransition(this,getIntent(),new AnimationListener(){

            @Override
            public void onAnimationStart(Animator animation) {
                // The body stays hidden while the shared enter transition plays and only slides in
                // when it ends.
                body.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                slideInView(body);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        viewModel = new VisitPromiseListViewModel(this);
        readIntent();
        initViews();
        loadModels();
    }


    private void loadModels() {
        // Edit mode and the visit id must be set before loading. Errors and completion are
        // ignored, so on failure the view is left as it is.
        viewModel.setMode(Mode.EDIT);
        viewModel.setVisitId(visitId);
        viewModel.loadModelList(new Subscriber<List<Model>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Model> models) {
                handleModels(models);
            }

            // updateRightView runs first because it reads the model count. The contact is then
            // taken from index 0, so at least one model is expected, and bindFragment passes that
            // contact on.
            public void handleModels(List<Model> models) {
                updateRightView();
                contactId = models.get(0).contactId;
                bindFragment();
            }
        });
    }

    /**
     * Reapplies the mode, visit id, current contactId and the view model's list to the fragment,
     * then calls save. It runs after loading and again after every contact switch.
     */
    private void bindFragment() {
        editFragment.setMode(Mode.EDIT);
        editFragment.setVisitId(visitId);
        editFragment.setOwnerId(contactId);
        editFragment.setModels(viewModel.getModels());
        editFragment.save();
    }

    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // setCompoundDrawables draws with the drawable's own bounds, so those bounds are set from
        // its minimum size on the same Drawable object.
        Drawable rightIcon = getResources().getDrawable(R.mipmap.expect_down);
        rightButton.setCompoundDrawables(null, null, rightIcon, null);
        rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
        // Each key selects one fragment subclass and title. Some branches also hide rightView with
        // INVISIBLE, which keeps its space in the layout.
        if ("expect".equalsIgnoreCase(modelType)) { // 认知期望
            editFragment = new VisitExpectEditFragment();
            title.setText("修改认知期望");
            showFragment(editFragment);
        } else if ("actionpromise".equalsIgnoreCase(modelType)) { // 行动承诺
            editFragment = new VisitActionEditFragment();
            title.setText("修改行动承诺");
            showFragment(editFragment);
        } else if ("base".equalsIgnoreCase(modelType)) { // 基本信息
            editFragment = new VisitBaseFragment();
            // Only the base-info fragment gets arguments: the visit id under "id", plus a
            // "visitDetailModification" marker string.
            Bundle bundle = new Bundle();
            bundle.putLong("id", visitId);
            bundle.putString("visitDetailModification", "visitDetailModification");
            editFragment.setArguments(bundle);
            title.setText("修改基本信息");
            showFragment(editFragment);
        } else if ("visitreason".equalsIgnoreCase(modelType)) { // 约见理由
            editFragment = new VisitReasonEditFragment();
            title.setText("修改约见理由");
            showFragment(editFragment);
        } else if ("successstory".equalsIgnoreCase(modelType)) { // 成功故事
        } else if ("specialadvantage".equalsIgnoreCase(modelType)) { // 独特优势
            rightView.setVisibility(View.INVISIBLE);
            editFragment = new VisitSpecialEditFragment();
            title.setText("修改独特优势");
            showFragment(editFragment);
        } else if ("promise".equalsIgnoreCase(modelType)) { // 客户承诺
            editFragment = new VisitPromiseEditFragment();
            title.setText("修改客户承诺");
            showFragment(editFragment);
        } else if ("worry".equalsIgnoreCase(modelType)) { // 顾虑解除
            editFragment = new VisitWorryEditFragment();
            title.setText("解除顾虑");
            showFragment(editFragment);
        } else if ("unknownlist".equalsIgnoreCase(modelType)) { // 未知清单
            rightView.setVisibility(View.INVISIBLE);
            editFragment = new VisitUnknownEditFragment();
            title.setText("修改未知清单");
            showFragment(editFragment);
        } else if ("communication".equalsIgnoreCase(modelType)) { // 四季沟通
            rightView.setVisibility(View.INVISIBLE);
            editFragment = new VisitCommunicationEditFragment();
            title.setText("四季沟通");
            showFragment(editFragment);
        }
        // contactId still holds its default 0 here, so bindFragment repeats these calls once the
        // model list arrives.
        editFragment.setMode(Mode.EDIT);
        editFragment.setVisitId(visitId);
        editFragment.setOwnerId(contactId);
        editFragment.setModels(viewModel.getModels());
        // When the fragment reports through the save listener, the activity leaves via
        // onBackPressed.
        editFragment.setSaveListener(new SelectionListener() {
            @Override
            public void onItemSelected(long id) {
               onBackPressed();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only asks the fragment to refresh its data; leaving the screen is
                // handled by the save listener above.
                editFragment.refreshData();
            }
        });

        // 订阅结果操作
        editFragment.setResultSubscriber(new Subscriber<Model>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Model model) {
                handleModel(model);
            }

            public void handleModel(Model model) {
                CommEditModelActivity.this.contactId = model.contactId;
                CommEditModelActivity.this.rightButton.setText(model.contactName);

            }
        });
    }

    /**
     * Fragment types that have no contact switching hide rightView with GONE, which frees its
     * space. For the other types it shows only when there are several models: 1 model gives
     * INVISIBLE, 3 give VISIBLE. A null list leaves the visibility unchanged.
     */
    private void updateRightView() {
        if (editFragment instanceof VisitUnknownEditFragment
                || editFragment instanceof VisitReasonEditFragment
                || editFragment instanceof VisitBaseFragment
                || editFragment instanceof VisitCommunicationEditFragment
                || editFragment instanceof VisitSpecialEditFragment) {
            rightView.setVisibility(View.GONE);
        } else {
            if (viewModel.getModels() != null) {
                if (viewModel.getModels().size() == 1) {
                    rightView.setVisibility(View.INVISIBLE);
                } else {
                    rightView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 获取传递过来的值
     */
    private void readIntent() {
        // Without extras, modelType stays null and visitId stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            modelType = bundle.getString("model_type");
            visitId = bundle.getLong("visit_id", 0);
        }
    }

    /**
     * Bound through the generated view binding. For backButton, the listener set later in
     * initViews replaces this binding, with the same effect.
     */
    @OnClick({R.id.backButton,R.id.rightView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton: {
               onBackPressed();
            }
            break;
            case R.id.rightView: {
                // Builds a popup with one entry per model, labelled with the contact name. Each
                // entry captures its own final model for the switch.
                List<Model> models = viewModel.getModels();
                if (models != null) {
                    MenuDialog dialog = new MenuDialog(this);
                    for (final Model model : models) {
                        dialog.addItem(0, model.contactName, new MenuDialog.OnMenuItemSelectedListener() {
                            @Override
                            public void onSelected() {
                                // If the fragment holds valid content, the user is asked whether
                                // to save before switching. "Yes" installs a deletion listener
                                // that performs the switch, so the switch happens only when the
                                // fragment calls it after onFinish and onRefresh. "No" refreshes
                                // the fragment and switches at once. Without valid content, it
                                // switches directly.
                                if (editFragment != null && editFragment.isValid()) {
                                    new AlertDialog.Builder(CommEditModelActivity.this).setTitle("温馨提示")
                                            .setMessage("确定要保存已修改内容吗？")
                                            .setPositiveButton(getString(R.string.answer_yes), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    editFragment.setDeleteListener(new DeletionListener() {
                                                        @Override
                                                        public void onItemDeleted(long id) {
                                                            CommEditModelActivity.this.contactId = model.contactId;
                                                            bindFragment();
                                                        }
                                                    });

                                                    editFragment.onFinish();
                                                    editFragment.onRefresh();

                                                }
                                            })
                                            .setNegativeButton(getString(R.string.answer_no_need), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    editFragment.onRefresh();
                                                    CommEditModelActivity.this.contactId = model.contactId;
                                                    bindFragment();

                                                }
                                            }).create().show();

                                } else {
                                    CommEditModelActivity.this.contactId = model.contactId;
                                    bindFragment();
                                }
                            }
                        });
                    }
                    // The width is 150 dp converted to pixels, and the menu is anchored at
                    // rightView with zero offsets.
                    dialog.setWidth(ViewUtils.dpToPxRounded(this, 150));
                    dialog.show(rightView, 0, 0);
                }

            }
            break;
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in the body container. commit runs asynchronously,
        // so the fragment is not attached yet when this returns.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.body, fragment);
        transaction.commit();
    }
}
