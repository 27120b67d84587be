/*
 * Sends a body as a JSON POST on a shared OkHttpClient, works out the reply class from the
 * callback's generic declaration through getResponseType, and parses the reply with a shared Gson.
 * OkHttp calls back on its own threads, so every outcome is posted through a main-looper Handler:
 * directly in post for success, and through deliverFailure for errors. At most one of the two
 * callback methods runs per post. The shared TAG lets cancelAll reach every call made here.
 */
package com.zenmezo.jyw.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zenmezo.jyw.request.BaseBody;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Sends a body as JSON with one shared OkHttpClient and hands the parsed reply to the callback on
 * the main thread. Calls are queued, never run on the caller's thread. The reply class is the type
 * argument the callback gives ResponseCallback, e.g. UserReq for
 * {@code new HttpCallbacks.ResponseCallback<UserReq>() {...}}.
 */
public class HttpCallbacks {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every call carries this tag, so cancelAll reaches all calls in flight.
     */
    private static final Object TAG = new Object();
    /**
     * One client for all calls, so connections are pooled and cancelAll reaches every call through
     * it.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    /**
     * Posts the body to url. IO errors, replies outside 2xx and replies that do not parse all end
     * in onFailure; a cancelled call reports nothing.
     */
    public static <T> void post(String url, BaseBody body, final ResponseCallback<T> callback) {
        // Resolved before anything is sent, so a callback without a type argument throws
        // IllegalArgumentException on the caller's thread and no request goes out.
        final Type responseType = getResponseType(callback);
        Request request = new Request.Builder()
                .url(url)
                .tag(TAG)
                .post(RequestBody.create(JSON, gson.toJson(body)))
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Cancelling through cancelAll makes OkHttp report an IOException here. This check
                // keeps that from reaching the callback.
                if (call.isCanceled()) {
                    return;
                }
                deliverFailure(callback, request, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Turned into an exception so the catch below reports it, for example
                        // "HTTP 500 Internal Server Error".
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // The body is read fully here, before the finally block closes it. A Gson
                    // parse error also lands in the catch.
                    final T result = gson.fromJson(response.body().charStream(), responseType);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    deliverFailure(callback, response.request(), e);
                } finally {
                    try {
                        // Runs after both outcomes, so the connection is released even when
                        // parsing failed.
                        response.body().close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    /**
     * 取消所有网络请求
     */
    public static void cancelAll() {
        client.cancel(TAG);
    }

    private static void deliverFailure(final ResponseCallback<?> callback, final Request request, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, e);
            }
        });
    }

    /**
     * Reads T from the ResponseCallback interface the callback's class (or a superclass)
     * implements.
     */
    private static Type getResponseType(ResponseCallback<?> callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == ResponseCallback.class) {
                    // Returns the type argument exactly as written, so it must be a concrete class
                    // in that implements clause. A type variable there is not resolved.
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        throw new IllegalArgumentException("no response type on " + callback.getClass());
    }

    public interface ResponseCallback<T> {
        void onFailure(Request request, Exception e);

        void onResponse(T response);
    }
}
