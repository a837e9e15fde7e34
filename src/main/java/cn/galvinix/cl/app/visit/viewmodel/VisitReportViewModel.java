/*
 * Manages the report files of one visit. It asks the server to create or delete a report, mirrors
 * the result in the local VisitReport table, reloads that table into a RecyclerView adapter and
 * starts file downloads. setVisitId and setMode must be called first, and setContainer must be
 * called before any reload, because loadReports filters by visitId and mode and then hides the
 * container. Each row binds its report to the delete, download and share buttons, so clicks reach
 * confirmDelete, downloadReport or the share listener. Server replies become an error string that
 * is null on success and is otherwise shown as a toast.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.FileUtils;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.StoragePaths;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.entity.VisitReport;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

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

public class VisitReportViewModel extends BaseViewModel {
  //静态
  public interface ReportShareListener {
    /**
     * Receives the report whose share button was tapped.
     */
    void onShare(VisitReport report);
  }

  /**
   * A row holder whose five TextView fields are filled by ButterKnife.bind from the row's layout.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.name) TextView name;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.downloadButton) TextView downloadButton;
    @BindView(R.id.delButton) TextView delButton;
    @BindView(R.id.shareButton) TextView shareButton;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public class ReportAdapter extends BaseListAdapter<VisitReport> {
    private ReportShareListener shareListener;

    /**
     * Setting the listener rebinds every row, because share clicks are attached only during
     * binding, and only while a listener is present.
     */
    public void setShareListener(ReportShareListener reportShareListener) {
      this.shareListener = reportShareListener;
      notifyDataSetChanged();
    }

    public ReportAdapter(Context context) {
      super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View convertView = inflater.from(context).inflate(R.layout.visit_report_item, null);
      return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ViewHolder viewHolder = (ViewHolder) holder;
      // Each button carries its report as its tag and the click reads it back, so the handler
      // always acts on the report last bound to that row.
      final VisitReport report = getItems().get(position);
      viewHolder.name.setText(report.filename);
      viewHolder.time.setText(DateUtils.formatDateMinute(report.edittime));

      viewHolder.delButton.setTag(report);
      viewHolder.delButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          final VisitReport r = (VisitReport) v.getTag();
          confirmDelete(r.id);
        }
      });

      viewHolder.downloadButton.setTag(report);
      viewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          final VisitReport r = (VisitReport) v.getTag();
          downloadReport(context, r);
        }
      });

      viewHolder.shareButton.setTag(report);
      // Without a listener, this bind sets no share click handler.
      if (shareListener != null) {
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            final VisitReport r = (VisitReport) v.getTag();
            shareListener.onShare(r); //分享
          }
        });
      }
    }
  }

  //属性
  private ReportAdapter adapter;

  public ReportAdapter getAdapter() {
    return adapter;
  }

  private View container;
  private long visitId;
  private int mode;

  public void setContainer(View container) {
    this.container = container;
  }

  public void setVisitId(long visitId) {
    this.visitId = visitId;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  //构造器
  public VisitReportViewModel(Context context) {
    super(context);
    // The adapter exists from construction, so getAdapter can be attached to a list before any
    // reports load.
    adapter = new ReportAdapter(context);
  }

  //创建报告
  private VisitReport report;

  /**
   * Asks the server to build a report for this visit and stores the returned VisitReport locally.
   * It then reloads the list, notifies the callback and downloads the file.
   */
  public void createReport(long catalogType, final ResultCallback callback) {
    final Map<String, Object> params = new HashMap<>();
    params.put("visit_id", visitId);
    // catalogType 0, 1 and 2 select Prepare, Summary and PrepareSummary; any other value sends no
    // catalog key at all.
    if (catalogType == 0) {
      params.put("catalog", "Prepare");
    } else if (catalogType == 1) {
      params.put("catalog", "Summary");
    } else if (catalogType == 2) {
      params.put("catalog", "PrepareSummary");
    }
    final String argsJson = JsonUtils.toJson(params);
    AppAplication.getsInstance().getAppComponent()
        .getRetrofit()
        .create(ApiService.class)
        .postToIndex(buildMethodPath("cl.visit.createVisitReport"), argsJson)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Func1<Response, String>() {
          @Override
          public String call(Response output) {
            return handleResponse(output);
          }

          public String handleResponse(Response output) {
            String error;
            if (output != null) {
              if (output.code == 1) {
                final VisitReport parsed = JsonUtils.fromJson(JsonUtils.toJson(output.data), VisitReport.class);
                if (parsed != null) {
                  // report keeps the last parsed report across calls and is set before the local
                  // save, so even when the save fails, the file is still downloaded below.
                  report = parsed;
                  try {
                    AppAplication.getDataHelper()
                        .getDao(VisitReport.class)
                        .createOrUpdate(parsed);
                    error = null;
                  } catch (SQLException e) {
                    e.printStackTrace();
                    error = e.getMessage();
                  }
                } else {
                  error = "服务器异常";
                }
              } else {
                error = output.zh_desc;
              }
            } else {
              error = "服务器异常";
            }
            return error;
          }
        })
        .subscribe(new Subscriber<String>() {
          @Override
          public void onNext(String s) {
            handleMessage(s);
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable throwable) {
            throwable.printStackTrace();
            ViewUtils.showToast(getContext(), throwable.getMessage());
          }

          public void handleMessage(String message) {
            // An empty message means the report was saved, so the list is reloaded. The callback
            // gets the message, which is null on success. Once any report has been created in this
            // model, the most recent one is downloaded, whatever this reply was.
            if (TextUtils.isEmpty(message)) {
              loadReports();
            } else {
              ViewUtils.showToast(getContext(), message);
            }
            if (callback != null) {
              callback.onResult(message, null);
            }
            if (report != null) {
              downloadReport(getContext(), report);
            }
          }
        });
  }

  //删除报告
  public void confirmDelete(final long reportId) {
    // The negative button is labelled 确定 and runs the delete; the positive 取消 button only closes
    // the dialog.
    new AlertDialog.Builder(getContext()).setTitle("温馨提示")
        .setMessage("确定要删除吗？")
        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            deleteReport(reportId);
          }
        })
        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        })
        .create()
        .show();
  }

  /**
   * Deletes on the server first. Only a code 1 reply removes the row from the local table, and
   * success reloads the list.
   */
  private void deleteReport(final long reportId) {
    showLoading();
    final Map<String, Object> params = new HashMap<>();
    params.put("id", reportId);
    AppAplication.getsInstance().getAppComponent()
        .getRetrofit()
        .create(ApiService.class)
        .postToIndex(buildMethodPath("cl.visit.delVisitReport"), JsonUtils.toJson(params))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Func1<Response, String>() {
          @Override
          public String call(Response output) {
            return handleResponse(output);
          }

          public String handleResponse(Response output) {
            String error;
            if (output != null) {
              if (output.code == 1) {
                try {
                  AppAplication.getDataHelper()
                      .getDao(VisitReport.class)
                      .deleteById(reportId);
                  error = null;
                } catch (SQLException e) {
                  e.printStackTrace();
                  error = e.getMessage();
                }
              } else {
                error = output.zh_desc;
              }
            } else {
              error = "服务器异常";
            }
            return error;
          }
        })
        .subscribe(new Subscriber<String>() {
          @Override
          public void onNext(String s) {
            handleMessage(s);
          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            hideLoading();
            e.printStackTrace();
            ViewUtils.showToast(getContext(), e.getMessage());
          }

          public void handleMessage(String s) {
            // The loading indicator shown at the start is hidden on this path as well as in
            // onError.
            hideLoading();
            if (TextUtils.isEmpty(s)) {
              loadReports();
            } else {
              ViewUtils.showToast(getContext(), s);
            }
          }
        });
  }

  //查询报告
  public void loadReports() {
    // Queries on a new thread and shows the results on the main thread.
    Observable.just(visitId)
        .map(new Func1<Long, List<VisitReport>>() {
          @Override
          public List<VisitReport> call(Long visitId) {
            return queryReports(visitId);
          }

          public List<VisitReport> queryReports(Long visitId) {
            List<VisitReport> reports;
            try {
              final Dao<VisitReport, Long> dao = AppAplication.getDataHelper()
                  .getDao(VisitReport.class);
              final QueryBuilder<VisitReport, Long> qb = dao.queryBuilder();
              // Mode 1 lists reports whose mark is 1, and any other mode lists the rest; both
              // lists show the newest edittime first.
              if (mode == 1) {
                reports = qb.orderBy("edittime", false)
                    .where()
                    .eq("mark", 1)
                    .and()
                    .eq("visit_id", visitId)
                    .query();
              } else {
                reports = qb.orderBy("edittime", false)
                    .where()
                    .ne("mark", 1)
                    .and()
                    .eq("visit_id", visitId)
                    .query();
              }
            } catch (SQLException e) {
              e.printStackTrace();
              // A query error yields null, which leaves the adapter's current items in place.
              reports = null;
            }
            return reports;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Action1<List<VisitReport>>() {
          @Override
          public void call(List<VisitReport> reports) {
            showReports(reports);
          }

          public void showReports(List<VisitReport> reports) {
            // The container is hidden on every reload, whether or not reports were found.
            container.setVisibility(View.GONE);
            if (reports != null) {
              adapter.setItems(reports);
            }
          }
        });
  }

  /**
   * Fetches the file named by newfilename and saves it under the download directory with the
   * display filename. For filename report.pdf, the target is StoragePaths.downloadDir followed by
   * report.pdf.
   */
  private void downloadReport(Context context, VisitReport report) {
    final String filename = report.filename;
    final String path = StoragePaths.downloadDir + filename;
    FileUtils.download(context, report.newfilename, path);
  }
}
