/*
 * Parses level data from resource streams. readObjects turns 6-byte records into SimpleEffect or
 * Trigger objects. readPaths reads a counted list of Marker positions followed by one value byte
 * per marker. loadStages and loadEvents read map files 1 to 3 with a given suffix into raw byte
 * arrays. readObjects, readPaths and readMapFile print any exception and return null.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

public final class MapLoader {
  private static Object mapObject = new Object();
  
  public static Vector readObjects(InputStream is) {
	  try {
		  Vector objects = new Vector();
		  byte[] data = new byte[6];
		  
		  while (is.read(data) != -1) {
		      // A record holds a big-endian x in bytes 0-1, a big-endian y in bytes 2-3, flags in
		      // byte 4 and an index in byte 5. For example, the bytes 01 2C give 256 + 44 = 300.
		      int i = data[4] & 0xFF;
		      int j = data[5] & 0xFF;
		      int[] array = toUnsignedInts(data);
		      // Flag bit 0x40 drops the record. Otherwise bit 0x80 chooses a Trigger over a
		      // SimpleEffect.
		      if ((i & 0x40) == 64)
		        continue; 
		      if ((i & 0x80) == 0) {
		        // Byte 5 indexes ResourceTable's parallel arrays for the image and geometry.
		        objects.addElement(new SimpleEffect(
		          ((array[0] << 8) + array[1]), 
		          ((array[2] << 8) + array[3]), 
		          ResourceTable.imageNames[j], 
		          ResourceTable.counts[j], 
		          ResourceTable.xPositions[j], 
		          ResourceTable.yPositions[j], 
		          ResourceTable.heights[j]));
		      } else {
		        objects.addElement(new Trigger(
		              ((array[0] << 8) + array[1]), 
		              ((array[2] << 8) + array[3]), 
		              j & 0xFF));
		      } 
		    } 
		    return objects;
	  } catch(Exception e) {
		  e.printStackTrace();
	  }
	  return null;
  }
  
  private static int[] toUnsignedInts(byte[] data) {
      int[] output = new int[4];
      for (int i = 0; i < 4; i++) {
          output[i] = (data[i] & 0xFF);
      }
      return output;
  }
  
  public static Vector readPaths(InputStream is) {
	  try {
		  Vector paths = new Vector();
		  // The first byte is the count, so there are at most 255 markers. All positions come
		  // first, then all value bytes in the same order.
		  int count = is.read();
		  
		  byte[] data = new byte[4];
		  
		  for (int i = 0; i < count; i++) {
		      is.read(data);
		      int[] array = toUnsignedInts(data);
		      paths.addElement(new Marker(((array[0] << 8) + array[1]), ((array[2] << 8) + array[3])));
		    } 
		    for (int i = 0; i < count; i++)
		      ((Marker)paths.elementAt(i)).value = is.read(); 
		    return paths;
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
	  return null;
  }
  public static Vector loadStages() {
	  return loadMapFiles(".s");
  }
  
  public static Vector loadEvents() {
	  return loadMapFiles(".e");
  }
  
  private static byte[] readMapFile(int id, String suffix) {
	  try {
	    // Files are named by number and suffix, for example /map/2.s.
	    InputStream is = mapObject.getClass().getResourceAsStream("/map/" + id + suffix);
	    ByteBuffer bos = new ByteBuffer();
	    int value;
	    while ((value = is.read()) != -1) {
	      bos.append((byte)value);
	    }
	    is.close();
	    return bos.toByteArray();
	  } catch (Exception exception) {
		  exception.printStackTrace();
	  }
	  return null;
  }
  
  private static Vector loadMapFiles(String suffix) {
    Vector maps = new Vector();
    for (int i = 1; i <= 3; i++) {
      // A file that fails to load adds a null entry, so the vector always has three elements.
      maps.addElement(readMapFile(i, suffix));
    }
    return maps;
  }
}
