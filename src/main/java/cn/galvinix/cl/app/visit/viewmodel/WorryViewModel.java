/*
 * Extends VisitBaseViewModel with an addItem that stores nothing: the item goes straight back
 * through the caller's subscriber, then an update event follows. The constructor creates a
 * SelectExpectAdapter and an ActionPromiseModelLoader from the context.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.adapter.SelectExpectAdapter;
import cn.galvinix.cl.app.db.ActionPromiseModelLoader;
import cn.galvinix.cl.app.entity.VisitFile;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class WorryViewModel extends VisitBaseViewModel {
    private List<String> names =new ArrayList<>();
    private List<VisitFile> files=new ArrayList<>();
    private SelectExpectAdapter expectAdapter;
    private ActionPromiseModelLoader localDb;

    public WorryViewModel(Context context) {
        super(context);
        expectAdapter=new SelectExpectAdapter(context);
        localDb=new ActionPromiseModelLoader();
    }

    @Override
    public void addItem(ModelItem item, Subscriber<Object> subscriber) {
        subscriber.onNext(item);
        subscriber.onCompleted();

        // The event is posted after onCompleted, so the subscriber has already finished when
        // worry.updateSuccess goes out.
        postEvent(item, "worry.updateSuccess");
    }
}
