/*
 * Loads Trade rows from the local database, either the top-level ones (parent_id 0) or the
 * children of a given parent, sorted by id ascending, and marks each row whose index_id matches
 * the selected one. Queries run on a new thread, and the lists go to the caller's Subscriber on
 * the main thread.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.Trade;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TradeListViewModel extends BaseViewModel {


    public TradeListViewModel(Context context) {
        super(context);
    }

    public void loadRootTrades(Subscriber<List<Trade>> subscriber,final long index_id) {
        // Emits one list, which is null when the query failed, then completes.
        addSubscription(Observable.create(new Observable.OnSubscribe<List<Trade>>() {
            @Override
            public void call(Subscriber<? super List<Trade>> subscriber) {
                subscribeRoots(subscriber);
            }

            private void subscribeRoots(Subscriber<? super List<Trade>> subscriber) {
                subscriber.onNext(queryRootTrades(index_id));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    public void loadChildTrades(final long parent_id,final long index_id,Subscriber<List<Trade>> subscriber) {
        addSubscription(Observable.just(parent_id).
                map(new Func1<Long, List<Trade>>() {
                    @Override
                    public List<Trade> call(Long integer) {
                        // The emitted value equals parent_id; the query uses the captured
                        // parent_id directly.
                        return queryChildren(integer);
                    }

                    private List<Trade> queryChildren(Long integer) {
                        return queryChildTrades(parent_id,index_id);
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /**
     * Runs on the calling thread, unlike the two loaders.
     */
    public HashMap<Integer, Long> getTradeIds(long tradeIndexID) {
        return cn.galvinix.cl.app.db.TradeIndexQuery.findTradeIds(tradeIndexID);
    }

    private List<Trade> queryRootTrades(final long index_id) {
        List<Trade> tradeList = null;
        try {
            tradeList = AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(Trade.class)
                    .queryBuilder().orderBy("id",true)
                    .where().eq("parent_id", 0).query();
            // Every row whose index_id equals the argument is marked: with index_id 7 and rows
            // whose index_ids are 3, 7, 7, the last two get isChecked.
            for(int i=0;i<tradeList.size();i++){
                if(tradeList.get(i).index_id==index_id){
                    tradeList.get(i).isChecked=true;
                }
            }
        } catch (SQLException e) {
            // On SQLException the list stays null and null is returned, so subscribers must accept
            // a null list.
            e.printStackTrace();
        }
        return tradeList;
    }

    private List<Trade> queryChildTrades(long parent_id,long index_id) {
        List<Trade> tradeList = null;
        try {
            tradeList = AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(Trade.class)
                    .queryBuilder().orderBy("id",true)
                    .where().eq("parent_id", parent_id).query();
            for(int i=0;i<tradeList.size();i++){
                if(tradeList.get(i).index_id==index_id){
                    tradeList.get(i).isChecked=true;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tradeList;
    }

}
