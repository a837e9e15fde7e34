/*
 * Edits an existing item's text and its attachments, then saves the item through
 * AdvantageViewModel. onCreateView builds the screen from the inherited item and itemId, so
 * setItem and setItemId must be called before the view is created. The attach button opens a
 * system file chooser. Its result comes back to onActivityResult, which uploads the chosen file
 * and adds it to the adapter if the upload record is enabled. Save copies the text and the
 * adapter's local files into the item and passes it on with a SaveSubscriber. hasChanges and
 * confirmExit both treat any text or any listed file as unsaved work.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.FileAdapter;
import cn.galvinix.cl.app.util.FileUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.LabelRecord;
import cn.galvinix.cl.app.visit.operation.EntityListener;
import cn.galvinix.cl.app.visit.viewmodel.AdvantageViewModel;
import cn.galvinix.cl.app.visit.viewmodel.FileUploadViewModel;
import cn.galvinix.cl.app.visit.widget.MyListView;

public class AdvantageEditFragment extends BaseEditFragment {

    @BindView(R.id.editTitle)
    TextView editTitle;
    @BindView(R.id.editContent)
    EditText editContent;
    @BindView(R.id.fileRecycler)
    MyListView fileRecycler;
    /**
     * Assigned twice in onCreateView. The second instance, seeded with item.filelist and put in
     * delete mode, is the one that save, onActivityResult, hasChanges and confirmExit read.
     */
    FileAdapter fileAdapter;
    @BindView(R.id.attachment_btn)
    TextView attachmentBtn;
    @BindView(R.id.saveButton)
    TextView saveButton;

    /**
     * Set up with the visit id from itemId; it receives the edited item on save.
     */
    private AdvantageViewModel viewModel;
    /**
     * Uploads picked files and reports each result back as a LabelRecord.
     */
    private FileUploadViewModel fileViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.edit_advantage_new_layout, null);
        viewModel = new AdvantageViewModel(getContext());
        ButterKnife.bind(this, root);
        // itemId must already be set through setItemId; if it was not, the long default of 0 is
        // passed.
        viewModel.setVisitId(itemId);
        fileViewModel = new FileUploadViewModel(getContext());
        fileAdapter = new FileAdapter(getContext());
        fileRecycler.setAdapter(fileAdapter);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = editContent.getText().toString();
                item.title = title;
                // The file list is cleared before it is refilled, so the saved item holds exactly
                // the adapter's local files and no stale or duplicate entries.
                item.filelist.clear();
                item.filelist.addAll(fileAdapter.getLocalFiles());
                // SaveSubscriber finishes the activity when a value is emitted and shows the error
                // message as a toast on failure.
                viewModel.selectItem(item, new SaveSubscriber());
            }
        });
        // item is read here without a null check, so it must be set before the view is created.
        editContent.setText(item.title);
        fileViewModel = new FileUploadViewModel(getActivity());
        fileAdapter = new FileAdapter(getActivity());
        fileAdapter.setList(item.filelist);
        // Delete mode lets the user remove existing attachments from the list before saving.
        fileAdapter.setDeleteMode(true);
        fileRecycler.setAdapter(fileAdapter);
        attachmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getContentIntent.setType("*/*");//设置类型
                getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                // If no app can handle the intent, a toast is shown and the method returns before
                // startActivityForResult, which would otherwise throw ActivityNotFoundException.
                if (getContentIntent.resolveActivity(getActivity().getPackageManager()) == null) {
                    ViewUtils.showToast(getActivity(), "您还没有安装文件应用");
                    return;
                }
                // This request code must match the value tested in onActivityResult.
                startActivityForResult(Intent.createChooser(getContentIntent, "请选择一个文件应用"), 0x267);
            }
        });
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0x267) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen content URI is turned into a file path by FileUtils before the upload
                // starts.
                Uri uri = data.getData();
                String path = FileUtils.getFilePath(getActivity(), uri);
                fileViewModel.uploadFile(path, new EntityListener() {
                    @Override
                    public void onEntitySelected(LabelRecord entity) {
                        // An enabled record means its title, subtitle and summary are listed as a
                        // local file. Otherwise its remark is shown as a toast and nothing is
                        // added.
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
        // Compares against emptiness, not against the loaded item. For example, an item opened
        // with the title "A" and left unchanged still returns true.
        if (!TextUtils.isEmpty(editContent.getText().toString())
                || fileAdapter.getList().size() > 0)
            return true;
        return false;
    }

    @Override
    public void confirmExit() {
        // Uses the same test as hasChanges. If it passes, a dialog asks whether to leave without
        // saving: the positive button finishes the activity and the negative button only dismisses
        // the dialog. If it fails, the activity finishes at once.
        if (!TextUtils.isEmpty(editContent.getText().toString())
                || fileAdapter.getList().size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.dialog_title));
            builder.setMessage(R.string.ask_exit_no_save)
                    .setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }).setNegativeButton(R.string.answer_cancel, null);
            builder.create().show();
        } else
            getActivity().finish();
    }
}
