// Stand-in for the JOGL 1.1 interface of this name: the drawable that GLCanvas hands to a
// GLEventListener when JOGL 2.6 draws.
package javax.media.opengl;

public interface GLAutoDrawable {
	int getWidth();

	int getHeight();
}
