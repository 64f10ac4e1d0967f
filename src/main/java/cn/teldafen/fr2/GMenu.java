/*
 * Runs the in-game menu screen: the tab strip, the hero, equipment, pet, garden, bag, task and
 * system pages, plus the pop-up dialogs layered over them. setGMenuState records the page to
 * return to, then initGMenu loads images and picks the tab set from GMenu_Type, and the game loop
 * calls keyGMenu and drawGMenu each frame. keyGMenu passes each key to the first open dialog it
 * finds, and only falls back to the handler for menuState when none is open. All state is static
 * and shared with Equ, Pet and Plant, chiefly the cursor fields point0 to point3, HeroIndex,
 * mainid and the filtered bag view tmpBag. freeGMenu drops the images, clears every dialog flag
 * and leaves for returnPage.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GMenu {
	/**
	 * Bag grid sizes: 16 rows, 3 of them visible, 18 visible cells, 24-pixel tiles on a 30-pixel
	 * pitch, 6 columns. keyBag, keyChooseStone and drawHeroBag write these same values as
	 * literals, so any change here has to be repeated there.
	 */
	public static final byte BAG_H = 16;
	public static final byte BAG_SHOW_H = 3;
	public static final byte BAG_SHOW_MAX = 18;
	public static final byte BAG_TILE_SIZE = 24;
	public static final byte BAG_TILE_SKIP = 30;
	public static final byte BAG_W = 6;
	// 数量菜单类型
	private static final byte COUNT_DROP = 0, COUNT_BUY = 1, COUNT_SALE = 2;
	// 菜单打开模式
	public static final byte GMENU_TYPE_MENU = 0, GMENU_TYPE_SHOP = 1, GMENU_TYPE_FITEM = 2, GMENU_TYPE_SAVE = 3,
			GMENU_TYPE_FSHOP = 4;
	// 主菜单位置
	public static final short GMENU_X = 60, GMENU_Y = 160;
	// 菜单选项
	public static final byte menu_Chose = 0x00, menu_H_Pro = 0x01, menu_Equ = 0x02, menu_Pet = 0x03, menu_Plant = 0x04,
			menu_Bag = 0x05, menu_Task = 0x06, menu_sys = 0x07, menu_Shop = 0x08;
	/**
	 * Current page, one of the menu_* values. It is normally set through menuStateChange, which
	 * also resets the cursor for that page.
	 */
	public static byte menuState;
	/**
	 * Set to 1 or 5 by menuStateChange depending on the page and menu type.
	 */
	public static byte curMax;
	// 不同状态下的主菜单排序
	public static int[] gMenu_WZ;
	/**
	 * Number of tabs in gMenu_WZ. drawMenuList draws the strip only when this is above 4, so
	 * single-tab shop, fight and save menus get no strip.
	 */
	private static int GMENU_MAX;
	/**
	 * Number of icons per row in the ItmeIcon sheet. Icon n sits at (n % 7 * 20, n / 7 * 20), so
	 * icon 10 is the 20x20 cell at (60, 20).
	 */
	public static byte IconWLength = 7;

	/****
	 * 状态操作
	 ****/
	// 菜单打开模式
	public static int GMenu_Type = -1;
	// 英雄(宠物)索引
	public static int HeroIndex = 0;
	// 装备或物品更换
	public static byte ItemOrEquip = 0x00;
	// 点位置
	public static int point0 = -1;
	/**
	 * point0 is the column or list row, point1 is the bag row with 0 meaning the tab bar, point2
	 * is the choice in two-button dialogs (2 is a separate mode in the medicine dialog), and
	 * point3 is the focused row inside the pet and neidan dialogs.
	 */
	public static int point1, point2, point3;

	public static int tmpPoint0 = 0, tmpPoint1 = 0;
	public static int tmpBag_Show_Start = 0;

	// 显示菜单位置
	public static int gMenu_index1 = 0;
	// 背包分页
	public static int gMenu_index2 = -1;
	/**
	 * Declared alongside the page indices; nothing here reads or writes them.
	 */
	public static int gMenu_index3 = 0, gMenu_index4 = 0;

	private static int[] gBag_WZ = { 54, 52, 55 };
	public static byte[] gBag = { 3, 1, 0 };
	public static int GBAG_MAX = gBag_WZ.length;
	// 菜单间隔
	private static int Bag_WZgap = 0;

	/**
	 * Tooltip text built by getTipHZ. All rows except the last hold text indices, and the last row
	 * holds one number that drawTooltip prints after the text of the row before it.
	 */
	private static short[][] TipHZ;

	/**
	 * Frame counter cycling from 0 to 15 in keyGMenu. The >> 3 taken by the drawArrow calls turns
	 * it into 0 for eight frames and 1 for the next eight.
	 */
	public static byte gM_vibrate = 0;

	/**
	 * Maps an attribute code stored in an item row to the text index of that attribute's name.
	 * drawNeiDanPro, drawPlantPro, drawStonePro and getTipHZ all look names up through it.
	 */
	public static int[] pro = { 11, 12, 8, 9, 15, 16, 13, 10, 17, 18, 19, 14 };
	/**
	 * Filtered view of the bag or a shop list, holding up to 96 rows. tmpBagLen counts the valid
	 * rows, and the cell under the cursor is tmpBag[(point1 - 1) * 6 + point0].
	 */
	public static short[][] tmpBag = new short[96][];
	public static int tmpBagLen = 0;
	/**
	 * Stat labels and buff columns for drawHeroPro, which indexes both with the same j. Entry 2 is
	 * read from f_heroPro speed rather than from buff_val.
	 */
	public static final int[] p_Str = { 13, 14, 16, 15, 18, 17, 19 };
	public static final byte[] p_ProID = { 0, 2, 0, 1, 4, 3, 5, 6 };

	public static boolean isShop = false;

	public static int Bag_Show_Start = 0;

	// 菜单存储文字
	private static final int[] sysStr = { 70, 78, 71, 72, 73 };//78:载入游戏；70:保存游戏;71:调整背景音量;72:帮助;73:结束游戏
	/**
	 * Width of one glyph. drawHelpMenu spaces help lines by wenzi_Wx2, which is 24 pixels.
	 */
	public static final short wenzi_W = 12;
	public static final short wenzi_Wx2 = (short) (wenzi_W << 1);
	public static final short wenzi_Wx3 = (short) (wenzi_W * 3);
	public static final short wenzi_Wx4 = (short) (wenzi_W << 2);
	public static final short wenzi_Wx5 = (short) (wenzi_W * 5);
	/**
	 * True while the save confirmation box is up. The first confirm in the save page sets it, and
	 * the second confirm saves.
	 */
	private static boolean isSave = false;
	// 保存界面文字
	private static int saveStr;

	/**
	 * Set by saveGame. While it is true, keySystem waits for any key and then leaves the save
	 * page.
	 */
	private static boolean saveFinish = false;
	/**
	 * Index of the first help line shown. It is scrolled in keySystem and kept below maxHelpAbout.
	 */
	private static short nowHelpAboutIndex = 0;// 帮助文字索引
	private static short maxHelpAbout = 0;// 帮助文字滚动条数据
	private static short showMaxHelpAbout = 0;// 帮助文字显示范围
	/**
	 * True while the quantity dialog is open. The fields after it store its type, bounds, item and
	 * price, all filled by initCountMenu.
	 */
	private static boolean isCountMenu = false;
	private static byte countType = -1;
	/**
	 * Upper bound for countMum. Stepping left from 1 wraps to this value, and stepping right past
	 * it wraps back to 1.
	 */
	private static int countMax = 99;
	public static int countMum = 1;
	private static int unitPrice = 1;
	private static int countID = 1;
	/**
	 * Extra item id for a purchase. keyCountMenu adds the bought quantity to LingQi instead of the
	 * bag when this is above 300, and it is reset to -1 after each dialog.
	 */
	private static int countADDID = -1;
	/**
	 * Title text for the quantity dialog, indexed by countType (drop, buy, sale).
	 */
	private static int[] countStr = { 57, 105, 106 };
	/**
	 * True while the pop-up action list is open. pupMFun holds text indices that keyPupMenu also
	 * switches on to choose the action.
	 */
	private static boolean isPupMenu = false;
	public static Image ui = null;
	public static Image ui_jian_task = null;
	public static Image ItmeIcon;
	public static Image ui_caoyao = null;
	public static Image ui_bg3 = null;
	public static Image ui_bg1 = null;
	public static Image ui_bg2 = null;
	public static Image ui_chuzhan = null;
	public static Image menu_Head;
	public static Image menu_Head_small;
	public static Image ui_pet_head = null;
	private static int pupMIndex, pupMLen;
	private static int[] pupMFun;
	/**
	 * Second currency shown next to money in drawMoney. isEnoughYuanLi spends it, and buying from
	 * the tab-29 shop row adds to it.
	 */
	public static int LingQi = 0;
	/**
	 * Per-hero stat bonuses indexed by hero id, the value taken from Hero.f_Id_all. useMedicinal
	 * adds to HPAdd and MPAdd, while useNeiDan and useLingCao add to the Goods* arrays.
	 */
	public static short[] HPAdd = new short[6];
	public static short[] MPAdd = new short[6];
	public static short[] GoodsHPAdd = new short[6];
	public static short[] GoodsMPAdd = new short[6];
	public static short[] GoodsATKAdd = new short[6];
	public static short[] GoodsDEFAdd = new short[6];
	/**
	 * Dialog flags. keyGMenu checks them in a fixed order, and drawArrows skips the page cursor
	 * while any of them is set.
	 */
	private static boolean isShowMedUse = false;
	public static boolean isShowLingCaoUSe = false;
	public static Image img_Arrow, img_m;
	public static Image img_Icon;
	public static boolean isShowNeiDanUSe = false;
	private static boolean isInlay = false;
	private static boolean isChooseEqu = false;
	public static boolean isShowDetail = false;
	/**
	 * Number of task rows on screen. Half of it (3) is the scroll margin used by drawTask and
	 * drawArrows.
	 */
	private static int SHOW_TASK_MAX = 6;
	/**
	 * Number of tasks, computed once in initGMenu. keyTask keeps point1 below it.
	 */
	private static int taskLength;
	public static byte[] taskInfo = new byte[16];

	public static boolean drawTooltip = false;

	/**
	 * Item id (category * 100 + index) that the open pop-up or dialog acts on. Most readers take
	 * mainid % 100 as the row within a category.
	 */
	public static int mainid = 0;

	// 返回界面
	public static int returnPage = -1;
	/**
	 * Horizontal spacing term used for the pet-page cursor in drawArrows.
	 */
	public static int IconW = 25;
	/**
	 * Stone inlay preview filled by StoneCompare. Row 0 is the incoming stone and row 1 the
	 * displaced one, each as {attribute code, direction, amount}, where direction 0 is a gain, 1 a
	 * loss and 2 no change. A null row is not drawn.
	 */
	public static short[][] StoneProCompare = new short[2][3];

	/**
	 * Rebuilds tmpBag from Hero.Bag, keeping rows whose id is not negative and whose category (id
	 * / 100) equals type. Only tabs 52 to 55 filter; any other tab text leaves the list empty.
	 * Each row is copied into a new array. Example: with type 3, ids 305 and 312 are kept and 204
	 * is skipped.
	 */
	public static void BagFilter(int gBag_index1, byte type) {
		tmpBagLen = 0;
		switch (gBag_WZ[gBag_index1]) {
		case 52:
		case 53:
		case 54:
		case 55:// 物品筛选
			for (int i = 0; i < Hero.Bag.length; i++) {
				if ((Hero.Bag[i][0] > -1) && ((Hero.Bag[i][0] / 100) == type)) {
					tmpBag[tmpBagLen] = new short[Hero.Bag[i].length];
					System.arraycopy(Hero.Bag[i], 0, tmpBag[tmpBagLen], 0, Hero.Bag[i].length);
					tmpBagLen++;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sets up help scrolling with 6 visible lines. Example: 10 lines give moveHelpAbout 5, so
	 * start indices 0 to 4 show lines up to 9. With 4 lines the value is -1, so a single position
	 * shows all 4 lines.
	 */
	private static void InitHelpAbout() {
		CGame.nowHelpAboutStr = Data.getHelp;
		nowHelpAboutIndex = 0;
		CGame.moveHelpAbout = CGame.nowHelpAboutStr.length - 6 + 1;
		if (CGame.moveHelpAbout > 0) {
			maxHelpAbout = (short) CGame.moveHelpAbout;
			showMaxHelpAbout = 6;
		} else {
			maxHelpAbout = 1;
			showMaxHelpAbout = (short) CGame.nowHelpAboutStr.length;
		}

	}

	// 镶嵌前后属性对比
	public static void StoneCompare(int heroId, int slot, int itemNo) {
		// Gets each delta by writing the stone into the slot, recomputing with updateHeroPro and
		// reading the stat back. It then restores the slot and recomputes again, so the hero is
		// unchanged when it returns. Attribute codes above 6 are not recomputed and use item field
		// 7 as the amount. Example: an empty slot and a stone whose code is 0, raising the stat
		// from 100 to 112, gives {0, 0, 12}. Callers pass Hero.f_Id_all[HeroIndex] as heroId, the
		// same hero whose stats are read.
		if (StoneProCompare != null) {
			for (int i = 0; i < StoneProCompare.length; i++) {
				StoneProCompare[i] = null;
			}
		}
		short ItemPro = checkStonePro(0, itemNo, 6);
		// Empty slot: only row 0 is filled, and the slot is set back to -1 afterwards.
		if (Hero.Inlay_pro[heroId][slot] == -1) {// 镶嵌
			if (ItemPro > 6) {// 其他技能加成对比
				short Para = Hero.ITEM_LIST[0][itemNo][7];
				StoneProCompare[0] = new short[] { ItemPro, 0, Para };
			} else {
				short oldVal = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][ItemPro];
				Hero.Inlay_pro[heroId][slot] = (short) itemNo;
				Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
				short newVal = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][ItemPro];
				StoneProCompare[0] = new short[] { ItemPro, 0, (short) (newVal - oldVal) };
			}
			Hero.Inlay_pro[heroId][slot] = -1;
			Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
		} else {// 替换
			short oldItem = Hero.Inlay_pro[heroId][slot];// 获得石头
			short oldPro = checkStonePro(0, oldItem, 6);// 获得石头属性
			// Different attributes: row 1 shows what the old stone's removal costs and row 0 what
			// the new stone adds, each measured against the same restored state.
			if (oldPro != ItemPro) {// 不同属性
				if (oldPro > 6) {// 其他技能加成对比
					short Para = Hero.ITEM_LIST[0][oldItem][7];
					StoneProCompare[1] = new short[] { oldPro, 1, Para };

				} else {
					short oldVal = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][oldPro];
					Hero.Inlay_pro[heroId][slot] = -1;
					Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
					short newVal = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][oldPro];
					StoneProCompare[1] = new short[] { oldPro, 1, (short) (oldVal - newVal) };
				}
				if (ItemPro > 6) {// 其他技能加成对比
					short Para = Hero.ITEM_LIST[0][itemNo][7];
					StoneProCompare[0] = new short[] { ItemPro, 0, Para };
				} else {
					short oldVal = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][ItemPro];
					Hero.Inlay_pro[heroId][slot] = (short) itemNo;
					Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
					short newVal = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][ItemPro];
					StoneProCompare[0] = new short[] { ItemPro, 0, (short) (newVal - oldVal) };
				}
			} else {// 相同属性
				if (oldPro > 6) {// 其他技能加成对比
					short OldPara = Hero.ITEM_LIST[0][oldItem][7];
					short Para = Hero.ITEM_LIST[0][itemNo][7];
					if (OldPara > Para) {
						StoneProCompare[0] = new short[] { oldPro, 1, (short) (OldPara - Para) };
					} else if (OldPara == Para) {
						StoneProCompare[0] = new short[] { oldPro, 2, 0 };
					} else {
						StoneProCompare[0] = new short[] { oldPro, 0, (short) (Para - OldPara) };
					}

				} else {
					short oldVal = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][oldPro];
					Hero.Inlay_pro[heroId][slot] = (short) itemNo;
					Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
					short newVal = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][ItemPro];
					if (oldVal > newVal) {
						StoneProCompare[0] = new short[] { oldPro, 1, (short) (oldVal - newVal) };
					} else if (oldVal == newVal) {
						StoneProCompare[0] = new short[] { oldPro, 2, 0 };
					} else {
						StoneProCompare[0] = new short[] { oldPro, 0, (short) (newVal - oldVal) };
					}
				}
			}
			// Puts the original stone back and recomputes, undoing the temporary writes above.
			Hero.Inlay_pro[heroId][slot] = oldItem;
			Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
		}
	}

	/**
	 * Fills tmpBag with the category-3 rows of Hero.fightShop. The rows are shared references, not
	 * copies, so writing to them changes fightShop itself.
	 */
	public static void checkFightShop() {
		tmpBagLen = 0;
		for (int i = 0; i < Hero.fightShop.length; i++) {
			if ((Hero.fightShop[i][0] / 100) == 3) {
				tmpBag[tmpBagLen] = Hero.fightShop[i];
				tmpBagLen++;
			}
		}
	}

	/**
	 * Raw lookup into ITEM_LIST. Every caller in this class passes proNo 6, the column holding a
	 * stone's attribute code.
	 */
	public static short checkStonePro(int type, int itemNo, int proNo) {
		return Hero.ITEM_LIST[type][itemNo][proNo];
	}

	/**
	 * Shows the level-based attack from proVal, then the rest of the total, which is f_heroPro
	 * minus that base, 7 pixels to the right. Example: total 130 with base 100 draws 100 and 30.
	 */
	public static void drawATK(Graphics g, int x, int y, int heroId) {
		// x 坐标
		// y 坐标
		Draw.drawHZ(g, Resourse.hzkIndex[11], x, y, 0xC2AE58, -1, 20);
		Draw.DrawRegion(g, Resourse.NumImg[2], 77, 0, 7, 10, 0, x + 48 + 12, y + 2);
		Draw.drawNum(g, Hero.proVal(Hero.heroLv[heroId], heroId, 0), x + 48 + 12, y + 2, 2, 24);

		Draw.drawNum(g, Hero.f_heroPro[heroId][Hero.p_ATK] - Hero.proVal(Hero.heroLv[heroId], heroId, 0), x + 48 + 12 + 7,
				y + 2, 2, 20);
	}

	/**
	 * Hero page: money, the head panel for HeroIndex, and stats for Hero.f_Id[0].
	 */
	private static void drawActor(Graphics g) {
		drawMoney(g);
		drawHeroHeadPro(g, HeroIndex);
		drawHeroPro(g, Hero.f_Id[0]);

	}

	// 绘图排序箭头
	private static void drawArrows(Graphics g) {
		// The page cursor is suppressed while any dialog, message or garden removal prompt is
		// open, because those draw their own cursor.
		if (isPupMenu || isShowLingCaoUSe || isShowNeiDanUSe || isShowMedUse || isCountMenu || Draw.isErrorMessage || drawTooltip
				|| Plant.isremove) {
		} else {
			switch (menuState) {
			case menu_Chose:
				drawArrows(g, 200 + (gMenu_index1) * 31, 45);
				break;
			case menu_H_Pro:
				drawArrows(g, 220, 160);
				break;
			case menu_Equ:
				switch (point1) {
				case 0:
					drawArrows(g, 200 + point0 * 36, 220);

					break;
				}
				break;

			case menu_Pet: {
				switch (point1) {
				case 0:
					drawArrows(g, 200 + (HeroIndex - 1) * 20 + IconW * (HeroIndex - 1), 75);
					break;
				case 1: {
					drawArrows(g, 310 + point2 * 50, 185);
					break;
				}
				case 2:
					drawArrows(g, 200 + point0 * 36, 215);
					break;
				}
				break;
			}
			case menu_Plant:
				drawArrows(g, 210 + point0 * 45, 45 * (point1 - Bag_Show_Start) + 180 - 90);
				break;
			case menu_Bag:
				if (point1 == 0) {
					drawArrows(g, 220 + gMenu_index2 * Bag_WZgap - 10, 78);
				} else {
					drawArrows(g, 210 + point0 * 30, 30 * (point1 - Bag_Show_Start - 1) + 180 - 60);
				}
				break;
			case menu_Task: {
				// These task cursor positions follow the three scroll cases in drawTask. Example:
				// 10 tasks with point1 at 8 gives 8 >= 7, so the window starts at 4 and the arrow
				// sits on visible row 4 (y = 212).
				if (taskLength <= SHOW_TASK_MAX >> 1) {
					drawArrows(g, 265, 28 * point1 + 100);
				} else {
					if (point1 >= Hero.TASK.length - (SHOW_TASK_MAX >> 1)) {
						int temp = Hero.TASK.length - SHOW_TASK_MAX;
						drawArrows(g, 265, 28 * (point1 - temp) + 100);
					} else {
						int temp = point1 <= (SHOW_TASK_MAX >> 1) ? 0 : point1 - (SHOW_TASK_MAX >> 1);
						drawArrows(g, 265, 28 * (point1 - temp) + 100);
					}

				}
				break;
			}
			case menu_sys:
				if (point1 == 0) {
					drawArrows(g, 290, 100 + (point0) * 35);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Clips to 27x27 at the target and blits the cursor cell, so only that region is touched.
	 */
	public static void drawArrows(Graphics g, int x, int y) {
		Draw.SetClip(g, x, y, 18 + 9, 15 + 12);
		Draw.DrawRegion(g, ui_jian_task, 40, 95, 27, 27, 0, x, y);

	}

	/**
	 * Bag page: sub-tabs, the 6x3 grid, and below it the selected item's details, or an empty
	 * panel when the cursor is on the tab bar or an empty cell.
	 */
	private static void drawBag(Graphics g) {
		Draw.drawCommand(g, true, true);
		drawMoney(g);
		Draw.drawBox(g, 209, 85, 222, 35 * 3 + 15, 3, 280412, 0, 2867654);
		drawBagMenu(g, gMenu_index2);
		drawHeroBag(g, 220, 100, point1);

		// point1 counts the tab bar as row 0, hence point1 - 1. Example: point1 2 and point0 3
		// select cell 9, which is shown only if tmpBagLen is above 9.
		if (point1 > 0 && tmpBagLen > (point1 - 1) * 6 + point0) {
			short itemid = tmpBag[(point1 - 1) * 6 + point0][0];
			drawPro(g, itemid / 100, itemid % 100);
		} else {
			Draw.drawBox(g, 209, 208, 222, 90, 3, 280412, 0, 2867654);
		}

	}

	public static void drawBagMenu(Graphics g, int selectedTab) {
		// A single tab is centred at x 320. Several tabs start at x 240, are spaced Bag_WZgap
		// apart, and the selected one is highlighted.
		if (GBAG_MAX == 1) {
			Draw.drawHZ(g, Resourse.hzkIndex[gBag_WZ[0]], 320, 75, 0xFFFF00, 1, 3);
		} else {
			for (int bg = 0; bg < GBAG_MAX; bg++) {
				int index = selectedTab == bg ? 1 : 2;
				Draw.drawHZ(g, Resourse.hzkIndex[gBag_WZ[bg]], 240 + bg * Bag_WZgap - 2, 75, selectedTab == bg ? 0xFFFF00 : 0,
						index, 3);
			}
		}
	}

	private static void drawCountMenu(Graphics g) {
		if (isCountMenu) {
			// The drop dialog is shorter because it has no price box. Buy and sale show countMum *
			// unitPrice, and the arrows appear only when more than one quantity is possible.
			Draw.drawBox(g, 270, 150, 100, countType == COUNT_DROP ? 60 : 100, 6, 669251, 931914, 2867654);
			Draw.drawHZ(g, Resourse.hzkIndex[countStr[countType]], 320, 160, 0xC2AE58, -1, 24);
			Draw.drawHZ(g, Resourse.hzkIndex[81], 320, 160, 0xC2AE58, -1, 20);
			Draw.drawNum(g, countMum, 320, 180, 2, 17);
			if (countMax > 1) {
				Draw.drawArrow(g, 292, 175, 40, gM_vibrate >> 3, false);
			}
			if (countType != COUNT_DROP) {
				Draw.drawBox(g, 280, 200, 80, 40, 6, 669251, 931914, 2867654);
				Draw.DrawRegion(g, ui_jian_task, 40, 55, 20, 20, 0, 295, 210);
				Draw.drawNum(g, countMum * unitPrice, 330, 210 + 10, 2, 0);
			}
		}

	}

	public static void drawDEF(Graphics g, int x, int y, int heroId) {
		// x 坐标
		// y 坐标
		Draw.drawHZ(g, Resourse.hzkIndex[12], x, y, 0xC2AE58, -1, 20);
		Draw.DrawRegion(g, Resourse.NumImg[2], 77, 0, 7, 10, 0, x + 48 + 12, y + 2);
		Draw.drawNum(g, Hero.proVal(Hero.heroLv[heroId], heroId, 1), x + 48 + 12, y + 2, 2, 24);
		Draw.drawNum(g, Hero.f_heroPro[heroId][Hero.p_DEF] - Hero.proVal(Hero.heroLv[heroId], heroId, 1), x + 48 + 12 + 7, y + 2,
				2, 20);
	}

	/**
	 * Item details over the current page. On the bag page the sub-tab text picks the ITEM_LIST
	 * category (52→2, 53→1, 54→3, 55→0), the same mapping initBagVal receives in gBag.
	 */
	public static void drawDetail(Graphics g) {
		if (isShowDetail) {
			switch (menuState) {
			case menu_Equ:
				drawPro(g, 6, 0);
				break;
			case menu_Pet:
				drawPro(g, 6, HeroIndex);
				break;
			case menu_Plant:
				Plant.drawPlant_pro(g);
				break;
			case menu_Bag:
				switch (gBag_WZ[gMenu_index2]) {
				case 52:
					drawPro(g, 2, mainid % 100);
					break;
				case 53:
					drawPro(g, 1, mainid % 100);
					break;
				case 54:
					drawPro(g, 3, mainid % 100);
					break;
				case 55:
					drawPro(g, 0, mainid % 100);
					break;
				}
			}
		}
	}

	/**
	 * Draws back to front: background, page, tab strip, dialogs, then the cursor and messages
	 * last, so they stay on top. On menu_Chose the highlighted tab picks which page is previewed.
	 */
	public static void drawGMenu(Graphics g) {
		Draw.SetClip(g);
		drawMenuBG(g);
		Draw.drawCommand(g, true, true);
		switch (menuState) {
		case menu_Chose:
			switch (gMenu_WZ[gMenu_index1]) {
			case 0:
				drawActor(g);
				break;
			case 26:
				Equ.drawEquip(g);
				break;
			case 49:
				Pet.drawPet(g);
				break;
			case 50:
				Plant.drawPlant(g);
				break;
			case 51:
				drawBag(g);
				break;
			case 68:
				drawTask(g);
				break;
			case 69:
				drawSystem(g);
				break;
			default:
				break;
			}
			break;
		case menu_H_Pro:
			drawActor(g);
			break;
		case menu_Equ:
			Equ.drawEquip(g);
			break;
		case menu_Pet:
			Pet.drawPet(g);
			break;
		case menu_Plant:
			Plant.drawPlant(g);
			break;
		case menu_Bag:
			drawBag(g);
			break;
		case menu_Task:
			drawTask(g);
			break;
		case menu_sys:
			drawSystem(g);
			break;
		}

		drawMenuList(g);
		drawPupMenu(g);

		drawCountMenu(g);
		drawTooltip(g, 100, 200, TipHZ);
		Plant.drawRipen(g);
		drawShowUseMed(g);
		drawShowUseLingCao(g);
		drawShowUseNeiDan(g);
		drawDetail(g);
		drawArrows(g);
		Equ.drawSkillUpdata(g);
		Equ.drawEquUpdata(g);
		Draw.drawErrorMessage(g);
	}

	// 帮助界面
	private static void drawHelpMenu(Graphics g) {
		// Draws showMaxHelpAbout lines from nowHelpAboutIndex onward, 24 pixels apart, with a
		// scroll bar sized by maxHelpAbout.
		int x = 383, y = 123;
		Draw.drawScrollBar(g, x, y, 104, maxHelpAbout, nowHelpAboutIndex, 2867654, 276550);
		for (int i = 0; i < showMaxHelpAbout; i++) {
			Draw.drawString(g, CGame.nowHelpAboutStr[nowHelpAboutIndex + i], 312, i * wenzi_Wx2 + 108, 17, 0xC2AE58);
		}

	}

	public static void drawHeroBag(Graphics g, int x, int y, int row) {
		// Draws the 18 visible cells. Cell i shows bag entry Bag_Show_Start * 6 + i at column i %
		// 6 and row i / 6, 30 pixels apart.
		for (int i = 0; i < 18; i++) {
			int x1 = x + 2 + i % 6 * 30;
			int y1 = y + 2 + i / 6 * 30;
			// Highlight test. On the tab bar (row 0) the row term becomes -1 - Bag_Show_Start,
			// which makes the value negative for any point0 from 0 to 5, so no cell lights up.
			if (point0 + ((row == 0 ? -1 : row - 1) - Bag_Show_Start) * 6 == i) {
				Draw.drawBox(g, x1, y1, 24 + 2, 24 + 2, 10, 14962177, 0, 12890656);
			} else {
				Draw.drawBox(g, x1, y1, 24 + 2, 24 + 2, 10, 2867654, 0, 280412);
			}
			if (tmpBagLen > Bag_Show_Start * 6 + i && point0 >= 0 && gMenu_index2 >= 0) {
				//绘制显示icon
				short itemid = tmpBag[Bag_Show_Start * 6 + i][0];
				// Ids above 400 get one fixed icon instead of a sheet lookup. The same image
				// region marks LingQi in drawMoney.
				if (itemid > 400) {
					Draw.DrawRegion(g, ui_jian_task, 62, 55, 24 - 2, 24 - 3, 0, x1 + 2, y1 + 2);
				} else {
					Draw.DrawRegion(g, ItmeIcon, Hero.ITEM_LIST[itemid / 100][itemid % 100][1] % IconWLength * 20,
							Hero.ITEM_LIST[itemid / 100][itemid % 100][1] / IconWLength * 20, 20, 20, 0, x1 + 2, y1 + 2);
					//绘制显示数量
					if (FightingGame.CurConState != 3 && FightingGame.CurConState != 8
							&& CGame.shopMenu[CGame.shopMenuIndex] != 105) {
						Draw.drawNum(g, tmpBag[Bag_Show_Start * 6 + i][1], x1 + 26 - 2, y1 + 26 - 2, 2, 40);
					}

				}
			}
		}
		// The scroll bar covers 16 rows, and the tab bar counts as position 0.
		Draw.drawScrollBar(g, x + 180 + 6, y + 2, 80, 16, point1 == 0 ? 0 : point1 - 1, 2867654, 276550);
	}

	public static void drawHeroHead(Graphics g, int HeroIndex) {
		// Always blits the same 88x84 region of menu_Head_small at a fixed spot.
		Draw.DrawRegion(g, menu_Head_small, 0, 0, 88, 84, 0, 187 + 28, 54 + 11);
	}

	public static void drawHeroHeadPro(Graphics g, int heroIndex) {
		Draw.drawBox(g, 209, 55, 222, 36 + 82, 3, 280412, 0, 2867654);
		drawHeroHead(g, heroIndex);
		Draw.drawBox(g, 186 + 28, 60 + 1, 90, 84 + 4, 4, 669251, 0, 2679240);
		Draw.drawBox(g, 187 + 27, 149 + 1, 90, 20, 5, 2679240, 276549, 0);
		// Name text for the hero is text index heroIndex + 1.
		Draw.drawHZ(g, Resourse.hzkIndex[heroIndex + 1], 260, 160, 0xC2AE58, -1, 3);
	}

	public static void drawHeroLv(Graphics g, int x, int y, int heroId) {
		// x 坐标
		// y 坐标
		Draw.drawHZ(g, Resourse.hzkIndex[7], x, y, 0xC2AE58, -1, 20);
		drawNum(g, Hero.getLV(heroId), x + 36, y - 2, 0);
	}

	public static void drawHeroPro(Graphics g, int heroId) {
		// Level, HP/MP and experience bars, attack and defence, a 7-entry stat grid, then the
		// skill list.
		drawHeroLv(g, 310, 65, heroId);
		Draw.drawHeroHpMp(g, 310, 65 + 15, heroId, 100);
		Draw.drawExpBar(g, 310, 120, heroId);
		drawATK(g, 310, 140, heroId);
		drawDEF(g, 310, 155, heroId);
		Draw.drawBox(g, 209, 175, 222, 65, 3, 280412, 0, 2867654);
		for (int j = 0; j < p_Str.length; j++) {
			// Two columns 100 pixels apart and 14 pixels per pair of entries. Example: j = 3 goes
			// to x 325 at y 196.
			Draw.drawHZ(g, Resourse.hzkIndex[p_Str[j]], 225 + (j % 2 == 0 ? 0 : 1) * 100, 182 + (j / 2) * 14, 0xC2AE58, -1, 20);
			if (j == 2) {
				Draw.drawNum(g, Hero.f_heroPro[heroId][Hero.p_SPE], 225 + (j % 2 == 0 ? 0 : 1) * 100 + 36, 180 + (j / 2) * 14 + 3, 2, 20);
			} else {
				drawNum(g, FightingGame.buff_val[heroId][p_ProID[j]], 225 + (j % 2 == 0 ? 0 : 1) * 100 + 36, 180 + (j / 2) * 14,
						2);
			}
		}
		Draw.drawBox(g, 209, 240, 222, 65, 3, 280412, 0, 2867654);
		drawSkillName(g, heroId);
	}

	// 物品及点数
	public static void drawLingQiPro(Graphics g, int x, int y, int itemType, int itemNo) {
		// The shown price is the constant 200, the same unit price keyBag passes for the tab-29
		// shop row.
		Draw.drawHZ(g, Resourse.hzkIndex[29], 320, y + 55 - 35, 0xC2AE58, -1, 3);
		Draw.drawHZ(g, Resourse.hzkIndex[82], x + 15, y + 5 + 35, 0xC2AE58, -1, 20);
		Draw.drawNum(g, 200, x + 15 + 36, y + 5 + 35 + 1, 2, 0);
	}

	private static void drawMedPro(Graphics g, int x, int y, int itemType, int itemNo) {
		// The row holds (kind, value) pairs from column 2 onward, drawn two per line. tmp0 grows
		// by 15 at every even pair. Only kinds 7, 9, 10, 11 and 12 get a label.
		int itemProLength = Hero.ITEM_LIST[itemType][itemNo].length;//物品属性数组长度
		Draw.drawHZ(g, Hero.ITEM_NAME[itemType][itemNo], 320, y + 15 + 0, 0xC2AE58, -1, 3);
		int tmp0 = 15;
		for (int i = 0; i < (itemProLength - 2) >> 1; i++) {
			if (i % 2 == 0) {
				tmp0 += 15;
			}
			switch (Hero.ITEM_LIST[itemType][itemNo][(i << 1) + 2]) {
			case 7:
				Draw.drawHZ(g, Resourse.hzkIndex[110], x + 15 + i % 2 * 95, y + 5 + tmp0, 0xC2AE58, -1, 20);
				drawNum(g, Hero.ITEM_LIST[itemType][itemNo][(i << 1) + 2 + 1], x + 48 + i % 2 * 95 + 20, y + tmp0 + 2 + 2, 1);
				break;
			case 9:
				Draw.drawHZ(g, Resourse.hzkIndex[112], x + 15 + i % 2 * 95, y + 5 + tmp0, 0xC2AE58, -1, 20);
				drawNum(g, Hero.ITEM_LIST[itemType][itemNo][(i << 1) + 2 + 1], x + 48 + i % 2 * 95 + 20, y + tmp0 + 2 + 2, 1);
				break;
			case 10:
				Draw.drawHZ(g, Resourse.hzkIndex[113], x + 15 + i % 2 * 95, y + 5 + tmp0, 0xC2AE58, -1, 20);
				drawNum(g, Hero.ITEM_LIST[itemType][itemNo][(i << 1) + 2 + 1], x + 48 + i % 2 * 95 + 20, y + tmp0 + 2 + 2, 1);
				break;
			case 11:
				Draw.drawHZ(g, Resourse.hzkIndex[100], x + 15 + i % 2 * 95, y + 5 + tmp0, 0xC2AE58, -1, 20);
				drawNum(g, Hero.ITEM_LIST[itemType][itemNo][(i << 1) + 2 + 1], x + 48 + i % 2 * 95 + 20, y + tmp0 + 2 + 2, 1);
				break;
			case 12:
				Draw.drawHZ(g, Resourse.hzkIndex[101], x + 15 + i % 2 * 95, y + 5 + tmp0, 0xC2AE58, -1, 20);
				drawNum(g, Hero.ITEM_LIST[itemType][itemNo][(i << 1) + 2 + 1], x + 48 + i % 2 * 95 + 20, y + tmp0 + 2 + 2, 1);
				break;
			}
		}
		if (CGame.isShop) {
			//售价
			tmp0 += 15;
			Draw.drawHZ(g, Resourse.hzkIndex[82], x + 15, y + 5 + tmp0, 0xC2AE58, -1, 20);
			short val = Hero.ITEM_LIST[itemType][itemNo][0];
			// Price rule shared with the other detail drawers: doubled in fight states 3 and 8,
			// halved when the shop menu is 106, otherwise field 0 as is. These match the prices
			// keyBag hands to the quantity dialog.
			Draw.drawNum(
					g,
					FightingGame.CurConState == 3
							|| FightingGame.CurConState == 8 ? val << 1
							: CGame.shopMenu[CGame.shopMenuIndex] == 106 ? val >> 1 : val, x + 15 + 36,
					y + tmp0 + 1 + 5, 2, 0);
		}
	}

	public static void drawMenuBG(Graphics g) {
		Draw.SetClip(g);
		// Each background image is drawn at x 200 and again at x 320 with transform 2. The lower
		// image is aligned so that it ends at y 340.
		Draw.DrawRegion(g, ui_bg1, 0, 0, ui_bg1.getWidth(), ui_bg1.getHeight(), 0, 200, 20);
		Draw.DrawRegion(g, ui_bg1, 0, 0, ui_bg1.getWidth(), ui_bg1.getHeight(), 2, 320, 20);
		Draw.DrawRegion(g, ui_bg2, 0, 0, ui_bg2.getWidth(), ui_bg2.getHeight(), 0, 200, 340 - ui_bg2.getHeight());
		Draw.DrawRegion(g, ui_bg2, 0, 0, ui_bg2.getWidth(), ui_bg2.getHeight(), 2, 320, 340 - ui_bg2.getHeight());
	}

	private static void drawMenuList(Graphics g) {
		if (GMENU_MAX > 4) {
			for (int i = 0; i < GMENU_MAX; i++) {
				if (gMenu_index1 == i) {
					// Tabs sit 32 pixels apart, and the selected one gets a different box and text
					// colour.
					Draw.drawBox(g, 209 + i * 32, 30, 30, 20, 2, 12890656, 8461825, 14962177);
					Draw.drawHZ(g, Resourse.hzkIndex[gMenu_WZ[i]], 213 + i * 32, 35, 16646081, -1, 20);
				} else {
					Draw.drawBox(g, 209 + i * 32, 30, 30, 20, 1, 2679240, 276549, 0);
					Draw.drawHZ(g, Resourse.hzkIndex[gMenu_WZ[i]], 213 + i * 32, 35, 0xC2AE58, -1, 20);
				}
			}
		}
	}

	/**
	 * Money at the left, LingQi at the right, each after its own icon.
	 */
	public static void drawMoney(Graphics g) {
		Draw.SetClip(g);
		Draw.DrawRegion(g, ui_jian_task, 40, 55, 20, 20, 0, 261, 315);
		Draw.drawNum(g, Hero.getMoney(), 260 + 20 * 2, 330, 2, 33);
		Draw.DrawRegion(g, ui_jian_task, 62, 55, 24 - 2, 24 - 3, 0, 330, 315);
		Draw.drawNum(g, LingQi, 335 + 20 * 2, 330, 2, 33);
	}

	public static void drawNeiDanPro(Graphics g, int itemType, int itemNo) {
		Draw.drawHZ(g, Hero.ITEM_NAME[itemType][itemNo], 320, 225, 0xC2AE58, -1, 3);
		// Neidan rows keep the attribute code in field 4 and the amount in field 5. Prices follow
		// the same doubling and halving rule as drawMedPro.
		Draw.drawHZ(g, Resourse.hzkIndex[pro[Hero.ITEM_LIST[itemType][itemNo][4]]], 230, 240, 0xC2AE58, -1, 20);
		Draw.drawHZ(g, Resourse.hzkIndex[59], 280, 240, 0xC2AE58, -1, 20);
		Draw.drawNum(g, Hero.ITEM_LIST[itemType][itemNo][5], 310, 240 + 2, 2, 0);
		if (CGame.isShop) {
			Draw.drawHZ(g, Resourse.hzkIndex[82], 230, 255, 0xC2AE58, -1, 20);
			short moneyVal = Hero.ITEM_LIST[itemType][itemNo][0];
			Draw.drawNum(
					g,
					FightingGame.CurConState == 3
							|| FightingGame.CurConState == 8 ? moneyVal << 1
							: CGame.shopMenu[CGame.shopMenuIndex] == 106 ? moneyVal >> 1 : moneyVal, 230 + 46, 255,
					2, 0);
		}
	}

	public static void drawNum(Graphics g, int Num, int x, int y, int type) {
		//  属性
		// x 坐标
		// y 坐标
		// 类型
		y += 3;
		switch (type) {
		case 1:
			Draw.DrawRegion(g, Resourse.NumImg[2], 77, 0, 7, 10, 0, x, y);
			Draw.drawNum(g, Num, x + 6, y, 2, 0);
			break;
		case 2:
			int digit = Draw.drawNum(g, Num, x, y, 2, 0);
			Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, x + 3 + digit * 5, y);
			break;
		case 3:
			Draw.DrawRegion(g, Resourse.NumImg[2], 77, 0, 7, 10, 0, x, y);
			digit = Draw.drawNum(g, Num, x + 6, y, 2, 0);
			Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, x + 7 + digit * 5, y);
			break;
		case 4:
			Draw.DrawRegion(g, Resourse.NumImg[3], 150, 0, 15, 23, 0, x, y);
			Draw.drawNum(g, Num, x + 17, y, 3, 0);
			break;
		default:
			Draw.drawNum(g, Num, x, y, 2, 0);
			break;
		}
	}

	public static void drawPlantPro(Graphics g, int itemType, int itemNo, int x, int y) {
		Draw.drawHZ(g, Hero.ITEM_NAME[itemType][itemNo], 320, y, 0xC2AE58, -1, 3);
		// Indices above 18 are drawn as grown herbs, with an attribute and amount. Lower indices
		// are seeds, which show field 3 and then the herb at index itemNo + 18. Example: seed 2
		// reads herb row 20. Seed 0 shows fixed texts instead.
		if (itemNo > 18) {//仙草
			Draw.drawHZ(g, Resourse.hzkIndex[pro[Hero.ITEM_LIST[itemType][itemNo][3]]], x, y + 15, 0xC2AE58, -1, 20);
			Draw.drawHZ(g, Resourse.hzkIndex[59], x + 50, y + 15, 0xC2AE58, -1, 20);
			Draw.drawNum(g, Hero.ITEM_LIST[itemType][itemNo][4], x + 100, y + 15 + 2, 2, 0);

		} else {//种子
			Draw.drawHZ(g, Resourse.hzkIndex[143], x, y + 15, 0xC2AE58, -1, 20);
			Draw.drawNum(g, Hero.ITEM_LIST[itemType][itemNo][3], x + 75, y + 15 + 1, 2, 0);
			Draw.drawHZ(g, Resourse.hzkIndex[47], x + 105, y + 15, 0xC2AE58, -1, 20);
			if (itemNo == 0) {
				Draw.drawHZ(g, Resourse.hzkIndex[149], x, y + 15 + 15, 0xC2AE58, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[150], x + 48, y + 15 + 15, 0xC2AE58, -1, 20);
			} else {
				Draw.drawHZ(g, Resourse.hzkIndex[149], x, y + 15 + 15, 0xC2AE58, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[pro[Hero.ITEM_LIST[itemType][itemNo + 17 + 1][3]]], x + 50, y + 15 + 15, 0xC2AE58,
						-1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[59], x + 74, y + 15 + 15, 0xC2AE58, -1, 20);
				Draw.drawNum(g, Hero.ITEM_LIST[itemType][itemNo + 17 + 1][4], x + 110, y + 15 + 15 + 2, 2, 0);
			}
		}
		if (CGame.isShop) {
			Draw.drawHZ(g, Resourse.hzkIndex[82], x, y + 15 + 15 + 15, 0xC2AE58, -1, 20);
			short val = Hero.ITEM_LIST[itemType][itemNo][0];
			Draw.drawNum(
					g,
					FightingGame.CurConState == 3
							|| FightingGame.CurConState == 8 ? val << 1
							: CGame.shopMenu[CGame.shopMenuIndex] == 106 ? val >> 1 : val, x + 36 + 10,
					y + 15 + 15 + 15, 2, 0);
		}
	}

	public static void drawPro(Graphics g, int itemType, int point0) {
		// Categories 0 to 3 use the stone, plant, neidan and medicine drawers in a 90-pixel box.
		// Types 4 to 6 use a shorter box starting at y 230.
		switch (itemType) {
		case 0:
			Draw.drawBox(g, 209, 208, 222, 90, 3, 280412, 0, 2867654);
			drawStonePro(g, 209, 208, itemType, point0);
			break;
		case 1:
			Draw.drawBox(g, 209, 208, 222, 90, 3, 280412, 0, 2867654);
			drawPlantPro(g, itemType, point0, 240, 225);
			break;
		case 2:
			Draw.drawBox(g, 209, 208, 222, 90, 3, 280412, 0, 2867654);
			drawNeiDanPro(g, itemType, point0);
			break;
		case 3:
			Draw.drawBox(g, 209, 208, 222, 90, 3, 280412, 0, 2867654);
			drawMedPro(g, 209, 208, itemType, point0);
			break;
		case 4:
			Draw.drawBox(g, 209, 230, 222, 75, 3, 280412, 0, 2867654);
			drawLingQiPro(g, 240, 225, itemType, point0);
			break;
		case 5:
			Draw.drawBox(g, 209, 230, 222, 75, 3, 280412, 0, 2867654);
			Equ.drawEquPro(g);
			break;
		case 6:
			Draw.drawBox(g, 209, 230, 222, 75, 3, 280412, 0, 2867654);
			Equ.drawStone_Pro(g, point0);
			break;
		default:
			break;
		}
	}

	public static void drawProBar(Graphics g, int xValue, int x, int y, int color, int lineColor) {
		// x,y 起点坐标
		// xValue x长度
		g.setClip(0, 0, 640, 360);
		g.setColor(0xFFFFFF);
		for (int i = 0; i < 5; i++) {
			g.drawLine(x - i, y + i, x - i + xValue + 2, y + i);
		}
		g.setColor(color);
		for (int i = 0; i < 3; i++) {
			g.drawLine(x - i + 1, y + i + 1, x - i + xValue - 2, y + i + 1);
		}
		g.setColor(lineColor);
		g.drawLine(x, y + 2, x + xValue - 3, y + 2);
	}

	private static void drawPupMenu(Graphics g) {
		try {
			if (isPupMenu) {
				Draw.SetClip(g);
				// The box is pupMLen * 32 + 25 tall and centred on y 180, with rows every 32
				// pixels. Example: 2 rows put the top at 133 and the first button at 153.
				Draw.drawBox(
						g,
						260,
						180 - ((pupMLen * 32 + 30) >> 1),
						120,
						pupMLen * 32 + 25,
						6,
						280412,
						931914, 2867654);
				for (int k = 0; k < pupMLen; k++) {
					if (pupMIndex == k) {//由级联菜单焦点决定
						Draw.drawBox(g, 290, 180 - ((pupMLen * 32 + 30) >> 1) + 20 + k * 32, 60, 20, 6, 669251,
								5263954, 2867654);
					} else {
						Draw.drawBox(g, 290, 180 - ((pupMLen * 32 + 30) >> 1) + 20 + k * 32, 60, 20, 3, 669251, 0,
								2867654);
					}
					Draw.drawHZ(g, Resourse.hzkIndex[pupMFun[k]], 320, 180 - ((pupMLen * 32 + 30) >> 1) + 20 + k * 32 + 10,
							0xC2AE58, -1, 3);
				}
				drawArrows(g, 280, 180 - ((pupMLen * 32 + 30) >> 1) + 20 + pupMIndex * 32 + 10);
			}
		} catch (Exception e) {
		}
	}

	public static void drawShowUseLingCao(Graphics g) {
		if (isShowLingCaoUSe) {
			// The two buttons are highlighted only when point3 is 1. The herb effect uses category
			// 1 of ITEM_LIST at row mainid % 100.
			Draw.drawBox(g, 238, 100, 162, 50 + 32 + 48 + 20, 6, 669251, 931914, 2867654);
			Draw.drawBox(g, 290, 115, 60, 20, 6, 669251, 931914, 2867654);
			Draw.drawHZ(g, Resourse.hzkIndex[1 + Hero.f_Id_all[HeroIndex]], 320, 125, 0xC2AE58, -1, 3);
			Draw.drawArrow(g, 271, 114, 80, gM_vibrate >> 3, false);
			for (int k = 0; k < 2; k++) {
				Draw.drawBox(g, 254 + k * 80, 220, 50, 20, 6, 669251, point3 == 1 ? point2 == k ? 5263954
						: 931914 : 931914, 2867654);
				Draw.drawHZ(g, Resourse.hzkIndex[60 + k], 254 + 20 + k * 80, 225, 0xC2AE58, -1, 20);
			}
			System.out.println("mainid" + mainid);
			Draw.drawHZ(g, Resourse.hzkIndex[pro[Hero.ITEM_LIST[1][mainid % 100][3]]], 280, 180, 0xC2AE58, -1, 20);
			Draw.DrawRegion(g, Resourse.img_Curr, 14, 0, 11, 11, 0, 280 + 36, 180);
			Draw.drawNum(g, Hero.ITEM_LIST[1][mainid % 100][4], 280 + 36 + 20, 180 + 1 + 1, 2, 20);
			if (point3 == 0) {
				drawArrows(g, 290, 140);
			} else if (point3 == 1) {
				drawArrows(g, 254 + point2 * 80, 235);
			}

		}
	}

	private static void drawShowUseMed(Graphics g) {
		if (isShowMedUse) {
			Draw.drawBox(g, 238, 90, 162, 160, 6, 669251, 0, 2867654);
			short hpVal = Hero.n_heroPro[Hero.f_Id_all[HeroIndex]][Hero.p_HP];
			short mpVal = Hero.n_heroPro[Hero.f_Id_all[HeroIndex]][Hero.p_MP];
			short hpmaxVal = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][Hero.p_HP];
			short mpmaxVal = Hero.f_heroPro[Hero.f_Id_all[HeroIndex]][Hero.p_MP];
			Draw.drawBox(g, 290, 105, 60, 20, 6, 669251, 931914, 2867654);
			Draw.drawHZ(g, Resourse.hzkIndex[Hero.f_Id_all[HeroIndex] + 1], 320, 115, 0xC2AE58, -1, 3);
			Draw.drawArrow(g, 271, 104, 80, gM_vibrate >> 3, false);
			Draw.drawHZ(g, Resourse.hzkIndex[65], 320, 140, 0xC2AE58, -1, 3);
			Draw.drawHeroHpMp(g, 270, 140 + 3, Hero.f_Id_all[HeroIndex], 100);
			// Previews HP and MP after use by applying each effect pair, multiplied by countMum
			// when point2 is 2 and by 1 otherwise. Example: HP 50 of 100 with a kind-9 value of 30
			// previews 80 of 100.
			int medicinalLength = Hero.ITEM_LIST[3][mainid % 100].length;//医药属性数组长度
			int hpmaxVaL2 = hpmaxVal;
			int hpVal2 = hpVal;
			int mpVal2 = mpVal;
			int mpmaxVal2 = mpmaxVal;
			for (int i = 0; i < (medicinalLength - 2) >> 1; i++) {
				switch (Hero.ITEM_LIST[3][mainid % 100][(i << 1) + 2]) {
				case 9:
					hpVal2 = hpVal2 + Hero.ITEM_LIST[3][mainid % 100][(i << 1) + 2 + 1] * (point2 != 2 ? 1 : countMum);
					break;
				case 10:
					mpVal2 = mpVal2 + Hero.ITEM_LIST[3][mainid % 100][(i << 1) + 2 + 1] * (point2 != 2 ? 1 : countMum);
					break;
				case 11:
					hpmaxVaL2 = hpmaxVaL2 + Hero.ITEM_LIST[3][mainid % 100][(i << 1) + 2 + 1] * (point2 != 2 ? 1 : countMum);
					break;
				case 12:
					mpmaxVal2 = mpmaxVal2 + Hero.ITEM_LIST[3][mainid % 100][(i << 1) + 2 + 1] * (point2 != 2 ? 1 : countMum);
					break;
				}
			}
			Draw.drawHZ(g, Resourse.hzkIndex[85], 320, 192, 0xC2AE58, -1, 3);
			Draw.drawHeroHpMp(g, 270, 200, hpVal2, hpmaxVaL2, 100, 0);
			Draw.drawHeroHpMp(g, 270, 200, mpVal2, mpmaxVal2, 100, 1);
		}
	}

	public static void drawShowUseNeiDan(Graphics g) {
		if (isShowNeiDanUSe) {
			// Neidan confirmation. The cost in LingQi is field 3 times countMum, and the gain is
			// field 5 times countMum. point3 0 focuses the quantity row and 1 the buttons.
			Draw.drawBox(g, 238, 100, 162, 150, 6, 669251, 931914, 2867654);
			Draw.drawBox(g, 290, 115, 60, 20, 6, 669251, 931914, 2867654);
			Draw.drawHZ(g, Resourse.hzkIndex[1], 320, 125, 0xC2AE58, -1, 3);
			Draw.drawArrow(g, 265, 140, 90, gM_vibrate >> 3, false);
			Draw.drawHZ(g, Resourse.hzkIndex[81], 295, 145, 0xC2AE58, -1, 20);
			Draw.drawNum(g, countMum, 335, 145 + 1, 2, 17);
			Draw.drawBox(g, 285, 140, 70, 20, 3, 280412, 931914, 2867654);
			Draw.drawHZ(g, Resourse.hzkIndex[62], 260, 180, 0xC2AE58, -1, 20);
			Draw.drawHZ(g, Resourse.hzkIndex[22], 296, 180, 0xC2AE58, -1, 20);
			Draw.drawNum(g, Hero.ITEM_LIST[2][mainid % 100][3] * countMum, 369, 180 + 1, 2, 0 + 24);
			Draw.drawHZ(g, Resourse.hzkIndex[pro[Hero.ITEM_LIST[2][mainid % 100][4]]], 280, 200, 0xC2AE58, -1, 20);
			Draw.DrawRegion(g, Resourse.img_Curr, 14, 0, 11, 11, 0, 280 + 36, 200);
			Draw.drawNum(g, Hero.ITEM_LIST[2][mainid % 100][5] * countMum, 280 + 36 + 20, 200 + 1, 2, 20);
			if (point3 == 0) {
				for (int k = 0; k < 2; k++) {
					Draw.drawBox(g, 254 + k * 80, 220, 50, 20, 6, 669251, 931914,
							2867654);
					Draw.drawHZ(g, Resourse.hzkIndex[60 + k], 254 + 20 + k * 80, 225, 0xC2AE58, -1, 20);
				}
				drawArrows(g, 280 + 5 * 3, 155);
			} else {
				for (int k = 0; k < 2; k++) {
					Draw.drawBox(g, 254 + k * 80, 220, 50, 20, 6, 669251, point2 == k ? 5263954 :
							931914, 2867654);
					Draw.drawHZ(g, Resourse.hzkIndex[60 + k], 254 + 20 + k * 80, 225, 0xC2AE58, -1, 20);
				}
				drawArrows(g, 254 + point2 * 80, 235);
			}
		}
	}

	public static void drawSkillName(Graphics g, int heroId) {
		Draw.drawHZ(g, Resourse.hzkIndex[109], 320, 251, 0xC2AE58, -1, 3);
		// Lists only skills whose Skill_Pro column 13 is 1, stacking them 14 pixels apart with
		// tmpy. The number shown is the column at field 12 plus 3, and field 0 picks one of four
		// labels.
		int tmpy = 0;
		for (byte j = 0; j < Hero.HeroSkill_Id[heroId].length; j++) {
			if (Hero.Skill_Pro[Hero.HeroSkill_Id[heroId][j]][13] == 1) {
				Draw.drawHZ(g, Hero.Skill_Name[Hero.HeroSkill_Id[heroId][j]], 225, tmpy * 14 + 258, 0xC2AE58, -1, 20);
				Draw.drawNum(g, Hero.Skill_Pro[Hero.HeroSkill_Id[heroId][j]][Hero.Skill_Pro[Hero.HeroSkill_Id[heroId][j]][12] + 4
						- 1], 302, tmpy * 14 + 258 + 2, 2, 24);
				Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, 302, tmpy * 14 + 258 + 2);
				switch (Hero.Skill_Pro[Hero.HeroSkill_Id[heroId][j]][0]) {
				case -2:
					Draw.drawHZ(g, Resourse.hzkIndex[120], 312, tmpy * 14 + 258, 0xC2AE58, -1, 20);
					break;
				case -1:
					Draw.drawHZ(g, Resourse.hzkIndex[119], 312, tmpy * 14 + 258, 0xC2AE58, -1, 20);
					break;
				case 1:
					Draw.drawHZ(g, Resourse.hzkIndex[117], 312, tmpy * 14 + 258, 0xC2AE58, -1, 20);
					break;
				case 2:
					Draw.drawHZ(g, Resourse.hzkIndex[118], 312, tmpy * 14 + 258, 0xC2AE58, -1, 20);
					break;
				}
				Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[heroId][j]][12] + 36], 320 + 10 + 50, tmpy * 14
						+ 258, 0xC2AE58, -1, 20);
				tmpy++;
			}
		}
	}

	public static void drawSoundOption(Graphics g) {
		Draw.drawBox(g, 250, 150, 140, 60, 6, 669251, 931914, 2867654);
		Draw.drawHZ(g, Resourse.hzkIndex[71], 320, 178, 0xC2AE58, -1, 33);
		for (int i = 0; i < 8; i++) {
			// Eight bars of height 2 * (i + 1). The first soundLevel bars are filled, so level 3
			// fills bars 0 to 2.
			Draw.fillScreen(g, 280 + i * 10, 181 + 14 - i * 2, 9, 2 * (i + 1), i < Resourse.soundLevel ? 8487610 : 0x0000);
		}
		Draw.drawArrow(g, 259, 180, 105, gM_vibrate >> 3, false);
	}

	private static void drawStonePro(Graphics g, int x, int y, int itemType, int itemNo) {
		// The name comes from the ITEM_NAME row given by field 2. A non-zero field 7 is shown with
		// a trailing glyph, otherwise field 8 is shown; field 4 comes next. The inlay comparison
		// and the shop price share the next line.
		Draw.drawHZ(g, Hero.ITEM_NAME[0][Hero.ITEM_LIST[itemType][itemNo][2]], 320 - 10, y + 13, 0xC2AE58, -1, 24);
		Draw.drawHZ(g, Resourse.hzkIndex[Hero.ITEM_LIST[itemType][itemNo][3] + 36], 320 - 10 + 20, y + 13, 0xC2AE58, -1,
				20);
		Draw.drawHZ(g, Resourse.hzkIndex[pro[checkStonePro(itemType, itemNo, 6)]], x + 15, y + 30, 0xC2AE58, -1, 20);
		Draw.DrawRegion(g, Resourse.NumImg[2], 77, 0, 7, 10, 0, x + 5 + 48 + 24, y + 30 + 1);
		if (Hero.ITEM_LIST[itemType][itemNo][7] != 0) {
			Draw.drawNum(g, Hero.ITEM_LIST[itemType][itemNo][7], x + 15 + 48 + 24 + 30, y + 30 + 1, 2, 24);
			Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, x + 15 + 48 + 24 + 30, y + 30 + 1 + 1);
		} else {
			Draw.drawNum(g, Hero.ITEM_LIST[itemType][itemNo][8], x + 15 + 48 + 24 + 30, y + 30 + 1, 2, 24);
		}
		Draw.drawHZ(g, Resourse.hzkIndex[58], x + 15, y + 45, 0xC2AE58, -1, 20);
		Draw.drawNum(g, Hero.ITEM_LIST[itemType][itemNo][4], x + 15 + 48 + 24 + 20, y + 45 + 1, 2, 24);
		Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, x + 15 + 48 + 24 + 20, y + 45 + 1);
		if (isInlay) {
			drawStoneProCompare(g, x + 15, y + 45 + 15, itemNo, (byte) 0);
		}
		if (CGame.isShop) {
			Draw.drawHZ(g, Resourse.hzkIndex[82], x + 15, y + 45 + 15, 0xC2AE58, -1, 20);
			short val = Hero.ITEM_LIST[itemType][itemNo][0];
			Draw.drawNum(
					g,
					FightingGame.CurConState == 3
							|| FightingGame.CurConState == 8 ? val << 1
							: CGame.shopMenu[CGame.shopMenuIndex] == 106 ? val >> 1 : val, x + 15 + 36,
					y + 45 + 15 + 1, 2, 0);
		}

	}

	public static void drawStoneProCompare(Graphics g, int x, int y, int itemNo, byte Model) {
		//镶嵌后属性对比
		if (StoneProCompare[0] != null) {
			Draw.drawHZ(g, Resourse.hzkIndex[pro[GMenu.checkStonePro(0, itemNo, 6)]], x, y, 0xC2AE58, -1, 20);
			if (StoneProCompare[0][1] == 0) {
				Draw.DrawRegion(g, Resourse.img_Curr, 14, 0, 11, 11, 0, x + 36, y);
			} else if (StoneProCompare[0][1] == 2) {
				Draw.DrawRegion(g, Resourse.img_Curr, 36, 0, 11, 11, 0, x + 36, y);
			} else {
				Draw.DrawRegion(g, Resourse.img_Curr, 25, 0, 11, 11, 0, x + 36, y);
			}
			Draw.drawNum(g, StoneProCompare[0][2], x + 36 + 40, y + 1, 2, 24);
			if (Hero.ITEM_LIST[0][itemNo % 100][7] != 0) {
				Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, x + 36 + 40, y + 1);
			}
		}
		// Row 1 names the stone already in the slot, which is tmpPoint0 when inlaying from the
		// equipment or pet page and point0 when picking a slot for a stone from the bag.
		if (StoneProCompare[1] != null) {
			if (isInlay) {
				//镶嵌状态
				Draw.drawHZ(g, Resourse.hzkIndex[pro[GMenu.checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][GMenu.tmpPoint0], 6)]],
						x, y + 15, 0xC2AE58, -1, 20);

			} else if (isChooseEqu) {
				//装备状态
				Draw.drawHZ(g, Resourse.hzkIndex[pro[GMenu.checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][GMenu.point0], 6)]], x,
						y + 15, 0xC2AE58, -1, 20);

			}
			if (StoneProCompare[1][1] == 0) {
				Draw.DrawRegion(g, Resourse.img_Curr, 14, 0, 11, 11, 0, x + 36, y + 15);
			} else if (StoneProCompare[1][1] == 2) {
				Draw.DrawRegion(g, Resourse.img_Curr, 36, 0, 11, 11, 0, x + 36, y + 15);
			} else {
				Draw.DrawRegion(g, Resourse.img_Curr, 25, 0, 11, 11, 0, x + 36, y + 15);
			}
			Draw.drawNum(g, StoneProCompare[1][2], x + 36 + 40, y + 15 + 1, 2, 24);
			// Attribute codes 4 and 6 to 10 get the same trailing glyph after the amount.
			if (GMenu.checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][isInlay ? tmpPoint0 : point0], 6) == 4
					|| GMenu.checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][isInlay ? tmpPoint0 : point0], 6) == 6
					|| GMenu.checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][isInlay ? tmpPoint0 : point0], 6) == 7
					|| GMenu.checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][isInlay ? tmpPoint0 : point0], 6) == 8
					|| GMenu.checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][isInlay ? tmpPoint0 : point0], 6) == 9
					|| GMenu.checkStonePro(0, Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][isInlay ? tmpPoint0 : point0], 6) == 10) {
				Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 10, 0, x + 36 + 40, y + 15 + 1 + 1);
			}
		}
	}

	private static void drawSystem(Graphics g) {
		Draw.drawBox(g, 209, 60, 222, 240, 3, 280412, 0, 2867654);

		// point1 0 draws the option list, and 1 draws the sub-page for sysStr[point0].
		switch (point1) {
		case 0: {
			for (int i = 0; i < sysStr.length; i++) {
				if (point0 != -1 && point0 == i) {
					Draw.drawBox(g, 250, 87 + i * 35, 140, 24, 11, 2679240, 1746857, 0);
					Draw.drawHZ(g, Resourse.hzkIndex[sysStr[i]], 320, 99 + i * 35, 276549, -1, 3);
				} else {
					Draw.drawBox(g, 250, 87 + i * 35, 140, 24, 11, 2679240, 276549, 0);
					Draw.drawHZ(g, Resourse.hzkIndex[sysStr[i]], 320, 99 + i * 35, 0xC2AE58, -1, 3);
				}
			}
			break;
		}

		case 1:
			switch (sysStr[point0]) {
			case 70:// 保存
				Draw.drawCommand(g, true, true);
				CGame.drawSaveGame(g, CGame.loadIndex);
				// The confirm box appears only between the first confirm and the end of the save.
				// saveStr then selects its text.
				if (isSave) {
					Draw.drawBox(g, 240, 150, 160, 60, 6, 669251, 931914, 2867654);
					Draw.drawHZ(g, Resourse.hzkIndex[saveStr], 320, 180, 0xC2AE58, -1, Graphics.VCENTER | Graphics.HCENTER);
				}
				break;
			case 71:// 音量
				Draw.drawCommand(g, true, false);
				drawSoundOption(g);
				break;
			case 72:// 帮助
				Draw.drawCommand(g, true, true);
				drawHelpMenu(g);
				break;
			case 73:// 退出
				Draw.drawCommand(g, true, true);
				Draw.drawBox(g, 240, 150, 160, 60, 6, 669251, 931914,
						2867654);
				Draw.drawHZ(g, Resourse.hzkIndex[74], 320, 180, 0xC2AE58, -1, Graphics.VCENTER | Graphics.HCENTER);
				break;
			case 78:// 载入
				Draw.drawCommand(g, true, false);
				CGame.drawSaveGame(g, CGame.loadIndex);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	public static void drawTalisman(Graphics g, int x, int y, int ChosePoint, int heroId) {
		// Six slots 36 pixels apart. A filled slot shows its stone's icon from the sheet, and an
		// empty one shows a marker from ui.
		x += 6;
		for (int i = 0; i < 6; i++) {
			Draw.drawBox(g, x + i * (30 + 6), y, 30, 30, ChosePoint == i ? 6 : 3, 669251, ChosePoint == i ? 5263954 : 0,
					2867654);
			if (Hero.Inlay_pro[heroId][i] != -1) {
				Draw.DrawRegion(g, ItmeIcon, Hero.ITEM_LIST[0][Hero.Inlay_pro[heroId][i]][1] % IconWLength * 20,
						Hero.ITEM_LIST[0][Hero.Inlay_pro[heroId][i]][1] / IconWLength * 20, 20, 20, 0, x + 4 + i * (30 + 6), y + 4);
			} else {
				Draw.DrawRegion(g, GMenu.ui, 147, 102, 15, 15, 0, x + 7 + i * (30 + 6), y + 6);
			}

		}
	}

	private static void drawTask(Graphics g) {
		Draw.drawBox(g, 209, 60, 222, 240, 3, 280412, 0, 2867654);

		// With at most 3 tasks the list does not scroll. Otherwise a window of 6 rows follows
		// point1, keeping it 3 rows from the top until the end of the list.
		if (taskLength <= SHOW_TASK_MAX >> 1) {
			for (int i = 0; i < SHOW_TASK_MAX; i++) {
				if (point0 != -1 && point1 == i) {
					Draw.drawBox(g, 255, 87 + i * 28, 140, 24, 11, 2679240, 1746857, 0);
				} else {
					Draw.drawBox(g, 255, 87 + i * 28, 140, 24, 11, 2679240, 276549, 0);
				}
				//完成状态绘制
				if (i < taskLength) {
					Draw.SetClip(g);
					Draw.DrawRegion(g, ui_jian_task, 40, 78, 33, 15, 0, 225, (i) * 28 + 93);
					// A negative taskState and a positive one draw different status texts, and 0
					// draws none. Rows past taskLength show placeholder text 84.
					if (CGame.taskState[i] < 0) {
						Draw.drawHZ(g, Resourse.hzkIndex[125], 240, (i) * 28 + 100, 10373963, -1, 3);
					} else if (CGame.taskState[i] > 0) {
						Draw.drawHZ(g, Resourse.hzkIndex[65], 240, (i) * 28 + 100, 5228652, -1, 3);
					}
					//任务绘制
					if (point0 != -1 && point1 == i) {
						Draw.drawHZ(g, Hero.TASK[i], 330, (i) * 28 + 100, 276549, -1, 3);

					} else {
						Draw.drawHZ(g, Hero.TASK[i], 330, (i) * 28 + 100, 0xC2AE58, -1, 3);
					}
				} else {
					Draw.drawHZ(g, Resourse.hzkIndex[84], 330, (i) * 28 + 100, 0xC2AE58, -1, 3);
				}

			}
			//滚屏显示
		} else {
			if (point1 >= Hero.TASK.length - (SHOW_TASK_MAX >> 1)) {
				int temp = Hero.TASK.length - SHOW_TASK_MAX;
				for (int i = temp; i < Hero.TASK.length; i++) {
					if (point0 != -1 && point1 == i) {
						Draw.drawBox(g, 255, 87 + (i - temp) * 28, 140, 24, 11, 2679240, 1746857, 0);
					} else {
						Draw.drawBox(g, 255, 87 + (i - temp) * 28, 140, 24, 11, 2679240, 276549, 0);
					}
					if (i < taskLength) {
						Draw.SetClip(g);
						Draw.DrawRegion(g, ui_jian_task, 40, 78, 33, 15, 0, 225, (i - temp) * 28 + 93);
						if (CGame.taskState[i] < 0) {
							Draw.drawHZ(g, Resourse.hzkIndex[125], 240, (i - temp) * 28 + 100, 10373963, -1, 3);
						} else if (CGame.taskState[i] > 0) {
							Draw.drawHZ(g, Resourse.hzkIndex[65], 240, (i - temp) * 28 + 100, 5228652, -1, 3);
						}
						//任务绘制
						if (point0 != -1 && point1 == i) {
							Draw.drawHZ(g, Hero.TASK[i], 330, (i - temp) * 28 + 100, 276549, -1, 3);
						} else {
							Draw.drawHZ(g, Hero.TASK[i], 330, (i - temp) * 28 + 100, 0xC2AE58, -1, 3);
						}
					} else {
						Draw.drawHZ(g, Resourse.hzkIndex[84], 330, (i - temp) * 28 + 100, 0xC2AE58, -1, 3);
					}

				}
				//中间滚屏
			} else {
				// Middle scroll: the window starts at point1 - 3 but never below 0. Example:
				// point1 5 shows rows 2 to 7.
				int temp = point1 <= (SHOW_TASK_MAX >> 1) ? 0 : point1 - (SHOW_TASK_MAX >> 1);
				for (int i = temp; i < SHOW_TASK_MAX + temp; i++) {
					if (point0 != -1 && point1 == i) {
						Draw.drawBox(g, 255, 87 + (i - temp) * 28, 140, 24, 11, 2679240, 1746857, 0);
					} else {
						Draw.drawBox(g, 255, 87 + (i - temp) * 28, 140, 24, 11, 2679240, 276549, 0);
					}
					if (i < taskLength) {
						Draw.SetClip(g);
						Draw.DrawRegion(g, ui_jian_task, 40, 78, 33, 15, 0, 225, (i - temp) * 28 + 93);
						if (CGame.taskState[i] < 0) {
							Draw.drawHZ(g, Resourse.hzkIndex[125], 240, (i - temp) * 28 + 100, 10373963, -1, 3);
						} else if (CGame.taskState[i] > 0) {
							Draw.drawHZ(g, Resourse.hzkIndex[65], 240, (i - temp) * 28 + 100, 5228652, -1, 3);
						}
						//任务绘制
						if (point0 != -1 && point1 == i) {
							Draw.drawHZ(g, Hero.TASK[i], 330, (i - temp) * 28 + 100, 276549, -1, 3);
						} else {
							Draw.drawHZ(g, Hero.TASK[i], 330, (i - temp) * 28 + 100, 0xC2AE58, -1, 3);
						}
					} else {
						Draw.drawHZ(g, Resourse.hzkIndex[84], 330, (i - temp) * 28 + 100, 0xC2AE58, -1, 3);
					}
				}
			}

		}

		Draw.drawScrollBar(g, 405, 90, 160, Hero.TASK.length, point1, 2867654, 276550);
	}

	private static void drawTooltip(Graphics g, int x, int y, short[][] str1) {
		if (drawTooltip) {
			Draw.drawBox(g, 238, 110, 162, 105, 6, 669251, 931914,
					2867654);
			//绘制文字
			for (int i = 0; i < str1.length - 1; i++) {
				// tmpx moves 12 pixels per character of each text, so consecutive texts on a row
				// run on. Row 1 starts 15 pixels further left.
				int tmpx = 0;
				for (int j = 0; j < str1[i].length; j++) {
					Draw.drawHZ(g, Resourse.hzkIndex[str1[i][j]], tmpx + 280 - (i == 1 ? 1 : 0) * 15, i * 15 + 120 + 0, 0xC2AE58,
							-1, 20);
					tmpx += Resourse.hzkIndex[str1[i][j]].length * 12;
					// After the last text of the second-to-last row, the single value in the last
					// row is printed. Example: {{31,55},{62,22},{cost}} prints the cost after text
					// 22.
					if (i == str1.length - 2 && j == str1[i].length - 1 && str1[i + 1].length == 1) {
						Draw.drawNum(g, str1[i + 1][0], tmpx + 280 - (i == 1 ? 1 : 0) * 20, i * 15 + 120 + 1, 2, 0);
					}
				}
			}

			// Stone inlay confirmations also show the StoneCompare preview above the buttons.
			if (isChooseEqu || isInlay) {//如果装备石头绘图对比
				drawStoneProCompare(g, 320 - 40, 150, mainid, (byte) 1);
			}

			for (int i = 0; i < 2; i++) {
				Draw.drawBox(g, 254 + i * 80, 180, 50, 20, 6, 669251, point2 == i ? 5263954 : 931914,
						2867654);
				Draw.drawHZ(g, Resourse.hzkIndex[60 + i], 254 + 20 + i * 80, 185, 0xC2AE58, -1, 20);

			}
			drawArrows(g, 254 + point2 * 80, 190);
		}
	}

	public static void freeGMenu() {
		CGame.isShop = false;
		// Finishes a battle item choice before closing. States 4 and 9 with an item chosen go to
		// enemy targeting, 5 and 10 to hero targeting, and 6 and 11 rebuild hero stats. Leaving
		// the menu outside battle restores sound.
		switch (FightingGame.CurConState) {
		case 3:
		case 8: {
			break;
		}

		case 4:
		case 9: {
			if (FightingGame.CurItemID != -1) {
				FightingGame.atkType = FightingGame.H_ATK_PHY;
				CGame.fg.setState(FightingGame.SET_ENEMY);
			}
			break;
		}
		case 5:
		case 10: {
			if (FightingGame.CurItemID != -1) {
				FightingGame.atkType = FightingGame.H_ATK_M_ONE;
				CGame.fg.setState(FightingGame.SET_HERO);
			}
			break;
		}

		case 6:
		case 11: {
			CGame.fg.initHeroPro(true);
			break;
		}

		case 15: {
			CGame.s_gameStatus = 10;
			CGame.interSmsPage(1, true);

			break;
		}

		default:
			Resourse.setSound(Resourse.nCurrentSoundIndex);
			break;
		}
		ui = null;
		ui_jian_task = null;
		ItmeIcon = null;
		ui_caoyao = null;
		// The small head image was loaded only for the full menu, so only then is it dropped.
		if (GMenu_Type == GMENU_TYPE_MENU) {
			menu_Head_small = null;
		}

		ui_chuzhan = null;
		ui_pet_head = null;
		gMenu_WZ = null;
		CGame.shopMenuIndex = 0;

		// Every dialog flag is cleared so the next initGMenu starts with no dialog open.
		isShowDetail = false;
		isPupMenu = false;
		isCountMenu = false;
		drawTooltip = false;
		Plant.isremove = false;
		isInlay = false;
		isChooseEqu = false;
		Plant.isChooseGrow = false;
		Plant.isChoosePlant = false;
		Pet.isChooseLingCao = false;
		Equ.isEquUpdata = false;
		Equ.isSkillUpData = false;
		isShowLingCaoUSe = false;
		isShowNeiDanUSe = false;
		isShowMedUse = false;

		// A script that opened the menu handles the return itself. Otherwise control goes back to
		// the page setGMenuState recorded.
		if (!Script.scriptGMenu) {
			CGame.SetGameStatus(returnPage);
		}
	}

	public static int getEquipIndex(int index) {
		// Finds the first Hero.Bag row with the same id as view row index. It returns 0 when none
		// matches, which is also a valid row.
		for (int j = 0; j < 96; j++) {
			if (Hero.Bag[j][0] == tmpBag[index][0])
				return j;
		}
		return 0;
	}

	private static void getSaveStr() {
		// Column 3 equal to -1 marks an empty save slot, the same test the load page uses to start
		// a new game. Selects one of two confirmation texts.
		if (CGame.rmsIndex[CGame.loadIndex][3] != -1)
			saveStr = 77;
		else
			saveStr = 76;
		saveFinish = false;
	}

	private static short[] getShopItemPro(int itemID) {
		// Returns the ITEM_LIST row itself rather than a copy.
		return Hero.ITEM_LIST[itemID / 100][itemID % 100];
	}

	public static void getTipHZ(int tmpitemid, int point0, int item) {
		// Cases 2 and 3 treat tmpitemid as a bag row and read the stone at (tmpitemid - 1) * 6 +
		// point0. Cases 4 and 6 treat it as an item id. Case 5 shows the reclaim cost tmpitemid *
		// 1000 + 2000, the same sum keyTooltip charges (3 → 5000). Case 7 shows 5000, the land
		// upgrade price.
		if (TipHZ != null) {
			TipHZ = null;
		}
		switch (item) {
		case 2: {
			short itemid = tmpBag[(tmpitemid - 1) * 6 + point0][0];
			TipHZ = new short[][] { { 31, 55 }, { 62, 22 },
					{ Hero.ITEM_LIST[itemid / 100][itemid % 100][5] } };
			break;
		}
		case 3: {
			short itemid = tmpBag[(tmpitemid - 1) * 6 + point0][0];
			TipHZ = new short[][] { { 32, 55 }, { 62, 22 },
					{ Hero.ITEM_LIST[itemid / 100][itemid % 100][5] } };
			break;
		}
		case 4:
			TipHZ = new short[][] { { 126, 53 }, { 62, 22 },
					{ Hero.ITEM_LIST[tmpitemid / 100][tmpitemid % 100][5] } };
			break;
		case 5:
			TipHZ = new short[][] { { 127 }, { 62, 23 }, { (short) (tmpitemid * 1000 + 2000) } };
			break;
		case 6:
			TipHZ = new short[][] { { 130, 53 }, { (short) pro[Hero.ITEM_LIST[1][tmpitemid % 100][3]], 114 },
					{ Hero.ITEM_LIST[tmpitemid / 100][tmpitemid % 100][4] } };
			break;
		case 7:
			TipHZ = new short[][] { { 128 }, { 62, 23 }, { 5000 } };
			break;
		}
	}

	private static void gobacktoEqu(int state) {
		// Returns to the equipment page and restores the cursor saved by gotoStone, clearing inlay
		// mode.
		menuState = (byte) state;
		gMenu_index1 = 1;
		point0 = tmpPoint0;
		point1 = tmpPoint1;
		isInlay = false;
	}

	private static void gobacktoPet(int state) {
		menuState = (byte) state;
		gMenu_index1 = 2;
		point0 = tmpPoint0;
		point1 = tmpPoint1;
		isInlay = false;
	}

	private static void gobacktoXingChengStone(int state) {
		// Back to the bag's stone tab (position 3, text 55, category 0) with the saved cursor,
		// then refilters so the view matches the bag.
		menuState = (byte) state;
		initBagVal(new int[] { 52, 53, 54, 55 }, new byte[] { 2, 1, 3, 0 });
		gMenu_index1 = 4;
		gMenu_index2 = 3;
		point0 = tmpPoint0;
		point1 = tmpPoint1;
		System.out.println("1111==" + point1);
		BagFilter(gMenu_index2, (byte) 0);
	}

	private static void gotoEqu(int state) {
		// Saves the bag cursor, moves to slot 0 of the equipment page, and previews the stone
		// mainid in that slot.
		menuState = (byte) state;
		gMenu_index1 = 1;
		tmpPoint0 = point0;
		tmpPoint1 = point1;
		point0 = 0;
		point1 = 0;
		StoneCompare(Hero.f_Id_all[HeroIndex], point0, mainid);
	}

	private static void gotoPet(int state) {
		menuState = (byte) state;
		gMenu_index1 = 2;
		tmpPoint0 = point0;
		tmpPoint1 = point1;
		point0 = 0;
		point1 = 0;
	}

	private static void gotoStone(int state) {
		// Opens a stone-only bag (tab 55, category 0) with the cursor on the first cell. The
		// equipment or pet slot is kept in tmpPoint0, which is why it is saved before point0 is
		// reset: StoneCompare uses it as the slot.
		menuState = (byte) state;
		initBagVal(new int[] { 55 }, new byte[] { 0 });
		Bag_Show_Start = 0;
		gMenu_index1 = 4;
		gMenu_index2 = 0;
		tmpPoint0 = point0;
		tmpPoint1 = point1;
		point1 = 1;
		point0 = 0;
		BagFilter(gMenu_index2, (byte) 0);
		if (tmpBagLen > 0) {
			StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, tmpBag[0][0]);
		}
		isInlay = true;
	}

	public static void initBagVal(int[] tabText, byte[] tabCategory) {
		// Copies both arrays, which are indexed together and must be the same length. The tab gap
		// is 240 / (n + 1), so 4 tabs are 48 pixels apart and 3 tabs 60.
		gBag_WZ = new int[tabText.length];
		gBag = new byte[tabCategory.length];
		System.arraycopy(tabText, 0, gBag_WZ, 0, tabText.length);
		System.arraycopy(tabCategory, 0, gBag, 0, tabCategory.length);
		GBAG_MAX = gBag_WZ.length;
		Bag_WZgap = 240 / (GBAG_MAX + 1);
		gMenu_index2 = 0;
	}

	private static void initCountMenu(byte type, int max, int id, int unitPrice) {
		// Closes the pop-up and starts at quantity 1. Clearing keys stops the press that opened
		// the dialog from also acting inside it.
		isPupMenu = false;
		isCountMenu = true;
		countType = type;
		countMum = 1;
		countMax = max;
		countID = id;
		GMenu.unitPrice = unitPrice;
		CGame.ClearKey();
	}

	private static void initCountMenu(byte type, int max, int id, int addID, int unitPrice) {
		// Sets the extra id first, because the other overload leaves countADDID unchanged.
		countADDID = addID;
		initCountMenu(type, max, id, unitPrice);
	}

	private static void initFightItem(byte state) {
		// Both battle groups show only the medicine tab (54, category 3). Other states keep the
		// bag tabs as they were.
		switch (FightingGame.CurConState) {
		case 3:
		case 8: {
			initBagVal(new int[] { 54 }, new byte[] { 3 });
			break;
		}
		case 5:
		case 10: {
			initBagVal(new int[] { 54 }, new byte[] { 3 });

			break;
		}
		}

	}

	public static void initGMenu() 
	{
		// Resets cursors and dialogs, loads the menu images, then chooses tabs by GMenu_Type.
		// Shop, fight and save menus go straight to their page through menuStateChange.
		tmpBagLen = 0;
		gM_vibrate = 0;
		isPupMenu = false;
		isCountMenu = false;
		Draw.isErrorMessage = false;
		gMenu_index1 = 0;
		gMenu_index2 = -1;
		Bag_Show_Start = 0;
		taskLength = CGame.getTaskLength();//任务长度计算
		menuState = menu_Chose;
		point0 = -1;
		point1 = 0;
		point2 = 0;
		HeroIndex = 0;

		ui = Resourse.createImage("u/ui");
		ui_jian_task = Resourse.createImage("u/ui_jian_task");
		ItmeIcon = Resourse.createImage("u/ui_icon");
		ui_caoyao = Resourse.createImage("u/ui_caoyao");
		ui_chuzhan = Resourse.createImage("u/ui_chuzhan");
		if (GMenu_Type == GMENU_TYPE_MENU) {
			menu_Head_small = Resourse.createImage("h/head_small");
		}

		ui_pet_head = Resourse.createImage("u/ui_pet_Head");
		switch (GMenu_Type) {
		case GMENU_TYPE_MENU:
			gMenu_WZ = new int[] { 0, 26, 49, 50, 51, 68, 69 };

			GMENU_MAX = gMenu_WZ.length;
			break;
		case GMENU_TYPE_SHOP:
			gMenu_WZ = new int[] { 51 };
			GMENU_MAX = gMenu_WZ.length;
			// Shop 105 buys from Hero.Shop and 106 sells from the bag, each with its own tab set.
			// Any other shop menu keeps the previous tabs.
			if (CGame.shopMenu[CGame.shopMenuIndex] == 105) {
				initBagVal(new int[] { 54, 29, 55 }, new byte[] { 3, 4, 0 });

			} else if (CGame.shopMenu[CGame.shopMenuIndex] == 106) {
				initBagVal(new int[] { 52, 53, 54, 55 }, new byte[] { 2, 1, 3, 0 });
			}
			menuStateChange(menu_Bag);
			break;
		case GMENU_TYPE_FITEM:
		case GMENU_TYPE_FSHOP:
			gMenu_WZ = new int[] { 51 };
			GMENU_MAX = gMenu_WZ.length;
			initFightItem(FightingGame.CurConState);
			menuStateChange(menu_Bag);
			menuState = menu_Bag;
			break;
		case GMENU_TYPE_SAVE:
			gMenu_WZ = new int[] { 69 };
			GMENU_MAX = gMenu_WZ.length;
			getSaveStr();
			menuStateChange(menu_sys);
			break;
		default:
			break;

		}
		// With a single tab there is no tab bar, so the cursor starts on grid row 1. This runs
		// after menuStateChange, which had reset point1 to 0.
		if (gMenu_WZ.length <= 1) {
			point1 = 1;
		}
	}

	public static void initPupMneu(int[] pupMFun, int id) {
		// Keeps a reference to the caller's array, opens at its first row, and clears keys so the
		// opening press is not reused.
		isPupMenu = true;
		pupMIndex = 0;
		GMenu.pupMFun = pupMFun;
		pupMLen = GMenu.pupMFun.length;
		mainid = id;
		CGame.ClearKey();

	}

	public static boolean isEnoughYuanLi(int needYuanLi) {
		// Checks and spends in one step, so callers must not deduct again. Example: LingQi 50 with
		// a need of 30 leaves 20 and returns true, while a need of 60 leaves it at 50 and returns
		// false.
		if (LingQi >= needYuanLi) {
			LingQi -= needYuanLi;
			return true;
		}
		return false;
	}

	// 物品显示菜单,浏览菜单位置
	private static void keyBag() {
		// point1 0 is the sub-tab bar: back leaves, confirm or down enters the grid at row 1, and
		// left/right switch tabs and refilter. The source is Hero.Shop for shop 105, fightShop in
		// battle states 3 and 8, and the player's bag otherwise.
		switch (point1) {
		case 0: {
			if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT) | CGame.IsKeyPressed(CGame.GK_UP)) {
				switch (GMenu_Type) {
				case GMENU_TYPE_MENU:
					menuStateChange(menu_Chose);
					break;
				case GMENU_TYPE_SHOP:
				case GMENU_TYPE_FITEM:
				case GMENU_TYPE_FSHOP:
					freeGMenu();
					break;
				default:
					break;
				}
				break;
			}
			if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT) | CGame.IsKeyPressed(CGame.GK_A) | CGame.IsKeyPressed(CGame.GK_DOWN)) {
				point1++;
				Bag_Show_Start = 0;
				point0 = 0;
				break;
			}
			// 菜单
			if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {//右
				if (gMenu_index2 < GBAG_MAX - 1 && GBAG_MAX > 1) {
					gMenu_index2++;
					if (CGame.shopMenu[CGame.shopMenuIndex] == 105) {
						shopFilter(gMenu_index2, gBag[gMenu_index2], Hero.Shop);

					} else if (FightingGame.CurConState == 3
							|| FightingGame.CurConState == 8) {
						shopFilter(gMenu_index2, gBag[gMenu_index2], Hero.fightShop);

					} else {
						BagFilter(gMenu_index2, gBag[gMenu_index2]);

					}

				}
			} else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {//左
				if (gMenu_index2 > 0 && GBAG_MAX > 1) {
					gMenu_index2--;
					if (CGame.shopMenu[CGame.shopMenuIndex] == 105) {
						shopFilter(gMenu_index2, gBag[gMenu_index2], Hero.Shop);

					} else if (FightingGame.CurConState == 3
							|| FightingGame.CurConState == 8) {
						shopFilter(gMenu_index2, gBag[gMenu_index2], Hero.fightShop);

					} else {
						BagFilter(gMenu_index2, gBag[gMenu_index2]);
					}
				}
			}
			break;
		}
		default: {
			// 终止
			if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				switch (GMenu_Type) {
				case GMENU_TYPE_MENU:
				case GMENU_TYPE_SHOP:
					Bag_Show_Start = 0;
					point1 = 0;
					break;
				case GMENU_TYPE_FITEM:
				case GMENU_TYPE_FSHOP:
					freeGMenu();
					break;
				default:
					break;
				}
				break;
			} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT) | CGame.IsKeyPressed(CGame.GK_A)) {
				// Acts only when the cursor is on a filled cell. The tab text then decides between
				// the action pop-up in the full menu and a buy or sell dialog in shops.
				if (tmpBagLen - 1 >= (point1 - 1) * 6 + point0) {
					// 选中点的功能菜单
					switch (gBag_WZ[gMenu_index2]) {
					// For a tab-29 row the countID is column 1 and the extra id is the row id, at
					// a fixed price of 200. keyCountMenu routes ids above 300 to LingQi.
					case 29:
						initCountMenu(COUNT_BUY, 9, tmpBag[(point1 - 1) * 6 + point0][1], tmpBag[(point1 - 1) * 6 + point0][0],
								200);
						break;
					case 52: {// 内丹
						if (GMenu_Type == GMENU_TYPE_MENU) {
							initPupMneu(new int[] { 56, 57 }, tmpBag[(point1 - 1) * 6 + point0][0]);
						} else if (GMenu_Type == GMENU_TYPE_SHOP || GMenu_Type == GMENU_TYPE_FSHOP) {
							if (CGame.shopMenu[CGame.shopMenuIndex] == 105
									|| FightingGame.CurConState == 3
									|| FightingGame.CurConState == 8) {
								// 购买物品
								int price = FightingGame.CurConState == 3
										|| FightingGame.CurConState == 8 ? tmpBag[(point1 - 1) * 6
										+ point0][2] << 1 : tmpBag[(point1 - 1) * 6 + point0][2];
								initCountMenu(COUNT_BUY, 9, tmpBag[(point1 - 1) * 6 + point0][0], price);
							} else {
								initCountMenu(COUNT_SALE, tmpBag[(point1 - 1) * 6 + point0][1],
										tmpBag[(point1 - 1) * 6 + point0][0], tmpBag[(point1 - 1) * 6 + point0][2] >> 1);
							}

						}
						break;
					}
					case 53:// 物品
					{
						short itemid = tmpBag[(point1 - 1) * 6 + point0][0];
						if (GMenu_Type == GMENU_TYPE_MENU) {
							// Field 2 equal to 1 offers one pop-up action set, and any other value
							// the other one.
							if (Hero.ITEM_LIST[itemid / 100][itemid % 100][2] == 1) {
								initPupMneu(new int[] { 126, 57 }, tmpBag[(point1 - 1) * 6 + point0][0]);
							} else {
								initPupMneu(new int[] { 130, 57 }, tmpBag[(point1 - 1) * 6 + point0][0]);
							}
						} else if (GMenu_Type == GMENU_TYPE_SHOP) {
							initCountMenu(COUNT_SALE, tmpBag[(point1 - 1) * 6 + point0][1], tmpBag[(point1 - 1) * 6 + point0][0],
									tmpBag[(point1 - 1) * 6 + point0][2] >> 1);
						}
						break;
					}
					case 54:// 药品
						switch (GMenu_Type) {
						case GMENU_TYPE_MENU: {
							short itemid = tmpBag[(point1 - 1) * 6 + point0][0];
							if (Hero.ITEM_LIST[itemid / 100][itemid % 100][2] != -1) {
								initPupMneu(new int[] { 56, 57 }, tmpBag[(point1 - 1) * 6 + point0][0]);
							}
							break;
						}
						case GMENU_TYPE_SHOP:
						case GMENU_TYPE_FSHOP:
							if (CGame.shopMenu[CGame.shopMenuIndex] == 105
									|| FightingGame.CurConState == 3
									|| FightingGame.CurConState == 8) {
								int price = tmpBag[(point1 - 1) * 6 + point0][2];
								initCountMenu(COUNT_BUY, 9, tmpBag[(point1 - 1) * 6 + point0][0],
										FightingGame.CurConState == 3
												|| FightingGame.CurConState == 8 ? price << 1 : price);
							} else {
								initCountMenu(COUNT_SALE, tmpBag[(point1 - 1) * 6 + point0][1], tmpBag[(point1 - 1) * 6
										+ point0][0], tmpBag[(point1 - 1) * 6 + point0][2] >> 1);
							}
							break;
						case GMENU_TYPE_FITEM: {
							short itemid = tmpBag[(point1 - 1) * 6 + point0][0];
							// In battle, items whose field 2 is 7, 11 or 12 are refused. Any other
							// item is stored as CurItemID and the menu closes, and freeGMenu then
							// starts targeting.
							if (Hero.ITEM_LIST[itemid / 100][itemid % 100][2] == 7 || Hero.ITEM_LIST[itemid / 100][itemid % 100][2] == 11
									|| Hero.ITEM_LIST[itemid / 100][itemid % 100][2] == 12) {
								Draw.initErrorMessage("战斗不可用", 0xFF00);
							} else {
								FightingGame.CurItemID = itemid;
								freeGMenu();
							}

							break;
						}
						default:
							break;
						}
						break;
					case 55:
						switch (GMenu_Type) {
						case GMENU_TYPE_MENU:
							initPupMneu(new int[] { 56, 57 }, tmpBag[(point1 - 1) * 6 + point0][0]);
							break;
						case GMENU_TYPE_SHOP:
						case GMENU_TYPE_FSHOP:
							if (CGame.shopMenu[CGame.shopMenuIndex] == 105
									|| FightingGame.CurConState == 3
									|| FightingGame.CurConState == 8) {
								int price = FightingGame.CurConState == 3
										|| FightingGame.CurConState == 8 ? tmpBag[(point1 - 1) * 6
										+ point0][2] << 1 : tmpBag[(point1 - 1) * 6 + point0][2];
								initCountMenu(COUNT_BUY, 9, tmpBag[(point1 - 1) * 6 + point0][0], price);
							} else {
								initCountMenu(COUNT_SALE, tmpBag[(point1 - 1) * 6 + point0][1], tmpBag[(point1 - 1) * 6
										+ point0][0], tmpBag[(point1 - 1) * 6 + point0][2] >> 1);
							}
							break;
						case GMENU_TYPE_FITEM:
							initPupMneu(new int[] { 56, 57 }, tmpBag[(point1 - 1) * 6 + point0][0]);
							break;
						}
						break;
					default:
						break;
					}

				}
			} else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
				if (point0 < 5) {
					point0++;
				}

			} else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
				if (point0 > 0) {
					point0--;
				}

			} else if (CGame.IsKeyPressed(CGame.GK_UP)) {
				// Up cannot leave row 1 when there is a single tab, since there is no tab bar to
				// return to.
				if (point1 > 0 && !(point1 == 1 && GBAG_MAX == 1)) {
					point1--;
				}
				if (point1 > 0 && point1 - 1 < Bag_Show_Start) {
					Bag_Show_Start--;
				}

			} else if (CGame.IsKeyPressed(CGame.GK_DOWN)) {
				if (point1 < 16) {
					point1++;
				}
				// Keeps the selected row inside the 3 visible rows. Example: start 0 and point1
				// moving from 3 to 4 gives 0 + 3 <= 3, so the view scrolls to start 1.
				if (Bag_Show_Start + 3 <= point1 - 1) {
					Bag_Show_Start++;
				}

			}

		}
		}
	}

	private static void keyChooseEqu() {
		// Choosing the slot for a stone picked in the bag. Each left/right move re-runs
		// StoneCompare for the new slot, and confirm opens the inlay (2) or replace (3) tooltip
		// for the saved bag cell.
		if (Draw.isErrorMessage) {
		} else {
			switch (point1) {
			case 0:
				if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
					isChooseEqu = false;
					gobacktoXingChengStone(menu_Bag);
					break;
				} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT) | CGame.IsKeyPressed(CGame.GK_A)) {
					//替换
					drawTooltip = true;
					if (Hero.Inlay_pro[HeroIndex][point0] == -1) {
						getTipHZ(tmpPoint1, tmpPoint0, 2);
					} else {
						getTipHZ(tmpPoint1, tmpPoint0, 3);
					}
				} else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
					if (point0 < 5) {
						point0++;
					}
					StoneCompare(Hero.f_Id_all[HeroIndex], point0, mainid);
				} else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
					if (point0 > 0) {
						point0--;
					}
					StoneCompare(Hero.f_Id_all[HeroIndex], point0, mainid);
				}

				break;
			}
		}
	}

	private static void keyChooseStone() {
		// Choosing a stone for the slot saved in tmpPoint0. Each cursor move re-runs StoneCompare
		// for the stone under the cursor, but only when that cell holds one.
		if (Draw.isErrorMessage) {
		} else {
			if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
				if (point0 < 5) {
					point0++;
				}
				if (tmpBagLen - 1 >= (point1 - 1) * 6 + point0) {
					StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, tmpBag[(point1 - 1) * 6 + point0][0]);
				}
			} else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
				if (point0 > 0) {
					point0--;
				}
				if (tmpBagLen - 1 >= (point1 - 1) * 6 + point0) {
					StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, tmpBag[(point1 - 1) * 6 + point0][0]);
				}
			} else if (CGame.IsKeyPressed(CGame.GK_UP)) {
				// Row 1 is the top because this view has no tab bar.
				if (point1 > 1) {
					point1--;

				}
				if (point1 > 0 && point1 - 1 < Bag_Show_Start) {
					Bag_Show_Start--;
				}
				if (tmpBagLen - 1 >= (point1 - 1) * 6 + point0) {
					StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, tmpBag[(point1 - 1) * 6 + point0][0]);
				}
			} else if (CGame.IsKeyPressed(CGame.GK_DOWN)) {
				if (point1 < 16) {
					point1++;
				}
				if (Bag_Show_Start + 3 <= point1 - 1) {
					Bag_Show_Start++;
				}
				if (tmpBagLen - 1 >= (point1 - 1) * 6 + point0) {
					StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, tmpBag[(point1 - 1) * 6 + point0][0]);
				}
			} else if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				isInlay = false;
				point1 = 0;
				if (StoneProCompare != null) {
					for (int i = 0; i < StoneProCompare.length; i++) {
						StoneProCompare[i] = null;
					}
				}
				// HeroIndex above 0 means the slot belongs to a pet, so control returns to the pet
				// page. Otherwise it returns to the equipment page.
				if (HeroIndex > 0) {
					gobacktoPet(menu_Pet);
				} else {
					gobacktoEqu(menu_Equ);
				}
			} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)) {
				if (tmpBagLen - 1 >= (point1 - 1) * 6 + point0) {
					mainid = tmpBag[(point1 - 1) * 6 + point0][0];
					drawTooltip = true;
					point2 = 0;
					// pupMFun[pupMIndex] still holds the pop-up choice that opened this mode (31
					// or 32) and picks the tooltip text.
					if (pupMFun[pupMIndex] == 31) {
						getTipHZ(point1, point0, 2);
					} else {
						getTipHZ(point1, point0, 3);
					}
				}
			}

		}
	}

	private static void keyCountMenu() {
		// Left and right wrap the quantity: with countMax 9, left at 1 gives 9. Back from a drop
		// reopens the pop-up it came from.
		if (Draw.isErrorMessage) {
		} else {
			if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				isCountMenu = false;
				countADDID = -1;
				if (countType == COUNT_DROP) {
					isPupMenu = true;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
				countMum--;
				if (countMum < 1) {
					countMum = countMax;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
				countMum++;
				if (countMum > countMax) {
					countMum = 1;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)) {
				isCountMenu = false;
				switch (countType) {
				// A sale removes the quantity, pays unitPrice times count and refilters. A drop
				// removes mainid. A purchase checks money first and then credits LingQi or the
				// bag.
				case COUNT_SALE:
					Hero.removeBag(countID, countMum, Hero.Bag, Hero.Bag.length);
					Hero.resetBag();
					Hero.changeMoney(unitPrice * countMum);
					BagFilter(gMenu_index2, gBag[gMenu_index2]);
					break;
				case COUNT_DROP:
					Hero.removeBag(mainid, countMum, Hero.Bag, Hero.Bag.length);
					Hero.resetBag();
					BagFilter(gMenu_index2, gBag[gMenu_index2]);
					break;
				case COUNT_BUY:
					if (unitPrice * countMum <= Hero.getMoney()) {
						Hero.changeMoney(-(unitPrice * countMum));
						if (countADDID > 300) {
							LingQi += countMum;
						} else {
							Hero.addBag(countID, countMum, Hero.Bag, Hero.BAG_MAX);
							Hero.resetBag();
						}
						Draw.initErrorMessage("购买成功", 0xFFFF00);
					} else {
						Draw.initErrorMessage("灵石不足", 0xFF0000);
					}
					break;
				default:
					break;
				}
				countADDID = -1;
			}
		}
	}

	public static void keyGMenu()
	{
		// Input is ignored while a message is showing. The first dialog flag that is set gets the
		// key, so the order of these checks sets which dialog wins when several flags are on.
		if (Draw.isErrorMessage) {
		} else {
			gM_vibrate++;
			if (gM_vibrate > 15) {
				gM_vibrate = 0;
			}
			if (isShowDetail) {
				keyShowDetail();
			} else if (isPupMenu) {
				keyPupMenu();
			} else if (isCountMenu) {
				keyCountMenu();
			} else if (drawTooltip) {
				keyTooltip();
			} else if (Plant.isremove) {
				Plant.keyRipen();
			} else if (isInlay) {//点击镶嵌
				keyChooseStone();
			} else if (isChooseEqu) {
				keyChooseEqu();
			} else if (Plant.isChooseGrow) {
				Plant.keyChooseGrow();
			} else if (Plant.isChoosePlant) {
				Plant.keyChoosePlant();
			} else if (Pet.isChooseLingCao) {
				Pet.keyChooseLingCao();
			} else if (Equ.isEquUpdata) {//装备升级
				Equ.keyEquUpdata();
			} else {
				if (Equ.isSkillUpData) {
					Equ.keySkillUpdata();
				} else if (isShowLingCaoUSe) {
					Pet.keyChoosePet();
				} else if (isShowNeiDanUSe) {//使用内丹
					keyUseNeiDan();
				} else if (isShowMedUse) {//使用药品
					keyShowUseMed();
				} else {
					switch (menuState)
					{
					case menu_Chose:// 主菜单
						keyMenuChoose();
						break;
					case menu_H_Pro:// 人物
						keyHeroPro();
						break;
					case menu_Equ:// 装备
						Equ.keyEqu();
						break;
					case menu_Pet:// 宠物
						Pet.keyPet();
						break;
					case menu_Plant:// 药园
						Plant.keyPlant();
						break;
					case menu_Bag:// 菜单物品
						keyBag();
						break;
					case menu_Task:// 任务
						keyTask();
						break;
					case menu_sys:// 系统
						keySystem();
						break;
					}
				}
			}
		}
	}

	private static void keyHeroPro() {

		// Up or back returns to the tab list.
		if (CGame.IsKeyPressed(CGame.GK_UP) | CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {

			menuStateChange(menu_Chose);

		}

	}

	public static boolean keyMenuChoose() {
		// Back closes the whole menu and returns false, the only false result. Confirm opens page
		// gMenu_index1 + 1, but only if there are pets or the garden is open when those tabs are
		// selected.
		if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
			freeGMenu();
			Resourse.setSound(Resourse.nCurrentSoundIndex);
			return false;
		}
		if (CGame.IsKeyPressed(CGame.GK_DOWN) | CGame.IsKeyPressed(CGame.GK_A) | CGame.IsKeyPressed(CGame.GK_SOFT_LEFT)) {
			if (gMenu_WZ[gMenu_index1] == 49) {//宠物数量判断
				if (Hero.f_Len_all > 0) {
					menuStateChange(gMenu_index1 + 1);
				}
			} else if (gMenu_WZ[gMenu_index1] == 50) {//药园开启判断
				if (Plant.isOpenPlant) {
					menuStateChange(gMenu_index1 + 1);
				}
			} else {
				menuStateChange(gMenu_index1 + 1);
			}

		} else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
			// Wraps on the value before the increment. Example with 7 tabs: from 6 it goes to 0,
			// from 2 to 3. The left branch does the same in reverse, wrapping 0 to GMENU_MAX - 1.
			gMenu_index1 = gMenu_index1++ >= GMENU_MAX - 1 ? 0 : gMenu_index1;
			point1 = 0;
			// Moving onto the bag tab resets its four sub-tabs. The pet tab selects the first pet,
			// and the hero and equipment tabs select the main hero.
			if (gMenu_WZ[gMenu_index1] == 51) {
				initBagVal(new int[] { 52, 53, 54, 55 }, new byte[] { 2, 1, 3, 0 });

			} else if (gMenu_WZ[gMenu_index1] == 49) {
				HeroIndex = 1;

			} else if (gMenu_WZ[gMenu_index1] == 0 || gMenu_WZ[gMenu_index1] == 26) {
				HeroIndex = 0;
			}
		} else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
			gMenu_index1 = gMenu_index1-- <= 0 ? GMENU_MAX - 1 : gMenu_index1;
			point1 = 0;
			if (gMenu_WZ[gMenu_index1] == 51) {
				initBagVal(new int[] { 52, 53, 54, 55 }, new byte[] { 2, 1, 3, 0 });

			} else if (gMenu_WZ[gMenu_index1] == 49) {
				HeroIndex = 1;

			} else if (gMenu_WZ[gMenu_index1] == 0 || gMenu_WZ[gMenu_index1] == 26) {
				HeroIndex = 0;
			}

		}
		return true;
	}

	private static void keyPupMenu() {
		if (CGame.IsKeyPressed(CGame.GK_A) | CGame.IsKeyPressed(CGame.GK_SOFT_LEFT)) {
			//确定
			switch (pupMFun[pupMIndex]) {
			case 25:
				isPupMenu = false;
				break;
			case 28:
				isShowDetail = true;
				break;
			case 30:
				isPupMenu = false;
				point2 = 0;
				drawTooltip = true;
				getTipHZ(Hero.f_Id[0], point0, 1);
				break;
			case 31:
			case 32:
				isPupMenu = false;
				gotoStone(menu_Bag);
				break;
			case 56:
				switch (gBag_WZ[gMenu_index2]) {
				case 52:
					// Neidan dialog, whose quantity limit is the stack size of the selected cell.
					showNeiDanUse(mainid, 1, tmpBag[(point1 - 1) * 6 + point0][1]);
					break;
				case 54:
					// Long rows keep the kind in field 4 and the amount in field 5, short rows in
					// fields 2 and 3. Kind 7 grants experience to hero 0 at once and uses up one
					// item. The break exits before showMedUse, so those items skip the dialog.
					if (Hero.ITEM_LIST[mainid / 100][mainid % 100].length > 4) {
						if (Hero.ITEM_LIST[mainid / 100][mainid % 100][4] == 7) {
							Hero.addExp(0, Hero.ITEM_LIST[mainid / 100][mainid % 100][5]);
							Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
							Draw.initErrorMessage("获得经验", 0xFF00, Hero.ITEM_LIST[mainid / 100][mainid % 100][5]);
							Hero.resetBag();
							BagFilter(gMenu_index2, gBag[gMenu_index2]);
							isPupMenu = false;
							break;
						}
					} else {
						if (Hero.ITEM_LIST[mainid / 100][mainid % 100][2] == 7) {
							Hero.addExp(0, Hero.ITEM_LIST[mainid / 100][mainid % 100][3]);
							Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
							Draw.initErrorMessage("获得经验", 0xFF00, Hero.ITEM_LIST[mainid / 100][mainid % 100][3]);
							Hero.resetBag();
							BagFilter(gMenu_index2, gBag[gMenu_index2]);
							isPupMenu = false;
							break;
						}
					}
					showMedUse(mainid);
					break;
				case 55:
					// A stone from the bag: pick a slot on the main hero's equipment page.
					isPupMenu = false;
					HeroIndex = 0;
					isChooseEqu = true;
					gotoEqu(menu_Equ);
					break;
				}
				break;
			case 57:
				//丢弃
				initCountMenu(COUNT_DROP, tmpBag[(point1 - 1) * 6 + point0][1], tmpBag[(point1 - 1) * 6 + point0][0], 0);
				break;
			case 126:
				isPupMenu = false;
				if (!Plant.isOpenPlant) {
					Draw.initErrorMessage("药园系统尚未开启", 0xC2AE58);
					break;
				}
				if (gMenu_index1 == 3) {
					Plant.gotoLingCao(menu_Bag);
				} else {
					Plant.gotoPlant(menu_Plant);
				}

				break;
			case 128:
				isPupMenu = false;
				Plant.isLANDLVUP = true;
				drawTooltip = true;
				getTipHZ(mainid, 0, 7);
				break;
			case 129:
				isPupMenu = false;
				Plant.isremove = true;
				countMum = 1;
				break;
			case 130:
				if (Hero.f_Len_all <= 0) {
					Draw.initErrorMessage("没有宠物", 0xC2AE58);
					break;
				}
				isPupMenu = false;
				// The garden page passes a plant bag row, whose column 3 is the herb id, while the
				// bag passes the id directly.
				if (gMenu_index1 == 3) {
					showLingCaoUse((int) Plant.palntBag[mainid][3], 1);
				} else {
					showLingCaoUse(mainid, 1);
				}
				break;
			case 131:
				isPupMenu = false;
				Plant.removePlant(mainid, false);
				break;
			case 132:
				//装备升级
				isPupMenu = false;
				Equ.EquUpdata();
				break;
			default:
				break;
			}
		} else if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
			isPupMenu = false;
		} else if (CGame.IsKeyPressed(CGame.GK_DOWN)) {
			// Down and up wrap around the pop-up rows.
			pupMIndex = ++pupMIndex > pupMLen - 1 ? 0 : pupMIndex;
		} else if (CGame.IsKeyPressed(CGame.GK_UP)) {
			pupMIndex = pupMIndex - 1 < 0 ? pupMLen - 1 : pupMIndex - 1;
		} else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
		} else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
		}
	}

	public static void keyShowDetail() {
		// Any of the three keys closes the details panel.
		if (CGame.IsKeyPressed(CGame.GK_A) || CGame.IsKeyPressed(CGame.GK_SOFT_LEFT) || CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
			isShowDetail = false;
		}

	}

	private static void keyShowUseMed() {
		// point2 2 uses countMum and leaves the bag alone. Otherwise one item is taken from the
		// cell under the cursor and category 3 is refiltered. A false result from useMedicinal
		// keeps the dialog open.
		if (CGame.IsKeyPressed(CGame.GK_A) | CGame.IsKeyPressed(CGame.GK_SOFT_LEFT)) {
			if (useMedicinal(Hero.f_Id_all[HeroIndex], mainid, point2 == 2 ? countMum : 1)) {
				if (point2 == 2) {
					point2 = 0;
				} else {
					// 更新背包
					Hero.useGoods((point1 - 1) * 6 + point0);
					BagFilter(gMenu_index2, (byte) 3);
				}
				Draw.initErrorMessage("使用成功", 0xC2AE58);
				isPupMenu = false;
				isShowMedUse = false;
				countMum = 1;
				HeroIndex = 0;
			} else {
				Draw.initDoubleMessage("当前状态已满", 0xC2AE58, "不能使用药品", 0xC2AE58);
			}
		} else if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
			isShowMedUse = false;
			if (point2 != 2) {
				isPupMenu = true;
			} else {
				isPupMenu = false;
				point2 = 0;
			}

			countMum = 1;
			HeroIndex = 0;
		} else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
			if (HeroIndex > 0) {
				HeroIndex--;
			}
		} else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
			// The target ranges over 0 to f_Len_all, the hero followed by the pets.
			if (HeroIndex < Hero.f_Len_all) {
				HeroIndex++;
			}
		}
	}

	private static void keySystem() {
		// point1 0 is the option list, where up at the top returns to the tabs. point1 1 is the
		// opened option, and back there resets the save state and slot.
		switch (point1) {
		case 0:
			if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				menuStateChange(menu_Chose);
			} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT) | CGame.IsKeyPressed(CGame.GK_A)) {
				switch (sysStr[point0]) {
				case 72:
					//初始化帮助文字长度
					InitHelpAbout();

					break;
				default:
					break;
				}
				point1 = 1;

			} else if (CGame.IsKeyPressed(CGame.GK_DOWN)) {
				if (point0 < sysStr.length - 1) {
					point0++;
				}

			} else if (CGame.IsKeyPressed(CGame.GK_UP)) {
				if (point0 > 0) {
					point0--;
				} else if (point0 == 0) {
					menuStateChange(menu_Chose);
				}

			}
			break;
		case 1:
			if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				isSave = false;
				point1 = 0;
				CGame.loadIndex = 0;
			}
			switch (sysStr[point0]) {
			case 71:
				if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
					if (Resourse.soundLevel < 8) {
						Resourse.soundLevel++;
						Resourse.setSound(Resourse.nCurrentSoundIndex);
					}
				} else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
					if (Resourse.soundLevel > 0) {
						Resourse.soundLevel--;
						Resourse.setSound(Resourse.nCurrentSoundIndex);
					}
				} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)) {
					point1 = 0;
				}
				break;
			case 72:
				// Help scrolling uses held keys, so it moves every frame, and stops at
				// maxHelpAbout - 1.
				if (CGame.IsKeyHold(CGame.GK_UP)) {//上
					if (nowHelpAboutIndex > 0) {
						nowHelpAboutIndex--;
					}
				} else if (CGame.IsKeyHold(CGame.GK_DOWN)) {//下
					if (nowHelpAboutIndex < maxHelpAbout - 1) {
						nowHelpAboutIndex++;
					}
				} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)) {//返回
					point1 = 0;
				}
				break;
			case 70:
				// The first confirm shows the prompt and the second writes the slot. After
				// saveFinish any key returns to the list. Left/right toggle between slots 0 and 1
				// with (index + 1) % 2.
				if (saveFinish) {
					if (CGame.IsAnyKeyPressed()) {
						point1 = 0;
						saveFinish = false;
						isSave = false;
					}

				} else {
					if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)) {
						if (!isSave) {
							isSave = true;
							getSaveStr();
						} else {
							saveGame((byte) CGame.loadIndex);
						}
					}

					else if (CGame.IsKeyPressed(CGame.GK_LEFT | CGame.GK_RIGHT)) {
						CGame.loadIndex = (byte) ((CGame.loadIndex + 1) % 2);
					}
				}
				break;
			case 78:
				if (CGame.IsKeyPressed(CGame.GK_LEFT | CGame.GK_RIGHT)) {
					CGame.loadIndex = (byte) ((CGame.loadIndex + 1) % 2);
				} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)) {
					// An empty slot starts a new game and a filled one loads. Either way the
					// shutter opens and the menu closes.
					if (CGame.rmsIndex[CGame.loadIndex][3] == -1) {
						CGame.newGame = true;
						CGame.isSpecialFilm = 1;
						CGame.loadGame = false;
						CGame.openShutter(7);
					} else {
						CGame.newGame = false;
						CGame.loadGame = true;
						CGame.isSpecialFilm = -100;
						CGame.openShutter(7);
					}
					freeGMenu();

				}
				break;
			case 73:
				// Quitting also stops the garden and releases the backgrounds the menu reuses.
				if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)) {
					CGame.openShutter(13);
					freeGMenu();
					Plant.plant_isRunning = false;
					//选择界面背景释放
					FightingGame.img_FightBG = null;
					ui_bg1 = null;
					ui_bg2 = null;
					ui_bg3 = null;
				}
				break;

			}
			break;
		default:
			break;
		}
	}

	private static void keyTask() {
		// Confirm shows the selected task, down stops at the last task, and up from the first row
		// returns to the tabs.
		if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
			menuStateChange(menu_Chose);
		} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT) | CGame.IsKeyPressed(CGame.GK_A)) {
			CGame.keyTaskMessage(point1);
		} else if (CGame.IsKeyPressed(CGame.GK_DOWN)) {
			if (point1 < taskLength - 1) {
				point1++;
			}

		} else if (CGame.IsKeyPressed(CGame.GK_UP)) {
			if (point1 > 0) {
				point1--;
			} else if (point1 == 0) {
				menuStateChange(menu_Chose);
			}

		}
	}

	private static void keyTooltip() {
		// point2 0 is confirm and 1 is cancel. Confirm branches on the open mode: placing a bag
		// stone in a slot, the slot-first inlay flow, or the garden's upgrade, feeding and reclaim
		// prompts.
		if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
			point2 = 0;
			drawTooltip = false;
			Plant.isLANDLVUP = false;
		} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT) | CGame.IsKeyPressed(CGame.GK_A)) {
			switch (point2) {
			case 0:
				if (isChooseEqu) {
					if (Hero.Inlay_pro[HeroIndex][point0] == -1) {//添加石头
						// The stone costs field 5 in LingQi. A roll Maths.Rand(0, 100) compared
						// with field 4 decides success. The stone is used up on success and on
						// failure.
						if (isEnoughYuanLi(Hero.ITEM_LIST[0][mainid % 100][5])) {
							if (Maths.Rand(0, 100) <= Hero.ITEM_LIST[0][mainid % 100][4]) {
								Hero.Inlay_pro[HeroIndex][point0] = (short) (mainid % 100);
								Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
								FightingGame.getBuffPro(Hero.f_Id_all[HeroIndex]);
								Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
								Hero.resetBag();
								Draw.initErrorMessage("镶嵌成功", 0xC2AE58);
							} else {
								Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
								Hero.resetBag();
								Draw.initErrorMessage("镶嵌失败", 0xC2AE58);
							}
						} else {
							Draw.initErrorMessage("灵气不足", 0xC2AE58);
						}
					} else//替换石头
					{

						if (isEnoughYuanLi(Hero.ITEM_LIST[0][mainid % 100][5])) {
							if (Maths.Rand(0, 100) <= Hero.ITEM_LIST[0][mainid % 100][4]) {
								Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][point0] = (short) (mainid % 100);
								Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
								FightingGame.getBuffPro(Hero.f_Id_all[HeroIndex]);
								Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
								Hero.resetBag();
								Draw.initErrorMessage("替换成功", 0xC2AE58);
							} else {
								// A failed replacement keeps the old stone when
								// CGame.openInlaySave is on, and empties the slot when it is off.
								if (CGame.openInlaySave) {
									Draw.initErrorMessage("替换失败", 0xC2AE58);
									Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
									Hero.resetBag();
								} else {
									Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][point0] = -1;
									Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
									FightingGame.getBuffPro(Hero.f_Id_all[HeroIndex]);
									Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
									Hero.resetBag();
									Draw.initErrorMessage("替换失败，辅助材料破裂", 0xC2AE58);
								}
							}
						} else {
							Draw.initErrorMessage("灵气不足", 0xC2AE58);
						}
					}
					isChooseEqu = false;
					menuState = menu_Bag;

					initBagVal(new int[] { 52, 53, 54, 55 }, new byte[] { 2, 1, 3, 0 });
					gMenu_index1 = 4;
					gMenu_index2 = 3;
					point1 = tmpPoint1;
					point0 = tmpPoint0;
					BagFilter(gMenu_index2, (byte) 0);

					break;
				}
				if (isInlay) {
					// 镶嵌状态
					switch (pupMFun[pupMIndex]) {
					case 31:
						// Action 31 needs an empty slot and 32 a filled one. On a mismatch it
						// returns early, so the tooltip stays open.
						if (Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][tmpPoint0] == -1) {
							short itemid = tmpBag[(point1 - 1) * 6 + point0][0];
							if (isEnoughYuanLi(Hero.ITEM_LIST[itemid / 100][itemid % 100][5])) {
								if (Maths.Rand(0, 100) <= Hero.ITEM_LIST[itemid / 100][itemid % 100][4]) {
									Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][tmpPoint0] = (short) (itemid % 100);
									System.out.println("HeroIndex" + HeroIndex);
									System.out.println("Hero.Inlay_pro[HeroIndex][tmpPoint0]" + Hero.Inlay_pro[HeroIndex][tmpPoint0]);
									Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
									FightingGame.getBuffPro(Hero.f_Id_all[HeroIndex]);
									Hero.removeBag(itemid, 1, Hero.Bag, Hero.Bag.length);
									Hero.resetBag();
									point2 = 0;
									Draw.initErrorMessage("镶嵌成功", 0xC2AE58);
									if (HeroIndex > 0) {
										gobacktoPet(menu_Pet);
									} else {
										gobacktoEqu(menu_Equ);
									}
								} else {
									Hero.removeBag(itemid, 1, Hero.Bag, Hero.Bag.length);
									Hero.resetBag();
									point2 = 0;
									BagFilter(gMenu_index2, (byte) 0);
									Draw.initErrorMessage("镶嵌失败", 0xC2AE58);
								}
							} else {
								point2 = 0;
								Draw.initErrorMessage("灵气不足", 0xC2AE58);
							}
						} else {
							return;
						}
						break;
					case 32:
						if (Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][tmpPoint0] != -1) {
							short itemid = tmpBag[(point1 - 1) * 6 + point0][0];
							if (isEnoughYuanLi(Hero.ITEM_LIST[itemid / 100][itemid % 100][5])) {
								if (Maths.Rand(0, 100) <= Hero.ITEM_LIST[itemid / 100][itemid % 100][4]) {
									Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][tmpPoint0] = (short) (itemid % 100);
									Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
									FightingGame.getBuffPro(Hero.f_Id_all[HeroIndex]);
									Hero.removeBag(itemid, 1, Hero.Bag, Hero.Bag.length);
									Hero.resetBag();
									Draw.initErrorMessage("替换成功", 0xC2AE58);
									if (HeroIndex > 0) {
										gobacktoPet(menu_Pet);
									} else {

										gobacktoEqu(menu_Equ);
									}
									break;
								} else {
									if (CGame.openInlaySave) {
										StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, mainid);
										Hero.removeBag(itemid, 1, Hero.Bag, Hero.Bag.length);
										Hero.resetBag();
										Draw.initErrorMessage("替换失败", 0xC2AE58);
									} else {
										Hero.Inlay_pro[Hero.f_Id_all[HeroIndex]][tmpPoint0] = -1;
										Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);

										FightingGame.getBuffPro(Hero.f_Id_all[HeroIndex]);

										StoneCompare(Hero.f_Id_all[HeroIndex], tmpPoint0, mainid);
										Hero.removeBag(itemid, 1, Hero.Bag, Hero.Bag.length);
										Hero.resetBag();
										Draw.initErrorMessage("替换失败，辅助材料破裂", 0xC2AE58);
									}
								}
								point2 = 0;
								if (HeroIndex > 0) {
									gobacktoPet(menu_Pet);
								} else {
									gobacktoEqu(menu_Equ);
								}
							} else {
								point2 = 0;
								Draw.initErrorMessage("灵气不足", 0xC2AE58);
							}
						} else {
							return;
						}
						break;
					default:
						break;
					}
				} else if (!Plant.isChooseGrow) {
					if (Plant.isLANDLVUP) {
						// Land upgrade costs 5000, the amount getTipHZ case 7 shows.
						if (500 * 10 <= Hero.getMoney()) {
							Hero.changeMoney(-500 * 10);
							Plant.timeUp(mainid, false);
							Draw.initErrorMessage("灵草生长速度加倍", 0xFFFF00);
						} else {
							Draw.initErrorMessage("灵石不足", 0xFF0000);
						}
						Plant.isLANDLVUP = false;
					} else if (Pet.isChooseLingCao) {
						useLingCao(HeroIndex, mainid, 1);
						Hero.removeBag(mainid, 1, Hero.Bag, Hero.Bag.length);
						Hero.resetBag();
						Draw.initErrorMessage("喂养成功", 0xC2AE58);
						Pet.isChooseLingCao = false;
						Pet.gobacktoPet(GMenu.menu_Pet);
					} else if ((point1 * Plant.PLANT_BAG_W + point0) * 1000 + 2000 <= Hero.getMoney()) {
						Hero.changeMoney(-((point1 * Plant.PLANT_BAG_W + point0) * 1000 + 2000));
						Plant.reclaimPlant(point1 * Plant.PLANT_BAG_W + point0, false);
						Draw.initErrorMessage("开垦成功", 0xFFFF00);
					} else {
						Draw.initErrorMessage("灵石不足", 0xFF0000);
					}
				}
				break;
			case 1:
				point2 = 0;
				Plant.isLANDLVUP = false;
				break;
			}
			drawTooltip = false;
		} else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
			if (point2 == 0) {
				point2++;
			}
		} else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
			if (point2 == 1) {
				point2--;
			}
		}

	}

	public static void keyUseNeiDan() {
		// point3 0 edits the quantity (wrapping within 1 to countMax, the stack size). Down moves
		// to the buttons. Confirming on the first button spends field 3 times count in LingQi and
		// applies the neidan to HeroIndex.
		if (point3 == 0) {
			if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				isShowNeiDanUSe = false;
				point3 = 0;
				point2 = 0;
			} else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
				countMum--;
				if (countMum < 1) {
					countMum = countMax;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
				countMum++;
				if (countMum > countMax) {
					countMum = 1;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_DOWN)) {
				if (point3 < 1) {
					point3++;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_UP)) {
				if (point3 > 0) {
					point3--;
				}
			}
		} else {
			if (CGame.IsKeyPressed(CGame.GK_A) | CGame.IsKeyPressed(CGame.GK_SOFT_LEFT)) {
				if (point2 == 0) {
					if (isEnoughYuanLi(Hero.ITEM_LIST[2][mainid % 100][3] * countMum)) {
						useNeiDan(HeroIndex, mainid, countMum);
						Hero.removeBag(mainid, countMum, Hero.Bag, Hero.Bag.length);
						Hero.resetBag();
						BagFilter(gMenu_index2, (byte) 2);
						Draw.initErrorMessage("使用成功", 0xC2AE58);
					} else {
						Draw.initErrorMessage("灵气不足", 0xC2AE58);
					}
					isShowNeiDanUSe = false;
					point2 = 0;
					point3 = 0;
				} else {
					isShowNeiDanUSe = false;
					point3 = 0;
					point2 = 0;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				isShowNeiDanUSe = false;
				point2 = 0;
				point3 = 0;
			} else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
				if (point2 > 0) {
					point2--;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
				if (point2 < 1) {
					point2++;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_UP)) {
				if (point3 > 0) {
					point3--;
				}
				point2 = 0;
			}
		}
	}

	public static void menuStateChange(int state) {
		// The pet page is refused entirely when there are no pets, and menuState is left
		// unchanged.
		if (state != menu_Pet || Hero.f_Len_all > 0) {
			menuState = (byte) state;
			switch (state) {
			case menu_Chose: {
				point0 = -1;
				gMenu_index2 = -1;
				break;
			}

			case menu_H_Pro: {
				point0 = 0;
				HeroIndex = 0;
				break;
			}

			case menu_Equ: {
				point0 = 0;
				break;
			}
			case menu_Pet: {
				point0 = 0;
				if (Hero.f_Len_all > 0) {
					HeroIndex = 1;
				}
				break;
			}
			case menu_Plant: {
				Bag_Show_Start = 0;
				gMenu_index2 = 0;
				point0 = 0;
				break;
			}
			case menu_Task:
			case menu_sys: {
				countMum = 1;
				curMax = 1;
				point0 = 0;
				break;
			}
			// The bag page, and any other state not listed, resets the view and filters by menu
			// type. The categories match each type's first tab: 2 for the full bag's tab 52, and 3
			// for the medicine tab in shop 105 and in battle.
			default: {
				Bag_Show_Start = 0;
				gMenu_index2 = 0;
				point0 = 0;
				switch (GMenu_Type) {

				case GMENU_TYPE_MENU:
					curMax = 5;
					BagFilter(gMenu_index2, (byte) 2);
					break;
				case GMENU_TYPE_SHOP:
					if (CGame.shopMenu[CGame.shopMenuIndex] == 105) {
						shopFilter(gMenu_index2, (byte) 3, Hero.Shop);
					} else {
						BagFilter(gMenu_index2, (byte) 2);
					}
					break;
				case GMENU_TYPE_FITEM:
					curMax = 1;
					BagFilter(gMenu_index2, (byte) 3);
					break;
				case GMENU_TYPE_FSHOP:
					shopFilter(gMenu_index2, (byte) 3, Hero.fightShop);
					break;
				default:
					break;
				}
				break;
			}

			}
			// Every accepted change returns the cursor to row 0, the tab bar.
			point1 = 0;
		}

	}

	public static void setGMenuState(int type) {
		// Records the current status before initGMenu, because freeGMenu later returns to it.
		returnPage = CGame.s_gameStatus;
		GMenu.GMenu_Type = type;
		GMenu.initGMenu();
		CGame.SetGameStatus(11);
	}

	private static void saveGame(byte slot) {
		// saveFinish is set first so keySystem waits for a key afterwards. Slots 0 and 1 go to
		// rmsLoad1 and rmsLoad2, and the text follows the saveRMS result.
		saveFinish = true;
		CGame.saveRMSsms();
		switch (slot) {
		case 0:
			if (CGame.saveRMS(CGame.rmsLoad1)) {
				saveStr = 79;
			} else {
				saveStr = 80;
			}
			break;
		case 1:
			if (CGame.saveRMS(CGame.rmsLoad2)) {
				saveStr = 79;
			} else {
				saveStr = 80;
			}
			break;
		}
	}

	// 商品筛选
	private static void shopFilter(int gBag_index1, byte type, short[][] list) {
		// Tab 29 keeps {id, list column 1}. Tabs 52, 54 and 55 build {id, 1, ITEM_LIST row...}, so
		// column 2 is the price. Example: id 305 with an ITEM_LIST row starting at 80 becomes
		// {305, 1, 80, ...}. Other tabs, 53 among them, give an empty list.
		tmpBagLen = 0;
		switch (gBag_WZ[gBag_index1]) {
		case 29: {
			for (int i = 0; i < list.length; i++) {
				if ((list[i][0] / 100) == type) {
					tmpBag[tmpBagLen] = new short[2];
					tmpBag[tmpBagLen][0] = list[i][0];
					tmpBag[tmpBagLen][1] = list[i][1];
					tmpBagLen++;
				}
			}
			break;
		}
		case 52:
		case 54:
		case 55:// 物品筛选
			for (int i = 0; i < list.length; i++) {
				if ((list[i][0] / 100) == type) {
					tmpBag[tmpBagLen] = new short[getShopItemPro(list[i][0]).length + 2];
					tmpBag[tmpBagLen][0] = list[i][0];
					tmpBag[tmpBagLen][1] = 1;
					System.arraycopy(getShopItemPro(list[i][0]), 0, tmpBag[tmpBagLen], 2, getShopItemPro(list[i][0]).length);
					tmpBagLen++;

				}
			}
			break;
		default:
			break;
		}
	}

	private static void showLingCaoUse(int mainid, int countMum) {
		// Opens the herb dialog on the first pet (HeroIndex 1) with both cursors reset.
		isShowLingCaoUSe = true;
		HeroIndex = 1;
		isPupMenu = false;
		GMenu.mainid = mainid;
		GMenu.countMum = countMum;
		point2 = 0;
		point3 = 0;
	}

	private static void showMedUse(int mainid) {
		// Opens the medicine dialog on the main hero.
		isShowMedUse = true;
		isPupMenu = false;
		GMenu.mainid = mainid;
		HeroIndex = 0;
	}

	private static void showNeiDanUse(int mainid, int countMum, int countMax) {
		// Opens the neidan dialog on the main hero, with countMax limiting the quantity.
		isShowNeiDanUSe = true;
		HeroIndex = 0;
		isPupMenu = false;
		GMenu.mainid = mainid;
		GMenu.countMum = countMum;
		point2 = 0;
		point3 = 0;
		GMenu.countMax = countMax;
	}

	public static void useLingCao(int HeroIndex, int itemid, int itemCount) {
		// Field 3 selects which bonus array grows by field 4 times count, and kind 7 gives
		// experience instead. Example: code 0, amount 5 and count 2 add 10 to GoodsATKAdd. Level
		// stats and totals are recomputed afterwards.
		switch (Hero.ITEM_LIST[1][itemid % 100][3]) {
		case 0:
			GoodsATKAdd[Hero.f_Id_all[HeroIndex]] += Hero.ITEM_LIST[1][itemid % 100][4] * itemCount;
			break;
		case 1:
			GoodsDEFAdd[Hero.f_Id_all[HeroIndex]] += Hero.ITEM_LIST[1][itemid % 100][4] * itemCount;
			break;
		case 2:
			GoodsHPAdd[Hero.f_Id_all[HeroIndex]] += Hero.ITEM_LIST[1][itemid % 100][4] * itemCount;
			break;
		case 3:
			GoodsMPAdd[Hero.f_Id_all[HeroIndex]] += Hero.ITEM_LIST[1][itemid % 100][4] * itemCount;
			break;
		case 7:
			Hero.addExp(Hero.f_Id_all[HeroIndex], Hero.ITEM_LIST[1][itemid % 100][4] * itemCount);
			break;
		}
		Hero.heroLvPro(Hero.f_Id_all[HeroIndex], Hero.heroLv[Hero.f_Id_all[HeroIndex]] - 1);
		Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
	}

	/**
	 * heroId is already a hero id, since callers resolve it through f_Id_all; useNeiDan
	 * and useLingCao resolve it themselves. Effects are pairs (kind, amount) starting at column 2.
	 * Kinds 9 and 10 raise n_heroPro columns 2 and 3, and kinds 11 and 12 add to HPAdd and MPAdd.
	 * Example: a row of length 6 holds pairs at columns 2–3 and 4–5.
	 */
	public static boolean useMedicinal(int heroId, int itemid, int itemCount) {
		// (length - 2) >> 1 pairs are read, so a spare odd column is ignored. Example: length 7
		// reads 2 pairs. HP and MP effects fail when the current value has already reached the
		// total.
		int medicinalLength = Hero.ITEM_LIST[3][itemid % 100].length;//医药属性数组长度
		for (int i = 0; i < (medicinalLength - 2) >> 1; i++) {
			switch (Hero.ITEM_LIST[3][itemid % 100][(i << 1) + 2]) {
			case 9:
				if (Hero.n_heroPro[heroId][Hero.p_HP] < Hero.f_heroPro[heroId][Hero.p_HP]) {
					Hero.n_heroPro[heroId][Hero.p_HP] = (short) (Hero.n_heroPro[heroId][Hero.p_HP] + Hero.ITEM_LIST[3][itemid
							% 100][(i << 1) + 2 + 1]
							* itemCount);
				} else {
					return false;
				}
				break;
			case 10:
				if (Hero.n_heroPro[heroId][Hero.p_MP] < Hero.f_heroPro[heroId][Hero.p_MP]) {
					Hero.n_heroPro[heroId][Hero.p_MP] = (short) (Hero.n_heroPro[heroId][Hero.p_MP] + Hero.ITEM_LIST[3][itemid
							% 100][(i << 1) + 2 + 1]
							* itemCount);
				} else {
					return false;
				}
				break;
			case 11:
				HPAdd[heroId] += Hero.ITEM_LIST[3][itemid % 100][(i << 1) + 2 + 1] * itemCount;
				break;
			case 12:
				MPAdd[heroId] += Hero.ITEM_LIST[3][itemid % 100][(i << 1) + 2 + 1] * itemCount;
				break;
			}
		}
		// Recomputes level-based stats, then totals, so the new bonuses show in f_heroPro.
		Hero.heroLvPro(heroId, Hero.heroLv[heroId] - 1);
		Hero.updateHeroPro(heroId);
		return true;
	}

	public static void useNeiDan(int HeroIndex, int itemid, int itemCount) {
		// Same as useLingCao but for category 2, with the attribute code in field 4 and the amount
		// in field 5.
		switch (Hero.ITEM_LIST[2][itemid % 100][4]) {
		case 0:
			GoodsATKAdd[Hero.f_Id_all[HeroIndex]] += Hero.ITEM_LIST[2][itemid % 100][5] * itemCount;
			break;
		case 1:
			GoodsDEFAdd[Hero.f_Id_all[HeroIndex]] += Hero.ITEM_LIST[2][itemid % 100][5] * itemCount;
			break;
		case 2:
			GoodsHPAdd[Hero.f_Id_all[HeroIndex]] += Hero.ITEM_LIST[2][itemid % 100][5] * itemCount;
			break;
		case 3:
			GoodsMPAdd[Hero.f_Id_all[HeroIndex]] += Hero.ITEM_LIST[2][itemid % 100][5] * itemCount;
			break;
		case 7:
			Hero.addExp(Hero.f_Id_all[HeroIndex], Hero.ITEM_LIST[2][itemid % 100][5] * itemCount);
			break;
		}
		Hero.heroLvPro(Hero.f_Id_all[HeroIndex], Hero.heroLv[Hero.f_Id_all[HeroIndex]] - 1);
		Hero.updateHeroPro(Hero.f_Id_all[HeroIndex]);
	}

}
