/*
 * Holds the app's shared constants: error-code strings, numeric codes for modes, statuses and
 * types, limits on lengths and amounts, durations in seconds, remote storage roots and local
 * directory paths. The class has no methods or mutable state, so no call order applies. Except for
 * DIR_ROOT and DIR_IMAGE, every field is a compile-time constant that javac copies into each class
 * reading it, so changing a value requires recompiling those users. Several groups reuse the same
 * numbers for different meanings, so a stored value alone does not say which constant produced it.
 */
package com.torlefen.recite.utils;

import android.os.Environment;

/**
 * @Description 基本静态参数
 **/

public class Constant {

    public static final int ONE = 1, THREE = 3, TEN = 10;

    //数据库默认初始化时间
    public static final String INIT_DATA = "2017-12-12 15:30:00";

    //错误异常CODE记录
    // 系统异常
    public static final String EXCEPTION_CODE_1 = "错误编码：100001";
    /**
     * Each code's number follows its name suffix: EXCEPTION_CODE_N ends in 1000NN, so
     * EXCEPTION_CODE_7 ends in 100007. The Chinese label before the number makes these display
     * text rather than bare codes.
     */
    public static final String EXCEPTION_CODE_2 = "错误编码：100002";
    public static final String EXCEPTION_CODE_3 = "错误编码：100003";
    public static final String EXCEPTION_CODE_4 = "错误编码：100004";
    public static final String EXCEPTION_CODE_5 = "错误编码：100005";
    public static final String EXCEPTION_CODE_6 = "错误编码：100006";
    public static final String EXCEPTION_CODE_7 = "错误编码：100007";
    public static final String EXCEPTION_CODE_8 = "错误编码：100008";
    public static final String EXCEPTION_CODE_9 = "错误编码：100009";
    public static final String EXCEPTION_CODE_10 = "错误编码：100010";

    //APP内部异常

    // 单词书
    public static final String EXCEPTION_CODE_WRODBOOK_NO = "LE000001"; //单词书ID错误
    /**
     * LE codes are two letters and six digits, and the first three digits follow the section
     * headings: 000 word book, 002 word loading, 003 database, 004 other and 005 app. Every LE
     * value in this class is distinct, so a code maps back to exactly one constant.
     */
    public static final String EXCEPTION_CODE_PRODUCT_NO_ONE = "LE000002"; //商品ID错误
    public static final String EXCEPTION_CODE_PRODUCT_NO_TWO = "LE000003"; //商品缺失
    public static final String EXCEPTION_CODE_WRODBOOK_NULL_ONE = "LE000004"; //单词库缺失
    public static final String EXCEPTION_CODE_WRODBOOK_NULL_TWO = "LE000005";
    public static final String EXCEPTION_CODE_WRODBOOK_NULL_THREE = "LE000006";

    // 单词加载
    public static final String EXCEPTION_CODE_DATA_NULL = "LE002001";
    /**
     * Values do not follow declaration order here: DOWNLOAD is LE002003, while READ_UPLOAD,
     * declared after it, is LE002002. Look a code up by its value, not by its position.
     */
    public static final String EXCEPTION_CODE_DOWNLOAD = "LE002003";
    public static final String EXCEPTION_CODE_READ_UPLOAD = "LE002002";
    public static final String EXCEPTION_CODE_ADD_STUDY = "LE002004";

    //数据库相关
    public static final String EXCEPTION_CODE_GREENDAO = "LE003001";
    public static final String EXCEPTION_CODE_DEPOSIT = "LE003002";
    public static final String EXCEPTION_CODE_PRACTISE = "LE003004";

    public static final String EXCEPTION_CODE_DB_NOT_FOUNT = "LE003006";
    public static final String EXCEPTION_CODE_LOCAL_DB_NOT_FOUNT = "LE003007"; //本地数据库缺失
    public static final String EXCEPTION_CODE_LOCAL_DB_NOT_FOUNT_V1 = "LE003008"; //本地数据库缺失

