/*
 * Edits the title of an existing concept item. The editor is filled from item.title, and save
 * writes the text back and passes the item to SolutionConceptViewModel.selectItem with a
 * SaveSubscriber. Unlike the add screens, hasChanges compares the editor against the item's
 * current title.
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
import cn.galvinix.cl.app.visit.viewmodel.SolutionConceptViewModel;

public class ConceptEditFragment extends BaseEditFragment {
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.saveButton)
    TextView saveButton;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    private SolutionConceptViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.edit_new_concept_layout, null);
        viewModel = new SolutionConceptViewModel(getContext());
        viewModel.setVisitId(itemId);
        ButterKnife.bind(this, root);
        // item must be set before the view is created; a null item throws here.
        contentEdit.setText(item.title);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString();
                item.title = content;
                viewModel.selectItem(item, new SaveSubscriber());
            }
        });
        return root;
    }

    @Override
    public boolean hasChanges() {
        // Only a difference from item.title counts as a change, as judged by TextViewUtils. A
        // missing item reports no changes.
        if (item != null && TextViewUtils.isTextChanged(item.title, contentEdit)) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
