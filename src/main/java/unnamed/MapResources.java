/*
 * Builds a TiledLayer from a map stream. The first two bytes give columns and rows, and each later
 * 5-byte record fills a rectangle of cells with one tile index from /res/fon.png, cut into 30x30
 * tiles. loadAllMaps reads /map/1 to /map/3, which have no extension, into byte arrays, with null
 * for a failed file.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class MapResources {
    private static Object resourceAnchor = new Object();

    public static TiledLayer loadTileLayer(InputStream inputStream) {
        try {
            int columns = inputStream.read();
            int rows = inputStream.read();
            TiledLayer layer = new TiledLayer(columns, rows, Image.createImage(resourceAnchor.getClass().getResourceAsStream("/res/fon.png")), 30, 30);
            byte[] cell = new byte[5];

            while(inputStream.read(cell) != -1) {
                // fillCells takes column, row, column count, row count and tile index. Signed
                // bytes make any value above 127 negative.
                layer.fillCells(cell[0], cell[1], cell[2], cell[3], cell[4]);
            }

            return layer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Vector loadAllMaps() {
        Vector maps = new Vector();

        for(int i = 1; i <= 3; ++i) {
            maps.addElement(readMapFile(i));
        }

        return maps;
    }

    private static byte[] readMapFile(int mapId) {
        try {
            InputStream inputStream = resourceAnchor.getClass().getResourceAsStream("/map/" + mapId);
            ByteBuffer sb = new ByteBuffer();

            int b;
            while((b = inputStream.read()) != -1) {
                sb.append((byte)b);
            }

            inputStream.close();
            return sb.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
