/*
 * Screen for entering a special advantage and what it means, with optional file attachments, saved
 * through SpecialAdvantageViewModel. onCreateView binds the views, asks the view model to load
 * example texts, hides the example rows that come back empty, and wires the buttons that copy an
 * example into an input. Attachment and save taps reach onClick through the generated binding. A
 * picked file returns in onActivityResult, is uploaded by FileUploadViewModel and is added to the
 * FileAdapter, whose list the save step copies into the inherited item. hasChanges and confirmExit
 * read the same inputs and adapter to decide whether leaving needs confirmation.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.FileAdapter;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.util.FileUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.LabelRecord;
import cn.galvinix.cl.app.visit.operation.EntityListener;
import cn.galvinix.cl.app.visit.viewmodel.FileUploadViewModel;
import cn.galvinix.cl.app.visit.viewmodel.SpecialAdvantageViewModel;
import cn.galvinix.cl.app.visit.widget.MyListView;

import rx.Subscriber;

public class AddSpecialAdvantageFragment extends BaseEditFragment {

    @BindView(R.id.editSpecialAdvantage)
    EditText editSpecialAdvantage;
    @BindView(R.id.editMeanWhat)
    EditText editMeanWhat;
    @BindView(R.id.fileRecycler)
    MyListView fileRecycler;
    @BindView(R.id.attachment_btn)
    TextView attachmentBtn;
    @BindView(R.id.saveButton)
    TextView saveButton;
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
    /**
     * Holds the attachments shown in fileRecycler and is created anew in each onCreateView. The
     * upload callback, the save step and both exit checks read it.
     */
    private FileAdapter fileAdapter;
    /**
     * Receives the three example views through bindViews before loadExample runs, and is also what
     * addItem saves the item through.
     */
    private SpecialAdvantageViewModel specialAdvantagePresenter;
    private FileUploadViewModel fileUploader;

    public AddSpecialAdvantageFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container supplies layout parameters only. Passing false leaves attaching the view
        // to the fragment machinery.
        View vw = inflater.inflate(R.layout.add_new_special_advantage_layout, container, false);
        // Runs the generated AddSpecialAdvantageFragment_ViewBinding, which fills the @BindView
        // fields and routes attachment and save taps to onClick; every view access below depends
        // on this call.
        ButterKnife.bind(this, vw);
        specialAdvantagePresenter = new SpecialAdvantageViewModel(getContext());
        // bindViews runs before loadExample, so the view model already holds the example views
        // when a result arrives.
        specialAdvantagePresenter.bindViews(exampleDesc, firstExampleContent, secondExampleContent);
        specialAdvantagePresenter.loadExample(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            // Errors are ignored, so a failed load leaves all example views as the layout defines
            // them.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object example) {
                handleExample((ClExample) example);
            }

            // Hides whichever example part has no text. A null example hides the button and both
            // rows; an empty specialadvantage hides the button and the first row; an empty
            // advantagemean hides the button and the second row. The button therefore stays
            // visible only when both fields have text: with specialadvantage "x" and advantagemean
            // "", the first row remains but the button is gone.
            void handleExample(ClExample clExample) {
                if (clExample == null) {
                    viewExampleButton.setVisibility(View.GONE);
                    secondExampleView.setVisibility(View.GONE);
                    firstExampleView.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(clExample.specialadvantage)) {
                        viewExampleButton.setVisibility(View.GONE);
                        firstExampleView.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(clExample.advantagemean)) {
                        viewExampleButton.setVisibility(View.GONE);
                        secondExampleView.setVisibility(View.GONE);
                    }
                }
            }
        });
        fileUploader = new FileUploadViewModel(getActivity());

        fileAdapter = new FileAdapter(getActivity());
        fileAdapter.setDeleteMode(true);
        fileRecycler.setAdapter(fileAdapter);
        viewExampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpand(expandExampleView, exampleView);
            }
        });
        useFirstExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText replaces anything already typed with the example's displayed text.
                editSpecialAdvantage.setText(firstExampleContent.getText());
            }
        });
        useSecondExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMeanWhat.setText(secondExampleContent.getText());
            }
        });
        return vw;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 620 must match the request code passed to startActivityForResult in onClick. Results for
        // any other code return without reaching super.
        if (requestCode == 620) {
            if (resultCode == Activity.RESULT_OK) {
                // Upload the picked file and list it as an attachment
                Uri uri = data.getData();
                String uriPath = FileUtils.getFilePath(getActivity(), uri);
                // The upload result comes back through the listener. An enabled record adds the
                // file to the adapter using its title, subtitle and summary; a disabled one only
                // shows its remark as a toast, so nothing is attached.
                fileUploader.uploadFile(uriPath, new EntityListener() {
                    @Override
                    public void onEntitySelected(LabelRecord entity) {
                        if (entity.enabled) {
                            fileAdapter.addLocalFile(entity.title, entity.subtitle, entity.summary);
                        } else {
                            ViewUtils.showToast(getActivity(), entity.remark);
                        }

                    }
                });
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.saveButton, R.id.attachment_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attachment_btn:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                PackageManager packageManager = getActivity().getPackageManager();
                // Without an app that can answer ACTION_GET_CONTENT there is nothing to choose
                // from, so the user gets a toast and no chooser opens.
                if (intent.resolveActivity(packageManager) == null) {
                    ViewUtils.showToast(getActivity(), "您还没有安装文件应用");
                    return;
                }
                Intent chooser = Intent.createChooser(intent, "请选择一个文件应用");
                startActivityForResult(chooser, 620);
                break;
            case R.id.saveButton:
                // Both inputs are trimmed, so surrounding spaces never reach the saved item. An
                // input left empty is passed on as an empty string.
                String specialAdvantageContent = editSpecialAdvantage.getText().toString().trim();
                String specialAdvantageMeaning = editMeanWhat.getText().toString().trim();
                item.title = specialAdvantageContent;
                item.content = specialAdvantageMeaning;
                // item.filelist is replaced by the files currently selected.
                item.filelist.clear();
                item.filelist.addAll(fileAdapter.getList());
                // item is inherited and overwritten in place, so each save sends the latest
                // inputs. SaveSubscriber is handed the outcome of addItem.
                specialAdvantagePresenter.addItem(item, new SaveSubscriber());
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean hasChanges() {
        // True when either input has text or at least one attachment is listed. confirmExit tests
        // the exact negation of these conditions.
        return !TextViewUtils.allEmpty(editSpecialAdvantage, editMeanWhat) || fileAdapter.getFileEntries().size() > 0;
    }

    @Override
    public void confirmExit() {
        // With nothing entered the activity finishes at once. Otherwise a dialog asks first: its
        // positive button finishes, and its negative button, which has no listener, only dismisses
        // the dialog.
        if (TextViewUtils.allEmpty(editSpecialAdvantage, editMeanWhat) && fileAdapter.getFileEntries().size() <= 0) {
            getActivity().finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String dialog_title = getResources().getString(R.string.dialog_title);
            builder.setTitle(dialog_title);
            builder.setMessage(R.string.ask_exit_no_save)
                    .setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }).setNegativeButton(R.string.answer_cancel, null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
