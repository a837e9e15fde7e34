/*
 * Shows one project row in a RecyclerView and opens that project's detail screen when tapped. The
 * constructor has ButterKnife fill the @BindView fields, which ChildViewHolder_ViewBinding
 * assigns; bind then copies a ProjectListEntity into those views each time the row is shown.
 * customerName, bodyStage, the visit line and both count badges are set in both branches of their
 * checks, so a reused row does not keep values from the entity it showed before.
 */
package cn.galvinix.cl.app.entity.projectentity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.ProjectDetailActivity;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * Must be an Activity: the click handler casts it to Activity before starting the detail
     * screen.
     */
    private Context context;

    @BindView(R.id.name)
    TextView name;//项目名称
    @BindView(R.id.bodyStage)
    TextView bodyStage;//项目阶段
    @BindView(R.id.projectMoney)
    TextView projectMoney;//项目金额
    @BindView(R.id.customerName)
    TextView customerName;//客户名称
    @BindView(R.id.contentNumberGreen)
    TextView contentNumberGreen;//内容提醒数
    @BindView(R.id.contentNumberOrange)
    TextView contentNumberOrange;//内容警告数
    @BindView(R.id.visitTime)
    TextView visitTimeTextView;
    @BindView(R.id.myName)
    TextView myName;
    @BindView(R.id.objectName)
    TextView objectName;
    @BindView(R.id.arrowsSymbol)
    TextView arrowsSymbol;

    public ChildViewHolder(Context context,View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this,itemView);
    }

    public void bind(final ProjectListEntity entity, int position) {
        // Hidden when the customer name is null or empty, made visible again otherwise because the
        // view may be reused.
        if (TextUtils.isEmpty(entity.customerName)){
            customerName.setVisibility(View.GONE);
        }else {
            customerName.setVisibility(View.VISIBLE);
            customerName.setText(entity.customerName);
        }

        name.setText(entity.name);
        // The amount label is shown for every project, whatever money holds, with
        // ViewUtils.formatMoney output followed by the 万 unit.
        projectMoney.setText("金额：" + ViewUtils.formatMoney(entity.money) + "万");

        if (!TextUtils.isEmpty(entity.stateName)){
            bodyStage.setText(entity.stateName);
        }else{
            // Clears the stage label instead of leaving it, so a reused row does not show the
            // previous project's stage.
            bodyStage.setText("");
        }

        // A visitDate of 0 means no visit and drops the prefix; otherwise the date from
        // DateUtils.formatIsoDate is followed by three spaces to separate it from the person.
        String strVisitTime = (entity.visitDate == 0L ? "" : "最近拜访：" + DateUtils.formatIsoDate(entity.visitDate) + "   ");
        String strPerson = "";
        String strObject = "";
        if (TextUtils.isEmpty(entity.userName)){
            // An empty userName hides myName and leaves strPerson empty; the visit line is still
            // built below from the other two values.
            myName.setVisibility(View.GONE);
        }else{
            strPerson = entity.userName;
        }

        //这是项目拜访对象的值，因为有可能是没有填的
        if (!TextUtils.isEmpty(entity.visitObject)){
            strObject = entity.visitObject;
        }
        //这就是项目的详细拜访信息，包括拜访时间，拜访人，拜访对象
        visitTimeTextView.setText(strVisitTime + strPerson + " → " + strObject);

        //当项目里面什么都没有得时候，就不显示下面的行
        if (TextUtils.isEmpty(entity.userName)
                && TextUtils.isEmpty(entity.visitObject)
                && entity.visitDate == 0){
            // Trace: userName "A", empty visitObject and visitDate 0 give "A → " and the line
            // stays visible; only when all three are empty is it hidden, since it would otherwise
            // read just " → ".
            visitTimeTextView.setVisibility(View.GONE);
        }else{
            visitTimeTextView.setVisibility(View.VISIBLE);
        }


        // The orange badge shows timeoutCount only when it is positive; zero or less hides it.
        // Concatenating with an empty string turns the long into text for setText.
        if (entity.timeoutCount > 0){
            contentNumberOrange.setVisibility(View.VISIBLE);
            contentNumberOrange.setText(""+entity.timeoutCount);
        }else{
            contentNumberOrange.setVisibility(View.GONE);
        }

        // Same rule for completeCount on the green badge.
        if (entity.completeCount > 0){
            contentNumberGreen.setVisibility(View.VISIBLE);
            contentNumberGreen.setText("" + entity.completeCount);
        }else{
            contentNumberGreen.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so it captures the current entity; its id goes to
        // ProjectDetailActivity under the key "project_id".
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity ac = (Activity) context;
                Intent intent = new Intent();
                intent.setClass(context, ProjectDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("project_id",entity.id);
                intent.putExtras(bundle);
                TransitionController.getInstance().startActivity(ac,intent,bodyStage,R.id.expandButton);
            }
        });
    }
}