    //其他相关
    public static final String EXCEPTION_CODE_APP_URL_NULL = "LE004002";   //链接为空
    public static final String EXCEPTION_CODE_APP_WEB_URL_NULL = "LE004003";
    /**
     * CALSS_APPLY holds LE004001 although it is declared after LE004002 and LE004003.
     */
    public static final String EXCEPTION_CODE_CALSS_APPLY = "LE004001";

    //APP异常编码
    public static final String EXCEPTION_CODE_APP_WORDBOOK_ID = "LE005004";   //单词书ID错误
    public static final String EXCEPTION_CODE_APP_DOWNLOAD_FAILED = "LE005002";   //下载失败
    public static final String EXCEPTION_CODE_APP_WORDBOOK_TYPE = "LE005003";   //单词书TYPE数据错误
    /**
     * The four app codes are declared in the order 004, 002, 003, 001, so the declaration order
     * again differs from the numeric order.
     */
    public static final String EXCEPTION_CODE_APP_DOWNLOAD_COMPRESS = "LE005001";   //下载

    /**
     * These two are declared outside their numeric groups: CLASS_ID carries the database prefix
     * LE003, and BARCODE_NO is the only LE001 code in the class.
     */
    public static final String EXCEPTION_CODE_CLASS_ID = "LE003005";
    public static final String EXCEPTION_CODE_BARCODE_NO = "LE001003";

    public static final int NEGATIVE = -1;
    public static final int POSITIVE = 1; //正向
    public static final int ZERO = 0;

    public static final String NULL = ""; //空数据
    /**
     * Shares -1 with NEGATIVE, so a stored -1 cannot show which of the two was meant.
     */
    public static final int INIT_VALUE = -1; //INIT, 默认数据


    //设备类型
    public final static String DEVICE_ANDROID = "android";
    public final static String DEVICE_IOS = "ios";


    //用户权限常量判断
    public static final int CLASS_SET_HEAD = 1; //班级头像
    /**
     * The CLASS_SET values run from 1 to 8 with no gaps or repeats, so all eight can be case
     * labels in one switch.
     */
    public static final int CLASS_SET_NAME = 2; //班级名称
    public static final int CLASS_SET_NICK = 3; //自己班级戏称
    public static final int CLASS_SET_MANIFESTO = 4; //班级宣言
    public static final int CLASS_SET_CIPHER = 5; //班级密码
    public static final int CLASS_SET_PERMISSION = 6; //班级权限
    public static final int CLASS_SET_SHARE = 7; //班级分享
    public static final int CLASS_SET_OPTION = 8; //班级解散


    //登陆模式
    public static final int LOGIN_MODE_PHONE = 1;
    /**
     * Login modes run from 1 to 6 with no repeats, and no mode uses 0.
     */
    public static final int LOGIN_MODE_WECHAT = 2;
    public static final int LOGIN_MODE_QQ = 3;
    public static final int LOGIN_MODE_WEIBO_SINA = 4;
    public static final int LOGIN_MODE_IPHONE = 5;
    public static final int LOGIN_MODE_VISITOR = 6;

    //设备可用空间
    public static final int DEVICE_AVAILABLE_WARN_SPACE = 200;
    /**
     * The update threshold of 400 is twice the warning threshold of 200. The class gives no unit,
     * so the unit is whatever the comparing code uses.
     */
    public static final int DEVICE_AVAILABLE_UPDATE_SPACE = 400;


    public static final int LICENSE_CLASS_IMAGE = 1;
    public static final int LICENSE_USER_IMAGE = 2;
    public static final int LICENSE_BOOK_IMAGE = 3;


    /**
     * The sort keys are spaced by ten: 10, 20, 30.
     */
    public final static int MASCOT_SORT_STAT = 10;
    public final static int MASCOT_SORT_SERVER = 20;
    public final static int MASCOT_SORT_HINT = 30;

    //mascot默认显示
    public final static int MASCOT_SHOW_DEFAULT = 7;

    //默认延迟计算
    public final static int MASCOT_DELAY_DEFAULT = 8;

