/*
 * Runs the per-world event script, a list of byte records loaded from a resource file, where byte
 * 0 of each record is an opcode that checkScript dispatches on and Event_Index acts as the program
 * counter. Entry methods such as checkScene, checkTrigger, checkDialog, checkSceneDoor and
 * checkGameMode look for a matching record. Each either acts on that record directly or sets
 * Event_Index to it and calls runScript, which steps to the next record and turns on checkScript's
 * loop. Opcodes with an instant effect call runScript to keep going. Timed ones such as camera
 * pans, NPC and hero moves, dialogs, waits, emotes and flashes set up state and call stopScript;
 * the matching per-frame method (updateFilmCam, moveFilmNpc, heroMove, waitScript and so on) calls
 * runScript when the effect ends. A block opened by opcode 61 and closed by opcode 62 stores
 * several timed effects in slots, which multiUpdate then advances together each frame; all of this
 * state lives in static fields.
 */
package cn.teldafen.fr2;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Util;

public class Script {

    public static byte P_ID;
    public static String[] NpcName;
    public static String[] WorldName;
    /**
     * Object indices of the NPCs that opcode 63 starts inside a multi block, filled from entry 0
     * upward by scriptUpdate. FlashAction() watches only entry 0. multiUpdate zeroes all ten
     * entries and FlashActionIndex when the block ends, so a block can start at most ten such
     * NPCs.
     */
    public static int FlashActionID[] = new int[10];
    public static int FlashActionIndex = 0;
    public static boolean FlashAction = false;
    /**
     * Colour values for the screen flash, rebuilt by opcodes 44 and 68. In this class
     * FlashColorIndex is not an index into this array but a frame counter that flashScreen
     * increments and compares with flashTime.
     */
    public static int FlashColor[] = new int[1];
    public static int FlashColorIndex = 0;
    /**
     * Level cap set by opcode 43. A value of -1 means no cap, and opcode 19 grants experience only
     * while hero 0's level is below the cap.
     */
    public static short LvMax = -1;
    /**
     * Index into EA of the record being executed, or -1 when no script is positioned. runScript
     * adds one, so an entry method that sets this to a header's index starts execution at the
     * record after that header.
     */
    private static int Event_Index = -1;
    /**
     * Mode taken from the latest opcode 0 record. The code's own comments name 0 town and 1 story,
     * and 2 starts a boss fight. loadEvent resets it to -1, and checkDialog ignores NPC dialogs
     * while it is 1.
     */
    private static byte currGameMode = -1;
    /**
     * Task names read by loadData; TaskLen holds the count read from the file.
     */
    public static String[] TaskName=null;
    public static int TaskLen=0;
    /**
     * Text of the last dialog started by opcode 2.
     */
    public static String nowNpcDialogStr = "";
    public static boolean scriptGMenu = false;
    public static boolean scriptBack = false;
    public static boolean scriptKeyHold = false;
    /**
     * Argument buffer for opcodes 63 to 69. arg[0] is 1 while the effect runs and 0 once it has
     * finished; the other entries depend on the opcode. Inside a multi block it is copied into a
     * slot, and multiUpdate temporarily points it at that slot's array so that scriptUpdate's
     * writes land in the slot.
     */
    public static int arg[] = new int[10];
    /**
     * runMultiScript is true from opcode 62 until every slot has finished. runScriptUpdate tells
     * opcode 61's loop that the record just run filled arg. runScript is the loop condition of
     * checkScript, set by runScript() and cleared by stopScript().
     */
    private static boolean runMultiScript = false;
    private static boolean runScriptUpdate = false;
    private static boolean runScript = false;
    public static boolean HeroFly_always = false;
    /**
     * Game status saved by opcode 40 before it opens shutter 18, and passed to closeShutter when a
     * later opcode 40 closes it.
     */
    private static int gamePreState = 0;
    /**
     * Milliseconds passed to CGame.Sleep before each record is dispatched.
     */
    private static final int INTERVAL = 10;
    /**
     * Opcodes 62 to 69 belong to multi blocks. Opcode 62 closes a block opened by 61, while 63 to
     * 69 only fill arg and mark it for recording; their per-frame work lives in scriptUpdate.
     */
    private static final byte s_closeMultiMode = 62;
    private static final byte s_setNpcAction_dis = 63;
    private static final byte s_setNpcMove_dis = 64;
    private static final byte s_showFog_dis = 65;
    private static final byte s_waiting_dis = 66;
    private static final byte s_camVibX_dis = 67;
    private static final byte s_flash_dis = 68;
    private static final byte s_setNpcHide_dis = 69;

    /**
     * Per-frame check for the NPC animation started by opcode 63. Once the object in
     * FlashActionID[0] reports a finished cycle through circleFrame_once_b(1), it advances the
     * script and clears the flag. Returns true while still waiting.
     */
    public static boolean FlashAction() {
        if (Script.FlashAction && Resourse.Object[Script.FlashActionID[0]].circleFrame_once_b(1)) {
            Script.runScript();
            Script.FlashAction = false;
        }
        return Script.FlashAction;
    }
    /**
     * State of the single NPC that opcodes 9 and 10 animate or move. filmNpcId is an index into
     * Resourse.Object, not an NPC id. filmNpcEndX and filmNpcEndY hold the target and are reused
     * for hero moves. A filmCameraFollow of 0 makes the camera track the NPC.
     */
    private static int filmNpcId = -100;
    private static int filmNpcVx = 0, filmNpcVy = 0;
    private static int filmNpcEndX = 0, filmNpcEndY = 0;
    private static byte filmCameraFollow = 0;
    private static boolean filmNpcMove = false;

    /**
     * Steps the NPC set up by initFilmNpcMove for one frame. On each axis, when the remaining
     * distance is within one step it snaps to the target; otherwise it passes the signed step to
     * setVx or setVy. For example, with x at 126, a target of 130 and speed 8, |126 - 130| = 4 <=
     * 8, so x is set to 130. Returns true while the move is still pending.
     */
    public static boolean moveFilmNpc() {
        if (Script.filmNpcMove) {
            if (Math.abs(Resourse.Object[Script.filmNpcId].getPx() - Script.filmNpcEndX) <= Math.abs(Script.filmNpcVx)) {
                Resourse.Object[Script.filmNpcId].setPx(Script.filmNpcEndX);
            } else {
                Resourse.Object[Script.filmNpcId].setVx(Script.filmNpcVx);
            }
            if (Math.abs(Resourse.Object[Script.filmNpcId].getPy() - Script.filmNpcEndY) <= Math.abs(Script.filmNpcVy)) {
                Resourse.Object[Script.filmNpcId].setPy(Script.filmNpcEndY);
            } else {
                Resourse.Object[Script.filmNpcId].setVy(Script.filmNpcVy);
            }
            // With follow 0 the camera origin is held at the NPC position minus (320, 180) on
            // every frame.
            if (Script.filmCameraFollow == 0) {
                MapCam.setCameraXY(Resourse.Object[Script.filmNpcId].getPx() - 320, Resourse.Object[Script.filmNpcId].getPy() - 180);
            }
            // The script continues only when both axes sit exactly on the target. Clearing
            // filmNpcMove afterwards makes later calls do nothing.
            if (Resourse.Object[Script.filmNpcId].getPx() == Script.filmNpcEndX && Resourse.Object[Script.filmNpcId].getPy() == Script.filmNpcEndY) {
                Script.runScript();
                Script.filmNpcMove = false;
            }
        }
        return Script.filmNpcMove;
    }
    private static boolean filmNpcAction = false;

    /**
     * Per-frame wait for opcode 9. Once the NPC's animation has played one cycle, as reported by
     * circleFrame_once_b(1), the script advances. Returns true while waiting.
     */
    public static boolean actionFilmNpc() {
        if (Script.filmNpcAction && Resourse.Object[Script.filmNpcId].circleFrame_once_b(1)) {
            Script.runScript();
            Script.filmNpcAction = false;
        }
        return Script.filmNpcAction;
    }
    private static boolean isheroMove = false;
    /**
     * Completion flags and per-axis steps, indexed by position in Hero.f_Id (0 to Hero.f_Len)
     * rather than by hero id, with room for six party members.
     */
    private static boolean isheroMoveFinish[] = new boolean[6];//最大跟随数量
    private static int heroVx[] = new int[6], heroVy[] = new int[6];
    /**
     * Action applied to each member on arrival. A value of -1 means use that hero id's heroTalkDir
     * entry instead.
     */
    private static byte heroDir = -1;
    /**
     * Target offsets for talk moves (opcode 16), indexed by hero id. Hero 0 ends 14 less in y,
     * heroes 1 and 2 end 23 less and 23 more in x, and hero 3 ends 14 more in y. Only ids 0 to 3
     * have a row.
     */
    private static final byte heroTalkDxDy[][] = {
        {0, -14},
        {-23, 0},
        {23, 0},
        {0, 14}
    };
    /**
     * All-zero offsets used for plain moves (opcode 12) and while flying, so every member aims at
     * the same point.
     */
    private static final byte heroTogetherDxDy[][] = {
        {0, 0},
        {0, 0},
        {0, 0},
        {0, 0}
    };
    /**
     * Offset table chosen by initHeroMove and read each frame by heroMove.
     */
    private static byte heroMoveDxDy[][] = null;
    /**
     * Action given to each hero id on arrival when heroDir is -1: id 0 gets 1, 1 gets 3, 2 gets 2
     * and 3 gets 0.
     */
    private static final byte heroTalkDir[] = {
        1,
        3,
        2,
        0
    };

