/*
 * Keeps the party's shared game state in static fields and works on it: hero levels, experience
 * and money, three attribute rows per hero, the item bag, inlaid stones, party and roster
 * membership, and follower trails. Loaders read binary .hy resources into the item, shop, task,
 * weapon and skill tables, which the level and attribute code then reads. initHeroPro and the
 * loads done by newGameHero must therefore come before any level change or stone lookup.
 * Attributes flow from the level formula in proVal into m_heroPro; updateHeroPro then builds
 * maxima in f_heroPro by adding weapon and stone bonuses, and trims the current values in
 * n_heroPro to them. Movement helpers snap the lead sprite to a 16-pixel tile grid and make
 * followers replay the positions of the hero ahead of them.
 */
package cn.teldafen.fr2;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Util;

/**
 * Every member is static, so the class is one shared store reached by name from the rest of the
 * game; there is no per-instance state.
 */
public class Hero {
	// ai状态：-1自由行走，0停止
	public static final byte S_HERO_FREE = -1;

	public static final byte S_HERO_STOP = 0;

	// 组队状态：1跟随，2队列
	public static final byte S_HERO_FOLLOW = 1;

	public static final byte S_HERO_CENTER = 2;

	// 英雄数
	public static final byte MAX_HERO = 6;

	public static final byte MAX_USER_HERO = 3;

	// 最大等级
	public static final byte MAX_LV = 99;

	public static final byte INIT_LV = 1;

	// 镶嵌攻击血魔数值表
	public static short[][] Inlay_pro = new short[MAX_HERO][Hero.InlayNum];

	/**
	 * Levels fit in a byte because MAX_LV is 99; index 0 is the only hero that updateHeroPro gives
	 * weapon bonuses.
	 */
	public static byte[] heroLv = new byte[MAX_HERO];// 英雄等级

	public static int[] heroExp = new int[MAX_HERO];// 英雄exp

	/**
	 * Changed only through changeMoney and initMoney, so a purchase can be refused without the
	 * balance going negative.
	 */
	private static int heroMoney = 0; // 金钱

	// 最大 属性
	public static final byte p_ATK = 0;

	public static final byte p_DEF = 1;

	public static final byte p_HP = 2;

	public static final byte p_MP = 3;

	public static final byte p_ESC = 4;

	public static final byte p_SPE = 5;

	public static final byte p_HIT = 6;

	public static final byte p_EXP = 7;

	public static final byte p_CD_TIAME = 8;// 灵气值

	public static final byte p_RE_HP = 9;// 回红移

	public static final byte p_RE_MP = 10;// 回蓝移

	public static final byte p_LIFE_HP = 11;// 血点

	public static final byte p_LIFE_MP = 12;// 蓝点

	public static final byte p_MAX = 13;// 英雄属性数

	// 英雄基础模板属性值
	// 攻击力a，防御,体力hp，魔力mp，闪避，速度spe，命中，静止，

	public static final int[] p_Str = { 11, 12, 8, 9, 15, 16, 13, 10 };

	// 装备属性值
	// 攻防力一一对应hp，mp，
	public static final byte weaponsPro_MAX = 13;// 装备属性数

	// 英雄资源数组
	public static final byte[] HeroNameIndex = { 1, 2, 3, 4, 5, 6 };

	/**
	 * Indexed by hero id, the same ids stored in f_Id and f_Id_all.
	 */
	public static final String[] HeroName = { "韩立", "血玉蜘蛛", "金背妖蜈", "曲魂", "噬金虫", "啼魂兽" };

	public static String[] xiuWwei = new String[0];

	public static short[][] Skill_Name = null;

	/**
	 * One row per skill id, filled by loadWeaponAndSkill; columns follow the SKILL_* constants
	 * below.
	 */
	public static short[][] Skill_Pro = null;

	public static short[][] ShenBing_Name = null;

	// 英雄当前属性
	public static short[][] f_heroPro;

	/**
	 * Current values per hero. updateHeroPro copies f_heroPro (the computed maxima) into every
	 * slot except HP and MP, which it only lowers to the new maximum so that damage already taken
	 * survives a refresh.
	 */
	public static short[][] n_heroPro;

	/**
	 * Base row per hero: heroLvPro rewrites slots 0-3 from proVal, and updateHeroPro copies slots
	 * 4 and up unchanged into f_heroPro.
	 */
	public static short[][] m_heroPro;

	/**
	 * Set from n_heroPro[0] in initHeroPro, which gives 8 entries; the attribute loops in
	 * updateHeroPro run to this length rather than to p_MAX.
	 */
	public static int heroPro_Len;

	/**
	 * Filled by loadShopArray; columns follow SHOP_ID, SHOP_ADD_ID and SHOP_PRICE.
	 */
	public static short[][] Shop;

	// 商店
	public static final byte SHOP_ID = 0;

	public static final byte SHOP_ADD_ID = 1;

	public static final byte SHOP_PRICE = 2;

	/* 模板 */

	// =============================================道具模板====================

	public static short[][][] ITEM_LIST = null;

	/**
	 * One row of shorts per task entry, filled by loadTaskHzk.
	 */
	public static short[][] TASK = null;

	/**
	 * Per item category, one row of shorts for each name, read alongside ITEM_LIST by
	 * loadItemListArray.
	 */
	public static short[][][] ITEM_NAME = null;

	// 戳灵石物品
	// 攻 防 血 蓝 闪 速 命 静止
	public static final byte[][] ITEM_ADDPRO = { { 1, 4, 6, 2, 5, 3 }, { 5, 4, 6, 2, 1, 3 }, { 3, 4, 6, 2, 1, 5 } };

	public static final int ADDPRO_MAX = ITEM_ADDPRO[0].length;

	// 物品魔数ID
	public static final byte BAG_ID = 0;

	// 物品数量
	public static final byte BAG_COUNT = 1;

	// 物品价格
	public static final byte BAG_PRISE = 2;

	// 物品图标
	public static final byte BAG_ICON = 3;

	// 物品名称
	public static final byte BAG_NAME = 4;

	// 物品等级
	public static final byte BAG_LV = 5;

	/**
	 * Bag columns are the ITEM_* template columns shifted up by two, because addBag stores the
	 * item code and count in columns 0 and 1 and copies the template from column 2 on; ITEM_RATE 4
	 * therefore lands in BAG_RATE 6.
	 */
	public static final byte BAG_RATE = 6;

	public static final byte BAG_YUANLI = 7;

	// 物品描述
	public static final byte BAG_PRO = 8;

	// 物品最大
	public static final byte BAG_PRO_MAX = 19;

	// 物品描述值
	public static final byte BAG_PRO_VAL = 9;

	// 物品现形态
	public static final byte BAG_SHOW = 10;

	// 商店 背包最大
	public static final byte BAG_MAX = 96;

	/** 技能属性 */
	public static final byte SKILL_ATK_TYPE = 0;

	public static final byte SKILL_COST_MP = 1;

	/**
	 * getSkillHitVal reads column SKILL_HIT_VAL + stage - 1, so columns 4, 5 and 6 hold the hit
	 * value for stages 1, 2 and 3, just before SKILL_PIC_ID at 7.
	 */
	public static final byte SKILL_HIT_VAL = 4;

	public static final byte SKILL_PIC_ID = 7;

	public static final byte SKILL_PIC_ACTION = 8;

	public static final byte SKILL_HERO_STATE = 9;

	public static final byte SKILL_HERO_ACTION = 10;

	public static final byte SKILL_ATK_ADD = 11;

	/**
	 * Holds the skill stage 1-3; heroLvPro sets it from the owning hero's level.
	 */
	public static final byte SKILL_STATE = 12;

	public static final byte SKILL_GET = 13;

	public static final byte SKILL_BUFF_VAL = 14;

	public static byte SKILL_MAX_LEN;

	public static final byte RELIFE_SKILL = 100;

	public static final byte RanShaoTime = 10;

	/** BUFF类型、时间、参数定义 */
	public static final byte BUFF_MAX = 6;

