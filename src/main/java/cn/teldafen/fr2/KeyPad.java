/*
 * Turns touches on a 640x360 screen into the game's key bitmask and draws the matching on-screen
 * buttons. Each touch table row is {key mask, x, y, width, height}. pointerPressed stores the
 * touch point and picks a table from CGame.s_gameStatus and sub-flags, and pointerPressed_check
 * ORs the first hit row's mask into CGame.s_keyPressed. pointerReleased clears both the point and
 * the whole mask. drawKeyPad uses the same status tests to pick a layout for drawPointerCmd, which
 * shows each button pressed or idle from CGame.IsKeyHold.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class KeyPad {
	/**
	 * These button and battle-icon images are assigned from outside and must be loaded before
	 * drawKeyPad reaches a layout that draws them.
	 */
	public static Image keypad_zi;
	public static Image keypad_ok_01;
	public static Image keypad_ok_02;
	public static Image keypad_left_right;
	public static Image keypad_up_down;
	public static Image F_JI;
	public static Image F_Head;
	public static Image F_HPMP;
	/**
	 * These two tables are assigned from outside; pointerPressed reads them in battle, where
	 * P_KEY6's row order must follow FightingGame.f_Object because the hit row index is used to
	 * index that array.
	 */
	public static int[][] P_KEY6;
	public static int[][] P_KEY7;
	/**
	 * The last touch point; -1 in both means no touch is held.
	 */
	public static int currPointerX=-1, currPointerY=-1;
	/**
	 * Soft-left and soft-right along the bottom corners, used on the start screen and in state -2
	 * outside the SMS menu; drawPointerCmd type 0 draws their labels at the same spots.
	 */
	private static final int[][] P_KEY0={
		//开机画面
		{CGame.GK_SOFT_LEFT, 0, 322, 105, 45},
		{CGame.GK_SOFT_RIGHT, 535, 322, 105, 45},
	};

	/**
	 * Row index of the last hit in any table; a touch that misses every row leaves the old value
	 * in place.
	 */
	public static int P_KEY_INDEX=-1;
	/**
	 * Set in battle from a P_KEY6 or P_KEY7 touch; a P_KEY6 touch that misses, or whose index is
	 * out of range, leaves it unchanged.
	 */
	public static boolean ifChoose=false;
	/**
	 * Dialog table: the three 50x50 rows with masks 8, 512 and 1 sit where drawPointerCmd type 1
	 * draws its three round buttons. The later rows repeat P_KEY2's soft keys, d-pad and OK.
	 */
	private static final int[][] P_KEY1={
		//老周来时
		{8, 479, 266, 50, 50},
		{512, 503, 208, 50, 50},
		{1, 564, 193, 50, 50},
		//普通暂停标记
		{CGame.GK_SOFT_LEFT, 0, 0, 105, 45},
		{CGame.GK_SOFT_RIGHT, 535, 0, 105, 45},
		//普通暂停键,
		//垂直( 左, 右)
		{CGame.GK_LEFT, 10, 230, 45, 75},
		{CGame.GK_RIGHT, 130, 230, 45, 75},		
		//垂直( 上, 下)
		{CGame.GK_UP, 55, 185, 75, 45},
		{CGame.GK_DOWN, 55, 306, 75, 45},
		//OK
		{CGame.GK_A, 543, 255, 77, 77},
		};
	//主界面
	private static final int[][] P_KEY2={
		//普通暂停标记
		{CGame.GK_SOFT_LEFT, 0, 0, 105, 45},
		{CGame.GK_SOFT_RIGHT, 535, 0, 105, 45},
		//普通暂停键,
		//垂直( 左, 右)
		{CGame.GK_LEFT, 10, 230, 45, 75},
		{CGame.GK_RIGHT, 130, 230, 45, 75},		
		//垂直( 上, 下)
		{CGame.GK_UP, 55, 185, 75, 45},
		{CGame.GK_DOWN, 55, 306, 75, 45},
		//OK
		{CGame.GK_A, 543, 255, 77, 77},
	};
	//城选择关卡
	private static final int[][] P_KEY3={
		{CGame.GK_GONG, 492, 156, 90, 75},
		{CGame.GK_JI, 538, 252, 90, 75},
		{CGame.GK_YAO, 38, 156, 90, 75},
		{CGame.GK_SHANG, 3, 50, 90, 75},
		{2097152<<0, 513, 25, 124, 112},
		{CGame.GK_TAO, 3, 252, 90, 75},
	};
	//关卡胜利
	private static final int[][] P_KEY8={
		{CGame.GK_GONG, 492, 156, 90, 75},
		{CGame.GK_JI, 538, 252, 90, 75},
		{CGame.GK_YAO, 38, 156, 90, 75},
		{CGame.GK_SHANG, 3, 50, 90, 75},
		{CGame.GK_TAO, 3, 252, 90, 75},
	};
	//刘备数据界面
	private static final int[][] P_KEY4={
		
		//垂直( 左, 右)
		{CGame.GK_LEFT, 10, 230, 45, 75},
		{CGame.GK_RIGHT, 130, 230, 45, 75},		
		//垂直( 上, 下)
		{CGame.GK_UP, 55, 185, 75, 45},
		{CGame.GK_DOWN, 55, 306, 75, 45},
		//OK
		{CGame.GK_A, 543, 255, 77, 77},
		{CGame.GK_SOFT_RIGHT, 535, 0, 105,  45},
	};
	//新人界面
	private static final int[][] P_KEY5={
		
		{2048, 0,  0, 640,  360},
	};
	public static boolean isSence=false;
	/**
	 * Only forgets the touch point; keys already ORed into CGame.s_keyPressed stay set.
	 */
	public static void clean_key(){
		currPointerX=-1;
		currPointerY=-1;
	}
	/**
	 * Layout choice mirrors pointerPressed: statuses -3 and 12 use type 8, 3 uses type 0 on first
	 * launch and type 2 after, 4 uses type 4 only after first launch, and 10 uses type 1 unless
	 * Script.waitScript() is true.
	 */
	public static void drawKeyPad(Graphics g){
	switch(CGame.s_gameStatus){
			case -3:
			case 12:
				drawPointerCmd( g,(byte)8);
				
				break;
			case -2:
				if(CGame.isSmsMenu) {
					drawPointerCmd( g,(byte)2);
					
				}
				
				break;
			case 3:
				if(CGame.firstOpenGame){
					drawPointerCmd( g,(byte)0);
				}else{
					drawPointerCmd( g,(byte)2);
				}
				break;
			case 4:
				if(CGame.firstOpenGame){
					// do nothing
				}else{
					drawPointerCmd( g,(byte)4);
				}
				break;
			case 5:
			case 11:
			case 13:
			case 15:
			case 16:
				drawPointerCmd( g,(byte)2);
				break;
			case 8://战斗
				switch(FightingGame.attackState){
					case FightingGame.SET_WAIT://老周 来时
						// Keeps Resourse.F_Zhan visible exactly when CGame.showSMS is set, calling
						// setVisible(true) only when it is hidden.
						if(!CGame.showSMS){
							Resourse.F_Zhan.setVisible(false);
						}else{
							if(!Resourse.F_Zhan.isVisible()){
								Resourse.F_Zhan.setVisible(true);
							}
						}
						drawPointerCmd( g,(byte)3);
						break;
					case FightingGame.SET_ENEMY:
						drawPointerCmd( g,(byte)6);
						break;
					case FightingGame.SET_SKILL:
						drawPointerCmd( g,(byte)7);
						break;
					case FightingGame.SET_HERO:// 玩家选择攻击
						// A hero turn still waiting for an attack type draws the same icon set as
						// SET_WAIT. Any other hero sub-state only shows the top soft-key labels.
						if(FightingGame.atkType==FightingGame.ATK_WAIT){
							if(!CGame.showSMS){
								Resourse.F_Zhan.setVisible(false);
							}else{
								if(!Resourse.F_Zhan.isVisible()){
									Resourse.F_Zhan.setVisible(true);
								}
							}
							drawPointerCmd( g,(byte)3);
							break;
						}
						
						drawPointerCmd( g,(byte)6);
						break;
					case FightingGame.SET_LOST://盟军支援
						if(!CGame.showSMS){
							Resourse.F_Zhan.setVisible(false);
						}else{
							if(!Resourse.F_Zhan.isVisible()){
								Resourse.F_Zhan.setVisible(true);
							}
						}
						drawPointerCmd( g,(byte)3);
						break;
					
					default:
						break;
				}
				break;
			case 10:// 对白
				// While the script is waiting, no buttons are drawn, and pointerPressed also
				// ignores touches then.
				if(!Script.waitScript()){
					drawPointerCmd( g,(byte)1);
				}
				break;
			default:
					break;
		 }
	}
	/**
	 * 5800画气
	 */
	public static void drawPointer5800(Graphics g){
		// Nothing is drawn while CGame.openDialog is set.
		if(CGame.openDialog) 
			;
		else
			drawKeyPad(g);
		
	}
	/**
	 * 开机画面  主界面 和老周来时,
	 * 普通暂停
	 */
	public static void drawPointerCmd(Graphics g ,byte type){
		// Resets the clip to the full 640x360 screen so a smaller clip left by earlier drawing
		// cannot cut off the buttons.
		g.setClip(0, 0, 640, 360);
		switch(type){
		//普通暂停这键
		case 0:
			// Type 0 draws only the two bottom soft-key labels, at the spots of the P_KEY0 rows.
			Draw.DrawRegion(g, keypad_zi, 4, 77, 98, 32,0, 5, 323);
			Draw.DrawRegion(g, keypad_zi, 107, 77, 98, 32, 0, 537, 323);
			break;
		case 1:
			// keypad_left_right is a strip of four equal frames: idle left, idle right, pressed
			// left, pressed right. With a 200-pixel-wide strip each frame is 50 wide, so held left
			// reads from x 100 and held right from x 150. keypad_up_down uses the same order for
			// up and down.
			if(CGame.IsKeyHold(CGame.GK_LEFT)){
				Draw.DrawRegion(g,keypad_left_right, keypad_left_right.getWidth()/2, 0,
						keypad_left_right.getWidth()/4, keypad_left_right.getHeight(), 0,
						25, 226);
			}else {
				Draw.DrawRegion(g,keypad_left_right,0, 0, keypad_left_right.getWidth()/4,
						keypad_left_right.getHeight(), 0, 25, 226);
			}
			if(CGame.IsKeyHold(CGame.GK_RIGHT)){
				Draw.DrawRegion(g,keypad_left_right, keypad_left_right.getWidth()/4*3,0 , 
						keypad_left_right.getWidth()/4, keypad_left_right.getHeight(), 0, 
						122, 226);
			}else {
				Draw.DrawRegion(g,keypad_left_right, keypad_left_right.getWidth()/4, 0, 
						keypad_left_right.getWidth()/4, keypad_left_right.getHeight(), 0,
						 122, 226);
			}
			if(CGame.IsKeyHold(CGame.GK_UP)){
				Draw.DrawRegion(g,keypad_up_down,keypad_up_down.getWidth()/2, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0,
						 47, 204);
			}else {
				Draw.DrawRegion(g,keypad_up_down,0, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0,
						 47, 204);
			}
			if(CGame.IsKeyHold(CGame.GK_DOWN)){
				Draw.DrawRegion(g,keypad_up_down, keypad_up_down.getWidth()/4*3, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0, 
						47, 300);
			}else {
				Draw.DrawRegion(g,keypad_up_down, keypad_up_down.getWidth()/4, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0,
						 47, 300);
			}
			
			// Top soft-key labels; type 1 takes them from a different spot in keypad_zi than types
			// 2, 6 and 7 do.
			Draw.DrawRegion(g, keypad_zi, 108, 4, 98, 32,0, 5, 5);
			Draw.DrawRegion(g, keypad_zi, 107, 41, 98, 32, 0, 537, 5);
			
			// keypad_ok_01 and keypad_ok_02 share a layout, so the same source rectangle gives the
			// idle and held look of the OK button.
			if(CGame.IsKeyHold(CGame.GK_A)){
				Draw.DrawRegion(g, keypad_ok_02, 74, 80, 77, 77,0, 544, 262);
			}else{
				Draw.DrawRegion(g, keypad_ok_01, 74, 80,77, 77, 0, 544, 262);
			}
			
			// Button for mask 1, matching the P_KEY1 row at 564,193.
			if(CGame.IsKeyHold(1)){
				Draw.DrawRegion(g, keypad_ok_02, 96, 11, 50, 50,0, 564, 193);
			}else{
				Draw.DrawRegion(g, keypad_ok_01, 96, 11,50 ,50, 0, 564, 193);
			}
			
			
			
			
			// While Resourse.LinCaoRipe is set, this button flashes instead of following its key:
			// it shows the held frame when s_time%12 is 0–5 and the idle frame when it is 6–11.
			// For example, s_time 13 gives 1, which is the held frame.
			if(Resourse.LinCaoRipe){//闪
				if(CGame.s_time%12<6){
					Draw.DrawRegion(g, keypad_ok_02, 9, 85, 50,50 ,  0, 479,
							266);
				}else{
					Draw.DrawRegion(g, keypad_ok_01, 9, 85, 50,50 ,  0, 479,
							266);
				}
			}
//			 老周
			else if(CGame.IsKeyHold(8)){
				Draw.DrawRegion(g,keypad_ok_02 , 9, 85,  50,50 ,  0, 479,
								266);
			}else{
				Draw.DrawRegion(g, keypad_ok_01, 9, 85,50,50  ,  0, 479,
						266);
			}
			
			// Button for mask 512, matching the P_KEY1 row at 503,208.
			if(CGame.IsKeyHold(512)){//关
				Draw.DrawRegion(g, keypad_ok_02, 33, 27,50 ,50 ,  0, 503,208);
			}else{
				Draw.DrawRegion(g, keypad_ok_01, 33, 27, 50, 50 ,0, 503,208 );
			}
			break;
			//垂直 普通暂停通用
		case 2:
			// Type 2 is the d-pad, the OK button and the top soft-key labels, matching the P_KEY2
			// rows.
			if(CGame.IsKeyHold(CGame.GK_LEFT)){
				Draw.DrawRegion(g,keypad_left_right, keypad_left_right.getWidth()/2, 0,
						keypad_left_right.getWidth()/4, keypad_left_right.getHeight(), 0,
						25, 226);
			}else {
				Draw.DrawRegion(g,keypad_left_right,0, 0, keypad_left_right.getWidth()/4,
						keypad_left_right.getHeight(), 0, 25, 226);
			}
			if(CGame.IsKeyHold(CGame.GK_RIGHT)){
				Draw.DrawRegion(g,keypad_left_right, keypad_left_right.getWidth()/4*3,0 , 
						keypad_left_right.getWidth()/4, keypad_left_right.getHeight(), 0, 
						122, 226);
			}else {
				Draw.DrawRegion(g,keypad_left_right, keypad_left_right.getWidth()/4, 0, 
						keypad_left_right.getWidth()/4, keypad_left_right.getHeight(), 0,
						 122, 226);
			}
			if(CGame.IsKeyHold(CGame.GK_UP)){
				Draw.DrawRegion(g,keypad_up_down,keypad_up_down.getWidth()/2, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0,
						 47, 204);
			}else {
				Draw.DrawRegion(g,keypad_up_down,0, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0,
						 47, 204);
			}
			if(CGame.IsKeyHold(CGame.GK_DOWN)){
				Draw.DrawRegion(g,keypad_up_down, keypad_up_down.getWidth()/4*3, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0, 
						47, 300);
			}else {
				Draw.DrawRegion(g,keypad_up_down, keypad_up_down.getWidth()/4, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0,
						 47, 300);
			}
		
			Draw.DrawRegion(g, keypad_zi, 3, 4, 98, 32,0, 5, 5);
			Draw.DrawRegion(g, keypad_zi, 3, 41, 98, 32, 0, 537, 5);

			if(CGame.IsKeyHold(CGame.GK_A)){
				Draw.DrawRegion(g, keypad_ok_02, 74, 80, 77, 77,0, 544, 262);
			}else{
				Draw.DrawRegion(g, keypad_ok_01, 74, 80,77, 77, 0, 544, 262);
			}
			break;
		case 3:
			// The five F_JI icons sit on the five rects that P_KEY3 and P_KEY8 share. Nothing is
			// drawn for P_KEY3's extra 124x112 rect at top right.
			Draw.DrawRegion(g,F_JI,  137, 90, 90, 75,0, 492,156);//攻防力
			Draw.DrawRegion(g,F_JI,  137, 10, 90, 75,0, 538,252);//谋体智是否
			Draw.DrawRegion(g,F_JI,  14, 90, 90, 75,0, 38,156);//存档
			Draw.DrawRegion(g,F_JI,  14, 10, 90, 75,0, 3,50);//查看攻击范围
			Draw.DrawRegion(g,F_JI,  14, 172, 90, 75,0, 3,252);//查看位置列表
			break;
		// D-pad and OK only, with no soft-key labels, even though P_KEY4 also has a soft-right
		// row.
		case 4:
			//垂直( 左, 右)
			if(CGame.IsKeyHold(CGame.GK_LEFT)){
				Draw.DrawRegion(g,keypad_left_right, keypad_left_right.getWidth()/2, 0,
						keypad_left_right.getWidth()/4, keypad_left_right.getHeight(), 0,
						25, 226);
			}else {
				Draw.DrawRegion(g,keypad_left_right,0, 0, keypad_left_right.getWidth()/4,
						keypad_left_right.getHeight(), 0, 25, 226);
			}
			if(CGame.IsKeyHold(CGame.GK_RIGHT)){
				Draw.DrawRegion(g,keypad_left_right, keypad_left_right.getWidth()/4*3,0 , 
						keypad_left_right.getWidth()/4, keypad_left_right.getHeight(), 0, 
						122, 226);
			}else {
				Draw.DrawRegion(g,keypad_left_right, keypad_left_right.getWidth()/4, 0, 
						keypad_left_right.getWidth()/4, keypad_left_right.getHeight(), 0,
						 122, 226);
			}
			if(CGame.IsKeyHold(CGame.GK_UP)){
				Draw.DrawRegion(g,keypad_up_down,keypad_up_down.getWidth()/2, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0,
						 47, 204);
			}else {
				Draw.DrawRegion(g,keypad_up_down,0, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0,
						 47, 204);
			}
			if(CGame.IsKeyHold(CGame.GK_DOWN)){
				Draw.DrawRegion(g,keypad_up_down, keypad_up_down.getWidth()/4*3, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0, 
						47, 300);
			}else {
				Draw.DrawRegion(g,keypad_up_down, keypad_up_down.getWidth()/4, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0,
						 47, 300);
			}
			if(CGame.IsKeyHold(CGame.GK_A)){
				Draw.DrawRegion(g, keypad_ok_02, 74, 80, 77, 77,0, 544, 262);
			}else{
				Draw.DrawRegion(g, keypad_ok_01, 74, 80,77, 77, 0, 544, 262);
			}
			
			break;
		case 6:// 攻击的玩家和敌军
		case 7:  //闪
			// Types 6 and 7 draw only the two top soft-key labels; the targets for P_KEY6 and
			// P_KEY7 are not drawn here.
			Draw.DrawRegion(g, keypad_zi, 3, 4, 98, 32,0, 5, 5);
			Draw.DrawRegion(g, keypad_zi, 3, 41, 98, 32, 0, 537, 5);
			break;	
		// Same d-pad and OK drawing as type 4.
		case 8://关卡胜利
			//垂直( 左, 右)
			if(CGame.IsKeyHold(CGame.GK_LEFT)){
				Draw.DrawRegion(g,keypad_left_right, keypad_left_right.getWidth()/2, 0,
						keypad_left_right.getWidth()/4, keypad_left_right.getHeight(), 0,
						25, 226);
			}else {
				Draw.DrawRegion(g,keypad_left_right,0, 0, keypad_left_right.getWidth()/4,
						keypad_left_right.getHeight(), 0, 25, 226);
			}
			if(CGame.IsKeyHold(CGame.GK_RIGHT)){
				Draw.DrawRegion(g,keypad_left_right, keypad_left_right.getWidth()/4*3,0 , 
						keypad_left_right.getWidth()/4, keypad_left_right.getHeight(), 0, 
						122, 226);
			}else {
				Draw.DrawRegion(g,keypad_left_right, keypad_left_right.getWidth()/4, 0, 
						keypad_left_right.getWidth()/4, keypad_left_right.getHeight(), 0,
						 122, 226);
			}
			if(CGame.IsKeyHold(CGame.GK_UP)){
				Draw.DrawRegion(g,keypad_up_down,keypad_up_down.getWidth()/2, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0,
						 47, 204);
			}else {
				Draw.DrawRegion(g,keypad_up_down,0, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0,
						 47, 204);
			}
			if(CGame.IsKeyHold(CGame.GK_DOWN)){
				Draw.DrawRegion(g,keypad_up_down, keypad_up_down.getWidth()/4*3, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0, 
						47, 300);
			}else {
				Draw.DrawRegion(g,keypad_up_down, keypad_up_down.getWidth()/4, 0, 
						keypad_up_down.getWidth()/4 , keypad_up_down.getHeight(), 0,
						 47, 300);
			}
			if(CGame.IsKeyHold(CGame.GK_A)){
				Draw.DrawRegion(g, keypad_ok_02, 74, 80, 77, 77,0, 544, 262);
			}else{
				Draw.DrawRegion(g, keypad_ok_01, 74, 80,77, 77, 0, 544, 262);
			}
			break;
	}
	}
	
	/**
	 * Both edges count as inside, so a row at x 10 with width 45 takes x from 10 to 55 inclusive.
	 */
	private static boolean inRect(int px, int py, int x, int y, int w, int h)
	{
		// Neighbouring rows that share an edge both match their common border. At point (55,230)
		// the GK_LEFT and GK_UP rows both match, and the first row in the table wins.
		if ((px - x >= 0) && (px - x <= w) && (py - y >= 0) && (py - y <= h))
			return true;
		return false;
	}
	
	
	/**
	 * Touches set keys only through the tables below; statuses not listed here leave s_keyPressed
	 * untouched.
	 */
	public static void pointerPressed(int pointX, int pointY){
		currPointerX=pointX;
		currPointerY=pointY;
		// A caller passing -1 in either coordinate records no touch and skips hit testing.
		if( currPointerX!=-1&&currPointerY!=-1 ){
			switch(CGame.s_gameStatus){
			case -3:
			case 5:
			case 11:
			case 12:
			case 13:
			case 15:
			case 16:
				// While a dialog is open in these statuses, touches are stored but no key is set.
				if(CGame.openDialog)
					;
				else 
					pointerPressed_check(P_KEY2);
				
				break;
			case -2:
				// In state -2, the SMS menu uses the full control set; otherwise only the bottom
				// soft keys respond.
				if(CGame.isSmsMenu) {
					pointerPressed_check(P_KEY2);
					
				}else {
					pointerPressed_check(P_KEY0);
				}
				break;
			case 3:
				if(CGame.firstOpenGame){
					pointerPressed_check(P_KEY0);
				}else{
					pointerPressed_check(P_KEY2);
				}
				break;
			case 4:
				// On first launch the single P_KEY5 row covers the whole 640x360 screen, so any
				// touch sets mask 2048. After that, CGame.QQconNetS switches between the P_KEY2
				// and P_KEY4 sets.
				if(CGame.firstOpenGame){
					pointerPressed_check(P_KEY5);
				}else{
					if(CGame.QQconNetS){
						pointerPressed_check(P_KEY2);
					}else{
						pointerPressed_check(P_KEY4);
					}
				}
				break;
			case 8:
				// In battle, only the SET_HERO, SET_ENEMY and SET_SKILL states test touches; other
				// attack states ignore them.
				switch(FightingGame.attackState){
				case FightingGame.SET_HERO:// 玩家选择攻击
					// While waiting for an attack type, CGame.showSMS chooses P_KEY3, which has an
					// extra top-right row, over P_KEY8.
					if(FightingGame.atkType==FightingGame.ATK_WAIT){
						if(CGame.showSMS){
							pointerPressed_check(P_KEY3);
						}else{
							pointerPressed_check(P_KEY8);
						}
						break;
					}
					// A hero pick is valid only for rows below f_M_Max. ifChoose becomes false
					// when that unit's action is 3 and true otherwise.
					if(pointerPressed_check(P_KEY6)){
						if(P_KEY_INDEX<FightingGame.f_M_Max){
							if(FightingGame.f_Object[P_KEY_INDEX].getAction()==3)
								ifChoose=false;
							else
								ifChoose=true;
						}
					}
					break;
				case FightingGame.SET_ENEMY:
					if(pointerPressed_check(P_KEY6)){
						// Enemy rows follow the hero rows. With f_M_Max 4 and f_E_Max 3, only
						// indices 4, 5 and 6 count.
						if(P_KEY_INDEX>=FightingGame.f_M_Max
								&&P_KEY_INDEX<FightingGame.f_M_Max+FightingGame.f_E_Max){
							if(FightingGame.f_Object[P_KEY_INDEX].getAction()==3)
								ifChoose=false;
							else
								ifChoose=true;
						}
					}
					break;
				case FightingGame.SET_SKILL:
					// For skills, ifChoose simply records whether any P_KEY7 row was hit.
					if(pointerPressed_check(P_KEY7))
						ifChoose=true;
					else
						ifChoose=false;
					break;
				}
				break;
			case 10:// 对白
				if(!Script.waitScript()&&!CGame.openDialog)
					pointerPressed_check(P_KEY1);
				break;
			}
		}
		
	}
	
	/**
	 * Scans rows in order and stops at the first hit, so earlier rows take priority where rects
	 * overlap. The index is a byte, which limits the scan to 127 rows.
	 */
	private static boolean pointerPressed_check(int[][] KEY){
		for(byte index = 0; index < KEY.length; index++)
		{
			if (inRect(
					currPointerX, 
					currPointerY,
					KEY[index][1],  KEY[index][2], 
					KEY[index][3], KEY[index][4]))
			{
				// ORs rather than assigns, so keys set by earlier touches or real keys stay set
				// until pointerReleased zeroes the mask.
				CGame.s_keyPressed |= KEY[index][0];
				P_KEY_INDEX=index;
				return true;
			}
		}
			return false;
	}
	
	/**
	 * Any release clears every bit of CGame.s_keyPressed, including bits not set by touch,
	 * whatever point is passed in.
	 */
	public static void pointerReleased(int pointX,int pointY){
		clean_key();
		CGame.s_keyPressed=0;
	}
	private static boolean pointerReleased_check(int[][] KEY){
		for(byte index = 0; index < KEY.length; index++)
		{
			if (inRect(
					currPointerX, 
					currPointerY,
					KEY[index][1],  KEY[index][2], 
					KEY[index][3], KEY[index][4]))
			{
				CGame.s_keyPressed &= ~KEY[index][0];
				return true;
			}
		}
		return false;
	}
	
	//释放触屏
	public static void releasePointer5800(){
		// Drops the stored point but, unlike pointerReleased, leaves CGame.s_keyPressed as it is.
		KeyPad.clean_key();
	}
	
	//判断游戏中是否有触屏
	public static boolean touchScreen(){
		boolean tTouch;
		// Reports a stored touch once: a hit resets the point to -1, so later calls return false
		// until pointerPressed stores a new one. The bounds are strict, so a point at x 0 or y 0
		// counts as no touch.
		if(currPointerX>0&&currPointerY>0&&currPointerX<640&&currPointerY<360){
			KeyPad.currPointerX=-1;
			KeyPad.currPointerY=-1;
			tTouch = true;
		}else{
			tTouch = false;
		}
		return tTouch;
	}
}
