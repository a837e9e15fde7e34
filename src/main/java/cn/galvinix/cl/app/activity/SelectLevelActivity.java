/*
 * Shows a list of client levels read from the local database and returns the tapped one to the
 * calling activity. onCreate binds the views, attaches a LevelAdapter and runs loadLevels, which
 * hands the rows from queryLevels to the adapter. Each row's click listener puts the chosen id and
 * name into a result intent with code 1405 and finishes. The back button finishes without setting
 * a result.
 */
package cn.galvinix.cl.app.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SelectLevelActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.positionlv)
    ListView positionlv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;

    private LevelAdapter adapter;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_simple_text);
        // Binding must follow setContentView, because the view ids are looked up in the layout
        // that call installs.
        ButterKnife.bind(this);
        title.setText(R.string.select_level);
        rightButton.setVisibility(View.INVISIBLE);
        adapter = new LevelAdapter(this);
        positionlv.setAdapter(adapter);
        loadLevels();
    }

    // Queries the client levels and hands them to the adapter.
    private void loadLevels() {
        // No scheduler is given, so the query and setList both run synchronously on the calling
        // thread, inside onCreate.
        Observable.just(1).map(new Func1<Integer, List<LevelItem>>() {
            @Override
            public List<LevelItem> call(Integer s) {
                return SelectLevelActivity.this.queryLevels();
            }
        }).subscribe(new Action1<List<LevelItem>>() {
            @Override
            public void call(List<LevelItem> positions) {
                SelectLevelActivity.this.adapter.setList(positions);
            }
        });
    }

    /**
     * Reads every client_level row ordered by name. Columns are read by position, so name is index
     * 0 and index_id is index 1, matching the select list. If any exception is thrown, the rows
     * gathered so far are returned, possibly as an empty list, and finally closes the cursor if
     * one was opened.
     */
    private List<LevelItem> queryLevels() {
        Cursor cursor=null;
        List<LevelItem> natures=new ArrayList<>();
        try {
            String sql = "select name,index_id from client_level  order by name";
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                LevelItem item = new LevelItem();
                item.name = cursor.getString(0);
                item.id = cursor.getLong(1);
                natures.add(item);
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return natures;
    }

    class LevelItem {
        public String name;
        public long id;
    }

    class LevelAdapter extends BaseListAdapter<LevelItem> {

        public LevelAdapter(Context c) {
            super(c);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final SelectLevelActivity.ViewHolder holder;
            // A null view means there is no row to recycle, so a new one is inflated and its
            // holder stored as the tag. Recycled rows reuse that tag instead of looking the views
            // up again.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.select_position_item, null);
                holder = new SelectLevelActivity.ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (SelectLevelActivity.ViewHolder) view.getTag();
            }

            final LevelItem item = (LevelItem) getItem(position);
            holder.content.setText(item.name);
            holder.content.setTag(item.id);
            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows, not the one it held before.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("indextId", item.id);
                    intent.putExtra("name", item.name);
                    SelectLevelActivity.this.setResult(1405, intent);
                    SelectLevelActivity.this.finish();
                }
            });
            return view;
        }
    }

    static class ViewHolder {
        @BindView(R.id.content)
        TextView content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @OnClick({R.id.backButton})
    public void onClick() {
        finish();
    }
}
