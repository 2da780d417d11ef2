/*
 * Growable byte list: append stores bytes in an array that grows by 10 slots whenever it is full,
 * and count tracks how many are in use. toByteArray copies out exactly count bytes, and toString
 * decodes that copy.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class ByteBuffer {
	private byte[] buffer;
	private int capacity;
	public int count = 0;

	private ByteBuffer(byte first) {
		capacity = 10; buffer = new byte[capacity];
	}

	public ByteBuffer() { this((byte)0); }

	/**
	 * The loop runs at most twice: a full array is copied into one 10 slots larger, and the next
	 * pass stores the byte. For example, the 11th byte triggers growth from 10 to 20.
	 */
	public final void append(byte b) {
		while (true){
			if (count < capacity){
				buffer[count] = b;
				count++;
				return;
			}
			int new_capacity = capacity + 10;
			byte[] new_buffer = new byte[new_capacity];
			System.arraycopy(buffer, 0, new_buffer, 0, capacity);
			buffer = new_buffer;
			capacity += 10;
		}
	}

	public final byte[] toByteArray() {
		byte[] new_buffer = new byte[count];
		System.arraycopy(buffer, 0, new_buffer, 0, this.count);
		return new_buffer;
	}

	/**
	 * Returns null if the Cp1251 charset is not supported.
	 */
	public final String toString() {
		try {
			return new String(toByteArray(), "Cp1251");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace(); }
		return null;
	}
}
