/*
 * Tracks the hero's sword upgrade level and draws the equipment screen, the sword-upgrade popup
 * and the skill-upgrade popup. All state is static and shared. EquUpdata raises swordIndex,
 * refreshes hero properties and sets isEquUpdata. keyEquUpdata clears that flag on a confirm key
 * and calls getSkill with the new level. getSkill rewrites skill fields 12 and 13 and can set
 * isSkillUpData, which keySkillUpdata clears. The two popup draw methods paint only while their
 * flag is set, and they read swordIndex, sword_pro and the Hero tables.
 */
package cn.teldafen.fr2;

import javax.microedition.lcdui.Graphics;

public class Equ {

  /**
   * Number of property rows shown per sword level; drawEquUpdata reads columns 0 to 3 of a
   * sword_pro row and draws this many row icons.
   */
  public static final byte SWORD_PRO_MAX = 4;

  /**
   * Upper bound for swordIndex, matching the six sword slots drawn by drawSword.
   */
  public static final byte SWORD_MAX = 6;

  /**
   * Null here; drawEquUpdata reads row swordIndex - 1, so it must hold a row of at least four
   * values for each level before that popup is drawn.
   */
  public static short[][] sword_pro = null;

  /**
   * Current sword level, from 0 to SWORD_MAX; 0 makes drawEquPro show text entry 121 instead of a
   * level.
   */
  public static int swordIndex = 0;

  /**
   * Set by EquUpdata and cleared by keyEquUpdata; gates drawEquUpdata.
   */
  public static boolean isEquUpdata = false;

  /**
   * Set by getSkill when not reading and cleared by keySkillUpdata; getSkill case 6 clears it
   * again, so the top level shows no skill popup.
   */
  public static boolean isSkillUpData = false;

  /**
   * The level stops at 6, but a call at the cap still removes the plant, updates the hero and sets
   * the popup flag. The index is raised before updateHeroPro runs.
   */
  public static void EquUpdata() {
    if (swordIndex < SWORD_MAX) {
      swordIndex++;
    }
    Plant.removePlant(GMenu.mainid, true);
    Hero.updateHeroPro(0);
    isEquUpdata = true;
  }

  /**
   * Draws the same ui_bg3 region twice, once with transform argument 2 at x 204 and once with 0 at
   * x 320.
   */
  public static void drawEquBG(Graphics g) {
    Draw.DrawRegion(g, GMenu.ui_bg3, 0, 22, 116, 260, 2, 204, 42);
    Draw.DrawRegion(g, GMenu.ui_bg3, 0, 22, 116, 260, 0, 320, 42);
  }

  /**
   * Level text is looked up at swordIndex + 36; for example, level 3 draws hzkIndex[39].
   */
  public static void drawEquPro(Graphics g) {
    Draw.drawHZ(g, Resourse.hzkIndex[140], 320, 235, 0xc2ae58, -1, 17);

    Draw.drawHZ(g, Resourse.hzkIndex[7], 230, 255, 0xc2ae58, -1, 20);
    if (swordIndex > 0) {
      Draw.drawHZ(g, Resourse.hzkIndex[swordIndex + 36], 300, 255, 0xc2ae58,
          -1, 20);
    } else {
      Draw.drawHZ(g, Resourse.hzkIndex[121], 300, 255, 0xc2ae58, -1, 20);
    }
  }