    /**
     * Both values come from smaller units: 3 × 86400 = 259200 and 12 × 3600 = 43200.
     */
    public final static int THREE_DAY_SEC = 259200;
    public final static int TWELVE_HOUR_SEC = 43200;

    /**
     * Likewise 4 × 3600 = 14400 and 2 × 3600 = 7200.
     */
    public final static int FOUR_HOUR_SEC = 14400;
    public final static int TWO_HOUR_SEC = 7200;

    public final static int ONE_DAY_SEC = 86400;
    /**
     * Has the same value as ONE_DAY_SEC, 86400, but is a separate constant, so changing one leaves
     * the other as it is.
     */
    public final static int MAX_RANGE_SEC = 86400;
    public final static int OPERATE_MAX_SEC = 8;

    public final static int SMS_TIMEOUT = 60; //sms验证码


    //打字，发音
    public static final int PRACTISE_WORD_PICK_MEAN = 0;
    public static final int PRACTISE_MEAN_PICK_WROD = 1;
    public static final int PRACTISE_MEAN_SPELL = 2;
    public static final int PRACTISE_LISTEN_SPELL = 3;
    public static final int PRACTISE_LISTEN_PICK_MEAN = 4;
    /**
     * Shares 3 with PRACTISE_LISTEN_SPELL, so the two cannot both be case labels in one switch,
     * and a stored 3 does not tell them apart.
     */
    public static final int PRACTISE_MIX_NUM = 3;
    /**
     * The WB_AUDIO states run from 0 to 2, and 0 is the none state.
     */
    public static final int WB_AUDIO_NONE = 0;
    public static final int WB_AUDIO_VERSION_LOW = 1;
    public static final int WB_AUDIO_DOAWNLOAD = 2;

    public static final int LEMON_FALSE = 0;

    public static final int LEMON_TRUE = 1;
    /**
     * Theme 0 is the default, and the four seasons follow as 1 to 4.
     */
    public static final int LEMON_THEME_DEFAULT = 0;
    public static final int LEMON_THEME_SPRING = 1;
    public static final int LEMON_THEME_SUMMER = 2;
    public static final int LEMON_THEME_AUTUMN = 3;
    public static final int LEMON_THEME_WINTER = 4;

    /**
     * The class id has only a minimum, while name and nickname have both bounds. Whether a bound
     * is inclusive is decided by the code that checks it.
     */
    public static final int LEMON_CLASS_ID_MIN_LENGHT = 6;
    public static final int LEMON_CLASS_NAME_MIN_LENGHT = 1;
    public static final int LEMON_CLASS_NAME_MAX_LENGHT = 32;
    public static final int LEMON_CLASS_NICKNAME_MIN_LENGHT = 1;
    public static final int LEMON_CLASS_NICKNAME_MAX_LENGHT = 24;
    public static final int LEMON_CLASS_ADD_MAX = 2;
    public static final int LEMON_CLASS_CREATE_MAX = 2;
    public static final int LEMON_PHONE_LENGHT = 11;
    /**
     * This is a separate rule from LEMON_ACCOUNT_PASSWORD_MIN_LENGHT further down (6 here, 8
     * there), so changing one does not move the other.
     */
    public static final int LEMON_PASSWORD_LENGHT = 6;
    public static final int LEMON_AUTH_CODE_LENGHT = 4;
    public static final int LEMON_CLASS_CLOCK_IN = 7;
    public static final int CDKEY_LENGHT = 16; //兑换码长度

    /**
     * The two id ranges are adjacent: LEMON_WORD_BOOK_MAX + 1 = 96000 = LEMON_PHRASE_BOOK_MIN.
     * With inclusive bounds, id 95999 falls in the word-book range and 96000 in the phrase-book
     * range, and no id lies in both.
     */
    public static final int LEMON_PHRASE_BOOK_MAX = 97000;
    public static final int LEMON_PHRASE_BOOK_MIN = 96000;
    public static final int LEMON_WORD_BOOK_MAX = 95999;
    public static final int LEMON_WORD_BOOK_MIN = 10000;


