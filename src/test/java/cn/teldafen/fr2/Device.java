package cn.teldafen.fr2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part for the start command and the tests: the Midlet activity on a 640x360
 * landscape screen, its main looper idled once a 50 ms frame, and the player's steps.
 */
public class Device {

	public final ActivityController<Midlet> controller;
	public final Midlet activity;
	/** The last music player the game made. */
	public MediaPlayer music;

	public Device() {
		// The device decodes any track; the game's own code picks and plays them.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
		controller = Robolectric.buildActivity(Midlet.class).setup();
		activity = controller.get();
		// Like this machine, the device has no SIM card.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
	}

	/** Whether music plays, at which volume (level / 8). */
	public float volume() {
		return music != null && shadowOf(music).getState() == ShadowMediaPlayer.State.STARTED
				? shadowOf(music).getLeftVolume() : 0;
	}

	/** Carries out ';'-separated steps such as "wait 20; tap 320 180; shot title". */
	public Device run(String steps) throws Exception {
		for (String step : steps.split(";")) {
			String[] w = step.trim().split("\\s+");
			if (w[0].isEmpty()) {
				continue;
			}
			System.out.println("play: " + step.trim());
			switch (w[0]) {
			case "wait":
				frames(Integer.parseInt(w[1]));
				break;
			case "tap":
				hold(Integer.parseInt(w[1]), Integer.parseInt(w[2]), 2);
				break;
			case "hold":
				hold(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
				break;
			case "key":
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1]);
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				frames(1);
				break;
			case "dialog":
				AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
				dialog.getButton(w[1].equals("yes") ? DialogInterface.BUTTON_POSITIVE
						: DialogInterface.BUTTON_NEGATIVE).performClick();
				frames(1);
				break;
			case "pause":
				controller.pause();
				frames(1);
				break;
			case "resume":
				controller.resume();
				frames(1);
				break;
			case "shot":
				shot(w[1]);
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
		}
		return this;
	}

	/** From the start to the main menu, music on (left soft key) or off (right soft key). */
	public Device toMenu(boolean music) throws Exception {
		until(() -> CGame.s_gameStatus == 3);
		return run((music ? "tap 50 340" : "tap 585 340") + "; wait 5; tap 320 180; wait 2");
	}

	/** From the start through a new game's opening film to the field of world 9. */
	public Device newGame() throws Exception {
		toMenu(true).run("tap 580 290; wait 2; tap 580 290; wait 2; tap 580 290");
		until(() -> CGame.s_gameStatus == 9);
		return closeDialogs();
	}

	/** Walks down from the start into the map enemy until its fight is on, at the hero's first turn. */
	public Device toFight() throws Exception {
		touchDown(90, 325);
		until(() -> CGame.s_gameStatus == 7);
		touchUp(90, 325);
		return heroTurn();
	}

	/** Attacks each enemy in turn until the fight is won. */
	public Device winFight() throws Exception {
		for (int i = 0; i < 100 && FightingGame.attackState != FightingGame.SET_WIN; i++) {
			if (FightingGame.attackState == FightingGame.SET_HERO) {
				run("tap 537 193; wait 2");
				for (int e = 0; e < FightingGame.f_E_Max; e++) {
					target(e);
				}
			}
			run("wait 10");
		}
		return this;
	}

	public Device heroTurn() throws Exception {
		until(() -> CGame.s_gameStatus == 8 && FightingGame.attackState == FightingGame.SET_HERO);
		return run("wait 2");
	}

	/** Taps an enemy twice, as the target of the chosen command. */
	public Device target(int enemy) throws Exception {
		return tapTwice(KeyPad.P_KEY6[FightingGame.f_M_Max + enemy]);
	}

	/** Taps a fighting hero twice, as the target of the chosen item. */
	public Device targetHero(int hero) throws Exception {
		return tapTwice(KeyPad.P_KEY6[hero]);
	}

