/*
 * Fills a square short array with value noise. Each lattice point gets a pseudo-random value from
 * an integer hash and is averaged with its eight neighbours. Four such values are blended by
 * cosine interpolation at the sample point, and the result is scaled to a non-negative integer.
 * fillNoise draws fresh random offsets on every call.
 */
package unnamed;

import java.util.Random;

/**
 * Procedural noise texture generator.
 */
public final class NoiseTexture {
	
    //~ Methods --------------------------------------------------------------------------------------------------------

	// Integer hash noise for a lattice point
    private static float hashNoise(final float x, final float y) {
        final int n = (int) (x + (57 * y));
        final int i = (n << 13) ^ n;

        // The masked hash lies in 0..2^31-1, and dividing by 2^30 gives 0 up to just under 2, so
        // the result falls in (-1, 1]; int overflow in the products above simply wraps.
        return 1.0f -
            (((i * ((i * i * 15731) + 789221)) + 1376312589) & 0x7fffffff) / 1073741824.0f;
    }

	//插值函数 (cos)
    private static float interpolate(final float v0, final float v1, final float t) {
        // t = 0 gives f = 0 and returns v0, t = 1 gives f = 1 and returns v1, and t = 0.5 gives f
        // = 0.5.
        final float f = (float) ((1 - Math.cos((float) (t * 3.1415927))) * .5);

        return (v0 * (1 - f)) + (v1 * f);
    }

    /**
     * The weights sum to 4/16 + 4/8 + 1/4 = 1, so the result is a weighted average that stays
     * within hashNoise's range.
     */
    private static float smoothNoise(final float x, final float y) {
        float result = 0.0f;
        // Corners
        result += ((hashNoise(x - 1, y - 1) + hashNoise(x + 1, y - 1) +
            hashNoise(x - 1, y + 1) + hashNoise(x + 1, y + 1)) / 16);

        // Sides
        result +=
            ((hashNoise(x - 1, y) + hashNoise(x + 1, y) + hashNoise(x, y - 1) +
            hashNoise(x, y + 1)) / 8);

        // Center
        result += (hashNoise(x, y) / 4);

        return result;
    }

    private static int sampleValue(final float x, final float y, final float power, final float size) {
        // With oct fixed at 0, the loop runs exactly once.
        final int oct = 0;
        float noise = 0.0f;
        final float amplitude = size + .5f;

        for (int i = 0; i <= oct; i++)
        {
            // For example, size 0.1 gives a frequency of 0.07 and an amplitude of 0.6.
            final float frequency = .05f + (size * 0.2f);
            final float tx = (x + power) * frequency;
            final float ty = (y + power) * frequency;
            // power and the coordinates are non-negative here, so the int cast acts as floor and
            // each fraction lies in [0, 1).
            final int xInt = (int) tx;
            final float xFrac = tx - xInt;
            final int yInt = (int) ty;
            final float yFrac = ty - yInt;

            noise = (0.0f +
                (interpolate(interpolate(smoothNoise(xInt, yInt),
                    smoothNoise(xInt + 1, yInt), xFrac),
                    interpolate(smoothNoise(xInt, yInt + 1),
                        smoothNoise(xInt + 1, yInt + 1), xFrac), yFrac) *
                    amplitude));
        }

        noise = (noise > 0) ? noise : (-noise);

        // The result is at most amplitude * 255, and scale below 0.2 keeps it at or below 178.
        return (int) (noise * 255.0f);
    }


    public static void fillNoise(final short[] noise, final int size) {
        float power;
        float scale;
        final Random r = new Random();
        // power lies in [20π, 30π) and shifts every sample; scale lies in [0, 0.2) and sets
        // frequency and amplitude.
        power = (float) (62.83185307179586 + (r.nextFloat() * Math.PI * 10));
        scale = (float) (r.nextFloat() * 0.2);

        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // Row-major with x as the row, so noise must hold at least size * size entries.
                noise[(x * size) + y] = (short) sampleValue(x, y, power, scale);
            }
        }
    }
}
