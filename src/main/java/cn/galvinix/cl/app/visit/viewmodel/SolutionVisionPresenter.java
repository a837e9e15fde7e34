/*
 * Backs the editor for a visit solution's effects (visions). It loads the model shown in a
 * ModelSubEditView from the local database, creates or deletes effects on the server and then
 * refreshes local data, and sends list selections back to the server. Database and network work
 * runs on new threads, and results come back on the main thread, where the callers' Subscribers
 * receive them and loading indicators are hidden. Server replies in addItem and deleteVision pass
 * the same check: a null Response becomes an error, and so does a code other than 1. Fields such
 * as mode, visitId, extraId and dbHelper come from the base view model and are shared by these
 * calls.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.VisionDataOperation;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.SolutionVision;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SolutionVisionPresenter extends VisitBaseViewModel {
  //属性

  private VisitSolution visitSolution;

  //构造器
  public SolutionVisionPresenter(Context context) {
    super(context);
    // dbHelper is set to a VisionDataOperation, which bindEditView casts back to that type; giving
    // it another helper type would make that cast fail.
    this.dbHelper = new VisionDataOperation();
  }

  //数据库 ----------

  @Override public void bindEditView(final ModelSubEditView view) {
    // Observable.just(null) serves only as a trigger, so that the database read below runs on a
    // new thread; the built Model then reaches the view on the main thread.
    Observable.just(null)
        .flatMap(new Func1<Object, Observable<Model>>() {
          @Override public Observable<Model> call(Object o) {
            return loadModels(o);
          }

          public Observable<Model> loadModels(Object o) {
            final VisionDataOperation dao = (VisionDataOperation) dbHelper;
            Model model;
            // Edit and add modes get the full model for this visit, contact and solution; any
            // other mode gets only the selected entries, through buildSelectedModel.
            if (mode == Mode.EDIT || mode == Mode.ADD) {
              model = dao.buildModel(visitId, visitSolution.contact_id, visitSolution.solution_id);
            } else {
              model = dao.buildSelectedModel(visitId, visitSolution.contact_id, visitSolution.solution_id);
            }
            return Observable.just(model);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Subscriber<Object>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable throwable) {
          }

          @Override public void onNext(Object o) {
            bindModel((Model) o);
          }

          public void bindModel(Model model) {
            view.setModel(model);
          }
        });
  }

  @Override public void bindViews(final TextView titleView, final TextView... valueViews) {
    // Loads the example through queryExample on a new thread, then fills the title and the first
    // value view on the main thread. At least one value view must be passed, because valueViews[0]
    // is read.
    Observable.just(null).map(new Func1<Object, ClExample>() {
      @Override public ClExample call(Object o) {
        return loadExample(o);
      }

      public ClExample loadExample(Object o) {
        return queryExample();
      }
    }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<Object>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable throwable) {
      }

      @Override public void onNext(Object object) {
        showExample((ClExample) object);
      }

      public void showExample(ClExample example) {
        // With no example, both views are hidden. With an example but an empty description, only
        // the title is hidden and the value text is still set.
        if (example == null) {
          titleView.setVisibility(View.GONE);
          valueViews[0].setVisibility(View.GONE);
        } else {
          if (!TextUtils.isEmpty(example.sijides)) {
            titleView.setText(example.sijides);
          } else {
            titleView.setVisibility(View.GONE);
          }
          valueViews[0].setText(example.sijivision);
        }
      }
    });
  }

  //先在后台创建远程数据
  @Override public void addItem(final ModelItem item, final Subscriber<Object> subscriber) {
    // An empty title stops here with a toast; neither the subscriber nor the server is called.
    if (TextUtils.isEmpty(item.title)) {
      ViewUtils.showToast(getContext(), "内容不能为空");
      return;
    }
    // visioninfo is a list that holds one [parentId, title] pair; for parentId 12 and title
    // "Faster delivery" it is [["12", "Faster delivery"]].
    List<List<String>> visionInfos = new ArrayList<>();
    List<String> visionInfo = new ArrayList<>();
    visionInfo.add(String.valueOf(item.parentId));
    visionInfo.add(item.title);
    visionInfos.add(visionInfo);

    //远程
    showLoading();
    final String methodPath = buildMethodPath("cl.solution.addVision");
    final Map<String, Object> params = new HashMap<>();
    params.put("solution_id", item.expectId);
    params.put("visioninfo", visionInfos);
    final String argsJson = JsonUtils.toJson(params);
    final Subscription subscription = AppAplication.getsInstance().getAppComponent()
        .getRetrofit()
        .create(ApiService.class)
        .postToIndex(methodPath, argsJson)
        .flatMap(new Func1<Response, Observable<Long>>() {
          @Override public Observable<Long> call(Response output) {
            return handleResponse(output);
          }

          public Observable<Long> handleResponse(Response output) {
            final Observable<Long> result;
            if (output != null) {
              if (output.code == 1) {
                // On success, data is read as a list of SolutionVision and the first one's id
                // becomes extraId, which the next step loads locally through loadSolution.
                final List<SolutionVision> visions =
                    JsonUtils.fromJsonList(JsonUtils.toJson(output.data), SolutionVision.class);
                extraId = visions.get(0).id;
                result = Observable.just(extraId);
              } else {
                result = Observable.error(new Throwable(output.zh_desc));
              }
            } else {
              result = Observable.error(new Throwable("服务器异常"));
            }
            return result;
          }
        })
        .flatMap(new Func1<Long, Observable<Object>>() {
          @Override public Observable<Object> call(Long id) {
            return loadSolutionFor(id);
          }

          public Observable<Object> loadSolutionFor(Long solutionId) {
            return loadSolution(solutionId);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Subscriber<Object>() {
          @Override public void onCompleted() {
            subscriber.onCompleted();
          }

          // On success the loading indicator is hidden, then the result is forwarded and the
          // vision.saveSuccess event is posted.
          @Override public void onNext(Object s) {
            hideLoading();
            subscriber.onNext(s);
            postEvent(s, "vision.saveSuccess");
          }

          // Failures, including the server's zh_desc text, are forwarded to the subscriber and
          // shown as a toast.
          @Override public void onError(Throwable e) {
            hideLoading();
            subscriber.onError(e);
            ViewUtils.showToast(getContext(), e.getMessage());
          }
        });
    addSubscription(subscription);
  }

  //查询解决方案的效果
  @Override protected Observable<ModelItem> toSolutionItem(final long id) {
    Observable<ModelItem> observable;
    try {
      final Dao<SolutionVision, Long> dao =
          AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(SolutionVision.class);
      final SolutionVision vision = dao.queryForId(id);
      final ModelItem item = ModelItemFactory.fromSolutionVision(vision);
      item.checked = true;
      item.canDel = true;
      observable = Observable.just(item);
    } catch (SQLException e) {
      e.printStackTrace();
      observable = Observable.error(new Throwable(e.getMessage()));
    }
    return observable;
  }

  //删除解决方案的效果
  public void deleteVision(final long id, final Subscriber<String> subscriber) {
    showLoading();
    final Map<String, Object> params = new HashMap<>();
    params.put("id", id);
    final Subscription subscription = AppAplication.getsInstance().getAppComponent()
        .getRetrofit()
        .create(ApiService.class)
        .postToIndex(buildMethodPath("cl.solution.delVision"), JsonUtils.toJson(params))
        .flatMap(new Func1<Response, Observable<String>>() {
          @Override public Observable<String> call(Response output) {
            return handleResponse(output);
          }

          public Observable<String> handleResponse(Response output) {
            final Observable<String> result;
            if (output != null) {
              if (output.code == 1) {
                // A successful reply emits null, which the next step reads as no error message.
                result = Observable.just(null);
              } else {
                result = Observable.error(new Throwable(output.zh_desc));
              }
            } else {
              result = Observable.error(new Throwable("服务器异常"));
            }
            return result;
          }
        })
        .flatMap(new Func1<String, Observable<String>>() {
          @Override public Observable<String> call(String message) {
            return checkError(message);
          }

          public Observable<String> checkError(String message) {
            // Worked case: the null from a code 1 reply counts as empty, so syncIncremental runs;
            // a non-empty message would become an error instead.
            return TextUtils.isEmpty(message) ? AppAplication.getsInstance().getAppComponent().getSyncManager().syncIncremental() : Observable.error(new Throwable(message));
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Subscriber<String>() {
          @Override public void onCompleted() {
            subscriber.onCompleted();
          }

          @Override public void onError(Throwable e) {
            // Errors hide the loading indicator and are passed on without a toast, unlike in
            // addItem.
            hideLoading();
            subscriber.onError(e);
          }

          @Override public void onNext(String s) {
            handleDeleted(s);
          }

          public void handleDeleted(String s) {
            hideLoading();
            subscriber.onNext(s);
          }
        });
    addSubscription(subscription);
  }

  //选择item

  @Override public void selectItem(ModelItem item, Subscriber<Object> subscriber) {
    // Selection makes no server call. A non-empty title is emitted and completed at once, then
    // vision.updateSuccess is posted; an empty title only shows a toast.
    if (TextUtils.isEmpty(item.title)) {
      ViewUtils.showToast(getContext(), "没有输入任何内容");
    } else {
      subscriber.onNext(item);
      subscriber.onCompleted();
      postEvent(item, "vision.updateSuccess");
    }
  }

  /**
   * Sends all items of the list as one action-promise update for this visit, through saveVisit.
   */
  @Override public void showItems(List<ModelItem> items, String type) {
    Map<String, Object> params = new HashMap<>();
    params.put("visitid", visitId);
    List<String[]> actPromiseList = new ArrayList<>();
    for (ModelItem item : items) {
      // Each item becomes four strings in this order: parentId, objectId, title, tag. For example,
      // parentId 3, objectId 7, title "Call back" and tag "a" give ["3", "7", "Call back", "a"].
      // An empty list still sends an empty actpromise_list.
      String[] data = new String[4];
      data[0] = String.valueOf(item.parentId);
      data[1] = String.valueOf(item.objectId);
      data[2] = item.title;
      data[3] = item.tag;
      actPromiseList.add(data);
    }
    params.put("actpromise_list", actPromiseList);
    saveVisit(buildMethodPath("cl.visit.updateActionPromise"), JsonUtils.toJson(params));
  }
}
