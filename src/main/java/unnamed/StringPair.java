/*
 * Holds two strings as values[0] and values[1]; the package-level constructor passes them to a
 * private three-argument one.
 */
package unnamed;

public final class StringPair {

    StringPair(String firstString, String secondString) {
        this(firstString, secondString, (byte) (0));
    }

    private StringPair(String firstString, String secondString, byte dummy) {
        values = new String[2];
        values[0] = firstString;
        values[1] = secondString;
    }

    public String[] values;
}
