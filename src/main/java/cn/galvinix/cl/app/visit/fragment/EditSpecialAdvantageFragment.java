/*
 * Lets the user edit an item's title, content and attached files and save them through
 * SpecialAdvantageViewModel. onCreateView fills the two text fields and a deletable FileAdapter
 * from item. The attachment button opens a system file chooser, and the picked file comes back
 * under request code 621. FileUploadViewModel uploads it and, if the upload is accepted, it joins
 * the adapter. Saving writes the trimmed text and the adapter's local files into item before the
 * view model call. hasChanges and confirmExit apply one shared test of unsaved edits.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.LabelRecord;
import cn.galvinix.cl.app.visit.operation.EntityListener;
import cn.galvinix.cl.app.visit.viewmodel.FileUploadViewModel;
import cn.galvinix.cl.app.visit.viewmodel.SpecialAdvantageViewModel;
import cn.galvinix.cl.app.visit.widget.MyListView;

public class EditSpecialAdvantageFragment extends BaseEditFragment {

    @BindView(R.id.editSpecialAdvantage)
    EditText editSpecialAdvantage;
    @BindView(R.id.editMeanWhat)
    EditText editMeanWhat;
    @BindView(R.id.saveButton)
    TextView saveButton;
    @BindView(R.id.fileRecycler)
    MyListView fileRecycler;
    @BindView(R.id.attachment_btn)
    TextView attachmentBtn;

    private SpecialAdvantageViewModel advantageViewModel;
    private FileUploadViewModel fileViewModel;
    private FileAdapter fileAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edit_special_advantage_layout, container, false);
        // Binding comes first because the setText and adapter calls below use the bound fields.
        ButterKnife.bind(this, rootView);
        advantageViewModel = new SpecialAdvantageViewModel(getActivity());
        // item is read here without a null check, so it must be set before the view is created.
        editSpecialAdvantage.setText(item.title);
        editMeanWhat.setText(item.content);
        fileViewModel = new FileUploadViewModel(getActivity());
        fileAdapter = new FileAdapter(getActivity());
        fileAdapter.setList(item.filelist);
        fileAdapter.setDeleteMode(true);
        fileRecycler.setAdapter(fileAdapter);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = editSpecialAdvantage.getText().toString().trim();
                String content = editMeanWhat.getText().toString().trim();
                // item is updated before selectItem so the view model sees the edits. The file
                // list is emptied and refilled in place rather than replaced by a new list.
                item.content = content;
                item.title = title;
                item.filelist.clear();
                item.filelist.addAll(fileAdapter.getLocalFiles());
                advantageViewModel.selectItem(item, new SaveSubscriber());
            }
        });
        attachmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setType also clears the URI given to the constructor, so matching rests on the
                // wildcard type and the openable category.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                // If no app can handle the intent, a toast is shown and no chooser is started.
                if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                    ViewUtils.showToast(getActivity(), "您还没有安装文件应用");
                } else {
                    // 621 is the request code of the file chooser
                    startActivityForResult(Intent.createChooser(intent, "请选择一个文件应用"),
                            621
                    );
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 621:
                getActivity();
                // Any result other than RESULT_OK skips the upload, yet super is still called
                // below.
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    // The content URI becomes a file path before upload, and the outcome arrives
                    // later as a LabelRecord in the listener.
                    String path = FileUtils.getFilePath(getActivity(), uri);
                    fileViewModel.uploadFile(path, new EntityListener() {
                        @Override
                        public void onEntitySelected(LabelRecord record) {
                            // An enabled record is added to the adapter from its title, subtitle
                            // and summary. Otherwise its remark is shown as a toast.
                            if (record.enabled) {
                                fileAdapter.addLocalFile(record.title, record.subtitle, record.summary);
                            } else {
                                ViewUtils.showToast(getActivity(), record.remark);
                            }
                        }
                    });
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean hasChanges() {
        // True when item exists and either text differs from its stored value, or when the adapter
        // holds any file entry, which counts as a change by itself.
        return item != null && (TextViewUtils.isTextChanged(item.title, editSpecialAdvantage)
                || TextViewUtils.isTextChanged(item.content, editMeanWhat)
                || fileAdapter.getFileEntries().size() > 0 );
    }

    @Override
    public void confirmExit() {
        // Same test as hasChanges. The positive button finishes the activity, while cancel only
        // dismisses the dialog and keeps the edits.
        if (item != null && (TextViewUtils.isTextChanged(item.title, editSpecialAdvantage)
                || TextViewUtils.isTextChanged(item.content, editMeanWhat)
                || fileAdapter.getFileEntries().size() > 0)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final String title = getResources().getString(R.string.dialog_title);
            builder.setTitle(title);
            builder.setMessage(R.string.ask_exit_no_save)
                    .setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton(R.string.answer_cancel, null);
            builder.create().show();
        } else {
            getActivity().finish();
        }
    }
}
