/*
 * Runs a turn-based battle screen. initFighting builds the party from Hero data and a small random
 * enemy group, or the listed bosses; logicFighting and drawFighting are then called each frame and
 * branch on attackState. In SET_WAIT each living combatant's gauge in f_M_Move or f_E_Move grows
 * by its speed until one fills. A hero then waits for commands through the console, enemy, hero
 * and skill selection states, while an enemy goes straight to a physical attack in SET_FIGHT.
 * Damage flows from initEffect into getAtkVal, which rolls procs, computes the hit and applies it,
 * and the shown number goes into a six-slot ring of f_Damage entries that drawActor counts down.
 * loadFightMonsterArray and loadFightBossArray must fill the static stat tables before a battle,
 * and freeFightingRes drops the battle's images and sprites afterward.
 */
package cn.teldafen.fr2;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Util;

public class FightingGame {
	/**
	 * Sprite array id for the command console; loadFightingObject loads it with loadSpriteArray(""
	 * + F_CONSOLE_ID) and uses its action number as the highlighted entry.
	 */
	private static final short F_CONSOLE_ID = 200;
	/**
	 * Sprite array id of the hit effect; it is loaded once into f_Effect[0] and the other effect
	 * slots are copies of it.
	 */
	private static final short F_EFFECT_ID = 224;

	// *****************************************怪物属性'*****************************************
	private static final byte F_E_PICID = 9;
	/**
	 * Together with F_E_PICID above, these are column indices into a monster property row: column
	 * 9 names the sprite array to load and column 8 becomes f_E_H, the height used to lift HP bars
	 * and numbers above the sprite.
	 */
	private static final byte F_E_HEIGHT = 8;

	/**
	 * Column count of each row in F_E_LV1_PRO, read from the monster file; getEnemyPro sizes each
	 * enemy's f_E_Pro row to this length.
	 */
	private static short F_E_PRO_MAX; // get Array Data Num
	/**
	 * Rows are indexed by getSpriteID of an enemy id. getEnemyPro replaces columns 0, 1 and 2 with
	 * level formulas and copies the rest; loadFightingObject reads column 5 as gauge speed and
	 * column 7 as gauge length.
	 */
	private static short[][] F_E_LV1_PRO; // 怪物第一等级属性
	private static short F_E_ITEM_MAX; // 可掉物品Max
	/**
	 * Drop table: the row is picked by (enemy level - 1) / 10 and the column at random below
	 * F_E_ITEM_MAX, so levels 1..10 share row 0, 11..20 row 1, and so on.
	 */
	private static short[][] F_E_ITEM_ID; // 可掉物品Data
	/**
	 * Filled by getUseEnemy for non-boss fights from Hero.enmeyBox; each entry is OR'd with
	 * ENEMY_ID to make f_E_ID.
	 */
	public static byte F_ENEMY_ID[]; // 本次战斗敌人ID
	/**
	 * Each row holds coefficients read through the column indices A, B, C and N. Enemy attack,
	 * defence and HP use row 6 or row 7 depending on CGame.taskState[7]; experience uses row 1.
	 */
	public static short[][] SPRITE_MP, SPRITE_HP, SPRITE_AT, SPRITE_DF, SPRITE_EX;
	/**
	 * Jagged table read from the monster file. Rows 5, 6, 7 and 8 add a flat bonus to attack,
	 * defence, HP and experience, with the column chosen by (level - 1) / 10.
	 */
	public static int[][] M;
	// (A*(Lv-1)^2 + B*(Lv-1) + C) / N + M
	// boss
	private static int F_BOSS_NUM_MAX; // 最大BOSSnum
	/**
	 * One row per boss sprite id, read from the boss file; columns 0..9 follow the comment above
	 * getBossNUm and columns 11..20 the f_BOSS_PRO_* constants. getBossPro multiplies column 2
	 * (HP) by 100 when copying it.
	 */
	private static short[][] F_BOSS_PRO;// 最大BOSS属性
	/**
	 * Column count of each F_BOSS_PRO row, read as a byte from the boss file.
	 */
	private static int F_BOSS_PRO_MAX;
	/**
	 * Boss names indexed by F_BOSS_ID values, one per boss row.
	 */
	private static String F_BOSS_NAME_LEST[];

	private static final String F_E_NAME_LEST[] = { "元兵", "元兵", "元兵", "海沙派",
			"海沙派", "海沙派", "元兵", "元兵", "元兵", "元兵", "元兵", "元兵", "元兵", "元兵",
			"元兵", "元兵", "元兵", "元兵" };
	/**
	 * When 1, a loss in a boss fight with an enemy still standing goes through isNeedFail: keyLost
	 * refills every hero's HP and closes the battle with shutter 14 instead of the normal loss
	 * path.
	 */
	public static byte NeedFail = 0;
	/**
	 * Boss row ids for each enemy slot of a boss fight; F_BOSS_NUM is how many of them are used,
	 * becomes f_E_Max and also multiplies the boss experience reward in getBossPro.
	 */
	public static byte F_BOSS_ID[] = new byte[3];
	public static byte F_BOSS_NUM = -1;

	/**
	 * The buff_* values are proc codes returned by getAtkBuff and getDEFBuff and matched against
	 * column 6 of an inlay item in getBuffPro; they are not indices into buff_val.
	 */
	public static final short buff_gongji = 0; // 攻击加成
	public static final short buff_fangyu = 1; // 防御加成
	public static final short buff_shengming = 2; // 生命加成
	public static final short buff_douqi = 3; // 斗气
	public static final short buff_shanbi = 4; // 闪避
	public static final short buff_sudu = 5; // 速度
	public static final short buff_baoji = 6; // 暴击
	public static final short buff_zhongdu = 8; // 中毒
	public static final short buff_bingdong = 9; // 冰冻
	public static final short buff_fantan = 10; // 反弹
	public static final short buff_lianji = 11; // 连击
	public static final short buff_fushi = 12; // 腐蚀
	/**
	 * Returned by getAtkBuff and getDEFBuff when no proc fires.
	 */
	public static short buff_NONE = -1;
	/**
	 * Proc chances in percent per hero id (rows are useHero values, not battle slots): column 0
	 * crit, 1 dodge, 2 combo, 3 poison, 4 freeze, 5 reflect, 6 corrode. getBuffPro rebuilds a row
	 * from the hero's stats and inlays.
	 */
	public static short[][] buff_val = new short[6][7];

	// **********编号**********
	public static byte A = 0;
	/**
	 * A through N are the coefficient columns of a SPRITE_* row used by the level formula above;
	 * they are public and not final, so reassigning one changes every enemy stat and experience
	 * calculation.
	 */
	public static byte B = 1;
	public static byte C = 2;
	public static byte N = 3;

	/**
	 * isBaoji is set by initBuffState for a crit and multiplies the next attack value by 1.5;
	 * isFantan marks a reflect. atkEnemy and atkHero clear all three flags once damage lands, so a
	 * proc affects only one strike.
	 */
	private static boolean isLianji = false, isBaoji = false, isFantan = false;

	// **************************************************************************************
	public static MySprite[] f_Object;// 角色
	/**
	 * Permutation of f_Object indices kept sorted by y by resetActorH, so drawActor paints sprites
	 * higher on screen first and lower ones over them.
	 */
	private byte[] f_Object_Y;
	/**
	 * Three copies of sprite array 97 used round-robin through flashMIndex for heal and item
	 * flashes; heroSkillLogic waits until all three are hidden before ending the turn.
	 */
	public static MySprite[] flashM = new MySprite[3];
	/**
	 * Selects the effect pair of the current item entry: getAtkVal reads ITEM_LIST[3] column
	 * (medproIndex << 1) + 2 for the effect type and the next column for its amount.
	 * heroSkillLogic starts it at -1 and increments before each initEffect, so the first effect
	 * uses 0.
	 */
	public static byte medproIndex = 0;
	/**
	 * Sprite array 223, created only when Equ.swordIndex > 0. It plays before and after the lead
	 * hero acts; talDISLogic moves into the attack when its action is 0 and ends the turn
	 * otherwise.
	 */
	public static MySprite Tal_Dis = null;
	private byte flashMIndex = 0;
	/**
	 * Values of attackState. SET_WAIT advances gauges; SET_HERO, SET_ENEMY, SET_SKILL and
	 * SET_CONSOLE wait for input; SET_FIGHT plays an attack; SET_EQU plays Tal_Dis; SET_KILLALLE
	 * plays the last f_Skill sprite; SET_WIN and SET_LOST run the end screens.
	 */
	public static final byte SET_WAIT = -1;
	public static final byte SET_HERO = 0;
	public static final byte SET_CONSOLE = 1;
	public static final byte SET_ENEMY = 2;
	public static final byte SET_SKILL = 3;
	public static final byte SET_EQU = 4;
	public static final byte SET_ITEM = 5;
	public static final byte SET_SHOP = 6;
	public static final byte SET_FIGHT = 7;
	public static final byte SET_ESC = 10;
	public static final byte SET_WIN = 11;
	public static final byte SET_LOST = 12;
	public static final byte SET_KILLALLE = 13;
	/**
	 * Values of atkType. ATK_WAIT means no action has been chosen yet; E_* values are enemy
	 * actions; H_* values are hero actions, and the negative H_ATK_M_* ones target the hero's own
	 * side.
	 */
	public static final byte ATK_WAIT = -100;
	public static final byte E_ATK_PHY = 10;
	public static final byte E_ATK_E_ALL = 12;
	public static final byte E_ATK_E_ONE = 11;

	public static final byte H_ATK_PHY = 0;
	public static final byte H_ATK_E_ONE = 1;
	public static final byte H_ATK_E_ALL = 2;
	public static final byte H_ATK_M_ONE = -1;
	public static final byte H_ATK_M_ALL = -2;

	public static final int F_R = 15;

	/**
	 * Per-slot label sprites for crit, dodge and reflect results, indexed by effectIndex in step
	 * with f_Damage; drawActor hides them halfway through a number's lifetime.
	 */
	MySprite[] F_Result = new MySprite[MAX_EFFECT];
	MySprite[] F_Result_1 = new MySprite[MAX_EFFECT];
	/**
	 * Last confirmed console entry; keySetHero sets 5 for the item key and 3 for the shop key,
	 * matching the non-SMS console action numbers.
	 */
	public static byte CurConState = -1;
	/**
	 * Item chosen from the menu, or -1 when none; CurItemID % 100 selects the row of
	 * Hero.ITEM_LIST[3]. resetMove clears it, so it lasts only for the current turn.
	 */
	public static short CurItemID = -1;
	/**
	 * Two ints per hero: [2i] is gauge progress and [2i + 1] the gauge length (4800 from
	 * initHeroPro). With speed 60 an empty gauge fills after 80 wait ticks.
	 */
	public static int[] f_M_Move;
	/**
	 * Flag bit OR'd onto every hero and enemy id. isSprite tests it and getSpriteID strips it by
	 * keeping the low 16 bits; for example enemy row 3 becomes 0x00010003 and getSpriteID gives
	 * back 3.
	 */
	public static int ENEMY_ID = 0x00010000;
	/**
	 * Multiplies every experience reward before it is stored in f_WinGet.
	 */
	public static short EXP_MUL = 1;
	/**
	 * Count passed to circleFrame_once_b when checking whether the attacker's animation is done; a
	 * combo proc sets it to 2 and each finished attack puts it back to 1.
	 */
	private byte hittime = 1;

	/**
	 * preHeroId and preEnemyId remember the actor and target before a selection state so a
	 * soft-right back-out can restore them. f_vibrate cycles 0..15; (f_vibrate >> 3) gives 0 or 1,
	 * which bobs the current icon and arrow.
	 */
	private int preHeroId = -1, nEnemyId = -1, preEnemyId = -1, f_vibrate = 0;

	/**
	 * Learned skill ids of the hero whose skill list is open, in HeroSkill_Id order;
	 * getCanUseSkill rebuilds it and leaves it null when nothing is learned.
	 */
	public static byte[] HeroSkill_Id_temp;
	/**
	 * Gauge gain per wait tick for each hero slot, copied from the hero's p_SPE stat.
	 */
	public int[] f_M_Speed;

	// ****************************************************************************
	public static int nHeroId = -1, isUseItemHero = -1;
	/**
	 * One id per hero slot; getUseHero gives each the ENEMY_ID flag, so isSprite passes for every
	 * hero.
	 */
	public int[] f_H_ID;
	public static int atkType;

	// ****************************************************************************
	private final byte skillMax = 3;
	/**
	 * Number of heroes and enemies in this battle; f_H_DxDy and f_E_DxDy are indexed by count - 1
	 * to pick the layout for that group size.
	 */
	public static int f_M_Max, f_E_Max;
	public int useSkill_ID = -1;
	/**
	 * Base level for random enemies; getEnemyPro rolls f_Lv - 1 or f_Lv for each and raises
	 * anything below 1 to 1.
	 */
	public static byte f_Lv;
	public boolean fightWinBox = false;
	private byte newSkillID = -1;
	/***** 敌人移动速度 *******/
	private int[] f_E_Speed;

	/**
	 * Level-up pages still to show for the current hero on the win screens; -1 when none are
	 * pending.
	 */
	private byte showLvUpPage = -1;

	/**
	 * Set once the SMS revive page has been offered for a loss, so keyLost offers it only once;
	 * setState(SET_LOST) and reliveHero clear it.
	 */
	public static boolean trueLost = false;

	/**
	 * MP cost of the highlighted skill, set by getSkillInfo and deducted from the acting hero by
	 * initHeroSkill(true).
	 */
	private int costMpVal = 0;

	private static int keyPadX = 0, keyPadY = 0;

	/**
	 * f_E_Move uses the same progress/length pair layout as f_M_Move; f_E_ID holds each enemy's id
	 * with the ENEMY_ID flag.
	 */
	private int[] f_E_Move, f_E_ID;
	/**
	 * Per-enemy stat row: column 0 attack, 1 defence, 2 current HP, 4 dodge chance, 6 crit chance
	 * and, for bosses, column 14 the skill damage percent.
	 */
	private int[][] f_E_Pro;
	/**
	 * Each enemy's HP when the battle was set up; used for bar widths and as the base of poison
	 * damage.
	 */
	private int[] f_E_HP_MAX;
	private byte[] f_E_Lv;
	private String[] f_E_Name;
	/**
	 * Vertical offset per enemy from its property row, used to place HP bars, buff icons and
	 * damage numbers above the sprite.
	 */
	private short[] f_E_H;

	public boolean isFail_Need = false;
	public static int attackState, tmpScore = 0;
	/**
	 * Screen centre in world coordinates (camera + 320, + 180); every slot offset in f_H_DxDy,
	 * f_E_DxDy and f_BossXY is added to it.
	 */
	private int f_X, f_Y;

	/**
	 * Cycles 1, 2, 0; in SET_WAIT resetActorH runs when it is 1, so the draw order is re-sorted
	 * every third tick.
	 */
	private int counter = 0;
	// *****************************************Effect**************************************

	private static final byte MAX_EFFECT = 6;
	/**
	 * Frames a damage number lives. f_Damage[i][0] counts down from 30, the result labels are
	 * hidden when it reaches 15, and the number is drawn until the count goes below 0.
	 */
	private static final byte showValTime_Max = 30;
	/**
	 * Ring cursor over the MAX_EFFECT display slots. initEffect, initFantanEffect and initBuffNum
	 * with a positive value advance it, so a seventh number reuses the oldest slot.
	 */
	private byte effectIndex = 0;
	private boolean[] forceAtk = new boolean[MAX_EFFECT];
	private MySprite[] f_Effect = new MySprite[MAX_EFFECT];
	/**
	 * Per slot: [0] frames left, [1] the value (negative for heals, -9999 for a miss, -2 for a
	 * zero tick), [2] screen x, [3] screen y.
	 */
	private int[][] f_Damage = new int[MAX_EFFECT][4];
	/**
	 * When true for a slot, drawActor skips its number; getFanTanAtkVal sets it for a reflect with
	 * no damage.
	 */
	private boolean[] showLoseHP = new boolean[MAX_EFFECT];
	// *****************************************Buff*******************************************

	private int[][] f_M_Buff, f_E_Buff;
	/**
	 * Maps battle slot to hero id; getUseHero fills the first f_M_Max entries from Hero.f_Id,
	 * skipping -1.
	 */
	private static int[] useHero = new int[3];// 使用hero

	// *****************************************MEM*******************************************

	public static byte[] FightMemory = { 2, 2, 2, 2, 2, 2 };
	public static byte[][] SkillMemory = { new byte[6], new byte[6] };
	// preSkillIndex,preSkillStart

	// *****************************************Skill*******************************************

	public byte[] f_Skill_use;
	/**
	 * Indexed by skill id, with one extra last slot holding a copy of f_Skill[1] for killAllEnemy;
	 * initHeroPro fills every empty slot with a flashM copy so each entry can be drawn.
	 */
	public MySprite[] f_Skill;
	/**
	 * Count of learned skills from getCanUseSkill; rows at or beyond it are shown as not learned
	 * and cannot be confirmed.
	 */
	private byte skillCanUseLen;
	/**
	 * Highlighted skill row and, below, the first visible row; both are restored from SkillMemory
	 * when the list opens.
	 */
	private byte skillNow;
	private byte skillStart;
	private MySprite f_Console;
	// *****************************************ITEM*******************************************

	private int[] f_WinGet, f_WinGetExp;
	/**
	 * Levels each hero slot gains from its experience, and the level shown on the next level-up
	 * page.
	 */
	private byte[] f_WinLvPage, f_LV_INIT;
	/**
	 * Drop chance in percent, the current reward page (-1 shows the victory banner) and the page
	 * count, equal to f_WinGet.length.
	 */
	private byte f_GetPossible, f_WinPage, f_WinPageMax;

	public static Image img_FightBG;

	private static Image img_F_UI = null;

	private static int F_UI_W = 11;

	private Image img_Buff;
	private Image img_f_icon;
	private byte[] moveCD;

	/**
	 * Per icon type, the source x and width in f_icon: lead hero, other heroes, then enemies, for
	 * the run bar.
	 */
	private static byte[][] f_iconXY = { { 41, 17 }, { 17, 22 }, { 61, 15 } };
	/**
	 * Screen offsets from f_X, f_Y for each boss sprite id, used instead of f_E_DxDy in boss
	 * fights.
	 */
	private static short[][] f_BossXY = { { -120, 0 }, { -120, 40 },
			{ -140, -30 }, { -120, 0 }, { -130, 0 }, { -120, 0 }, { -120, 0 },
			{ -120, 0 }, { -140, 0 }, { -120, 0 }, { -120, 0 }, { -120, 0 },
			{ -140, 0 }, { -120, 0 }, { -120, 0 }, { -120, 0 } };
	/**
	 * Source rectangles {x, y, width, height} in F_Head per hero id; drawEnemyHp_pro uses row 6
	 * for every enemy.
	 */
	public static short[][] HeadCoord = { { 3, 140, 159, 139 },
			{ 319, 140, 159, 139 }, { 319, 2, 159, 139 },
			{ 161, 2, 159, 139 }, { 476, 2, 159, 139 }, { 3, 2, 159, 139 },
			{ 161, 140, 159, 139 } };

	/**
	 * Hero offsets from the screen centre, picked by party size and slot; with two heroes, slot 1
	 * stands at f_X + 100, f_Y - 11.
	 */
	private final short[][][] f_H_DxDy = { { { 100, 23 } },
			{ { 106, 64 }, { 100, -11 } },
			{ { 70, 17 }, { 139, 85 }, { 149, -73 } } };
	/**
	 * Enemy offsets from the screen centre, picked by enemy count and slot, as for heroes.
	 */
	private final short[][][] f_E_DxDy = { { { -70, 22 } },
			{ { -124, -51 }, { -124, 36 } },
			{ { -124, -70 }, { -50, -7 }, { -124, 36 } } };

	/**
	 * Sprite array ids of the two result label sprites, loaded once into slot 0 and copied into
	 * the other slots.
	 */
	private static final short F_Result_ID = 302;
	private static final short F_Result_1_ID = 87;
	/**
	 * Column indices into a boss row: level, the skill fields, experience, money, three item ids
	 * (-1 when empty) and the first extra field.
	 */
	private final byte f_BOSS_PRO_LV = 11;
	private final byte f_BOSS_PRO_MAG_PRE = 12;
	private final byte f_BOSS_PRO_MAG_ATKYPE = 13;
	private final byte f_BOSS_PRO_MAG_VAL = 14;
	private final byte f_BOSS_PRO_EXP = 15;

	private final byte f_BOSS_PRO_MONEY = 16;

	private final byte f_BOSS_PRO_ITEM1 = 17;
	private final byte f_BOSS_PRO_ITEM2 = 18;
	private final byte f_BOSS_PRO_ITEM3 = 19;
	private final byte F_BOSS_TAL1 = 20;

	/**
	 * Only allocates the fixed-size buffers; initFightGame later replaces the buff tables with
	 * ones sized to the actual party and enemy counts.
	 */
	public FightingGame() {
		f_Damage = new int[MAX_EFFECT][4];
		f_M_Buff = new int[3][12];
		f_E_Buff = new int[3][12];
		f_Skill = null;
		f_Skill_use = new byte[5];
		f_Console = null;
		f_WinGetExp = new int[3];
		f_GetPossible = 0;
	}

