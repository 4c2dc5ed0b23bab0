/*
 * Mesh vertex that holds a position, optional texture coordinates and a normal, plus the edges and
 * polygons touching it. The position is either given directly or computed from a SourceVertices
 * weighted combination, and update() recomputes it after the sources move. Subdividers store this
 * vertex's image in the next mesh in iteratedVertex. orderEdges walks the neighbouring polygons to
 * sort the edge list cyclically around the vertex.
 */
package objectmodel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Vertex {
	public float[] point;
	public float[] texture;
	public float[] norm;
	public List<Edge> edges = new ArrayList<Edge>();
	public List<Polygon> polygons = new ArrayList<Polygon>();
	/**
	 * Counterpart of this vertex in the next subdivided mesh; it is null where a subdivider
	 * creates none.
	 */
	public Vertex iteratedVertex;
	/**
	 * Null for vertices built from explicit coordinates, and then update() leaves point unchanged.
	 */
	SourceVertices sources = null;

	public Vertex(float[] point, float[] texture, float[] norm) {
		this.point = point;
		this.texture = texture;
		this.norm = norm;
	}

	public Vertex(SourceVertices sources, float[] texture, float[] norm) {
		this.sources = sources;
		this.texture = texture;
		this.norm = norm;
		// The point is computed once here, so later changes to the sources take effect only after
		// update().
		this.point = sources.compute();
	}

	public void update() {
		if (sources!= null && sources.size() > 0) point = sources.compute();
	}

	public Edge getEdgeTo(Vertex v) {
		for (Edge edge: edges) {
			if (edge.other(this) == v) return edge;
		}
		return null;
	}

	// Orders the edges around this vertex by walking across neighbouring polygons;
	// returns null if not every edge could be reached.
	public List<Edge> orderEdges(List<Polygon> polys, boolean allowMissingFace) throws GeometryException {
		// With fewer than three edges no ordering is attempted and the result is null.
		if (edges.size() < 3) return null;
		ArrayList<Edge> ordered = new ArrayList<Edge>();
		Polygon start = polygons.get(0);
		// The backward walk returns null when it closes the loop or meets a one-polygon edge; a
		// non-null result is the polygon where it turned back, and the forward walk collects the
		// remaining edges from there.
		Polygon last = searchBackward(start, null, start, ordered, polys);
		if (last != null) searchForward(last, null, start, ordered, polys);
		HashSet<Edge> edgeSet = new HashSet<Edge>(ordered);
		if (edgeSet.size() != ordered.size()) 
			throw new GeometryException("Error in ordering edges around a vertex - multiple edges in result");
		// Edges that were not reached, as around an open boundary, leave the list short, and the
		// vertex's edges stay unchanged.
		if (ordered.size() != edges.size()) return null;
		edges = ordered;
		return ordered;
	}

	Polygon searchBackward(Polygon start, Polygon prev, Polygon polygon, List<Edge> edges, List<Polygon> polygons) {
		Polygon last = null;
		// Uses the edge at this vertex's index, the side leaving the vertex, and steps into the
		// polygon across it; edges and polygons are appended after the recursion, so both lists
		// come out in reverse walk order.
		int id = polygon.vertices.indexOf(this);
		Edge edge = polygon.edges.get(id);
		if (edge.polygons.size()>1) {
			Polygon next =(edge.polygons.get(0) == polygon)?edge.polygons.get(1):edge.polygons.get(0);
			if (next == prev) return polygon;
			if (next != start) {
				last = searchBackward(start, polygon, next, edges, polygons);
			}
			if (polygons != null) polygons.add(next);
		}
		edges.add(edge);
		return last;
	}

	void searchForward(Polygon start, Polygon prev, Polygon polygon, List<Edge> edges, List<Polygon> polygons) {
		int n = polygon.edges.size();
		int id = polygon.vertices.indexOf(this);
		// Takes the edge before this vertex's index, the side entering the vertex, so this walk
		// turns the other way; here edges are appended before recursing.
		Edge edge = polygon.edges.get((id+n-1)%n);
		Polygon next = null;
		if (edge.polygons.size()>1) {
			next = (edge.polygons.get(0) == polygon)?edge.polygons.get(1):edge.polygons.get(0);
			if (next == prev) return;
		}
		edges.add(edge);
		if (polygons != null) polygons.add(polygon);
		if (next != null && next != start) {
			searchForward(start, polygon, next, edges, polygons);
		}
	}

	public void normNormVector() throws GeometryException {
		// Only three-component normals are checked, and a squared length under 1e-10 throws.
		if (norm == null || norm.length != 3) return;
		float l =	norm[0]*norm[0]+norm[1]*norm[1]+norm[2]*norm[2];
		if (l < 1e-10) throw new GeometryException("Norm vector's length is close to zero!");
	}
	
	public void computeNorm() throws GeometryException {
		normNormVector();
	}

}
