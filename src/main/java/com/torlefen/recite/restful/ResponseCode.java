/*
 * Defines the integer status codes exchanged with the server and maps each one to a Chinese
 * message for the user. The codes are grouped by range. Successes use 0 to 9. Errors start at 1001
 * and come in blocks of a hundred, one block each for server, parameter, token, signature,
 * request, account, class, version, punch, CDKEY, file, word book, payment, notification and
 * session problems. A separate block, 5001 to 5005, is labelled app. getMsgbyCode is the only
 * method, and it reads nothing but the constants declared here.
 */
package com.torlefen.recite.restful;

/**
 * Holds only static members, so nothing needs an instance.
 */
public class ResponseCode {
    /**
     * Generic success code; getMsgbyCode returns the plain request-succeeded text for it.
     */
    public static final int LEMON_RESP_SUCCESS = 0;
    /**
     * Not referenced in this file. Every success code defined here (0 to 9) is below it, and every
     * error code is 1001 or above, so with the values as laid out a code under it belongs to the
     * success group.
     */
    public static final int LEMON_SUCCESS_CODE_MAX = 1000;
    public static final int LEMON_RESP_SUCCESS_LOGIN = 1; //注册登陆成功
    public static final int LEMON_RESP_SUCCESS_REGISTER = 2; //注册成功
    /**
     * This code sits in the success range, yet getMsgbyCode gives it a message asking the user to
     * upgrade to a newer version soon.
     */
    public static final int LEMON_RESP_SUCCESS_WILL_FORBID = 3; //本本好即将被冻结
    public static final int LEMON_RESP_SUCCESS_JOIN_CLASS = 4; //加入班级成功
    public static final int LEMON_RESP_SUCCESS_APPLY_JOIN_CLASS = 5; //申请加入班级
    public static final int LEMON_RESP_SUCCESS_REFUSE_JOIN_CLASS = 6; //拒绝加入班级
    /**
     * Codes 8 and 9 have no case in getMsgbyCode, so they map to the English default text. No
     * constant uses the value 7.
     */
    public static final int LEMON_RESP_SUCCESS_PHONE_EXIST = 8; // 手机号已经存在
    public static final int LEMON_RESP_SUCCESS_PHONE_NOT_EXIST = 9; //手机号不存在


    /**
     * Server-side errors run from 1001 to 1008. getMsgbyCode gives 1004 and 1006 the same busy,
     * try-later message.
     */
    public static final int LEMON_RESP_SERVER_PERMISSION_LIMIT = 1001; //权限受限
    public static final int LEMON_RESP_SERVER_UNKONW_ERROR = 1002; // 未知错误
    public static final int LEMON_RESP_SERVER_INVALID_OPERATION = 1003; //无效的操作
    public static final int LEMON_RESP_SERVER_EXCEPTION = 1004; //服务器异常
    public static final int LEMON_RESP_SERVER_UPDATE = 1005; //服务器正在升级
    public static final int LEMON_RESP_SERVER_BUSY = 1006; //服务器忙
    public static final int LEMON_RESP_SERVER_DATABASE_ERROR = 1007; // 数据库异常
    public static final int LEMON_RESP_SERVER_KEY_REPEAT_ERROR = 1008; // 登录的key重复

    /**
     * Request-parameter errors run from 1101 to 1104, covering a wrong, empty, illegal or
     * over-long field.
     */
    public static final int LEMON_RESP_PARAM_ERROR = 1101;  //请求参数错误
    public static final int LEMON_RESP_PARAM_EMPTY = 1102;  // 参数不允许为空
    public static final int LEMON_RESP_PARAM_ILLEGAL = 1103;  //参数的值不正确
    public static final int LEMON_RESP_PARAM_FIELD_TOO_LONG = 1104;  //字段长度超出限制

    /**
     * Token and signature errors each take two codes, 01 for an illegal value and 02 for an empty
     * one.
     */
    public static final int LEMON_RESP_TOKEN_ILLEGAL = 1201;  //TOKEN错误
    public static final int LEMON_RESP_TOKEN_EMPTY = 1202;  // token为空

    public static final int LEMON_RESP_SIGN_ILLEGAL = 1301;  //签名错误
    public static final int LEMON_RESP_SIGN_EMPTY = 1302;  // 签名为空

    /**
     * Request errors: 1401 marks a repeated request and 1402 an invalid one.
     */
    public static final int LEMON_RESP_REQUEST_REPEAT = 1401;  //重复请求
    public static final int LEMON_RESP_REQUEST_INVALIED = 1402;  //非法请求

