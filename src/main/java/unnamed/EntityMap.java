/*
 * Builds the level's layer stack. LayerManager draws index 0 on top, so pickup sprites are painted
 * over the player, the player over creatures, and the tile layer goes underneath everything. On an
 * exception the trace is printed and the layers appended so far remain.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;

public final class EntityMap extends LayerManager {

	public int offsetX, offsetY;

	public EntityMap(Level l) {
		super();
		try {
			final Vector sprites = l.sprites,
				spawn = l.spawns;
			int i = 0;
			for(; i<sprites.size(); i++) {
				append(((SpriteActor)sprites.elementAt(i)).sprite); }
			append(l.player.sprite);
			for(i=0; i<spawn.size(); i++) {
				append(((Creature)spawn.elementAt(i)).sprite); }
			append(l.tileLayer); }
		catch (Exception e) {
			e.printStackTrace(); }
	}

}
