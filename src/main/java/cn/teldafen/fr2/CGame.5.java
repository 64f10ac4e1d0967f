package cn.teldafen.fr2;

import com.argtfuqian.FuQianInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CGame extends Canvas implements Runnable, FuQianInterface
{
    private static String[] smsItemStr;
    public static int s_time = 0;
    public static Image show_img = null;
    public static int ReHeight = 0;
    public static int blackIndex = 0;
    public static boolean black = false;
    public static int PauseTime = 50;
    public static boolean Stop = false;
    public static boolean isSmsMenu = false;
    public static int smsId = 0;
    public static byte[] smsArray = new byte[1];
    private static int payMax_X = 0;
    public static boolean smsOn = true;
    private static Image[] menuImg = new Image[3];
    private static int cgStep = 0;
    private static boolean canSkipCg = false;
    private static int loadMax = 0;
    public static byte nowWorldIndex = 7;
    public static byte isSpecialFilm = -1;
    public static char[] tipsArray = null;
    // 片头文字图片
    private static Image img_piantou = null;
    private static int IMG_WIDTH = 202;
    private static int ONE_WIDTH = 25;
    private static int ONE_HEIGHT = 19;
    public static byte[] taskState = new byte[CGame.taskMax];
    /**
     * 是否打开任务奖励框
     */
    private static boolean openTaskBox = false;
    /**
     * 获取的道具的种类
     */
    private static byte getPriseType = -1;
    /**
     * 获取的道具的id
     */
    private static byte getPriseId = -1;
    /**
     * 获取的道具的数量
     */
    private static int getPriseNmu = -1;
    /**
     * 任务表的正下标
     */
    public static byte nowTaskID = -99;
    private static int nowHeroCollisionActor = -1;
    private static int nowNpcShowId = -100;
    public static int nowNpcNameId = -1;
    /**
     * 自定义提示框的高度
     */
    private static final int nameH = Data.FONT_SPACE + 6;
    public static byte drawSceneNameTime = 0;
    public static boolean isShop = false;
    public static boolean openDialog = false;
    /**
     * Two save slots of 17 bytes each; -1 means unset.
     */
    public static byte[][] rmsIndex = {{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}};
    public static byte rmsNewIndex = -1;

    public static void drawSaveGame(Graphics g, int click) {
    for (int i = 0; i < 2; i++) {
        // Two slots 84 px apart, at x 238 and 322; the selected one gets the highlight colours.
        Draw.drawBox(g, 238 + (i * 84), 115, 80, 140, (click == i ? 6 : 4), 669251, (click == i ? 276549 : 0), (click == i ? 2867654 : 2679240));
        if (CGame.rmsNewIndex == i) {
            Draw.drawHZ(g, Resourse.hzkIndex[107], 243 + (i * 84), 148, (click == i ? 16711680 : 16776960), -1, 0);
        }
        // Index 3 equal to -1 marks an empty slot.
        if (CGame.rmsIndex[i][3] != -1) {
            // Runs once with j = 0. rmsIndex[i][0] is the hero id and the level is read at index
            // id + 4, so id 2 reads index 6.
            for (int j = 0; j <= 0; j++) {
            Draw.drawHZ(g, Resourse.hzkIndex[Hero.HeroNameIndex[CGame.rmsIndex[i][j]]], ((238 + (8 + (i * 84))) + 10), ((148 + 0) + (j * 28)), (click == i ? 15986167 : 12758616), -1, 0);
            Draw.drawHZ(g, Resourse.hzkIndex[7], ((238 + (18 + (i * 84))) + 0), (162 + (0 * 28)) + (j * 28), (click == i ? 15986167 : 12758616), -1, 0);
            Draw.drawNum(g, CGame.rmsIndex[i][(CGame.rmsIndex[i][j] + 4)], ((238 + (54 + (i * 84))) + 0), (163 + (0 * 28)) + (j * 28), 2, 0);
            }
        }
        else {
            Draw.drawHZ(g, Resourse.hzkIndex[84], ((238 + (40 + (i * 84))) + 0), 188, 15986167, -1, 17);
        }
        Draw.drawHZ(g, Resourse.hzkIndex[70], 261 + (i * 84), 128, 15986167, -1, 0);
        Draw.drawNum(g, (i + 1), ((288 + (0 + (i * 84))) + 0), 130, 2, 0);
    }
    // While loadMax is 0 the arrow toggles every 8 frames through s_time >> 3.
    Draw.drawArrow(g, ((((238 + (2 + (click * 84))) + 0) + 0) + 0), 124, 56, (CGame.loadMax == 0 ? (CGame.s_time >> 3) % 2 : 0), true);
    }
    private void drawSceneName(Graphics g) {
    // Shown for 40 frames; setting drawSceneNameTime back to 0 shows it again.
    if (drawSceneNameTime<40) {
        Draw.drawUIbg(g, 235, 30 - (nameH >> 1), 170, nameH, 0);
        Draw.SetClip(g);
        Draw.drawString(g, Script.WorldName[nowWorldIndex], 320, 30, 3, 0xc2ae58);
        ++drawSceneNameTime;
    }
    }
    private void drawShowSpirit(Graphics g) {
        if (Script.waitScript && show_img != null) {
            Draw.fillScreen(g, 0);
            if (Script.P_ID == -1) {
                if (!Stop) {
                    // Images at least 360 high start with a negative ReHeight and scroll down 2
                    // per frame until their top edge reaches 0.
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
                // The image starts with its bottom edge ReHeight above the screen bottom and moves
                // down 2 per frame through showSpriteIndex.
                int oy = (360 - ReHeight) - show_img.getHeight() + Script.showSpriteIndex;
                // Shift binds looser than +, so this is (oy + height) / 2 >= 180, true once the
                // image's bottom edge reaches y 360.
                if ((oy + show_img.getHeight()) >> 1 >= 180) {
                    Script.waitScriptTime = 20;
                } else {
                    Script.showSpriteIndex += 2;
                }
                if (black) {
                    // Opening phase: bars shrink 2 per frame and stop at 0.
                    blackIndex -= 2;
                    if (blackIndex <= 0) {
                        blackIndex = 0;
                    }
                } else if (oy >= ReHeight) {
                    oy = ReHeight;
                    // PauseTime counts frames before the bars close; nothing here resets it.
                    if (PauseTime == 0) {
                        blackIndex += 3;
                        // Bars grow 3 per frame from top and bottom. Once they meet at the midline
                        // 180 the screen is covered, so the image is swapped for "h/" + P_ID and
                        // the bars start opening.
                        if (blackIndex + ReHeight >= 180) {
                            blackIndex = (180);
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

    private void drawSmsPreSend(Graphics g) {
        // The "already enabled" notice replaces the yes/no prompt only when sendNum() is 0 and
        // checkPay reports the item paid.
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

    private void drawSmsSimpleStr(Graphics g, String name, String note) {
        Draw.drawString(g, name, 320, 128, 17, 12758616);
        Draw.drawString(g, note, 320, 153, 17, 0xff0000);
    }

    private static void drawTaskBox(Graphics g) {
        Boolean debug = true;
        if (debug) {
            // The box grows 4 px per frame, centred on y 180, until its half-height reaches nameH;
            // after that its size is fixed.
            if (taskBoxTime < nameH) {
                // 提示框展开动画
                taskBoxTime += 4;
                Draw.drawUIbg(g, 3, 180 - taskBoxTime, 634, taskBoxTime << 1, 0);
            } else {
                Draw.drawUIbg(g, 3, 180 - (nameH + 5), 634, (nameH << 1) + 10, 0);
                if (boxHzIndex != null) {
                    Draw.drawHZ(g, boxHzIndex, 320, 170, 0xffff00, -1, 33);
                }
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

    private void drawTips(Graphics g) {
        Draw.fillScreen(g, 0);
        Draw.drawString(g, "\ufeff轩辕二再续前缘", 320, 10, 17, 12758616);
        // Text width is 640 minus a 5 px margin on each side, starting two font lines down, below
        // the title.
        drawStr(g, 5, Data.FONT_SPACE + Data.FONT_SPACE, tipsArray, 0, 10, 640 - (5 << 1), 0xffffff, 20);
    }

    private static int LightOff;
    private static short[] boxHzIndex;
    private static int img_X;
    private static int img_Y;
    private static int k;

    public static void drawWordPlay(Graphics g) {
        if (img_piantou != null) {
            if (LightOff >= 40) {

                Draw.fillARGB(g, 0, LightOff * 5);
                // 按列从右向左逐字显示，每列7字
                for (int i = 0; i < k; i++) {
                    // Glyph i sits in column i / 7, row i % 7; glyph 9 is column 1, row 2.
                    int l = i / 7;
                    int j = i % 7;
                    Draw.DrawRegion(g, img_piantou, IMG_WIDTH - ONE_WIDTH - l * ONE_WIDTH, j * ONE_HEIGHT, ONE_WIDTH, ONE_HEIGHT, 0, img_X - l * ONE_WIDTH, img_Y + j * ONE_HEIGHT);
                }
                // One glyph is added every 3 frames. At 90 glyphs (13 columns, the last holding 6)
                // the image is dropped and the script resumes, after which this method draws
                // nothing.
                if (s_time % 3 == 0) {
                    k++;
                }

                if (k >= 90) {
                    img_piantou = null;
                    Script.runScript();
                }
            } else {
                // LightOff rises once every 2 frames and alpha is LightOff * 5; the overlay stays
                // clear up to 10 and reaches 200 at 40, where the text starts.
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

    private static void equSms(int num) {
        GMenu.LingQi += num;
    }

    private static boolean firstSend() {
        return sendNum() == 0;
    }

    private void freeMainMenuRes() {
        GMenu.img_m = null;
        GMenu.ui = null;
        for (int i = 0; i < menuImg.length; i++) {
            menuImg[i] = null;
        }
    }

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
    private static byte qqPointBoss = 0;
    private static int qqPointBossList = 0;
    public static void getBossPoint(int order) {
        // 每个Boss只计一次
        if ((qqPointBossList&(1<<order))==0) {
        qqPointBossList |=(1<<order);
        // Seven points per boss, kept in a byte that holds at most 127.
        qqPointBoss += 7;
        saveQQPoint(false);
        }
    }

    public static boolean getBoxOpen(short bit) {
        int arrayindex = bit / 64;
        int bitlayer = bit % 64;
        // nowBoxOpen holds 20 longs, so bit must be 0 to 1279; bit 130 reads word 2, bit 2. The 1L
        // keeps the shift 64 bits wide, where an int 1 would wrap at 32. A negative bit gives a
        // negative index and throws.
        return (nowBoxOpen[arrayindex] & (1L << bitlayer)) != 0;
    }
    private static int boxType = -100;

    private static String getDialogNpcName(byte talkId) {
        // Ids -7 and below have no name.
        if (talkId <= -7) {
            return "";
        }
        switch (talkId) {
            case -1:
                String str = "";
                if (GMenu.menu_Head == null) {
                    GMenu.menu_Head = Resourse.createImage("h/head");
                }
                // For -1 this reads HeroName[0].
                str = Hero.HeroName[-(talkId + 1)];
                return str;
            case -5:
                return "提示";
            case -6:
                return "任务提示";

            case 2:
            case 3:
            case 28:
                // The head image is loaded only when none is held, so one already loaded stays.
                if (GMenu.menu_Head == null) {
                    GMenu.menu_Head = Resourse.createImage("h/" + talkId);
                }
                return Script.NpcName[talkId];
            default:
                return Script.NpcName[talkId];
        }

    }

    public static boolean getLingQiOpen(short bit) {
        int arrayindex = bit / 64;
        int bitlayer = bit % 64;
        // Same layout as getBoxOpen: 64 flags per long, 1280 in all.
        return (nowLingQiOpen[arrayindex] & (1L << bitlayer)) != 0;
    }

    public static int getNowTaskId() {
        // A task with a positive state wins. Otherwise the first -1 followed by a non -1 is
        // returned, e.g. {-1, -1, 0} gives 1; -2 if neither is found.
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
                        // Id 12 opens the shop and returns without setting smsItemStr or running
                        // the code and info checks. Ids without a case also return early, with an
                        // empty string.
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

    private static void getSmsIndex() {
        CGame.loadRMSsms();
    }

    public static int getTaskLength() {
        int length = 0;
        for (int i = 0; i < taskState.length; i++) {
            if (taskState[i] != 0) {
                length++;
            }
        }
        // Never returns 0; an all-zero table reports 1.
        return length == 0 ? 1 : length;
    }

    public static long[] nowLingQiOpen = new long[20];
    public static long[] nowBoxOpen = new long[20];

    public static void heroCollisionActor(int nowNpcShowId, int nowHeroCollisionActor) {
        // The parameters shadow the fields, so the fields must be written through CGame.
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
            // A trigger fires at once and the state is cleared, so unlike an NPC or box it is not
            // kept as the current contact.
            CGame.nowHeroCollisionActor = -1;
        }

    }
    private static int taskBoxTime = 0;

    public static void initBXBox(byte getPriseType, byte getPriseId, int num, byte type) {
        openTaskBox = true;
        boxType = type;
        CGame.getPriseId = getPriseId;
        CGame.getPriseType = getPriseType;
        CGame.getPriseNmu = num;
        // The bag key is type * 100 + id, so id must stay below 100; type 2, id 5 gives 205. The
        // item is added when the box opens, before it is drawn.
        Hero.addBag(getPriseType * 100 + getPriseId, num, Hero.Bag, 96);
        Hero.resetBag();

        boxHzIndex = Resourse.hzkIndex[83];
        // Zero restarts the expand animation in drawTaskBox.
        taskBoxTime = 0;
    }
}
