/*
 * Receives WeChat payment results. The SDK decodes the launching intent through handleIntent and
 * calls onResp, which posts the BaseResp on RxBus and then finishes the activity. An intent the
 * SDK does not handle finishes the activity at once. onNewIntent handles an intent delivered to an
 * existing instance in the same way.
 */
package cn.com.norronix.danyang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.norronix.danyang.App;
import cn.dalnedex.android.library.tool.RxBus;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调，结果通过RxBus交给等待中的网页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate; onNewIntent relies on it already existing.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, App.wxId);
        // A false result means the SDK did not handle the intent and will never call onResp, so
        // nothing else would close this screen.
        if (!api.handleIntent(getIntent(), this))
            finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The full response is posted unfiltered, so subscribers pick out the result and error
        // code themselves.
        RxBus.singleton().post(baseResp);
        finish();
    }
}
