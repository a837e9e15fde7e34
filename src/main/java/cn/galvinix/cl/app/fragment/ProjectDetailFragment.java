/*
 * Displays one project's details in a fixed set of text views. onCreateView inflates the layout
 * and binds the fields. fillDetails then copies values from a ProjectDetailEntity into them: it
 * formats amounts and dates and hides the last-visit row when no visit time is recorded.
 * fillDetails needs the view to exist and a non-null entity, since it dereferences both.
 */
package cn.galvinix.cl.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.entity.projectentity.ProjectDetailEntity;

/**
 * 项目详情
 */

public class ProjectDetailFragment extends BaseFragment {

    @BindView(R.id.lastVisitTime)
    TextView lastVisitTime;
    @BindView(R.id.lastVisitTimeView)
    LinearLayout lastVisitTimeView;
    @BindView(R.id.firstMoney)
    TextView firstMoney;
    @BindView(R.id.contractMoney)
    TextView contractMoney;
    @BindView(R.id.dealTime)
    TextView dealTime;
    @BindView(R.id.dept)
    TextView dept;
    @BindView(R.id.owner)
    TextView owner;
    @BindView(R.id.product)
    TextView product;
    @BindView(R.id.note)
    TextView note;
    @BindView(R.id.partnersOfProject)
    TextView partnersOfProject;
    @BindView(R.id.userCaption)
    TextView userCaption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.project_detail_fragment, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * A positive lastVisitTime is formatted as a date; zero or a negative value hides the whole
     * lastVisitTimeView row instead of showing empty text.
     */
    public void fillDetails(ProjectDetailEntity projectDetail){

        if (projectDetail.lastVisitTime > 0) {
            lastVisitTime.setText(DateUtils.formatChineseDateOrEmpty(projectDetail.lastVisitTime));
        } else {
            lastVisitTimeView.setVisibility(View.GONE);
        }

        // Both amounts go through ViewUtils.formatMoney. dealTime is formatted without the
        // positive check used for lastVisitTime.
        firstMoney.setText(ViewUtils.formatMoney(projectDetail.firstMoney));
        contractMoney.setText(ViewUtils.formatMoney(projectDetail.contractMoney));
        dealTime.setText(DateUtils.formatChineseDateOrEmpty(projectDetail.dealTime));

        // The free-text fields are set through TextViewUtils.setTextSafe. Note the label mapping:
        // strUsers is shown in userCaption and proPartners in partnersOfProject.
        TextViewUtils.setTextSafe(note, projectDetail.note);
        TextViewUtils.setTextSafe(userCaption, projectDetail.strUsers);
        TextViewUtils.setTextSafe(partnersOfProject, projectDetail.proPartners);
        TextViewUtils.setTextSafe(dept, projectDetail.dept);
        TextViewUtils.setTextSafe(product, projectDetail.productName);
        TextViewUtils.setTextSafe(owner, projectDetail.ownerName);

    }

    @Override
    public void onResume() {

        super.onResume();
    }
}
