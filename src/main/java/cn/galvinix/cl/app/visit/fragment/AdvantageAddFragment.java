/*
 * Screen for writing one advantage entry with optional file attachments, saved through
 * AdvantageViewModel for the visit given by the inherited itemId. Its generated binding only fills
 * fields, so onCreateView sets every click listener itself. Save copies the text and attachments
 * into the inherited item, the attachment button opens a file chooser, and the single example row
 * can be copied into the input. A picked file comes back in onActivityResult, is uploaded by
 * FileUploadViewModel and joins the FileAdapter that save, hasChanges and confirmExit all read.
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

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.FileAdapter;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.util.FileUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.LabelRecord;
import cn.galvinix.cl.app.visit.operation.EntityListener;
import cn.galvinix.cl.app.visit.viewmodel.AdvantageViewModel;
import cn.galvinix.cl.app.visit.viewmodel.FileUploadViewModel;
import cn.galvinix.cl.app.visit.widget.MyListView;

import rx.Subscriber;

public class AdvantageAddFragment
        extends BaseEditFragment {
    @BindView(R.id.editTitle)
    TextView editTitle;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.fileRecycler)
    MyListView fileRecycler;
    @BindView(R.id.attachment_btn)
    TextView attachmentBtn;
    /**
     * Shared by the upload callback, the save listener and the exit checks, and created anew in
     * each onCreateView.
     */
    FileAdapter fileAdapter;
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
    private AdvantageViewModel advantagePresenter;
    private FileUploadViewModel fileUploader;

    public AdvantageAddFragment() {
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View vw = inflater.inflate(R.layout.add_advantage_new_layout, null);

        advantagePresenter = new AdvantageViewModel(getContext());
        // Binding must come before setVisitId and every view access below. The view model itself
        // needs no views to be created.
        ButterKnife.bind(this, vw);
        advantagePresenter.setVisitId(itemId);
        fileUploader = new FileUploadViewModel(getContext());

        fileAdapter = new FileAdapter(getContext());
        fileAdapter.setDeleteMode(true);
        fileRecycler.setAdapter(fileAdapter);
        // Sends the content untrimmed as item.title, unlike AddSpecialAdvantageFragment, which
        // trims its inputs. An empty input goes on as an empty string.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editContent.getText().toString();
                item.title = content;
                // item.filelist is replaced by the files currently selected.
                item.filelist.clear();
                item.filelist.addAll(fileAdapter.getList());
                // SaveSubscriber is inherited and receives the outcome of addItem.
                advantagePresenter.addItem(item, new SaveSubscriber());
            }
        });
        // This screen uses a single example, so the second row is hidden up front regardless of
        // what loadExample returns.
        secondExampleView.setVisibility(View.GONE);
        viewExampleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpand(expandExampleView, exampleView);
            }
        });
        useFirstExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the current input with the example's displayed text.
                editContent.setText(firstExampleContent.getText());
            }
        });

        // Only the description and the first example view are handed to the view model, which
        // matches the hidden second row.
        advantagePresenter.bindViews(exampleDesc, firstExampleContent);
        advantagePresenter.loadExample(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            // Load errors are ignored, so the example area stays as laid out.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object example) {
                handleExample((ClExample)example);

            }

            // A null example, or one whose sijiconcept is empty, hides both the expanded example
            // area and its toggle button; any other example leaves them visible. The second row is
            // not touched here because it was already hidden.
            void handleExample(ClExample clExample){
                if (clExample ==null){
                    expandExampleView.setVisibility(View.GONE);
                    viewExampleButton.setVisibility(View.GONE);
                } else
                    if (TextUtils.isEmpty(clExample.sijiconcept)) {
                    expandExampleView.setVisibility(View.GONE);
                    viewExampleButton.setVisibility(View.GONE);
                }
            }
        });

        attachmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                PackageManager packageManager = getActivity().getPackageManager();
                // With no app able to handle ACTION_GET_CONTENT, the user gets a toast and no
                // chooser opens.
                if (intent.resolveActivity(packageManager) == null) {
                    ViewUtils.showToast(getActivity(), "您还没有安装文件应用");
                    return;
                }
                Intent chooser = Intent.createChooser(intent, "请选择一个文件应用");
                // 615 must match the check in onActivityResult, or the picked file would never be
                // uploaded.
                startActivityForResult(chooser, 615);
            }
        });
        return vw;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code return without reaching super.
        if (requestCode == 615) {
            if (resultCode == Activity.RESULT_OK) {
                // Upload the picked file and list it as an attachment
                Uri uri = data.getData();
                String uriPath = FileUtils.getFilePath(getActivity(), uri);
                // An enabled upload result adds the file to the list. A disabled one only shows
                // its remark, leaving the list unchanged.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean hasChanges() {
        // Tests the raw text, so input that is only spaces, such as "  ", is not empty and counts
        // as a change.
        return !TextUtils.isEmpty(editContent.getText().toString()) || fileAdapter.getFileEntries().size() > 0;
    }

    @Override
    public void confirmExit() {
        // Exact negation of hasChanges. With no text and no attachment the activity closes at
        // once; otherwise a dialog asks first, where the positive button finishes and the
        // listener-less negative button only dismisses.
        if (TextUtils.isEmpty(editContent.getText().toString()) && fileAdapter.getFileEntries().size() <= 0) {
            getActivity().finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.dialog_title));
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
