/*
 * Butterfly subdivision. Each old vertex is kept as a new vertex with weight 1. Each edge gets a
 * new vertex from a weighted stencil of its endpoints, the opposite vertices of its polygons and
 * the wing vertices beyond their sides. LoopSubdivider.createDividedPolygons then builds the
 * corner and centre polygons from the iteratedVertex links, and the returned Surface is made from
 * the new vertices only.
 */
package objectmodel.subdivision;

import java.util.ArrayList;

import objectmodel.Edge;
import objectmodel.GeometryException;
import objectmodel.Polygon;
import objectmodel.SourceVertices;
import objectmodel.Surface;
import objectmodel.Vertex;

public class ButterflyDivider implements Subdivider {
	/**
	 * u weights each edge endpoint, v is spread over a polygon's opposite vertices, and -w is
	 * spread over each wing.
	 */
	public float u, v, w;

	@Override
	public String toString() {
		return "Butterfly";
	}

	public ButterflyDivider() {
		u = 0.5f;
		v = 0.125f;
		w = 0.0625f;
	}

	public ButterflyDivider(float w) {
		setW(w);
	}

	public ButterflyDivider(float u, float v, float w) {
		setUVW(u, v, w);
	}

	public void setW(float w) {
		this.u = 0.5f;
		// Setting v = 2w keeps the stencil weights summing to 1 on triangles: 2u + 2v - 4w = 1 +
		// 4w - 4w = 1.
		this.v = 2*w;
		this.w = w;
	}

	public void setUVW(float u, float v, float w) {
		this.u = u;
		this.v = v;
		this.w = w;
	}

	@Override
	public boolean isDividable(Surface surface) {
		for (Edge edge: surface.edges) {
			if (edge.polygons.size() > 2) return false;
		}
		return true;
	}

	@Override
	public Surface iterate(Surface surface) throws GeometryException {
		ArrayList<Vertex> vs = new ArrayList<Vertex>();
		for (Vertex vertex: surface.vertices) {
			SourceVertices sources = new SourceVertices();
			sources.addVertex(vertex, 1);
			vertex.iteratedVertex = new Vertex(sources, sources.computeTex(), null);
			vs.add(vertex.iteratedVertex);
		}

		for (Edge edge: surface.edges) {
			if (edge.polygons.size() < 1 || edge.polygons.size() > 2) throw new GeometryException("Edges must bound one or two polygons");
			SourceVertices sources = new SourceVertices();
			sources.addVertex(edge.from, u);
			sources.addVertex(edge.to, u);
			addHalf(edge, edge.polygons.get(0), sources);
			if (edge.polygons.size() > 1) {
				addHalf(edge, edge.polygons.get(1), sources);
			} else {
				// A boundary edge has no second polygon, so a mirrored half stands in for it.
				addMissingHalf(edge, edge.polygons.get(0), sources);
			}
			sources.optimize();
			SourceVertices tex = new SourceVertices();
			tex.addVertex(edge.from, 0.5F);
			tex.addVertex(edge.to, 0.5F);
			edge.iteratedVertex = new Vertex(sources, tex.computeTex(), null);
			vs.add(edge.iteratedVertex);
		}

		LoopSubdivider.createDividedPolygons(surface);
		return new Surface(vs);
	}

	void addHalf (Edge base, Polygon polygon, SourceVertices sources) {
		SourceVertices other = polygon.getOtherVertices(base);
		sources.addVertices(other, v/other.size());
		int n = polygon.edges.size();
		int id = polygon.edges.indexOf(base);
		// The two sides next to base in this polygon lead to the wing polygons.
		Edge side = polygon.edges.get((id+1)%n);
		addNeighbour(base, polygon, side, sources);
		side = polygon.edges.get((id+n-1)%n);
		addNeighbour(base, polygon, side, sources);
	}

	void addNeighbour(Edge base, Polygon polygon, Edge side, SourceVertices sources) {
		Polygon border;
		for (int i=0; i<side.polygons.size(); i++) 
			if ((border = side.polygons.get(i)) != polygon) {
				SourceVertices mirrored = border.getOtherVertices(side);
				sources.addVertices(mirrored, -w/mirrored.size());
				return;
			}
		// With no polygon across the side, the wing is reflected as side.from + side.to -
		// mirrored, where mirrored is the base endpoint not on this side; all three terms are
		// scaled by -w.
		Vertex mirrored = base.from; if (side.from == mirrored || side.to == mirrored) mirrored = base.to;
		sources.addVertex(side.from, -w);
		sources.addVertex(side.to, -w);
		sources.addVertex(mirrored, w);
	}

	void addMissingHalf(Edge base, Polygon polygon, SourceVertices sources)
	{
		SourceVertices other = polygon.getOtherVertices(base);
		// These weights sum to v - 2w, the same total as a real half (v over the opposite
		// vertices, -w for each wing); with the defaults, v - 2w = 0.125 - 0.125 = 0, so the
		// boundary half adds nothing.
		sources.addVertices(other, (2*w-v)/other.size());
		sources.addVertex(base.from, v-2*w);
		sources.addVertex(base.to, v-2*w);
	}

}
