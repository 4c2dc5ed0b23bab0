/*
 * Loop subdivision. It puts a new point on each edge from the edge's endpoints and the other
 * vertices of its polygons. It gives each vertex a new position from its neighbours, weighted by
 * alpha[n] for a vertex with n edges. createDividedPolygons, which ButterflyDivider also uses,
 * then replaces each polygon with one corner polygon per vertex plus a centre polygon of its edge
 * points, skipping any that has a null link.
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

public class LoopSubdivider implements Subdivider {
	public float edgeWeight = 3f/4f;
	/**
	 * Indexed by a vertex's edge count, so the array must be longer than the largest valence met;
	 * indices 0 to 2 stay zero.
	 */
	public float[] alpha;

	@Override
	public String toString() {
		return "Loop";
	}

	public LoopSubdivider(int maxPolygonSize) {
		edgeWeight = 3f/4f;
		alpha = generateAlpha(maxPolygonSize);
	}

	public LoopSubdivider(float edgeWeight, float[] alpha) {
		this.edgeWeight = edgeWeight;
		this.alpha = (alpha!=null)?alpha:generateAlpha(20);
	}

	static float[] generateAlpha(int maxn) {
		float[] alpha = new float[maxn+1];
		// The weight is 3/16 for valence three; for larger n it is (5/8 - (3/8 + cos(2π/n)/4)²)/n,
		// which gives 1/16 at n = 6.
		alpha[3] = 0.1875f;
		for (int n=4; n<alpha.length; n++) {
			alpha[n] = 3f/8f+1f/4f*(float)Math.cos(2*Math.PI/n);
			alpha[n] = (5f/8f - alpha[n]*alpha[n])/n;
		}
		return alpha;
	}

	@Override
	public boolean isDividable(Surface surface) {
		return true;
	}

	@Override
	public Surface iterate(Surface surface) throws GeometryException {
		ArrayList<Vertex> vs = new ArrayList<Vertex>();
		for (Edge edge: surface.edges) {
			if (edge.polygons.size() > 0) {
				SourceVertices sources = new SourceVertices();
				for (Polygon polygon: edge.polygons) {
					for (Vertex vertex: polygon.vertices) {
						// edge.other(vertex) is null for vertices off the edge, so only the
						// polygons' non-endpoint vertices are gathered.
						if (edge.other(vertex) == null) sources.addVertex(vertex, 1F);
					}
				}
				// For two triangles with edgeWeight 3/4, each opposite vertex gets 1/8 and each
				// endpoint gets 3/8.
				sources.multiply((1-edgeWeight)/sources.size());
				sources.addVertex(edge.from, edgeWeight*0.5f);
				sources.addVertex(edge.to, edgeWeight*0.5f);
				SourceVertices texsource = new SourceVertices();
				texsource.addVertex(edge.from, 0.5F);
				texsource.addVertex(edge.to, 0.5F);
				edge.iteratedVertex = new Vertex(sources, texsource.computeTex(), null);
				vs.add(edge.iteratedVertex);
			} else {
				edge.iteratedVertex = null;
			}
		}
		for (Vertex vertex: surface.vertices) {
			SourceVertices sources = new SourceVertices();
			float alpha = this.alpha[vertex.edges.size()];
			// The vertex keeps 1 - n·alpha, so the weights sum to 1; for n = 6 that is 1 - 6/16 =
			// 5/8.
			sources.addVertex(vertex, 1f-alpha*vertex.edges.size());
			for (Edge edge: vertex.edges) {
				Vertex other = edge.other(vertex);
				sources.addVertex(other, alpha);
			}
			vertex.iteratedVertex = new Vertex(sources, vertex.texture, null);
			vs.add(vertex.iteratedVertex);
		}

		createDividedPolygons(surface);
		return new Surface(vs);
	}

	static void createDividedPolygons(Surface prepared) throws GeometryException {
		for (Polygon polygon: prepared.polygons) {
			int n = polygon.vertices.size();
			for (int i=0; i<n; i++) {
				List<Vertex> vertices = new ArrayList<Vertex>();
				// Corner polygon i joins edge i's point, vertex i+1's point and edge i+1's point.
				vertices.add(polygon.edges.get(i).iteratedVertex);
				vertices.add(polygon.vertices.get((i+1)%n).iteratedVertex);
				vertices.add(polygon.edges.get((i+1)%n).iteratedVertex);
				if (vertices.indexOf(null) < 0) new Polygon(vertices, true);
			}
			List<Vertex> vertices = new ArrayList<Vertex>();
			for (int i=0; i<n; i++) vertices.add(polygon.edges.get(i).iteratedVertex);
			if (vertices.indexOf(null) < 0) new Polygon(vertices, true);
		}
	}

}
