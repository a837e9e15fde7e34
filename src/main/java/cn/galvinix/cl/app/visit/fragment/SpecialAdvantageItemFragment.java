/*
 * Displays one VisitSolution taken from the "visit_solution" argument: its content and des text go
 * into two text views, and its file list goes into a list through FileAdapter. The file section is
 * hidden when the list is null or empty. The copy listener must be set before onCreateView,
 * because it is handed to the adapter there.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.FileAdapter;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.visit.widget.MyListView;

public class SpecialAdvantageItemFragment extends BaseFragment {

    @BindView(R.id.specialadvantageView)
    TextView specialadvantageView;
    @BindView(R.id.meanWhatView)
    TextView meanWhatView;
    @BindView(R.id.fileList)
    MyListView fileList;
    @BindView(R.id.fileView)
    LinearLayout fileView;

    private VisitSolution solution;
    private FileAdapter fileAdapter;
    private FileAdapter.CopyListener fileSelectListener;

    /**
     * Only takes effect if called before onCreateView, since the value is copied into the adapter
     * there.
     */
    public void setFileSelectListener(FileAdapter.CopyListener listener){
        this.fileSelectListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_special_advantage_item, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if(bundle!=null){
            solution = (VisitSolution)bundle.getSerializable("visit_solution");
        }

        fileAdapter = new FileAdapter(getContext());
        // May pass null when no listener was set.
        fileAdapter.setCopyListener(fileSelectListener);

        fileList.setAdapter(fileAdapter);

        // Without a solution, the text views keep their layout content and the file section's
        // visibility is left unchanged.
        if(solution != null){
            TextViewUtils.setTextSafe(specialadvantageView,solution.content);
            TextViewUtils.setTextSafe(meanWhatView,solution.des);
            // A null or empty list hides the whole file section instead of showing an empty list.
            if(solution.filelist!=null && solution.filelist.size() > 0) {
                fileView.setVisibility(View.VISIBLE);
                fileAdapter.setList(solution.filelist);
            }else{
                fileView.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