	/**
	 * Buff type ids run 0 to 5, one below BUFF_MAX; the constants named after each type are that
	 * type's parameters.
	 */
	public static final byte BUFF_ZHONGDU = 0;

	public static final byte BUFF_ZHONGDU_VAL = 10;

	public static final byte BUFF_ZHONGDU_CD = 3;

	public static final byte BUFF_BINGDONG = 1;

	public static final byte BUFF_BINGDONG_CDVAL = 40;

	public static final byte BUFF_BINGDONG_SPEVAL = 25;

	public static final byte BUFF_FUSHI = 2;

	public static final byte BUFF_FUSHI_CD = 99;

	public static final byte BUFF_FUSHI_VAL = 7;

	public static final byte BUFF_TUANSHI = 3;

	public static final byte BUFF_LIANJI = 4;

	public static final byte BUFF_FANTAN = 5;

	public static final byte BUFF_FANTAN_VAL = 15;

	// 英雄每次发动攻击次数
	public static final byte[] HeroPhy_AtkRound = { 1, 1, 1 };// 普攻次数

	// 装备属性
	public static final byte EQU_MAX = 6;

	/** 物品种类 */
	public static final byte ITEM_Stone_ID = 0;

	/**
	 * These ids match the hundreds digit of an item code in addBag, so code 303 is category 3,
	 * template 3.
	 */
	public static final byte ITEM_LingCao_ID = 1;

	public static final byte ITEM_NeiDan_ID = 2;

	public static final byte ITEM_medical_ID = 3;

	public static final byte ITEM_LingQi_ID = 4;

	/** 物品定义 */
	public static final byte ITEM_PRISE = 0;

	public static final byte ITEM_ICON = 1;

	public static final byte ITEM_Name = 2;

	public static final byte ITEM_LV = 3;

	public static final byte ITEM_YUANLI = 5;

	public static final byte ITEM_RATE = 4;

	/**
	 * Stone_Order matches this column against the attribute index the stone raises.
	 */
	public static final byte ITEM_PRO = 6;

	public static final byte ITEM_PRO_VAL = 7;

	/**
	 * For stones, updateHeroPro adds ITEM_PRO_VAL flat when this column is 0; otherwise it scales
	 * by ITEM_PRO_VAL percent and then adds this column's value.
	 */
	public static final byte ITEM_SHOW = 8;

	// 镶嵌数
	public static final byte InlayNum = 6;

	private static final byte ITEM_MAX = 4;

	// 物品种类
	private static final byte PROMAX = 4;

	// 跟随步数
	private static final byte followStep = 4;

	public static byte[] enmeyBox;

	public static byte enmeyBoxLen = 0;

	/**
	 * Filled by both loadShopArray and loadFightShopArray; whichever runs last decides its
	 * contents.
	 */
	public static short[][] fightShop;

	/**
	 * Returns the inlay slot indexes of the hero's stones that raise attribute proIndex, or null
	 * when there are none. It gathers each matching stone's template level (column 3) with its
	 * slot, sorts the levels, then walks the sorted levels and for each takes an unused slot whose
	 * stone has that level. The result lists slots in sorted-level order, and that order decides
	 * how percentage stones compound in updateHeroPro.
	 */
	public static int[] Stone_Order(int proIndex, int heroIndex) {
		int[] stoneInlayOrderId = new int[InlayNum];

		int[] stoneInlayOrderIdTmp = new int[InlayNum];

		int j = 0;

		for (int i = 0; i < InlayNum; i++) {

			// -1 marks an empty slot, as set by initInlay_pro and disInlayStone.
			if (Inlay_pro[heroIndex][i] != -1) {
				if (ITEM_LIST[0][Inlay_pro[heroIndex][i]][6] == proIndex) {
					stoneInlayOrderId[j] = ITEM_LIST[0][Inlay_pro[heroIndex][i]][3];
					stoneInlayOrderIdTmp[j] = i;
					j++;
				}

			}
		}

		// Callers treat null as "no stone for this attribute" and skip the stone pass for it.
		if (j == 0) {

			return null;

		}

		/* 对同一增益类型的石头从小到大排序 */
		Maths.Up(stoneInlayOrderId, stoneInlayOrderId.length);

		int[] stoneInlayOrderId_ = new int[j];

		j = 0;

		for (int i = 0; i < stoneInlayOrderId.length; i++) {

			// k only covers the first j entries, which are exactly the slots collected above.
			for (int k = 0; k < stoneInlayOrderId_.length; k++) {

				// 石头种类相同 id相同 一起获取属性值
				if (stoneInlayOrderId[i] != 0 && stoneInlayOrderIdTmp[k] != -1
						&& stoneInlayOrderId[i] == ITEM_LIST[0][Inlay_pro[heroIndex][stoneInlayOrderIdTmp[k]]][3]) {
					stoneInlayOrderId_[j] = stoneInlayOrderIdTmp[k]; // 对应石头位置
					stoneInlayOrderIdTmp[k] = -1; // 该位置计算属性值后变为为-1 防止重复计算
					j++;

				}

			}

		}

		return stoneInlayOrderId_;

	}

	/**
	 * Adds value and reports success. A gain always succeeds; a cost that would leave the balance
	 * negative is undone and returns false. For example, 50 with value -80 gives -30, which is
	 * reverted to 50.
	 */
	public static boolean changeMoney(int value) {

		heroMoney += value;

		if (value < 0) {

			if (heroMoney < 0) {

				heroMoney -= value;

				return false;

			} else {

				return true;

			}

		}

		return true;

	}

	/**
	 * The item code splits into category (code / 100) and template index (code % 100): 101 is
	 * category 1, template 1. The loop returns the first slot already holding this code after
	 * adding to its count, or else fills the first empty slot it reaches and returns it. It
	 * returns -1 when no slot fits. Merging relies on used slots sitting before empty ones, which
	 * is the layout resetBag produces.
	 */
	public static int addBag(int itemCode, int quantity, short[][] arr, int arrLen) {

		short category = (short) (itemCode / 100);

		short templateNo = (short) (itemCode % 100);

		short itemType = (byte) category;

		short itemNum = (byte) templateNo;

		// Negative codes fail here, e.g. -1 gives template -1, as does a zero or negative
		// quantity; both return -1, like a full bag.
		if (itemNum < 0 || itemType < 0 || quantity <= 0)
			return -1;

		for (int i = 0; i < arrLen; i++) {

			// Stones (category 0) copy exactly template columns 0-8 into bag columns 2-10.
			// Categories 1-3 copy the whole template row. Any other category matches neither
			// branch on every pass and ends at -1.
			if (itemType == 0) {

				if (arr[i][0] == itemCode) {

					// The count grows with no cap against the short range.
					arr[i][1] += quantity;

					return i;

				} else if (arr[i][0] == -1) {

					arr[i][0] = (short) itemCode;

					arr[i][1] = (short) quantity;
					arr[i][2] = ITEM_LIST[itemType][itemNum][0];

					arr[i][3] = ITEM_LIST[itemType][itemNum][1];

					arr[i][4] = ITEM_LIST[itemType][itemNum][2];

					arr[i][5] = ITEM_LIST[itemType][itemNum][3];

					arr[i][6] = ITEM_LIST[itemType][itemNum][4];

					arr[i][7] = ITEM_LIST[itemType][itemNum][5];

					arr[i][8] = ITEM_LIST[itemType][itemNum][6];

					arr[i][9] = ITEM_LIST[itemType][itemNum][7];

					arr[i][10] = ITEM_LIST[itemType][itemNum][8];

					return i;

				}

			}

			else if (itemType == 1 || itemType == 3 || itemType == 2) {

				if (arr[i][0] == itemCode) {

					arr[i][1] += quantity;

					return i;

				} else if (arr[i][0] == -1) {

					arr[i][0] = (short) itemCode;

					arr[i][1] = (short) quantity;
					System.out.println("ITEM_LIST[itemType][itemID].length" + ITEM_LIST[itemType][itemNum].length);
					// Template rows of categories 1-3 must be at most 17 shorts long, since bag
					// rows hold BAG_PRO_MAX (19) columns and the copy starts at column 2.
					for (int k = 0; k < ITEM_LIST[itemType][itemNum].length; k++) {

						arr[i][2 + k] = ITEM_LIST[itemType][itemNum][k];

					}

					return i;

				}

			}

		}

		return -1;

	}

