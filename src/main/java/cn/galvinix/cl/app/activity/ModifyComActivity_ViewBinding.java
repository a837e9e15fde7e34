/*
 * Connects a ModifyComActivity to the views inside a given root view, then disconnects them again.
 * The constructor looks up every view the activity uses by resource id, stores each one in a field
 * of the activity, and attaches click listeners to six of them that all call the activity's single
 * onClick method. unbind later clears those activity fields and detaches the listeners. The
 * constructor must run before unbind, and unbind may run only once per binding.
 */
package cn.galvinix.cl.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class ModifyComActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind uses null
   * here to detect that it has already run.
   */
  private ModifyComActivity target;

  /**
   * This field and the five View fields below it hold the clickable views only so that unbind can
   * detach their listeners later; the activity's own fields get cleared first.
   */
  private View backButtonView;

  private View rightButtonView;

  private View tradeModifyView;

  private View levelModifyView;

  private View enterpriseNatureView;

  private View proCityAreaView;

  /**
   * Every lookup here is required, so a missing id in source throws and names the field from the
   * description string. The layout behind source must therefore contain every id used below, with
   * a compatible widget type.
   */
  @UiThread
  public ModifyComActivity_ViewBinding(final ModifyComActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up and cast in two steps because the untyped View is also needed
    // to store for unbind and to attach the listener; the local variable is reused for each
    // clickable view.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClick'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself. All six
    // listeners forward to the same target.onClick, so that method has to tell the views apart by
    // the clicked view, typically by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views with no click handler are looked up and cast in one call, and no View reference is
    // kept because unbind has no listener to remove from them.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.editNameModify = Utils.findRequiredViewAsType(source, R.id.edit_name_modify, "field 'editNameModify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.trade_modify, "field 'tradeModify' and method 'onClick'");
    target.tradeModify = Utils.castView(view, R.id.trade_modify, "field 'tradeModify'", TextView.class);
    tradeModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.level_modify, "field 'levelModify' and method 'onClick'");
    target.levelModify = Utils.castView(view, R.id.level_modify, "field 'levelModify'", TextView.class);
    levelModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here the edit fields are bound in layout-id order; each call throws if its view is
    // missing or is not an EditText.
    target.editTelModify = Utils.findRequiredViewAsType(source, R.id.edit_tel_modify, "field 'editTelModify'", EditText.class);
    target.faxModify = Utils.findRequiredViewAsType(source, R.id.fax_modify, "field 'faxModify'", EditText.class);
    target.addrModify = Utils.findRequiredViewAsType(source, R.id.addr_modify, "field 'addrModify'", EditText.class);
    target.postModify = Utils.findRequiredViewAsType(source, R.id.post_modify, "field 'postModify'", EditText.class);
    target.webModify = Utils.findRequiredViewAsType(source, R.id.web_modify, "field 'webModify'", EditText.class);
    target.staffModify = Utils.findRequiredViewAsType(source, R.id.staff_modify, "field 'staffModify'", EditText.class);
    target.annincomeModify = Utils.findRequiredViewAsType(source, R.id.annincome_modify, "field 'annincomeModify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.enterpriseNature, "field 'enterpriseNature' and method 'onClick'");
    target.enterpriseNature = Utils.castView(view, R.id.enterpriseNature, "field 'enterpriseNature'", TextView.class);
    enterpriseNatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mainProducts = Utils.findRequiredViewAsType(source, R.id.mainProducts, "field 'mainProducts'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pro_city_area, "field 'proCityArea' and method 'onClick'");
    target.proCityArea = Utils.castView(view, R.id.pro_city_area, "field 'proCityArea'", TextView.class);
    proCityAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.enterpriseSummaryModify = Utils.findRequiredViewAsType(source, R.id.enterprise_summary_modify, "field 'enterpriseSummaryModify'", EditText.class);
    target.businessModelModify = Utils.findRequiredViewAsType(source, R.id.business_model_modify, "field 'businessModelModify'", EditText.class);
    target.branchStructureModify = Utils.findRequiredViewAsType(source, R.id.branch_structure_modify, "field 'branchStructureModify'", EditText.class);
    target.strategyModify = Utils.findRequiredViewAsType(source, R.id.strategy_modify, "field 'strategyModify'", EditText.class);
    target.policyGuidanceModify = Utils.findRequiredViewAsType(source, R.id.policy_guidance_modify, "field 'policyGuidanceModify'", EditText.class);
    target.technologyTrendsModify = Utils.findRequiredViewAsType(source, R.id.technology_trends_modify, "field 'technologyTrendsModify'", EditText.class);
    target.customerDemandModify = Utils.findRequiredViewAsType(source, R.id.customer_demand_modify, "field 'customerDemandModify'", EditText.class);
    target.environmentModify = Utils.findRequiredViewAsType(source, R.id.environment_modify, "field 'environmentModify'", EditText.class);
    target.orgStructureModify = Utils.findRequiredViewAsType(source, R.id.org_structure_modify, "field 'orgStructureModify'", EditText.class);
    target.decisionProcessModify = Utils.findRequiredViewAsType(source, R.id.decision_process_modify, "field 'decisionProcessModify'", EditText.class);
    target.internalChainModify = Utils.findRequiredViewAsType(source, R.id.internal_chain_modify, "field 'internalChainModify'", EditText.class);
    target.potentialChangesModify = Utils.findRequiredViewAsType(source, R.id.potential_changes_modify, "field 'potentialChangesModify'", EditText.class);
    target.positionRoleModify = Utils.findRequiredViewAsType(source, R.id.position_role_modify, "field 'positionRoleModify'", EditText.class);
    target.influenceParticipationModify = Utils.findRequiredViewAsType(source, R.id.influence_participation_modify, "field 'influenceParticipationModify'", EditText.class);
    target.feedbackSupportModify = Utils.findRequiredViewAsType(source, R.id.feedback_support_modify, "field 'feedbackSupportModify'", EditText.class);
    target.goalsMotivationModify = Utils.findRequiredViewAsType(source, R.id.goals_motivation_modify, "field 'goalsMotivationModify'", EditText.class);
  }

  /**
   * Subclasses that override this must call super so the listeners and references below still get
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModifyComActivity target = this.target;
    // Calling unbind a second time fails here, because the first call nulled target; target is
    // cleared before anything else so that a failure partway through cannot lead to a second
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy; any activity
    // code that touches these fields after unbind will see null.
    target.backButton = null;
    target.title = null;
    target.rightButton = null;
    target.editNameModify = null;
    target.tradeModify = null;
    target.levelModify = null;
    target.editTelModify = null;
    target.faxModify = null;
    target.addrModify = null;
    target.postModify = null;
    target.webModify = null;
    target.staffModify = null;
    target.annincomeModify = null;
    target.enterpriseNature = null;
    target.mainProducts = null;
    target.proCityArea = null;
    target.enterpriseSummaryModify = null;
    target.businessModelModify = null;
    target.branchStructureModify = null;
    target.strategyModify = null;
    target.policyGuidanceModify = null;
    target.technologyTrendsModify = null;
    target.customerDemandModify = null;
    target.environmentModify = null;
    target.orgStructureModify = null;
    target.decisionProcessModify = null;
    target.internalChainModify = null;
    target.potentialChangesModify = null;
    target.positionRoleModify = null;
    target.influenceParticipationModify = null;
    target.feedbackSupportModify = null;
    target.goalsMotivationModify = null;

    // Each anonymous listener captures target, so detaching it removes the path from the view back
    // to the activity. The stored View is then nulled so this binding also stops holding the view.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    tradeModifyView.setOnClickListener(null);
    tradeModifyView = null;
    levelModifyView.setOnClickListener(null);
    levelModifyView = null;
    enterpriseNatureView.setOnClickListener(null);
    enterpriseNatureView = null;
    proCityAreaView.setOnClickListener(null);
    proCityAreaView = null;
  }
}
