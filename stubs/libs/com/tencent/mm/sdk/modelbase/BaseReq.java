// Stand-in for the WeChat SDK's BaseReq (WeChat is not available here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
