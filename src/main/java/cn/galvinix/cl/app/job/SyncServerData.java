/*
 * Params(1) gives the job priority 1. A failed sync is reported once, as text, and never retried,
 * because shouldReRunOnThrowable answers false. onAdded and onCancel do nothing, so all of the
 * job's work and all result reporting happen inside onRun.
 */
package cn.galvinix.cl.app.job;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.util.AppHelper;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.util.concurrent.CountDownLatch;

import rx.Subscriber;

/**
 * The queued incremental sync of AppHelper.startSync. The sync itself runs in SyncManager; its
 * result reaches the waiting subscribers on the main thread through AppHelper.publishSyncResult
 * ("" or null on success, the error text otherwise). The job thread waits until the sync ends, so
 * the queue never runs two syncs at once.
 */
public class SyncServerData extends Job {

    public SyncServerData() {
        super(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // A count of one, released by onCompleted or onError, whichever ends the stream, so await
        // returns once per sync.
        final CountDownLatch done = new CountDownLatch(1);
        AppAplication.getsInstance().getAppComponent().getSyncManager().syncIncremental().subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                done.countDown();
            }

            @Override
            public void onError(Throwable e) {
                // Some throwables carry no message, so the throwable's text form is published
                // instead; this keeps an error from arriving as null, which subscribers would read
                // as success.
                AppHelper.publishSyncResult(e.getMessage() != null ? e.getMessage() : e.toString());
                done.countDown();
            }

            @Override
            public void onNext(String result) {
                // Each emitted string is forwarded as it comes; on success the result is published
                // here before onCompleted releases the latch.
                AppHelper.publishSyncResult(result);
            }
        });
        // Blocks the queue's worker thread until the latch is released; it stays blocked for as
        // long as the sync stream has not ended.
        done.await();
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Any throw from onRun, including an interrupted await, ends the job without a rerun.
        return false;
    }
}
