/*
 * Builds one level from GameStorage by id. It loads the tile layer, then a sprite list of statics
 * followed by entries, then spawns computed from those sprites and the layer's pixel size, and
 * last a Player made from the sprites. Any exception is printed and leaves the later fields null.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.TiledLayer;

public final class Level {
    Vector sprites;
    Vector spawns;
    TiledLayer tileLayer;
    int tileWidth;
    int tileHeight;
    public Player player;

    public Level(int levelId) {
        try {
            System.gc();
            this.tileLayer = GameStorage.loadMap(levelId);
            System.gc();
            this.sprites = GameStorage.loadStatics(levelId);
            addAll(this.sprites, GameStorage.loadEntries(levelId));
            System.gc();
            GameStorage.loadEntries(levelId);
            this.tileWidth = this.tileLayer.getWidth();
            this.tileHeight = this.tileLayer.getHeight();
            System.gc();
            this.spawns = GameStorage.loadDynamics(levelId, this.sprites, this.tileWidth, this.tileHeight);
            this.player = new Player(this.sprites, levelId);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends source to target in order, keeping duplicates and leaving source unchanged.
     */
    private static void addAll(Vector target, Vector source) {
        for(int i = 0; i < source.size(); ++i) {
            target.addElement(source.elementAt(i));
        }
    }
}
