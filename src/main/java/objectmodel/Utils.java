package objectmodel;

import java.util.List;

/** 
 * Segédfüggvények.
 */
public class Utils {
	
	/** Csúcsok pozíciójának átlaga.
	 * @param vertices Csúcslista.
	 * @return Pozíció. */
	static public float[] meanOfVertices(List<Vertex> vertices) {
		// An empty list yields null.
		if (vertices.size() < 1)
			return null;
		float[] mean = new float[3];
		for (Vertex v : vertices) {
			mean[0] += v.point[0];
			mean[1] += v.point[1];
			mean[2] += v.point[2];
		}
		mean[0] /= vertices.size();
		mean[1] /= vertices.size();
		mean[2] /= vertices.size();
		return mean;
	}

	/** Közbenső pont meghatározása súlyokkal.
	 * @param v1 Pont 1.
	 * @param w1 Pont 1. súlya.
	 * @param v2 Pont 2.
	 * @param w2 Pont 2. súlya.
	 * @param norm Normalizálás.
	 * @return Közbenső pont. */
	static public float[] weightedSum(float[] v1, float w1, float[] v2, float w2, boolean norm) {
		if (norm) {
			// With norm, weights 1 and 3 become 0.25 and 0.75.
			float sum = w1+w2;
			w1 /= sum;
			w2 /= sum;
		}
		// A new array is returned from the first three components of each input; the inputs are
		// not changed.
		float[] result = new float[3];
		result[0] = v1[0] * w1 + v2[0] * w2;
		result[1] = v1[1] * w1 + v2[1] * w2;
		result[2] = v1[2] * w1 + v2[2] * w2;
		return result;
	}
}