    /**
     * Account errors run from 1501 to 1506. The message for 1506 says the account or the password
     * is wrong, which is broader than the constant name.
     */
    public static final int LEMON_RESP_ACCOUNT_FORBID = 1501;  //账号被禁止登录
    public static final int LEMON_RESP_ACCOUNT_FREEEZE = 1502;  //账号暂时被冻结
    public static final int LEMON_RESP_ACCOUNT_ANOMALY = 1503;  //账号异常，请妥善保管
    public static final int LEMON_RESP_ACCOUNT_NOT_EXIST = 1504;  //账号不存在
    public static final int LEMON_RESP_ACCOUNT_EXIST = 1505;  //账号已存在
    public static final int LEMON_RESP_ACCOUNT_PASSWORD_ERROR = 1506;  //密码错误

    /**
     * Session expiry uses 2501, numbered after the notify block rather than beside the account
     * codes. getMsgbyCode tells the user to log in again.
     */
    public static final int LEMON_RESP_SEESION_INVALID = 2501; //登录session失效

    /**
     * Class errors run from 1601 to 1613. 1612 carries the same permission meaning as 1001, but
     * getMsgbyCode gives it a class-specific message.
     */
    public static final int LEMON_RESP_CALSS_GET_INFO_ERROR = 1601; //获取班级信息失败
    public static final int LEMON_RESP_CLASS_FORBID = 1602; // 班级被冻结
    public static final int LEMON_RESP_CLASS_NOT_EXIST = 1603; //班级不存在
    public static final int LEMON_RESP_CLASS_AMOUNT_LIMIT = 1604; //班级成员数量超过最大限制
    public static final int LEMON_RESP_CLASS_NO_LEMON_ID = 1605; //该班级没有这个同学
    public static final int LEMON_RESP_CLASS_LEMON_ID_EXIST = 1606; //该同学已经在班级了
    public static final int LEMON_RESP_CLASS_NOT_ALLOW = 1607; //班级不允许加入
    public static final int LEMON_RESP_CLASS_PASSWORD_ERR = 1608; //班级暗号错误
    public static final int LEMON_RESP_CLASS_JOIN_COUNY_LIMIT = 1609; //加入班级的数量超出限制
    public static final int LEMON_RESP_CLASS_CREATE_COUNY_LIMIT = 1610; //创建班级的数量超出限制
    public static final int LEMON_RESP_CLASS_USER_NO_CLASS = 1611; //用户没有加入任何班级
    public static final int LEMON_RESP_CLASS_PERMISSION_LIMIT = 1612;   //权限受限
    public static final int LEMON_RESP_CLASS_EMPTY = 1613;   //班级成员为空

    /**
     * Version errors: 1701 means the current version may no longer be used, and 1702 means the
     * version number is invalid.
     */
    public static final int LEMON_RESP_VERSION_FORBID = 1701;  //版本停服
    public static final int LEMON_RESP_VERSION_INVALIED = 1702;  //非法版本号

    /**
     * Punch-in errors run from 1801 to 1803.
     */
    public static final int LEMON_RESP_STUDY_PUNCH_REPEAT = 1801;  //打卡重复
    public static final int LEMON_RESP_STUDY_PUNCH_ERROR = 1802;  //打卡失败
    public static final int LEMON_RESP_STUDY_GET_PUNCH_LIST_FAILED = 1803;  //获取打卡列表失败
    /**
     * A separate 1901 code also means already punched in; it has its own, lighter message distinct
     * from 1801.
     */
    public static final int LEMON_RESP_PUNSH_REPEAT = 1901; //已经打卡

    /**
     * CDKEY errors: not found, expired or already used.
     */
    public static final int LEMON_RESP_CDKEY_NOT_EXIST = 2001; //CDKEY不存在
    public static final int LEMON_RESP_CDKEY_EXPIRED = 2002; //CDKEY已经过期
    public static final int LEMON_RESP_CDKEY_USED = 2003; //CDKEY 已经被使用

    /**
     * File errors cover a wrong format or a wrong image size.
     */
    public static final int LEMON_RESP_FILE_FORMAT = 2101; // 文件格式错误
    public static final int LEMON_RESP_FILE_WIDTF_HEIGHT = 2102; // 图片尺寸不对

    /**
     * Word book errors: 2201 when the book is missing and 2202 when it already exists.
     */
    public static final int LEMON_RESP_WORDBOOK_NOT_EXIST = 2201; //单词书不存在
    public static final int LEMON_RESP_WORDBOOK_EXIST = 2202; //单词书已经存在

    /**
     * Notify errors: 2401 when the request was already handled, and 2402 when it is more than a
     * week old and can no longer be handled.
     */
    public static final int LEMON_RESP_NOTIFY_HANDLE = 2401; //该请求已经处理
    public static final int LEMON_RESP_NOTIFY_EXPIRE = 2402; //该请求已经超过一周

