/*
 * Read-only panel for one visit, showing promise and worry views for the main and the other
 * contact. Construction inflates the layout, binds the four child views, creates the view model
 * and routes worry clicks from both worry views to one detail screen. loadVisit switches every
 * child to BROWSE mode, gives the visit id to the view model and then has it fill each child.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.WorryDetailActivity;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.OnWorryClickListener;
import cn.galvinix.cl.app.visit.viewmodel.VisitObtainPromiseViewModel;

public class VisitPromiseBrowse extends LinearLayout {

    public VisitPromiseBrowse(Context context) {
        super(context);
        init(context);
    }


    @BindView(R.id.mainContactWorry)
    WorryView mainContactWorry;

    @BindView(R.id.otherContactWorry)
    WorryView otherContactWorry;

    @BindView(R.id.mainContactPromise)
    ObtainPromiseView mainContactPromise;

    @BindView(R.id.otherContactPromise)
    ObtainPromiseView otherContactPromise;

    private VisitObtainPromiseViewModel viewModel;

    private LayoutInflater inflater;
    private Context context;

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        this.inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.visit_view_promise_layout, this);
        // The inflate call returns this layout, so the binding fills the four fields declared
        // above.
        ButterKnife.bind(view);

        viewModel = new VisitObtainPromiseViewModel(context);
        // Both worry views share openWorryDetail, and the clicked worry's id is passed through
        // unchanged.
        mainContactWorry.setOnWorryClickListener(new OnWorryClickListener() {
            @Override
            public void onWorryClick(long id) {
                openWorryDetail(id);
            }
        });
        otherContactWorry.setOnWorryClickListener(new OnWorryClickListener() {
            @Override
            public void onWorryClick(long id) {
                openWorryDetail(id);
            }
        });


    }

    /**
     * Starts the detail activity from the stored context, passing the worry id as a long extra
     * under the key "id".
     */
    private void openWorryDetail(long id) {
        Intent i = new Intent();
        i.setClass(context, WorryDetailActivity.class);
        i.putExtra("id", id);
        context.startActivity(i);
    }

    public VisitPromiseBrowse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VisitPromiseBrowse(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public void loadVisit(long visitId) {
        // Modes are set first, so the rows the view model fills afterwards are bound read-only.
        mainContactPromise.setEditMode(Mode.BROWSE);
        otherContactPromise.setEditMode(Mode.BROWSE);
        mainContactWorry.setEditMode(Mode.BROWSE);
        otherContactWorry.setEditMode(Mode.BROWSE);
        // The visit id is handed over first; the four bind calls that follow each receive one
        // child view.
        viewModel.setVisitId(visitId);
        viewModel.bindMainContactPromise(mainContactPromise);
        viewModel.bindOtherContactPromise(otherContactPromise);
        viewModel.bindMainContactWorry(mainContactWorry);
        viewModel.bindOtherContactWorry(otherContactWorry);
    }


}
