/*
 * Lets the user update a visit's status analysis after the visit. onCreateView copies the visit
 * and project ids from the arguments into ActionPlanViewModel2's visit, then calls save(), which
 * starts loadAnalysis. It sets up both buttons and registers a callback. When the analysis loads,
 * fillForm fills six spinners, each from one item list, and preselects the current values. The
 * update button maps the selected names back to ids and calls saveAnalysisItems; the other button
 * just finishes the activity. A null analysis or any message from the view model also finishes the
 * activity.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.StatusAnalysis;
import cn.galvinix.cl.app.entity.StatusAnalysisItem;
import cn.galvinix.cl.app.visit.entity.AnalysisListener;
import cn.galvinix.cl.app.visit.viewmodel.ActionPlanViewModel2;

import java.util.ArrayList;
import java.util.List;

public class VisitStatusAnalysisFragment extends VisitModelEditFragment {


    @BindView(R.id.coachView)
    RelativeLayout coachView;
    @BindView(R.id.outcomeSpinner)
    AppCompatSpinner outcomeSpinner;
    @BindView(R.id.outcomeView)
    RelativeLayout outcomeView;
    @BindView(R.id.participationSpinner)
    AppCompatSpinner participationSpinner;
    @BindView(R.id.participationView)
    RelativeLayout participationView;
    @BindView(R.id.feedbackView)
    RelativeLayout feedbackView;
    @BindView(R.id.supportSpinner)
    AppCompatSpinner supportSpinner;
    @BindView(R.id.supportView)
    RelativeLayout supportView;
    @BindView(R.id.personageView)
    RelativeLayout personageView;
    @BindView(R.id.nextButton)
    Button nextButton;

    @BindView(R.id.explainTitle)
    TextView explainTitle;


    @BindView(R.id.personageSpinner)
    AppCompatSpinner personageSpinner;
    @BindView(R.id.coachSpinner)
    AppCompatSpinner coachSpinner;
    @BindView(R.id.feedbackSpinner)
    AppCompatSpinner feedbackSpinner;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.upButton)
    Button upButton;

    private ArrayAdapter<String> participationAdapter;
    private ArrayAdapter<String> feedbackAdapter;
    private ArrayAdapter<String> supportAdapter;
    private ArrayAdapter<String> coachAdapter;
    private ArrayAdapter<String> outcomeAdapter;
    private ArrayAdapter<String> personageAdapter;
    /**
     * Role taken from the loaded analysis; used only in the explanation title.
     */
    private String visitRole;

    /**
     * Id of the analysis being saved. It stays 0 until submitAnalysis parses it from the loaded
     * analysis.
     */
    private long analysisId = 0;

    private ActionPlanViewModel2 actionPlanViewModel;



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_status_analysis_fragment_layout, container, false);
        ButterKnife.bind(this, view);


        actionPlanViewModel = new ActionPlanViewModel2(getActivity());
        // The arguments bundle must be present because it is dereferenced. getLong returns 0 for
        // an absent key, and a zero id leaves the view model's visit value untouched.
        Bundle bundle = this.getArguments();
        long id = bundle.getLong("id");
        long project_id = bundle.getLong("project_id");
        if(id != 0) {
            actionPlanViewModel.getVisit().id = id;
        }

        if(project_id != 0) {
            actionPlanViewModel.getVisit().project_id = project_id;
        }


        save();


        nextButton.setText("不更新");

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving anything.
                getActivity().finish();
            }
        });

        upButton.setText("更新");
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAnalysis();
            }
        });


        actionPlanViewModel.setCallback(new AnalysisListener() {
            @Override
            public void onAnalysisLoaded(StatusAnalysis analysis) {
                // With no analysis there is nothing to edit, so the screen closes.
                if(analysis == null) {
                    getActivity().finish();
                    return;
                }
                fillForm(analysis);
            }

            @Override
            public void onMessage(String msg) {
                // Any message from the view model closes the screen.
                getActivity().finish();
            }
        });

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Despite its name, save() here only triggers loading of the analysis.
     */
    @Override
    public void save() {
        actionPlanViewModel.loadAnalysis();
    }

    private void submitAnalysis() {
        // Submission happens only when all six spinners have a selection, for example not while
        // any item list is empty. Otherwise the method returns silently.
        if(participationSpinner.getSelectedItem() == null || feedbackSpinner.getSelectedItem() == null
                || supportSpinner.getSelectedItem() == null || coachSpinner.getSelectedItem() == null
                || outcomeSpinner.getSelectedItem() == null || personageSpinner.getSelectedItem() == null) {
            return;
        }
        StatusAnalysis analysis = this.actionPlanViewModel.getAnalysis();

        // Each selected name is mapped back to its item id. A name with no match gives 0.
        long participantid = findIdByName(analysis.cyd,participationSpinner.getSelectedItem().toString());

        long feedbackId = findIdByName(analysis.fk,feedbackSpinner.getSelectedItem().toString());

        long supportId = findIdByName(analysis.zcd,supportSpinner.getSelectedItem().toString());

        long coachId = findIdByName(analysis.coach,coachSpinner.getSelectedItem().toString());

        long orgResultId = findIdByName(analysis.zzjg,outcomeSpinner.getSelectedItem().toString());

        long personalWinId = findIdByName(analysis.gry,personageSpinner.getSelectedItem().toString());

        // The analysis id arrives as a String. Long.parseLong throws NumberFormatException if it
        // is not numeric.
        analysisId = Long.parseLong(analysis.id);

        this.actionPlanViewModel.saveAnalysisItems(participantid,feedbackId,supportId,coachId,orgResultId,personalWinId,analysisId);
    }

    private void fillForm(StatusAnalysis analysis){
        visitRole = analysis.visit_role;
        // The title is replaced only when visit_role is present; otherwise the layout's text
        // stays.
        if(visitRole != null) {
            String title = "此次拜访后，" + visitRole+ "的现状是否有变化，如有变化请更新:";
            explainTitle.setText(title);
        }

        List<StatusAnalysisItem> participantItems = analysis.cyd;
        List<StatusAnalysisItem> feedbackItems    = analysis.fk;
        List<StatusAnalysisItem> supportItems     = analysis.zcd;
        List<StatusAnalysisItem> coach            = analysis.coach;
        List<StatusAnalysisItem> organizationItems= analysis.zzjg;
        List<StatusAnalysisItem> personalItems    = analysis.gry;

        String engagement = analysis.engagement;
        String feedback   = analysis.feedback;
        String support    = analysis.support;
        String coachlb    = analysis.coachlb;
        String orgresult  = analysis.orgresult;
        String personalwin= analysis.personalwin;

        // The pairing of current value and list is engagement/cyd, feedback/fk, support/zcd,
        // coachlb/coach, orgresult/zzjg and personalwin/gry. submitAnalysis uses the same pairing
        // in reverse.
        int participationIndex = indexOfName(participantItems,engagement);
        int feedbackIndex      = indexOfName(feedbackItems,feedback);
        int supportIndex       = indexOfName(supportItems, support);
        int coachIndex         = indexOfName(coach,coachlb);
        int orgresultIndex     = indexOfName(organizationItems,orgresult);
        int personalwinIndex   = indexOfName(personalItems,personalwin);

        // extractNames keeps list order, so these indexes select the matching names.
        setupSpinner(participationSpinner,participationAdapter,extractNames(participantItems),participationIndex);
        setupSpinner(feedbackSpinner,feedbackAdapter,extractNames(feedbackItems),feedbackIndex);
        setupSpinner(supportSpinner,supportAdapter,extractNames(supportItems),supportIndex);
        setupSpinner(coachSpinner,coachAdapter,extractNames(coach),coachIndex);
        setupSpinner(outcomeSpinner,outcomeAdapter,extractNames(organizationItems),orgresultIndex);
        setupSpinner(personageSpinner,personageAdapter,extractNames(personalItems),personalwinIndex);

    }

    /**
     * A new adapter is built on every call. setSelection with animate set to true applies the
     * preselected index.
     */
    private void setupSpinner(Spinner spinner,ArrayAdapter adapter,ArrayList<String> itemNames,int selectIndex){
        adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, itemNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selectIndex,true);
    }

    /**
     * Returns the position of the first item whose name equals name. Example: names [A, B, C] with
     * "B" give 1, while "D", a null name or an empty list give 0, which selects the first entry.
     */
    private int indexOfName(List<StatusAnalysisItem> items,String name){
        if(items == null || items.size() < 1){
            return 0;
        }
        for(int i=0;i<items.size();i++){
            StatusAnalysisItem item = items.get(i);
            if(item.name.equals(name)){
                return i;
            }
        }
        return 0;
    }

    /**
     * Unlike indexOfName, this has no null check, so every list passed in must be non-null.
     */
    private ArrayList<String> extractNames(List<StatusAnalysisItem> items){
        ArrayList<String> list = new ArrayList<>();
        for(StatusAnalysisItem item:items){
            list.add(item.name);
        }
        return list;
    }

    /**
     * Returns the id of the first matching name, so with duplicate names the earlier id wins. A
     * missing list or no match gives 0.
     */
    private long findIdByName(List<StatusAnalysisItem> items,String name){
        if(items == null || items.size() < 1){
            return 0;
        }
        for(StatusAnalysisItem item:items){
            if(item.name.equals(name)){
                return item.id;
            }
        }
        return 0;

    }
}
