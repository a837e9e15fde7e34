package cn.galvinix.cl.app.visit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.entity.VisitDetailEntity;
import cn.galvinix.cl.app.visit.viewmodel.VisitViewModel;

/**
 * Card with the visit's base information: customer, project, visit objects, time, participants
 * and observers. Its edit button opens the edit activity with the type string "base". The rows
 * are built in code.
 */
public class VisitBaseDetailFragment extends VisitExpandViewFragment {
    private VisitViewModel detailViewModel;
    private TextView clientText;
    private TextView projectText;
    private TextView contactText;
    private TextView dateText;
    private TextView visitorText;
    private TextView observerText;
    /**
     * Status of the visit last loaded; 0 until a load has returned.
     */
    private int status;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Context context = getActivity();
        detailViewModel = new VisitViewModel(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        clientText = addRow(content, "拜访客户：");
        projectText = addRow(content, "关联项目：");
        contactText = addRow(content, "拜访对象：");
        dateText = addRow(content, "拜访时间：");
        visitorText = addRow(content, "参与人：");
        observerText = addRow(content, "观察人：");
        setTitle("基本信息", R.mipmap.detail_base_ico);
        setContent(content);
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("visit_id", visitId);
                bundle.putString("model_type", "base");
                startEditActivity(bundle);
            }
        });
        refresh();
        return view;
    }

    /**
     * Each row is a caption followed by the value view it returns.
     */
    private TextView addRow(LinearLayout content, String caption) {
        LinearLayout row = new LinearLayout(content.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView captionView = new TextView(content.getContext());
        captionView.setText(caption);
        TextView valueView = new TextView(content.getContext());
        row.addView(captionView);
        row.addView(valueView);
        content.addView(row);
        return valueView;
    }

    /**
     * Does nothing before the rows exist or while visitId is 0. The names of contacts,
     * participants and observers are loaded on their own.
     */
    @Override
    public void refresh() {
        if (visitId == 0 || clientText == null) {
            return;
        }
        detailViewModel.loadVisitDetail(visitId, new BaseViewModel.ResultCallback<VisitDetailEntity>() {
            @Override
            public void onResult(String errorMsg, VisitDetailEntity entity) {
                status = entity.status;
                clientText.setText(entity.clientName);
                projectText.setText(entity.projectName);
                dateText.setText(DateUtils.formatDateMinute(entity.visitDate));
            }
        });
        detailViewModel.showContactNames(contactText, visitId);
        detailViewModel.showVisitorNames(visitorText, visitId);
        detailViewModel.showMemberNames(observerText, visitId);
    }

    /**
     * Opens the card once the screen has handed out the visit id, so the base information is the
     * one section shown expanded.
     */
    public void onBindComplete() {
        if (!expanded) {
            toggle();
        }
    }

    /**
     * The status of the visit shown: 1 once it is completed, which the summary report needs.
     */
    public int updateBodyHeight() {
        return status;
    }
}
