/*
 * Resolves a moving sprite against the 16-pixel tile map and against the other entries of
 * Resourse.Object, and detects the hero's contact with enemies, triggers, NPCs, boxes and LingQi
 * pickups. heroBarCollision first tests solid actors in the sprite's direction and, only if none
 * blocks, calls collisionMap. collisionMap dispatches on that direction to a Move*Trend method,
 * which sets the velocity to stop at a tile edge or to slide past a corner. All checks share the
 * static c_* box fields and rewrite them on every call, so code that moves the sprite reloads them
 * before the next check. Enemy updates and fight start run separately through heroCollisionEnemy.
 */
package cn.teldafen.fr2;

public class Collision {
	/**
	 * Per-axis speed an enemy gets while its a-box overlaps the hero; it is set toward the hero on
	 * each axis where their positions differ.
	 */
	private static final byte enemySpeed = 3;
	/**
	 * Step in pixels, used both as the look-ahead gap for actor checks during a slide and as the
	 * sideways slide velocity around corners.
	 */
	private static final byte offsetSpeed = 2;
	/**
	 * Scratch boxes shared by all methods: c_* hold the moving sprite's box and c_*2 the actor
	 * being tested, and each check overwrites them.
	 */
	private static int c_left, c_top, c_right, c_bottom, c_left2, c_top2, c_right2, c_bottom2;
	/**
	 * Tile codes from MapCam.checkMapPysical: 0 blocks every side, 1 to 8 are solid on the sides
	 * in their names as read by the is*Bar methods, 9 and above are doors and -2 is outside the
	 * map.
	 */
	private static final byte PYSICAL_LEVEL_BAR = 0;
	private static final byte PYSICAL_LEVEL_UP = 1;
	private static final byte PYSICAL_LEVEL_LEFT = 2;
	private static final byte PYSICAL_LEVEL_DOWN = 3;
	private static final byte PYSICAL_LEVEL_RIGHT = 4;
	private static final byte PYSICAL_LEVEL_UPLEFT = 5;
	private static final byte PYSICAL_LEVEL_LEFTDOWN = 6;
	private static final byte PYSICAL_LEVEL_DOWNRIGHT = 7;
	private static final byte PYSICAL_LEVEL_RIGHTUP = 8;
	private static final byte PYSICAL_DOOR_1 = 9;
	private static final byte PYSICAL_DOOR_2 = 10;
	private static final byte PYSICAL_DOOR_3 = 11;
	private static final byte PYSICAL_DOOR_4 = 12;
	private static final byte PYSICAL_DOOR_5 = 13;
	private static final byte PYSICAL_DOOR_6 = 14;
	private static final byte PYSICAL_DOOR_7 = 15;
	private static final byte PYSICAL_DOOR_8 = 16;
	private static final byte PYSICAL_DOOR_9 = 17;
	private static final byte PYSICAL_DOOR_10 = 18;
	private static final byte PYSICAL_DOOR_11 = 19;
	private static final byte PYSICAL_DOOR_12 = 20;
	private static final byte PYSICAL_DOOR_13 = 21;
	private static final byte PYSICAL_DOOR_14 = 22;
	private static final byte PYSICAL_DOOR_15 = 23;
	private static final byte PYSICAL_DOOR_16 = 24;
	private static final byte PYSICAL_DOOR_17 = 25;
	private static final byte PYSICAL_DOOR_18 = 26;
	public static final byte PYSICAL_LEVEL_OUT = -2;
	/**
	 * Tests the tile row under the bottom edge once that edge is within pySpeed of a point 5
	 * pixels above the row; e.g. c_bottom 40 gives tile_y 2 and offect 48-40-5 = 3, so with speed
	 * 4 vy is clamped to 3 and the bottom stops at 43. It returns true when it has set the
	 * velocity itself.
	 */
	private static boolean MoveDownTrend(final MySprite s, final int pySpeed) {
		final int tile_y = c_bottom / 16;
		final int tile_x = s.getPx() / 16;
		final int offect = (tile_y + 1) * 16 - c_bottom - 5;
		if(offect < pySpeed) {
			final byte sign = MapCam.checkMapPysical(tile_x, tile_y + 1);
			// A door stops the sprite at the edge and passes the door code to the scene script.
			if(isDoor(sign)) {
				s.setVy(offect);
				Script.checkSceneDoor(sign);
				return true;
			}else if(CGame.isHeroFly) {
				if(visitationRestrictions(sign)) {
					s.setVy(offect);
					return true;
				}
			}else {
				// The tile under the anchor column is open, but when the box straddles two columns
				// the other column's tile below can still catch a corner.
				if(!isDownBar(sign)) {
					final int b_left = c_left / 16;
					if(b_left != c_right / 16) {
						if(tile_x == b_left) {
							if(isDownBar(MapCam.checkMapPysical(tile_x + 1, tile_y + 1))) {
								s.setVy(offect);
								// Moves the right edge onto the last pixel of column tile_x,
								// pulling the box off the blocked neighbour column.
								s.setVx((tile_x + 1) * 16 - c_right - 1);
								collisionActor(s, (byte)2, offsetSpeed, true);
								return true;
							}
						}else if(isDownBar(MapCam.checkMapPysical(tile_x - 1, tile_y + 1))) {
							s.setVy(offect);
							s.setVx(tile_x * 16 - c_left + 1);
							collisionActor(s, (byte)3, offsetSpeed, true);
							return true;
						}
					}
				}else {
					// The tile below is blocked: stop at the edge, then slide sideways by
					// offsetSpeed toward the open side, trying right first, unless a solid actor
					// is in the way.
					s.setVy(offect);
					if(!isRightBar(MapCam.checkMapPysical(tile_x + 1, tile_y)) && !isDownBar(MapCam.checkMapPysical(tile_x + 1, tile_y + 1))) {
						if(!collisionActor(s, (byte)3, offsetSpeed, true)) s.setVx(offsetSpeed);
					}else if(!isLeftBar(MapCam.checkMapPysical(tile_x - 1, tile_y)) && !isDownBar(MapCam.checkMapPysical(tile_x - 1, tile_y + 1)) && !collisionActor(s, (byte)2, offsetSpeed, true)) s.setVx(-offsetSpeed);
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Same scheme for the left edge, which it stops 4 pixels inside its column; e.g. c_left 37
	 * gives tile_x 2 and offect 32-37+4 = -1, which passes -1 > -3 at speed 3, so vx becomes -1
	 * and the edge stops at 36.
	 */
	private static boolean MoveLeftTrend(final MySprite s, final int pxSpeed) {
		final int tile_x = c_left / 16;
		final int tile_y = s.getPy() / 16;
		final int offect = tile_x * 16 - c_left + 4;
		if(offect > -pxSpeed) {
			final byte sign = MapCam.checkMapPysical(tile_x - 1, tile_y);
			if(isDoor(sign)) {
				s.setVx(offect);
				Script.checkSceneDoor(sign);
				return true;
			}else if(CGame.isHeroFly) {
				if(visitationRestrictions(sign)) {
					s.setVx(offect);
					return true;
				}
			}else {
				if(!isLeftBar(sign)) {
					final int b_top = c_top / 16;
					// The box spans two rows, so the corner row's tile to the left is tested as
					// well and the sprite is shifted vertically off it.
					if(b_top != c_bottom / 16) {
						if(tile_y == b_top) {
							if(isLeftBar(MapCam.checkMapPysical(tile_x - 1, tile_y + 1))) {
								s.setVx(offect);
								s.setVy((tile_y + 1) * 16 - c_bottom - 1);
								collisionActor(s, (byte)0, offsetSpeed, true);
								return true;
							}
						}else if(isLeftBar(MapCam.checkMapPysical(tile_x - 1, tile_y - 1))) {
							s.setVx(offect);
							s.setVy(tile_y * 16 - c_top + 1);
							collisionActor(s, (byte)1, offsetSpeed, true);
							return true;
						}
					}
				}else {
					// Blocked on the left: slide down if the tiles below are open, otherwise up.
					s.setVx(offect);
					if(!isLeftBar(MapCam.checkMapPysical(tile_x - 1, tile_y + 1)) && !isDownBar(MapCam.checkMapPysical(tile_x, tile_y + 1))) {
						if(!collisionActor(s, (byte)1, offsetSpeed, true)) s.setVy(offsetSpeed);
					}else if(!isLeftBar(MapCam.checkMapPysical(tile_x - 1, tile_y - 1)) && !isUpBar(MapCam.checkMapPysical(tile_x, tile_y - 1)) && !collisionActor(s, (byte)0, offsetSpeed, true)) s.setVy(-offsetSpeed);
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * The column comes from c_right - 5, so an edge already up to 4 pixels into the next column is
	 * still resolved and pushed back; e.g. c_right 50 gives tile_x 2 and offect 48-50-1 = -3,
	 * which is below any positive speed, so vx -3 returns the edge to 47.
	 */
	private static boolean MoveRightTrend(final MySprite s, final int pxSpeed) {
		final int tile_x = (c_right - 5) / 16;
		final int tile_y = s.getPy() / 16;
		final int offect = (tile_x + 1) * 16 - c_right - 1;
		if(offect < pxSpeed) {
			final byte sign = MapCam.checkMapPysical(tile_x + 1, tile_y);
			if(isDoor(sign)) {
				s.setVx(offect);
				Script.checkSceneDoor(sign);
				return true;
			}else if(CGame.isHeroFly) {
				if(visitationRestrictions(sign)) {
					s.setVx(offect);
					return true;
				}
			}else {
				if(!isRightBar(sign)) {
					final int b_top = c_top / 16;
					if(b_top != c_bottom / 16) {
						if(tile_y == b_top) {
							if(isRightBar(MapCam.checkMapPysical(tile_x + 1, tile_y + 1))) {
								s.setVx(offect);
								s.setVy((tile_y + 1) * 16 - c_bottom - 1);
								collisionActor(s, (byte)0, offsetSpeed, true);
								return true;
							}
						}else if(isRightBar(MapCam.checkMapPysical(tile_x + 1, tile_y - 1))) {
							s.setVx(offect);
							s.setVy(tile_y * 16 - c_top + 1);
							collisionActor(s, (byte)1, offsetSpeed, true);
							return true;
						}
					}
				}else {
					// Blocked on the right: slide down first, then up, as in the left case.
					s.setVx(offect);
					if(!isRightBar(MapCam.checkMapPysical(tile_x + 1, tile_y + 1)) && !isDownBar(MapCam.checkMapPysical(tile_x, tile_y + 1))) {
						if(!collisionActor(s, (byte)1, offsetSpeed, true)) s.setVy(offsetSpeed);
					}else if(!isRightBar(MapCam.checkMapPysical(tile_x + 1, tile_y - 1)) && !isUpBar(MapCam.checkMapPysical(tile_x, tile_y - 1)) && !collisionActor(s, (byte)0, offsetSpeed, true)) s.setVy(-offsetSpeed);
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Stops the top edge 1 pixel below the row boundary; e.g. c_top 35 gives tile_y 2 and offect
	 * 32-35+1 = -2, which passes at speed 3, so vy -2 leaves the top at 33.
	 */
	private static boolean MoveUpTrend(final MySprite s, final int pySpeed) {
		final int tile_y = c_top / 16;
		final int tile_x = s.getPx() / 16;
		final int offect = tile_y * 16 - c_top + 1;
		if(offect > -pySpeed) {
			final byte sign = MapCam.checkMapPysical(tile_x, tile_y - 1);
			if(isDoor(sign)) {
				s.setVy(offect);
				Script.checkSceneDoor(sign);
				return true;
			}else if(CGame.isHeroFly) {
				if(visitationRestrictions(sign)) {
					s.setVy(offect);
					return true;
				}
			}else {
				if(!isUpBar(sign)) {
					final int b_left = c_left / 16;
					if(b_left != c_right / 16) {
						if(tile_x == b_left) {
							if(isUpBar(MapCam.checkMapPysical(tile_x + 1, tile_y - 1))) {
								s.setVy(offect);
								s.setVx((tile_x + 1) * 16 - c_right - 1);
								collisionActor(s, (byte)2, offsetSpeed, true);
								return true;
							}
						}else if(isUpBar(MapCam.checkMapPysical(tile_x - 1, tile_y - 1))) {
							s.setVy(offect);
							s.setVx(tile_x * 16 - c_left + 1);
							collisionActor(s, (byte)3, offsetSpeed, true);
							return true;
						}
					}
				}else {
					// Blocked above: stop, then slide right or left as in the downward case.
					s.setVy(offect);
					if(!isRightBar(MapCam.checkMapPysical(tile_x + 1, tile_y)) && !isUpBar(MapCam.checkMapPysical(tile_x + 1, tile_y - 1))) {
						if(!collisionActor(s, (byte)3, offsetSpeed, true)) s.setVx(offsetSpeed);
					}else if(!isLeftBar(MapCam.checkMapPysical(tile_x - 1, tile_y)) && !isUpBar(MapCam.checkMapPysical(tile_x - 1, tile_y - 1)) && !collisionActor(s, (byte)2, offsetSpeed, true)) s.setVx(-offsetSpeed);
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Last code from heroQuestCollision; -1 means nothing to report.
	 */
	private static int nowActor;
	/**
	 * Walks the objects from index 3 on. Each one first reports any quest contact to
	 * CGame.heroCollisionActor and is then tested as an obstacle. The loop stops at the first
	 * obstacle, so later objects get no quest report in that call.
	 */
	private static boolean collisionActor(final MySprite hero, final byte heroDir, final int pos, final boolean backoff) {
		for(int i = 3; i < Resourse.object_length; i++) {
			nowActor = heroQuestCollision(hero, Resourse.Object[i]);
			if(nowActor != -1) CGame.heroCollisionActor(i, nowActor);
			if(collisionActor(hero, Resourse.Object[i], heroDir, pos, backoff, i)) return true;
		}
		return false;
	}
	/**
	 * Blocks the hero against one solid actor: not an enemy, not a trigger, in camera, with a
	 * nonzero width. When the gap in heroDir is under pos and the boxes overlap on the other axis,
	 * the hero is snapped 1 pixel short of the actor's near edge. If the map already blocks at
	 * that edge it returns false and leaves the stop to the map checks.
	 */
	private static boolean collisionActor(final MySprite hero, final MySprite actor, final byte heroDir, final int pos, final boolean backoff, final int actorIndex) {
		if(!actor.inCamera()) return false;
		if(actor.isEnemy) return false;
		if(actor.isTrigger) return false;
		c_left = hero.getCol_cLeft();
		c_top = hero.getCol_cTop();
		c_right = hero.getCol_cRight();
		c_bottom = hero.getCol_cBottom();
		c_left2 = actor.getCol_cLeft();
		c_top2 = actor.getCol_cTop();
		c_right2 = actor.getCol_cRight();
		c_bottom2 = actor.getCol_cBottom();
		if(c_left2 == c_right2) return false;
		// heroDir: 0 up, 1 down, 2 left, 3 right
		switch(heroDir) {
			case 1:
				if(!isDownBar(MapCam.checkMapPysical(c_left / 16, c_top2 / 16)) && !isDownBar(MapCam.checkMapPysical(c_right / 16, c_top2 / 16))) {
					if(c_top2 - c_bottom < pos && c_left2 < c_right && c_right2 > c_left && c_bottom2 > c_top) {
						// py - c_bottom is the anchor's offset from the box bottom, so the bottom
						// lands at c_top2 - 1; e.g. py 100, c_bottom 104 and c_top2 106 give py
						// 101 and a bottom of 105.
						hero.setPy(c_top2 + (hero.getPy() - c_bottom) - 1);
						// With backoff false the hero also slides around the actor; the slide's
						// own calls pass true, so the slide does not start another slide.
						if(!backoff) offsetPx(hero, actor);
						return true;
					}
				}else return false;
				break;
			case 0:
				if(!isUpBar(MapCam.checkMapPysical(c_left / 16, c_bottom2 / 16)) && !isUpBar(MapCam.checkMapPysical(c_right / 16, c_bottom2 / 16))) {
					if(c_top - c_bottom2 < pos && c_left2 < c_right && c_top2 < c_bottom && c_right2 > c_left) {
						hero.setPy(c_bottom2 + (hero.getPy() - c_top) + 1);
						if(!backoff) offsetPx(hero, actor);
						return true;
					}
				}else return false;
				break;
			case 3:
				if(!isRightBar(MapCam.checkMapPysical(c_left2 / 16, c_top / 16)) && !isRightBar(MapCam.checkMapPysical(c_left2 / 16, c_bottom / 16))) {
					if(c_left2 - c_right < pos && c_top2 < c_bottom && c_right2 > c_left && c_bottom2 > c_top) {
						hero.setPx(c_left2 + (hero.getPx() - c_right) - 1);
						if(!backoff) offsetPy(hero, actor);
						return true;
					}
				}else return false;
				break;
			case 2:
				if(!isLeftBar(MapCam.checkMapPysical(c_right2 / 16, c_top / 16)) && !isLeftBar(MapCam.checkMapPysical(c_right2 / 16, c_bottom / 16))) {
					if(c_left - c_right2 < pos && c_left2 < c_right && c_top2 < c_bottom && c_bottom2 > c_top) {
						hero.setPx(c_right2 + (hero.getPx() - c_left) + 1);
						if(!backoff) offsetPy(hero, actor);
						return true;
					}
				}else return false;
				break;
		}
		return false;
	}
	/**
	 * Plain box overlap with one actor, using the same filters as the blocking test but no
	 * direction or gap.
	 */
	private static boolean collisionFallActor(final MySprite hero, final MySprite actor) {
		if(!actor.inCamera()) return false;
		if(actor.isEnemy) return false;
		if(actor.isTrigger) return false;
		c_left = hero.getCol_cLeft();
		c_top = hero.getCol_cTop();
		c_right = hero.getCol_cRight();
		c_bottom = hero.getCol_cBottom();
		c_left2 = actor.getCol_cLeft();
		c_top2 = actor.getCol_cTop();
		c_right2 = actor.getCol_cRight();
		c_bottom2 = actor.getCol_cBottom();
		if(c_left2 == c_right2) return false;
		return c_left2 < c_right && c_top2 < c_bottom && c_right2 > c_left && c_bottom2 > c_top;
	}
	/**
	 * Updates one enemy per call and returns true only when a fight starts. A hidden enemy is
	 * revived, and while the hero flies an enemy only patrols.
	 */
	private static boolean enemyCollision(final MySprite hero, final MySprite enemy) {
		if(!enemy.isEnemy) return false;
		if(!enemy.isVisible()) {
			enemy.reliveEnemy();
			return false;
		}
		if(CGame.isHeroFly) {
			enemy.patrolEnemy();
			return false;
		}
		// When the enemy's a-box touches the hero's c-box it gives chase: vx and vy point at the
		// hero, stay unchanged on an axis where the positions are equal, and tracker -1 marks the
		// chase.
		if(enemy.getCol_aLeft() < hero.getCol_cRight() && enemy.getCol_aTop() < hero.getCol_cBottom() && enemy.getCol_aRight() > hero.getCol_cLeft() && enemy.getCol_aBottom() > hero.getCol_cTop()) {
			if(enemy.getPx() > hero.getPx()) enemy.setVx(-enemySpeed);
			else if(enemy.getPx() < hero.getPx()) enemy.setVx(enemySpeed);
			if(enemy.getPy() > hero.getPy()) enemy.setVy(-enemySpeed);
			else if(enemy.getPy() < hero.getPy()) enemy.setVy(enemySpeed);
			enemy.setTracker((byte)-1);
			// Real contact (enemy c-box against hero a-box) stores the fight level, hides the
			// enemy, sets the fight loop flag and opens the shutter with 7.
			if(enemy.getCol_cLeft() < hero.getCol_aRight() && enemy.getCol_cTop() < hero.getCol_aBottom() && enemy.getCol_cRight() > hero.getCol_aLeft() && enemy.getCol_cBottom() > hero.getCol_aTop()) {
				if(CGame.isHeroFly) enemy.patrolEnemy();
				else {
					FightingGame.f_Lv = enemy.getFightLv();
					enemy.setVisible(false);
					CGame.isFightingLoop = true;
					CGame.openShutter(7);
					return true;
				}
			}
		}else {
			// Out of range, a patrolling enemy (tracker 0) keeps patrolling and a chasing one (-1)
			// is sent back with backPoint.
			switch(enemy.getTracker()) {
				case 0:
					enemy.patrolEnemy();
					break;
				case -1:
					enemy.backPoint();
					break;
			}
		}
		return false;
	}
	/**
	 * True on even frames when the hero's a-box has a nonzero width.
	 */
	public static boolean fightCollision(final MySprite hero) {
		if(hero.getFrame() % 2 == 0 && hero.getCol_aLeft() != hero.getCol_aRight()) return true;
		return false;
	}
	/**
	 * A flying hero only reports quest contacts and is never blocked by actors. Otherwise an actor
	 * block in the hero's direction, with sliding allowed, returns true before the map is checked.
	 */
	public static boolean heroBarCollision(final MySprite sprite, final int scrollSpeed) {
		if(CGame.isHeroFly) {
			for(int i = 3; i < Resourse.object_length; i++) {
				nowActor = heroQuestCollision(sprite, Resourse.Object[i]);
				if(nowActor != -1) CGame.heroCollisionActor(i, nowActor);
			}
		}else {
			if(collisionActor(sprite, sprite.getDir(), scrollSpeed, false)) return true;
		}
		return collisionMap(sprite, scrollSpeed);
	}
	/**
	 * Loads the sprite's box into c_*, which the Move*Trend methods read. It returns false off
	 * camera or for a direction outside 0 to 3.
	 */
	private static boolean collisionMap(final MySprite sprite, final int scrollSpeed) {
		if(!sprite.inCamera()) return false;
		c_left = sprite.getCol_cLeft();
		c_top = sprite.getCol_cTop();
		c_right = sprite.getCol_cRight();
		c_bottom = sprite.getCol_cBottom();
		switch(sprite.getDir()) {
			case 3:
				return MoveRightTrend(sprite, scrollSpeed);
			case 0:
				return MoveUpTrend(sprite, scrollSpeed);
			case 1:
				return MoveDownTrend(sprite, scrollSpeed);
			case 2:
				return MoveLeftTrend(sprite, scrollSpeed);
		}
		return false;
	}
	/**
	 * Stops at the first enemy that starts a fight, so enemies after it are not updated in that
	 * call.
	 */
	public static boolean heroCollisionEnemy(final MySprite hero) {
		for(int i = 3; i < Resourse.object_length; i++) {
			if(enemyCollision(hero, Resourse.Object[i])) return true;
		}
		return false;
	}
	/**
	 * True when the hero overlaps a solid actor, or when its anchor tile is a full bar or outside
	 * the map.
	 */
	public static boolean heroFallCollision(final MySprite hero) {
		for(int i = 3; i < Resourse.object_length; i++) {
			if(collisionFallActor(hero, Resourse.Object[i])) return true;
		}
		return isBar(MapCam.checkMapPysical(hero.getPx() / 16, hero.getPy() / 16));
	}
	private static boolean isBar(final byte sign) {
		return sign == PYSICAL_LEVEL_BAR || sign == PYSICAL_LEVEL_OUT;
	}
	/**
	 * Each is*Bar tells whether a tile blocks motion in that direction. Full bars and out-of-map
	 * tiles always block, and a code from 1 to 8 blocks when its name holds the side facing the
	 * mover; e.g. UP blocks moving down into it.
	 */
	private static boolean isUpBar(final byte sign) {
		switch(sign) {
			case PYSICAL_LEVEL_BAR:
			case PYSICAL_LEVEL_DOWN:
			case PYSICAL_LEVEL_LEFTDOWN:
			case PYSICAL_LEVEL_DOWNRIGHT:
			case PYSICAL_LEVEL_OUT:
				return true;
		}
		return false;
	}
	private static boolean isDownBar(final byte sign) {
		switch(sign) {
			case PYSICAL_LEVEL_BAR:
			case PYSICAL_LEVEL_UP:
			case PYSICAL_LEVEL_UPLEFT:
			case PYSICAL_LEVEL_RIGHTUP:
			case PYSICAL_LEVEL_OUT:
				return true;
		}
		return false;
	}
	/**
	 * Used for motion to the left, so tiles with a solid right side block it.
	 */
	private static boolean isLeftBar(final byte sign) {
		switch(sign) {
			case PYSICAL_LEVEL_BAR:
			case PYSICAL_LEVEL_RIGHT:
			case PYSICAL_LEVEL_DOWNRIGHT:
			case PYSICAL_LEVEL_RIGHTUP:
			case PYSICAL_LEVEL_OUT:
				return true;
		}
		return false;
	}
	private static boolean isRightBar(final byte sign) {
		switch(sign) {
			case PYSICAL_LEVEL_BAR:
			case PYSICAL_LEVEL_LEFT:
			case PYSICAL_LEVEL_UPLEFT:
			case PYSICAL_LEVEL_LEFTDOWN:
			case PYSICAL_LEVEL_OUT:
				return true;
		}
		return false;
	}
	// tiles outside the walkable map block a flying hero
	private static boolean visitationRestrictions(final byte sign) {
		// Codes -1 and 0 to 8 do not stop a flying hero; doors are tested before this is called.
		if(sign <= PYSICAL_LEVEL_OUT) {
			return true;
		}
		return false;
	}
	private static boolean isDoor(final byte sign) {
		// Every code from PYSICAL_DOOR_1 up counts as a door.
		if(sign >= PYSICAL_DOOR_1) {
			return true;
		}
		return false;
	}
	/**
	 * Slides the hero by offsetSpeed away from the actor, to the side its px is on, unless another
	 * actor or the map blocks that way. c_* are reloaded first because the caller has just moved
	 * the hero with setPy.
	 */
	private static void offsetPx(final MySprite hero, final MySprite actor) {
		c_left = hero.getCol_cLeft();
		c_top = hero.getCol_cTop();
		c_right = hero.getCol_cRight();
		c_bottom = hero.getCol_cBottom();
		if(hero.getPx() > actor.getPx()) {
			if(!collisionActor(hero, (byte)3, offsetSpeed, true) && !MoveRightTrend(hero, offsetSpeed)) hero.setVx(offsetSpeed);
		}else if(!collisionActor(hero, (byte)2, offsetSpeed, true) && !MoveLeftTrend(hero, offsetSpeed)) hero.setVx(-offsetSpeed);
	}
	/**
	 * Vertical counterpart, run after a left or right block; c_* are reloaded after the caller's
	 * setPx.
	 */
	private static void offsetPy(final MySprite hero, final MySprite actor) {
		c_left = hero.getCol_cLeft();
		c_top = hero.getCol_cTop();
		c_right = hero.getCol_cRight();
		c_bottom = hero.getCol_cBottom();
		if(hero.getPy() > actor.getPy()) {
			if(!collisionActor(hero, (byte)1, offsetSpeed, true) && !MoveDownTrend(hero, offsetSpeed)) hero.setVy(offsetSpeed);
		}else if(!collisionActor(hero, (byte)0, offsetSpeed, true) && !MoveUpTrend(hero, offsetSpeed)) hero.setVy(-offsetSpeed);
	}
	/**
	 * Returns true whenever the hero's box overlaps a visible trigger, even a closed one; the
	 * script runs only if CGame.isTriggerOpen. Type 0 triggers ignore a flying hero. With no
	 * overlap the trigger patrols.
	 */
	private static boolean visTirggerCollision(final MySprite hero, final MySprite trigger) {
		if(!trigger.isVisible()) return false;
		if(trigger.getCol_aLeft() < hero.getCol_cRight() && trigger.getCol_aTop() < hero.getCol_cBottom() && trigger.getCol_aRight() > hero.getCol_cLeft() && trigger.getCol_aBottom() > hero.getCol_cTop()) {
			switch(trigger.getTriggerType()) {
				case 0:
					if(CGame.isHeroFly) return false;
					break;
			}
			if(CGame.isTriggerOpen(trigger.getTriggerId())) Script.checkTrigger(trigger.getTriggerId());
			return true;
		}
		trigger.patrolEnemy();
		return false;
	}
	
	/**
	 * Returns what the hero touches: 64 (8 << 3) for an open trigger whose task id has been
	 * reached, 8 for an NPC, 32 for a box, otherwise -1. Triggers are tested even off camera.
	 */
	public static int heroQuestCollision(final MySprite hero, final MySprite actor) {
		if(!actor.inCamera() && !actor.isTrigger) return -1;
		if(actor.isEnemy) return -1;
		if(actor.isHero) return -1;
		if(actor.isBuild) return -1;
		if(actor.getCol_aLeft() == actor.getCol_aRight()) return -1;
		if(actor.getCol_aLeft() < hero.getCol_cRight() && actor.getCol_aTop() < hero.getCol_cBottom() && actor.getCol_aRight() > hero.getCol_cLeft() && actor.getCol_aBottom() > hero.getCol_cTop()) {
			if(actor.isTrigger) {
				switch(actor.getTriggerType()) {
					case 0:
						if(CGame.isHeroFly) return -1;
						break;
				}
				if(CGame.getNowTaskId() >= actor.getTriggerTaskId() && CGame.isTriggerOpen(actor.getTriggerId())) {
					return 8 << 3;
				}
			}else {
				// A visible LingQi object is collected on contact: an amount from Maths.Rand(7,
				// 12) is added, its id is stored with CGame.setLingQipen and the object is hidden,
				// while the method still returns -1.
				if(actor.isLingQi && actor.isVisible()) {
					Draw.heroLQAdd(Maths.Rand(7, 12), Resourse.LingQiObject, actor);
					Midlet.s_game.initLingQi(3);
					CGame.setLingQipen(actor.getLingQiId());
					actor.setVisible(false);
				}else if(actor.isNpc) return 8;
				else if(actor.isBox) return 32;
			}
		}
		return -1;
	}
}
