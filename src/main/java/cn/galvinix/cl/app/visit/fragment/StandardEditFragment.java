/*
 * Edits an existing standard entry in a single text field. When summaryType is
 * "model_summary_type", the editor is prefilled from item.supplement, saved back to it and sent
 * with saveVisitStandard. Any other summaryType uses item.title and selectItem instead. hasChanges
 * compares the editor against that same field, so loading, saving and change detection always
 * agree on which field is being edited.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.visit.viewmodel.VisitStandardViewModel;

public class StandardEditFragment extends BaseEditFragment {
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.saveButton)
    TextView saveButton;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    private VisitStandardViewModel viewModel;



    public StandardEditFragment(String summaryType) {
        super();
        this.summaryType = summaryType;
    }

    public StandardEditFragment() {
        super();
    }

    /**
     * Set by the one-argument constructor; read by onCreateView, by each save click and by each
     * hasChanges call.
     */
    String summaryType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edit_new_standard_layout, null);
        viewModel = new VisitStandardViewModel(getContext());
        viewModel.setVisitId(this.itemId);
        ButterKnife.bind(this, rootView);
        // The inherited item must already be set when the view is created, because one of its
        // fields prefills the editor here.
        if (summaryType.equals("model_summary_type")) {
            contentEdit.setText(item.supplement);
        } else {
            contentEdit.setText(item.title);
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString();
                if (summaryType.equals("model_summary_type")) {
                    item.supplement = content;
                    viewModel.saveVisitStandard(item,new SaveSubscriber());
                } else {
                    item.title = content;
                    viewModel.selectItem(item,new SaveSubscriber());
                }

            }
        });
        return rootView;
    }
    @Override
    public boolean hasChanges() {
        if(summaryType.equals("model_summary_type")){
            // Returns false when item is null; otherwise TextViewUtils.isTextChanged compares the
            // stored supplement with the editor.
            if(item != null && TextViewUtils.isTextChanged(this.item.supplement,contentEdit)){
                return true;
            }else{
                return false;
            }
        }else{
            // Same check against title for every other summaryType.
            if(item != null && TextViewUtils.isTextChanged(this.item.title,contentEdit)){
                return true;
            }
            return false;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