    /**
     * Sets up a party move to (x, y) for opcodes 12 and 16. While flying, only object 0 moves, and
     * it goes to the exact point. On foot, each member of Hero.f_Id aims at the point plus its
     * offset row. Speed 0 places everyone at once and returns without arming heroMove, so the
     * caller must continue the script itself. A camFollow of 0 also pans the camera.
     */
    private static void initHeroMove(int x, int y, int v, byte dir,
            byte camFollow, boolean talk) { //此方法初始主角移动参数
        Script.filmNpcEndX = x;
        Script.filmNpcEndY = y;
        Script.heroDir = dir;
        if (CGame.isHeroFly) {
            Script.heroMoveDxDy = Script.heroTogetherDxDy;
            // Speed 0 while flying: object 0 is placed and shown at once, and the camera is
            // recentred when it follows; no action is set.
            if (v == 0) {
                Resourse.Object[0].setPx(Script.filmNpcEndX);
                Resourse.Object[0].setPy(Script.filmNpcEndY);
                Resourse.Object[0].setVisible(true);
                if (camFollow == 0) {
                    MapCam.setCameraXY(x - 320,
                            y - 180);
                }
                return;
            }
            if (camFollow == 0) {
                // The pan starts with runScript false, so heroMove, not updateFilmCam, resumes the
                // script.
                setFilmCamChange(x, y, v, false);
            }
            Script.isheroMoveFinish[0] = false;
            // Each axis gets speed v with its sign pointing toward the target. For example, a
            // target with smaller x and larger y gives heroVx = -v and heroVy = v.
            int dx = x - Resourse.Object[0].getPx();
            int dy = y - Resourse.Object[0].getPy();
            if (Math.abs(dx) < Math.abs(dy)) {
                if (x < Resourse.Object[0].getPx()) {
                    Script.heroVx[0] = -v;
                } else {
                    Script.heroVx[0] = v;
                }
                if (y < Resourse.Object[0].getPy()) {
                    Script.heroVy[0] = -v;
                } else {
                    Script.heroVy[0] = v;
                }
            } else {
                if (y < Resourse.Object[0].getPy()) {
                    Script.heroVy[0] = -v;
                } else {
                    Script.heroVy[0] = v;
                }
                if (x < Resourse.Object[0].getPx()) {
                    Script.heroVx[0] = -v;
                } else {
                    Script.heroVx[0] = v;
                }
            }
        } else {
            // Talk moves use heroTalkDxDy so that members gather around the point; other moves use
            // zero offsets.
            if (talk) {
                Script.heroMoveDxDy = Script.heroTalkDxDy;
            } else {
                Script.heroMoveDxDy = Script.heroTogetherDxDy;
            }
            if (v == 0) {
                // The loop runs up to and including f_Len, so f_Len is the last party index, not
                // the member count.
                for (int i = 0; i <= Hero.f_Len; i++) {
                    Resourse.Object[Hero.f_Id[i]].setPx(Script.filmNpcEndX + Script.heroMoveDxDy[Hero.f_Id[i]][0]);
                    Resourse.Object[Hero.f_Id[i]].setPy(Script.filmNpcEndY + Script.heroMoveDxDy[Hero.f_Id[i]][1]);
                    Resourse.Object[Hero.f_Id[i]].setVisible(true);
                    if (Script.heroDir > -1) {
                        Resourse.Object[Hero.f_Id[i]].setAction(Script.heroDir);
                    } else {
                        Resourse.Object[Hero.f_Id[i]].setAction(Script.heroTalkDir[Hero.f_Id[i]]);
                    }
                }
                if (camFollow == 0) {
                    MapCam.setCameraXY(x - 320,
                            y - 180);
                }
                return;
            }
            if (camFollow == 0) {
                setFilmCamChange(x, y, v, false);
            }
            // For each member, the offset target sets both step signs, and a walking action is
            // picked from the axis with the larger distance. When y dominates the action is 4 or 5
            // (4 when the target y is smaller); when x dominates or the distances tie it is 6 or 7
            // (6 when the target x is smaller). For example, dx 10 and dy -40 give action 4.
            for (int i = 0; i <= Hero.f_Len; i++) {
                Script.isheroMoveFinish[i] = false;
                int dx = Script.heroMoveDxDy[Hero.f_Id[i]][0] + Script.filmNpcEndX - Resourse.Object[Hero.f_Id[i]].getPx();
                int dy = Script.heroMoveDxDy[Hero.f_Id[i]][1] + Script.filmNpcEndY - Resourse.Object[Hero.f_Id[i]].getPy();
                if (Math.abs(dx) < Math.abs(dy)) {
                    if (Script.heroMoveDxDy[Hero.f_Id[i]][0] + Script.filmNpcEndX
                            < Resourse.Object[Hero.f_Id[i]].getPx()) {
                        Script.heroVx[i] = -v;
                    } else {
                        Script.heroVx[i] = v;
                    }
                    if (Script.heroMoveDxDy[Hero.f_Id[i]][1]
                            + Script.filmNpcEndY < Resourse.Object[Hero.f_Id[i]].getPy()) {
                        Resourse.Object[Hero.f_Id[i]].setAction((byte) 4);
                        Script.heroVy[i] = -v;
                    } else {
                        Resourse.Object[Hero.f_Id[i]].setAction((byte) 5);
                        Script.heroVy[i] = v;
                    }
                } else {
                    if (Script.heroMoveDxDy[Hero.f_Id[i]][1]
                            + Script.filmNpcEndY < Resourse.Object[Hero.f_Id[i]].getPy()) {
                        Script.heroVy[i] = -v;
                    } else {
                        Script.heroVy[i] = v;
                    }
                    if (Script.heroMoveDxDy[Hero.f_Id[i]][0] + Script.filmNpcEndX
                            < Resourse.Object[Hero.f_Id[i]].getPx()) {
                        Resourse.Object[Hero.f_Id[i]].setAction((byte) 6);
                        Script.heroVx[i] = -v;
                    } else {
                        Resourse.Object[Hero.f_Id[i]].setAction((byte) 7);
                        Script.heroVx[i] = v;
                    }
                }
            }
        }
        // Reached only when v is not 0; arms heroMove for the per-frame steps.
        Script.isheroMove = true;
    }

    /**
     * True only when every member from 0 to f_Len has arrived; the scan stops at the first member
     * that has not.
     */
    private static boolean checkHeroFinish() {
        boolean wanbi = true;
        for (int i = 0; i <= Hero.f_Len; i++) {
            if (!Script.isheroMoveFinish[i]) {
                wanbi = false;
                break;
            }
        }
        return wanbi;
    }
    /**
     * isFaceShow marks a visible emote, and isRunScript decides whether its end resumes the
     * script. isFogShow marks a visible fog animation in slot Resourse.FogIndex.
     */
    private static boolean isFaceShow = false;
    private static boolean isFogShow = false;
    private static boolean isRunScript = false;
    /**
     * Shows emote frame face at the NPC position offset by (-25, -55). With continueScript false,
     * faceShow never ends the emote, so only breakFace hides it.
     */
    public static void initFaceShow(MySprite npc, byte face, boolean continueScript) {
        Resourse.Ob_Face.setPxPy(npc.getPx() - 25, npc.getPy() - 55, face);
        Resourse.Ob_Face.setVisible(true);
        Script.isFaceShow = true;
        isRunScript = continueScript;
    }

    /**
     * Ends the emote once its animation has played one cycle or it has left the camera, then
     * advances the script. Returns isRunScript, so an emote that does not resume the script
     * reports false even while it is visible.
     */
    public static boolean faceShow() {
        if (Script.isFaceShow && isRunScript
                && (Resourse.Ob_Face.circleFrame_once_b(1)
                || !Resourse.Ob_Face.CheckInCamera())) {
            Resourse.Ob_Face.setVisible(false);
            Script.runScript();
            Script.isFaceShow = false;
            isRunScript = false;
        }
        return Script.isRunScript;
    }

    /**
     * Hides the emote and clears both flags without advancing the script.
     */
    public static void breakFace() {
        if (Script.isFaceShow) {
            Resourse.Ob_Face.setVisible(false);
            Script.isFaceShow = false;
            Script.isRunScript = false;
        }
    }

    /**
     * Places the fog sprite in slot Resourse.FogIndex. Unlike an emote it does not hold the
     * script: opcode 21 continues straight away.
     */
    public static void initFogShow(int x, int y, byte frame) {
        Resourse.Ob_Fog[Resourse.FogIndex].setPxPy(x, y, frame);
        Resourse.Ob_Fog[Resourse.FogIndex].setVisible(true);
        Script.isFogShow = true;

    }

    /**
     * Hides the fog once one animation cycle ends or it leaves the camera. waitScript calls this
     * on every waiting frame, and it never advances the script.
     */
    public static boolean fogShow() {
        if (Script.isFogShow && (Resourse.Ob_Fog[Resourse.FogIndex].circleFrame_once_b(1)
                || !Resourse.Ob_Fog[Resourse.FogIndex].CheckInCamera())) {
            Resourse.Ob_Fog[Resourse.FogIndex].setVisible(false);
            Script.isFogShow = false;
        }
        return Script.isFogShow;
    }

    /**
     * Ends an opcode 6 wait and resets shared display state: CGame.show_img, the black overlay
     * index and flag, PauseTime set to 50, the Stop flag, and showSpriteIndex.
     */
    public static void freeScriptWaiting() {
        waitScript = false;
        CGame.show_img = null;
        showSpriteIndex = 0;
        CGame.blackIndex = 0;
        CGame.black = false;
        CGame.PauseTime = 50;
        CGame.Stop = false;
    }

