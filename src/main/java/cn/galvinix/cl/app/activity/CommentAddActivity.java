/*
 * The activity reads the intent extras into fields, builds the view model, then binds the layout
 * and wires the buttons. The view model does the work: the reply hint, the member picker, mention
 * tracking and submission. This activity only feeds it ids, the trimmed text and the photo list.
 * Results from the member picker and the image chooser return through onActivityResult. Chosen
 * members are registered and inserted as "@name " into the text, and a picked image's path is
 * appended to the photo view's list.
 */
package cn.galvinix.cl.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.util.FileUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.PhotoView;
import cn.galvinix.cl.app.viewmodel.VisitCommentViewModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes a comment on a visit ("visit_id"), or with "flag" a reply to comment "comment_id"
 * (answering reply "reply_id" when it is positive). "@" picks a member of the visit to mention;
 * pictures picked from the gallery are uploaded with it.
 */
public class CommentAddActivity extends BaseActivity {
    /**
     * onActivityResult reads a result with this code as the member picker's "chooseUser" map.
     */
    private static final int REQUEST_MENTION = 9004;
    /**
     * Code of the image chooser started from pictureButton, which is matched again in
     * onActivityResult.
     */
    private static final int REQUEST_PICTURE = 0x268;

    @BindView(R.id.backButton)
    TextView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sendButton)
    TextView sendButton;
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.mentionButton)
    TextView mentionButton;
    @BindView(R.id.pictureButton)
    TextView pictureButton;
    @BindView(R.id.photoView)
    PhotoView photoView;

    private VisitCommentViewModel viewModel;
    /**
     * visitId, commentId and replyId default to 0, and replyMode to false, when the extra or the
     * whole bundle is missing.
     */
    private long visitId;
    private long commentId;
    private long replyId;
    private boolean replyMode;

    @Override
    protected void initLayout() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            visitId = bundle.getLong("visit_id", 0);
            commentId = bundle.getLong("comment_id", 0);
            replyId = bundle.getLong("reply_id", 0);
            replyMode = bundle.getBoolean("flag", false);
        }
        viewModel = new VisitCommentViewModel(this);

        setContentView(R.layout.activity_comment_add);
        // Binding must follow setContentView, because Butter Knife looks the views up in the
        // layout just set.
        ButterKnife.bind(this);
        title.setText(replyMode ? "回复" : "写评论");
        photoView.setLocalPath(true);
        photoView.setCanDel(true);

        // A replyId of 0 means the reply goes to the comment itself, so no reply hint is bound.
        if (replyMode && replyId > 0) {
            viewModel.bindReplyHint(contentEdit, replyId);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithTransition();
            }
        });
        mentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.openUserPicker(visitId, CommentAddActivity.this);
            }
        });
        pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // resolveActivity returns null when no installed app handles ACTION_GET_CONTENT
                // for images; a toast is shown then instead of starting the chooser.
                if (intent.resolveActivity(getPackageManager()) == null) {
                    ViewUtils.showToast(CommentAddActivity.this, "您还没有安装文件应用");
                    return;
                }
                startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICTURE);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is not checked here; it goes to the view model as it is, after
                // trimming.
                String text = contentEdit.getText().toString().trim();
                // Replies go to commentId and carry replyId; comments go to visitId. Both pass the
                // photo view's current list.
                if (replyMode) {
                    viewModel.submitReply(commentId, text, replyId, photoView.getDataList());
                } else {
                    viewModel.submitComment(visitId, text, photoView.getDataList());
                }
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change with the whole current text, including the "@name "
                // inserts made in onActivityResult.
                viewModel.removeUnmentioned(s.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MENTION && resultCode == RESULT_OK && data != null) {
            // The map is keyed by member id; a missing extra gives null, which skips the whole
            // block.
            HashMap<Long, Member> members = (HashMap<Long, Member>) data.getSerializableExtra("chooseUser");
            if (members != null) {
                // Members are registered before the text is inserted. Each insert below fires
                // afterTextChanged, which calls removeUnmentioned, and that call must already see
                // these members.
                viewModel.addMembers(members);
                for (Member member : members.values()) {
                    // One "@realname " is inserted per member, at the current selection start, in
                    // HashMap iteration order.
                    contentEdit.getText().insert(contentEdit.getSelectionStart(), "@" + member.realname + " ");
                }
            }
        }
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
            // FileUtils resolves the content Uri to a path; when it returns null, nothing is
            // added.
            String path = FileUtils.getFilePath(this, data.getData());
            if (path != null) {
                // The existing pictures are copied into a new list, the path is appended, and the
                // whole list is handed back through setDataList.
                ArrayList<String> pictures = new ArrayList<>(photoView.getDataList());
                pictures.add(path);
                photoView.setDataList(pictures);
            }
        }
    }
}
