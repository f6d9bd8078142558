// Stand-in for OkGo 3.x's request base (com.lzy.okgo.request.base.Request): execute() sends it through OkHttp, calls back on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final HttpHeaders headers = new HttpHeaders();

    protected Request(String url) {
        this.url = url;
    }

    public R params(HttpParams params) {
        this.params.putAll(params);
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.putAll(headers);
        return (R) this;
    }

    /** The OkHttp request for this method, url, params and body; headers are added by execute. */
    protected abstract okhttp3.Request.Builder generateRequest();

    /**
     * OkGo's callbacks also get onStart before a request and onFinish after it, but this stub's
     * StringCallback has neither, so execute only posts a single onSuccess or onError to the main
     * thread.
     */
    public void execute(final StringCallback callback) {
        okhttp3.Request.Builder builder = generateRequest();
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, new Response<String>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String body = response.body().string();
                boolean ok = response.isSuccessful();
                deliver(ok, new Response<>(body, ok ? null : new IOException("HTTP " + response.code())));
            }

            private void deliver(final boolean ok, final Response<String> response) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) callback.onSuccess(response);
                        else callback.onError(response);
                    }
                });
            }
        });
    }
}
