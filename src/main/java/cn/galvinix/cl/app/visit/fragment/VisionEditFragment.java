/*
 * Edits the title of an existing vision item. onCreateView builds a SolutionVisionPresenter for
 * the inherited itemId, binds the views and fills the input with the item's current title. The
 * save click writes the text back to item.title and passes the item to selectItem with a
 * SaveSubscriber.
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
import cn.galvinix.cl.app.visit.viewmodel.SolutionVisionPresenter;

public class VisionEditFragment extends BaseEditFragment {
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.saveButton)
    TextView saveButton;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    private SolutionVisionPresenter viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_new_vision_layout, null);
        viewModel = new SolutionVisionPresenter(getContext());
        viewModel.setVisitId(itemId);
        ButterKnife.bind(this, view);

        // item must already be set when the view is created, because its title is read here.
        contentEdit.setText(item.title);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String promise = contentEdit.getText().toString();
                item.title = promise;
                viewModel.selectItem(item, new SaveSubscriber());
            }
        });
        return view;
    }

    @Override
    public boolean hasChanges() {
        // A null item reports no changes; otherwise TextViewUtils.isTextChanged compares the
        // stored title with the input.
        return item != null && TextViewUtils.isTextChanged(item.title, contentEdit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
