/*
 * Performs one root-3 subdivision step on a surface. A first pass gives each polygon a centroid
 * vertex, a second gives each original vertex a smoothed copy, and a third joins them into
 * triangles across each shared edge. The third pass reads what the first two store on the polygons
 * and vertices, so the order matters.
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

public class Root3Divider implements Subdivider{

    @Override
    public String toString() {
        return "Root3";
    }

    public float[] alpha;

    public Root3Divider(int maxNeighbours) {
        // A vertex with more edges than maxNeighbours indexes past this array in iterate.
        alpha = generateAlpha(maxNeighbours);
    }

    // smoothing weight per neighbour, indexed by the vertex valence
    static float[] generateAlpha(int maxn) {
        float[] alpha = new float[maxn + 1];
        alpha[0] = 1;
        for (int n = 1; n < alpha.length; n++) {
            // For n = 3 this is (4 + 1) / 9 / 3 = 5/27; for n = 6 it is 3 / 9 / 6 = 1/18.
            alpha[n] = (4 - 2 * (float) Math.cos(2 * Math.PI / n)) / 9 / n;
        }
        return alpha;
    }

    @Override
    public boolean isDividable(Surface surface) {
        return true;
    }

    @Override
    public Surface iterate(Surface surface) throws GeometryException {
        ArrayList<Vertex> vs = new ArrayList<>();
        for (Polygon polygon : surface.polygons) {
            SourceVertices source = new SourceVertices();
            for (Vertex vertex : polygon.vertices) {
                // Equal weights give the centroid, 0.25 per corner of a quad.
                source.addVertex(vertex, 1f / polygon.vertices.size());
            }
            Vertex newVertex = new Vertex(source, source.computeTex(), null);
            polygon.iteratedVertices = new ArrayList<>();
            polygon.iteratedVertices.add(newVertex);
            vs.add(newVertex);
        }
        for (Vertex vertex : surface.vertices) {
            SourceVertices sources = new SourceVertices();
            float alpha = this.alpha[vertex.edges.size()];
            // The centre weight makes all weights sum to 1; valence 6 gives 1 - 6/18 = 2/3.
            sources.addVertex(vertex, 1 - alpha * vertex.edges.size());
            for (Edge edge : vertex.edges) {
                sources.addVertex(edge.other(vertex), alpha);
            }
            vertex.iteratedVertex = new Vertex(sources, vertex.texture, null);
            vs.add(vertex.iteratedVertex);
        }
        for (Polygon polygon : surface.polygons) {
            int n = polygon.vertices.size();
            for (int i = 0; i < n; i++) {
                List<Vertex> vertices = new ArrayList<>();
                vertices.add(polygon.vertices.get((i + 1) % n).iteratedVertex);
                vertices.add(polygon.iteratedVertices.get(0));
                Edge edge = polygon.edges.get(i);
                // The other polygon on edge i is the neighbour; a boundary edge has none and
                // yields no triangle.
                Polygon neighbour = edge.polygons.get(0);
                if (neighbour == polygon) {
                    if (edge.polygons.size() > 1) {
                        neighbour = edge.polygons.get(1);
                    } else {
                        neighbour = null;
                    }
                }
                if (neighbour != null) {
                    vertices.add(neighbour.iteratedVertices.get(0));
                    new Polygon(vertices, true);
                }
            }
        }
        // The original surface keeps the iteratedVertices and iteratedVertex fields set here.
        return new Surface(vs);
    }
}
