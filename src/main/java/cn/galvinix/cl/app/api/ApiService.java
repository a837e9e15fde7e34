package cn.galvinix.cl.app.api;

import cn.galvinix.cl.app.upgrade.VersionInfo;
import cn.galvinix.cl.app.viewmodel.RegisterViewModel;

import okhttp3.RequestBody;

import retrofit2.a.o;
import retrofit2.a.t;

import rx.Observable;

public interface ApiService {

    @o(a = "/i.php")
    @retrofit2.a.e
    public Observable<Response> postEncodedIndex(@t(a = "s") String path, @retrofit2.a.c(a = "_post") String body);

    @o(a = "/i.php")
    public Observable<Response> postBodyIndex(@t(a = "s") String path, @retrofit2.a.a RequestBody body);

    @o(a = "/api.php")
    @retrofit2.a.e
    public Observable<Response> postEncodedApi(@t(a = "s") String path, @retrofit2.a.c(a = "param_json") String body);

    @o(a = "/api.php")
    public Observable<Response> postBodyApi(@t(a = "s") String path, @retrofit2.a.a RequestBody body);

    @retrofit2.a.e
    @o(a = "/api.php")
    public Observable<Response> submitParams(@t(a = "s") String path, @retrofit2.a.c(a = "param_json") String param);

    @retrofit2.a.e
    @o(a = "/api.php")
    public Observable<Response> queryParams(@t(a = "s") String path, @retrofit2.a.c(a = "param_json") String param);

    @retrofit2.a.e
    @o(a = "/api.php")
    public Observable<Response> fetchParams(@t(a = "s") String path, @retrofit2.a.c(a = "param_json") String param);

    @retrofit2.a.e
    @o(a = "/api.php")
    public Observable<Response> updateParams(@t(a = "s") String path, @retrofit2.a.c(a = "param_json") String param);

    @retrofit2.a.e
    @o(a = "/api.php")
    public Observable<RegisterViewModel.RegisterResponse> loadParamsForResult(@t(a = "s") String path, @retrofit2.a.c(a = "param_json") String param);

    @retrofit2.a.e
    @o(a = "/api.php")
    public Observable<Response> sendParams(@t(a = "s") String path, @retrofit2.a.c(a = "param_json") String param);

    @retrofit2.a.e
    @o(a = "/api.php")
    public Observable<Response> deleteParams(@t(a = "s") String path, @retrofit2.a.c(a = "param_json") String param);

    @retrofit2.a.e
    @o(a = "/i.php")
    public Observable<Response> postToIndex(@t(a = "s") String path, @retrofit2.a.c(a = "_post") String param);

    // 获取应用版本的信息
    @retrofit2.a.e
    @o(a = "/upgrade/version.info")
    public Observable<VersionInfo> getVersionInfo(@t(a = "timestamp") String timestamp, @retrofit2.a.c(a = "param_json") String param);

}
