/*
 * Doo-Sabin subdivision. Each polygon gets a shrunken copy whose corners are weighted mixes of its
 * own vertices, using a weight table built once for polygon sizes up to the constructor's limit.
 * Each edge between two polygons becomes a quad joining the copies' corners at its endpoints. Each
 * vertex with a closed fan of at least three polygons becomes a polygon of the corner copies
 * around it, with corners matched by index through polygon.iteratedVertices.
 */
package objectmodel.subdivision;

import java.util.ArrayList;

import objectmodel.Edge;
import objectmodel.GeometryException;
import objectmodel.Polygon;
import objectmodel.SourceVertices;
import objectmodel.Surface;
import objectmodel.Vertex;

public class DooSabinDivider implements Subdivider {
	/**
	 * Row n-3 holds the weights for an n-gon, indexed by the distance between corners.
	 */
	float[][] A;

	@Override
	public String toString() {
		return "Doo-Sabin";
	}

	public DooSabinDivider(int maxn) throws GeometryException {
		if (maxn < 3) throw new GeometryException("In Doo-Sabin Divider, polygon size must be at least 3");
		A = new float[maxn-2][];
		for (int i=0; i<maxn-2; i++) {
			int n = i+3;
			A[i] = new float[n];
			A[i][0] = (n+5f)/(4f*n);
			// For n = 4 the row is 9/16, 3/16, 1/16, 3/16, which sums to 1.
			for (int j=1; j<n; j++) A[i][j] = (3f+2f*(float)Math.cos(2*Math.PI*j/n))/(4*n);
		}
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
			int n = polygon.vertices.size();
			if (n > A.length+2) throw new GeometryException(
					"Doo-Sabin subdivider is not prepared for this polygon (has "+
					n+" edges, maximum is "+(A.length+2)+")");
			polygon.iteratedVertices = new ArrayList<Vertex>();
			for (int i=0; i<n; i++) {
				SourceVertices sources = new SourceVertices();
				for (int j=0; j<n; j++) {
					// The cosine is symmetric, so |j-i| picks the same weight as the wrapped
					// distance.
					sources.addVertex(polygon.vertices.get(j), A[n-3][Math.abs(j-i)]);
				}
				polygon.iteratedVertices.add(new Vertex(sources, sources.computeTex(), null));
			}
			new Polygon(polygon.iteratedVertices, true);
			vs.addAll(polygon.iteratedVertices);
		}
		for (Edge edge: surface.edges) {
			if (edge.polygons.size() == 2) {
				ArrayList<Vertex> vertices = new ArrayList<Vertex>();
				Vertex A = edge.from, B = edge.to;
				int id = edge.polygons.get(0).edges.indexOf(edge);
				// A is swapped to be the vertex that starts the edge in polygon 0's order, so the
				// quad's corners are taken in a consistent sequence.
				if (edge.polygons.get(0).vertices.get(id) != A) {
					Vertex t = A; A = B; B = t;
				}
				id = edge.polygons.get(0).vertices.indexOf(A);
				vertices.add(edge.polygons.get(0).iteratedVertices.get(id));
				id = edge.polygons.get(1).vertices.indexOf(A);
				vertices.add(edge.polygons.get(1).iteratedVertices.get(id));
				id = edge.polygons.get(1).vertices.indexOf(B);
				vertices.add(edge.polygons.get(1).iteratedVertices.get(id));
				id = edge.polygons.get(0).vertices.indexOf(B);
				vertices.add(edge.polygons.get(0).iteratedVertices.get(id));
				new Polygon(vertices, true);
			} else {
				if (edge.polygons.size() > 2) System.out.println("túl sok");
			}
		}
		for (Vertex vertex: surface.vertices) {
			ArrayList<Polygon> polygons = new ArrayList<Polygon>();
			// orderEdges fills polygons in walk order around the vertex and returns null for open
			// fans, which are skipped.
			if (vertex.orderEdges(polygons, true) == null) continue;
			if (polygons.size() < 3) continue;
			ArrayList<Vertex> vertices = new ArrayList<Vertex>();
			for (Polygon polygon: polygons) {
				int id = polygon.vertices.indexOf(vertex);
				vertices.add(polygon.iteratedVertices.get(id));
			}
			new Polygon(vertices, true);
		}

		return new Surface(vs);
	}

}
