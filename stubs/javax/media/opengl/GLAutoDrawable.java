// Stand-in for the JOGL 1.1 interface of this name: the drawable handed to a GLEventListener.
package javax.media.opengl;

public interface GLAutoDrawable {
	int getWidth();

	int getHeight();
}
