/*
 * Connects a CompanyDetailFragment to its inflated layout. The constructor looks up each required
 * view by id in the source view, casts it to TextView and stores it in the matching fragment
 * field. It also sends clicks on the telephone view to the fragment's onClick. unbind reverses
 * this by nulling every field and detaching that click listener. unbind may run only once per
 * binding, because a second call throws. Both the constructor and unbind are marked to run on the
 * UI thread.
 */
package cn.galvinix.cl.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galvinix.cl.app.R;

public class CompanyDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled. It is set in the constructor and nulled by unbind, which uses
     * null to detect a second call.
     */
    private CompanyDetailFragment target;

    /**
     * The tel_detail view is kept separately because it is the only view given a listener here,
     * and unbind needs it to remove that listener after the fragment fields are cleared.
     */
    private View telView;

    @UiThread
    public CompanyDetailFragment_ViewBinding(final CompanyDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws IllegalStateException if the id is absent from
        // source or the view is not a TextView. The quoted text names the field in that message,
        // so a layout missing any of these ids fails here rather than with a later
        // NullPointerException in the fragment.
        target.nameDetail = Utils.findRequiredViewAsType(source, R.id.name_detail, "field 'nameDetail'", TextView.class);
        target.tradeDetail = Utils.findRequiredViewAsType(source, R.id.trade_detail, "field 'tradeDetail'", TextView.class);
        target.levelDetail = Utils.findRequiredViewAsType(source, R.id.level_detail, "field 'levelDetail'", TextView.class);
        // The tel view is fetched and cast in two steps because the same View object is also
        // needed for the listener and for telView. Its description mentions both the field and the
        // method, so a missing id reports both uses.
        view = Utils.findRequiredView(source, R.id.tel_detail, "field 'telDetail' and method 'onClick'");
        target.telDetail = Utils.castView(view, R.id.tel_detail, "field 'telDetail'", TextView.class);
        telView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // main thread, so a fast double tap reaches onClick once. doClick passes the clicked view
        // so the fragment can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.faxDetail = Utils.findRequiredViewAsType(source, R.id.fax_detail, "field 'faxDetail'", TextView.class);
        target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
        target.postcodeDetail = Utils.findRequiredViewAsType(source, R.id.postcode_detail, "field 'postcodeDetail'", TextView.class);
        target.webDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'webDetail'", TextView.class);
        target.staffNumDetail = Utils.findRequiredViewAsType(source, R.id.staffNum_detail, "field 'staffNumDetail'", TextView.class);
        target.annincomeDetail = Utils.findRequiredViewAsType(source, R.id.annincome_detail, "field 'annincomeDetail'", TextView.class);
        target.propertyDetail = Utils.findRequiredViewAsType(source, R.id.property_detail, "field 'propertyDetail'", TextView.class);
        target.mainProductDetail = Utils.findRequiredViewAsType(source, R.id.mainProduct_detail, "field 'mainProductDetail'", TextView.class);
        target.enterpriseSummaryDetail = Utils.findRequiredViewAsType(source, R.id.enterprise_summary_detail, "field 'enterpriseSummaryDetail'", TextView.class);
        target.businessModelDetail = Utils.findRequiredViewAsType(source, R.id.business_model_detail, "field 'businessModelDetail'", TextView.class);
        target.branchStructureDetail = Utils.findRequiredViewAsType(source, R.id.branch_structure_detail, "field 'branchStructureDetail'", TextView.class);
        target.strategyDetail = Utils.findRequiredViewAsType(source, R.id.strategy_detail, "field 'strategyDetail'", TextView.class);
        target.policyGuidanceDetail = Utils.findRequiredViewAsType(source, R.id.policy_guidance_detail, "field 'policyGuidanceDetail'", TextView.class);
        target.technologyTrendsDetail = Utils.findRequiredViewAsType(source, R.id.technology_trends_detail, "field 'technologyTrendsDetail'", TextView.class);
        target.customerDemandDetail = Utils.findRequiredViewAsType(source, R.id.customer_demand_detail, "field 'customerDemandDetail'", TextView.class);
        target.environmentDetail = Utils.findRequiredViewAsType(source, R.id.environment_detail, "field 'environmentDetail'", TextView.class);
        target.orgStructureDetail = Utils.findRequiredViewAsType(source, R.id.org_structure_detail, "field 'orgStructureDetail'", TextView.class);
        target.decisionProcessDetail = Utils.findRequiredViewAsType(source, R.id.decision_process_detail, "field 'decisionProcessDetail'", TextView.class);
        target.internalChainDetail = Utils.findRequiredViewAsType(source, R.id.internal_chain_detail, "field 'internalChainDetail'", TextView.class);
        target.potentialChangesDetail = Utils.findRequiredViewAsType(source, R.id.potential_changes_detail, "field 'potentialChangesDetail'", TextView.class);
        target.positionRoleDetail = Utils.findRequiredViewAsType(source, R.id.position_role_detail, "field 'positionRoleDetail'", TextView.class);
        target.influenceParticipationDetail = Utils.findRequiredViewAsType(source, R.id.influence_participation_detail, "field 'influenceParticipationDetail'", TextView.class);
        target.feedbackSupportDetail = Utils.findRequiredViewAsType(source, R.id.feedback_support_detail, "field 'feedbackSupportDetail'", TextView.class);
        target.goalsMotivationDetail = Utils.findRequiredViewAsType(source, R.id.goals_motivation_detail, "field 'goalsMotivationDetail'", TextView.class);
        target.ownerDetail = Utils.findRequiredViewAsType(source, R.id.owner_detail, "field 'ownerDetail'", TextView.class);
        target.proCityAreaDetail = Utils.findRequiredViewAsType(source, R.id.pro_city_area_detail, "field 'proCityAreaDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling this.target before clearing the fields makes any later
        // unbind call hit the exception on the next line.
        CompanyDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after its view hierarchy is
        // gone. Fragment code that touches these fields after unbind will see null.
        target.nameDetail = null;
        target.tradeDetail = null;
        target.levelDetail = null;
        target.telDetail = null;
        target.faxDetail = null;
        target.addressDetail = null;
        target.postcodeDetail = null;
        target.webDetail = null;
        target.staffNumDetail = null;
        target.annincomeDetail = null;
        target.propertyDetail = null;
        target.mainProductDetail = null;
        target.enterpriseSummaryDetail = null;
        target.businessModelDetail = null;
        target.branchStructureDetail = null;
        target.strategyDetail = null;
        target.policyGuidanceDetail = null;
        target.technologyTrendsDetail = null;
        target.customerDemandDetail = null;
        target.environmentDetail = null;
        target.orgStructureDetail = null;
        target.decisionProcessDetail = null;
        target.internalChainDetail = null;
        target.potentialChangesDetail = null;
        target.positionRoleDetail = null;
        target.influenceParticipationDetail = null;
        target.feedbackSupportDetail = null;
        target.goalsMotivationDetail = null;
        target.ownerDetail = null;
        target.proCityAreaDetail = null;

        // The anonymous listener holds a reference to the fragment, so removing it from telView
        // also breaks the view-to-fragment link. telView is still set here because it is cleared
        // only on the next line, after the target check has passed.
        telView.setOnClickListener(null);
        telView = null;
    }
}
