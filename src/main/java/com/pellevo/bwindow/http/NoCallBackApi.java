/*
 * Posts an article action to Apisite.artical_articalCollection and ignores the reply. like builds
 * a JSON body from its arguments and the value SM.spLoadString gives for "uid", attaches the
 * headers from HttpUtil.createHttpHeader, and sends the request asynchronously.
 */
package com.pellevo.bwindow.http;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pellevo.bwindow.util.HttpUtil;
import com.pellevo.bwindow.util.SM;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NoCallBackApi {

    /**
     * 点赞
     */
    public void like(Context context, String articalid, int flag, int articaltype) {


        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", articalid);
        params.put("uid", SM.spLoadString(context, "uid"));
        // flag and articaltype are sent as decimal text, and type is always "1" in this method.
        params.put("flag", "" + flag);
        params.put("type", "1");
        params.put("articaltype", "" + articaltype);

        JSONObject jsonObject = new JSONObject(params);

        PostRequest<String> postRequest = OkGo.<String>post(Apisite.artical_articalCollection).upJson(jsonObject);
        HttpHeaders headers = HttpUtil.createHttpHeader(context);
        postRequest.headers(headers);
        // Both callback bodies do nothing beyond the library default, so the caller never learns
        // whether the request succeeded.
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }


}
