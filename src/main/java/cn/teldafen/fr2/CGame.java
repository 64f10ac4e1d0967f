package cn.teldafen.fr2;

import android.os.Handler;
import android.os.Message;

import com.argtfuqian.FuQianInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class CGame extends Canvas implements Runnable, FuQianInterface {

    public static final int BITE_LEN = 64;
    /**
     * Cast to byte, these compare as -1 (0xff) down to -11 (0xf5), so compare them with byte
     * values; an int holding 0xfe never equals BOX_EXP.
     */
    public static final byte BOX_EXP = (byte) 0xfe;
    public static final byte BOX_ITEM = (byte) 0xfc;
    public static final byte BOX_LQI = (byte) 0xf8;
    public static final byte BOX_LVUP = (byte) 0xfa;
    public static final byte BOX_MAT = (byte) 0xf6;
    public static final byte BOX_MList = (byte) 0xf9;
    public static final byte BOX_MONEY = (byte) 0xfb;
    public static final byte BOX_NEIDAN = (byte) 0xf5;
    public static final byte BOX_SKILL = (byte) 0xfd;
    public static final byte BOX_STONE = (byte) 0xf7;
    public static final byte BOX_TASK = (byte) 0xff;

    /**
     * One bit per device key: digits take bits 0-9, pound bit 10, star bit 11, the pad bits 12-16
     * and the soft keys bits 17-18.
     */
    public static final int DK_NUM0 = 1;
    public static final int DK_NUM1 = 1 << 1;
    public static final int DK_NUM2 = 1 << 2;
    public static final int DK_NUM3 = 1 << 3;
    public static final int DK_NUM4 = 1 << 4;
    public static final int DK_NUM5 = 1 << 5;
    public static final int DK_NUM6 = 1 << 6;
    public static final int DK_NUM7 = 1 << 7;
    public static final int DK_NUM8 = 1 << 8;
    public static final int DK_NUM9 = 1 << 9;
    public static final int DK_PAD_DOWN = 1 << 15;
    public static final int DK_PAD_LEFT = 1 << 12;
    public static final int DK_PAD_MIDDLE = 1 << 16;
    public static final int DK_PAD_RIGHT = 1 << 13;
    public static final int DK_PAD_UP = 1 << 14;
    public static final int DK_POUND = 1 << 10;
    public static final int DK_SOFT_LEFT = 1 << 17;
    public static final int DK_SOFT_RIGHT = 1 << 18;
    public static final int DK_STAR = 1 << 11;
    private static final int FPS = 20;
    /**
     * Either the pad centre or the 5 key sets this action, so test it with (mask & GK_A) != 0
     * rather than equality.
     */
    public static final int GK_A = DK_PAD_MIDDLE | DK_NUM5;
    /**
     * Covers the digits 2 to 9 only; 0 and 1 are left out.
     */
    public static final int GK_ANY_LETTER = DK_NUM2 | DK_NUM3 | DK_NUM4 | DK_NUM5 | DK_NUM6 | DK_NUM7 | DK_NUM8 | DK_NUM9;
    /**
     * 1023 has bits 0-9 set, which is DK_NUM0 through DK_NUM9 together.
     */
    public static final int GK_ANY_NUM = 1023;
    public static final int GK_B = DK_POUND;
    public static final int GK_C = DK_NUM0;
    public static final int GK_D = DK_STAR;
    public static final int GK_DOWN = DK_PAD_DOWN | DK_NUM8;
    public static final int GK_DOWNLEFT = DK_NUM7;
    public static final int GK_DOWNRIGHT = DK_NUM9;
    /**
     * Game-action bits sit above the device-key bits, from GONG at 1<<19 up to SKILL at 1<<27
     * (67108864 is 1<<26). They never overlap bits 0-18 of the DK_ keys, so both kinds can share
     * one mask.
     */
    public static final int GK_ENEMY = 67108864;
    public static final int GK_GONG = 524288;
    public static final int GK_HERO = 33554432;
    public static final int GK_JI = 1048576;
    public static final int GK_LEFT = DK_PAD_LEFT | DK_NUM4;
    public static final int GK_NUM0 = 1;
    public static final int GK_NUM1 = 2;
    public static final int GK_NUM2 = 4;
    public static final int GK_NUM3 = 8;
    public static final int GK_NUM4 = 16;
    public static final int GK_NUM5 = 32;
    public static final int GK_NUM6 = 64;
    public static final int GK_NUM7 = 128;
    public static final int GK_NUM8 = 256;
    public static final int GK_NUM9 = 512;
    public static final int GK_RIGHT = DK_PAD_RIGHT | DK_NUM6;
    public static final int GK_SHA = 2097152;
    public static final int GK_SHANG = 8388608;
    public static final int GK_SKILL = 134217728;
    public static final int GK_SOFT_LEFT = DK_SOFT_LEFT;
    public static final int GK_SOFT_RIGHT = DK_SOFT_RIGHT;
    public static final int GK_TAO = 16777216;
    public static final int GK_UP = DK_PAD_UP | DK_NUM2;
    public static final int GK_UPLEFT = DK_NUM1;
    public static final int GK_UPRIGHT = DK_NUM3;
    public static final int GK_YAO = 4194304;
    private static final byte HINT_TYPE = (byte) -6;
    public static byte HeadImageID;
    private static final byte Hero_1 = -1;
    /**
     * Frame period in milliseconds, matching FPS because 1000 / 20 = 50, so change both together.
     */
    private static final int INTERVAL = 50;
    private static int LightOff;
    public static final int MAX_BOX = 20;
    public static byte[] MainMenuArray;
    private static final String PhoneID = "39";
    public static boolean QQconNetS;
    /**
     * Send states are negative except NONE2 and UPDATE. -5 is also the value of SYSTEM_TYPE, so
     * send states and dialog types must not share one variable.
     */
    private static final byte SEND_1 = (byte) -5;
    private static final byte SEND_DONE = (byte) -4;
    public static final byte SEND_FAIL = (byte) -3;
    private static final byte SEND_ING = (byte) -1;
    private static final byte SEND_NONE = (byte) 0;
    private static final byte SEND_NONE2 = (byte) 88;
    private static final byte SEND_SUCCEED = (byte) -2;
    private static final byte SEND_UPDATE = (byte) 99;
    public static final byte SHOW_HELPABOUT_STR_LEN = (byte) 6;
    public static String SMS_CODE;
    public static String SP_ID;
    /**
     * 55, 57, 42 and 35 are the values of Canvas.KEY_NUM7, KEY_NUM9, KEY_STAR and KEY_POUND.
     */
    private static final int STD_A = 55;
    private static final int STD_B = 57;
    private static final int STD_C = 42;
    private static final int STD_D = 35;
    private static final int STD_PAD_DOWN = -2;
    private static final int STD_PAD_LEFT = -3;
    private static final int STD_PAD_MIDDLE = -5;
    private static final int STD_PAD_RIGHT = -4;
    private static final int STD_PAD_UP = -1;
    private static final int STD_SOFT_LEFT = -6;
    private static final int STD_SOFT_RIGHT = -7;
    private static final byte SYSTEM_STORY = (byte) -7;
    private static final byte SYSTEM_TYPE = (byte) -5;
    private static short[] boxHzIndex;
    public static final byte dSNT = 40;
    private static int dialogColor;
    public static FightingGame fg;
    private static RecordStore g_rcData;
    private static int gotoState;
    private static String id;
    private static int img_X;
    private static int img_Y;
    /**
     * Page codes are negative except isRightShopPage, which is 1.
     */
    public static final byte isBagShopPage = (byte) -9;
    public static final byte isCheatWinPage = (byte) -7;
    public static final byte isFlintPage = (byte) -12;
    public static final byte isFlyerPage = (byte) -1;
    public static final byte isLvLockPage = (byte) -10;
    public static final byte isMoneyPage = (byte) -6;
    public static final byte isNowSavePage = (byte) -3;
    public static final byte isOpenBoxPage = (byte) -4;
    public static final byte isPlantLiveUp = (byte) -8;
    public static final byte isRelivePage = (byte) -2;
    public static final byte isRightShopPage = (byte) 1;
    public static final byte isScene2Page = (byte) -11;
    public static final byte isScenePage = (byte) -5;
    private static int k;
    private static Image loading;
    private static final int nameW = 150;
    public static final byte netChallenge = (byte) 15;
    public static String[] nowHelpAboutStr;
    private static char[] npcDialog;
    private static final int optionNmu_Max = 6;
    public static final byte r_FID = (byte) 0;
    public static final byte r_FID_all = (byte) 11;
    public static final byte r_FLEN = (byte) 3;
    public static final byte r_FLEN_all = (byte) 10;

    public static final byte r_HLV = (byte) 4;
    public static final String rmsLoad1 = "frxxz2_l1";
    public static final String rmsLoad2 = "frxxz2_l2";
    private static final String rmsLoadLv = "frxxz2_l0";
    public static final String rmsLoadSms = "frxxz2_l3";
    public static final String rmsLoadSms_qq = "frxxz2_15";
    public static final String rmsLoadSms_voi = "frxxz2_l4";
    public static final byte rmsMaxSize = (byte) 2;

    private static final int sceneW = 150;
    public static final byte smsBagShopId = (byte) 12;
    public static final byte smsEXPx2Id = (byte) 14;
    public static final byte smsFlyerId = (byte) 1;

    public static final byte smsGetLingQi = (byte) 8;
    public static final byte smsGetMoney = (byte) 5;
    private static final byte smsGetMoney5 = (byte) 2;

    public static final byte smsGetStone = (byte) 6;

    private static String[] smsInfo;
    public static final byte smsInlaySave = (byte) 16;
    private static byte smsIntro_pageRowNum;
    private static byte smsIntro_row;
    private static byte smsIntro_rowPoint;
    private static short smsIntro_width;
    private static String[] smsItemStr;
    public static final byte smsKillEnemyId = (byte) 9;
    public static final byte smsLvLockId = (byte) 4;
    public static final byte smsLvLockMax = (byte) 30;
    public static final byte smsLvUp3Id = (byte) 3;
    private static final byte smsMaxId = (byte) 18;
    private static String smsNo;
    private static int smsNowLen;
    public static final byte smsOpenBoxId = (byte) 2;
    public static int smsPage;
    public static final byte smsPayNowId = (byte) 17;

    private static final byte smsPaySceneID = (byte) 1;
    public static final byte smsPlantLiveUp = (byte) 11;
    public static final byte smsReliveId = (byte) 10;
    public static int smsRetrunPage;
    public static final byte smsSaveId = (byte) 7;
    public static final byte smsScene2Id = (byte) 13;
    public static final byte smsSceneId = (byte) 0;
    private static final int smsShowLen = 6;
    public static int smsState;
    private static String smsText;
    public static String smsc;
    private static final int timeMax = 6;
    private static int timeNow;
    public static int LingQiScore = 0;
    public static int LVScore = 0;
    public static int BoxScore = 0;
    public static int BossScore = 0;
    //状态
    public static int s_gameStatus = 1;
    //上个状态
    public static int pre_gameStatus = -1;
    //是否显示短信界面
    public static boolean showSMS = true;
    public static boolean openScene = false;
    public static boolean openInlaySave = false;
    private static boolean s_isRunning = true;
    private static boolean s_pauseRunning = false;
    public static int s_time = 0;
    public static byte fight_Loading = 0;
    public static Image show_img = null;
    public static int ReHeight = 0;
    public static int blackIndex = 0;
    public static boolean black = false;
    public static int PauseTime = 50;
    public static boolean Stop = false;
    public static int s_keyPressed = 0;

    private static byte sendTurn = 0;

    /**
     * Length 18 matches smsMaxId, one more than the 17 entries in smsMenuStr and sendPrice.
     */
    public static byte[] smsIdIndex = new byte[18];
    private static int smsNum = 1;
    private static int smsPrice = 2;

    /**
     * One price per sms id, 17 entries in the same order as smsMenuStr; only id 0 differs from the
     * rest.
     */
    public static byte[] sendPrice = {4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2};
    private static String com_name = "";
    private static String smsBus = "";
    private static String comPho = "";
    private static String promptStr = "";
    private static char[][] smsIntro = new char[50][];
    private static byte smsIndex = 0;
    private static boolean openSmsCode = false;
    private static String cpinfo = "";
    private static boolean other = false;
    /**
     * 17 entries indexed the same way as smsMenuStr, so keep both arrays in step when an item is
     * added or moved.
     */
    private static final String[] smsMenuStrAiHua = {"\u6b63\u7248\u6fc0\u6d3b\u3002\u516c\u5b59\u674f\u513f\u5927\u4e49\u6551\u97e9\u7acb\u5408\u4f53\u53cc\u4fee\uff0c\u6b32\u77e5\u97e9\u7acb\u662f\u5426\u8131\u9669\uff0c\u8bf7\u5f00\u542f\u5168\u90e8\u5267\u60c5\u3002\u5e76\u8d60\u90015000\u7075\u77f3\u3002",
            "\u5fa1\u5251\u98de\u884c\u3002\u7a7a\u4e2d\u98de\u7fd4\uff0c\u7a7f\u8d8a\u969c\u788d\uff0c\u4e0d\u9047\u654c\uff01\u5e76\u8d60\u90012000\u7075\u77f3 \u3002",
            "\u5999\u624b\u7a7a\u7a7a\u3002\u968f\u610f\u5f00\u542f\u4e0a\u53e4\u5b9d\u7bb1\uff0c\u5c06\u9690\u79d8\u4e4b\u5b9d\u4e00\u7f51\u6253\u5c3d\u3002\u5e76\u8d60\u90012000\u7075\u77f3\u3002",
            "\u8fde\u53473\u7ea7\u3002\u5168\u4f53\u6210\u5458\u63d0\u53473\u7ea7\u3002\u5305\u542b\u79bb\u961f\u6210\u5458\uff01",
            "\u53d6\u6d88\u7b49\u7ea7\u4e0a\u9650\u3002\u7a81\u7834\u540e\u5168\u4f53\u4eba\u7269\u5747\u53ef\u5347\u81f3\u6700\u9ad899\u7ea7\u3002",
            "\u7075\u77f3\u793c\u5305\u3002\u7acb\u5373\u83b7\u5f9720000\u7075\u77f3\u3002\u5e76\u8d60\u90012000\u7075\u77f3\u3002",
            "\u7ec8\u6781\u8f85\u52a9\u6750\u6599\u3002\u7acb\u5373\u83b7\u5f973\u4e2a\u7ec8\u6781\u8f85\u52a9\u6750\u6599\uff0c\u70bc\u9020\u4e2a\u6027\u4e13\u5c5e\u6cd5\u5b9d\uff0c\u6218\u6597\u529b\u77ac\u95f4\u63d0\u5347\uff0c\u767e\u5206\u4e4b\u767e\u9576\u5d4c\u6210\u529f\uff0c\u5e76\u8d60\u90012000\u7075\u77f3\u3002",
            "\u5373\u65f6\u4fdd\u5b58\u3002\u65b9\u4fbf\u5feb\u6377\uff0c\u4efb\u4f55\u5730\u65b9\uff0c\u60f3\u5b58\u5c31\u5b58\u3002",
            "\u7075\u6c14\u793c\u5305\u3002\u7acb\u5373\u83b7\u5f971000\u7075\u6c14\u3002\u5e76\u8d60\u90012000\u7075\u77f3\u3002",
            "\u79d2\u6740\u654c\u4eba\u3002\u672c\u6b21\u6218\u6597\u76f4\u63a5\u80dc\u5229\uff0c\u6218\u5229\u54c1\u6b63\u5e38\u83b7\u5f97\u3002",
            "\u539f\u5730\u590d\u6d3b\u3002\u539f\u5730\u6ee1\u8840\u590d\u6d3b\u3002\u5e76\u8d60\u90012000\u7075\u77f3\u3002",
            "\u836f\u56ed\u5347\u7ea7\u3002\u5347\u7ea7\u4e3a\u7d2b\u571f\u5730\u836f\u56ed\uff0c\u7075\u836f\u6210\u719f\u65f6\u95f4\u7edf\u7edf\u51cf\u534a\u3002\u5e76\u8d60\u90012000\u7075\u77f3\u3002",
            "\u968f\u8eab\u5546\u5e97",
            "\u6b63\u7248\u6fc0\u6d3b2\u3002\u5f00\u542f\u540e\u7eed\u5168\u90e8\u5267\u60c5\u3002",
            "\u53cc\u500d\u7ecf\u9a8c\u3002\u6253\u602a\u83b7\u5f97\u7ecf\u9a8c\u7ffb\u500d\uff0c\u8f7b\u677e\u7a81\u7834\u5347\u7ea7\u74f6\u9888\u3002\u5e76\u8d60\u90012000\u7075\u77f3\u3002",
            "\u8054\u7f51\u6311\u6218",
            "\u5251\u7075\u5b88\u62a4\u3002\u51dd\u7ed3\u5251\u6c14\u800c\u751f\uff0c\u83b7\u53d6\u540e\u9576\u5d4c\u3001\u66ff\u6362\u5931\u8d25\uff0c\u5251\u8eab\u539f\u6709\u8f85\u52a9\u6750\u6599\u65e0\u635f\u4f24\u3002\u5e76\u8d60\u90012000\u7075\u77f3\u3002"};
    private static final String[] smsMenuStr = {"\u6b63\u7248\u6fc0\u6d3b", "\u5fa1\u5251\u98de\u884c",
            "\u5999\u624b\u7a7a\u7a7a", "\u8fde\u53473\u7ea7", "\u53d6\u6d88\u7b49\u7ea7\u4e0a\u9650",
            "\u7075\u77f3\u793c\u5305", "\u7ec8\u6781\u8f85\u52a9\u6750\u6599", "\u5373\u65f6\u4fdd\u5b58",
            "\u7075\u6c14\u793c\u5305", "\u79d2\u6740\u654c\u4eba", "\u539f\u5730\u590d\u6d3b",
            "\u836f\u56ed\u5347\u7ea7", "\u968f\u8eab\u5546\u5e97", "\u6b63\u7248\u6fc0\u6d3b2",
            "\u53cc\u500d\u7ecf\u9a8c", "\u8054\u7f51\u6311\u6218", "\u5251\u7075\u5b88\u62a4"};
    public static boolean isSmsMenu = false;
    public static int smsId = 0;
    public static byte[] smsArray = new byte[1];
    private static byte smsPayMax = -1;
    private static int payMax_X = 0;
    /**
     * Characters per line across a 620-pixel width, using integer division, so a 20-pixel font
     * gives 31. It is worked out once, when the class loads.
     */
    public static int lineWordsC = 620 / Data.FONT_SIZE_W;
    /**
     * Built during class loading on the main looper of Midlet.s_midlet, so that field must be set
     * before CGame is first touched. handleMessage does nothing, so only posted Runnables have any
     * effect.
     */
    public static Handler mHander = new Handler(Midlet.s_midlet.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
        }
    };
    private static int smsNumMM = 0;
    public static short smsItemStrindex = 0;
    public static short[] shopMenu = {106, 105, 25};
    public static int shopMenuIndex = 0;
    private static String url_wap = "";
    private static String url_wap2 = "";
    public static boolean smsOn = true;
    public static boolean firstOpenGame = true;

    private static boolean otherSmsNo = false;
    private static char[] smsPay = "\u4ec5\u9650\u672c\u5361\uff0c\u672c\u6e38\u620f\u4e0a\u965020\u5143\uff0c\u5ba2\u670d\u7535\u8bdd\uff1a000-00000000-000\uff0c\u662f\u5426\u786e\u8ba4\u53d1\u9001"
            .toCharArray();
    public static int SpLogoColor = 0xffffff;
    public static String mohuStr = "";
    private static int logoState = 0;
    public static MySprite myOrder = null;
    private static byte mainMenuMax = 0;
    private static byte mainMenuIndex = 0;
    private static Image[] menuImg = new Image[3];
    private static int cgStep = 0;
    private static boolean canSkipCg = false;
    public static int loadIndex = 0;
    private static int loadMax = 0;
    private static int interGameIndex = 0;
    private static int nowHelpAboutIndex = 0;
    private static int maxHelpAbout = 0;
    private static int showMaxHelpAbout = 0;
    public static int moveHelpAbout = 0;
    public static byte nowWorldIndex = 7;
    public static boolean newGame = false;
    public static boolean loadGame = false;
    private static boolean startLoad = false;
    public static boolean isBossFightingLoop = false;
    public static boolean isFightingLoop = false;
    public static byte isSpecialFilm = -1;
    public static boolean isPaintShutter = false;
    public static String tips = null;
    public static char[] tipsArray = null;
    public static boolean isScreenDark = false;
    public static int[] screenDarkArg = new int[5];
    private static Image img_piantou = null;
    private static int IMG_WIDTH = 202;
    private static int IMG_HEIGHT = 130;
    private static int ONE_WIDTH = 25;
    private static int ONE_HEIGHT = 19;
    public static boolean continueScript = false;
    public static long tmpTaskId = 0L;
    public static byte taskMax = 100;
    /**
     * Sized from taskMax once at load; changing taskMax later does not resize this array.
     */
    public static byte[] taskState = new byte[CGame.taskMax];
    public static long[] nowLingQiOpen = new long[20];
    public static long[] nowBoxOpen = new long[20];
    public static long[] nowTriggerOpen = new long[20];
    public static long[] nowFilmOpen = new long[20];
    public static long nowOptionOpen = 0L;
    public static int nowOptionSet = 0;
    private static boolean isOptionSet = false;
    private static int optionNum = 0;
    private static int optionShowNum = 0;
    private static int optionStart = 0;
    private static String[] optStr = null;
    private static int optH = 0;
    private static int optTime = 0;
    private static boolean openTaskBox = false;
    private static int boxType = -100;
    public static byte nowTaskID = -99;
    private static byte getPriseType = -1;
    private static byte getPriseId = -1;
    private static int getPriseNmu = -1;
    private static int getItemBagIndex = 0;
    private static int taskBoxTime = 0;

    private static int nowHeroCollisionActor = -1;
    private static int nowNpcShowId = -100;
    public static int nowNpcNameId = -1;

    /**
     * Label height is the font line spacing plus 6 pixels.
     */
    private static final int nameH = Data.FONT_SPACE + 6;
    public static byte drawSceneNameTime = 0;
    public static boolean isHeroFly = false;
    public static boolean isHeroFly_free = false;
    public static boolean isShop = false;
    private static int preNpcNameId = -1;
    private static int preNpcShowId = -1;
    private static byte dialogType = 0;
    public static boolean openDialog = false;
    private static boolean openStoryHint = false;
    private static int dialog_index_after = 0;
    private static int dialog_index_befor = 0;
    private static String dialogNpcName = "";
    private static int dialogNpcName_Len = 0;
    private static int dialogTime = 0;
    private static int dialogDefColor = 0xc2ae58;
    public static boolean firstFight = false;
    private static int ptStrLen = 0;
    private static boolean isGameWin = false;

    private static byte qqPointTask = (byte) 0; // 点击的任务
    private static byte qqPointBoss = (byte) 0;
    private static byte qqPointAD = (byte) 0;
    private static byte qqPointNow = (byte) 0, qqPointSend = (byte) 0;
    // now 是当前点击的,send是读取上次点击的
    private static int qqPointBossList = 0, qqPointADList = 0;
    // qq点list的page
    public static byte[][] rmsIndex = {{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}};
    public static byte rmsNewIndex = -1;
    private static byte saveId = 0;
    public static boolean isPlaySound = false;

    public Plant plant;
    private int pausePageIndex = -1;
    private boolean isFreeSms = true;
    boolean isSend = false;
    boolean text = false;
    public boolean forHolo = false;
    private boolean sendMsm = false;
    private short mainMenuWZPicW = 0;
    private final int MAX_LQ = 10;
    private final int MAX_V = 5;
    private int[][] LingQiState = new int[MAX_LQ][MAX_V];
    private int LingQiIndex = 0;
    private int stopScene = -1;

    public CGame() {
        setFullScreenMode(true);
        // When smsCode() returns true, Quit() is called before any resource is loaded.
        if (smsCode()) {
            Quit();
        }
        KeyPad.keypad_left_right = Resourse.createImage("u/ui_fangxiangjian02");
        KeyPad.keypad_up_down = Resourse.createImage("u/ui_fangxiangjian01");
        KeyPad.keypad_ok_01 = Resourse.createImage("u/ui_youjian01");
        KeyPad.keypad_ok_02 = Resourse.createImage("u/ui_youjian02");
        KeyPad.keypad_zi = Resourse.createImage("u/ui_zi");
        // The new instance is not stored, and the field plant is not assigned here.
        new Plant();
        // config() runs last, after the keypad images are in place.
        config();
    }

    /**
     * Drops the pointer state and zeroes the key mask, so a press from before is not read again on
     * the next frame.
     */
    public static void ClearKey() {
        KeyPad.releasePointer5800();
        s_keyPressed = 0;
    }

    /**
     * Frame 2 is drawn at x and frame 0 at x + length, both raised 5 pixels, so length is the
     * distance between the two arrows.
     */
    public static void DrawArrow(Graphics g, int x, int y, int length, int type) {
        Draw.DrawImage(g, GMenu.img_Arrow, 2, x, y - 5, type);
        Draw.DrawImage(g, GMenu.img_Arrow, 0, x + length, y - 5, type);
    }

    private void DrawBbxLoad(Graphics g) {
        // Filling first wipes the previous frame, so only the logo shows on SpLogoColor.
        Draw.fillScreen(g, SpLogoColor);
        Draw.DrawImage(g, Resourse.img_Logo, 0, 320, 180, 3);
    }

    private void DrawFightEnd(Graphics g) {
        // The fight-end screen reuses the loading-screen drawing.
        DrawLoadGame(g);
    }

    private void DrawFinishGame(Graphics g) {
        MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
        Draw.drawSceneSprite(g);
        // The clip spans x 232-408 and y 78-282, so 320 below is its horizontal centre (232 + 176
        // / 2).
        Draw.SetClip(g, 232, 78, 176, 204);
        if (isGameWin) {
            // 12758616 is 0xc2ae58, the same as dialogDefColor, and 17 equals Graphics.HCENTER |
            // Graphics.TOP.
            Draw.drawThinString(g, "-\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed-", 320, 160, 17, 12758616, 0);
        } else {
            for (int i = 0; i < ptStrLen; i++) {
            }
        }
    }
}
