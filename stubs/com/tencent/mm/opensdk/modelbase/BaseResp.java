// Stand-in for the WeChat OpenSDK (not served here): WeChat's answer to a request. errCode 0 is
// success, -2 is cancelled by the user.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    public abstract int getType();
}
