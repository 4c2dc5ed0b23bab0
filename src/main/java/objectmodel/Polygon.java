package objectmodel;

import java.util.ArrayList;
import java.util.List;

/** 
 * Megjelenítéshez használt sokszög. 
 */
public class Polygon {
	
	/** Sokszög csúcsai. */
	public List<Vertex> vertices;
	
	/** Sokszög élei. */
	public List<Edge> edges = new ArrayList<Edge>();
	
	/** Fényezett megjelenítéshez szükséges normálisok. */
	public List<float[]> normals;

	/** Az osztás során iterációban létrejött csúcsok listája. */
	public List<Vertex> iteratedVertices;

	/** Konstruktor.
	 * 
	 * @param vertices Sokszög csúcsai sorban.
	 * @param createEdges	Ha igaz, a hiányzó éleket a konstruktor hozza létre. Ha hamis, sokszög
	 * csak akkor jön létre, ha a szükséges élek már megvannak.
	 *  */
	public Polygon(List<Vertex> vertices, boolean createEdges) throws GeometryException {
		// Fewer than three vertices are rejected before anything is registered.
		if (vertices.size() < 3) {
			throw new GeometryException("A polygon must have at least 3 vertices");
		}
		this.vertices = new ArrayList<Vertex>(vertices);
		// Compute edges
		int n = vertices.size();
		for (int i = 0; i < n; ++i) {
			// Edge i joins vertex i to vertex i+1, wrapping around; for four vertices that is 0-1,
			// 1-2, 2-3 and 3-0.
			Edge next = vertices.get(i).getEdgeTo(vertices.get((i + 1) % n));
			if (next == null) {
				if (!createEdges)
					throw new GeometryException("Given vertices don't form a polygon (edges are missing)");
				// With createEdges false, the exception comes before this polygon is registered
				// anywhere.
				next = new Edge(vertices.get(i), vertices.get((i + 1) % n));
			}
			// A repeated edge is reported but still added, so edges keeps one entry per side.
			if (edges.contains(next))
				System.out.println("él már van");
			edges.add(next);
		}
		// Register the polygon at its vertices and edges
		for (Vertex v : this.vertices)
			v.polygons.add(this);
		for (Edge e : edges)
			e.polygons.add(this);
		// Compute normals
		computeNormals();
	}
	
	/** Sokszög törlése. Kitörli a rá mutató hivatkozásokat az élekből és a csúcsokból. */
	public void remove() {
		for (Edge edge : edges)
			edge.polygons.remove(this);
		for (Vertex vertex : vertices)
			vertex.polygons.remove(this);
	}

	/** A sokszög azon csúcsai, amelyek nem végpontjai a megadott élnek.
	 * @param edge Kiválasztott él
	 * @return A csúcsok egységnyi súllyal. */
	public SourceVertices getOtherVertices(Edge edge) {
		SourceVertices vertices = new SourceVertices();
		for (Vertex v : this.vertices) {
			if (v != edge.from && v != edge.to)
				vertices.addVertex(v, 1);
		}
		return vertices;
	}

	/** Háromszögekre bontja a sokszöget a súlypontjából kiindulva.
	 * Háromszögeket nem bont fel.
	 * @return A súlypont csúcsa, melyhez csatlakoznak az új élek, vagy null, ha nem volt bontás. 
	 * @exception GeometryException Ha az új sokszögek nem hozhatók létre. */
	public Vertex tessellateFromCenter() throws GeometryException {
		// Triangles are left as they are, and null tells the caller no vertex was made.
		if (vertices.size() < 4)
			return null;
		// Compute the center vertex (barycenter)
		SourceVertices mean = new SourceVertices();
		for (Vertex vertex : vertices)
			mean.addVertex(vertex, 1.0f / vertices.size());
		Vertex vertex = new Vertex(mean, mean.computeTex(), null);
		// Split the polygon into triangles inside which the vertex is the common point
		int n = vertices.size();
		// i runs from 1 to n so that the last triangle wraps around, giving (n-1, 0, center); n
		// triangles in all.
		for (int i = 1; i <= n; ++i) {
			List<Vertex> polygon = new ArrayList<Vertex>();
			polygon.add(vertices.get(i-1));
			polygon.add(vertices.get(i%n));
			polygon.add(vertex);
			// The new triangle registers itself with its vertices and edges, so no reference is
			// kept here.
			new Polygon(polygon, true);
		}
		// Eliminate this polygon
		remove();
		return vertex;
	}
	
	/** Sokszög háromszögekre bontása az első csúcsból kiindulva. */
	public void tessellateFromVertex() throws GeometryException {
		if (vertices.size() < 4)
			return;
		// Split the polygon into triangles
		for (int i = 2; i < vertices.size(); ++i) {
			List<Vertex> polygon = new ArrayList<Vertex>();
			polygon.add(vertices.get(0));
			polygon.add(vertices.get(i-1));
			polygon.add(vertices.get(i));
			new Polygon(polygon, true);
		}
		// Remove this polygon
		remove();
	}

	/** Normálvektorok számítása */
	public void computeNormals() {
		// Compute normals for each vertex of the polygon
		// For triangles, the normal is perpendicular to the triangle
		int n = vertices.size();
		normals = new ArrayList<float[]>();
		// Other polygons get one normal per vertex from its two neighbours; a triangle shares one
		// array three times.
		if (n != 3) {
			for (int i = 0; i < n; ++i) {
				normals.add(normal(vertices.get((i+n-1)%n), vertices.get(i), vertices.get((i+1)%n)));				
			}
			return;
		}
		float[] normal = normal(vertices.get(0), vertices.get(1), vertices.get(2));
		normals.add(normal);
		normals.add(normal);
		normals.add(normal);
	}

	/** Normálvektor számítása */
	float[] normal(Vertex A, Vertex B, Vertex C) {
		// U vector is the first edge's direction
		float ux = A.point[0] - B.point[0];
		float uy = A.point[1] - B.point[1];
		float uz = A.point[2] - B.point[2];

		// V vector is the second edge's direction
		float vx = C.point[0] - B.point[0];
		float vy = C.point[1] - B.point[1];
		float vz = C.point[2] - B.point[2];

		// The normal is the cross product U x V
		float[] normal = new float[3];
		// U = A-B and V = C-B, not normalized. For A=(1,0,0), B=origin and C=(0,1,0) the result is
		// (0,0,1); its length is twice the triangle's area.
		normal[0] = uy * vz - uz * vy;
		normal[1] = uz * vx - ux * vz;
		normal[2] = ux * vy - uy * vx;
		
		return normal;
	}
}
