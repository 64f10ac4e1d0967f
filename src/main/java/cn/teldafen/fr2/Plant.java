/*
 * Runs a herb garden of 24 plot slots kept in palntBag, with key handlers, drawing and a
 * background timer that ripens planted seeds. The constructor starts a thread that, every 50 ms
 * while plant_isRunning is set, subtracts elapsed time from each growing slot and marks it ripe at
 * zero. The key handlers move GMenu's cursor (point0 column, point1 row, Bag_Show_Start scroll)
 * and plant, speed up or open popups for the slot at point1*4+point0. Before entering a
 * sub-screen, the cursor and scroll are saved into GMenu's tmp fields; returning restores them.
 * getPlantState and ripenLingQi write shared static fields that the draw methods read straight
 * after calling them.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;

public class Plant implements Runnable{
	public static boolean isOpenPlant=true;
	public static boolean isChooseGrow=false;
	public static boolean isChoosePlant=false;
	public static boolean isLANDLVUP=false;
	public static boolean isremove=false;
	/**
	 * Each value is 133 plus a growth stage from getPlantState; the draw code computes the same
	 * text index as plantState+133.
	 */
	public static int[] PlantState={133,134,135,136,137,138};//种子,幼苗,小树,大树,成熟,枯萎
	/**
	 * Written as a side effect by getPlantState; callers read it right after that call rather than
	 * using the return value.
	 */
	public static byte plantState=-1;
	public static final byte PLANT_BAG_W=4;//灵草背包宽；
	public static final byte PLANT_BAG_MAX=6*PLANT_BAG_W;//灵草背包长；
	public static final byte PLANT_BAG_PRO_MAX=6;//灵草背包属性；
	public static final byte PLANT_BAG_SHOW_MAX=6;//灵草栏显示行；
	public static final byte PLANT_BAG_TILE_SKIP=45;//灵草栏图标间隔距离；
	private static final byte PLANT_SHOW_H=3;//灵草栏显示多少列；
	public static final int MaxSeadID=17;//最大种子ID；
	/**
	 * Per slot: [0] state (-1 locked, 0 empty, 1 growing, 2 ripe), [1] remaining ms, [2] growth
	 * multiplier (1 or 2), [3] harvest item ID, [4] seed ID, [5] total ms to ripen.
	 */
	public static long[][] palntBag=new long[PLANT_BAG_MAX][PLANT_BAG_PRO_MAX];
	public static long[][] tmpPalntBag=new long[PLANT_BAG_MAX][];//灵草背包临时数据；
	public static int tmpPalntBagLen=0;
	public static int RESIDUE_TIME_Hr=0;//剩余成熟时；
	public static int RESIDUE_TIME_MIN=0;//剩余成熟分；
	public static int RESIDUE_TIME_LET=0;//剩余成熟秒；
	/**
	 * The _RIPAN fields hold the remaining time as it would be after the speed-up being previewed,
	 * filled by getPlantState when tmp>0.
	 */
	public static int RESIDUE_TIME_Hr_RIPAN=0;//剩余成熟时；
	public static int RESIDUE_TIME_MIN_RIPAN=0;//剩余成熟分；
	public static int RESIDUE_TIME_LET_RIPAN=0;//剩余成熟秒；
	public static final byte RIPAN_BY_LINGQI=1;//每点灵气加速媒介(取3 为数量*3);
	public static int RIPAN_BY_LINGQI_ALL=0;//最大的灵气加速媒介;
	public static long Times=1;
	/**
	 * Tick length in ms, used both as the thread's sleep and as the time subtracted per tick.
	 */
	private static final int SLEEP=50;
	public static boolean isRunning=true;
	/**
	 * Gates the timer: while false the thread keeps looping but slots do not grow.
	 */
	public static boolean plant_isRunning=false;
	/**
	 * The timer thread starts as soon as an instance is built, so palntBag should already be set
	 * up by initPlantBag.
	 */
	public Plant(){	
		Thread plant=new Thread(this);
		plant.start();
	}
	public void plant(){
	}	
	/**
	 * Rebuilds GMenu.tmpBag from Hero.Bag, keeping only items whose id/100 equals flag; flag1
	 * keeps ids whose id%100 is at most 17, otherwise ids above 17. Example: flag 1, id 105 gives
	 * category 1 and number 5, so it is kept only when flag1 is true. Each kept row is copied into
	 * a new short array.
	 */
	public static void BagPlnat(byte flag,boolean flag1){//生成 背包 灵草数据；
		GMenu.tmpBagLen=0;
		for(int i=0;i<Hero.Bag.length;i++){
			if(Hero.Bag[i][0]>-1)
				if(flag1){//拷贝 id<=17的种子；
					if(Hero.Bag[i][0]/100==flag && Hero.Bag[i][0]%100<=MaxSeadID){
						GMenu.tmpBag[GMenu.tmpBagLen]=new short[Hero.Bag[i].length];
						System.arraycopy(Hero.Bag[i], 0, GMenu.tmpBag[GMenu.tmpBagLen], 0,Hero.Bag[i].length);
						GMenu.tmpBagLen++;
					}
				}else{//拷贝 id>17的物品;
					if(Hero.Bag[i][0]/100==flag && Hero.Bag[i][0]%100>MaxSeadID){
						GMenu.tmpBag[GMenu.tmpBagLen]=new short[Hero.Bag[i].length];
						System.arraycopy(Hero.Bag[i], 0, GMenu.tmpBag[GMenu.tmpBagLen], 0,Hero.Bag[i].length);
						GMenu.tmpBagLen++;
					}	
				}
		}				
	}
	/**
	 * Column 2 starts at 1 (normal rate) and every other column at -1, so all slots begin locked;
	 * the three reclaimPlant calls then open slots 0 to 2 as empty.
	 */
	public static void initPlantBag(){//初始化 灵 草背包；
		for(int i=0;i<PLANT_BAG_MAX;i++)
			for(int j=0;j<PLANT_BAG_PRO_MAX;j++){
				if(j==2)//灵草有效期；
				palntBag[i][j]=1;
				else
				palntBag[i][j]=-1;
			}
		{//默认开格；
		reclaimPlant(0,false);
		reclaimPlant(1,false);
		reclaimPlant(2,false);
		}
	}	
	public static void initSmsPlantLiveUp(){//灵草种植栏 使用短信包 扩大有效时间；
		// Only when CGame.checkPay(11) returns true does every slot switch to multiplier 2, which
		// doubles both tick growth and the time each speed-up unit removes.
		if(CGame.checkPay(11)){
			for(int i=0;i<PLANT_BAG_MAX;i++){
				palntBag[i][2]=2;//生效；
			}
		}		
	}
	/**
	 * True only when all 24 slots have multiplier 2.
	 */
	public static boolean isCanPlantLiveUp(){//是否 全部栏已生效；
		for(int i=0;i<PLANT_BAG_MAX;i++)
			if(palntBag[i][2]!=2){
				return false;
			}
		return true;		
	}
	public static void keyPlant(){	
		if(CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)){
			GMenu.Bag_Show_Start=0;
			GMenu.point1=0;
			GMenu.menuStateChange(GMenu.menu_Chose);
		}else if(CGame.IsKeyPressed(CGame.GK_SOFT_LEFT)| CGame.IsKeyPressed(CGame.GK_A)){
			// Row-major index into the 4-wide garden; for example row 2, column 1 gives 9.
			int index=GMenu.point1*PLANT_BAG_W+GMenu.point0;
			switch((int)palntBag[index][0]){
			case -1://未开启；
				GMenu.drawTooltip=true;
				GMenu.getTipHZ(index, 0, 5);
				break;
			case 0:
				// Option 128 appears in these popups only while the slot's multiplier is still 1;
				// each popup also gets the slot index as its argument.
				if((int)palntBag[index][2]==1){
				GMenu.initPupMneu(new int[]{126,128},0|index);//添加灵草 开启有效时间
				}else{
				GMenu.initPupMneu(new int[]{126},0|index);//添加灵草
				}
				break;
			case 1://成熟中；
				if((int)palntBag[index][2]==1){
				GMenu.initPupMneu(new int[]{129,128},0|index);//加速成熟
				}else{
				GMenu.initPupMneu(new int[]{129},0|index);//加速成熟
				}
				break;
			case 2://成熟,可以收割或培养；
				// Seed ID exactly 100 marks the weed kind, which only offers removal; any other
				// ripe seed offers options 131 and 130.
				if((int)palntBag[index][4]==100){//杂草类；
					if((int)palntBag[index][2]==1){
					GMenu.initPupMneu(new int[]{132,128},0|index);//移除灵草
					}else{
					GMenu.initPupMneu(new int[]{132},0|index);//移除灵草
					}
				}
				else{//精灵草类；
					if((int)palntBag[index][2]==1){
					GMenu.initPupMneu(new int[]{131,130,128},0|index);//采摘 （灵草成熟）
					}else{
					GMenu.initPupMneu(new int[]{131,130},0|index);//采摘 （灵草成熟）
					}
				}
				break;
			}
		}else if(CGame.IsKeyPressed(CGame.GK_RIGHT)){
			if(GMenu.point0<PLANT_BAG_W-1){
						GMenu.point0++;
			}
		}else if(CGame.IsKeyPressed(CGame.GK_LEFT)){
			if(GMenu.point0>0){
						GMenu.point0--;
			}
		}else if(CGame.IsKeyPressed(CGame.GK_UP)){
			// Scrolls up when the cursor moves above the first visible row; at row 0, Up leaves
			// for menu_Chose instead.
			if(GMenu.point1>0){
				GMenu.point1--;
				if(GMenu.point1<GMenu.Bag_Show_Start)GMenu.Bag_Show_Start--;
			}else if(GMenu.point1==0){
				GMenu.menuStateChange(GMenu.menu_Chose);
			}
		}else if(CGame.IsKeyPressed(CGame.GK_DOWN)){
			// Rows stop at 5; the view shows 3 rows, so moving to row 3 with scroll 0 makes the
			// scroll 1.
			if(GMenu.point1<PLANT_BAG_SHOW_MAX-1){
				GMenu.point1++;
			}
			if(GMenu.Bag_Show_Start+PLANT_SHOW_H<=GMenu.point1)GMenu.Bag_Show_Start++;
		}
	}	
	public static void keyChooseGrow(){
		// While an error message is showing, every key is ignored.
		if(!Draw.isErrorMessage)
		if(CGame.IsKeyPressed(CGame.GK_RIGHT)){
			if(GMenu.point0<PLANT_BAG_W-1){
				GMenu.point0++;
			}
		}else if(CGame.IsKeyPressed(CGame.GK_LEFT)){
			if(GMenu.point0>0){
				GMenu.point0--;
			}
		}else if(CGame.IsKeyPressed(CGame.GK_UP)){
			if(GMenu.point1>0){
				GMenu.point1--;
				if(GMenu.point1<GMenu.Bag_Show_Start)GMenu.Bag_Show_Start--;
			}
		}else if(CGame.IsKeyPressed(CGame.GK_DOWN)){
			if(GMenu.point1<PLANT_BAG_SHOW_MAX-1){
				GMenu.point1++;
			}
			if(GMenu.Bag_Show_Start+PLANT_SHOW_H<=GMenu.point1)GMenu.Bag_Show_Start++;
		}else if(CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)){
			isChooseGrow=false;
			// Sets point1 to 1 before gobacktoBag, because gobacktoBag restores point0 and the
			// scroll but not the row.
			GMenu.point1=1;
			gobacktoBag(GMenu.menu_Bag);
		}else if(CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)){
			int index=GMenu.point1*PLANT_BAG_W+GMenu.point0;
			// A seed can go only into an empty slot (state 0); locked and occupied slots just show
			// a message.
			if(palntBag[index][0]==-1){
				Draw.initErrorMessage("尚未开垦，不能种植", 0x00c2ae58);
			}else if(palntBag[index][0]==0){
				// Plants GMenu.mainid only after Hero.isBagNum passes, then removes one of that
				// seed from Hero.Bag and resets point2.
				if(Hero.isBagNum(GMenu.mainid, Hero.Bag, Hero.Bag.length)){
				getPlant(GMenu.mainid,GMenu.point1*PLANT_BAG_W+GMenu.point0);//开始种植；
				{
					Hero.removeBag(GMenu.mainid, 1, Hero.Bag, Hero.Bag.length);
					Hero.resetBag();
					GMenu.point2=0;
					Draw.initErrorMessage("种植成功", 0x00c2ae58);
				}
				}else{
					Draw.initErrorMessage("数量不足，无法种植", 0x00c2ae58);
				}
			}else{
				Draw.initErrorMessage("种植中，不能种植", 0x00c2ae58);
			}
		}		
	}
	/**
	 * Picks how many speed-up units to spend; the count wraps between 1 and RIPAN_BY_LINGQI_ALL.
	 * Example: with a cap of 3, Left at 1 gives 3 and Right at 3 gives 1.
	 */
	public static void keyRipen(){
		if(!Draw.isErrorMessage){
			if(CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)){	
				isremove=false;
			}else if(CGame.IsKeyPressed(CGame.GK_LEFT)){	
				GMenu.countMum--;
				if(GMenu.countMum<1)GMenu.countMum=RIPAN_BY_LINGQI_ALL;
			}else if(CGame.IsKeyPressed(CGame.GK_RIGHT)){	
				GMenu.countMum++;
				if(GMenu.countMum>RIPAN_BY_LINGQI_ALL)GMenu.countMum=1;
			}else if(CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)){	
				// Each unit costs 3 of the resource checked by isEnoughYuanLi and removes one
				// minute times the multiplier from the remaining time of slot GMenu.mainid.
				if(GMenu.isEnoughYuanLi(GMenu.countMum*3)){
					ripen(GMenu.mainid, GMenu.countMum*60000*palntBag[GMenu.mainid][2]);
					isremove=false;
				}else
					Draw.initErrorMessage("灵气不足", 0x00c2ae58);
			}
		}
	}
	public static void keyChoosePlant(){
		if(!Draw.isErrorMessage)
		if(CGame.IsKeyPressed(CGame.GK_RIGHT)){
			// The seed list is 6 wide, unlike the 4-wide garden.
			if(GMenu.point0<5){
				GMenu.point0++;
			}
		}else if(CGame.IsKeyPressed(CGame.GK_LEFT)){
			if(GMenu.point0>0){
				GMenu.point0--;
			}
		}else if(CGame.IsKeyPressed(CGame.GK_UP)){
			// Row 0 of this list cannot be selected, so point1 stays at 1 or more and the seed
			// index uses point1-1.
			if(GMenu.point1>0+1){
				GMenu.point1--;
			}
			if(GMenu.point1>0&& GMenu.point1-1<GMenu.Bag_Show_Start)GMenu.Bag_Show_Start--;
		}else if(CGame.IsKeyPressed(CGame.GK_DOWN)){
			if(GMenu.point1-1<15){
				GMenu.point1++;
			}
			if(GMenu.Bag_Show_Start+PLANT_SHOW_H<=GMenu.point1-1)GMenu.Bag_Show_Start++;			
		}else if(CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)){
			isChoosePlant=false;
			gobacktoPlant(GMenu.menu_Plant);
		}else if(CGame.IsKeyPressed(CGame.GK_SOFT_LEFT | CGame.GK_A)){
			// Returns when the cursor is past the last seed copied into tmpBag, so empty cells do
			// nothing.
			if(GMenu.tmpBagLen-1<(GMenu.point1-1)*6+GMenu.point0)return;
				GMenu.mainid=GMenu.tmpBag[(GMenu.point1-1)*6+GMenu.point0][0];//取得即将灵草种植的种子；
			// Plants into the slot saved in tmpPoint1/tmpPoint0 by gotoLingCao, not the slot under
			// the current cursor.
			getPlant(GMenu.mainid,GMenu.tmpPoint1*PLANT_BAG_W+GMenu.tmpPoint0);//开始种植；
			Hero.removeBag(GMenu.mainid, 1, Hero.Bag, Hero.Bag.length);
			Hero.resetBag();
			GMenu.point2=0;
			Draw.initErrorMessage("种植成功", 0x00c2ae58);
			isChoosePlant=false;
			gobacktoPlant(GMenu.menu_Plant);
		}
	}	
	/**
	 * Saves the cursor and scroll into GMenu's tmp fields and resets them to zero; gobacktoPlant
	 * restores them.
	 */
	public static void  gotoPlant(int state){//进入 灵草界面；
		GMenu.menuState=(byte)state;
		GMenu.tmpBag_Show_Start=GMenu.Bag_Show_Start;
		GMenu.Bag_Show_Start=0;
		GMenu.gMenu_index1=3;
		GMenu.gMenu_index2=0;
		GMenu.tmpPoint1=GMenu.point1;
		GMenu.point1=0;
		GMenu.tmpPoint0=GMenu.point0;
		GMenu.point0=0;
		isChooseGrow=true;
	}
	public static void gobacktoPlant(int state){//返回灵草界面；
		GMenu.menuState=(byte)state;
		GMenu.gMenu_index1=3;
		GMenu.gMenu_index2=0;
		GMenu.point0=GMenu.tmpPoint0;
		GMenu.point1=GMenu.tmpPoint1;
		GMenu.Bag_Show_Start=GMenu.tmpBag_Show_Start;
	}
	/**
	 * Saves the garden cursor, starts the list at row 1, then fills tmpBag with category-1 seeds
	 * through BagPlnat so keyChoosePlant can index it.
	 */
	public static void  gotoLingCao(int state){//初始化 选种植列表
		GMenu.menuState=(byte)state;
		GMenu.initBagVal(new int[]{53}, new byte[]{1});//1类物品
		GMenu.gMenu_index1=4;
		GMenu.gMenu_index2=1;
		GMenu.tmpPoint1=GMenu.point1;
		GMenu.point1=1;
		GMenu.tmpPoint0=GMenu.point0;
		GMenu.point0=0;
		GMenu.tmpBag_Show_Start=GMenu.Bag_Show_Start;
		GMenu.Bag_Show_Start=0;
		isChoosePlant=true;
		BagPlnat((byte)1,true);
	}
	private static void gobacktoBag(int state){//返回背包 - 更新 背包列表；
		GMenu.menuState=(byte)state;
		GMenu.gMenu_index1=4;
		GMenu.gMenu_index2=1;
		GMenu.BagFilter(GMenu.gMenu_index2,(byte)1);
		GMenu.point0=GMenu.tmpPoint0;
		GMenu.Bag_Show_Start=GMenu.tmpBag_Show_Start;
	}
	/**
	 * Drawn only while isremove is set; without speed-up units available, it just shows option
	 * text 121.
	 */
	public static void drawRipen(Graphics g){
		if(isremove){
			Draw.drawBox(g, 240-1, 130-5, 160+1+1, 100+5, 6, 0x0004475c, 0x000e384a, 0x002bc1c6);
			Draw.drawHZ(g, Resourse.hzkIndex[129], 320, 135-5, 0x00c2ae58, 3, 17);//成熟；
			if(RIPAN_BY_LINGQI_ALL>0){
			Draw.drawArrow(g, 260, 160-5, 90, GMenu.gM_vibrate>>3, false);
			Draw.drawHZ(g, Resourse.hzkIndex[29], 290, 165-5, 0x00c2ae58, -1, 20);//加速；
			// Keeps countMum within the current cap, since ripenLingQi can lower it while the
			// panel is open.
			if(GMenu.countMum>RIPAN_BY_LINGQI_ALL)GMenu.countMum=RIPAN_BY_LINGQI_ALL;
			Draw.drawNum(g, GMenu.countMum*3, 330, 166-5, 2, 17);
			Draw.drawBox(g, 280, 160-5, 70, 20+0, 3, 0x0004475c, 0x000e384a, 0x002bc1c6);
			Draw.drawHZ(g, Resourse.hzkIndex[139], 250, 185-5, 0x00c2ae58, 2, 20);//状态：
			// This call must come before the lines below: it sets plantState and the _RIPAN time
			// fields that they draw.
			getPlantState(GMenu.point1*PLANT_BAG_W+GMenu.point0,GMenu.countMum);
			Draw.drawHZ(g, Resourse.hzkIndex[plantState==-1?138:(plantState+133)], 340, 185-5, 0x00c2ae58, 0, 20);	
			// Both bar lengths scale elapsed time onto 135 pixels: the first is real progress, the
			// second adds the previewed speed-up. Example: total 600000 ms, remaining 300000 ms
			// and 1 unit at multiplier 1 give 67 and 81.
			drawRipenBar(g, 250, 198, 0x0017a8d7, 0, (int)((palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][5]-palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][1])*135/palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][5]),
					(int)((palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][5]-palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][1]+GMenu.countMum*(60*1000)*palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][2])*135/palntBag[GMenu.point1*PLANT_BAG_W+GMenu.point0][5]), 10+5+15+5+100);	
			Draw.drawHZ(g, Resourse.hzkIndex[148], 250, 215-5, 0x00c2ae58, 2, 20);//剩余时间：
			Draw.drawNum(g, RESIDUE_TIME_Hr_RIPAN, 310, 216-5, 2, 0);
			Draw.drawHZ(g, Resourse.hzkIndex[46], 325, 215-5, 0x00c2ae58, -1, 20);//时
			Draw.drawNum(g, RESIDUE_TIME_MIN_RIPAN, 340, 216-5, 2, 0);
			Draw.drawHZ(g, Resourse.hzkIndex[47], 355, 215-5, 0x00c2ae58, -1, 20);//分
			Draw.drawNum(g, RESIDUE_TIME_LET_RIPAN, 370, 216-5, 2, 0);//秒
			Draw.drawHZ(g, Resourse.hzkIndex[48], 385, 215-5, 0x00c2ae58, -1, 20);//秒
			}else{
			Draw.drawHZ(g, Resourse.hzkIndex[121], 320, 185-5, 0x00c2ae58, -1, 17);//无		
			}
		}		
	}
	public static void drawPlant(Graphics g){
		if(isOpenPlant){
			Draw.drawBox(g, 210-1, 60-5, 215+2+5, 140, 3, 0x0004475c, 0, 0x002bc1c6);
			// Passes point1+1 so drawPlantBag can treat 0 as no row selected.
			drawPlantBag(g, 230-20+15, 70-5, GMenu.point1+1);
			drawPlant_pro(g);
		}else{
			g.drawString("药园系统尚未开启", 320, 185-5, 17);
		}
		GMenu.drawMoney(g);
	}
	/**
	 * Draws the 3 visible rows from Bag_Show_Start, picking a box style by slot state (9 locked, 7
	 * multiplier 1, 8 otherwise) and highlighting the cell at (tmp-1-Bag_Show_Start)*4+point0.
	 */
	private static void drawPlantBag(Graphics g, int x, int y,int tmp) {// 绘制背包；
		int tmp_i=0;//起始格；
		if(GMenu.Bag_Show_Start*PLANT_BAG_W<0){
			tmp_i=0;
		}else{
			tmp_i=GMenu.Bag_Show_Start*PLANT_BAG_W;
		}
		for (int i = 0; i < PLANT_SHOW_H*PLANT_BAG_W; i++) {
			// Sets plantState for this slot; the growing branch below reads it to pick the sprite.
			getPlantState( i+tmp_i, 0);
			int x1 = x + (i) % PLANT_BAG_W * PLANT_BAG_TILE_SKIP;
			int y1 = y + (i) / PLANT_BAG_W * PLANT_BAG_TILE_SKIP;
			if(palntBag[i+tmp_i][0]==-1){
				if (((tmp==0?-1:tmp-1)-GMenu.Bag_Show_Start)*PLANT_BAG_W+GMenu.point0 ==i) {
					Draw.drawBox(g, x1, y1, 0+33 +1, 0+33 +1, 9, 0x00e44e01,0, 0x00c4b220);
				} else {
					Draw.drawBox(g, x1,y1, 33+1, 33+1, 9, 0x002bc1c6,0, 0x0004475c);
				}				
			}else if(palntBag[i+tmp_i][2]==1){
				if (((tmp==0?-1:tmp-1)-GMenu.Bag_Show_Start)*PLANT_BAG_W+GMenu.point0 ==i) {
					Draw.drawBox(g, x1, y1, 0+33 +1, 0+33 +1, 7, 0x00e44e01,0, 0x00c4b220);
				} else {
					Draw.drawBox(g, x1,y1, 33+1, 33+1, 7, 0x002bc1c6,0, 0x0004475c);
				}					
			} else if (((tmp==0?-1:tmp-1)-GMenu.Bag_Show_Start)*PLANT_BAG_W+GMenu.point0 ==i) {
				Draw.drawBox(g, x1, y1, 0+33 +1, 0+33 +1, 8, 0x00e44e01,0, 0x00c4b220);
			} else {
				Draw.drawBox(g, x1,y1, 33+1, 33+1, 8, 0x002bc1c6,0, 0x0004475c);
			}
			if (palntBag[i+tmp_i][0]==2) {//成熟
				if(palntBag[i+tmp_i][4]==100){//杂草类；
					Draw.DrawRegion(g,GMenu.ui_caoyao, 50, 39,50, 53, 0,(x1-10), y1-20);
				}
				else{//精灵草类；
					Draw.DrawRegion(g, GMenu.ui_caoyao, 2, 40, 45, 54, 0,(x1-3), y1-15);
				}
			} else if(palntBag[i+tmp_i][0]==1){//生长中;
				if(palntBag[i+tmp_i][4]==100){//杂草类；
					switch(plantState){
					   case 0:	
						Draw.DrawRegion(g,GMenu.ui_caoyao, 10, 15, 11, 12, 0,(x1+12), y1+12);
						break;
					   case 1:
					   case 2:
					   case 3:
					   case 4:
						Draw.DrawRegion(g,GMenu.ui_caoyao, 55, 2, 21, 36, 0,(x1+8), y1-5);
						break;
				    }
				}
				else{//精灵草类；
					switch(plantState){
					   case 0:	
						Draw.DrawRegion(g,GMenu.ui_caoyao, 80, 13, 14, 14, 0,(x1+12), y1+12);
						break;
					   case 1:
					   case 2:
					   case 3:
					   case 4:
						Draw.DrawRegion(g, GMenu.ui_caoyao, 31, 6, 23, 23, 0,(x1+6), y1+8);
						break;
				    }
				}
			}
		}
		Draw.drawScrollBar(g, x + PLANT_BAG_W*PLANT_BAG_TILE_SKIP, y + 4, 103, 6, tmp==0?0:tmp-1,0x002bc1c6,0x00043846);
	}		
	/**
	 * Shows the growth stage and the remaining time of slot point. For a nonzero seed number id,
	 * it also reads Hero.ITEM_LIST[1] at id+18, so seed 5 uses entry 23.
	 */
	public static void drawPlantPro(Graphics g,int id,int point){//灵草属性；
		Draw.drawHZ(g, Resourse.hzkIndex[139], 230, 245-5, 0x00c2ae58, -1, 20);//状态：
		getPlantState(point,0);
		Draw.drawHZ(g, Resourse.hzkIndex[plantState==-1?138:(plantState+133)], 340, 245-5, 0x00c2ae58, -1, 20);//(生长状态)
		if(palntBag[point][1]!=0&& plantState!=-1){
		Draw.drawHZ(g, Resourse.hzkIndex[148], 230, 270, 0x00c2ae58, -1, 20);//剩余时间：
		// Also updates RIPAN_BY_LINGQI_ALL, so each frame that draws this panel refreshes the
		// speed-up cap used by keyRipen and drawRipen.
		ripenLingQi(point);
		Draw.drawNum(g, RESIDUE_TIME_Hr, 320, 271, 2, 0);
		Draw.drawHZ(g, Resourse.hzkIndex[46], 335, 270, 0x00c2ae58, -1, 20);//时
		Draw.drawNum(g, RESIDUE_TIME_MIN, 350, 271, 2, 0);
		Draw.drawHZ(g, Resourse.hzkIndex[47], 365, 270, 0x00c2ae58, -1, 20);//分
		Draw.drawNum(g, RESIDUE_TIME_LET, 380, 271, 2, 0);//秒
		Draw.drawHZ(g, Resourse.hzkIndex[48], 395, 270, 0x00c2ae58, -1, 20);//秒
		}
		if(id!=0){
		Draw.drawHZ(g, Resourse.hzkIndex[GMenu.pro[Hero.ITEM_LIST[1][id+MaxSeadID+1][3]]], 230, 260-5, 0x00c2ae58, -1, 20);//生长期
		Draw.drawHZ(g, Resourse.hzkIndex[59], 280, 260-5, 0x00c2ae58, -1, 20);//：
		Draw.drawNum(g, Hero.ITEM_LIST[1][id+MaxSeadID+1][4],320,260-5+1,2,0);//时间
		}
	}
	/**
	 * Shows whether the slot under the cursor is open and at which multiplier; for growing or ripe
	 * slots, it adds the seed name and drawPlantPro's details.
	 */
	public static void drawPlant_pro(Graphics g){//灵草栏属性面板；
		Draw.drawBox(g, 209, 205, 222, 90, 3, 0x0004475c, 0, 0x002bc1c6);
		if(GMenu.point0>=0){
			Draw.drawHZ(g, Resourse.hzkIndex[144], 230, 210, 0x00c2ae58, -1, 20);
			Draw.drawHZ(g, Resourse.hzkIndex[126], 230, 225, 0x00c2ae58, -1, 20);
			int index=GMenu.point1*PLANT_BAG_W+GMenu.point0;
			switch((int)palntBag[index][0]){
			case -1://未开启；
				Draw.drawHZ(g, Resourse.hzkIndex[145], 340, 210, 0x00c2ae58, -1, 20);
				Draw.drawHZ(g, Resourse.hzkIndex[121], 340, 225, 0x00c2ae58, -1, 20);//无
				break;
			case 0:
				if(palntBag[index][2]==2){
				Draw.drawHZ(g, Resourse.hzkIndex[147], 340, 210, 0x00c2ae58, -1, 20);
				}else{
				Draw.drawHZ(g, Resourse.hzkIndex[146], 340, 210, 0x00c2ae58, -1, 20);
				}
				Draw.drawHZ(g, Resourse.hzkIndex[121], 340, 225, 0x00c2ae58, -1, 20);//无
				break;
			case 1:
			case 2:
				if(palntBag[index][2]==2){
				Draw.drawHZ(g, Resourse.hzkIndex[147], 340, 210, 0x00c2ae58, -1, 20);
				}else{
				Draw.drawHZ(g, Resourse.hzkIndex[146], 340, 210, 0x00c2ae58, -1, 20);
				}
				Draw.drawHZ(g, Hero.ITEM_NAME[1][(int)palntBag[index][4]%100], 340, 225, 0x00c2ae58, -1, 20);//种子名称
				drawPlantPro(g, (int)palntBag[index][4]%100, index);
				break;
			}
		}
	}
	/**
	 * Synchronized with ripen and setPlantTime, so planting does not interleave with a timer tick.
	 * Growth time comes from ITEM_LIST[1][id%100][3] in minutes; for example 10 gives 600000 ms in
	 * both [1] and [5].
	 */
	public static synchronized void getPlant(int id,int pos){//灵 草种植栏；
		if(palntBag[pos][0]==0){
			System.out.println("第"+pos+"块地皮种植");
			palntBag[pos][0]=1;//生长中；
			palntBag[pos][1]=Hero.ITEM_LIST[1][id%100][3]*(60*1000);//剩余成熟时间；
			palntBag[pos][5]=Hero.ITEM_LIST[1][id%100][3]*(60*1000);//成熟时间总合计；
			palntBag[pos][3]=Hero.ITEM_LIST[1][id%100][4];//收获物品ID；
			palntBag[pos][4]=id;//种子ID；
		}else{
			System.out.println("出错了，不能种植");
		}
	}
	/**
	 * The slot turns ripe once the subtraction reaches zero or below; the negative remainder is
	 * left in [1].
	 */
	public static synchronized void ripen(int pos,long time){//成熟加速；
		palntBag[pos][1]=palntBag[pos][1]-time;
		if(palntBag[pos][1]<=0)palntBag[pos][0]=2;//成熟
	}
	/**
	 * Turns elapsed seconds (total minus remaining, plus tmp previewed units of one minute times
	 * the multiplier) into a stage: at least 10 h gives 4, 1 h gives 3, 6 min gives 2, 1 min gives
	 * 1, otherwise 0. Example: 400 s elapsed is 6 minutes, so stage 2. Any slot with remaining
	 * time of zero or below gives -1.
	 */
	public static byte getPlantState(int pos,int tmp){//剩余时间转换为生长状态；
		if(palntBag[pos][1]>0){
			int time=(int)((palntBag[pos][5]-palntBag[pos][1]+tmp * (60*1000)*palntBag[pos][2])/1000);
			if(time /3600 >=10)plantState=4;//已生长10小时；
			else if(time/3600 >=1)plantState=3;//已生长1小时；
			else if(time/60 >=6)plantState=2;//已生长6分钟；
			else if(time >=60)plantState=1;//已生长1分钟；
			else plantState=0;//种子；
			// Preview only: works out the time left after tmp units and uses stage 5 when that
			// reaches zero.
			if(tmp>0){//转换到 加速栏；
				time=(int)((palntBag[pos][1]-tmp* (60*1000)*palntBag[pos][2])/1000);
				if(time<=0){
					RESIDUE_TIME_Hr_RIPAN=0;
					RESIDUE_TIME_MIN_RIPAN=0;
					RESIDUE_TIME_LET_RIPAN=0;
					plantState=5;
				}else{
				RESIDUE_TIME_Hr_RIPAN=time/3600;
				time=time-RESIDUE_TIME_Hr_RIPAN * 3600;
				RESIDUE_TIME_MIN_RIPAN=time/60;
				RESIDUE_TIME_LET_RIPAN=time%60;
				}	
			}	
		}else{
			plantState=-1;//无效;
		}
		return plantState;
	}	
	/**
	 * Splits the remaining time into hours, minutes and seconds and sets the speed-up cap to
	 * remaining minutes divided by the multiplier, plus one. Example: 125000 ms is 0 h 2 min 5 s;
	 * with multiplier 1 the cap is 3, with multiplier 2 it is 2.
	 */
	public static int ripenLingQi(int pos){//灵草剩余成熟时间及最大加速数；
		int RESIDUE_TIME=(int)(palntBag[pos][1]/1000);
		if(RESIDUE_TIME==0){
			RESIDUE_TIME_Hr=0;
			RESIDUE_TIME_MIN=0;
			RESIDUE_TIME_LET=0;
			RIPAN_BY_LINGQI_ALL=0;
			return RIPAN_BY_LINGQI_ALL ;
		}
		RESIDUE_TIME_Hr=RESIDUE_TIME/3600;
		RESIDUE_TIME=RESIDUE_TIME-RESIDUE_TIME_Hr*3600;
		RESIDUE_TIME_MIN=RESIDUE_TIME/60;
		RESIDUE_TIME_LET=RESIDUE_TIME%60;
		RIPAN_BY_LINGQI_ALL=(((RESIDUE_TIME_Hr*60+RESIDUE_TIME_MIN)/(int)palntBag[pos][2])+1)*RIPAN_BY_LINGQI;
		return RIPAN_BY_LINGQI_ALL ;
	}
	/**
	 * Paints the unfilled part from pro1Size to the end in pro2Color, then paints from x up to
	 * pro2Size, capped at proSize, in pro1Color.
	 */
	public static void drawRipenBar(Graphics g, int x,int y,int pro1Color, int pro2Color,int pro1Size,int pro2Size,int proSize){
		int widthmax=pro2Size;
		Draw.SetClip(g);
		if(pro2Size>=proSize)widthmax=proSize;
		Draw.fillScreen(g, x+pro1Size, y, proSize - pro1Size, 4,pro2Color);
		Draw.fillScreen(g, x, y, widthmax, 4,pro1Color);				
	}
	/**
	 * Sets the multiplier to 2 on every slot when flag is true, otherwise only on slot point.
	 */
	public static void timeUp(int point,boolean flag){//灵草液过期；
		if(flag){//全部；
		for(int pos=0;pos< PLANT_BAG_MAX;pos++)palntBag[pos][2]=2;//生效；
		}else{//单独
		palntBag[point][2]=2;	
		}
	}
	/**
	 * With flag set, opens every locked slot and ignores pos; otherwise sets slot pos to empty
	 * whatever its state was.
	 */
	public static void reclaimPlant(int pos,boolean flag){//解封；
		if(flag){
			for(int i=0;i<PLANT_BAG_MAX;i++)
				if(palntBag[i][0]==-1){
					palntBag[i][0]=0;
				}
		}else palntBag[pos][0]=0;//解封；
	}
	/**
	 * Only refine false adds the harvest item to Hero.Bag; both paths empty the slot but keep its
	 * multiplier [2].
	 */
	public static void removePlant(int pos,boolean refine){//灵草种植栏采摘；
		if(refine){
			System.out.println("炼制法宝或喂养");
		}else{
			Hero.addBag((int)palntBag[pos][3], 1, Hero.Bag, Hero.BAG_MAX);
			System.out.println("获得物品");
		}
        palntBag[pos][0]=0;//空地；
        palntBag[pos][1]=-1;//生长中，剩余成熟时间；
        palntBag[pos][3]=-1;//收获物品ID；
        palntBag[pos][4]=-1;//种子ID；
		palntBag[pos][5]=-1;//成熟时间总合计；
		// Clears the ripe flag even if other slots are ripe; setPlantTime sets it again on its
		// next run if any ripe slot remains.
		Resourse.LinCaoRipe=false;
	}
	public static synchronized void setPlantTime(){//灵草生长；
		for(int pos=0;pos<palntBag.length;pos++){
			if(palntBag[pos][0]==1){//播种中
			// Subtracts 50 ms times the multiplier only while remaining time is not negative, so a
			// slot at multiplier 2 ripens in half the set time.
			palntBag[pos][1]=palntBag[pos][1]>=0? (palntBag[pos][1]-SLEEP * palntBag[pos][2]):(palntBag[pos][1]);				
				if(palntBag[pos][1]<=0)palntBag[pos][0]=2;//成熟
			}else if(palntBag[pos][0]==2){//收获
				if(!Resourse.LinCaoRipe)
				Resourse.LinCaoRipe=true;
			}
		}	
	}
	public static void plantMainLogic(){
	}
	/**
	 * Exceptions are printed and the loop keeps going; it ends only when isRunning becomes false.
	 */
	public void run(){//用定时器播种；
		while(isRunning){
			try{
				Thread.sleep(SLEEP);
				if(plant_isRunning)setPlantTime();//播种中；
			}catch(Exception e){
				e.printStackTrace();
			}
		}		
	}
}
