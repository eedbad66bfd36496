// Stand-in for the WeChat SDK's BaseResp (WeChat is not available here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