	/**
	 * Takes quantity from every slot holding the code, not just the first. A count that reaches
	 * zero or below is clamped and the slot is cleared: a stack of 5 minus 7 gives -2, then 0,
	 * then an empty row. Slots are not compacted, so gaps can remain until resetBag runs.
	 */
	public static void removeBag(int itemCode, int quantity, short[][] arr, int arrLen) {

		for (int i = 0; i < arrLen; i++) {

			if (arr[i][0] != -1 && itemCode == arr[i][0]) {

				arr[i][1] -= quantity;

				if (arr[i][1] <= 0)

					arr[i][1] = 0;

				if (arr[i][1] <= 0)

					setBagNull(i, arr);

			}

		}

	}

	/**
	 * Checks presence only; the count in column 1 is not compared.
	 */
	public static boolean isBagNum(int itemCode, short[][] arr, int arrLen) {

		for (int i = 0; i < arrLen; i++) {

			if (itemCode == arr[i][0]) {

				return true;

			}

		}

		return false;

	}

	/**
	 * Fills the whole row with -1, the empty marker that addBag and resetBag test in column 0.
	 */
	public static void setBagNull(int itemIndex, short[][] arr) {

		for (int i = 0; i < arr[itemIndex].length; i++) {

			arr[itemIndex][i] = -1;

		}

	}

	/**
	 * Each of the PROMAX (4) categories is read in turn: a signed byte name count, then per name a
	 * short length and that many shorts; then a signed byte item count, then per item an unsigned
	 * byte length and that many shorts. Signed counts limit each category to 127 names and 127
	 * items. On an IOException the outer arrays stay allocated and the categories not yet reached
	 * remain null.
	 */
	private static void loadItemListArray(String fileName) {

		try {

			ITEM_LIST = new short[PROMAX][][];
			ITEM_NAME = new short[PROMAX][][];
			DataInputStream dataInputStream = new DataInputStream(Util.getInputStream("d/" + fileName + ".hy"));

			for (int i = 0; i < PROMAX; i++) {

				byte nameCount = dataInputStream.readByte();
				ITEM_NAME[i] = new short[nameCount][];
				for (int j = 0; j < ITEM_NAME[i].length; j++) {
					short nameLen = dataInputStream.readShort();
					ITEM_NAME[i][j] = new short[nameLen];
					for (int k = 0; k < ITEM_NAME[i][j].length; k++) {

						ITEM_NAME[i][j][k] = dataInputStream.readShort();

					}

				}

				byte itemCount = dataInputStream.readByte();
				ITEM_LIST[i] = new short[itemCount][];
				for (int j = 0; j < ITEM_LIST[i].length; j++) {

					int itemLen = dataInputStream.readUnsignedByte();
					ITEM_LIST[i][j] = new short[itemLen];

					for (int k = 0; k < ITEM_LIST[i][j].length; k++) {

						ITEM_LIST[i][j][k] = dataInputStream.readShort();

						// Template column 10 is clamped so it is never negative after loading.
						if (k == 10)

							if (ITEM_LIST[i][j][k] < 0)

								ITEM_LIST[i][j][k] = 0;

					}

				}

			}

			dataInputStream.close();

			System.gc();

		} catch (IOException e) {
		}

	}

	/**
	 * The file holds two blocks in the same format, first the fight shop and then the normal shop.
	 * Each block is a short row count, then per row a short length and that many shorts.
	 */
	public static void loadShopArray(String fileName) {

		try {

			DataInputStream dataInputStream = new DataInputStream(Util.getInputStream("d/" + fileName + ".hy"));

			fightShop = new short[dataInputStream.readShort()][];

			for (int i = 0; i < fightShop.length; i++) {

				fightShop[i] = new short[dataInputStream.readShort()];

				for (int j = 0; j < fightShop[i].length; j++) {

					fightShop[i][j] = dataInputStream.readShort();

				}

			}

			Shop = new short[dataInputStream.readShort()][];

			for (int i = 0; i < Shop.length; i++) {

				Shop[i] = new short[dataInputStream.readShort()];

				for (int j = 0; j < Shop[i].length; j++) {

					Shop[i][j] = dataInputStream.readShort();

				}

			}

			dataInputStream.close();

			System.gc();

		} catch (IOException e) {
		}

	}

	/**
	 * Reads only the first block of the shop layout, replacing fightShop and leaving Shop as it
	 * was.
	 */
	public static void loadFightShopArray(String fileName) {

		try {

			DataInputStream dataInputStream = new DataInputStream(Util.getInputStream("d/" + fileName + ".hy"));

			fightShop = new short[dataInputStream.readShort()][];

			for (int i = 0; i < fightShop.length; i++) {

				fightShop[i] = new short[dataInputStream.readShort()];

				for (int j = 0; j < fightShop[i].length; j++) {

					fightShop[i][j] = dataInputStream.readShort();

				}

			}

			dataInputStream.close();

			System.gc();

		} catch (IOException e) {
		}

	}

	/**
	 * The row count is an unsigned byte (0-255); each row is a short length followed by that many
	 * shorts.
	 */
	public static void loadTaskHzk(String fileName) {

		try {

			DataInputStream dataInputStream = new DataInputStream(Util.getInputStream("d/" + fileName + ".hy"));

			TASK = new short[dataInputStream.readUnsignedByte()][];

			for (int i = 0; i < TASK.length; i++) {

				TASK[i] = new short[dataInputStream.readShort()];

				for (int j = 0; j < TASK[i].length; j++) {

					TASK[i][j] = dataInputStream.readShort();

				}

			}

			dataInputStream.close();

			System.gc();

		} catch (IOException e) {
		}

	}

	/**
	 * The layout is weapon rows (signed byte count, unsigned byte length per row) into
	 * Equ.sword_pro, then one signed byte count shared by two skill sections. Skill_Name rows use
	 * short lengths; Skill_Pro rows use unsigned byte lengths. Both skill tables have the same
	 * number of rows, indexed by skill id.
	 */
	public static void loadWeaponAndSkill(String fileName) {

		try {

			DataInputStream dataInputStream = new DataInputStream(Util.getInputStream("d/" + fileName + ".hy"));

			byte len = dataInputStream.readByte();

			System.out.println("Len1==" + len);

			Equ.sword_pro = new short[len][];

			for (int j = 0; j < Equ.sword_pro.length; j++) {

				int len1 = dataInputStream.readUnsignedByte();

				Equ.sword_pro[j] = new short[len1];

				for (int k = 0; k < Equ.sword_pro[j].length; k++) {

					Equ.sword_pro[j][k] = dataInputStream.readShort();

				}

			}

			len = dataInputStream.readByte();

			Skill_Name = new short[len][];

			for (int j = 0; j < Skill_Name.length; j++) {

				int len1 = dataInputStream.readShort();

				Skill_Name[j] = new short[len1];

				for (int k = 0; k < Skill_Name[j].length; k++) {

					Skill_Name[j][k] = dataInputStream.readShort();

				}

			}

			Skill_Pro = new short[len][];

			for (int j = 0; j < Skill_Pro.length; j++) {

				int len1 = dataInputStream.readUnsignedByte();

				Skill_Pro[j] = new short[len1];

				for (int k = 0; k < Skill_Pro[j].length; k++) {

					Skill_Pro[j][k] = dataInputStream.readShort();

				}

			}

			dataInputStream.close();

			System.gc();

		} catch (IOException e) {
		}

	}

	/**
	 * Until newGameHero reloads the tables, addBag and any Stone_Order call on a hero with an
	 * inlaid stone would hit the null ITEM_LIST.
	 */
	public static void freeArray() {

		ITEM_LIST = null;

		ITEM_NAME = null;

	}

	/**
	 * Entry point for the next scene, applied by showHeroChangeSceneXY when it is asked to reset.
	 */
	public static int initHeroPx = -1, initHeroPy = -1;

