/*
 * Midpoint subdivision. Each edge gets a midpoint vertex, and each polygon is replaced by the
 * polygon of its edge midpoints. Each vertex whose edges orderEdges can sort into a closed fan is
 * replaced by a polygon of the midpoints around it. The original vertices get no counterpart in
 * the new Surface.
 */
package objectmodel.subdivision;

import java.util.ArrayList;
import java.util.List;

import objectmodel.Edge;
import objectmodel.GeometryException;
import objectmodel.Polygon;
import objectmodel.SourceVertices;
import objectmodel.Surface;
import objectmodel.Vertex;

public class MidpointDivider implements Subdivider {
	@Override
	public String toString() {
		return "Középosztás";
	}

	@Override
	public boolean isDividable(Surface surface) {
		for (Edge edge: surface.edges) {
			if (edge.polygons.size() < 1 || edge.polygons.size() > 2) return false;
		}
		return true;
	}
	/**
	 * Static, so it keeps counting across calls and instances.
	 */
	static int counter = 0;

	@Override
	public Surface iterate(Surface surface) throws GeometryException {
		ArrayList<Vertex> vs = new ArrayList<Vertex>();

		for (Edge edge: surface.edges) {
			SourceVertices s = new SourceVertices();
			s.addVertex(edge.from, 0.5F);
			s.addVertex(edge.to, 0.5F);
			Vertex v = new Vertex(s, s.computeTex(), null);
			edge.iteratedVertex = v;
			vs.add(v);
		}

		for (Polygon polygon : surface.polygons) {
			ArrayList<Vertex> vertices = new ArrayList<Vertex>();
			for (Edge edge : polygon.edges) {
				vertices.add(edge.iteratedVertex);
			}
			new Polygon(vertices, true);
		}

		for (Vertex vertex : surface.vertices) {
			// Returns null for open fans, whose vertex then yields no polygon.
			List<Edge> ordered = vertex.orderEdges(null, true);
			if (ordered == null) continue;
			counter++;
			if (ordered.size() < 3) System.out.println(counter);
			ArrayList<Vertex> vertices = new ArrayList<Vertex>();
			for (Edge edge : ordered) {
				vertices.add(edge.iteratedVertex);
			}
			new Polygon(vertices, true);
		}
		return new Surface(vs);
	}

}
