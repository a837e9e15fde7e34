/*
 * Fills a mail body EditText for a visit. The text comes first from the newest saved reservation
 * mail for that visit; if none is saved, it comes from the reservation template. In the template,
 * visit reason, contact and self-introduction placeholders are replaced with local data. Database
 * reads run on a new thread, and results are written to the EditText on the main thread.
 * setVisitId must run before either fill method, because both read visitId when they start.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.db.VisitDao;
import cn.galvinix.cl.app.db.VisitReasonDao;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.VisitMail;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.entity.VisitReason;

import java.sql.SQLException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitTextViewModel extends BaseViewModel implements EditCallback {
    private long visitId;
    private VisitReasonDao repository = new VisitReasonDao();

    EditText editText;

    public VisitTextViewModel(Context context) {
        super(context);
    }

    /**
     * The catalog argument is ignored, because the queries below use fixed catalog values.
     */
    @Override
    public void setCatalog(String catalog) {

    }

    @Override
    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    @Override
    public void setBodyEdit(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void fillFromSavedMail() {
        // Relies on setBodyEdit and setVisitId having run. Otherwise editText is null or visitId
        // is still 0.
        fillFromMail(editText);
    }

    /**
     * Loading is shown here and hidden in showMail or onError. When no saved mail exists,
     * fillFromTemplate shows it again for its own load.
     */
    public void fillFromMail(final EditText editText) {
        showLoading();
        Observable.just(visitId).map(new Func1<Long, VisitMail>() {
            @Override
            public VisitMail call(Long aLong) {
                return loadMail(aLong);
            }

            public VisitMail loadMail(Long visitId) {
                VisitMail visitMail = null;
                try {
                    // Orders by edittime descending, so queryForFirst returns the most recently
                    // edited reservation mail for this visit.
                    visitMail = (VisitMail) AppAplication.getDataHelper()
                            .getDao(VisitMail.class).queryBuilder()
                            .orderBy("edittime", false).where().eq("visit_id", visitId)
                            .and().eq("catalog", "reservation").queryForFirst();
                } catch (SQLException e) {
                    // A failed query is only printed and gives null, which showMail treats like
                    // "no saved mail" and falls back to the template.
                    e.printStackTrace();
                }
                return visitMail;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<VisitMail>() {
            @Override
            public void onNext(VisitMail visitMail) {
                showMail(visitMail);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ViewUtils.showToast(getContext(), e.getMessage());
            }

            public void showMail(VisitMail visitMail) {
                hideLoading();
                if (visitMail != null) {
                    TextViewUtils.setTextSafe(editText, visitMail.sendBody);
                } else {
                    fillFromTemplate(editText);
                }
            }
        });
    }

    @Override
    public void fillFromTemplate(final EditText editText) {
        showLoading();
        // A chain of filters drops a missing template or one with empty content before any text
        // reaches the view. In that case the EditText is left unchanged.
        Subscription subscription = Observable.just(null).map(new Func1<Object, Solution>() {
            @Override
            public Solution call(Object o) {
                return loadSolution(o);
            }

            public Solution loadSolution(Object o) {
                Solution solution = null;
                try {
                    solution = (Solution) AppAplication.getDataHelper()
                            .getDao(Solution.class).queryBuilder().where()
                            .eq("catalog", "reservationtemp").queryForFirst();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return solution;
            }
        }).filter(new Func1<Solution, Boolean>() {
            @Override
            public Boolean call(Solution solution) {
                return hasSolution(solution);
            }

            public Boolean hasSolution(Solution solution) {
                return (solution != null);
            }
        }).map(new Func1<Solution, String>() {
            @Override
            public String call(Solution solution) {
                return toContent(solution);
            }

            public String toContent(Solution solution) {
                return solution.content;
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return isNotEmpty(s);
            }

            public Boolean isNotEmpty(String value) {
                return !TextUtils.isEmpty(value);
            }
        }).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return fillPlaceholders(s);
            }

            // Replaces each visit reason token, English or Chinese, with the stored reason
            // content, or with an empty string if no reason exists. Both role tokens become the
            // visit's contact name, and the self-introduction token is removed. For example,
            // "#VisitRole#: #VisitReason#" with contact N and reason "product demo" becomes "N:
            // product demo".
            public String fillPlaceholders(String value) {
                VisitReason visitReason = repository.getVisitReason(visitId);
                if (visitReason != null) {
                    value = value.replace("#VisitReason#", visitReason.content)
                            .replace("#约见理由#", visitReason.content);
                } else {
                    value = value.replace("#VisitReason#", "")
                            .replace("#约见理由#", "");
                }
                value = value.replace("#VisitRole#", VisitDao.getContactName(visitId))
                        .replace("#拜访对象#", VisitDao.getContactName(visitId))
                        .replace("#自我介绍#", "");
                return value;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        showText(s);
                    }

                    @Override
                    public void onCompleted() {
                        // When a filter drops the template, no onNext arrives, so this is the only
                        // place loading is hidden on that path.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    public void showText(String text) {
                        hideLoading();
                        editText.setText(text);
                    }
                });
        addSubscription(subscription);
    }
}
