/*
 * Copies game data produced by the loaders into named RMS record stores, then reads single records
 * back by id. loadAll must run first. It parses dialogues with QuestParser and writes them to
 * "speakings", then fills "dynamics", "statics", "entries", "maps", "quests" and "mapsbools",
 * calling tick between steps. Record ids start at 1 in the order records were added, so list item
 * i becomes id i + 1. The load methods open stores without creating them and return null, or the
 * given StoryLine, on any failure. The flag and value methods rewrite records in place as runs of
 * 6-byte entries.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.rms.RecordStore;

public final class GameStorage
{
  /**
   * Once loadAll has run, history is nulled and the parsed Dialogues are held in scripts.
   */
  private static DialogData gameData;
  public static final String[] loadingMessages = { 
    "Загрузка разговоров", 

    "Загрузка объектов", 

    "Загрузка объектов", 

    "Загрузка входных точек", 

    "Загрузка карт", 

    "Загрузка квестов", 

    "Инициализация заданных значений" };

  /**
   * Reset to 0 at the start of loadAll and raised once per tick, so it reaches 6 when loadAll
   * finishes.
   */
  private static int progress;
  /**
   * Each byte array becomes one new record. Running this again without deleteAllStores appends a
   * second copy after the first. Any exception stops the remaining records and is only printed.
   */
  private static void saveDynamics()
  {
    try
    {
      Vector v = MapLoader2.loadAllMaps();
      RecordStore store = RecordStore.openRecordStore("dynamics", true);
      for (int i = 0; i < v.size(); i++) {
        byte[] b = (byte[])v.elementAt(i);
        store.addRecord(b, 0, b.length);
      } } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void saveStatics() {
    try {
      Vector v = MapLoader.loadStages();
      RecordStore store = RecordStore.openRecordStore("statics", true);
      for (int i = 0; i < v.size(); i++) {
        byte[] b = (byte[]) v.elementAt(i);
        store.addRecord(b, 0, b.length);
      } } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void saveEntries() {
    try {
      Vector v = MapLoader.loadEvents();
      RecordStore store = RecordStore.openRecordStore("entries", true);
      for (int i = 0; i < v.size(); i++) {
        byte[] b = (byte[]) v.elementAt(i);
        store.addRecord(b, 0, b.length);
      } } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void saveMaps() {
    try {
      Vector v = MapResources.loadAllMaps();
      RecordStore store = RecordStore.openRecordStore("maps", true);
      for (int i = 0; i < v.size(); i++) {
        byte[] b = (byte[]) v.elementAt(i);
        store.addRecord(b, 0, b.length);
      } } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void saveQuests() {
    try {
      Vector v = QuestLoader.loadQuests();
      RecordStore store = RecordStore.openRecordStore("quests", true);
      for (int i = 0; i < v.size(); i++) {
        byte[] b = (byte[]) v.elementAt(i);
        store.addRecord(b, 0, b.length);
      } } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates records 1 to 3, each a single zero byte, which setMapBool later overwrites with 1.
   */
  private static void saveMapBools() {
    try {
      RecordStore b = RecordStore.openRecordStore("mapsbools", true);
      for (int i = 0; i < 3; i++)
        b.addRecord(new byte[] { 0 }, 0, 1);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void loadAll()
  {
    progress = 0;
    try {
      gameData = new DialogData();
      new QuestParser(gameData).parse();
      // scripts keeps the order in which the parser found the dialogues, so scripts[i] is stored
      // as record i + 1.
      gameData.scripts = new Dialogue[gameData.history.size()];
      int i = 0;
      for (i = 0; i < gameData.scripts.length; i++)
        gameData.scripts[i] = ((Dialogue)gameData.history.elementAt(i));
      gameData.history = null;
      Dialogue[] d = gameData.scripts;
      Vector v = new Vector();
      for (i = 0; i < d.length; i++) {
        v.addElement(d[i].toBytes());
      }
      RecordStore store = RecordStore.openRecordStore("speakings", true);
      for (i = 0; i < v.size(); i++) {
        byte[] b = (byte[])v.elementAt(i);
        store.addRecord(b, 0, b.length);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The save steps run whether or not the dialogue step failed, since its exception is caught
    // above.
    tick();
    saveDynamics();
    tick();
    saveStatics();
    tick();
    saveEntries();
    tick();
    saveMaps();
    tick();
    saveQuests();
    tick();
    saveMapBools();
  }

  /**
   * id is a 1-based record id. v, width and height are passed on unchanged to MapLoader2.loadMap.
   */
  public static Vector loadDynamics(int id, Vector v, int width, int height)
  {
    try {
      RecordStore rms = RecordStore.openRecordStore("dynamics", false);

      ByteArrayInputStream bais = new ByteArrayInputStream(
        rms.getRecord(id));

      return MapLoader2.loadMap(bais, v, width, height);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  public static TiledLayer loadMap(int id)
  {
    try {
      RecordStore rms = RecordStore.openRecordStore("maps", false);

      ByteArrayInputStream bais = new ByteArrayInputStream(
        rms.getRecord(id));

      return MapResources.loadTileLayer(bais);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  public static Vector loadStatics(int id)
  {
    try {
      RecordStore rms = RecordStore.openRecordStore("statics", false);

      ByteArrayInputStream bais = new ByteArrayInputStream(
        rms.getRecord(id));

      return MapLoader.readObjects(bais);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  public static Vector loadEntries(int id)
  {
    try {
      RecordStore rms = RecordStore.openRecordStore("entries", false);

      ByteArrayInputStream bais = new ByteArrayInputStream(
        rms.getRecord(id));

      return MapLoader.readPaths(bais);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  /**
   * If anything fails, q is returned as it was, not null.
   */
  public static StoryLine loadQuest(int id, StoryLine q)
  {
    try {
      RecordStore rms = RecordStore.openRecordStore("quests", false);

      ByteArrayInputStream bais = new ByteArrayInputStream(
        rms.getRecord(id));

      return QuestLoader.readQuest(bais, q);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return q;
  }

  public static Dialogue loadSpeaking(int id) {
    try {
      RecordStore rms = RecordStore.openRecordStore("speakings", false);

      byte[] res = rms.getRecord(id);
      return new Dialogue(res);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  public static void deleteAllStores()
  {
    String[] stores;
    // listRecordStores returns null when the suite has no stores. A failed delete is printed and
    // the loop moves on to the next store.
    if ((stores = RecordStore.listRecordStores()) == null)
      return;
    for (int i = 0; i < stores.length; i++)
      try {
        RecordStore.deleteRecordStore(stores[i]);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
  }

  /**
   * id must be 1, 2 or 3, the records created by saveMapBools.
   */
  public static void setMapBool(int id)
  {
    try
    {
      RecordStore r = RecordStore.openRecordStore("mapsbools", false);
      r.setRecord(id, new byte[] { 1 }, 0, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Records (ids 1 to n) are scanned as consecutive 6-byte entries and written back. Byte 5 is
   * compared unsigned to code, so code 200 matches the byte -56. Bit 0x40 of byte 4 is the flag.
   */
  public static void toggleDynamicFlag(int code) {
    try {
      RecordStore rms = RecordStore.openRecordStore("dynamics", false);

      for (int i = 1; i <= rms.getNumRecords(); i++) {
        byte[] b = rms.getRecord(i);
        for (int j = 0; j + 6 <= b.length; j += 6)
          if ((b[j + 5] & 0xFF) == code)
            b[j + 4] = ((byte)(b[j + 4] ^ 0x40));
        rms.setRecord(i, b, 0, b.length);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses the same 6-byte entry layout and flag bit as toggleDynamicFlag, but on the "statics"
   * store.
   */
  public static void toggleStaticFlag(int code) {
    try {
      RecordStore rms = RecordStore.openRecordStore("statics", false);

      for (int i = 1; i <= rms.getNumRecords(); i++) {
        byte[] b = rms.getRecord(i);
        for (int j = 0; j + 6 <= b.length; j += 6)
          if ((b[j + 5] & 0xFF) == code)
            b[j + 4] = ((byte)(b[j + 4] ^ 0x40));
        rms.setRecord(i, b, 0, b.length);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only the low 8 bits of value are kept, so 300 is stored as 44.
   */
  public static void setStaticValue(int code, int value) {
    try {
      RecordStore rms = RecordStore.openRecordStore("statics", false);

      for (int i = 1; i <= rms.getNumRecords(); i++) {
        byte[] b = rms.getRecord(i);
        for (int j = 0; j + 6 <= b.length; j += 6)
          if ((b[j + 5] & 0xFF) == code)
            b[j + 4] = ((byte)value);
        rms.setRecord(i, b, 0, b.length);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static int getProgress()
  {
    return progress;
  }

  /**
   * If the sleep is interrupted, progress is not incremented for that step.
   */
  private static void tick() {
    try {
      Thread.sleep(5L);
      progress += 1;
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
}
