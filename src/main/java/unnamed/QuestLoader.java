package unnamed;

import exceptions.BadFileFormatException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class QuestLoader {

	private static int currentChar, kind, id;

	private static InputStream questStream;

	private static ByteBuffer nameBuffer, descBuffer;

	private static Vector quests, values;

	private static int next;

	private static ByteBuffer scriptBuffer;

	/**
	 * Reads quest records from the "/map/q" resource.
	 * 
	 * The resource begins with a ";" marker followed by two skipped bytes.
	 * Records are separated by "||".
	 * 
	 * @returns the raw bytes of each record, or null if reading failed
	 */
	// Loads quest definitions from the resource
	public static Vector loadQuests() {

		// Any failure, including a missing resource, is caught below and turns into a null result.
		try {
			questStream = new Object().getClass()
					.getResourceAsStream("/map/q");

			quests = new Vector();
			byte[] buffer = new byte[2];
			ByteBuffer nameBuf = new ByteBuffer();

			// The first byte must be ';'. The next two bytes are skipped, and the following two
			// start the two-byte window.
			if ((char) questStream.read() == ';') {
				questStream.skip(2);
				questStream.read(buffer);
			}
			else throw new BadFileFormatException("Bad quest file");

			// Bytes are read in pairs. Only "||" closes a record; a single '|' paired with any
			// other byte stays part of the record.
			while (true) {
				if (buffer[0] == '|') {
					if (buffer[1] == '|') {
						quests.addElement(nameBuf.toByteArray());
						nameBuf = new ByteBuffer();
					}
					else {
						nameBuf.append(buffer[0]);
						nameBuf.append(buffer[1]);
					}

				}
				else {
					nameBuf.append(buffer[0]);
					// A '|' in the second slot could start "||", so it is shifted forward and
					// paired with the next byte instead of being appended.
					if (buffer[1] == '|') {
						// Move the separator to the front and read one more byte
						buffer[0] = buffer[1];
						buffer[1] = (byte) questStream.read();
						continue;
					}
					nameBuf.append(buffer[1]);
				}

				// A single byte read gets its partner read alone. At the end there is none: an odd
				// byte count ends on that byte, which joins the final record by itself.
				int read = questStream.read(buffer);
				if (read == 1 && questStream.read(buffer, 1, 1) == -1) {
					nameBuf.append(buffer[0]);
					read = -1;
				}
				// At end of stream the current bytes become the final record, so the file needs no
				// trailing "||".
				if (read == -1) {
					quests.addElement(nameBuf.toByteArray());
					questStream.close();
					return quests;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads all necessary quest attributes and adds the resulting node to the
	 * given StoryLine.
	 * 
	 * @param qs Quest stream
	 * @param temp Story line the quest is added to
	 * @returns updated story line
	 */
	public static StoryLine readQuest(InputStream qs, StoryLine temp) {
		try {

			values = new Vector();

			System.gc();

			Unit newNode = null;
			nameBuffer = new ByteBuffer();

			// The name ends at '|'. If the stream ends first, the exception is caught and temp
			// comes back without a new node.
			while ((currentChar = qs.read()) != '|') {
				if (currentChar == -1) { // End of stream reached before the separator
					throw new RuntimeException();
				}

				nameBuffer.append((byte) currentChar);
			}
			descBuffer = new ByteBuffer();
			while ((currentChar = qs.read()) != '|') {
				descBuffer.append((byte) currentChar);
			}
			// This byte picks the node kind. 0 gives one value and a CountObjective, 1 gives two
			// values and a Quest, 2 gives no values and an Item.
			kind = qs.read();
			switch (kind) {

			case 1:
				values.addElement(new Integer(readSkippedByte(qs)));
				values.addElement(new Integer(readSkippedByte(qs)));
				break;
			case 0:
				values.addElement(new Integer(readSkippedByte(qs)));

			}
			// 16-bit big-endian value: the high byte follows one skipped byte. Bytes 0x01, 0x2C
			// give 300.
			next = readSkippedByte(qs) << 8;
			next += qs.read();

			id = readSkippedByte(qs) << 8;
			id += qs.read();

			scriptBuffer = new ByteBuffer();
			// Script bytes run up to '^', which is consumed but not stored.
			currentChar = readSkippedByte(qs);

			while (currentChar != '^') {
				scriptBuffer.append((byte) currentChar);
				currentChar = qs.read();
			}

			// The parsed effects are discarded. A malformed number still throws here, so that
			// quest is dropped.
			nodes(splitCsv(scriptBuffer));

			switch (kind) {

			case 0:

				newNode = new CountObjective(nameBuffer.toString(),
						descBuffer.toString(), (Integer) values.elementAt(0),
						id);
				break;

			case 1:

				newNode = new Quest(nameBuffer.toString(),
						descBuffer.toString(), (Integer) values.elementAt(0),
						(Integer) values.elementAt(1), id);
				break;

			case 2:

				newNode = new Item(nameBuffer.toString(),
						descBuffer.toString(), id);
				break;
			}
			// A nonzero value marks the node as having that next record.
			if (next != 0) {
				newNode.next = next;
				newNode.hasNext = true;
			}

			// The controller is notified before the node is added.
			if (temp.controller != null) temp.controller.notifyNewQuest();

			temp.nodes.addElement(newNode);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	// Skips one byte and returns the next
	private static int readSkippedByte(InputStream qs) throws IOException {
		// At end of stream this returns -1.
		qs.skip(1);
		return qs.read();
	}

	// Splits a comma separated byte buffer into individual string values
	private static String[] splitCsv(ByteBuffer buffer) {
		// A one-byte buffer yields no values. An empty buffer yields one empty string.
		if (buffer.count == 1) return new String[0];

		byte[] bytes = buffer.toByteArray();

		ByteBuffer temp = new ByteBuffer();
		Vector splitValues = new Vector();
		String[] strings;

		// "vd5,cs1:2" gives {"vd5", "cs1:2"}. A trailing comma adds an empty last entry.
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			if (b == ',') {
				splitValues.addElement(temp.toString());
				temp = new ByteBuffer();
			}
			else temp.append(b);
		}

		splitValues.addElement(temp.toString());

		strings = toStringArray(splitValues);
		return strings;
	}

	private static String[] toStringArray(Vector strings) {
		String[] stringArray = new String[strings.size()];

		for (int i = 0; i < strings.size(); i++) {
			stringArray[i] = (String) strings.elementAt(i);
		}

		return stringArray;
	}

	/**
	 * "vdN" becomes Effect(N) and "csA:B" becomes Spawn(A, B). Other entries stay null, and a
	 * "cs" entry without ':' throws.
	 */
	private static Task[] nodes(String[] strings) {
		Task[] nodes = new Task[strings.length];
		String string;
		for (int i = 0; i < strings.length; i++) {

			string = strings[i];

			if (string.startsWith("vd")) {
				nodes[i] = new Effect(Integer.parseInt(string.substring(2)));
			}

			if (string.startsWith("cs")) {
				string = string.substring(2);

				int a = Integer.parseInt(string.substring(0, string
						.indexOf(":")));
				int b = Integer.parseInt(string.substring(string.indexOf(":") + 1));
				nodes[i] = new Spawn(a, b);
			}
		}

		return nodes;
	}

}
