/*
 * Static hub that owns the shared screens and switches the Display between the game, loading,
 * dialogue, journal and stats screens. init must run first: it sets display, loads the quest into
 * journalScreen.world and starts level 1, which creates gameCanvas. Paths that leave the game set
 * gameCanvas.exitRequested to true. resumeGame and applyUpgrades set it back to false, build new
 * threads for the same canvas and updater, and start the main one. startLevel carries the outgoing
 * player's stats into the new level.
 */
package unnamed;

import javax.microedition.lcdui.Display;

import menu.First;

public final class GameController {
    /**
     * Instance flag, so the body of init runs at most once per GameController object.
     */
    private boolean initialized;
    /**
     * Level whose player stats the next startLevel call copies forward; null before the first
     * level.
     */
    private static Level currentLevel;
    public static GameCanvas gameCanvas;
    public static MenuCanvas attackMenuScreen;
    public static StatsCanvas statsCanvas;
    public static AttackList dropTable = new AttackList();
    public static DialogData dialogData = new DialogData();
    public static MenuCanvas2 journalScreen = new MenuCanvas2();
    public static Display display;

    public final void init() {
        try {
            if(!this.initialized) {
                this.initialized = true;
                attackMenuScreen = new MenuCanvas();
                journalScreen.world = GameStorage.loadQuest(1, journalScreen.world);
                // display has to be set before startLevel, which ends by calling
                // display.setCurrent.
                display = Display.getDisplay(First.instance);
                startLevel(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startLevel(int levelId) {
        try {
            // player stats are carried over from the previous level
            Transform transform = null;
            if(currentLevel != null) {
                Player player = currentLevel.player;
                // Eight player values travel in Transform fields: scaleX, rotation and scaleY
                // carry the three multipliers, and x, height, width, y and flags carry experience,
                // maxHealth, health, level and regenRate.
                transform = new Transform();
                transform.scaleX = player.attackMultiplier;
                transform.rotation = player.regenMultiplier;
                transform.scaleY = player.healthMultiplier;
                transform.x = player.experience;
                transform.height = player.maxHealth;
                transform.width = player.health;
                transform.y = player.level;
                transform.flags = player.regenRate;
            }

            // The new Level builds a fresh Player. On the first call nothing was saved, so that
            // player keeps the values Level gave it.
            currentLevel = new Level(levelId);
            if(transform != null) {
                Player player = currentLevel.player;
                Transform saved = transform;
                player.attackMultiplier = saved.scaleX;
                player.regenMultiplier = saved.rotation;
                player.healthMultiplier = saved.scaleY;
                player.experience = saved.x;
                player.maxHealth = saved.height;
                player.health = saved.width;
                player.level = saved.y;
                player.regenRate = saved.flags;
            }

            gameCanvas = new GameCanvas(currentLevel);
            gameCanvas.exitRequested = false;
            System.gc();
            gameCanvas.mainThread.start();
            display.setCurrent(gameCanvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets each multiplier to 1.0 and adds one hundredth of every entry, so attack upgrades {10,
     * 25} give 1.0 + 0.10 + 0.25 = 1.35. An empty array leaves 1.0, and dividing by 100.0F keeps
     * the sum in float.
     */
    public static void applyUpgrades(int[] attackUpgrades, int[] healthUpgrades, int[] regenUpgrades) {
        display.setCurrent(gameCanvas);
        GameCanvas canvas = gameCanvas;
        Player player = canvas.player;
        player.attackMultiplier = 1.0F;

        for(int i = 0; i < attackUpgrades.length; ++i) {
            player.attackMultiplier += attackUpgrades[i] / 100.0F;
        }

        player.healthMultiplier = 1.0F;

        for(int i = 0; i < healthUpgrades.length; ++i) {
            player.healthMultiplier += healthUpgrades[i] / 100.0F;
        }

        player.regenMultiplier = 1.0F;

        for(int i = 0; i < regenUpgrades.length; ++i) {
            player.regenMultiplier += regenUpgrades[i] / 100.0F;
        }

        canvas.exitRequested = false;
        canvas.updater.stopped = false;
        // A finished Thread cannot be started again, so fresh Thread objects wrap the same updater
        // and canvas; only mainThread is started here.
        canvas.updateThread = new Thread(canvas.updater);
        canvas.mainThread = new Thread(canvas);
        canvas.mainThread.start();
    }

    /**
     * Restarts the game like applyUpgrades but keeps the multipliers, and makes the canvas current
     * only after its thread starts.
     */
    public static void resumeGame() {
        // Dropping the stats screen means the next one is built with the current player points.
        statsCanvas = null;
        System.gc();
        GameCanvas canvas = gameCanvas;
        canvas.exitRequested = false;
        canvas.updater.stopped = false;
        canvas.updateThread = new Thread(canvas.updater);
        canvas.mainThread = new Thread(canvas);
        canvas.mainThread.start();
        display.setCurrent(gameCanvas);
    }

    /**
     * Flags the game canvas to exit and hands the marker and index to a LoadingCanvas that works
     * on its own thread.
     */
    public static void startLoading(Marker map, int index) {
        gameCanvas.exitRequested = true;
        LoadingCanvas loadingCanvas = new LoadingCanvas(map, index);
        display.setCurrent(loadingCanvas);
        (new Thread(loadingCanvas)).start();
    }

    /**
     * The game canvas is flagged to exit and matching objectives are completed, and only then is
     * the DialogCanvas built and shown.
     */
    public static void showDialogue(Trigger trigger) {
        gameCanvas.exitRequested = true;
        StoryLine storyLine = journalScreen.world;
        int target = trigger.slot;

        for (int i = 0; i < storyLine.nodes.size(); ++i) {
            Unit unit = (Unit) storyLine.nodes.elementAt(i);
            // Open units of kind 0 are cast to CountObjective. Those whose npcSlot
            // equals the trigger target are completed.
            if (!unit.isCompleted() && unit.getKind() == 0) {
                CountObjective obj = (CountObjective) unit;
                if (obj.npcSlot == target) {
                    storyLine.complete(obj);
                }
            }
        }

        DialogCanvas dialogCanvas = new DialogCanvas(trigger);
        display.setCurrent(dialogCanvas);
    }

    /**
     * journalScreen runs on its own new thread, started before it becomes the current screen.
     */
    public static void showJournal() {
        gameCanvas.exitRequested = true;
        (new Thread(journalScreen)).start();
        display.setCurrent(journalScreen);
    }
}
