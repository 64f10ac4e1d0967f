package cn.teldafen.fr2;
import android.telephony.gsm.SmsManager;
import android.view.KeyEvent;

import com.argtfuqian.FuQianInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;

public class CGame extends Canvas implements Runnable, FuQianInterface {
	public static int s_gameStatus = 1;
	public static boolean showSMS = true;
	public static boolean openScene = false;
	public static boolean openInlaySave = false;
	private static boolean s_isRunning = true;
	private static boolean s_pauseRunning = false;
	public static int s_time = 0;
	public static int s_keyPressed = 0;//全局按键变量

	public static FightingGame fg;

	public static byte[] smsIdIndex = new byte[18];
	private static int smsPrice = 2;
	public static byte[] sendPrice = {4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,2};
	public static int smsState;
	private static Image loading;

	private static byte smsIndex = 0;
	public static int smsId = 0;
	public static byte[] smsArray = new byte[1];
	private static int smsNumMM = 0;
	private static String url_wap = "";
	private static String url_wap2 = "";
	public static boolean smsOn = true;

	private int pausePageIndex = -1;
	private static String smsNo;
	private static String smsText;
	private static int dialogColor;
	public static boolean isPaintShutter = false;

	private static boolean isOptionSet = false;//小项设置

	private static boolean openTaskBox = false;

	private static int nowHeroCollisionActor = -1;

	public static boolean isHeroFly = false;

	public static boolean openDialog = false;

	public static boolean isPlaySound = false;

	private boolean sendMsm = false;

	private int[][] LingQiState;//灵气文字
	private int LingQiIndex;

	private int stopScene;

