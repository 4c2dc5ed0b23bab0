package objectmodel;

/** A felosztásban szereplő súlyozott csúcs. */
public class SourceVertex {
	
	/** Csúcs. */
	Vertex vertex;
	
	/** Súly. */
	float weight;

	/** Konstruktor.
	 * 
	 * @param vertex Csúcspont.
	 * @param weight Súly. */
	public SourceVertex(Vertex vertex, float weight) {
		this.vertex = vertex;
		// The weight is stored as given; nothing here checks its sign or that the weights sum to
		// 1.
		this.weight = weight;
	}
	
}
