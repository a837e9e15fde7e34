/*
 * Lets the user pick one member from the locally stored Member table and returns it to the caller
 * as the activity result. initLayout wires a searchable list, an alphabet side bar and a click
 * handler. searchMembers queries the database on a new thread and hands the rows to MemberAdapter
 * on the main thread. scrollToSection finds the first row for a side-bar letter in the same way.
 * MemberAdapter builds its section maps while rows are drawn and clears them whenever it gets a
 * new list. Tapping the member whose userid equals lastUserId opens a dialog instead of returning
 * a result.
 */
package cn.galvinix.cl.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.PassportModule;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.view.CustomDialog;
import cn.galvinix.cl.app.view.HorizontalList;
import cn.galvinix.cl.app.view.SideBar;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectSingleUserActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.selectedView)
    HorizontalList selectedView;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;

    /**
     * Built on the first tap of the excluded member and reused on later taps.
     */
    private CustomDialog dialog;

    private MemberAdapter adapter;

    /**
     * Userid that cannot be chosen. It stays -1 only when the starting intent has no extras at
     * all.
     */
    private long lastUserId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initLayout() {
        // The content view has to exist before binding, so the bound fields are not null.
        // readIntentExtras runs before any click can compare a row against lastUserId.
        setContentView(R.layout.select_contact_layout);
        ButterKnife.bind(this);
        readIntentExtras();

        adapter = new MemberAdapter(this);

        list.setAdapter(adapter);
        // The ListView shows this view whenever the adapter has no rows, for example after a
        // search that matches nothing.
        list.setEmptyView(emptyView);

        title.setText(getString(R.string.select_user_title));
        rightButton.setVisibility(View.INVISIBLE);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Member member = (Member) adapterView.getAdapter().getItem(i);
                // Picking the excluded member never sets a result; the user either stays on the
                // list or leaves the screen.
                if (member.userid == lastUserId) {
                    if (dialog == null) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(SelectSingleUserActivity.this);
                        dialog = builder.setTitle(getResources().getString(R.string.dialog_title)).setMessage(R.string.isSelf_selectUser)
                                .setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closes only the dialog, so the user can pick another
                                        // member.
                                        SelectSingleUserActivity.this.dialog.dismiss();
                                    }
                                }).setNegativeButton(R.string.answer_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closes the screen without calling setResult, so the
                                        // caller receives the default RESULT_CANCELED.
                                        SelectSingleUserActivity.this.finish();
                                    }
                                }).create();
                    }
                    dialog.show();
                } else {
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    // The caller reads the chosen Member back from the "chooseUser" extra.
                    bundle.putSerializable("chooseUser", member);
                    data.putExtras(bundle);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit starts a new query on the trimmed text, so input of only spaces
                // counts as empty and lists all members.
                searchMembers(editSearch.getText().toString().trim());
            }
        });
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                scrollToSection(s);
            }
        });

        // The first load passes no condition, so the list starts with every member.
        searchMembers(null);

    }

    /**
     * 读取Intent提供的参数
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong returns 0 when the key is missing, so a bundle without "lastUserId" sets 0
            // rather than keeping -1.
            lastUserId = bundle.getLong("lastUserId");
        }
    }

    private void scrollToSection(String section) {
        // Lowercases the touched letter, finds its row on a new thread, then moves the list on the
        // main thread. For example, "B" becomes "b" and matches the first row whose pinyin starts
        // with b or B.
        Observable.just(section)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return toLower(s);
                    }

                    public String toLower(String string) {
                        return string.toLowerCase();
                    }
                })
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        return findSectionPosition(s);
                    }

                    public Integer findSectionPosition(String section) {
                        // "#" skips the scan and always maps to row 0.
                        if (!"#".equalsIgnoreCase(section)) {
                            int position = -1;
                            for (int i = 0; i <= adapter.getList().size() - 1; i++) {
                                Member member = adapter.getList().get(i);
                                // The target is the first row whose pinyin starts with the
                                // letter, ignoring case. The result stays -1 when no row matches.
                                if (!TextUtils.isEmpty(member.pinyin) && member.pinyin.substring(0, 1).equalsIgnoreCase(section)) {
                                    position = i;
                                    break;
                                }
                            }
                            return position;
                        } else {
                            return 0;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        scrollTo(integer);
                    }

                    public void scrollTo(Integer position) {
                        // A result of -1 leaves the list where it is.
                        if (position != -1) {
                            list.setSelection(position);
                        } else if (position == 0) {
                            list.setSelection(0);
                        }
                    }
                });

    }

    @OnClick({R.id.backButton})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // Closes the screen without setting a result.
                this.finish();
                break;
            default:

                break;
        }
    }

    private void searchMembers(String condition) {
        // Each call runs its own query on a new thread and replaces the adapter's rows on the main
        // thread.
        Observable.just(condition)
                .map(new Func1<String, List<Member>>() {
                    @Override
                    public List<Member> call(String s) {
                        return queryMembers(s);
                    }

                    public List<Member> queryMembers(String condition) {
                        List<Member> datas = null;
                        // An empty or null condition reads the whole table. Otherwise the text is
                        // matched against pinyin and realname.
                        if (TextUtils.isEmpty(condition)) {
                            try {
                                datas = AppAplication.getDataHelper().getDao(Member.class).queryForAll();
                            } catch (SQLException e) {
                                // On failure datas stays null, and showMembers ignores a null
                                // list.
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                QueryBuilder<Member, Long> builder = AppAplication.getDataHelper().getDao(Member.class).queryBuilder();
                                // SelectArg binds each pattern as a query argument. For condition
                                // "zh" both columns are matched against "%zh%", so the text may
                                // appear anywhere in either one.
                                builder.where().like("pinyin", new SelectArg("%" + condition + "%")).or().like("realname", new SelectArg("%" + condition + "%"));
                                datas = builder.query();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                        return datas;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<Member>>() {
                    @Override
                    public void call(List<Member> members) {
                        showMembers(members);
                    }

                    public void showMembers(List<Member> members) {
                        // A null result (a failed query) leaves the rows already shown unchanged.
                        // An empty one clears them, so the empty view shows.
                        if (members != null) {
                            adapter.setList(members);
                        }
                    }
                });
    }

    /**
     * Holds the child views of one select_user_item row. It is stored as the row's tag, so a
     * recycled row reuses it without a new bind.
     */
    static class ViewHolder {
        @BindView(R.id.section)
        TextView section;
        @BindView(R.id.firstName)
        TextView firstName;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.defaultHead)
        ImageView defaultHead;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class MemberAdapter extends BaseListAdapter<Member> {
        /**
         * Maps a section number to its letter. Numbers are given in the order letters are first
         * drawn, not in alphabetical order.
         */
        private final Map<Integer, String> sectionTitles = new HashMap<>();
        /**
         * Maps a row position to its section number; each row is added the first time it is drawn.
         */
        private final Map<Integer, Integer> positionToSection = new HashMap<>();
        /**
         * Maps a section number to the first row in the list that has that section's letter.
         */
        private final Map<Integer, Integer> sectionToPosition = new HashMap<>();

        public MemberAdapter(Context context) {
            super(context);
        }

        public void clearSections() {
            sectionTitles.clear();
            positionToSection.clear();
            sectionToPosition.clear();
        }

        public String getSectionTitle(int sectionIndex) {
            // Returns "" while no section has been recorded.
            return (sectionTitles.size() == 0 ? "" : sectionTitles.get(sectionIndex));
        }

        @Override
        public void setList(List<Member> data) {
            super.setList(data);
            // The maps describe the old rows, so they are emptied here and rebuilt by later
            // getView calls.
            clearSections();
        }

        public int getSectionPosition(int section) {
            int position = 0;
            if (sectionToPosition.size() > 0) {
                // A section index past the end clamps to the last recorded section; with no
                // sections the result is 0.
                if (section >= sectionToPosition.size()) {
                    position = sectionToPosition.get(sectionToPosition.size() - 1);
                } else {
                    position = sectionToPosition.get(section);
                }
            }
            return position;
        }

        public int getSectionIndex(int position) {
            int section = 0;
            if (positionToSection.size() > 0) {
                // getView records the position just before calling this, so the lookup there finds
                // a value.
                section = positionToSection.get(position);
            }
            return section;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row view is inflated only when there is none to recycle; otherwise the holder
            // comes from its tag.
            if (convertView == null) {
                convertView = inflater.from(context).inflate(R.layout.select_user_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Member member = getList().get(position);

            holder.name.setText(member.realname);
            holder.firstName.setText(member.realname);
            // Images are cached in memory and on disk, shown with rounded corners of radius 30,
            // and no_head is shown while loading or after a failure.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_head)
                    .showImageOnFail(R.drawable.no_head)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(30))
                    .build();
            // Only a head value containing "/" is loaded. For example, head "a/b/" gives
            // passportBaseUrl + "a/b/30x30.jpg".
            if (!TextUtils.isEmpty(member.head) && member.head.contains("/")) {
                holder.defaultHead.setVisibility(View.VISIBLE);
                String imgUrl = PassportModule.passportBaseUrl + member.head + "30x30.jpg";
                ImageLoader.getInstance().displayImage(imgUrl, holder.defaultHead, options, null);
            } else {
                holder.defaultHead.setVisibility(View.INVISIBLE);
            }
            // The checkbox stays hidden because only one member can be picked.
            holder.checkbox.setVisibility(View.INVISIBLE);

            // The section letter is the first character of pinyin, or "#" when it is empty.
            String title = "";
            if (!TextUtils.isEmpty(member.pinyin)) {
                title = member.pinyin.substring(0, 1);
            } else {
                title = "#";
            }
            // A letter seen for the first time opens a new section that starts at the list's first
            // row with that letter, whichever row is drawn first.
            if (!sectionTitles.containsValue(title)) {
                int t = sectionTitles.size();
                sectionTitles.put(t, title);
                holder.section.setVisibility(View.VISIBLE);
                holder.section.setText(title);
                int start = 0;
                // The scan always ends at or before the current row, because that row has the same
                // letter.
                while (!title.equals(TextUtils.isEmpty(getList().get(start).pinyin) ? "#" : getList().get(start).pinyin.substring(0, 1))) {
                    start++;
                }
                sectionToPosition.put(t, start);
            }
            // A row drawn for the first time joins the section of its own letter. Example: initials
            // a, a, b at rows 0 to 2 give sections 0, 0, 1, with starts at rows 0 and 2.
            if (!positionToSection.containsKey(position)) {
                // Starts with the newest section, then the loop picks the section whose letter
                // matches this row's letter.
                int t = sectionTitles.size() - 1;
                for (Map.Entry<Integer, String> e : sectionTitles.entrySet()) {
                    if (title.equals(e.getValue())) {
                        t = e.getKey();
                    }
                }
                positionToSection.put(position, t);
            }
            int section = getSectionIndex(position);
            int pos = getSectionPosition(section);
            holder.section.setText(getSectionTitle(section));
            // Only a section's first row shows the header. Both states are set every time because
            // a recycled view may still have the other one.
            holder.section.setVisibility(position == pos ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
