package cn.galvinix.cl.app.api;

import cn.galvinix.cl.app.upgrade.VersionInfo;
import cn.galvinix.cl.app.viewmodel.RegisterViewModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    @POST("/i.php")
    @FormUrlEncoded
    public Observable<Response> postEncodedIndex(@Query("s") String path, @Field("_post") String body);

    @POST("/i.php")
    public Observable<Response> postBodyIndex(@Query("s") String path, @Body RequestBody body);

    @POST("/api.php")
    @FormUrlEncoded
    public Observable<Response> postEncodedApi(@Query("s") String path, @Field("param_json") String body);

    @POST("/api.php")
    public Observable<Response> postBodyApi(@Query("s") String path, @Body RequestBody body);

    @FormUrlEncoded
    @POST("/api.php")
    public Observable<Response> submitParams(@Query("s") String path, @Field("param_json") String param);

    @FormUrlEncoded
    @POST("/api.php")
    public Observable<Response> queryParams(@Query("s") String path, @Field("param_json") String param);

    @FormUrlEncoded
    @POST("/api.php")
    public Observable<Response> fetchParams(@Query("s") String path, @Field("param_json") String param);

    @FormUrlEncoded
    @POST("/api.php")
    public Observable<Response> updateParams(@Query("s") String path, @Field("param_json") String param);

    @FormUrlEncoded
    @POST("/api.php")
    public Observable<RegisterViewModel.RegisterResponse> loadParamsForResult(@Query("s") String path, @Field("param_json") String param);

    @FormUrlEncoded
    @POST("/api.php")
    public Observable<Response> sendParams(@Query("s") String path, @Field("param_json") String param);

    @FormUrlEncoded
    @POST("/api.php")
    public Observable<Response> deleteParams(@Query("s") String path, @Field("param_json") String param);

    @FormUrlEncoded
    @POST("/i.php")
    public Observable<Response> postToIndex(@Query("s") String path, @Field("_post") String param);

    // 获取应用版本的信息
    @FormUrlEncoded
    @POST("/upgrade/version.info")
    public Observable<VersionInfo> getVersionInfo(@Query("timestamp") String timestamp, @Field("param_json") String param);

}
