/*
 * Shows one WorryModelItem in a list row: numbered problems, listener, advantage and confirm
 * texts, and a list of attached files. Each constructor inflates the layout into this view, binds
 * its widgets, creates the file adapter and wires both click listeners. bindData then fills the
 * widgets from the item and keeps the owning list adapter. setEditMode must be called before
 * bindData, because bindData reads editMode to hide the edit button. The expand toggle only flips
 * a flag on the item and asks the owning adapter to redraw.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.adapter.FileAdapter;
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.WorryModelItem;

public class WorryDetailEditView extends TopDropRectView {

    protected
    @BindView(R.id.advantageContent)
    TextView advantageContent;
    protected
    @BindView(R.id.advantageView)
    LinearLayout advantageView;
    @BindView(R.id.confirmContentTextView)
    TextView confirmContentTextView;
    protected
    @BindView(R.id.editButton)
    ImageView editButton;
    @BindView(R.id.expandAdvantage)
    protected TextView expandAdvantage;

    /**
     * Null until setEditMode runs; any value other than BROWSE leaves the edit button untouched.
     */
    private Mode editMode;
    /**
     * Set together with adapter by bindData; both click listeners read them, so a click before
     * bindData would dereference null.
     */
    private WorryModelItem worryModelItem;

    private BaseListAdapter adapter;

    public void setEditMode(Mode editMode) {
        this.editMode = editMode;
    }

    /**
     * Created in initView, so it already exists when bindData hands it the item's files.
     */
    private FileAdapter fileAdapter;

    @BindView(R.id.problemTextView)
    protected TextView problemTextView;
    @BindView(R.id.listenHeartTextView)
    protected TextView listenHeartTextView;
    @BindView(R.id.fileList)
    protected MyListView fileList;

    public void bindData(BaseListAdapter adapter, WorryModelItem worryModelItem) {
        this.adapter = adapter;
        this.worryModelItem = worryModelItem;

        StringBuilder problemStringBuilder = new StringBuilder();
        // Joins problems as numbered lines: ["a", "b"] gives "1、a" and "2、b" on two lines, and an
        // empty list gives empty text.
        for (int i = 0; i < worryModelItem.problemList.size(); i++) {
            int index = i + 1;
            // The newline goes before every entry except the first, so the text has no trailing
            // line break.
            if (problemStringBuilder.length() > 0) {
                problemStringBuilder.append("\n");
            }
            problemStringBuilder.append(index).append("、").append(worryModelItem.problemList.get(i));
        }
        problemTextView.setText(problemStringBuilder.toString());

        // Empty texts are skipped, and the widget keeps whatever it already shows.
        if (!TextUtils.isEmpty(worryModelItem.listenerContent)) {
            listenHeartTextView.setText(worryModelItem.listenerContent);
        }

        if (!TextUtils.isEmpty(worryModelItem.advantageContent)) {
            advantageContent.setText(worryModelItem.advantageContent);
        }

        if (!TextUtils.isEmpty(worryModelItem.confirmContent)) {
            confirmContentTextView.setText(worryModelItem.confirmContent);
        }

        fileAdapter.setList(worryModelItem.filelist);

        if (editMode == Mode.BROWSE) {
            editButton.setVisibility(GONE);
        }

    }


    public WorryDetailEditView(Context context) {
        super(context);
        initView();
    }

    public WorryDetailEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WorryDetailEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Top padding is 15dp and setTopLeft gets 60dp, both converted to pixels for the current
        // screen.
        setPadding(0, ViewUtils.dpToPx(getContext(), 15f), 0, 0);
        setTopLeft(ViewUtils.dpToPx(getContext(), 60f));
        // With this view as root, inflate attaches the layout and returns this view, so the
        // binding fills this view's own fields. It must come before the adapter and listener setup
        // that uses those fields.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.worry_detail_view, this));
        fileAdapter = new FileAdapter(getContext());
        fileList.setAdapter(fileAdapter);
        expandAdvantage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the item, not on the view, and the adapter redraw lets the row
                // be rebuilt from it.
                worryModelItem.isExpandAdvantage = !worryModelItem.isExpandAdvantage;
                adapter.notifyDataSetChanged();
            }
        });

        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitModelLauncher.openWorryModelFromItem(getContext(), worryModelItem, editButton);
            }
        });
    }

}
