/*
 * Builds a 320 by 320 texture when constructed. It generates noise layers 40, 80 and 160 texels
 * square, upscales each to 320 by nearest neighbour and sums them, then packs the sums into an RGB
 * Image. paint draws that image along with the whole seconds the build took. Pressing 5 clears the
 * texture and rebuilds it from new random noise.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Demonstrate procedural texture rendering.
 */
public final class PlasmaCanvas extends Canvas {
    /**
     * Side of the smallest noise layer; the other layers use two and four times this.
     */
    private static final int iRes = 40;
    /**
     * Side of the final texture; it is a multiple of 40, 80 and 160, so each source texel becomes
     * an 8, 4 or 2 pixel square.
     */
    private static final int iRes1 = 320;

    private Image     image;
    private long      startTime;
    private long      endTime;
    private long      seconds;
    private short[]   noiseSmall = new short[iRes * iRes];
    private short[]   noiseMedium = new short[(iRes * 2) * (2 * iRes)];
    private short[]   noiseLarge = new short[(4 * iRes) * (iRes * 4)];
    private short[]   texture = new short[iRes1 * iRes1];

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public PlasmaCanvas() {
        buildTexture();
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    private void buildTexture()
    {
        setFullScreenMode(true);
        startTime = System.currentTimeMillis();
        NoiseTexture.fillNoise(noiseSmall, iRes);
        NoiseTexture.fillNoise(noiseMedium, 2 * iRes);
        NoiseTexture.fillNoise(noiseLarge, 4 * iRes);

        // accumulate adds onto texture, so texture must be all zero before these three calls.
        accumulate(resample(noiseSmall, iRes), texture);
        accumulate(resample(noiseMedium, iRes * 2), texture);
        accumulate(resample(noiseLarge, iRes * 4), texture);

				// Convert texture to Image
        final int[] noise = new int[texture.length];

        for (int i = 0; i < noise.length; i++) {
            // Copies the same value into the red, green and blue byte positions of each pixel.
            noise[i] = (texture[i] << 16) | (texture[i] << 8) |
                (texture[i] << 0);
        }

        // With processAlpha false, the alpha bits are ignored and every pixel is opaque.
        image = Image.createRGBImage(noise, iRes1, iRes1, false);
        endTime = System.currentTimeMillis();
        // Integer division, so builds under one second report 0.
        seconds = ((endTime - startTime) / 1000);
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    protected final void paint(final Graphics g) {
        g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xff0000);
        g.drawString("Time: " + seconds, 5, 5, Graphics.TOP | Graphics.LEFT);
    }

    protected final void keyPressed(final int keyCode) {
        if (keyCode == KEY_NUM5) {
            // A fresh zeroed array is needed; reusing the old one would add the new layers onto
            // the previous sum.
            texture = new short[iRes1 * iRes1];
            buildTexture();
            repaint();
        }
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    private static void accumulate(final short[] source, final short[] target) {
        // Only source.length entries are touched, so target must be at least as long; this holds
        // because resample returns iRes1 * iRes1 entries.
        for (int i = 0; i < source.length; i++) {
            target[i] += source[i];
        }
    }

    private static short[] resample(final short[] big, final int size) {
        final short[] resampled = new short[iRes1 * iRes1];

        for (int i = 0; i < iRes1; i++) { // DataY
            // Nearest-neighbour mapping: with size 40, rows 0..7 read source row 0 and row 8 reads
            // source row 1.
            final int j = (i * size) / iRes1;

            for (int k = 0; k < iRes1; k++) { // DataX
                final int x = (k * size) / iRes1;
                final short t = big[(size * j) + x];

                resampled[(i * iRes1) + k] = t;
            }
        }

        return resampled;
    }
}
