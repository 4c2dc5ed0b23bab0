package objectmodel;

import java.util.ArrayList;
import java.util.List;

/** A háromszöghálókat és felosztásuk eredményét reprezentáló modell
 * 
 * A felület élei.
 *  */
public class Edge {
	
	/** Az él kiindulópontja. */
	public Vertex from;
	
	/** Az él végpontja. */
	public Vertex to;
	
	/** Azok a sokszögek, amelyeknek a kerületét képezi az él. */
	public List<Polygon> polygons = new ArrayList<Polygon>();

	/** Az élhez egy iterációban tartozó új csúcs. */
	public Vertex iteratedVertex;

	/** Konstruktor.
	 * @param from Kezdőpont.
	 * @param to Végpont.
	 * @throws GeometryException Ha a két csúcs között már van él. */
	public Edge(Vertex from, Vertex to) throws GeometryException {
		this.from = from;
		this.to = to;
		// The check runs before the edge registers itself at either end, so a rejected edge leaves
		// neither vertex changed.
		if (from.getEdgeTo(to) != null)
			throw new GeometryException("Creating an edge that already exists");
		from.edges.add(this);
		to.edges.add(this);
	}
	
	/** Az él másik végpontja.
	 * @param v Az él egyik végpontja. 
	 * @return A másik végpont, vagy null, ha v nem végpontja az élnek. */
	public Vertex other(Vertex v) {
		// Endpoints are compared by identity, not by position.
		if (from == v)
			return to;
		if (to == v)
			return from;
		return null;
	}
}
