/*
 * Builds the screen for editing an existing promise item. It fills two text fields from the
 * inherited item and saves through ObtainPromiseViewModel. The type string picks the mode at
 * create, save and change-check time. With "model_summary_type" the screen shows item.supplement,
 * locks the description field, saves through updateSupplement and compares against supplement. Any
 * other value works on item.content and saves through selectItem.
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
import cn.galvinix.cl.app.visit.viewmodel.ObtainPromiseViewModel;

/**
 * 拜访承诺的编辑fragment
 */
public class PromiseEditFragment extends BaseEditFragment {
    @BindView(R.id.editDes)
    EditText editDes;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.saveButton)
    TextView saveButton;
    /**
     * Set only by the one-argument constructor and read in onCreateView, on save and in
     * hasChanges.
     */
    String type;

    public PromiseEditFragment(String type) {
        this.type = type;
    }

    public PromiseEditFragment() {

    }

    private ObtainPromiseViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_promise_layout, null);
        viewModel = new ObtainPromiseViewModel(getContext());
        viewModel.setVisitId(itemId);
        ButterKnife.bind(this, view);
        // The title is loaded in both modes; in summary mode the field becomes read-only below but
        // is still written back on save.
        editDes.setText(item.title);
        if (type.equals("model_summary_type")){
            // Turning off both focus flags keeps touch and keyboard input out of the description
            // field.
            editDes.setFocusable(false);
            editDes.setFocusableInTouchMode(false);
            editContent.setText(item.supplement);
        }else {
            editContent.setText(item.content);
        }
        viewModel.setParentId(item.parentId);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editContent.getText().toString();
                String description = editDes.getText().toString();

                // The title is written back in both modes; in summary mode the field cannot be
                // edited, so it keeps its loaded value.
                item.title = description;
                if (type.equals("model_summary_type")){
                    item.supplement = content;
                    viewModel.updateSupplement(item, new SaveSubscriber());
                }else {
                    item.content = content;
                    viewModel.selectItem(item, new SaveSubscriber());
                }
            }
        });
        return view;
    }

    @Override
    public boolean hasChanges() {
        if (type.equals("model_summary_type")){
            return item!=null&&(TextViewUtils.isTextChanged(item.title, editDes)||TextViewUtils.isTextChanged(item.supplement,editContent));
        }
        return item != null && (TextViewUtils.isTextChanged(item.title, editDes) || TextViewUtils.isTextChanged(item.content, editContent));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
