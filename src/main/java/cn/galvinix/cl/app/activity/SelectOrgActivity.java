/*
 * Lets the user pick one organisation from a list passed in through the launching intent and asks
 * the account view model to switch to it. onCreate copies the list into orgs and binds the views.
 * initView then hands orgs to an OrgAdapter and preselects the row whose id equals the stored corp
 * id. Tapping a row moves the adapter's selectedPosition, the right button sends that row's id to
 * changeCorp, and the back button finishes.
 */
package cn.galvinix.cl.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.OrgInfo;
import cn.galvinix.cl.app.viewmodel.AccountViewModel;

import java.util.ArrayList;

public class SelectOrgActivity extends BaseActivity {
    private AccountViewModel presenter;
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.list)
    ListView list;
    private OrgAdapter adapter;
    /**
     * Starts empty and stays empty when the intent has no extras or no list under the key
     * "object".
     */
    private ArrayList<OrgInfo> orgs=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orgs has to be filled before initView hands it to the adapter.
        readOrgs();
        setContentView(R.layout.select_org_layout);
        presenter = new AccountViewModel(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initLayout() {

    }

    // Sets up the title bar and list, preselecting the current organisation.
    private void initView() {
        title.setText(R.string.select_org);
        rightButton.setVisibility(View.VISIBLE);
        // The right button is shown with a fixed text label and its compound drawables removed, so
        // it displays only text.
        rightButton.setText("确定");
        rightButton.setCompoundDrawables(null, null, null, null);
        adapter = new OrgAdapter(this);
        list.setAdapter(adapter);
        adapter.setList(orgs);
        // If no org matches the stored corp id, selectedPosition keeps its default of 0, so the
        // first row appears checked.
        for(int i=0;i<adapter.getList().size();i++){
            if(adapter.getList().get(i).id==AppAplication.getsInstance().getAppComponent().getUserPrefs().getCorpId()){
                adapter.selectedPosition=i;
                break;
            }
        }
    }

    private void readOrgs() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            // The extra is read as a Serializable and cast to ArrayList<OrgInfo>. A null result
            // leaves orgs untouched.
            ArrayList<OrgInfo> list=(ArrayList<OrgInfo>)bundle.getSerializable("object");
            if(list!=null)orgs.addAll(list);
        }
    }

    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                SelectOrgActivity.this.finish();
                break;
            case R.id.rightButton:
                int position=adapter.selectedPosition;
                // Guards the empty list: with no orgs, selectedPosition 0 is not below size 0, so
                // nothing is sent.
                if(position>=adapter.getList().size())break;
                OrgInfo info = (OrgInfo) adapter.getItem(position);
                presenter.changeCorp(info.id);
                break;
        }
    }

    class OrgAdapter extends BaseListAdapter<OrgInfo> {
        /**
         * Index of the checked row. getView compares each position against it, and row taps
         * overwrite it.
         */
        public int selectedPosition;

        public OrgAdapter(Context c) {
            super(c);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_org_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrgInfo info = (OrgInfo) getItem(position);
            holder.name.setText(info.name);
            if (position == selectedPosition) {
                holder.checkbox.setImageResource(R.mipmap.option_checked_ico);
            } else {
                holder.checkbox.setImageResource(R.mipmap.option_normal_ico);
            }
            // The tapped position is captured per bind. notifyDataSetChanged then redraws every
            // visible row, so only the new selection gets the checked icon.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    static class ViewHolder {
        @BindView(R.id.checkbox)
        ImageView checkbox;
        @BindView(R.id.name)
        TextView name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
