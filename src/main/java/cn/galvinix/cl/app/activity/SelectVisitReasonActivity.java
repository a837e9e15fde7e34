/*
 * Lists the visit reasons that VisitReasonDao.queryList returns for the id passed in the intent,
 * and returns the tapped reason as the activity result. initLayout binds the views and the click
 * handler, then reads the id. loadReasons runs the query on a new thread and fills
 * VisitReasonAdapter on the main thread. A failed query is only logged and leaves the rows already
 * shown.
 */
package cn.galvinix.cl.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.db.VisitReasonDao;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.visit.entity.VisitReason;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectVisitReasonActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    private VisitReasonAdapter adapter;

    /**
     * Taken from the "id" extra, or 0 when the intent has none. It is passed to queryList
     * unchanged.
     */
    private long reasonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.select_visit_reason_layout);
        ButterKnife.bind(this);

        adapter = new VisitReasonAdapter(this);
        list.setAdapter(adapter);

        title.setText(getString(R.string.select_visit_reason_title));
        // The right button gets its text but stays invisible, and its click case does nothing.
        rightButton.setText(getString(R.string.select_customer_ok));
        rightButton.setVisibility(View.INVISIBLE);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VisitReason reason = (VisitReason) adapterView.getAdapter().getItem(i);
                Intent intent = new Intent();
                // The caller reads the chosen reason from the "object" extra, sent with RESULT_OK.
                intent.putExtra("object", reason);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        list.setEmptyView(emptyView);
        // readIntentExtras has to run before loadReasons, which reads reasonId when it is called.
        readIntentExtras();
        loadReasons();
    }

    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                this.finish();
                break;
            case R.id.rightButton:
                break;
            default:

                break;
        }
    }

    /**
     * 读取Intent提供的参数
     */
    private void readIntentExtras() {
        reasonId = getIntent().getLongExtra("id", 0);
    }

    private void loadReasons() {
        // The subscription is passed to addSubscription instead of being dropped.
        addSubscription(Observable.just(reasonId)
                        .map(new Func1<Long, List<VisitReason>>() {
                            @Override
                            public List<VisitReason> call(Long aLong) {
                                return queryReasons(aLong);
                            }

                            public List<VisitReason> queryReasons(Long id) {
                                return new VisitReasonDao().queryList(id);
                            }
                        })
                        .onErrorReturn(new Func1<Throwable, List<VisitReason>>() {
                            @Override
                            public List<VisitReason> call(Throwable throwable) {
                                return logError(throwable);
                            }

                            // Logs the error message and turns the error into null. The filter
                            // below drops the null, so setList is not called and the current rows
                            // stay.
                            public List<VisitReason> logError(Throwable throwable) {
                                LogUtils.logInfo("******", throwable.getMessage());
                                return null;
                            }
                        })
                        .filter(new Func1<List<VisitReason>, Boolean>() {
                            @Override
                            public Boolean call(List<VisitReason> visitReasons) {
                                return hasReasons(visitReasons);
                            }

                            // An empty list still passes, so the adapter is emptied and the empty
                            // view shows.
                            public Boolean hasReasons(List<VisitReason> visitReasons) {
                                return visitReasons != null;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<List<VisitReason>>() {
                            @Override
                            public void call(List<VisitReason> visitReasons) {
                                showReasons(visitReasons);
                            }

                            public void showReasons(List<VisitReason> visitReasons) {
                                // This runs on the main thread because of observeOn.
                                adapter.setList(visitReasons);
                            }
                        })

        );
    }

    /**
     * Holds the one text view of a select_visit_reason_item row. It is stored as the row's tag for
     * reuse.
     */
    static class ViewHolder {
        @BindView(R.id.visitReason)
        TextView visitReason;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class VisitReasonAdapter extends BaseListAdapter<VisitReason> {

        public VisitReasonAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.from(context).inflate(R.layout.select_visit_reason_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            VisitReason reason = getList().get(position);
            // Each row shows only the reason's content text.
            holder.visitReason.setText(reason.content);
            return convertView;
        }
    }


}