	private Device tapTwice(int[] r) throws Exception {
		String tap = "tap " + (r[1] + r[3] / 2) + " " + (r[2] + r[4] / 2);
		return run(tap + "; wait 1; " + tap);
	}

	/** Walks with the pad key at (x, y) until a door has loaded the next world. */
	public Device throughDoor(int x, int y) throws Exception {
		touchDown(x, y);
		until(() -> CGame.s_gameStatus == 7);
		touchUp(x, y);
		until(() -> CGame.s_gameStatus != 7);
		// A film on entry shows task boxes, each closed by a tap.
		for (int i = 0; i < 40 && CGame.s_gameStatus != 10; i++) {
			run("wait 8; tap 320 100");
		}
		return run("wait 20");
	}

	/** Walks with the pad key at (x, y) and presses OK until a talk starts. */
	public Device talk(int x, int y) throws Exception {
		for (int i = 0; i < 30 && !CGame.openDialog; i++) {
			run("hold " + x + " " + y + " 8; tap 580 290; wait 10");
		}
		return this;
	}

	/** Taps n dialog pages away, each once it shows. */
	public Device dialogs(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			until(() -> CGame.openDialog);
			run("wait 3; tap 320 100; wait 3");
		}
		return this;
	}

	/** Taps n task or reward boxes away, each once it has opened. */
	public Device boxes(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			run("wait 8; tap 320 100");
		}
		return this;
	}

	/** Takes the village chief's task on the field: his talk, "yes", the two task boxes and five rewards. */
	public Device takeTask() throws Exception {
		run("hold 150 260 8").talk(90, 205).dialogs(2).run("wait 5; tap 580 290").dialogs(1);
		return boxes(7);
	}

	/** Taps each dialog away until play is back on the field. */
	public Device closeDialogs() throws Exception {
		for (int i = 0; i < 600 && (CGame.s_gameStatus != 10 || CGame.openDialog); i++) {
			run(CGame.openDialog ? "wait 3; tap 320 100" : "wait 1");
		}
		return run("wait 5");
	}

	/** From the start to the Taoist in world 10, who joins; "go on" opens the script's save menu. */
	public Device toSaveMenu() throws Exception {
		newGame().throughDoor(150, 260).talk(150, 260).dialogs(2).boxes(2);
		run("wait 5; tap 90 325; tap 580 290").dialogs(1).until(() -> CGame.s_gameStatus == 11);
		return this;
	}

	/** Saves to slot 1 through the game menu's system page, then quits to the title. */
	public Device saveAndQuit() throws Exception {
		run("tap 50 20; wait 5; tap 30 260; wait 2; tap 580 290; wait 2; tap 580 290; wait 2; tap 580 290; wait 2;"
				+ " tap 580 290; wait 4; tap 580 290; wait 2");
		for (int i = 0; i < 4; i++) {
			run("tap 90 325");
		}
		run("tap 580 290; wait 2; tap 580 290");
		until(() -> CGame.s_gameStatus == 4);
		return run("wait 20");
	}

	/** Frames until the condition holds, at most 30 seconds' worth. */
	public void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			frames(1);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** How many of an item the bag holds. */
	public static int bag(int code) {
		for (short[] row : Hero.Bag) {
			if (row[0] == code) {
				return row[1];
			}
		}
		return 0;
	}

	public void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void touch(int action, int x, int y) {
		View view = activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * view.getWidth() / 640f, y * view.getHeight() / 360f, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	public void touchDown(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void touchUp(int x, int y) throws InterruptedException {
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** Presses for n frames, and at least until the game's loop has run twice since the press, then releases. */
	public void hold(int x, int y, int n) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		int t = CGame.s_time;
		frames(n);
		for (int i = 0; i < 40 && CGame.s_time - t < 2 && CGame.s_time >= t; i++) {
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public Bitmap screen() {
		View view = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(b));
		return b;
	}

	public void shot(String name) throws IOException {
		File f = new File("target/play/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("play: saved " + f);
	}
}
