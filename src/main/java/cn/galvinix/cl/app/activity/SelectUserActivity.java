/*
 * Lets the user pick members from a searchable list grouped by letter, then returns the picks to
 * the caller. initLayout wires the views. readIntentExtras then reads the mode flags, the excluded
 * members and the preselected members. loadMembers queries MemberDao on a background thread, sorts
 * the rows by pinyin section and shows them on the main thread. The current selection is held in
 * selectedMembers and is mirrored by chips in selectedView and by row checkboxes; row clicks, chip
 * clicks and removeSelectedMember keep the three in step. confirmSelection sends selectedMembers
 * back under the same key the intent uses for preselection.
 */
package cn.galvinix.cl.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseListAdapter;
import cn.galvinix.cl.app.adapter.recycler_adapter.DividerItemDecoration;
import cn.galvinix.cl.app.adapter.recycler_adapter.SectionDecoration;
import cn.galvinix.cl.app.api.PassportModule;
import cn.galvinix.cl.app.util.PinyinHelper2;
import cn.galvinix.cl.app.util.PinyinUtils;
import cn.galvinix.cl.app.util.ImageLoader;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.db.MemberDao;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.view.HorizontalList;
import cn.galvinix.cl.app.view.SideBar;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectUserActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.list)
    XRecyclerView list;
    @BindView(R.id.selectedView)
    HorizontalList selectedView;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.deleteButton)
    ImageView deleteButton;
    @BindView(R.id.emptyView)
    View emptyView;


    private SelectUserAdapter adapter;
    /**
     * Members currently picked, keyed by userid. Row binding reads it to set checkbox state, and
     * confirmSelection returns it as the result.
     */
    private HashMap<Long, Member> selectedMembers = new HashMap<Long, Member>();
    /**
     * Members passed in under chooseOther. showMembers drops them from every loaded list, so they
     * never appear as rows.
     */
    private HashMap<Long, Member> excludedMembers = new HashMap<Long, Member>();
    /**
     * Upper bound in pixels for selectedView's width. It is set in initLayout to three fifths of
     * the display width.
     */
    private int maxSelectedWidth = 0;


    /**
     * Query options read from the intent and handed to MemberDao on each load; inId is empty when
     * the extra is absent.
     */
    private boolean filterOtherDept = false;
    private String inId;
    /**
     * Optional title from the intent; it replaces the default title only when non-empty.
     */
    private String content;
    /**
     * When true, any row click confirms the selection and closes the screen at once.
     */
    boolean singleSelectMode;

    @Override
    protected void initLayout() {
        setContentView(R.layout.select_user_layout);
        ButterKnife.bind(this);
        TransitionController.getInstance().startEnterTransition(this, getIntent(), null);
        adapter = new SelectUserAdapter(this);

        list.setAdapter(adapter);

        title.setText(getString(R.string.select_user_title));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(getString(R.string.ok_button_caption));
        rightButton.setCompoundDrawables(null, null, null, null);

        layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        // This decoration draws section titles from its own item list, which starts empty and is
        // replaced by showMembers on every load. The 35 dp title height and 14 sp text size are
        // converted to pixels for the current screen.
        list.addItemDecoration(itemDecoration = new SectionDecoration(this, new ArrayList<Member>())
                .setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setTitleBackground(0xffefefef).setTitleTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())).setTitleTextColor(getResources().getColor(R.color.first_title_color)));
        // the list shows one header row before the members
        itemDecoration.setHeaderCount(1);
        list.addItemDecoration(new DividerItemDecoration(this, 1));

        // Example: a display 1080 pixels wide gives 648, and refreshSelectedView caps the chip
        // strip at that width.
        maxSelectedWidth = this.getWindowManager().getDefaultDisplay().getWidth() * 3 / 5;
        selectedView.setColWidth(ViewUtils.dpToPx(this, 35));
        // Pull-to-refresh and load-more are off, so the list changes only through loadMembers.
        list.setPullRefreshEnabled(false);
        list.setLoadingMoreEnabled(false);
        list.setEmptyView(emptyView);


        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button is only ever shown here; it is hidden in its own click
                // handler.
                if (s.toString().length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                }
                // Every edit triggers a reload, including one that empties the field, which
                // searches with "" rather than null. Results from superseded searches are dropped
                // by the generation check in loadMembers.
                loadMembers(editSearch.getText().toString().trim());
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which reloads the list with an empty
                // keyword.
                editSearch.setText("");
                deleteButton.setVisibility(View.GONE);
            }
        });
        selectedView.setOnGetView(new HorizontalList.OnGetViewListener() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(SelectUserActivity.this).inflate(R.layout.checked_item, null);
                }
                // Items in selectedView are Member objects, put there by readIntentExtras or by
                // addItem.
                final Member member = (Member) selectedView.getList().get(position);
                ImageView headView = (ImageView) convertView.findViewById(R.id.defaultHead);
                TextView nameView = (TextView) convertView.findViewById(R.id.name);
                nameView.setText(member.realname);
                // The avatar is loaded only when head contains a slash. The URL joins the passport
                // base URL, head and the 180x180.jpg suffix.
                if (!TextUtils.isEmpty(member.head) && member.head.contains("/")) {
                    headView.setVisibility(View.VISIBLE);
                    String url = PassportModule.passportBaseUrl + member.head + "180x180.jpg";
                    ImageLoader.loadAvatar(SelectUserActivity.this, headView, url);
                } else {
                    headView.setVisibility(View.INVISIBLE);
                }

                // Tapping a chip deselects that member. The listener is set again on each call
                // because a reused convertView may now show a different member.
                convertView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeSelectedMember(member.userid);
                    }
                });
                return convertView;
            }
        });

        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                scrollToLetter(letter);
            }
        });

        // The extras must be read before the first load, because loadMembers uses inId,
        // filterOtherDept and excludedMembers.
        readIntentExtras();

        loadMembers(null);
    }

    /**
     * Reads the launch options from the intent extras. With no extras, every option keeps its
     * default and nothing is preselected.
     */
    private void readIntentExtras() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            singleSelectMode = bundle.getBoolean("select_user_model", false);
            filterOtherDept = bundle.getBoolean("needFilterOtherDeptKey", false);
            inId = bundle.getString("in_id", "");

            HashMap<Long, Member> chooseUser = (HashMap<Long, Member>) bundle.getSerializable("chooseOther");
            if(chooseUser != null) {
                excludedMembers.clear();
                excludedMembers.putAll(chooseUser);
            }

            content = bundle.getString("content");
            if (!TextUtils.isEmpty(content)) {
                title.setText(content);
            }

            // This chain has no scheduler, so it runs synchronously before readIntentExtras
            // returns. The first filter always passes here because bundle was already checked.
            Observable.just(bundle).filter(new Func1<Bundle, Boolean>() {
                @Override
                public Boolean call(Bundle bundle) {
                    return bundle != null;
                }
            }).map(new Func1<Bundle, HashMap<Long, Member>>() {
                @Override
                public HashMap<Long, Member> call(Bundle bundle) {
                    HashMap<Long, Member> chooseUser = (HashMap<Long, Member>) bundle.getSerializable("chooseUser");
                    return chooseUser;
                }
            }).filter(new Func1<HashMap<Long, Member>, Boolean>() {
                @Override
                public Boolean call(HashMap<Long, Member> map) {
                    return map != null;
                }
            }).subscribe(new Action1<HashMap<Long, Member>>() {
                @Override
                public void call(HashMap<Long, Member> map) {
                    // The preselected map replaces selectedMembers, and its values become the
                    // chips in the map's iteration order; a HashMap gives no fixed order.
                    selectedMembers.clear();
                    selectedMembers.putAll(map);


                    Iterator<Long> ids = map.keySet().iterator();
                    List<Member> list = new ArrayList<>();
                    while (ids.hasNext()) {
                        long id = (long) ids.next();
                        Member member = map.get(id);
                        list.add(member);
                    }

                    selectedView.setList(list);
                    refreshSelectedView();
                    selectedView.reload();
                }
            });
        }
    }

    /**
     * Finds the first row whose section matches the touched letter, ignoring case, and scrolls
     * that row to the top. The search runs on a new thread and the scroll runs on the main thread.
     * "#" jumps to the first row; a letter with no matching row yields -1, and no scroll happens.
     */
    private void scrollToLetter(String letter) {
        Observable.just(letter).map(new Func1<String, String>() {
            @Override
            public String call(String letter) {
                letter = letter.toLowerCase();
                return letter;
            }
        }).map(new Func1<String, Integer>() {
            @Override
            public Integer call(String letter) {
                int pos = -1;
                if(!"#".equalsIgnoreCase(letter)){
                    for (int i = 0; i <= adapter.getItems().size() - 1; i++) {
                        Member member = adapter.getItems().get(i);
                        if (!TextUtils.isEmpty(member.section) && member.section.equalsIgnoreCase(letter)) {
                            pos = i;
                            break;
                        }
                    }
                }else{
                    pos = 0;
                }
                return pos;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer != -1) {
                    if(adapter.getItems().size() == 1){
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }else {
                        // Adapter positions are shifted by the one header row, so item index i
                        // sits at list position i + 1. Example: items with sections a, a, b and
                        // the letter B give index 2, which scrolls to position 3. With a single
                        // item, the list goes to position 0.
                        layoutManager.scrollToPositionWithOffset(integer + 1, 0);
                    }
                }
            }
        });
    }

    /**
     * Removes the member from selectedMembers and its first chip from selectedView, then refreshes
     * the strip, the row checkboxes and the chips. Because observeOn comes before map, both the
     * removal and the refresh run on the main thread, in a later task rather than during this
     * call.
     */
    private void removeSelectedMember(final long userId) {
        Observable.just(userId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<Long, Void>() {
                    @Override
                    public Void call(Long aLong) {
                        selectedMembers.remove(userId);
                        for (int i = 0; i < selectedView.getList().size(); i++) {
                            if (((Member) selectedView.getList().get(i)).userid == userId) {
                                selectedView.getList().remove(i);
                                break;
                            }
                        }
                        return null;
                    }


                }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                refreshSelectedView();
                adapter.notifyDataSetChanged();
                selectedView.refresh();
            }
        });
    }


    /**
     * Shows the chip strip only while something is selected, and caps its width. Example with a
     * maximum of 648: a body width of 700 sets the width to 648, while a body width of 300 leaves
     * it at WRAP_CONTENT.
     */
    private void refreshSelectedView() {
        if (selectedMembers.size() > 0) {
            selectedView.setVisibility(View.VISIBLE);
            if (selectedView.getBodyWidth() >= maxSelectedWidth) {
                ViewGroup.LayoutParams params = selectedView.getLayoutParams();
                params.width = maxSelectedWidth;
                selectedView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = selectedView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                selectedView.setLayoutParams(params);
            }
        } else {
            selectedView.setVisibility(View.GONE);
        }
    }


    /**
     * Back finishes without setting a result; the confirm button returns the selection.
     */
    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finishWithTransition();
                break;
            case R.id.rightButton:
                confirmSelection();
                break;
        }
    }

    /**
     * Returns selectedMembers with RESULT_OK under chooseUser, the same key readIntentExtras
     * reads. A caller can therefore pass an earlier result back in to preselect it.
     */
    private void confirmSelection() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chooseUser", selectedMembers);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finishWithTransition();
    }


    /**
     * Counts loadMembers calls. Each call keeps its own number, and its result is shown only if no
     * later call has started since. The counter is incremented and compared on the main thread.
     */
    private int loadGeneration = 0;

    private void loadMembers(final String keyword) {
        // Example: typing "a" and then "ab" starts generations 1 and 2. If the "a" query finishes
        // last, its onNext sees that 1 differs from 2 and discards the result.
        final int generation = ++loadGeneration;
        Observable.just(keyword).map(new Func1<String, List<Member>>() {
            @Override
            public List<Member> call(String s) {
                // The query runs on a new thread because of subscribeOn below. inId restricts the
                // user ids, and filterOtherDept is passed to queryMembers unchanged.
                MemberDao memberDao = new MemberDao();
                memberDao.setUserIds(inId);
                return memberDao.queryMembers(keyword, filterOtherDept);
            }
        }).filter(new Func1<List<Member>, Boolean>() {
            @Override
            public Boolean call(List<Member> members) {
                return members != null;
            }
        }).map(new Func1<List<Member>, List<Member>>() {
            @Override
            public List<Member> call(List<Member> members) {
                for (Member member : members) {
                    // Members without a stored pinyin get initials computed from realname. The
                    // section is the first pinyin letter as a one-character string; it drives the
                    // headers, the sort and the sidebar jumps.
                    if (TextUtils.isEmpty(member.pinyin))
                        member.pinyin = PinyinHelper2.toPinyinInitials(member.realname,true);
                    member.section = "" + PinyinUtils.firstPinyinLetter(member.pinyin);
                }
                // Rows are sorted only by section, using String.compareTo, which is
                // case-sensitive. Collections.sort is stable, so members sharing a section keep
                // the order the query returned.
                Collections.sort(members, new Comparator() {
                    @Override
                    public int compare(Object o, Object t1) {
                        return compareSection((Member) o, (Member) t1);
                    }

                    public int compareSection(Member member, Member t1) {
                        return member.section.compareTo(t1.section);
                    }
                });
                return members;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onNext(Object result) {
                if (generation != loadGeneration) {
                    return;
                }
                showMembers((List<Member>)result);
            }

            @Override
            public void onCompleted() {

            }

            // An error from the query or the mapping shows its message as a toast; an empty
            // message shows nothing. Either way, the list is left unchanged.
            @Override
            public void onError(Throwable e) {
                if (!TextUtils.isEmpty(e.getMessage()))
                    ViewUtils.showToast(SelectUserActivity.this, e.getMessage());
            }

            // Removes excluded members in place; i-- keeps the index on the element that shifted
            // into the removed slot. Example: ids 1, 2, 3 with 2 excluded: at i = 1, id 2 is
            // removed and i drops to 0, then i = 1 checks id 3. The same list then feeds both the
            // section decoration and the adapter, so their positions agree.
            public void showMembers(List<Member> members) {
                for (int i = 0; i < members.size(); i++) {
                    if (excludedMembers.containsKey(members.get(i).userid)) {
                        members.remove(i);
                        i--;
                    }
                }
                itemDecoration.setItems(members);
                adapter.setItems(members);
            }
        });
    }


    /**
     * scrollToLetter scrolls through layoutManager, and itemDecoration draws section titles from
     * the members currently shown.
     */
    public LinearLayoutManager layoutManager;
    SectionDecoration itemDecoration;

    /**
     * Binds each Member to a row showing the name, the avatar and a checkbox that reflects
     * selectedMembers.
     */
    private class SelectUserAdapter extends BaseListAdapter<Member> {
        public SelectUserAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.from(context).inflate(R.layout.select_user_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder itemHolder = (ViewHolder) holder;
            final Member member = getItems().get(position);
            itemHolder.name.setText(member.realname);

            if (!TextUtils.isEmpty(member.head) && member.head.contains("/")) {
                itemHolder.defaultHead.setVisibility(View.VISIBLE);
            } else {
                itemHolder.defaultHead.setVisibility(View.INVISIBLE);
            }

            String url = PassportModule.passportBaseUrl + member.head + "180x180.jpg";
            ImageLoader.loadAvatar(context, itemHolder.defaultHead, url);

            // Checkbox state is read from selectedMembers on every bind, so notifyDataSetChanged
            // is how a selection change reaches the visible rows.
            if (selectedMembers.containsKey(member.userid)) {
                itemHolder.checkbox.setChecked(true);
            } else {
                itemHolder.checkbox.setChecked(false);
            }
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removing from the map here takes effect at once for the single-select check
                    // below. removeSelectedMember removes it again and drops the chip in a later
                    // main-thread task.
                    if (selectedMembers.containsKey(member.userid)) {
                        selectedMembers.remove(member.userid);
                        removeSelectedMember(member.userid);
                    } else {
                        // Adding a member updates the map, the chip strip, the checkboxes and the
                        // strip width immediately.
                        selectedMembers.put(member.userid, member);
                        selectedView.addItem(member);
                        adapter.notifyDataSetChanged();
                        refreshSelectedView();
                    }

                    // In single-select mode, every click returns at once with the whole map,
                    // including any preselected members. A click on an already selected member
                    // returns without that member.
                    if (singleSelectMode) {
                        confirmSelection();
                    }
                }
            });
        }
    }

    /**
     * Holds one row's views; the constructor binds the annotated fields from the row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.firstName)
        TextView firstName;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.defaultHead)
        ImageView defaultHead;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the annotated views once the base class's onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
