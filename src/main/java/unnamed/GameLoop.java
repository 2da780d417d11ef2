/*
 * Runs about every 7 ms, reading the shared input mask and moving currentPlayer 3 pixels per held
 * direction, clamped at zero. While input is non-zero, it tests the tentative sprite position
 * against each object in the player's list. Solid objects revert the move. While attacking, nearby
 * mode 2 objects become attack menu items, mode 3 starts a level load and mode 4 opens a dialogue;
 * the last two skip the rest of the tick. It then commits the position, advances the walk and
 * attack animations and regenerates health. currentPlayer must be set before run starts.
 */
package unnamed;

/* This class hosts game loop */
public final class GameLoop implements Runnable {
  /**
   * As read in run, bits 0x1 and 0x2 move vertically, 0x4 and 0x8 move horizontally, and 0x10
   * attacks.
   */
  public static int input;
  
  /**
   * run sets this to false on entry and loops until it becomes true. It is volatile so that a
   * write from another thread is seen.
   */
  public static volatile boolean engineState;
  
  public static Player currentPlayer;
  public final void run() {
    engineState = false;
    while (!engineState) {
      Player player1 = currentPlayer;
      // The mask is copied once per tick, so every check in a pass sees the same input.
      int input = GameLoop.input;
      int i = player1.x;
      int j = player1.y;
      // When several directions are held, the last matching test sets the direction, so vertical
      // wins. Left plus down gives direction 0.
      int direction = 0;
      if ((input & 4) != 0) {
        i -= 3;
        direction = 3;
      } 
      if ((input & 8) != 0) {
        i += 3;
        direction = 1;
      } 
      if ((input & 0x10) != 0) {
    	player1.attacking = true;
      } 
      if ((input & 0x2) != 0) {
        j -= 3;
        direction = 2;
      } 
      if ((input & 0x1) != 0) {
        j += 3;
        direction = 0;
      } 
      if (i < 0) {
        i = 0;
      }

      if (j < 0) {
        j = 0;
      }
      
      // The sprite is placed at the tentative spot so that collidesWith tests where the player
      // would be. player.x and player.y still hold the last accepted position.
      player1.sprite.setPosition(i, j);

      // Leaving a level or opening a dialog skips the rest of this tick.
      tick: {
        if (input != 0) {
          int index = 0;
               
          // index is incremented inside the fetch, so index - 1 is the object just tested.
          while (index < player1.objects.size()) {
            SpriteActor object;
            if (player1.sprite.collidesWith((object = (SpriteActor)player1.objects.elementAt(index++)).sprite, false)) {
              if (object.hasCollision) {
                // A solid object reverts the move to the last accepted position.
                i = player1.x;
                j = player1.y;
              } 
              if (player1.attacking) {
                if (object.mode == 2) {
                  TargetedEffect drop;
                  // The 15-pixel test uses i and j, which may already have been reverted by a
                  // solid object.
                  if (Math.abs((drop = (TargetedEffect)player1.objects.elementAt(index - 1)).x - i) < 15 && 
                    Math.abs(drop.y - j) < 15) {
                    player1.objects.removeElement(drop);
                    player1.entities.remove(drop.sprite);
                    QuestItem item;
                    if ((item = QuestItem.createFromType(drop.target)) != null) {
                      AttackMenu menu = GameController.attackMenuScreen.menu;
                      menu.count++;
                      menu.attacks.addElement(item);
                    }
                  } 
                  // Any mode 2 hit ends the scan, whether or not the object was absorbed.
                  break;
                } 
                if (object.mode == 3) {
                  GameController.startLoading((Marker)object, player1.levelId);
                  break tick;
                } 
                if (object.mode == 4) {
                  GameCanvas gamecanvas = GameController.gameCanvas;
                  // Input and the canvas key mask are cleared so that no move or attack carries
                  // over into the dialogue.
                  GameLoop.input = 0;
                  gamecanvas.keyMask = 0;
                  player1.attacking = false;
                  GameController.showDialogue((Trigger)object);
                  break tick;
                } 
              } 
            } 
          } 
        } 
        player1.x = i;
        player1.y = j;
        player1.sprite.setPosition(player1.x, player1.y);

        long currentTime = System.currentTimeMillis();
        if (input != 0 && 
          currentTime - player1.lastFrameTime > 50L && (input & 0x10) == 0) {
          // The walk frame cycles from 0 to 3, at most once every 50 ms, and never while the
          // attack bit is held.
          player1.frame = player1.frame == 3 ? 0 : player1.frame + 1;
          player1.lastFrameTime = currentTime;
        } 
        
        if (player1.attacking) {
          if (!player1.animating) {
          	player1.attackStartTime = System.currentTimeMillis();
          	player1.animating = true;
            player1.sprite.setImage(player1.attackImage, 30, 30);
          } 
          
          // The attack image stays up for about 290 ms from its first tick, then the idle image is
          // restored.
          if (currentTime - player1.attackStartTime > 290L) {
          	player1.animating = false;
          	player1.attacking = false;
            player1.sprite.setImage(player1.idleImage, 30, 30);
          } 
        } 
        
        // Each direction owns four consecutive frames. Direction 2 at frame 1 selects frame 9.
        player1.sprite.setFrame(player1.frame + (direction << 2));
      
        // Regeneration runs once per second, e.g. 5 * 1.0 adds 5, capped at maxHealth *
        // healthMultiplier.
        if (currentTime - player1.lastRegenTime > 1000L) {
          player1.health = (int)(player1.health + player1.regenRate * player1.regenMultiplier);
          if (player1.health > player1.maxHealth * player1.healthMultiplier)
            player1.health = (int)(player1.maxHealth * player1.healthMultiplier);
          player1.lastRegenTime = currentTime;
        } 
      }
      try {
        Thread.sleep(7L);
      } catch (InterruptedException interruptedexception) {
        interruptedexception.printStackTrace();
      } 
    } 
  }
}
