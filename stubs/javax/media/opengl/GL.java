// Stand-in for the JOGL 1.1 class of this name: it hands each call on to the JOGL 2.6 GL2 that is
// current at the time of the call. Only the constants and calls that this program uses are here.
package javax.media.opengl;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLContext;

public class GL {
	public static final int GL_DEPTH_BUFFER_BIT = GL2.GL_DEPTH_BUFFER_BIT;
	public static final int GL_COLOR_BUFFER_BIT = GL2.GL_COLOR_BUFFER_BIT;
	public static final int GL_SMOOTH = GL2.GL_SMOOTH;
	public static final int GL_DEPTH_TEST = GL2.GL_DEPTH_TEST;
	public static final int GL_CULL_FACE = GL2.GL_CULL_FACE;
	public static final int GL_NORMALIZE = GL2.GL_NORMALIZE;
	public static final int GL_LIGHT0 = GL2.GL_LIGHT0;
	public static final int GL_POSITION = GL2.GL_POSITION;
	public static final int GL_COLOR_MATERIAL = GL2.GL_COLOR_MATERIAL;
	public static final int GL_LIGHTING = GL2.GL_LIGHTING;
	public static final int GL_VIEWPORT = GL2.GL_VIEWPORT;
	public static final int GL_PROJECTION = GL2.GL_PROJECTION;
	public static final int GL_PROJECTION_MATRIX = GL2.GL_PROJECTION_MATRIX;
	public static final int GL_MODELVIEW = GL2.GL_MODELVIEW;
	public static final int GL_MODELVIEW_MATRIX = GL2.GL_MODELVIEW_MATRIX;
	public static final int GL_LINES = GL2.GL_LINES;
	public static final int GL_POLYGON = GL2.GL_POLYGON;

	/**
	 * Each call fetches the GL2 of the context current on the calling thread at that moment. In
	 * JOGL 1.1, a GL object is tied to its drawable's context. GLContext.getCurrentGL throws a
	 * GLException when no context is current.
	 */
	static GL2 current() {
		return GLContext.getCurrentGL().getGL2();
	}

	public void glClear(int mask) { current().glClear(mask); }
	public void glFlush() { current().glFlush(); }
	public void glShadeModel(int mode) { current().glShadeModel(mode); }
	public void glClearColor(float red, float green, float blue, float alpha) { current().glClearColor(red, green, blue, alpha); }
	public void glEnable(int cap) { current().glEnable(cap); }
	public void glDisable(int cap) { current().glDisable(cap); }
	public void glLightfv(int light, int pname, float[] params, int offset) { current().glLightfv(light, pname, params, offset); }
	public void glViewport(int x, int y, int width, int height) { current().glViewport(x, y, width, height); }
	public void glGetIntegerv(int pname, int[] params, int offset) { current().glGetIntegerv(pname, params, offset); }
	public void glGetDoublev(int pname, double[] params, int offset) { current().glGetDoublev(pname, params, offset); }
	public void glMatrixMode(int mode) { current().glMatrixMode(mode); }
	public void glLoadIdentity() { current().glLoadIdentity(); }
	public void glRotatef(float angle, float x, float y, float z) { current().glRotatef(angle, x, y, z); }
	public void glBegin(int mode) { current().glBegin(mode); }
	public void glEnd() { current().glEnd(); }
	public void glColor3fv(float[] v, int offset) { current().glColor3fv(v, offset); }
	public void glNormal3fv(float[] v, int offset) { current().glNormal3fv(v, offset); }
	public void glVertex3fv(float[] v, int offset) { current().glVertex3fv(v, offset); }
}
