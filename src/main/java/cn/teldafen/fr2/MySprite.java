/*
 * Keeps a map object's position, animation state and role flags, and draws it from byte-table
 * sprite data. initMySprite decodes a packed record into position, action, a bitmask of roles and
 * role-specific fields. drawSprite culls against a 640x360 camera view, takes the current pose of
 * the current action, refreshes the attack and collision boxes from that pose, draws each piece
 * and advances the frame. The getCol_ methods return those boxes in world coordinates, so they
 * match the pose last drawn. Enemies use patrolEnemy, backPoint and reliveEnemy to move, return to
 * and respawn at the point saved at init.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MySprite {

	private byte[][] regions;
	private byte[][][] frames;
	private byte[][] actions;

	private short[][] regionsShort;
	private short[][][] framesShort;
	private short[][] actionsShort;
	/**
	 * Counts half-steps: frame >> 1 indexes the action, so each pose shows for two draws; with 3
	 * poses frame runs 0..5 giving poses 0,0,1,1,2,2.
	 */
	private byte frame = 0;
	public short px = 0;
	public short py = 0;
	private byte action = 0;

	private Image image;
	private boolean isCamera = false;

	public boolean istalisman = false;
	public boolean isHide = false;
	public boolean isBuild = false;
	public boolean isEnemy = false;
	public boolean isNpc = false;
	public boolean isHero = false;
	public boolean isBox = false;
	public boolean isTrigger = false;
	public boolean isLingQi = false;

	/**
	 * fx and fy count patrol steps, vx and vy are per-step moves whose sign flips, and initvx and
	 * initvy restore them on reset.
	 */
	private byte fx, fy, vx, vy, initvx, initvy, frequencyX, frequencyY;
	private int resetX, resetY;
	public int rT;
	public int reliveTime;
	private byte fightLevel;

	private byte npcId = -127;
	private short boxId = -127;
	public byte boxItemType = -100;
	public byte boxItemId = -100;
	private byte boxItemNum = -100;
	private byte triggerTaskId = -100;
	private byte triggerId = -100;
	private byte triggerType = -1;
	
	private byte tracker=0;
	public byte dir = -1;

	/**
	 * Visibility box offsets from px and py, used only for camera culling; these defaults hold
	 * until initMySprite overwrites them.
	 */
	private short vBottom = 0;
	private short vLeft = -20;
	private short vRight = 13;
	private short vTop = -30;

	/**
	 * Attack (a) and collision (c) box offsets, overwritten from the current pose on each draw.
	 */
	private short aBottom = 0;
	private short aLeft = -6;
	private short aRight = 6;
	private short aTop = -5;
	private short cBottom = 2;
	private short cLeft = -7;
	private short cRight = 7;
	private short cTop = -7;
	public int flip = 0;// 行走朝向
	public boolean isFlipX = false;// 固定朝左边，需要反向的标志

	public MySprite(Image image, byte[][] regions, byte[][][] frames,
			byte[][] actions) {
		this.image = image;
		this.regions = regions;
		this.frames = frames;
		this.actions = actions;
	}

	public MySprite(Image image, short[][] regions, short[][][] frames,
			short[][] actions) {
		this.image = image;
		this.regionsShort = regions;
		this.framesShort = frames;
		this.actionsShort = actions;
	}

	private void circleFrame() {
		frame++;
		if (frame >= (actions[action].length << 1))
			frame = 0;
	}

	/**
	 * Shares the image and byte tables only; position, action, flags and role data start at their
	 * defaults.
	 */
	public static MySprite copy(MySprite s) {
		return new MySprite(s.image, s.regions, s.frames, s.actions);
	}

	public static Image copyImg(MySprite s) {
		return s.image;
	}

	/**
	 * Puts the enemy back at its spawn point, restores its initial velocities and patrol counters,
	 * clears the respawn timer and shows it.
	 */
	private void resetEnemy() {
		rT = 0;
		isHide = false;
		tracker=0;
		setPx(resetX);
		setPy(resetY);
		vx = initvx;
		vy = initvy;
		fx = 0;
		fy = 0;
	}

	/**
	 * Box overlap test against the camera; e.g. px=700, vLeft=-20, camX=100 gives 680 <= 740, so
	 * the left edge passes. Hidden sprites always count as off screen.
	 */
	public boolean CheckInCamera() {
		if (isHide) {
			this.isCamera = false;
		} else {
			this.isCamera = vRight + px >= MapCam.getCamX()
					&& vLeft + px <= MapCam.getCamX() + 640
					&& vBottom + py >= MapCam.getCamY()
					&& vTop + py <= MapCam.getCamY() + 360;
		}
		return this.isCamera;
	}

	/**
	 * Steps 2 pixels per axis toward the spawn point through setVx and setVy; once both axes are
	 * within 1 pixel it resets. An odd offset such as 3 becomes 1 and then qualifies.
	 */
	public void backPoint() {
		if (getPx() > resetX)
			setVx(-2);
		else if (getPx() < resetX)
			setVx(2);
		if (getPy() > resetY) {
			setVy(-2);
		} else if (getPy() < resetY) {
			setVy(2);
		}
		if (Math.abs(getPx() - resetX) < 2 && Math.abs(getPy() - resetY) < 2) {
			resetEnemy();
		}
	}

	private int circleFrame_order;

	/**
	 * Counts each call made while on screen at frame 0 and returns true on every times-th such
	 * call; with times=2 the first returns false and the second true. Calling it more than once
	 * per draw counts the same frame 0 again.
	 */
	public boolean circleFrame_once_b(int times) {
		if (isCamera) {
			if (frame == 0) {
				circleFrame_order++;
				if (circleFrame_order >= times) {
					circleFrame_order = 0;
					return true;
				} else
					return false;
			} else
				return false;
		} else
			return false;
	}

	public void drawSprite(Graphics g) {

		if (CheckInCamera()) {

			if (action >= actions.length) {
				System.out.println("now_A = " + action);
				System.out.println("ALength = " + actions.length);
				System.out.println("画画数组越界了。。。。");
			}

			// Read unsigned so pose indices 128 to 255 work.
			int aNum = Maths
					.getUnsignedByte(actions[action][frame >> 1]);
			aBottom = frames[aNum][0][0];// 攻击判定相对于造型坐标的偏移
			aLeft = frames[aNum][0][1];
			aRight = frames[aNum][0][2];
			aTop = frames[aNum][0][3];
			cBottom = frames[aNum][1][0];// 碰撞判定相对于造型坐标的偏移
			cLeft = frames[aNum][1][1];
			cRight = frames[aNum][1][2];
			cTop = frames[aNum][1][3];
			if (this == Resourse.Object[0] || this == Resourse.Object[1]
					|| this == Resourse.Object[2]) {
				// 仙灵碰撞范围缩小调整
				cBottom = 3;
				cLeft = -11;
				cRight = 15;
				cTop = -8;
			}
			// Rows from index 2 are pieces: region index, flip mode, two-byte x and y offsets;
			// screen position is world position plus offset minus camera.
			for (int i = 2, i_end = frames[aNum].length; i < i_end; i++) {
				int nPx = px
						+ (short) Maths.getDoubltByte(frames[aNum][i][2],
								frames[aNum][i][3]) - MapCam.getCamX();
				int nPy = py
						+ (short) Maths.getDoubltByte(frames[aNum][i][4],
								frames[aNum][i][5]) - MapCam.getCamY();
				// Flipped modes subtract region byte [1] from x or byte [0] from y, the same bytes
				// passed to the draw call as the region size.
				switch (frames[aNum][i][1]) {
				case 0:
					flip = Draw.FLIP_NONE;
					break;
				case 1:
					flip = Draw.FLIP_Y;
					nPy -= Maths.getUnsignedByte(regions[frames[aNum][i][0]][0]);
					break;
				case 2:
					flip = Draw.FLIP_X;
					nPx -= Maths.getUnsignedByte(regions[frames[aNum][i][0]][1]);
					break;
				case 3:
					flip = Draw.FLIP_XY;
					nPx -= Maths.getUnsignedByte(regions[frames[aNum][i][0]][1]);
					nPy -= Maths.getUnsignedByte(regions[frames[aNum][i][0]][0]);
					break;
				}
				// Overrides every piece's flip to X but without the x shift that case 2 applies.
				if (isFlipX)
					flip = Draw.FLIP_X;
				Draw.DrawRegionOnScreen(
						g,
						image,
						(short) Maths.getDoubltByte(
								regions[frames[aNum][i][0]][2],
								regions[frames[aNum][i][0]][3]),
						(short) Maths.getDoubltByte(
								regions[frames[aNum][i][0]][4],
								regions[frames[aNum][i][0]][5]),
						Maths.getUnsignedByte(regions[frames[aNum][i][0]][1]),
						Maths.getUnsignedByte(regions[frames[aNum][i][0]][0]),
						flip, nPx, nPy);
			}
			// Advances only while on screen, so off-screen animations pause.
			circleFrame();
		}
	}

	/**
	 * Unlike drawSprite: no culling, no camera offset, single-byte piece offsets and region
	 * coordinates, and the frame does not advance.
	 */
	public void drawSpriteUL(Graphics g) {

		int aNum = Maths.getUnsignedByte(actions[action][frame >> 1]);
		aBottom = frames[aNum][0][0];
		aLeft = frames[aNum][0][1];
		aRight = frames[aNum][0][2];
		aTop = frames[aNum][0][3];
		cBottom = frames[aNum][1][0];
		cLeft = frames[aNum][1][1];
		cRight = frames[aNum][1][2];
		cTop = frames[aNum][1][3];
		for (int i = 2, i_end = frames[aNum].length; i < i_end; i++) {
			int nPx = px + frames[aNum][i][2];
			int nPy = py + frames[aNum][i][3];
			switch (frames[aNum][i][1]) {
			case 0:
				flip = Draw.FLIP_NONE;
				break;
			case 1:
				flip = Draw.FLIP_Y;
				nPy -= Maths.getUnsignedByte(regions[frames[aNum][i][0]][0]);
				break;
			case 2:
				flip = Draw.FLIP_X;
				nPx -= Maths.getUnsignedByte(regions[frames[aNum][i][0]][1]);
				break;
			case 3:
				flip = Draw.FLIP_XY;
				nPx -= Maths.getUnsignedByte(regions[frames[aNum][i][0]][1]);
				nPy -= Maths.getUnsignedByte(regions[frames[aNum][i][0]][0]);
				break;
			}
			Draw.DrawRegion(g, image,
					Maths.getUnsignedByte(regions[frames[aNum][i][0]][2]),
					Maths.getUnsignedByte(regions[frames[aNum][i][0]][3]),
					Maths.getUnsignedByte(regions[frames[aNum][i][0]][1]),
					Maths.getUnsignedByte(regions[frames[aNum][i][0]][0]),
					flip, nPx, nPy);
		}
	}

	public byte getAction() {
		return action;
	}

	/**
	 * Returns -127 unless the box flag is set; getLingQiId reads the same boxId field.
	 */
	public short getBoxId() {
		return isBox ? boxId : -127;
	}

	public byte getBoxItemId() {
		return boxItemId;
	}

	public byte getBoxItemNum() {
		return boxItemNum;
	}

	public byte getBoxItemType() {
		return boxItemType;
	}

	/**
	 * Box edges in world coordinates, valid for the pose last drawn.
	 */
	public int getCol_aBottom() {
		return py + aBottom;
	}

	public int getCol_aLeft() {
		return px + aLeft;
	}

	public int getCol_aRight() {
		return px + aRight;
	}

	public int getCol_aTop() {
		return py + aTop;
	}

	public int getCol_cBottom() {
		return py + cBottom;
	}

	public int getCol_cLeft() {
		return px + cLeft;
	}

	public int getCol_cRight() {
		return px + cRight;
	}

	public int getCol_cTop() {
		return py + cTop;
	}

	public byte getDir() {
		return dir;
	}

	public byte getFightLv() {
		return fightLevel;
	}

	public byte getFrame() {
		return frame;
	}

	public short getLingQiId() {
		return isLingQi ? boxId : -127;
	}

	public int getNpcId() {
		return isHero || isNpc ? npcId : -127;
	}

	public short getPx() {
		return px;
	}

	public short getPy() {
		return py;
	}

	public int getRT() {
		return this.rT;
	}

	public int getTracker() {
		return tracker;
	}

	public byte getTriggerId() {
		return triggerId;
	}

	public byte getTriggerTaskId() {
		return triggerTaskId;
	}

	public byte getTriggerType() {
		return triggerType;
	}

	public boolean inCamera() {
		return isCamera;
	}

	/**
	 * data layout: [0] action, [1] role bits, then role-specific bytes from index 2.
	 */
	public void initMySprite(short[] vcPoint/* 0-x,1-y */,
			byte[] data/* 0-action,1-flg */) {
		px = vcPoint[0];
		py = vcPoint[1];
		action = data[0];

		int flg = Maths
				.getUnsignedByte(data[1]);
		// Bits 1 to 128 map to the eight flags; e.g. flg 36 sets isEnemy and isBox.
		isHide = (flg & 1) != 0;
		isBuild = (flg & 2) != 0;
		isEnemy = (flg & 4) != 0;
		isNpc = (flg & 8) != 0;
		isHero = (flg & 16) != 0;
		isBox = (flg & 32) != 0;
		isTrigger = (flg & 64) != 0;
		isLingQi = (flg & 128) != 0;
		// For non-triggers bytes 2-5 are the visibility box; triggers get a zero box instead.
		if (!isTrigger) {
			vBottom = data[2];
			vLeft = data[3];
			vRight = data[4];
			vTop = data[5];
		}
		if (isTrigger) {
			vBottom = 0;
			vLeft = 0;
			vRight = 0;
			vTop = 0;
		}
		// Only the first matching role is decoded, so flg 36 fills enemy fields but leaves box
		// fields at their defaults. Triggers are hidden and reuse bytes 2-9 as four two-byte
		// attack-box values.
		if (isTrigger) {
			isHide = true;
			aBottom = (short) Maths.getDoubltByte(data[2],
					data[3]);
			aLeft = (short) Maths.getDoubltByte(data[4],
					data[5]);
			aRight = (short) Maths.getDoubltByte(data[6],
					data[7]);
			aTop = (short) Maths.getDoubltByte(data[8],
					data[9]);
			triggerTaskId = data[10];
			triggerId = data[11];
			triggerType = data[12];
		} else if (isHero || isNpc) {
			npcId = data[6];
		} else if (isEnemy) {
			resetX = vcPoint[0];
			resetY = vcPoint[1];
			fightLevel = data[6];
			vx = data[7];
			vy = data[8];
			initvx = vx;
			initvy = vy;
			frequencyX = data[9];
			frequencyY = data[10];
			rT = 0;
			// reliveEnemy resets after rT exceeds 24 << 4 = 384, i.e. on its 385th call.
			reliveTime = 24;
		} else if (isBox) {
			boxId = (short) Maths.getDoubltByte(
					data[6], 
					data[7]);
			boxItemType = data[8];
			boxItemId = data[9];
			boxItemNum = data[10];
			// A box already opened, per CGame, starts hidden.
			if (CGame.getBoxOpen(boxId)) {
				isHide = true;
			}
		} else if (isLingQi) {
			boxId = (short) Maths.getDoubltByte(data[6],
					data[7]);
			if (CGame.getLingQiOpen(boxId) && boxId != -1) {
				isHide = true;
			}
		}
	}

	public boolean isAction(byte action) {
		return action == this.action;
	}

	public boolean isDir(byte dir) {
		return this.dir == dir;
	}

	public boolean isTalisman() {// 是否为仙灵
		return istalisman;
	}

	public boolean isVisible() {
		return !isHide;
	}

	/**
	 * fx is checked after incrementing, so with frequencyX=3 the sprite moves 4 steps, then
	 * reverses and moves 4 back.
	 */
	public void patrolEnemy() {
		if (vx != 0) {
			fx++;
			setVx(vx);
			if (fx > frequencyX) {
				fx = 0;
				vx = (byte) -vx;
			}
		}
		if (vy != 0) {
			fy++;
			setVy(vy);
			if (fy > frequencyY) {
				fy = 0;
				vy = (byte) -vy;
			}
		}
	}

	public void reliveEnemy() {
		rT++;
		if (rT > reliveTime << 4) {
			resetEnemy();
		}
	}

	/**
	 * Restarts the animation and the frame-0 cycle counter used by circleFrame_once_b.
	 */
	public void setAction(byte n_a) {
		frame = 0;
		circleFrame_order = 0;
		action = n_a;
	}

	public void setDir(byte d) {
		dir = d;
	}

	public void setFrame(byte f) {
		frame = f;
	}

	/**
	 * Casts to short, so values past 32767 wrap.
	 */
	public void setPx(int ipx) {
		px = (short) (ipx);
	}

	public void setPxPy(int px, int py, byte action) {
		this.px = (short) px;
		this.py = (short) py;
		setAction(action);
	}

	public void setPy(int ipy) {
		py = (short) ipy;
	}

	public void setTalisman(boolean flg) {
		istalisman = flg;
	}
	
	public void setTracker(byte tracker) {
		this.tracker = tracker;
	}

	public void setTriggerTaskId(int id) {
		triggerTaskId = (byte) id;
	}

	public void setVisible(boolean flg) {
		isHide = !flg;
	}

	/**
	 * Adds x to px rather than storing a velocity; backPoint and patrolEnemy use it as a move
	 * step.
	 */
	public void setVx(int x) {
		px += x;
	}

	public void setVy(int y) {
		py += y;
	}

}
