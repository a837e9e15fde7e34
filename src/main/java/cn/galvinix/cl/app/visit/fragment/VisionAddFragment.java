/*
 * Lets the user write a new vision entry for a visit, optionally copying a loaded example into the
 * input. onCreateView builds a SolutionVisionPresenter for the inherited itemId and binds the
 * views. It then wires three click listeners and asks the presenter to load an example. The save
 * click copies the typed text into the inherited item's title and passes the item to addItem with
 * a SaveSubscriber. The example area stays visible only when a loaded example has a non-empty
 * sijivision field, and hasChanges reports whether anything but whitespace has been typed.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.visit.viewmodel.SolutionVisionPresenter;

import rx.Subscriber;

public class VisionAddFragment extends BaseEditFragment {
    /**
     * Created anew in each onCreateView, so it belongs to the current view.
     */
    private SolutionVisionPresenter viewModel;
    @BindView(R.id.exampleDesc)
    TextView exampleDesc;
    @BindView(R.id.viewExampleButton)
    TextView viewExampleButton;
    @BindView(R.id.firstExampleContent)
    TextView firstExampleContent;
    @BindView(R.id.useFirstExample)
    TextView useFirstExample;
    @BindView(R.id.firstExampleView)
    LinearLayout firstExampleView;
    @BindView(R.id.secondExampleContent)
    TextView secondExampleContent;
    @BindView(R.id.useSecondExample)
    TextView useSecondExample;
    @BindView(R.id.secondExampleView)
    LinearLayout secondExampleView;
    @BindView(R.id.exampleView)
    LinearLayout exampleView;
    @BindView(R.id.expandExampleView)
    LinearLayout expandExampleView;
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.saveButton)
    TextView saveButton;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.add_new_vision_layout, null);
        viewModel = new SolutionVisionPresenter(getContext());
        viewModel.setVisitId(itemId);
        // Must run before any @BindView field below is used; until then those fields are null.
        ButterKnife.bind(this, view);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is stored as typed, surrounding whitespace included, while hasChanges
                // trims it.
                String promise = contentEdit.getText().toString();
                item.title = promise;
                viewModel.addItem(item, new SaveSubscriber());
            }
        });
//        默认隐藏第二个view
        secondExampleView.setVisibility(View.GONE);
        viewExampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows or hides the example area through the inherited toggleExpand, which also
                // receives exampleView.
                toggleExpand(expandExampleView, exampleView);
            }
        });

        useFirstExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces whatever the user has typed rather than appending to it.
                contentEdit.setText(firstExampleContent.getText());
            }

        });

        // The presenter gets the description and first example views before loadExample is called.
        viewModel.bindViews(exampleDesc, firstExampleContent);
        viewModel.loadExample(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // The cast assumes the presenter emits ClExample; any other type throws
                // ClassCastException inside onNext.
                ClExample clExample = (ClExample) o;
                showExample(clExample);
            }

            public void showExample(ClExample example) {
                // A null example and one with a null or empty sijivision both hide the expand area
                // and its toggle button; a non-empty one leaves them as they were.
                if (example == null) {
                    expandExampleView.setVisibility(View.GONE);
                    viewExampleButton.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(example.sijivision)) {
                        expandExampleView.setVisibility(View.GONE);
                        viewExampleButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public boolean hasChanges() {

        // Whitespace-only input counts as no change; for example "  " trims to "" and gives false.
        return !TextUtils.isEmpty(contentEdit.getText().toString().trim());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