	/**
	 * First three entries are the three line colours of the HP bar, the next three those of the MP
	 * bar.
	 */
	private static int HM[] = { 0xD04308, 0xFF6434, 0xB8110A, 0x0960BF,
			0x20B3E1, 0x0719AD };
	/**
	 * Blink counter for drawHM, running 0..8 while MP is low.
	 */
	private static int shIndex = 0;

	/**
	 * Adds val to the HP of the hero in battle slot Index and caps it at max HP; a negative val
	 * lowers HP with no floor.
	 */
	private void aidHero(int Index, int val) {
		// 加血
		Hero.n_heroPro[useHero[Index]][Hero.p_HP] += val;
		if (Hero.n_heroPro[useHero[Index]][Hero.p_HP] > Hero.f_heroPro[useHero[Index]][Hero.p_HP])
			Hero.n_heroPro[useHero[Index]][Hero.p_HP] = Hero.f_heroPro[useHero[Index]][Hero.p_HP];
	}

	/**
	 * Subtracts value from the enemy's HP only when its id carries the flag, without clamping at
	 * 0; eToWait and the gauge code clamp later. The proc flags are cleared only in this branch.
	 */
	private void atkEnemy(int enemyIndex, int value) {
		if (isSprite(f_E_ID[enemyIndex])) {
			f_E_Pro[enemyIndex][2] -= value;
			isFantan = false;
			isBaoji = false;
			isLianji = false;
		}
	}

	/**
	 * Subtracts value from the slot's hero HP and clamps at 0; the proc flags are cleared even
	 * when the id lacks the flag.
	 */
	private void atkHero(int heroIndex, int value) {
		if (isSprite(f_H_ID[heroIndex])) {
			Hero.n_heroPro[useHero[heroIndex]][Hero.p_HP] -= value;
			if (Hero.n_heroPro[useHero[heroIndex]][Hero.p_HP] <= 0)
				Hero.n_heroPro[useHero[heroIndex]][Hero.p_HP] = 0;
		}
		isFantan = false;
		isBaoji = false;
		isLianji = false;
	}

