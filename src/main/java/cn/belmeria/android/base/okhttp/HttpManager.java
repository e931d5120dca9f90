/*
 * Turns a BaseRequest into an OkHttp call and hands every outcome back to that request. send
 * resolves the URL, adds the query parameters, attaches a JSON body for every method except GET,
 * adds the stored token as a header, reports the start and then enqueues the call. The network
 * thread's result goes back through deliverFailure or deliverResponse, which post to the main
 * thread. The four public send methods differ only in the HTTP method name they pass.
 */
package cn.belmeria.android.base.okhttp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.belmeria.android.base.net.CustomNetConfig;
import cn.belmeria.android.base.net.bean.LocalTokenCache;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends BaseRequests with one OkHttp client; the login token goes in the "token" header.
 */
public class HttpManager implements ApiHelper {

    private static final String HEADER_TOKEN = "token";
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final HttpManager INSTANCE = new HttpManager();

    /**
     * One client serves every request, so all calls share its connection pool and dispatcher; the
     * connect timeout is 15 s, and reads and writes each get 30 s.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * API host of the current environment.
     */
    public String getHost() {
        return CustomNetConfig.getApiHost();
    }

    @Override
    public void sendGet(BaseRequest request) {
        send(request, "GET");
    }

    @Override
    public void sendPost(BaseRequest request) {
        send(request, "POST");
    }

    @Override
    public void sendPut(BaseRequest request) {
        send(request, "PUT");
    }

    @Override
    public void sendDelete(BaseRequest request) {
        send(request, "DELETE");
    }

    private void send(BaseRequest request, String method) {
        String path = request.apiPath();
        HttpUrl url = HttpUrl.parse(path.startsWith("http://") || path.startsWith("https://") ? path : getHost() + path);
        // HttpUrl.parse returns null for text it cannot read as a URL; the request then fails with
        // -1 before any network work, and onStart is never delivered.
        if (url == null) {
            request.deliverFailure(-1, "请求地址错误：" + path);
            return;
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        // Parameters come out in the order they were added, and OkHttp encodes each name and
        // value.
        for (Map.Entry<String, String> entry : request.queryParameters().entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // OkHttp refuses a body for GET, so GET gets null; the other methods always send the
        // request bean's JSON.
        Request.Builder builder = new Request.Builder().url(urlBuilder.build())
                .method(method, "GET".equals(method) ? null : RequestBody.create(request.bodyJson(), JSON_TYPE));
        // The token is read on each send, so a token saved or cleared after login applies from the
        // next call on; an empty token sends no header.
        String token = LocalTokenCache.getLocalCacheToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header(HEADER_TOKEN, token);
        }
        // Posted to the main thread before the call is enqueued, so onStart is queued ahead of any
        // result that the callback posts later.
        request.deliverStart();
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Connection errors and timeouts end up here, reported as -1.
                request.deliverFailure(-1, "网络连接失败，请检查您的网络设置。");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Every HTTP status, including non-2xx, goes to deliverResponse so the envelope
                // decides the outcome; a missing body becomes "", and try-with-resources closes
                // the body once it has been read.
                try (ResponseBody body = response.body()) {
                    request.deliverResponse(response.code(), body == null ? "" : body.string());
                } catch (IOException e) {
                    // Reading the body can still fail part-way; that is reported like a lost
                    // connection.
                    request.deliverFailure(-1, "网络连接失败，请检查您的网络设置。");
                }
            }
        });
    }
}
