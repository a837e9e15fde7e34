/*
 * Runs a visit's preparation as a sequence of edit fragments inside one screen, with a step bar, a
 * back button and a next button. onCreateView restores any saved step and contact, loads the
 * visit's contact models and shows the current step. Each step fragment is bound with the mode,
 * visit id, contact id and models before it is committed. The step fragment's save listener drives
 * forward movement, and the host's subscribers receive the contact list, each loaded model and the
 * screen title. The setters must be called before onCreateView, which passes their values on.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.visit.entity.CompletionListener;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.operation.IndexListener;
import cn.galvinix.cl.app.visit.viewmodel.VisitPromiseListViewModel;
import cn.galvinix.cl.app.visit.widget.StepView;

import java.util.List;

import rx.Subscriber;

/**
 * Step 2 of the visit editor: walks through the visit's preparation, one edit fragment per step,
 * for the contact chosen in the header. The step names come from R.array.visit_ready_step, one
 * per step of createStepFragment and in the same order. "Next" saves the step and moves on; the
 * last step closes the screen.
 */
public class VisitReadyEditFragment extends BaseFragment {
    private long visitId;
    /**
     * 0 means no contact has been chosen; the first loaded contact is then used.
     */
    private long contactId;
    private Mode mode;
    /**
     * Indexes both stepTitles and the cases of createStepFragment; it is restored from the saved
     * bundle.
     */
    private int step = 0;
    /**
     * Null until the visit's contact models have loaded.
     */
    private List<Model> models;

    private CompletionListener exitListener;
    /**
     * Receives each model the current step fragment loads, forwarded from that fragment's
     * resultSubscriber.
     */
    private Subscriber<Model> modelNameSubscriber;
    private Subscriber<String> titleSubscriber;
    /**
     * Told the full contact list each time it loads.
     */
    private Subscriber<List<Model>> modelSubscriber;

    private VisitPromiseListViewModel viewModel;
    /**
     * The current step's fragment; every showStep replaces it with a new instance, so nothing from
     * the previous instance is carried over.
     */
    private VisitModelEditFragment editFragment;
    private String[] stepTitles;
    @BindView(R.id.stepView)
    StepView stepView;
    @BindView(R.id.upButton)
    Button upButton;
    @BindView(R.id.nextButton)
    Button nextButton;

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public List<Model> getModels() {
        return models;
    }

    public void setExitListener(CompletionListener exitListener) {
        this.exitListener = exitListener;
    }

    public void setModelNameSubscriber(Subscriber<Model> modelNameSubscriber) {
        this.modelNameSubscriber = modelNameSubscriber;
    }

    public void setTitleSubscriber(Subscriber<String> titleSubscriber) {
        this.titleSubscriber = titleSubscriber;
    }

