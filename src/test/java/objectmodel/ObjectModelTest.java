/*
 * Checks the mesh model directly. An edge between two vertices can exist only once, whichever way
 * it is given. Vertex.orderEdges puts the edges around a closed vertex in cyclic order, even where
 * face winding flips, and returns null for a boundary vertex. SourceVertices.optimize merges
 * repeated sources by adding their weights, and a quad splits into two triangles.
 */
package objectmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import objectmodel.file.RawFormatTest;

import org.junit.Test;

public class ObjectModelTest {

	static Vertex vertex(float x, float y, float z) {
		return new Vertex(new float[]{x, y, z}, null, null);
	}

	static boolean share(List<?> a, List<?> b) {
		return !Collections.disjoint(a, b);
	}

	@Test
	public void edgeRefusesASecondEdgeBetweenTwoVertices() throws GeometryException {
		Vertex a = vertex(0, 0, 0), b = vertex(1, 0, 0);
		new Edge(a, b);
		// The reversed pair is refused too. The failed constructor leaves each vertex with its
		// single edge.
		assertThrows(GeometryException.class, () -> new Edge(b, a));
		assertEquals(1, a.edges.size());
		assertEquals(1, b.edges.size());
	}

	@Test
	public void ordersEdgesAroundInnerVertex() throws Exception {
		Surface cube = RawFormatTest.load(RawFormatTest.CUBE);
		cube.tessellateFromCenter();
		// The centre of a face has four edges, and only neighbouring ones share a triangle.
		Vertex centre = cube.vertices.get(cube.vertices.size() - 1);
		List<Polygon> polygons = new ArrayList<Polygon>();
		// The list passed in is filled with the four faces around the centre, in an order where
		// neighbours share an edge.
		List<Edge> ordered = centre.orderEdges(polygons, true);
		assertEquals(4, ordered.size());
		assertEquals(4, polygons.size());
		for (int i = 0; i < 4; i++) {
			assertTrue(share(ordered.get(i).polygons, ordered.get((i + 1) % 4).polygons));
			assertTrue(share(polygons.get(i).edges, polygons.get((i + 1) % 4).edges));
		}
		// The order is also written back into the vertex's own edge list.
		assertEquals(ordered, centre.edges);
	}

	@Test
	public void ordersEdgesWhereTheWindingFlips() throws Exception {
		// Face p6 is reversed, so two of the three faces at v1, the first vertex, wind opposite
		// ways. All three edges must still be ordered.
		Surface cube = RawFormatTest.load(RawFormatTest.CUBE.replace("p6 v4 v1 v5 v8", "p6 v8 v5 v1 v4"));
		assertEquals(3, cube.vertices.get(0).orderEdges(null, true).size());
	}

	@Test
	public void leavesBoundaryVertexUnordered() throws Exception {
		// Open at the top, and with one side wound the other way.
		Surface box = RawFormatTest.load(RawFormatTest.CUBE.replace("p2 v5 v6 v7 v8", "").replace("p6 v4 v1 v5 v8", "p6 v8 v5 v1 v4"));
		for (Vertex v : box.vertices) {
			// Vertices with as many edges as faces are closed around them. Only the rim vertices,
			// with fewer faces than edges, are checked.
			if (v.edges.size() == v.polygons.size()) continue;
			List<Edge> edges = new ArrayList<Edge>(v.edges);
			assertNull(v.orderEdges(null, true));
			// Returning null leaves the vertex's edge list in its original order.
			assertEquals(edges, v.edges);
		}
	}

	@Test
	public void optimizeMergesRepeatedVertices() {
		Vertex a = vertex(4, 0, 0), b = vertex(0, 2, 0);
		SourceVertices sources = new SourceVertices();
		sources.addVertex(a, 0.25f);
		sources.addVertex(b, 0.5f);
		sources.addVertex(a, 0.25f);
		sources.optimize();
		assertEquals(2, sources.vertices.size());
		assertEquals(0.5f, sources.vertices.get(0).weight, 0);
		// The two entries for a merge into one of weight 0.25 + 0.25 = 0.5, which stays first.
		// compute then gives 0.5·(4,0,0) + 0.5·(0,2,0) = (2,1,0).
		assertArrayEquals(new float[]{2, 1, 0}, sources.compute(), 0);
	}

	@Test
	public void tessellatesQuadAlongDiagonal() throws GeometryException {
		List<Vertex> corners = Arrays.asList(vertex(0, 0, 0), vertex(1, 0, 0), vertex(1, 1, 0), vertex(0, 1, 0));
		// The Polygon is built only to link the corners. The surface reaches the whole quad
		// through its first corner.
		new Polygon(corners, true);
		Surface quad = new Surface();
		quad.addVertex(corners.get(0));
		quad.tessellateWithDiagonals();
		assertEquals(2, quad.polygons.size());
		assertEquals(3, quad.maxPolygonSize());
		// One diagonal adds a single edge to the four sides, so there are 5 edges and still 4
		// vertices.
		assertEquals(5, quad.edges.size());
		assertEquals(4, quad.vertices.size());
	}
}