  public static void drawEquUpdata(Graphics g) {
    int i;
    // swordIndex must be at least 1 here or the row index becomes -1; EquUpdata raises it from 0
    // to 1 before setting the flag.
    if (isEquUpdata) {
      Draw.drawBox(g, 240, 110, 162, 105, 6, 0x04475c, 0x043845, 0x2bc1c6);
      Draw.drawHZ(g, Resourse.hzkIndex[0], 320, 125, 0xc2ae58, -1, 24);
      Draw.drawHZ(g, Resourse.hzkIndex[59], 320, 125, 0xc2ae58, -1, 20);
      Draw.drawHZ(g, Resourse.hzkIndex[95], 260, 150, 0xc2ae58, -1, 20);
      Draw.drawNum(g, sword_pro[swordIndex - 1][0], 360, 152, 2, 24);
      Draw.drawHZ(g, Resourse.hzkIndex[96], 260, 165, 0xc2ae58, -1, 20);
      Draw.drawNum(g, sword_pro[swordIndex - 1][1], 360, 167, 2, 24);
      Draw.drawHZ(g, Resourse.hzkIndex[98], 260, 180, 0xc2ae58, -1, 20);
      Draw.drawNum(g, sword_pro[swordIndex - 1][2], 360, 182, 2, 24);
      Draw.drawHZ(g, Resourse.hzkIndex[99], 260, 195, 0xc2ae58, -1, 20);
      Draw.drawNum(g, sword_pro[swordIndex - 1][3], 360, 197, 2, 24);
      // Draws one 11 by 11 icon beside each property row; i * 15 + 150 gives y 150, 165, 180 and
      // 195, matching the label rows.
      for (i = 0; i < SWORD_PRO_MAX; i++) {
        Draw.DrawRegion(g, Resourse.img_Curr, 14, 0, 11, 11, 0, 308, i * 15
            + 150);
      }
    }
  }

  /**
   * Layers are painted in order, so the later panel, command bar and money overlay the background,
   * talisman and swords.
   */
  public static void drawEquip(Graphics g) {
    drawEquBG(g);
    GMenu.drawTalisman(g, 204 + 10, 200, GMenu.point0, 0);
    drawSword(g);
    // Only menu_Chose and menu_Equ show a property panel; other states draw the frame without one.
    switch (GMenu.menuState) {
      case GMenu.menu_Chose:
        GMenu.drawPro(g, 5, 0);
        break;
      case GMenu.menu_Equ:
        GMenu.drawPro(g, 6, 0);
        break;
    }
    Draw.drawCommand(g, true, true);
    GMenu.drawMoney(g);
  }

  public static void drawSkillUpdata(Graphics g) {
    if (isSkillUpData) {
      Draw.drawBox(g, 240, 110, 162, 90, 6, 0x04475c, 0x043845, 0x2bc1c6);
      Draw.drawHZ(g, Resourse.hzkIndex[87], 320, 125, 0xc2ae58, -1, 17);
      // Each case lists the skills whose field 12 rose when getSkill reached that level. Level 4
      // raises only skill slot 0 (2 to 3), so it shows one row. Levels 0 and 6 change nothing and
      // have no case.
      switch (Equ.swordIndex) {
        case 1:
          Draw.drawHZ(g,
              Hero.Skill_Name[Hero.HeroSkill_Id[0][0]], 260, 150,
              0xc2ae58, -1, 20);
          Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] + 36],
              330, 150, 0xc2ae58, -1, 20);

