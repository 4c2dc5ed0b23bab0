// Stand-in for the JOGL 1.1 class of this name: an AWT component filled by a JOGL 2.6 GLCanvas,
// which draws for it and receives its listeners and repaints.
package javax.media.opengl;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

public class GLCanvas extends Panel implements GLAutoDrawable {
	final com.jogamp.opengl.awt.GLCanvas inner;
	final GL gl = new GL();

	public GLCanvas(GLCapabilities capabilities) {
		super(new BorderLayout());
		inner = new com.jogamp.opengl.awt.GLCanvas(capabilities);
		add(inner, BorderLayout.CENTER);
	}

	public GL getGL() {
		return gl;
	}

	public void addGLEventListener(final GLEventListener listener) {
		final GLAutoDrawable drawable = this;
		inner.addGLEventListener(new com.jogamp.opengl.GLEventListener() {
			public void init(com.jogamp.opengl.GLAutoDrawable d) { listener.init(drawable); }
			public void display(com.jogamp.opengl.GLAutoDrawable d) { listener.display(drawable); }
			public void reshape(com.jogamp.opengl.GLAutoDrawable d, int x, int y, int width, int height) { listener.reshape(drawable, x, y, width, height); }
			public void dispose(com.jogamp.opengl.GLAutoDrawable d) {}
		});
	}

	/**
	 * Listeners go to the inner JOGL 2.6 canvas, so their events carry that canvas as source. In
	 * JOGL 1.1, GLCanvas itself fires them.
	 */
	public synchronized void addKeyListener(KeyListener l) { inner.addKeyListener(l); }
	public synchronized void addMouseListener(MouseListener l) { inner.addMouseListener(l); }
	public synchronized void addMouseMotionListener(MouseMotionListener l) { inner.addMouseMotionListener(l); }
	public synchronized void addMouseWheelListener(MouseWheelListener l) { inner.addMouseWheelListener(l); }

	public void repaint() {
		inner.repaint();
	}
}