    /**
     * Banner indices are zero-based, from 0 to 2.
     */
    public static final int LEMON_BANNER_ONE = 0;
    public static final int LEMON_BANNER_TWO = 1;
    public static final int LEMON_BANNER_THREE = 2;

    public static final int LEMON_PERMISSION_ALBUM = 1;
    public static final int LEMON_PERMISSION_CAMERA = 2;


    public static final int LEMON_PROGRESS_SYNC = 1;
    public static final int LEMON_PROGRESS_FAMWORD = 2;


    public static final int LEMON_ACCOUNT_NONE = 0;
    /**
     * ACTIVITY and NICKNAME are both 1, so they cannot share a switch. NONE is 0, and the field
     * codes run from NICKNAME 1 to PASSWORD 8.
     */
    public static final int LEMON_ACCOUNT_ACTIVITY = 1;
    public static final int LEMON_ACCOUNT_NICKNAME = 1;
    public static final int LEMON_ACCOUNT_GENDER = 2;
    public static final int LEMON_ACCOUNT_ACCOUNT_TYPE = 3;
    public static final int LEMON_ACCOUNT_SCHOOL = 4;
    public static final int LEMON_ACCOUNT_BIRTHDAY = 5;
    public static final int LEMON_ACCOUNT_CAREER = 6;
    public static final int LEMON_ACCOUNT_BIND_PHONE = 7;
    public static final int LEMON_ACCOUNT_PASSWORD = 8;


    /**
     * Each field has a minimum and maximum pair; contact has only a maximum.
     */
    public static final int LEMON_ACCOUNT_PASSWORD_MIN_LENGHT = 8;
    public static final int LEMON_ACCOUNT_PASSWORD_MAX_LENGHT = 32;
    public static final int LEMON_ACCOUNT_NICKNAME_MIN_LENGHT = 1;
    public static final int LEMON_ACCOUNT_NICKNAME_MAX_LENGHT = 32;
    public static final int LEMON_ACCOUNT_CAREER_MIN_LENGHT = 1;
    public static final int LEMON_ACCOUNT_CAREER_MAX_LENGHT = 24;
    public static final int LEMON_MANIFESTO_MIN_LENGHT = 1;
    public static final int LEMON_MANIFESTO_MAX_LENGHT = 64;
    public static final int LEMON_CONTACT_MAX_LENGHT = 64;

    public static final int LEMON_FEEDBACK_MAX_LEN = 200;
    public static final int LEMON_MASCOT_PRIORITY = 1000;

    public static final int LEMON_LOGIN_NO_NET = 1;
    public static final int LEMON_LOGIN_SESSION_INVAILD = 2;

    /**
     * Declared as HIGH, LOW, MIDDLE, but ordered by value LOW 0 < MIDDLE 5 < HIGH 10, with MIDDLE
     * at the midpoint.
     */
    public static final int LEMON_FREQUENCE_HIGH = 10;
    public static final int LEMON_FREQUENCE_LOW = 0;
    public static final int LEMON_FREQUENCE_MIDDLE = 5;


    public static final int ACCOUNT_NORMAL = 0;          //账号正常
    public static final int ACCOUNT_ANOMALY = 1;         //账号信息出错
    public static final int ACCOUNT_FORBID_LOGIN = 2;    //禁止登录
    public static final int ACCOUNT_FREEEZE = 3;         //账号冻结
    public static final int ACCOUNT_NOT_EXIST = 4;       //账号未注册

    /**
     * The first five APP values repeat the ACCOUNT values one for one (0 normal through 4 not
     * registered), so an ACCOUNT status reads unchanged as an APP status. Values 5 to 8 exist only
     * on the APP side.
     */
    public static final int APP_NORMAL = 0;          //APP正常状态
    public static final int APP_ACCOUNT_ANOMALY = 1;         //账号信息出错
    public static final int APP_ACCOUNT_FORBID_LOGIN = 2;    //禁止登录
    public static final int APP_ACCOUNT_FREEEZE = 3;         //账号冻结
    public static final int APP_ACCOUNT_NOT_EXIST = 4;       //账号未注册
    public static final int APP_TIME_ERROR = 5;              //客户端时间错误
    public static final int APP_VERSION_FORBIT = 6;         //APP版本
    public static final int APP_ACCOUNT_SYNC_ERR = 7;         //账号同步错误
    public static final int APP_ACCOUNT_SYNC_WORD_ERR = 8;         //账号单词同步错误



