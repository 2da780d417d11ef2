/*
 * Shared static tables: four stat display names, two boolean flags and a two-byte buffer.
 */
package unnamed;

public final class EffectNames {

	public static final String[] statNames = {"Неизвестно", "Атака", "Защита", "Реген."};
	public static final boolean[] flags = {true, false};
	
	public static byte[] buffer = new byte[2];

}
