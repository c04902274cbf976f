/*
 * Builds one Retrofit instance for the app and hands out service proxies from it. The private
 * constructor sets up an OkHttp client with an 8 MiB response cache on external storage, a cache
 * interceptor, a server-override interceptor, retry on connection failure and 10-second connect,
 * write and read timeouts. It then binds that client to Gson conversion, RxJava2 call adapters and
 * the fixed base URL. getInstance builds all this once, and create returns typed services that
 * share the same client.
 */
package com.calvoria.ThireteenFriend.Utils.httpUtils;

import android.os.Environment;

import com.calvoria.ThireteenFriend.Utils.CacheInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 单例 用从管理Retrofit
 *
 */

 public class RetrofitServiceManager {
    //设置获取数据的超时时间
    private static final int DEFAULT_READ_TIME_OUT = 10;
    //设置请求的超时时间
    private static final int DEFAULT_TIME_OUT = 10;
    private Retrofit mRetrofit;

    private RetrofitServiceManager() {
        // Cache files go in a fixed folder under the external storage root; mkdir creates only
        // that last folder level.
        final String dir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/thiirteen/";
        File file = new File(dir);
        if(!file.exists()) {
            file.mkdir();
        }
        //设置缓存，8M 大小
        int cacheSize = 8 * 1024 * 1024;
        // The cache size works out to 8 * 1024 * 1024 = 8,388,608 bytes, after which OkHttp evicts
        // older entries.
        Cache cache = new Cache(file, cacheSize);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(true);
        //设置缓存
        //添加拦截器
        builder.addInterceptor(new CacheInterceptor(60 * 60 * 24 * 7));// 缓存 7 * 24 * 60 *60 为一周时间
        // Application interceptors run in the order they are added, so the server rewrite sees the
        // request after CacheInterceptor has passed it on.
        builder.addInterceptor(new ServerSetting());
        builder.cache(cache);
        //设置超时
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT,TimeUnit.SECONDS);

        //创建retrofit对象
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //rxjava2
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://interface.friendapp.example/v1/")
                .build();
    }
    /**
     * The JVM initialises this holder class only on the first getInstance call, so the client and
     * cache are built lazily and exactly once, even when calls are concurrent.
     */
    private static class SingletonHolder {
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    //获取RetrofitServiceManager
    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The setting "thirteen.server" (a system property such as http://127.0.0.1:8090) sends every
     * request, whatever host its URL names, to that server.
     */
    static class ServerSetting implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // HttpUrl.parse returns null for an empty or malformed string, so when the property is
            // unset, requests go out unchanged.
            HttpUrl server = HttpUrl.parse(System.getProperty("thirteen.server", ""));
            Request request = chain.request();
            if (server == null) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    //获取对应的Service
    public <T> T create(Class<T> service){
        // Every service created here shares the one client, so caching, interceptors and timeouts
        // apply to all of them.
        return mRetrofit.create(service);
    }
}
