package cn.teldafen.fr2;

import com.argtfuqian.FuQianInterface;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class CGame extends Canvas implements Runnable, FuQianInterface{

	public static int LingQiScore = 0;
	public static int BoxScore = 0;
	public static int BossScore = 0;
	
	public static FightingGame fg;
	private static RecordStore g_rcData;
	private static int gotoState;
	private static int timeNow;
	public static int s_gameStatus = 1;
	public static boolean showSMS = true;
	public static boolean openScene = false;
	public static boolean openInlaySave = false;
	
	private static byte sendTurn = 0;
	public static byte[] smsIdIndex = new byte[18];
	public static byte[] smsArray = new byte[1];
	
	public static boolean smsOn = true;
	public static int loadIndex = 0;
	public static byte nowWorldIndex = 7;
	private static boolean startLoad = false;
	public static boolean isPaintShutter = false;	
	public static boolean isScreenDark = false;
	public static int []screenDarkArg = new int[5];
	public static boolean continueScript = false;//对话后是否继续执行脚本
	public static long tmpTaskId = 0;
	public static byte[] taskState =new byte[taskMax];
	public static long[] nowLingQiOpen = new long[20];
	public static long[] nowBoxOpen = new long[20];
	public static long[] nowTriggerOpen = new long[20];
	public static long[] nowFilmOpen = new long [20];
	public static long nowOptionOpen = 0;
	public static int nowOptionSet = 0;
	private static boolean isOptionSet = false;
	private static int optionNum = 0;
	private static int optionShowNum = 0;
	private static int optionStart = 0;
	private static int optTime = 0;
	private static boolean openTaskBox = false;
	private static int taskBoxTime = 0;
	private static int nowHeroCollisionActor = -1;//当前检测Hero与那些Npc碰撞过
	private static int nowNpcShowId = -100;//当前Hero正在显示那个Npc的文字
	public static int nowNpcNameId = -1;//当前Hero正在显示那个Npc的头像
	private static final int nameH = Data.FONT_SPACE + 6;
	public static byte drawSceneNameTime = 0;//绘制场景时间  TIME
	
	public static boolean isHeroFly = false;
	public static boolean isHeroFly_free = false;
	private static int preNpcNameId = -1;
	private static int preNpcShowId = -1;
	
	public static boolean openDialog = false;
	private static boolean openStoryHint = false;
	private static char[] npcDialog = null;
	private static int dialog_index_after = 0;//新行位置
	private static int dialog_index_befor = 0;//旧行位置
	private static int dialogTime = 0;
	private static int dialogColor;
	private static int dialogDefColor = 0xc2ae58;
	/***************************************************************************************************************************
	 * qq联运
	 * ********************************************************************************************************************/
	private static byte qqPointTask = 0;
	private static byte qqPointBoss = 0;
	private static byte qqPointAD = 0;
	private static byte qqPointNow = 0;
	private static byte qqPointSend = 0;
	private static int qqPointBossList = 0;
	private static int qqPointADList = 0;
	
	private static short[] boxHzIndex;
	
	public static byte[][] rmsIndex = 
	{
		{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1},	
		{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1}
	};
	
	public static byte rmsNewIndex = -1;
	/***************************************************************************************************************************
	 * 存档
	 * ********************************************************************************************************************/
	private static byte saveId = 0;
	private int pausePageIndex = -1;

	/**
	 * The fade runs only while isPaintShutter is set. When startLoad is set the screen darkens
	 * and, once screenDarkArg[4] passes 40, is filled black and turnOn() runs. Otherwise the fade
	 * plays out and turnOff() runs.
	 */
	private void interludeEffect(Graphics g){
		if (isPaintShutter) {
			g.setClip(0, 0, 640, 380);
			g.setColor(0x000000);
			if(startLoad){
				if(screenDarkArg[4] > 40){
					g.fillRect(0, 0, 640, 380);
					CGame.isScreenDark = false;
					turnOn();
				} else {
					darwDark(g, 0);
				}
			} else {
				if(screenDarkArg[4] > 40){
					CGame.isScreenDark = false;
					turnOff();
				} else {
					darwDark(g, 0);
				}
			}
		}	
	}
	/**
	 * A cleared bit means open and a set bit means closed. Id a selects word a/64 and bit a%64;
	 * for example, 70 gives word 1, bit 6. A byte id is at most 127, so only words 0 and 1 can be
	 * reached.
	 */
	public static boolean isFilmOpen(byte a){
		return (nowFilmOpen[a/64] & (1l << (a%64))) == 0;
	}
	public static boolean isOptionOpen(byte a){
		return (nowOptionOpen & (1l << a)) == 0;
	}
	
	public static boolean isSencSms(){
		return smsArray[0]==12;
	}
	
	/**
	 * Here the meaning is reversed from the "open" sets: a set bit means the task is closed, and
	 * openTmpTask clears it.
	 */
	public static boolean isTmpTaskClose(byte a){
		return (tmpTaskId & (1l << a)) != 0;
	}
	public static boolean isTriggerOpen(byte a){
		
		
		return (nowTriggerOpen[a/64] & (1l << (a%64))) == 0;
	}
	
	/**
	 * Boxes with id 600 or more need payment item 2 while smsOn is set. Without it the payment
	 * page or a hint opens, and the box stays unopened.
	 */
	private void keyBox(){
		if(smsOn&&!checkPay(2)
		&&Resourse.Object[nowNpcShowId].getBoxId()>=600){
			if(showSMS)
				interSmsPage(-4, true);
			else {
				Draw.initDoubleMessage("请先按 右软键", 0xff0000, "开启[" + smsMenuStr[2] + "]", 0x00ff00);
			}
			return;
		}
		// A box is marked opened and hidden only after its contents are granted.
		// nowHeroCollisionActor is reset so the same contact is not handled again.
		if (!getBoxOpen(Resourse.Object[nowNpcShowId].getBoxId())) {
			System.out.println("Resourse.Object[nowNpcShowId].getBoxItemType()"+Resourse.Object[nowNpcShowId].getBoxItemType());
			System.out.println("Resourse.Object[nowNpcShowId].getBoxItemId()"+Resourse.Object[nowNpcShowId].getBoxItemId());
			System.out.println("Resourse.Object[nowNpcShowId].getBoxItemNum()"+Resourse.Object[nowNpcShowId].getBoxItemNum());
			
			switch (Resourse.Object[nowNpcShowId].getBoxItemType()) {
			case 0:
				initBXBox(Resourse.Object[nowNpcShowId].getBoxItemType(),
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(),
						(byte) -9);
				break;
			case 1:
				initBXBox((byte) 1,
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(),
						(byte) -10);
				break;
			case 2:
				initBXBox(Resourse.Object[nowNpcShowId].getBoxItemType(),
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(),
						(byte) -11);
				break;
			case 3:
				initBXBox(Resourse.Object[nowNpcShowId].getBoxItemType(),
						Resourse.Object[nowNpcShowId].getBoxItemId(),
						Resourse.Object[nowNpcShowId].getBoxItemNum(),
						(byte) -4);
				break;
			case 4:
				// The stored amount is in hundreds, so 3 gives 300.
				initMoneyBox(Resourse.Object[nowNpcShowId].getBoxItemNum()
						* 100);
				break;
			}
			setBoxOpen(Resourse.Object[nowNpcShowId].getBoxId());
			Resourse.Object[nowNpcShowId].setVisible(false);
			nowHeroCollisionActor = -1;
		}
	}

	/**
	 * Key presses are ignored until dialogTime reaches 2. If text is left, the next page starts
	 * where the last one ended. Only the last page closes the dialog.
	 */
	private void keyDialog(){
		if (openDialog == false) {
			Script.checkDialog();
		} else {
			if (dialogTime < 2) return;
			if (dialog_index_after < npcDialog.length) {
				dialog_index_befor = dialog_index_after;
				dialogDefColor = dialogColor;
				return;
			}
			dialogDefColor = 0xc2ae58;
			npcDialog = null;
			dialog_index_after = 0;
			dialog_index_befor = 0;
			openDialog = false;
			openStoryHint = false;
			Script.breakFace();
			// -6 marks a task message. It restores the npc ids that keyTaskMessage saved.
			if (nowNpcShowId == -6) {
				nowNpcNameId = preNpcNameId;
				nowNpcShowId = preNpcShowId;
			}
			if(continueScript){
				if(GMenu.menu_Head!=null){
					GMenu.menu_Head = null;
				}
				continueScript = false;
				Script.runScript();
			}
		}
	}
	
	/**
	 * Returns true when no task box is open, or when the box has finished showing (taskBoxTime >=
	 * nameH). Finishing also closes the box.
	 */
	public static boolean keyFightBox(){
		if(openTaskBox){
			if(taskBoxTime>=nameH){
				openTaskBox = false;
				boxHzIndex = null;
				return true;
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Keys are taken only after 4 ticks. The visible window runs from optionStart to
	 * optionStart+optionShowNum-1, and selection wraps at both ends. For example, with 5 options
	 * and 3 shown, moving up from 0 selects 4 with optionStart 2. With one option or fewer shown,
	 * only confirm does anything.
	 */
	private static void keyOption(){
         if (optTime < 4) {
            return;
         }
			if(IsKeyPressed(16388)){
				if(optionShowNum>1){
					nowOptionSet--;
					if(optionStart>0&&nowOptionSet-optionStart<0){
						optionStart--;
					}
					if(nowOptionSet<0){
						nowOptionSet = optionNum-1;
						optionStart = optionNum-optionShowNum;
						if(optionStart<0) optionStart = 0;
					}
				} 
			}else if(IsKeyPressed(33024)){
				if(optionShowNum>1){
					nowOptionSet++;
					if(optionStart+optionShowNum<optionNum&&nowOptionSet-optionStart>optionShowNum-1){
						optionStart++;
					}
					if(nowOptionSet>optionNum-1){
						nowOptionSet = 0;
						optionStart = 0;
					}
				}
			}else if(IsKeyPressed(196640)){
				Script.runScript();
				isOptionSet = false;
			}
	}

	private void keyTaskBox(){
		if(taskBoxTime>=nameH){
			if(continueScript){
				Script.runScript();
				continueScript = false;
			}
			openTaskBox = false;
			boxHzIndex = null;
		}
	}
	
	/**
	 * The current npc ids are saved before -6 takes their place, so keyDialog can restore them.
	 * continueScript is cleared, so closing this message does not resume the script.
	 */
	public static void keyTaskMessage(int id){
		preNpcNameId = nowNpcNameId;
		preNpcShowId = nowNpcShowId;
		nowNpcNameId = -6;
		nowNpcShowId = -6;
		initDialog("提示:"+Script.TaskName[id], (byte)nowNpcNameId, (byte)0);
		continueScript = false;
	}
	
	/**
	 * Record 1 holds the data. The store name decides how it is parsed and which saveId is used.
	 * saveId must be set before loadRMS_key, because that reads rmsIndex[saveId]. frxxz2_l0 fills
	 * rmsIndex and needs to be loaded before a slot for the party data to be right. Unknown names
	 * still return true.
	 */
	public static boolean loadRMS(String rmsName) {
		try {
			g_rcData = RecordStore.openRecordStore(rmsName, true);
			if (g_rcData.getNumRecords() < 1)
				return false;
			int len = g_rcData.getRecordSize(1);
			if(len == 0)
				return false;
			byte[] data = new byte[len];
			data = g_rcData.getRecord(1);
			if(rmsName.equals("frxxz2_l1")){
				saveId = 0;
				loadRMS_key(data);
			}else if(rmsName.equals("frxxz2_l2")){
				saveId = 1;
				loadRMS_key(data);
			}else if(rmsName.equals("frxxz2_l0")){
				loadRMS_loaderIndex(data);
			}
			data = null;
			g_rcData.closeRecordStore();
			System.gc();
		} catch (Exception ex) {
			ex.printStackTrace();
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
	 * The fields are read in a fixed order, and every value after this depends on that order. An
	 * IOException stops part way, and the fields read so far stay changed.
	 */
	private static void loadRMS_key(byte[] data){
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bis);
			
			Hero.initHeroPx = dis.readShort();
			Hero.initHeroPy =dis.readShort();
			Hero.initHeroAction = 1;
			nowWorldIndex = dis.readByte();
			
			// The count comes from the data. It must not exceed taskState's length of taskMax.
			int temp = dis.readInt();
			for (int i = 0; i < temp; i++) {
				taskState[i] = dis.readByte();
			}
			nowNpcNameId = -1;

			for (int i = 0; i < 20; i++) {
				nowBoxOpen[i] = dis.readLong();
				nowLingQiOpen[i] = dis.readLong();
				nowTriggerOpen[i] = dis.readLong();
				nowFilmOpen[i] = dis.readLong();
			}
			
			showSMS = dis.readBoolean();
			openInlaySave = dis.readBoolean();
			nowOptionOpen = dis.readLong();
			isHeroFly = dis.readBoolean();
			Plant.isOpenPlant = dis.readBoolean();
			isHeroFly_free = dis.readBoolean();
			Hero.initMoney(dis.readInt());
			Script.LvMax = dis.readByte();
			LingQiScore = dis.readInt();
			BoxScore = dis.readInt();
			BossScore = dis.readInt();
			FightingGame.EXP_MUL = dis.readShort();
			
			GMenu.LingQi = dis.readInt();
			
			for (byte i = 0; i < 6; i++) {
				GMenu.HPAdd[i] = dis.readShort();
				GMenu.MPAdd[i] = dis.readShort();
				GMenu.GoodsHPAdd[i] = dis.readShort();
				GMenu.GoodsMPAdd[i] = dis.readShort();
				GMenu.GoodsATKAdd[i] = dis.readShort();
				GMenu.GoodsDEFAdd[i] = dis.readShort();
            }
			
			for (int i = 0; i < 6; i++) {
				Hero.heroExp[i] = dis.readInt();
				Hero.n_heroPro[i][2] = dis.readShort();
				Hero.n_heroPro[i][3] = dis.readShort();
			}
			
			Hero.Inlay_pro = new short [6][6];
			
			for (int i = 0; i < Hero.Inlay_pro.length; i++) {
				for (int j = 0; j < Hero.Inlay_pro[i].length; j++) {
					Hero.Inlay_pro[i][j] = dis.readShort();
				}
			}
			temp = dis.readByte();
			Hero.Skill_Pro = new short [temp][];
			for (int i = 0; i < Hero.Skill_Pro.length; i++) {
				temp = dis.readByte();
				Hero.Skill_Pro[i] = new short [temp];
				for (int j = 0; j < Hero.Skill_Pro[i].length; j++) {
					Hero.Skill_Pro[i][j] = dis.readShort();
				}
			}
			for (int i = 0; i < 96; i++) {
				for (int j = 0; j < 19; j++) {
					Hero.Bag[i][j] = dis.readShort();
				}
            }
			for (int i = 0; i < 24; i++) {
				for (int j = 0; j < 6; j++) {
					Plant.palntBag[i][j] = dis.readLong();
				}
            }
			Equ.swordIndex = dis.readByte();
			// Each rmsIndex row holds: 0-2 f_Id, 3 f_Len, 4-9 heroLv, 10 f_Len_all, 11-16
			// f_Id_all.
			for (int i = 0; i < 3; i++) {
				Hero.f_Id[i] = rmsIndex[saveId][i+0];
			}
			for (int i = 0; i < 6; i++) {
				Hero.f_Id_all[i] = rmsIndex[saveId][i+11];
				System.out.println("Hero.f_Id_all[i]==="+Hero.f_Id_all[i]);
				Hero.heroLv[i] = rmsIndex[saveId][i+4];
			}
			Hero.f_Len = rmsIndex[saveId][3];
			Hero.f_Len_all = rmsIndex[saveId][10];
			dis.close();
			bis.close();
		} catch (IOException e) {
			return;
		}
	}
	
	private static void loadRMS_loaderIndex(byte[] data){
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bis);
			
			rmsNewIndex = dis.readByte();
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < rmsIndex[i].length; j++) {
					rmsIndex[i][j] = dis.readByte();
				}
			}
			
			qqPointTask = dis.readByte();
			qqPointBoss = dis.readByte();
			qqPointAD = dis.readByte();
			qqPointNow = dis.readByte();
			qqPointSend = dis.readByte();
			qqPointBossList = dis.readInt();
			qqPointADList = dis.readInt();

			dis.close();
			bis.close();
		} catch (IOException e) {
			return;
		}
	
	}
	
	/**
	 * The record holds 18 payment counters. Any longer record keeps sendTurn in its last byte. The
	 * checkPay flags are applied only after smsIdIndex has been filled. An empty record resets
	 * every counter.
	 */
	public static boolean loadRMSsms() {
		try {
			g_rcData = RecordStore.openRecordStore("frxxz2_l3", true);
			if (g_rcData.getNumRecords() < 1)
				return false;
			int len = g_rcData.getRecordSize(1);
			if (len == 0) {
				for (int i = 0; i < 18; i++) {
					smsIdIndex[i] = 0;
				}
				sendTurn = 0;
				return false;
			}
			byte[] data = g_rcData.getRecord(1);
			for (int i = 0; i < 18; i++) {
				smsIdIndex[i] = data[i];
			}
			if(len>18){
				sendTurn = data[len-1];
			}
			data = null;
			if(checkPay(14)){
				FightingGame.EXP_MUL = 2;
			}
			if(checkPay(16))
				openInlaySave = true;
			if(checkPay(0)){
				showSMS = true;
				openScene = true;
			}
			g_rcData.closeRecordStore();
			System.gc();
		} catch (Exception ex) {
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
	 * The gain is clamped so no level passes 99, and once lowered it stays lowered for later
	 * heroes. For example, with 10 requested and hero 0 at 95, every hero gets at most 4.
	 */
	private static void lvUpSms(int temp){
		for (int i = 0; i < 3; i++) {
			if((99-Hero.getLV(i))<temp){
				temp = 99-Hero.getLV(i);
			}
			Hero.addLV(i, temp);
			if(fg!=null){
				fg.lvReset(i, true);
			}
		}
	}
	
	/**
	 * Input is ignored while an error or double message is on screen.
	 */
	private void mainLogic() {
		if (Draw.isErrorMessage || Draw.isDoubleMessage) {
			return;
		}
		switch (s_gameStatus) {
		case -5:
			if (KeyPad.touchScreen()) {
				// Returning to page -2 or -4 does not restart the sound.
				if (pausePageIndex != -2 && pausePageIndex != -4) {
					Resourse.setSound(Resourse.nCurrentSoundIndex);
				}
				SetGameStatus(pausePageIndex);
			}
			break;
		case 1:
			KeyLogoShow();
			break;
		case 4:
			KeyMainMenu();
			break;
		case 5:
			KeyHelpAbout();
			break;
		case 6:
			KeyModeMenu();
			break;
		case 7:
			KeyLoadGame();
			break;
		case 8:
			KeyGameFightingLoop();
			break;
		case 12:
			KeyFreeGame();
			break;
		case 9:
		case 18:
			if (Script.waitScript()) {
				break;
			}
			KeyGameFilmLoop();
			break;
		case 10:
			if (Script.waitScript()) {
				break;
			}
			KeyGameSceneLoop();
			break;
		case 11:
			KeyGamePause();
			break;
		case 16:
			KeyHiScore();
			break;
		case 13:
			KeyGameNext();
			break;
		case 14:
			KeyFightEnd();
			break;
		case 15:
			KeyFinishGame();
			break;
		case -1:
			KeyBbxLoad();
			break;
		case 3:
			KeySoundOption();
			break;
		case -2:
			KeyGameBuy();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only loadIndex 0 and 1 map to save slots. Any other value saves nothing.
	 */
	public static void mustSaveGame(){
		switch (loadIndex) {
		case 0:
			saveRMS("frxxz2_l1");
			break;
		case 1:
			saveRMS("frxxz2_l2");
			break;
		}
	}
	
	public static void openFilm(byte a){
		if(a>-1){
			nowFilmOpen[a/64] &= ~(1l << (a%64));
		}
	}
	public static void openOption(byte a){
		if(a>-1){
			nowOptionOpen &= ~(1l << a);
		}
	}
	public static void openShutter(int state) {
		setScreenDark(-1);
		isPaintShutter = true;
		drawSceneNameTime = 40;
		startLoad = true;
		timeNow = 0;
		gotoState = state;
	}
	
	public static void openTmpTask(byte a){
		if(a>-1){
			tmpTaskId &= ~(1l << a);
		}
	}
	
	public static void openTrigger(byte a){
		if(a>-1){
			nowTriggerOpen[a/64] &= ~(1l << (a%64));
		}
	}
	private void paintGame(Graphics g) {
		switch (s_gameStatus) {
		case -5:
			Draw.fillScreen(g, 0x000000);
			Draw.drawString(g, "游戏暂停", 320, 180, 0x21, 0xffffff);
			Draw.drawString(g, "点击屏幕继续", 320, 358,
					0x21, 0xffffff);
			break;
		case 1:
			DrawLogoShow(g);
			break;
		case 4:
			DrawMainMenu(g);
			break;
		case 5:
			DrawHelpAbout(g);
			break;
		case 6:
			DrawModeMenu(g);
			break;
		case 7:
			DrawLoadGame(g);
			break;
		case 8:
			DrawGameFightingLoop(g);
			break;
		case 9:
			DrawGameFilmLoop(g);
			break;
		case 10:
			DrawGameSceneLoop(g);
			drawSmsObject(g);
			Draw.drawHeroLQAdd(g);
			break;
		case 11:
			DrawGamePause(g);
			break;
		case 12:
			DrawFreeGame(g);
			break;
		case 16:
			DrawHiScore(g);
			break;
		case 13:
			DrawGameNext(g);
			break;
		case 15:
			DrawFinishGame(g);
			break;
		case 14:
			DrawFightEnd(g);
			break;
		case -1:
			DrawBbxLoad(g);
			break;
		case 3:
			DrawSoundOption(g);
			break;
		case -2:
			DrawGameBuy(g);
			break;
		case 18:
			DrawGameFilmLoop(g);
			// In state 18 the screen is blacked out after the film frame unless the shutter is
			// painting. After that, at most one overlay is drawn, with the task box first, then
			// the dialog, then the options.
			if(!isPaintShutter) Draw.fillScreen(g, 0x000000);
			if(openTaskBox)
				drawTaskBox(g);
			else if(openDialog){
				drawDialog(g);
			}else if(isOptionSet){
				drawOption(g);
			}
			break;
		default:
			break;
		}
		// The overlays are drawn after the state's screen, in this order, so each one sits over
		// what came before.
		Draw.drawErrorMessage(g);
		Draw.drawDoubleMessage(g);
		interludeEffect(g);
		drawShowSpirit(g);
		KeyPad.drawPointer5800(g);
	}
	/**
	 * A negative counter is counted as 1.
	 */
	public static int payNum(int index){
		return (smsIdIndex[index]<0)?1:smsIdIndex[index];
	}
	
	private void platformRequest(String url) {
		try {
			Resourse.hideSoundNotify();
			Midlet.s_midlet.platformRequest(url);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Passing true records qqPointNow as sent before saving. The first save adds a record and
	 * later saves overwrite record 1, so record 1 always holds the data.
	 */
	private static boolean saveQQPoint(boolean a){
		if(a)qqPointSend = qqPointNow;
		try{
			g_rcData = RecordStore.openRecordStore("frxxz2_l0", true);
			boolean flag = (g_rcData.getNumRecords() < 1);
			byte[] save = saveRMS_loaderIndex(saveId,false);
			if (flag) {
				g_rcData.addRecord(save, 0, save.length);
			} else {
				g_rcData.setRecord(1, save, 0, save.length);
			}
			save = null;
			g_rcData.closeRecordStore();
			System.gc();
		} catch (Exception ex) {
			return false;
		} finally {
			try {
				g_rcData.closeRecordStore();
			} catch (Exception e) {
			}
		}
		return true;
	}

}