	public static byte initHeroAction = 1;

	/**
	 * Party slots: slot 0 holds the lead hero, slots 1-2 hold followers, and -1 marks an empty
	 * slot; heroFollow makes each slot trail the one before it.
	 */
	public static byte[] f_Id = new byte[MAX_USER_HERO];

	public static byte f_Len = 0; // 小队英雄数,0 表示只有主角，当值为2 表示主角有2个英雄

	// 英雄全部数据
	public static byte[] f_Id_all = new byte[MAX_HERO];

	public static byte f_Len_all = 0; // 全部英雄，0 表示只有主角，当值为2 表示主角有2个英雄

	/**
	 * Trail history indexed [step][follower pair]. Step 0 is the newest entry and step
	 * followStep-1 the oldest, which the follower copies. A follower therefore shows where the
	 * hero ahead was 3 updates earlier.
	 */
	private static short[][] heroTrackX = new short[followStep][MAX_USER_HERO - 1], // 跑动轨迹X坐标
			heroTrackY = new short[followStep][MAX_USER_HERO - 1]; // 跑动轨迹Y坐标

	private static byte[][] heroAction = new byte[followStep][MAX_USER_HERO - 1], // 英雄动作
			heroDir = new byte[followStep][MAX_USER_HERO - 1]; // 英雄朝向

	/**
	 * The loop bound is 0, so only the sprite in party slot 0 restarts its frame.
	 */
	public static void setFrameBegin() {
		for (byte i = 0; i <= 0; i++) {

			// 重置主角攻击帧，从第一帧开始
			Resourse.Object[f_Id[i]].setFrame((byte) 0);

		}

		return;
	}

	/**
	 * 英雄显示磕点的XY
	 *
	 * @param resetToEntry true重设中心点为入口点,false继续原地
	 */
	public static void showHeroChangeSceneXY(boolean resetToEntry) {
		// When walking, the sprite in party slot 0 is moved and shown. When flying, sprite object
		// 0 is used instead and gets its direction from initHeroAction.
		if (!CGame.isHeroFly) {

			for (byte i = 0; i <= 0; i++) { // 主角位置、动作更新

				if (resetToEntry) {

					// 改变场景--主角对准入口
					Resourse.Object[f_Id[i]].setPxPy(initHeroPx, initHeroPy, initHeroAction); // 英雄带动作
				}

				Resourse.Object[f_Id[i]].setVisible(true);

			}

			if (resetToEntry) {
				// The trails must be refilled after the jump, or followers would walk in from
				// positions in the previous scene.
				resetFollowArray(); // 当主角改变场景，其他英雄清空轨迹，重新设置位置

				MapCam.setCameraXY(initHeroPx - 320, initHeroPy - 180);

			}

			Resourse.Object[f_Id[0]].setDir((byte) -1);

			return;
		}

		// heroFly uses actions 8-11 for directions 0-3, while walking uses 0-3, so adding 8 turns
		// the stored walking action into the matching flying one.
		if (resetToEntry) {
			// 改变场景--带偏移
			Resourse.Object[0].setPxPy(initHeroPx, initHeroPy, (byte) (initHeroAction + 8));

			resetFollowArray(); // 当主角改变场景，其他英雄清空轨迹，重新设置位置

			MapCam.setCameraXY(initHeroPx - 320, initHeroPy - 180);

		}

		Resourse.Object[0].setVisible(true);

		Resourse.Object[0].setDir(initHeroAction);

		return;
	}

	/**
	 * 跟随英雄跑动
	 */
	public static void heroFollow() {

		// The fall-through runs the rear pair first. With f_Len 2, slot 2 records slot 1's
		// position before passFollowArray(0) moves slot 1 this frame, then slot 1 follows slot 0.
		// With f_Len 0 nothing moves.
		switch (f_Len) {

		case 3:
			passFollowArray(2);
		case 2:
			passFollowArray(1);
		case 1:
			passFollowArray(0);
			break;

		default:
			break;

		}

	}

	/**
	 * 跟随英雄位置更新
	 *
	 * @param k 跟随序号
	 */
	private static void passFollowArray(int k) {
		// Shifts pair k's history one step older, records the state of the hero in slot k as step
		// 0, and places the slot k+1 hero at the oldest step. Position, action and direction stay
		// in step together.
		for (byte j = followStep - 1; j > 0; j--) {

			heroTrackX[j][k] = heroTrackX[j - 1][k];
			heroTrackY[j][k] = heroTrackY[j - 1][k];
			heroAction[j][k] = heroAction[j - 1][k];
			heroDir[j][k] = heroDir[j - 1][k];

		}

		heroTrackX[0][k] = Resourse.Object[f_Id[k]].getPx();
		heroTrackY[0][k] = Resourse.Object[f_Id[k]].getPy();
		heroAction[0][k] = Resourse.Object[f_Id[k]].getAction();
		heroDir[0][k] = Resourse.Object[f_Id[k]].getDir();

		// 设置坐标
		Resourse.Object[f_Id[k + 1]].setPx(heroTrackX[followStep - 1][k]);
		Resourse.Object[f_Id[k + 1]].setPy(heroTrackY[followStep - 1][k]);

		// 设置动作
		if (Resourse.Object[f_Id[k + 1]].getAction() != heroAction[followStep - 1][k])
			Resourse.Object[f_Id[k + 1]].setAction(heroAction[followStep - 1][k]);

		// 设置方向
		Resourse.Object[f_Id[k + 1]].setDir(heroDir[followStep - 1][k]);
	}

	/**
	 * 跟随英雄位置重设
	 */
	public static void resetFollowArray() {
		// 避免跟随英雄显示到主角位置
		// 清除英雄跑动轨迹
		for (byte i = 0; i < followStep; i++) {
			// Fills every step for both follower pairs with the lead's current position and
			// action, so followers start on the lead instead of at stale coordinates; directions
			// keep their old values.
			for (byte j = 0; j < MAX_USER_HERO - 1; j++) {
				heroTrackX[i][j] = Resourse.Object[f_Id[0]].getPx();
				heroTrackY[i][j] = Resourse.Object[f_Id[0]].getPy();
				heroAction[i][j] = Resourse.Object[f_Id[0]].getAction();
			}
		}
	}

	/**
	 * 跟随英雄法术待机
	 */
	public static void heroForceRun() {
		// Lands in place without a collision check, unlike heroRun.
		CGame.isHeroFly = false;

		setFrameBegin();

		// Integer division and then multiplying by 16 snaps to the tile corner: px 37 gives tile
		// 2, which gives 32.
		int heroX = Resourse.Object[0].getPx() / 16;
		int heroY = Resourse.Object[0].getPy() / 16;

		for (byte i = 0; i <= 0; i++) {

			if (Hero.f_Id[i] != -1) { // 防止"没有英雄"时的错误
				Resourse.Object[i].setPxPy(heroX * 16, heroY * 16 - i, (byte) 1);
				Resourse.Object[Hero.f_Id[i]].setVisible(true);
			}
		}

		resetFollowArray();

		// Sprite object 0 is hidden last, after the party-slot sprite has been made visible.
		Resourse.Object[0].setVisible(false);
	}

	/**
	 * 跟随英雄法术启动
	 */
	public static void heroFly() {

		// Places sprite object 0 at the middle of the lead's tile, 4 pixels lower, with flying
		// action 8 plus the lead's direction. px 37 and py 50 give tile (2, 3) and the point (40,
		// 60). Any direction outside 0-3 uses action 9 and forces direction 1.
		setFrameBegin();

		CGame.isHeroFly = true;

		int heroX = Resourse.Object[Hero.f_Id[0]].getPx() / 16;
		int heroY = Resourse.Object[Hero.f_Id[0]].getPy() / 16;

		switch (Resourse.Object[Hero.f_Id[0]].getDir()) {
		case 0:
			Resourse.Object[0].setPxPy(heroX * 16 + 8, heroY * 16 + 8 + 4, (byte) 8);
			break;
		case 1:
			Resourse.Object[0].setPxPy(heroX * 16 + 8, heroY * 16 + 8 + 4, (byte) 9);
			break;
		case 2:
			Resourse.Object[0].setPxPy(heroX * 16 + 8, heroY * 16 + 8 + 4, (byte) 10);
			break;
		case 3:
			Resourse.Object[0].setPxPy(heroX * 16 + 8, heroY * 16 + 8 + 4, (byte) 11);
			break;
		default:
			Resourse.Object[0].setPxPy(heroX * 16 + 8, heroY * 16 + 8 + 4, (byte) 9);
			Resourse.Object[Hero.f_Id[0]].setDir((byte) 1);
			break;
		}

		for (byte i = 0; i <= 0; i++) {

			// 清除动作帧动画
			Resourse.Object[Hero.f_Id[i]].setFrame((byte) 0);

		}

		Resourse.Object[0].setVisible(true);

	}