    public void setModelSubscriber(Subscriber<List<Model>> modelSubscriber) {
        this.modelSubscriber = modelSubscriber;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bundle from saveState brings back the step and contact that were showing.
        Bundle saveBundle = getArguments() == null ? null : getArguments().getBundle("saveVisitBundle");
        if (saveBundle != null) {
            step = saveBundle.getInt("readyStep", 0);
            // The current contactId is the fallback, so a contact set through setContactId
            // survives a bundle that lacks the key.
            contactId = saveBundle.getLong("readyContactId", contactId);
        }
        Context context = getActivity();
        // Read before showStep, which uses its length to decide which step is last.
        stepTitles = getResources().getStringArray(R.array.visit_ready_step);
        View root = inflater.inflate(R.layout.visit_ready_edit_layout, container, false);
        ButterKnife.bind(this, root);

        stepView.setTitle(stepTitles);
        stepView.setStepClickListener(new IndexListener() {
            @Override
            public void onIndexChanged(int index) {
                // Picking a step in the bar rebuilds that step without saving the one currently
                // shown.
                showStep(index);
            }
        });
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performUpClick();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment saves only what changed and then reports through its visit entity.
                editFragment.refreshData();
            }
        });

        viewModel = new VisitPromiseListViewModel(context);
        // mode and visitId must already be set, because they are read only here.
        viewModel.setMode(mode);
        viewModel.setVisitId(visitId);
        // Every step can be picked directly once the visit has expectations and action promises.
        viewModel.setAdapter(new VisitPromiseListViewModel.StepCountCallback() {
            @Override
            public void onStepCount(int count) {
                stepView.enableStepsBefore(count);
            }
        });
        viewModel.loadModelList(new Subscriber<List<Model>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<Model> list) {
                // Steps built later by showStep pick up this list through bindFragment.
                models = list;
                // The first contact is edited until the header picks another one.
                if (contactId == 0 && list.size() > 0) {
                    contactId = list.get(0).contactId;
                }
                if (modelSubscriber != null) {
                    modelSubscriber.onNext(list);
                }
                // Rebinds and reloads the step already shown, since showStep at the end of
                // onCreateView ran before the list and contact were known.
                save();
            }
        });
        // Runs before the models arrive, so this fragment gets null models and possibly contactId
        // 0; VisitPromiseEditFragment, for one, loads nothing while its ownerId is 0.
        showStep(step);
        return root;
    }

    /**
     * Shows the step's fragment for the current contact. Steps up to this one stay selectable.
     */
    private void showStep(int index) {
        step = index;
        editFragment = createStepFragment(index);
        // Forward movement happens only through this listener, which the step fragment triggers
        // after a save, or directly from refreshData when nothing changed.
        editFragment.setSaveListener(new SelectionListener() {
            @Override
            public void onItemSelected(long id) {
                onStepSaved();
            }
        });
        editFragment.setResultSubscriber(new Subscriber<Model>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Model model) {
                if (modelNameSubscriber != null) {
                    modelNameSubscriber.onNext(model);
                }
            }
        });
        // Bound before the transaction so the fields are set by the time the new fragment creates
        // its view, because commit runs later rather than immediately.
        bindFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.body, editFragment).commit();

        stepView.enableStepsBefore(index + 1);
        stepView.setFocus(index);
        // Example: with eight step names, index 7 gets the finishing label and indexes 0 to 6 the
        // next-step label.
        nextButton.setText(index == stepTitles.length - 1 ? "完成" : "下一步");
        if (titleSubscriber != null) {
            // The title is the step's name after a fixed prefix.
            titleSubscriber.onNext("拜访-" + stepTitles[index]);
        }
    }

    private VisitModelEditFragment createStepFragment(int index) {
        // Indexes 0 to 6 map one to one; 7 and any other index, negative ones included, fall
        // through to VisitWorryEditFragment.
        switch (index) {
            case 0:
                return new VisitExpectEditFragment();
            case 1:
                return new VisitActionEditFragment();
            case 2:
                return new VisitReasonEditFragment();
            case 3:
                return new VisitUnknownEditFragment();
            case 4:
                return new VisitSpecialEditFragment();
            case 5:
                return new VisitCommunicationEditFragment();
            case 6:
                return new VisitPromiseEditFragment();
            default:
                return new VisitWorryEditFragment();
        }
    }

    private void bindFragment() {
        // models may still be null here if the list has not loaded yet.
        editFragment.setMode(mode);
        editFragment.setVisitId(visitId);
        editFragment.setOwnerId(contactId);
        editFragment.setModels(models);
    }

    private void onStepSaved() {
        // Example: with eight step names, saving step 6 shows step 7, and saving step 7 exits the
        // activity through TransitionController.
        if (step < stepTitles.length - 1) {
            showStep(step + 1);
        } else {
            TransitionController.getInstance().exit(getActivity());
        }
    }

    /**
     * Reloads the current step for the contact set by setContactId. Before the view exists there
     * is no step to reload.
     */
    public void save() {
        // Null before onCreateView. When the step fragment's view is not ready, its own save must
        // skip the work; VisitPromiseEditFragment's save, for example, does nothing until its view
        // model exists.
        if (editFragment != null) {
            bindFragment();
            editFragment.save();
        }
    }

    /**
     * Holds the step and contact showing, for onCreateView to restore.
     */
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        // The keys match those onCreateView reads, but onCreateView reads them only from a bundle
        // placed in the arguments under saveVisitBundle.
        bundle.putInt("readyStep", step);
        bundle.putLong("readyContactId", contactId);
        return bundle;
    }

    /**
     * Goes one step back; on the first step the exit listener is told instead.
     */
    public void performUpClick() {
        // Going back builds a fresh fragment for the earlier step without saving the current one.
        if (step > 0) {
            showStep(step - 1);
        } else if (exitListener != null) {
            exitListener.onComplete();
        }
    }
}