	/**
	 * Advances each living enemy's gauge by its speed, scaled to BUFF_BINGDONG_SPEVAL percent
	 * while freeze turns remain. The first enemy whose gauge fills, in index order, becomes the
	 * actor with a random living hero as target, and true is returned; false means no enemy is
	 * ready or the battle was just won.
	 */
	private boolean checkEnemyCanMove() {
		for (byte i = 0; i < f_E_Max; i++) {
			if (isSprite(f_E_ID[i]) && f_E_Pro[i][2] > 0) {
				if (f_E_Buff[i][3] <= 0)
					f_E_Move[i << 1] += f_E_Speed[i];
				else
					f_E_Move[i << 1] += f_E_Speed[i] * Hero.BUFF_BINGDONG_SPEVAL / 100;
				// Counts down the turn fields of pairs 1..5 every tick; k != 0 leaves pair 0 alone
				// because poison ticks are spent once per turn below.
				for (int k = 0; k < 6; k++) {
					if (f_E_Buff[i][(k << 1) + 1] > 0 && k != 0)
						f_E_Buff[i][(k << 1) + 1]--;
				}
				if (f_E_Move[i << 1] >= f_E_Move[(i << 1) + 1]) {
					f_E_Move[i << 1] = f_E_Move[(i << 1) + 1];
					// Poison hits when the turn starts, as a percent of max HP: 10 percent of 500
					// is 50. An enemy killed this way is skipped and never acts.
					if (f_E_Buff[i][1] > 0) {
						initBuffNum(f_Object[f_M_Max + i], false, f_E_HP_MAX[i]
								* f_E_Buff[i][0] / 100, false, i);
						f_E_Pro[i][2] -= f_E_HP_MAX[i] * f_E_Buff[i][0] / 100;
						f_E_Buff[i][1]--;
						if (f_E_Pro[i][2] <= 0) {
							f_E_Pro[i][2] = 0;
							f_Object[f_M_Max + i].setVisible(false);
							f_E_Buff[i][0] = 0;
							f_E_Buff[i][1] = 0;
							if (checkWin()) {
								setState(SET_WIN);
								return false;
							}
							continue;
						}
					}

					nEnemyId = i;
					preEnemyId = nEnemyId;
					preHeroId = -1;
					// Starts the target search at a random slot and steps forward past fallen
					// heroes.
					checkNextHero(Maths.Rand(0, f_M_Max - 1), 1);
					preHeroId = nHeroId;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same gauge scheme for heroes, except freeze divides speed by 4 and the turn timers count
	 * down only when the gauge fills. Returns true with nHeroId set when a hero is ready; false
	 * when none is ready or the lead hero fell to poison.
	 */
	private boolean checkHeroCanMove() {
		for (byte i = 0; i < f_M_Max; i++) {
			if (isSprite(f_H_ID[i]) && Hero.n_heroPro[useHero[i]][Hero.p_HP] > 0) {
				if (f_M_Buff[i][3] <= 0)
					f_M_Move[i << 1] += f_M_Speed[i];
				else
					f_M_Move[i << 1] += f_M_Speed[i] / 4;
				if (f_M_Move[i << 1] >= f_M_Move[(i << 1) + 1]) {
					f_M_Move[i << 1] = f_M_Move[(i << 1) + 1];
					// Poison applies here only while more than one tick remains.
					if (f_M_Buff[i][1] > 1) {
						initBuffNum(f_Object[i], true,
								Hero.f_heroPro[useHero[i]][Hero.p_HP] * f_M_Buff[i][0]
										/ 100, false, i);
						Hero.n_heroPro[useHero[i]][Hero.p_HP] -= Hero.f_heroPro[useHero[i]][Hero.p_HP]
								* f_M_Buff[i][0] / 100;
						f_M_Buff[i][1]--;
						if (Hero.n_heroPro[useHero[i]][Hero.p_HP] <= 0) {
							Hero.n_heroPro[useHero[i]][Hero.p_HP] = 0;
							f_M_Buff[i][0] = 0;
							f_M_Buff[i][1] = 0;
							f_Object[i].setAction((byte) 3);
							if (checkLost()) {
								setState(SET_LOST);
								return false;
							}
							continue;
						}
					}
					for (int k = 0; k < 6; k++) {
						if (f_M_Buff[i][(k << 1) + 1] > 0 && k != 0)
							f_M_Buff[i][(k << 1) + 1]--;
					}
					if (f_M_Move[i << 1] >= f_M_Move[(i << 1) + 1]) {
						nHeroId = i;
						preHeroId = nHeroId;
						// Defaults the target to the first living enemy; the selection states can
						// change it.
						checkNextEnemy(0, 1);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * True when every party slot has HP at or below 0, and also when the party is empty.
	 */
	private boolean checkHeroDie() {
		for (int i = 0; i < f_M_Max; i++) {
			if (Hero.n_heroPro[useHero[i]][Hero.p_HP] > 0)
				return false;
		}
		return true;
	}

	/**
	 * Only the lead slot counts: the battle is lost when slot 0 falls even if other heroes still
	 * stand.
	 */
	private boolean checkLost() {
		return Hero.n_heroPro[useHero[0]][Hero.p_HP] <= 0;
	}

	/**
	 * Steps from nId by addn, wrapping at both ends, until it reaches an enemy with HP above 0.
	 * With 3 enemies, a start of 2 on a dead enemy and addn 1, it tries 0 next. At least one
	 * living enemy is required, or the loop does not end.
	 */
	private void checkNextEnemy(int nId, int addn) {
		while (f_E_Pro[nId][2] <= 0) {
			nId += addn;
			if (nId < 0) {
				nId = (byte) (f_E_Max - 1);
			} else if (nId > f_E_Max - 1) {
				nId = 0;
			}
		}
		nEnemyId = nId;
	}

	/**
	 * Same wrapping search over hero slots; at least one hero with HP above 0 is required.
	 */
	private void checkNextHero(int nId, int addn) {
		while (Hero.n_heroPro[useHero[nId]][Hero.p_HP] <= 0) {
			nId += addn;
			if (nId < 0) {
				nId = (byte) (f_M_Max - 1);
			} else if (nId > f_M_Max - 1) {
				nId = 0;
			}
		}
		nHeroId = nId;
	}

	/**
	 * True when no flagged enemy has HP above 0.
	 */
	private boolean checkWin() {
		for (int i = 0; i < f_E_Max; i++) {
			if (isSprite(f_E_ID[i]) && f_E_Pro[i][2] > 0)
				return false;
		}
		return true;
	}

	/**
	 * Zeroes every proc chance of one hero id before getBuffPro sums them again.
	 */
	public static void cleanBuff_val(int heroID) {
		for (int i = 0; i < buff_val[heroID].length; i++) {
			buff_val[heroID][i] = 0;
		}
	}

	/**
	 * Paints the scene back to front: combatants in f_Object_Y order, then overlays, skills, enemy
	 * bars, effects, damage numbers, hero buffs and flashes. Each damage countdown is decremented
	 * here, so the frame rate sets how long numbers stay.
	 */
	private void drawActor(Graphics g) {
		for (int i = 0; i < f_M_Max + f_E_Max
				+ (Equ.swordIndex > 0 ? 1 : 0); i++) {
			try {
				// A failing slot is caught and logged so one bad sprite does not stop the rest of
				// the frame.
				f_Object[f_Object_Y[i]].drawSprite(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Resourse.F_Zhan.drawSprite(g);
		if (Equ.swordIndex > 0)
			Tal_Dis.drawSprite(g);

		for (int i = 0; i < f_Skill.length; i++) {
			f_Skill[i].drawSprite(g);
		}
		if ((attackState == SET_ENEMY) | (attackState == SET_WAIT)) {
			drawEnemyHp(g);
		}

		for (int i = 0; i < MAX_EFFECT; i++) {
			// An effect sprite hides itself once circleFrame_once_b(1) reports true.
			if (f_Effect[i].circleFrame_once_b(1)) {
				f_Effect[i].setVisible(false);
			}
			// The number rises one pixel per frame because drawFightNum adds the shrinking
			// countdown to its y.
			if (f_Damage[i][0] >= 0 && !showLoseHP[i]) {

				drawFightNum(g, i);
				F_Result_1[i].drawSprite(g);
				F_Result[i].drawSprite(g);
				f_Damage[i][0]--;
				if (f_Damage[i][0] <= showValTime_Max / 2) {
					F_Result[i].setVisible(false);
					F_Result_1[i].setVisible(false);
				}
			}
			f_Effect[i].drawSprite(g);
		}
		// Hero buff icons are hidden while an attack plays.
		for (int i = 0; i < f_M_Max; i++) {
			if (attackState != SET_FIGHT)
				drawHeroBuff(g, i);
		}

		for (byte i = 0; i < 3; i++) {
			flashM[i].drawSprite(g);
		}
	}

	/**
	 * Draws a 30-pixel bar per living enemy with width HP * 30 / max + 1, so 150 of 300 HP gives
	 * 16; boss bars sit 10 pixels higher. Each active buff pair adds a 9×9 icon 16 pixels apart,
	 * with its remaining turns beside it.
	 */
	private void drawEnemyHp(Graphics g) {
		for (int i = 0; i < f_E_Max; i++) {
			if (isSprite(f_E_ID[i]) && f_E_Pro[i][2] > 0) {
				if (CGame.isBossFightingLoop) {
					Draw.drawLifeBar(
							g,
							f_Object[f_M_Max + i].getPx()
									- MapCam.getCamX() - 20,
							f_Object[f_M_Max + i].getPy() - MapCam.getCamY()
									- f_E_H[i] - 10, 5, Data.COLOR_JQS[3],
							Data.COLOR_JQS[1], f_E_Pro[i][2] * 30
									/ f_E_HP_MAX[i] + 1, 30);
					// s1 counts icons drawn so far, so only active buffs take space and they pack
					// from the left.
					int s1 = 0;
					for (int k = 0; k < 3; k++) {
						if (f_E_Buff[i][(k << 1) + 1] > 0) {
							// 图片,坐标，旋转/反转，锚点
							Draw.DrawRegion(g, img_Buff, k * 9, 0, 9, 9, 0,
									(s1 * 16)
											+ (f_Object[f_M_Max + i]
											.getPx() - MapCam.getCamX() - 11),
									f_Object[f_M_Max + i].getPy()
											- MapCam.getCamY() - f_E_H[i] - 20);
							Draw.drawNum(
									g,
									f_E_Buff[i][(k << 1) + 1],
									(f_Object[f_M_Max + i]
											.getPx() - MapCam.getCamX()
											- 11 + (s1 * 16)) + 7,
									(f_Object[f_M_Max + i].getPy()
											- MapCam.getCamY() - f_E_H[i]
											- 20) + 3,
									2, 0);
							s1++;
						}
					}
				} else {
					Draw.drawLifeBar(
							g,
							f_Object[f_M_Max + i].getPx()
									- MapCam.getCamX() - 20,
							f_Object[f_M_Max + i].getPy() - MapCam.getCamY()
									- f_E_H[i], 5, Data.COLOR_JQS[3],
							Data.COLOR_JQS[1], f_E_Pro[i][2] * 30
									/ f_E_HP_MAX[i] + 1, 30);
					int s1 = 0;
					for (int k = 0; k < 3; k++) {
						if (f_E_Buff[i][(k << 1) + 1] > 0) {
							Draw.DrawRegion(g, img_Buff, k * 9, 0, 9, 9, 0,
									(s1 * 16)
											+ (f_Object[f_M_Max + i]
											.getPx() - MapCam.getCamX() - 11),
									f_Object[f_M_Max + i].getPy()
											- MapCam.getCamY() - f_E_H[i] - 10);
							Draw.drawNum(
									g,
									f_E_Buff[i][(k << 1) + 1],
									(f_Object[f_M_Max + i]
											.getPx() - MapCam.getCamX()
											- 11 + (s1 * 16)) + 7,
									(f_Object[f_M_Max + i].getPy()
											- MapCam.getCamY() - f_E_H[i]
											- 10) + 3,
									2, 0);
							s1++;
						}
					}
				}
			}
		}
	}

	/**
	 * Tiles the bottom UI strip across 640 pixels at y 323: a mirrored end cap at x 0, a cap at
	 * 636, and 158 four-pixel middle tiles from x 4 to x 632.
	 */
	public static void drawFightBGBotton(Graphics g) {
		Draw.SetClip(g);
		Draw.DrawRegion(g, img_F_UI, 18, 0, 4, 37, 2, 0, 323);
		Draw.DrawRegion(g, img_F_UI, 18, 0, 4, 37, 0, 636, 323);
		for (int i = 0; i < ((640) / (4)) - 2; i++) {
			Draw.DrawRegion(g, img_F_UI, 12, 0, 4, 37, 0, ((i * 4) + 4),
					323);
		}
	}

	/**
	 * Same tiling for the 23-pixel top strip at y 0.
	 */
	public static void drawFightBGTop(Graphics g) {
		Draw.SetClip(g);
		Draw.DrawRegion(g, img_F_UI, 6, 0, 4, 23, 2, 0, 0);
		Draw.DrawRegion(g, img_F_UI, 6, 0, 4, 23, 0, 636, 0);
		for (int i = 0; i < ((640) / (4)) - 2; i++) {
			Draw.DrawRegion(g, img_F_UI, 0, 0, 4, 23, 0, ((i * 4) + 4), 0);
		}
	}

	/**
	 * Skips misses (-9999). Values at or below 0, such as heals, use the prefix glyph at column 10
	 * of NumImg[3] and positive damage the one at column 11; both sit 50 pixels above the stored
	 * point plus the countdown.
	 */
	private void drawFightNum(Graphics g, int i) {

		if (f_Damage[i][1] != -9999) {
			if (f_Damage[i][1] <= 0) {
				if (medproIndex != 0) {

				}

				int temp = Math.abs(f_Damage[i][1]);
				int x = f_Damage[i][2];
				int y = f_Damage[i][3] - 20 - 30;

				drawNum(g, temp, x, f_Damage[i][0] + y, 17, true);
			} else {
				int temp = Math.abs(f_Damage[i][1]);
				int x = f_Damage[i][2];
				int y = f_Damage[i][3] - 20 - 30;

				drawNum(g, temp, x, f_Damage[i][0] + y, 17, false);
			}
		}
	}

	/**
	 * Draws HP and MP as 70-pixel three-line bars for hero id; while MP is under a quarter of its
	 * max, shIndex cycles 0..8 and the MP bar is drawn only when shIndex < 4, so it blinks.
	 */
	private static void drawHM(Graphics g, int X, int Y, int id) {
		if (shIndex < 4) {
			drawHPBG(g, X + 25, Y - 10, HM[3], HM[4], HM[5], 70);
		} else {
			drawHPBG(g, X + 25, Y - 10, 0xC535DC, 0x750ED8, 0x5110B4, 70);
		}
		drawHPBG(g, X + 25, Y - 25, 0xF0E8C0, 0x8E773C, 0x432E11, 70);

		drawHPBG(g, X + 25, Y - 10, 0xF0E8C0, 0x8E773C, 0x432E11, 70);

		if (Hero.n_heroPro[id][Hero.p_MP] < (Hero.f_heroPro[id][Hero.p_MP] / 4)) {
			shIndex++;
			if (shIndex > 8)
				shIndex = 0;
		} else {
			shIndex = 0;
		}

		for (int i = 0; i < 2; i++) {
			short cur = Hero.n_heroPro[id][2 + i], max = Hero.f_heroPro[id][2
					+ i];
			// Row 0 (HP) is always drawn; row 1 (MP) only in the visible half of the blink cycle.
			// A negative current value is drawn as a zero-length bar.
			if (i == 0 || shIndex < 4) {
				drawHPBG(g, X + 25, Y - 25 + (i * 15), HM[i * 3], HM[i * 3 + 1],
						HM[i * 3 + 2], (cur <= 0 ? 0 : cur) * 70 / max);
			}

			Draw.drawNum(g, (Hero.n_heroPro[id][2 + i] < 0 ? 0
					: Hero.n_heroPro[id][2 + i]), (X + 35) + 25, (i * 15)
					+ (Y - 35), 2, 24);

			Draw.DrawRegion(g, Resourse.NumImg[2], 70, 0, 7,
					10, 0, (X + 35) + 25, (i * 15) + (Y - 35));

			Draw.drawNum(g, Hero.f_heroPro[id][2 + i], (X + 40) + 25,
					(i * 15) + (Y - 35), 2, 20);
		}

		Draw.drawHZ(g, Resourse.hzkIndex[95], X, Y - 35, 0xffffff,
				-1, 20);
		Draw.drawHZ(g, Resourse.hzkIndex[96], X, Y - 35 + 15,
				0xffffff, -1, 20);
	}

	/**
	 * Draws three one-pixel lines of Num pixels in the three given colours, one under another.
	 */
	private static void drawHPBG(Graphics g, int X, int Y, int c, int c1,
			int c2, int Num) {
		g.setColor(c);
		g.drawLine(X, Y, X + Num, Y);
		g.setColor(c1);
		g.drawLine(X, Y + 1, X + Num, Y + 1);
		g.setColor(c2);
		g.drawLine(X, Y + 2, X + Num, Y + 2);

	}

	/**
	 * Draws buff icons for a living hero slot beside its battle position (screen centre 320, 180
	 * plus the slot offset), each with the remaining turn count.
	 */
	private void drawHeroBuff(Graphics g, int i) {
		if (isSprite(f_H_ID[i]) && Hero.n_heroPro[useHero[i]][Hero.p_HP] > 0) {
			int s1 = 0;
			for (int k = 0; k < 3; k++) {
				if (f_M_Buff[i][(k << 1) + 1] > 0) {
					Draw.DrawRegion(g, img_Buff, k * 9, 0, 9, 9, 0,
							320 + (s1 * 16)
									+ (f_H_DxDy[f_M_Max - 1][i][0] + 6),
							f_H_DxDy[f_M_Max - 1][i][1] + 180 - 57);
					Draw.DrawRegion(g, Resourse.NumImg[3], 165, 0, 15, 23,
							0, 320 + (s1 * 16)
									+ (f_H_DxDy[f_M_Max - 1][i][0] + 6) + 7
									- 20, f_H_DxDy[f_M_Max - 1][i][1] + 180
									- 57 + 3);
					Draw.drawNum(
							g,
							Math.abs(f_M_Buff[i][(k << 1) + 1]),
							(320 + (s1 * 16) + (f_H_DxDy[f_M_Max - 1][i][0] + 6)) + 7,
							(f_H_DxDy[f_M_Max - 1][i][1] + 180 - 57 + 3),
							3, 20);

					s1++;
				}
			}
		}
	}

	/**
	 * Draws the selected hero's portrait and HP/MP panel. Bar length is current * 156 / max, so
	 * 300 of 600 HP draws 78 one-pixel columns; max HP and max MP must be nonzero.
	 */
	private static void drawHeroPro(Graphics g, int id) {
		Draw.SetClip(g);
		// image ,xs,ys,w.h,main,dx,dy
		Draw.DrawRegion(g, KeyPad.F_Head, HeadCoord[id][0], HeadCoord[id][1],
				HeadCoord[id][2], HeadCoord[id][3], 0, 160, 224);

		Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 20, 89, 18, 2,
				300 + 1, 304);
		Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 20, 89, 18, 0, 300 + 90, 304);
		Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 53, 89, 18, 2,
				300 + 1, 304 + 29);
		Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 53, 89, 18, 0, 300 + 90, 304 + 29);

		Draw.SetClip(g);
		int HpLen = (Hero.n_heroPro[id][Hero.p_HP] * 156)
				/ Hero.f_heroPro[id][Hero.p_HP];

		for (int i = 0; i < HpLen; i++) {
			Draw.DrawRegion(g, KeyPad.F_HPMP, 7, 22, 1, 18, 0, i + 300 + 12,
					304 + 3);
		}
		int MpLen = (Hero.n_heroPro[id][Hero.p_MP] * 156)
				/ Hero.f_heroPro[id][Hero.p_MP];
		for (int i = 0; i < MpLen; i++) {
			Draw.DrawRegion(g, KeyPad.F_HPMP, 7, 57, 1, 18, 0, i + 300 + 12,
					304 + 32);
		}

		Draw.DrawRegion(g, KeyPad.F_HPMP, 9, 15 + 75, 48, 28, 0, 300 + 13,
				304 - 17);
		Draw.DrawRegion(g, KeyPad.F_HPMP, 68, 15 + 75, 48, 28, 0, 300 + 13,
				304 + 14);

		Draw.SetClip(g);

		for (int i = 0; i < 2; i++) {
			Draw.drawNum(g, (Hero.n_heroPro[id][2 + i] < 0 ? 0
					: Hero.n_heroPro[id][2 + i]), 300 + 90, (i * 30) + 302,
					1, 24);
			Draw.DrawRegion(g, Resourse.NumImg[1], 70, 0, 7,
					10, 0, 300 + 90, (i * 30) + 302);
			Draw.drawNum(g, Hero.f_heroPro[id][2 + i], (300 + 90) + 5,
					(i * 30) + 302, 1, 20);
		}
	}

	/**
	 * Draws n through Draw.drawNum and places a prefix glyph to its left, shifted by half of
	 * drawNum's returned value times 15 plus one 15-pixel glyph; tmp picks glyph column 10 or 11.
	 */
	private static void drawNum(Graphics g, int n, int x, int y, int anchor,
			boolean tmp) {
		if (tmp) {
			Draw.DrawRegion(g, Resourse.NumImg[3], 10 * 15, 0, 15, 23, 0, x
					- ((Draw.drawNum(g, n, x, y, 3,
							anchor) * 15) >> 1) - 15, y);
		} else {
			Draw.DrawRegion(g, Resourse.NumImg[3], 11 * 15, 0, 15, 23, 0, x
					- ((Draw.drawNum(g, n, x, y, 3,
							anchor) * 15) >> 1) - 15, y);
		}
	}

	/**
	 * Draws the turn-order track and places each living combatant's icon at progress * 178 /
	 * length + 226, so an empty gauge sits at x 226 and 2400 of 4800 at x 315. Hero icons ride 20
	 * pixels above atkY and enemy icons on it.
	 */
	private void drawRunBar(Graphics g, int atkY) {
		Draw.SetClip(g);
		Draw.DrawRegion(g, img_f_icon, 77, 0, 24, 17, 0, 218, atkY - 6);
		Draw.DrawRegion(g, img_f_icon, 103, 9, 9, 7, 0, 236, atkY - 1);
		for (int i = 0; i < 16; i++) {
			Draw.DrawRegion(g, img_f_icon, 102, 0, 10, 7, 0, (i * 10) + 245,
					atkY - 1);
		}
		Draw.DrawRegion(g, img_f_icon, 103, 9, 9, 7, 2, 405,
				atkY - 1);
		Draw.DrawRegion(g, img_f_icon, 77, 0, 24, 17, 3, 408,
				atkY - 6);

		for (int i = 0; i < f_M_Max; i++) {
			if (Hero.n_heroPro[useHero[i]][Hero.p_HP] > 0)
				if (i == 0)
					Draw.DrawRegion(g, img_f_icon, f_iconXY[0][0], 0,
							f_iconXY[0][1], 20, 0, (f_M_Move[(i << 1)] * 178)
									/ f_M_Move[(i << 1) + 1] + 226, atkY - 20);
				else
					Draw.DrawRegion(g, img_f_icon, f_iconXY[1][0], 0,
							f_iconXY[1][1], 20, 0, (f_M_Move[(i << 1)] * 178)
									/ f_M_Move[(i << 1) + 1] + 226, atkY - 20);

		}
		for (int i = 0; i < f_E_Max; i++) {
			if (f_E_Pro[i][2] > 0)
				Draw.DrawRegion(g, img_f_icon, f_iconXY[2][0], 0,
						f_iconXY[2][1], 20, 0, (f_E_Move[(i << 1)] * 178)
								/ f_E_Move[(i << 1) + 1] + 226, atkY);

		}

		// 当前行动者的图标跳动
		switch (attackState) {
		// Only the acting hero's icon, or every icon when the target is 100, is redrawn raised by
		// (f_vibrate >> 3) so it bobs.
		case SET_HERO:
			if (atkType != ATK_WAIT)
				for (int i = 0; i < f_M_Max; i++) {
					if (nHeroId != i && nHeroId != 100)
						continue;
					if (Hero.n_heroPro[useHero[i]][Hero.p_HP] > 0) {
						if (i == 0)
							Draw.DrawRegion(g, img_f_icon, f_iconXY[0][0], 0,
									f_iconXY[0][1], 20, 0,
									(f_M_Move[(i << 1)] * 178)
											/ f_M_Move[(i << 1) + 1] + 226,
									-(f_vibrate >> 3) + atkY - 20);
						else
							Draw.DrawRegion(g, img_f_icon, f_iconXY[1][0], 0,
									f_iconXY[1][1], 20, 0,
									(f_M_Move[(i << 1)] * 178)
											/ f_M_Move[(i << 1) + 1] + 226,
									-(f_vibrate >> 3) + atkY - 20);
					}
				}
			break;
		case SET_ENEMY:
			for (int i = 0; i < f_E_Max; i++) {
				if (f_E_Pro[i][2] > 0) {
					if (nEnemyId != i && nEnemyId != 100)
						continue;
					Draw.DrawRegion(g, img_f_icon, f_iconXY[2][0], 0,
							f_iconXY[2][1], 20, 0, (f_E_Move[(i << 1)] * 178)
									/ f_E_Move[(i << 1) + 1] + 226,
							-(f_vibrate >> 3) + atkY);
				}
			}
			break;
		}

	}

	private void drawSetArrow(Graphics g, boolean isHero, boolean isE) {
		Draw.SetClip(g);
		if (isE) {
			// An index below the count marks one enemy; 100 marks every living enemy. In boss
			// fights the arrow uses f_BossXY, and it shifts by 0 or 4 pixels with f_vibrate.
			if (nEnemyId < f_E_Max) {
				if (CGame.isBossFightingLoop) {
					Draw.DrawRegion(
							g,
							Resourse.img_FCurr,
							0,
							0,
							20,
							23,
							2,
							f_BossXY[getSpriteID(f_E_ID[nEnemyId])][0]
									+ 320
									- ((f_vibrate >> 3) << 2)
									+ 20,
							f_BossXY[getSpriteID(f_E_ID[nEnemyId])][1] + 180
									- 35);
				} else {
					Draw.DrawRegion(
							g,
							Resourse.img_FCurr,
							0,
							0,
							20,
							23,
							2,
							320
									+ f_E_DxDy[f_E_Max - 1][nEnemyId][0]
									- ((f_vibrate >> 3) << 2)
									+ 30,
							f_E_DxDy[f_E_Max - 1][nEnemyId][1]
									+ 180
									- 35);
				}
			} else {
				for (int i = 0; i < f_E_Max; i++) {
					if (isSprite(f_E_ID[i]) && f_E_Pro[i][2] > 0)
						Draw.DrawRegion(
								g,
								Resourse.img_FCurr,
								0,
								0,
								20,
								23,
								2,
								320
										+ f_E_DxDy[f_E_Max - 1][i][0]
										- ((f_vibrate >> 3) << 2)
										+ 30,
								f_E_DxDy[f_E_Max - 1][i][1]
										+ 180
										- 35);
				}
			}
		}
		if (isHero) {
			// Hero arrows follow the same rule: one slot, or every living hero when nHeroId is
			// 100.
			if (nHeroId < f_M_Max)
				Draw.DrawRegion(g, Resourse.img_FCurr, 0, 0, 20, 23, 0,
						320 + f_H_DxDy[f_M_Max - 1][nHeroId][0]
								- ((f_vibrate >> 3) << 2) - 40,
						f_H_DxDy[f_M_Max - 1][nHeroId][1] + 180
								- 40);
			else {
				for (int i = 0; i < f_M_Max; i++) {
					if (isSprite(f_H_ID[i]) && Hero.n_heroPro[useHero[i]][Hero.p_HP] > 0)
						Draw.DrawRegion(g, Resourse.img_FCurr, 0, 0, 20, 23, 0,
								320 + f_H_DxDy[f_M_Max - 1][i][0]
										- ((f_vibrate >> 3) << 2) - 40,
								f_H_DxDy[f_M_Max - 1][i][1] + 180
										- 40);
				}
			}
		}
	}

	/**
	 * Draws the skill list for hero id. With fewer than 3 skills rows start at y 131 and are 47
	 * pixels apart; otherwise three rows start at y 61 and are 67 apart. Rows past skillCanUseLen
	 * show the not-learned label, and the description lines appear only for a learned highlight.
	 */
	private void drawSetSkill(Graphics g, int id) {
		Draw.SetClip(g);
		Draw.drawBox(g, 150 + 47, 26 + 7, 246, 294, 6, 0x04475C, 3090, 0x2BC1C6);
		Draw.drawBox(g, 150 + 60, 233, 220, 78, 6, 0x04475C, 3090,
				0x2BC1C6);
		if (Hero.HeroSkill_Id[id].length < 3) {
			for (int i = skillStart; i < skillStart + Hero.HeroSkill_Id[id].length; i++) {
				if (skillNow == i) {
					Draw.drawBox(g, 83 + 150, ((i - skillStart) * (51 - 4))
							+ 128 + 3, 150 + 10, 14 + 10, 11, 0x28E1C8,
							3090, 0);
				} else {
					Draw.drawBox(g, 83 + 150, ((i - skillStart) * (51 - 4))
							+ 128 + 3, 150 + 10, 14 + 10, 11, 0x28E1C8,
							0x043845, 0);
				}
				if (i >= skillCanUseLen) {

					Draw.drawHZ(g, Resourse.hzkIndex[89], 313,
							(i - skillStart) * (51 - 4) + (128 + 18),
							skillNow == i ? 0xffffff : 0xC2AE58, -1, 3);
				} else {

					Draw.drawHZ(g, Hero.Skill_Name[HeroSkill_Id_temp[i]],
							313, (i - skillStart) * (51 - 4)
									+ (128 + 22), skillNow == i ? 0xffffff
									: 0xC2AE58, -1, 33);
				}
			}
		} else {
			for (int i = skillStart; i < skillStart + 3; i++) {
				if (skillNow == i) {
					Draw.drawBox(g, 83 + 150, ((i - skillStart) * 67)
							+ 58 + 3, 150 + 10, 14 + 10, 11, 0x28E1C8,
							3090, 0);
				} else {

					Draw.drawBox(g, 83 + 150, ((i - skillStart) * 67)
							+ 58 + 3, 150 + 10, 14 + 10, 11, 0x28E1C8,
							0x043845, 0);
				}
				if (i >= skillCanUseLen) {

					Draw.drawHZ(g, Resourse.hzkIndex[89], 313,
							(i - skillStart) * 67 + (58 + 18),
							skillNow == i ? 0xffffff : 0xC2AE58, -1, 3);
				} else {

					Draw.drawHZ(g, Hero.Skill_Name[HeroSkill_Id_temp[i]],
							313, (i - skillStart) * 67
									+ (58 + 22), skillNow == i ? 0xffffff
									: 0xC2AE58, -1, 33);
				}
			}
		}
		Draw.SetClip(g);
		if (skillNow < skillCanUseLen) {
			for (int i = 0; i < Hero.SKILL_INFO.length; i++) {
				Draw.drawString(
						g,
						Hero.SKILL_INFO[i],
						320,
						(98) + 3 + 81
								+ 64
								- Data.FONT_SIZE_H_MID
								+ (i * 27),
						17, 0xC2AE58);
			}
		}
	}

	/**
	 * While no error message shows, page -1 draws the victory banner and later pages the reward
	 * box until f_WinPageMax.
	 */
	private void drawWin(Graphics g) {
		if (!Draw.isErrorMessage) {
			if (f_WinPage < 0) {
				Draw.drawUIbg(g, 320 - 80, 180 - Data.FONT_SPACE - 6,
						80 << 1, (Data.FONT_SPACE + 6) << 1, 0);
				Draw.drawString(g, "战斗胜利", 320, 180, 3, 0xC2AE58);
			} else {
				if (f_WinPage < f_WinPageMax) {
					CGame.drawFightBox(g);
				}
			}
		}

	}

	/**
	 * Sets action 3 and clamps HP to 0 for a dead, visible enemy, action 0 for a living one;
	 * hidden sprites are left alone.
	 */
	private void eToWait(int i) {
		if (!f_Object[f_M_Max + i].isHide && isSprite(f_E_ID[i])) {
			if (f_E_Pro[i][2] <= 0) {
				f_E_Pro[i][2] = 0;
				f_Object[f_M_Max + i].setAction((byte) 3);
			} else
				f_Object[f_M_Max + i].setAction((byte) 0);
		}
	}

	private int enemyAtkVal(int id, int lv) {
		// Row 6 of SPRITE_AT is used while CGame.taskState[7] is 0, row 7 after. Result =
		// (A*(lv-1)^2 + B*(lv-1) + C) / N + M[5][(lv-1)/10]; with coefficients 1, 2, 10, 1 and
		// level 11 that is 130 plus M[5][1].
		int t = CGame.taskState[7] == 0 ? 6 : 7;
		return ((SPRITE_AT[t][A] * (lv - 1) * (lv - 1)
				+ SPRITE_AT[t][B] * (lv - 1) + SPRITE_AT[t][C])
				/ SPRITE_AT[t][N] + M[5][(lv - 1) / 10]);
	}

	/**
	 * Same formula with SPRITE_DF and bonus row M[6].
	 */
	private int enemyDEFVal(int id, int lv) {
		int t = CGame.taskState[7] == 0 ? 6 : 7;
		return ((SPRITE_DF[t][A] * (lv - 1) * (lv - 1)
				+ SPRITE_DF[t][B] * (lv - 1) + SPRITE_DF[t][C])
				/ SPRITE_DF[t][N] + M[6][(lv - 1) / 10]);
	}

	/**
	 * Same formula with SPRITE_HP and bonus row M[7].
	 */
	private int enemyHpVal(int id, int lv) {
		int t = CGame.taskState[7] == 0 ? 6 : 7;
		return ((SPRITE_HP[t][A] * (lv - 1) * (lv - 1)
				+ SPRITE_HP[t][B] * (lv - 1) + SPRITE_HP[t][C])
				/ SPRITE_HP[t][N] + M[7][(lv - 1) / 10]);
	}

	/**
	 * Plays an enemy skill against the target hero or every hero. Damage is dealt on the collision
	 * frame of the enemy sprite, heroes return to idle as their animations finish, and when the
	 * enemy's animation finishes it goes back to its slot and its gauge restarts unless the lead
	 * hero fell.
	 */
	private void enemySkillLogic(boolean init) {

		if (Collision.fightCollision(f_Object[f_M_Max + preEnemyId])) {
			for (byte i = 0; i < f_M_Max; i++) {
				if (nHeroId != 100 && nHeroId != i) {
					continue;
				}
				if (atkType != E_ATK_E_ALL && isSprite(f_H_ID[i])
						&& Hero.n_heroPro[0][Hero.p_HP] > 0) {
					initEffect(i, preEnemyId, false, init, true, false);
				}
			}
		}
		if (atkType == E_ATK_E_ALL) {
			for (int i = 0; i < f_M_Max; i++) {
				if (f_Object[i].circleFrame_once_b(1)) {
					hToWait(i);
				}
			}
		} else {
			if (f_Object[useHero[nHeroId]].circleFrame_once_b(1)) {
				hToWait(nHeroId);
			}
		}
		if (f_Object[f_M_Max + preEnemyId].circleFrame_once_b(hittime)) {
			hittime = 1;
			if (atkType == E_ATK_E_ALL) {
				for (int i = 0; i < f_M_Max; i++) {
					hToWait(i);
				}
			} else {

				hToWait(nHeroId);
			}
			if (isSprite(f_E_ID[preEnemyId])) {
				f_Object[preEnemyId + f_M_Max].setPxPy(f_X
						+ f_E_DxDy[f_E_Max - 1][preEnemyId][0], f_Y
						+ f_E_DxDy[f_E_Max - 1][preEnemyId][1],
						(byte) 0);
			} else {
				f_Object[preEnemyId + f_M_Max].setPxPy(f_X
						+ f_E_DxDy[f_E_Max - 1][preEnemyId][0], f_Y
						+ f_E_DxDy[f_E_Max - 1][preEnemyId][1],
						(byte) 0);
			}
			// A loss check comes before the gauge reset so a losing hit ends the battle instead of
			// passing the turn.
			if (checkLost()) {
				setState(SET_LOST);
			} else if (Hero.n_heroPro[0][Hero.p_HP] >= 0) {
				resetMove(preEnemyId, false);
			}
		}

	}

	/**
	 * Drives SET_FIGHT according to atkType: skills and items go to heroSkillLogic and
	 * enemySkillLogic; enemy and hero physical attacks are handled inline.
	 */
	private void fightingLogic() {
		switch (atkType) {
		case H_ATK_M_ONE:
		case H_ATK_M_ALL:
			heroSkillLogic(false);
			break;
		case H_ATK_E_ONE:
		case H_ATK_E_ALL:
			heroSkillLogic(true);
			break;
		case E_ATK_PHY:
			// Enemy physical attack: damage lands on the collision frame; the attack ends when the
			// enemy's animation finishes or the lead hero falls.
			if (Collision.fightCollision(f_Object[f_M_Max + nEnemyId])) {
				initEffect(nHeroId, nEnemyId, false, true, true, false);
			}
			if (f_Object[nHeroId].circleFrame_once_b(1)) {
				hToWait(nHeroId);
			}
			if (f_Object[f_M_Max + nEnemyId].circleFrame_once_b(hittime)
					|| checkLost()) {

				hittime = 1;
				hToWait(nHeroId);
				if (isSprite(f_E_ID[preEnemyId])
						&& f_E_Pro[nEnemyId][2] > 0) {
					if (CGame.isBossFightingLoop) {
						f_Object[preEnemyId + f_M_Max]
								.setPxPy(
										(f_X
												+ f_BossXY[getSpriteID(f_E_ID[preEnemyId])][0]),
										(f_Y
												+ f_BossXY[getSpriteID(f_E_ID[preEnemyId])][1]),
										(byte) 0);
					} else {
						f_Object[preEnemyId + f_M_Max].setPxPy(f_X
								+ f_E_DxDy[f_E_Max - 1][preEnemyId][0], f_Y
								+ f_E_DxDy[f_E_Max - 1][preEnemyId][1],
								(byte) 0);
					}
				}
				// Re-sorts draw order after the enemy steps back, then either ends the battle or
				// restarts that enemy's gauge.
				resetActorH(-1);
				if (checkLost()) {
					setState(SET_LOST);
				} else
					resetMove(preEnemyId, false);
			}
			break;
		case E_ATK_E_ALL:
		case E_ATK_E_ONE:
			enemySkillLogic(true);
			break;

		default:
			// Hero physical attack, the default case, covering H_ATK_PHY: the attack ends on
			// animation finish, on a win, or when the target is already dead.
			if (Collision.fightCollision(f_Object[nHeroId])) {
				initEffect(nHeroId, nEnemyId, true, true, true, false);

			}
			if (f_Object[f_M_Max + nEnemyId].circleFrame_once_b(1)) {
				eToWait(nEnemyId);
			}
			if (f_Object[nHeroId].circleFrame_once_b(hittime)
					|| checkWin()
					|| f_E_Pro[nEnemyId][2] <= 0) {
				hittime = 1;
				eToWait(nEnemyId);
				f_Object[nHeroId].setPxPy(f_X + f_H_DxDy[f_M_Max - 1][nHeroId][0],
						f_Y + f_H_DxDy[f_M_Max - 1][nHeroId][1], (byte) 0);
				f_Object[nHeroId].setVisible(true);
				// A lead hero with the sword equipped plays Tal_Dis with action 1 before the turn
				// ends; talDISLogic then checks for a win.
				if (useHero[nHeroId] == 0) {
					if (Equ.swordIndex > 0) {
						Tal_Dis.setPxPy(f_Object[f_E_Max + f_M_Max].getPx(),
								f_Object[f_E_Max + f_M_Max].getPy(),
								(byte) 1);
						Tal_Dis.setVisible(true);
						setState(SET_EQU);
					} else {

						if (checkWin()) {

							setState(SET_WIN);
						} else {

							resetMove(preHeroId, true);
						}
					}
				} else {
					if (checkWin()) {
						setState(SET_WIN);
					} else {

						resetMove(preHeroId, true);
					}
				}
				resetActorH(-1);
			}
		}
	}

	/**
	 * Rolls each proc in fixed priority with its own fresh roll: crit [0], combo [2], poison [3],
	 * freeze [4], corrode [6]. The first success wins, so a crit suppresses the others. The > 0
	 * guards stop a chance of 0 from firing on a roll of 0.
	 */
	private static short getAtkBuff(int heroIndex) {

		return Maths.Rand(0, 100) <= buff_val[useHero[heroIndex]][0]
				&& buff_val[useHero[heroIndex]][0] > 0 ? buff_baoji // 暴击

		// 连击
				: Maths.Rand(0, 100) <= buff_val[useHero[heroIndex]][2]
						&& buff_val[useHero[heroIndex]][2] > 0 ? buff_lianji

						// 毒攻
						: Maths.Rand(0, 100) <= buff_val[useHero[heroIndex]][3]
								&& buff_val[useHero[heroIndex]][3] > 0 ? buff_zhongdu

								// 冰冻
								: Maths.Rand(0, 100) <= buff_val[useHero[heroIndex]][4]
										&& buff_val[useHero[heroIndex]][4] > 0 ? buff_bingdong

										// 腐蚀
										: Maths.Rand(0, 100) <= buff_val[useHero[heroIndex]][6]
												&& buff_val[useHero[heroIndex]][6] > 0 ? buff_fushi

												// 无
												: buff_NONE;

	}

	/**
	 * Computes and applies one hit for the current atkType and returns the value to display. Skill
	 * damage is base * (percent + 100) / 100, so 50 with 20 percent gives 60. Values above 1 are
	 * scaled by a random 90..110 percent, which keeps a minimum hit of 1 unchanged.
	 */
	private int getAtkVal(int heroIndex, int enemyIndex, boolean isImage) {
		int s1 = 0;
		int result = 0;
		// Clears the crit marker of the slot this hit will use before any proc can set it.
		forceAtk[effectIndex] = false;
		switch (atkType) {
		case H_ATK_E_ONE:
		case H_ATK_E_ALL:

			// The percent column is found by adding the skill's SKILL_STATE value to SKILL_HIT_VAL
			// minus one.
			result = (getHeroAtkVal(isImage, heroIndex, enemyIndex) * (Hero.Skill_Pro[useSkill_ID][Hero.Skill_Pro[useSkill_ID][Hero.SKILL_STATE] + Hero.SKILL_HIT_VAL - 1] + 100)) / 100;
			if (result > 1) {
				result = (Maths.Rand(90, 110) * result) / 100;
			}
			atkEnemy(enemyIndex, result);
			break;
		case H_ATK_M_ONE:
		case H_ATK_M_ALL:

			s1 = 0;
			// An item heals the missing HP (effect 9) or missing MP (effect 10) up to the item's
			// amount: 150 missing with a 100-point item gives -100. The break skips aidHero;
			// heroSkillLogic applies the item through GMenu.useMedicinal.
			if (CurItemID != -1) {
				switch (Hero.ITEM_LIST[3][CurItemID % 100][(medproIndex << 1)
						+ 2]) {
				case 9:
					s1 = (Hero.f_heroPro[useHero[heroIndex]][Hero.p_HP] - Hero.n_heroPro[useHero[heroIndex]][Hero.p_HP]);
					break;
				case 10:
					s1 = (Hero.f_heroPro[useHero[heroIndex]][Hero.p_MP] - Hero.n_heroPro[useHero[heroIndex]][Hero.p_MP]);
					break;
				}
				result = -(s1 > Hero.ITEM_LIST[3][CurItemID % 100][(medproIndex << 1)
						+ 2 + 1] ? Hero.ITEM_LIST[3][CurItemID % 100][(medproIndex << 1)
						+ 2 + 1]
						: s1);
				break;
			}

			// A support skill heals the missing HP capped at max HP * percent / 100: max 400, 25
			// percent and 150 missing gives 100, returned as -100 and passed to aidHero as +100.
			result = Hero.f_heroPro[useHero[heroIndex]][Hero.p_HP]
					- Hero.n_heroPro[useHero[heroIndex]][Hero.p_HP];
			result = -(result > (Hero.f_heroPro[useHero[heroIndex]][Hero.p_HP]
					* Hero.Skill_Pro[useSkill_ID][Hero.Skill_Pro[useSkill_ID][Hero.SKILL_STATE]
					+ Hero.SKILL_HIT_VAL - 1] / 100) ? (Hero.f_heroPro[useHero[heroIndex]][Hero.p_HP]
					* Hero.Skill_Pro[useSkill_ID][Hero.Skill_Pro[useSkill_ID][Hero.SKILL_STATE]
					+ Hero.SKILL_HIT_VAL - 1] / 100)
					: result);

			aidHero(heroIndex, -result);

			break;
		case E_ATK_PHY:
			if (isSprite(f_H_ID[heroIndex])) {
				// 英雄闪避
				if (Maths.Rand(0, 100) < Hero.f_heroPro[useHero[heroIndex]][Hero.p_ESC]) {
					result = -9999;
					F_Result[effectIndex].setPxPy(f_Object[heroIndex].getPx(),
							f_Object[heroIndex].getPy() - 30, (byte) 1);
					F_Result[effectIndex].setVisible(true);
					F_Result_1[effectIndex].setPxPy(
							f_Object[heroIndex].getPx() - 20,
							f_Object[heroIndex].getPy(), (byte) 0);
					F_Result_1[effectIndex].setVisible(true);
				} else {
					result = getEnemyAtkVal(isImage, heroIndex, enemyIndex);
					if (result > 1) {
						result = (Maths.Rand(90, 110) * result) / 100;
					}
				}
			}
			// A reflect returns damage to the enemy through initFantanEffect, and the hero still
			// takes the hit below.
			if (isFantan) {
				initFantanEffect(heroIndex, enemyIndex, true, true, result);
				eToWait(enemyIndex);
			}
			if (result != -9999) {
				atkHero(heroIndex, result);
			}
			break;
		case E_ATK_E_ONE:
		case E_ATK_E_ALL:
			// An enemy skill deals physical damage scaled by the boss's column 14 percent.
			if (isSprite(f_E_ID[enemyIndex]))
				result = ((getEnemyAtkVal(isImage, heroIndex, enemyIndex)
						* f_E_Pro[enemyIndex][14] / 100));
			else
				result = getEnemyAtkVal(isImage, heroIndex, enemyIndex);
			if (result > 1) {
				result = (Maths.Rand(90, 110) * result) / 100;
			}
			atkHero(heroIndex, result);

			break;

		default:

			// Hero physical attack: a roll below the enemy's column 4 dodges; only a positive
			// result is applied.
			if (isSprite(f_E_ID[enemyIndex])) {
				// 敌人闪避
				if (Maths.Rand(0, 100) < f_E_Pro[enemyIndex][4]) {
					result = -9999;
					F_Result[effectIndex].setPxPy(
							f_Object[f_M_Max + enemyIndex].getPx(),
							f_Object[heroIndex].getPy() - 40, (byte) 1);

					F_Result[effectIndex].setVisible(true);
					F_Result_1[effectIndex].setPxPy(
							((f_Object[f_M_Max + enemyIndex].getPx() - 60) < 0 ? 0
									: (f_Object[f_M_Max + enemyIndex].getPx() - 60)),
							f_Object[f_M_Max + enemyIndex].getPy(),
							(byte) 1);
					F_Result_1[effectIndex].setVisible(true);
				} else {
					result = getHeroAtkVal(isImage, heroIndex, enemyIndex);
				}
			}

			if (result > 1) {
				result = (Maths.Rand(90, 110) * result) / 100;
			}
			if (result > 0)
				atkEnemy(enemyIndex, result);
			break;

		}

		return result;
	}

	// 0攻击,1防御,2生命,4闪避率,5速度,6暴击率,7行动间隔,9图片
	public static int getBossNUm() {
		return F_BOSS_PRO.length;
	}

	public static int getBossPro(int i, int n) {
		return F_BOSS_PRO[i][n];
	}

	/**
	 * Copies the boss row for slot i, scaling HP by 100. Experience per hero is column 15 *
	 * F_BOSS_NUM * 10 * EXP_MUL, so 12 with two bosses gives 240, and money is column 16 * 10.
	 * Both are assigned, not added, so each call replaces them; the boss's items are appended to
	 * f_WinGet.
	 */
	private void getBossPro(int i) {
		if (isSprite(f_E_ID[i])) {
			f_E_Name[i] = F_BOSS_NAME_LEST[F_BOSS_ID[i]];
			f_E_Pro[i] = new int[F_BOSS_PRO_MAX];
			for (int k = 0; k < F_BOSS_PRO_MAX; k++) {
				f_E_Pro[i][k] = F_BOSS_PRO[getSpriteID(f_E_ID[i])][k];
				if (k == 2)
					f_E_Pro[i][k] = f_E_Pro[i][k] * 100;
			}
			f_E_Lv[i] = (byte) f_E_Pro[i][f_BOSS_PRO_LV];
			int s = f_E_Pro[i][f_BOSS_PRO_EXP] * F_BOSS_NUM * 10;
			for (int k = 0; k < f_M_Max; k++) {
				f_WinGet[k] = EXP_MUL * s;
			}
			f_WinGet[f_M_Max] = f_E_Pro[i][f_BOSS_PRO_MONEY] * 10;

			int[] temp = f_WinGet;
			int len = temp.length, maxw = 0;
			for (int k = 0; k < 3; k++) {
				if (f_E_Pro[i][k + f_BOSS_PRO_ITEM1] != -1) {
					maxw++;
				}
			}
			// Grows f_WinGet by the number of item columns that are not -1 and copies the ids
			// after the existing entries.
			if (maxw != 0) {
				f_WinGet = new int[f_WinGet.length + maxw];
				// 第一个参数是源数组，后面的是源数组的起始位置，目的数组，
				// 和从目的数组的起始位置开始放置元素，复制的长度
				System.arraycopy(temp, 0, f_WinGet, 0, len);

				for (int k = 0, n = 0; k < 3; k++) {
					if (f_E_Pro[i][f_BOSS_PRO_ITEM1 + k] != -1)
						f_WinGet[len + n++] = f_E_Pro[i][f_BOSS_PRO_ITEM1 + k];
				}
			}
		}
	}

	// 根据镶嵌物计算buff几率
	public static void getBuffPro(int heroIndex) {
		cleanBuff_val(heroIndex);
		for (int i = 0; i < Hero.InlayNum; i++) {
			if (Hero.Inlay_pro != null
					&& Hero.Inlay_pro[heroIndex][i] != -1) {
				switch (Hero.ITEM_LIST[0][Hero.Inlay_pro[heroIndex][i]][6]) {
				case buff_zhongdu:
					buff_val[heroIndex][3] += Hero.ITEM_LIST[0][Hero.Inlay_pro[heroIndex][i]][7];
					break;
				case buff_bingdong:
					buff_val[heroIndex][4] += Hero.ITEM_LIST[0][Hero.Inlay_pro[heroIndex][i]][7];
					break;
				case buff_fantan:
					buff_val[heroIndex][5] += Hero.ITEM_LIST[0][Hero.Inlay_pro[heroIndex][i]][7];
					break;
				case buff_lianji:
					buff_val[heroIndex][2] += Hero.ITEM_LIST[0][Hero.Inlay_pro[heroIndex][i]][7];
					break;
				case buff_fushi:
					buff_val[heroIndex][6] += (Hero.ITEM_LIST[0][Hero.Inlay_pro[heroIndex][i]][7] > 100) ? (short) 100
							: Hero.ITEM_LIST[0][Hero.Inlay_pro[heroIndex][i]][7];
					break;

				default:

					break;
				}
			}
		}
		buff_val[heroIndex][0] = Hero.f_heroPro[heroIndex][6];
		buff_val[heroIndex][1] = Hero.f_heroPro[heroIndex][Hero.p_ESC];
	}

	/**
	 * Collects the learned skills (SKILL_GET == 1) of hero id into HeroSkill_Id_temp in list order
	 * and returns their count, or 0 with the array left null.
	 */
	public static byte getCanUseSkill(int heroIndex) {
		if (HeroSkill_Id_temp != null)
			HeroSkill_Id_temp = null;
		byte len = (byte) Hero.HeroSkill_Id[heroIndex].length, c = 0;
		// 可用技能
		for (byte i = 0; i < len; i++) {
			if (Hero.Skill_Pro[Hero.HeroSkill_Id[heroIndex][i]][Hero.SKILL_GET] == 1) {
				c++;
			}
		}
		byte k = 0;
		if (c > 0) {
			HeroSkill_Id_temp = new byte[c];
			for (byte i = 0; i < len; i++) {
				if (Hero.Skill_Pro[Hero.HeroSkill_Id[heroIndex][i]][Hero.SKILL_GET] == 1) {
					HeroSkill_Id_temp[k] = Hero.HeroSkill_Id[heroIndex][i];
					k++;
				}
			}
			return k;
		} else
			return 0;
	}

	/**
	 * Scales Maths.cos(angle) by 15 and divides by 512 through the shift.
	 */
	private int getCosXY(int angle) {
		return (Maths.cos(angle) * 15) >> 9;
	}

	/**
	 * Returns buff_fantan when a roll falls within the hero's reflect chance in column 5, else
	 * buff_NONE.
	 */
	private static short getDEFBuff(int heroIndex) {

		return Maths.Rand(0, 100) <= buff_val[useHero[heroIndex]][5]
				&& buff_val[useHero[heroIndex]][5] > 0 ? buff_fantan // 反弹

				// 无
				: buff_NONE;
	}

	/**
	 * Enemy damage is atk * atk / (def + atk): attack 100 against defence 100 gives 50, and a crit
	 * raises attack to 150 for 22500 / 250 = 90. The result is at least 1 for a hero target.
	 */
	private int getEnemyAtkVal(boolean isImage, int heroIndex, int enemyIndex) {
		int result = 0;
		if (isImage) {
			initBuffState(false, heroIndex, enemyIndex);
		}
		int AtkValue = 0;
		if (isSprite(f_E_ID[enemyIndex])) {
			AtkValue = f_E_Pro[enemyIndex][0];
			if (isBaoji) {

				// 暴击伤害
				AtkValue = (AtkValue * 150) / 100;
			}
		} else {
			AtkValue = 0;
		}

		if (isSprite(f_H_ID[heroIndex])) {
			if (AtkValue > 0) {
				result = AtkValue * AtkValue
						/ (Hero.f_heroPro[useHero[heroIndex]][Hero.p_DEF] + AtkValue);
				if (result <= 0) {
					result = 1;
				}
				showLoseHP[effectIndex] = false;
			} else {
				showLoseHP[effectIndex] = false;
				result = 1;
			}
		}
		return result;
	}

	/**
	 * With one flagged enemy returns it; otherwise returns the first flagged index when i lies
	 * from the first up to the second, and the second flagged index otherwise.
	 */
	private byte getEnemyID(int i) {
		byte z = 0;
		int[] temp = new int[2];
		for (int k = 0; k < f_E_Max; k++) {
			if (isSprite(f_E_ID[k])) {
				temp[z] = k;
				z++;
			}
		}
		if (z == 1)
			return (byte) temp[0];
		else if (i >= temp[0] && i < temp[1])
			return (byte) temp[0];
		else
			return (byte) temp[1];
	}

	/**
	 * Money base is 20 plus one per ten levels, capped at 26: level 35 gives 23.
	 */
	private short getEnemyMoney(int Lvmax) {
		return (short) (Lvmax < 10 ? 20 : (Lvmax < 20 ? 21
				: (Lvmax < 30 ? 22 : (Lvmax < 40 ? 23 : (Lvmax < 50 ? 24
						: (Lvmax < 60 ? 25 : 26))))));
	}

	/**
	 * Sets slot i's level, stats and rewards. Experience per hero is s + (enemy level - hero
	 * level) * s / 5, at least 1, times EXP_MUL, added over all enemies: s 50, enemy 12 and hero
	 * 10 give 70. A hero at Script.LvMax gains nothing.
	 */
	private void getEnemyPro(int i) {
		if (isSprite(f_E_ID[i])) {
			f_E_Lv[i] = (byte) (f_Lv + Maths.Rand(-1, 0));
			if (f_E_Lv[i] < 1)
				f_E_Lv[i] = 1;
			f_E_Pro[i] = new int[F_E_PRO_MAX];
			for (int k = 0; k < F_E_PRO_MAX; k++) {
				if (k == 0) {
					f_E_Pro[i][k] = enemyAtkVal(getSpriteID(f_E_ID[i]),
							f_E_Lv[i]);
				} else if (k == 2) {
					f_E_Pro[i][k] = enemyHpVal(getSpriteID(f_E_ID[i]),
							f_E_Lv[i]);
				} else if (k == 1) {
					f_E_Pro[i][k] = enemyDEFVal(getSpriteID(f_E_ID[i]),
							f_E_Lv[i]);
				} else {
					f_E_Pro[i][k] = F_E_LV1_PRO[getSpriteID(f_E_ID[i])][k];
				}
			}

			// 经验
			int s = (SPRITE_EX[1][A] * (f_E_Lv[i] - 1) * (f_E_Lv[i] - 1)
					+ SPRITE_EX[1][B] * (f_E_Lv[i] - 1) + SPRITE_EX[1][C])
					/ SPRITE_EX[1][N] + M[8][(f_E_Lv[i] - 1) / 10];

			for (int k = 0; k < f_M_Max; k++) {
				byte heroLv_temp = Hero.getLV(useHero[k]);

				if (heroLv_temp < Script.LvMax || Script.LvMax == -1) {
					f_WinGet[k] += (((f_E_Lv[i] - heroLv_temp) * s / 5 + s) > 0 ? ((f_E_Lv[i] - heroLv_temp)
							* s / 5 + s)
							: 1) * EXP_MUL;

				} else {
					f_WinGet[k] += 0;
				}
			}
			// Money is recalculated for each enemy from the first enemy's level and a random
			// 70..140 percent, so the last call sets it.
			f_WinGet[f_M_Max] = getEnemyMoney(f_E_Lv[0])
					* Maths.Rand(70, 140) / 100;

			// With f_GetPossible at -1 from getPossible, a roll of 0 or more never adds a drop.
			if (Maths.Rand(0, 100) <= f_GetPossible) {
				int[] temp = f_WinGet;
				int len = temp.length;
				f_WinGet = new int[f_WinGet.length + 1];
				System.arraycopy(temp, 0, f_WinGet, 0, len);
				f_WinGet[len] = F_E_ITEM_ID[(f_E_Lv[i] - 1) / 10][Maths
						.Rand(0, F_E_ITEM_MAX - 1)];
			}
		}
	}

	/**
	 * Reflect damage onto a hero uses the same atk * atk / (def + atk) formula with that hero's
	 * defence; reflect onto an enemy is value * BUFF_FANTAN_VAL / 100. A value at or below 0 gives
	 * 1 and hides the number.
	 */
	private int getFanTanAtkVal(int value, int heroIndex, boolean isEnemy) {
		int result;
		if (value > 0) {
			if (isEnemy)
				result = value
						* value
						/ (Hero.f_heroPro[heroIndex][Hero.p_DEF] + value);
			else
				result = value * Hero.BUFF_FANTAN_VAL / 100;
			if (result <= 0) {
				result = 1;
			}
			showLoseHP[effectIndex] = false;
		} else {
			showLoseHP[effectIndex] = true;
			result = 1;
		}
		return result;
	}

	/**
	 * Hero damage is atk * atk / (enemy defence + atk): attack 80 against defence 20 gives 6400 /
	 * 100 = 64, raised by 1.5 on a crit first. When isImage is set, procs are rolled first.
	 */
	private int getHeroAtkVal(boolean isImage, int heroIndex, int enemyIndex) {
		int result = 0;
		if (isImage) {
			initBuffState(true, heroIndex, enemyIndex);
		}
		int AtkValue = 0;
		if (isSprite(f_H_ID[heroIndex])) {
			AtkValue = Hero.f_heroPro[useHero[heroIndex]][Hero.p_ATK];
			if (isBaoji) {
				// 暴击伤害
				AtkValue = (AtkValue * 150) / 100;
			}
		}
		if (isSprite(f_E_ID[enemyIndex])) {
			if (AtkValue > 0) {
				result = AtkValue * AtkValue
						/ (f_E_Pro[enemyIndex][1] + AtkValue);
				if (result <= 0) {
					result = 1;
				}
				showLoseHP[effectIndex] = false;
			} else {
				showLoseHP[effectIndex] = false;
				result = 1;
			}
		}
		return result;
	}

	/**
	 * Reads the skill's attack type and moves to target selection: single targets keep the
	 * remembered slot, area skills set the target to 100 so every target is marked.
	 */
	private void getHeroSkillData() {
		// 技能数据
		atkType = Hero.Skill_Pro[useSkill_ID][Hero.SKILL_ATK_TYPE];
		preHeroId = nHeroId;
		preEnemyId = nEnemyId;
		switch (atkType) {
		case H_ATK_E_ONE:
			setState(SET_ENEMY);
			nEnemyId = preEnemyId;
			break;
		case H_ATK_E_ALL:
			nEnemyId = 100;
			setState(SET_ENEMY);
			break;
		case H_ATK_M_ONE:
			nHeroId = preHeroId;
			setState(SET_HERO);
			break;
		case H_ATK_M_ALL:
			nHeroId = 100;
			setState(SET_HERO);
			break;

		default:
			break;
		}
	}

	/**
	 * Always returns -1; keyWin stores it in newSkillID.
	 */
	private byte getNewSkill(int heroID, byte lv) {
		return -1;
	}

	private void getPossible() {
		if (CGame.smsIdIndex[0] == -100) {
			// 100 * 3 / 20 is a 15 percent drop chance when CGame.smsIdIndex[0] is -100.
			f_GetPossible = 100 * 3 / 20;
		} else {
			f_GetPossible = -1;
		}
	}

	private int getSinXY(int angle) {
		return (Maths.sin(angle) * 15) >> 9;
	}

	/**
	 * Loads the highlighted skill and its MP cost, proVal(level, hero, 3) * percent / 100: 200
	 * with 15 percent costs 30. With no learned skill the id is -1 and the cost 0.
	 */
	private void getSkillInfo() {
		if (HeroSkill_Id_temp == null) {
			useSkill_ID = -1;
			costMpVal = 0;
		} else {
			useSkill_ID = HeroSkill_Id_temp[skillNow];
			costMpVal = Hero.proVal(Hero.heroLv[useHero[nHeroId]],
					useHero[nHeroId], 3)
					* Hero.Skill_Pro[useSkill_ID][Hero.Skill_Pro[useSkill_ID][Hero.SKILL_STATE]
							+ Hero.SKILL_COST_MP - 1] / 100;

		}
		Hero.getSkillInfo(useSkill_ID, costMpVal);
	}

	/**
	 * Strips the ENEMY_ID flag, keeping the low 16 bits as the table row.
	 */
	private short getSpriteID(int id) {
		return (short) (0xffff & id);
	}

	/**
	 * Boss fights take F_BOSS_NUM slots from F_BOSS_ID; other fights pick a random count and fill
	 * each slot from the first two Hero.enmeyBox entries.
	 */
	private void getUseEnemy() {
		if (CGame.isBossFightingLoop) { // boss战
			f_E_Max = F_BOSS_NUM;
			f_E_ID = new int[f_E_Max];
			for (int i = 0; i < f_E_ID.length; i++) {
				f_E_ID[i] = (ENEMY_ID | F_BOSS_ID[i]);
			}
		} else {
			getPossible(); // 掉落几率
			f_E_Max = (byte) Maths.Rand(1, 3);
			F_ENEMY_ID = new byte[f_E_Max];

			for (int i = 0; i < f_E_Max; i++) {
				F_ENEMY_ID[i] = Hero.enmeyBox[Maths.Rand(0, 1)];
			}
			f_E_ID = new int[f_E_Max];
			for (int i = 0; i < F_ENEMY_ID.length; i++) {
				f_E_ID[i] = (ENEMY_ID | F_ENEMY_ID[i]);
			}
		}
	}

	/**
	 * A fallen hero gets action 3 and loses its experience and level-ups for this battle; when the
	 * lead falls, the sword sprite is hidden. A living hero returns to action 0.
	 */
	private void hToWait(int i) {
		if (!f_Object[i].isHide && isSprite(f_H_ID[i])) {
			if (Hero.n_heroPro[useHero[i]][Hero.p_HP] <= 0) {
				Hero.n_heroPro[useHero[i]][Hero.p_HP] = 0;
				f_WinGet[i] = 0;
				f_WinLvPage[i] = 0;
				f_Object[i].setAction((byte) 3);
				if (i == 0 && Equ.swordIndex > 0) {
					f_Object[f_M_Max + f_E_Max].setVisible(false);
				}
			} else {
				f_Object[i].setAction((byte) 0);

			}

		}
	}

	// 英雄技能逻辑
	// *******************************************************************************************************
	private void heroSkillLogic(boolean isE) {
		// Support path. With an item, each flash that finishes applies one initEffect per effect
		// pair of the item entry ((row length - 2) >> 1 pairs); once all three flashes are hidden
		// the item is used, removed from the bag and the turn ends.
		if (!isE) { // 回复,支援技能
			if (CurItemID != -1) {// 使用道具

				for (byte i = 0; i < 3; i++) {
					if (flashM[i].isVisible()
							&& flashM[i].circleFrame_once_b(1)) {
						medproIndex = -1;
						for (int k = 0; k < ((Hero.ITEM_LIST[3][CurItemID
								% 100].length - 2) >> 1); k++) {
							medproIndex++;
							initEffect(nHeroId, -1, false, true, false, false);
						}
						flashM[i].setVisible(false);
					}
				}
				if (!flashM[0].isVisible() && !flashM[1].isVisible()
						&& !flashM[2].isVisible()) {

					GMenu.useMedicinal(useHero[nHeroId], CurItemID, 1);
					Hero.removeBag(CurItemID, 1, Hero.Bag, Hero.BAG_MAX);
					resetMove(preHeroId, true);
				}
			} else {// 技能

				for (byte i = 0; i < 3; i++) {
					if (flashM[i].isVisible()
							&& flashM[i].circleFrame_once_b(1)) {
						flashM[i].setVisible(false);
					}
				}
				if (!flashM[0].isVisible() && !flashM[1].isVisible()
						&& !flashM[2].isVisible()) {
					// An area support skill applies to every slot from 0 to Hero.f_Len whose hero
					// is alive.
					if (nHeroId == 100) {
						for (byte k = 0; k <= Hero.f_Len; k++) {
							if (Hero.n_heroPro[useHero[k]][Hero.p_HP] > 0)
								initEffect(k, -1, false, true, false, false);

						}
					} else {
						initEffect(nHeroId, -1, false, true, false, false);
					}
					initHeroSkill(false);
					resetMove(preHeroId, true);
				}
			}
		} else {// 攻击技能
			if (f_Skill[useSkill_ID] != null) {
				// Attack path: damage lands on the skill sprite's collision frame, on every living
				// enemy for an area skill or the chosen one otherwise.
				if (Collision.fightCollision(f_Skill[useSkill_ID])) {

					if (nEnemyId == 100) {
						for (byte i = 0; i < f_E_Max; i++) {
							if (isSprite(f_E_ID[i]) && f_E_Pro[i][2] > 0) {

								initEffect(preHeroId, i, true, isE, true, false);

							}
						}
					} else {
						if (isSprite(f_E_ID[nEnemyId])
								&& f_E_Pro[nEnemyId][2] > 0)
							initEffect(preHeroId, nEnemyId, true, isE, true,
									false);
					}
				}
				// An area skill ends when its sprite finishes or the battle is won; a
				// single-target skill also ends when the sprite leaves the camera or the target is
				// already dead.
				if (nEnemyId == 100) {

					if ((f_Skill[useSkill_ID].isVisible() && f_Skill[useSkill_ID]
							.circleFrame_once_b(hittime)) || checkWin()) {
						hittime = 1;
						if (atkType == H_ATK_E_ALL) {
							for (int i = 0; i < f_E_Max; i++) {
								eToWait(i);
							}
						} else {
							eToWait(nEnemyId);
						}
						initHeroSkill(false);
						if (useHero[nHeroId] == 0) {
							if (Equ.swordIndex > 0) {
								Tal_Dis
										.setPxPy(
												f_Object[f_E_Max + f_M_Max]
														.getPx(),
												f_Object[f_E_Max + f_M_Max]
														.getPy(),
												(byte) 1);
								Tal_Dis.setVisible(true);
								setState(SET_EQU);
							} else {
								if (checkWin()) {
									setState(SET_WIN);
								} else {
									resetMove(preHeroId, true);
								}
							}
						} else {
							if (checkWin()) {
								setState(SET_WIN);
							} else {

								resetMove(preHeroId, true);
							}
						}
					}
				} else {
					if ((f_Skill[useSkill_ID].isVisible() && f_Skill[useSkill_ID]
							.circleFrame_once_b(hittime))
							|| !f_Skill[useSkill_ID].CheckInCamera()
							|| checkWin() || f_E_Pro[nEnemyId][2] <= 0) {
						hittime = 1;
						if (atkType == H_ATK_E_ALL) {
							for (int i = 0; i < f_E_Max; i++) {
								eToWait(i);
							}
						} else {
							eToWait(nEnemyId);
						}
						initHeroSkill(false);

						if (useHero[nHeroId] == 0) {
							if (Equ.swordIndex > 0) {
								Tal_Dis
										.setPxPy(
												f_Object[f_E_Max + f_M_Max]
														.getPx(),
												f_Object[f_E_Max + f_M_Max]
														.getPy(),
												(byte) 1);
								Tal_Dis.setVisible(true);
								setState(SET_EQU);
							} else {
								if (checkWin()) {
									setState(SET_WIN);
								} else {
									resetMove(preHeroId, true);
								}
							}
						} else {
							if (checkWin()) {
								setState(SET_WIN);
							} else {

								resetMove(preHeroId, true);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Schedules a number above obj for poison and similar ticks. A value at or below 0 stores -2
	 * and does not advance effectIndex, so the next number reuses this slot. With isImage a roll
	 * may mark a crit shown at 120 percent (100 shown as 120). Returns the value, or 0.
	 */
	private short initBuffNum(MySprite obj, boolean isE, int value,
			boolean isImage, int heroIndex) {
		short s1 = 0;
		int x = (isE ? (obj.getPx() + 20) : (obj.getPx() - 5));
		int y = obj.getPy() - f_E_H[heroIndex];
		f_Damage[effectIndex][0] = showValTime_Max;
		if (value <= 0) {
			f_Damage[effectIndex][1] = -2;
			f_Damage[effectIndex][2] = x - MapCam.getCamX();
			f_Damage[effectIndex][3] = y - MapCam.getCamY();
			s1 = 0;
		} else {
			if (isImage) {
				if (!isE) {
					if (isSprite(f_H_ID[heroIndex])) {

						if (Maths.Rand(0, 100) < Hero.n_heroPro[useHero[heroIndex]][6]) {
							f_Damage[effectIndex][1] = ((value * 120) / 100);
							forceAtk[effectIndex] = true;

							F_Result[effectIndex].setPxPy(
									f_Object[f_M_Max + heroIndex].getPx(),
									f_Object[f_M_Max + heroIndex].getPy()
											- f_E_H[heroIndex] - 20,
									(byte) 0);
							F_Result[effectIndex].setVisible(true);
						} else {
							f_Damage[effectIndex][1] = value;
						}
					}
				} else {
					if (isSprite(f_E_ID[heroIndex])) {
						if (Maths.Rand(0, 100) < f_E_Pro[heroIndex][6]) {
							f_Damage[effectIndex][1] = ((value * 120) / 100);
							forceAtk[effectIndex] = true;
							F_Result[effectIndex].setPxPy(
									f_Object[heroIndex].getPx(),
									f_Object[heroIndex].getPy() - 20,
									(byte) 0);

							F_Result[effectIndex].setVisible(true);
						} else {
							f_Damage[effectIndex][1] = value;
						}
					}
				}
			} else {
				f_Damage[effectIndex][1] = value;
			}
			f_Damage[effectIndex][2] = x - MapCam.getCamX();
			f_Damage[effectIndex][3] = y - MapCam.getCamY();
			effectIndex++;
			if (effectIndex >= MAX_EFFECT) {
				effectIndex = 0;
			}
			s1 = (short) value;
		}
		return s1;
	}

	/**
	 * Rolls procs before a hit. A hero attack may crit, combo (hittime 2), or start poison, freeze
	 * or corrode; an effect already running is not refreshed. An enemy attack may crit by its
	 * column 6 chance, and otherwise the hero may reflect, but only a physical attack.
	 */
	private void initBuffState(boolean isE, int heroIndex, int enemyIndex) {
		if (isE) {
			short state = getAtkBuff(heroIndex);
			if (state != buff_NONE) {
				switch (state) {
				case (buff_baoji)://暴击
					isBaoji = true;
					forceAtk[effectIndex] = true;

					F_Result[effectIndex]
							.setPxPy(f_Object[f_M_Max + enemyIndex].getPx(), f_Object[f_M_Max + enemyIndex].getPy() - 40, (byte) 0);
					F_Result[effectIndex].setVisible(true);
					F_Result_1[effectIndex]
							.setPxPy(f_Object[f_M_Max + enemyIndex].getPx(), f_Object[f_M_Max + enemyIndex].getPy(), (byte) 0);
					F_Result_1[effectIndex].setVisible(true);
					break;
				case (buff_zhongdu):
					if (f_E_Buff[enemyIndex][1] <= 0) {
						f_E_Buff[enemyIndex][0] = Hero.BUFF_ZHONGDU_VAL;
						f_E_Buff[enemyIndex][1] = Hero.BUFF_ZHONGDU_CD;
					}
					break;
				case (buff_bingdong):
					if (f_E_Buff[enemyIndex][3] <= 0) {
						f_E_Buff[enemyIndex][2] = Hero.BUFF_BINGDONG_SPEVAL;
						f_E_Buff[enemyIndex][3] = Hero.BUFF_BINGDONG_CDVAL;
					}
					break;
				case (buff_lianji):
					hittime = 2;
					break;
				case (buff_fushi):
					//腐蚀（削弱防御）
					if (isSprite(f_E_ID[enemyIndex])
							&& f_E_Buff[enemyIndex][5] <= 0) {
						f_E_Buff[enemyIndex][4] = Hero.BUFF_FUSHI_VAL;
						f_E_Buff[enemyIndex][5] = Hero.BUFF_FUSHI_CD;
					}
					break;
				default:
					break;
				}
			}
		} else {
			// 敌人攻击
			if (isSprite(f_E_ID[enemyIndex])
					&& Maths.Rand(0, 100) < f_E_Pro[enemyIndex][6]) {
				isBaoji = true;
				forceAtk[effectIndex] = true;

				F_Result[effectIndex].setPxPy(f_Object[heroIndex]
						.getPx(), f_Object[heroIndex].getPy() - 40, (byte) 0);
				F_Result[effectIndex].setVisible(true);
				F_Result_1[effectIndex].setPxPy(f_Object[heroIndex]
						.getPx() - 60, f_Object[heroIndex].getPy(), (byte) 1);
				F_Result_1[effectIndex].setVisible(true);
			} else {
				// A reflect only shows labels and sets isFantan; getAtkVal then calls
				// initFantanEffect.
				short state = getDEFBuff(heroIndex);
				switch (state) {
				case (buff_fantan):
					if (atkType == E_ATK_PHY) {
						F_Result[effectIndex].setPxPy(f_Object[heroIndex]
								.getPx(), f_Object[heroIndex].getPy() - 20, (byte) 2);
						F_Result[effectIndex].setVisible(true);
						F_Result_1[effectIndex].setPxPy(f_Object[heroIndex]
								.getPx() - 20, f_Object[heroIndex].getPy(), (byte) 0);
						F_Result_1[effectIndex].setVisible(true);
						isFantan = true;
					}
					break;
				default:

					break;
				}

			}
		}
	}

	/**
	 * Plays one strike: sets action 2, frame 1 on the sprites being hit (all of them when the
	 * target is 100), skipping hidden ones and those in action 3, and takes x, y from the struck
	 * sprite. It then applies damage, places the number and effect, and advances effectIndex.
	 */
	private void initEffect(int heroIndex, int enemyIndex, boolean isE,
			boolean isImage, boolean isEffect, boolean fantan) {
		int x, y;
		// 攻击方画面设置
		if (isE) {
			if (nEnemyId == 100) {// 对全体攻击
				for (int i = 0; i < f_E_Max; i++) {
					if (f_Object[f_M_Max + i].isHide)
						continue;
					if (f_Object[f_M_Max + i].getAction() != 3) {
						f_Object[f_M_Max + i].setAction((byte) 2);
						f_Object[f_M_Max + i]
								.setFrame((byte) 1);
					}
				}

			} else {
				if (!f_Object[f_M_Max + enemyIndex].isHide) {
					if (f_Object[f_M_Max + enemyIndex].getAction() != 3) {
						f_Object[f_M_Max + enemyIndex]
								.setAction((byte) 2);
						f_Object[f_M_Max + enemyIndex]
								.setFrame((byte) 1);
					}
				}
			}
			x = f_Object[f_M_Max + enemyIndex].getPx();
			y = f_Object[f_M_Max + enemyIndex].getPy();
		} else {
			if (nHeroId == 100) {
				for (int i = 0; i < f_M_Max; i++) {
					if ((atkType != H_ATK_M_ALL && atkType != H_ATK_M_ONE || f_Object[heroIndex].isHide)
							&& isSprite(f_H_ID[i])
							&& f_Object[i].getAction() != 3) {
						f_Object[i].setAction((byte) 2);
						f_Object[i].setFrame((byte) 1);
					}
				}

				x = f_Object[heroIndex].getPx();
				y = f_Object[heroIndex].getPy();
			} else {
				if ((atkType != H_ATK_M_ALL && atkType != H_ATK_M_ONE || f_Object[heroIndex].isHide)
						&& isSprite(f_H_ID[heroIndex])
						&& f_Object[heroIndex].getAction() != 3) {
					f_Object[heroIndex].setAction((byte) 2);
					f_Object[heroIndex].setFrame((byte) 1);
				}
				x = f_Object[heroIndex].getPx();
				y = f_Object[heroIndex].getPy();
			}
		}

		// fantan is used by skillLogic: it shows the enemy's remaining HP as the number, sets HP
		// to 0 and hides the sprite at once.
		if (fantan) {
			f_Damage[effectIndex][0] = showValTime_Max;
			f_Damage[effectIndex][1] = f_E_Pro[enemyIndex][2];
			f_Damage[effectIndex][2] = x - MapCam.getCamX();
			f_Damage[effectIndex][3] = y - MapCam.getCamY() - f_E_H[enemyIndex]
					+ 30;
			if (f_E_Pro[enemyIndex][2] > 0) {
				f_E_Pro[enemyIndex][2] = 0;
				f_Object[f_M_Max + enemyIndex].setVisible(false);
			}
		} else {
			// 扣血值
			int value = getAtkVal(heroIndex, enemyIndex, isImage);

			f_Damage[effectIndex][0] = showValTime_Max;
			f_Damage[effectIndex][1] = value;

			// Numbers over heroes sit 70 pixels above the sprite; a second item effect
			// (medproIndex 1) sits 20 pixels lower so the two do not overlap.
			if (!isE) {
				if (atkType == H_ATK_M_ALL || atkType == H_ATK_M_ONE) {
					if (!f_Object[heroIndex].isHide) {
						if (medproIndex == 0) {
							f_Damage[effectIndex][2] = x - MapCam.getCamX();
							f_Damage[effectIndex][3] = y - MapCam.getCamY() - 100
									+ 30;
						} else {
							if (medproIndex == 1) {
								f_Damage[effectIndex][2] = x - MapCam.getCamX();
								f_Damage[effectIndex][3] = y - MapCam.getCamY() - 100
										+ 50;
							}
						}
					} else {
						f_Damage[effectIndex][2] = x - MapCam.getCamX();
						f_Damage[effectIndex][3] = y - MapCam.getCamY() - 100
								+ 30;
					}
				} else {
					f_Damage[effectIndex][2] = x - MapCam.getCamX();
					f_Damage[effectIndex][3] = y - MapCam.getCamY() - 100
							+ 30;
				}
			} else {
				f_Damage[effectIndex][2] = x - MapCam.getCamX();
				f_Damage[effectIndex][3] = y - MapCam.getCamY() - f_E_H[enemyIndex]
						+ 30;
			}
		}

		// 技能特效
		if (isEffect) {
			// A support skill shows no effect sprite on a visible hero; attacks and hidden targets
			// do.
			if (!isE) {
				if (atkType != H_ATK_M_ALL && atkType != H_ATK_M_ONE
						|| f_Object[heroIndex].isHide) {
					f_Effect[effectIndex].setPxPy(x + 5, y - 10, (byte) 0);
					f_Effect[effectIndex].setVisible(true);
				}
			} else {
				f_Effect[effectIndex].setPxPy(x + 15, y - 5, (byte) 0);
				f_Effect[effectIndex].setVisible(true);
			}
		}
		effectIndex++;
		if (effectIndex >= MAX_EFFECT) {
			effectIndex = 0;
		}
	}

	/**
	 * Turns a hit back on the attacker. With isE the enemy takes value * BUFF_FANTAN_VAL / 100;
	 * otherwise the hero takes the defence-reduced value. The shown number uses a slot like any
	 * hit.
	 */
	private void initFantanEffect(int heroIndex, int enemyIndex, boolean isE,
			boolean isImage, int value) {

		int x, y, value1;

		if (isE) {
			f_Object[f_M_Max + enemyIndex].setAction((byte) 2);
			f_Object[f_M_Max + enemyIndex].setFrame((byte) 1);
			x = f_Object[f_M_Max + enemyIndex].getPx() + 10;
			y = f_Object[f_M_Max + enemyIndex].getPy();
			value1 = getFanTanAtkVal(value, enemyIndex, false);
			atkEnemy(enemyIndex, value1);
		} else {
			f_Object[heroIndex].setAction((byte) 2);
			f_Object[heroIndex].setFrame((byte) 1);
			x = f_Object[heroIndex].getPx() - 10;
			y = f_Object[heroIndex].getPy();

			value1 = getFanTanAtkVal(value, heroIndex, true);
			atkHero(heroIndex, value1);
		}

		f_Damage[effectIndex][0] = showValTime_Max;
		f_Damage[effectIndex][1] = value1;
		if (!isE) {
			f_Damage[effectIndex][2] = x - MapCam.getCamX();
			f_Damage[effectIndex][3] = y - MapCam.getCamY() - 100;
		} else {
			f_Damage[effectIndex][2] = x - MapCam.getCamX() - 20;
			f_Damage[effectIndex][3] = y - MapCam.getCamY() - f_E_H[enemyIndex];
		}

		// 特效
		if (isImage) {
			if (!isE) {
				f_Effect[effectIndex].setPxPy(x + 5, y - 10, (byte) 0);
				f_Effect[effectIndex].setVisible(true);
			} else {
				f_Effect[effectIndex].setPxPy(x + 15, y - 5, (byte) 0);
				f_Effect[effectIndex].setVisible(true);
			}
		}
		effectIndex++;
		if (effectIndex >= MAX_EFFECT) {
			effectIndex = 0;
		}
	}

	/**
	 * Sets up a battle in dependency order: combatant counts first, then the buffers and the
	 * P_KEY6 touch table sized to them (one row per combatant plus the two soft keys), then
	 * images, which loadFightingObject copies from.
	 */
	private void initFightGame() {
		f_X = MapCam.getCamX() + 320;
		f_Y = MapCam.getCamY() + 180;
		getUseHero();
		getUseEnemy();

		f_M_Buff = new int[f_M_Max][12];
		f_E_Buff = new int[f_E_Max][12];
		f_WinGet = new int[f_M_Max + 1];// get Money
		f_WinLvPage = new byte[f_M_Max];
		f_LV_INIT = new byte[f_M_Max];
		img_Buff = Resourse.createImage("f/b");
		KeyPad.P_KEY6 = new int[f_M_Max + f_E_Max + 2][5];
		KeyPad.P_KEY6[f_M_Max + f_E_Max] = new int[] { CGame.GK_SOFT_LEFT, 0, 0, 105, 45 };
		KeyPad.P_KEY6[f_M_Max + f_E_Max + 1] = new int[] { CGame.GK_SOFT_RIGHT, 535, 0, 105,
				45 };
		initFightRes();// init F Image resource
		loadFightingObject();// load Data/unit/boss
	}

	/**
	 * With init false, a finished skill is hidden and every hero returns to its slot in action 0
	 * or, if fallen, 3. With init true, the caster takes the skill's action, the skill sprite is
	 * placed by skill id (ids 2 and 7 use flashM instead), and costMpVal is deducted.
	 */
	private void initHeroSkill(boolean init) {
		if (!init) {// 技能结束，角色归位
			f_Skill[useSkill_ID].setVisible(false);
			for (byte i = 0; i < f_M_Max; i++) {
				if (isSprite(f_H_ID[i]))
					f_Object[i].setPxPy(
							f_X + f_H_DxDy[f_M_Max - 1][i][0],
							f_Y + f_H_DxDy[f_M_Max - 1][i][1],
							Hero.n_heroPro[useHero[i]][Hero.p_HP] > 0 ? (byte) 0
									: (byte) 3);
				f_Object[i].setVisible(true);
			}
			resetActorH(-1);
		} else {
			switch (Hero.Skill_Pro[useSkill_ID][9]) {
			case -1:
				resetActorH(-1);
				break;
			default:
				// 技能动作
				f_Object[preHeroId]
						.setAction((byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_HERO_ACTION]);
				f_Object[preHeroId].setVisible(true);

				resetActorH(-1);
			}
			switch (useSkill_ID) {

			case 0:
				f_Skill[useSkill_ID].setPxPy(f_Object[f_M_Max + nEnemyId]
						.getPx(), f_Object[f_M_Max + nEnemyId].getPy() - 110,
						(byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_PIC_ACTION]);
				f_Skill[useSkill_ID].setVisible(true);
				break;
			case 1:
				f_Skill[useSkill_ID].setPxPy(f_X
						+ f_E_DxDy[f_E_Max - 1][0][0] + 60, f_Y - 70 + 40,
						(byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_PIC_ACTION]);
				f_Skill[useSkill_ID].setVisible(true);
				break;
			case 2:
				flashM[flashMIndex].setPxPy(f_Object[nHeroId].getPx(),
						f_Object[nHeroId].getPy() - 30, (byte) 0);
				flashM[flashMIndex].setVisible(true);
				flashMIndex = ++flashMIndex > 2 ? (byte) 0 : flashMIndex;

				break;
			case 3:
				f_Skill[useSkill_ID].setPxPy(f_Object[f_M_Max + nEnemyId]
						.getPx() + 60, f_Object[f_M_Max + nEnemyId].getPy() - 20,
						(byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_PIC_ACTION]);
				f_Skill[useSkill_ID].setVisible(true);
				break;
			case 4:
				f_Skill[useSkill_ID].setPxPy(f_Object[f_M_Max + nEnemyId]
						.getPx() - 20, f_Object[f_M_Max + nEnemyId].getPy() - 40,
						(byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_PIC_ACTION]);
				f_Skill[useSkill_ID].setVisible(true);
				break;
			case 5:
				f_Skill[useSkill_ID].setPxPy(f_Object[f_M_Max + nEnemyId]
						.getPx() + 70, f_Object[f_M_Max + nEnemyId].getPy() - 70,
						(byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_PIC_ACTION]);
				f_Skill[useSkill_ID].setVisible(true);
				break;
			case 6:
				f_Skill[useSkill_ID].setPxPy(f_X + 30, f_Y,
						(byte) Hero.Skill_Pro[useSkill_ID][Hero.SKILL_PIC_ACTION]);
				f_Skill[useSkill_ID].setVisible(true);

				break;

			case 7:
				for (byte i = 0; i < f_M_Max; i++) {
					// Skill 7 flashes over each living hero, or every hero when it is
					// Hero.RELIFE_SKILL, which also recomputes each slot's rewards through
					// lvReset.
					if (Hero.n_heroPro[useHero[i]][Hero.p_HP] > 0 || useSkill_ID == Hero.RELIFE_SKILL) {
						flashM[flashMIndex].setPxPy(f_Object[i].getPx(),
								f_Object[i].getPy() - 30, (byte) 0);
						flashM[flashMIndex].setVisible(true);
						flashMIndex = ++flashMIndex > 2 ? (byte) 0
								: flashMIndex;
					}
					if (useSkill_ID == Hero.RELIFE_SKILL) {
						lvReset(i, true);// 复活
					}

				}
				break;
			default:
				break;
			}
			Hero.n_heroPro[useHero[preHeroId]][Hero.p_MP] -= costMpVal > 0 ? costMpVal
					: 0;

		}
	}

	/**
	 * Finds a sprite for f_Skill_use[id]: a preloaded Resourse.Object whose PathName matches the
	 * picture id, then a copy of an earlier entry with the same picture, and only then a fresh
	 * load.
	 */
	private void initSkill(int id) {

		for (int i = 0; i < Resourse.object_length; i++) {
			if (Hero.Skill_Pro[f_Skill_use[id]][Hero.SKILL_PIC_ID] == Resourse.PathName[i]) {

				f_Skill[f_Skill_use[id]] = MySprite
						.copy(Resourse.Object[i]);
				return;
			}
		}
		if (id > 0) {
			for (int i = id - 1; i >= 0; i--) {
				if (Hero.Skill_Pro[f_Skill_use[id]][Hero.SKILL_PIC_ID] == Hero.Skill_Pro[f_Skill_use[i]][Hero.SKILL_PIC_ID]) {
					f_Skill[f_Skill_use[id]] = MySprite
							.copy(f_Skill[f_Skill_use[i]]);
					return;
				}
			}
			f_Skill[f_Skill_use[id]] = Resourse.loadSpriteArray(""
					+ Hero.Skill_Pro[f_Skill_use[id]][Hero.SKILL_PIC_ID]);
		} else {
			f_Skill[f_Skill_use[id]] = Resourse.loadSpriteArray(""
					+ Hero.Skill_Pro[f_Skill_use[id]][Hero.SKILL_PIC_ID]);
		}

	}

	/**
	 * True when the ENEMY_ID flag bit is set in id.
	 */
	private boolean isSprite(int id) {
		return (ENEMY_ID & id) != 0;
	}

	/**
	 * Reads a boss table: a byte count, that many UTF names, a byte column count, then count ×
	 * columns shorts. An IOException leaves the tables as they were.
	 */
	public static void loadFightBossArray(String path) {
		try {
			DataInputStream dis = new DataInputStream(Util.getInputStream("d/" + path
					+ ".hy"));
			F_BOSS_NUM_MAX = dis.readByte();
			F_BOSS_NAME_LEST = new String[F_BOSS_NUM_MAX];
			for (int i = 0; i < F_BOSS_NUM_MAX; i++) {
				F_BOSS_NAME_LEST[i] = dis.readUTF();
			}
			F_BOSS_PRO_MAX = dis.readByte();
			F_BOSS_PRO = new short[F_BOSS_NUM_MAX][F_BOSS_PRO_MAX];
			for (int i = 0; i < F_BOSS_NUM_MAX; i++) {
				for (int j = 0; j < F_BOSS_PRO_MAX; j++) {
					F_BOSS_PRO[i][j] = dis.readShort();
				}
			}
			dis.close();
			System.gc();
		} catch (IOException e) {
		}
	}

	/**
	 * Reads the monster file as blocks of (short rows, short columns, rows × columns shorts) for
	 * F_E_LV1_PRO, F_E_ITEM_ID and the five SPRITE_* tables, then M as a short row count with a
	 * short length and ints per row. An IOException leaves later tables unset.
	 */
	public static void loadFightMonsterArray(String path) {
		try {
			DataInputStream dis = new DataInputStream(Util.getInputStream("d/" + path
					+ ".hy"));
			int rows = dis.readShort();
			F_E_PRO_MAX = dis.readShort();
			F_E_LV1_PRO = new short[rows][F_E_PRO_MAX];
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < F_E_PRO_MAX; j++) {
					F_E_LV1_PRO[i][j] = dis.readShort();
				}
			}
			rows = dis.readShort();
			F_E_ITEM_MAX = dis.readShort();
			F_E_ITEM_ID = new short[rows][F_E_ITEM_MAX];
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < F_E_ITEM_MAX; j++) {
					F_E_ITEM_ID[i][j] = dis.readShort();
				}
			}

			rows = dis.readShort();
			int cols = dis.readShort();

			SPRITE_MP = new short[rows][cols];
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					SPRITE_MP[i][j] = dis.readShort();
				}
			}
			rows = dis.readShort();
			cols = dis.readShort();
			SPRITE_HP = new short[rows][cols];
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					SPRITE_HP[i][j] = dis.readShort();
				}
			}

			rows = dis.readShort();
			cols = dis.readShort();
			SPRITE_AT = new short[rows][cols];
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					SPRITE_AT[i][j] = dis.readShort();
				}
			}

			rows = dis.readShort();
			cols = dis.readShort();
			SPRITE_DF = new short[rows][cols];
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					SPRITE_DF[i][j] = dis.readShort();
				}
			}

			rows = dis.readShort();
			cols = dis.readShort();
			SPRITE_EX = new short[rows][cols];
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					SPRITE_EX[i][j] = dis.readShort();
				}
			}

			rows = dis.readShort();

			M = new int[rows][];
			for (int i = 0; i < rows; i++) {

				cols = dis.readShort();

				M[i] = new int[cols];
				for (int j = 0; j < cols; j++) {

					M[i][j] = dis.readInt();
				}
			}

			dis.close();
			System.gc();
		} catch (IOException e) {
		}
	}

	/**
	 * Builds the battle objects. initHeroPro runs before the enemy loop because it allocates
	 * f_Object and f_Object_Y. Each enemy starts with random gauge progress, gets its stats, touch
	 * rectangle and slot position; then the sword sprite, the experience snapshot and the page
	 * count are set.
	 */
	private void loadFightingObject() {
		// F console
		// init item
		// init effect

		f_Console = Resourse.loadSpriteArray("" + F_CONSOLE_ID);
		f_Console.setPxPy(f_X - 1, f_Y + 1, CGame.showSMS ? (byte) 7 : (byte) 2);
		f_Console.setVisible(true);
		// Clears all display slots so numbers from a previous battle do not reappear.
		for (int i = 0; i < MAX_EFFECT; i++) {
			for (int j = 0; j < f_Damage[i].length; j++) {
				f_Damage[i][j] = 0;
			}
			forceAtk[i] = false;
		}
		effectIndex = 0;
		initHeroPro(false);
		for (byte i = 0; i < MAX_EFFECT; i++) {
			if (i == 0)
				f_Effect[i] = Resourse.loadSpriteArray("" + F_EFFECT_ID);
			else
				f_Effect[i] = MySprite.copy(f_Effect[0]);
			f_Effect[i].setVisible(false);
		}
		/***** enemy *****/
		f_E_Move = new int[f_E_Max << 1];
		f_E_Speed = new int[f_E_Max];
		f_E_Pro = new int[f_E_Max][];
		f_E_Lv = new byte[f_E_Max];
		f_E_Name = new String[f_E_Max];
		f_E_HP_MAX = new int[f_E_Max];
		f_E_H = new short[f_E_Max];// 敌人高度
		for (int i = 0; i < f_E_Move.length; i++) {
			f_E_Move[i] = -1;
		}
		for (int i = 0; i < f_E_Max; i++) {
			if (CGame.isBossFightingLoop) {
				if (isSprite(f_E_ID[i])) {
					f_E_Move[i << 1] = Maths.Rand(0, 1000);
					f_E_Move[(i << 1) + 1] = F_BOSS_PRO[getSpriteID(f_E_ID[i])][7];
					f_E_Speed[i] = F_BOSS_PRO[getSpriteID(f_E_ID[i])][5];
					f_Object[f_M_Max + i] = Resourse
							.loadSpriteArray(""
									+ F_BOSS_PRO[getSpriteID(f_E_ID[i])][F_E_PICID]);
				}
				getBossPro(i);
			} else {
				if (isSprite(f_E_ID[i])) {
					f_E_Move[i << 1] = Maths.Rand(0, 1000);

					f_E_Move[(i << 1) + 1] = F_E_LV1_PRO[getSpriteID(f_E_ID[i])][7];
					f_E_Speed[i] = F_E_LV1_PRO[getSpriteID(f_E_ID[i])][5];

					// Enemies sharing a picture id with an earlier slot copy that slot's sprite
					// instead of loading it again.
					if (i > 0) {
						boolean copied = false;

						// 同图片的怪物复用已加载的精灵
						for (int k = i - 1; k >= 0; k--) {
							if (F_E_LV1_PRO[getSpriteID(f_E_ID[i])][F_E_PICID] == F_E_LV1_PRO[getSpriteID(f_E_ID[k])][F_E_PICID]) {
								f_Object[f_M_Max + i] = MySprite
										.copy(f_Object[f_M_Max + k]);
								copied = true;
								break;
							}
						}
						if (!copied) {
							f_Object[f_M_Max + i] = Resourse
									.loadSpriteArray(""
											+ F_E_LV1_PRO[getSpriteID(f_E_ID[i])][F_E_PICID]);
						}
					} else {
						f_Object[f_M_Max + i] = Resourse
								.loadSpriteArray(""
										+ F_E_LV1_PRO[getSpriteID(f_E_ID[i])][F_E_PICID]);
					}
				}

				getEnemyPro(i);
			}

			// Max HP is recorded after getEnemyPro or getBossPro so it matches the starting HP.
			if (isSprite(f_E_ID[i])) {
				f_E_HP_MAX[i] = f_E_Pro[i][2];
				f_E_H[i] = (short) f_E_Pro[i][F_E_HEIGHT];
			}

			if (CGame.isBossFightingLoop)// 设置位置
				f_Object[f_M_Max + i].setPxPy(f_X
						+ f_BossXY[getSpriteID(f_E_ID[i])][0], f_Y
						+ f_BossXY[getSpriteID(f_E_ID[i])][1],
						(byte) 0);
			else
				f_Object[f_M_Max + i].setPxPy(f_X
						+ f_E_DxDy[f_E_Max - 1][i][0], f_Y + f_E_DxDy[f_E_Max - 1][i][1],
						(byte) 0);
			// Touch area of 50 × 70 pixels centred above the enemy's feet, in screen coordinates.
			KeyPad.P_KEY6[f_M_Max + i] = new int[] { CGame.GK_ENEMY,
					f_Object[f_M_Max + i].getPx() - 25 - MapCam.getCamX(),
					f_Object[f_M_Max + i].getPy() - 60 - MapCam.getCamY(), 50,
					70 };
			f_Object[f_M_Max + i].setVisible(true);
			f_Object_Y[f_M_Max + i] = (byte) (f_M_Max + i);
		}
		if (Equ.swordIndex > 0) {
			f_Object[f_M_Max + f_E_Max] = Resourse.loadSpriteArray("" + 225);
			f_Object[f_M_Max + f_E_Max].setPxPy(f_Object[0].getPx() + 25,
					f_Object[0].getPy() - 25, (byte) (Equ.swordIndex - 1));
			if (Hero.n_heroPro[useHero[0]][Hero.p_HP] <= 0)
				f_Object[f_M_Max + f_E_Max].setVisible(false);
			else
				f_Object[f_M_Max + f_E_Max].setVisible(true);
			f_Object_Y[f_M_Max + f_E_Max] = (byte) (f_M_Max + f_E_Max);
		}
		// The snapshot is taken after every enemy has added its experience, so it holds the full
		// reward.
		for (int i = 0; i < f_M_Max; i++) {
			f_WinGetExp[i] = f_WinGet[i];
			lvReset(i, false);
		}

		f_WinPageMax = (byte) f_WinGet.length;
		f_WinPage = -1;
		resetActorH(-1);
	}

	// 按纵坐标排序绘制顺序
	private void resetActorH(int id) {
		byte z = 0;
		int k = 0;
		// Exchange sort of f_Object_Y by ascending sprite y across every combatant and the sword
		// sprite. Every call passes id -1, so only this sort runs.
		for (byte i = 0; i < f_M_Max + f_E_Max
				+ (Equ.swordIndex > 0 ? 1 : 0) - 1; i++) {
			for (int j = i + 1; j < f_M_Max + f_E_Max
					+ (Equ.swordIndex > 0 ? 1 : 0); j++) {
				if (f_Object[f_Object_Y[j]].getPy() < f_Object[f_Object_Y[i]]
						.getPy()) {
					k = i;
					z = f_Object_Y[i];
					f_Object_Y[i] = f_Object_Y[j];
					f_Object_Y[j] = z;
				} else {
					z = f_Object_Y[j];
					k = j;
				}
			}
		}
		if (id != -1) {
			for (int j = 0; j < f_M_Max + f_E_Max
					+ (Equ.swordIndex > 0 ? 1 : 0); j++) {
				if (id == f_Object_Y[j] && id != z) {
					f_Object_Y[j] = z;
					f_Object_Y[k] = (byte) id;
				}
			}
		}
	}

	/**
	 * Returns to SET_WAIT and clears the item; the actor's gauge restarts from 0 only if it was
	 * full, so a turn aborted before its gauge filled keeps its progress.
	 */
	private void resetMove(int id, boolean isHero) {
		attackState = SET_WAIT;
		CurItemID = -1;

		if (isHero) {
			if (f_M_Move[id << 1] >= f_M_Move[(id << 1) + 1]) {
				f_M_Move[id << 1] = 0;
			}
		} else {
			if (f_E_Move[id << 1] >= f_E_Move[(id << 1) + 1]) {
				f_E_Move[id << 1] = 0;
			}
		}
	}

	/**
	 * Writes one boss column counted back from the end of the table: len 1 edits the last row.
	 */
	public static void setBossPro(int index, int value, int len) {
		F_BOSS_PRO[F_BOSS_PRO.length - len][index] = (short) value;
	}

	/**
	 * Kill-all skill: on the collision frame every living enemy is finished through initEffect
	 * with fantan set, and when the animation finishes the battle is won.
	 */
	private void skillLogic() {
		if (Collision.fightCollision(f_Skill[f_Skill.length - 1])) {
			for (byte i = 0; i < f_E_Max; i++) {
				if (f_E_Pro[i][2] > 0) {
					initEffect(0, i, true, false, true, true);
				}
			}
		}
		if (f_Skill[f_Skill.length - 1].circleFrame_once_b(1)) {
			f_Skill[f_Skill.length - 1].setVisible(false);
			f_Object[nHeroId].setAction((byte) 0);
			setState(SET_WIN);
		}
	}

	/**
	 * After Tal_Dis finishes: action 0 starts the chosen attack (physical or skill); any other
	 * action shows the sword sprite again and ends the turn or the battle.
	 */
	private void talDISLogic() {
		if (Tal_Dis.circleFrame_once_b(1)) {
			Tal_Dis.setVisible(false);
			switch (atkType) {
			case H_ATK_PHY:// 只对划定敌人
				if (Tal_Dis.getAction() == 0) {
					f_Object[preHeroId]
							.setPxPy(
									f_Object[f_M_Max + nEnemyId].getPx() + 35,
									f_Object[f_M_Max + nEnemyId].getPy() + 10,
									(byte) 1);
					setState(SET_FIGHT);
				} else {
					f_Object[f_M_Max + f_E_Max].setVisible(true);
					if (checkWin()) {
						setState(SET_WIN);
					} else
						resetMove(preHeroId, true);
				}
				break;
			case H_ATK_E_ONE:
			case H_ATK_E_ALL:
				if (Tal_Dis.getAction() == 0) {
					initHeroSkill(true);
					setState(SET_FIGHT);
				} else {
					f_Object[f_M_Max + f_E_Max].setVisible(true);
					if (checkWin()) {
						setState(SET_WIN);
					} else
						resetMove(preHeroId, true);
				}
				break;
			}
		}

	}

	/**
	 * Checks for a win, then gives heroes priority: when a hero's gauge fills, enemy gauges do not
	 * advance that tick. A ready enemy always uses a physical attack with action 1.
	 */
	private void waitLogic() {
		if (checkWin()) {
			setState(SET_WIN);
			return;
		}
		if (checkHeroCanMove()) {
			if (isSprite(f_H_ID[nHeroId])) {
				setState(SET_HERO);
				atkType = ATK_WAIT;
			}
		} else if (checkEnemyCanMove()) {

			if (CGame.isBossFightingLoop) {
				if (isSprite(f_E_ID[nEnemyId])) {

					f_Object[nEnemyId + f_M_Max]
							.setAction((byte) 1);
					atkType = E_ATK_PHY;
					resetActorH(-1);
				}
			} else {
				if (isSprite(f_E_ID[nEnemyId])) {

					f_Object[nEnemyId + f_M_Max]
							.setAction((byte) 1);
					atkType = E_ATK_PHY;
					resetActorH(-1);
				}
			}
			setState(SET_FIGHT);
		}
	}

	/**
	 * Enemy info panel using head row 6; nothing is drawn when i is 100.
	 */
	public void drawEnemyHp_pro(Graphics g, int i) {

		if (i < f_E_Max) {
			Draw.DrawRegion(g, KeyPad.F_Head, HeadCoord[6][0],
					HeadCoord[6][1], HeadCoord[6][2], HeadCoord[6][3], 0,
					160, 224);
			Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 20, 89, 18, 2,
					300 + 1, 304);
			Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 20, 89, 18, 0, 300 + 90, 304);
			Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 53, 89, 18, 2,
					300 + 1, 304 + 29);
			Draw.DrawRegion(g, KeyPad.F_HPMP, 52, 53, 89, 18, 0, 300 + 90, 304
					+ 29);

