/*
 * Runs a two-step visit editor in one container. Step 1 shows VisitBaseFragment and step 2 shows
 * VisitReadyEditFragment; showStep swaps each one in with a replace transaction that goes on the
 * back stack. Intent extras supply the ids and flags that showStep copies into each fragment's
 * arguments, and a nonzero visit id selects edit mode. The fragments' callbacks drive step
 * changes: saving step 1 stores the returned visit id and moves to step 2, and leaving step 2
 * returns to step 1. On recreation, the saved step, visit id and the active fragment's state
 * bundle go back into showStep.
 */
package cn.galvinix.cl.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.view.menudialog.MenuDialog;
import cn.galvinix.cl.app.visit.entity.CompletionListener;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.fragment.VisitBaseFragment;
import cn.galvinix.cl.app.visit.fragment.VisitReadyEditFragment;

import java.util.List;

import rx.Subscriber;

/**
 * 基础拜访编辑界面
 */
public class VisitEditActivity extends BaseActivity {

    /**
     * Header views below are filled by ButterKnife.bind in onCreate, and clicks on backButton and
     * rightView are routed to onClick.
     */
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.rightView)
    View rightView;
    /**
     * Each fragment is created the first time its step is shown and then reused, so its listeners
     * and subscribers are attached only once.
     */
    private VisitBaseFragment baseFragment;
    private VisitReadyEditFragment readyEditFragment;

    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Step being shown, 1 for basic info and 2 for the ready-edit page; onSaveInstanceState and
     * onBackPressed both branch on it.
     */
    private int visitStep = 1;
    //上一步
    private int lastStep = -1;
    /**
     * Launch ids read from the intent, 0 when absent; visitId is also replaced by the id that step
     * 1 reports after saving.
     */
    private long visitId, projectId, visitObjectId, visitCustomerId;
    private boolean clientFinal = false;
    private boolean visitObjectFinal = false;
    /**
     * When true in the launch extras, the activity opens directly on step 2 instead of step 1.
     */
    private boolean modifyVisitReady = false;

    /**
     * Set only in readIntentExtras, so a visit created in step 1 of an ADD session still reaches
     * step 2 with ADD mode.
     */
    private Mode mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_edit_layout);
        ButterKnife.bind(this);
        // Extras must be read before the title check and before showStep, which copies them into
        // the fragment arguments.
        readIntentExtras();
        // A positive project id changes the title, but showing step 1 sets its own title, and step
        // 2 sets the title through its title subscriber.
        if (projectId > 0) {
            title.setText("修改项目");
        }
        if (modifyVisitReady) {
            visitStep = 2;
        }

        // On recreation the saved step overrides the modifyVisitReady default; a missing saved id
        // reads as -1 and keeps the intent value, while a saved 0 replaces it.
        if (savedInstanceState != null) {
            visitStep = savedInstanceState.getInt("saveVisitStep", 1);
            long saveId = savedInstanceState.getLong("saveVisitId", -1);
            if (saveId > -1) {
                visitId = saveId;
            }
            Bundle bundle = savedInstanceState.getBundle("saveVisitBundle");
            // The saved fragment state travels through showStep into the new fragment's arguments
            // under saveVisitBundle.
            showStep(visitStep, bundle);
        } else {
            // 重新初始化到指定步骤
            goToStep(visitStep);
        }
        TransitionController.getInstance().startEnterTransition(this, this.getIntent(), null);
    }

    @Override
    protected void initLayout() {

    }

    /**
     * Writes the step and visit id under the keys onCreate reads back, plus the current step's
     * fragment state; only steps 1 and 2 add a bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("saveVisitStep", visitStep);
        outState.putLong("saveVisitId", visitId);
        if (visitStep == 1) {
            outState.putBundle("saveVisitBundle", baseFragment.buildSaveBundle());
        } else if (visitStep == 2) {
            outState.putBundle("saveVisitBundle", readyEditFragment.saveState());
        }

    }

    /**
     * 读取启动参数并确定新增或编辑模式
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras every id stays 0 and every flag stays false, which leads to ADD mode
        // below.
        if (null != bundle) {
            projectId = intent.getLongExtra("project_id", 0L);
            visitId = intent.getLongExtra("id", 0L);
            visitObjectId = intent.getLongExtra("visitobject_id", 0L);
            visitCustomerId = intent.getLongExtra("visit_customer_id", 0L);
            clientFinal = intent.getBooleanExtra("client_final", false);
            visitObjectFinal = intent.getBooleanExtra("visit_object_final", false);
            modifyVisitReady = bundle.getBoolean("modifyVisitReady", false);
        }
        // Example: an id extra of 42 gives EDIT; a missing id reads as 0 and gives ADD.
        if (visitId != 0) {
            mode = Mode.EDIT;
        } else {
            mode = Mode.ADD;
        }
    }

    /**
     * Replaces the container's content with the fragment and pushes the swap on the back stack. On
     * API 21 and later the slide direction follows the step order. A forward move (visitStep above
     * lastStep) enters from the right and exits to the left, and a backward move does the reverse.
     * Because lastStep starts at -1, the first fragment shown always counts as forward.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        if (Build.VERSION.SDK_INT >= 21) {
            container.setTransitionName("container");
            Slide slide1 = new Slide(Gravity.RIGHT);
            slide1.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            Slide slide2 = new Slide(Gravity.LEFT);
            slide2.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            if (visitStep > lastStep) {
                fragment.setEnterTransition(slide1);
                fragment.setExitTransition(slide2);
            } else {
                fragment.setEnterTransition(slide2);
                fragment.setExitTransition(slide1);
            }
            // With overlap off, the new page waits for the outgoing page to finish its exit slide
            // before entering.
            fragment.setAllowEnterTransitionOverlap(false);
            fragment.setAllowReturnTransitionOverlap(false);
            fragment.setSharedElementEnterTransition(changeBounds);
        }
        transaction.commit();
    }

    @OnClick({R.id.backButton, R.id.rightView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.rightView:
                // rightView lists the contacts loaded by the step 2 fragment; picking one sets
                // that contact on the fragment and saves at once.
                final List<Model> list = readyEditFragment.getModels();
                if (list != null) {
                    final MenuDialog menuDialog = new MenuDialog(this);
                    // Each menu item's listener captures its own model, so it applies that entry's
                    // contactId.
                    for (final Model model : list) {
                        MenuDialog.OnMenuItemSelectedListener onClickListener = new MenuDialog.OnMenuItemSelectedListener() {
                            @Override
                            public void onSelected() {
                                readyEditFragment.setContactId(model.contactId);
                                readyEditFragment.save();
                            }
                        };
                        menuDialog.addItem(0, model.contactName, onClickListener);
                    }
                    // The menu has a fixed 150dp width and is anchored at rightView with no
                    // offset.
                    menuDialog.setWidth(ViewUtils.dpToPxRounded(this, 150));
                    menuDialog.show(rightView, 0, 0);
                }
                break;
        }
    }

    /**
     * Builds the shared argument bundle from the current fields, then picks or creates the step's
     * fragment, wires its callbacks once and sets the header. It then swaps the fragment in. For
     * an unknown step targetFragment stays null, so nothing is shown, but lastStep still takes
     * visitStep.
     */
    private void showStep(int step, Bundle saveBundle) {
        Fragment targetFragment = null;
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putLong("id", visitId);
        fragmentBundle.putLong("project_id", projectId);
        fragmentBundle.putLong("visitobject_id", visitObjectId);
        fragmentBundle.putLong("visit_customer_id", visitCustomerId);
        fragmentBundle.putBoolean("client_final", clientFinal);
        fragmentBundle.putBoolean("visit_object_final", visitObjectFinal);
        // This is null when called through goToStep, so the fragment gets no restored state.
        fragmentBundle.putBundle("saveVisitBundle", saveBundle);

        switch (step) {
            case 1:
                if (baseFragment == null) {
                    baseFragment = new VisitBaseFragment();
                    // Saving step 1 yields the visit id, which is stored before moving on so that
                    // step 2's arguments and setVisitId carry it.
                    baseFragment.setSaveListener(new SelectionListener() {
                        @Override
                        public void onItemSelected(long pId) {
                            visitId = pId;
                            visitStep = 2;
                            goToStep(visitStep);
                        }
                    });
                    // When step 1 completes without advancing, the whole activity closes.
                    baseFragment.setCompletionListener(new CompletionListener() {
                        @Override
                        public void onComplete() {
                            finish();
                        }
                    });
                }
                title.setText("拜访-基本信息");
                rightView.setVisibility(View.INVISIBLE);
                targetFragment = baseFragment;
                break;
            case 2:
                if (readyEditFragment == null) {
                    readyEditFragment = new VisitReadyEditFragment();
                    // Leaving step 2 calls showStep again for step 1; because lastStep is still 2,
                    // the slide runs as a backward move.
                    readyEditFragment.setExitListener(new CompletionListener() {
                        @Override
                        public void onComplete() {
                            visitStep = 1;
                            goToStep(visitStep);
                        }
                    });

                    // Each of the three subscribers ignores completion and errors, and only onNext
                    // changes the header; this one shows the chosen contact's name on the right
                    // button.
                    readyEditFragment.setModelNameSubscriber(
                            new Subscriber<Model>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(Model model) {
                                    showModelName(model);
                                }

                                public void showModelName(Model model) {
                                    rightButton.setText(model.contactName);
                                }
                            });

                    // Lets step 2 set the header title.
                    readyEditFragment.setTitleSubscriber(
                            new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(String model) {
                                    showTitle(model);
                                }

                                public void showTitle(String model) {
                                    title.setText(model);
                                }
                            }
                    );

                    // When the contact list arrives, the visibility of the contact switcher is
                    // recomputed.
                    readyEditFragment.setModelSubscriber(new Subscriber<List<Model>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(List<Model> models) {
                            onModelsLoaded(models);
                        }

                        public void onModelsLoaded(List<Model> models) {
                            updateRightView();
                        }
                    });
                } else {
                    // A reused fragment may already hold its list, so visibility is refreshed
                    // right away from whatever it holds.
                    updateRightView();
                }
                // Mode and visit id are pushed on every entry, so a reused fragment also receives
                // an id saved in step 1.
                readyEditFragment.setMode(mode);
                readyEditFragment.setVisitId(visitId);
                targetFragment = readyEditFragment;
                break;
        }

        if (targetFragment != null) {
            // Each entry replaces the arguments with the current ids and flags, for new and reused
            // fragments alike.
            targetFragment.setArguments(fragmentBundle);
            showFragment(targetFragment);
        }
        // Recorded after showFragment, which compares visitStep with the previous value to choose
        // the slide direction.
        lastStep = visitStep;
    }

    /**
     * In step 2 the back press goes to the fragment's own up action. In any other step a
     * confirmation dialog appears before the activity leaves through TransitionController. super
     * is never called, so this method does not pop the back stack that showFragment builds.
     */
    @Override
    public void onBackPressed() {
        if(visitStep == 2){
            if(readyEditFragment != null){
                readyEditFragment.performUpClick();
            }
        }else {
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("确定要放弃保存已修改内容吗？")
                    .setPositiveButton(getString(R.string.answer_true), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming exits with the controller's exit animation; the cancel
                            // button only dismisses the dialog.
                            TransitionController.getInstance().exit(VisitEditActivity.this);
                        }
                    }).setNegativeButton(getString(R.string.answer_cancel), null)
                    .create();
            dialog.show();
        }
    }

    /**
     * With exactly one contact the switcher is INVISIBLE. With any other count it is VISIBLE in
     * edit mode and GONE in add mode, and an empty list also takes this branch. A null list leaves
     * visibility unchanged. Example: three contacts in ADD mode end as GONE.
     */
    private void updateRightView() {
        if (readyEditFragment.getModels() != null) {
            if (readyEditFragment.getModels().size() == 1) {
                rightView.setVisibility(View.INVISIBLE);
            } else {
                rightView.setVisibility(View.VISIBLE);
                if (mode == Mode.ADD) {
                    rightView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 跳转到制定页
     */
    private void goToStep(int step) {
        // Shows a step with no restored state.
        showStep(step, null);
    }


}
