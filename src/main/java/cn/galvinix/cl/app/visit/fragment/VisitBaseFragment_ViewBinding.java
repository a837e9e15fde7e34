/*
 * Connects VisitBaseFragment's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id in the source view and assigns it to the target field. It gives
 * seven of those views a debouncing click listener that forwards to target.onClick, and keeps them
 * in fields so the listeners can be removed later. unbind then clears every field and listener and
 * can run only once per binding.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class VisitBaseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the double-unbind check relies on that.
   */
  private VisitBaseFragment target;

  /**
   * Holds the clickable views so unbind can detach their listeners after the target's own fields
   * are cleared.
   */
  private View viewProject;
  private View viewClient;
  private View viewVisitObject;
  private View viewVisitDate;
  private View viewAddProject;
  private View viewAddVisitObject;
  private View viewRelatedPlan;

  @UiThread
  public VisitBaseFragment_ViewBinding(final VisitBaseFragment target, View source) {
    this.target = target;

    // Reused for each clickable view between its lookup, its cast and its listener registration.
    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout change surfaces at bind time.
    target.companyEdit = Utils.findRequiredViewAsType(source, R.id.companyEdit, "field 'companyEdit'", TextView.class);
    target.projectEdit = Utils.findRequiredViewAsType(source, R.id.projectEdit, "field 'projectEdit'", TextView.class);
    target.contactEdit = Utils.findRequiredViewAsType(source, R.id.contactEdit, "field 'contactEdit'", TextView.class);
    target.dateEdit = Utils.findRequiredViewAsType(source, R.id.dateEdit, "field 'dateEdit'", TextView.class);
    // Clickable views are fetched as plain Views first, so the same reference can both be cast
    // into the field and receive the listener.
    view = Utils.findRequiredView(source, R.id.projectView, "field 'projectView' and method 'onClick'");
    target.projectView = Utils.castView(view, R.id.projectView, "field 'projectView'", RelativeLayout.class);
    viewProject = view;
    // Butterknife's debouncing listener drops clicks that arrive again before the first one has
    // been handled, and otherwise forwards to the shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Registered like the others, though onClick has no case for this id.
    view = Utils.findRequiredView(source, R.id.clientView, "field 'clientView' and method 'onClick'");
    target.clientView = Utils.castView(view, R.id.clientView, "field 'clientView'", RelativeLayout.class);
    viewClient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visitObjectView, "field 'visitObjectView' and method 'onClick'");
    target.visitObjectView = Utils.castView(view, R.id.visitObjectView, "field 'visitObjectView'", RelativeLayout.class);
    viewVisitObject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visitDateView, "field 'visitDateView' and method 'onClick'");
    target.visitDateView = Utils.castView(view, R.id.visitDateView, "field 'visitDateView'", RelativeLayout.class);
    viewVisitDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.memberView = Utils.findRequiredViewAsType(source, R.id.memberView, "field 'memberView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addProjectBtn, "field 'addProjectBtn' and method 'onClick'");
    target.addProjectBtn = Utils.castView(view, R.id.addProjectBtn, "field 'addProjectBtn'", ImageView.class);
    viewAddProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addVisitObjectBtn, "field 'addVisitObjectBtn' and method 'onClick'");
    target.addVisitObjectBtn = Utils.castView(view, R.id.addVisitObjectBtn, "field 'addVisitObjectBtn'", ImageView.class);
    viewAddVisitObject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views need no click handling, so they are only looked up and assigned.
    target.observerView = Utils.findRequiredViewAsType(source, R.id.observerView, "field 'observerView'", LinearLayout.class);
    target.selectContact = Utils.findRequiredViewAsType(source, R.id.selectContact, "field 'selectContact'", LinearLayout.class);
    target.selectUser = Utils.findRequiredViewAsType(source, R.id.selectUser, "field 'selectUser'", LinearLayout.class);
    target.upButton = Utils.findRequiredViewAsType(source, R.id.upButton, "field 'upButton'", Button.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'shareButton'", Button.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.planEdit = Utils.findRequiredViewAsType(source, R.id.planEdit, "field 'planEdit'", TextView.class);
    // The last clickable view; it feeds the action-plan case of onClick.
    view = Utils.findRequiredView(source, R.id.relatedActionPlanView, "field 'relatedActionPlanView' and method 'onClick'");
    target.relatedActionPlanView = Utils.castView(view, R.id.relatedActionPlanView, "field 'relatedActionPlanView'", RelativeLayout.class);
    viewRelatedPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitBaseFragment target = this.target;
    // A second call throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a failure partway through cannot leave a binding
    // that looks live.
    this.target = null;

    target.companyEdit = null;
    target.projectEdit = null;
    target.contactEdit = null;
    target.dateEdit = null;
    target.projectView = null;
    target.clientView = null;
    target.visitObjectView = null;
    target.visitDateView = null;
    target.memberView = null;
    target.addProjectBtn = null;
    target.addVisitObjectBtn = null;
    target.observerView = null;
    target.selectContact = null;
    target.selectUser = null;
    target.upButton = null;
    target.nextButton = null;
    target.shareButton = null;
    target.bottom = null;
    target.planEdit = null;
    target.relatedActionPlanView = null;

    // Listeners are detached so the views no longer hold a reference back to the fragment through
    // the forwarding callbacks.
    viewProject.setOnClickListener(null);
    viewProject = null;
    viewClient.setOnClickListener(null);
    viewClient = null;
    viewVisitObject.setOnClickListener(null);
    viewVisitObject = null;
    viewVisitDate.setOnClickListener(null);
    viewVisitDate = null;
    viewAddProject.setOnClickListener(null);
    viewAddProject = null;
    viewAddVisitObject.setOnClickListener(null);
    viewAddVisitObject = null;
    viewRelatedPlan.setOnClickListener(null);
    viewRelatedPlan = null;
  }
}
