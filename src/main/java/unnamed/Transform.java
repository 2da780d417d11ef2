/*
 * A plain holder of position, size, flags, scale and rotation, where both scales and the rotation
 * start at 1.0.
 */
package unnamed;

final class Transform {
  int x;
  int y;
  int width;
  int height;
  int flags;
  float scaleX = 1.0F;
  float scaleY = 1.0F;
  float rotation = 1.0F;
}
