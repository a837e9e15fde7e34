/*
 * Keeps the chosen members in a map keyed by userid and shows their names under a caption. A tap
 * builds an excluded map from the other picker and from the signed-in user, then opens
 * SelectUserActivity with a copy of the choice. The activity result, loadProjectObservers and
 * loadProjectPartners all go through loadMembersFromDb, which replaces the choice and redraws the
 * names. setContent must be called before the view is created, because the caption is set only
 * then.
 */
package cn.galvinix.cl.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.SelectUserActivity;
import cn.galvinix.cl.app.db.ProjectDao;
import cn.galvinix.cl.app.entity.Member;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One form row that picks several members: it shows the caption and the chosen names, and a tap
 * opens SelectUserActivity with the current choice. Members chosen by the other picker of the
 * form (ChooseOtherProvider), and the signed-in user unless includeSelf, cannot be picked.
 * A list under the argument "saveUserList" restores an earlier choice.
 */
public class SelectUserFragment extends BaseFragment {
    private static final int REQUEST_SELECT_USER = 9010;

    /**
     * Lets two pickers on one form keep apart: each supplies the other's choice as excluded
     * members.
     */
    public interface ChooseOtherProvider {
        HashMap<Long, Member> getOtherMembers();
    }

    /**
     * Keyed by userid, so a repeated member collapses to one entry.
     */
    private HashMap<Long, Member> selectedMembers = new HashMap<>();
    private ChooseOtherProvider chooseOtherProvider;
    private String content;
    /**
     * When true, the signed-in user may be picked; it is true by default.
     */
    private boolean includeSelf = true;
    @BindView(R.id.captionView)
    TextView captionView;
    @BindView(R.id.namesView)
    TextView namesView;

    public void setContent(String content) {
        this.content = content;
    }

    public void setIncludeSelf(boolean includeSelf) {
        this.includeSelf = includeSelf;
    }

    public void setChooseOtherProvider(ChooseOtherProvider chooseOtherProvider) {
        this.chooseOtherProvider = chooseOtherProvider;
    }

    public HashMap<Long, Member> getSelectedMembers() {
        // Returns the live map rather than a copy.
        return selectedMembers;
    }

    public Serializable getSelectedMemberList() {
        // A snapshot list in HashMap order.
        return new ArrayList<>(selectedMembers.values());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable("saveUserList") != null) {
            List<Member> members = (List<Member>) bundle.getSerializable("saveUserList");
            // Restores an earlier choice; without the argument the choice starts empty.
            selectedMembers.clear();
            for (Member member : members) {
                selectedMembers.put(member.userid, member);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.select_user_fragment, container, false);
        ButterKnife.bind(this, root);
        // The caption is set only here; a later setContent does not change the view.
        captionView.setText(content);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPicker();
            }
        });
        showNames();
        return root;
    }

    private void openPicker() {
        HashMap<Long, Member> excluded = new HashMap<>();
        // The provider is called twice, once for the null check and once for the copy.
        if (chooseOtherProvider != null && chooseOtherProvider.getOtherMembers() != null) {
            excluded.putAll(chooseOtherProvider.getOtherMembers());
        }
        if (!includeSelf) {
            Member self = new Member();
            // The excluded entry carries only the userid, since the picker's map is keyed by
            // userid.
            self.userid = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
            excluded.put(self.userid, self);
        }
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        // A copy is sent so that the picker's edits come back only through the result.
        bundle.putSerializable("chooseUser", new HashMap<>(selectedMembers));
        bundle.putSerializable("chooseOther", excluded);
        launchActivityForResult(SelectUserActivity.class, bundle, REQUEST_SELECT_USER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_USER && resultCode == Activity.RESULT_OK && data != null) {
            // The result replaces the whole choice; a null map clears it.
            HashMap<Long, Member> members = (HashMap<Long, Member>) data.getSerializableExtra("chooseUser");
            loadMembersFromDb(members);
        }
    }

    /**
     * Replaces the choice with the given members.
     */
    public void loadMembersFromDb(HashMap<Long, Member> members) {
        // Any map is accepted despite the name; the current choice is always dropped first.
        selectedMembers.clear();
        if (members != null) {
            selectedMembers.putAll(members);
        }
        showNames();
    }

    /**
     * Chooses the project's observers (project_user rows).
     */
    public void loadProjectObservers(long projectId) {
        loadProjectMembers(projectId, false);
    }

    /**
     * Chooses the project's partners (project_partner rows).
     */
    public void loadProjectPartners(long projectId) {
        loadProjectMembers(projectId, true);
    }

    /**
     * One loader for both queries: partners selects the partner rows, otherwise the user rows are
     * used.
     */
    private void loadProjectMembers(long projectId, final boolean partners) {
        // Runs on a new thread and delivers on the main thread, where loadMembersFromDb touches
        // views.
        Observable.just(projectId).map(new Func1<Long, HashMap<Long, Member>>() {
            @Override
            public HashMap<Long, Member> call(Long id) {
                ProjectDao dao = new ProjectDao();
                return partners ? dao.queryPartnerMembers(id) : dao.queryUserMembers(id);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HashMap<Long, Member>>() {
                    @Override
                    public void call(HashMap<Long, Member> members) {
                        loadMembersFromDb(members);
                    }
                });
    }

    private void showNames() {
        // Before onCreateView the map is still updated but nothing is shown.
        if (namesView == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (Member member : selectedMembers.values()) {
            // A separator goes only between names; a single member shows without one.
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(member.realname);
        }
        namesView.setText(names.toString());
    }
}
