package cn.galvinix.cl.app.api;

import android.app.Application;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.AppUpgradeHelper;
import cn.galvinix.cl.app.db.DatabaseManager;

import com.ypy.eventbus.EventBus;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

@Module
public class ApiModule {

    private static int[] handledErrorCodes = new int[]{
            403,
            601,
            602,
            603,
            604,
            605,
            607
    };


    public static String baseUrl = "https://api.example";

    private Application application;
    public ApiModule(Application application){
        this.application = application;
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(){

        File httpCacheDirectory = new File(String.valueOf(application.getCacheDir()), "HttpResponseCache");
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new ErrorInterceptor())
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS);
        // The pinned certificate is empty, so there is no pinning factory: the platform's TLS
        // then applies, and plain-http URLs work as they are.
        SSLSocketFactory pinnedFactory = CertificateSockets.getCertificateSocketFactory();
        if (pinnedFactory != null) {
            builder.sslSocketFactory(pinnedFactory);
        }
        OkHttpClient okHttpClient = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build();

        return retrofit;
    }

    private int findHandledCode(int code) {
        for (int item: handledErrorCodes) {
            if (item == code) {
                return item;
            }
        }
        return -1;
    }


    class ErrorInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            String versionCode = String.valueOf(AppUpgradeHelper.getVersionCode(AppAplication.getContext()));

            Request newRequest  = request.newBuilder()
                    .addHeader("versionCode", versionCode)
                    .build();
            okhttp3.Response response = chain.proceed(newRequest);
            if (findHandledCode(response.code()) != -1) {
                if (response.code() != 403) {
                    DatabaseManager.clearDatabase(AppAplication.getContext(), AppAplication.getUserDbName());
                }
                EventMessage<String> eventMsg = new EventMessage<>("re.login");
                eventMsg.setData(ErrorMessages.getMessage(String.valueOf(response.code())));
                EventBus.getDefault().post(eventMsg);
            }
            return response;
        }
    }
}
