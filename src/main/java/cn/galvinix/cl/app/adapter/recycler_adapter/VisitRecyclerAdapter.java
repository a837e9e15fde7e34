/*
 * Binds visit records to list rows and wires each row's actions: opening the visit's details,
 * opening the share screen with a reservation send type, starting the visit process, and
 * completing the visit. Row text comes from VisitListEntity items, while permission and completion
 * checks read the stored Visit through the app's data helper and two view models. setItems reloads
 * permissions before the refresh. Every bind loads the visit into visitViewModel, sets the status
 * caption, hides or clears empty fields, greys out the two guarded buttons when the stored Visit
 * has no nonzero auth, and hands the bottom area to the view model.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.BaseActivity;
import cn.galvinix.cl.app.activity.ShareActivity;
import cn.galvinix.cl.app.activity.VisitDetailActivity;
import cn.galvinix.cl.app.activity.VisitProcessActivity;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.visit.entity.VisitListEntity;
import cn.galvinix.cl.app.visit.viewmodel.VisitModeViewModel;
import cn.galvinix.cl.app.visit.viewmodel.VisitViewModel2;

import java.util.List;

public class VisitRecyclerAdapter extends BaseListAdapter<VisitListEntity> {
    /**
     * Held as a Context, but it must be a BaseActivity because the constructor casts it; it is
     * later cast to Activity to start transitions.
     */
    Context activity;
    VisitViewModel2 visitViewModel;
    VisitModeViewModel reasonViewModel;

    //灰色矩阵
    ColorMatrix grayMatrix;
    ColorMatrixColorFilter grayFilter;

    public VisitRecyclerAdapter(Context context) {
        super(context);
        activity = (BaseActivity) context;
        visitViewModel = new VisitViewModel2(context);
        reasonViewModel = new VisitModeViewModel(context);

        // A saturation of 0 removes all colour, so this one filter turns any image grey; it is
        // built once and shared by every disabled row.
        grayMatrix = new ColorMatrix();
        grayMatrix.setSaturation(0);
        grayFilter = new ColorMatrixColorFilter(grayMatrix);
    }

    @Override
    public void setItems(List<VisitListEntity> items) {
        // The permission reload runs before the base setItems sends its notice, so it happens
        // ahead of any rebinding of rows.
        visitViewModel.loadPermissions();
        super.setItems(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with parent but with attachToRoot set to false: RecyclerView
        // attaches the row itself, and passing parent lets the row's layout params be created for
        // it.
        View v = LayoutInflater.from(activity).inflate(R.layout.visit_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The listeners below are set on every bind and replace those of any earlier entity, so a
        // recycled holder always acts on the entity now at this position.
        final VisitListEntity entity = getItems().get(position);
        visitViewModel.loadVisit(entity.id);
        viewHolder.visitListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row acts like the view button, so both open the detail
                // screen.
                viewHolder.viewButton.performClick();
            }
        });

        viewHolder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null)
                    return;
                Bundle bundle = new Bundle();
                // The detail screen receives the visit id under the key id; the transition starts
                // from the tapped view and targets bottomToolBar.
                bundle.putLong("id", entity.id);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity, VisitDetailActivity.class);
                Activity activity1 = (Activity) activity;
                TransitionController.getInstance().startActivity(activity1, intent, v, R.id.bottomToolBar);
            }
        });
        viewHolder.conventionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null) {
                    return;
                }
                // Permission is checked again at click time from the stored Visit, not taken from
                // the state the row showed when it was bound.
                if (!hasAuth(entity)) {
                    ViewUtils.showToast(activity, "您没有权限");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", entity.id);
                    // sendType reservation is passed to ShareActivity together with the id.
                    bundle.putString("sendType", "reservation");
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(activity, ShareActivity.class);
                    TransitionController.getInstance().startActivity((Activity) activity, intent, viewHolder.conventionButton, R.id.containner_activity_share);
                }
            }
        });
        viewHolder.visitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null)
                    return;
                Bundle bundle = new Bundle();
                bundle.putLong("id", entity.id);
                Intent intent = new Intent();
                intent.setClass(activity, VisitProcessActivity.class);
                intent.putExtras(bundle);
                TransitionController.getInstance().startActivity((Activity) activity, intent, viewHolder.visitButton, R.id.tab);
            }
        });
        viewHolder.conclusionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null)
                    return;
                // Completion needs three prerequisites, checked in this order: an expectation flag
                // on the entity, selections in visitViewModel, then a record in reasonViewModel.
                // The first one missing shows its own notice and stops the check.
                if (!entity.hasExpect) {
                    AlertDialog alert = new AlertDialog.Builder(activity)
                            .setTitle("温馨提示")
                            .setMessage("此拜访还没有认知期望，请先到拜访修改页面中补充后，再进行完成操作")

                            .setPositiveButton("我知道了",
                                    new DialogInterface.OnClickListener() {
                                        // The empty handler is enough, because the dialog closes
                                        // itself when its button is pressed.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create();
                    alert.show();
                } else
                if (!visitViewModel.hasSelections(entity.id)) {
                    AlertDialog alert = new AlertDialog.Builder(activity)
                            .setTitle("温馨提示")
                            .setMessage("此拜访还没有行动承诺，请先到拜访修改页面中补充后，再进行完成操作")

                            .setPositiveButton("我知道了",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create();
                    alert.show();
                } else if (!reasonViewModel.hasRecord(entity.id)) {
                    AlertDialog alert = new AlertDialog.Builder(activity)
                            .setTitle("温馨提示")
                            .setMessage("此拜访还没有约见理由，请先到拜访修改页面中补充后，再进行完成操作")

                            .setPositiveButton("我知道了",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create();
                    alert.show();
                } else {
                    // When all three prerequisites are present, the stored Visit is read again so
                    // its current status goes to the completion screen; if the query throws or
                    // finds nothing, no screen opens.
                    Visit visit = null;
                    try {
                        visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryForId(entity.id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (visit != null) {
                        VisitViewModel2.openCompleteActivity(activity, viewHolder.conclusionButton, entity.id, visit.status);
                    }
                }
            }
        });


        // Status 1 takes priority over the timeout flag, so a completed visit never shows as timed
        // out; any other status shows as timed out or ready according to isTimeOut.
        if (entity.status == 1) {
            viewHolder.visitType.setText(R.string.visit_complete_status_caption);
            viewHolder.visitType.setTextColor(activity.getResources().getColor(R.color.main_title_color));
        } else if (entity.isTimeOut) {
            viewHolder.visitType.setText(R.string.visit_timeout_status_caption);
            viewHolder.visitType.setTextColor(activity.getResources().getColor(R.color.client_name_color));
        } else {
            viewHolder.visitType.setText(R.string.visit_ready_status_caption);
            viewHolder.visitType.setTextColor(activity.getResources().getColor(R.color.text_blue_color));
        }

        // The amount is joined, without any formatting, between a fixed label and a unit suffix.
        TextViewUtils.setTextSafe(viewHolder.visitMoney, "金额：" + entity.projectMoney + "万");

        // An empty customer name hides the label entirely instead of leaving a blank line.
        if (!TextUtils.isEmpty(entity.customerName)) {
            viewHolder.visitClient.setVisibility(View.VISIBLE);
            TextViewUtils.setTextSafe(viewHolder.visitClient, entity.customerName);
        } else {
            viewHolder.visitClient.setVisibility(View.GONE);
        }

        viewHolder.txtOwner.setText(entity.ownerName);
        viewHolder.visitDate.setText(DateUtils.formatTimestamp(entity.visitDate));

        // Empty names are set to an empty string explicitly, so a recycled row does not keep the
        // previous visit's text.
        if (!TextUtils.isEmpty(entity.visitUserName)) {
            TextViewUtils.setTextSafe(viewHolder.visitObject, entity.visitUserName);
        } else {
            viewHolder.visitObject.setText("");
        }

        if (!TextUtils.isEmpty(entity.projectName)) {
            TextViewUtils.setTextSafe(viewHolder.visitProjectName, entity.projectName);
        } else {
            viewHolder.visitProjectName.setText("");
        }

        // Both guarded buttons are enabled or disabled together. Disabled buttons get the grey
        // filter and a light grey caption; enabled ones have the filter removed, which a recycled
        // row needs after it has shown a disabled state.
        if (hasAuth(entity)) {
            viewHolder.conventionButton.setEnabled(true);
            viewHolder.conventionImageView.setColorFilter(null);
            viewHolder.conventionTextView.setTextColor(Color.parseColor("#ec6060"));

            viewHolder.conclusionButton.setEnabled(true);
            viewHolder.conclusionImageView.setColorFilter(null);
            viewHolder.conclusionTextView.setTextColor(activity.getResources().getColor(R.color.main_title_color));

        } else {
            viewHolder.conventionButton.setEnabled(false);
            viewHolder.conventionImageView.setColorFilter(grayFilter);
            viewHolder.conventionTextView.setTextColor(activity.getResources().getColor(R.color.lightgray));

            viewHolder.conclusionButton.setEnabled(false);
            viewHolder.conclusionImageView.setColorFilter(grayFilter);
            viewHolder.conclusionTextView.setTextColor(activity.getResources().getColor(R.color.lightgray));

        }

        // The bottom area and the source and expectation labels are left to the view model, keyed
        // by the visit's id, its hasExpect flag and logic_id.
        visitViewModel.bindCompleteButton(entity.id, entity.hasExpect, entity.logic_id, viewHolder.bottomView, viewHolder.sourceInfo, viewHolder.expectInfo);
    }

    /**
     * 检查是否有权限
     */
    private boolean hasAuth(VisitListEntity entity) {
        // Looks up the stored Visit by the entity id on every call. A failed query or a missing
        // record counts as no permission, and any nonzero auth value grants it.
        Visit visit = null;
        try {
            visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryForId(entity.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (visit == null) {
            return false;
        } else {
            if (visit.auth != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Row views are assigned by its ViewBinding class when ButterKnife.bind runs in the
     * constructor, so the fields stay null until then; they are package-private so the binder can
     * set them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtOwner)
        TextView txtOwner;
        @BindView(R.id.visitObject)
        TextView visitObject;
        @BindView(R.id.visitDate)
        TextView visitDate;
        @BindView(R.id.visitProjectName)
        TextView visitProjectName;
        @BindView(R.id.visitType)
        TextView visitType;
        @BindView(R.id.visitMoney)
        TextView visitMoney;
        @BindView(R.id.visitClient)
        TextView visitClient;
        @BindView(R.id.sourceInfo)
        TextView sourceInfo;
        @BindView(R.id.expectInfo)
        TextView expectInfo;
        @BindView(R.id.bottomView)
        RelativeLayout bottomView;
        @BindView(R.id.viewButton)
        RelativeLayout viewButton;
        @BindView(R.id.conventionButton)
        RelativeLayout conventionButton;
        @BindView(R.id.visitButton)
        RelativeLayout visitButton;
        @BindView(R.id.conclusionButton)
        RelativeLayout conclusionButton;
        @BindView(R.id.visitListItem)
        View visitListItem;
        @BindView(R.id.conventionImageView)
        ImageView conventionImageView;
        @BindView(R.id.conventionTextView)
        TextView conventionTextView;
        @BindView(R.id.conclusionImageView)
        ImageView conclusionImageView;
        @BindView(R.id.conclusionTextView)
        TextView conclusionTextView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
