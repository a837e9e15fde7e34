/*
 * Uploads comment pictures. uploadPicComment builds a cold Observable that posts one file and maps
 * the reply to a LabelRecord. uploadPicComments fans a list of paths out into those uploads and
 * zips them into one list. Nothing is sent until the returned Observable is subscribed. No
 * observeOn is applied, so results arrive on a background thread.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.entity.LabelRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

/**
 * 上传图片的viewmodel
 */

public class PicUploadViewModel extends BaseViewModel {
    public PicUploadViewModel(Context context) {
        super(context);
    }


    public Observable<LabelRecord> uploadPicComment(String filePath) {
        String api=buildMethodPath("cl.solution.newupload_pic_comment");
        ApiService apiService= AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadfile", file.getName(), body)
                .build();
        Observable<Response> observable = apiService.postBodyIndex(api, requestBody);
        return observable
                .flatMap(new Func1<Response, Observable<LabelRecord>>() {
                    @Override
                    public Observable<LabelRecord> call(Response response) {
                        return toPicResult(response);
                    }

                    //转换上传接口返回的文件信息
                    public Observable<LabelRecord> toPicResult(Response response) {
                        Observable<LabelRecord>result=null;
                        if (response == null) {
                            result = Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            result = Observable.error(new Throwable(response.zh_desc));
                        } else {
                            LabelRecord record = new LabelRecord();
                            Map<String, String> map = (Map<String, String>) response.data;
                            record.title = map.get("filename");
                            record.subtitle = map.get("filenewname");
                            record.enabled = true;//if upload fail,set false
                            result = Observable.just(record);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * A null or empty path list emits one empty list at once. Otherwise zip waits for each
     * upload's single record and emits them as one list in path order; for example, paths [a, b]
     * give [recordA, recordB]. If any upload fails, the whole result fails and no partial list is
     * emitted.
     */
    public Observable<List<LabelRecord>> uploadPicComments(List<String> filePaths) {
        List<Observable<LabelRecord>> observables = new ArrayList<>();
        final List<LabelRecord> results = new ArrayList<>();
        Observable results0;
        if (filePaths == null) {
            results0 = Observable.just(results);
        } else if (filePaths.size() == 0) {
            results0 = Observable.just(results);
        } else {
            for (String filePath : filePaths) {
                observables.add(uploadPicComment(filePath));
            }
            results0 = Observable.zip(observables, new FuncN<Object>() {
                @Override
                public Object call(Object[] o) {
                    return collectResults(o);
                }

                public List<LabelRecord> collectResults(Object... args) {
                    // zip passes values in the order of its sources, so record i lines up with
                    // filePaths[i].
                    for (Object arg : args) {
                        results.add((LabelRecord) arg);
                    }
                    return results;
                }
            }).flatMap(new Func1<Object, Observable<List<LabelRecord>>>() {
                @Override
                public Observable<List<LabelRecord>> call(Object o) {
                    return wrapResults((List<LabelRecord>) o);
                }

                // Only re-wraps the list to give the typed Observable<List<LabelRecord>> this
                // method returns.
                public Observable<List<LabelRecord>> wrapResults(List<LabelRecord> results) {
                    return Observable.just(results);
                }
            });
        }
        return results0;
    }

}
