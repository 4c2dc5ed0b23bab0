/*
 * Checked exception that RawFormat raises with a twice-defined vertex name.
 */
package objectmodel.file;

public class DuplicateVertexException extends Exception {
	public DuplicateVertexException(String message) {
		super(message);
	}
}