    //国家代码
    public static final int LEMON_COUNTRY_CHINE_CODE = 86;


    /**
     * These count days back from today: 0 is today and 3 is three days earlier.
     */
    public static final int LEMON_TODAY = 0;
    public static final int LEMON_YESTERDAY = 1;
    public static final int LEMON_TWO_DAY_BEFORE = 2;
    public static final int LEMON_THREE_DAY_BEFORE = 3;


    //协议重要等级-10:非消息, 20:低消息, 30:有消息, 40:重点消息, 50:测试消息
    public static final int PRIORITY_NONE = 10;
    public static final int PRIORITY_LOW = 20;
    public static final int PRIORITY_MIDDLE = 30;
    public static final int PRIORITY_HIGH = 40;
    public static final int PRIORITY_NOW = 50;

    public static final int WORDBOOK_MIN_AMOUNT = 1;
    /**
     * Read state is a 0/1 flag, with 0 meaning unread.
     */
    public static final int NOTIFY_NO_READ = 0;
    public static final int NOTIFY_READ = 1;

    /**
     * 协议通知类型
     */
    public static final int NOTIFY_TYPE_COMMON = 10;
    /**
     * Notification types are grouped by tens: 10 common, 20 and 21 for URL and picture, 30 to 32
     * for join requests, and 100 on its own. They are declared out of numeric order.
     */
    public static final int NOTIFY_TYPE_APPLY_JOIN = 30;
    public static final int NOTIFY_TYPE_DEFAUSE_JOIN = 31;
    public static final int NOTIFY_TYPE_AGREE_JOIN = 32;

    public static final int NOTIFY_TYPE_URL = 20;
    public static final int NOTIFY_TYPE_PICTURE = 21;
    public static final int NOTIFY_TYPE_EXPLAIN_BOTTOM = 100;


    /**
     * This is a second numbering, from 1 to 4, separate from the NOTIFY_TYPE values.
     * LEMON_NOTIFY_URL is 4 while NOTIFY_TYPE_URL is 20, so the two sets are not interchangeable.
     */
    public static final int LEMON_NOTIFY_WORD = 1;
    public static final int LEMON_NOTIFY_APPLY = 2;
    public static final int LEMON_NOTIFY_PICTURE = 3;
    public static final int LEMON_NOTIFY_URL = 4;

    /**
     * Audio content kinds run from 1 to 5. The two PLAY values below are a separate set that
     * reuses 0 and 1, so LEMON_AUDIO_WORD and LEMON_AUDIO_PLAY_EXAMPLE are both 1.
     */
    public static final int LEMON_AUDIO_WORD = 1;
    public static final int LEMON_AUDIO_WORD_MEAN = 2;
    public static final int LEMON_AUDIO_EXAMPLE = 3;
    public static final int LEMON_AUDIO_EXAMPLE_MEAN = 4;
    public static final int LEMON_AUDIO_MOTTO = 5;
    public static final int LEMON_AUDIO_PLAY_MOTTO = 0;
    public static final int LEMON_AUDIO_PLAY_EXAMPLE = 1;
    public static final int LEMON_AUDIO_MIN_LENGHT = 300;

    /**
     * Practise content kinds run from 1 to 3.
     */
    public static final int LEMON_PAACTISE_WORD = 1;
    public static final int LEMON_PAACTISE_PHRASE = 2;
    public static final int LEMON_PAACTISE_ALL = 3;


