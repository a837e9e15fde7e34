/*
 * Hosts a single add or edit fragment for one model item, chosen by an integer "model_type" extra,
 * and asks for confirmation before leaving with unsaved changes. initLayout reads the extras,
 * stretches the window to fill the screen, builds and attaches the fragment, then starts the enter
 * transition. Every back action goes through confirmExit, which checks the fragment's hasChanges.
 */
package cn.galvinix.cl.app.visit.activity;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.BaseActivity;
import cn.galvinix.cl.app.view.controller.listener.AnimationListener;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.fragment.ActionAddFragment;
import cn.galvinix.cl.app.visit.fragment.ActionEditFragment;
import cn.galvinix.cl.app.visit.fragment.AddSpecialAdvantageFragment;
import cn.galvinix.cl.app.visit.fragment.AdvantageAddFragment;
import cn.galvinix.cl.app.visit.fragment.AdvantageEditFragment;
import cn.galvinix.cl.app.visit.fragment.BaseEditFragment;
import cn.galvinix.cl.app.visit.fragment.ConceptAddFragment;
import cn.galvinix.cl.app.visit.fragment.ConceptEditFragment;
import cn.galvinix.cl.app.visit.fragment.EditSpecialAdvantageFragment;
import cn.galvinix.cl.app.visit.fragment.ExpectAddFragment;
import cn.galvinix.cl.app.visit.fragment.ExpectEditFragment;
import cn.galvinix.cl.app.visit.fragment.PromiseAddFragment;
import cn.galvinix.cl.app.visit.fragment.PromiseEditFragment;
import cn.galvinix.cl.app.visit.fragment.ReasonAddFragment;
import cn.galvinix.cl.app.visit.fragment.ReasonEditFragment;
import cn.galvinix.cl.app.visit.fragment.StandardAddFragment;
import cn.galvinix.cl.app.visit.fragment.StandardEditFragment;
import cn.galvinix.cl.app.visit.fragment.UnknownAddFragment;
import cn.galvinix.cl.app.visit.fragment.UnknownEditFragment;
import cn.galvinix.cl.app.visit.fragment.VisionAddFragment;
import cn.galvinix.cl.app.visit.fragment.VisionEditFragment;
import cn.galvinix.cl.app.visit.fragment.WorryAddFragment;
import cn.galvinix.cl.app.visit.fragment.WorryDetailAddFragment;
import cn.galvinix.cl.app.visit.fragment.WorryEditFragment;

import com.gyf.barlibrary.ImmersionBar;

public class EditModelActivity extends BaseActivity {
    /**
     * Integer code from the "model_type" extra; the codes it can take are listed in initFragment.
     */
    private int editType;
    private long visitId;
    /**
     * Serializable item from the "object" extra, passed to the fragment as is.
     */
    private ModelItem model;
    private BaseEditFragment fragment;
    /**
     * Defaults to "0" when the extra is absent, and is passed to the constructors of some
     * fragments.
     */
    private String summaryType;


    @Override
    protected void initLayout() {
        // readIntentExtras must come before initFragment, because the switch reads editType.
        setContentView(R.layout.comm_add_model_dialog);
        readIntentExtras();
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Both window dimensions are set to match the parent, so the activity fills the screen
        // whatever size its theme gives.
        winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        winParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(winParams);
        initFragment();
        TransitionController.getInstance().startEnterTransition(this, getIntent(),new AnimationListener(){

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

    @Override
    protected void initStatusBar() {
        // 状态栏设置
        ImmersionBar.with(this)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .statusBarColor(R.color.TopColorBlack)
                .init();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Here this key holds an int code, whereas CommEditModelActivity reads the same key as
            // a string.
            editType = bundle.getInt("model_type");
            visitId = bundle.getLong("visit_id");
            model = (ModelItem) bundle.getSerializable("object");
            summaryType = bundle.getString("model_summary_type", "0");
        }
    }

    /**
     * 显示EditFragment
     */
    private void initFragment(){
        // The codes mostly come in add/edit pairs for one model kind, and some fragments also take
        // summaryType. For example, code 22 creates WorryEditFragment(summaryType), and code 35
        // creates WorryDetailAddFragment without it.
        switch (editType){
            case 1:    //添加认知期望
                fragment = new ExpectAddFragment(summaryType);
                break;
            case 2:   //编辑认知期望
                fragment = new ExpectEditFragment(summaryType);
                break;
            case 3:    //添加行动承诺
                fragment = new ActionAddFragment();
                break;
            case 4:   //编辑行动承诺
                fragment = new ActionEditFragment(summaryType);
                break;
            case 5:   //添加未知清单
                fragment = new UnknownAddFragment(summaryType);
                break;
            case 6:  //编辑未知清单
                fragment = new UnknownEditFragment(summaryType);
                break;
            case 7:
                fragment = new ReasonAddFragment();
                break;
            case 8:
                fragment = new ReasonEditFragment();
                break;
            case 9:  //添加独特优势
                fragment = new AddSpecialAdvantageFragment();
                break;
            case 16:
                fragment = new EditSpecialAdvantageFragment();
                break;
            case 17:
                fragment = new ConceptAddFragment();
                break;
            case 18:
                fragment = new ConceptEditFragment();
                break;
            case 19:
                fragment = new StandardAddFragment(summaryType);
                break;
            case 20:
                fragment = new StandardEditFragment(summaryType);
                break;
            case 21:
                fragment = new WorryAddFragment(summaryType);
                break;
            case 22:
                fragment = new WorryEditFragment(summaryType);
                break;
            case 23:
                fragment = new AdvantageAddFragment();
                break;
            case 24:
                fragment = new AdvantageEditFragment();
                break;
            case 25:
                fragment = new VisionAddFragment();
                break;
            case 32:
                fragment = new VisionEditFragment();
                break;
            case 33:
                fragment = new PromiseAddFragment(summaryType);
                break;
            case 34:
                fragment = new PromiseEditFragment(summaryType);
                break;
            case 35:
                fragment = new WorryDetailAddFragment();
                break;
            default:
                break;
        }
        // The visit id and the item are handed over before the transaction commits, so the
        // fragment has them before it is attached.
        fragment.setItemId(visitId);
        fragment.setItem(model);
        getSupportFragmentManager().beginTransaction().replace(R.id.body, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * 退出前确认是否放弃修改
     */
    private void confirmExit() {
        // Finishes at once when there is no fragment or no changes. Otherwise the positive button
        // finishes with the transition, and the negative button has no listener, so it only closes
        // the dialog and stays on the screen.
        if (fragment != null) {
            if (fragment.hasChanges()) {
                new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.dialog_title))
                        .setMessage(R.string.ask_exit_no_save)
                        .setPositiveButton(getString(R.string.answer_true), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishWithTransition();
                            }
                        })
                        .setNegativeButton(getString(R.string.answer_cancel), null)
                        .create().show();
            } else {
                finishWithTransition();
            }
        } else {
            finishWithTransition();
        }
    }

}