          Draw.drawHZ(g,
              Hero.Skill_Name[Hero.HeroSkill_Id[0][2]], 260, 165,
              0xc2ae58, -1, 20);
          Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] + 36],
              330, 165, 0xc2ae58, -1, 20);
          break;
        case 2:
          Draw.drawHZ(g,
              Hero.Skill_Name[Hero.HeroSkill_Id[0][0]], 260, 150,
              0xc2ae58, -1, 20);
          Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] + 36],
              330, 150, 0xc2ae58, -1, 20);

          Draw.drawHZ(g,
              Hero.Skill_Name[Hero.HeroSkill_Id[0][1]], 260, 165,
              0xc2ae58, -1, 20);
          Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] + 36],
              330, 165, 0xc2ae58, -1, 20);
          break;
        case 3:
          Draw.drawHZ(g,
              Hero.Skill_Name[Hero.HeroSkill_Id[0][1]], 260, 150,
              0xc2ae58, -1, 20);
          Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] + 36],
              330, 150, 0xc2ae58, -1, 20);

          Draw.drawHZ(g,
              Hero.Skill_Name[Hero.HeroSkill_Id[0][2]], 260, 165,
              0xc2ae58, -1, 20);
          Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] + 36],
              330, 165, 0xc2ae58, -1, 20);
          break;
        case 4:
          Draw.drawHZ(g,
              Hero.Skill_Name[Hero.HeroSkill_Id[0][0]], 260, 150,
              0xc2ae58, -1, 20);
          Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] + 36],
              330, 150, 0xc2ae58, -1, 20);
          break;
        case 5:
          Draw.drawHZ(g,
              Hero.Skill_Name[Hero.HeroSkill_Id[0][2]], 260, 150,
              0xc2ae58, -1, 20);
          Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] + 36],
              330, 150, 0xc2ae58, -1, 20);

          Draw.drawHZ(g,
              Hero.Skill_Name[Hero.HeroSkill_Id[0][1]], 260, 165,
              0xc2ae58, -1, 20);
          Draw.drawHZ(g, Resourse.hzkIndex[Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] + 36],
              330, 165, 0xc2ae58, -1, 20);
          break;

      }
    }
  }

  /**
   * Inlay_pro[heroindex][point0] of -1 marks an empty slot. Any other value indexes ITEM_LIST[0],
   * whose columns 2, 3 and 6 give the name, the level text (+36) and the property label through
   * GMenu.pro.
   */
  public static void drawStone_Pro(Graphics g, int heroindex) {
    Draw.drawHZ(g, Resourse.hzkIndex[35], 230, 235, 0xc2ae58, -1, 20);
    if (Hero.Inlay_pro[heroindex][GMenu.point0] == -1) {
      Draw.drawHZ(g, Resourse.hzkIndex[121], 320, 235, 0xc2ae58, -1, 20);
    } else {
      Draw.drawHZ(
          g,
          Hero.ITEM_NAME[0][Hero.ITEM_LIST[0][Hero.Inlay_pro[heroindex][GMenu.point0]][2]],
          340, 235, 0xc2ae58, -1, 24);

      Draw.drawHZ(g,
          Resourse.hzkIndex[Hero.ITEM_LIST[0][Hero.Inlay_pro[
              heroindex][GMenu.point0]][3] + 36], 370, 235, 0xc2ae58, -1,
          20);

      Draw.drawHZ(
          g,
          Resourse.hzkIndex[GMenu.pro[Hero.ITEM_LIST[0][Hero.Inlay_pro[
              heroindex][GMenu.point0]][6]]], 230, 250, 0xc2ae58, -1,
          20);

      Draw.drawHZ(g, Resourse.hzkIndex[59], 278, 250, 0xc2ae58, -1, 20);
      // Column 7 takes precedence when nonzero and gets an extra NumImg[2] region drawn at the
      // same position; otherwise column 8 is shown.
      if (Hero.ITEM_LIST[0][Hero.Inlay_pro[heroindex][GMenu.point0]][7] != 0) {
        Draw.drawNum(
            g,
            Hero.ITEM_LIST[0][Hero.Inlay_pro[heroindex][GMenu.point0]][7],
            332, 251, 2, 24);
        Draw.DrawRegion(g, Resourse.NumImg[2], 84, 0, 8, 70, 0, 332, 251);
      } else {
        Draw.drawNum(
            g,
            Hero.ITEM_LIST[0][Hero.Inlay_pro[heroindex][GMenu.point0]][8],
            332, 251, 2, 24);
      }
    }

  }

  /**
   * Slot k shows source x 0 once swordIndex reaches k and x 21 before that. Slots fill in
   * left/right pairs: level 3 lights (286,52), (335,52) and (261,90).
   */
  public static void drawSword(Graphics g) {
    Draw.SetClip(g);

    Draw.DrawRegion(g, GMenu.ui_jian_task, swordIndex >= 1 ? 0 : 21, 0, 19,
        106, 0, 286, 42 + 10);

    Draw.DrawRegion(g, GMenu.ui_jian_task, swordIndex >= 2 ? 0 : 21, 0, 19,
        106, 0, 335, 42 + 10);

    Draw.DrawRegion(g, GMenu.ui_jian_task, swordIndex >= 3 ? 0 : 21, 0, 19,
        106, 0, 261, 80 + 10);

    Draw.DrawRegion(g, GMenu.ui_jian_task, swordIndex >= 4 ? 0 : 21, 0, 19,
        106, 0, 360, 80 + 10);

    Draw.DrawRegion(g, GMenu.ui_jian_task, swordIndex >= 5 ? 0 : 21, 0, 19,
        106, 0, 221, 60 + 10);

    Draw.DrawRegion(g, GMenu.ui_jian_task, swordIndex >= 6 ? 0 : 21, 0, 19,
        106, 0, 400, 60 + 10);

  }

  /**
   * Sets fields 13 and 12 of the three skills named in HeroSkill_Id[0] for a sword level. Field 13
   * is 0 only at level 0, and field 12 climbs to 3. Passing isread true applies the values without
   * raising the popup. An index outside 0 to 6 changes no skill but still raises the flag when
   * isread is false.
   */
  public static void getSkill(int index, boolean isread) {
    if (!isread) {
      isSkillUpData = true;
    }
    switch (index) {
      case 0:
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 0;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 0;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 0;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 0;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 0;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 0;
        break;
      case 1:
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 0;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 0;
        break;
      case 2:
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 2;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 1;
        break;
      case 3:
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 2;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 2;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 2;
        break;
      case 4:
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 2;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 3;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 2;
        break;
      case 5:
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 3;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 3;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 3;
        break;
      case 6:
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][1]][12] = 3;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][0]][12] = 3;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][13] = 1;
        Hero.Skill_Pro[Hero.HeroSkill_Id[0][2]][12] = 3;
        isSkillUpData = false;
        break;
    }
  }

  public static void keyEqu() {
    // Only point1 value 0 is handled; any other value ignores all keys.
    switch (GMenu.point1) {
      case 0:
        // both key checks are evaluated on purpose (non-short-circuit)
        if (CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT) | CGame.IsKeyPressed(CGame.GK_UP)) {
          GMenu.menuStateChange(GMenu.menu_Chose);
          return;
        } else if (CGame.IsKeyPressed(CGame.GK_SOFT_LEFT) | CGame.IsKeyPressed(CGame.GK_A)) {
          // Opens popup entry 32 when the selected slot already holds an inlay and 31 when it is
          // empty, passing the slot as context.
          if (Hero.Inlay_pro[0][GMenu.point0] != -1) {
            GMenu.initPupMneu(new int[]{32}, GMenu.point0);
          } else {
            GMenu.initPupMneu(new int[]{31}, GMenu.point0);
          }
        } else if (CGame.IsKeyPressed(CGame.GK_RIGHT)) {
          // point0 is clamped to 0 through 5, one per slot, with no wrap-around.
          if (GMenu.point0 < 5) {
            GMenu.point0++;
          }
        } else if (CGame.IsKeyPressed(CGame.GK_LEFT)) {
          if (GMenu.point0 > 0) {
            GMenu.point0--;
          }
        }
        break;
    }
  }

  /**
   * Any confirm key closes the upgrade popup and applies the skill levels for the new swordIndex.
   * That call may set isSkillUpData, so the skill popup can follow straight away.
   */
  public static void keyEquUpdata() {
    if (CGame.IsKeyPressed(CGame.GK_A) ||
        CGame.IsKeyPressed(CGame.GK_SOFT_LEFT) ||
        CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
      isEquUpdata = false;
      Equ.getSkill(Equ.swordIndex, false);
    }
  }

  /**
   * Clears only the skill popup flag; skill values were already applied by getSkill.
   */
  public static void keySkillUpdata() {
    if (CGame.IsKeyPressed(CGame.GK_A) ||
        CGame.IsKeyPressed(CGame.GK_SOFT_LEFT) ||
        CGame.IsKeyPressed(CGame.GK_SOFT_RIGHT)) {
      isSkillUpData = false;
    }
  }

}
