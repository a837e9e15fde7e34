/*
 * Fragment that walks the user through expectation details one step at a time through
 * ExpectDetailViewModel, with a collapsible free-text editor below. onCreateView inflates and
 * binds the views, then hands the visit, the "id" argument, the mode and the step views to the
 * view model before showing the current step. The next button advances the step and collapses the
 * editor each time. On the last step it either submits the trimmed editor text in EDIT mode or
 * hides the bottom bar in any other mode. setMode and setVisitRecord only take effect if called
 * before onCreateView, which copies both into the view model.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.visit.viewmodel.ExpectDetailViewModel;
import cn.galvinix.cl.app.visit.widget.ExpectDetailView;

public class VisitExpectDetailFragment extends Fragment {
    private Unbinder unbinder;

    @BindView(R.id.selfEdit)
    EditText selfEdit;

    @BindView(R.id.expectDetail)
    ExpectDetailView expectDetail;

    @BindView(R.id.nextButton)
    Button nextButton;

    @BindView(R.id.bottom)
    RelativeLayout bottom;

    @BindView(R.id.expectStep)
    TextView expectStep;

    @BindView(R.id.expandButton)
    ImageView expandButton;

    private Mode mode;

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    private ExpectDetailViewModel viewModel;

    /**
     * Starts true so the editor is visible when the view first appears; the expand button toggles
     * it, and each step advance forces it to false.
     */
    boolean expanded = true;
    private Visit visitRecord;

    public void setVisitRecord(Visit visitRecord) {
        this.visitRecord = visitRecord;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_modify_expectdetail_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewModel = new ExpectDetailViewModel(getActivity());
        viewModel.setBottomView(bottom);

        viewModel.setVisit(visitRecord);
        // The fragment must have been given an arguments bundle holding the "id" long, since
        // getArguments() returns null when none was set.
        viewModel.setId(getArguments().getLong("id"));
        viewModel.setMode(mode);
        viewModel.setExpectDetailView(expectDetail);
        viewModel.setExpectStepView(expectStep);
        // Multi-line text anchored to the top that wraps instead of scrolling sideways, so longer
        // notes stay readable in the box.
        selfEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        selfEdit.setGravity(Gravity.TOP);
        selfEdit.setSingleLine(false);
        selfEdit.setHorizontallyScrolling(false);
        if (mode == Mode.BROWSE) {
            selfEdit.setEnabled(false);
        }
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                refreshExpandState();
            }
        });

        refreshExpandState();

        bindViewModel();

        return view;
    }

    private void refreshExpandState() {
        if (expanded) {
            expandButton.setImageResource(R.mipmap.self_closed_ico);
            selfEdit.setVisibility(View.VISIBLE);
        } else {
            expandButton.setImageResource(R.mipmap.self_expand_ico);
            selfEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so bound views must not be
        // touched after this point.
        unbinder.unbind();
    }

    private void bindViewModel() {
        viewModel.setSelfEditView(selfEdit);
        // Runs last in onCreateView, so every view has already been handed to the view model when
        // the current step is first shown.
        viewModel.showStep(viewModel.getCurrentStep());
    }

    @OnClick(R.id.nextButton)
    public void onClick() {
        // Only EDIT mode submits on the last step; BROWSE or any other mode just hides the bottom
        // bar, since nothing there can be edited.
        if (viewModel.isLastStep()) {
            if (viewModel.getMode() == Mode.EDIT) {
                viewModel.submit(selfEdit.getText().toString().trim());
            } else {//浏览模式下不可编辑，直接关闭
                bottom.setVisibility(View.GONE);
            }
        } else {
            // Collapses the editor before moving on, so each new step opens with the editor hidden
            // until the user expands it.
            expanded = false;
            refreshExpandState();
            viewModel.nextStep();
        }
    }
}
