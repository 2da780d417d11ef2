/*
 * Loads an image from /res/ into a Sprite. The first constructor also defines a collision
 * rectangle, sets hasCollision and uses mode 1. The second takes the mode from its caller and
 * defines no collision.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class SpriteActor extends SpriteEntity {

	public boolean hasCollision;
	public int mode;

	/**
	 * Create a collidable entity
	 */
	public SpriteActor(int x, int y, String sprite, int cx, int cy, int w, int h) {

		try {
			this.sprite = new Sprite(Image.createImage(this.getClass()
					.getResourceAsStream("/res/" + sprite)));

			// The rectangle is given relative to the sprite frame; if loading fails, the exception
			// is printed and the sprite may stay unset.
			this.sprite.defineCollisionRectangle(cx, cy, w, h);
			setPosition(x, y);

			this.hasCollision = true;

			mode = 1;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public SpriteActor(int x, int y, String sprite, int mode) {

		try {
			this.sprite = new Sprite(Image.createImage(this.getClass()
					.getResourceAsStream("/res/" + sprite)));
			setPosition(x, y);
			this.mode = mode;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
