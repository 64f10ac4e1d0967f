package cn.teldafen.fr2;

import android.os.Handler;
import android.os.Message;

import com.argtfuqian.FuQianInterface;
import com.argtfuqian.FuQianInterfaceAgent;
import com.example.smalitest.HdkLogUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class CGame extends Canvas implements Runnable, FuQianInterface {
	private static boolean s_isRunning = true;
	public static int s_time = 0;

	public static byte[] smsIdIndex = new byte[18];

	private static byte smsIndex = 0;
	public static boolean isSmsMenu = false;
	public static int smsState;
	public static int smsRetrunPage;
	public static int smsPage;
	public static int smsId = 0;
	public static byte[] smsArray = new byte[1];// 购买物品序列
	private static int smsNowLen;

	private static byte smsIntro_row;
	private static byte smsIntro_pageRowNum;

	public static Handler mHander = new Handler(Midlet.s_midlet
			.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	public static short[] shopMenu = { 106, 105, 25 };
	public static int shopMenuIndex = 0;

	private static String id;
	private static String url_wap = "";
	private static String url_wap2 = "";

	public static boolean firstOpenGame = true;

	private static int logoState = 0;

	public static byte[] MainMenuArray;
	private static byte mainMenuMax = 0;
	private static byte mainMenuIndex = 0;

	private static Image[] menuImg = new Image[3];
	private static Image loading;

	private static int cgStep = 0;
	private static boolean canSkipCg = false;

	public static int loadIndex = 0;
	private static int loadMax = 0;
	private static int interGameIndex = 0;

	public static String[] nowHelpAboutStr;
	private static int nowHelpAboutIndex = 0;
	private static int maxHelpAbout = 0;

	public static byte nowWorldIndex = 7;
	public static FightingGame fg;

	public static boolean newGame = false;
	public static boolean loadGame = false;
	public static boolean isBossFightingLoop = false;
	public static boolean isFightingLoop = false;
	public static byte isSpecialFilm = -1;

	public static long tmpTaskId = 0;
	private static boolean isOptionSet = false;

	private static boolean openTaskBox = false;

	private static int nowHeroCollisionActor = -1;
	public static int nowNpcNameId = -1;

	public static boolean isHeroFly = false;
	public static boolean isShop = false;

	public static boolean openDialog = false;

	public static byte[][] rmsIndex = {
			{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
					-1 },
			{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
					-1 } };

	public static boolean isPlaySound = false;

	private void KeyGameBuy() {
		// The shop list is shown only while the selected sms item is 12.
		if (isShop && smsArray[smsId] == 12) {
			if (IsKeyPressed(16388)) {
				if (shopMenuIndex > 0) {
					shopMenuIndex--;
				}
			} else if (IsKeyPressed(33024)) {
				if (shopMenuIndex < shopMenu.length - 1) {
					shopMenuIndex++;
				}
			} else if (IsKeyPressed(196640)) {
				// Both 106 and 105 open the same GMenu page with CurConState 15; 25 closes the
				// shop.
				switch (shopMenu[shopMenuIndex]) {
				case 25:
					isShop = false;
					break;
				case 106:
				case 105:
					GMenu.setGMenuState(1);
					FightingGame.CurConState = 15;
					break;
				}
			} else if (IsKeyPressed(262144)) {
				isShop = false;
			}
		} else if (isSmsMenu) {
			if (IsKeyPressed(16388)) {
				// The selection wraps from 0 to smsNowLen - 1 and back, so smsNowLen must be at
				// least 1 whenever the menu is open.
				smsId--;
				if (smsId < 0) {
					smsId = smsNowLen - 1;
				}
			} else if (IsKeyPressed(33024)) {
				smsId++;
				if (smsId > smsNowLen - 1) {
					smsId = 0;
				}
			} else if (IsKeyPressed(196640)) {
				// Item 4 keeps the menu open with a notice only when checkPay(11) fails and
				// Plant.isCanPlantLiveUp() holds; every other case closes the menu and loads the
				// item text.
				if (smsId == 4) {
					if (checkPay(11)) {
						isSmsMenu = false;
						getSmsCont();
					} else if (Plant.isCanPlantLiveUp()) {
						Draw.initDoubleMessage("土地都已升级", 0xc2ae58, "无需购买", 0xc2ae58);
					} else {// 未购买过
						isSmsMenu = false;
						getSmsCont();
					}
				} else {
					isSmsMenu = false;
					getSmsCont();
				}

				// The item-12 shop entry is left alone here; for the listed IMSI prefixes only the
				// menu is closed, all other prefixes go on to the payment page.
				if (smsArray[smsId] != 12) {
					if (MIDlet.imsi.startsWith("46001")
							|| MIDlet.imsi.startsWith("46006")) {
						isSmsMenu = false;
					} else {
						if (MIDlet.imsi.startsWith("46003")
								|| MIDlet.imsi.startsWith("46005")) {
							isSmsMenu = false;
						} else {
							// An smsIdIndex entry of -100 marks an item that cannot be bought this
							// way; the menu closes and state 88 shows the intro page again.
							if (smsIdIndex[smsArray[smsId]] != -100) {
								new StringBuilder().append(
										String.valueOf((int) (Math.random() * 10))).append(
										String.valueOf((int) (Math.random() * 10))).append(
										"16").toString();

								HdkLogUtils.printObjLogs("KeyGameBuy",
										"KeyGameBuy---sendMessage--1");

								// The payment page opens and the game returns to smsRetrunPage
								// straight away, so the purchase result is not waited for here.
								int i = GetGamesIndex(smsArray[smsId]);
								FuQianInterfaceAgent.StartWeb(Midlet.s_midlet, i);
								SetGameStatus(smsRetrunPage);
								Resourse.setSound(Resourse.nCurrentSoundIndex);

							} else {
								isSmsMenu = false;
								smsState = 88;
							}
						}
					}
				}
			} else if (IsKeyPressed(262144)) {
				SetGameStatus(smsRetrunPage);
				Resourse.setSound(Resourse.nCurrentSoundIndex);
			}
		} else {
			switch (smsState) {
			// State 99 resets to the intro page with its scroll position back at the top.
			case 99:
				smsState = 0;
				smsIndex = 0;
				break;
			case 0:
			case 88:
				if (firstSend()) {
					// Scrolling works only when the text has more rows than one page, and smsIndex
					// stays within 0 to |smsIntro_row - smsIntro_pageRowNum|.
					if (smsIntro_pageRowNum - 1 < smsIntro_row) {
						if (smsIndex > 0) {
							if (IsKeyPressed(16388)) {
								smsIndex--;
							}
						}
						if (smsIndex < Math
								.abs(smsIntro_row - smsIntro_pageRowNum)) {
							if (IsKeyPressed(33024)) {
								smsIndex++;
							}
						}
					}
				} else {// 非第一次进入短代~~所以只要能上下移动就可以了
					if (smsIntro_pageRowNum - 1 < smsIntro_row) {
						if (smsIndex > 0) {
							if (IsKeyPressed(16388)) {
								smsIndex--;
							}
						}
						if (smsIndex < Math
								.abs(smsIntro_row - smsIntro_pageRowNum)) {
							if (IsKeyPressed(33024)) {
								smsIndex++;
							}
						}
					}
				}
				// When checkPay already holds for the item, the screen leaves by smsPage and
				// returns before the IMSI checks; otherwise the listed prefixes move to state -1.
				if (IsKeyPressed(131072)) {
					if (checkPay(smsArray[smsId])) {
						switch (smsPage) {
						case -2:
							openShutter(13);
							Resourse.setSound(Resourse.nCurrentSoundIndex);
							break;
						case 1:
							isSmsMenu = true;
							break;
						case -11:
						case -5:
							Script.runScript();
							SetGameStatus(smsRetrunPage);
							Resourse.setSound(Resourse.nCurrentSoundIndex);
							break;
						default:
							SetGameStatus(smsRetrunPage);
							Resourse.setSound(Resourse.nCurrentSoundIndex);
							break;
						}
						return;
					}

					if (MIDlet.imsi.startsWith("46001")
							|| MIDlet.imsi.startsWith("46006")) {
						smsState = -1;
					} else {
						if (MIDlet.imsi.startsWith("46003")
								|| MIDlet.imsi.startsWith("46005")) {
							smsState = -1;
						}
					}
				} else if (IsKeyPressed(262144)) {
					switch (smsPage) {
					case -2:
						openShutter(13);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case 1:
						isSmsMenu = true;
						break;
					case -11:
					case -5:
						Script.runScript();// 游戏中断运行，载入剧本
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case -6:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case -10:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					default:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					}
				}
				break;
			// sendNow is called on each pass while the state stays -1; for prefixes not listed
			// nothing happens in this state.
			case -1:
				if (MIDlet.imsi.startsWith("46001")
						|| MIDlet.imsi.startsWith("46006")) {
					sendNow();
				} else {
					if (MIDlet.imsi.startsWith("46003")
							|| MIDlet.imsi.startsWith("46005")) {
						sendNow();
					}
				}
				break;
			case -2:
				if (IsKeyPressed(196640)) {
					switch (smsPage) {
					case 1:
						isSmsMenu = true;
						break;
					case -6:
						isSmsMenu = true;
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case -5:
					case -11:
						Script.payRunScript();
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					default:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					}
				}
				break;
			// State -3 confirms like states 0 and 88 but has no scrolling.
			case -3:
				if (IsKeyPressed(131072)) {
					if (checkPay(smsArray[smsId])) {
						switch (smsPage) {
						case -5:
							Script.runScript();
							break;
						case -2:
							openShutter(13);
							Resourse.setSound(Resourse.nCurrentSoundIndex);
							return;
						case -11:
							Script.runScript();
							break;
						case 1:
							isSmsMenu = true;
							return;
						default:
							SetGameStatus(smsRetrunPage);
							Resourse.setSound(Resourse.nCurrentSoundIndex);
							return;
						}
						// Reached only from the -5 and -11 cases; the other cases return
						// themselves.
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						return;
					}

					if (MIDlet.imsi.startsWith("46001")
							|| MIDlet.imsi.startsWith("46006")) {
						smsState = -1;
					} else {
						if (MIDlet.imsi.startsWith("46003")
								|| MIDlet.imsi.startsWith("46005")) {
							smsState = -1;
						} else {
							id = new StringBuilder().append(
									String.valueOf((int) (Math.random() * 10)))
									.append(
											String.valueOf((int) (Math.random() * 10))).append("16")
									.toString();
							Message message = new Message();
							message.what = 1;
							mHander.sendMessage(message);
							HdkLogUtils.printObjLogs("KeyGambuy", "KeyGambuy---sendMessage--2");
						}
					}
				} else if (IsKeyPressed(262144)) {
					switch (smsPage) {
					case -2:
						openShutter(13);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case -11:
					case -5:
						Script.runScript();
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case -10:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case -6:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					case 1:
						isSmsMenu = true;
						break;
					default:
						SetGameStatus(smsRetrunPage);
						Resourse.setSound(Resourse.nCurrentSoundIndex);
						break;
					}
				}
				break;
			case -4:
				send_done();
				break;
			// After returning, the state is set back to 0 so the next visit starts on the intro
			// page.
			case -5:
				SetGameStatus(smsRetrunPage);
				Resourse.setSound(Resourse.nCurrentSoundIndex);
				smsState = 0;
				break;
			}
		}
	}


	private void KeyGameFightingLoop() {
		// The task box takes keys only while the fight win box is not showing.
		if (openTaskBox && fg.fightWinBox == false) {
			if (KeyPad.touchScreen() || IsKeyPressed(196640)) {
				keyTaskBox();
			}
		} else if (openDialog) {
			if (KeyPad.touchScreen() || IsKeyPressed(196640)) {
				keyDialog();
			}
		} else if (isOptionSet) {
			keyOption();
		} else {
			// An exception from one fight step is printed and the loop goes on with the next
			// frame.
			try {
				fg.logicFighting();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void KeyGameFilmLoop() {
		// Objects are reordered before the film updates of this frame.
		Resourse.showObjectIndex = Maths
				.bubbleUp(Resourse.showObjectIndex);

		Script.updateFilmCam();
		Script.vibCam();
		Script.flashScreen();
		Script.moveFilmNpc();
		Script.actionFilmNpc();
		Script.faceShow();
		Script.heroMove();
		Script.fogShow();

		// 打开对话框
		if (openTaskBox) {
			if (KeyPad.touchScreen() || IsKeyPressed(196640)) {
				keyTaskBox();
			}
		} else if (openDialog) {
			if (KeyPad.touchScreen() || IsKeyPressed(196640)) {
				keyDialog();
			}
		} else if (isOptionSet) {
			keyOption();
		}
	}

	private void KeyGameNext() {
		Resourse.hideSoundNotify();
		Resourse.freeGame();
		InitMainMenuRes();
		// 设置开场音乐
		Resourse.setSound((byte) 2);
		closeShutter(4);
	}

	private void KeyGamePause() {
		if (openDialog) {
			if (KeyPad.touchScreen() || IsKeyPressed(196640)) {
				keyDialog();
			}
		} else {
			GMenu.keyGMenu();
		}
	}

	private void KeyHelpAbout() {
		if (IsKeyHold(16388)) {
			if (nowHelpAboutIndex > 0) {
				nowHelpAboutIndex--;
			}
		} else if (IsKeyHold(33024)) {
			// The page index stays within 0 to maxHelpAbout - 1.
			if (nowHelpAboutIndex < maxHelpAbout - 1) {
				nowHelpAboutIndex++;
			}
		} else if (IsKeyPressed(458784)) {
			SetGameStatus(4);
			// The text is cleared on leaving so it is built again on the next visit.
			nowHelpAboutStr = null;
		}
	}

	private void KeyHiScore() {
		// loadMax holds the sub-screen: 0 picks a slot, 1 confirms a new game, 2 chooses load or
		// delete, 3 confirms the delete.
		switch (loadMax) {
		case 0:
			if (IsKeyPressed(12368)) {
				// The slot toggles between 0 and 1.
				loadIndex = (byte) ((loadIndex + 1) % 2);
			} else if (IsKeyPressed(196640)) {
				// rmsIndex starts as all -1, so until a record fills it, every slot counts as
				// empty and leads to the new-game confirmation.
				if (rmsIndex[loadIndex][3] == -1) {// 新游戏
					loadMax = 1;
				} else {// 载入游戏
					loadMax = 2;
				}
			} else if (IsKeyPressed(262144)) {
				SetGameStatus(4);
			}
			break;
		case 1:
			if (IsKeyPressed(196640)) {
				newGame = true;
				Plant.plant_isRunning = true;
				isSpecialFilm = 1;
				loadGame = false;
				openShutter(7);
			} else if (IsKeyPressed(262144)) {
				loadMax = 0;
			}
			break;
		case 2:
			if (IsKeyPressed(49412)) {
				interGameIndex = (byte) ((interGameIndex + 1) % 2);
			} else if (IsKeyPressed(196640)) {
				if (interGameIndex == 0) {// 载入
					newGame = false;
					loadGame = true;
					Plant.plant_isRunning = true;
					isSpecialFilm = -100;
					openShutter(7);
				} else {// 删除存档
					loadMax = 3;
				}
			} else if (IsKeyPressed(262144)) {
				loadMax = 0;
				interGameIndex = 0;
			}
			break;
		case 3:
			if (IsKeyPressed(196640)) {
				deletRMS(loadIndex);
				loadMax = 0;
				interGameIndex = 0;
			} else if (IsKeyPressed(262144)) {
				loadMax = 2;
				interGameIndex = 0;
			}
			break;
		}
	}

	/**
	 * Loading is spread over frames: each s_time value runs one step on a single tick, so the
	 * order of the cases is the order of the work.
	 */
	private void KeyLoadGame() {
		if (isSpecialFilm == 0) { // 初次游戏进入
			switch (s_time) {
			case 2:
				Resourse.hideSoundNotify();// 停止场景音乐播放
				break;
			case 8:
				freeMainMenuRes();
				break;
			case 20:
				closeShutter(6);
				if (loading != null) {
					loading = null;
				}
				break;
			}
		} else if (isBossFightingLoop || isFightingLoop) {
			switch (s_time) {
			case 2:
				Resourse.hideSoundNotify();// 停止场景音乐播放
				break;
			case 4:
				// The world position is recorded before the world actors are released at tick 8,
				// and the fight is built only after that at tick 12.
				Resourse.recordWorldXY();// 记录下来之前的初始X,初始Y;
				break;
			case 8:
				Resourse.releaseWorldActor();
				break;
			case 12:
				fg = new FightingGame();
				fg.initFighting();// 初始化物体信息
				break;
			case 16:
				if (isBossFightingLoop) {
					Resourse.setSound((byte) 0);
				} else {
					Resourse.setSound((byte) 0);
				}
				break;
			case 20:
				closeShutter(8);
				if (loading != null) {
					loading = null;
				}
				break;
			}
		} else {
			switch (s_time) {
			case 2:
				Resourse.hideSoundNotify();// 停止场景音乐播放
				break;
			case 8:
				// Mode resources are freed only when no special film is pending.
				if (isSpecialFilm == -1) {
					freeModeRes();
				}
				Script.resetGameBoolean();
				break;
			case 10:
				if (newGame) {
					freeMainMenuRes();
					Hero.initHeroPx = 0;
					Hero.initHeroPy = 0;
					Hero.initHeroAction = 1;
					isBossFightingLoop = false;
					isFightingLoop = false;
					nowWorldIndex = 9;
					tmpTaskId = 0;
					nowNpcNameId = -1;
					isHeroFly = false;

					Hero.initHeroPro();
					Hero.newGameHero();
					Plant.initSmsPlantLiveUp();
					newGame = false;
				}
				break;
			case 12:
				if (loadGame) {
					freeMainMenuRes();
					isBossFightingLoop = false;
					isFightingLoop = false;

					Hero.initHeroPro();
					Hero.newGameHero();// 给hero进行初始化处理

					// Save slots are offset by one, for example loadIndex 0 reads "frxxz2_l1" and
					// loadIndex 1 reads "frxxz2_l2"; "frxxz2_l0" is read at startup.
					switch (loadIndex) {
					case 0:
						loadRMS("frxxz2_l" + "1");// 读取记录
						break;
					case 1:
						loadRMS("frxxz2_l" + "2");// 读取记录
						break;
					}

					getSmsIndex();

					// Panel values are rebuilt for indices 0 to 5 after the record is loaded.
					for (int i = 0; i < 6; i++) {
						Hero.updateHeroPro(i);// 对面板进行初始化
					}

					Plant.initSmsPlantLiveUp();
					loadGame = false;
				}
				break;
			case 15:
				// The old world is freed at tick 15 before the parts are built at ticks 16 to 19.
				Resourse.freeWorld();
				break;
			case 16:
				Resourse.createWorld();
				break;
			case 17:
				Resourse.createWorld0();
				break;
			case 18:
				Resourse.createWorld1();
				break;
			case 19:
				Resourse.createWorld2();
				break;
			case 20:
				Script.checkGameMode(true);
				Resourse.hideSoundNotify();// 停止场景音乐播放
				Resourse.setSound(Resourse.getSenceMusic(nowWorldIndex));
				// 退出重进清除碰撞到挂hp的npc
				nowHeroCollisionActor = -1;

				if (loading != null) {
					loading = null;
				}
				System.gc();
				break;
			}
		}
	}

	private void KeyLogoShow() {
		switch (logoState) {
		case 0: // 启动画面
			// The logo stays until s_time passes 40; s_time is then reset to 0 so the startup
			// steps below count from zero.
			if (s_time > 40) {
				logoState = 1;
				s_time = 0;
			}
			break;
		case 1: // 创建游戏制作时的界面
			switch (s_time) {
			case 2:
				Resourse.img_Logo = null;
				menuImg[0] = null;
				break;
			case 4:
				initGameOption();
				break;
			case 8:
				Resourse.loadHzk();
				break;
			case 10:
				FightingGame.loadFightMonsterArray("fm");
				break;
			case 12:
				FightingGame.loadFightBossArray("fb");
				break;
			case 14:
				loadRMS("frxxz2_l0");// 读取记录
				getSmsIndex();
				InitLvPing();
			
				mainMenuIndex = 0;
				break;
			case 16:
				InitMainMenuRes();
				Resourse.creatUiImg();
				
				break;
			case 18:
				Hero.loadShopArray("s");
				break;
			case 20:
				Hero.loadTaskHzk("t");
				// The last startup step moves to status 3 only after every earlier load step has
				// run.
				SetGameStatus(3);
				break;
			}
			break;
		}
	}

	private void KeyMainMenu() {
		if (!isPlaySound) {
			isPlaySound = true;
		}
		if (firstOpenGame) {
			if (KeyPad.touchScreen() || IsAnyKeyPressed()) {
				firstOpenGame = false;
				mainMenuIndex = 0;
			}
		} else {
			if (IsKeyPressed(4112)) {
				mainMenuIndex--;
				// The index wraps around; mainMenuMax must be at least 1 or the wrap lands on -1.
				if (mainMenuIndex < 0) {
					mainMenuIndex = (byte) (mainMenuMax - 1);
				}
			} else if (IsKeyPressed(8256)) {
				mainMenuIndex++;
				if (mainMenuIndex > mainMenuMax - 1) {
					mainMenuIndex = 0;
				}
			} else if (IsKeyPressed(196640)) {
				// A MainMenuArray value with no case here (7 or above 8) does nothing on confirm.
				switch (MainMenuArray[mainMenuIndex]) {
				case 0:
					SetGameStatus(16);
					break;
				case 1:
					platformRequest(url_wap);
					break;
				case 2:
					SetGameStatus(3);
					break;
				case 3:
				case 4:
					SetGameStatus(5);
					break;
				case 5:
					SetGameStatus(12);
					break;
				case 6:
					platformRequest(url_wap2);
					break;
				case 8:
					SetGameStatus(-3);
					break;
				}
			} else if (IsKeyPressed(262144)) {// 返回
				firstOpenGame = true;
			}
		}
	}

	private void KeyModeMenu() {
		if (IsKeyPressed(262144)) {
			// Back skips straight on only up to cg step 4.
			if (cgStep <= 4) {
				openShutter(7);
			}
		}

		// Each time s_time reaches -1 the next cg step begins.
		if (s_time == -1) {
			cgStep++;
		} else if (s_time == 4) {
			switch (cgStep) {
			case 0:
			case 4:
				canSkipCg = true;
				break;
			}
		} else if (s_time > 4) {
			if (IsKeyPressed(196640)) {
				if (canSkipCg) {
					if (cgStep > 4) {
						openShutter(7);
					} else {
						canSkipCg = false;
						// Putting s_time back to -5 brings it to the -1 step again, so a skip
						// moves on by one cg step.
						s_time = -5;
					}
				}
			}
		}
	}

	private void KeySoundOption() {
		// On first open, confirm starts music at level 4 and back starts it muted at level 0.
		if (firstOpenGame) {// 第一次进入
			if (IsKeyPressed(196640)) {
				Resourse.soundLevel = 4;
				Resourse.setSound((byte) 2);
				SetGameStatus(4);
			} else if (IsKeyPressed(262144)) {
				Resourse.soundLevel = 0;
				Resourse.setSound((byte) 2);
				SetGameStatus(4);
			}
		} else {
			if (IsKeyPressed(458784)) {
				SetGameStatus(4);
			} else if (IsKeyPressed(8256)) {
				// The sound level stays within 0 to 8 and is applied at once to the current track.
				if (Resourse.soundLevel < 8) {
					Resourse.soundLevel++;
					Resourse.setSound(Resourse.nCurrentSoundIndex);
				}
			} else if (IsKeyPressed(4112)) {
				if (Resourse.soundLevel > 0) {
					Resourse.soundLevel--;
					Resourse.setSound(Resourse.nCurrentSoundIndex);
				}
			}
		}
	}

	/**
	 * Sound is stopped first, then s_isRunning is cleared.
	 */
	private static void Quit() {
		Resourse.hideSoundNotify();// 退出游戏
		s_isRunning = false;
	}
}