			Draw.SetClip(g);
			int HpLen = f_E_Pro[i][2] * 156 / f_E_HP_MAX[i];
			for (int k = 0; k < HpLen; k++) {
				Draw.DrawRegion(g, KeyPad.F_HPMP, 7, 22, 1, 18, 0, k + 300
						+ 12, 304 + 3);
			}
			Draw.DrawRegion(g, KeyPad.F_HPMP, 9, 15 + 75, 48, 28, 0, 300 + 13,
					304 - 17);
			Draw.DrawRegion(g, KeyPad.F_HPMP, 68, 15 + 75, 48, 28, 0, 300 + 13,
					304 + 14);

			Draw.SetClip(g);

			Draw.drawNum(g, f_E_Pro[i][2] < 0 ? 0 : f_E_Pro[i][2], 300 + 90,
					302, 1, 24);
			Draw.DrawRegion(g, Resourse.NumImg[1], 70, 0, 7, 10, 0,
					300 + 90, 302);
			Draw.drawNum(g, f_E_HP_MAX[i], (300 + 90) + 5, 302, 1, 20);
		}

	}

	/**
	 * Clears and draws the background and actors, then the panel for attackState. In SET_HERO a
	 * target above 3 (the all-targets value 100) shows the run bar instead of one hero's panel.
	 */
	public void drawFighting(Graphics g) {
		Draw.fillScreen(g, 0x443153);
		g.drawImage(img_FightBG, 0, 0, 0);
		drawActor(g);

		switch (attackState) {
		case SET_HERO:
			drawSetArrow(g, true, false);
			if (nHeroId > 3) {
				drawFightBGBotton(g);
				drawRunBar(g, 340);
			} else {
				drawHeroPro(g, useHero[nHeroId]);
			}
			break;
		case SET_WAIT:

			drawFightBGBotton(g);
			drawRunBar(g, 340);
			break;
		case SET_FIGHT:
			drawFightBGBotton(g);
			drawRunBar(g, 340);
			break;
		case SET_ENEMY:
			drawSetArrow(g, false, true);
			drawRunBar(g, 20);
			drawEnemyHp_pro(g, nEnemyId);
			break;
		case SET_SKILL:
			drawSetSkill(g, useHero[nHeroId]);
			break;
		case SET_CONSOLE:
			f_Console.drawSprite(g);
			break;
		case SET_WIN:
			drawWin(g);
			break;
		case SET_KILLALLE:
			if (isShan) {
				if (SIndex % 2 == 0) {
					Draw.fillScreen(g, 0xac0000);
				} else {
					Draw.fillScreen(g, 0xffffff);
				}
				SIndex++;
				if (SIndex > 8) {
					isShan = false;
				}
			}
			break;
		}

	}

	/***** 释放战斗所使用的资源 *****/
	public void freeFightingRes() {

		// Releases the battle's sprites and images, then reloads the dialog background and number
		// image needed outside battle.
		for (int i = 0; i < f_M_Max + f_E_Max
				+ (Equ.swordIndex > 0 ? 1 : 0); i++) {
			f_Object[i] = null;
		}
		f_Console = null;
		for (int i = 0; i < f_Skill.length; i++) {
			f_Skill[i] = null;
		}
		img_f_icon = null;
		CurConState = -1;
		CurItemID = -1;
		for (int i = 0; i < flashM.length; i++) {
			flashM[i] = null;
		}
		if (GMenu.ui != null) {
			GMenu.ui = null;
		}
		Resourse.img_FCurr = null;
		if (Equ.swordIndex > 0) {
			Tal_Dis = null;
		}

		KeyPad.F_Head = null;
		KeyPad.F_JI = null;
		KeyPad.F_HPMP = null;
		img_F_UI = null;
		System.gc();
		Draw.imgDialogBG = Resourse.createImage("h/bg");
		Resourse.NumImg[3] = Resourse.createImage("u/n3");
	}

	/**
	 * Packs the non-empty Hero.f_Id entries into useHero. If every member is down, HP and MP are
	 * restored to their level values so a battle never starts with a dead party; proc chances are
	 * then rebuilt for each member.
	 */
	public void getUseHero() {
		f_M_Max = 0;
		for (int i = 0; i <= Hero.f_Len; i++) {
			if (Hero.f_Id[i] != -1) {
				useHero[f_M_Max] = Hero.f_Id[i];
				f_M_Max++;
			}
		}
		// 全员阵亡时恢复满血满蓝
		if (checkHeroDie()) {
			for (int i = 0; i < f_M_Max; i++) {
				Hero.n_heroPro[useHero[i]][Hero.p_HP] = Hero.proVal(
						Hero.heroLv[useHero[i]], useHero[i],
						2);
				Hero.n_heroPro[useHero[i]][Hero.p_MP] = Hero.proVal(
						Hero.heroLv[useHero[i]], useHero[i],
						3);
			}
		}
		f_H_ID = new int[f_M_Max];
		for (int i = 0; i < f_M_Max; i++) {
			getBuffPro(useHero[i]);
			f_H_ID[i] = ENEMY_ID;
		}
	}

	/**
	 * The arrow and UI images are kept once loaded; head, skill, HP/MP and icon images and the
	 * result, flash and Tal_Dis sprites are rebuilt for each battle.
	 */
	public void initFightRes() {
		if (Resourse.img_FCurr == null)
			Resourse.img_FCurr = Resourse.createImage("u/fjiantou");
		if (img_F_UI == null)
			img_F_UI = Resourse.createImage("f/fightUI");
		KeyPad.F_Head = Resourse.createImage("f/F_Head");
		KeyPad.F_JI = Resourse.createImage("f/F_JI");
		KeyPad.F_HPMP = Resourse.createImage("f/F_HPMP");

		Resourse.F_Zhan.setPx(MapCam.getCamX() + 580);
		Resourse.F_Zhan.setPy(MapCam.getCamY() + 90);
		if (CGame.showSMS) {
			Resourse.F_Zhan.setVisible(true);
		} else {
			Resourse.F_Zhan.setVisible(false);
		}
		img_f_icon = Resourse.createImage("f/f_icon");

		for (int i = 0; i < F_Result.length; i++) {
			if (i == 0) {
				F_Result[i] = Resourse.loadSpriteArray("" + F_Result_ID);
				F_Result_1[i] = Resourse.loadSpriteArray("" + F_Result_1_ID);
			} else {
				F_Result[i] = MySprite.copy(F_Result[0]);
				F_Result_1[i] = MySprite.copy(F_Result_1[0]);
			}
			F_Result[i].setVisible(false);
			F_Result_1[i].setVisible(false);
		}

		for (byte i = 0; i < 3; i++) {
			if (i == 0)
				flashM[i] = Resourse.loadSpriteArray("" + 97);
			else
				flashM[i] = MySprite.copy(flashM[0]);
			flashM[i].setVisible(false);
		}

		if (Equ.swordIndex > 0) {
			Tal_Dis = Resourse.loadSpriteArray("" + 223);
			Tal_Dis.setVisible(false);
		}
	}

	/**
	 * Entry point: resets selection and error state, builds the battle and starts in SET_WAIT.
	 */
	public void initFighting() {
		fightWinBox = false;
		Draw.isErrorMessage = false;
		nEnemyId = 0;
		nHeroId = 0;
		initFightGame();
		setState(SET_WAIT);
	}

	/**
	 * 根据英雄需求来进行技能的初始化
	 */
	public void initHeroPro(boolean push) {
		// With push the party is rebuilt and its sprites reloaded, and enemy sprites are recreated
		// from their stored state below.
		if (push) {
			getUseHero();
			f_M_Buff = new int[f_M_Max][12];
			if (Equ.swordIndex > 0) {
				Tal_Dis = Resourse.loadSpriteArray("" + 223);
				Tal_Dis.setVisible(false);
			}
		}
		// 技能image loading
		f_Skill = new MySprite[Hero.Skill_Pro.length + 1];
		// Hero 0 contributes three skills; each other slot up to Hero.f_Len adds the first skill
		// of its hero id.
		f_Skill_use[0] = Hero.HeroSkill_Id[0][0];
		f_Skill_use[1] = Hero.HeroSkill_Id[0][1];
		f_Skill_use[2] = Hero.HeroSkill_Id[0][2];
		for (int i = 1; i <= Hero.f_Len; i++) {
			switch (Hero.f_Id[i]) {
			case 1:
				f_Skill_use[i + 2] = Hero.HeroSkill_Id[1][0];
				break;
			case 2:
				f_Skill_use[i + 2] = Hero.HeroSkill_Id[2][0];
				break;
			case 3:
				f_Skill_use[i + 2] = Hero.HeroSkill_Id[3][0];
				break;
			case 4:
				f_Skill_use[i + 2] = Hero.HeroSkill_Id[4][0];
				break;
			case 5:
				f_Skill_use[i + 2] = Hero.HeroSkill_Id[5][0];
				break;
			}
		}

		// Skills drawn with picture 97 reuse a flashM copy instead of a load.
		for (int i = 0; i < f_Skill_use.length; i++) {
			if (Hero.Skill_Pro[f_Skill_use[i]][Hero.SKILL_PIC_ID] == 97) {
				f_Skill[f_Skill_use[i]] = MySprite.copy(flashM[0]);
			} else {
				initSkill(i);
			}
			f_Skill[f_Skill_use[i]].setVisible(false);
		}

		// The final slot always copies f_Skill[1] for killAllEnemy; any other empty slot gets a
		// flashM copy.
		for (int j = 0; j < f_Skill.length; j++) {
			if (j == f_Skill.length - 1) {
				f_Skill[j] = MySprite.copy(f_Skill[1]);
				f_Skill[j].setVisible(false);
				break;
			} else if (f_Skill[j] == null) {
				f_Skill[j] = MySprite.copy(flashM[0]);
				f_Skill[j].setVisible(false);
			}
		}
		f_Object = new MySprite[f_M_Max + f_E_Max
				+ (Equ.swordIndex > 0 ? 1 : 0)];
		f_Object_Y = new byte[f_M_Max + f_E_Max
				+ (Equ.swordIndex > 0 ? 1 : 0)];
		f_M_Move = new int[f_M_Max << 1];
		f_M_Speed = new int[f_M_Max];
		for (int i = 0; i < f_M_Move.length; i++)
			f_M_Move[i] = -1;

		for (byte i = 0; i < f_M_Max; i++) {
			f_Object[i] = Resourse.loadSpriteArray(""
					+ (useHero[i] + 200 + 1));
			f_M_Move[i << 1] = Maths.Rand(0, 1000);
			// Every hero gauge is 4800 long and starts at a random 0..1000, so turn order varies
			// between battles.
			f_M_Move[(i << 1) + 1] = 4800;
			f_M_Speed[i] = Hero.f_heroPro[useHero[i]][Hero.p_SPE];
			if (Hero.n_heroPro[useHero[i]][Hero.p_HP] > 0)
				f_Object[i].setPxPy(
						f_X + f_H_DxDy[f_M_Max - 1][i][0],
						f_Y + f_H_DxDy[f_M_Max - 1][i][1], (byte) 0);
			else
				f_Object[i].setPxPy(
						f_X + f_H_DxDy[f_M_Max - 1][i][0],
						f_Y + f_H_DxDy[f_M_Max - 1][i][1], (byte) 3);
			// Touch area per hero, built the same way as for enemies.
			KeyPad.P_KEY6[i] = new int[] { CGame.GK_HERO,
					f_Object[i].getPx() - 25 - MapCam.getCamX(),
					f_Object[i].getPy() - 60 - MapCam.getCamY(), 50, 70 };
			f_Object[i].setVisible(true);
			f_Object_Y[i] = i;
		}
		if (push) {
			for (int i = 0; i < f_E_Max; i++) {
				if (CGame.isBossFightingLoop) {
					f_Object[f_M_Max + i] = Resourse
							.loadSpriteArray(""
									+ F_BOSS_PRO[getSpriteID(f_E_ID[i])][F_E_PICID]);
					f_Object[f_M_Max + i].setPxPy(f_X
							+ f_BossXY[getSpriteID(f_E_ID[i])][0], f_Y
							+ f_BossXY[getSpriteID(f_E_ID[i])][1],
							(byte) 0);
				} else {
					f_Object[f_M_Max + i] = Resourse
							.loadSpriteArray(""
									+ F_E_LV1_PRO[getSpriteID(f_E_ID[i])][F_E_PICID]);
					f_Object[f_M_Max + i].setPxPy(f_X
							+ f_E_DxDy[f_E_Max - 1][i][0], f_Y
							+ f_E_DxDy[f_E_Max - 1][i][1], (byte) 0);
				}
				if (f_E_Pro[i][2] > 0)
					f_Object[f_M_Max + i].setVisible(true);
				else
					f_Object[f_M_Max + i].setVisible(false);
				f_Object_Y[f_M_Max + i] = (byte) (f_M_Max + i);
			}
			resetActorH(-1);
		}

	}

	/**
	 * Returns true only when NeedFail is 1, the fight is a boss fight and an enemy still has HP;
	 * otherwise it returns the stored isFail_Need, which keyLost clears after using it.
	 */
	public boolean isNeedFail() {

		for (int i = 0; i < f_E_ID.length; i++) {

			if (f_E_HP_MAX[i] != 0 && f_E_Pro[i][2] != 0) {
				if (NeedFail == 1) {
					if (f_E_HP_MAX[i] != 0 && CGame.isBossFightingLoop) {
						isFail_Need = true;
					}
					return isFail_Need;
				}
			}
		}
		return isFail_Need;
	}

	/**
	 * While isShan is true, drawFighting alternates red and white screen fills in SET_KILLALLE,
	 * counting SIndex until it passes 8.
	 */
	private boolean isShan = false;
	private int SIndex = 0;

	/**
	 * Shows the last f_Skill sprite at a fixed spot, sets the hero to action 1 and enters
	 * SET_KILLALLE; skillLogic then finishes every enemy.
	 */
	public void killAllEnemy(int heroIndex) {
		f_Skill[f_Skill.length - 1].setVisible(true);
		f_Skill[f_Skill.length - 1].setPxPy(f_X + f_E_DxDy[f_E_Max - 1][0][0]
				+ 60, f_Y - 70 + 40, (byte) 1);
		f_Object[heroIndex].setAction((byte) 1);
		setState(SET_KILLALLE);
	}

	/**
	 * Runs one tick of battle logic; everything pauses while an error message is shown.
	 */
	public void logicFighting() {
		if (!Draw.isErrorMessage) {
			f_vibrate++;
			f_vibrate = f_vibrate > 15 ? 0 : f_vibrate;
			counter++;
			if (counter % 3 == 0)
				counter = 0;

			switch (attackState) {
			case SET_WAIT:
				waitLogic();
				if (counter == 1)
					resetActorH(-1);
				break;
			case SET_HERO:
				keySetHero();
				break;
			case SET_CONSOLE:
				keyColosle();
				break;
			case SET_ENEMY:
				keySetEnemy();
				break;
			case SET_SKILL:
				keySetSkill();
				break;
			case SET_FIGHT:

				fightingLogic();

				break;
			case SET_EQU:
				talDISLogic();
				break;
			case SET_ITEM:
				// When isUseItemHero is set the turn ends and that slot's rewards are recomputed;
				// otherwise control returns to SET_HERO with no action taken.
				if (isUseItemHero != -1) {
					resetMove(preHeroId, true);
					lvReset(isUseItemHero, true);
					isUseItemHero = -1;
				} else {
					atkType = ATK_WAIT;
					setState(SET_HERO);
				}
				break;
			case SET_SHOP:
				atkType = ATK_WAIT;
				setState(SET_HERO);
				break;
			case SET_ESC:
				if (CGame.isBossFightingLoop) {
					Draw.initErrorMessage("无法逃跑", 0xC2AE58);
					setState(SET_HERO);
				} else {
					// Outside boss fights, a roll above 50 escapes through shutter 14; a failed
					// escape costs the turn.
					if (Maths.Rand(0, 100) > 50) {
						Draw.initErrorMessage("成功逃跑", 0xC2AE58);
						CGame.openShutter(14);
					} else {
						Draw.initErrorMessage("逃跑失败", 0xC2AE58);
						resetMove(preHeroId, true);
					}
				}
				break;
			case SET_WIN:

				keyWin();
				break;
			case SET_LOST:
				keyLost();
				break;
			case SET_KILLALLE:
				skillLogic();
				break;
			}
		}
	}

	/**
	 * The console sprite's action number is the highlighted entry. With SMS on the entries are
	 * 7–12, otherwise 2–6 plus 12. Confirm maps the entry to a state; GK_SOFT_RIGHT, the right corner
	 * button's code, backs out to SET_HERO.
	 */
	private void keyColosle() {
		// In the SMS layout, LEFT selects 11 from any entry except 10, RIGHT selects 10 from any
		// entry except 11, and each steps back to 7 from the other side entry; UP and DOWN move
		// among 7, 8, 9 and 12.
		if (CGame.showSMS) {
			if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
				switch (f_Console.getAction()) {
				case 10:
					f_Console.setAction((byte) 7);
					break;
				default:
					f_Console.setAction((byte) 11);
					break;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
				switch (f_Console.getAction()) {
				case 11:
					f_Console.setAction((byte) 7);
					break;
				default:
					f_Console.setAction((byte) 10);
					break;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_UP)) {
				switch (f_Console.getAction()) {
				case 8:
					if (CGame.showSMS)
						f_Console.setAction((byte) 12);
					break;
				case 9:
					f_Console.setAction((byte) 7);
					break;
				case 12:
					break;
				default:
					f_Console.setAction((byte) 8);
					break;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_DOWN)) {
				switch (f_Console.getAction()) {
				case 8:
					f_Console.setAction((byte) 7);
					break;
				case 12:
					f_Console.setAction((byte) 8);
					break;
				default:
					f_Console.setAction((byte) 9);
					break;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)) {
				preHeroId = nHeroId;
				preEnemyId = nEnemyId;
				CurConState = f_Console.getAction();
				switch (f_Console.getAction()) {
				case 7:
					atkType = H_ATK_PHY;
					setState(SET_ENEMY);
					break;
				case 8:
					atkType = ATK_WAIT;
					setState(SET_SHOP);
					GMenu.setGMenuState(4);
					CGame.isShop = true;
					break;
				case 9:
					atkType = ATK_WAIT;
					setState(SET_ESC);
					break;
				case 10:
					atkType = ATK_WAIT;
					setState(SET_ITEM);
					GMenu.setGMenuState(2);
					break;
				case 11:
					atkType = ATK_WAIT;
					setState(SET_SKILL);
					break;
				case 12:
					atkType = ATK_WAIT;
					CGame.interSmsPage(-7, true);
					break;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				atkType = ATK_WAIT;
				setState(SET_HERO);
			}
		} else {
			if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
				switch (f_Console.getAction()) {
				case 5:
					f_Console.setAction((byte) 2);
					break;
				default:
					f_Console.setAction((byte) 6);
					break;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
				switch (f_Console.getAction()) {
				case 6:
					f_Console.setAction((byte) 2);
					break;
				default:
					f_Console.setAction((byte) 5);
					break;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_UP)) {
				switch (f_Console.getAction()) {
				case 3:
					if (CGame.showSMS)
						f_Console.setAction((byte) 12);
					break;
				case 4:
					f_Console.setAction((byte) 2);
					break;
				case 12:
					break;
				default:
					f_Console.setAction((byte) 3);
					break;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_DOWN)) {
				switch (f_Console.getAction()) {
				case 3:
					f_Console.setAction((byte) 2);
					break;
				case 12:
					f_Console.setAction((byte) 3);
					break;
				default:
					f_Console.setAction((byte) 4);
					break;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)) {
				preHeroId = nHeroId;
				preEnemyId = nEnemyId;
				CurConState = f_Console.getAction();
				switch (f_Console.getAction()) {
				case 2:
					atkType = H_ATK_PHY;
					setState(SET_ENEMY);
					break;
				case 3:
					atkType = ATK_WAIT;
					setState(SET_SHOP);
					GMenu.setGMenuState(4);
					CGame.isShop = true;
					break;
				case 4:
					atkType = ATK_WAIT;
					setState(SET_ESC);
					break;
				case 5:
					atkType = ATK_WAIT;
					setState(SET_ITEM);
					GMenu.setGMenuState(2);
					break;
				case 6:
					atkType = ATK_WAIT;
					setState(SET_SKILL);
					skillNow = SkillMemory[0][useHero[nHeroId]];
					skillStart = SkillMemory[1][useHero[nHeroId]];
					break;
				case 12:
					atkType = ATK_WAIT;
					CGame.interSmsPage(-7, true);
					break;
				}
			} else if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				atkType = ATK_WAIT;
				setState(SET_HERO);
			}
		}
	}

	/**
	 * Three outcomes: a scripted boss loss refills HP and closes with shutter 14; otherwise the
	 * SMS revive page is offered once; otherwise shutter 13 closes the battle.
	 */
	private void keyLost() {
		if (isNeedFail()) {
			for (int i = 0; i < f_M_Max; i++) {
				Hero.n_heroPro[useHero[i]][Hero.p_HP] = Hero.f_heroPro[useHero[i]][Hero.p_HP];
			}
			isFail_Need = false;
			CGame.openShutter(14);
			return;
		}
		if (CGame.smsOn && !trueLost && CGame.showSMS) {
			trueLost = true;
			CGame.interSmsPage(-2, true);
		} else {
			CGame.openShutter(13);
		}
	}

	/**
	 * Enemy target selection. By touch, the first tap on an enemy moves the marker and a second
	 * tap on the same enemy confirms; touch rows are offset by f_M_Max because hero rows come
	 * first. Soft-left confirms the current target and soft-right restores the previous selection.
	 */
	private void keySetEnemy() {
		if (CGame.IsKeyPressed(CGame.GK_ENEMY)) {
			System.out.println("选中怪1");
			if (KeyPad.ifChoose) {
				System.out.println("nEnemyId==" + nEnemyId);
				if (nEnemyId < f_E_Max) {
					if (nEnemyId == (KeyPad.P_KEY_INDEX - f_M_Max)) {
						// A chosen item forces the single-target skill path.
						if (CurItemID != -1) {
							atkType = H_ATK_E_ONE;
						}
						switch (atkType) {
						case H_ATK_PHY:
							// The lead hero with the sword plays Tal_Dis first; other heroes jump
							// next to the target (35 or 40 pixels right of it) and attack.
							if (useHero[nHeroId] == 0) {
								if (Equ.swordIndex > 0) {
									f_Object[f_E_Max + f_M_Max]
											.setVisible(false);
									Tal_Dis.setPxPy(
											f_Object[f_E_Max + f_M_Max]
													.getPx(),
											f_Object[f_M_Max + f_E_Max]
													.getPy(), (byte) 0);
									Tal_Dis.setVisible(true);
									setState(SET_EQU);
								} else {
									f_Object[preHeroId]
											.setPxPy(
													f_Object[f_M_Max
															+ nEnemyId].getPx() + 35,
													f_Object[f_M_Max
															+ nEnemyId].getPy() + 10,
													(byte) 1);
									setState(SET_FIGHT);
								}
							} else {
								f_Object[preHeroId].setPxPy(f_Object[f_M_Max
										+ nEnemyId].getPx() + 40,
										f_Object[f_M_Max + nEnemyId].getPy() + 10,
										(byte) 1);
								setState(SET_FIGHT);
							}
							FightMemory[useHero[nHeroId]] = 2;
							break;
						case H_ATK_E_ONE:
						case H_ATK_E_ALL:
							if (useHero[nHeroId] == 0) {
								if (isSprite(f_H_ID[nHeroId])) {
									if (Equ.swordIndex > 0) {
										f_Object[f_E_Max + f_M_Max]
												.setVisible(false);
										Tal_Dis.setPxPy(
												f_Object[f_M_Max + f_E_Max]
														.getPx(),
												f_Object[f_M_Max + f_E_Max]
														.getPy(),
												(byte) 0);
										Tal_Dis.setVisible(true);
										setState(SET_EQU);
									} else {
										initHeroSkill(true);
										setState(SET_FIGHT);
									}
								}
							} else {
								initHeroSkill(true);
								setState(SET_FIGHT);
							}
							FightMemory[useHero[nHeroId]] = 6;
							SkillMemory[0][useHero[nHeroId]] = skillNow;
							SkillMemory[1][useHero[nHeroId]] = skillStart;
							break;
						}
						KeyPad.ifChoose = false;
					} else {
						nEnemyId = KeyPad.P_KEY_INDEX - f_M_Max;
						setState(SET_ENEMY);
						KeyPad.ifChoose = false;
					}
				} else {
					// With every enemy targeted (100) the touch confirms at once and casts the
					// area skill.
					if (useHero[nHeroId] == 0) {
						if (isSprite(f_H_ID[nHeroId])) {
							if (Equ.swordIndex > 0) {
								f_Object[f_E_Max + f_M_Max].setVisible(false);
								Tal_Dis
										.setPxPy(
												f_Object[f_M_Max + f_E_Max]
														.getPx(),
												f_Object[f_M_Max + f_E_Max]
														.getPy(),
												(byte) 0);
								Tal_Dis.setVisible(true);
								setState(SET_EQU);
							} else {
								initHeroSkill(true);
								setState(SET_FIGHT);
							}
						}
					} else {
						initHeroSkill(true);
						setState(SET_FIGHT);
					}
					FightMemory[useHero[nHeroId]] = 6;
					SkillMemory[0][useHero[nHeroId]] = skillNow;
					SkillMemory[1][useHero[nHeroId]] = skillStart;
					KeyPad.ifChoose = false;
				}
			} else {
				setState(SET_ENEMY);
			}
		} else if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
			if (isSprite(f_H_ID[nHeroId])) {
				nHeroId = preHeroId;
				nEnemyId = preEnemyId;
				CurItemID = -1;
				atkType = ATK_WAIT;
				setState(SET_HERO);
			}

		} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT)) {
			if (CurItemID != -1) {
				atkType = H_ATK_E_ONE;
			}
			switch (atkType) {
			case H_ATK_PHY:
				if (useHero[nHeroId] == 0) {
					if (Equ.swordIndex > 0) {
						f_Object[f_E_Max + f_M_Max].setVisible(false);
						Tal_Dis
								.setPxPy(f_Object[f_M_Max + f_E_Max].getPx(),
										f_Object[f_M_Max + f_E_Max].getPy(),
										(byte) 0);
						Tal_Dis.setVisible(true);
						setState(SET_EQU);
					} else {
						f_Object[preHeroId].setPxPy(f_Object[f_M_Max
								+ nEnemyId].getPx() + 35, f_Object[f_M_Max
								+ nEnemyId].getPy() + 10, (byte) 1);
						setState(SET_FIGHT);
					}
				} else {
					f_Object[preHeroId].setPxPy(f_Object[f_M_Max + nEnemyId]
							.getPx() + 40,
							f_Object[f_M_Max + nEnemyId].getPy() + 10,
							(byte) 1);
					setState(SET_FIGHT);
				}
				FightMemory[useHero[nHeroId]] = 2;
				break;
			case H_ATK_E_ONE:
			case H_ATK_E_ALL:
				if (useHero[nHeroId] == 0) {
					if (isSprite(f_H_ID[nHeroId])) {
						if (Equ.swordIndex > 0) {
							f_Object[f_E_Max + f_M_Max].setVisible(false);
							Tal_Dis.setPxPy(f_Object[f_M_Max + f_E_Max]
									.getPx(), f_Object[f_M_Max + f_E_Max]
									.getPy(), (byte) 0);
							Tal_Dis.setVisible(true);
							setState(SET_EQU);
						} else {
							initHeroSkill(true);
							setState(SET_FIGHT);
						}
					}
				} else {
					initHeroSkill(true);
					setState(SET_FIGHT);
				}
				FightMemory[useHero[nHeroId]] = 6;
				SkillMemory[0][useHero[nHeroId]] = skillNow;
				SkillMemory[1][useHero[nHeroId]] = skillStart;
				break;
			}
		}

	}

	/**
	 * With atkType ATK_WAIT the keys pick a command; otherwise a support skill or item is waiting
	 * for a hero target, picked by touch with the same select-then-confirm rule as enemies.
	 */
	private void keySetHero() {
		if (atkType == ATK_WAIT) {
			if (CGame.IsKeyPressed(CGame.GK_GONG)) {
				preHeroId = nHeroId;
				preEnemyId = nEnemyId;
				atkType = H_ATK_PHY;
				setState(SET_ENEMY);
				Resourse.F_Zhan.setVisible(false);
			} else if (CGame.IsKeyPressed(CGame.GK_JI)) {
				preHeroId = nHeroId;
				preEnemyId = nEnemyId;
				atkType = ATK_WAIT;
				setState(SET_SKILL);
				Resourse.F_Zhan.setVisible(false);
			} else if (CGame.IsKeyPressed(CGame.GK_YAO)) {
				preHeroId = nHeroId;
				preEnemyId = nEnemyId;
				CurConState = 5;
				atkType = ATK_WAIT;
				setState(SET_ITEM);
				Resourse.F_Zhan.setVisible(false);
				GMenu.setGMenuState(2);
			} else if (CGame.IsKeyPressed(CGame.GK_SHANG)) {
				preHeroId = nHeroId;
				preEnemyId = nEnemyId;
				atkType = ATK_WAIT;
				Resourse.F_Zhan.setVisible(false);
				setState(SET_SHOP);
				CurConState = 3;
				GMenu.setGMenuState(4);
				CGame.isShop = true;
			} else if (CGame.IsKeyPressed(2097152)) {
				Resourse.F_Zhan.setVisible(false);
				atkType = ATK_WAIT;
				CGame.interSmsPage(-7, true);
			} else if (CGame.IsKeyPressed(CGame.GK_TAO)) {
				atkType = ATK_WAIT;
				setState(SET_ESC);
				Resourse.F_Zhan.setVisible(false);
			}
		} else if (CGame.IsKeyPressed(CGame.GK_HERO)) {
			if (KeyPad.ifChoose) {
				if (nHeroId < f_M_Max) {
					if (nHeroId == KeyPad.P_KEY_INDEX) {
						if (CurItemID != -1) {
							flashM[flashMIndex].setPxPy(f_Object[nHeroId]
									.getPx(),
									f_Object[nHeroId].getPy() - 30,
									(byte) 0);
							flashM[flashMIndex].setVisible(true);
							flashMIndex = ++flashMIndex > 2 ? (byte) 0
									: flashMIndex;
							medproIndex = -1;
							setState(SET_FIGHT);
						} else {
							initHeroSkill(true);
							setState(SET_FIGHT);
						}
					} else {
						nHeroId = KeyPad.P_KEY_INDEX;
						setState(SET_HERO);
					}
				} else {
					if (CurItemID != -1) {
						flashM[flashMIndex].setPxPy(f_Object[nHeroId].getPx(),
								f_Object[nHeroId].getPy() - 30,
								(byte) 0);
						flashM[flashMIndex].setVisible(true);
						flashMIndex = ++flashMIndex > 2 ? (byte) 0
								: flashMIndex;
						medproIndex = -1;
						setState(SET_FIGHT);
					} else {
						initHeroSkill(true);
						setState(SET_FIGHT);
					}
				}
				KeyPad.ifChoose = false;
			}
		} else if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
			if (CurItemID != -1) {
				nHeroId = preHeroId;
				nEnemyId = preEnemyId;
				CurItemID = -1;
				atkType = ATK_WAIT;
				setState(SET_HERO);
			} else {
				nHeroId = preHeroId;
				nEnemyId = preEnemyId;
				atkType = ATK_WAIT;
				setState(SET_HERO);
			}
		} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT)) {
			if (CurItemID != -1) {
				flashM[flashMIndex].setPxPy(f_Object[nHeroId].getPx(),
						f_Object[nHeroId].getPy() - 30, (byte) 0);
				flashM[flashMIndex].setVisible(true);
				flashMIndex = ++flashMIndex > 2 ? (byte) 0 : flashMIndex;
				medproIndex = -1;
				setState(SET_FIGHT);
			} else {
				initHeroSkill(true);
				setState(SET_FIGHT);
			}
		}

	}

	/**
	 * A first tap on a row highlights it and recalculates its cost; a second tap on the same row,
	 * or soft-left, casts it if it is learned and MP covers costMpVal.
	 */
	private void keySetSkill() {

		if (CGame.IsKeyPressed(CGame.GK_SKILL)) {
			if (KeyPad.ifChoose) {
				System.out.println("选中某个技能");
				if (skillNow == (byte) KeyPad.P_KEY_INDEX) {
					if (skillNow < skillCanUseLen) {
						if (Hero.n_heroPro[useHero[nHeroId]][Hero.p_MP] < costMpVal) {
							Draw.initErrorMessage("魔法不足", 0xff0000);
						} else {
							getHeroSkillData();
						}
					} else
						Draw.initErrorMessage("技能尚未习得", 0xff0000);
				} else {
					skillNow = (byte) KeyPad.P_KEY_INDEX;
					if (skillNow < skillCanUseLen)
						getSkillInfo();
				}
				KeyPad.ifChoose = false;
			}
		} else if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
			nHeroId = preHeroId;
			nEnemyId = preEnemyId;
			atkType = ATK_WAIT;
			setState(SET_HERO);
		} else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT)) {
			if (skillNow < skillCanUseLen) {
				if (Hero.n_heroPro[useHero[nHeroId]][Hero.p_MP] < costMpVal)
					Draw.initErrorMessage("魔法不足", 0xff0000);
				else {
					getHeroSkillData();
				}
			} else
				Draw.initErrorMessage("技能尚未习得", 0xff0000);
		}
	}

	/**
	 * Each confirm advances the reward pages: banner, then per hero an experience page followed by
	 * its level-up pages, money at index f_M_Max, then item pages, and finally shutter 14 closes
	 * the battle.
	 */
	private void keyWin() {

		if (KeyPad.touchScreen() || CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)) {
			if (CGame.keyFightBox()) {
				if (showLvUpPage > 0) {
					f_LV_INIT[f_WinPage]++;
					CGame.initFightLvUpBox(useHero[f_WinPage],
							f_LV_INIT[f_WinPage]);
					newSkillID = getNewSkill(useHero[f_WinPage],
							f_LV_INIT[f_WinPage]);
					showLvUpPage--;
				} else {
					f_WinPage++;
					if (f_WinPage < f_M_Max) {

						CGame.initExpBox(useHero[f_WinPage], f_WinGet[f_WinPage]);
						if (f_WinLvPage[f_WinPage] > 0) {
							showLvUpPage = f_WinLvPage[f_WinPage];
						}
					} else if (f_WinPage == f_M_Max) { // 最后一个是金钱
						CGame.initMoneyBox(f_WinGet[f_WinPage]);
					} else if (f_WinPage < f_WinPageMax) {
						//BOSS战
						if (CGame.isBossFightingLoop) {
							CGame.initPriseBox2(
									f_WinGet[f_WinPage], 1);
						} else {
							CGame.initPriseBox2(
									f_WinGet[f_WinPage],
									Maths.Rand(1, 3));
						}
					} else {
						CGame.openShutter(14);
					}
				}
			}
		}
	}

	/**
	 * A living hero's experience is restored from the snapshot and its level-ups recomputed; a
	 * fallen hero gets none. With isItem the sprite returns to action 0.
	 */
	public void lvReset(int heroIndex, boolean isItem) {
		if (Hero.n_heroPro[useHero[heroIndex]][Hero.p_HP] > 0) {
			f_WinGet[heroIndex] = f_WinGetExp[heroIndex];
			f_WinLvPage[heroIndex] = (byte) Hero.checklvUpHero(
					useHero[heroIndex], f_WinGet[heroIndex]);
			f_LV_INIT[heroIndex] = Hero.getLV(useHero[heroIndex]);
		} else {
			f_WinGet[heroIndex] = 0;
			f_WinLvPage[heroIndex] = 0;
			f_LV_INIT[heroIndex] = 0;
		}
		if (isItem) f_Object[heroIndex].setAction((byte) 0);
	}

	/**
	 * Revives the whole party at full HP and MP, restores rewards, restarts the last enemy's gauge
	 * if it was full and shows the sword sprite again.
	 */
	public void reliveHero() {
		trueLost = false;
		resetMove(preEnemyId, false);
		for (int i = 0; i < f_M_Max; i++) {
			f_WinGet[i] = f_WinGetExp[i];
			Hero.n_heroPro[useHero[i]][Hero.p_HP] = Hero.f_heroPro[useHero[i]][Hero.p_HP];
			Hero.n_heroPro[useHero[i]][Hero.p_MP] = Hero.f_heroPro[useHero[i]][Hero.p_MP];
			f_WinGetExp[i] = f_WinGet[i];
			lvReset(i, false);
			f_Object[i].setAction((byte) 0);
		}
		if (Equ.swordIndex > 0)
			f_Object[f_M_Max + f_E_Max].setVisible(true);

	}

	/**
	 * Sets attackState and runs its entry side effects. SET_SKILL restores the cursor, counts
	 * learned skills, loads the cost and rebuilds the P_KEY7 touch rows: one large skill row plus
	 * two soft keys for short lists, three skill rows plus two soft keys otherwise.
	 */
	public void setState(int Status) {
		attackState = Status;

		switch (attackState) {
		case SET_WAIT:
			useSkill_ID = -1;
			break;
		case SET_CONSOLE:
			useSkill_ID = -1;
			break;
		case SET_ITEM:
			isUseItemHero = -1;
			break;
		case SET_SKILL:
			skillNow = SkillMemory[0][useHero[nHeroId]];
			skillStart = SkillMemory[1][useHero[nHeroId]];
			skillCanUseLen = getCanUseSkill(useHero[nHeroId]);
			Hero.SKILL_MAX_LEN = (byte) Hero.HeroSkill_Id[useHero[nHeroId]].length;
			getSkillInfo();
			KeyPad.P_KEY7 = new int[Hero.HeroSkill_Id[useHero[nHeroId]].length + 2][5];
			if (Hero.HeroSkill_Id[useHero[nHeroId]].length < 3) {
				KeyPad.P_KEY7[0] = new int[] { CGame.GK_SKILL, 240, 130, 150, 30 };
				KeyPad.P_KEY7[1] = new int[] { CGame.GK_SOFT_LEFT, 0, 0, 105, 45 };
				KeyPad.P_KEY7[2] = new int[] { CGame.GK_SOFT_RIGHT, 535, 0, 105, 45 };

			} else {
				KeyPad.P_KEY7[0] = new int[] { CGame.GK_SKILL, 234, 60, 160, 30 };
				KeyPad.P_KEY7[1] = new int[] { CGame.GK_SKILL, 234, 125, 160, 30 };
				KeyPad.P_KEY7[2] = new int[] { CGame.GK_SKILL, 234, 190, 160, 30 };
				KeyPad.P_KEY7[3] = new int[] { CGame.GK_SOFT_LEFT, 0, 0, 105, 45 };
				KeyPad.P_KEY7[4] = new int[] { CGame.GK_SOFT_RIGHT, 535, 0, 105, 45 };
			}
			break;
		case SET_WIN:
			fightWinBox = true;
			showLvUpPage = -1;
			newSkillID = -1;
			useSkill_ID = -1;
			break;
		case SET_LOST:
			trueLost = false;
			useSkill_ID = -1;
			Draw.initErrorMessage("战斗失败", 0xC2AE58);
			break;
		}

	}

}
