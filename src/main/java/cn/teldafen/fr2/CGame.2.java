package cn.teldafen.fr2;
import android.util.Log;

import com.argtfuqian.FuQianInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class CGame extends Canvas implements Runnable,FuQianInterface {
  public static FightingGame fg;// 战斗对象
  public static int s_time = 0;
  public static int s_keyPressed = 0;

  public static boolean isSmsMenu = false; // 是否在短信选择界面
  public static int smsId = 0; // 短信选择的index

  public static byte[] smsArray = new byte[1]; // 开通服务的副本数据
  public static int smsState; // 短信开通状态
  public static int smsRetrunPage; // 短信开通断点位置

  public static short[] shopMenu = { 106, 105, 25 }; // 商店购买的对象数据
  public static int shopMenuIndex = 0; // 商店购买的index
  public static boolean isShop = false; // 是否处于商店购买中

  private static Image loading;

  public static boolean smsOn = true;
  public static boolean firstOpenGame = true;

  public static byte MainMenuArray[];

  private static int logoState = 0;
  private static byte mainMenuIndex = 0;
  private static Image[] menuImg = new Image[3];

  public static int loadIndex = 0;
  private static int loadMax = 0;
  private static int interGameIndex = 0;

  public static String[] nowHelpAboutStr;
  private static int nowHelpAboutIndex = 0;
  private static int maxHelpAbout = 0;
  private static int showMaxHelpAbout = 0;

  public static int moveHelpAbout = 0;

  public static byte nowWorldIndex = 7;
  private static boolean startLoad = false;
  public static boolean isBossFightingLoop = false;
  public static boolean isFightingLoop = false;
  public static byte isSpecialFilm = -1;
  public static String tips = null;
  public static char[] tipsArray = null;
  private static boolean isOptionSet = false; // 当前界面打开option menu
  private static boolean openTaskBox = false; // 当前界面打开任务提示
  public static boolean openDialog = false; // 当前界面对话动画
  public static boolean firstFight = false;// 第一次战斗（用来初始化装备）
  private static int ptStrLen = 0;

  private short mainMenuWZPicW = 0;

  private int[][] LingQiState;

  private void DrawFreeGame(Graphics g) {

    drawMenuBG(g);
    Draw.drawCommand(g, true, true);
    Draw.drawBox(g, 240, 150, 160, 60, 6, 669251, 931914, 2867654);
    Draw.drawHZ(g, Resourse.hzkIndex[75], 320, 180, 12758616, -1,
        Graphics.VCENTER | Graphics.HCENTER);

  }

  private void DrawGameBuy(Graphics g) {
    if (CGame.isSmsMenu) {
      // The background under the buy menu is the page it was opened from: 10 is the map and 8 is
      // the fight. Other pages get no background.
      switch (CGame.smsRetrunPage) {
      case 10:
        MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
        Draw.drawSceneSprite(g);
        break;

      case 8:
        fg.drawFighting(g);
        break;
      }
      // With up to three entries the list is drawn without scrolling in a taller box. More entries
      // use the six-row window.
      if (CGame.smsArray.length <= 3) {
        Draw.drawBox(g, 232, 78, 176, 213, 6, 669251, 931914, 2867654);
      } else {
        Draw.drawBox(g, 232, 78, 176, 204, 6, 669251, 931914, 2867654);
      }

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
          if (CGame.smsId >= CGame.smsArray.length - 3) {
            // Six rows are shown once the selection is among the last three entries, and the
            // window ends at the last entry. For example, length 10 and smsId 8 give start 4 and
            // rows 4 to 9.
            int start = CGame.smsArray.length - 6;
            for (int i = start; i < CGame.smsArray.length; i++) {
              Draw.drawUIbox(g, 242, 97 + (i - start) * 30, 140, 22,
                  i == CGame.smsId ? 15 : 16);
              // The "联网挑战" entry is always drawn in red (0xFF0000), whether or not it is selected.
              int smsindex = smsMenuStr[CGame.smsArray[i]].equals("联网挑战")
                  ? 16711680
                  : (i == CGame.smsId ? 9549003 : 16381930);
              Draw.drawString(g, smsMenuStr[CGame.smsArray[i]], 312,
                  98 + (i - start) * 30 + 11 - 3,
                  Graphics.VCENTER | Graphics.HCENTER, smsindex);
            }
          } else {
            // Otherwise the six-row window keeps the selection as its fourth row, from index 0
            // onward. For example, smsId 5 gives rows 2 to 7, and smsId 2 gives rows 0 to 5.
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
        if (CGame.smsArray.length <= 3) {
          // A single entry gets no scroll bar.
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
      switch (CGame.smsState) {
      case 0:

        // In state 0, only IMSIs starting with one of these four prefixes show the pre-send
        // screen. Any other IMSI draws nothing here.
        if (MIDlet.imsi.startsWith("46001") || MIDlet.imsi.startsWith("46006")) {
          Draw.fillScreen(g, 0);
          drawPayMax(g);
          drawSmsPreSend(g);

        } else {
          if (MIDlet.imsi.startsWith("46003")
              || MIDlet.imsi.startsWith("46005")) {
            Draw.fillScreen(g, 0);
            drawPayMax(g);
            drawSmsPreSend(g);
          }
        }

        break;
      case 88:
        Draw.fillScreen(g, 0);
        drawPayMax(g);
        drawSmsPreSend(g);

        break;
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

  private void DrawGameFightingLoop(Graphics g) {
    fg.drawFighting(g);

    // At most one overlay is drawn, with priority task box, then dialog, then option menu.
    if (openTaskBox)
      drawTaskBox(g);
    else if (openDialog)
      drawDialog(g);
    else if (isOptionSet)
      drawOption(g);
  }

  private void DrawGameFilmLoop(Graphics g) {

    if (!Script.flash) {
      MapCam.DrawMapFast(g, MapCam.getCamX(), MapCam.getCamY());
      Draw.drawSceneSprite(g);
    } else {
      // A FlashColor entry of 1 means the normal scene. Any other entry fills the screen with that
      // color. The modulo lets FlashColorIndex keep growing.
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
            // Entries of 0 are empty slots.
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

  private void DrawGamePause(Graphics g) {
    // 绘制当前场景
    switch (GMenu.returnPage) {
    // Page 8 pauses over the fight. Every other page pauses over the map.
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

  private void DrawGetLingQi(Graphics g) {

    // Action 1 plays one cycle and then falls back to action 0.
    if (Resourse.LingQiObject.getAction() == 1
        && Resourse.LingQiObject.circleFrame_once_b(1)) {
      Resourse.LingQiObject.setAction((byte) 0);
    }

    // There are ten floating-number slots. Column 0 marks a slot as active, 1 is its rise in
    // pixels and 2 is the value drawn. Each slot rises one pixel per frame and is freed after
    // passing 15, so it shows for 16 frames.
    for (int i = 0; i < 10; i++) {
      if (LingQiState[i][0] != 0) {
        GMenu.drawNum(g, LingQiState[i][2], Resourse.Object[Hero.f_Id[0]].getPx()
            - MapCam.getCamX() - 20, Resourse.Object[Hero.f_Id[0]].getPy()
            - LingQiState[i][1] - MapCam.getCamY() - 50, 4);
        LingQiState[i][1]++;
        if (LingQiState[i][1] > 15)
          LingQiState[i][0] = 0;
      }
    }

    // The flash follows the hero only while visible, and hides itself after one full cycle.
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

  private void DrawHelpAbout(Graphics g) {
    drawMenuBG(g);
    Draw.drawCommand(g, true, true);
    Draw.drawScrollBar(g, 383, 103, 144, maxHelpAbout, nowHelpAboutIndex, 2867654, 276550);

    Draw.SetClip(g);

    // nowHelpAboutIndex must stay below maxHelpAbout, so that index plus showMaxHelpAbout stays
    // within nowHelpAboutStr.
    for (int i = 0; i < showMaxHelpAbout; i++) {
      Draw.drawString(g, nowHelpAboutStr[nowHelpAboutIndex + i],
              313, 103 + 10 + i * 24, Graphics.TOP | Graphics.HCENTER,
              15986167);
    }
  }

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

  private void DrawLoadGame(Graphics g) {
    drawTips(g);

    Draw.SetClip(g);
    drawGameLoading(g, 12758616, s_time);

    // Each tick is 5 percent, so s_time 20 shows 100%.
    Draw.drawString(g, s_time * 5 + "%",
            620, 335, Graphics.RIGHT | Graphics.BOTTOM, 12758616);

  }

  private void DrawLogoShow(Graphics g) {
    Draw.fillScreen(g, 0xffffff);
    switch (logoState) {
    case 0:
      // The logo images load on the first frame if not already loaded.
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

  private void DrawMainMenu(Graphics g) {
    Draw.fillScreen(g, 0x000000);

    if (firstOpenGame) {
      drawMenuPic(g);
      // The prompt blinks: 8 frames on, then 8 off.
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
      // img_m stacks the menu labels in rows 17 pixels high. The entry value picks the row, for
      // example entry 3 starts at y 51.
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
   * Each platform key code maps to one bit, so several keys can be tested with one mask. Codes not
   * listed give 0, which matches no mask.
   */
  private static int GetDeviceKey(int keyState) {
    int key;
    switch (keyState) {

    case -7:
      key = 262144;
      break;
    case -6:
      key = 131072;
      break;
    case -5:
      key = 65536;
      break;
    case -4:
      key = 8192;
      break;
    case -3:
      key = 4096;
      break;
    case -2:
      key = 32768;
      break;
    case -1:
      key = 16384;
      break;
    case Canvas.KEY_POUND:
      key = 1024;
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

  private static int GetGamesIndex(int i) {
    Log.d("hdk"," smsindex="+i);
    // This maps a purchase index to a game index. Values not listed give 0.
    return i == 6 ? 5 : i == 8 ? 4 : i == 1 ? 2 :
        i == 11 ? 6 :
              i == 5 ? 3 :
                i == 2 ? 7 :
                  i == 14 ? 8 :
                    i == 16 ? 9 :
                      0;
  }

  private static void InitBbxLoad() {
    Resourse.img_Logo = Resourse.getImage("l/l1");
    logoState = 0;
  }

  private static void InitFightEnd() {
    InitLoadGame();
  }

  private static boolean isGameWin = false;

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

  private static void InitGameNext() {
    // The fight flags are cleared after the load screen is set up.
    InitLoadGame(); // 直接进入Load读条界面

    isBossFightingLoop = false;
    isFightingLoop = false;
  }

  public static void InitGamePause() {
    for (int i = 0; i < 6; i++)
      FightingGame.getBuffPro(i);
  }

  private static void InitGameSceneLoop() {
    Resourse.setSound(Resourse.nCurrentSoundIndex);
  }

  private static void InitHelpAbout() {
    nowHelpAboutIndex = 0;
    // Only menu entries 3 and 4 set the text. Any other entry leaves nowHelpAboutStr from the
    // previous call.
    switch (MainMenuArray[mainMenuIndex]) {
    case 3:
      nowHelpAboutStr = Data.getHelp;
      break;
    case 4:
      nowHelpAboutStr = Data.getAbout;
      break;
    }

    // This counts the scroll positions for a six-line page. For example, 10 lines give 5 positions
    // (index 0 to 4). With 5 or fewer lines the value is zero or less, and all lines are shown on
    // one page.
    moveHelpAbout = nowHelpAboutStr.length - 6 + 1;
    if (moveHelpAbout > 0) {
      maxHelpAbout = moveHelpAbout;
      showMaxHelpAbout = 6;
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

  private static void InitLoadGame() {
    // The image loads only once. KeyFightEnd drops it at step 20.
    if (loading == null)
      loading = Resourse.createImage("l/jindutiao");

    if (!smsOn) {
    }
    tips = Data.getLoadingTip(Maths.Rand(0, 6));
    // tipsArray holds exactly the characters of tips.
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

  public static void InitLvPing() {

    Resourse.F_Zhan = Resourse.loadSpriteArray("306");
    Resourse.F_Zhan.setVisible(false);

    Resourse.LingQiObject = Resourse.loadSpriteArray("304");
    Resourse.LingQiObject.setVisible(true);
  }

  private static void InitMainMenu() {

  }

  private void InitMainMenuRes() {
    menuImg[2] = Resourse.createImage("l/2");
    GMenu.img_m = Resourse.createImage("u/m");
    GMenu.img_Arrow = Resourse.createImage("u/jt");
    Draw.imgDialogBG = Resourse.createImage("h/bg");
    // DrawMainMenu reads this cached width. It stays 0 until this method has run.
    mainMenuWZPicW = (short) GMenu.img_m.getWidth();
  }

  private static void InitModeMenu() {

  }

  private static void InitSoundOption() {

  }

  /**
   * Unlike IsKeyHold, a hit calls ClearKey.
   */
  public static boolean IsAnyKeyPressed() {
    boolean rst = s_keyPressed != 0;
    if (rst) {
      ClearKey();
    }
    return rst;
  }

  public static boolean IsKeyHold(int nKey) {
    return (s_keyPressed & nKey) != 0;
  }

  /**
   * A hit calls ClearKey, so later checks in the same call chain see that state.
   */
  public static boolean IsKeyPressed(int nKey) {
    boolean rst = (s_keyPressed & nKey) != 0;
    if (rst) {
      ClearKey();
    }
    return rst;
  }

  private void KeyBbxLoad() {
    // The screen moves to status 1 after 40 ticks.
    if (s_time > 40)
      SetGameStatus(1);
  }

  /**
   * Teardown is spread over frames keyed on exact s_time values. Each step runs only on the frame
   * where s_time equals its number, so s_time must pass through 2, 6, 10, 14 and 20 one by one.
   */
  private void KeyFightEnd() {
    switch (s_time) {
    case 2:
      Resourse.hideSoundNotify();
      break;
    case 6:
      // Clearing fg after freeing means a repeat of this step does not free twice.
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
      // The boss flag is checked first, so it wins when both flags are set. Both flags are read
      // here before being cleared at the end of this case.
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

  private void KeyFinishGame() {

    if (isGameWin) {
      if (IsAnyKeyPressed()) {
        SetGameStatus(9);
        Script.runScript();
      }
    } else {
      // The end screen waits longer for longer text. For example, ptStrLen 4 needs s_time >> 1
      // above 202, that is s_time 406 or more.
      if (s_time >> 1 > (102 + 25 * ptStrLen)) {
        isGameWin = true;
      }
    }
    // 按住时加速播放
    if (IsKeyHold(33024))
      s_time += 4;

  }

  private void KeyFreeGame() {
    // 196640 is the sum of the flags for key codes -6 and -5 and KEY_NUM7. A hit calls ClearKey,
    // so the -7 check only runs when none of these matched.
    if (IsKeyPressed(196640))
      Quit();
    else if (IsKeyPressed(262144))
      SetGameStatus(4);

  }

}
