package cn.teldafen.fr2;

import com.argtfuqian.FuQianInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class CGame extends Canvas implements Runnable, FuQianInterface {
	public static int s_gameStatus = 1;
	public static int pre_gameStatus = -1;
	public static int s_time = 0;

	public static void SetGameStatus(int status) {
		// The outgoing status is kept as the previous one unless it already equals it.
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

		// Keys are cleared after the init so a press from the old state does not act in the new
		// one. Statuses with no case change only the status and timer.
		ClearKey();
	}

	public static void Sleep(int nTime) {
		try {
			// Interruption is ignored; the sleep may end early.
			Thread.sleep(nTime);
		} catch (Exception e3) {
		}
	}

	/*
	 * 计费点是否已购买；计费点3在主角等级超过95时视为已购买
	 */
	public static boolean checkPay(int min) {
		// Entries below -99 mean bought. Point 3 is forced to -100 while hero level 0 is above 95,
		// and any other negative value is reset to 0, so the level rule cannot leave a stale
		// bought mark once the level drops. min must be 0..17.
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

	/*
	 * 短信收入判定消费上限数值大于0 为有上限 否则为无上限
	 */
	private static byte smsPayMax = -1;

	private static boolean checkPayMax() {
		// A cap of 0 or less means no cap. smsIdIndex[17] holds the amount spent, so as a byte a
		// cap above 127 can never be reached.
		return smsPayMax <= 0 ? false : smsIdIndex[17] >= smsPayMax;
	}

	/*
	 * 场景1需先购买计费点0，未购买时打开计费页面
	 */
	public static boolean checkPayScene(int scene) {
		// Only scene 1 is gated, and only while billing is on. A false result means the caller
		// must not enter the scene.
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
	 * 短信内容
	 */
	private static String smsText;
	/*
	 * 号码
	 */
	private static String smsNo;
	/*
	 * 短信价格
	 */
	private static int smsPrice = 2;

	/*
	 * 按运营商设置短信指令、号码和价格
	 */
	private static void checkSmsCode() {
		/* 默认值 */
		smsState = 99;
		// Branches on IMSI prefixes. The last branch sets only the price, so smsText and smsNo
		// keep whatever they held before. Unlisted points keep the previous price.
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

	/*
	 * 按运营商生成购买提示
	 */
	private static String[] smsInfo;

	private static void checkSmsInfo() {
		// Only unbought points get a prompt. The first branch shows smsPrice, so checkSmsCode must
		// run before this.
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

	/* 各计费点状态，[17] 为已消费金额 */
	public static byte[] smsIdIndex = new byte[18];

	/*
	 * 短信文本
	 */
	private static char[][] smsIntro = new char[50][];
	/*
	 * 说明文字当前首行
	 */
	private static byte smsIndex = 0;

	public static int smsId = 0;

	/*
	 * 当前计费点列表
	 */
	public static byte[] smsArray = new byte[0x1];

	public static short smsItemStrindex = 0;

	/**
	 * 计费管理默认为开启状态
	 */
	public static boolean smsOn = true;

	/**
	 * 主菜单选项
	 */
	private static byte mainMenuIndex = 0;

	private short mainMenuWZPicW = 0;

	private static Image[] menuImg = new Image[3];

	/*
	 * 主菜单选项顺序
	 */
	public static byte[] MainMenuArray;

	/*
	 * 记录存储
	 */
	private static RecordStore g_rcData;

	private static String id;

	/**
	 * 记录存储栏位信息
	 */
	public static byte[][] rmsIndex = new byte[][] {
			new byte[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
					-1, -1, -1, -1 },
			new byte[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
					-1, -1, -1, -1 } };
	public static byte rmsNewIndex = -1;
	private static boolean startLoad = false;
	/*
	 * 画黑屏缓冲
	 */
	public static boolean isPaintShutter = false;
	public static int[] screenDarkArg = new int[5];

	/*
	 * 已关闭的临时任务位
	 */
	public static long tmpTaskId = 0;
	/*
	 * 已关闭的触发器位，每个long存64个
	 */
	public static long[] nowTriggerOpen = new long[20];
	/*
	 * 已关闭的电影位
	 */
	public static long[] nowFilmOpen = new long[20];
	/*
	 * 已关闭的选项位
	 */
	public static long nowOptionOpen = 0;

	public static int nowOptionSet = 0;
	/*
	 * 选项总数
	 */
	private static int optionNum = 0;

	private static int optionShowNum = 0;
	/*
	 * 每页的开始位置
	 */
	private static int optionStart = 0;
	/*
	 * 存储的选项名称
	 */
	private static String[] optStr = null;

	private static int optH = 0;
	/*
	 * 选项框展开计时
	 */
	private static int optTime = 0;
	/*
	 * 是否显示任务框
	 */
	private static boolean openTaskBox = false;

	/*
	 * 主角当前碰撞的对象类型
	 */
	private static int nowHeroCollisionActor = -1;

	public static int nowNpcNameId = -1;

	private static int nowNpcShowId = -100;
	/*
	 * 名字栏高度
	 */
	private static final int nameH = Data.FONT_SPACE + 6;
	/*
	 * 场景名显示计时
	 */
	public static byte drawSceneNameTime = 0;

	/*
	 * 对话类型
	 */
	private static byte dialogType = 0;

	/*
	 * 是否显示对话
	 */
	public static boolean openDialog = false;
	/*
	 * 是否显示剧情
	 */
	private static boolean openStoryHint = false;
	/*
	 * 当前对话起始点
	 */
	private static int dialog_index_after = 0;
	/*
	 * 之前对话起始点
	 */
	private static int dialog_index_befor = 0;
	/*
	 * npc对话名字
	 */
	private static String dialogNpcName = "";
	/*
	 * 对话名字长度
	 */
	private static int dialogNpcName_Len = 0;
	/*
	 * 对话起始时间
	 */
	private static int dialogTime = 0;

	/*
	 * 暗屏
	 */
	public static void darwDark(Graphics g, int wh) {
		if (Draw.isErrorMessage) {
			return;
		}
		for (int i = 0; i < 8; i++) {
			// Grid is 8 columns by screenDarkArg[1] rows of cells screenDarkArg[0] pixels square.
			// [2] = -1 grows squares from 0, 1 shrinks them from a full cell; [3] picks the sweep
			// direction; [4] is the phase.
			for (int j = 0; j < screenDarkArg[1]; j++) {
				if (screenDarkArg[2] == -1) {
					wh = 0;
				} else if (screenDarkArg[2] == 1) {
					wh = screenDarkArg[0];
				}
				switch (screenDarkArg[3]) {
				case 0:
					// Example: with [2] = -1 and phase 10, row 4 gets 0 + (4 - 10) * -1 = 6, so
					// rows the phase has passed are already partly dark.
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
				// Centres each square in its cell, e.g. cell 80 and wh 6 give an offset of (80 -
				// 6) >> 1 = 37.
				g.fillRect(i
						* screenDarkArg[0]
						+ ((screenDarkArg[0] - wh) >> 1),
						j
								* screenDarkArg[0]
								+ ((screenDarkArg[0] - wh) >> 1), wh, wh);
			}
		}
		// Advancing the phase by 2 per frame moves the sweep front two cells' worth of size each
		// call.
		screenDarkArg[4] += 2;
	}

	/*
	 * 清空指定存档栏并写回存档索引
	 */
	public static boolean deletRMS(int i) {
		rmsNewIndex = -1;
		rmsIndex[i] = new byte[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1 };
		try {
			g_rcData = RecordStore.openRecordStore("frxxz2_l0", true);
			// An empty store returns false; the finally block still closes it. The in-memory slot
			// is already cleared at this point either way.
			if (g_rcData.getNumRecords() < 1) {
				return false;
			}
			byte[] bs = saveRMS_del_loaderIndex();
			// Record 1 holds the slot index.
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
		// Shows at most one page of rows, starting at smsIndex, e.g. 12 rows with a page of 8 and
		// smsIndex 4 show rows 4..11.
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
			// Arrows blink: shown on frames 9..15 of every 16.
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
		if (openDialog) {
			if (openStoryHint) {
				// Dialogs wait two frames before drawing.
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
					if (dialogType == -5) {
						dialogNpcName_Color = 16711680;
					} else if (dialogType == -6) {
						dialogNpcName_Color = 65280;
					}
					// A name box is drawn only for names wider than 10 px.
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

	public static void closeTrigger(byte flag) {
		if (flag > -1) {
			// flag >> 6 picks the long and flag % 64 picks the bit, e.g. flag 70 sets bit 6 of
			// word 1. A byte flag tops out at 127, so only words 0 and 1 are ever written.
			// Negative flags are ignored.
			nowTriggerOpen[flag >> 6] |= 1L << (flag % 64);
		}
	}

	public static void closeFilm(byte flag) {
		if (flag > -1) {
			nowFilmOpen[flag >> 6] |= 1L << (flag % 64);
		}
	}

	public static void closeOption(byte flag) {
		if (flag > -1) {
			// All options share one long, so only flags 0..63 map to distinct bits; Java masks a
			// long shift count to six bits.
			nowOptionOpen |= 1L << (flag);
		}
	}

	/*
	 * 黑屏过渡并切换到指定状态
	 */
	public static void closeShutter(int status) {
		// The dark screen and load flags are reset before SetGameStatus, because the new state's
		// init may start loading at once.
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
		if (flag > -1) {
			tmpTaskId |= 1L << flag;
		}
		// Tasks 1, 2, 3, 4 and 16 each add one point only the first time they close; qqPointADList
		// holds a bit per credited task so repeats are skipped.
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
		if (openTaskBox) {
			drawTaskBox(g);
		}
	}

	/*
	 * 绘制菜单背景
	 */
	private void drawMenuBG(Graphics g) {
		Draw.fillScreen(g, 0);
		drawMenuPic(g);
		Draw.drawM_BG(g);
		// Each menu entry is a 17 px strip of GMenu.img_m, selected by its id times 17.
		drawMenuTop(g, MainMenuArray[mainMenuIndex]);
		if (s_gameStatus == 4) {
			Draw.DrawRegion(g, GMenu.img_m, 0,
					MainMenuArray[mainMenuIndex] * 17, mainMenuWZPicW,
					17, 0, 320 - (mainMenuWZPicW >> 1), 326);
		}
	}

	private void drawMenuPic(Graphics g) {
		Draw.fillScreen(g, 16777215);
		Draw.DrawImage(g, menuImg[2], 0, 320, 0, 17);
	}

	private void drawMenuTop(Graphics g, byte flag) {
		Draw.drawUIbox(g, 270, 87, 100, 23, 14);
		Draw.DrawRegion(g, GMenu.img_m, 0, flag * 17, mainMenuWZPicW, 17, 0, 320
				- (mainMenuWZPicW >> 1), 90);
	}

	/*
	 * 名字绘制
	 */
	private void drawNpcName(Graphics g) {
		if (nowHeroCollisionActor != -1) {
			if (nowHeroCollisionActor == 8) {
				if (nowNpcNameId >= 0) {
					Draw.drawUIbg(g, 120, 0, 150, nameH, 0);
					Draw.drawString(g, Script.NpcName[nowNpcNameId], 195,
							nameH >> 1, 3, 12758616);
				}
			} else if (nowHeroCollisionActor == 32) {
				Draw.drawUIbg(g, 120, 0, 150, nameH, 0);
				// Box ids of 600 and up and of 300 and up pick the label; lower ids show the seed
				// label.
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
			// Leaving the collision clears the shown name and face and resets the collision type
			// to -1.
			if (x == -1) {
				Script.breakFace();
				nowNpcNameId = -1;
				nowNpcShowId = -100;
				nowHeroCollisionActor = x;
			}
		}
	}

	private static void drawOption(Graphics g) {
		// During the first frames the box widens by 40 px a frame about x = 320; rows are drawn
		// only from the fourth frame on.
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

	private static int payMax_X = 0;

	/* 滚动显示消费上限提示 */
	private void drawPayMax(Graphics g) {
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
			// Text starts at x = 640 and moves left 2 px a frame; after 1040 it restarts, i.e.
			// when the text start is 400 px off the left edge.
			payMax_X += 2;
			if (payMax_X > 1040) {
				payMax_X = 0;
			}
		}
	}

	private static byte qqPointAD = 0;

	private static int qqPointADList = 0;

	private static char[] npcDialog;

	private static int timeNow;

	public static int smsState;

	private static byte smsIntro_row;

	private static byte smsIntro_pageRowNum;
}