    //支付返回
    public static final int LEMON_RESP_WECHAT_PAY_FAILED = 2301; //微信支付失败
    /**
     * 2302's message names Alipay. 2303's message reports a failed product payment and asks the
     * user to contact support instead of mentioning price.
     */
    public static final int LEMON_RESP_ALI_PAY_FAILED = 2302; //阿里支付失败
    public static final int LEMON_RESP_GET_PRICE_FAILED = 2303; //获取产品价格失败

    /**
     * app
     */

    public static final int LEMON_APP_CONNECT_ERROR = 5001; //网络请求失败
    /**
     * The 5001 to 5005 block, under the app label, is named for network, parsing and device
     * problems. getMsgbyCode maps these codes like any server code.
     */
    public static final int LEMON_APP_UNKONW_CONNECT_ERROR = 5002; //未知的网络请求错误
    public static final int LEMON_APP_PARSER_DATA_ERROR = 5003; //数据解析失败
    public static final int LEMON_APP_DEVICE_NO_NET = 5004; //本机没有网络
    public static final int LEMON_APP_DEVICE_PARAM_ERROR = 5005; //本机传递的参数出差

    /**
     * Returns the display text for a status code through one switch over the constants above. Any
     * value without a case, such as 7, 8, 9 or an unknown number, keeps the default, so the result
     * is never null. The same code always yields the same string.
     */
    public static String getMsgbyCode(int code) {
        // Default for any unmatched code. It is in English, while every mapped message is Chinese.
        String msg = "server exception";
        switch (code) {
            case LEMON_RESP_SUCCESS:
                msg = "请求成功";
                break;
            case LEMON_RESP_SUCCESS_LOGIN:
                msg = "登陆成功";
                break;
            case LEMON_RESP_SUCCESS_REGISTER:
                msg = "注册成功";
                break;
            case LEMON_RESP_SUCCESS_WILL_FORBID:
                msg = "当前版本即将被冻结，请尽快升级到新的版本";
                break;
            case LEMON_RESP_SUCCESS_JOIN_CLASS:
                msg = "加入班级成功";
                break;
            case LEMON_RESP_SUCCESS_APPLY_JOIN_CLASS:
                msg = "已经向班长申请啦";
                break;
            case LEMON_RESP_SUCCESS_REFUSE_JOIN_CLASS:
                msg = "亲，班长拒绝了你的加入哦";
                break;
            case LEMON_RESP_SERVER_PERMISSION_LIMIT:
                msg = "权限受限";
                break;
            case LEMON_RESP_SERVER_UNKONW_ERROR:
                msg = "未知错误";
                break;
            case LEMON_RESP_SERVER_INVALID_OPERATION:
                msg = "无效的操作";
                break;
            // There is no break between these two labels, so both 1004 and 1006 fall into the
            // busy, try-later message.
            case LEMON_RESP_SERVER_EXCEPTION:
            case LEMON_RESP_SERVER_BUSY:
                msg = "服务器忙，请稍后再试";
                break;
            case LEMON_RESP_SERVER_UPDATE:
                msg = "服务器正在升级，请稍后再试";
                break;
            case LEMON_RESP_SERVER_DATABASE_ERROR:
                msg = "数据库异常";
                break;
            case LEMON_RESP_SERVER_KEY_REPEAT_ERROR:
                msg = "登录的KEY重复";
                break;

            case LEMON_RESP_PARAM_ERROR:
                msg = "请求的参数错误";
                break;
            case LEMON_RESP_PARAM_EMPTY:
                msg = "参数不允许为空";
                break;
            case LEMON_RESP_PARAM_ILLEGAL:
                msg = "非法参数";
                break;
            case LEMON_RESP_PARAM_FIELD_TOO_LONG:
                msg = "字段长度超出限制";
                break;

            case LEMON_RESP_TOKEN_ILLEGAL:
                msg = "token非法";
                break;
            case LEMON_RESP_TOKEN_EMPTY:
                msg = "token为空";
                break;

            case LEMON_RESP_SIGN_ILLEGAL:
                msg = "签名非法";
                break;
            case LEMON_RESP_SIGN_EMPTY:
                msg = "签名为空";
                break;

            case LEMON_RESP_REQUEST_REPEAT:
                msg = "重复的请求";
                break;
            case LEMON_RESP_REQUEST_INVALIED:
                msg = "无效的请求";
                break;

            case LEMON_RESP_ACCOUNT_FORBID:
                msg = "账号被禁止登陆";
                break;
            case LEMON_RESP_ACCOUNT_FREEEZE:
                msg = "账号暂时被冻结";
                break;
            case LEMON_RESP_ACCOUNT_ANOMALY:
                msg = "账号异常，请妥善保管";
                break;
            case LEMON_RESP_ACCOUNT_NOT_EXIST:
                msg = "账号不存在";
                break;
            case LEMON_RESP_ACCOUNT_EXIST:
                msg = "账号已存在";
                break;
            case LEMON_RESP_ACCOUNT_PASSWORD_ERROR:
                msg = "账号或密码错误";
                break;


            case LEMON_RESP_CALSS_GET_INFO_ERROR:
                msg = "获取班级信息失败";
                break;
            case LEMON_RESP_CLASS_FORBID:
                msg = "该班级被冻结";
                break;
            case LEMON_RESP_CLASS_NOT_EXIST:
                msg = "该班级不存在";
                break;
            case LEMON_RESP_CLASS_AMOUNT_LIMIT:
                msg = "班级成员数量超过最大限制";
                break;
            case LEMON_RESP_CLASS_NO_LEMON_ID:
                msg = "该班级没有这个同学";
                break;
            case LEMON_RESP_CLASS_LEMON_ID_EXIST:
                msg = "该同学已经加入班级中了";
                break;
            case LEMON_RESP_CLASS_NOT_ALLOW:
                msg = "该班级拒绝任何同学加入哦~";
                break;
            case LEMON_RESP_CLASS_PASSWORD_ERR:
                msg = "咳咳咳，老铁，班级暗号错啦~";
                break;
            case LEMON_RESP_CLASS_JOIN_COUNY_LIMIT:
                msg = "加入的班级数量超过了限制";
                break;
            case LEMON_RESP_CLASS_CREATE_COUNY_LIMIT:
                msg = "创建的班级数量超过了限制";
                break;
            case LEMON_RESP_CLASS_USER_NO_CLASS:
                msg = "亲，你没有加入任何班级哦";
                break;
            case LEMON_RESP_CLASS_PERMISSION_LIMIT:
                msg = "亲，您没有操作班级的权限";
                break;
            case LEMON_RESP_CLASS_EMPTY:
                msg = "班级成员为空";
                break;
            // The version cases sit after the class cases; because every case ends in break, the
            // order of labels has no effect on the result.
            case LEMON_RESP_VERSION_FORBID:
                msg = "当前本本好已经禁止使用，请下载更新的版本";
                break;
            case LEMON_RESP_VERSION_INVALIED:
                msg = "当前版本号无效";
                break;

            case LEMON_RESP_STUDY_PUNCH_REPEAT:
                msg = "重复打卡";
                break;
            case LEMON_RESP_STUDY_PUNCH_ERROR:
                msg = "打卡失败";
                break;
            case LEMON_RESP_STUDY_GET_PUNCH_LIST_FAILED:
                msg = "获取打卡列表失败";
                break;
            case LEMON_RESP_PUNSH_REPEAT:
                msg = "已经打卡啦";
                break;

            case LEMON_RESP_CDKEY_NOT_EXIST:
                msg = "CDKEY不存在";
                break;
            case LEMON_RESP_CDKEY_EXPIRED:
                msg = "CDKEY已经过期啦";
                break;
            case LEMON_RESP_CDKEY_USED:
                msg = "CDKEY 已经使用了";
                break;

            case LEMON_RESP_FILE_FORMAT:
                msg = "文件格式错误";
                break;
            case LEMON_RESP_FILE_WIDTF_HEIGHT:
                msg = "图片的尺寸不对";
                break;
            case LEMON_RESP_WORDBOOK_NOT_EXIST:
                msg = "单词书不存在";
                break;
            case LEMON_RESP_WORDBOOK_EXIST:
                msg = "单词书已经存在";
                break;

            case LEMON_RESP_WECHAT_PAY_FAILED:
                msg = "微信支付失败";
                break;
            case LEMON_RESP_ALI_PAY_FAILED:
                msg = "支付宝支付失败";
                break;
            case LEMON_RESP_GET_PRICE_FAILED:
                msg = "商品支付失败，请联系客服";
                break;
            case LEMON_RESP_NOTIFY_HANDLE:
                msg = "该请求已经处理，不能重复操作哦";
                break;
            case LEMON_RESP_NOTIFY_EXPIRE:
                msg = "该请求已经超过一周，已经无法处理了";
                break;
            // 2501 appears out of numeric order; switch matching does not depend on position.
            case LEMON_RESP_SEESION_INVALID:
                msg = "登陆会话已经失效，请重新登录";
                break;

            case LEMON_APP_CONNECT_ERROR:
                msg = "网络请求失败";
                break;
            case LEMON_APP_UNKONW_CONNECT_ERROR:
                msg = "程序猿都不知道的问题~";
                break;
            case LEMON_APP_PARSER_DATA_ERROR:
                msg = "数据解析失败啦~";
                break;
            case LEMON_APP_DEVICE_NO_NET:
                msg = "本机没有网络";
                break;
            case LEMON_APP_DEVICE_PARAM_ERROR:
                msg = "本机传递的参数出差";
                break;


        }
        // Either the matched message or the default set before the switch.
        return msg;
    }

}
