/*
 * Reads the "/map/sp" resource into Dialogues and appends them to the DialogData history. The file
 * must start with byte 60 ('<'). Each block skips 2 bytes, reads a count, then that many entries.
 * An entry skips 1 byte, reads Cp1251 text up to ':' (58), then a type byte and a param byte that
 * become a jump target. Each block becomes one Dialogue with the texts as keys and the jumps as
 * values. Any exception is printed and ends parsing, and the blocks read so far are kept.
 */
package unnamed;

import exceptions.BadFileFormatException;

import java.io.InputStream;
import java.util.Vector;

public final class QuestParser
{
  private InputStream stream;
  private Vector texts;
  private Vector jumps;
  private ByteBuffer buffer;
  private int type;
  private int param;
  private unnamed.DialogData gameData;
  private int count;
  private int ch;
  private String target;

  public QuestParser(unnamed.DialogData data)
  {
    this.gameData = data;
  }

  public final unnamed.DialogData parse() {
    try {
      this.stream = getClass().getResourceAsStream("/map/sp");
      if (this.stream.read() != 60) {
        throw new BadFileFormatException("Bad quest file");
      }

      // Parsing stops when fewer than 2 bytes can be skipped, which is how the end of the file is
      // detected.
      while (this.stream.skip(2L) == 2L) {
        this.count = this.stream.read();
        this.texts = new Vector();
        this.jumps = new Vector();
        for (int i = 0; i < this.count; i++)
        {
          System.gc();
          this.buffer = new ByteBuffer();

          InputStream in = this.stream; in.skip(1L); this.ch = in.read();
          while (this.ch != 58) {
            this.buffer.append((byte)this.ch);
            this.ch = this.stream.read();
          }
          this.texts.addElement(new String(this.buffer.toByteArray(), "Cp1251"));
          this.type = this.stream.read();
          this.param = this.stream.read();
          // Type 0 maps to "main", 1 to param in decimal (param 7 gives "7"), and 2 to "end". Any
          // other type throws and stops the parse.
          switch (this.type) {
          case 0:
            this.target = "main";
            break;
          case 1:
            this.target = new StringBuffer().append(this.param).append("").toString();
            break;
          case 2:
            this.target = "end";
            break;
          default:
            throw new BadFileFormatException(new StringBuffer().append("while parsing afterpart ").append(this.type).append(" ").append(this.param).toString());
          }
          this.jumps.addElement(this.target);
          System.gc();
        }
        this.gameData.history.addElement(new unnamed.Dialogue(toArray(this.texts), toArray(this.jumps)));
      }
      this.stream.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return this.gameData;
  }

  private static String[] toArray(Vector v) {
    String[] res = new String[v.size()];
    for (int i = 0; i < v.size(); i++)
      res[i] = ((String)v.elementAt(i));
    return res;
  }
}
