package objectmodel;

/** Geometriai hibák jelzése. */
public class GeometryException extends Exception {

	/** Konstruktor. */
	public GeometryException(String s) {
		// Only a message is kept; as a checked exception, callers must catch or declare it.
		super(s);
	}
}
