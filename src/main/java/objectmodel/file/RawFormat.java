/*
 * Reads a text mesh line by line into a Surface. Lines whose first token starts with 'v' define a
 * named vertex, and lines starting with 'p' list vertex names that form a polygon. Names map
 * through a table, so a polygon can use only vertices defined on earlier lines. Bad lines are
 * reported and skipped rather than aborting the read, and all collected polygons are added to a
 * new Surface once reading ends.
 */
package objectmodel.file;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import objectmodel.GeometryException;
import objectmodel.Polygon;
import objectmodel.Surface;
import objectmodel.Vertex;

public class RawFormat {

	public static Surface loadFromFile(String file) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(file));
		String line;
		Hashtable<String, Vertex> vertices = new Hashtable<String, Vertex>();
		ArrayList<Polygon> polygons = new ArrayList<Polygon>();
		int linenum = 0;
		// The reader is closed after the last line, also when reading fails.
		try (in) {
			while ((line = in.readLine()) != null) {
				linenum++;
				// Tokens are split on single spaces, and lines with fewer than three tokens are
				// ignored.
				String[] l = line.split(" ");
				if (l.length < 3) continue;
				if (l[0].startsWith("v")) try {
						// A redefinition is reported and the first vertex with that name is kept.
						if (vertices.containsKey(l[0])) throw new DuplicateVertexException(l[0]);
						float[] v_pos = new float[3];
						float[] v_tex = null;
						v_pos[0] = Float.valueOf(l[1]);
						v_pos[1] = Float.valueOf(l[2]);
						v_pos[2] = Float.valueOf(l[3]);
						// Six or more tokens add u and v texture coordinates; with only three
						// tokens, reading l[3] throws and the generic handler reports the line.
						if (l.length >= 6) {
							v_tex = new float[2];
							v_tex[0] = Float.valueOf(l[4]);
							v_tex[1] = Float.valueOf(l[5]);
						}
						Vertex vertex = new Vertex(v_pos, v_tex, null);
						vertices.put(l[0], vertex);
					} catch (DuplicateVertexException e) {
						System.err.println("Vertex redefinition \""+e.getMessage()+"\" in line "+linenum+": "+line);
					} catch (Exception e) {
						System.err.println("Error in line "+linenum+": "+line);
					}
				if (l[0].startsWith("p")) try {
						ArrayList<Vertex> vlist = new ArrayList<Vertex>();
						// Each token after the first must name a known vertex, otherwise the whole
						// polygon is dropped.
						for (int i=1; i<l.length; i++) {
							if (!vertices.containsKey(l[i])) throw new MissingVertexException(l[i]);
							vlist.add(vertices.get(l[i]));
						}
						polygons.add(new Polygon(vlist, true));
					} catch (MissingVertexException e) {
						System.out.println("Unknown vertex \""+e.getMessage()+"\" in line "+linenum+": "+line);
					} catch (GeometryException e) {
						System.err.println("Geometry error in line "+linenum+": "+line+
								"\n\tError: "+e.getMessage());
					} catch (Exception e) {
						System.err.println("Error in line "+linenum+": "+line);
					}
			}
		}
		Surface surface = new Surface();
		for (Polygon polygon: polygons) {
			surface.addPolygon(polygon);
		}
		return surface;
	}

}
