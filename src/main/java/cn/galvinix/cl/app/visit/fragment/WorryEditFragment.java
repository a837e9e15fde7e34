/*
 * Lets the user edit the text of an existing worry item and save it. type chooses the target:
 * "model_summary_type" edits the item's supplement and saves through saveWorrySupplement, and any
 * other value edits its title and saves through selectItem. onCreateView fills the field from the
 * matching property. hasChanges compares the field against that same property.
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
import cn.galvinix.cl.app.visit.viewmodel.VisitWorryViewModel;

public class WorryEditFragment extends BaseEditFragment{
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.saveButton)
    TextView saveButton;
    private VisitWorryViewModel presenter;

    /**
     * Only the one-argument constructor sets type; onCreateView, the save handler and hasChanges
     * all call equals on it.
     */
    String type;
    public WorryEditFragment(String type) {
        this.type = type;
    }

    public WorryEditFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent keeps the layout detached and skips resolving the root's layout params
        // against the container.
        View view = inflater.inflate(R.layout.edit_worry_new_layout, null);
        presenter = new VisitWorryViewModel(getContext());
        // The inherited itemId goes to the view model, so it must be set before the view is
        // created.
        presenter.setVisitId(itemId);
        ButterKnife.bind(this, view);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content= editContent.getText().toString();

                // The typed text replaces only the property that matches type, so the other one
                // keeps its stored value.
                if(type.equals("model_summary_type")){
                    item.supplement=content;
                    presenter.saveWorrySupplement(item, new SaveSubscriber());
                }else {
                    item.title=content;
                    presenter.selectItem(item, new SaveSubscriber());
                }
            }
        });

        // The inherited item is read here at view creation, so it must already be assigned by
        // then.
        if(type.equals("model_summary_type")){
            editContent.setText(item.supplement);
        }else {
            editContent.setText(item.title);
        }

        return view;
    }
    /**
     * hasChanges returns false when item is null; otherwise TextViewUtils.isTextChanged compares
     * the property chosen by type with the field.
     */
    @Override
    public boolean hasChanges() {
        boolean result = true;
        if(type.equals("model_summary_type")){
            if(item == null || !TextViewUtils.isTextChanged(item.supplement, editContent)){
                result = false;
            }
        }else{
            String content= editContent.getText().toString();
            if(item == null || !TextViewUtils.isTextChanged(item.title, editContent)){
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