	/**
	 * 跟随英雄降落
	 */
	public static void heroRun() {

		// A landing refused by Collision.heroFallCollision keeps the hero flying and only shows
		// the message, changing no positions. Otherwise sprite object 0 snaps to the tile corner
		// with the walking action equal to the direction, and unknown directions become 1.
		setFrameBegin();

		if (Collision.heroFallCollision(Resourse.Object[0])) {
			CGame.isHeroFly = true;
			Draw.initErrorMessage("这里不能降落", 0xC2AE58);
			return;
		}

		int heroX = Resourse.Object[0].getPx() / 16;
		int heroY = Resourse.Object[0].getPy() / 16;

		CGame.isHeroFly = false;

		switch (Resourse.Object[Hero.f_Id[0]].getDir()) {
		case 0:
			Resourse.Object[0].setPxPy(heroX * 16, heroY * 16, (byte) 0);
			break;
		case 1:
			Resourse.Object[0].setPxPy(heroX * 16, heroY * 16, (byte) 1);
			break;
		case 2:
			Resourse.Object[0].setPxPy(heroX * 16, heroY * 16, (byte) 2);
			break;
		case 3:
			Resourse.Object[0].setPxPy(heroX * 16, heroY * 16, (byte) 3);
			break;

		default:
			Resourse.Object[0].setPxPy(heroX * 16, heroY * 16, (byte) 1);
			Resourse.Object[Hero.f_Id[0]].setDir((byte) 1);
			break;
		}

		Resourse.Object[Hero.f_Id[0]].setVisible(true);

		resetFollowArray();

	}

	public static void resetHeroDir(MySprite sprite) {

		// setDir is called only when the direction is not already -1.
		if (!sprite.isDir((byte) -1))

			sprite.setDir((byte) -1);

	}

	// 清除小队英雄
	/**
	 * @param index 0-f_Id.LengthIndex
	 */

	private static void checkNextHero(byte index) {
		// Closes a gap at index by shifting later slots left one place and clearing the one
		// behind. For example, [0, 3, 5] with index 1 becomes [0, 5, -1].
		for (byte i = index; i < MAX_USER_HERO - 1; i++) {

			f_Id[i] = f_Id[i + 1];

			f_Id[i + 1] = -1;

		}
	}

