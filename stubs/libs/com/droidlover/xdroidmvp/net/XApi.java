// Stand-in for the XDroidMvp library (not served by any registry): XApi, written from the app's calls.
package com.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.reactivestreams.Publisher;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class XApi {
    private static XApi instance;
    private static final List<Interceptor> interceptors = new ArrayList<>();

    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private OkHttpClient client;

    public static synchronized XApi getInstance() {
        if (instance == null) {
            instance = new XApi();
        }
        return instance;
    }

    /** Adds an interceptor to the client of every Retrofit built afterwards; one per class (App.onCreate runs once per test). */
    public static synchronized void registerInterceptor(Interceptor interceptor) {
        for (int i = interceptors.size() - 1; i >= 0; i--) {
            if (interceptors.get(i).getClass() == interceptor.getClass()) {
                interceptors.remove(i);
            }
        }
        interceptors.add(interceptor);
        XApi api = getInstance();
        api.client = null;
        api.retrofits.clear();
    }

    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
                client = builder.build();
            }
            // The client gets only the registered interceptors on top of OkHttp defaults. The
            // library instead builds its client from a registered provider that sets its own
            // timeouts and logging.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create());
            if (useRx) {
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static <T> FlowableTransformer<T, T> getApiTransformer() {
        // Only errors are mapped here. The library's transformer also checks each emitted model
        // and fails with a NetError when the model reports no data, an auth failure or a business
        // error; this stub never does that.
        return upstream -> upstream.onErrorResumeNext(new Function<Throwable, Publisher<T>>() {
            @Override
            public Publisher<T> apply(Throwable e) {
                return Flowable.error(toNetError(e));
            }
        });
    }

    public static <T> FlowableTransformer<T, T> getScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    static NetError toNetError(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof NetError) {
                return (NetError) t;
            }
            if (t instanceof JsonParseException || t instanceof JSONException || t instanceof ParseException
                    || t instanceof com.google.gson.stream.MalformedJsonException) {
                return new NetError(e, NetError.PARSE_ERROR);
            }
            if (t instanceof HttpException) {
                return new NetError(e, ((HttpException) t).code() == 401 ? NetError.AUTH_ERROR : NetError.OTHER_ERROR);
            }
            if (t instanceof IOException) {
                return new NetError(e, NetError.NO_CONNECT_ERROR);
            }
        }
        return new NetError(e, NetError.OTHER_ERROR);
    }
}