    /**
     * Handles entering a scene through the first opcode 8 record whose byte 1 matches. A record 10
     * bytes long carries a minimum level for hero 0 in byte 9. If byte 3 is at most
     * CGame.getNowTaskId(), the hero goes to world byte 2 at the position from bytes 4 to 7 with
     * action byte 8, behind shutter 7. Otherwise the records after this one run. For example, byte
     * 3 = 5 teleports when the task id is 7, but runs the script when it is 4.
     */
    public static void checkScene(byte scene) {
        for (int i = 0; i < Event_Length; i++) {
            if (EA[i][0] == 8) {
                if (EA[i][1] == scene) {
                    // Level too low: show the error and stop, without moving the hero or running
                    // the script.
                    if (EA[i].length == 10 && Hero.getLV(0) < EA[i][9]) {
                        Draw.initErrorMessage("等级不足！", 12758616);
                        stopScript();
                    } else if (EA[i][3] <= CGame.getNowTaskId()) {
                        CGame.nowWorldIndex = EA[i][2];
                        Hero.initHeroPx = Maths.getDoubltByte(EA[i][4], EA[i][5]);
                        Hero.initHeroPy = Maths.getDoubltByte(EA[i][6], EA[i][7]);
                        Hero.initHeroAction = EA[i][8];
                        CGame.openShutter(7);
                        stopScript();
                    } else {
                        Event_Index = i;
                        runScript();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Starts the first opcode 14 record for this trigger whose task conditions all hold. Byte 2 is
     * the number of (task, state) pairs, and they start at byte 3. On a match it sets story mode,
     * forces a flying hero to walk, sets status 9 and runs the records after the match; later
     * records are not checked.
     */
    public static void checkTrigger(byte trigger) {
        for (int i = 0; i < Event_Length; i++) {
            if (EA[i][0] == 14) {
                if (EA[i][1] == trigger) {
                    // For example, with byte 2 = 2 the pairs are bytes 3-4 and 5-6.
                    byte modle[][] = new byte[EA[i][2]][2];
                    for (int j = 0; j < modle.length; j++) {
                        modle[j][0] = EA[i][3 + j * 2];
                        modle[j][1] = EA[i][3 + j * 2 + 1];
                    }
                    // initModleS already returns true for an empty array, so the length test only
                    // short-circuits the call.
                    if (modle.length == 0 || initModleS(modle)) {
                        currGameMode = 1;
                        if (CGame.isHeroFly) {
                            Hero.heroForceRun();
                        }
                        CGame.SetGameStatus(9);
                        Script.Event_Index = i;
                        runScript();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Runs the first opcode 3 record for the current NPC (CGame.nowNpcNameId compared with byte 1)
     * whose task conditions hold, laid out as in opcode 14. Does nothing in story mode.
     */
    public static void checkDialog() {
        if (currGameMode == 1) {
            return;
        }
        for (int i = 0; i < Event_Length; i++) {
            if (EA[i][0] == 3) {
                // The condition array is built for every opcode 3 record, before the NPC id is
                // compared.
                byte npc[][] = new byte[EA[i][2]][2];
                for (int j = 0; j < npc.length; j++) {
                    npc[j][0] = EA[i][3 + j * 2];
                    npc[j][1] = EA[i][3 + j * 2 + 1];
                }
                if (EA[i][1] == CGame.nowNpcNameId) {
                    if (initModleS(npc)) {
                        Event_Index = i;
                        runScript();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Handles a door into this scene from opcode 42 records (with conditions) and opcode 8 records
     * (without). An opcode 42 record keeps its pair count in byte 3 and its pairs from byte 4,
     * which shifts every later field by call*2. The position then sits at call*2+4 to +7, the
     * action at +8, and an optional level at +9. For opcode 8, call is 0 and byte 3 is ignored
     * here. The door is crossed when no pair matches the current task state; otherwise the records
     * after this one run.
     */
    public static void checkSceneDoor(byte scene) {
        byte modle[][];
        for (int i = 0; i < Event_Length; i++) {
            if (EA[i][0] == 42 || EA[i][0] == 8) {
                int call;
                if (EA[i][0] == 42) {
                    call = EA[i][3];
                } else {
                    call = 0;
                }
                modle = new byte[call][2];
                // A level is present only when the record is exactly call*2+10 bytes long. For
                // example, an opcode 42 record with 2 pairs must be 14 bytes long, and its level
                // is read from byte 13.
                if (EA[i][1] == scene && EA[i].length == call * 2 + 10 && Hero.getLV(0) < EA[i][call * 2 + 9]) {
                    Draw.initErrorMessage("等级不足！", 12758616);
                    stopScript();
                    return;
                }
                for (int j = 0; j < modle.length; j++) {
                    modle[j][0] = EA[i][4 + j * 2];
                    modle[j][1] = EA[i][4 + j * 2 + 1];
                }
                if (EA[i][1] == scene) {
                    // isDoorAcross is the opposite test to initModleS: any matching pair blocks
                    // the crossing. With no pairs, as for opcode 8, the door is always crossed.
                    if (isDoorAcross(modle)) {
                        CGame.nowWorldIndex = EA[i][2];
                        Hero.initHeroPx = Maths.getDoubltByte(EA[i][call * 2 + 4], EA[i][call * 2 + 5]);
                        Hero.initHeroPy = Maths.getDoubltByte(EA[i][call * 2 + 6], EA[i][call * 2 + 7]);
                        Hero.initHeroAction = EA[i][call * 2 + 8];
                        CGame.openShutter(7);
                        stopScript();
                        return;
                    }
                    // Blocked door: run the records that follow this one instead.
                    Event_Index = i;
                    runScript();
                    return;
                }
            }
        }
    }
    /**
     * Set by opcode 6. waitScriptTime counts frames down in waitScript().
     */
    public static boolean waitScript = false;
    public static int waitScriptTime = -1;

    /**
     * Scans forward from the record after Event_Index for the next opcode 0 header. Town mode (0)
     * places the hero, sets status 10 and stops. Story mode (1) starts only if its conditions hold
     * and CGame.isFilmOpen accepts byte 2; otherwise the method recurses from that header to try
     * the next one. Headers with other modes are passed over, and when no header is left
     * Event_Index becomes -1.
     */
    public static void checkGameMode(boolean isback) {
        for (int i = Event_Index + 1; i < Event_Length; i++) {
            if (EA[i][0] == 0) {
                currGameMode = EA[i][1];
                switch (currGameMode) {
                    case 0: //城镇
                        Event_Index = i;
                        Hero.showHeroChangeSceneXY(isback);
                        CGame.SetGameStatus(10);
                        stopScript();
                        return;
                    case 1: //剧情
                        // Story header layout: byte 2 is the film id, byte 3 the pair count, the
                        // pairs start at byte 4, and the camera x and y follow in four bytes after
                        // the pairs.
                        byte npc[][] = new byte[EA[i][3]][2];
                        for (int j = 0; j < npc.length; j++) {
                            npc[j][0] = EA[i][4 + j * 2];
                            npc[j][1] = EA[i][4 + j * 2 + 1];
                        }
                        if (initModleS(npc)) {
                            if (CGame.isFilmOpen(EA[i][2])) {
                                if (CGame.isHeroFly) {
                                    Hero.heroForceRun();
                                }
                                // The camera moves here only when the header has conditions.
                                // Opcode 0 in checkScript reads the position whenever the film is
                                // open.
                                if (npc.length != 0) {
                                    MapCam.setCameraXY(Maths.getDoubltByte(EA[i][4 + npc.length * 2],
                                            EA[i][5 + npc.length * 2]) - 320,
                                            Maths.getDoubltByte(EA[i][6 + npc.length * 2],
                                            EA[i][7 + npc.length * 2]) - 180);
                                }
                                CGame.SetGameStatus(9);
                                CGame.closeShutter(9);
                                Event_Index = i;
                                runScript();
                                return;
                            }
                        }
                        // Each rejected story header adds one level of recursion before the search
                        // goes on.
                        Event_Index = i;
                        checkGameMode(isback);
                        return;
                    default:
                        break;
                }
            }
        }
        Event_Index = -1;
    }

    /**
     * Interpreter loop. While runScript is set, it dispatches the record at Event_Index on byte 0.
     * A case either calls runScript() to step on and loop again, changes Event_Index first to
     * jump, or calls stopScript() after starting something a per-frame method will finish. A case
     * that returns right after runScript() leaves the flag set, so execution resumes at the next
     * record on a later call.
     */
    public static void checkScript() {//此方法是脚本事件对应执行
        while (runScript) {//runScript 用于判断事件时候继续执行，跳出循环  参数当前执行事件id
            CGame.Sleep(INTERVAL);
            System.out.println("执行脚本事件===="+EA[Event_Index][0]);
            System.out.println("执行脚本事件=Event_Index===" + Event_Index);
            switch (EA[Event_Index][0]) {
                case 0:

                    currGameMode = EA[Event_Index][1];
                    System.out.println("currGameMode"+currGameMode);
                    switch (currGameMode) { // currGameMode 脚本模式 当前脚本的模式（主要城镇 剧情）
                        case 0: //城镇
                            System.out.println("11111111111111");
                            Hero.showHeroChangeSceneXY(false);
                            Hero.resetFollowArray();
                            CGame.SetGameStatus(10);
                            stopScript();
                            break;
                        case 1: //剧情

                            byte npc[][] = new byte[EA[Event_Index][3]][2];
                            //获取任务条件
                            for (byte j = 0; j < npc.length; j++) {
                                //任务id
                                npc[j][0] = EA[Event_Index][4 + (j << 1)];//左移一位 相当于乘以二
                                //任务状态
                                npc[j][1] = EA[Event_Index][5 + (j << 1)];
                            }

                            // Here an empty condition list passes explicitly, and the camera
                            // position after the pairs is applied whenever the film is open.
                            if (initModleS(npc) || npc.length == 0) {
                                if (CGame.isFilmOpen(EA[Event_Index][2])) {
                                    MapCam.setCameraXY(Maths.getDoubltByte(EA[Event_Index][4 + (npc.length << 1)],
                                            EA[Event_Index][5 + (npc.length << 1)]) - 320,
                                            Maths.getDoubltByte(EA[Event_Index][6 + (npc.length << 1)],
                                            EA[Event_Index][7 + (npc.length << 1)]) - 180);
                                    CGame.SetGameStatus(9);
                                    runScript();
                                    return;
                                }
                            }
                            // Rejected: search for later headers starting from this one.
                            checkGameMode(false);
                            return;
                        case 2:  //pk
                            // Boss fight: byte 2 is the boss count and bytes 3 and 4 are boss ids.
                            // Shutter 7 opens and the script continues at once.
                            CGame.isBossFightingLoop = true;
                            FightingGame.F_BOSS_NUM = EA[Event_Index][2];
                            FightingGame.F_BOSS_ID[0] = EA[Event_Index][3];
                            FightingGame.F_BOSS_ID[1] = EA[Event_Index][4];
                            CGame.openShutter(7);
                            runScript();
                            return;
                    }
                    break;
                case 1: {
                    int tox = 0, toy = 0;
                    byte filmNpcV = 0;

                    // Camera pan. A 3-byte record aims at the first object whose NPC id is byte 1,
                    // with speed in byte 2; if no object matches, the target stays (0, 0). A
                    // longer record gives the coordinates in bytes 1-4 and the speed in byte 5. A
                    // speed of 0 or less jumps the camera and continues; otherwise updateFilmCam
                    // resumes the script when the pan ends.
                    if (EA[Event_Index].length == 3) {
                        for (byte j = 0; j < Resourse.object_length; j++) {
                            if (Resourse.Object[j].getNpcId() == EA[Event_Index][1]) {
                                tox = Resourse.Object[j].getPx();
                                toy = Resourse.Object[j].getPy();
                                break;
                            }
                        }
                        filmNpcV = EA[Event_Index][2];
                    } else {
                        tox = Maths.getDoubltByte(EA[Event_Index][1], EA[Event_Index][2]);
                        toy = Maths.getDoubltByte(EA[Event_Index][3], EA[Event_Index][4]);
                        filmNpcV = EA[Event_Index][5];
                    }

                    if (filmNpcV <= 0) {
                        MapCam.setCameraXY(tox - 320, toy - 180);
                        runScript();
                        break;
                    }
                    setFilmCamChange(tox, toy, filmNpcV, true);
                    stopScript();
                    break;
                }
                case 2:
                    // Dialog: the 16-bit index from bytes 2-3 selects the DialogStr text. Byte 1
                    // is passed to initDialog and, negated, stored as CGame.HeadImageID. Byte 4 is
                    // an optional third argument that defaults to 0. CGame.continueScript is set
                    // before the script stops.
                    Script.nowNpcDialogStr = DialogStr[
                            Maths.getDoubltByte(EA[Event_Index][2], EA[Event_Index][3])];
                    CGame.initDialog(Script.nowNpcDialogStr, EA[Event_Index][1],
                            EA[Event_Index].length > 4 ? EA[Event_Index][4] : 0);
                    CGame.HeadImageID = (byte) -EA[Event_Index][1];
                    CGame.continueScript = true;
                    stopScript();
                    break;
                case 4:
                    // Ends a story: back to town mode with status 10, followers reset and
                    // CGame.continueScript cleared.
                    if (currGameMode != 0) {
                        currGameMode = 0;
                    }
                    Hero.resetFollowArray();
                    CGame.SetGameStatus(10);
                    CGame.continueScript = false;
                    stopScript();
                    break;
                case 5:
                    CGame.continueScript = true;
                    // Reward box chosen by byte 1. Subtypes 0, 5, 6 and 7 open initBXBox with
                    // bytes 2-4 and tags -4, -9, -10 and -11. Subtype 1 is money from bytes 2-3,
                    // negated when byte 4 is not 0. Subtype 2 is a skill box, and 8 passes bytes
                    // 2-3 to initLingQiBox. Any other subtype opens nothing but still stops the
                    // script.
                    if (EA[Event_Index][1] == 0) {
                        CGame.initBXBox(EA[Event_Index][2], EA[Event_Index][3], EA[Event_Index][4],
                                (byte) -4);
                    } else if (EA[Event_Index][1] == 1) {
                        if (EA[Event_Index][4] == 0) {
                            CGame.initMoneyBox(Maths.getDoubltByte(
                                    EA[Event_Index][2], EA[Event_Index][3]));
                        } else {
                            CGame.initMoneyBox(-Maths.getDoubltByte(
                                    EA[Event_Index][2], EA[Event_Index][3]));
                        }
                    } else if (EA[Event_Index][1] == 2) {
                        CGame.initSkillBox(EA[Event_Index][2], EA[Event_Index][3]);
                    } else if (EA[Event_Index][1] == 5) {
                        CGame.initBXBox(EA[Event_Index][2], EA[Event_Index][3],
                                EA[Event_Index][4], (byte) -9);
                    } else if (EA[Event_Index][1] == 6) {
                        CGame.initBXBox(EA[Event_Index][2], EA[Event_Index][3],
                                EA[Event_Index][4], (byte) -10);
                    } else if (EA[Event_Index][1] == 7) {
                        CGame.initBXBox(EA[Event_Index][2], EA[Event_Index][3],
                                EA[Event_Index][4], (byte) -11);
                    } else if (EA[Event_Index][1] == 8) {
                        CGame.initLingQiBox(Maths.getDoubltByte(
                                EA[Event_Index][2], EA[Event_Index][3]));
                    }
                    stopScript();
                    break;
                case 6:
                    // Wait for byte 1 frames, counted by waitScript(). For example, 2 resumes on
                    // the third call, as the count goes 2, 1, 0 and then -1.
                    Script.waitScriptTime = EA[Event_Index][1];
                    waitScript = true;
                    stopScript();
                    break;
                case 7:
                    // A task state above 1 is applied silently and the script continues. A state
                    // of 1 or below opens the task box for task byte 1 and stops.
                    if (EA[Event_Index][2] > 1) {
                        CGame.setTaskState(EA[Event_Index][1], EA[Event_Index][2]);
                        runScript();
                    } else {
                        CGame.initTaskBox(EA[Event_Index][1], EA[Event_Index][2]);
                        CGame.continueScript = true;
                        stopScript();
                    }
                    break;
                case 8:
                    // The same scene-change record that checkScene handles, reached here in line.
                    // When the task id is too low it simply continues with the next record.
                    if (EA[Event_Index].length == 10 && Hero.getLV(0) < EA[Event_Index][9]) {
                        Draw.initErrorMessage("等级不足！", 12758616);
                        stopScript();
                    } else if (EA[Event_Index][3] <= CGame.getNowTaskId()) {
                        CGame.nowWorldIndex = EA[Event_Index][2];
                        Hero.initHeroPx = Maths.getDoubltByte(EA[Event_Index][4], EA[Event_Index][5]);
                        Hero.initHeroPy = Maths.getDoubltByte(EA[Event_Index][6], EA[Event_Index][7]);
                        Hero.initHeroAction = EA[Event_Index][8];
                        System.out.println("Hero.initHeroPx = "+Hero.initHeroPx);
                         System.out.println("Hero.initHeroPy = "+Hero.initHeroPy);
                        CGame.openShutter(7);
                        stopScript();
                    } else {
                        runScript();
                    }
                    break;
                case 9:
                    // Plays one animation cycle on the first object whose NPC id is byte 1, using
                    // action byte 2 unless it is negative. actionFilmNpc resumes the script.
                    for (int j = 0; j < Resourse.object_length; j++) {
                        if (Resourse.Object[j].getNpcId() == EA[Event_Index][1]) {
                            if (EA[Event_Index][2] >= 0) {
                                Resourse.Object[j].setAction(EA[Event_Index][2]);
                            }
                            Resourse.Object[j].setVisible(true);
                            initFilmNpcAction(j);
                            stopScript();
                            break;
                        }
                    }
                    break;

                // NPC move: target in bytes 2-5, action in byte 6 unless negative, speed in byte 7
                // and camera follow in byte 8 (0 tracks the NPC). A speed of 0 or less teleports
                // and continues. Otherwise each axis gets the speed signed toward the target, and
                // moveFilmNpc resumes the script. For example, an NPC at (200, 50) with target
                // (120, 90) and speed 4 gets vx -4 and vy 4.
                case 10:

                    for (int j = 0; j < Resourse.object_length; j++) { //循环获取 npc列表
                        if (Resourse.Object[j].getNpcId() == EA[Event_Index][1]) {
                            int tox = Maths.getDoubltByte(EA[Event_Index][2], EA[Event_Index][3]);
                            int toy = Maths.getDoubltByte(EA[Event_Index][4], EA[Event_Index][5]);
                            if (EA[Event_Index][6] >= 0) {
                                Resourse.Object[j].setAction(EA[Event_Index][6]);
                            }
                            byte speed = EA[Event_Index][7];
                            if (speed <= 0) { //小于等于0 直接跳转到坐标上
                                Resourse.Object[j].setPx(tox);
                                Resourse.Object[j].setPy(toy);
                                if (EA[Event_Index][8] == 0) {
                                    MapCam.setCameraXY(tox - 320,
                                            toy - 180);
                                }
                                Resourse.Object[j].setVisible(true);

                                runScript();
                                return;
                            }
                            int vx = speed, vy = speed; //获取速度

                            if (Resourse.Object[j].getPx() - tox > 0) {
                                vx = -speed;
                            }
                            if (Resourse.Object[j].getPy() - toy > 0) {
                                vy = -speed;
                            }

                            initFilmNpcMove(j, tox, toy, vx, vy, EA[Event_Index][8]);
                            stopScript();
                            break;
                        }
                    }
                    break;
                case 11:
                    // Jump: Event_Index becomes the 16-bit value in bytes 1-2, then runScript()
                    // adds one. A target of 20 therefore resumes at record 21.
                    Event_Index = Maths.getDoubltByte(EA[Event_Index][1], EA[Event_Index][2]);
                    runScript();
                    break;
                case 16:
                case 12:
                    // Opcode 12 is a plain hero move and 16 a talk move. Bytes 1-4 are the target,
                    // 5 the speed, 6 the final action and 7 the camera follow. Speed 0 places the
                    // party at once, so the script continues here rather than waiting for
                    // heroMove.
                    initHeroMove(Maths.getDoubltByte(EA[Event_Index][1], EA[Event_Index][2]),
                            Maths.getDoubltByte(EA[Event_Index][3], EA[Event_Index][4]), EA[Event_Index][5],
                            EA[Event_Index][6], EA[Event_Index][7], EA[Event_Index][0] == 16);
                    if (EA[Event_Index][5] == 0) {
                        runScript();
                    } else {
                        stopScript();
                    }
                    break;
                case 13:
                    for (int j = 0; j < Resourse.object_length; j++) {
                        if (Resourse.Object[j].getNpcId() == EA[Event_Index][1]) {
                            // Emote on the first object with NPC id byte 1, using frame byte 2.
                            // faceShow resumes the script.
                            initFaceShow(Resourse.Object[j], EA[Event_Index][2], true);
                            stopScript();
                            break;
                        }
                    }
                    break;
                case 15:
                    for (int j = 0; j < Resourse.object_length; j++) {
                        if (Resourse.Object[j].getNpcId() == EA[Event_Index][1]) {
                            // Hides the first object with NPC id byte 1 and continues.
                            Resourse.Object[j].setVisible(false);

                            runScript();
                            return;
                        }
                    }
                    break;
                case 17:
                    // A party member is passed as -(v + 1) for byte value v, so 0 becomes -1 and 1
                    // becomes -2.
                    Hero.addFollowHero((byte) -(EA[Event_Index][1] + 1));
                    runScript();
                    break;
                case 18:
                    // Removal also removes the matching pet, and both calls receive true when byte
                    // 2 is 0.
                    Hero.removeFollowHero((byte) -(EA[Event_Index][1] + 1), EA[Event_Index][2] == 0);
                    Hero.removePet((byte) -(EA[Event_Index][1] + 1), EA[Event_Index][2] == 0);
                    runScript();
                    break;
                case 19:
                    // Experience: the box for hero -(byte 1 + 1), with the amount from bytes 2-3,
                    // opens only below the level cap or when there is no cap (-1). At the cap the
                    // record is skipped.
                    if (Hero.getLV(0) < Script.LvMax || Script.LvMax == -1) {
                        CGame.initExpBox((byte) -(EA[Event_Index][1] + 1),
                                Maths.getDoubltByte(EA[Event_Index][2], EA[Event_Index][3]));
                        CGame.continueScript = true;
                        stopScript();
                    } else {
                        runScript();
                    }
                    break;
                case 20:
                    // Value 1 switches to status 15 in town mode and stops. Any other value is
                    // stored as CGame.isSpecialFilm and the script continues.
                    if (EA[Event_Index][1] == 1) {
                        CGame.SetGameStatus(15);
                        currGameMode = 0;
                        stopScript();
                    } else {
                        CGame.isSpecialFilm = EA[Event_Index][1];
                        runScript();
                    }
                    break;
                case 21:
                    // Fog: records longer than 3 bytes give coordinates in bytes 1-4 and the frame
                    // in byte 5. Shorter ones centre the fog on the first object with NPC id byte
                    // 1, using frame byte 2. Either way the script does not wait.
                    if (EA[Event_Index].length > 3) {
                        initFogShow(Maths.getDoubltByte(EA[Event_Index][1], EA[Event_Index][2]),
                                Maths.getDoubltByte(EA[Event_Index][3], EA[Event_Index][4]),
                                EA[Event_Index][5]);
                        runScript();
                    } else {
                        for (int j = 0; j < Resourse.object_length; j++) {
                            if (Resourse.Object[j].getNpcId() == EA[Event_Index][1]) {
                                initFogShow(Resourse.Object[j].getPx(), Resourse.Object[j].getPy(), EA[Event_Index][2]);
                                runScript();
                                return;
                            }
                        }
                    }
                    break;
                case 24:
                    // Closes trigger byte 1 when byte 2 is 0 and opens it otherwise.
                    if (EA[Event_Index][2] == 0) {
                        CGame.closeTrigger(EA[Event_Index][1]);
                    } else {
                        CGame.openTrigger(EA[Event_Index][1]);
                    }
                    runScript();
                    break;
                case 25:
                    // Start or stop flying only when the state actually changes, then continue.
                    if (!CGame.isHeroFly) {
                        Hero.heroFly();
                    }
                    runScript();
                    break;
                case 26:
                    if (CGame.isHeroFly) {
                        Hero.heroForceRun();
                    }
                    runScript();
                    break;
                case 100:
                // No-op records that the loop steps over. Opcode 27 is also read by initNpc when
                // the script loads.
                case 27:
                    runScript();
                    break;
                case 28:
                    // Closes option byte 1 when byte 2 is 0 and opens it otherwise.
                    if (EA[Event_Index][2] == 0) {
                        CGame.closeOption(EA[Event_Index][1]);
                    } else {
                        CGame.openOption(EA[Event_Index][1]);
                    }
                    runScript();
                    break;
                case 29:
                    // Option menu: byte 1 choices are taken from consecutive DialogStr entries,
                    // starting at the index in bytes 2-3.
                    String option[] = new String[EA[Event_Index][1]];
                    for (int j = 0; j < option.length; j++) {
                        option[j] = DialogStr[
                                Maths.getDoubltByte(EA[Event_Index][2], EA[Event_Index][3]) + j];
                    }
                    CGame.initOption(option);
                    stopScript();
                    break;
                case 30:
                    // Skip: if option byte 1 is closed, jump forward byte 2 records. For example,
                    // at record 40 with byte 2 = 3 the next record run is 44; if the option is
                    // open it is 41.
                    if (!CGame.isOptionOpen(EA[Event_Index][1])) {
                        Event_Index += EA[Event_Index][2];
                    }
                    runScript();
                    break;
                case 31:
                    // Branch on CGame.nowOptionSet: byte 1 + nowOptionSet holds the forward
                    // offset. For example, at record 50 with offsets {2, 5} and choice 1,
                    // execution continues at 56.
                    Event_Index += EA[Event_Index][1 + CGame.nowOptionSet];
                    runScript();
                    break;
                case 32:
                    // Back to town at status 10 with the save menu open.
                    currGameMode = 0;
                    CGame.SetGameStatus(10);
                    GMenu.setGMenuState(GMenu.GMENU_TYPE_SAVE);
                    stopScript();
                    break;
                case 33:
                    runScript();
                    break;
                case 34:
                    runScript();
                    break;
                case 35:
                    // Camera shake: byte 1 is the amplitude and byte 2 the frame count. A count of
                    // -1 makes the shake endless and lets the script continue while vibCam keeps
                    // shaking. A record with no arguments stops the shake and restores the saved
                    // camera x.
                    if (EA[Event_Index].length > 1) {
                        initCamVib(EA[Event_Index][1], EA[Event_Index][2]);
                        if (EA[Event_Index][2] == -1) {
                            runScript();
                        } else {
                            stopScript();
                        }
                    } else {
                        MapCam.setCamX(f_camEndX, true);
                        f_camVib = false;
                        runScript();
                    }
                    break;
                case 36:
                    // Closes temporary task byte 1 when byte 2 is 0 and opens it otherwise.
                    if (EA[Event_Index][2] == 0) {
                        CGame.closeTmpTask(EA[Event_Index][1]);
                    } else {
                        CGame.openTmpTask(EA[Event_Index][1]);
                    }
                    runScript();
                    break;
                case 38:
                    stopScript();
                    CGame.openShutter(13);
                    break;
                case 39:
                    stopScript();
                    break;
                case 40:
                    // Shutter 18 opens over the current status, which is saved so that a later
                    // opcode 40 with byte 1 = 0 closes back to it.
                    if (EA[Event_Index][1] == 0) {
                        CGame.closeShutter(gamePreState);
                    } else {
                        gamePreState = CGame.s_gameStatus;
                        CGame.openShutter(18);
                    }
                    runScript();
                    break;
                case 41:
                    runScript();
                    break;
                case 43:
                    LvMax = EA[Event_Index][1];
                    runScript();
                    break;
                case 44:
                    // Flash: byte 2 colours follow as 16-bit pairs from byte 3, and byte 1 is the
                    // duration. A duration of -1 makes the flash endless and lets the script
                    // continue; otherwise flashScreen resumes it.
                    Script.FlashColor=new int[EA[Event_Index][2]];
                    for(int i=0;i<Script.FlashColor.length;i++){
                    Script.FlashColor[i]=Maths.getDoubltByte(EA[Event_Index][3+(i<<1)], EA[Event_Index][4+(i<<1)]);
                    }
                    initFlashAction(EA[Event_Index][1]);
                    if(EA[Event_Index][1]==-1){
                        runScript();
                    }else{
                        stopScript();
                    }
                    break;
                case 45:
                    // Clears any flash and its colours, including an endless one, and continues.
                    Script.flashTime=0;
                    Script.FlashColorIndex=0;
                    Script.FlashColor = null;
                    Script.flash = false;
                    Script.FlashAction = false;
                    runScript();
                    break;
                case 50:
                    // Calls Hero.setLV with bytes 1 and 2. Hero row byte 2 then gets its n_heroPro
                    // HP and MP copied from f_heroPro and its experience set to 0.
                    Hero.setLV(EA[Event_Index][1], EA[Event_Index][2]);
                    Hero.n_heroPro[EA[Event_Index][2]][Hero.p_HP] = Hero.f_heroPro[EA[Event_Index][2]][Hero.p_HP];
                    Hero.n_heroPro[EA[Event_Index][2]][Hero.p_MP] = Hero.f_heroPro[EA[Event_Index][2]][Hero.p_MP];
                    Hero.heroExp[EA[Event_Index][2]] = 0;
                    runScript();
                    break;
                case 51:
                    CGame.initBXBox(EA[Event_Index][1], EA[Event_Index][2],
                            EA[Event_Index][3], (byte) -9);
                    CGame.continueScript = true;
                    stopScript();
                    break;
                case 52:
                    Hero.setEquGet(EA[Event_Index][1]);
                    runScript();
                    break;
                case 54:
                    // The hero is passed as -(byte 1) - 1, with byte 2 and the 16-bit value from
                    // bytes 3-4.
                    Hero.setInlayStone((byte) (-EA[Event_Index][1] - 1), EA[Event_Index][2],
                            (short) Maths.getDoubltByte(EA[Event_Index][3],
                            EA[Event_Index][4]));
                    runScript();
                    break;
                case 55:
                    if (EA[Event_Index][2] == 0) {
                        CGame.closeFilm(EA[Event_Index][1]);
                    } else {
                        CGame.openFilm(EA[Event_Index][1]);
                    }
                    runScript();
                    break;
                case 56:
                    Hero.disInlayStone((byte) (-EA[Event_Index][1] - 1), EA[Event_Index][2],
                            (short) Maths.getDoubltByte(EA[Event_Index][3],
                            EA[Event_Index][4]));
                    runScript();
                    break;
                case 57:
                    CGame.initWordPlay();
                    stopScript();
                    break;
                case 58:
                    // Opens the game menu on entry byte 1 and pauses. When byte 2 is 0 the script
                    // keeps running; otherwise it stops.
                    Script.scriptGMenu = true;
                    GMenu.GMenu_Type = GMenu.GMENU_TYPE_MENU;
                    GMenu.initGMenu();
                    GMenu.gMenu_index1 = EA[Event_Index][1];
                    CGame.InitGamePause();
                    if(EA[Event_Index][2]==0){
                           runScript();
                    }else{
                      stopScript();
                    }
                    break;
                case 59:
                    // Closes the menu opened by opcode 58 and continues.
                    GMenu.freeGMenu();
                    Script.scriptGMenu = false;
                    runScript();
                    break;
                case 60:
                    // Simulated key press: byte 1 goes through scriptKey into CGame.s_keyPressed
                    // and scriptKeyHold is raised. When byte 2 is 0 the script continues at once.
                    Script.scriptKeyHold = true;
                    CGame.s_keyPressed = scriptKey(EA[Event_Index][1]);
                    if (EA[Event_Index][2] == 0) {
                        runScript();
                    } else {
                        stopScript();
                    }
                    break;
                case 61:
                    // Opens a multi block. The slot arrays are created on first use, with 30 slots
                    // of 10 ints each. Each record up to the next opcode 62 runs in a nested
                    // checkScript with the loop flag forced on. An opcode 63-69 record fills arg,
                    // sets runScriptUpdate and stops, and arg is then copied into slot
                    // timeModeIndex.
                    if (timeModeArg == null) {
                        timeModeArg = new int[30][10];
                        timeModeCmd = new byte[timeModeArg.length];
                    }
                    int index;
                    // Each record in the block takes one slot, so a block holds at most 30 records
                    // before its closing 62.
                    for (index = Event_Index + 1;
                            EA[index][0] != s_closeMultiMode; index++) {
                        Event_Index = index;
                        runScriptUpdate = false;
                        runScript = true;
                        checkScript();
                        if (runScriptUpdate) {
                            timeModeCmd[timeModeIndex] = EA[Event_Index][0];
                            // Copying element by element keeps the slot separate from arg, which
                            // the next record overwrites.
                            for (byte i = 0; i < 10; i++) {
                                timeModeArg[timeModeIndex][i] = arg[i];
                            }
                        }
                        timeModeCmd[timeModeIndex] = EA[Event_Index][0];
                        //执行多任务返回的参数赋予多任务模式
                        timeModeIndex++;
                    }
                    // index now points at the 62 record. Setting Event_Index one below it makes
                    // runScript() land on it next.
                    Event_Index = index - 1;
                    runScript();
                    break;
                case s_closeMultiMode:
                    // Closes the block: turns on multiUpdate and stops until every slot has
                    // finished.
                    runMultiUpdate();
                    stopScript();
                    break;
                case s_setNpcAction_dis:

                    // NPC animation slot: arg[1] is the NPC id and arg[2] is passed to
                    // circleFrame_once_b. arg[3] and arg[4] are the position from two 16-bit
                    // fields, and arg[5] is the frame. arg[6] = 1 makes scriptUpdate place the NPC
                    // on its first frame only.
                    arg[0] = 1;
                    arg[1] = EA[Event_Index][1];
                    arg[2] = EA[Event_Index][2];
                    arg[3] = Maths.getDoubltByte(EA[Event_Index][3], EA[Event_Index][4]);
                    arg[4] = Maths.getDoubltByte(EA[Event_Index][5], EA[Event_Index][6]);
                    arg[5] = EA[Event_Index][7];
                    arg[6] = 1;
                    runScriptUpdate();
                    stopScript();
                    break;
                case s_setNpcMove_dis:
                    // NPC move slot: arg[1] is the NPC id and arg[2..3] the target. arg[4] is the
                    // action, where a negative value keeps the current one. arg[5] is the speed,
                    // where 0 or less teleports. arg[6] is the camera follow, where 0 tracks the
                    // NPC.
                    arg[0] = 1;
                    arg[1] = EA[Event_Index][1];
                    arg[2] = Maths.getDoubltByte(EA[Event_Index][2], EA[Event_Index][3]);
                    arg[3] = Maths.getDoubltByte(EA[Event_Index][4], EA[Event_Index][5]);
                    arg[4] = EA[Event_Index][6];
                    arg[5] = EA[Event_Index][7];
                    arg[6] = EA[Event_Index][8];
                    runScriptUpdate();
                    stopScript();
                    break;
                case s_showFog_dis:
                    // Fog slot in two forms, told apart by record length. With coordinates, arg[1]
                    // is 0 and arg[2..4] hold x, y and the frame. With an NPC, arg[1] is 1, arg[2]
                    // the NPC id and arg[3] the frame. arg[5] = 1 requests placement on the first
                    // update.
                    if (EA[Event_Index].length > 3) {
                        arg[0] = 1;
                        arg[1] = 0;
                        arg[2] = Maths.getDoubltByte(EA[Event_Index][1], EA[Event_Index][2]);
                        arg[3] = Maths.getDoubltByte(EA[Event_Index][3], EA[Event_Index][4]);
                        arg[4] = EA[Event_Index][5];

                    } else {
                        arg[0] = 1;
                        arg[1] = 1;
                        arg[2] = EA[Event_Index][1];
                        arg[3] = EA[Event_Index][2];
                    }
                    arg[5] = 1;
                    runScriptUpdate();
                    stopScript();
                    break;
                case s_waiting_dis:
                    // Wait slot of arg[1] frames. multiUpdate stops its pass after an active wait
                    // slot, so slots after it are held back until it ends.
                    arg[0] = 1;
                    arg[1] = EA[Event_Index][1];
                    runScriptUpdate();
                    stopScript();
                    break;
                case s_camVibX_dis:
                    // Camera shake slot: the amplitude and frame count go straight into the shared
                    // f_camVib fields, and the current camera x is saved as the rest position. Two
                    // shake slots in one block therefore share one set of values.
                    arg[0] = 1;
                    arg[1] = EA[Event_Index][1];
                    arg[2] = EA[Event_Index][2];
                    f_camVibVal = arg[1];
                    f_camVibTime = arg[2];
                    f_camEndX = MapCam.getCamX();
                    runScriptUpdate();
                    stopScript();
                    break;
                case s_flash_dis:
                    // Flash slot: arg[1] is the duration and arg[2..5] are colour indices into
                    // Data.colorTemp. Only values below 100 are counted, and the first that many
                    // entries are read, so the used indices must come first. For example, {3, 7,
                    // 100, 100} gives two colours.
                    arg[0] = 1;
                    arg[1] = EA[Event_Index][1];
                    arg[2] = EA[Event_Index][2];
                    arg[3] = EA[Event_Index][3];
                    arg[4] = EA[Event_Index][4];
                    arg[5] = EA[Event_Index][5];
                    Script.flashTime = arg[1];
                    int count = 0;
                    for (int i = 2; i <= 5; i++) {
                        if (arg[i] < 100) {
                            count++;
                        }
                    }
                    FlashColor = new int[count];
                    for (int i = 0; i < count; i++) {
                        FlashColor[i] = Data.colorTemp[arg[i + 2]];
                    }
                    Script.flash = true;
                    runScriptUpdate();
                    stopScript();
                    break;
                case s_setNpcHide_dis:
                    arg[0] = 1;
                    arg[1] = EA[Event_Index][1];
                    runScriptUpdate();
                    stopScript();
                    break;
                case 70:
                    // Byte 1 = 0 sets HeroFly_always; any other value clears it.
                    if (EA[Event_Index][1] == 0) {
                        HeroFly_always = true;
                    } else {
                        HeroFly_always = false;
                    }
                    runScript();
                    break;
                case 71:
                    // Byte 1 = 0 sets CGame.isHeroFly_free; any other value clears it.
                    if (EA[Event_Index][1] == 0) {
                        System.out.println("免费-----------");
                        CGame.isHeroFly_free = true;
                    } else {
                        CGame.isHeroFly_free = false;
                    }
                    runScript();
                    break;
                case 72:
                    // Byte 1 = 0 sets Plant.isOpenPlant; any other value clears it.
                    if (EA[Event_Index][1] == 0) {
                        Plant.isOpenPlant = true;
                       
                    } else {
                        Plant.isOpenPlant = false;
                    }
                    runScript();
                    break;
                case 99:
                    // Pay gate: when CGame.checkPayScene refuses, the script stops here. When it
                    // accepts, payRunScript skips the following record, so from record 30
                    // execution continues at 32.
                    if (!CGame.checkPayScene(EA[Event_Index][1])) {
                        stopScript();
                    } else {
                        payRunScript();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used by opcode 60 to turn a record byte into the value stored in CGame.s_keyPressed.
     */
    public static int scriptKey(byte key) {
        // Script key codes 1 to 6 map to these masks. Any other value gives DK_PAD_MIDDLE.
        int pressKey = CGame.DK_PAD_MIDDLE;
        switch (key) {
            case 1:
                pressKey = CGame.DK_PAD_LEFT;
                break;
            case 2:
                pressKey = CGame.DK_PAD_RIGHT;
                break;
            case 3:
                pressKey = CGame.DK_PAD_UP;
                break;
            case 4:
                pressKey = CGame.DK_PAD_DOWN;
                break;
            case 5:
                pressKey = CGame.DK_SOFT_LEFT;
                break;
            case 6:
                pressKey = CGame.DK_SOFT_RIGHT;
                break;
        }

        return pressKey;
    }

    /**
     * Starts a flash that lasts time frames, counted by flashScreen. A time of -1 never ends on
     * its own.
     */
    private static void initFlashAction(int time) { //单动画效果
        Script.flashTime = time;
        Script.flash = true;
    }

    /**
     * Stores the object index, not the NPC id, for actionFilmNpc.
     */
    private static void initFilmNpcAction(int id) {
        Script.filmNpcId = id;
        Script.filmNpcAction = true;
    }

    /**
     * Arms moveFilmNpc. vx and vy must already carry their signs toward (x, y).
     */
    private static void initFilmNpcMove(int npcId, int x, int y,
            int vx, int vy, byte follow) { // 此方法初始化移动参数
        Script.filmNpcId = npcId;
        Script.filmNpcVx = vx;
        Script.filmNpcVy = vy;
        Script.filmNpcEndX = x;
        Script.filmNpcEndY = y;
        Script.filmCameraFollow = follow;
        filmNpcMove = true;
    }

    /**
     * Per-frame step for a move set up by initHeroMove. On foot, each unfinished member moves
     * toward the point plus its offset row, snapping on each axis when within one step. On arrival
     * it is marked finished and given heroDir or its heroTalkDir entry. The script advances once
     * every member is done. While flying only object 0 moves, with no change of action. Returns
     * true while the move is pending.
     */
    public static boolean heroMove() {
        if (Script.isheroMove) {
            if (!CGame.isHeroFly) {
                for (int i = 0; i <= Hero.f_Len; i++) {
                    if (!Script.isheroMoveFinish[i]) {
                        if (Math.abs(Resourse.Object[Hero.f_Id[i]].getPx()
                                - (Script.filmNpcEndX + Script.heroMoveDxDy[Hero.f_Id[i]][0]))
                                <= Math.abs(Script.heroVx[i])) {

                            Resourse.Object[Hero.f_Id[i]]
                                    .setPx(Script.filmNpcEndX + Script.heroMoveDxDy[Hero.f_Id[i]][0]);
                        } else {
                            Resourse.Object[Hero.f_Id[i]].setVx(Script.heroVx[i]);
                        }
                        if (Math.abs(Resourse.Object[Hero.f_Id[i]].getPy()
                                - (Script.filmNpcEndY + Script.heroMoveDxDy[Hero.f_Id[i]][1]))
                                <= Math.abs(Script.heroVy[i])) {
                            Resourse.Object[Hero.f_Id[i]]
                                    .setPy(Script.filmNpcEndY + Script.heroMoveDxDy[Hero.f_Id[i]][1]);
                        } else {
                            Resourse.Object[Hero.f_Id[i]].setVy(Script.heroVy[i]);
                        }
                        if (Resourse.Object[Hero.f_Id[i]].getPx()
                                == Script.filmNpcEndX + Script.heroMoveDxDy[Hero.f_Id[i]][0]
                                && Resourse.Object[Hero.f_Id[i]].getPy()
                                == Script.filmNpcEndY + Script.heroMoveDxDy[Hero.f_Id[i]][1]) {
                            Script.isheroMoveFinish[i] = true;
                            if (Script.heroDir > -1) {
                                Resourse.Object[Hero.f_Id[i]].setAction(Script.heroDir);
                            } else {
                                Resourse.Object[Hero.f_Id[i]].setAction(Script.heroTalkDir[Hero.f_Id[i]]);
                            }
                        }
                    }
                }
                if (checkHeroFinish()) {
                    Script.runScript();
                    Script.isheroMove = false;
                }
            } else {
                // Flying: the single hero uses step 0 and the exact target point, and finishing it
                // finishes the whole move.
                if (!Script.isheroMoveFinish[0]) {
                    if (Math.abs(Resourse.Object[0].getPx() - Script.filmNpcEndX)
                            <= Math.abs(Script.heroVx[0])) {
                        Resourse.Object[0].setPx(Script.filmNpcEndX);
                    } else {
                        Resourse.Object[0].setVx(Script.heroVx[0]);
                    }
                    if (Math.abs(Resourse.Object[0].getPy() - Script.filmNpcEndY)
                            <= Math.abs(Script.heroVy[0])) {
                        Resourse.Object[0].setPy(Script.filmNpcEndY);
                    } else {
                        Resourse.Object[0].setVy(Script.heroVy[0]);
                    }
                    if (Resourse.Object[0].getPx() == Script.filmNpcEndX
                            && Resourse.Object[0].getPy() == Script.filmNpcEndY) {
                        Script.isheroMoveFinish[0] = true;
                        Script.runScript();
                        Script.isheroMove = false;
                    }
                }
            }
        }
        return Script.isheroMove;
    }

        /**
         * Event records from the world's script file. EA[i][0] is the opcode and the remaining
         * bytes are its arguments; a length byte limits each record to 255 bytes.
         */
        private static byte[][] EA;
    /**
     * Dialog and option texts, looked up by 16-bit indices stored in the records.
     */
    private static String DialogStr[];
    private static int Event_Length;
    private static int Dialog_Length;

    /**
     * Reads the shared name lists from s/n.hy. The file holds three lists, NPC names, task names
     * and world names, each an unsigned byte count (so at most 255 entries) followed by that many
     * readUTF strings. An IOException is swallowed, leaving any array created so far partly
     * filled.
     */
    private static void loadData() {
        try {
            int j;
            DataInputStream din = new DataInputStream(Util.getInputStream("s/n.hy"));
                j = din.readUnsignedByte();//读取ubyte数据
        
                NpcName = new String[j];
         for (int i = 0; i < NpcName.length; i++) {
                    NpcName[i] = din.readUTF();
                }
           
                 j = din.readUnsignedByte();
                
           Script.TaskLen= j;
           TaskName = new String[j];
                   for (int i = 0; i < j; i++) {
                    TaskName[i] = din.readUTF();
                }

                j = din.readUnsignedByte();
                WorldName = new String[j];
                for (int i = 0; i < WorldName.length; i++) {
                    WorldName[i] = din.readUTF();
                }
                din.close();
                System.gc();
        } catch (IOException e) {
        }
    }

    /**
     * Loads s/<wName>.hy. The file holds a signed byte count and that many enemy ids, an int event
     * count, then each event as an unsigned length byte and that many bytes, then an int dialog
     * count and that many UTF strings. The wait flag, index and mode are reset first, so no script
     * is positioned even if the read fails. A read error is swallowed.
     */
    private static void loadEvent(String wName) { //读取脚本 格式固定


        waitScript = false;
        Event_Index = -1;
        currGameMode = -1;
        System.out.println("导入脚本===s/" + wName + ".hy");
        try {

            DataInputStream din = new DataInputStream(Util.getInputStream("s/" + wName + ".hy"));


            int i, j;


            Hero.enmeyBoxLen =din.readByte();
            Hero.enmeyBox = new byte[Hero.enmeyBoxLen];					
            for (i = 0; i < Hero.enmeyBoxLen; i++) {
                Hero.enmeyBox[i] =din.readByte();
            }

            Event_Length = din.readInt();
            EA = new byte[Event_Length][];
            for (i = 0; i < Event_Length; i++) {
                j = din.readUnsignedByte();
                EA[i] = new byte[j];
                for (int x = 0; x < j; x++) {
                    EA[i][x] = din.readByte();
                }
            }
            Dialog_Length =din.readInt();
            DialogStr = new String[Dialog_Length];
            for (i = 0; i < Dialog_Length; i++) {
                DialogStr[i] =din.readUTF();
            } 




            din.close();
            System.gc();
        } catch (IOException e) {
           
        }
    }

    /**
     * Loads the name lists only while NpcName is null, then the event file e<CGame.nowWorldIndex>,
     * and then applies the opcode 27 and 37 NPC records. nowWorldIndex must already hold the
     * destination world, as the scene-change code sets it.
     */
    public static void loadScript() {
        if (NpcName == null) {
            loadData();
        }
        loadEvent("e" + CGame.nowWorldIndex);
        initNpc();
    }

    /**
     * Drops the event records and dialog texts and unpositions the script; the name lists are
     * kept.
     */
    public static void freeScript() {
        Event_Index = -1;
        Dialog_Length = 0;
        DialogStr = null;
        Event_Length = 0;
        EA = null;
    }

    /**
     * True when every (task id, required state) pair matches CGame.taskState, or when there are no
     * pairs. For example, {{4, 2}} passes only while taskState[4] is 2.
     */
    public static boolean initModleS(byte model[][]) { //判断对话 任务状态
        if (model.length != 0) {
            for (int i = 0; i < model.length; i++) {
                if (CGame.taskState[model[i][0]] != model[i][1]) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * True only when no pair matches. For example, {{4, 2}} allows crossing unless taskState[4] is
     * 2, and an empty array always allows it.
     */
    public static boolean isDoorAcross(byte model[][]) {
        for (int i = 0; i < model.length; i++) {
            if (CGame.taskState[model[i][0]] == model[i][1]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the load-time NPC records whose conditions hold: opcode 27 hides NPCs and opcode 37
     * shows and places them. Both use the layout opcode, pair count, pairs, NPC id and, for opcode
     * 37, x and y as 16-bit fields plus a frame. Records apply in file order, so a later record
     * for the same NPC wins. Draw.trackX and trackY are set to -1 first.
     */
    private static void initNpc() {
        Draw.trackX = -1;
        Draw.trackY = -1;
        for (int i = 0; i < Event_Length; i++) {
            if (EA[i][0] == 27) {
                byte modle[][] = new byte [EA[i][1]][2];
                for (int j = 0; j < modle.length; j++) {//读取任务条件
                    modle[j][0] = EA[i][2 + j * 2];
                    modle[j][1] = EA[i][3 + j * 2];
                }
                if (initModleS(modle)) {
                    getinitNpc(i, modle.length * 2, EA[i][0]);
                }
            }else  if (EA[i][0] == 37) {
                byte modle[][] = new byte [EA[i][1]][2];
                for (int j = 0; j < modle.length; j++) {
                    modle[j][0] = EA[i][2 + j * 2];
                    modle[j][1] = EA[i][3 + j * 2];
                }
                if (initModleS(modle)) {
                    getinitNpc(i, modle.length * 2, EA[i][0]);
                }
            }
        }
    }

    /**
     * nowPoint is the number of pair bytes, so with one pair (nowPoint 2) the NPC id is byte 4,
     * the position bytes 5-8 and the frame byte 9. Every object with that NPC id is affected, not
     * just the first.
     */
    private static void getinitNpc(int i, int nowPoint, int opcode) {
        for (int j = 0; j < Resourse.object_length; j++) {
            if (Resourse.Object[j].getNpcId() == EA[i][2 + nowPoint]) {
                if (opcode == 37) {
                    Resourse.Object[j].setVisible(true);
                    Resourse.Object[j].setPxPy(Maths.getDoubltByte(
                            EA[i][3 + nowPoint], EA[i][4 + nowPoint]),
                            Maths.getDoubltByte(EA[i][5 + nowPoint],
                            EA[i][6 + nowPoint]), EA[i][7 + nowPoint]);
                } else {
                    Resourse.Object[j].setVisible(false);
                } //根据标识设置NPC对应的状态
            }
        }
    }

    /**
     * Clears every per-frame wait flag so that no pending effect resumes the script. Multi-block
     * and flash state are left as they are.
     */
    public static void resetGameBoolean() {
        waitScript = false;
        f_camVib = false;
        f_camMove = false;
        f_camRunScript = false;
        isheroMove = false;
        filmNpcMove = false;
        filmNpcAction = false;
        isFaceShow = false;
        isFogShow = false;
        isRunScript = false;
    }

    public static void runMultiUpdate() {
        runMultiScript = true;
    }

    /**
     * Steps to the next record and turns checkScript's loop back on. Every finishing wait calls
     * this, so the record after the one that started the wait runs next.
     */
    public static void runScript() {
        Event_Index += 1;
        runScript = true;
    }

    /**
     * Steps two records, skipping one; used by opcode 99 when payment is accepted.
     */
    public static void payRunScript() {
        Event_Index += 2;
        runScript = true;
    }

    /**
     * Steps three records, skipping two.
     */
    public static void payRunScript2() {
        Event_Index += 3;
        runScript = true;
    }

    /**
     * Marks arg as ready for opcode 61's loop to record. Once multiUpdate is running this has no
     * effect, since multiUpdate sets the flag itself.
     */
    public static void runScriptUpdate() {
        if (!runMultiScript) {
            runScriptUpdate = true;
        }
    }

    public static void stopScript() {
        runScript = false;
    }

    /**
     * Per-frame driver of a closed multi block. For each active slot (arg[0] > 0), it writes the
     * slot's opcode into byte 0 of the current record and points arg at the slot's array, so
     * scriptUpdate dispatches on that opcode and writes into that slot. Both are restored
     * afterwards, which keeps the 62 record intact. When no slot is active, it resets the slot,
     * fog and flash bookkeeping and continues after the 62 record.
     */
    public static void multiUpdate() {
        if (runMultiScript) {
            boolean isOver = true;
            // Event_Index points at the 62 record for as long as the block runs.
            byte preOpcode = Script.EA[Event_Index][0];
            int preArg[] = Script.arg;
            for (int i = 0; i < timeModeIndex; i++) {
                if (timeModeArg[i][0] > 0) {
                    EA[Event_Index][0] = timeModeCmd[i];
                    arg = timeModeArg[i];
                    runScriptUpdate = true;
                    isOver = false;
                    // An active wait slot ends the pass, so later slots pause until the wait runs
                    // out.
                    if (timeModeCmd[i] == s_waiting_dis) {
                        scriptUpdate(i);
                        break;
                    } else {
                        scriptUpdate(i);
                    }
                }
            }
            EA[Event_Index][0] = preOpcode;
            arg = preArg;
            if (isOver) {
                runScriptUpdate = false;
                runMultiScript = false;
                timeModeArg = null;
                timeModeCmd = null;
                timeModeIndex = 0;
                FlashActionIndex = 0;
                Resourse.FogIndex = 0;
                FlashAction = false;
                for (int i = 0; i < FlashActionID.length; i++) {
                    FlashActionID[i] = 0;
                }
                Script.runScript();
            }
        }
    }
    /**
     * Per-slot arguments and opcodes recorded by opcode 61. timeModeIndex is the number of slots
     * used; all three are dropped when the block finishes.
     */
    private static int[][] timeModeArg;
    private static byte[] timeModeCmd;
    private static int timeModeIndex = 0;

    /**
     * Runs one frame of slot i's effect, chosen by the opcode that multiUpdate wrote into the
     * current record. Each case ends its slot by clearing arg[0] and timeModeArg[i][0], which name
     * the same int because arg aliases the slot. Fog uses Ob_Fog[i], giving each slot its own fog
     * sprite.
     */
    public static void scriptUpdate(int i) {
        if (runMultiScript) {
            switch (EA[Event_Index][0]) {
                case s_setNpcAction_dis:
                    for (int j = 0; j < Resourse.object_length; j++) {
                        if (Resourse.Object[j].getNpcId() == arg[1]) {
                            // The first frame places and shows the NPC and records it for
                            // FlashAction. Clearing arg[6] stops this from repeating.
                            if (arg[6] == 1) {
                                FlashActionID[FlashActionIndex] = j;
                                Resourse.Object[j].setPxPy(arg[3],
                                        arg[4], (byte) arg[5]);
                                Resourse.Object[j].setVisible(true);
                                arg[6] = 0;
                                FlashActionIndex++;
                                Script.FlashAction = true;
                            }
                            if (Resourse.Object[j].circleFrame_once_b(arg[2])) {
                                Resourse.Object[j].setVisible(false);
                                arg[0] = 0;
                                timeModeArg[i][0] = 0;
                            }
                            break;
                        }
                    }

                    break;
                case s_waiting_dis:
                    arg[1]--;
                    if (arg[1] <= 0) {
                        arg[0] = 0;
                        timeModeArg[i][0] = 0;
                    }
                    break;
                case s_setNpcMove_dis:
                    for (int j = 0; j < Resourse.object_length; j++) {
                        if (Resourse.Object[j].getNpcId() == arg[1]) {
                            int tox = arg[2];
                            int toy = arg[3];
                            if (arg[4] >= 0) {
                                Resourse.Object[j].setAction((byte) arg[4]);
                            }
                            int vx = arg[5];
                            int vy = arg[5];
                            // A speed of 0 or less teleports and finishes the slot in the same
                            // frame.
                            if (vx <= 0) {
                                Resourse.Object[j].setPx(tox);
                                Resourse.Object[j].setPy(toy);
                                if (arg[6] == 0) {
                                    MapCam.setCameraXY(tox - 320,
                                            toy - 180);
                                }
                                Resourse.Object[j].setVisible(true);
                                arg[0] = 0;
                                timeModeArg[i][0] = 0;
                                break;
                            }
                            if (Resourse.Object[j].getPx() - tox > 0) {
                                vx = -vx;
                            }
                            if (Resourse.Object[j].getPy() - toy > 0) {
                                vy = -vy;
                            }

                            // Same snapping as moveFilmNpc: within one step the coordinate is set
                            // to the target, otherwise the signed step goes to setVx or setVy.
                            if (Math.abs(Resourse.Object[j].getPx() - tox) <= Math.abs(vx)) {
                                Resourse.Object[j].setPx(tox);
                            } else {
                                Resourse.Object[j].setVx(vx);
                            }
                            if (Math.abs(Resourse.Object[j].getPy() - toy) <= Math.abs(vy)) {
                                Resourse.Object[j].setPy(toy);
                            } else {
                                Resourse.Object[j].setVy(vy);
                            }
                            if (arg[6] == 0) {
                                MapCam.setCameraXY(Resourse.Object[j].getPx() - 320,
                                        Resourse.Object[j].getPy() - 180);
                            }
                            if (Resourse.Object[j].getPx() == tox && Resourse.Object[j].getPy() == toy) {
                                arg[0] = 0;
                                timeModeArg[i][0] = 0;
                            }
                            break;
                        }
                    }
                    break;
                case s_showFog_dis:
                    if (arg[1] != 0) {
                        for (int j = 0; j < Resourse.object_length; j++) {
                            if (Resourse.Object[j].getNpcId() == arg[2]) {
                                // The NPC form places the fog once, at the first object with NPC
                                // id arg[2], using frame arg[3].
                                if (arg[5] == 1) {
                                    Resourse.Ob_Fog[i].setPxPy(Resourse.Object[j].getPx(),
                                            Resourse.Object[j].getPy(), (byte) arg[3]);
                                    Resourse.Ob_Fog[i].setVisible(true);
                                    arg[5] = 0;
                                }
                                break;
                            }
                        }
                    } else {
                        if (arg[5] == 1) {
                            // The coordinate form also increments Resourse.FogIndex, which
                            // multiUpdate resets to 0 when the block ends.
                            Resourse.FogIndex++;
                            Resourse.Ob_Fog[i].setPxPy(arg[2], arg[3], (byte) arg[4]);
                            Resourse.Ob_Fog[i].setVisible(true);
                            arg[5] = 0;
                        }
                    }
                    // Both forms end the slot once the fog has played one cycle.
                    if (Resourse.Ob_Fog[i].circleFrame_once_b(1)) {
                        Resourse.Ob_Fog[i].setVisible(false);
                        arg[0] = 0;
                        timeModeArg[i][0] = 0;
                    }
                    break;
                case s_camVibX_dis:
                    // The offset alternates between the amplitude and 0 as the count falls. For
                    // example, amplitude 4 and count 3 give +4, 0, +4, 0; the count then reaches
                    // -1 and x returns to the rest value.
                    MapCam.setCamX(f_camEndX + (f_camVibVal * (f_camVibTime % 2)), false);
                    f_camVibTime--;
                    if (f_camVibTime < 0) {
                        MapCam.setCamX(f_camEndX, true);
                        arg[0] = 0;
                        timeModeArg[i][0] = 0;
                    }
                    break;
                case s_flash_dis:
                    // The flash ends here rather than in flashScreen, which holds off while
                    // runMultiScript is set. A flashTime of -1 never ends.
                    if (Script.flashTime != -1 && Script.FlashColorIndex > Script.flashTime) {
                        Script.FlashColor = null;
                        Script.flash = false;
                        Script.FlashAction = false;
                        Script.FlashColorIndex = 0;
                        arg[0] = 0;
                        timeModeArg[i][0] = 0;
                    }
                    break;
                // Hides the first object with NPC id arg[1] and finishes in the same frame, even
                // when no object matches.
                case s_setNpcHide_dis:
                    for (int j = 0; j < Resourse.object_length; j++) {
                        if (Resourse.Object[j].getNpcId() == arg[1]) {
                            Resourse.Object[j].setVisible(false);
                            break;
                        }
                    }
                    arg[0] = 0;
                    timeModeArg[i][0] = 0;
                    break;
            }
        }
    }
    
    
    /**
     * Camera pan target and per-axis step, set by setFilmCamChange. f_camEndX also holds the rest
     * x for shakes.
     */
    private static int f_camVX = 0, f_camVY = 0,

    f_camEndX = 0,
            f_camEndY = 0;
    /**
     * f_camRunScript decides whether finishing the pan resumes the script.
     */
    private static boolean f_camMove = false,
            f_camRunScript = false;
    /**
     * Shake frame count (negative for an endless shake) and amplitude.
     */
    private static int f_camVibTime = 0;
    private static int f_camVibVal = 0;
    private static boolean f_camVib = false;

    /**
     * The target is turned into a camera origin by subtracting (320, 180) and passed through
     * MapCam.filmValidateCameraX and Y before it is stored. Each axis gets step v, signed toward
     * the target from the current camera position.
     */
    private static void setFilmCamChange(int endX, int endY,
            int v, boolean runScript) { //镜头移动方法sxy 终点，运行脚本判断
        endX = MapCam.filmValidateCameraX(endX - 320);
        endY = MapCam.filmValidateCameraY(endY - 180);
        f_camEndX = endX;
        f_camEndY = endY;
        f_camVX = v;
        if (endX - MapCam.getCamX() < 0) { //终点在左侧则反向移动
            f_camVX = -v;
        }
        f_camVY = v; //初始也是v
        if (endY - MapCam.getCamY() < 0) {
            f_camVY = -v;
        }
        f_camRunScript = runScript;
        f_camMove = true;
    }

    /**
     * Moves the camera one step per axis, snapping when within one step. For example, x going from
     * 100 to 130 with step 8 passes 108, 116 and 124, then 130. Both axes use the same step, so a
     * pan runs diagonally until one axis arrives. Returns true while panning.
     */
    public static boolean updateFilmCam() {
        if (f_camMove) { //这个是移动判断，如果标志位true进入
            if (Math.abs(MapCam.getCamX() - f_camEndX) <= Math.abs(f_camVX)) {//判断移动距离是否到头
                MapCam.setCamX(f_camEndX, true);//如果到头，就设置移动终点为终点
            } else {
                MapCam.setCamX(MapCam.getCamX() + f_camVX, true);//根据移动方向移动
            }
            if (Math.abs(MapCam.getCamY() - f_camEndY) <= Math.abs(f_camVY)) {
                MapCam.setCamY(f_camEndY);
            } else {
                MapCam.setCamY(MapCam.getCamY() + f_camVY);
            }
            if (MapCam.getCamX() == f_camEndX && MapCam.getCamY() == f_camEndY) {
                if (f_camRunScript) {
                    Script.runScript();
                }
                f_camMove = false;
            }
        }
        return f_camMove;
    }

    /**
     * Saves the current camera x as the rest position the shake returns to.
     */
    private static void initCamVib(int vibVal, int vibTime) {
        f_camVib = true;
        Script.f_camVibVal = vibVal;
        Script.f_camVibTime = vibTime;
        f_camEndX = MapCam.getCamX();
    }

    /**
     * A negative count means an endless shake: the offset alternates between the amplitude and 0
     * as the count keeps falling, and at -10000 it wraps to -1 to stay bounded. Only opcode 35
     * without arguments ends it. A non-negative count alternates the same way until it drops below
     * 0, then restores x and resumes the script; a count of 1 gives +amplitude, then 0 and the
     * restore.
     */
    public static boolean vibCam() {
        if (f_camVib) {
            if (f_camVibTime < 0) {
                MapCam.setCamX(f_camEndX + (f_camVibVal * ((-f_camVibTime) % 2)), false);
                f_camVibTime--;
                if (f_camVibTime == -10000) {
                    f_camVibTime = -1;
                }
            } else {
                MapCam.setCamX(f_camEndX + (f_camVibVal * (f_camVibTime % 2)), false);
                f_camVibTime--;
                if (f_camVibTime < 0) {
                    MapCam.setCamX(f_camEndX, true);
                    Script.runScript();
                    f_camVib = false;
                }
            }
        }
        return f_camVib;
    }
    /**
     * flash is on while a flash runs, and flashTime is its length in counted frames, with -1
     * meaning endless. showSpriteIndex is only reset here, by freeScriptWaiting.
     */
    public static boolean flash = false;
    public static int flashTime = 0;
    public static int showSpriteIndex = 0;

    /**
     * Counts flash frames, skipping frames while CGame.isPaintShutter is set, and ends a timed
     * flash once the count exceeds flashTime. For example, a flashTime of 3 ends on the fourth
     * counted frame and resumes the script. Endless flashes and flashes inside a multi block are
     * not ended here.
     */
    public static boolean flashScreen() {
        if (Script.flash) {
            if (!CGame.isPaintShutter) {
                Script.FlashColorIndex++;
            }

            if (Script.flashTime != -1
                    && Script.FlashColorIndex > Script.flashTime
                    && !runMultiScript) {
                Script.FlashColor = null;
                Script.flash = false;
                Script.FlashAction = false;
                Script.FlashColorIndex = 0;
                Script.runScript();
            }
        }
        return Script.flash;
    }

    /**
     * Per-frame opcode 6 wait. It also advances the fog animation, and when the count drops below
     * 0 it resets the waiting state and resumes the script.
     */
    public static boolean waitScript() {
        if (Script.waitScript) {
            Script.fogShow();

            Script.waitScriptTime--;
            if (Script.waitScriptTime < 0) {
                Script.freeScriptWaiting();
                Script.runScript();
            }
        }
        return Script.waitScript;
    }

}
