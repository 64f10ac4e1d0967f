/*
 * Runs the whole game on one Canvas. run() is a fixed-rate loop that adds one to the frame counter
 * s_time, advances script work in play states, repaints, and then calls mainLogic, while
 * s_gameStatus picks which Key* handler and Draw* painter run that frame. Inside this class the
 * state changes only through SetGameStatus, which zeroes s_time and calls the matching Init*
 * method, so loading states can schedule one resource step per tick. Screen changes go through
 * openShutter and closeShutter, whose cell animation interludeEffect paints before or after the
 * state switch. Two save slots, a shared slot index and a purchase record live in RecordStore
 * records that are written and read back in matching byte order, and purchases go through
 * interSmsPage into state -2, where KeyGameBuy walks smsState from the pre-send page to sending,
 * success or failure.
 */
package cn.teldafen.fr2;

import android.os.Handler;
import android.os.Message;

import com.argtfuqian.FuQianInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import com.argtfuqian.FuQianInterfaceAgent;
import com.example.smalitest.HdkLogUtils;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;

/**
 * Game state is held in static fields, so static helpers here such as SetGameStatus, interSmsPage
 * and the save methods can be called without the canvas object; only the fields from plant onward
 * belong to the instance.
 */
public class CGame extends Canvas implements Runnable, FuQianInterface {

    public static final int BITE_LEN = 64;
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
     * Each device key owns one bit of s_keyPressed, so several keys can be down at once:
     * keyPressed ORs in the bit that GetDeviceKey returns and keyReleased clears it. Number keys
     * use bits 0 to 9, pound and star bits 10 and 11, the pad bits 12 to 16 and the soft keys bits
     * 17 and 18.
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
     * Game keys join a pad bit with a number-key bit so either one triggers them: GK_A is 65536 |
     * 32. Because GetDeviceKey maps KEY_NUM7 to 32, the number 7 key also counts as GK_A.
     */
    public static final int GK_A = DK_PAD_MIDDLE | DK_NUM5;
    public static final int GK_ANY_LETTER = DK_NUM2 | DK_NUM3 | DK_NUM4 | DK_NUM5 | DK_NUM6 | DK_NUM7 | DK_NUM8 | DK_NUM9;
    /**
     * 1023 is 2^10 - 1, bits 0 to 9, the same set as DK_NUM0 through DK_NUM9 together.
     */
    public static final int GK_ANY_NUM = 1023;
    public static final int GK_B = DK_POUND;
    public static final int GK_C = DK_NUM0;
    public static final int GK_D = DK_STAR;
    public static final int GK_DOWN = DK_PAD_DOWN | DK_NUM8;
    public static final int GK_DOWNLEFT = DK_NUM7;
    public static final int GK_DOWNRIGHT = DK_NUM9;
    /**
     * These values sit at bits 19 to 27, above every bit GetDeviceKey returns: GK_GONG is 1 << 19
     * and GK_SKILL is 1 << 27.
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
     * Target frame length in milliseconds for run(); 50 ms per frame gives the 20 frames per
     * second that FPS holds, so 40 ticks of s_time are about two seconds when frames keep pace.
     */
    private static final int INTERVAL = 50;
    private static int LightOff;
    public static final int MAX_BOX = 20;
    public static byte[] MainMenuArray;
    private static final String PhoneID = "39";
    public static boolean QQconNetS;
    /**
     * The SEND_ values name smsState codes that KeyGameBuy and DrawGameBuy switch on as literals:
     * 0 and 88 show the pre-send page, -1 sends, -2 shows success, -3 failure, -4 finishes through
     * send_done, -5 returns, and 99 resets the page scroll.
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
    private static final int STD_A = 55;
    private static final int STD_B = 57;
    private static final int STD_C = 42;
    private static final int STD_D = 35;
    /**
     * Raw key codes from the canvas that GetDeviceKey turns into DK_ bits; any code it does not
     * list gives 0 and sets nothing.
     */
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
    /**
     * Shared handle for every RecordStore read and write below; each method opens it, works on
     * record 1, closes it, and closes it once more in finally with any error there ignored.
     */
    private static RecordStore g_rcData;
    private static int gotoState;
    private static String id;
    private static int img_X;
    private static int img_Y;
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
    private static int glyphCount;
    private static Image loading;
    private static final int nameW = 150;
    public static final byte netChallenge = (byte) 15;
    public static String[] nowHelpAboutStr;
    private static char[] npcDialog;
    private static final int optionNmu_Max = 6;
    /**
     * Offsets into each 17-byte row of rmsIndex: bytes 0 to 2 hold the party ids (r_FID), 3 the
     * party size, 4 to 9 the six hero levels, 10 the full roster size and 11 to 16 the six roster
     * ids (r_FID_all).
     */
    public static final byte r_FID = (byte) 0;
    public static final byte r_FID_all = (byte) 11;
    public static final byte r_FLEN = (byte) 3;
    public static final byte r_FLEN_all = (byte) 10;

    public static final byte r_HLV = (byte) 4;
    /**
     * Store names: rmsLoad1 and rmsLoad2 hold the two save slots, rmsLoadLv the slot index with
     * the point counters, and rmsLoadSms the purchase record, which loadRMSsms and saveRMSsms open
     * by the same literal name.
     */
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
    /**
     * Page code given to interSmsPage: 1 is the item list, a negative code one single item; the
     * return routes in KeyGameBuy switch on it.
     */
    public static int smsPage;
    public static final byte smsPayNowId = (byte) 17;

    private static final byte smsPaySceneID = (byte) 1;
    public static final byte smsPlantLiveUp = (byte) 11;
    public static final byte smsReliveId = (byte) 10;
    /**
     * State that was running when interSmsPage opened the purchase screen; every way out of state
     * -2 returns to it.
     */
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
    /**
     * Loop flag of run(); Quit clears it, after which the loop ends and the MIDlet is destroyed.
     */
    private static boolean s_isRunning = true;
    private static boolean s_pauseRunning = false;
    /**
     * Frame counter: run() adds one per frame and SetGameStatus sets it to 0, so each state counts
     * its ticks from its own start and loading handlers act on exact ticks such as 2, 8 or 20.
     */
    public static int s_time = 0;
    public static byte fight_Loading = 0;
    public static Image show_img = null;
    public static int ReHeight = 0;
    public static int blackIndex = 0;
    public static boolean black = false;
    public static int PauseTime = 50;
    public static boolean Stop = false;
    /**
     * Bitmask of keys down now, built from DK_ bits; IsKeyPressed and IsAnyKeyPressed clear all of
     * it on a hit, while IsKeyHold only reads it.
     */
    public static int s_keyPressed = 0;

    private static byte sendTurn = 0;

    /**
     * Per-item purchase record indexed by item id, persisted as the first 18 bytes of the purchase
     * store. checkPay reads any value below -99 as owned, and send_done stores -100 for permanent
     * items and 0 after a consumable is used; entry 17 is the amount shown as spent and compared
     * with smsPayMax.
     */
    public static byte[] smsIdIndex = new byte[18];
    private static int smsNum = 1;
    /**
     * Price per message, set per IMSI prefix by checkSmsCode: 4 for items 0 and 13 on other
     * prefixes, otherwise 2.
     */
    private static int smsPrice = 2;

