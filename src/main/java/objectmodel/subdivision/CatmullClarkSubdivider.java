/*
 * Catmull-Clark subdivision in three passes: a face point averaging each polygon's corners, an
 * edge point for each edge shared by two or more polygons, and a new position for each interior
 * vertex. The points are linked through polygon.iteratedVertices, edge.iteratedVertex and
 * vertex.iteratedVertex. A final pass forms one quad per polygon corner, and quads touching a null
 * link, as at boundaries, are skipped.
 */
package objectmodel.subdivision;

import java.util.ArrayList;

import objectmodel.Edge;
import objectmodel.GeometryException;
import objectmodel.Polygon;
import objectmodel.SourceVertices;
import objectmodel.Surface;
import objectmodel.Vertex;

public class CatmullClarkSubdivider implements Subdivider {

	@Override
	public String toString() {
		return "Catmull-Clark";
	}

	@Override
	public boolean isDividable(Surface surface) {
		for (Edge edge: surface.edges) {
			if (edge.polygons.size() < 1 || edge.polygons.size() > 2) return false;
		}
		return true;
	}

	@Override
	public Surface iterate(Surface surface) throws GeometryException {
		ArrayList<Vertex> vs = new ArrayList<Vertex>();
		for (Polygon polygon: surface.polygons) {
			SourceVertices source = new SourceVertices();
			for (Vertex vertex: polygon.vertices) {
				source.addVertex(vertex, 1f/polygon.vertices.size());
			}
			Vertex newVertex = new Vertex(source, source.computeTex(), null);
			polygon.iteratedVertices = new ArrayList<Vertex>();
			polygon.iteratedVertices.add(newVertex);
			vs.add(newVertex);
		}
		for (Edge edge: surface.edges) {
			if (edge.polygons.size() > 1) {
				// With two polygons the weight is 1/4, so the endpoints and both face points are
				// averaged.
				float weight = 1f/(edge.polygons.size()+2);
				SourceVertices source = new SourceVertices();
				source.addVertex(edge.from, weight);
				source.addVertex(edge.to, weight);
				for (Polygon polygon: edge.polygons) {
					source.addVertex(polygon.iteratedVertices.get(0), weight);
				}
				SourceVertices texsource = new SourceVertices();
				texsource.addVertex(edge.from, 0.5F);
				texsource.addVertex(edge.to, 0.5F);
				edge.iteratedVertex = new Vertex(source, texsource.computeTex(), null);
				vs.add(edge.iteratedVertex);
			} else {
				edge.iteratedVertex = null;
			}
		}
		for (Vertex vertex: surface.vertices) {
			int n = vertex.edges.size();
			// Only vertices with as many polygons as edges and at least three edges get a new
			// point; all others get null.
			if (vertex.edges.size() == vertex.polygons.size() && n >= 3) {
				SourceVertices source = new SourceVertices();
				// For n = 4 the vertex gets 1/4, each edge point 2/16 and each face point 1/16,
				// totalling 1/4 + 1/2 + 1/4 = 1; at n = 3 the vertex's own term would be zero, so
				// it is not added.
				if (n > 3) source.addVertex(vertex, (n-3f)/n);
				for (Edge edge: vertex.edges) source.addVertex(edge.iteratedVertex, 2f/(n*n));
				for (Polygon polygon: vertex.polygons) source.addVertex(polygon.iteratedVertices.get(0), 1f/(n*n));
				vertex.iteratedVertex = new Vertex(source, vertex.texture, null);
				vs.add(vertex.iteratedVertex);
			} else {
				vertex.iteratedVertex = null;
			}
		}
		for (Polygon polygon: surface.polygons) {
			int n = polygon.edges.size();
			for (int i=0; i<n; i++) {
				ArrayList<Vertex> vertices = new ArrayList<Vertex>();
				// Quad i takes edge i and edge i+1 as meeting at vertex i+1, and closes at the
				// face point.
				vertices.add(polygon.edges.get(i).iteratedVertex);
				vertices.add(polygon.vertices.get((i+1)%n).iteratedVertex);
				vertices.add(polygon.edges.get((i+1)%n).iteratedVertex);
				vertices.add(polygon.iteratedVertices.get(0));
				if (vertices.indexOf(null) < 0) new Polygon(vertices, true);
			}
		}
		return new Surface(vs);
	}

}
