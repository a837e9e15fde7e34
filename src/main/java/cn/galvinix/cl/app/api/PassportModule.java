package cn.galvinix.cl.app.api;

import android.app.Application;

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

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

@Module
public class PassportModule {

    public static String passportBaseUrl = "https://auth.example";

    private Application application;
    public PassportModule(Application application){
        this.application = application;
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(){

        File httpCacheDirectory = new File(String.valueOf(application.getCacheDir()), "HttpResponseCache");
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new PassthroughInterceptor())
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
                .baseUrl(passportBaseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build();

        return retrofit;
    }


    class PassthroughInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            okhttp3.Response response = chain.proceed(chain.request());

            return response;
        }
    }
}
