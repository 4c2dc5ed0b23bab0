/*
 * Checked exception that RawFormat raises with an undefined vertex name.
 */
package objectmodel.file;

public class MissingVertexException extends Exception {
	public MissingVertexException(String message) {
		super(message);
	}
}
