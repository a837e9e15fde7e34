/*
 * Connects PersonFragment's annotated fields to views in an inflated layout and routes clicks on
 * eleven views to its onClick. The constructor looks up each view by id and fails with the quoted
 * description when a required view is missing or has the wrong type. It keeps each clickable view
 * in a field of its own, so its listener can be removed later. unbind reverses everything: it
 * clears the fragment's view fields and every click listener, and it can succeed only once.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class PersonFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value marks the bindings as already cleared.
     */
    private PersonFragment target;

    /**
     * Each clickable view is held here so unbind can detach its listener. infoView, infoGuideView
     * and gestureView have no matching field on the fragment.
     */
    private View feedbackView;
    private View giveUsGradeView;
    private View recommendView;
    private View aboutView;
    private View exitButtonView;
    private View checkUpgradeView;
    private View changeCorpClickView;
    private View bindAccountView;
    private View infoView;
    private View infoGuideView;
    private View gestureView;

    @UiThread
    public PersonFragment_ViewBinding(final PersonFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is absent from the
        // layout or the view is not of the given class.
        target.protraitPerson = Utils.findRequiredViewAsType(source, R.id.protrait_person, "field 'protraitPerson'", ImageView.class);
        target.namePerson = Utils.findRequiredViewAsType(source, R.id.name_person, "field 'namePerson'", TextView.class);
        target.emailPerson = Utils.findRequiredViewAsType(source, R.id.email_person, "field 'emailPerson'", TextView.class);
        // Looked up once and used twice: cast into the fragment's field, and given the click
        // listener below.
        feedbackView = Utils.findRequiredView(source, R.id.linear_feedback, "field 'linearFeedback' and method 'onClick'");
        target.linearFeedback = Utils.castView(feedbackView, R.id.linear_feedback, "field 'linearFeedback'", LinearLayout.class);

        // The debouncing listener suppresses rapid repeat clicks, then forwards the view to the
        // fragment's onClick, which dispatches on the view's id.
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        giveUsGradeView = Utils.findRequiredView(source, R.id.linear_give_us_grade, "field 'linearGiveUsGrade' and method 'onClick'");
        target.linearGiveUsGrade = Utils.castView(giveUsGradeView, R.id.linear_give_us_grade, "field 'linearGiveUsGrade'", LinearLayout.class);

        giveUsGradeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        recommendView = Utils.findRequiredView(source, R.id.linear_recommend, "field 'linearRecommend' and method 'onClick'");
        target.linearRecommend = Utils.castView(recommendView, R.id.linear_recommend, "field 'linearRecommend'", LinearLayout.class);

        recommendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        aboutView = Utils.findRequiredView(source, R.id.linear_about, "field 'linearAbout' and method 'onClick'");
        target.linearAbout = Utils.castView(aboutView, R.id.linear_about, "field 'linearAbout'", LinearLayout.class);

        aboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        exitButtonView = Utils.findRequiredView(source, R.id.exitBtn_person, "field 'exitBtnPerson' and method 'onClick'");
        target.exitBtnPerson = Utils.castView(exitButtonView, R.id.exitBtn_person, "field 'exitBtnPerson'", Button.class);

        exitButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        checkUpgradeView = Utils.findRequiredView(source, R.id.linear_check_upgrade, "field 'linearCheckUpgrade' and method 'onClick'");
        target.linearCheckUpgrade = Utils.castView(checkUpgradeView, R.id.linear_check_upgrade, "field 'linearCheckUpgrade'", LinearLayout.class);

        checkUpgradeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        changeCorpClickView = Utils.findRequiredView(source, R.id.changeCorpView, "field 'changeCorpView' and method 'onClick'");
        target.changeCorpView = Utils.castView(changeCorpClickView, R.id.changeCorpView, "field 'changeCorpView'", LinearLayout.class);

        changeCorpClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // company is bound as a field only and receives no click listener.
        target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
        bindAccountView = Utils.findRequiredView(source, R.id.linear_bindAcount, "field 'linearBindAcount' and method 'onClick'");
        target.linearBindAcount = Utils.castView(bindAccountView, R.id.linear_bindAcount, "field 'linearBindAcount'", LinearLayout.class);

        bindAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Bound for clicks only. The description mentions just the method because no fragment
        // field receives this view.
        infoView = Utils.findRequiredView(source, R.id.infoView, "method 'onClick'");

        infoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        infoGuideView = Utils.findRequiredView(source, R.id.infoguideView, "method 'onClick'");

        infoGuideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        gestureView = Utils.findRequiredView(source, R.id.gestureView, "method 'onClick'");

        gestureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


    }

    /**
     * @throws IllegalStateException if {@link #target} has already been null.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonFragment target = this.target;

        // A second call finds target already null and throws instead of clearing views that are
        // gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields below are nulled, so a repeated or overlapping call sees the
        // bindings as gone.
        this.target = null;

        // unbind all the member

        target.protraitPerson = null;
        target.namePerson = null;
        target.emailPerson = null;
        target.linearFeedback = null;
        target.linearGiveUsGrade = null;
        target.linearRecommend = null;
        target.linearAbout = null;
        target.exitBtnPerson = null;
        target.linearCheckUpgrade = null;
        target.changeCorpView = null;
        target.company = null;
        target.linearBindAcount = null;

        // Each listener is removed before its view reference is dropped, so the view can no longer
        // call into the fragment after unbinding.
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        giveUsGradeView.setOnClickListener(null);
        giveUsGradeView = null;
        recommendView.setOnClickListener(null);
        recommendView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        exitButtonView.setOnClickListener(null);
        exitButtonView = null;
        checkUpgradeView.setOnClickListener(null);
        checkUpgradeView = null;
        changeCorpClickView.setOnClickListener(null);
        changeCorpClickView = null;
        bindAccountView.setOnClickListener(null);
        bindAccountView = null;

        infoView.setOnClickListener(null);
        infoView = null;

        infoGuideView.setOnClickListener(null);
        infoGuideView = null;

        gestureView.setOnClickListener(null);
        gestureView = null;
    }
}