    public static final int LEMON_UPDATE_MAX_ITEM = 1;
    public static final int LEMON_UPDATE_FAMWORD_ITEM = 1;
    public static final int UPDATE_VAS_MAX = 3;
    public static final int LEMON_DOWNLOAD_FAMWORD_AMOUNT = 50; //常量，每本单词书兑换或者免费下载的时候下载的单词量
    public static final int FAMWORD_UPLOAD_MAX = 20;


    /**
     * There are six learning levels, 0 to 5, where 0 means none.
     */
    public static final int WORD_LEARN_LEVEL_NONE = 0;
    public static final int WORD_LEARN_LEVEL_ONE = 1;
    public static final int WORD_LEARN_LEVEL_TWO = 2;
    public static final int WORD_LEARN_LEVEL_THREE = 3;
    public static final int WORD_LEARN_LEVEL_FOUR = 4;
    public static final int WORD_LEARN_LEVEL_FIVE = 5;

    public static final int WORD_SYNC_MAX_AMOUNT = 400;
    /**
     * Ordered by value as UNKNOW 10 < KNOW 20 < MASTER 30, although KNOW is declared first.
     */
    public static final int WORD_LEARN_KNOW = 20;
    public static final int WORD_LEARN_UNKNOW = 10;
    public static final int WORD_LEARN_MASTER = 30;
    public static final int WORD_AMOUNT = 26290;

    public static final String VERSION_INIT = "1.0.0";

    /**
     * Two vocabularies share these numbers: time units (SECOND 11, MINTURE 12, HOUR 13, DAY 14)
     * and reward kinds (COIN 11, VIP 12, PICTURE 13, ROOTAFFIX 14). For example, 12 is both
     * MINTURE and VIP, so the meaning of a value depends on which field holds it.
     */
    public static final int LEMON_PRODUCT_UNIT = 10; //按照SEC计算
    public static final int LEMON_PRODUCT_COIN = 11; //鲜花
    public static final int LEMON_PRODUCT_SECOND = 11; //秒-->S
    public static final int LEMON_PRODUCT_MINTURE = 12; //按照MIN计算
    public static final int LEMON_PRODUCT_VIP = 12; //VIP天数
    public static final int LEMON_PRODUCT_HOUR = 13; //整点
    public static final int LEMON_PRODUCT_PICTURE = 13; //图片数量
    public static final int LEMON_PRODUCT_DAY = 14; //按照DAY计算
    public static final int LEMON_PRODUCT_ROOTAFFIX = 14; //词源数量
    public static final int LEMON_PRODUCT_MONTH = 15; //按照MONTH计算
    public static final int LEMON_PRODUCT_YEAR = 16; //按照YEAR计算

    //订单号与商品号长度
    public static final int ORDER_LENGHT_ORDER = 27;
    public static final int ORDER_LENGHT_PRODUCT = 7;


    /**
     * Same values as LEMON_WORD 1 and LEMON_PHARSE 2 further down, but declared separately.
     */
    public static final int CURRENT_BOOK_WORD = 1;
    public static final int CURRENT_BOOK_PHRASE = 2;


    /**
     * APP第三方支付
     **/
    public static final int LEMON_PAY_WECHAT = 1;
    public static final int LEMON_PAY_ALI = 2;
    public static final String WXPAY_APP_ID = "YOUR_WXPAY_APP_ID";


    /**
     * The options on the me page run from 0 to 3 with no repeats.
     */
    public static final int LEMON_ME_OPTION_EXPAND = 0;
    public static final int LEMON_ME_OPTION_EXCHANGE = 1;
    public static final int LEMON_ME_OPTION_STAT = 2;
    public static final int LEMON_ME_OPTION_OFFICIAL_ACCOUNT = 3;

    //活动动画播放类型
    public static final int ANIME_SLIDE_FLOWER = 1;
    public static final int ANIME_SLIDE_METEOR= 2;


    /**
     * 短信验证码
     */
    public static final String LEMON_SMS_TEMPLATE_CODE = "12661227";


