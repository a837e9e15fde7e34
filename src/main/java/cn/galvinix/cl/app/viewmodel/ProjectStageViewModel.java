/*
 * Shows the locally stored project stages as a selectable list and sends a chosen stage for a
 * project to the server. loadStages reads stages on a new thread, ordered by index_id, and hands
 * them to the adapter on the main thread; setSelectedIndex then marks the row whose index_id
 * matches. updateStage posts the id and stage, copies the returned stage fields into the local
 * project row, posts change events and closes the hosting activity on success. The context must be
 * an Activity for that last step.
 */
package cn.galvinix.cl.app.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.ErrorMessages;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.entity.Project;
import cn.galvinix.cl.app.entity.Stage;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProjectStageViewModel extends BaseViewModel {
    /**
     * Compared against Stage.index_id, not a list position, so it holds a stage key.
     */
    private long selectedIndex;
    private StageAdapter adapter;
    /**
     * When true, a successful update also posts a project_data_add event carrying the project id.
     */
    private boolean addMode;

    public StageAdapter getAdapter() {
        return adapter;
    }

    /**
     * Redraws the rows so the check icon moves to the stage with this index_id.
     */
    public void setSelectedIndex(long selectedIndex) {
        this.selectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
    }

    public void setAddMode(boolean addMode) {
        this.addMode = addMode;
    }

    public ProjectStageViewModel(Context context) {
        super(context);
        adapter = new StageAdapter(context);
    }

    /**
     * The single emitted item only starts the chain; a null result from a failed query is filtered
     * out, so the adapter keeps its previous list.
     */
    public void loadStages() {
        addSubscription(Observable.just(null)
                .map(new Func1<Object, List<Stage>>() {
                    @Override
                    public List<Stage> call(Object o) {
                        return queryStages(o);
                    }
                })
                .filter(new Func1<List<Stage>, Boolean>() {
                    @Override
                    public Boolean call(List<Stage> stages) {
                        return isPresent(stages);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<Stage>>() {
                    @Override
                    public void call(List<Stage> stages) {
                        setStages(stages);
                    }
                }));
    }

    /**
     * Runs on the new thread; an SQLException is printed and turned into null for the filter in
     * loadStages.
     */
    private List<Stage> queryStages(Object o) {
        List<Stage> stages = null;
        try {
            stages = AppAplication.getDataHelper().getDao(Stage.class).queryBuilder().orderBy("index_id", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return stages;
    }

    private Boolean isPresent(List<Stage> stages) {
        return stages != null;
    }

    private void setStages(List<Stage> stages) {
        adapter.setList(stages);
    }

    public void updateStage(final long id,long stage) {
        // The loading indicator stays up until handleResult or onError hides it.
        showLoading();
        String path = buildMethodPath("cl.project.updateStage");
        ApiService apiService = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("stage", String.valueOf(stage));
        // The params map is sent as one JSON string; the map step runs on the new thread, so the
        // local database update also happens off the main thread.
        addSubscription(apiService.postToIndex(path, JsonUtils.toJson(params))
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response o) {
                        return handleResponse(o);
                    }

                    // Returns null on success and an error text otherwise: a fixed network message
                    // for a null response, or the text ErrorMessages gives for the response code.
                    private String handleResponse(Response response) {
                        String message;
                        if (response == null) {
                            message = "网络异常";
                        } else if (response.code == 1) {
                            // On code 1 the data is read as a map holding stage, stagename,
                            // stageorder and stagevalue; the local project with this id is updated
                            // and project_data_change is posted. A missing project or an
                            // SQLException still counts as success.
                            Map<String, Object> data = (Map<String, Object>) response.data;
                            try {
                                Project project = (Project) AppAplication.getDataHelper().getDao(Project.class).queryForId(id);
                                if (project != null) {
                                    project.stage = JsonUtils.getInt(data, "stage");
                                    project.stagename = JsonUtils.getString(data, "stagename");
                                    project.stageorder = JsonUtils.getInt(data, "stageorder");
                                    project.stagevalue = JsonUtils.getInt(data, "stagevalue");
                                    AppAplication.getDataHelper().getDao(Project.class).update(project);
                                    EventMessage message1 = new EventMessage("project_data_change");
                                    com.ypy.eventbus.EventBus.getDefault().post(message1);
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            message = null;
                        } else {
                            message = ErrorMessages.getMessage(String.valueOf(response.code));
                        }
                        return message;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   hideLoading();
                               }

                               @Override
                               public void onNext(String o) {
                                   handleResult(o);
                               }

                               // A null or empty message means success and finishes the activity;
                               // any other text is shown as a toast and the screen stays open.
                               private void handleResult(String o) {
                                   hideLoading();
                                   if (TextUtils.isEmpty(o)) {
                                       if(addMode) {
                                           EventMessage message = new EventMessage("project_data_add");
                                           message.setData(id);
                                           com.ypy.eventbus.EventBus.getDefault().post(message);
                                       }
                                       ((Activity) getContext()).finish();
                                   } else {
                                       ViewUtils.showToast(getContext(), o);
                                   }
                               }
                           }));
    }

    /**
     * Rows reuse the recycled view, keeping the holder in its tag so bindings are made only when a
     * row is inflated.
     */
    public class StageAdapter extends BaseListAdapter<Stage> {
        public StageAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                // Inflating with a null parent means the item root's layout params are not
                // applied.
                view = LayoutInflater.from(context).inflate(R.layout.close_project_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            Stage stage = getList().get(i);
            String caption = stage.name;
            holder.caption.setText(caption);
            // Every row's icon is set from selectedIndex on each bind, so recycled views never
            // keep a stale check.
            if (selectedIndex == stage.index_id) {
                holder.checked.setImageResource(R.mipmap.option_checked_ico);
            } else {
                holder.checked.setImageResource(R.mipmap.option_normal_ico);
            }
            return view;
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the matching binding class.
     */
    static class ViewHolder {
        @BindView(R.id.caption)
        TextView caption;
        @BindView(R.id.checked)
        ImageView checked;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
