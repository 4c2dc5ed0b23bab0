// Stand-in for the JOGL 1.1 class of this name: hands the calls this program makes on to JOGL
// 2.6's GLUgl2.
package javax.media.opengl.glu;

import com.jogamp.opengl.glu.gl2.GLUgl2;

public class GLU {
	final GLUgl2 glu = new GLUgl2();

	public void gluPerspective(double fovy, double aspect, double zNear, double zFar) {
		glu.gluPerspective(fovy, aspect, zNear, zFar);
	}

	public void gluLookAt(double eyeX, double eyeY, double eyeZ, double centerX, double centerY, double centerZ, double upX, double upY, double upZ) {
		glu.gluLookAt(eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
	}

	public boolean gluProject(double objX, double objY, double objZ, double[] model, int modelOffset, double[] proj, int projOffset, int[] view, int viewOffset, double[] win, int winOffset) {
		return glu.gluProject(objX, objY, objZ, model, modelOffset, proj, projOffset, view, viewOffset, win, winOffset);
	}

	public boolean gluUnProject(double winX, double winY, double winZ, double[] model, int modelOffset, double[] proj, int projOffset, int[] view, int viewOffset, double[] obj, int objOffset) {
		return glu.gluUnProject(winX, winY, winZ, model, modelOffset, proj, projOffset, view, viewOffset, obj, objOffset);
	}
}
