/*
 * An exception that keeps only its message string: toString returns it and printStackTrace prints
 * it to standard output.
 */
package exceptions;

public class BadFileFormatException extends Exception {
	private String msg;
	public BadFileFormatException(String message) {
		super();
		msg = message;
	}
	public String toString() {
		return msg;
	}
	public void printStackTrace() {
		System.out.println(toString());
	}
}
