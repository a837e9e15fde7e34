/*
 * Read-only panel that shows a visit's own text and a list of stories, with a progress bar and
 * empty text handed to the view model. init inflates and binds the layout and configures the view
 * model once. loadVisit then passes the id and asks the view model to fill the title view and the
 * list.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.viewmodel.SuccessStoryViewModel;

public class VisitSuccessStoryBrowse extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    @BindView(R.id.selfContent)
    TextView selfContent;

    @BindView(R.id.list)
    MyListView list;

    @BindView(R.id.loadView)
    ProgressBar loadView;

    @BindView(R.id.emptyText)
    TextView emptyText;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    private SuccessStoryViewModel viewModel;

    /**
     * Only stored and returned here; loadVisit takes its id as an argument instead of reading this
     * field.
     */
    private long visitId;

    public long getVisitId() {
        return visitId;
    }

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public VisitSuccessStoryBrowse(Context context) {
        super(context);
        init(context);
    }

    public VisitSuccessStoryBrowse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VisitSuccessStoryBrowse(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        this.inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.visit_success_story_layout, this);
        ButterKnife.bind(view);
        list.setEmptyView(emptyView);
        viewModel = new SuccessStoryViewModel(context);
        // Runs during construction, when visitId still holds its default 0; loadVisit sets the
        // real id later.
        viewModel.setStoryId(visitId);
        viewModel.setEmptyView(emptyText);
        viewModel.setProgressBar(loadView);
    }

    public void loadVisit(long visitId) {
        // Each call replaces the id set in init or by an earlier loadVisit.
        viewModel.setStoryId(visitId);
        viewModel.loadTitle(selfContent);
        viewModel.loadStories(list);
    }

    public View getView() {
        return this;
    }
}
