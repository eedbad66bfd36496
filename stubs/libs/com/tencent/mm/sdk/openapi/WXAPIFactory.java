// Stand-in for the WeChat SDK's WXAPIFactory (WeChat is not available here). The stand-in WeChat app
// answers every request as unpaid: sendReq starts the app's wxapi.WXPayEntryActivity with a response
// of the request's type and errCode -1, which handleIntent hands to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final String KEY_TYPE = "_wxapi_baseresp_type";
    private static final String KEY_ERRCODE = "_wxapi_baseresp_errcode";
    private static final String KEY_ERRSTR = "_wxapi_baseresp_errstr";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(KEY_TYPE, req.getType())
                        .putExtra(KEY_ERRCODE, -1)
                        .putExtra(KEY_ERRSTR, "");
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(KEY_TYPE)) return false;
                final int type = intent.getIntExtra(KEY_TYPE, 0);
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra(KEY_ERRCODE, -1);
                resp.errStr = intent.getStringExtra(KEY_ERRSTR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