    /**
     * Price of each item by id, 17 entries for ids 0 to 16. Dividing by smsPrice gives the
     * messages sendNow sends: item 0 priced 4 needs 2 messages at smsPrice 2 and 1 at smsPrice 4.
     */
    public static byte[] sendPrice = {4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2};
    private static String com_name = "";
    private static String smsBus = "";
    private static String comPho = "";
    private static String promptStr = "";
    /**
     * Rows of laid-out pre-send text, filled by smsIntro_add from row smsIntro_row upward, with
     * room for 50 rows.
     */
    private static char[][] smsIntro = new char[50][];
    /**
     * First visible row of the pre-send text; KeyGameBuy scrolls it and drawChar starts from it.
     */
    private static byte smsIndex = 0;
    private static boolean openSmsCode = false;
    private static String cpinfo = "";
    private static boolean other = false;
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
    /**
     * Short item names indexed by item id, the values held in smsArray; the list page draws them
     * and the scene hints quote entries 1 and 2.
     */
    private static final String[] smsMenuStr = {"\u6b63\u7248\u6fc0\u6d3b", "\u5fa1\u5251\u98de\u884c",
            "\u5999\u624b\u7a7a\u7a7a", "\u8fde\u53473\u7ea7", "\u53d6\u6d88\u7b49\u7ea7\u4e0a\u9650",
            "\u7075\u77f3\u793c\u5305", "\u7ec8\u6781\u8f85\u52a9\u6750\u6599", "\u5373\u65f6\u4fdd\u5b58",
            "\u7075\u6c14\u793c\u5305", "\u79d2\u6740\u654c\u4eba", "\u539f\u5730\u590d\u6d3b",
            "\u836f\u56ed\u5347\u7ea7", "\u968f\u8eab\u5546\u5e97", "\u6b63\u7248\u6fc0\u6d3b2",
            "\u53cc\u500d\u7ecf\u9a8c", "\u8054\u7f51\u6311\u6218", "\u5251\u7075\u5b88\u62a4"};
    /**
     * True while the purchase list is shown; false means the single-item pages driven by smsState.
     */
    public static boolean isSmsMenu = false;
    /**
     * Index into smsArray of the highlighted entry, not an item id: smsArray[smsId] is the id.
     */
    public static int smsId = 0;
    public static byte[] smsArray = new byte[1];
    /**
     * Spending cap; -1 means none, which hides the ticker and keeps checkPayMax false.
     */
    private static byte smsPayMax = -1;
    private static int payMax_X = 0;
    /**
     * Number of FONT_SIZE_W-wide characters that fit in 620 pixels.
     */
    public static int lineWordsC = 620 / Data.FONT_SIZE_W;
    public static Handler mHander = new Handler(Midlet.s_midlet.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
        }
    };
    /**
     * Messages sent with success during the current purchase; sendNow compares it with the count
     * needed and resets it on a match.
     */
    private static int smsNumMM = 0;
    /**
     * Row count of the item text in smsIntro, set by initSmsIfo before the price notice rows are
     * added after it.
     */
    public static short smsItemStrindex = 0;
    /**
     * Shop sub-menu entries as hzkIndex glyph ids; KeyGameBuy closes the shop on 25 and opens the
     * game menu on 105 or 106.
     */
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
    /**
     * World shown now: it indexes Script.WorldName, picks the scene music and is saved with the
     * slot; a new game starts at 9.
     */
    public static byte nowWorldIndex = 7;
    public static boolean newGame = false;
    public static boolean loadGame = false;
    private static boolean startLoad = false;
    public static boolean isBossFightingLoop = false;
    public static boolean isFightingLoop = false;
    /**
     * Selects the KeyLoadGame schedule: 0 takes the first-run steps, -1 frees the cut-page images
     * during the load, and -100 skips that.
     */
    public static byte isSpecialFilm = -1;
    /**
     * True while the cell shutter animates; run() then only repaints and holds logic and s_time
     * still.
     */
    public static boolean isPaintShutter = false;
    public static String tips = null;
    public static char[] tipsArray = null;
    public static boolean isScreenDark = false;
    /**
     * Cell-shutter parameters set by setScreenDark: [0] cell size in pixels, [1] row count, [2]
     * direction (-1 cells grow to cover, 1 cells shrink to reveal), [3] one of eight sweep
     * patterns, [4] the step that darwDark adds 2 to on each call.
     */
    public static int[] screenDarkArg = new int[5];
    private static Image img_piantou = null;
    /**
     * Layout of the opening-words image: glyph cells are ONE_WIDTH by ONE_HEIGHT, stacked 7 per
     * column, with the first column at the right edge of an image IMG_WIDTH wide.
     */
    private static int IMG_WIDTH = 202;
    private static int IMG_HEIGHT = 130;
    private static int ONE_WIDTH = 25;
    private static int ONE_HEIGHT = 19;
    public static boolean continueScript = false;
    public static long tmpTaskId = 0L;
    public static byte taskMax = 100;
    /**
     * State byte per task, 100 tasks; getNowTaskId looks first for a positive value and then for
     * the last -1 followed by a value that is not -1.
     */
    public static byte[] taskState = new byte[CGame.taskMax];
    /**
     * Bit sets of 20 longs, 1280 flags each, addressed as word flag/64 and bit flag%64. A set box
     * or ling qi bit means taken; for triggers and films a set bit means closed. All four are
     * saved with the slot.
     */
    public static long[] nowLingQiOpen = new long[20];
    public static long[] nowBoxOpen = new long[20];
    public static long[] nowTriggerOpen = new long[20];
    public static long[] nowFilmOpen = new long[20];
    /**
     * 64 option flags in one long; a set bit means closed.
     */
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
    /**
     * Selects what drawTaskBox shows under the heading: -1 the task name, -2, -5 and -8 a number,
     * -6 a level line, and -4, -9, -10, -11 an item by category.
     */
    private static int boxType = -100;
    public static byte nowTaskID = -99;
    private static byte getPriseType = -1;
    private static byte getPriseId = -1;
    private static int getPriseNmu = -1;
    private static int getItemBagIndex = 0;
    /**
     * Height the task box has opened to; keyTaskBox and keyFightBox close it only once this
     * reaches nameH.
     */
    private static int taskBoxTime = 0;

    /**
     * What the hero touches now: -1 nothing, 8 an NPC, 32 a box; nowNpcShowId then holds the
     * touched object's index.
     */
    private static int nowHeroCollisionActor = -1;
    private static int nowNpcShowId = -100;
    public static int nowNpcNameId = -1;

    /**
     * Height of a name plate, also the half-height the task box opens to.
     */
    private static final int nameH = Data.FONT_SPACE + 6;
    public static byte drawSceneNameTime = 0;
    public static boolean isHeroFly = false;
    public static boolean isHeroFly_free = false;
    public static boolean isShop = false;
    private static int preNpcNameId = -1;
    private static int preNpcShowId = -1;
    /**
     * talkId of the open dialog; SYSTEM_TYPE and HINT_TYPE pick a red or green name colour in
     * drawDialog.
     */
    private static byte dialogType = 0;
    public static boolean openDialog = false;
    private static boolean openStoryHint = false;
    /**
     * dialog_index_befor is where the shown page of npcDialog starts and dialog_index_after where
     * drawing stopped; keyDialog pages by copying one into the other.
     */
    private static int dialog_index_after = 0;
    private static int dialog_index_befor = 0;
    private static String dialogNpcName = "";
    private static int dialogNpcName_Len = 0;
    private static int dialogTime = 0;
    private static int dialogDefColor = 0xc2ae58;
    public static boolean firstFight = false;
    private static int ptStrLen = 0;
    private static boolean isGameWin = false;

    /**
     * Point counters saved with the slot index by saveRMS_loaderIndex and read back by
     * loadRMS_loaderIndex in the same order.
     */
    private static byte qqPointTask = (byte) 0; // 点击的任务
    private static byte qqPointBoss = (byte) 0;
    private static byte qqPointAD = (byte) 0;
    private static byte qqPointNow = (byte) 0, qqPointSend = (byte) 0;
    // now 是当前点击的,send是读取上次点击的
    private static int qqPointBossList = 0, qqPointADList = 0;
    // qq点list的page
    public static byte[][] rmsIndex = {{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}};
    /**
     * Slot most recently written by saveRMS_loaderIndex, drawn with a marker on the slot page; -1
     * for none.
     */
    public static byte rmsNewIndex = -1;
    /**
     * Slot that loadRMS and saveRMS last worked on; saveRMS_loaderIndex copies the party into this
     * row when the index store is written after a slot save.
     */
    private static byte saveId = 0;
    public static boolean isPlaySound = false;

    public Plant plant;
    /**
     * State to return to from the pause screen -5, recorded by hideNotify.
     */
    private int pausePageIndex = -1;
    private boolean isFreeSms = true;
    boolean isSend = false;
    boolean text = false;
    public boolean forHolo = false;
    private boolean sendMsm = false;
    private short mainMenuWZPicW = 0;
    /**
     * LingQiState is a ring of MAX_LQ floating numbers, each with MAX_V ints of which 0 to 2 are
     * used: [0] active flag, [1] rise in pixels, [2] value shown.
     */
    private final int MAX_LQ = 10;
    private final int MAX_V = 5;
    private int[][] LingQiState = new int[MAX_LQ][MAX_V];
    private int LingQiIndex = 0;
    /**
     * Frames still to wait after scene effects end before KeyGameSceneLoop takes input again; -1
     * means none.
     */
    private int stopScene = -1;

    /**
     * Puts the canvas in full-screen mode, loads the touch keypad images and makes a Plant;
     * config() ends by entering state 1, the logo screen.
     */
    public CGame() {
        setFullScreenMode(true);
        if (smsCode()) {
            Quit();
        }
        KeyPad.keypad_left_right = Resourse.createImage("u/ui_fangxiangjian02");
        KeyPad.keypad_up_down = Resourse.createImage("u/ui_fangxiangjian01");
        KeyPad.keypad_ok_01 = Resourse.createImage("u/ui_youjian01");
        KeyPad.keypad_ok_02 = Resourse.createImage("u/ui_youjian02");
        KeyPad.keypad_zi = Resourse.createImage("u/ui_zi");
        new Plant();
        config();
    }

    /**
     * Drops every held bit, not just the one tested, so after one IsKeyPressed hit every later
     * check in the same frame sees no key.
     */
    public static void ClearKey() {
        KeyPad.releasePointer5800();
        s_keyPressed = 0;
    }

    /**
     * Draws arrow frame 2 at x and frame 0 at x + length, 5 pixels above y, so the pair brackets a
     * span of length pixels.
     */
    public static void DrawArrow(Graphics g, int x, int y, int length, int type) {
        Draw.DrawImage(g, GMenu.img_Arrow, 2, x, y - 5, type);
        Draw.DrawImage(g, GMenu.img_Arrow, 0, x + length, y - 5, type);
    }

    private void DrawBbxLoad(Graphics g) {
        Draw.fillScreen(g, SpLogoColor);
        Draw.DrawImage(g, Resourse.img_Logo, 0, 320, 180, 3);
    }

    private void DrawFightEnd(Graphics g) {
        DrawLoadGame(g);
    }

    private void DrawFinishGame(Graphics g) {
        MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
        Draw.drawSceneSprite(g);
        Draw.SetClip(g, 232, 78, 176, 204);
        if (isGameWin) {
            Draw.drawThinString(g, "-\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed-", 320, 160, 17, 12758616, 0);
        } else {
            for (int i = 0; i < ptStrLen; i++) {
            }
        }
    }


  private void DrawFreeGame(Graphics g) {

    drawMenuBG(g);
    Draw.drawCommand(g, true, true);
    Draw.drawBox(g, 240, 150, 160, 60, 6, 669251, 931914, 2867654);
    Draw.drawHZ(g, Resourse.hzkIndex[75], 320, 180, 12758616, -1,
        Graphics.VCENTER | Graphics.HCENTER);

  }


  /**
   * Paints the purchase screen: the item list or the shop sub-menu over the state it was opened
   * from, or one of the smsState pages on a plain background.
   */
  private void DrawGameBuy(Graphics g) {
    if (CGame.isSmsMenu) {
      // smsRetrunPage 10 redraws the map and 8 the fight, so the list shows as an overlay on the
      // calling state.
      switch (CGame.smsRetrunPage) {
      case 10:
        MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
        Draw.drawSceneSprite(g);
        break;

      case 8:
        fg.drawFighting(g);
        break;
      }
      // Lists of up to 3 items use a taller frame with 28-pixel rows; longer lists use a 6-row
      // scrolling window with 30-pixel rows.
      if (CGame.smsArray.length <= 3) {
        Draw.drawBox(g, 232, 78, 176, 213, 6, 669251, 931914, 2867654);
      } else {
        Draw.drawBox(g, 232, 78, 176, 204, 6, 669251, 931914, 2867654);
      }

      // The shop draws its entries as 60-pixel boxes 30 pixels apart, filling the one at
      // shopMenuIndex with the highlight colour.
      if (isShop) {
        for (int i = 0; i < shopMenu.length; i++) {
          Draw.drawBox(g, 290, 147 + i * 30, 60, 20, 6, 669251,
              CGame.shopMenuIndex == i ? 5263954 : 931914, 2867654);

          Draw.drawHZ(g, Resourse.hzkIndex[shopMenu[i]], 320, 150 + i * 30 + 8,
              12758616, -1, Graphics.VCENTER | Graphics.HCENTER);
        }
      } else {
        if (CGame.smsArray.length <= 3) {
          for (int i = 0; i < CGame.smsArray.length; i++) {
            Draw.drawUIbox(g, 242, 140 + 28 * i, 140, 26,
                i == CGame.smsId ? 14 : 15);
            Draw.drawString(g, smsMenuStr[CGame.smsArray[i]], 312,
                140 + 28 * i + 13, Graphics.VCENTER | Graphics.HCENTER,
                i == CGame.smsId ? 9549003 : 16381930);
          }

        } else {
          // Near the end the window pins to the last six rows: with 9 items and smsId 7, start is
          // 3 and rows 3 to 8 show. Otherwise the highlight stays fourth from the top: smsId 5
          // gives start 2.
          if (CGame.smsId >= CGame.smsArray.length - 3) {
            int start = CGame.smsArray.length - 6;
            for (int i = start; i < CGame.smsArray.length; i++) {
              Draw.drawUIbox(g, 242, 97 + (i - start) * 30, 140, 22,
                  i == CGame.smsId ? 15 : 16);
              // The entry whose name equals this literal is drawn in red whether selected or not.
              int smsindex = smsMenuStr[CGame.smsArray[i]].equals("联网挑战")
                  ? 16711680
                  : (i == CGame.smsId ? 9549003 : 16381930);
              Draw.drawString(g, smsMenuStr[CGame.smsArray[i]], 312,
                  98 + (i - start) * 30 + 11 - 3,
                  Graphics.VCENTER | Graphics.HCENTER, smsindex);
            }
          } else {
            int start = CGame.smsId <= 3 ? 0 : CGame.smsId - 3;
            for (int i = start; i < start + 6; i++) {
              Draw.drawUIbox(g, 242, 97 + (i - start) * 30, 140, 22,
                  i == CGame.smsId ? 15 : 16);
              int smsindex = smsMenuStr[CGame.smsArray[i]].equals("联网挑战")
                  ? 16711680
                  : (i == CGame.smsId ? 9549003 : 16381930);
              Draw.drawString(g, smsMenuStr[CGame.smsArray[i]], 312,
                  98 + (i - start) * 30 + 11 - 3,
                  Graphics.VCENTER | Graphics.HCENTER, smsindex);
            }
          }

        }
        // A scroll bar shows for lists of 2 or 3 items and for longer lists; a single item has
        // none.
        if (CGame.smsArray.length <= 3) {
          if (CGame.smsArray.length != 1) {
            Draw.drawScrollBar(g, 390, 145, 168, CGame.smsArray.length,
                CGame.smsId, 0, 4941954);

          }
        } else {
          Draw.drawScrollBar(g, 390, 96, 158, CGame.smsArray.length,
              CGame.smsId, 0, 4941954);
        }
      }
    } else {
      // Single-item pages, chosen by smsState; 0 and 88 show the text to confirm.
      switch (CGame.smsState) {
      case 0:
      case 88:
        Draw.fillScreen(g, 0);
        drawPayMax(g);
        drawSmsPreSend(g);

        break;
      // The sending page wording depends on the IMSI prefix, and once the spending cap is reached
      // only the waiting text shows.
      case -1: // 发送中,请稍候
        Draw.fillScreen(g, 0x28313a);

        drawPayMax(g);
        if (!checkPayMax()) {
          if (MIDlet.imsi.startsWith("46001")
              || MIDlet.imsi.startsWith("46006")) {
            drawSmsSimpleStr(g, "发送中,请稍候", "");

          } else {
            if (MIDlet.imsi.startsWith("46003")
                || MIDlet.imsi.startsWith("46005")) {
              drawSmsSimpleStr(g, "发送中,请稍候", "");
            } else {
              drawSmsSimpleStr(g, "请稍候", "");
            }
          }
        } else {
          // 请稍候
          drawSmsSimpleStr(g, "请稍候", "");
        }
        break;
      case -2: // 购买成功
        Draw.fillScreen(g, 0x28313a);
        drawPayMax(g);

        drawSmsSimpleStr(g, "购买成功!", "请注意存盘");
        Draw.drawInterWord(g, "确定", "", 0xc2ae58);

        break;
      case -3:// 购买失败
        Draw.fillScreen(g, 0x28313a);
        drawPayMax(g);

        drawSmsSimpleStr(g, "购买失败!", "重新购买？");
        Draw.drawInterWord(g, "是", "否", 0xff00);

        break;

      default:
        break;
      }
    }

  }


  /**
   * The fight is drawn first, then at most one overlay in the order task box, dialog, option; the
   * key handlers test the same order, so input goes to the overlay on screen.
   */
  private void DrawGameFightingLoop(Graphics g) {
    fg.drawFighting(g);

    if (openTaskBox)
      drawTaskBox(g);
    else if (openDialog)
      drawDialog(g);
    else if (isOptionSet)
      drawOption(g);
  }


  /**
   * During a script flash, a FlashColor entry of 1 shows the scene; any other entry fills the
   * screen with that colour and draws only the sprites listed in FlashActionID, where 0 marks an
   * empty slot.
   */
  private void DrawGameFilmLoop(Graphics g) {

    if (!Script.flash) {
      MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
      Draw.drawSceneSprite(g);
    } else {
      if (Script.FlashColor[Script.FlashColorIndex % Script.FlashColor.length] == 1) {
        MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
        Draw.drawSceneSprite(g);
      } else {
        Draw.fillScreen(
            g,
            Script.FlashColor[Script.FlashColorIndex
                % Script.FlashColor.length]);
        if (Script.FlashAction) {
          for (int i = 0; i < Script.FlashActionID.length; i++) {
            if (Script.FlashActionID[i] != 0)
              Resourse.Object[Script.FlashActionID[i]].drawSprite(g);
          }
        }
      }
    }
    drawSceneName(g);

    if (Script.scriptGMenu) {
      GMenu.drawGMenu(g); // 绘制菜单
    }
    if (openTaskBox)
      drawTaskBox(g);
    else if (openDialog)
      drawDialog(g);
    else if (isOptionSet)
      drawOption(g);

    drawWordPlay(g);
  }


  private void DrawGameNext(Graphics g) {
    DrawLoadGame(g);
  }


  /**
   * returnPage 8 means the pause menu was opened from a fight, so the fight is drawn under it.
   */
  private void DrawGamePause(Graphics g) {
    // 绘制当前场景
    switch (GMenu.returnPage) {
    case 8:
      fg.drawFighting(g);
      break;

    default:
      MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
      Draw.drawSceneSprite(g);
      break;
    }

    GMenu.drawGMenu(g); // 绘制菜单

    drawDialog(g);
  }


  /**
   * drawNpcName runs only when no overlay is open, and it also checks whether the hero has walked
   * off the touched object.
   */
  private void DrawGameSceneLoop(Graphics g) {
    MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());

    Draw.drawSceneSprite(g);

    drawSceneName(g);

    DrawGetLingQi(g);

    if (openTaskBox)
      drawTaskBox(g);
    else if (openDialog)
      drawDialog(g);
    else if (isOptionSet)
      drawOption(g);
    else
      drawNpcName(g);
  }


  /**
   * Returns LingQiObject to action 0 after one run of action 1, then draws each active floating
   * number above the hero.
   */
  private void DrawGetLingQi(Graphics g) {

    if (Resourse.LingQiObject.getAction() == 1
        && Resourse.LingQiObject.circleFrame_once_b(1)) {
      Resourse.LingQiObject.setAction((byte) 0);
    }

    for (int i = 0; i < MAX_LQ; i++) {
      if (LingQiState[i][0] != 0) {
        GMenu.drawNum(g, LingQiState[i][2], Resourse.Object[Hero.f_Id[0]].getPx()
            - MapCam.getCamX() - 20, Resourse.Object[Hero.f_Id[0]].getPy()
            - LingQiState[i][1] - MapCam.getCamY() - 50, 4);
        // Each entry rises one pixel per frame; initLingQi starts it at 1, so it is drawn at
        // offsets 1 to 15 and cleared when it reaches 16.
        LingQiState[i][1]++;
        if (LingQiState[i][1] > 15)
          LingQiState[i][0] = 0;
      }
    }

    // The flash sprite follows the hero at +5, -20 and hides after one run of its animation.
    if (Resourse.Ob_Flash.isVisible()) {
      Resourse.Ob_Flash
          .setPx(Resourse.Object[Hero.f_Id[0]].getPx() + 5);
      Resourse.Ob_Flash
          .setPy(Resourse.Object[Hero.f_Id[0]].getPy() - 20);
    }
    Resourse.Ob_Flash.drawSprite(g);

    if (Resourse.Ob_Flash.isVisible()
        && Resourse.Ob_Flash.circleFrame_once_b(1)) {
      Resourse.Ob_Flash.setVisible(false);
    }
  }


  /**
   * Shows showMaxHelpAbout rows starting at nowHelpAboutIndex, 24 pixels apart.
   */
  private void DrawHelpAbout(Graphics g) {
    drawMenuBG(g);
    Draw.drawCommand(g, true, true);
    Draw.drawScrollBar(g, 383, 103, 144, maxHelpAbout, nowHelpAboutIndex, 2867654, 276550);

    Draw.SetClip(g);

    for (int i = 0; i < showMaxHelpAbout; i++) {
      Draw.drawString(g, nowHelpAboutStr[nowHelpAboutIndex + i],
              313, 103 + 10 + i * 24, Graphics.TOP | Graphics.HCENTER,
              15986167);
    }
  }


  /**
   * loadMax is the step of the slot page: 0 choose a slot, 1 confirm a new game, 2 enter or
   * delete, 3 confirm delete.
   */
  private void DrawHiScore(Graphics g) {

    drawMenuBG(g);
    drawSaveGame(g, loadIndex);
    Draw.drawCommand(g, true, true);

    switch (loadMax) {
    case 1:
      Draw.drawBox(g, 240, 160, 160, 40, 6, 669251, 5263954, 2867654);
      Draw.SetClip(g);
      Draw.drawString(g, "进入游戏", 320, 180 - Data.FONT_SIZE_H_MID, 17,
          16381930);
      break;
    case 2:
      Draw.drawBox(g, 242, 140, 156, 80, 6, 280412, 931914, 2867654);
      Draw.drawBox(g, 260, 150, 120, 28,
          interGameIndex == 0 ? 6 : 3, 669251, 5263954, 2867654);
      Draw.drawBox(g, 260, 182, 120, 28,
          interGameIndex == 1 ? 6 : 3, 669251, 5263954, 2867654);
      Draw.SetClip(g);
      Draw.drawString(g, "进入游戏", 320, 180 - Data.FONT_SIZE_H_MID - 16, 17,
          interGameIndex == 1 ? 9549003 : 16381930);

      Draw.drawString(g, "删除存档", 320, 180 - Data.FONT_SIZE_H_MID + 16, 17,
          interGameIndex == 0 ? 9549003 : 16381930);
      break;
    case 3:
      Draw.drawBox(g, 240, 160, 160, 40, 6, 669251, 5263954, 2867654);
      Draw.SetClip(g);
      Draw.drawString(g, "确认删除?", 320, 180 - Data.FONT_SIZE_H_MID, 17,
          15986167);
      break;

    }

  }


  /**
   * Loading schedules end at tick 20, so s_time * 5 reads 100% on the last step.
   */
  private void DrawLoadGame(Graphics g) {
    drawTips(g);

    Draw.SetClip(g);
    drawGameLoading(g, 12758616, s_time);

    Draw.drawString(g, s_time * 5 + "%",
            620, 335, Graphics.RIGHT | Graphics.BOTTOM, 12758616);

  }


  /**
   * logoState 0 shows the splash images, loading them if InitLogoShow has not; state 1 shows the
   * loading bar while KeyLogoShow loads resources.
   */
  private void DrawLogoShow(Graphics g) {
    Draw.fillScreen(g, 0xffffff);
    switch (logoState) {
    case 0:
      if (menuImg[0] == null)
        InitLogoShow();
      Draw.DrawImage(g, menuImg[0], 0, 320, 358,
          Graphics.BOTTOM | Graphics.HCENTER);

      Draw.DrawImage(g, Resourse.img_Logo, 0, 320, 180,
          Graphics.VCENTER | Graphics.HCENTER);
      break;
    case 1:
      Draw.fillScreen(g, 0);
      drawGameLoading(g, 12758616, s_time);

      Draw.drawString(g, s_time * 5 + "%",
              620, 335, Graphics.RIGHT | Graphics.BOTTOM, 12758616);

      break;
    }
  }


  /**
   * Before the first touch only the picture and a prompt blinking 8 of every 16 frames show. After
   * it, the entry's label is cut from img_m, one 17-pixel row per menu id, between arrows that
   * swing out by 4 pixels every 6 frames.
   */
  private void DrawMainMenu(Graphics g) {
    Draw.fillScreen(g, 0x000000);

    if (firstOpenGame) {
      drawMenuPic(g);
      if (s_time % 16 < 8) {
        Draw.drawThickString(g, "-点击屏幕继续-", 320, 352, Graphics.BASELINE
            | Graphics.HCENTER, 0, 0xffffff);
      }
    } else {
      drawMenuPic(g);

      // 选中项两侧的箭头左右摆动
      if (s_time % 12 < 6) {
        DrawArrow(g, 320 - GMenu.img_m.getWidth() / 2 - 20, 300,
            GMenu.img_m.getWidth() +40, 3);
      } else {
        DrawArrow(g, 320 - GMenu.img_m.getWidth() / 2 - 24, 300,
            GMenu.img_m.getWidth() + 48, 3);
      }
      Draw.DrawRegion(g, GMenu.img_m, 0, MainMenuArray[mainMenuIndex]
            * 17, mainMenuWZPicW, 17,
            0, 320 - (mainMenuWZPicW>>1), 288);
      Draw.drawUpSnow(g);
      Draw.drawCommand(g, true, false);
    }

  }


  private void DrawModeMenu(Graphics g) {

  }


  private void DrawSoundOption(Graphics g) {
    if (firstOpenGame) {
      Draw.fillScreen(g, 0);
      Draw.drawString(g, "是否开启音乐?", 320, 180, Graphics.BOTTOM
          | Graphics.HCENTER, 12758616);
    } else {
      drawMenuBG(g);
      Draw.drawCommand(g, true, true);
      GMenu.drawSoundOption(g);
    }
  }


  /**
   * Star maps to 1 (the DK_NUM0 bit), 7 to 32 (DK_NUM5) and 9 to 2048 (DK_STAR); the other number
   * keys and any unlisted code give 0 and set no bit.
   */
  private static int GetDeviceKey(int keyState) {
    int key;
    switch (keyState) {

    case STD_SOFT_RIGHT:
      key = DK_SOFT_RIGHT;
      break;
    case STD_SOFT_LEFT:
      key = DK_SOFT_LEFT;
      break;
    case STD_PAD_MIDDLE:
      key = DK_PAD_MIDDLE;
      break;
    case STD_PAD_RIGHT:
      key = DK_PAD_RIGHT;
      break;
    case STD_PAD_LEFT:
      key = DK_PAD_LEFT;
      break;
    case STD_PAD_DOWN:
      key = DK_PAD_DOWN;
      break;
    case STD_PAD_UP:
      key = DK_PAD_UP;
      break;
    case Canvas.KEY_POUND:
      key = DK_POUND;
      break;
    case Canvas.KEY_STAR:
      key = 1;
      break;
    case Canvas.KEY_NUM7:
      key = 32;
      break;
    case Canvas.KEY_NUM9:
      key = 2048;
      break;
    default:
      key = 0;
      break;
    }
    return key;

  }


  /**
   * Maps an item id to the index handed to FuQianInterfaceAgent.StartWeb: 6 gives 5, 8 gives 4, 1
   * gives 2, 11 gives 6, 5 gives 3, 2 gives 7, 14 gives 8, 16 gives 9, any other id 0. The id is
   * logged first.
   */
  private static int GetGamesIndex(int i) {
    Log.d("hdk"," smsindex="+i);
    return i == 6 ? 5 : i == 8 ? 4 : i == 1 ? 2 :
        i == 11 ? 6 :
              i == 5 ? 3 :
                i == 2 ? 7 :
                  i == 14 ? 8 :
                    i == 16 ? 9 :
                      0;
  }


  /**
   * Loads the logo for state -1 and resets logoState.
   */
  private static void InitBbxLoad() {
    Resourse.img_Logo = Resourse.getImage("l/l1");
    logoState = 0;
  }


  private static void InitFightEnd() {
    InitLoadGame();
  }


  private static void InitFinishGame() {
    isGameWin = false;
  }


  private static void InitFreeGame() {

  }


  private static void InitGameBuy() {

  }


  private static void InitGameFightingLoop() {

  }


  private static void InitGameFilmLoop() {

  }


  /**
   * Reuses the loading page and clears both fight flags, so the next KeyLoadGame run does not take
   * its fight schedule.
   */
  private static void InitGameNext() {
    InitLoadGame(); // 直接进入Load读条界面

    isBossFightingLoop = false;
    isFightingLoop = false;
  }


  /**
   * Calls FightingGame.getBuffPro for each of the six heroes as the pause menu opens.
   */
  public static void InitGamePause() {
    for (int i = 0; i < 6; i++)
      FightingGame.getBuffPro(i);
  }


  private static void InitGameSceneLoop() {
    Resourse.setSound(Resourse.nCurrentSoundIndex);
  }


  /**
   * Help and about share state 5; the main menu entry id, 3 or 4, picks the text, and only those
   * two ids lead here from KeyMainMenu.
   */
  private static void InitHelpAbout() {
    nowHelpAboutIndex = 0;
    switch (MainMenuArray[mainMenuIndex]) {
    case 3:
      nowHelpAboutStr = Data.getHelp;
      break;
    case 4:
      nowHelpAboutStr = Data.getAbout;
      break;
    }

    // Scroll positions are lines minus six plus one: 10 lines give 5 positions with 6 rows shown,
    // while 4 lines give -1, so one position and all 4 rows.
    moveHelpAbout = nowHelpAboutStr.length - SHOW_HELPABOUT_STR_LEN + 1;
    if (moveHelpAbout > 0) {
      maxHelpAbout = moveHelpAbout;
      showMaxHelpAbout = SHOW_HELPABOUT_STR_LEN;
    } else {
      maxHelpAbout = 1;
      showMaxHelpAbout = nowHelpAboutStr.length;
    }

  }


  private static void InitHiScore() {
    loadIndex = 0;
    loadMax = 0;
    interGameIndex = 0;
  }


  /**
   * Prepares the loading page: loads the bar image once and picks a random tip, copied into a char
   * array because drawStr works on chars.
   */
  private static void InitLoadGame() {
    if (loading == null)
      loading = Resourse.createImage("l/jindutiao");

    if (!smsOn) {
    }
    tips = Data.getLoadingTip(Maths.Rand(0, 6));
    tipsArray = new char[tips.length()];
    System.arraycopy(tips.toCharArray(), 0, tipsArray, 0, tipsArray.length);

    startLoad = true;
    if (isSpecialFilm == -100) {
      if (!isBossFightingLoop) {

      }
    }

  }


  private static void InitLogoShow() {
    logoState = 0;
    Resourse.img_Logo = Resourse.getImage("l/l");
    loading = Resourse.createImage("l/jindutiao");
    menuImg[0] = Resourse.createImage("l/c");

  }


  /**
   * Loads two shared sprites: 306 starts hidden, and 304 (LingQiObject) starts visible and is the
   * one DrawGetLingQi animates.
   */
  public static void InitLvPing() {

    Resourse.F_Zhan = Resourse.loadSpriteArray("306");
    Resourse.F_Zhan.setVisible(false);

    Resourse.LingQiObject = Resourse.loadSpriteArray("304");
    Resourse.LingQiObject.setVisible(true);
  }


  private static void InitMainMenu() {

  }


  /**
   * Caches img_m's width, used to cut and centre each 17-pixel label row of the menu.
   */
  private void InitMainMenuRes() {
    menuImg[2] = Resourse.createImage("l/2");
    GMenu.img_m = Resourse.createImage("u/m");
    GMenu.img_Arrow = Resourse.createImage("u/jt");
    Draw.imgDialogBG = Resourse.createImage("h/bg");
    mainMenuWZPicW = (short) GMenu.img_m.getWidth();
  }


  private static void InitModeMenu() {

  }


  private static void InitSoundOption() {

  }


  /**
   * Reports whether any key bit is set and, on a hit, clears all keys so the press is used once.
   */
  public static boolean IsAnyKeyPressed() {
    boolean rst = s_keyPressed != 0;
    if (rst) {
      ClearKey();
    }
    return rst;
  }


  /**
   * Tests without clearing, so a held key keeps matching every frame until keyReleased drops its
   * bit; movement and scrolling rely on this.
   */
  public static boolean IsKeyHold(int nKey) {
    return (s_keyPressed & nKey) != 0;
  }


  /**
   * Tests any of the given bits and on a hit clears all keys, so the press acts once and later
   * checks in this frame fail.
   */
  public static boolean IsKeyPressed(int nKey) {
    boolean rst = (s_keyPressed & nKey) != 0;
    if (rst) {
      ClearKey();
    }
    return rst;
  }


  /**
   * Leaves the logo for state 1 after 40 frames, two seconds at the 50 ms frame target.
   */
  private void KeyBbxLoad() {
    if (s_time > 40)
      SetGameStatus(1);
  }


  /**
   * Tears down a fight one step per tick: sound off at 2, fight freed at 6, the map position that
   * KeyLoadGame recorded restored at 10, scene music at 14. At 20 the shutter returns to the film
   * state 9 after a boss, running the next script step, or to the scene state 10.
   */
  private void KeyFightEnd() {
    switch (s_time) {
    case 2:
      Resourse.hideSoundNotify();
      break;
    case 6:
      if (fg != null) {
        fg.freeFightingRes();
        fg = null;
      }
      break;
    case 10:
      Resourse.reSetWorldXY();
      break;
    case 14:
      Resourse.setSound(Resourse.getSenceMusic(nowWorldIndex));
      break;
    case 20:
      if (isBossFightingLoop) {
        closeShutter(9);
        Script.runScript();
      }else if(isFightingLoop) {
        closeShutter(10);
      }

      if (firstFight) {
        Hero.initEqu(false);
      }

      if (loading != null)
        loading = null;
      Resourse.releaseRecord();

      isBossFightingLoop = false;
      isFightingLoop = false;
      break;
    }
  }


  /**
   * Win is declared once s_time / 2 passes 102 + 25 * ptStrLen: with ptStrLen 4 that is s_time
   * 406. Holding down adds 4 ticks per frame, five times the normal pace.
   */
  private void KeyFinishGame() {

    if (isGameWin) {
      if (IsAnyKeyPressed()) {
        SetGameStatus(9);
        Script.runScript();
      }
    } else {
      if (s_time >> 1 > (102 + 25 * ptStrLen)) {
        isGameWin = true;
      }
    }
    // 按住时加速播放
    if (IsKeyHold(GK_DOWN))
      s_time += 4;

  }


  private void KeyFreeGame() {
    // GK_SOFT_LEFT | GK_A covers key codes -6 and -5 and KEY_NUM7. A hit calls ClearKey,
    // so the -7 check only runs when none of these matched.
    if (IsKeyPressed(GK_SOFT_LEFT | GK_A))
      Quit();
    else if (IsKeyPressed(GK_SOFT_RIGHT))
      SetGameStatus(4);

  }


	/**
	 * Drives the purchase screen in three modes: the shop sub-menu, the item list, and single-item
	 * pages keyed by smsState. 16388 is GK_UP, 33024 GK_DOWN, 196640 GK_SOFT_LEFT | GK_A, 131072
	 * the left soft key and 262144 the right soft key.
	 */
	private void KeyGameBuy() {
		// The shop sub-menu takes input only while the highlighted item is 12.
		if (isShop && smsArray[smsId] == 12) {
			if (IsKeyPressed(16388)) {
				if (shopMenuIndex > 0) {
					shopMenuIndex--;
				}
			} else if (IsKeyPressed(33024)) {
				if (shopMenuIndex < shopMenu.length - 1) {
					shopMenuIndex++;
				}
			} else if (IsKeyPressed(196640)) {
				switch (shopMenu[shopMenuIndex]) {
				case 25:
					isShop = false;
					break;
				case 106:
				case 105:
					GMenu.setGMenuState(1);
					FightingGame.CurConState = 15;
					break;
				}
			} else if (IsKeyPressed(262144)) {
				isShop = false;
			}
		} else if (isSmsMenu) {
			// Up and down wrap: up from 0 goes to the last of smsNowLen entries and down from the
			// last goes back to 0.
			if (IsKeyPressed(16388)) {
				smsId--;
				if (smsId < 0) {
					smsId = smsNowLen - 1;
				}
			} else if (IsKeyPressed(33024)) {
				smsId++;
				if (smsId > smsNowLen - 1) {
					smsId = 0;
				}
			} else if (IsKeyPressed(196640)) {
				// List position 4 holds smsPlantLiveUp (11) in smsMenuList; when it is not owned
				// and Plant.isCanPlantLiveUp reports true, a message shows and the page stays on
				// the list.
				if (smsId == 4) {
					if (checkPay(11)) {
						isSmsMenu = false;
						getSmsCont();
					} else if (Plant.isCanPlantLiveUp()) {
						Draw.initDoubleMessage("土地都已升级", 0xc2ae58, "无需购买", 0xc2ae58);
					} else {// 未购买过
						isSmsMenu = false;
						getSmsCont();
					}
				} else {
					isSmsMenu = false;
					getSmsCont();
				}

				// For items other than the shop, IMSI prefixes 46001, 46006, 46003 and 46005 go to
				// the pre-send page. Any other prefix hands an item not marked -100 to StartWeb
				// and returns straight to the calling state, while a marked item gets the pre-send
				// page in state 88.
				if (smsArray[smsId] != 12) {
					if (MIDlet.imsi.startsWith("46001")
							|| MIDlet.imsi.startsWith("46006")) {
						isSmsMenu = false;
					} else {
						if (MIDlet.imsi.startsWith("46003")
								|| MIDlet.imsi.startsWith("46005")) {
							isSmsMenu = false;
						} else {
							if (smsIdIndex[smsArray[smsId]] != -100) {
								new StringBuilder().append(
										String.valueOf((int) (Math.random() * 10))).append(
										String.valueOf((int) (Math.random() * 10))).append(
										"16").toString();

								HdkLogUtils.printObjLogs("KeyGameBuy",
										"KeyGameBuy---sendMessage--1");

								int i = GetGamesIndex(smsArray[smsId]);
								FuQianInterfaceAgent.StartWeb(Midlet.s_midlet, i);
								SetGameStatus(smsRetrunPage);
								Resourse.setSound(Resourse.nCurrentSoundIndex);

							} else {
								isSmsMenu = false;
								smsState = 88;
							}
						}
					}
				}
			} else if (IsKeyPressed(262144)) {
				SetGameStatus(smsRetrunPage);
				Resourse.setSound(Resourse.nCurrentSoundIndex);
			}
		} else {
			switch (smsState) {
			// 99 is set by checkSmsCode inside getSmsCont; the next frame returns to the pre-send
			// page with the text scrolled to the top.
			case 99:
				smsState = 0;
				smsIndex = 0;
				break;
			case 0:
			case 88:
				// Both branches scroll the same way: when the text has more rows than a page,
				// smsIndex moves between 0 and rows minus page rows.
				if (firstSend()) {
					if (smsIntro_pageRowNum - 1 < smsIntro_row) {
						if (smsIndex > 0) {
							if (IsKeyPressed(16388)) {
								smsIndex--;
							}
						}
						if (smsIndex < Math
								.abs(smsIntro_row - smsIntro_pageRowNum)) {
							if (IsKeyPressed(33024)) {
								smsIndex++;
							}
						}
					}
				} else {// 非第一次进入短代~~所以只要能上下移动就可以了
					if (smsIntro_pageRowNum - 1 < smsIntro_row) {
						if (smsIndex > 0) {
							if (IsKeyPressed(16388)) {
								smsIndex--;
							}
						}
						if (smsIndex < Math
								.abs(smsIntro_row - smsIntro_pageRowNum)) {
							if (IsKeyPressed(33024)) {
								smsIndex++;
							}
						}
					}
				}
				// Left soft confirms. An owned item just returns: page 1 goes back to the list, -2
				// opens the shutter to state 13, -5 and -11 run the script first. Otherwise the
				// listed IMSI prefixes move to sending (-1) and other prefixes stay on this page.
				if (IsKeyPressed(131072)) {
					if (checkPay(smsArray[smsId])) {
						switch (smsPage) {
						case -2:
							openShutter(13);
							Resourse.setSound(Resourse.nCurrentSoundIndex);
							break;
						case 1:
							isSmsMenu = true;
							break;
						case -11:
						case -5:
							Script.runScript();
							SetGameStatus(smsRetrunPage);
							Resourse.setSound(Resourse.nCurrentSoundIndex);
							break;
						default:
							SetGameStatus(smsRetrunPage);
							Resourse.setSound(Resourse.nCurrentSoundIndex);
							break;
						}
						return;
					}

					if (MIDlet.imsi.startsWith("46001")
							|| MIDlet.imsi.startsWith("46006")) {
						smsState = -1;
					} else {
						if (MIDlet.imsi.startsWith("46003")
								|| MIDlet.imsi.startsWith("46005")) {
							smsState = -1;
						}
					}
				} else if (IsKeyPressed(262144)) {
					// Right soft leaves without buying by the same routes; -6 and -10 act like the
					// default.
					switch (smsPage) {
					case -2:
						openShutter(13);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case 1:
						isSmsMenu = true;
						break;
					case -11:
					case -5:
						Script.runScript();// 游戏中断运行，载入剧本
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case -6:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case -10:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					default:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					}
				}
				break;
			// Set to -1 in an earlier frame, so run() has painted the sending page once before
			// sendNow holds the loop while it sends.
			case -1:
				if (MIDlet.imsi.startsWith("46001")
						|| MIDlet.imsi.startsWith("46006")) {
					sendNow();
				} else {
					if (MIDlet.imsi.startsWith("46003")
							|| MIDlet.imsi.startsWith("46005")) {
						sendNow();
					}
				}
				break;
			// Success page: A or left soft returns; -5 and -11 resume through Script.payRunScript,
			// and -6 also sets isSmsMenu before returning.
			case -2:
				if (IsKeyPressed(196640)) {
					switch (smsPage) {
					case 1:
						isSmsMenu = true;
						break;
					case -6:
						isSmsMenu = true;
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case -5:
					case -11:
						Script.payRunScript();
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					default:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					}
				}
				break;
			// Failure page: left soft retries under the pre-send rules, except that other IMSI
			// prefixes post a Message with what 1 to mHander instead of staying; right soft
			// leaves.
			case -3:
				if (IsKeyPressed(131072)) {
					if (checkPay(smsArray[smsId])) {
						switch (smsPage) {
						case -5:
							Script.runScript();
							break;
						case -2:
							openShutter(13);
							Resourse.setSound(Resourse.nCurrentSoundIndex);
							return;
						case -11:
							Script.runScript();
							break;
						case 1:
							isSmsMenu = true;
							return;
						default:
							SetGameStatus(smsRetrunPage);
							Resourse.setSound(Resourse.nCurrentSoundIndex);
							return;
						}
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						return;
					}

					if (MIDlet.imsi.startsWith("46001")
							|| MIDlet.imsi.startsWith("46006")) {
						smsState = -1;
					} else {
						if (MIDlet.imsi.startsWith("46003")
								|| MIDlet.imsi.startsWith("46005")) {
							smsState = -1;
						} else {
							id = new StringBuilder().append(
									String.valueOf((int) (Math.random() * 10)))
									.append(
											String.valueOf((int) (Math.random() * 10))).append("16")
									.toString();
							Message message = new Message();
							message.what = 1;
							mHander.sendMessage(message);
							HdkLogUtils.printObjLogs("KeyGambuy", "KeyGambuy---sendMessage--2");
						}
					}
				} else if (IsKeyPressed(262144)) {
					switch (smsPage) {
					case -2:
						openShutter(13);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case -11:
					case -5:
						Script.runScript();
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case -10:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case -6:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case 1:
						isSmsMenu = true;
						break;
					default:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					}
				}
				break;
			// -4 grants the item on the next frame; -5 returns and resets smsState for the next
			// visit.
			case -4:
				send_done();
				break;
			case -5:
				SetGameStatus(smsRetrunPage);
				Resourse.setSound(Resourse.nCurrentSoundIndex);
				smsState = 0;
				break;
			}
		}
	}



	/**
	 * Overlays take input first, and a task box waits while fg.fightWinBox is set. Exceptions from
	 * the fight logic are printed and dropped, so run() goes on to the next frame.
	 */
	private void KeyGameFightingLoop() {
		if (openTaskBox && fg.fightWinBox == false) {
			if (KeyPad.touchScreen() || IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
				keyTaskBox();
			}
		} else if (openDialog) {
			if (KeyPad.touchScreen() || IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
				keyDialog();
			}
		} else if (isOptionSet) {
			keyOption();
		} else {
			try {
				fg.logicFighting();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Re-sorts the drawing order, then advances every scripted effect once per frame before
	 * routing input to an open overlay.
	 */
	private void KeyGameFilmLoop() {
		Resourse.showObjectIndex = Maths
				.bubbleUp(Resourse.showObjectIndex);

		Script.updateFilmCam();
		Script.vibCam();
		Script.flashScreen();
		Script.moveFilmNpc();
		Script.actionFilmNpc();
		Script.faceShow();
		Script.heroMove();
		Script.fogShow();

		// 打开对话框
		if (openTaskBox) {
			if (KeyPad.touchScreen() || IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
				keyTaskBox();
			}
		} else if (openDialog) {
			if (KeyPad.touchScreen() || IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
				keyDialog();
			}
		} else if (isOptionSet) {
			keyOption();
		}
	}


	/**
	 * Runs on the first frame of state 13: frees the game, reloads the main menu images and music
	 * 2, then closes the shutter into the main menu, state 4.
	 */
	private void KeyGameNext() {
		Resourse.hideSoundNotify();
		Resourse.freeGame();
		InitMainMenuRes();
		// 设置开场音乐
		Resourse.setSound((byte) 2);
		closeShutter(4);
	}


	private void KeyGamePause() {
		if (openDialog) {
			if (KeyPad.touchScreen() || IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
				keyDialog();
			}
		} else {
			GMenu.keyGMenu();
		}
	}


	/**
	 * Scrolls one line per frame while up or down is held, within 0 to maxHelpAbout - 1; any soft
	 * key or A returns to the menu and drops the text.
	 */
	private void KeyHelpAbout() {
		if (IsKeyHold(GK_UP)) {
			if (nowHelpAboutIndex > 0) {
				nowHelpAboutIndex--;
			}
		} else if (IsKeyHold(GK_DOWN)) {
			if (nowHelpAboutIndex < maxHelpAbout - 1) {
				nowHelpAboutIndex++;
			}
		} else if (IsKeyPressed(GK_SOFT_LEFT | GK_SOFT_RIGHT | GK_A)) {
			SetGameStatus(4);
			nowHelpAboutStr = null;
		}
	}


	/**
	 * Left or right toggles between slots 0 and 1. An empty slot (r_FLEN -1) leads to the new-game
	 * confirm and a used one to the enter or delete choice; both open the shutter to the loading
	 * state 7 with newGame or loadGame set.
	 */
	private void KeyHiScore() {
		switch (loadMax) {
		case 0:
			if (IsKeyPressed(GK_LEFT | GK_RIGHT)) {
				loadIndex = (byte) ((loadIndex + 1) % 2);
			} else if (IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
				if (rmsIndex[loadIndex][r_FLEN] == -1) {// 新游戏
					loadMax = 1;
				} else {// 载入游戏
					loadMax = 2;
				}
			} else if (IsKeyPressed(GK_SOFT_RIGHT)) {
				SetGameStatus(4);
			}
			break;
		case 1:
			if (IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
				newGame = true;
				Plant.plant_isRunning = true;
				isSpecialFilm = 1;
				loadGame = false;
				openShutter(7);
			} else if (IsKeyPressed(GK_SOFT_RIGHT)) {
				loadMax = 0;
			}
			break;
		case 2:
			if (IsKeyPressed(GK_UP | GK_DOWN)) {
				interGameIndex = (byte) ((interGameIndex + 1) % 2);
			} else if (IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
				if (interGameIndex == 0) {// 载入
					newGame = false;
					loadGame = true;
					Plant.plant_isRunning = true;
					// isSpecialFilm -100 makes KeyLoadGame take the normal steps without
					// freeModeRes.
					isSpecialFilm = -100;
					openShutter(7);
				} else {// 删除存档
					loadMax = 3;
				}
			} else if (IsKeyPressed(GK_SOFT_RIGHT)) {
				loadMax = 0;
				interGameIndex = 0;
			}
			break;
		case 3:
			if (IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
				deletRMS(loadIndex);
				loadMax = 0;
				interGameIndex = 0;
			} else if (IsKeyPressed(GK_SOFT_RIGHT)) {
				loadMax = 2;
				interGameIndex = 0;
			}
			break;
		}
	}


	/**
	 * Loads one step per tick so the bar can advance between steps; isSpecialFilm and the fight
	 * flags choose the schedule. Each schedule ends at tick 20, where the bar reads 100%.
	 */
	private void KeyLoadGame() {
		// First run: music off, main menu images freed at 8, and at 20 the shutter closes into
		// state 6, the cut pages.
		if (isSpecialFilm == 0) { // 初次游戏进入
			switch (s_time) {
			case 2:
				Resourse.hideSoundNotify();// 停止场景音乐播放
				break;
			case 8:
				freeMainMenuRes();
				break;
			case 20:
				closeShutter(6);
				if (loading != null) {
					loading = null;
				}
				break;
			}
		} else if (isBossFightingLoop || isFightingLoop) {
			switch (s_time) {
			case 2:
				Resourse.hideSoundNotify();// 停止场景音乐播放
				break;
			case 4:
				Resourse.recordWorldXY();// 记录下来之前的初始X,初始Y;
				break;
			case 8:
				Resourse.releaseWorldActor();
				break;
			case 12:
				fg = new FightingGame();
				fg.initFighting();// 初始化物体信息
				break;
			case 16:
				if (isBossFightingLoop) {
					Resourse.setSound((byte) 0);
				} else {
					Resourse.setSound((byte) 0);
				}
				break;
			case 20:
				closeShutter(8);
				if (loading != null) {
					loading = null;
				}
				break;
			}
		} else {
			switch (s_time) {
			case 2:
				Resourse.hideSoundNotify();// 停止场景音乐播放
				break;
			case 8:
				// isSpecialFilm -1 frees the cut-page images before the world loads; the script
				// flags are reset on every load.
				if (isSpecialFilm == -1) {
					freeModeRes();
				}
				Script.resetGameBoolean();
				break;
			case 10:
				// A new game resets the hero to world 9 with no active NPC or flight, then builds
				// a fresh hero and garden data.
				if (newGame) {
					freeMainMenuRes();
					Hero.initHeroPx = 0;
					Hero.initHeroPy = 0;
					Hero.initHeroAction = 1;
					isBossFightingLoop = false;
					isFightingLoop = false;
					nowWorldIndex = 9;
					tmpTaskId = 0;
					nowNpcNameId = -1;
					isHeroFly = false;

					Hero.initHeroPro();
					Hero.newGameHero();
					Plant.initSmsPlantLiveUp();
					newGame = false;
				}
				break;
			case 12:
				// Loading a slot builds a fresh hero, then loadRMS_key overwrites the saved parts,
				// the purchase record reapplies owned items, and the six hero panels are
				// recomputed from the result.
				if (loadGame) {
					freeMainMenuRes();
					isBossFightingLoop = false;
					isFightingLoop = false;

					Hero.initHeroPro();
					Hero.newGameHero();// 给hero进行初始化处理

					switch (loadIndex) {
					case 0:
						loadRMS(rmsLoad1);// 读取记录
						break;
					case 1:
						loadRMS(rmsLoad2);// 读取记录
						break;
					}

					getSmsIndex();

					for (int i = 0; i < 6; i++) {
						Hero.updateHeroPro(i);// 对面板进行初始化
					}

					Plant.initSmsPlantLiveUp();
					loadGame = false;
				}
				break;
			// World teardown and creation are split over ticks 15 to 19, one call per frame.
			case 15:
				Resourse.freeWorld();
				break;
			case 16:
				Resourse.createWorld();
				break;
			case 17:
				Resourse.createWorld0();
				break;
			case 18:
				Resourse.createWorld1();
				break;
			case 19:
				Resourse.createWorld2();
				break;
			case 20:
				// nowHeroCollisionActor is reset so a touch from before the load does not carry
				// over.
				Script.checkGameMode(true);
				Resourse.hideSoundNotify();// 停止场景音乐播放
				Resourse.setSound(Resourse.getSenceMusic(nowWorldIndex));
				// 退出重进清除碰撞到挂hp的npc
				nowHeroCollisionActor = -1;

				if (loading != null) {
					loading = null;
				}
				System.gc();
				break;
			}
		}
	}


	/**
	 * logoState 0 waits 40 frames; state 1 then loads one group of resources every two ticks. The
	 * slot index is read at tick 14, and at tick 20 the sound option, state 3, opens.
	 */
	private void KeyLogoShow() {
		switch (logoState) {
		case 0: // 启动画面
			if (s_time > 40) {
				logoState = 1;
				s_time = 0;
			}
			break;
		case 1: // 创建游戏制作时的界面
			switch (s_time) {
			case 2:
				Resourse.img_Logo = null;
				menuImg[0] = null;
				break;
			case 4:
				initGameOption();
				break;
			case 8:
				Resourse.loadHzk();
				break;
			case 10:
				FightingGame.loadFightMonsterArray("fm");
				break;
			case 12:
				FightingGame.loadFightBossArray("fb");
				break;
			case 14:
				loadRMS(rmsLoadLv);// 读取记录
				getSmsIndex();
				InitLvPing();
			
				mainMenuIndex = 0;
				break;
			case 16:
				InitMainMenuRes();
				Resourse.creatUiImg();
				
				break;
			case 18:
				Hero.loadShopArray("s");
				break;
			case 20:
				Hero.loadTaskHzk("t");
				SetGameStatus(3);
				break;
			}
			break;
		}
	}


	/**
	 * Entries wrap through mainMenuMax items; the chosen MainMenuArray id picks the next state: 0
	 * the slot page 16, 2 sound 3, 3 and 4 help 5, 5 the quit page 12. Right soft returns to the
	 * title prompt.
	 */
	private void KeyMainMenu() {
		if (!isPlaySound) {
			isPlaySound = true;
		}
		if (firstOpenGame) {
			if (KeyPad.touchScreen() || IsAnyKeyPressed()) {
				firstOpenGame = false;
				mainMenuIndex = 0;
			}
		} else {
			if (IsKeyPressed(GK_LEFT)) {
				mainMenuIndex--;
				if (mainMenuIndex < 0) {
					mainMenuIndex = (byte) (mainMenuMax - 1);
				}
			} else if (IsKeyPressed(GK_RIGHT)) {
				mainMenuIndex++;
				if (mainMenuIndex > mainMenuMax - 1) {
					mainMenuIndex = 0;
				}
			} else if (IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
				switch (MainMenuArray[mainMenuIndex]) {
				case 0:
					SetGameStatus(16);
					break;
				case 1:
					platformRequest(url_wap);
					break;
				case 2:
					SetGameStatus(3);
					break;
				case 3:
				case 4:
					SetGameStatus(5);
					break;
				case 5:
					SetGameStatus(12);
					break;
				case 6:
					platformRequest(url_wap2);
					break;
				case 8:
					SetGameStatus(-3);
					break;
				}
			} else if (IsKeyPressed(GK_SOFT_RIGHT)) {// 返回
				firstOpenGame = true;
			}
		}
	}


	/**
	 * Plays cut pages: setting s_time to -5 makes the loop count up through -1, where cgStep
	 * advances, and at tick 4 skipping is allowed again on steps 0 and 4. Past step 4 A opens the
	 * shutter to loading; right soft does so while cgStep is 4 or less.
	 */
	private void KeyModeMenu() {
		if (IsKeyPressed(GK_SOFT_RIGHT)) {
			if (cgStep <= 4) {
				openShutter(7);
			}
		}

		if (s_time == -1) {
			cgStep++;
		} else if (s_time == 4) {
			switch (cgStep) {
			case 0:
			case 4:
				canSkipCg = true;
				break;
			}
		} else if (s_time > 4) {
			if (IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
				if (canSkipCg) {
					if (cgStep > 4) {
						openShutter(7);
					} else {
						canSkipCg = false;
						s_time = -5;
					}
				}
			}
		}
	}


	/**
	 * On the first run A turns music on at level 4 and right soft sets level 0; later, left and
	 * right step the level within 0 to 8 and any soft key or A returns to the menu.
	 */
	private void KeySoundOption() {
		if (firstOpenGame) {// 第一次进入
			if (IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
				Resourse.soundLevel = 4;
				Resourse.setSound((byte) 2);
				SetGameStatus(4);
			} else if (IsKeyPressed(GK_SOFT_RIGHT)) {
				Resourse.soundLevel = 0;
				Resourse.setSound((byte) 2);
				SetGameStatus(4);
			}
		} else {
			if (IsKeyPressed(GK_SOFT_LEFT | GK_SOFT_RIGHT | GK_A)) {
				SetGameStatus(4);
			} else if (IsKeyPressed(GK_RIGHT)) {
				if (Resourse.soundLevel < 8) {
					Resourse.soundLevel++;
					Resourse.setSound(Resourse.nCurrentSoundIndex);
				}
			} else if (IsKeyPressed(GK_LEFT)) {
				if (Resourse.soundLevel > 0) {
					Resourse.soundLevel--;
					Resourse.setSound(Resourse.nCurrentSoundIndex);
				}
			}
		}
	}


	/**
	 * Stops sound and ends run(); destroyApp runs once the loop exits.
	 */
	private static void Quit() {
		Resourse.hideSoundNotify();// 退出游戏
		s_isRunning = false;
	}


	/**
	 * Records the old state, zeroes s_time, runs the new state's Init method, then clears keys so
	 * the press that caused the change is not read again by the new state. States 1, 3 to 16, -1
	 * and -2 have an Init step; others such as -5 and 18 only set the state.
	 */
	public static void SetGameStatus(int status) {
		if (pre_gameStatus != s_gameStatus) {
			pre_gameStatus = s_gameStatus;
		}
		s_gameStatus = status;
		s_time = 0;

		switch (s_gameStatus) {
		case -1:
			InitBbxLoad();
			break;

		case 1:
			InitLogoShow();
			break;

		case 3:
			InitSoundOption();
			break;

		case 4:
			InitMainMenu();
			break;

		case 5:
			InitHelpAbout();
			break;

		case 6:
			InitModeMenu();
			break;

		case 7:
			InitLoadGame();
			break;

		case 8:
			InitGameFightingLoop();
			break;

		case 9:
			InitGameFilmLoop();
			break;

		case 10:
			InitGameSceneLoop();
			break;

		case 11:
			InitGamePause();
			break;

		case 12:
			InitFreeGame();
			break;

		case 13:
			InitGameNext();
			break;

		case 14:
			InitFightEnd();
			break;

		case 15:
			InitFinishGame();
			break;

		case 16:
			InitHiScore();
			break;

		case -2:
			InitGameBuy();
			break;
		}

		ClearKey();
	}


	/**
	 * Sleeps for nTime milliseconds, ignoring interruption.
	 */
	public static void Sleep(int nTime) {
		try {
			Thread.sleep(nTime);
		} catch (Exception e) {
		}
	}


	/*
	 * 计费点是否已购买；计费点3在主角等级超过95时视为已购买
	 */
	public static boolean checkPay(int min) {
		// Item 3 counts as owned once hero 0 is above level 95; below that a negative marker is
		// reset to 0 so it can be bought again. Owned means a value below -99.
		if (min == 3) {
			if (Hero.getLV(0) > 95) {
				smsIdIndex[min] = -100;
			} else {
				if (smsIdIndex[min] < 0) {
					smsIdIndex[min] = 0;
				}
			}
		}
		return smsIdIndex[min] < -99;
	}


	/**
	 * False until smsPayMax is set above 0; then true once entry 17 reaches it.
	 */
	private static boolean checkPayMax() {
		return smsPayMax <= 0 ? false : smsIdIndex[17] >= smsPayMax;
	}


	/*
	 * 场景1需先购买计费点0，未购买时打开计费页面
	 */
	public static boolean checkPayScene(int scene) {
		// Only scene 1 is gated, and only while smsOn is set; without item 0 the purchase page -5
		// opens and false tells the caller to stop.
		if (smsOn == true) {
			if (scene == 1) {
				if (checkPay(0)) {
					return true;
				} else {
					interSmsPage(-5, true);
					return false;
				}
			}
		}
		return true;
	}


	/*
	 * 按运营商设置短信指令、号码和价格
	 */
	private static void checkSmsCode() {
		/* 默认值 */
		smsState = 99;
		// smsState 99 makes KeyGameBuy reset the page on the next frame. Prefixes 46001 and 46006
		// use the second command and number, 46003 and 46005 the first, both at 2 per message;
		// other prefixes only get a price, 4 for items 0 and 13 and 2 for the other listed ids.
		// Items 3, 4, 7, 12 and 15 change nothing.
		if (!MIDlet.imsi.startsWith("46001")
				&& !MIDlet.imsi.startsWith("46006")) {
			if (!MIDlet.imsi.startsWith("46003")
					&& !MIDlet.imsi.startsWith("46005")) {
				switch (smsArray[smsId]) {
				case 0:
				case 13:
					smsPrice = 4;
					break;
				case 1:
				case 2:
				case 5:
				case 6:
				case 8:
				case 9:
				case 10:
				case 11:
				case 14:
				case 16:
					smsPrice = 2;
					break;
				default:
					break;
				}
			} else {
				switch (smsArray[smsId]) {
				case 0:
				case 1:
				case 2:
				case 5:
				case 6:
				case 8:
				case 9:
				case 10:
				case 11:
				case 13:
				case 14:
				case 16:
					smsPrice = 2;
					smsText = "SMS_COMMAND_1";
					smsNo = "SMS_NUMBER_1";
					break;
				default:
					break;
				}
			}
		} else {
			switch (smsArray[smsId]) {
			case 0:
			case 1:
			case 2:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
			case 13:
			case 14:
			case 16:
				smsPrice = 2;
				smsText = "SMS_COMMAND_2";
				smsNo = "SMS_NUMBER_2";
				break;
			default:
				break;
			}
		}
	}


	/**
	 * Builds the price notice only for an item not yet owned, worded per IMSI prefix with the
	 * total from sendPrice, then lays out the pre-send text.
	 */
	private static void checkSmsInfo() {
		if (!checkPay(smsArray[smsId])) {
			if (!MIDlet.imsi.startsWith("46001")
					&& !MIDlet.imsi.startsWith("46006")) {
				if (!MIDlet.imsi.startsWith("46003")
						&& !MIDlet.imsi.startsWith("46005")) {
					smsInfo = new String[] { "购买此功能需信息费" + sendPirce(smsArray[smsId])
							+ "元," + smsPrice + "元/条(不含通信费)是否确认购买?" };
				} else {
					smsInfo = new String[] {
					"感谢使用晨光数码",
					"提供的游戏盒子服务,",
					"信息费2元/条",
					"(不含通信费),",
					"共需" + sendPirce(smsArray[smsId]) + "元,",
					"由中国电信代收.",
					"客服电话4000000000。" };
				}
			} else {
				smsInfo = new String[] {
				"感谢使用青禾网络",
				"提供的美丽情人节业务，",
				"信息费2元/条",
				"(不含通信费),",
				"共需" + sendPirce(smsArray[smsId]) + "元,",
				"由中国联通代收.",
				"客服电话010-00000000。" };
			}
			initSmsIfo();
		}
	}


	/*
	 * 暗屏
	 */
	public static void darwDark(Graphics g, int wh) {
		// Covers the screen with an 8-column grid of square cells screenDarkArg[0] pixels wide,
		// each centred with side wh from 0 to a full cell. [3] sets which row, column or diagonal
		// leads; with [2] -1 cells start at 0 and grow as [4] rises, with 1 they start full and
		// shrink. Pattern 0, direction -1 at step 4 gives row 0 a 4-pixel square, row 2 a 2-pixel
		// one and row 4 none.
		if (Draw.isErrorMessage) {
			return;
		}
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < screenDarkArg[1]; j++) {
				if (screenDarkArg[2] == -1) {
					wh = 0;
				} else if (screenDarkArg[2] == 1) {
					wh = screenDarkArg[0];
				}
				switch (screenDarkArg[3]) {
				case 0:
					wh += (j - screenDarkArg[4]) * screenDarkArg[2];
					if (wh < 0) {
						wh = 0;
					} else if (wh > screenDarkArg[0]) {
						wh = screenDarkArg[0];
					}
					break;
				case 1:
					wh += (screenDarkArg[1] - j - screenDarkArg[4])
							* screenDarkArg[2];
					if (wh < 0) {
						wh = 0;
					} else if (wh > screenDarkArg[0]) {
						wh = screenDarkArg[0];
					}
					break;
				case 2:
					wh += (i - screenDarkArg[4]) * screenDarkArg[2];
					if (wh < 0) {
						wh = 0;
					} else if (wh > screenDarkArg[0]) {
						wh = screenDarkArg[0];
					}
					break;
				case 3:
					wh += (8 - i - screenDarkArg[4]) * screenDarkArg[2];
					if (wh < 0) {
						wh = 0;
					} else if (wh > screenDarkArg[0]) {
						wh = screenDarkArg[0];
					}
					break;
				case 4:
					wh += (((i + j) >> 1) - screenDarkArg[4])
							* screenDarkArg[2];
					if (wh < 0) {
						wh = 0;
					} else if (wh > screenDarkArg[0]) {
						wh = screenDarkArg[0];
					}
					break;
				case 5:
					wh += ((((8 - i) + j) >> 1) - screenDarkArg[4])
							* screenDarkArg[2];
					if (wh < 0) {
						wh = 0;
					} else if (wh > screenDarkArg[0]) {
						wh = screenDarkArg[0];
					}
					break;
				case 6:
					wh += ((((screenDarkArg[1] + i) - j) >> 1) - screenDarkArg[4])
							* screenDarkArg[2];
					if (wh < 0) {
						wh = 0;
					} else if (wh > screenDarkArg[0]) {
						wh = screenDarkArg[0];
					}
					break;
				case 7:
					wh += ((((8 - i + screenDarkArg[1]) - j) >> 1) - screenDarkArg[4])
							* screenDarkArg[2];
					if (wh < 0) {
						wh = 0;
					} else if (wh > screenDarkArg[0]) {
						wh = screenDarkArg[0];
					}
					break;
				}
				g.fillRect(i
						* screenDarkArg[0]
						+ ((screenDarkArg[0] - wh) >> 1),
						j
								* screenDarkArg[0]
								+ ((screenDarkArg[0] - wh) >> 1), wh, wh);
			}
		}
		// The step advances two per call; interludeEffect ends the effect once it passes 40.
		screenDarkArg[4] += 2;
	}


	/*
	 * 清空指定存档栏并写回存档索引
	 */
	public static boolean deletRMS(int i) {
		// The row is emptied in memory before the store is touched, so the slot page shows it
		// empty even when the write fails; false means no index record or an error.
		rmsNewIndex = -1;
		rmsIndex[i] = new byte[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1 };
		try {
			g_rcData = RecordStore.openRecordStore(rmsLoadLv, true);
			if (g_rcData.getNumRecords() < 1) {
				return false;
			}
			byte[] bs = saveRMS_del_loaderIndex();
			g_rcData.setRecord(1, bs, 0, bs.length);
			g_rcData.closeRecordStore();
			System.gc();
		} catch (Exception e) {
			return false;
		} finally {
			try {
				g_rcData.closeRecordStore();
			} catch (Exception e) {
			}
		}
		return true;
	}


	/**
	 * 绘制短信说明文字
	 */
	private void drawChar(Graphics g) {
		// Draws one page of laid-out rows from smsIndex, at most smsIntro_pageRowNum of them, each
		// FONT_SIZE_H + 5 pixels apart from y 15; blinking triangles mark more rows above or
		// below.
		int maxLinNum = (smsIntro_row > smsIntro_pageRowNum ? smsIntro_pageRowNum
				: smsIntro_row) + smsIndex;
		for (int i = smsIndex; i < maxLinNum; i++) {
			if (i < smsItemStrindex) {
				drawChar(g, smsIntro[i], 0, smsIntro[i].length, 320, 15
						+ ((i - smsIndex) * (Data.FONT_SIZE_H + 5)), 17,
						9554873);
			} else {
				drawChar(g, smsIntro[i], 0, smsIntro[i].length, 320, 15
						+ ((i - smsIndex) * (Data.FONT_SIZE_H + 5)), 17,
						9554873);
			}
		}
		/* 绘制翻页箭头 */
		if (smsIntro_pageRowNum < smsIntro_row) {
			if (s_time % 16 > 8) {
				g.setColor(9554873);
				if (smsIndex > 0) {
					/* 向上三角 */
					g.fillTriangle(320, 2, 330, 7, 310, 7);
				}
				if (smsIndex + smsIntro_pageRowNum < smsIntro_row) {
					/* 向下三角 */
					g.fillTriangle(320, 350, 330, 345, 310, 345);
				}
			}
		}
	}


	/**
	 * Draws lenth chars from offset in the small font and the given colour.
	 */
	private void drawChar(Graphics g, char[] word, int offset, int lenth,
			int x, int y, int align, int color) {
		g.setFont(Data.FONT_SMALL);
		g.setColor(color);
		g.drawChars(word, offset, lenth, x, y, align);
	}


	/**
	 * 绘制对话框
	 */
	private void drawDialog(Graphics g) {
		// Waits two frames after initDialog before drawing. A story hint is one centred line;
		// other dialogs draw a name plate, with a portrait when GMenu.menu_Head is loaded, and two
		// lines of text. dialog_index_after keeps where drawing stopped for keyDialog to page
		// from.
		if (openDialog) {
			if (openStoryHint) {
				if (dialogTime < 2) {
					dialogTime++;
				} else {
					Draw.drawUIbg(g, 0, 180 - (nameH >> 1) - 4, 640, nameH + 8,
							0);
					dialog_index_after = drawStr_Center(g, 320, 180
							- Data.FONT_SIZE_H_MID, npcDialog,
							dialog_index_befor, 1, 604,
							12758616, 17);
				}
			} else {
				if (dialogTime < 2) {
					dialogTime++;
				} else {
					int dialogNpcName_Color = 12758616;
					if (dialogType == SYSTEM_TYPE) {
						dialogNpcName_Color = 16711680;
					} else if (dialogType == HINT_TYPE) {
						dialogNpcName_Color = 65280;
					}
					// Names 10 pixels wide or less, such as an empty name, get no plate.
					if (dialogNpcName_Len > 10 && dialogNpcName != null) {
						if (GMenu.menu_Head != null) {
							Draw.drawUIbox(g, 640 - dialogNpcName_Len - 10, 288
									- nameH + 1, dialogNpcName_Len + 10, nameH,
									0);
							Draw.drawString(g, dialogNpcName, 640
									- (dialogNpcName_Len >> 1) - 5, 288
									- (nameH >> 1) + 1, 3,
									dialogNpcName_Color);
							Draw.DrawImage(g, GMenu.menu_Head, 0, 0, 295, 36);
						} else {
							if (false) {
								Draw.drawUIbox(g, 0, 108 - nameH + 1,
										dialogNpcName_Len + 10, nameH, 0);
								Draw.drawString(g, dialogNpcName, (dialogNpcName_Len >> 1) + 5, 108
										- (nameH >> 1) + 1, 3, dialogNpcName_Color);
							} else {
								Draw.drawUIbox(g, 0, 288 - nameH + 1,
										dialogNpcName_Len + 10, nameH, 0);
								Draw.drawString(g, dialogNpcName, (dialogNpcName_Len >> 1) + 5, 288
										- (nameH >> 1) + 1, 3, dialogNpcName_Color);
							}
						}
					}
					if (false) {
						Draw.SetClip(g);
						Draw.DrawImage(g, Draw.imgDialogBG, 3, 0, 180, 36);
						Draw.DrawImage(g, Draw.imgDialogBG, 0, 0, 108, 20);
						dialog_index_after = drawStr(g, 10, 144, npcDialog,
								dialog_index_befor, 2, 620,
								dialogNpcName_Color, 33);
					} else {
						Draw.SetClip(g);
						Draw.DrawImage(g, Draw.imgDialogBG, 3, 0, 360, 36);
						Draw.DrawImage(g, Draw.imgDialogBG, 0, 0, 288, 20);
						dialog_index_after = drawStr(g, 10, 324, npcDialog,
								dialog_index_befor, 2, 620,
								dialogNpcName_Color, 36);
					}
				}
			}
		}
	}


	/**
	 * Sets a trigger's bit to close it: flag 70 sets bit 6 of word 1. Negative flags are ignored.
	 */
	public static void closeTrigger(byte flag) {
		if (flag > -1) {
			nowTriggerOpen[flag >> 6] |= 1L << (flag % 64);
		}
	}


	/**
	 * Closes a film by setting its bit, word flag >> 6 and bit flag % 64; negative flags are
	 * ignored.
	 */
	public static void closeFilm(byte flag) {
		if (flag > -1) {
			nowFilmOpen[flag >> 6] |= 1L << (flag % 64);
		}
	}


	/**
	 * Closes an option by setting its bit in the single 64-bit word.
	 */
	public static void closeOption(byte flag) {
		if (flag > -1) {
			nowOptionOpen |= 1L << (flag);
		}
	}


	/*
	 * 黑屏过渡并切换到指定状态
	 */
	public static void closeShutter(int status) {
		// Switches state at once and then reveals it: direction 1 makes the cells start full and
		// shrink, and with startLoad false interludeEffect ends with turnOff. The scene name
		// counter is reset so the name shows again.
		setScreenDark(1);
		isPaintShutter = true;
		drawSceneNameTime = 0;
		startLoad = false;
		timeNow = 0;
		SetGameStatus(status);
	}


	/*
	 * 关闭临时任务；特定任务首次完成时累计点数并保存
	 */
	public static void closeTmpTask(byte flag) {
		// After marking the task closed, tasks 1 to 4 and 16 each add one point the first time
		// they close, tracked by their bit in qqPointADList, and the index store is written.
		if (flag > -1) {
			tmpTaskId |= 1L << flag;
		}
		if ((flag == 1 || flag == 2 || flag == 3 || flag == 4 || flag == 16)
				&& (qqPointADList & (1 << flag)) == 0) {
			qqPointADList |= 1 << flag;
			qqPointAD++;
			saveQQPoint(false);
		}
	}


	/*
	 * 显示快捷任务界面
	 */
	public static void drawFightBox(Graphics g) {
		// Lets other painters show the task box while one is open.
		if (openTaskBox) {
			drawTaskBox(g);
		}
	}


	/*
	 * 绘制菜单背景
	 */
	private void drawMenuBG(Graphics g) {
		// Menu sub-pages share this backdrop; the extra label at y 326 is drawn only in state 4.
		Draw.fillScreen(g, 0);
		drawMenuPic(g);
		Draw.drawM_BG(g);
		drawMenuTop(g, MainMenuArray[mainMenuIndex]);
		if (s_gameStatus == 4) {
			Draw.DrawRegion(g, GMenu.img_m, 0,
					MainMenuArray[mainMenuIndex] * 17, mainMenuWZPicW,
					17, 0, 320 - (mainMenuWZPicW >> 1), 326);
		}
	}


	/**
	 * Fills white, then draws the menu picture top-centred.
	 */
	private void drawMenuPic(Graphics g) {
		Draw.fillScreen(g, 16777215);
		Draw.DrawImage(g, menuImg[2], 0, 320, 0, 17);
	}


	/**
	 * Draws the title box and cuts row menuId, 17 pixels per row, from img_m.
	 */
	private void drawMenuTop(Graphics g, byte menuId) {
		Draw.drawUIbox(g, 270, 87, 100, 23, 14);
		Draw.DrawRegion(g, GMenu.img_m, 0, menuId * 17, mainMenuWZPicW, 17, 0, 320
				- (mainMenuWZPicW >> 1), 90);
	}


	/*
	 * 名字绘制
	 */
	private void drawNpcName(Graphics g) {
		// Shows the touched NPC's name, or for a box a label by box id: 600 and up, 300 and up,
		// below 300. Then it rechecks the touch; -1 from heroQuestCollision clears the touch, the
		// name and the face.
		if (nowHeroCollisionActor != -1) {
			if (nowHeroCollisionActor == 8) {
				if (nowNpcNameId >= 0) {
					Draw.drawUIbg(g, 120, 0, nameW, nameH, 0);
					Draw.drawString(g, Script.NpcName[nowNpcNameId], 195,
							nameH >> 1, 3, 12758616);
				}
			} else if (nowHeroCollisionActor == 32) {
				Draw.drawUIbg(g, 120, 0, nameW, nameH, 0);
				if (Resourse.Object[nowNpcShowId].getBoxId() >= 600) {
					Draw.drawString(g, "上古宝箱", 195, nameH >> 1, 3,
							12758616);
				} else if (Resourse.Object[nowNpcShowId].getBoxId() >= 300) {
					Draw.drawString(g, "宝箱", 195, nameH >> 1, 3,
							12758616);
				} else {
					Draw.drawString(g, "灵草种子", 195, nameH >> 1, 3,
							12758616);
				}
			}
			int x = Collision.heroQuestCollision(
					Resourse.Object[Hero.f_Id[0]],
					Resourse.Object[nowNpcShowId]);
			if (x == -1) {
				Script.breakFace();
				nowNpcNameId = -1;
				nowNpcShowId = -100;
				nowHeroCollisionActor = x;
			}
		}
	}


	/**
	 * Opens over four frames, 40 pixels wider each frame, before rows appear; keyOption waits for
	 * the same count. The box is optH tall, rows are 28 pixels and the selected row uses box style
	 * 3.
	 */
	private static void drawOption(Graphics g) {
		if (optTime >= 4) {
			Draw.drawUIbox(g, 234, 180 - (optH >> 1), 172, optH, 6);
			for (int i = 0; i < optionShowNum; i++) {
				Draw.drawUIbox(g, 242, i * 28 + (180 - (optH >> 1) + 8), 146,
						27, nowOptionSet == optionStart + i ? 2 + 1 : 2);
				Draw.drawString(g, optStr[optionStart + i], 315, i
						* 28
						+ (180 - (optH >> 1) + 8 + 14 - Data.FONT_SIZE_H_MID),
						17, 16776960);
			}
			Draw.drawScrollBar(g, 393, 180 - (optH >> 1) + 8, optH - 23,
					optionNum, nowOptionSet, 2867654, 276550);
		} else {
			optTime++;
			Draw.drawUIbox(g, 320 - optTime * 20, 180 - (optH >> 1), optTime
					* 40, optH, 6);
		}
	}


	/* 滚动显示消费上限提示 */
	private void drawPayMax(Graphics g) {
		// Scrolls right to left 2 pixels a frame from x 640; once payMax_X passes 1040 it
		// restarts, about 520 frames per pass.
		if (smsPayMax > 0) {
			if (checkPayMax()) {
				Draw.drawString(g,
						"您已达到最高消费金额,本游戏将不再收取任何形式的费用.", 640 - payMax_X,
						2, 20, 0x00ff00);
			} else {
				Draw.drawString(g,
						"消费上限:" + smsPayMax + "元,您已消费:"
						+ smsIdIndex[17]
						+ "元,达到消费上限后不再收取任何形式的费用.", 640 - payMax_X,
						2, 20, 0xff0000);
			}
			payMax_X += 2;
			if (payMax_X > 1040) {
				payMax_X = 0;
			}
		}
	}


    /**
     * Draws two slot cards 84 pixels apart. A used slot shows its first party hero: rmsIndex[i][0]
     * is the hero id and the level sits at that id plus r_HLV, so hero 2's level is byte 6. The
     * marker glyph shows on rmsNewIndex, and the arrow blinks only while loadMax is 0.
     */
    public static void drawSaveGame(Graphics g, int click) {
    for (int i = 0; i < 2; i++) {
        Draw.drawBox(g, 238 + (i * 84), 115, 80, 140, (click == i ? 6 : 4), 669251, (click == i ? 276549 : 0), (click == i ? 2867654 : 2679240));
        if (CGame.rmsNewIndex == i) {
            Draw.drawHZ(g, Resourse.hzkIndex[107], 243 + (i * 84), 148, (click == i ? 16711680 : 16776960), -1, 0);
        }
        if (CGame.rmsIndex[i][r_FLEN] != -1) {
            for (int j = 0; j <= 0; j++) {
            Draw.drawHZ(g, Resourse.hzkIndex[Hero.HeroNameIndex[CGame.rmsIndex[i][j]]], ((238 + (8 + (i * 84))) + 10), ((148 + 0) + (j * 28)), (click == i ? 15986167 : 12758616), -1, 0);
            Draw.drawHZ(g, Resourse.hzkIndex[7], ((238 + (18 + (i * 84))) + 0), (162 + (0 * 28)) + (j * 28), (click == i ? 15986167 : 12758616), -1, 0);
            Draw.drawNum(g, CGame.rmsIndex[i][(CGame.rmsIndex[i][j] + r_HLV)], ((238 + (54 + (i * 84))) + 0), (163 + (0 * 28)) + (j * 28), 2, 0);
            }
        }
        else {
            Draw.drawHZ(g, Resourse.hzkIndex[84], ((238 + (40 + (i * 84))) + 0), 188, 15986167, -1, 17);
        }
        Draw.drawHZ(g, Resourse.hzkIndex[70], 261 + (i * 84), 128, 15986167, -1, 0);
        Draw.drawNum(g, (i + 1), ((288 + (0 + (i * 84))) + 0), 130, 2, 0);
    }
    Draw.drawArrow(g, ((((238 + (2 + (click * 84))) + 0) + 0) + 0), 124, 56, (CGame.loadMax == 0 ? (CGame.s_time >> 3) % 2 : 0), true);
    }

    /**
     * Shows the world name for the first 40 calls (dSNT); openShutter sets the counter to 40 to
     * hide it, and closeShutter and turnOff reset it to 0.
     */
    private void drawSceneName(Graphics g) {
    if (drawSceneNameTime<dSNT) {
        Draw.drawUIbg(g, 235, 30 - (nameH >> 1), 170, nameH, 0);
        Draw.SetClip(g);
        Draw.drawString(g, Script.WorldName[nowWorldIndex], 320, 30, 3, 0xc2ae58);
        ++drawSceneNameTime;
    }
    }

    /**
     * Shows a scripted picture while the script waits. With P_ID -1 it slides show_img down 2
     * pixels a frame until it is centred or its top reaches 0, then sets a 40-frame wait.
     * Otherwise it scrolls the image, counts down PauseTime, closes black bars 3 pixels a frame,
     * and when they meet loads picture h/P_ID and opens the bars 2 pixels a frame.
     */
    private void drawShowSpirit(Graphics g) {
        if (Script.waitScript && show_img != null) {
            Draw.fillScreen(g, 0);
            if (Script.P_ID == -1) {
                if (!Stop) {
                    if (show_img.getHeight() >= 360) {

                        if (ReHeight >= 0) {
                            Script.waitScriptTime = 40;
                            Stop = true;
                        } else {
                            ReHeight += 2;
                        }
                    } else if (ReHeight + (show_img.getHeight() >> 1) >= 180) {
                        Script.waitScriptTime = 40;
                        Stop = true;
                    } else {
                        ReHeight += 2;
                    }
                }
                Draw.DrawImage(g, show_img, 0, (640 - show_img.getWidth()) >> 1, ReHeight, 0);
            } else {
                int oy = (360 - ReHeight) - show_img.getHeight() + Script.showSpriteIndex;
                if ((oy + show_img.getHeight()) >> 1 >= 180) {
                    Script.waitScriptTime = 20;
                } else {
                    Script.showSpriteIndex += 2;
                }
                if (black) {
                    blackIndex -= 2;
                    if (blackIndex <= 0) {
                        blackIndex = 0;
                    }
                } else if (oy >= ReHeight) {
                    oy = ReHeight;
                    if (PauseTime == 0) {
                        blackIndex += 3;
                        if (blackIndex + ReHeight >= 180) {
                            blackIndex = 180;
                            show_img = Resourse.createImage("h/" + Script.P_ID);
                            black = true;
                        }
                    } else {
                        PauseTime--;
                    }
                }
                if (black) {
                    Draw.DrawImage(g, show_img, 0, 0, 0, 0);
                    Draw.fillScreen(g, (640 - show_img.getWidth()) >> 1, (360 - show_img.getHeight()) >> 1, 640, blackIndex, 0);
                    Draw.fillScreen(g, 0, 360 - blackIndex, 640, blackIndex, 0);

                } else {
                    Draw.DrawImage(g, show_img, 0, 0, oy, 0);
                    Draw.fillScreen(g, (640 - show_img.getWidth()) >> 1, (360 - show_img.getHeight()) >> 1, 640, ReHeight + blackIndex, 0);
                    Draw.fillScreen(g, 0, 360 - ReHeight - blackIndex, 640, ReHeight + blackIndex, 0);
                }
            }
        }
    }


    private void drawSmsObject(Graphics g) {
        if (smsOn) {
            if (!openDialog && nowHeroCollisionActor == -1) {
            }
        }
    }


    /**
     * On a first purchase an owned item shows the already-opened notice instead of the text; every
     * other case shows the laid-out text with yes and no labels.
     */
    private void drawSmsPreSend(Graphics g) {
        if (!firstSend()) {
            drawChar(g);
            Draw.drawInterWord(g, "是", "否", 0xffffff);
        } else {
            if (!checkPay(smsArray[smsId])) {
                drawChar(g);
                Draw.drawInterWord(g, "是", "否", 0xffffff);
            } else {
                Draw.drawString(g, "此功能已开启", 320, 158, 17, 7606918);
                Draw.drawString(g, "无需重复购买", 320, 182, 17, 7606918);
                Draw.drawInterWord(g, "确定", "否", 0xffffff);
            }
        }
    }


    /**
     * Draws a title line and a red note 25 pixels below it.
     */
    private void drawSmsSimpleStr(Graphics g, String name, String note) {
        Draw.drawString(g, name, 320, 128, 17, 12758616);
        Draw.drawString(g, note, 320, 153, 17, 0xff0000);
    }


    /**
     * Grows 4 pixels per frame up to nameH, then draws the heading glyphs and the content that
     * boxType selects.
     */
    private static void drawTaskBox(Graphics g) {
        Boolean debug = true;
        if (debug) {
            if (taskBoxTime < nameH) {
                // 提示框展开动画
                taskBoxTime += 4;
                Draw.drawUIbg(g, 3, 180 - taskBoxTime, 634, taskBoxTime << 1, 0);
            } else {
                Draw.drawUIbg(g, 3, 180 - (nameH + 5), 634, (nameH << 1) + 10, 0);
                if (boxHzIndex != null) {
                    Draw.drawHZ(g, boxHzIndex, 320, 170, 0xffff00, -1, 33);
                }
                // -4 and -11 centre the count after the item name at 12 pixels per glyph; -9 adds
                // a level line, -10 puts the count at a fixed spot.
                switch (boxType) {
                    case -1:
                        Draw.drawHZ(g, Hero.TASK[nowTaskID], 320, 181, 12758616, -1, 17);
                        break;
                    case -2:
                    case -5:
                    case -8:
                        Draw.drawString(g, "" + getPriseNmu, 320, 181, 17, 0xFFFF00);
                        break;
                    case -4:
                        Draw.drawHZ(g, Resourse.hzkIndex[54], 320, 175, 12758616, -1, 17);
                        Draw.drawHZ(g, Hero.ITEM_NAME[getPriseType][getPriseId], 312, 181 + (nameH >> 1), 12758616, -1, 3);
                        Draw.drawString(g, "x" + getPriseNmu, ((Hero.ITEM_NAME[getPriseType][getPriseId].length * 12) >> 1) + 312, 181 + (nameH >> 1), 6, 12758616);
                        break;
                    case -6:
                        Draw.drawString(g, "等级提升至" + getPriseNmu + "级", 320, 181, 17, 0x00FF00);
                        break;
                    case -10:
                        Draw.drawHZ(g, Resourse.hzkIndex[53], 320, 175, 12758616, -1, 17);
                        Draw.drawHZ(g, Hero.ITEM_NAME[getPriseType][getPriseId], 280, 175 + 15, 12758616, -1, 20);
                        Draw.drawString(g, "x" + getPriseNmu, 370, 175 + 13, 24, 12758616);
                        break;
                    case -11:
                        Draw.drawHZ(g, Resourse.hzkIndex[52], 320, 175, 12758616, -1, 17);
                        Draw.drawHZ(g, Hero.ITEM_NAME[getPriseType][getPriseId], 312, 181 + (nameH >> 1), 12758616, -1, 3);
                        Draw.drawString(g, "x" + getPriseNmu, ((Hero.ITEM_NAME[getPriseType][getPriseId].length * 12) >> 1) + 312, 181 + (nameH >> 1), 6, 12758616);
                        break;
                    case -9:
                        Draw.drawHZ(g, Hero.ITEM_NAME[getPriseType][Hero.ITEM_LIST[getPriseType][getPriseId][2]], 270, 175 + 5, 12758616, -1, 20);
                        Draw.drawString(g, "x" + getPriseNmu, ((Resourse.hzkIndex[Hero.ITEM_LIST[getPriseType][getPriseId][2] + 52].length * 12) >> 1) + 292 + 40, 175, 4 | 16, 12758616);
                        Draw.drawHZ(g, Resourse.hzkIndex[7], 280, 175 + 20, 12758616, -1, 20);
                        Draw.drawHZ(g, Resourse.hzkIndex[36 + Hero.ITEM_LIST[getPriseType][getPriseId][3]], 360, 175 + 20, 12758616, -1, 24);
                        break;
                }
            }
        }
    }


    /**
     * Clears the screen, then draws the title and up to 10 lines of the tip.
     */
    private void drawTips(Graphics g) {
        Draw.fillScreen(g, 0);
        Draw.drawString(g, "\ufeff轩辕二再续前缘", 320, 10, 17, 12758616);
        drawStr(g, 5, Data.FONT_SPACE + Data.FONT_SPACE, tipsArray, 0, 10, 640 - (5 << 1), 0xffffff, 20);
    }


    /**
     * Darkens the screen in steps: LightOff rises every 2 frames and the overlay alpha is LightOff
     * * 5. From 40 on (alpha 200) one glyph is added every 3 frames, 7 per column from the right;
     * after 90 glyphs the image is dropped and the script resumes.
     */
    public static void drawWordPlay(Graphics g) {
        if (img_piantou != null) {
            if (LightOff >= 40) {

                Draw.fillARGB(g, 0, LightOff * 5);
                // 按列从右向左逐字显示，每列7字
                for (int i = 0; i < glyphCount; i++) {
                    int column = i / 7;
                    int row = i % 7;
                    Draw.DrawRegion(g, img_piantou, IMG_WIDTH - ONE_WIDTH - column * ONE_WIDTH, row * ONE_HEIGHT, ONE_WIDTH, ONE_HEIGHT, 0, img_X - column * ONE_WIDTH, img_Y + row * ONE_HEIGHT);
                }
                if (s_time % 3 == 0) {
                    glyphCount++;
                }

                if (glyphCount >= 90) {
                    img_piantou = null;
                    Script.runScript();
                }
            } else {
                if (LightOff > 10) {
                    Draw.fillARGB(g, 0, LightOff * 5);
                } else {
                    Draw.fillARGB(g, 0, 0);
                }
                if (s_time % 2 == 0) {
                    ++LightOff;
                }
            }
        }

    }


    /**
     * Adds num to ling qi.
     */
    private static void equSms(int num) {
        GMenu.LingQi += num;
    }


    /**
     * True when the purchase counter sits at the start of its message cycle, as computed by
     * sendNum().
     */
    private static boolean firstSend() {
        return sendNum() == 0;
    }


    /**
     * Drops the main menu images; InitMainMenuRes loads them again.
     */
    private void freeMainMenuRes() {
        GMenu.img_m = null;
        GMenu.ui = null;
        for (int i = 0; i < menuImg.length; i++) {
            menuImg[i] = null;
        }
    }


    /**
     * Frees the cut page images and the first two objects, and sets isSpecialFilm to -100 so later
     * loads skip this step.
     */
    private static void freeModeRes() {
        isSpecialFilm = -100;
        menuImg[0] = null;
        menuImg[1] = null;
        menuImg[2] = null;
        Resourse.Object[0] = null;
        Resourse.Object[1] = null;
        Resourse.object_length = 0;
        cgStep = 0;
        canSkipCg = false;
    }

    /**
     * Adds 7 points per boss order only once, tracked by bit order of qqPointBossList, then writes
     * the index store.
     */
    public static void getBossPoint(int order) {
        // 每个Boss只计一次
        if ((qqPointBossList&(1<<order))==0) {
        qqPointBossList |=(1<<order);
        qqPointBoss += 7;
        saveQQPoint(false);
        }
    }


    /**
     * True once setBoxOpen has set the box's bit, word bit/64 and bit bit%64.
     */
    public static boolean getBoxOpen(short bit) {
        int arrayindex = bit / 64;
        int bitlayer = bit % 64;
        return (nowBoxOpen[arrayindex] & (1L << bitlayer)) != 0;
    }


    /**
     * talkId -7 or lower is a story line with no name. -1 gives hero 0 through -(talkId + 1); -5
     * and -6 give fixed labels; NPCs 2, 3 and 28 load portrait h/<id> only when no portrait is
     * cached, so the cached one stays until menu_Head is cleared.
     */
    private static String getDialogNpcName(byte talkId) {
        if (talkId <= SYSTEM_STORY) {
            return "";
        }
        switch (talkId) {
            case Hero_1:
                if (GMenu.menu_Head == null) {
                    GMenu.menu_Head = Resourse.createImage("h/head");
                }
                return Hero.HeroName[-(talkId + 1)];
            case SYSTEM_TYPE:
                return "提示";
            case HINT_TYPE:
                return "任务提示";

            case 2:
            case 3:
            case 28:
                if (GMenu.menu_Head == null) {
                    GMenu.menu_Head = Resourse.createImage("h/" + talkId);
                }
                return Script.NpcName[talkId];
            default:
                return Script.NpcName[talkId];
        }

    }


    /**
     * Reads a ling qi flag; a set bit means taken.
     */
    public static boolean getLingQiOpen(short bit) {
        int arrayindex = bit / 64;
        int bitlayer = bit % 64;
        return (nowLingQiOpen[arrayindex] & (1L << bitlayer)) != 0;
    }


    /**
     * Returns the first task with a positive state; failing that, the last index whose state is -1
     * followed by one that is not: states -1, -1, 0 give 1. Returns -2 when neither exists.
     */
    public static int getNowTaskId() {
        for (int i = 0; i < taskState.length; i++) {
            if (taskState[i] > 0) {
                return i;
            }
        }
        for (int i = 0; i < taskState.length - 1; i++) {
            if (taskState[i] == -1 && taskState[i + 1] != -1) {
                return i;
            }
        }
        return -2;
    }


    /**
     * Sets the item text for smsArray[smsId], then the price and notice; item 12 instead opens the
     * shop sub-menu and returns. payMax_X = 20 restarts the cap ticker near its start.
     */
    private static void getSmsCont() {
        payMax_X = 20;
        switch (smsArray[smsId]) {
            case 0:

                smsItemStr = (new String[]{"公孙杏儿大义救韩立合体双修，欲知韩立是否脱险，请开启全部剧情。并赠送5000灵石  "});
                break;
            case 1:

                smsItemStr = (new String[]{"空中飞翔，穿越障碍，不遇敌！并赠送2000灵石 "});
                break;
            case 2:

                smsItemStr = (new String[]{"随意开启上古宝箱，将隐秘之宝一网打尽。并赠送2000灵石 "});
                break;
            case 3:

                smsItemStr = (new String[]{"全体成员提升3级。包含离队成员！ "});
                break;
            case 4:

                smsItemStr = (new String[]{"突破后全体人物均可升至最高99级。 "});
                break;
            case 5:

                smsItemStr = (new String[]{"立即获得20000灵石。并赠送2000灵石 "});
                break;
            case 6:

                smsItemStr = (new String[]{"立即获得3个终极辅助材料，炼造个性专属法宝，战斗力瞬间提升，百分之百镶嵌成功，并赠送2000灵石 "});
                break;
            case 7:

                smsItemStr = (new String[]{"方便快捷，任何 ", "地方，想存就存。 "});
                break;
            case 8:

                smsItemStr = (new String[]{"立即获得1000灵气。并赠送2000灵石 "});
                break;
            case 9:

                smsItemStr = (new String[]{"本次战斗直接胜利，战利品正常获得 "});
                break;
            case 10:

                smsItemStr = (new String[]{"原地满血复活。并赠送2000灵石 "});
                break;
            case 11:

                smsItemStr = (new String[]{"升级为紫土地药园，灵药成熟时间统统减半。并赠送2000灵石 "});
                break;
            case 12:
                        isShop=true;
                    isSmsMenu=true;
                           Resourse.setSound(Resourse.nCurrentSoundIndex);
                return;
            case 13:
                smsItemStr = (new String[]{"开启后续全", "部剧情。"});
                break;
            case 14:

                smsItemStr = (new String[]{"打怪获得经验翻倍，轻松突破升级瓶颈。并赠送2000灵石 "});
                break;
            case 16:

                smsItemStr = (new String[]{"凝结剑气而生，获取后镶嵌、替换失败，剑身原有辅助材料无损伤。并赠送2000灵石 "});
                break;
            default:

                smsItemStr = (new String[]{""});
                return;
        }
        checkSmsCode();
        checkSmsInfo();
    }


    /**
     * Reads the purchase record and reapplies owned items.
     */
    private static void getSmsIndex() {
        CGame.loadRMSsms();
    }


    /**
     * Counts tasks with a non-zero state, and gives 1 when there are none.
     */
    public static int getTaskLength() {
        int length = 0;
        for (int i = 0; i < taskState.length; i++) {
            if (taskState[i] != 0) {
                length++;
            }
        }
        return length == 0 ? 1 : length;
    }


    /**
     * A trigger touch runs its trigger at once and resets the touch to -1, so only NPC (8) and box
     * (32) touches stay for drawNpcName and the A key.
     */
    public static void heroCollisionActor(int nowNpcShowId, int nowHeroCollisionActor) {
        CGame.nowHeroCollisionActor = nowHeroCollisionActor;
        // 8：NPC  32：宝箱  64：触发器
        if (CGame.nowHeroCollisionActor == 8) {
            CGame.nowNpcShowId = nowNpcShowId;
            nowNpcNameId = Resourse.Object[nowNpcShowId].getNpcId();
            Script.initFaceShow(Resourse.Object[nowNpcShowId], (byte) 6, false);
        } else if (CGame.nowHeroCollisionActor == 32) {
            CGame.nowNpcShowId = nowNpcShowId;
            nowNpcNameId = Resourse.Object[nowNpcShowId].getBoxId();
        } else if (CGame.nowHeroCollisionActor == 64) {
            System.out.println("触发tragger");
            Script.checkTrigger(Resourse.Object[nowNpcShowId].getTriggerId());
            CGame.nowHeroCollisionActor = -1;
        }

    }


    /**
     * Adds num of item type * 100 + id to the bag, so type 2 id 5 is code 205, calls Hero.resetBag
     * and opens the task box with heading glyph 83.
     */
    public static void initBXBox(byte getPriseType, byte getPriseId, int num, byte type) {
        openTaskBox = true;
        boxType = type;
        CGame.getPriseId = getPriseId;
        CGame.getPriseType = getPriseType;
        CGame.getPriseNmu = num;
        Hero.addBag(getPriseType * 100 + getPriseId, num, Hero.Bag, Hero.BAG_MAX);
        Hero.resetBag();

        boxHzIndex = Resourse.hzkIndex[83];
        taskBoxTime = 0;
    }


	/**
	 * Runs after the state painter while a shutter is active. With startLoad set, cells grow until
	 * the step passes 40, then the screen is filled black and turnOn enters gotoState; without it
	 * cells shrink and turnOff ends the effect.
	 */
	private void interludeEffect(Graphics g){
		if (isPaintShutter) {
			g.setClip(0, 0, 640, 380);
			g.setColor(0x000000);
			if(startLoad){
				if(screenDarkArg[4] > 40){
					g.fillRect(0, 0, 640, 380);
					CGame.isScreenDark = false;
					turnOn();
				} else {
					darwDark(g, 0);
				}
			} else {
				if(screenDarkArg[4] > 40){
					CGame.isScreenDark = false;
					turnOff();
				} else {
					darwDark(g, 0);
				}
			}
		}	
	}

	/**
	 * A cleared bit means open and a set bit means closed. Flag id selects word flag/64 and bit flag%64;
	 * for example, 70 gives word 1, bit 6. A byte id is at most 127, so only words 0 and 1 can be
	 * reached.
	 */
	public static boolean isFilmOpen(byte flag){
		return (nowFilmOpen[flag/64] & (1l << (flag%64))) == 0;
	}

	/**
	 * True when the option's bit is clear.
	 */
	public static boolean isOptionOpen(byte flag){
		return (nowOptionOpen & (1l << flag)) == 0;
	}

	
	/**
	 * True when the open purchase list starts with the shop item 12.
	 */
	public static boolean isSencSms(){
		return smsArray[0]==12;
	}

	
	/**
	 * True when the task's bit is set.
	 */
	public static boolean isTmpTaskClose(byte flag){
		return (tmpTaskId & (1l << flag)) != 0;
	}

	/**
	 * Same rule as isFilmOpen, applied to nowTriggerOpen.
	 */
	public static boolean isTriggerOpen(byte flag){
		
		
		return (nowTriggerOpen[flag/64] & (1l << (flag%64))) == 0;
	}

	
	/**
	 * Boxes with id 600 or more need item 2 while smsOn is set: with showSMS the purchase page -4
	 * opens, otherwise a hint points to the right soft key. An unopened box gives its content by
	 * type, 0 to 3 as items with box types -9, -10, -11 and -4 and 4 as num * 100 money, and is
	 * then marked open, hidden and released.
	 */
	private void keyBox(){
		if(smsOn&&!checkPay(2)
		&&Resourse.Object[nowNpcShowId].getBoxId()>=600){
			if(showSMS)
				interSmsPage(-4, true);
			else {
				Draw.initDoubleMessage("请先按 右软键", 0xff0000, "开启[" + smsMenuStr[2] + "]", 0x00ff00);
			}
			return;
		}
		if (!getBoxOpen(Resourse.Object[nowNpcShowId].getBoxId())) {
			System.out.println("Resourse.Object[nowNpcShowId].getBoxItemType()"+Resourse.Object[nowNpcShowId].getBoxItemType());
			System.out.println("Resourse.Object[nowNpcShowId].getBoxItemId()"+Resourse.Object[nowNpcShowId].getBoxItemId());
			System.out.println("Resourse.Object[nowNpcShowId].getBoxItemNum()"+Resourse.Object[nowNpcShowId].getBoxItemNum());
			
			switch (Resourse.Object[nowNpcShowId].getBoxItemType()) {
			case 0:
				initBXBox(Resourse.Object[nowNpcShowId].getBoxItemType(),
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(),
						(byte) -9);
				break;
			case 1:
				initBXBox((byte) 1,
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(),
						(byte) -10);
				break;
			case 2:
				initBXBox(Resourse.Object[nowNpcShowId].getBoxItemType(),
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(),
						(byte) -11);
				break;
			case 3:
				initBXBox(Resourse.Object[nowNpcShowId].getBoxItemType(),
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(),
						(byte) -4);
				break;
			case 4:
				initMoneyBox(Resourse.Object[nowNpcShowId].getBoxItemNum()
						* 100);
				break;
			}
			setBoxOpen(Resourse.Object[nowNpcShowId].getBoxId());
			Resourse.Object[nowNpcShowId].setVisible(false);
			nowHeroCollisionActor = -1;
		}
	}


	/**
	 * A closed dialog asks the script for the next one. An open one ignores input for its first
	 * two frames, continues from where drawing stopped while text remains, and otherwise closes,
	 * restores the NPC touched before keyTaskMessage (marked -6) and resumes the script when
	 * continueScript is set.
	 */
	private void keyDialog(){
		if (openDialog == false) {
			Script.checkDialog();
		} else {
			if (dialogTime < 2) return;
			if (dialog_index_after < npcDialog.length) {
				dialog_index_befor = dialog_index_after;
				dialogDefColor = dialogColor;
				return;
			}
			dialogDefColor = 0xc2ae58;
			npcDialog = null;
			dialog_index_after = 0;
			dialog_index_befor = 0;
			openDialog = false;
			openStoryHint = false;
			Script.breakFace();
			if (nowNpcShowId == -6) {
				nowNpcNameId = preNpcNameId;
				nowNpcShowId = preNpcShowId;
			}
			if(continueScript){
				if(GMenu.menu_Head!=null){
					GMenu.menu_Head = null;
				}
				continueScript = false;
				Script.runScript();
			}
		}
	}

	
	/**
	 * True, closing the box, once it is fully open; false while it is still opening; true when no
	 * box is open.
	 */
	public static boolean keyFightBox(){
		if(openTaskBox){
			if(taskBoxTime>=nameH){
				openTaskBox = false;
				boxHzIndex = null;
				return true;
			}
			return false;
		}
		return true;
	}

	
	/**
	 * Moves with wrap-around while keeping the selection in the visible window: with 8 options and
	 * 6 shown, down from 5 to 6 moves optionStart to 1, and up from 0 jumps to 7 with optionStart
	 * 2. A single visible option ignores movement. A resumes the script and closes the list,
	 * leaving the choice in nowOptionSet.
	 */
	private static void keyOption(){
         if (optTime < 4) {
            return;
         }
			if(IsKeyPressed(GK_UP)){
				if(optionShowNum>1){
					nowOptionSet--;
					if(optionStart>0&&nowOptionSet-optionStart<0){
						optionStart--;
					}
					if(nowOptionSet<0){
						nowOptionSet = optionNum-1;
						optionStart = optionNum-optionShowNum;
						if(optionStart<0) optionStart = 0;
					}
				} 
			}else if(IsKeyPressed(GK_DOWN)){
				if(optionShowNum>1){
					nowOptionSet++;
					if(optionStart+optionShowNum<optionNum&&nowOptionSet-optionStart>optionShowNum-1){
						optionStart++;
					}
					if(nowOptionSet>optionNum-1){
						nowOptionSet = 0;
						optionStart = 0;
					}
				}
			}else if(IsKeyPressed(GK_SOFT_LEFT | GK_A)){
				Script.runScript();
				isOptionSet = false;
			}
	}


	/**
	 * Closes the task box only once it is fully open, resuming the script first when
	 * continueScript is set.
	 */
	private void keyTaskBox(){
		if(taskBoxTime>=nameH){
			if(continueScript){
				Script.runScript();
				continueScript = false;
			}
			openTaskBox = false;
			boxHzIndex = null;
		}
	}

	
	/**
	 * Saves the touched NPC, marks the ids -6 so keyDialog restores them on close, and shows the
	 * task name as a hint dialog (talkId -6).
	 */
	public static void keyTaskMessage(int id){
		preNpcNameId = nowNpcNameId;
		preNpcShowId = nowNpcShowId;
		nowNpcNameId = -6;
		nowNpcShowId = -6;
		initDialog("提示:"+Script.TaskName[id], (byte)nowNpcNameId, (byte)0);
		continueScript = false;
	}

	
	/**
	 * Reads record 1 of the named store and dispatches by name: slot stores fill game state
	 * through loadRMS_key with saveId set, and the index store fills rmsIndex. Returns false when
	 * the store has no record, the record is empty or an error occurs.
	 */
	public static boolean loadRMS(String rmsName) {
		try {
			g_rcData = RecordStore.openRecordStore(rmsName, true);
			if (g_rcData.getNumRecords() < 1)
				return false;
			int len = g_rcData.getRecordSize(1);
			if(len == 0)
				return false;
			byte[] data = g_rcData.getRecord(1);
			if(rmsName.equals(rmsLoad1)){
				saveId = 0;
				loadRMS_key(data);
			}else if(rmsName.equals(rmsLoad2)){
				saveId = 1;
				loadRMS_key(data);
			}else if(rmsName.equals(rmsLoadLv)){
				loadRMS_loaderIndex(data);
			}
			data = null;
			g_rcData.closeRecordStore();
			System.gc();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			try {
				g_rcData.closeRecordStore();
			} catch (Exception e) {
			}
		}
		return true;
	}


	/**
	 * Reads the slot record in exactly the order saveRMS_key writes it, so a change to one needs
	 * the same change to the other. Party ids, levels and sizes come from the slot's rmsIndex row,
	 * not this record, so the index store has to be loaded first, as KeyLogoShow does at tick 14.
	 */
	private static void loadRMS_key(byte[] data){
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bis);
			
			Hero.initHeroPx = dis.readShort();
			Hero.initHeroPy =dis.readShort();
			Hero.initHeroAction = 1;
			nowWorldIndex = dis.readByte();
			
			// The task count is stored first; a record with fewer tasks leaves the remaining
			// states as they were.
			int count = dis.readInt();
			for (int i = 0; i < count; i++) {
				taskState[i] = dis.readByte();
			}
			nowNpcNameId = -1;

			// The four flag sets are interleaved, one word of each per pass, 20 passes.
			for (int i = 0; i < 20; i++) {
				nowBoxOpen[i] = dis.readLong();
				nowLingQiOpen[i] = dis.readLong();
				nowTriggerOpen[i] = dis.readLong();
				nowFilmOpen[i] = dis.readLong();
			}
			
			showSMS = dis.readBoolean();
			openInlaySave = dis.readBoolean();
			nowOptionOpen = dis.readLong();
			isHeroFly = dis.readBoolean();
			Plant.isOpenPlant = dis.readBoolean();
			isHeroFly_free = dis.readBoolean();
			Hero.initMoney(dis.readInt());
			Script.LvMax = dis.readByte();
			LingQiScore = dis.readInt();
			BoxScore = dis.readInt();
			BossScore = dis.readInt();
			FightingGame.EXP_MUL = dis.readShort();
			
			GMenu.LingQi = dis.readInt();
			
			for (byte i = 0; i < 6; i++) {
				GMenu.HPAdd[i] = dis.readShort();
				GMenu.MPAdd[i] = dis.readShort();
				GMenu.GoodsHPAdd[i] = dis.readShort();
				GMenu.GoodsMPAdd[i] = dis.readShort();
				GMenu.GoodsATKAdd[i] = dis.readShort();
				GMenu.GoodsDEFAdd[i] = dis.readShort();
            }
			
			for (int i = 0; i < 6; i++) {
				Hero.heroExp[i] = dis.readInt();
				Hero.n_heroPro[i][Hero.p_HP] = dis.readShort();
				Hero.n_heroPro[i][Hero.p_MP] = dis.readShort();
			}
			
			Hero.Inlay_pro = new short [6][6];
			
			for (int i = 0; i < Hero.Inlay_pro.length; i++) {
				for (int j = 0; j < Hero.Inlay_pro[i].length; j++) {
					Hero.Inlay_pro[i][j] = dis.readShort();
				}
			}
			// Skills are stored as a count byte, then per skill its length byte and that many
			// shorts.
			count = dis.readByte();
			Hero.Skill_Pro = new short [count][];
			for (int i = 0; i < Hero.Skill_Pro.length; i++) {
				count = dis.readByte();
				Hero.Skill_Pro[i] = new short [count];
				for (int j = 0; j < Hero.Skill_Pro[i].length; j++) {
					Hero.Skill_Pro[i][j] = dis.readShort();
				}
			}
			for (int i = 0; i < 96; i++) {
				for (int j = 0; j < 19; j++) {
					Hero.Bag[i][j] = dis.readShort();
				}
            }
			for (int i = 0; i < 24; i++) {
				for (int j = 0; j < 6; j++) {
					Plant.palntBag[i][j] = dis.readLong();
				}
            }
			Equ.swordIndex = dis.readByte();
			for (int i = 0; i < 3; i++) {
				Hero.f_Id[i] = rmsIndex[saveId][i + r_FID];
			}
			for (int i = 0; i < 6; i++) {
				Hero.f_Id_all[i] = rmsIndex[saveId][i + r_FID_all];
				System.out.println("Hero.f_Id_all[i]==="+Hero.f_Id_all[i]);
				Hero.heroLv[i] = rmsIndex[saveId][i + r_HLV];
			}
			Hero.f_Len = rmsIndex[saveId][r_FLEN];
			Hero.f_Len_all = rmsIndex[saveId][r_FLEN_all];
			dis.close();
			bis.close();
		} catch (IOException e) {
			return;
		}
	}

	
	/**
	 * Reads the index store: newest slot, two rows of 17 bytes, five point bytes and two ints, in
	 * the order saveRMS_loaderIndex writes.
	 */
	private static void loadRMS_loaderIndex(byte[] data){
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bis);
			
			rmsNewIndex = dis.readByte();
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < rmsIndex[i].length; j++) {
					rmsIndex[i][j] = dis.readByte();
				}
			}
			
			qqPointTask = dis.readByte();
			qqPointBoss = dis.readByte();
			qqPointAD = dis.readByte();
			qqPointNow = dis.readByte();
			qqPointSend = dis.readByte();
			qqPointBossList = dis.readInt();
			qqPointADList = dis.readInt();

			dis.close();
			bis.close();
		} catch (IOException e) {
			return;
		}
	
	}

	
	/**
	 * Reads the first 18 bytes into smsIdIndex and, when the record is longer, sendTurn from its
	 * last byte, then reapplies owned effects: 14 sets EXP_MUL to 2, 16 turns on inlay save and 0
	 * opens the story. An empty record zeroes every entry and returns false.
	 */
	public static boolean loadRMSsms() {
		try {
			g_rcData = RecordStore.openRecordStore("frxxz2_l3", true);
			if (g_rcData.getNumRecords() < 1)
				return false;
			int len = g_rcData.getRecordSize(1);
			if (len == 0) {
				for (int i = 0; i < 18; i++) {
					smsIdIndex[i] = 0;
				}
				sendTurn = 0;
				return false;
			}
			byte[] data = g_rcData.getRecord(1);
			for (int i = 0; i < 18; i++) {
				smsIdIndex[i] = data[i];
			}
			if(len>18){
				sendTurn = data[len-1];
			}
			data = null;
			if(checkPay(14)){
				FightingGame.EXP_MUL = 2;
			}
			if(checkPay(16))
				openInlaySave = true;
			if(checkPay(0)){
				showSMS = true;
				openScene = true;
			}
			g_rcData.closeRecordStore();
			System.gc();
		} catch (Exception ex) {
			return false;
		} finally {
			try {
				g_rcData.closeRecordStore();
			} catch (Exception e) {
			}
		}
		return true;
	}

	
	/**
	 * Adds temp levels to heroes 0 to 2, limited so no level goes above 99, and refreshes their
	 * fight data when a fight exists.
	 */
	private static void lvUpSms(int temp){
		for (int i = 0; i < 3; i++) {
			if((99-Hero.getLV(i))<temp){
				temp = 99-Hero.getLV(i);
			}
			Hero.addLV(i, temp);
			if(fg!=null){
				fg.lvReset(i, true);
			}
		}
	}

	
	/**
	 * Nothing moves while an error or two-line message is shown. State -5 is the pause screen: a
	 * touch returns to pausePageIndex, restarting music unless that state is -2 or -4.
	 */
	private void mainLogic() {
		if (Draw.isErrorMessage || Draw.isDoubleMessage) {
			return;
		}
		switch (s_gameStatus) {
		case -5:
			if (KeyPad.touchScreen()) {
				if (pausePageIndex != -2 && pausePageIndex != -4) {
					Resourse.setSound(Resourse.nCurrentSoundIndex);
				}
				SetGameStatus(pausePageIndex);
			}
			break;
		case 1:
			KeyLogoShow();
			break;
		case 4:
			KeyMainMenu();
			break;
		case 5:
			KeyHelpAbout();
			break;
		case 6:
			KeyModeMenu();
			break;
		case 7:
			KeyLoadGame();
			break;
		case 8:
			KeyGameFightingLoop();
			break;
		case 12:
			KeyFreeGame();
			break;
		case 9:
		case 18:
			if (Script.waitScript()) {
				break;
			}
			KeyGameFilmLoop();
			break;
		case 10:
			if (Script.waitScript()) {
				break;
			}
			KeyGameSceneLoop();
			break;
		case 11:
			KeyGamePause();
			break;
		case 16:
			KeyHiScore();
			break;
		case 13:
			KeyGameNext();
			break;
		case 14:
			KeyFightEnd();
			break;
		case 15:
			KeyFinishGame();
			break;
		case -1:
			KeyBbxLoad();
			break;
		case 3:
			KeySoundOption();
			break;
		case -2:
			KeyGameBuy();
			break;
		default:
			break;
		}
	}

	
	/**
	 * Saves the slot chosen on the slot page; saveRMS then updates the index store too.
	 */
	public static void mustSaveGame(){
		switch (loadIndex) {
		case 0:
			saveRMS(rmsLoad1);
			break;
		case 1:
			saveRMS(rmsLoad2);
			break;
		}
	}

	
	/**
	 * Clears a film's bit, opening it; negative flags are ignored.
	 */
	public static void openFilm(byte flag){
		if(flag>-1){
			nowFilmOpen[flag/64] &= ~(1l << (flag%64));
		}
	}

	public static void openOption(byte flag){
		if(flag>-1){
			nowOptionOpen &= ~(1l << flag);
		}
	}

	/**
	 * Starts a covering shutter: cells grow from nothing, the scene name is hidden, and the state
	 * stays as it is until interludeEffect calls turnOn with gotoState.
	 */
	public static void openShutter(int state) {
		setScreenDark(-1);
		isPaintShutter = true;
		drawSceneNameTime = dSNT;
		startLoad = true;
		timeNow = 0;
		gotoState = state;
	}

	
	public static void openTmpTask(byte flag){
		if(flag>-1){
			tmpTaskId &= ~(1l << flag);
		}
	}

	
	public static void openTrigger(byte flag){
		if(flag>-1){
			nowTriggerOpen[flag/64] &= ~(1l << (flag%64));
		}
	}

	/**
	 * Paints the state, then the message boxes, the shutter, the scripted picture and the touch
	 * pointer on top in that order. State 18 uses the film painter but blacks it out unless a
	 * shutter runs, keeping only the overlays.
	 */
	private void paintGame(Graphics g) {
		switch (s_gameStatus) {
		case -5:
			Draw.fillScreen(g, 0x000000);
			Draw.drawString(g, "游戏暂停", 320, 180, 0x21, 0xffffff);
			Draw.drawString(g, "点击屏幕继续", 320, 358,
					0x21, 0xffffff);
			break;
		case 1:
			DrawLogoShow(g);
			break;
		case 4:
			DrawMainMenu(g);
			break;
		case 5:
			DrawHelpAbout(g);
			break;
		case 6:
			DrawModeMenu(g);
			break;
		case 7:
			DrawLoadGame(g);
			break;
		case 8:
			DrawGameFightingLoop(g);
			break;
		case 9:
			DrawGameFilmLoop(g);
			break;
		case 10:
			DrawGameSceneLoop(g);
			drawSmsObject(g);
			Draw.drawHeroLQAdd(g);
			break;
		case 11:
			DrawGamePause(g);
			break;
		case 12:
			DrawFreeGame(g);
			break;
		case 16:
			DrawHiScore(g);
			break;
		case 13:
			DrawGameNext(g);
			break;
		case 15:
			DrawFinishGame(g);
			break;
		case 14:
			DrawFightEnd(g);
			break;
		case -1:
			DrawBbxLoad(g);
			break;
		case 3:
			DrawSoundOption(g);
			break;
		case -2:
			DrawGameBuy(g);
			break;
		case 18:
			DrawGameFilmLoop(g);
			if(!isPaintShutter) Draw.fillScreen(g, 0x000000);
			if(openTaskBox)
				drawTaskBox(g);
			else if(openDialog){
				drawDialog(g);
			}else if(isOptionSet){
				drawOption(g);
			}
			break;
		default:
			break;
		}
		Draw.drawErrorMessage(g);
		Draw.drawDoubleMessage(g);
		interludeEffect(g);
		drawShowSpirit(g);
		KeyPad.drawPointer5800(g);
	}

	/**
	 * The entry for an item, or 1 when it is negative.
	 */
	public static int payNum(int index){
		return (smsIdIndex[index]<0)?1:smsIdIndex[index];
	}

	
	/**
	 * Stops sound and opens a URL through the platform; failures are ignored.
	 */
	private void platformRequest(String url) {
		try {
			Resourse.hideSoundNotify();
			Midlet.s_midlet.platformRequest(url);
		} catch (Exception e) {
		}
	}

	
	/**
	 * With a true argument, qqPointNow is copied into qqPointSend first. Writes the index store
	 * without updating the slot row (saveLoader false), adding record 1 when the store is empty.
	 */
	private static boolean saveQQPoint(boolean a){
		if(a)qqPointSend = qqPointNow;
		try{
			g_rcData = RecordStore.openRecordStore(rmsLoadLv, true);
			boolean flag = (g_rcData.getNumRecords() < 1);
			byte[] save = saveRMS_loaderIndex(saveId,false);
			if (flag) {
				g_rcData.addRecord(save, 0, save.length);
			} else {
				g_rcData.setRecord(1, save, 0, save.length);
			}
			save = null;
			g_rcData.closeRecordStore();
			System.gc();
		} catch (Exception ex) {
			return false;
		} finally {
			try {
				g_rcData.closeRecordStore();
			} catch (Exception e) {
			}
		}
		return true;
	}


	// each long holds the open flags of 64 consecutive indices
	private void setBoxOpen(short boxOpenIndex)
	{
		nowBoxOpen[boxOpenIndex / 64] |= 1L << (boxOpenIndex % 64);
	}


	/**
	 * Marks a ling qi flag taken.
	 */
	public static void setLingQipen(short bit)
	{
	    nowLingQiOpen[bit / 64] |= 1L << (bit % 64);
	}

	
	/**
	 * Cells are 80 pixels, so 359 / 80 + 1 = 5 rows cover the 360-pixel height; the pattern comes
	 * from Maths.Rand(0, 7) and the step starts at 0.
	 */
	public static void setScreenDark(int dark)
	{
		screenDarkArg[0] = 80;
		screenDarkArg[1] = (359 / screenDarkArg[0]) + 1;
		screenDarkArg[2] = dark;
		screenDarkArg[3] = Maths.Rand(0, 7);
		screenDarkArg[4] = 0;
		isScreenDark = true;
	}

	
	/**
	 * Resets the layout: rows per page are 310 / (FONT_SIZE_H + 5), and rows wrap at
	 * smsIntro_Width pixels.
	 */
	private static void setSmsIntro(short smsIntro_Width)
	{
		other = false;
		smsIntro_row = 0;
		smsIntro_pageRowNum = (byte) (310 / (Data.FONT_SIZE_H + 5));
		smsIntro_width = smsIntro_Width;
		smsIntro_rowPoint = 0;
	}

	/**
	 * taskId has to be within 0 to 99, the size of taskState.
	 */
	public static void setTaskState(byte taskId,byte state)
	{
		taskState[taskId] = state;
		
	}


	private boolean smsCode()
	{
		boolean isSMSSuccess = false;
		try
		{
			MessageConnection con = null;
			con.send(null);
			isSMSSuccess = true;
		}
		catch (Exception ex1)
		{
		}
		return isSMSSuccess;
	}


	// splits the text into rows at '#', '\n' or when the row width is reached
	private static void smsIntro_add(char[] aChars)
	{
		int idx = 0;
		int tmpWidth = (Data.FONT_SIZE_W << 1);

		for (int i = 0; i < aChars.length; i++)
		{
			tmpWidth += Data.FONT_SMALL.charWidth(aChars[i]);

			if ((aChars[i] == '#'))
			{
				smsIntro[smsIntro_row] = new char[i - idx];

				for (int s = 0; s < smsIntro[smsIntro_row].length; s++)
				{
					smsIntro[smsIntro_row][s] = aChars[idx + s];
				}

				tmpWidth = (Data.FONT_SIZE_W << 1);
				idx = i + 1;
				smsIntro_row++;
			}

			if ((aChars[i] == '\n'))
			{
				smsIntro[smsIntro_row] = new char[i - idx];

				for (int s = 0; s < smsIntro[smsIntro_row].length; s++)
				{
					smsIntro[smsIntro_row][s] = aChars[idx + s];
				}

				tmpWidth = (Data.FONT_SIZE_W << 1);
				idx = i + 1;
				smsIntro_row++;
			}

			if ((tmpWidth >= smsIntro_width) || (i == aChars.length - 1))
			{
				smsIntro[smsIntro_row] = new char[(i - idx) + 1];

				for (int s = 0; s < smsIntro[smsIntro_row].length; s++)
				{
					smsIntro[smsIntro_row][s] = aChars[idx + s];
				}

				tmpWidth = (Data.FONT_SIZE_W << 1);
				idx = i + 1;
				smsIntro_row++;
			}
		}
	}


	/**
	 * Purchase callback: code and msg are not read, and the current item is granted through
	 * send_done.
	 */
	public boolean FuQianCB(int code, String msg)
	{
		send_done();

		return true;
	}

	/**
	 * Gives where the item's purchase counter sits in its message cycle, smsIdIndex mod (sendPrice
	 * / smsPrice). It is 0 when the cap is reached, the entry is negative or the item needs no
	 * message; price 4 at 2 per message with entry 3 gives 3 % 2 = 1.
	 */
	private static int sendNum()
	{
		return CGame.checkPayMax() ? (0) : smsIdIndex[smsArray[smsId]] < 0 ? 0 : sendNum(smsArray[smsId]) <= 0 ? (0) : smsIdIndex[smsArray[smsId]] % (sendNum(smsArray[smsId])); 
	}


	/**
	 * Messages needed for an item: sendPrice / smsPrice, rounded down.
	 */
	private static int sendNum(int smsId)
	{

		return sendPrice[smsId] / smsPrice;
	}

	/**
	 * Total price of an item, quoted in the price notice.
	 */
	private static int sendPirce(int smsId)
	{

		return sendPrice[smsId];
	}

	
	/**
	 * Ends a revealing shutter: painting of it stops and keys pressed during it are dropped.
	 */
	private void turnOff()
	{
		drawSceneNameTime = 0;
		startLoad = false;
		isPaintShutter = false;
		ClearKey();
	}


	/**
	 * Ends a covering shutter by entering gotoState, then stops painting it and drops keys pressed
	 * during it.
	 */
	private void turnOn()
	{
		SetGameStatus(gotoState);
		drawSceneNameTime = 0;
		startLoad = false;
		isPaintShutter = false;
		ClearKey();
	}


	/**
	 * Builds the index record. With saveLoader set, fileId becomes the newest slot and its row
	 * takes the current party ids, sizes and six hero levels. The layout is 1 byte, 2 x 17 bytes,
	 * 5 bytes and 2 ints, 48 bytes.
	 */
	public static byte[] saveRMS_loaderIndex(byte fileId,boolean saveLoader)
	{
		if(saveLoader)
		{
			CGame.rmsNewIndex = fileId;
			
			for (int i = 0; i < 3; i++)
			{
				CGame.rmsIndex[CGame.rmsNewIndex][i + r_FID] = Hero.f_Id[i];
			}
	
			for (int i = 0; i < 6; i++)
			{
				CGame.rmsIndex[CGame.rmsNewIndex][i + r_HLV] = Hero.getLV(i);
				CGame.rmsIndex[CGame.rmsNewIndex][i + r_FID_all] = Hero.f_Id_all[i];
			}
	
			CGame.rmsIndex[CGame.rmsNewIndex][r_FLEN] = Hero.f_Len;
			CGame.rmsIndex[CGame.rmsNewIndex][r_FLEN_all] = Hero.f_Len_all;
		}
		ByteArrayOutputStream byteArrayOutputStream = null;

		try
		{
			byteArrayOutputStream = new ByteArrayOutputStream();

			DataOutputStream dataoutputstream = new DataOutputStream(byteArrayOutputStream);
			dataoutputstream.writeByte(CGame.rmsNewIndex);

			for (int i = 0; i < 2; i++)
			{
				for (int ii = 0; ii < rmsIndex[i].length; ii++)
				{
					dataoutputstream.writeByte(rmsIndex[i][ii]);
				}
			}

			dataoutputstream.writeByte(qqPointTask);
			dataoutputstream.writeByte(qqPointBoss);
			dataoutputstream.writeByte(qqPointAD);
			dataoutputstream.writeByte(qqPointNow);
			dataoutputstream.writeByte(qqPointSend);
			dataoutputstream.writeInt(qqPointBossList);
			dataoutputstream.writeInt(qqPointADList);
		}
		catch (IOException ioException)
		{
		}
		
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * Serialises the playing state for a slot: position, world, tasks, the four flag sets, flags,
	 * money, scores, bonuses, hero stats, inlays, skills, the 96 x 19 bag, 24 x 6 garden data and
	 * the sword index, in the order loadRMS_key reads.
	 */
	public static byte[] saveRMS_key()
	{
		ByteArrayOutputStream byteArrayOutputStream = null;

		try
		{
			byteArrayOutputStream = new ByteArrayOutputStream();

			DataOutputStream dataoutputstream = new DataOutputStream(byteArrayOutputStream);
			dataoutputstream.writeShort(Resourse.Object[0].getPx());
			dataoutputstream.writeShort(Resourse.Object[0].getPy());
			dataoutputstream.writeByte(nowWorldIndex);
			dataoutputstream.writeInt(taskState.length);

			for (int i = 0; i < taskState.length; i++)
			{
				dataoutputstream.writeByte(taskState[i]);
			}

			for (int i = 0; i < 20; i++)
			{
				dataoutputstream.writeLong(nowBoxOpen[i]);
				dataoutputstream.writeLong(nowLingQiOpen[i]);
				dataoutputstream.writeLong(nowTriggerOpen[i]);
				dataoutputstream.writeLong(nowFilmOpen[i]);
			}

			dataoutputstream.writeBoolean(showSMS);
			dataoutputstream.writeBoolean(openInlaySave);
			dataoutputstream.writeLong(nowOptionOpen);
			dataoutputstream.writeBoolean(isHeroFly);
			dataoutputstream.writeBoolean(Plant.isOpenPlant);
			dataoutputstream.writeBoolean(isHeroFly_free);
			dataoutputstream.writeInt(Hero.getMoney());
			dataoutputstream.writeByte(Script.LvMax);
			dataoutputstream.writeInt(CGame.LingQiScore);
			dataoutputstream.writeInt(CGame.BoxScore);
			dataoutputstream.writeInt(CGame.BossScore);
			dataoutputstream.writeShort(FightingGame.EXP_MUL);
			dataoutputstream.writeInt(GMenu.LingQi);

			for (byte i = 0; i < 6; i++)
			{
				dataoutputstream.writeShort(GMenu.HPAdd[i]);
				dataoutputstream.writeShort(GMenu.MPAdd[i]);
				dataoutputstream.writeShort(GMenu.GoodsHPAdd[i]);
				dataoutputstream.writeShort(GMenu.GoodsMPAdd[i]);
				dataoutputstream.writeShort(GMenu.GoodsATKAdd[i]);
				dataoutputstream.writeShort(GMenu.GoodsDEFAdd[i]);
			}

			for (int i = 0; i < 6; i++)
			{
				dataoutputstream.writeInt(Hero.heroExp[i]);
				dataoutputstream.writeShort(Hero.n_heroPro[i][Hero.p_HP]);
				dataoutputstream.writeShort(Hero.n_heroPro[i][Hero.p_MP]);
			}

			for (int i = 0; i < 6; i++)
			{
				for (int ii = 0; ii < 6; ii++)
				{
					dataoutputstream.writeShort(Hero.Inlay_pro[i][ii]);
				}
			}

			dataoutputstream.writeByte(Hero.Skill_Pro.length);

			for (int i = 0; i < Hero.Skill_Pro.length; i++)
			{
				dataoutputstream.writeByte(Hero.Skill_Pro[i].length);

				for (int ii = 0; ii < Hero.Skill_Pro[i].length; ii++)
				{
					dataoutputstream.writeShort(Hero.Skill_Pro[i][ii]);
				}
			}

			for (int i = 0; i < 96; i++)
			{
				for (int ii = 0; ii < 19; ii++)
				{
					dataoutputstream.writeShort(Hero.Bag[i][ii]);
				}
			}
			for (int i = 0; i < 24; i++)
			{
				for (int ii = 0; ii < 6; ii++)
				{
					dataoutputstream.writeLong(Plant.palntBag[i][ii]);
				}
			}
			   	dataoutputstream.writeByte(Equ.swordIndex);
		}
		catch (IOException e)
		{
		}
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * Writes record 1 of the named store, adding it on the first save. A slot save sets saveId and
	 * then calls itself for the index store, so that slot's row is refreshed from the party; the
	 * result returned is that second write's.
	 */
	public static boolean saveRMS(String rmsName)
	{   	System.out.println("rms=="+rmsName);
		try
		{
			
			boolean newRMS = false;
			g_rcData = RecordStore.openRecordStore(rmsName, true);
			newRMS = g_rcData.getNumRecords() < 1;
			byte[] bytes;
			if(rmsName.equals(rmsLoad1))
			{
				saveId=0;
				bytes = saveRMS_key();
			}
			else if(rmsName.equals(rmsLoad2))
			{
				saveId=1;
				bytes = saveRMS_key();
			}
			else
			{
				bytes = saveRMS_loaderIndex(saveId,true);
			}

			if (newRMS)
				g_rcData.addRecord(bytes, 0, bytes.length);
			else
				g_rcData.setRecord(1, bytes, 0, bytes.length);

			g_rcData.closeRecordStore();
			System.gc();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return false;
		}
		finally
		{
			try
			{
				g_rcData.closeRecordStore();
			}
			catch (Exception closeException)
			{
			}
		}
		if(!rmsName.equals(rmsLoadLv))
		{
			return saveRMS(rmsLoadLv);
		}
		return true;
	}

	/**
	 * Same 48-byte layout as saveRMS_loaderIndex but with rmsIndex as it is, so a row just emptied
	 * by deletRMS is written empty.
	 */
	public static byte[] saveRMS_del_loaderIndex()
	{
		ByteArrayOutputStream byteArrayOutputStream = null;

		try
		{
			byteArrayOutputStream = new ByteArrayOutputStream();

			DataOutputStream dataoutputstream = new DataOutputStream(byteArrayOutputStream);
			dataoutputstream.writeByte(rmsNewIndex);

			for (int i = 0; i < 2; i++)
			{
				for (int ii = 0; ii < rmsIndex[i].length; ii++)
				{
					dataoutputstream.writeByte(rmsIndex[i][ii]);
				}
			}

			dataoutputstream.writeByte(qqPointTask);
			dataoutputstream.writeByte(qqPointBoss);
			dataoutputstream.writeByte(qqPointAD);
			dataoutputstream.writeByte(qqPointNow);
			dataoutputstream.writeByte(qqPointSend);
			dataoutputstream.writeInt(qqPointBossList);
			dataoutputstream.writeInt(qqPointADList);
		}
		catch (IOException ioException)
		{
		}
		
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * Writes the 18 purchase entries plus sendTurn as byte 18, which loadRMSsms reads back from
	 * the last byte.
	 */
	public static boolean saveRMSsms()
	{
		
		
		try
		{
			boolean newRMS = false;
			g_rcData = RecordStore.openRecordStore("frxxz2_l3", true);
			newRMS = g_rcData.getNumRecords() < 1;
		
				byte[] bytes = new byte[19];

				for (int i = 0; i < 18; i++)
				{
					bytes[i] = smsIdIndex[i];
				}

				bytes[18] = sendTurn;
				if (newRMS)
					g_rcData.addRecord(bytes, 0, 19);
				else
					g_rcData.setRecord(1, bytes, 0, 19);

			

			g_rcData.closeRecordStore();

			return true;
		}
		catch (Exception exception)
		{
			exception.printStackTrace();

			return false;
		}
		finally
		{
			try
			{
				g_rcData.closeRecordStore();
			}
			catch (Exception closeException)
			{
			}
		}
	}


	/**
	 * While any scripted effect runs the hero takes no input, and after effects end stopScene
	 * gives four more idle frames (3, 2, 1, 0). Then an open overlay takes input first; otherwise
	 * the hero moves by held keys, 16 pixels a frame flying and 7 walking.
	 */
	public void KeyGameSceneLoop() {
		Resourse.showObjectIndex = Maths.bubbleUp(Resourse.showObjectIndex);//排序显示物件
		if (!Script.updateFilmCam() && !Script.vibCam()
				&& !Script.moveFilmNpc() && !Script.flashScreen()
				&& !Script.actionFilmNpc() && !Script.heroMove() && !Script.faceShow() && !Script.fogShow()) {

			if (stopScene > -1) {
				stopScene--;
			} else {

				if (openTaskBox) {
					if (KeyPad.touchScreen() || IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
						keyTaskBox();
					}
				} else if (openDialog) {
					if (KeyPad.touchScreen() || IsKeyPressed(GK_SOFT_LEFT | GK_A)) {
						keyDialog();
					}
				} else {
					if (isOptionSet) {
						keyOption();
					} else {
						// In flight the first frame of a direction only sets the flying action;
						// movement starts on later frames once the action matches, and is skipped
						// when an obstacle is hit.
						if (isHeroFly) {
							Collision.heroCollisionEnemy(Resourse.Object[Hero.f_Id[0]]);
							if (IsKeyHold(GK_LEFT)) {
								Resourse.Object[Hero.f_Id[0]].setDir((byte) 2);
								if (Resourse.Object[Hero.f_Id[0]].isAction((byte) 10)) {
									if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 16)) {
										Resourse.Object[Hero.f_Id[0]].setVx(-16);
									}
									MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
								} else {
									Resourse.Object[Hero.f_Id[0]].setDir((byte) 2);
									Resourse.Object[Hero.f_Id[0]].setAction((byte) 10);
								}
							} else if (IsKeyHold(GK_RIGHT)) {
								Resourse.Object[Hero.f_Id[0]].setDir((byte) 3);
								if (Resourse.Object[Hero.f_Id[0]].isAction((byte) 11)) {
									if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 16)) {
										Resourse.Object[Hero.f_Id[0]].setVx(16);
									}
									MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
								} else {
									Resourse.Object[Hero.f_Id[0]].setDir((byte) 3);
									Resourse.Object[Hero.f_Id[0]].setAction((byte) 11);
								}
							} else if (IsKeyHold(GK_UP)) {
								Resourse.Object[Hero.f_Id[0]].setDir((byte) 0);
								if (Resourse.Object[Hero.f_Id[0]].isAction((byte) 8)) {
									if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 16)) {// 刚体碰撞
										Resourse.Object[Hero.f_Id[0]].setVy(-16);
									}
									MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
								} else {
									Resourse.Object[Hero.f_Id[0]].setDir((byte) 0);
									Resourse.Object[Hero.f_Id[0]].setAction((byte) 8);
								}
							} else if (IsKeyHold(GK_DOWN)) {
								Resourse.Object[Hero.f_Id[0]].setDir((byte) 1);
								if (Resourse.Object[Hero.f_Id[0]].isAction((byte) 9)) {
									if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 16)) {// 刚体碰撞
										Resourse.Object[Hero.f_Id[0]].setVy(16);
									}
									MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
								} else {
									Resourse.Object[Hero.f_Id[0]].setDir((byte) 1);
									Resourse.Object[Hero.f_Id[0]].setAction((byte) 9);
								}
							} else if (IsKeyPressed(GK_A)) {
								if (nowHeroCollisionActor == 8) {
									keyDialog();
								} else if (nowHeroCollisionActor == 32) {
									keyBox();
								}
							} else if (IsKeyPressed(512)) {
								if (!Script.HeroFly_always) {
									Hero.heroRun();
								}
							} else if (IsKeyPressed(1)) {
								keyTaskMessage(getNowTaskId());
							} else if (IsKeyPressed(2)) {
							} else if (IsKeyPressed(8)) {
								GMenu.setGMenuState(0);
								GMenu.gMenu_index1 = 3;
							} else if (IsKeyPressed(128)) {
							} else if (IsKeyPressed(GK_SOFT_LEFT)) {
								GMenu.gMenu_index1 = 0;
								GMenu.setGMenuState(0);
							} else if (IsKeyPressed(GK_SOFT_RIGHT)) {
								if (smsOn) {
									interSmsPage(1, true);
								}
							}
						} else {
							// Walking is skipped for the frame when heroCollisionEnemy reports
							// true. With no key down the hero takes the standing action for its
							// facing, 0 to 3; walking actions are 4 to 7, and the first frame of a
							// new direction only turns the hero.
							if (!Collision.heroCollisionEnemy(Resourse.Object[Hero.f_Id[0]])) {
								if (s_keyPressed == 0) {
									if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 2))) {
										if (Resourse.Object[Hero.f_Id[0]].getAction() != 2) {
											Resourse.Object[Hero.f_Id[0]].setAction((byte) 2);
										}
									} else if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 3))) {
										if (Resourse.Object[Hero.f_Id[0]].getAction() != 3) {
											Resourse.Object[Hero.f_Id[0]].setAction((byte) 3);
										}
									} else if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 0))) {
										if (Resourse.Object[Hero.f_Id[0]].getAction() != 0) {
											Resourse.Object[Hero.f_Id[0]].setAction((byte) 0);
										}
									} else if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 1))) {
										if (Resourse.Object[Hero.f_Id[0]].getAction() != 1) {
											Resourse.Object[Hero.f_Id[0]].setAction((byte) 1);
										}
									}
								}
								if (IsKeyHold(GK_LEFT)) {
									if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 2)) && Resourse.Object[Hero.f_Id[0]].getAction() == 6) {
										if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 7)) {// 刚体碰撞
											Resourse.Object[Hero.f_Id[0]].setVx(-7);
											Hero.heroFollow();
										}
										MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
									} else {
										Resourse.Object[Hero.f_Id[0]].setAction((byte) 6);
										Resourse.Object[Hero.f_Id[0]].setDir((byte) 2);
									}
								} else if (IsKeyHold(GK_RIGHT)) {
									if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 3)) && Resourse.Object[Hero.f_Id[0]].getAction() == 7) {
										if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 7)) {// 刚体碰撞
											Resourse.Object[Hero.f_Id[0]].setVx(7);
											Hero.heroFollow();
										}
										MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
									} else {
										Resourse.Object[Hero.f_Id[0]].setAction((byte) 7);
										Resourse.Object[Hero.f_Id[0]].setDir((byte) 3);
									}
								} else if (IsKeyHold(GK_UP)) {
									if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 0)) && Resourse.Object[Hero.f_Id[0]].getAction() == 4) {
										if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 7)) {// 刚体碰撞
											Resourse.Object[Hero.f_Id[0]].setVy(-7);
											Hero.heroFollow();
										}

										MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
									} else {
										Resourse.Object[Hero.f_Id[0]].setAction((byte) 4);
										Resourse.Object[Hero.f_Id[0]].setDir((byte) 0);
									}
								} else if (IsKeyHold(GK_DOWN)) {
									if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 1)) && Resourse.Object[Hero.f_Id[0]].getAction() == 5) {
										if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 7)) {// 刚体碰撞
											Resourse.Object[Hero.f_Id[0]].setVy(7);
											Hero.heroFollow();
										}
										MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
									} else {
										Resourse.Object[Hero.f_Id[0]].setAction((byte) 5);
										Resourse.Object[Hero.f_Id[0]].setDir((byte) 1);
									}
								} else if (IsKeyPressed(1)) {
									Hero.resetHeroDir(Resourse.Object[Hero.f_Id[0]]);
									keyTaskMessage(getNowTaskId());
								} else if (IsKeyPressed(512)) {//飞行
									if (smsOn) {
										if (checkPay(1)) {
											Hero.heroFly();
										} else {
											if (showSMS) {
												interSmsPage(-1, true);
											} else {
												Draw.initDoubleMessage("请先按 右软键", 0xff0000, "开启[" + smsMenuStr[1] + "]", 0x00ff00);
											}
										}
									} else {
										Hero.heroFly();
									}
								} else if (IsKeyPressed(GK_A)) {
									if (nowHeroCollisionActor == 8) {
										Hero.resetHeroDir(Resourse.Object[Hero.f_Id[0]]);
										keyDialog();
									} else if (nowHeroCollisionActor == 32) {
										keyBox();
									}
								} else if (IsKeyPressed(2)) {
								} else if (IsKeyPressed(8)) {
									GMenu.setGMenuState(0);
									GMenu.gMenu_index1 = 3;
								} else if (IsKeyPressed(128)) {

								} else if (IsKeyPressed(GK_SOFT_LEFT)) {
									GMenu.gMenu_index1 = 0;
									GMenu.setGMenuState(0);
								} else if (IsKeyPressed(GK_SOFT_RIGHT)) {
									if (smsOn) {
										Hero.resetHeroDir(Resourse.Object[Hero.f_Id[0]]);
										interSmsPage(1, true);
									}
								}
							}
						}
					}
				}
			}
		} else {
			// 演出进行中，结束后先等几帧再响应按键
			stopScene = 3;
		}
	}


	/**
	 * Clears the two web links and starts at the logo state 1.
	 */
	public void config() {
		url_wap = "";
		url_wap2 = "";
		// 非联通、电信号段
		if (!MIDlet.imsi.startsWith("46001") && !MIDlet.imsi.startsWith("46006") && !MIDlet.imsi.startsWith("46003")
				&& !MIDlet.imsi.startsWith("46005")) {
			Midlet s_midlet = Midlet.s_midlet;
			new Object() {
			};
		}
		SetGameStatus(1);
	}


	//按进度绘制读取条
	public void drawGameLoading(Graphics g, int color, int max) {
		// Bar width is the image width times max / 15, so tick 6 shows 40% of the bar.
		Draw.DrawRegion(g, loading, 0, 0, loading.getWidth() * max / 15, loading.getHeight(), 0,
				320 - loading.getWidth() / 2, 180 - loading.getHeight() / 2);
		Draw.SetClip(g);
		Draw.drawString(g, "读取中", 560, 335, 40, color);
	}


	/**
	 * Draws up to countLine lines from currentIndex, each the longest prefix narrower than
	 * lineWidth, and returns the index after the last char drawn so the next page can start there.
	 */
	public int drawStr_Center(Graphics graphics, int x, int y, char[] c, int currentIndex, int countLine, int lineWidth, int color, int anchor) {
		graphics.setColor(color);
		graphics.setFont(Data.FONT_SMALL);
		int currentLine = 0; // 当前的行数
		int len = c.length; // 字符数组的长度
		int i = 1; // 当前行的字符数
		for (; currentLine < countLine; currentLine++) {
			for (; currentIndex < len; i++) {
				if (Data.FONT_SMALL.charsWidth(c, currentIndex, i) >= lineWidth) {
					graphics.drawChars(c, currentIndex, i - 1, x,
							y + Data.FONT_SPACE * currentLine, anchor);
					currentIndex += i - 1; // 改变数组下标
					break;
				}
				if (currentIndex + i >= len) {
					graphics.drawChars(c, currentIndex, i, x, y
							+ Data.FONT_SPACE * currentLine, anchor);
					currentIndex += i; // 改变数组下标
					return currentIndex;
				}
			}
			i = 1;
		}
		return currentIndex;
	}


	/**
	 * Draws chars at a fixed FONT_SIZE_W step and wraps at lineWidth. '#' plus a digit 1 to 7
	 * switches colour and is not drawn, '$' restores the default colour and '^' forces a break.
	 * Returns the index of the first char not drawn, from which keyDialog pages.
	 */
	public int drawStr(Graphics graphics, int x, int y, char[] c, int currentIndex, int countLine, int lineWidth, int color, int anchor) {
		graphics.setColor(color);
		graphics.setFont(Data.FONT_SMALL);
		int currentLine = 0; // 当前的行数
		int drawWidth = 0; // 每行所占的宽度
		int len = c.length; // 字符数组的长度
		nextLine:
		for (; currentLine < countLine; currentLine++) {
			drawWidth = 0;
			while (currentIndex <= len - 1) {
				// '#'加数字：切换颜色
				if (c[currentIndex] == '#') {
					// The colour code is read with Integer.parseInt, so each '#' has to be
					// followed by a digit; a digit outside 1 to 7 keeps the previous colour.
					switch (Integer.parseInt(String.valueOf(c[currentIndex + 1]))) {
						case 1:
							dialogColor = 0xffffff; //白色
							break;
						case 2:
							dialogColor = 0xff0000; //红色
							break;
						case 3:
							dialogColor = 0x00ff00; //绿色
							break;
						case 4:
							dialogColor = 0x0000ff; //蓝色
							break;
						case 5:
							dialogColor = 0xffff00; //黄色
							break;
						case 6:
							dialogColor = 0xff00ff; //紫色
							break;
						case 7:
							dialogColor = 0x00ffff; //淡蓝
							break;
					}
					graphics.setColor(dialogColor);
					currentIndex += 2;
					continue;
				} else if (c[currentIndex] == '$') {
					dialogColor = 0xc2ae58;
					graphics.setColor(dialogColor);
					currentIndex += 1;
					continue;
				} else if (c[currentIndex] == '^') {
					// 换行
					currentIndex += 1;
					// A '^' at the end of the text returns at once.
					if (currentIndex > len - 1) {
						return currentIndex;
					}
					continue nextLine;
				}
				graphics.drawChar(c[currentIndex], drawWidth + x, y + Data.FONT_SPACE * currentLine, anchor);
				drawWidth += Data.FONT_SIZE_W;
				currentIndex++;
				if (currentIndex > len - 1) {
					return currentIndex;
				}
				// A line ends once drawWidth plus the next char's width reaches lineWidth.
				if (drawWidth < lineWidth - Data.FONT_SMALL.charWidth(c[currentIndex])) {
					continue;
				}
				continue nextLine;
			}
			break;
		}
		return currentIndex;
	}


	/**
	 * Adds an entry to the ring of floating numbers, overwriting the oldest after 10, shows the
	 * flash and adds num to ling qi.
	 */
	public void initLingQi(int num) {

		Resourse.Ob_Flash.setVisible(true);
		LingQiState[LingQiIndex][0] = 1;
		LingQiState[LingQiIndex][1] = 1;
		LingQiState[LingQiIndex][2] = num;
		LingQiIndex = ++LingQiIndex >= MAX_LQ ? 0 : LingQiIndex;
		GMenu.LingQi += num;
	}


	/**
	 * Going to the background stops sound, remembers the state unless already paused, enters the
	 * pause screen -5 and parks run() in one-second sleeps until showNotify.
	 */
	@Override
	protected void hideNotify() {
		if (s_isRunning) {
			Resourse.hideSoundNotify();

			if (s_gameStatus != -5) {
				pausePageIndex = s_gameStatus;
			}

			SetGameStatus(-5);

			s_pauseRunning = true;
		}
	}


	/**
	 * Presses are ignored while the script holds keys.
	 */
	@Override
	protected void keyPressed(int key) {
		if (!Script.scriptKeyHold) {
			s_keyPressed |= GetDeviceKey(key);
		}
	}


	/**
	 * Releases clear the key's bit even while the script holds keys.
	 */
	@Override
	protected void keyReleased(int key) {
		s_keyPressed &= ~(GetDeviceKey(key));
	}


	/**
	 * Back pauses and shows the exit dialog; volume keys step the sound level within 0 to 8 once
	 * sound is allowed and the game is not paused. Returning true consumes every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Midlet.s_midlet.pauseApp();
				Midlet.s_midlet.exitDialog();
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (isPlaySound) {
					if (s_gameStatus != -5) {
						if (Resourse.soundLevel > 0) {
							Resourse.soundLevel--;
							Resourse.setSound(Resourse.nCurrentSoundIndex);
						}

					}
				}

				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (isPlaySound) {
					if (s_gameStatus != -5) {
						if (Resourse.soundLevel < 8) {
							Resourse.soundLevel++;
							Resourse.setSound(Resourse.nCurrentSoundIndex);
						}

					}
				}
				break;
		}
		return true;
	}


	@Override
	protected void paint(Graphics g) {
		paintGame(g);
	}


	@Override
	public void pointerPressed(int x, int y) {
		KeyPad.pointerPressed(x, y);
	}


	@Override
	protected void pointerReleased(int x, int y) {
		KeyPad.pointerReleased(x, y);
	}


	/**
	 * Each pass skips while paused; while a shutter runs it only repaints every 20 ms without
	 * advancing s_time or logic. Otherwise it ticks s_time, advances scripts in states 8, 9, 10
	 * and 18, paints, runs logic and sleeps for what is left of the 50 ms frame.
	 */
	@Override
	public void run() {
		while (s_isRunning) {
			if (s_pauseRunning) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			if (isPaintShutter) {
				Sleep(20);
				repaint();
				serviceRepaints();
				continue;
			}
			s_time++;
			long loopStartTime = System.currentTimeMillis(); // 记下开始时间
			long loopEndTime = loopStartTime + INTERVAL; // 本帧应结束的时间
			switch (s_gameStatus) {
				case 8:
				case 9:
				case 10:
				case 18:
					Script.checkScript();
					Script.multiUpdate();
					break;
				default:
					break;
			}
			repaint();
			serviceRepaints();
			mainLogic();
			// A script step that opened the game menu with keys held gets one menu input this
			// frame, then the hold ends.
			if (Script.scriptGMenu && Script.scriptKeyHold) {
				GMenu.keyGMenu();
				Script.scriptKeyHold = false;
				System.out.println("继续脚本");
			}
			// A slow frame is not made up: when logic overran, the next frame starts at once.
			if (loopEndTime > System.currentTimeMillis()) {
				Sleep((int) (loopEndTime - System.currentTimeMillis()));
			}
		}
		Midlet.s_midlet.destroyApp(true);
		Midlet.s_midlet = null;
	}



	/**
	 * Sends one text message through SmsManager only when a SIM is present and airplane mode is
	 * off, counting each success in smsNumMM; showNotify then resumes the loop and clears keys.
	 */
	public synchronized boolean send(String number, String content) {
		sendMsm = true;
		String s = "sms://" + number;
		boolean isSent;

		try {
			MessageConnection.initSms(MIDlet.midlet);
			if (MessageConnection.isSim() && !MessageConnection.isAirplaneModeOn(MIDlet.midlet)) {
				SmsManager.getDefault().sendTextMessage(number, null, content, null, null);
				isSent = true;
				smsNumMM++;
			} else {
				isSent = false;
			}
		} catch (Exception localException1) {
			isSent = false;
		}
		showNotify();
		return isSent;
	}


	/**
	 * Sends sendPrice / smsPrice messages, waiting a second after each send after the first. The
	 * purchase is granted only when the successful count equals that number; otherwise the failure
	 * page -3 shows.
	 */
	public void sendNow() {
		checkSmsCode();
		checkSmsInfo();
		for (int i = 0; i < sendPrice[smsArray[smsId]] / smsPrice; i++) {
			send(smsNo, smsText);
			if (i > 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (smsNumMM == sendPrice[smsArray[smsId]] / smsPrice) {
			text = true;
			smsNumMM = 0;
		}
		if (text) {
			send_done();
		} else {
			smsState = -3;
		}
	}


	/**
	 * Grants the item. Consumables reset their entry to 0 and apply once: 3 adds 3 levels, 5 adds
	 * 22000 money, 6 adds each of items 88 to 91 except the one drawn at random, 10 revives in the
	 * fight, 8 adds 1000 ling qi, 9 wins the fight. Item 14 and the permanent items 0, 1, 2, 4, 7,
	 * 11 and 16 are marked -100. Then it shows success, saves purchases and, except after 9, the
	 * game.
	 */
	public void send_done() {
		if (smsArray[smsId] != 0 &&
				smsArray[smsId] != 1 &&
				smsArray[smsId] != 2 &&
				smsArray[smsId] != 7 &&
				smsArray[smsId] != 11 &&
				smsArray[smsId] != 4 &&
				smsArray[smsId] != 16) {
			if (smsArray[smsId] == 3) {
				smsIdIndex[smsArray[smsId]] = 0;
				lvUpSms(3);
			} else if (smsArray[smsId] == 5) {
				smsIdIndex[smsArray[smsId]] = 0;
				Hero.changeMoney(20000);
				Hero.changeMoney(2000);
			} else if (smsArray[smsId] == 6) {
				smsIdIndex[smsArray[smsId]] = 0;
				int nums = Maths.Rand(88, 91);
				for (int id = 88; id < 91 + 1; id++) {
					if (nums != id) {
						Hero.addBag(id, 1, Hero.Bag, Hero.BAG_MAX);
					}
				}
				Hero.changeMoney(2000);
				Hero.resetBag();
			} else if (smsArray[smsId] == 10) {
				smsIdIndex[smsArray[smsId]] = 0;
				fg.reliveHero();
				Hero.changeMoney(2000);
			} else if (smsArray[smsId] == 8) {
				smsIdIndex[smsArray[smsId]] = 0;
				equSms(1000);
				Hero.changeMoney(2000);
			} else if (smsArray[smsId] == 9) {
				smsIdIndex[smsArray[smsId]] = 0;
				fg.killAllEnemy(FightingGame.nHeroId);
			} else if (smsArray[smsId] == 14) {
				smsIdIndex[smsArray[smsId]] = -100;
				FightingGame.EXP_MUL = 2;
				Hero.changeMoney(2000);
			}
		} else {
			// 永久开启的项目
			smsIdIndex[smsArray[smsId]] = -100;
			if (smsArray[smsId] == 0) {
				showSMS = true;
				openScene = true;
				Hero.changeMoney(5000);
			} else if (smsArray[smsId] == 16) {
				System.out.println("开启剑灵守护");
				Hero.changeMoney(2000);
				openInlaySave = true;
			} else if (smsArray[smsId] == 1) {
				Hero.changeMoney(2000);
			} else if (smsArray[smsId] == 2) {
				Hero.changeMoney(2000);
			} else if (smsArray[smsId] == 11) {
				Plant.timeUp(0, true);
				Hero.changeMoney(2000);
			}
		}
		smsState = -2;
		saveRMSsms();
		if (smsArray[smsId] != 9) {
			mustSaveGame();
		}
	}


	/**
	 * Coming back lets run() continue and drops stale keys; the pause screen stays until touched.
	 */
	@Override
	protected void showNotify() {
		s_pauseRunning = false;
		ClearKey();
	}

	/** The purchase list: fly, money, ling qi, materials, garden, boxes, double exp, guard, shop. */
	private static final byte[] smsMenuList = { smsFlyerId, smsGetMoney, smsGetLingQi, smsGetStone,
			smsPlantLiveUp, smsOpenBoxId, smsEXPx2Id, smsInlaySave, smsBagShopId };
	/** The item of each single-item page, from page -1 to page -12. */
	private static final byte[] smsPageItem = { smsFlyerId, smsReliveId, smsSaveId, smsOpenBoxId, 0,
			smsGetMoney, smsKillEnemyId, smsPlantLiveUp, smsBagShopId, smsLvLockId, 13, smsGetLingQi };

	/**
	 * Opens the purchase page from the current state: page 1 is the list, a negative page the
	 * single item that its gate needs. Every way out returns to that state.
	 */
	public static void interSmsPage(int page, boolean b) {
		// Page -k shows item smsPageItem[k - 1]: -4 gives smsOpenBoxId (2), -5 item 0, -11 item
		// 13; page 1 shows the whole list.
		smsPage = page;
		smsRetrunPage = s_gameStatus;
		smsArray = page == isRightShopPage ? smsMenuList : new byte[] { smsPageItem[-page - 1] };
		smsNowLen = smsArray.length;
		smsId = 0;
		smsIndex = 0;
		isShop = false;
		isSmsMenu = page == isRightShopPage;
		if (!isSmsMenu) {
			getSmsCont();
		}
		Resourse.hideSoundNotify();
		SetGameStatus(-2);
	}

	/** Lays out the item's text, then the price notice, in rows of the pre-send page. */
	private static void initSmsIfo() {
		// Text rows wrap at 600 pixels; smsItemStrindex marks where the price notice starts.
		setSmsIntro((short) 600);
		for (int i = 0; i < smsItemStr.length; i++) {
			smsIntro_add(smsItemStr[i].toCharArray());
		}
		smsItemStrindex = smsIntro_row;
		for (int i = 0; i < smsInfo.length; i++) {
			smsIntro_add(smsInfo[i].toCharArray());
		}
		smsIndex = 0;
	}

	/** The main menu: start, sound, help, about, exit. */
	private static void initGameOption() {
		// mainMenuMax follows the array length, so menu wrap-around matches the entries.
		MainMenuArray = new byte[] { 0, 2, 3, 4, 5 };
		mainMenuMax = (byte) MainMenuArray.length;
	}

	/**
	 * Starts a dialog: a talkId of -7 or lower is a centred story hint, and the name width is
	 * measured here for the plate. The text may hold drawStr colour and break marks.
	 */
	public static void initDialog(String s, byte talkId, byte x) {
		npcDialog = s.toCharArray();
		dialog_index_befor = 0;
		dialog_index_after = 0;
		dialogTime = 0;
		dialogType = talkId;
		dialogNpcName = getDialogNpcName(talkId);
		dialogNpcName_Len = Data.FONT_SMALL.charsWidth(dialogNpcName.toCharArray(), 0, dialogNpcName.length());
		openStoryHint = talkId <= SYSTEM_STORY;
		openDialog = true;
	}

	/**
	 * Shared by the box openers: restarts the opening animation and sets hz as the heading.
	 */
	private static void openBox(int type, short[] hz, int num) {
		boxType = type;
		boxHzIndex = hz;
		getPriseNmu = num;
		taskBoxTime = 0;
		openTaskBox = true;
	}

	/**
	 * Sets the task's state and shows its name in the box.
	 */
	public static void initTaskBox(byte id, byte state) {
		setTaskState(id, state);
		nowTaskID = id;
		openBox(-1, Resourse.hzkIndex[86], 0);
	}

	/**
	 * Adds exp to the hero and shows the amount.
	 */
	public static void initExpBox(int hero, int exp) {
		Hero.addExp(hero, exp);
		openBox(-2, Resourse.hzkIndex[88], exp);
	}

	/**
	 * Shows the hero's name and new level; the level itself is not changed here.
	 */
	public static void initFightLvUpBox(int hero, byte lv) {
		openBox(-6, Resourse.hzkIndex[Hero.HeroNameIndex[hero]], lv);
	}

	/**
	 * Changes money and shows the amount.
	 */
	public static void initMoneyBox(int money) {
		Hero.changeMoney(money);
		openBox(-5, Resourse.hzkIndex[90], money);
	}

	/**
	 * Adds ling qi and shows the amount.
	 */
	public static void initLingQiBox(int lingQi) {
		equSms(lingQi);
		openBox(-8, Resourse.hzkIndex[91], lingQi);
	}

	/** An item won in a fight, by its code category * 100 + id, shown as a box of its category. */
	public static void initPriseBox2(int code, int num) {
		// Code 205 gives category 2, id 5 and box -11; categories 0 to 3 map to -9, -10, -11 and
		// -4.
		byte[] type = { -9, -10, -11, -4 };
		initBXBox((byte) (code / 100), (byte) (code % 100), num, type[code / 100]);
	}

	/** Skill skillId becomes learned (state 1) or not (state 0); the box shows its name. */
	public static void initSkillBox(byte skillId, byte state) {
		// Writes the state into column 13 of the skill's data.
		Hero.Skill_Pro[skillId][13] = state;
		openBox(-3, Hero.Skill_Name[skillId], 0);
	}

	/**
	 * Shows up to six options at once; optH is rows * 28 + 16, so 3 options give a 100-pixel box.
	 */
	public static void initOption(String[] options) {
		optStr = options;
		optionNum = options.length;
		optionShowNum = Math.min(optionNum, optionNmu_Max);
		optionStart = 0;
		nowOptionSet = 0;
		optH = optionShowNum * 28 + 16;
		optTime = 0;
		isOptionSet = true;
	}

	/** The opening words, shown column by column over a darkened scene. */
	public static void initWordPlay() {
		// img_X is 320 + 150 - 12 = 458 for the rightmost column and img_Y is (360 - 130) / 2 =
		// 115, centring the image height.
		img_piantou = Resourse.createImage("l/piantou");
		LightOff = 0;
		glyphCount = 0;
		img_X = 320 + 6 * ONE_WIDTH - (ONE_WIDTH >> 1);
		img_Y = (360 - IMG_HEIGHT) >> 1;
	}
}
