/*
 * Full-screen stats and menu screen for one Player. The right half lists six menu items with the
 * current page boxed. When menuOpen is true the left half shows that page; otherwise arrow marks
 * are drawn, navigation keys change the page and KEY_STAR resumes the game. On page 2, KEY_NUM1
 * enters upgrade mode, where points move one at a time between points and three pending slots.
 * Pressing KEY_NUM1 again adds the pending slots to the player's maxHealth, attackPower and
 * regenRate. Rows sit at y = 5 + (lineHeight + 1) * row.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class StatsCanvas extends Canvas {
    /**
     * Player read on every paint and raised when upgrade mode is left.
     */
    private Player state;
    /**
     * Current page, 1-based from 1 to pageCount; menuItems[page - 1] is the boxed item.
     */
    private int page = 1;
    /**
     * paint reads menuItems[0] to menuItems[pageCount - 1], so this must not exceed the six items.
     */
    private int pageCount = 6;
    private final String[] menuTitles = new String[]{"Макс.Жизнь","Атака","Регенерация","Опыт","Уровень"};
    private final String[] upgradeLabels = new String[]{"Сила","Макс.Жизнь","Регенерация"};
    private final String[] menuItems = new String[]{"Свойства","Хар-ки","Сохранить","Загрузить","Выход","Restart"};
    private boolean menuOpen = true;
    private Font font;
    /**
     * Pending points per stat. When applied, slot 0 goes to maxHealth, slot 1 to attackPower and
     * slot 2 to regenRate.
     */
    private int[] upgradePoints = new int[3];
    private int lineHeight;
    private boolean upgradeMode;
    /**
     * Index into upgradePoints, wrapped within 0 to statCount - 1.
     */
    private int selectedStat;
    private int statCount = 3;
    /**
     * Unspent points. Each move between here and upgradePoints keeps points plus the pending sum
     * unchanged.
     */
    private int points;
    private int screenWidth;
    private int screenHeight;
    /**
     * Page 1 and page 2 store their drawn texts in these fields and rebuild them on every paint of
     * that page.
     */
    private String healthText;
    private String attackText;
    private String regenText;
    private String pointsText;
    private String healthTotal;
    private String regenTotal;
    private String expText;
    private String levelText;
    private String healthValue;
    private String attackValue;
    private String regenValue;

    public StatsCanvas(Player player) {
        // The spendable points are copied once, when the canvas is built. This class never writes
        // them back to player.points.
        this.points = player.points;
        this.state = player;
        this.setFullScreenMode(true);
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        // lineHeight is cached here and is not refreshed in paint.
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.lineHeight = this.font.getHeight();
    }

    protected final void paint(Graphics graphics) {
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        graphics.setFont(this.font);
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        graphics.setColor(16756480);
        // Rounded panel over the left half, behind the page content.
        graphics.fillRoundRect(0, 0, this.screenWidth / 2, this.screenHeight, 3, 3);
        if(this.menuOpen) {
            switch(this.page) {
                case 1:
                    // Page 1 shows base maxHealth, attackPower and regenRate, each with a second
                    // value in another color. Health gets getMaxHealth(), and attack and regen get
                    // their multiplied, truncated values.
                    this.healthText = "" + this.state.maxHealth;
                    this.attackText = "" + this.state.attackPower;
                    this.regenText = "" + this.state.regenRate;
                    this.expText = "" + this.state.experience;
                    this.levelText = "" + this.state.level;
                    this.pointsText = "" + this.state.getMaxHealth();
                    // Holds the multiplied attack drawn beside attackText. attackPower 10 with
                    // attackMultiplier 1.35 gives 13.5, truncated to 13.
                    this.healthTotal = "" + (int)(this.state.attackPower * this.state.attackMultiplier);
                    this.regenTotal = "" + (int)(this.state.regenRate * this.state.regenMultiplier);
                    graphics.setColor(0);
                    graphics.drawString(this.menuTitles[0], 5, 5, 0);
                    graphics.drawString(this.healthText, 5, 5 + this.lineHeight + 1, 0);
                    // + binds before <<, so (lineHeight + 1) << 1 is row 2. With lineHeight 14 the
                    // title lands at 5 + 30 = 35.
                    graphics.drawString(this.menuTitles[1], 5, 5 + (this.lineHeight + 1 << 1), 0);
                    graphics.drawString(this.attackText, 5, 5 + (this.lineHeight + 1) * 3, 0);
                    graphics.drawString(this.menuTitles[2], 5, 5 + (this.lineHeight + 1 << 2), 0);
                    graphics.drawString(this.regenText, 5, 5 + (this.lineHeight + 1) * 5, 0);
                    // Titles are drawn in the order 0, 1, 2, 4, 3. Row 6 gets menuTitles[4] with
                    // the level text, and row 8 gets menuTitles[3] with the experience text.
                    graphics.drawString(this.menuTitles[4], 5, 5 + (this.lineHeight + 1) * 6, 0);
                    graphics.drawString(this.levelText, 5, 5 + (this.lineHeight + 1) * 7, 0);
                    graphics.drawString(this.menuTitles[3], 5, 5 + (this.lineHeight + 1 << 3), 0);
                    graphics.drawString(this.expText, 5, 5 + (this.lineHeight + 1) * 9, 0);
                    graphics.setColor(65280);
                    // Each second value starts 5 pixels past the end of its base text, which
                    // itself starts at x = 5.
                    graphics.drawString(this.pointsText, 10 + this.font.stringWidth(this.healthText), 5 + this.lineHeight + 1, 0);
                    graphics.drawString(this.healthTotal, 10 + this.font.stringWidth(this.attackText), 5 + (this.lineHeight + 1) * 3, 0);
                    graphics.drawString(this.regenTotal, 10 + this.font.stringWidth(this.regenText), 5 + (this.lineHeight + 1) * 5, 0);
                    break;
                case 2:
                    this.healthValue = "" + this.state.maxHealth;
                    this.attackValue = "" + this.state.attackPower;
                    this.regenValue = "" + this.state.regenRate;
                    graphics.setColor(0);
                    // Page 2 lists health, then attack, then regen on rows 1, 3 and 5, in the same
                    // order as upgradePoints slots 0, 1 and 2.
                    graphics.drawString(this.upgradeLabels[1], 5, 5, 0);
                    graphics.drawString(this.healthValue, 5, 5 + this.lineHeight + 1, 0);
                    graphics.drawString(this.upgradeLabels[0], 5, 5 + (this.lineHeight + 1 << 1), 0);
                    graphics.drawString(this.attackValue, 5, 5 + (this.lineHeight + 1) * 3, 0);
                    graphics.drawString(this.upgradeLabels[2], 5, 5 + (this.lineHeight + 1 << 2), 0);
                    graphics.drawString(this.regenValue, 5, 5 + (this.lineHeight + 1) * 5, 0);
                    graphics.drawString("Полученные очки", 5, 5 + (this.lineHeight + 1) * 6, 0);
                    graphics.setColor(65280);
                    graphics.drawString("" + this.points, 5, 5 + (this.lineHeight + 1) * 7, 0);
                    if(this.upgradeMode) {
                        graphics.drawString("" + this.upgradePoints[0], this.screenWidth / 2 - 6, this.lineHeight + 1, Graphics.TOP | Graphics.RIGHT);
                        graphics.drawString("" + this.upgradePoints[1], this.screenWidth / 2 - 6, (this.lineHeight + 1) * 3, Graphics.TOP | Graphics.RIGHT);
                        graphics.drawString("" + this.upgradePoints[2], this.screenWidth / 2 - 6, (this.lineHeight + 1) * 5, Graphics.TOP | Graphics.RIGHT);
                        graphics.setColor(0);
                        // The two triangles mark selectedStat on row 2 * selectedStat + 1, next to
                        // its pending value, so selectedStat 2 gives row 5.
                        graphics.fillTriangle(this.screenWidth / 2 - 7, (this.lineHeight + 1) * ((this.selectedStat << 1) + 1) + 2, this.screenWidth / 2 - 4, (this.lineHeight + 1) * ((this.selectedStat << 1) + 1) - 1, this.screenWidth / 2 - 4, (this.lineHeight + 1) * ((this.selectedStat << 1) + 1) + 6);
                        graphics.fillTriangle(this.screenWidth / 2, (this.lineHeight + 1) * ((this.selectedStat << 1) + 1) + 2, this.screenWidth / 2 - 3, (this.lineHeight + 1) * ((this.selectedStat << 1) + 1), this.screenWidth / 2 - 3, (this.lineHeight + 1) * ((this.selectedStat << 1) + 1) + 5);
                    }
                    break;
                case 3:
                    graphics.setColor(0);
                    graphics.drawString(this.menuItems[2] + "?", 5, 5, 0);
                    break;
                case 4:
                    graphics.setColor(0);
                    graphics.drawString(this.menuItems[3] + "?", 5, 5, 0);
                    break;
                case 5:
                    graphics.setColor(0);
                    graphics.drawString("Если хотите", 5, 5, 0);
                    graphics.drawString("Выйти - Нажм. 1", 5, 5 + this.lineHeight, 0);
                    break;
                case 6:
                    graphics.setColor(0);
                    graphics.drawString("Restart?", 5, 5, 0);
            }
        } else {
            graphics.setColor(0);
            // With the menu closed, small triangles at the top and bottom of the right edge are
            // the only left-side content.
            graphics.fillTriangle(this.screenWidth - 3, 1, this.screenWidth - 6, 4, this.screenWidth - 1, 4);
            graphics.fillTriangle(this.screenWidth - 3, this.screenHeight - 1, this.screenWidth - 6, this.screenHeight - 4, this.screenWidth - 1, this.screenHeight - 4);
        }

        int menuX = this.screenWidth / 2 + 5;
        graphics.setColor(16776960);
        // Box around the current menu item on row page - 1, as wide as that item's text.
        graphics.drawRoundRect(menuX, 5 + (this.lineHeight + 1) * (this.page - 1), this.font.stringWidth(this.menuItems[this.page - 1]), this.lineHeight + 2, 5, 5);
        graphics.setColor(0);

        for(int i = 0; i < this.pageCount; ++i) {
            graphics.drawString(this.menuItems[i], menuX + 1, 5 + (this.lineHeight + 1) * i, 0);
        }

    }

    public final void keyPressed(int keyCode) {
        switch(keyCode) {
            // With the menu closed, KEY_STAR resumes the game and returns without a repaint. With
            // the menu open there is no break, so it falls into default like any other key.
            case Canvas.KEY_STAR:
                if(!this.menuOpen) {
                    GameController.resumeGame();
                    return;
                }
            default:
                if(!this.menuOpen) {
                    // With the menu closed, KEY_NUM5 and -5 open it, -1 and KEY_NUM2 go to the
                    // previous page, and -2 and KEY_NUM8 go to the next.
                    switch(keyCode) {
                        case -5:
                            this.toggleMenu();
                            break;
                        case -2:
                            this.nextPage();
                            break;
                        case -1:
                            this.prevPage();
                            break;
                        case Canvas.KEY_NUM2:
                            this.prevPage();
                            break;
                        case Canvas.KEY_NUM5:
                            this.toggleMenu();
                            break;
                        case Canvas.KEY_NUM8:
                            this.nextPage();
                    }
                } else {
                    // Closes the menu unless upgrade mode is on; the page switch below still runs
                    // for this key.
                    if(keyCode == Canvas.KEY_NUM5 || keyCode == -5) {
                        this.toggleMenu();
                    }

                    switch(this.page) {
                        case 2:
                            // KEY_NUM1 toggles upgrade mode. Right after entering, the same key
                            // matches none of the cases below, so nothing else changes.
                            if(keyCode == Canvas.KEY_NUM1) {
                                this.upgradeMode = !this.upgradeMode;
                                // leaving upgrade mode applies the distributed points
                                if(!this.upgradeMode) {
                                    Player player = this.state;
                                    int healthPoints = this.upgradePoints[0];
                                    int attackPoints = this.upgradePoints[1];
                                    int regenPoints = this.upgradePoints[2];
                                    // Pending {2, 0, 3}, for example, raise maxHealth by 2 and
                                    // regenRate by 3 and leave attackPower unchanged.
                                    player.maxHealth += healthPoints;
                                    player.attackPower += attackPoints;
                                    player.regenRate += regenPoints;
                                    // Cleared so the next session starts with no pending points;
                                    // the spent ones are already gone from points.
                                    this.upgradePoints = new int[3];
                                }
                            }

                            if(this.upgradeMode) {
                                // -4 and KEY_NUM6 add a point to the selected stat, -3 and
                                // KEY_NUM4 take one back, and -1 with KEY_NUM2 or -2 with KEY_NUM8
                                // move the selection.
                                switch(keyCode) {
                                    case -4:
                                        this.increaseUpgrade();
                                        break;
                                    case -3:
                                        this.decreaseUpgrade();
                                        break;
                                    case -2:
                                        this.nextStat();
                                        break;
                                    case -1:
                                        this.prevStat();
                                        break;
                                    case Canvas.KEY_NUM2:
                                        this.prevStat();
                                        break;
                                    case Canvas.KEY_NUM4:
                                        this.decreaseUpgrade();
                                        break;
                                    case Canvas.KEY_NUM6:
                                        this.increaseUpgrade();
                                        break;
                                    case Canvas.KEY_NUM8:
                                        this.nextStat();
                                }
                            }
                            break;
                    }
                }

                // Repaints after every key except on the resume path above.
                this.repaint();
        }
    }

    private void nextPage() {
        // Wraps forward, so page 6 goes to 1.
        this.page = this.page >= this.pageCount?1:this.page + 1;
    }

    private void prevPage() {
        // Wraps back, so page 1 goes to pageCount.
        this.page = this.page <= 1?this.pageCount:this.page - 1;
    }

    private void toggleMenu() {
        // Ignored in upgrade mode, so the menu stays open while points are pending.
        if(!this.upgradeMode) {
            this.menuOpen = !this.menuOpen;
        }

    }

    private void nextStat() {
        // With statCount 3, index 2 wraps to 0, and prevStat wraps 0 to 2.
        this.selectedStat = this.selectedStat >= this.statCount - 1?0:this.selectedStat + 1;
    }

    private void prevStat() {
        this.selectedStat = this.selectedStat <= 0?this.statCount - 1:this.selectedStat - 1;
    }

    private void increaseUpgrade() {
        // Moves one point into the selected slot and does nothing when points is 0.
        if(this.points != 0) {
            --this.points;
            ++this.upgradePoints[this.selectedStat];
        }

    }

    private void decreaseUpgrade() {
        // Returns one point to points, so a slot never goes below 0.
        if(this.upgradePoints[this.selectedStat] != 0) {
            ++this.points;
            --this.upgradePoints[this.selectedStat];
        }

    }
}
