/*
 * Uploads one local file to the server as a multipart form and reports the outcome to an
 * EntityListener as a LabelRecord on the main thread. Success gives an enabled record carrying the
 * server's file names and the local path. Failure gives a disabled record whose remark holds the
 * error message. When the listener is not null, it is called once either way.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.entity.LabelRecord;
import cn.galvinix.cl.app.visit.operation.EntityListener;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 上传文件
 */

public class FileUploadViewModel extends BaseViewModel {
    public FileUploadViewModel(Context context) {
        super(context);
    }

    /**
     * 上传文件
     * @param filePath 本地文件路径
     * @param listener 上传完成之后，回调上传信息以及本地文件路径
     */
    public void uploadFile(final String filePath, final EntityListener listener) {
        String api=buildMethodPath("cl.solution.newupload_files");
        ApiService apiService= AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadfile", file.getName(), body)
                .build();
        // No request is made until subscribe is called below.
        Observable<Response> observable = apiService.postBodyIndex(api, requestBody);
        observable.flatMap(new Func1<Response, Observable<LabelRecord>>() {
            @Override
            public Observable<LabelRecord> call(Response response) {
                return toUploadResult(response);
            }

            //转换上传接口返回的文件信息
            public Observable<LabelRecord> toUploadResult(Response response) {
                // Success needs code 1. data is then read as a string map: filename becomes title,
                // filenewname becomes subtitle, and filePath is kept in summary so the caller can
                // match the result to its local file.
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
                    record.summary = filePath;
                    result = Observable.just(record);
                }
                return result;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // In the failure record only enabled and remark are set; title, subtitle
                        // and summary keep their defaults.
                        LabelRecord record=new LabelRecord();
                        record.enabled=false;
                        record.remark=e.getMessage();
                        if(listener!=null){
                            listener.onEntitySelected(record);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((LabelRecord)o);
                    }

                    public void handleResult(LabelRecord record){
                        // Loading is hidden before the listener receives the record.
                        hideLoading();
                        if(listener!=null){
                            listener.onEntitySelected(record);
                        }
                    }
                });
    }
}
