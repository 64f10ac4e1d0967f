/*
 * Application entry point that hosts the game on Android. The constructor stores the static
 * instance and Display. The first startApp creates CGame, makes it current, runs it on its own
 * thread and initialises an external interface agent. Later startApp calls and the dialogs resume
 * the game through showNotify, and pauseApp suspends it through hideNotify. The MIDlet also serves
 * as the Android context for the quit dialogs and toasts.
 */
package cn.teldafen.fr2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.argtfuqian.FuQianInterfaceAgent;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Midlet extends MIDlet {

	public static Midlet s_midlet;
	public static CGame s_game;
	public static Display display;
	public static Thread thread;

	public Midlet() {
		s_midlet = this;
		display = Display.getDisplay(this);

	}

	/**
	 * CGame is run as a Runnable on a new thread.
	 */
	private void start() {
		new Thread(s_game).start();
	}

	@Override
	public void destroyApp(boolean unconditional) {
		if (!MIDlet.imsi.startsWith("46001") && !MIDlet.imsi.startsWith("46006") && !MIDlet.imsi.startsWith("46003")
				&& !MIDlet.imsi.startsWith("46005")) {
		}
		// Only an unconditional destroy ends the process.
		if(unconditional) {
			android.os.Process.killProcess(android.os.Process.myPid());    //获取PID 这里pid需要与其定义在同一个进程
			s_game = null;
			Display.getDisplay(this).setCurrent(null);
			this.notifyDestroyed();
		}

	}


	/**
	 * Confirming finishes the activity and destroys the app unconditionally; cancelling resumes
	 * the game.
	 */
	public void exitDialog() {
		s_game.showNotify();
		new AlertDialog.Builder(this)
				.setTitle("警告")
				.setMessage("是否退出游戏")
				.setPositiveButton("是",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Midlet.this.finish();
								Midlet.this.destroyApp(true);
							}
						})
				.setNegativeButton("否",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								s_game.showNotify();
							}
						}).create().show();
	}

	/**
	 * The negative button leads to exitDialog, so quitting from this menu needs two confirmations.
	 */
	public void menuDialog() {
		new AlertDialog.Builder(this)
		.setTitle("警告")
		.setMessage("是否退出游戏")
		.setPositiveButton("返回",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						s_game.showNotify();
					}
				})
		.setNegativeButton("退出",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exitDialog();
					}
				}).create().show();
	}

	public void DisplayToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void pauseApp() {
		s_game.hideNotify();
	}

	@Override
	public void startApp() {
		// A null s_game means a first launch; otherwise the existing game is resumed rather than
		// recreated.
		if (s_game == null) {
			RecordStore.init(midlet);
			s_game = new CGame();
			display.setCurrent(s_game);
			start();
			FuQianInterfaceAgent.Init(this, s_game);
		} else {
			s_game.showNotify();
		}
	}
}
