/*
 * Shows organisation natures read from the local database and returns the tapped one to the
 * caller. It follows the same flow as the level picker: onCreate binds views and runs loadNatures,
 * which hands queryNatures' rows to a NatureAdapter. A row click puts the id and name into a
 * result intent with code 1404 and finishes. The rows reuse the level picker's item layout and
 * ViewHolder.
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

public class SelectOrgNatureActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.positionlv)
    ListView positionlv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;

    private NatureAdapter adapter;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_simple_text);
        ButterKnife.bind(this);
        title.setText(R.string.select_nature);
        adapter = new NatureAdapter(this);
        // Hides the right button but keeps its space in the title bar, since an INVISIBLE view
        // still takes part in layout.
        rightButton.setVisibility(View.INVISIBLE);
        positionlv.setAdapter(adapter);
        loadNatures();
    }

    // Queries the organisation natures and hands them to the adapter.
    private void loadNatures() {
        // With no scheduler, map and subscribe run at once on the calling thread, so the list is
        // filled before onCreate returns.
        Observable.just(1).map(new Func1<Integer, List<NatureItem>>() {
            @Override
            public List<NatureItem> call(Integer s) {
                return SelectOrgNatureActivity.this.queryNatures();
            }
        }).subscribe(new Action1<List<NatureItem>>() {
            @Override
            public void call(List<NatureItem> positions) {
                SelectOrgNatureActivity.this.adapter.setList(positions);
            }
        });
    }

    @OnClick(R.id.backButton)
    public void onClick() {
        finish();
    }

    /**
     * Reads name and id from client_natrue ordered by id, by column position: index 0 is name and
     * index 1 is id. On any exception the partly filled list is returned, and the cursor, if
     * opened, is closed in finally.
     */
    private List<NatureItem> queryNatures() {
        Cursor cursor = null;
        List<NatureItem> natures = new ArrayList<>();
        try {
            String sql = "select name,id from client_natrue  order by id";
            cursor = AppAplication.getDataHelper().getReadableDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                NatureItem item = new NatureItem();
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

    class NatureItem {
        public String name;
        public long id;
    }

    class NatureAdapter extends BaseListAdapter<NatureItem> {

        public NatureAdapter(Context c) {
            super(c);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Uses SelectLevelActivity.ViewHolder because select_position_item is the same row
            // layout, and that holder binds its content text view.
            final SelectLevelActivity.ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.select_position_item, null);
                holder = new SelectLevelActivity.ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (SelectLevelActivity.ViewHolder) view.getTag();
            }

            final NatureItem item = (NatureItem) getItem(position);
            holder.content.setText(item.name);
            holder.content.setTag(item.id);
            // Setting the listener on every call keeps a recycled row's listener pointed at the
            // item it now shows. The extras use the keys indextId and name, as the level picker
            // does.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("indextId", item.id);
                    intent.putExtra("name", item.name);
                    SelectOrgNatureActivity.this.setResult(1404, intent);
                    SelectOrgNatureActivity.this.finish();
                }
            });
            return view;
        }
    }
}
