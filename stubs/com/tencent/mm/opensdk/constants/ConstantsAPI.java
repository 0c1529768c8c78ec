// Stand-in for the WeChat OpenSDK (not served here): command types.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
}
