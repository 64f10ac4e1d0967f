/*
 * Renders and drives a menu screen for companion pets. drawPet paints the selected pet's portrait,
 * slot strip, stats and two buttons, while keyPet, keyChooseLingCao and keyChoosePet move cursors
 * and trigger actions. All state lives in shared static fields: GMenu.HeroIndex is the 1-based pet
 * being viewed, point0 to point3 are cursors whose meaning depends on the screen, and Hero.f_Id
 * holds the pets that are out fighting. gotoLingCao saves point0 and point1 before switching to
 * the item grid, and gobacktoPet restores them, so the two calls must be paired.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;

public class Pet {
	/**
	 * Set by gotoLingCao and cleared when soft-right leaves the item grid in keyChooseLingCao.
	 */
	public static boolean isChooseLingCao = false;
	/**
	 * point is the button cursor point2 from row 1 of keyPet: 0 toggles the pet between fighting
	 * and resting, and any other value opens the item grid.
	 */
	public static void choosePetFightOrRest(int point){
			if (point == 0) {
				if (isFightNow(GMenu.HeroIndex)) {
					setPetRest();
				}else {
					setPetFight();
				}
			}else {
				gotoLingCao(GMenu.menu_Bag);
			}
	}
	public static void drawPet(Graphics g){
		// With no pets owned, only the notice and the money are drawn, which keeps the f_Id_all
		// lookups from running.
		if (Hero.f_Len_all > 0) {
			drawPetHeadPro(g, Hero.f_Id_all[GMenu.HeroIndex]);
			drawPetPro(g, Hero.f_Id_all[GMenu.HeroIndex]);
			drawPetFirght(g);
		}else {
			g.drawString("宠物系统尚未开启",320, 180, 17);
		}
		GMenu.drawMoney(g);
	}
	public static void drawPetFirght(Graphics g){
		Draw.SetClip(g);
		if (isFightNow(GMenu.HeroIndex)) {
			// The left button's label follows the pet's fight state, and a badge is drawn only
			// while the pet is fighting.
			Draw.drawBox(g, 320, 175, 40, 20, 0, 2679240, 276549, 0);
			Draw.drawHZ(g, Resourse.hzkIndex[142], 330, 180,12758616 , -1, 20);
			Draw.DrawRegion(g, GMenu.ui_chuzhan, 0,0, GMenu.ui_chuzhan.getWidth(), GMenu.ui_chuzhan.getHeight(), 0, 240, 115);
		}else {
			Draw.drawBox(g, 320, 175, 40, 20, 0, 2679240, 276549, 0);
			Draw.drawHZ(g, Resourse.hzkIndex[141], 330, 180,12758616 , -1, 20);
		}
		Draw.drawBox(g, 370, 175, 40, 20, 0, 2679240, 276549, 0);
		Draw.drawHZ(g, Resourse.hzkIndex[130], 377, 180,12758616 , -1, 20);
	}
	private static void drawPetHeadPro(Graphics g, int index) {
		// HeroIndex is 1-based while the slot strip counts from 0, hence the minus one.
		drawPetNum(g, 214, 58, GMenu.HeroIndex-1);
		// index is a pet id; portraits sit side by side 89 px wide, so id 3 is cut from x = 178.
		Draw.DrawRegion(g, GMenu.ui_pet_head, (index-1)*89, 0, 89, 87, 0, 214, 85);
		Draw.drawBox(g, 214, 85, 90, 90, 4, 669251, 0, 2679240);
		Draw.drawBox(g, 214, 175, 90, 20, 5, 2679240, 276549, 0);
		Draw.drawHZ(g, Resourse.hzkIndex[index+1], 258, 185,12758616 , -1, 3);
	}
	public static void drawPetNum(Graphics g,int x,int y,int select){
		// Always draws five slots; only the first f_Len_all get a state icon, taken from one of
		// two 13x13 cells of ui_jian_task depending on fight state. Slot i stands for HeroIndex
		// i+1.
		for (int i = 0; i < 5; i++) {
			Draw.drawUIbox(g, x + i*20+ i*GMenu.IconW, y, GMenu.IconW, GMenu.IconW,
					select == i ? 6 : 2 );
			
			if (i < Hero.f_Len_all) {
				if ( isFightNow(i+1) ) {
					Draw.DrawRegion(g, GMenu.ui_jian_task,3,108,13,13,0,x + 6 + i*20+ i*GMenu.IconW, y+7);			
					
				}else {
					Draw.DrawRegion(g, GMenu.ui_jian_task,23,108,13,13,0,x + 6 + i*20+ i*GMenu.IconW, y+7);
				}
			}
		}
	}
	public static boolean isFightNow(int HeroIndex) {
		boolean isFight = false;
		int k = 0;
		// Checks the first f_Len+1 entries of f_Id; setPetFight fills indices 1 and 2, so index 0
		// is checked as well.
		while (k < Hero.f_Len+1) {
			if (Hero.f_Id[k] == Hero.f_Id_all[HeroIndex]) {
				isFight = true;
				break;
			}
			k++;
		}
		return isFight;
	}
	public static void drawPetPro(Graphics g, int index) {
		//等级
		GMenu.drawHeroLv(g, 310, 100, index);
		//HP MP
		Draw.drawHeroHpMp(g, 310, 110, index, 100);
		Draw.drawExpBar(g, 310, 150, index);
		//法宝
		GMenu.drawTalisman(g, 214, 196, GMenu.point1 == 2 ? GMenu.point0 : -1, index);
		//右边
		Draw.drawBox(g, 209, 225, 222, 80, 3, 280412, 0, 2867654);	
		{
			//装备效果详情
			if (GMenu.point1 == 2) {
				Equ.drawStone_Pro(g, index);
			}else if (GMenu.point1 == 0) {
				GMenu.drawSkillName(g, index);
			}else {
				GMenu.drawATK(g, 225, 230, index);
				GMenu.drawDEF(g, 325, 230, index);
				for (int i = 0; i < GMenu.p_Str.length; i++) {
					// Two columns 100 px apart, chosen by i%2, and rows 14 px apart, chosen by
					// i/2; for example i = 3 lands at x 325, y 259, with its value 36 px further
					// right.
					Draw.drawHZ(g, Resourse.hzkIndex[GMenu.p_Str[i]], 225 + (i%2 == 0? 0 : 1)*100,245 + (i/2)*14,12758616 , -1, 20);		
					
					// Entry 2 shows f_heroPro[index][p_SPE] rather than a buff value, drawn 2 px
					// lower.
					if (i == 2) {
						Draw.drawNum(g, Hero.f_heroPro[index][Hero.p_SPE],
								225 + (i%2 == 0? 0 : 1)*100+36,243 + (i/2*14)+2,2
								,20 );
					}else {
						GMenu.drawNum(g, FightingGame.buff_val[index][GMenu.p_ProID[i]],
								225 + (i%2 == 0? 0 : 1)*100+36,243 + (i/2*14),2
								 );
					}		
				}	
			}
		}
	}
	public static void keyPet(){
		// point1 is the focused row: 0 is the pet strip, 1 is the two buttons picked by point2,
		// and 2 is the six inlay slots picked by point0.
		switch (GMenu.point1) {
		case 0:
			if (CGame.IsKeyPressed(CGame.GK_UP) | CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				GMenu.menuStateChange(GMenu.menu_Chose);
			}else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
				// Left and right clamp HeroIndex to 1..f_Len_all with no wrap-around, unlike
				// keyChoosePet.
				if (GMenu.HeroIndex > 1)
					GMenu.HeroIndex--;
			}else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
				if (GMenu.HeroIndex < Hero.f_Len_all) {
					GMenu.HeroIndex++;
				}
			}else if (CGame.IsKeyPressed(CGame.GK_DOWN)) {
				//宠物属性
				GMenu.point1++;
				GMenu.point2 = 0;
			}
			break;
		case 1:
			if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT) | CGame.IsKeyPressed(CGame.GK_A)) {
				choosePetFightOrRest(GMenu.point2);
			}else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
				if (GMenu.point2 > 0) {
					GMenu.point2--;
				}
			}else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
				if (GMenu.point2 < 1) {
					GMenu.point2++;
				}
			}else if (CGame.IsKeyPressed(CGame.GK_DOWN)) {
				GMenu.point0 = 0;
				GMenu.point1++;
			}else if ((CGame.IsKeyPressed(CGame.GK_UP))|CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				GMenu.point1--;
				GMenu.point2 = 0;
			}
			break;
		case 2:
			if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT) | CGame.IsKeyPressed(CGame.GK_A)) {
				// The popup option depends on whether the selected inlay slot holds something,
				// with -1 marking empty.
				if (Hero.Inlay_pro[Hero.f_Id_all[GMenu.HeroIndex]][GMenu.point0] != -1) {
					GMenu.initPupMneu(new int[]{32}, GMenu.point0);
				}else {
					GMenu.initPupMneu(new int[]{31}, GMenu.point0);
				}
			}else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
				if (GMenu.point0 < 5) {
					GMenu.point0++;
				}
			}else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
				if (GMenu.point0 > 0) {
					GMenu.point0--;
				}
			}else if ((CGame.IsKeyPressed(CGame.GK_UP))|CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				GMenu.point1--;
				GMenu.point2 = 0;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Input is ignored while an error message is shown. The grid has 6 columns; point1 is a
	 * 1-based row from 1 to 16 and point0 a column from 0 to 5.
	 */
	public static void keyChooseLingCao(){
		if (!Draw.isErrorMessage) {
			if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
				if (GMenu.point0 < 5) {
					GMenu.point0++;
				}
			}else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
				if (GMenu.point0 > 0) {
					GMenu.point0--;
				}
			}else if (CGame.IsKeyPressed(CGame.GK_UP)) {
				if (GMenu.point1 > 1) {
					GMenu.point1--;
				}
				// Bag_Show_Start is the first visible row, counted from 0, and three rows are
				// visible; the view scrolls whenever the cursor row point1-1 leaves
				// start..start+2.
				if (GMenu.point1 > 0 && GMenu.point1 - 1 < GMenu.Bag_Show_Start) {
					GMenu.Bag_Show_Start--;
				}
			}else if (CGame.IsKeyPressed(CGame.GK_DOWN)) {
				if (GMenu.point1 - 1 < 15) {
					GMenu.point1++;
				}
				if (GMenu.Bag_Show_Start + 3 <= GMenu.point1 - 1) {
					GMenu.Bag_Show_Start++;
				}
			}else if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				isChooseLingCao = false;
				gobacktoPet(GMenu.menu_Pet);
			}else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)) {
				//选中格子有物品时显示提示
				if (GMenu.tmpBagLen - 1 >= (GMenu.point1 - 1) * 6 + GMenu.point0) {
					GMenu.mainid = GMenu.tmpBag[(GMenu.point1 - 1) * 6 + GMenu.point0][0];
					GMenu.drawTooltip = true;
					GMenu.getTipHZ(GMenu.mainid, 0, 6);
				}
			}
		}
	}
	
	public static void keyChoosePet(){
		// point3 0 is the pet strip, where left and right wrap, so going left from 1 gives
		// f_Len_all; point3 1 is the confirm/cancel pair chosen by point2.
		if (GMenu.point3 == 0) {
			if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				GMenu.isShowLingCaoUSe = false;
				GMenu.point3 = 0;
				GMenu.point2 = 0;
			}else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
				GMenu.HeroIndex--;
				if (GMenu.HeroIndex < 1) {
					GMenu.HeroIndex = Hero.f_Len_all;
				}
			}else if(CGame.IsKeyPressed(CGame.GK_RIGHT)) {
				GMenu.HeroIndex++;
				if (GMenu.HeroIndex > Hero.f_Len_all) {
					GMenu.HeroIndex = 1;
				}
			}else if(CGame.IsKeyPressed(CGame.GK_DOWN)) {
				if (GMenu.point3 < 1) {
					GMenu.point3++;
				}
			}else if(CGame.IsKeyPressed(CGame.GK_UP)) {
				if (GMenu.point3 > 0) {
					GMenu.point3--;
				}
			}
		}else {
			if (CGame.IsKeyPressed(CGame.GK_A) | CGame.IsKeyPressed(CGame.GK_SOFT_LEFT)) {
				if (GMenu.point2 == 0) {
					GMenu.useLingCao( GMenu.HeroIndex, GMenu.mainid, GMenu.countMum);
					
					// gMenu_index1 of 3 takes the item from the plant bag, whose rows count from
					// 0; otherwise it is taken from the backpack with 1-based rows, and the
					// filtered view is rebuilt afterwards.
					if (GMenu.gMenu_index1 == 3) {
						Plant.removePlant(GMenu.point1 * Plant.PLANT_BAG_W + GMenu.point0, true);
					}else {
						Hero.useGoods((GMenu.point1 - 1) * 6 + GMenu.point0);
						GMenu.BagFilter(GMenu.gMenu_index2, (byte) 1);
					}
					Draw.initErrorMessage("使用成功", 12758616 );
					GMenu.isShowLingCaoUSe = false;
					GMenu.point2 = 0;
					GMenu.point3 = 0;
				}else {
					GMenu.isShowLingCaoUSe = false;
					GMenu.point2 = 0;
					GMenu.point3 = 0;
				}
			}else if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
				GMenu.isShowLingCaoUSe = false;
				GMenu.point2 = 0;
				GMenu.point3 = 0;
			}else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
				if (GMenu.point2 > 0) {
					GMenu.point2 --;
				}
			}else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
				if (GMenu.point2 < 1) {
					GMenu.point2 ++;
				}
			}else if (CGame.IsKeyPressed(CGame.GK_UP)) {
				if (GMenu.point3 > 0) {
					GMenu.point3 --;
				}
				GMenu.point2 = 0;
			}
		}
	}
	/**
	 * 功能：转到选择灵草界面 */
	public static void gotoLingCao(int state) {
		GMenu.menuState = (byte)state;
		// gMenu_index1 is set to 4 here, which makes keyChoosePet consume the item through
		// Hero.useGoods.
		GMenu.initBagVal(new int[]{53}, new byte[]{1});
		GMenu.Bag_Show_Start = 0;
		GMenu.gMenu_index1 = 4;
		GMenu.gMenu_index2 = 1;
		GMenu.tmpPoint0 = GMenu.point0;
		GMenu.tmpPoint1 = GMenu.point1;
		GMenu.point1 = 1;
		GMenu.point0 = 0;
		GMenu.point2 = 0;
		isChooseLingCao = true;
		Plant.BagPlnat((byte) 1, false);
	}
	/**
	 * 功能：返回到灵宠界面 */
	public static void gobacktoPet(int state) {
		GMenu.menuState = (byte) state;
		GMenu.gMenu_index1 = 2;
		GMenu.gMenu_index2 = 0;
		GMenu.point0 = GMenu.tmpPoint0;
		GMenu.point1 = GMenu.tmpPoint1;
		// point2 is set to 1 because gotoLingCao is reached only from the second button, so the
		// cursor returns to it.
		GMenu.point2 = 1;
	
	}
	/**
	 * 功能：设置宠物出战  */
	public static void setPetFight() {
		// At most two pets fight at once; they go into f_Id[1] or f_Id[2], and -1 marks a free
		// entry. If checkAddHero refuses or no entry is free, nothing changes.
		if (Hero.f_Len == 2) {
			Draw.initErrorMessage("最多2只灵宠出战", 12758616);
			return;
		}
		if (Hero.checkAddHero(Hero.f_Id_all[GMenu.HeroIndex])) {
			byte k = 1;
			while (k < 3) {
				if (Hero.f_Id[k] == -1) {
					Hero.f_Id[k] = Hero.f_Id_all[GMenu.HeroIndex];
					Hero.f_Len++;
					Hero.resetAddHero();
					return;
				}
				k++;
			}
		}
	}
	/**
	 * 功能：设置宠物休息  */
	public static void setPetRest() {
    	Hero.removeFollowHero(Hero.f_Id_all[GMenu.HeroIndex], false);
    }
}