	// 检查是否小队里面是否已经有英雄
	public static boolean checkFollowHero(byte heroIndex) {

		// Scans slots 0 to f_Len, the slots currently in use.
		for (byte i = f_Len; i >= 0; i--) {

			if (f_Id[i] == heroIndex) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Returns the opposite answer to checkFollowHero over the same slots: true means the hero is
	 * not yet in the party.
	 */
	public static boolean checkAddHero(byte heroIndex) {

		for (byte i = 0; i <= f_Len; i++) {

			if (f_Id[i] == heroIndex) {

				return false;

			}

		}

		return true;
	}

	/**
	 * Exchange sort over slots 0 to f_Len, ascending by hero id: [0, 4, 2] becomes [0, 2, 4]. Id 0
	 * in slot 0 is the smallest, so the lead stays first.
	 */
	public static void resetAddHero() {

		for (int i = 0; i < f_Len; i++) {

			for (int j = i + 1; j <= f_Len; j++) {
				byte temp1;

				if (f_Id[j] < f_Id[i]) {

					temp1 = f_Id[j];

					f_Id[j] = f_Id[i];

					f_Id[i] = temp1;

				}

			}

		}

	}

	// 删除小队英雄
	public static void removeFollowHero(byte heroIndex, boolean f) {

		// Each match clears the slot, closes the gap through checkNextHero and shrinks f_Len.
		for (byte i = f_Len; i >= 0; i--) {

			if (f_Id[i] == heroIndex) {

				f_Id[i] = -1;

				checkNextHero(i);

				f_Len--;

			}

		}

	}

	/**
	 * A follower joins only while fewer than two follow and the hero is not already in the party,
	 * taking the first free slot 1-2; the slots are then re-sorted. Every call appends to the full
	 * roster, even when the party was full or already held the hero.
	 */
	public static void addFollowHero(byte heroIndex) {

		if (f_Len != 2) {// 最多两人
			if (checkAddHero(heroIndex)) {
				for (byte i = 1; i < MAX_USER_HERO; i++) {

					if (f_Id[i] == -1) {

						f_Id[i] = heroIndex;

						f_Len++;

						resetAddHero();

						break;

					}

				}
			}
		}
		// 全部英雄
		f_Len_all++;

		// Pre-incrementing keeps roster slot 0 for the lead, so the first added hero goes to slot
		// 1.
		f_Id_all[f_Len_all] = heroIndex;
		System.out.println("添加一个英雄  f_Len_all=" + f_Len_all);
		System.out.println("Hero.f_Id_all[f_Len_all]==" + f_Id_all[f_Len_all]);

	}

	private static void checkNextAllHero(byte index) {

		// Same gap closing as checkNextHero, over all MAX_HERO roster slots.
		for (byte i = index; i < MAX_HERO - 1; i++) {

			f_Id_all[i] = f_Id_all[i + 1];

			f_Id_all[i + 1] = -1;

		}

	}

	/**
	 * Roster counterpart of removeFollowHero: each match is cleared, the roster is shifted left
	 * and f_Len_all shrinks.
	 */
	public static void removePet(byte heroIndex, boolean f) {

		for (byte i = f_Len_all; i >= 0; i--) {

			if (f_Id_all[i] == heroIndex) {

				f_Id_all[i] = -1;
				checkNextAllHero(i);

				f_Len_all--;
				System.out.println("删除一个英雄" + f_Len_all);
			}

		}

	}

	/**
	 * Raises the level with no cap, rebuilds base values, then refills HP and MP to the new
	 * maxima.
	 */
	public static void addLV(int i, int value) {

		heroLv[i] += value;// 英雄等级增加

		heroLvPro(i, value);

		fullHeroLvUpPro(i);
	}

	public static byte getLV(int index) {

		return heroLv[index];

	}

	/**
	 * Unlike addLV, this does not refill: current HP and MP are only lowered when the new maxima
	 * fall below them.
	 */
	public static void setLV(int value, int i) {

		heroLv[i] = (byte) value;// 英雄等级

		heroLvPro(i, heroLv[0]);

		updateHeroPro(i);
	}

	public static void heroLvPro(int i, int value) {

		// Level 0 leaves both the base row and the skill stage untouched; initEqu gives heroes 3-5
		// this level.
		if (heroLv[i] != 0) {

			for (int k = 0; k < PROMAX; k++) {

				m_heroPro[i][k] = proVal(heroLv[i], i, k);

			}

		} else {

			return;

		}

		// 按等级设置技能阶段
		if (i > 0) {

			// Sets the stage of the hero's first skill from HeroSkill_Id: level 20 and up gives 3,
			// 10-19 gives 2, lower levels give 1. Level 50, for example, gives stage 3. Hero 0 is
			// skipped.
			if (heroLv[i] >= 20)

				Skill_Pro[HeroSkill_Id[i][0]][SKILL_STATE] = 3;
			else if (heroLv[i] >= 10)

				Skill_Pro[HeroSkill_Id[i][0]][SKILL_STATE] = 2;
			else

				Skill_Pro[HeroSkill_Id[i][0]][SKILL_STATE] = 1;

		}

	}

	// 英雄升级提升属性值

	public static void fullHeroLvUpPro(int index) {

		// The recompute must come first so the refill copies the new maxima.
		updateHeroPro(index);

		n_heroPro[index][p_HP] = f_heroPro[index][p_HP];

		n_heroPro[index][p_MP] = f_heroPro[index][p_MP];

	}

	/**
	 * 给主角加装备
	 *
	 * @param value
	 */
	public static void setEquGet(int value) {

		// Clamps to 6 because updateHeroPro sums sword_pro rows 0 to swordIndex-1. A value of 9
		// becomes 6, so rows 0-5 all add to hero 0.
		Equ.swordIndex = value >= 6 ? 6 : value;

		updateHeroPro(0);

		Equ.getSkill(Equ.swordIndex, true);

		n_heroPro[0][p_HP] = f_heroPro[0][p_HP];
		n_heroPro[0][p_MP] = f_heroPro[0][p_MP];
	}

	public static short checkHeroPro(int b) {

		switch (b) {

		// 当前属性值:=基础属性值+当前装备战斗属性值＋已镶嵌石头产生属性值
		case p_ATK:
			break;
		case p_DEF:
			break;
		case p_HP:
			break;
		case p_MP:
			break;
		case p_ESC:
			break;
		case p_SPE:
			break;
		default:
			break;
		}

		return 0;

	}

	/**
	 * Value = (A*(lv-1)^2 + B*(lv-1) + C) / N using integer division, plus GMenu item bonuses and
	 * the M column for the level band. HP and MP also add HPAdd or MPAdd. At lv 50 the band is
	 * (50-1)/10 = 4; at lv 1 only C/N plus the bonuses and M[prop][0] remain. Indexes other than
	 * ATK, DEF, HP and MP return 0.
	 */
	public static short proVal(int lv, int idx, int proIndex) {
		short m2 = 0;
		int m1 = FightingGame.M[proIndex][((lv - 1) / 10)];// 英雄当前等级 的加属性值

		if (proIndex == p_ATK) {

			m2 = (short) ((FightingGame.SPRITE_AT[idx][FightingGame.A] * (lv - 1) * (lv - 1)
					+ FightingGame.SPRITE_AT[idx][FightingGame.B] * (lv - 1) + FightingGame.SPRITE_AT[idx][FightingGame.C])
					/ FightingGame.SPRITE_AT[idx][FightingGame.N] + GMenu.GoodsATKAdd[idx] + m1);

		}

		else if (proIndex == p_DEF) {

			m2 = (short) ((FightingGame.SPRITE_DF[idx][FightingGame.A] * (lv - 1) * (lv - 1)
					+ FightingGame.SPRITE_DF[idx][FightingGame.B] * (lv - 1) + FightingGame.SPRITE_DF[idx][FightingGame.C])
					/ FightingGame.SPRITE_DF[idx][FightingGame.N] + GMenu.GoodsDEFAdd[idx] + m1);

		}

		else if (proIndex == p_HP) {

			m2 = (short) ((FightingGame.SPRITE_HP[idx][FightingGame.A] * (lv - 1) * (lv - 1)
					+ FightingGame.SPRITE_HP[idx][FightingGame.B] * (lv - 1) + FightingGame.SPRITE_HP[idx][FightingGame.C])
					/ FightingGame.SPRITE_HP[idx][FightingGame.N] + GMenu.HPAdd[idx] + GMenu.GoodsHPAdd[idx] + m1);

		}

		else if (proIndex == p_MP) {
			m2 = (short) ((FightingGame.SPRITE_MP[idx][FightingGame.A] * (lv - 1) * (lv - 1)
					+ FightingGame.SPRITE_MP[idx][FightingGame.B] * (lv - 1) + FightingGame.SPRITE_MP[idx][FightingGame.C])
					/ FightingGame.SPRITE_MP[idx][FightingGame.N] + GMenu.MPAdd[idx] + GMenu.GoodsMPAdd[idx] + m1);

		}

		return m2;

	}

	// 初始化背包药品信息
	public static void initEqu(boolean isFirst) {
		// New game only: heroes 0-2 start at level 50 and heroes 3-5 at 0, with experience cleared
		// and attributes rebuilt. The starting bag gets codes 300 (x5) and 303 (x6) from category
		// 3, and 101 and 102 from category 1. firstFight is set whether or not this is the first
		// game.
		if (isFirst) { // 如果是第一次进入游戏
			heroLv[0] = 50;
			heroLv[1] = 50;
			heroLv[2] = 50;
			heroLv[3] = 0;
			heroLv[4] = 0;
			heroLv[5] = 0;
			for (byte j = 0; j < MAX_HERO; j++) {
				heroExp[j] = 0;
				heroLvPro(j, heroLv[j] - 1); // 重新刷新英雄属性
				fullHeroLvUpPro(j);
			}
			addBag(300, 5, Bag, BAG_MAX);
			addBag(303, 6, Bag, BAG_MAX);
			addBag(101, 1, Bag, BAG_MAX);
			addBag(102, 1, Bag, BAG_MAX);
		}
		CGame.firstFight = isFirst;
	}

	/**
	 * Each hero gets three separate arrays with the same starting values, so writing to one row
	 * never changes another. The columns are ATK, DEF, HP, MP, ESC, SPE, HIT and EXP.
	 */
	public static void initHeroPro() {

		// 攻 防 血 蓝 闪 速 命 经验
		m_heroPro = new short[MAX_HERO][];
		m_heroPro[0] = new short[] { 40, 20, 60, 100, 0, 100, 0, 100 };
		m_heroPro[1] = new short[] { 36, 24, 56, 100, 0, 100, 0, 100 };
		m_heroPro[2] = new short[] { 44, 16, 64, 100, 0, 120, 0, 100 };
		m_heroPro[3] = new short[] { 40, 20, 60, 100, 0, 100, 0, 100 };
		m_heroPro[4] = new short[] { 36, 24, 56, 100, 0, 100, 0, 100 };
		m_heroPro[5] = new short[] { 44, 16, 64, 100, 0, 120, 0, 100 };

		// 攻 防 血 蓝 闪 速 命 经验
		n_heroPro = new short[MAX_HERO][];
		n_heroPro[0] = new short[] { 40, 20, 60, 100, 0, 100, 0, 100 };
		n_heroPro[1] = new short[] { 36, 24, 56, 100, 0, 100, 0, 100 };
		n_heroPro[2] = new short[] { 44, 16, 64, 100, 0, 120, 0, 100 };
		n_heroPro[3] = new short[] { 40, 20, 60, 100, 0, 100, 0, 100 };
		n_heroPro[4] = new short[] { 36, 24, 56, 100, 0, 100, 0, 100 };
		n_heroPro[5] = new short[] { 44, 16, 64, 100, 0, 120, 0, 100 };

		// 攻 防 血 蓝 闪 速 命 经验
		f_heroPro = new short[MAX_HERO][];
		f_heroPro[0] = new short[] { 40, 20, 60, 100, 0, 100, 0, 100 };
		f_heroPro[1] = new short[] { 36, 24, 56, 100, 0, 100, 0, 100 };
		f_heroPro[2] = new short[] { 44, 16, 64, 100, 0, 120, 0, 100 };
		f_heroPro[3] = new short[] { 40, 20, 60, 100, 0, 100, 0, 100 };
		f_heroPro[4] = new short[] { 36, 24, 56, 100, 0, 100, 0, 100 };
		f_heroPro[5] = new short[] { 44, 16, 64, 100, 0, 120, 0, 100 };

		heroPro_Len = n_heroPro[0].length;

	}

	/**
	 * Marks every inlay slot of every hero empty with -1, the value Stone_Order and disInlayStone
	 * test.
	 */
	private static void initInlay_pro() {

		for (int i = 0; i < MAX_HERO; i++) {

			for (int j = 0; j < InlayNum; j++) {

				Inlay_pro[i][j] = -1;

			}
		}

	}

	// 物品信息表

	public static short[][] Bag = new short[BAG_MAX][BAG_PRO_MAX];

	/**
	 * Marks all bag cells -1 so addBag sees every slot as empty.
	 */
	private static void initBag() {

		for (int i = 0; i < BAG_MAX; i++) {

			for (int j = 0; j < BAG_PRO_MAX; j++) {

				Bag[i][j] = -1;

			}

		}

	}

	/**
	 * Compacts the bag: used rows (column 0 above -1) move to the front in their old order as the
	 * same row objects, and fresh -1 rows fill the rest. Used rows at 0, 2 and 5 end up at 0, 1
	 * and 2.
	 */
	public static void resetBag() {

		short[][] arr1 = new short[BAG_MAX][BAG_PRO_MAX];

		int j = 0;

		for (int k = 0; k < arr1.length; k++) {

			for (int l = 0; l < arr1[0].length; l++) {

				arr1[k][l] = -1;

			}

		}

		for (int i = 0; i < BAG_MAX; i++) {

			if (Bag[i][0] > -1) {

				arr1[j] = Bag[i];

				j++;

			}

		}

		Bag = arr1;

	}

	public static void useGoods(int index) {

		// The menu index is turned into a bag slot before compaction, so all three lookups refer
		// to the same row. A count of 1 or less clears the row; a larger count goes down by one.
		if (Bag[GMenu.getEquipIndex(index)][1] <= 1) {

			setBagNull(GMenu.getEquipIndex(index), Bag);

		} else {

			Bag[GMenu.getEquipIndex(index)][1]--;

		}

		resetBag();

	}

	public static void initMoney(int money) {

		heroMoney = money;

	}

	/**
	 * 获取金钱
	 *
	 * @return
	 *
	 */
	public static int getMoney() {
		return heroMoney;
	}

	public static int getLvNowExp(int index) {

		return heroExp[index];

	} // 获取当前经验

	/**
	 * Experience needed to leave level lv. It uses hero 0's SPRITE_EX row for every hero, plus
	 * M[4] at column lv/10. That column is one higher than proVal's (lv-1)/10 at exact multiples:
	 * lv 10 uses column 1 here but column 0 in proVal.
	 */
	public static int getLvMaxExp(int lv) {
		// a*lv*lv+b*lv+c/p
		return (FightingGame.SPRITE_EX[0][FightingGame.A] * (lv - 1) * (lv - 1) + FightingGame.SPRITE_EX[0][FightingGame.B] * (lv - 1)
				+ FightingGame.SPRITE_EX[0][FightingGame.C]) / FightingGame.SPRITE_EX[0][FightingGame.N]
				+ FightingGame.M[4][(lv / 10)];

	} // 获取当前升级经验

	// 英雄自动升级 （包含经验和等级）
	/**
	 * @param index 索引
	 * @return
	 */
	private static int lvUpHero(int index) {

		if (heroLv[index] < MAX_LV) {

			byte lv0 = heroLv[index];

			int expValue = getLvNowExp(index);

			// Each pass spends one level's threshold. For example, at level 5 with 250 experience,
			// thresholds of 100 and 120 would give level 6 with 150 and then level 7 with 30.
			while (heroLv[index] < MAX_LV && expValue >= getLvMaxExp(heroLv[index])) {

				heroExp[index] = heroExp[index] - getLvMaxExp(heroLv[index]);

				heroLv[index]++;
				expValue = getLvNowExp(index);

			}

			// Script.LvMax -1 means no script cap. The level is cut back to the cap, but
			// experience already spent on the cut levels is not returned.
			if (Script.LvMax != -1 && heroLv[index] >= Script.LvMax) {
				// 脚本控制英雄升级
				heroLv[index] = (byte) Script.LvMax;

			}

			// Stats are rebuilt and refilled only when a level was gained; the return value is the
			// number of levels gained.
			if (lv0 < heroLv[index]) {

				heroLvPro(index, heroLv[index] - lv0);

				fullHeroLvUpPro(index);

				return (heroLv[index] - lv0);

			}

			return 0;

		} else {

			// At the level cap, experience is pinned to the cap level's threshold.
			heroLv[index] = MAX_LV;

			heroExp[index] = getLvMaxExp(heroLv[index]);

		}

		return 0;

	}

	/**
	 * Runs the same loop and script cap as lvUpHero on local copies, without changing state, to
	 * report how many levels adding value would give.
	 */
	public static int checklvUpHero(int index, int value) {

		if (heroLv[index] < MAX_LV) {

			byte checkLv0 = heroLv[index];

			int expValue = heroExp[index] + value;

			while (checkLv0 < MAX_LV && expValue >= getLvMaxExp(checkLv0)) {

				expValue = expValue - getLvMaxExp(checkLv0);

				checkLv0++;

			}

			if (Script.LvMax != -1 && checkLv0 >= Script.LvMax) {

				checkLv0 = (byte) Script.LvMax;

			}

			if (checkLv0 > heroLv[index])

				return (checkLv0 - heroLv[index]);

			return 0;

		}

		return 0;

	}

	// 英雄自动升级 （包含经验和等级）
	/**
	 * @param value 增减多少值
	 * @param index 英雄Id
	 * @return
	 */
	public static void addExp(int index, int value) {

		// Adding first and leveling after lets one large gain jump several levels in a single
		// call.
		heroExp[index] = getLvNowExp(index) + value;

		lvUpHero(index);

	}

	// 更新英雄临时属性
	public static void updateHeroPro(int i) {

		// Builds the maxima in three passes: base values (slots 0-3 from proVal, the rest from
		// m_heroPro), weapons for hero 0, then stones per attribute.
		for (int k = 0; k < heroPro_Len; k++) { // 每次刷新时 重新计算基础属性值,此时我们已经获得了当前等级和英雄ID值

			if (k < 4) {

				// 当前属性值：=基础属性值+当前装备战斗属性值＋已镶嵌石头产生属性值

				if (k == p_HP) // 更新当前最大血值
					f_heroPro[i][k] = proVal(heroLv[i], i, k);

				else if (k == p_MP) // 更新当前最大蓝值
					f_heroPro[i][k] = proVal(heroLv[i], i, k);

				else
					f_heroPro[i][k] = proVal(heroLv[i], i, k); // 更新各属性当前的基础值

			} // 与装备状态无关

			else

				f_heroPro[i][k] = m_heroPro[i][k];

		}

		// 第一 更新装备属性值

		if (i == 0 && Equ.swordIndex >= 1) {

			// Weapon rows store HP, MP, ATK and DEF in columns 0-3.
			for (int k = 0; k < Equ.swordIndex; k++) {

				f_heroPro[i][p_ATK] += Equ.sword_pro[k][2];

				f_heroPro[i][p_DEF] += Equ.sword_pro[k][3];

				f_heroPro[i][p_HP] += Equ.sword_pro[k][0];

				f_heroPro[i][p_MP] += Equ.sword_pro[k][1];

			}

		}

		// 第二 更新灵石属性值

		for (int k = 0; k < heroPro_Len - 1; k++) {

			// The last slot (EXP) gets no stones, because the loop stops at heroPro_Len - 1.
			int[] stoneInlayOrderId_ = Stone_Order(k, i);

			if (stoneInlayOrderId_ != null) {

				for (int j = 0; j < stoneInlayOrderId_.length; j++) {

					// Stones apply in Stone_Order's order, so percentages compound on earlier
					// stones. ATK 200 with a stone of value 10 and column 8 equal to 5 gives
					// 200*110/100 + 5 = 225.
					if (ITEM_LIST[0][Inlay_pro[i][stoneInlayOrderId_[j]]][8] == 0)
						f_heroPro[i][k] += ITEM_LIST[0][Inlay_pro[i][stoneInlayOrderId_[j]]][ITEM_PRO_VAL];

					else

						f_heroPro[i][k] = (short) ((f_heroPro[i][k] * (ITEM_LIST[0][Inlay_pro[i][stoneInlayOrderId_[j]]][ITEM_PRO_VAL] + 100))
								/ 100 + ITEM_LIST[0][Inlay_pro[i][stoneInlayOrderId_[j]]][8]);

				}

			}

		}

		// HP and MP are only lowered to the new maximum; every other slot takes the maximum
		// directly.
		for (int k = 0; k < heroPro_Len; k++) {

			if (k == p_HP || k == p_MP) {

				if (n_heroPro[i][k] > f_heroPro[i][k])

					n_heroPro[i][k] = f_heroPro[i][k]; // 更新当前血蓝值

			} else

				n_heroPro[i][k] = f_heroPro[i][k];

		}

	}

	// 镶嵌灵石
	public static void setInlayStone(byte heroIndex, byte inlayIndex, short itemCode) {

		// Only the template number (itemCode % 100) is stored, so the slot always refers to
		// ITEM_LIST[0], the stones. A negative code leaves the slot unchanged but still refreshes
		// the stats.
		System.out.println("脚本镶嵌" + itemCode);

		if (itemCode >= 0)

			Inlay_pro[heroIndex][inlayIndex] = (short) (itemCode % 100);

		updateHeroPro(heroIndex);

		FightingGame.getBuffPro(heroIndex);

	}

	// 卸下灵石
	public static void disInlayStone(byte heroIndex, byte inlayIndex, short itemCode) {

		System.out.println("卸下石头");

		// The slot is cleared only if it holds this code's template, so a mismatched code changes
		// nothing except the refresh.
		if (itemCode >= 0 && Inlay_pro[heroIndex][inlayIndex] == (short) (itemCode % 100))

			Inlay_pro[heroIndex][inlayIndex] = -1;

		updateHeroPro(heroIndex);

		FightingGame.getBuffPro(heroIndex);

	}

	// 更新所有血值

	public static void fullHeroHpMp() {

		// Refills every hero.
		for (byte i = 0; i < MAX_HERO; i++) {

			n_heroPro[i][p_HP] = f_heroPro[i][p_HP];
			n_heroPro[i][p_MP] = f_heroPro[i][p_MP];

		}

	}

	/**
	 * Hero 0 owns skills 0-2 and heroes 1-5 own one skill each (3-7); heroLvPro stages only the
	 * first skill in each row.
	 */
	public static final byte[][] HeroSkill_Id = new byte[][] { { 0, 1, 2 }, { 3 }, { 4 }, { 5 }, { 6 }, { 7 } };

	public static final byte BUFF_TIME[] = { 50, 50, 100, 100, 100, -1, -1, 100 };

	/**
	 * Three display lines filled by getSkillInfo: skill kind, effect value and mana cost.
	 */
	public static final String[] SKILL_INFO = new String[3];

	/**
	 * The third line prints the costMp argument as the cost. Id -1 clears all three lines, and an
	 * unlisted id leaves the previous text.
	 */
	public static void getSkillInfo(int skillId, int costMp) {

		switch (skillId) {

		case -1:
			SKILL_INFO[0] = "";
			SKILL_INFO[1] = "";
			SKILL_INFO[2] = "";
			break;

		case 0:
			SKILL_INFO[0] = "单体攻击";
			// The percentage shown depends on the skill's current stage, so the text must be
			// rebuilt after a stage change.
			SKILL_INFO[1] = "伤害" + getSkillHitVal(skillId) + "%";
			SKILL_INFO[2] = "耗灵：" + costMp;
			break;
		case 1:
			SKILL_INFO[0] = "群体攻击";
			SKILL_INFO[1] = "伤害：" + getSkillHitVal(skillId) + "%";
			SKILL_INFO[2] = "耗灵：" + costMp;
			break;
		case 2:
			SKILL_INFO[0] = "单体恢复";
			SKILL_INFO[1] = "恢复：" + getSkillHitVal(skillId) + "%生命";
			SKILL_INFO[2] = "耗灵：" + costMp;
			break;
		case 3:
			SKILL_INFO[0] = "单体攻击";
			SKILL_INFO[1] = "伤害" + getSkillHitVal(skillId) + "%";
			SKILL_INFO[2] = "耗灵：" + costMp;
			break;
		case 4:
			SKILL_INFO[0] = "单体攻击";
			SKILL_INFO[1] = "伤害" + getSkillHitVal(skillId) + "%";
			SKILL_INFO[2] = "耗灵：" + costMp;
			break;
		case 5:
			SKILL_INFO[0] = "单体攻击";
			SKILL_INFO[1] = "伤害" + getSkillHitVal(skillId) + "%";
			SKILL_INFO[2] = "耗灵：" + costMp;
			break;
		case 6:
			SKILL_INFO[0] = "群体攻击";
			SKILL_INFO[1] = "伤害：" + getSkillHitVal(skillId) + "%";
			SKILL_INFO[2] = "耗灵：" + costMp;
			break;
		case 7:
			SKILL_INFO[0] = "群体恢复";
			SKILL_INFO[1] = "恢复：" + getSkillHitVal(skillId) + "%生命";
			SKILL_INFO[2] = "耗灵：" + costMp;
			break;

		}

	}

	/**
	 * Stage 1 reads column 4 and stage 3 reads column 6; the stage is expected to lie in 1-3.
	 */
	public static int getSkillHitVal(int skillId) {

		int level = Skill_Pro[skillId][SKILL_STATE];

		return Skill_Pro[skillId][SKILL_HIT_VAL + level - 1];

	}

	/**
	 * Reloads the item and weapon/skill tables and the menu and fight images on every call, then
	 * branches on new game versus loaded game.
	 */
	public static void newGameHero() {
		loadItemListArray("i");

		loadWeaponAndSkill("wk");

		FightingGame.img_FightBG = Resourse.createImage("f/F_BG");

		GMenu.ui_bg1 = Resourse.createImage("u/ui_bg1");

		GMenu.ui_bg2 = Resourse.createImage("u/ui_bg2");

		GMenu.ui_bg3 = Resourse.createImage("u/ui_bg3");

		if (CGame.newGame) {

			Script.LvMax = -1;

			Equ.swordIndex = 0;

			GMenu.LingQi = 30;

			for (byte i = 0; i < 6; i++) {

				GMenu.HPAdd[i] = 0;

				GMenu.MPAdd[i] = 0;

				GMenu.GoodsHPAdd[i] = 0;

				GMenu.GoodsMPAdd[i] = 0;

				GMenu.GoodsATKAdd[i] = 0;

				GMenu.GoodsDEFAdd[i] = 0;

			}

			// The progress arrays are replaced with fresh zeroed ones, dropping any state from a
			// previous run.
			CGame.nowOptionOpen = 0;

			CGame.taskState = new byte[CGame.taskMax];

			CGame.nowBoxOpen = new long[20];

			CGame.nowLingQiOpen = new long[20];

			CGame.nowTriggerOpen = new long[20];

			CGame.nowFilmOpen = new long[20];

			// The bag must be cleared before newGameFollowHero, because its call to initEqu adds
			// the starting items.
			initBag(); // 清空背包

			initInlay_pro();

			Plant.initPlantBag();

			newGameFollowHero();

			initMoney(100);

		}

		else if (CGame.loadGame) {

			// A loaded game keeps its saved levels; base and maximum values are rebuilt from them,
			// and current HP and MP are only lowered if above the new maxima.
			for (byte i = 0; i < MAX_HERO; i++) {

				heroLvPro(i, heroLv[i] - 1);

				updateHeroPro(i);

			}

		}

		Resourse.LinCaoRipe = false;

	}

	/** 新游戏初始化队员，并重置装备状态 */
	private static void newGameFollowHero() {
		// The party starts with hero 0 alone, and every other slot in both the party and the
		// roster is cleared.
		f_Id[0] = 0;
		f_Id[1] = -1;
		f_Id[2] = -1;

		f_Id_all[0] = 0;
		f_Id_all[1] = -1;
		f_Id_all[2] = -1;
		f_Id_all[3] = -1;
		f_Id_all[4] = -1;
		f_Id_all[5] = -1;
		f_Len = 0;
		f_Len_all = 0;
		// Runs after the membership reset so that starting levels and items apply to a clean
		// party.
		initEqu(true);
	}

}
