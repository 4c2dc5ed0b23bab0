package objectmodel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** 
 * Csúcsokkal, élekkel és lapokkal adott felület.
 *  */
public class Surface {

	/** A háló csúcspontjai. */
	public List<Vertex> vertices;

	/** A felület élei. */
	public HashSet<Edge> edges = new HashSet<Edge>();

	/** A felület lapjai. */
	public HashSet<Polygon> polygons = new HashSet<Polygon>();

	/** Konstruktor. */
	public Surface() {
		this.vertices = new ArrayList<Vertex>();
	}

	/** Konstruktor.
	 * 
	 * @param vertices A felülethez tartozó csúcspontok. */
	public Surface(List<Vertex> vertices) {
		// Edges and faces are taken from what the listed vertices already reference.
		this.vertices = new ArrayList<Vertex>(vertices);
		updateEdgesAndPolygons();
	}

	/** Az él- és laphalmazok felépítése a csúcspontok élei és lapjai alapján. */
	void updateEdgesAndPolygons() {
		// A full rebuild drops polygons that removed themselves from their vertices and picks up
		// newly attached triangles.
		edges.clear();
		polygons.clear();
		for (Vertex vertex : vertices) {
			edges.addAll(vertex.edges);
			polygons.addAll(vertex.polygons);
		}
	}

	/** Felülethez újabb csúcspont adódik hozzá.
	 * 
	 * @param vertex Csúcs */
	public void addVertex(Vertex vertex) {
		// Each add method records its element before recursing, and these contains checks end the
		// vertex-edge-polygon recursion.
		if (vertices.contains(vertex))
			return;
		vertices.add(vertex);
		for (Edge edge : vertex.edges)
			addEdge(edge);
		for (Polygon polygon : vertex.polygons)
			addPolygon(polygon);
	}

	/** Felülethez újabb él adódik hozzá.
	 * 
	 * @param edge Él */
	public void addEdge(Edge edge) {
		if (edges.contains(edge))
			return;
		edges.add(edge);
		addVertex(edge.from);
		addVertex(edge.to);
		for (Polygon polygon : edge.polygons)
			addPolygon(polygon);
	}

	/** Felülethez újabb lap adódik hozzá.
	 * 
	 * @param polygon Lap */
	public void addPolygon(Polygon polygon) {
		if (polygons.contains(polygon))
			return;
		polygons.add(polygon);
		for (Edge edge : polygon.edges)
			addEdge(edge);
	}

	/** A csúcsok frissítése és a lapok normálisainak újraszámítása.
	 */
	public void update() {
		// Positions are updated before normals, because normals are computed from positions.
		for (Vertex vertex : vertices)
			vertex.update();
		for (Polygon polygon : polygons)
			polygon.computeNormals();
	}
	
	/** Maximális lapméret */
	public int maxPolygonSize() {
		// Zero for a surface without faces.
		int n = 0;
		for (Polygon polygon : polygons)
			n = Math.max(n, polygon.vertices.size());
		return n;
	}

	/** Lapok háromszögekre bontása a középpontjukból kiindulva.
	 * @exception GeometryException Ha az új sokszögek nem hozhatók létre. */
	public void tessellateFromCenter() throws GeometryException {
		for (Polygon polygon : polygons) {
			Vertex vertex = polygon.tessellateFromCenter();
			if (vertex != null)
				vertices.add(vertex);
		}
		updateEdgesAndPolygons();
	}
	
	/** Lapok háromszögekre bontása átlók mentén.
	 * @exception GeometryException Ha az új sokszögek nem hozhatók létre. */
	public void tessellateWithDiagonals() throws GeometryException {
		for (Polygon polygon : polygons)
			polygon.tessellateFromVertex();
		updateEdgesAndPolygons();
	}

	/** A csúcsokat eltolja úgy, hogy súlypontjuk az origóba kerüljön. */
	public void moveToCenter() {
		if (vertices == null || vertices.size() < 1)
			return;
		SourceVertices center = new SourceVertices();
		int n = vertices.size();
		// E.g. x values 0, 3 and 6 give weights 1/3 and center 3, so they shift to -3, 0 and 3.
		for (Vertex vertex : vertices)
			center.addVertex(vertex, 1.0f / n);
		// c is never null here, since the list is not empty.
		float[] c = center.compute();
		for (Vertex vertex : vertices) {
			vertex.point[0] -= c[0];
			vertex.point[1] -= c[1];
			vertex.point[2] -= c[2];
		}
	}
}
