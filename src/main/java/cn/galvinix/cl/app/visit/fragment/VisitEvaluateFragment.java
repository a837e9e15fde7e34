/*
 * Runs a step-by-step visit evaluation form. onCreateView inflates and binds the layout, registers
 * with EventBus, creates an EvaluateViewModel, and wires the next and previous buttons to its
 * next() and prev(). The view model reports each step change back, which enables or disables the
 * previous button and relabels the next button. An EventBus message tagged Automatic_next_step
 * clicks next unless the view model is on its last step. The EventBus registration made in
 * onCreateView is released in onDestroyView.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.viewmodel.EvaluateViewModel;
import cn.galvinix.cl.app.visit.widget.EvaluateSummaryEditView;

import com.ypy.eventbus.EventBus;

/**
 * 拜访评估
 *
 */

public class VisitEvaluateFragment extends Fragment {
    private EvaluateViewModel viewModel;
    private int currentStep;
    private long visitId;
    private SelectionListener saveListener;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.evaluateSummaryEditView)
    EvaluateSummaryEditView evaluateSummaryEditView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.upButton)
    Button upButton;
    @BindView(R.id.shareButton)
    Button shareButton;


    public void setVisitId( long visitId){
        this.visitId = visitId;
    }


    public void setCurrentStep( int currentStep){
        this.currentStep = currentStep;
    }

    public void setSaveListener( SelectionListener saveListener){
        this.saveListener = saveListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_evaluate_layout, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        viewModel = new EvaluateViewModel(getActivity());
        viewModel.setStepListener(new EvaluateViewModel.StepListener(){
            @Override
            public void onStepChanged(int step, int total){
                if( step == 0 ){
                    upButton.setEnabled(false);
                }else{
                    upButton.setEnabled(true);
                }
                if( step == total){
                    nextButton.setText( "提交试卷");
                }
                else{
                    nextButton.setText( "下一步");
                }
            }
        });
        // This is the starting label, shown before any step callback has arrived.
        nextButton.setText( "下一步");
        shareButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.next();
            }
        });
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.prev();
            }
        });
        // This pushes visitId, currentStep (as the mark) and saveListener into the view model.
        // Setters called after view creation take effect only on the next updateViewModel call.
        updateViewModel();

        return view;
    }

    /**
     * Does nothing before onCreateView creates the view model. After that, it applies the current
     * field values again and rebinds the summary view.
     */
    public void updateViewModel(){
        if( viewModel != null){
            viewModel.setVisitId( visitId);
            viewModel.setMark( currentStep );
            viewModel.setSaveListener(saveListener);
            viewModel.bindEditView(evaluateSummaryEditView);
        }
    }

    /**
     * 销毁事件
     * */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件接收
     * */
    public void onEventMainThread(EventMessage event) {
        // getTag() must be non-null here, or this line throws. performClick goes through the same
        // listener as a tap, so it ends in viewModel.next().
        if( event.getTag().equalsIgnoreCase("Automatic_next_step") && !viewModel.isLastStep()){
            nextButton.performClick();
        }

    }
}
