/*
 * Builds the extras for EditModelActivity and opens it with a transition from the tapped view.
 * Every open method puts an int model_type, a long visit_id and a ModelItem or WorryModelItem
 * under "object", and the WithSummary variants also add a model_summary_type string. Each method
 * either forwards the caller's item or creates a fresh ModelItem, fills chosen fields such as
 * parentId, expectId, tag, contactId or unknownClass, and hands the bundle to launchModelEditor.
 * createLoadingDialog is a separate helper that builds a loading dialog.
 */
package cn.galvinix.cl.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.view.loadingview.LoadingDialogBuilder;
import cn.galvinix.cl.app.visit.activity.EditModelActivity;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.WorryModelItem;

public class VisitModelLauncher {
    /**
     * cancellable is set on the builder before create, so it applies to the returned dialog.
     */
    public static Dialog createLoadingDialog(Context context, boolean cancellable) {
        LoadingDialogBuilder builder = new LoadingDialogBuilder(context);
        builder.setCancelable(cancellable);
        return builder.create();
    }

    /**
     * Sends type 1 with an empty ModelItem. The visit is identified only through the bundle, not
     * through the item.
     */
    public static void openVisitModel(Context context, long visitId, View view) {
        ModelItem modelItem = new ModelItem();
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 1);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", modelItem);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Also type 1, but the new item carries companyId as parentId and the summary id is added.
     * item.visitId is not set here.
     */
    public static void openVisitModelWithSummary(Context context, long visitId, String summaryId, long companyId, View view) {
        ModelItem modelItem = new ModelItem();
        modelItem.parentId = companyId;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 1);
        bundle.putString("model_summary_type", summaryId);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", modelItem);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Forwards the caller's item unchanged as type 2, taking visit_id from the argument rather
     * than from modelItem.visitId.
     */
    public static void openModelItemType2(Context context, long visitId, ModelItem modelItem, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 2);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", modelItem);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Type 2 with visit_id read from modelItem.visitId, so the item must already hold the visit.
     */
    public static void openModelItemWithSummary(Context context, ModelItem modelItem, String summaryType, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 2);
        bundle.putString("model_summary_type", summaryType);
        bundle.putLong("visit_id", modelItem.visitId);
        bundle.putSerializable("object", modelItem);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Type 3 item built from the tag and the contact, with contactId stored as parentId.
     */
    public static void openModelItemWithTag(Context context, long visitId, long contactId, String tag, View view) {
        ModelItem modelItem = new ModelItem();
        modelItem.tag = tag;
        modelItem.parentId = contactId;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 3);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", modelItem);
        launchModelEditor(context, bundle, view);
    }


    /**
     * Shared launcher for every method here. The cast means a non-activity context throws
     * ClassCastException. R.id.body is passed with the source view to TransitionController.
     */
    private static void launchModelEditor(Context context, Bundle bundle, View view) {
        Intent intent = new Intent();
        intent.setClass(context, EditModelActivity.class);
        intent.putExtras(bundle);
        TransitionController.getInstance().startActivity((Activity) context, intent, view, R.id.body);
    }


    /**
     * Forwards the item as type 4, with visit_id from the argument.
     */
    public static void openModelItemType4(Context context, long visitId, ModelItem item, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 4);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }


    /**
     * Type 4 plus the summary id, and the item is passed unchanged.
     */
    public static void openModelItemType4WithSummary(Context context, long visitId, ModelItem item, String summaryId, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 4);
        bundle.putString("model_summary_type", summaryId);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }


    /**
     * Type 7 with a new item holding both visitId and parentId, while the visit id is also put in
     * the bundle.
     */
    public static void openModelByParent(Context context, long visitId, long parentId, View view) {
        ModelItem modelItem = new ModelItem();
        modelItem.visitId = visitId;
        modelItem.parentId = parentId;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 7);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", modelItem);
        launchModelEditor(context, bundle, view);
    }


    /**
     * Forwards the item as type 8.
     */
    public static void openModelItemType8(Context context, long visitId, ModelItem item, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 8);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }


    /**
     * Type 5 with a new item that carries only unknownClass.
     */
    public static void openUnknownClassModel(Context context, long visitId, int unknownClass, View view) {
        ModelItem item = new ModelItem();
        item.unknownClass = unknownClass;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 5);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }


    /**
     * Same as openUnknownClassModel plus the summary id. unknownClass is also copied into parentId
     * and widened from int to long, so 3 becomes parentId 3.
     */
    public static void openUnknownClassModelWithSummary(Context context, long visitId, String summaryId, int unknownClass, View view) {
        ModelItem item = new ModelItem();
        item.unknownClass = unknownClass;
        item.parentId = unknownClass;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 5);
        bundle.putString("model_summary_type", summaryId);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Forwards the item as type 6, with visit_id from the argument.
     */
    public static void openModelItemType6(Context context, long visitId, ModelItem modelItem, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 6);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", modelItem);
        launchModelEditor(context, bundle, view);
    }


    /**
     * Type 6 with visit_id read from modelItem.visitId instead of from a parameter.
     */
    public static void openModelItemType6WithSummary(Context context, ModelItem modelItem, String summaryType, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 6);
        bundle.putString("model_summary_type", summaryType);
        bundle.putLong("visit_id", modelItem.visitId);
        bundle.putSerializable("object", modelItem);
        launchModelEditor(context, bundle, view);
    }


    /**
     * Type 9 with a new item holding visitId and expectId.
     */
    public static void openExpectModel(Context context, long visitId, long expectId, View view) {
        ModelItem item = new ModelItem();
        item.visitId = visitId;
        item.expectId = expectId;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 9);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Forwards the item as type 16.
     */
    public static void openModelItemType16(Context context, long visitId, ModelItem modelItem, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 16);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", modelItem);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Type 17. Only expectId is set on the item, and the visit id goes into the bundle alone.
     */
    public static void openExpectModelType17(Context context, long visitId, long expectId, View view) {
        ModelItem item = new ModelItem();
        item.expectId = expectId;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 17);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Forwards the item as type 18.
     */
    public static void openModelItemType18(Context context, long visitId, ModelItem modelItem, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 18);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", modelItem);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Type 19 with parentId reused as expectId, so parentId 12 yields parentId 12 and expectId 12.
     */
    public static void openParentExpectModel(Context context, long visitId, long parentId, View view) {
        ModelItem item = new ModelItem();
        item.parentId = parentId;
        item.visitId = visitId;
        item.expectId = parentId;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 19);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Also type 19, but expectId is given separately and the summary id is added.
     */
    public static void openModelWithParentExpectSummary(Context context, long visitId, long parentId, long expectId, String summaryId, View view) {
        ModelItem item = new ModelItem();
        item.parentId = parentId;
        item.visitId = visitId;
        item.expectId = expectId;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 19);
        bundle.putString("model_summary_type", summaryId);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Forwards the item as type 20.
     */
    public static void openModelItemType20(Context context, long visitId, ModelItem item, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 20);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Type 20 plus the summary id. The order of the puts has no effect, since bundle keys are
     * independent.
     */
    public static void openModelItemType20WithSummary(Context context, long visitId, ModelItem item, String summaryId, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 20);
        bundle.putLong("visit_id", visitId);
        bundle.putString("model_summary_type", summaryId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Type 23. Note that expectId comes before parentId in the parameter list, so callers must
     * keep the order.
     */
    public static void openModelType23(Context context, long visitId, long expectId, long parentId, View view) {
        ModelItem item = new ModelItem();
        item.parentId = parentId;
        item.visitId = visitId;
        item.expectId = expectId;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 23);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Forwards the item as type 24.
     */
    public static void openModelItemType24(Context context, long visitId, ModelItem item, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 24);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Type 25 fills the same three fields as type 23, with the same parameter order.
     */
    public static void openModelType25(Context context, long visitId, long expectId, long parentId, View view) {
        ModelItem item = new ModelItem();
        item.parentId = parentId;
        item.visitId = visitId;
        item.expectId = expectId;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 25);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }


    /**
     * Forwards the item as type 32.
     */
    public static void openModelItemType32(Context context, long visitId, ModelItem item, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 32);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Type 33. summaryId goes into item.tag, not into model_summary_type. companyId goes into
     * contactId and modelId into parentId.
     */
    public static void openModelType33WithTag(Context context, long visitId, long companyId, long modelId, String summaryId, View view) {
        ModelItem item = new ModelItem();
        item.tag = summaryId;
        item.contactId = companyId;
        item.parentId = modelId;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 33);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Type 33 with a summary. summaryType becomes the tag and summaryId goes under
     * model_summary_type. copyModel becomes parentId and companyId becomes contactId.
     */
    public static void openModelType33WithSummary(Context context, long visitId, long companyId, long copyModel, String summaryId, String summaryType, View view) {
        ModelItem item = new ModelItem();
        item.contactId = companyId;
        item.parentId = copyModel;
        item.tag = summaryType;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 33);
        bundle.putString("model_summary_type", summaryId);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }


    /**
     * Forwards the item as type 34.
     */
    public static void openModelItemType34(Context context, long visitId, ModelItem item, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 34);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Type 34 plus the summary type string under model_summary_type.
     */
    public static void openModelItemType34WithSummary(Context context, long visitId, ModelItem item, String summaryType, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 34);
        bundle.putLong("visit_id", visitId);
        bundle.putString("model_summary_type", summaryType);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }


    /**
     * Type 21 with companyId stored as parentId, whereas the summary variant below puts companyId
     * in contactId.
     */
    public static void openModelType21(Context context, long visitId, long companyId, String tag, View view) {
        ModelItem item = new ModelItem();
        item.tag = tag;
        item.parentId = companyId;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 21);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }


    /**
     * Type 21 with a summary. companyId goes to contactId, modelId to parentId, summaryType to
     * tag, and summaryId to model_summary_type.
     */
    public static void openModelType21WithSummary(Context context, long visitId, long companyId, long modelId, String summaryId, String summaryType, View view) {
        ModelItem item = new ModelItem();
        item.contactId = companyId;
        item.parentId = modelId;
        item.tag = summaryType;
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 21);
        bundle.putString("model_summary_type", summaryId);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Forwards the item as type 22.
     */
    public static void openModelItemType22(Context context, long visitId, ModelItem item, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 22);
        bundle.putLong("visit_id", visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Type 22 plus the summary id under model_summary_type.
     */
    public static void openModelItemType22WithSummary(Context context, long visitId, ModelItem item, String summaryId, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 22);
        bundle.putLong("visit_id", visitId);
        bundle.putString("model_summary_type", summaryId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Type 35 with a WorryModelItem. visit_id is read from item.visitId, so item must be non-null.
     */
    public static void openWorryModel(Context context, WorryModelItem item, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 35);
        bundle.putLong("visit_id", item.visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }

    /**
     * Builds the same bundle as openWorryModel, type 35 with the visit id taken from the item.
     */
    public static void openWorryModelFromItem(Context context, WorryModelItem item, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("model_type", 35);
        bundle.putLong("visit_id", item.visitId);
        bundle.putSerializable("object", item);
        launchModelEditor(context, bundle, view);
    }
}
