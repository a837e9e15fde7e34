/*
 * Builds the base information card inside the expandable frame inherited from
 * VisitExpandViewFragment. onCreateView takes the frame from super, inflates and binds the content
 * rows, sets the title and content, wires the edit button and calls refresh. refresh asks
 * VisitViewModel for the visit detail, whose callback fills client, project and date and records
 * status. It separately fills the contact, visitor and observer rows. visitId, holder, expanded,
 * toggle and startEditActivity are inherited.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.entity.VisitDetailEntity;
import cn.galvinix.cl.app.visit.viewmodel.VisitViewModel;

/**
 * Card with the visit's base information: customer, project, visit objects, time, participants
 * and observers. Its edit button opens the edit activity with the type string "base".
 */
public class VisitBaseDetailFragment extends VisitExpandViewFragment {
    private VisitViewModel detailViewModel;
    @BindView(R.id.clientText)
    TextView clientText;
    @BindView(R.id.projectText)
    TextView projectText;
    @BindView(R.id.contactText)
    TextView contactText;
    @BindView(R.id.dateText)
    TextView dateText;
    @BindView(R.id.visitorText)
    TextView visitorText;
    @BindView(R.id.observerText)
    TextView observerText;
    /**
     * Status of the visit last loaded; 0 until a load has returned.
     */
    private int status;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the frame view that is returned at the end; the content is placed into it
        // through setContent.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        detailViewModel = new VisitViewModel(getActivity());
        // Inflated without a parent, so the layout root's own layout params are not applied at
        // this point.
        View content = inflater.inflate(R.layout.visit_base_view_new_layout, null);
        // Bound to content, not to the frame view, because the rows live in the inflated layout.
        ButterKnife.bind(this, content);
        setTitle("基本信息", R.mipmap.detail_base_ico);
        setContent(content);
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // visitId is read when the button is tapped, so the current id is the one sent.
                Bundle bundle = new Bundle();
                bundle.putLong("visit_id", visitId);
                bundle.putString("model_type", "base");
                startEditActivity(bundle);
            }
        });
        // Returns at once here while visitId is still 0.
        refresh();
        return view;
    }

    /**
     * Does nothing before the rows exist or while visitId is 0. The names of contacts,
     * participants and observers are loaded on their own.
     */
    @Override
    public void refresh() {
        // A null clientText means onCreateView has not bound the rows yet.
        if (visitId == 0 || clientText == null) {
            return;
        }
        // The three rows filled in the callback change only when the load returns.
        detailViewModel.loadVisitDetail(visitId, new BaseViewModel.ResultCallback<VisitDetailEntity>() {
            @Override
            public void onResult(String errorMsg, VisitDetailEntity entity) {
                status = entity.status;
                clientText.setText(entity.clientName);
                projectText.setText(entity.projectName);
                dateText.setText(DateUtils.formatDateMinute(entity.visitDate));
            }
        });
        // These three loads are started right away and do not wait for the detail load.
        detailViewModel.showContactNames(contactText, visitId);
        detailViewModel.showVisitorNames(visitorText, visitId);
        detailViewModel.showMemberNames(observerText, visitId);
    }

    /**
     * Opens the card once the screen has handed out the visit id, so the base information is the
     * one section shown expanded.
     */
    public void onBindComplete() {
        // Only opens: an already expanded card is left alone, so repeated calls never collapse it.
        if (!expanded) {
            toggle();
        }
    }

    /**
     * The status of the visit shown: 1 once it is completed, which the summary report needs.
     */
    public int getStatus() {
        return status;
    }
}
