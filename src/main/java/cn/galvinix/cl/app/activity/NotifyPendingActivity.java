/*
 * Base activity that, once created, marks a message as read when the launching intent carries a
 * non-zero "msg_id" extra, using a MessageReadViewModel built in onCreate before the check runs.
 */
package cn.galvinix.cl.app.activity;

import android.os.Bundle;

import cn.galvinix.cl.app.viewmodel.MessageReadViewModel;

public abstract class NotifyPendingActivity extends BaseActivity {
    MessageReadViewModel pendingViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingViewModel = new MessageReadViewModel(this);
        markMessageRead();
    }

    private void markMessageRead() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // A missing extra reads as 0, so zero means "no message" and markRead is skipped.
            long msgId = data.getLong("msg_id", 0);
            if (msgId != 0) {
                this.pendingViewModel.markRead(msgId);
            }
        }
    }
}
