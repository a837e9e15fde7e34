/*
 * Edits an existing expectation entry in one text field, with modelType choosing which field of
 * item is shown and written. For "model_summary_type" the text maps to item.content and saving
 * calls saveUnknownExpect. For any other value it maps to item.title and saving calls selectItem.
 * hasChanges compares the editor against that same field.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.annotation.SuppressLint;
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
import cn.galvinix.cl.app.visit.viewmodel.ExpectViewModel;

@SuppressLint("ValidFragment")
public class ExpectEditFragment extends BaseEditFragment {

    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.saveButton)
    TextView saveButton;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;

    private ExpectViewModel expectViewModel;

    /**
     * Compared with equals in onCreateView, the save handler and hasChanges, so it must be
     * non-null. The no-argument constructor leaves it null.
     */
    String modelType;

    public ExpectEditFragment(String modelType) {
        this.modelType = modelType;
    }

    public ExpectEditFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edit_new_expect_layout, null);
        // Binding comes before the listener and setText calls, which use the bound views.
        ButterKnife.bind(this, rootView);
        expectViewModel = new ExpectViewModel(getContext());

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = contentEdit.getText().toString();
                if (modelType.equals("model_summary_type")) {
                    item.content = content;
                    expectViewModel.saveUnknownExpect(item, new SaveSubscriber());
                } else {
                    item.title = content;
                    expectViewModel.selectItem(item, new SaveSubscriber());
                }
            }
        });
        // Prefills the editor from the field that save will write to, so an untouched save writes
        // the same value back.
        if (modelType.equals("model_summary_type")) {
            contentEdit.setText(item.content);
        } else {
            contentEdit.setText(item.title);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean hasChanges() {
        if (modelType.equals("model_summary_type")) {
            return item != null && TextViewUtils.isTextChanged(item.content, contentEdit);
        } else {
            String content = contentEdit.getText().toString();
            return item != null && TextViewUtils.isTextChanged(item.title, contentEdit);
        }
    }

    /**
     * Declares fields for the same three ids the fragment binds.
     */
    static class ViewHolder {
        @BindView(R.id.contentEdit)
        EditText contentEdit;
        @BindView(R.id.saveButton)
        TextView saveButton;
        @BindView(R.id.bottomView)
        LinearLayout bottomView;
    }
}
