/*
 * Edits one text field of the inherited item: item.content when contentType is
 * "model_summary_type", otherwise item.title. onCreateView builds an ActionPromiseViewModel for
 * the visit, binds the views and prefills the box from the chosen field. On save it writes the box
 * back to that field and calls the matching view model method. hasChanges compares the box with
 * the same field.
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
import cn.galvinix.cl.app.visit.viewmodel.ActionPromiseViewModel;

public class ActionEditFragment extends BaseEditFragment{

    @BindView(R.id.saveButton)
    TextView saveButton;
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    /**
     * Set only by the one-argument constructor; onCreateView, the save click and hasChanges all
     * call equals on it.
     */
    String contentType;
    private ActionPromiseViewModel viewModel;
    public ActionEditFragment(String type) {
        this.contentType=type;
    }

    /**
     * Leaves contentType null, so contentType.equals in onCreateView would throw; only the typed
     * constructor yields a working fragment.
     */
    public ActionEditFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_action_new_layout, null);
        viewModel = new ActionPromiseViewModel(getContext());
        viewModel.setVisitId(itemId);
        ButterKnife.bind(this, view);

        if(contentType.equals("model_summary_type")){
            contentEdit.setText(item.content);
        }else{
            contentEdit.setText(item.title);
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = contentEdit.getText().toString();
                if(contentType.equals("model_summary_type")){
                    item.content = text;
                    // Content is saved with saveUnknownExpect, and a title with selectItem.
                    viewModel.saveUnknownExpect(item,new SaveSubscriber());
                }else {
                    item.title=text;
                    viewModel.selectItem(item,new SaveSubscriber());
                }
            }
        });
        return view;
    }

    /**
     * Returns false when item is null; otherwise it asks TextViewUtils.isTextChanged about the
     * same field that onCreateView used to prefill the box.
     */
    @Override
    public boolean hasChanges() {
        String text = contentEdit.getText().toString();
        boolean isTextChanged=false;
        if(contentType.equals("model_summary_type")){
            isTextChanged = (item!=null && TextViewUtils.isTextChanged(item.content, contentEdit));
        }else {
            isTextChanged=(item!=null && TextViewUtils.isTextChanged(item.title, contentEdit));
        }

        return isTextChanged;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
