/*
 * Builds the screen for editing an existing visit reason. The single text field starts with the
 * item's title. The save button writes the edited text back to item.title and passes the item to
 * VisitReasonViewModel.selectItem, and hasChanges compares the field with item.title.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.visit.viewmodel.VisitReasonViewModel;

public class ReasonEditFragment extends BaseEditFragment {
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.saveButton)
    TextView saveButton;

    private VisitReasonViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_new_reason_layout, null);
        // Unlike the add screen, this view model gets no visit or parent id before saving.
        viewModel = new VisitReasonViewModel(getContext());
        ButterKnife.bind(this, view);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editContent.getText().toString();
                item.title = content;
                viewModel.selectItem(item, new SaveSubscriber());
            }
        });
        // The field is filled after the listener is set, but both happen before the view is
        // returned, so no click can come in between.
        editContent.setText(item.title);
        return view;
    }

    @Override
    public boolean hasChanges() {
        return item != null && (TextViewUtils.isTextChanged(item.title, editContent));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
