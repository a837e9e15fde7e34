/*
 * Holds a step index over a list of VisitSolution rows that is loaded lazily, and keeps the edited
 * text inside those rows. showStep must run once before nextStep or submit can see any rows. The
 * views arrive through setters and must be set before showStep, nextStep or submit touch them.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvinix.cl.app.db.VisitSolutionDao;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.widget.ExpectDetailView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Steps through the expectations saved for one visit (its "expect" visit_solution rows), one per
 * step: the detail view shows the expectation, the self edit the visit's own text for it. Texts
 * are kept when stepping on; submit saves each through cl.visit.SaveVisitExpectUnknown and hides
 * the bottom bar once saved.
 */
public class ExpectDetailViewModel extends ExpectViewModel {
    private Visit visit;
    private RelativeLayout bottomView;
    private ExpectDetailView expectDetailView;
    private TextView expectStepView;
    private EditText selfEditView;
    /**
     * Null until the first load finishes. The rows also store the edited text, because keepText
     * writes into their content.
     */
    private List<VisitSolution> steps;
    /**
     * Zero-based index that is shown as step + 1, so step 0 of 3 rows reads 1/3.
     */
    private int currentStep;

    public ExpectDetailViewModel(Context context) {
        super(context);
    }

    /**
     * The id is the visit's id.
     */
    public void setId(long id) {
        setVisitId(id);
    }

    public void setVisit(Visit visit) {
        this.visit = visit;
    }

    public void setBottomView(RelativeLayout bottomView) {
        this.bottomView = bottomView;
    }

    public void setExpectDetailView(ExpectDetailView expectDetailView) {
        this.expectDetailView = expectDetailView;
    }

    public void setExpectStepView(TextView expectStepView) {
        this.expectStepView = expectStepView;
    }

    public void setSelfEditView(EditText selfEditView) {
        this.selfEditView = selfEditView;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    /**
     * True until the steps are loaded, and on the last step.
     */
    public boolean isLastStep() {
        // With an empty list, size - 1 is -1, so step 0 already counts as the last step.
        return steps == null || currentStep >= steps.size() - 1;
    }

    public void nextStep() {
        // The text must be kept before showStep runs, because showStep overwrites the edit view
        // with the next row's content.
        keepText(selfEditView.getText().toString().trim());
        showStep(currentStep + 1);
    }

    /**
     * The first call loads the steps on a new thread and shows the step once they are there.
     */
    public void showStep(final int step) {
        // While the list is missing, the callback holds the requested step and shows it after the
        // load by calling this method again with the list set.
        if (steps == null) {
            addSubscription(Observable.just(visitId)
                    .map(new Func1<Long, List<VisitSolution>>() {
                        @Override
                        public List<VisitSolution> call(Long id) {
                            return ((VisitSolutionDao) dbHelper).queryExpectSolutions(id);
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<VisitSolution>>() {
                        @Override
                        public void call(List<VisitSolution> solutions) {
                            steps = solutions;
                            showStep(step);
                        }
                    }));
            return;
        }
        currentStep = step;
        expectStepView.setText((step + 1) + "/" + steps.size());
        // For an index past the end only the counter changes, and the detail and edit views keep
        // what they showed.
        if (step < steps.size()) {
            VisitSolution solution = steps.get(step);
            expectDetailView.loadDetail(solution.solution_id);
            selfEditView.setText(solution.content);
        }
    }

    public void submit(String content) {
        // The current text goes into its row first, so the last edit is part of what is sent.
        keepText(content);
        // With nothing loaded or nothing to save, the bar is hidden at once and no call is made.
        if (steps == null || steps.isEmpty()) {
            bottomView.setVisibility(View.GONE);
            return;
        }
        // Set before any save is started.
        setSaveListener(new SelectionListener() {
            @Override
            public void onItemSelected(long id) {
                bottomView.setVisibility(View.GONE);
            }
        });
        for (VisitSolution solution : steps) {
            Map<String, Object> param = new HashMap<>();
            param.put("id", solution.id);
            param.put("content", solution.content);
            // One call per row, each carrying that row's id and its kept content.
            saveVisit(buildMethodPath("cl.visit.SaveVisitExpectUnknown"), JsonUtils.toJson(param));
        }
    }

    private void keepText(String text) {
        // Guards against the index running past the list, which nextStep causes when it is called
        // on the last step.
        if (steps != null && currentStep < steps.size()) {
            steps.get(currentStep).content = text;
        }
    }
}
