package objectmodel;

import java.util.ArrayList;
import java.util.List;

/** A sima felosztásban szereplő közbülső csúcsok típusa:
 * az egyes csúcsok súlyozott összegével áll elő. */
public class SourceVertices {
	
	/** Lista a csúcspontokkal. */
	List<SourceVertex> vertices = new ArrayList<SourceVertex>();

	/** Csúcspont hozzáadása az összegzéshez megadott súlyával.
	 * 
	 * @param v Csúcspont.
	 * @param weight Súly. */
	public void addVertex(Vertex v, float weight) {
		// The same vertex may be added more than once; optimize merges such entries.
		vertices.add(new SourceVertex(v, weight));
	}

	/** Súlyok szorzása állandóval. 
	 * 
	 * @param value Állandó.  */
	public void multiply(float value) {
		for (SourceVertex sv : vertices)
			sv.weight *= value;
	}

	/** Másik tömb elemeinek hozzáadása.
	 * 
	 * @param sources Csúcstömb.
	 * @param weight Minden elem ilyen mértékben lesz súlyozva. */
	public void addVertices(SourceVertices sources, float weight) {
		for (SourceVertex source : sources.vertices) {
			// Each entry is copied with scaled weight, e.g. 0.5 at factor 0.25 becomes 0.125, so
			// later changes here leave sources alone.
			vertices.add(new SourceVertex(source.vertex, weight * source.weight));
		}
	}

	/** Két lista súlyozott összege.
	 * 
	 * @param weight Első tömb ilyen súlyozással
	 * @param otherVertices Csúcsok hozzáadandó listája.
	 * @param otherWeight Második tömb ilyen súlyozással.
	 * @return Súlyozott összeg eredménye. */
	public SourceVertices weightedSum(float weight, SourceVertices otherVertices, float otherWeight) {
		// Neither input is modified.
		SourceVertices result = new SourceVertices();
		result.addVertices(this, weight);
		result.addVertices(otherVertices, otherWeight);
		return result;
	}
	
	/** Összevonja az ugyanarra a csúcsra hivatkozó elemeket, súlyaikat összeadva.
	 */
	public void optimize() {
		List<SourceVertex> vlist = new ArrayList<SourceVertex>();
		for (int i = 0; i < vertices.size(); ++i) {
			// Null marks an entry already merged into an earlier one.
			if (vertices.get(i) == null)
				continue;
			SourceVertex v = vertices.get(i);
			for (int j = i+1; j < vertices.size(); ++j)
				if (vertices.get(j) != null && vertices.get(j).vertex == v.vertex) {
					// Weights add into the first occurrence, keeping first-seen order: [A 0.25, B
					// 0.5, A 0.25] becomes [A 0.5, B 0.5].
					v.weight += vertices.get(j).weight;
					vertices.set(j, null);
				}
			vlist.add(v);
		}
		vertices = vlist;
	}
	
	/** Számolja a csúcspontok tömbjéből a súlyozott összeget.
	 * 
	 * @return Csúcspont keresett helyzete.  */
	public float[] compute() {
		// An empty list yields null instead of the origin.
		if (vertices.size() < 1)
			return null;
		float[] result = new float[3];
		for (SourceVertex s : vertices) {
			for (int i = 0; i < 3; ++i) {
				// Weights are not normalized, so a sum other than 1 scales the result.
				result[i] += s.vertex.point[i] * s.weight;
			}
		}
		return result;
	}
	
	/** Számolja a csúcspontok tömbjéből a súlyozott összeget textúrakoordinátákra.
	 * 
	 * @return Textúrakoordináta, vagy null, ha valamelyik csúcsnak nincs textúrája.  */
	public float[] computeTex() {
		if (vertices.size() < 1)
			return null;
		float[] result = new float[2];
		for (SourceVertex s : vertices) {
			// One vertex without texture makes the whole result null.
			if (s.vertex.texture == null)
				return null;
			for (int i = 0; i < 2; ++i) {
				result[i] += s.vertex.texture[i] * s.weight;
			}
		}
		return result;
	}

	/** Hány pontból számítjuk súlyozva ezt a pontot.
	 * 
	 * @return Közbülső csúcspontok száma.  */
	public float size() {
		return vertices.size();
	}

}
