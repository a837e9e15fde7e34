/*
 * Builds the expectations and unknowns lists of one visit and keeps them current. onCreateView
 * wires ExpectViewModel to expectSummaryEdit and UnknownViewModel to unknownView, and sets click
 * handlers that open editors through VisitModelLauncher. Saved or changed items return by two
 * routes: as activity results with request codes 9008 and 9009, and as EventBus messages while the
 * view exists. Either route adds an item to, or updates an item in, the matching edit widget.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.visit.operation.IdListener;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.viewmodel.ExpectViewModel;
import cn.galvinix.cl.app.visit.viewmodel.UnknownViewModel;
import cn.galvinix.cl.app.visit.widget.ExpectSummaryEdit;
import cn.galvinix.cl.app.visit.widget.UnknownSummaryEdit;

import com.ypy.eventbus.EventBus;

/**
 * First summary tab. It shows expectations and unknowns for one visit, fed by two view models that
 * share visitId, saveListener and mode.
 */
public class VisitSummaryConventionFragment extends BaseFragment {
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.expectSummaryEdit)
    ExpectSummaryEdit expectSummaryEdit;
    @BindView(R.id.unknownView)
    UnknownSummaryEdit unknownView;
    @BindView(R.id.findNewUnknown)
    TextView findNewUnknown;

    /**
     * Both view models are recreated on each onCreateView. The anonymous listeners below read
     * these fields when they fire, so they act on the current view's models.
     */
    private ExpectViewModel expectViewModel;
    private UnknownViewModel unknownViewModel;
    /**
     * Stays 0 until setVisitId runs. It is handed to both view models and to every launcher call
     * below.
     */
    private long visitId;
    private SelectionListener saveListener;

    Mode mode;

    public VisitSummaryConventionFragment() {
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }


    public void setSaveListener(SelectionListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_visit_summary_convention, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // The view models receive visitId, saveListener and mode only here, so the setters must run
        // before onCreateView. Later setter calls do not reach them.
        expectViewModel = new ExpectViewModel(getActivity());
        unknownViewModel = new UnknownViewModel(getActivity());

        expectViewModel.setVisitId(visitId);
        unknownViewModel.setVisitId(visitId);

        expectViewModel.setSaveListener(saveListener);
        unknownViewModel.setSaveListener(saveListener);

        expectViewModel.setMode(mode);
        unknownViewModel.setMode(mode);

        // Loading comes after all three setter pairs so that both loads use this visit's id,
        // listener and mode.
        expectViewModel.loadExpectList(expectSummaryEdit);
        unknownViewModel.loadSummary(unknownView, 0);

        unknownView.setEditMode(mode);

        // Adding is switched off in the expectations widget itself. New expectations reach it
        // through request 9009 or the "expect.saveSuccess" event.
        expectSummaryEdit.setCanAddModel(false);
        expectSummaryEdit.setEditMode(mode);
        // Selecting an item stores its id as the expect view model's parent id. Clicking an item
        // opens the model screen for that id and passes the clicked view along. Naming is ignored.
        expectSummaryEdit.setSummaryListener(new IdListener() {
            @Override
            public void onIdSelected(long id) {
                expectViewModel.setParentId(id);
            }

            @Override
            public void onIdNamed(long id, String name) {

            }

            @Override
            public void onIdClick(long id, View view) {
                VisitModelLauncher.openVisitModelWithSummary(getContext(), visitId, "model_summary_type", id, view);
            }
        });

        findNewUnknown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the unknown editor with class 0, the class this list loads; the view
                // model's selection is cleared to match.
                unknownViewModel.setParentId(0);
                VisitModelLauncher.openUnknownClassModelWithSummary(getContext(), visitId, "model_summary_type", 0, findNewUnknown);
            }
        });

        // Only BROWSE hides the link for adding unknowns; every other mode keeps it visible.
        if (mode == Mode.BROWSE) {
            findNewUnknown.setVisibility(View.GONE);
        }

        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9008:

                    // data and its extras must be non-null, and so must the "object" entry,
                    // because unknownClass is read straight away. Both branches add the item to
                    // unknownView.
                    ModelItem model1 = (ModelItem) data.getExtras().get("object");

                    if (model1.unknownClass == 1) {
                        unknownView.addItem(model1);
                    } else {
                        unknownView.addItem(model1);
                    }
                    break;

                case 9009:

                    // Unlike request 9008, a missing "object" here is skipped instead of
                    // dereferenced.
                    Bundle bundle = data.getExtras();
                    ModelItem item = (ModelItem) bundle.getSerializable("object");

                    if (item != null) {
                        expectSummaryEdit.addItem(item);
                    }
                    break;
                default:
                    break;
            }
            // super.onActivityResult is reached only for RESULT_OK, after any item has been added.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The four tags are distinct even with case ignored, so one message matches at most one block.
     * "saveSuccess" appends an item, and "updateSuccess" replaces an existing one in the widget
     * for its kind. Data must be a ModelItem, and a null tag throws NullPointerException.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.getTag().equalsIgnoreCase("expect.saveSuccess")) {
            ModelItem model1 = (ModelItem) event.getData();
            expectSummaryEdit.addItem(model1);
        }

        if (event.getTag().equalsIgnoreCase("unknown.saveSuccess")) {
            ModelItem model1 = (ModelItem) event.getData();
            unknownView.addItem(model1);
        }

        if (event.getTag().equalsIgnoreCase("expect.updateSuccess")) {
            ModelItem model1 = (ModelItem) event.getData();
            expectSummaryEdit.updateItem(model1);
        }

        if (event.getTag().equalsIgnoreCase("unknown.updateSuccess")) {
            ModelItem model1 = (ModelItem) event.getData();
            unknownView.updateItem(model1);
        }
    }
}
