/*
 * Keeps a dialogue as an array of key/value StringPair lines. It is built either from two parallel
 * string arrays or from a byte record. toBytes writes that record as length-prefixed Cp1251
 * strings, key before value on each line, and the byte constructor reads the same layout back.
 * GameStorage stores and reloads these records. collectKeys resets the cursor and returns the keys
 * that come before the first line keyed "end".
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class Dialogue
{
  public unnamed.StringPair[] lines;
  public int cursor;

  /**
   * f must be at least as long as s, or the loop throws ArrayIndexOutOfBoundsException.
   */
  public Dialogue(String[] s, String[] f)
  {
    this.lines = new unnamed.StringPair[s.length];
    for (int i = 0; i < s.length; i++)
      this.lines[i] = new unnamed.StringPair(s[i], f[i]);
  }

  public Dialogue(byte[] b) {
    Vector s = new Vector();
    Vector f = new Vector();

    // Each string is prefixed by its length byte; strings alternate between the two lists.
    int buf = 0;
    int which = 0;
    byte len = 0;
    int i = 0;
    while (i < b.length)
    {
      byte l = b[i];
      // A length byte only sets len and flips which list comes next, without advancing i. The next
      // pass copies the len bytes after it and then skips past both. For example,
      // [2,'h','i',1,'x'] gives key "hi" and value "x".
      if (buf == 0) {
        buf = 1;
        which = which == 0 ? 1 : 0;
        len = l;
        continue;
      }
      try {
        byte[] r = new byte[len];
        System.arraycopy(b, i + 1, r, 0, len);

        i += len + 1;
        (which != 0 ? s : 
          f).addElement(new String(r, "Cp1251"));
        buf = 0;
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    String[] s2 = new String[s.size()];
    String[] f2 = new String[f.size()];

    for (int j = 0; j < f.size(); j++) f2[j] = ((String)f.elementAt(j));
    for (int j = 0; j < s.size(); j++) s2[j] = ((String)s.elementAt(j));

    // The number of lines comes from the key count, so there must be at least as many values as
    // keys.
    this.lines = new unnamed.StringPair[s2.length];
    for (int j = 0; j < s2.length; j++)
      this.lines[j] = new unnamed.StringPair(s2[j], f2[j]);
  }

  public final String[] collectKeys()
  {
    this.cursor = 0;
    Vector v = new Vector();
    int i = 0;
    // At least one key must equal "end"; otherwise the loop runs past the array and throws.
    for (; !this.lines[i].values[0].equals("end"); i++) v.addElement(this.lines[i].values[0]);
    String[] r = new String[v.size()];
    for (i = 0; i < v.size(); i++) r[i] = ((String)v.elementAt(i));
    return r;
  }

  public final byte[] toBytes()
  {
    Vector bytes = new Vector();
    int size = 0;
    for (int i = 0; i < this.lines.length; i++) {
      try {
        unnamed.StringPair l = this.lines[i];
        byte[] key = l.values[0].getBytes("Cp1251");
        byte[] value = l.values[1].getBytes("Cp1251");

        // The 2 counts the two length bytes: key "hi" with value "x" takes 2 + 1 + 2 = 5 bytes.
        size += key.length + value.length + 2;
        // Each length fits in one byte, and the reader treats that byte as signed, so each string
        // must encode to at most 127 bytes.
        bytes.addElement(new byte[] { (byte)key.length });
        bytes.addElement(key);
        bytes.addElement(new byte[] { (byte)value.length });
        bytes.addElement(value);
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
    }
    byte[] res = new byte[size];
    int offset = 0;
    for (int i = 0; i < bytes.size(); i++) {
      byte[] b = (byte[])bytes.elementAt(i);
      System.arraycopy(b, 0, res, offset, b.length);
      offset += b.length;
    }

    return res;
  }

  public final String toString()
  {
    String[][] s = new String[this.lines.length][2];
    for (int i = 0; i < s.length; i++) {
      s[i][0] = this.lines[i].values[0];
      s[i][1] = this.lines[i].values[1];
    }
    String res = "";
    for (int i = 0; i < s.length; i++)
      res = res + s[i][0] + " | " + s[i][1] + "\n";
    System.gc();
    return res;
  }
}
