package cn.teldafen.fr2;

import javax.microedition.lcdui.Font;

/**
 * The game's fixed texts, its font and the colours of its bars.
 */
public class Data {

	public static final Font FONT_SMALL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	// A character of the small font is 20 pixels square; lines are 22 pixels apart.
	public static final int FONT_SIZE_W = 20;
	public static final int FONT_SIZE_H = 20;
	public static final int FONT_SIZE_H_MID = FONT_SIZE_H / 2;
	public static final int FONT_SPACE = 22;

	// Bars: hero HP, hero MP, EXP, enemy HP.
	public static int[] COLOR_JQS = { 0xe02020, 0x2060e0, 0xe0c020, 0xa020c0 };

	// Screen flash colours picked by the scripts; 1 shows the scene as it is.
	public static int[] colorTemp = { 0x000000, 1, 0xffffff, 0xe02020, 0x2060e0, 0xe0c020 };

	public static String[] getHelp = { "方向键：行走", "确定：对话调查", "左软键：菜单", "右软键：商城",
			"碰到敌人即战斗", "战斗：选指令", "再点目标两次", "技能耗费法力", "灵气可镶嵌宝石", "药园种植灵草",
			"按1看任务提示", "飞行键可御剑" };

	public static String[] getAbout = { "角色扮演游戏", "触屏操作", "横屏游玩", "版本 1.0" };

	private static final String[] LOADING_TIPS = { "提示：#2点击右下角确定键$可以与人物对话，打开宝箱。",
			"提示：战斗中先点指令，再点#3两次目标$。", "提示：#4灵气$可以用来镶嵌宝石，也能催熟灵草。",
			"提示：左上角打开#2菜单$，可以查看状态、背包和任务。", "提示：地图上的#3敌人$碰到就会进入战斗。",
			"提示：在系统菜单里可以#2保存游戏$。", "提示：点击数字键#41$查看当前任务的提示。" };

	public static String getLoadingTip(int i) {
		return LOADING_TIPS[i];
	}
}
