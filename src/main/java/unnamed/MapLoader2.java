/*
 * Turns a stream of 6-byte records into Creature objects, and reads the raw files /map/1.d to
 * /map/3.d into byte arrays. Each record holds two big-endian unsigned 16-bit coordinates in bytes
 * 0-1 and 2-3, a flag in byte 4, and a type in byte 5. The type indexes the EnemyData image and
 * experience tables.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

public final class MapLoader2 {
    /**
     * Set on each loadMap call and passed to every Creature built in that call.
     */
    private static int mapWidth;
    private static int mapHeight;
    private static Class resourceClass;

    static {
        new Vector();
    }

    public static Vector loadMap(InputStream inputStream, Vector obstacles, int width, int height) {
        Vector creatures = new Vector();

        try {
            mapWidth = width;
            mapHeight = height;
            byte[] record = new byte[6];

            while(inputStream.read(record) != -1) {
                byte type = record[5];
                byte flags = record[4];
                int[] coords = readUnsignedBytes(record);
                // records with bit 0x40 set in the flag byte are skipped
                if((flags & 64) != 64) {
                    // Bytes 0x01 and 0x2C give (1 << 8) + 44 = 300. type is a signed byte, so only
                    // 0 to 127 can index the EnemyData tables.
                    creatures.addElement(new Creature((coords[0] << 8) + coords[1], (coords[2] << 8) + coords[3], EnemyData.enemyImages[type], obstacles, mapWidth, mapHeight, EnemyData.enemyExperience[type], type));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return creatures;
    }

    private static int[] readUnsignedBytes(byte[] buffer) {
        int[] values = new int[4];

        for(int i = 0; i < 4; ++i) {
            // Masking with 255 turns a signed byte such as -1 into 255.
            values[i] = buffer[i] & 255;
        }

        return values;
    }

    /**
     * Always holds three entries; a file that fails to read adds null.
     */
    public static Vector loadAllMaps() {
        Vector maps = new Vector();

        for(int i = 1; i <= 3; ++i) {
            maps.addElement(readMapResource(i));
        }

        return maps;
    }

    private static byte[] readMapResource(int mapId) {
        try {
            System.out.println(mapId);
            // The Class is looked up once and cached, and the absolute path /map/<id>.d is
            // resolved through it.
            InputStream inputStream = (resourceClass == null?(resourceClass = classForName("java.lang.Object")):resourceClass).getResourceAsStream("/map/" + mapId + ".d");
            ByteBuffer buffer = new ByteBuffer();

            int read;
            while((read = inputStream.read()) != -1) {
                buffer.append((byte)read);
            }

            inputStream.close();
            return buffer.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
