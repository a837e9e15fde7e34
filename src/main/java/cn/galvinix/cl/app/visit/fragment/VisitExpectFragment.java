/*
 * Fragment for entering or browsing a visit's expectations, planned actions, open Unknown items
 * and visit reason, with ExpectViewModel holding the shared state. onCreateView gives the "id"
 * argument, the visit and the mode to the view model, sets every widget to that mode and wires
 * three pickers that start other activities for a result. Binding the widgets to the view model
 * comes last. Picked results return in onActivityResult under request codes 9006, 9007 and 9008
 * and go either to the reason field or to one of the two Unknown lists. The next button gathers
 * the items from all widgets and passes them to the view model's buildContent.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.AddVisitUnknownActivity;
import cn.galvinix.cl.app.activity.SelectVisitReasonActivity;
import cn.galvinix.cl.app.activity.SelectVisitUnknownListActivity;
import cn.galvinix.cl.app.visit.entity.ActionItem;
import cn.galvinix.cl.app.visit.entity.ExpectItem;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Unknown;
import cn.galvinix.cl.app.visit.entity.VisitReason;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.visit.viewmodel.ExpectViewModel;
import cn.galvinix.cl.app.visit.widget.ActionView;
import cn.galvinix.cl.app.visit.widget.ExpectView;
import cn.galvinix.cl.app.visit.widget.UnknownView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VisitExpectFragment extends Fragment {
    private Unbinder unbinder;

    @BindView(R.id.objectContactExpect)
    ExpectView objectContactExpect;

    @BindView(R.id.otherContactExpect)
    ExpectView otherContactExpect;

    @BindView(R.id.objectAction)
    ActionView objectAction;

    @BindView(R.id.contactAction)
    ActionView contactAction;

    @BindView(R.id.selectVisitReason)
    TextView selectVisitReason;

    @BindView(R.id.visitReason)
    EditText visitReason;

    @BindView(R.id.selectUnknownList)
    TextView selectUnknownList;

    @BindView(R.id.addUnknownList)
    TextView addUnknownList;

    /**
     * Given type 1 in onCreateView; picked Unknown items whose unknownClass is 1 are added here.
     */
    @BindView(R.id.weUnknown)
    UnknownView weUnknown;

    /**
     * Given type 2; every picked Unknown whose unknownClass is not 1 lands here, so classes 2 and
     * 3 both end up in this list.
     */
    @BindView(R.id.otherUnknown)
    UnknownView otherUnknown;

    @BindView(R.id.bottom)
    RelativeLayout bottom;

    @BindView(R.id.nextButton)
    Button nextButton;

    /**
     * Only read in onCreateView, so setMode must run before the view is created.
     */
    private Mode mode;

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    private ExpectViewModel viewModel;

    private Visit visitRecord;

    public void setVisitRecord(Visit visitRecord) {
        this.visitRecord = visitRecord;
    }

    private void bindViews() {
        viewModel.bindObjectContactExpect(objectContactExpect);
        viewModel.bindOtherContactExpect(otherContactExpect);
        viewModel.bindObjectAction(objectAction);
        viewModel.bindContactAction(contactAction);
        viewModel.bindVisitReason(visitReason, selectVisitReason);
        viewModel.bindWeUnknown(weUnknown);
        viewModel.bindOtherUnknown(otherUnknown);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_modify_expect_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewModel = new ExpectViewModel(getActivity());
        // Needs an arguments bundle with an "id" long; the same id is later sent to the reason and
        // Unknown pickers through viewModel.getId().
        viewModel.setId(getArguments().getLong("id"));

        viewModel.setVisit(visitRecord);

        // The widget setup below reads the mode back through viewModel.getMode(), so it has to be
        // stored here before that setup runs.
        viewModel.setMode(mode);

        visitReason.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        visitReason.setGravity(Gravity.TOP);
        visitReason.setSingleLine(false);
        visitReason.setHorizontallyScrolling(false);
        if (mode == Mode.BROWSE) {
            visitReason.setEnabled(false);
        }

        // Request 9006: opens reason selection for this id, and the chosen VisitReason comes back
        // under "object".
        selectVisitReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectVisitReasonActivity.class);
                intent.putExtra("id", viewModel.getId());
                startActivityForResult(intent, 9006);
            }
        });

        weUnknown.setType(1);
        otherUnknown.setType(2);
        // Request 9007: sends the solution ids already present in both Unknown lists under
        // "object", and a list of Unknown items comes back.
        selectUnknownList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectVisitUnknownListActivity.class);
                intent.putExtra("id", viewModel.getId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", collectSolutionIds());
                intent.putExtras(bundle);
                startActivityForResult(intent, 9007);
            }
        });

        // Request 9008: starts the add screen with no extras, and a single Unknown comes back
        // under "object".
        addUnknownList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddVisitUnknownActivity.class);
                startActivityForResult(intent, 9008);
            }
        });

        // All six widgets get the same mode, so they switch between editing and browsing together.
        objectContactExpect.setEditMode(viewModel.getMode());
        otherContactExpect.setEditMode(viewModel.getMode());
        objectAction.setEditMode(viewModel.getMode());
        contactAction.setEditMode(viewModel.getMode());
        otherUnknown.setEditMode(viewModel.getMode());
        weUnknown.setEditMode(viewModel.getMode());

        // In BROWSE the three pickers become INVISIBLE, so they keep their layout space. The
        // bottom bar is GONE, which leaves the next button unreachable.
        if (viewModel.getMode() == Mode.BROWSE) {
            selectUnknownList.setVisibility(View.INVISIBLE);
            addUnknownList.setVisibility(View.INVISIBLE);
            selectVisitReason.setVisibility(View.INVISIBLE);
        }
        if (viewModel.getMode() == Mode.BROWSE) {
            bottom.setVisibility(View.GONE);
        }
        bindViews();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored entirely, and
        // super is only called inside this branch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9006:
                    // Relies on the result Intent carrying extras with an "object" entry of the
                    // type the request code implies.
                    VisitReason reason = (VisitReason) data.getExtras().get("object");
                    viewModel.setVisitReason(reason, visitReason);
                    break;
                case 9007:
                    // Each item is routed on its own. For example, items of class 1, 2 and 1 put
                    // two into weUnknown and one into otherUnknown.
                    List<Unknown> unknownList = (ArrayList<Unknown>) data.getExtras().get("object");
                    for (Unknown unknown : unknownList) {
                        if (unknown.unknownClass == 1) {
                            weUnknown.addItem(unknown);
                        } else {
                            otherUnknown.addItem(unknown);
                        }
                    }
                    break;
                case 9008:
                    Unknown unknown = (Unknown) data.getExtras().get("object");
                    if (unknown.unknownClass == 1) {
                        weUnknown.addItem(unknown);
                    } else {
                        otherUnknown.addItem(unknown);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Builds a map whose key and value are both the solution id, so it works as a set. A null list
     * is skipped, ids of zero or below are left out, and duplicates collapse. For example, ids 5,
     * 5 and 0 give {5=5}. HashMap is Serializable, which lets it travel in the Bundle.
     */
    private HashMap<Long, Long> collectSolutionIds() {
        HashMap<Long, Long> solutionIdsMap = new HashMap<>();
        List<Unknown> temp = weUnknown.getData();
        if (temp != null) {
            for (Unknown unknown : temp) {
                if (unknown.solutionId > 0) {
                    solutionIdsMap.put(unknown.solutionId, unknown.solutionId);
                }
            }
        }
        temp = otherUnknown.getData();
        if (temp != null) {
            for (Unknown unknown : temp) {
                if (unknown.solutionId > 0) {
                    solutionIdsMap.put(unknown.solutionId, unknown.solutionId);
                }
            }
        }
        return solutionIdsMap;
    }

    /**
     * Merges each pair of widgets into one list, first widget's items first, skipping any widget
     * whose getData() returns null. It writes the reason text into the selected reason, then
     * returns whatever buildContent builds from the three lists.
     */
    private String buildVisitContent() {
        //拜访期望
        List<ExpectItem> expectItems = new ArrayList<>();
        List<ExpectItem> tempEi = objectContactExpect.getData();
        if (tempEi != null) {
            expectItems.addAll(tempEi);
        }
        tempEi = otherContactExpect.getData();
        if (tempEi != null) {
            expectItems.addAll(tempEi);
        }
        //拜访计划
        List<ActionItem> actionItems = new ArrayList<>();
        List<ActionItem> tempAi = objectAction.getData();
        if (tempAi != null) {
            actionItems.addAll(tempAi);
        }
        tempAi = contactAction.getData();
        if (tempAi != null) {
            actionItems.addAll(tempAi);
        }
        //拜访问题
        List<Unknown> unknownItems = new ArrayList<>();
        List<Unknown> temp = weUnknown.getData();
        if (temp != null) {
            unknownItems.addAll(temp);
        }
        temp = otherUnknown.getData();
        if (temp != null) {
            unknownItems.addAll(temp);
        }
        //拜访原因
        if (viewModel.getVisitReason() != null) {
            viewModel.getVisitReason().content = visitReason.getText().toString().trim();
        }
        return viewModel.buildContent(expectItems, actionItems, unknownItems);
    }

    @OnClick(R.id.nextButton)
    public void onClick() {
        // The next button is only reachable outside BROWSE mode, because the bottom bar is hidden
        // in BROWSE.
        buildVisitContent();
    }
}