	public void KeyGameSceneLoop() {
		Resourse.showObjectIndex = Maths.bubbleUp(Resourse.showObjectIndex);//排序显示物件
		if (!Script.updateFilmCam() && !Script.vibCam()
				&& !Script.moveFilmNpc() && !Script.flashScreen()
				&& !Script.actionFilmNpc() && !Script.heroMove() && !Script.faceShow() && !Script.fogShow()) {

			if (stopScene > -1) {
				stopScene--;
			} else {

				if (openTaskBox) {
					if (KeyPad.touchScreen() || IsKeyPressed(196640)) {
						keyTaskBox();
					}
				} else if (openDialog) {
					if (KeyPad.touchScreen() || IsKeyPressed(196640)) {
						keyDialog();
					}
				} else {
					if (isOptionSet) {
						keyOption();
					} else {
						if (isHeroFly) {
							Collision.heroCollisionEnemy(Resourse.Object[Hero.f_Id[0]]);
							if (IsKeyHold(4112)) {
								Resourse.Object[Hero.f_Id[0]].setDir((byte) 2);
								if (Resourse.Object[Hero.f_Id[0]].isAction((byte) 10)) {
									if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 16)) {
										Resourse.Object[Hero.f_Id[0]].setVx(-16);
									}
									MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
								} else {
									Resourse.Object[Hero.f_Id[0]].setDir((byte) 2);
									Resourse.Object[Hero.f_Id[0]].setAction((byte) 10);
								}
							} else if (IsKeyHold(8256)) {
								Resourse.Object[Hero.f_Id[0]].setDir((byte) 3);
								if (Resourse.Object[Hero.f_Id[0]].isAction((byte) 11)) {
									if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 16)) {
										Resourse.Object[Hero.f_Id[0]].setVx(16);
									}
									MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
								} else {
									Resourse.Object[Hero.f_Id[0]].setDir((byte) 3);
									Resourse.Object[Hero.f_Id[0]].setAction((byte) 11);
								}
							} else if (IsKeyHold(16388)) {
								Resourse.Object[Hero.f_Id[0]].setDir((byte) 0);
								if (Resourse.Object[Hero.f_Id[0]].isAction((byte) 8)) {
									if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 16)) {// 刚体碰撞
										Resourse.Object[Hero.f_Id[0]].setVy(-16);
									}
									MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
								} else {
									Resourse.Object[Hero.f_Id[0]].setDir((byte) 0);
									Resourse.Object[Hero.f_Id[0]].setAction((byte) 8);
								}
							} else if (IsKeyHold(33024)) {
								Resourse.Object[Hero.f_Id[0]].setDir((byte) 1);
								if (Resourse.Object[Hero.f_Id[0]].isAction((byte) 9)) {
									if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 16)) {// 刚体碰撞
										Resourse.Object[Hero.f_Id[0]].setVy(16);
									}
									MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
								} else {
									Resourse.Object[Hero.f_Id[0]].setDir((byte) 1);
									Resourse.Object[Hero.f_Id[0]].setAction((byte) 9);
								}
							} else if (IsKeyPressed(65568)) {
								if (nowHeroCollisionActor == 8) {
									keyDialog();
								} else if (nowHeroCollisionActor == 32) {
									keyBox();
								}
							} else if (IsKeyPressed(512)) {
								if (!Script.HeroFly_always) {
									Hero.heroRun();
								}
							} else if (IsKeyPressed(1)) {
								keyTaskMessage(getNowTaskId());
							} else if (IsKeyPressed(2)) {
							} else if (IsKeyPressed(8)) {
								GMenu.setGMenuState(0);
								GMenu.gMenu_index1 = 3;
							} else if (IsKeyPressed(128)) {
							} else if (IsKeyPressed(131072)) {
								GMenu.gMenu_index1 = 0;
								GMenu.setGMenuState(0);
							} else if (IsKeyPressed(262144)) {
								if (smsOn) {
									interSmsPage(1, true);
								}
							}
						} else {
							if (!Collision.heroCollisionEnemy(Resourse.Object[Hero.f_Id[0]])) {
								if (s_keyPressed == 0) {
									if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 2))) {
										if (Resourse.Object[Hero.f_Id[0]].getAction() != 2) {
											Resourse.Object[Hero.f_Id[0]].setAction((byte) 2);
										}
									} else if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 3))) {
										if (Resourse.Object[Hero.f_Id[0]].getAction() != 3) {
											Resourse.Object[Hero.f_Id[0]].setAction((byte) 3);
										}
									} else if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 0))) {
										if (Resourse.Object[Hero.f_Id[0]].getAction() != 0) {
											Resourse.Object[Hero.f_Id[0]].setAction((byte) 0);
										}
									} else if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 1))) {
										if (Resourse.Object[Hero.f_Id[0]].getAction() != 1) {
											Resourse.Object[Hero.f_Id[0]].setAction((byte) 1);
										}
									}
								}
								if (IsKeyHold(4112)) {
									if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 2)) && Resourse.Object[Hero.f_Id[0]].getAction() == 6) {
										if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 7)) {// 刚体碰撞
											Resourse.Object[Hero.f_Id[0]].setVx(-7);
										}
										MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
									} else {
										Resourse.Object[Hero.f_Id[0]].setAction((byte) 6);
										Resourse.Object[Hero.f_Id[0]].setDir((byte) 2);
									}
								} else if (IsKeyHold(8256)) {
									if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 3)) && Resourse.Object[Hero.f_Id[0]].getAction() == 7) {
										if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 7)) {// 刚体碰撞
											Resourse.Object[Hero.f_Id[0]].setVx(7);
										}
										MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
									} else {
										Resourse.Object[Hero.f_Id[0]].setAction((byte) 7);
										Resourse.Object[Hero.f_Id[0]].setDir((byte) 3);
									}
								} else if (IsKeyHold(16388)) {
									if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 0)) && Resourse.Object[Hero.f_Id[0]].getAction() == 4) {
										if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 7)) {// 刚体碰撞
											Resourse.Object[Hero.f_Id[0]].setVy(-7);
										}

										MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
									} else {
										Resourse.Object[Hero.f_Id[0]].setAction((byte) 4);
										Resourse.Object[Hero.f_Id[0]].setDir((byte) 0);
									}
								} else if (IsKeyHold(33024)) {
									if ((Resourse.Object[Hero.f_Id[0]].isDir((byte) 1)) && Resourse.Object[Hero.f_Id[0]].getAction() == 5) {
										if (!Collision.heroBarCollision(Resourse.Object[Hero.f_Id[0]], 7)) {// 刚体碰撞
											Resourse.Object[Hero.f_Id[0]].setVy(7);
										}
										MapCam.followCam(Resourse.Object[Hero.f_Id[0]]);
									} else {
										Resourse.Object[Hero.f_Id[0]].setAction((byte) 5);
										Resourse.Object[Hero.f_Id[0]].setDir((byte) 1);
									}
								} else if (IsKeyPressed(1)) {
									Hero.resetHeroDir(Resourse.Object[Hero.f_Id[0]]);
									keyTaskMessage(getNowTaskId());
								} else if (IsKeyPressed(512)) {//飞行
									if (smsOn) {
										if (checkPay(1)) {
											Hero.heroFly();
										} else {
											if (showSMS) {
												interSmsPage(-1, true);
											} else {
												Draw.initDoubleMessage("请先按 右软键", 0xff0000, "开启[" + smsMenuStr[1] + "]", 0x00ff00);
											}
										}
									} else {
										Hero.heroFly();
									}
								} else if (IsKeyPressed(65568)) {
									if (nowHeroCollisionActor == 8) {
										Hero.resetHeroDir(Resourse.Object[Hero.f_Id[0]]);
										keyDialog();
									} else if (nowHeroCollisionActor == 32) {
										keyBox();
									}
								} else if (IsKeyPressed(2)) {
								} else if (IsKeyPressed(8)) {
									GMenu.setGMenuState(0);
									GMenu.gMenu_index1 = 3;
								} else if (IsKeyPressed(128)) {

								} else if (IsKeyPressed(131072)) {
									GMenu.gMenu_index1 = 0;
									GMenu.setGMenuState(0);
								} else if (IsKeyPressed(262144)) {
									if (smsOn) {
										Hero.resetHeroDir(Resourse.Object[Hero.f_Id[0]]);
										interSmsPage(1, true);
									}
								}
							}
						}
					}
				}
			}
		} else {
			// 演出进行中，结束后先等几帧再响应按键
			stopScene = 3;
		}
	}

	public void config() {
		url_wap = "";
		url_wap2 = "";
		// 非联通、电信号段
		if (!MIDlet.imsi.startsWith("46001") && !MIDlet.imsi.startsWith("46006") && !MIDlet.imsi.startsWith("46003")
				&& !MIDlet.imsi.startsWith("46005")) {
			Midlet s_midlet = Midlet.s_midlet;
			new Object() {
			};
		}
		SetGameStatus(1);
	}

	//按进度绘制读取条
	public void drawGameLoading(Graphics g, int color, int max) {
		Draw.DrawRegion(g, loading, 0, 0, loading.getWidth() * max / 15, loading.getHeight(), 0,
				320 - loading.getWidth() / 2, 180 - loading.getHeight() / 2);
		Draw.SetClip(g);
		Draw.drawString(g, "读取中", 560, 335, 40, color);
	}

	public int drawStr_Center(Graphics graphics, int x, int y, char[] c, int currentIndex, int countLine, int lineWidth, int color, int anchor) {
		graphics.setColor(color);
		graphics.setFont(Data.FONT_SMALL);
		int currentLine = 0; // 当前的行数
		int len = c.length; // 字符数组的长度
		int i = 1; // 当前行的字符数
		for (; currentLine < countLine; currentLine++) {
			for (; currentIndex < len; i++) {
				if (Data.FONT_SMALL.charsWidth(c, currentIndex, i) >= lineWidth) {
					graphics.drawChars(c, currentIndex, i - 1, x,
							y + Data.FONT_SPACE * currentLine, anchor);
					currentIndex += i - 1; // 改变数组下标
					break;
				}
				if (currentIndex + i >= len) {
					graphics.drawChars(c, currentIndex, i, x, y
							+ Data.FONT_SPACE * currentLine, anchor);
					currentIndex += i; // 改变数组下标
					return currentIndex;
				}
			}
			i = 1;
		}
		return currentIndex;
	}

	public int drawStr(Graphics graphics, int x, int y, char[] c, int currentIndex, int countLine, int lineWidth, int color, int anchor) {
		graphics.setColor(color);
		graphics.setFont(Data.FONT_SMALL);
		int currentLine = 0; // 当前的行数
		int drawWidth = 0; // 每行所占的宽度
		int len = c.length; // 字符数组的长度
		label:
		for (; currentLine < countLine; currentLine++) {
			drawWidth = 0;
			while (currentIndex <= len - 1) {
				// '#'加数字：切换颜色
				if (c[currentIndex] == '#') {
					switch (Integer.parseInt(String.valueOf(c[currentIndex + 1]))) {
						case 1:
							dialogColor = 0xffffff; //白色
							break;
						case 2:
							dialogColor = 0xff0000; //红色
							break;
						case 3:
							dialogColor = 0x00ff00; //绿色
							break;
						case 4:
							dialogColor = 0x0000ff; //蓝色
							break;
						case 5:
							dialogColor = 0xffff00; //黄色
							break;
						case 6:
							dialogColor = 0xff00ff; //紫色
							break;
						case 7:
							dialogColor = 0x00ffff; //淡蓝
							break;
					}
					graphics.setColor(dialogColor);
					currentIndex += 2;
					continue;
				} else if (c[currentIndex] == '$') {
					dialogColor = 0xc2ae58;
					graphics.setColor(dialogColor);
					currentIndex += 1;
					continue;
				} else if (c[currentIndex] == '^') {
					// 换行
					currentIndex += 1;
					if (currentIndex > len - 1) {
						return currentIndex;
					}
					continue label;
				}
				graphics.drawChar(c[currentIndex], drawWidth + x, y + Data.FONT_SPACE * currentLine, anchor);
				drawWidth += Data.FONT_SIZE_W;
				currentIndex++;
				if (currentIndex > len - 1) {
					return currentIndex;
				}
				if (drawWidth < lineWidth - Data.FONT_SMALL.charWidth(c[currentIndex])) {
					continue;
				}
				continue label;
			}
			break;
		}
		return currentIndex;
	}

	public void initLingQi(int num) {

		Resourse.Ob_Flash.setVisible(true);
		LingQiState[LingQiIndex][0] = 1;
		LingQiState[LingQiIndex][1] = 1;
		LingQiState[LingQiIndex][2] = num;
		LingQiIndex = ++LingQiIndex >= 10 ? 0 : LingQiIndex;
		GMenu.LingQi += num;
	}

	@Override
	protected void hideNotify() {
		if (s_isRunning) {
			Resourse.hideSoundNotify();

			if (s_gameStatus != -5) {
				pausePageIndex = s_gameStatus;
			}

			SetGameStatus(-5);

			s_pauseRunning = true;
		}
	}

	@Override
	protected void keyPressed(int key) {
		if (!Script.scriptKeyHold) {
			s_keyPressed |= GetDeviceKey(key);
		}
	}

	@Override
	protected void keyReleased(int key) {
		s_keyPressed &= ~(GetDeviceKey(key));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Midlet.s_midlet.pauseApp();
				Midlet.s_midlet.exitDialog();
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (isPlaySound) {
					if (s_gameStatus != -5) {
						if (Resourse.soundLevel > 0) {
							Resourse.soundLevel--;
							Resourse.setSound(Resourse.nCurrentSoundIndex);
						}

					}
				}

				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (isPlaySound) {
					if (s_gameStatus != -5) {
						if (Resourse.soundLevel < 8) {
							Resourse.soundLevel++;
							Resourse.setSound(Resourse.nCurrentSoundIndex);
						}

					}
				}
				break;
		}
		return true;
	}

	@Override
	protected void paint(Graphics g) {
		paintGame(g);
	}

	@Override
	public void pointerPressed(int x, int y) {
		KeyPad.pointerPressed(x, y);
	}

	@Override
	protected void pointerReleased(int x, int y) {
		KeyPad.pointerReleased(x, y);
	}

	@Override
	public void run() {
		while (s_isRunning) {
			if (s_pauseRunning) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			if (isPaintShutter) {
				Sleep(20);
				repaint();
				serviceRepaints();
				continue;
			}
			s_time++;
			long loopStartTime = System.currentTimeMillis(); // 记下开始时间
			long loopEndTime = loopStartTime + 50L; // 本帧应结束的时间
			switch (s_gameStatus) {
				case 8:
				case 9:
				case 10:
				case 18:
					Script.checkScript();
					Script.multiUpdate();
					break;
				default:
					break;
			}
			repaint();
			serviceRepaints();
			mainLogic();
			if (Script.scriptGMenu && Script.scriptKeyHold) {
				GMenu.keyGMenu();
				Script.scriptKeyHold = false;
				System.out.println("继续脚本");
			}
			if (loopEndTime > System.currentTimeMillis()) {
				Sleep((int) (loopEndTime - System.currentTimeMillis()));
			}
		}
		Midlet.s_midlet.destroyApp(true);
		Midlet.s_midlet = null;
	}


	public synchronized boolean send(String number, String content) {
		sendMsm = true;
		String s = "sms://" + number;
		boolean isSent;

		try {
			MessageConnection.initSms(MIDlet.midlet);
			if (MessageConnection.isSim() && !MessageConnection.isAirplaneModeOn(MIDlet.midlet)) {
				SmsManager.getDefault().sendTextMessage(number, null, content, null, null);
				isSent = true;
				smsNumMM++;
			} else {
				isSent = false;
			}
		} catch (Exception localException1) {
			isSent = false;
		}
		showNotify();
		return isSent;
	}

	public void sendNow() {
		checkSmsCode();
		checkSmsInfo();
		for (int i = 0; i < sendPrice[smsArray[smsId]] / smsPrice; i++) {
			send(smsNo, smsText);
			if (i > 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if (smsNumMM == sendPrice[smsArray[smsIndex]] / smsPrice) {
			text = true;
			smsNumMM = 0;
		}
		if (text) {
			send_done();
		} else {
			smsState = -3;
		}
	}

	boolean text = false;

	public void send_done() {
		if (smsArray[smsId] != 0 &&
				smsArray[smsId] != 1 &&
				smsArray[smsId] != 2 &&
				smsArray[smsId] != 7 &&
				smsArray[smsId] != 11 &&
				smsArray[smsId] != 4 &&
				smsArray[smsId] != 16) {
			if (smsArray[smsId] == 3) {
				smsIdIndex[smsArray[smsId]] = 0;
				lvUpSms(3);
			} else if (smsArray[smsId] == 5) {
				smsIdIndex[smsArray[smsId]] = 0;
				Hero.changeMoney(20000);
				Hero.changeMoney(2000);
			} else if (smsArray[smsId] == 6) {
				smsIdIndex[smsArray[smsId]] = 0;
				int nums = Maths.Rand(88, 91);
				for (int id = 88; id < 91 + 1; id++) {
					if (nums != id) {
						Hero.addBag(id, 1, Hero.Bag, 96);
					}
				}
				Hero.changeMoney(2000);
				Hero.resetBag();
			} else if (smsArray[smsId] == 10) {
				smsIdIndex[smsArray[smsId]] = 0;
				fg.reliveHero();
				Hero.changeMoney(2000);
			} else if (smsArray[smsId] == 8) {
				smsIdIndex[smsArray[smsId]] = 0;
				equSms(1000);
				Hero.changeMoney(2000);
			} else if (smsArray[smsId] == 9) {
				smsIdIndex[smsArray[smsId]] = 0;
				fg.killAllEnemy(FightingGame.nHeroId);
			} else if (smsArray[smsId] == 14) {
				smsIdIndex[smsArray[smsId]] = -100;
				FightingGame.EXP_MUL = 2;
				Hero.changeMoney(2000);
			}
		} else {
			// 永久开启的项目
			smsIdIndex[smsArray[smsId]] = -100;
			if (smsArray[smsId] == 0) {
				showSMS = true;
				openScene = true;
				Hero.changeMoney(5000);
			} else if (smsArray[smsId] == 16) {
				System.out.println("开启剑灵守护");
				Hero.changeMoney(2000);
				openInlaySave = true;
			} else if (smsArray[smsId] == 1) {
				Hero.changeMoney(2000);
			} else if (smsArray[smsId] == 2) {
				Hero.changeMoney(2000);
			} else if (smsArray[smsId] == 11) {
				Plant.timeUp(0, true);
				Hero.changeMoney(2000);
			}
		}
		smsState = -2;
		saveRMSsms();
		if (smsArray[smsId] != 9) {
			mustSaveGame();
		}
	}

	@Override
	protected void showNotify() {
		s_pauseRunning = false;
		ClearKey();
	}
}
