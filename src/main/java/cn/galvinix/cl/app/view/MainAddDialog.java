/*
 * Shows a pop-up menu with buttons for creating a visit, customer, project or contact, plus a
 * close button, and animates the four create buttons in and out. Closing goes through EventBus:
 * onCreate registers the dialog, and anything that wants it gone posts the string
 * "MainAddDialog.dismiss", which onEventMainThread answers by unregistering and calling the real
 * Dialog.dismiss. The overridden dismiss and the close button only start the exit animation, whose
 * end posts that string. Each create button checks the user's add permission for its module before
 * closing the dialog and opening the matching editor.
 */
package cn.galvinix.cl.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.ViewUtils;

import com.ypy.eventbus.EventBus;

public class MainAddDialog extends Dialog {

    private ViewHolder viewHolder;

    /**
     * Constructor context, used for toasts, opening editor screens and loading animations;
     * inflation uses getContext() instead.
     */
    private Context context;


    public MainAddDialog(Context context, int resId) {
        super(context, resId);
        bindContext(context);
    }

    private void bindContext(Context context) {
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is undone only in onEventMainThread, so the dialog keeps receiving the
        // dismiss tag from its own buttons and animation until it closes.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_add_dialog, null);
        viewHolder = new ViewHolder(view);

        viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playDismissAnimation();
            }
        });

        viewHolder.addContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the "Contact"/"add" menu permission, the dialog shows a toast and closes
                // without opening anything. The three listeners below follow the same pattern with
                // "Customer", "Project" and "Visit".
                if (!AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu("Contact", "add")) {
                    ViewUtils.showToast(context, "您没有权限");
                    EventBus.getDefault().post("MainAddDialog.dismiss");
                    return;
                }
                // The dismiss tag is posted before the editor opens, and its handler calls
                // Dialog.dismiss directly, so this path skips the exit animation.
                EventBus.getDefault().post("MainAddDialog.dismiss");
                AppHelper.openModifyContact(context, null);
            }
        });

        viewHolder.addCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu("Customer", "add")) {
                    ViewUtils.showToast(context, "您没有权限");
                    EventBus.getDefault().post("MainAddDialog.dismiss");
                    return;
                }
                EventBus.getDefault().post("MainAddDialog.dismiss");
                AppHelper.openModifyCompany(context, (Bundle) null);
            }
        });

        viewHolder.addProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu("Project", "add")) {
                    ViewUtils.showToast(context, "您没有权限");
                    EventBus.getDefault().post("MainAddDialog.dismiss");
                    return;
                }
                EventBus.getDefault().post("MainAddDialog.dismiss");
                AppHelper.openProjectEdit(context, null);
            }
        });

        viewHolder.addVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu("Visit", "add")) {
                    ViewUtils.showToast(context, "您没有权限");
                    EventBus.getDefault().post("MainAddDialog.dismiss");
                    return;
                }
                EventBus.getDefault().post("MainAddDialog.dismiss");
                AppHelper.openVisitEdit(context, null);
            }
        });

        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        playShowAnimation();
    }


    /**
     * Overridden so any call to dismiss plays the exit animation instead of closing at once. The
     * window closes later, when that animation ends and posts the dismiss tag. It depends on
     * viewHolder, which onCreate builds.
     */
    @Override
    public void dismiss() {
        playDismissAnimation();
    }

    /**
     * EventBus calls this on the main thread for every String posted to the default bus, and only
     * the dismiss tag, compared ignoring case, has any effect. Because the dialog unregisters
     * first, later posts of the tag, such as an exit animation ending after a button has already
     * closed the dialog, no longer reach it.
     */
    public void onEventMainThread(String tag) {
        if (tag.equalsIgnoreCase("MainAddDialog.dismiss")) {
            EventBus.getDefault().unregister(this);
            super.dismiss();
        }
    }

    /**
     * Each button restarts the same pop animation with a delay 100 ms longer than the one before:
     * 200 ms for visit up to 500 ms for contact, so they appear one after another. clearAnimation
     * drops any exit animation that is still running.
     */
    private void playShowAnimation(){
        viewHolder.addVisit.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.main_add_pop_animation);
        anim.setStartOffset(200);
        viewHolder.addVisit.startAnimation(anim);

        viewHolder.addCustomer.clearAnimation();
        Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.main_add_pop_animation);
        anim2.setStartOffset(300);
        viewHolder.addCustomer.startAnimation(anim2);

        viewHolder.addProject.clearAnimation();
        Animation anim3 = AnimationUtils.loadAnimation(context, R.anim.main_add_pop_animation);
        anim3.setStartOffset(400);
        viewHolder.addProject.startAnimation(anim3);

        viewHolder.addContact.clearAnimation();
        Animation anim4 = AnimationUtils.loadAnimation(context, R.anim.main_add_pop_animation);
        anim4.setStartOffset(500);
        viewHolder.addContact.startAnimation(anim4);
    }

    /**
     * Reverses the entry order: contact starts at 0 ms, project at 100, customer at 200 and visit
     * at 300. Since all four use the same animation, visit's ends last, and its end listener
     * closes the dialog. setFillAfter holds every button in its end state until the window is
     * gone.
     */
    private void playDismissAnimation() {
        viewHolder.addVisit.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.main_add_pop_dismiss_animation);
        anim.setStartOffset(300);
        viewHolder.addVisit.startAnimation(anim);
        anim.setFillAfter(true);

        viewHolder.addCustomer.clearAnimation();
        Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.main_add_pop_dismiss_animation);
        anim2.setStartOffset(200);
        viewHolder.addCustomer.startAnimation(anim2);
        anim2.setFillAfter(true);

        viewHolder.addProject.clearAnimation();
        Animation anim3 = AnimationUtils.loadAnimation(context, R.anim.main_add_pop_dismiss_animation);
        anim3.setStartOffset(100);
        viewHolder.addProject.startAnimation(anim3);
        anim3.setFillAfter(true);

        viewHolder.addContact.clearAnimation();
        Animation anim4 = AnimationUtils.loadAnimation(context, R.anim.main_add_pop_dismiss_animation);
        viewHolder.addContact.startAnimation(anim4);
        anim4.setFillAfter(true);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                EventBus.getDefault().post("MainAddDialog.dismiss");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Holds the five clickable views in package-visible fields so the generated binding class can
     * assign them.
     */
    static class ViewHolder {
        @BindView(R.id.addVisit)
        View addVisit;

        @BindView(R.id.addCustomer)
        View addCustomer;

        @BindView(R.id.addProject)
        View addProject;

        @BindView(R.id.addContact)
        View addContact;

        @BindView(R.id.closeButton)
        View closeButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
