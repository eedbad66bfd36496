// Stand-in for the WeChat SDK's PayReq (WeChat Pay is not available here).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    @Override
    public int getType() {
        return 5;
    }
}
