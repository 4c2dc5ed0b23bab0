package gui;

import java.awt.Color;
import java.util.HashSet;
import java.util.Hashtable;

import javax.media.opengl.GL;

import objectmodel.Edge;
import objectmodel.Polygon;
import objectmodel.Surface;
import objectmodel.Vertex;

/** 
 * A felület kirajzolását segítő osztály.
 * 
 * Kirajzolható vázháló, domborzati térkép, megvilágított domborzati térkép.
 * 
 */
public class SurfaceDrawer {
	
	/** Megjelenítési módok */
	public enum Mode { WIRE, HEIGHTWIRE, HEIGHTMAP, HEIGHTMAPWITHWIRE, ENLIGHTED, ENLIGHTEDMAP };
	
	/** Megjelenítendõ felület */
	Surface surface;

	/** Megjelenítés módja */
	Mode mode;

	/** Kiválasztott csúcsok */
	HashSet<Vertex> selected = new HashSet<Vertex>();

	/** Normál szín */
	Color wireColor = Color.BLUE;

	/** Kiválasztott élek és csúcsok színe */
	Color selectedColor = Color.RED;

	/** Csúcsok leképezése a domborzati színekre */
	Hashtable<Vertex, Color> colorMapping;

	/** Konstruktor.
	 * @param surface Megjelenítendõ felület. */
	public SurfaceDrawer(Surface surface) {
		this.surface = surface;
		mode = Mode.WIRE;
	}
	
	/** Konstruktor.
	 * @param surface  Megjelenítendõ felület.
	 * @param wireColor  Szín vázháló módhoz. */
	public SurfaceDrawer(Surface surface, Color wireColor) {
		this.surface = surface;
		this.wireColor = wireColor;
		mode = Mode.WIRE;
	}

	/** A megjelenítésre szánt felület beállítása. 
	 * @param surface Felület. */
	public synchronized void setSurface(Surface surface) {
		this.surface = surface;
		// Reapplying the current mode rebuilds colorMapping for the new surface before the next
		// draw looks vertices up in it.
		setMode(mode);
	}

	/** Csúcsok leképezése a domborzati színekre */
	public synchronized void mapColors() {
		if (surface == null)
			return;
		// The sentinels start far outside any expected height, so the first vertex sets both
		// bounds; with no vertices, nothing gets mapped.
		float minz = 1e10f, maxz = -1e10f;
		for (Vertex v : surface.vertices) {
			minz = Math.min(minz, v.point[2]);
			maxz = Math.max(maxz, v.point[2]);
		}
		mapColors(minz, maxz);
	}
	
	/** Csúcsok leképezése a domborzati színekre 
	 * @param minz Minimális z koordináta.
	 * @param maxz Maximális z koordináta. */
	void mapColors(float minz, float maxz) {
		colorMapping = new Hashtable<Vertex, Color>();
		for (Vertex v : surface.vertices) {
			// Relative height, e.g. minz 2, maxz 6 and z 4 give 0.5, which getMapColor scales to
			// 3.505 and draws as (0, 0.835, 0.165).
			colorMapping.put(v, getMapColor(maxz > minz ? (v.point[2] - minz) / (maxz - minz) : 0));
		}
	}

	/** A kirajzolás módjának beállítása 
	 * @param mode Kirajzolás módja. */
	public synchronized void setMode(Mode mode) {
		// Colors are rebuilt on every mode change, so the height-colored modes always find an
		// entry for each current vertex.
		mapColors();
		this.mode = mode;
	}

	/** Felület rajzolása 
	 * @param gl OpenGL kontextus. */
	public synchronized void draw(GL gl) {
		if (mode == Mode.WIRE)
			drawWire(gl, wireColor);
		if (mode == Mode.HEIGHTWIRE)
			drawWire(gl, null);
		if (mode == Mode.HEIGHTMAP)
			drawFilled(gl, null, false);
		// The filled surface is drawn first and the white wire over it.
		if (mode == Mode.HEIGHTMAPWITHWIRE) {
			drawFilled(gl, null, false);
			drawWire(gl, Color.WHITE);
		}
		if (mode == Mode.ENLIGHTED)
			drawFilled(gl, new Color(1f, 0.6f, 0.6f), true);
		if (mode == Mode.ENLIGHTEDMAP)
			drawFilled(gl, null, true);
	}

	/** Vázháló megjelenítése 
	 * @param gl OpenGL kontextus.
	 * @param color Szín. */
	void drawWire(GL gl, Color color) {
		if (surface == null)
			return;
		// With lighting off, the line colors appear exactly as given.
		gl.glDisable(GL.GL_LIGHTING);
		gl.glBegin(GL.GL_LINES);
		// A fixed color is set once; null switches to per-endpoint height colors, so each line
		// shades between its two ends.
		if (color != null)
			gl.glColor3fv(color.getComponents(null), 0);
		for (Edge edge : surface.edges) {
			// Edges that bound no polygon are not drawn.
			if (edge.polygons.size() > 0) {
				if (color == null)
					gl.glColor3fv(colorMapping.get(edge.from).getComponents(null), 0);
				gl.glVertex3fv(edge.from.point, 0);
				if (color == null)
					gl.glColor3fv(colorMapping.get(edge.to).getComponents(null), 0);
				gl.glVertex3fv(edge.to.point, 0);
			}
		}
		gl.glEnd();
	}

	/** Domborzati térkép rajzolása 
	 * @param gl OpenGL kontextus.
	 * @param color Szín.
	 * @param lighting Fényezettség. */
	void drawFilled(GL gl, Color color, boolean lighting) {
		if (surface == null)
			return;
		if (lighting) {
			gl.glEnable(GL.GL_LIGHTING);
		} else {
			gl.glDisable(GL.GL_LIGHTING);
		}
		if (color != null)
			gl.glColor3fv(color.getComponents(null), 0);
		for (Polygon polygon : surface.polygons) {
			gl.glBegin(GL.GL_POLYGON);
			for (int i = 0; i < polygon.vertices.size(); ++i) {
				Vertex v = polygon.vertices.get(i);
				if (color == null)
					gl.glColor3fv(colorMapping.get(v).getComponents(null), 0);
				// normals.get(i) belongs to vertex i, since computeNormals adds one normal per
				// vertex in the same order.
				if (lighting)
					gl.glNormal3fv(polygon.normals.get(i), 0);
				gl.glVertex3fv(v.point, 0);
			}
			gl.glEnd();
		}
	}

	// Maps a relative height 0.0 (min) -> 1.0 (max) to a blue-green-red color scale.
	// The value is scaled by 7.01; anything from 7 upwards is shown red.
	public static Color getMapColor(float z) {
		// For example, 0 gives (0, 0, 0.667) and 0.5 gives 3.505, in the blue-to-green band. Input
		// below about -0.285 makes the blue component negative, which the Color float constructor
		// rejects.
		z *= 7.01f;
		if (z < 1) {
			return new Color(0.0f, 0.0f, 0.666666667f + z / 3);
		} else if (z < 4) {
			return new Color(0.0f, (z - 1) / 3, (4 - z) / 3);
		} else if (z < 7) {
			return new Color((z - 4) / 3, (7 - z) / 3, 0.0f);
		} else {
			return new Color(1.0f, 0.0f, 0.0f);
		}
	}
	
}
