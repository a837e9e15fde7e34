/*
 * Lets the user type a new entry, lists existing entries through ActionPromiseViewModel's adapter,
 * and offers example texts that can be copied into the edit box. onCreateView builds the view
 * model, binds the views, starts loading items and the example, and wires the buttons. Saving
 * writes the typed text into the inherited item's title and passes the item to addItem. item.tag
 * decides which of the two example rows is shown, and hasChanges looks only at whether the box
 * holds non-blank text.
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
import cn.galvinix.cl.app.view.loadingview.LoadingView;
import cn.galvinix.cl.app.visit.viewmodel.ActionPromiseViewModel;
import cn.galvinix.cl.app.visit.widget.MyListView;

import rx.Subscriber;

public class ActionAddFragment extends BaseEditFragment{

    @BindView(R.id.saveButton)
    TextView saveButton;
    @BindView(R.id.groupTitle)
    TextView groupTitle;
    @BindView(R.id.list)
    MyListView list;
    @BindView(R.id.loadView)
    LoadingView loadView;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.expectView)
    LinearLayout expectView;
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.exampleDesc)
    TextView exampleDesc;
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
    @BindView(R.id.viewExampleButton)
    TextView viewExampleButton;
    @BindView(R.id.exampleView)
    LinearLayout exampleView;
    @BindView(R.id.expandExampleView)
    LinearLayout expandExampleView;
    private ActionPromiseViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the XML root's layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.add_action_layout, null);
        viewModel = new ActionPromiseViewModel(getContext());
        // The visit id is set before loadItems, which runs a few lines below.
        viewModel.setVisitId(itemId);
        // Fills every @BindView field from the inflated view; list, saveButton and the example
        // views are null until this runs, so it must precede their use below.
        ButterKnife.bind(this, view);
        // Rows come from the view model's adapter rather than from this fragment.
        list.setAdapter(viewModel.getAdapter());
        viewModel.setParentId(item.parentId);
        viewModel.loadItems(itemId);
        // The text is stored in item.title exactly as typed, untrimmed, and SaveSubscriber
        // receives the addItem result.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = contentEdit.getText().toString();
                item.title = text;
                viewModel.addItem(item, new SaveSubscriber());
            }
        });
        viewExampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleExpand(expandExampleView,exampleView);
            }
        });

        // Replaces whatever is in the box with the example text; the second button does the same
        // with the second example.
        useFirstExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentEdit.setText(firstExampleContent.getText());
            }
        });
        useSecondExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentEdit.setText(secondExampleContent.getText());
            }
        });
        // Hands the three example TextViews to the view model before loadExample starts.
        viewModel.bindViews(exampleDesc,firstExampleContent,secondExampleContent);
        // Completion and errors are ignored, so after a failure the example button keeps the
        // visibility it has in the layout; each emitted value is cast to ClExample.
        viewModel.loadExample(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                updateExampleVisibility((ClExample) o);
            }

            // Hides the button and the panel when there is no example or when either text is
            // empty; for example a non-empty bestactionpromise with an empty lowestactionpromise
            // still hides both. It never makes them visible.
            public void updateExampleVisibility(ClExample example) {
                if (example == null) {
                    viewExampleButton.setVisibility(View.GONE);
                    expandExampleView.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(example.bestactionpromise)) {
                        viewExampleButton.setVisibility(View.GONE);
                        expandExampleView.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(example.lowestactionpromise)) {
                        viewExampleButton.setVisibility(View.GONE);
                        expandExampleView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // tag must be non-null: "b" or "B" shows only the first example row, and any other value,
        // such as "a", shows only the second.
        if (item.tag.equalsIgnoreCase("b")) {
            firstExampleView.setVisibility(View.VISIBLE);
            secondExampleView.setVisibility(View.GONE);
        } else {
            firstExampleView.setVisibility(View.GONE);
            secondExampleView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Whitespace-only text such as "  " gives false and " x " gives true, whatever item.title
     * already holds.
     */
    @Override
    public boolean hasChanges() {
        String string = contentEdit.getText().toString();
        return !TextUtils.isEmpty(string.trim());
    }
}