    /**
     * Five consecutive ids, from 1001 to 1005.
     */
    public static final int LEMON_ID_ILLUSTRATION = 1001; //插图
    public static final int LEMON_ID_ETUMA_AFFIX = 1002; //词根词缀
    public static final int LEMON_ID_SYNONYM = 1003; //近义词
    public static final int LEMON_ID_COMMON_USE = 1004; //常用
    public static final int LEMON_ID_EXAMPLE = 1005; //例句

    //单词与短语类型
    public static final int LEMON_WORD = 1;
    public static final int LEMON_PHARSE = 2;
    /**
     * LEMON_WORD_ID_START equals LEMON_WORD_BOOK_MIN at 10000, but the two are separate constants.
     * Phrase ids start at 800000, above every book id bound in this class.
     */
    public static final int LEMON_WORD_ID_START = 10000;
    public static final int LEMON_PHARSE_ID_START = 800000;

    /**
     * On Android, a permission request code comes back in the permission-result callback. These
     * two codes, 104 and 103, differ, so the callback can tell a write request from a read
     * request.
     */
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104; //写入外部存储卡

    //读取SD卡
    public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103; //读取外部存储卡

    //编辑班级图标存储文件名称
    public static final String EDIT_CLASS_ICON_NAME = "icon.png";
    /**
     * Both are bare file names with no directory part.
     */
    public static final String TEST_CLASS_ICON_NAME = "headIcon.png";
    /**
     * None of the remote roots here ends with a slash, so a caller appending a path must add the
     * separator itself.
     */
    public static final String LEMON_SERVER_AUDIO_ROOT = "https://storage.example/audio";

    /**
     * 图片前缀链接
     */
    public static final String IMAGE_PREFIX = "https://storage.example";
    /**
     * 单词书链接相关
     */
    public static final String LEMON_ILLUSTRATION_FILE_ROOT = "https://storage.example/illustration";
    public static final String LEMON_WORDBOOK_FILE_ROOT = "https://storage.example/file/wordbook";
    public static final String BUCKET_NAME = "example-bucket";
    public static final String LEMON_WORDBOOK_AUDIO_ROOT = "https://storage.example/file/audio";
    /**
     * Evaluated once, when this class is first loaded: the external storage directory's path with
     * "/TorleFen" appended. A storage change after that is not seen here, and DIR_IMAGE below is
     * built from the same value.
     */
    private static final String DIR_ROOT = Environment.getExternalStorageDirectory() + "/TorleFen";
    /**
     * Unlike most fields here, this is not a compile-time constant, so reading it triggers class
     * initialization. It ends with '/', so a file name appends directly: DIR_IMAGE +
     * EDIT_CLASS_ICON_NAME gives the root followed by /TorleFen/image/icon.png.
     */
    public static final String DIR_IMAGE = DIR_ROOT + "/image/";

    /**
     * 各类型缓存目录
     * */
    public static final int CACHE_FILE_COMMON = 10;
    /**
     * Cache kinds are spaced by ten, from 10 to 40.
     */
    public static final int CACHE_WORDBOOK_IMAGE = 20;
    public static final int CACHE_WORDBOOK_TXT = 30;
    public static final int CACHE_AUDIO_WORD_EN = 40;

    /**
     * 播放方式
     * */
    public static final int AUDIO_TYPE_CLOCK_IN = 10;
    /**
     * Playback kinds are spaced by ten, from 10 to 30.
     */
    public static final int AUDIO_TYPE_NEXT = 20;
    public static final int AUDIO_TYPE_MASTER = 30;

    /**
     * Sort order is 0 for in-order playback and 1 for random playback.
     */
    public static final int PLAY_SORT_MODE_ORDER = 0;
    public static final int PLAY_SORT_MODE_RANDOM = 1;

    //听力内容类型
    public static final int LEMON_LISTEN_WORD_PHRASE = 0;
    /**
     * LEMON_LISTEN_WORD and LEMON_LISTEN_PHARSE match LEMON_WORD 1 and LEMON_PHARSE 2, and 0
     * selects both kinds.
     */
    public static final int LEMON_LISTEN_WORD = 1;
    public static final int LEMON_LISTEN_PHARSE = 2;

}
