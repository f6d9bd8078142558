/*
 * Receives the result of a WeChat pay request. onCreate and onNewIntent both hand the current
 * intent to the SDK's IWXAPI, which calls back onResp. A successful pay result stores the "PayOk"
 * flag in shared preferences for the pay screens to pick up, while a cancel or any other error
 * only shows a toast. The activity finishes after every response of any type, so it never stays on
 * screen.
 */
package com.pellevo.bwindow.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.SM;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat delivers the pay result here. A paid result sets "PayOk", which OrderPayActivity and
 * MemberPayActivity read and clear in onResume.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, CommonData.WXAPP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the activity's intent so that a later getIntent returns the one just delivered
        // rather than the first.
        setIntent(intent);
        // Uses the api built in onCreate, so onCreate must have run first.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A response of another type skips the flag and the toasts but still reaches finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                SM.spSaveBoolean(this, "PayOk", true);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                SM.toast(this, "取消支付");
            } else {
                SM.toast(this, "支付失败");
            }
        }
        finish();
    }
}
