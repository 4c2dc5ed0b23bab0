/*
 * Owns a double-buffered JOGL canvas and renders a list of SurfaceDrawer objects through an
 * orbit-style camera. Key presses change the camera fields (rotation angles, distance, pan
 * offsets), set viewChanged and request a repaint; display then rebuilds the projection and
 * modelview matrices in setEyePosition before drawing. setEyePosition also copies the projection
 * matrix, modelview matrix and viewport into fields, which getVertexWindowCoordinates and
 * getWorldCoordinates use for gluProject and gluUnProject, so those results match the last camera
 * that was applied. A non-null saveNextImage makes the next display call write a screenshot.
 */
package gui;

import com.sun.opengl.util.Screenshot;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;

import objectmodel.Vertex;

public class GLDrawing implements GLEventListener, KeyListener {
	
	GLCanvas	canvas;
	GL			gl;
	GLU			glu;

	/**
	 * Drawn in list order on every display call; callers add to it directly.
	 */
	public List<SurfaceDrawer> drawings = new ArrayList<SurfaceDrawer>();
    
	/**
	 * Camera state: alpha spins the scene about z, beta tilts about x, distance sets how far the
	 * eye is from the target, and Cx and Cy pan the target.
	 */
	float alpha=0;
	float beta=0;
	float distance=15;
	float Cx=0, Cy=0;

	public GLDrawing()
	{	
		GLCapabilities caps = new GLCapabilities();
        caps.setDoubleBuffered(true);
		canvas = new GLCanvas(caps);
		canvas.addGLEventListener(this);
    	canvas.addKeyListener(this);
    	
		gl = canvas.getGL();
		glu = new GLU();
	}

	public GLCanvas getCanvas(){
		return canvas;
	}
	
	/**
	 * Starts true so the first display builds the matrices; key presses set it again.
	 */
	boolean	viewChanged=true;
	File saveNextImage = null;
    public void display(GLAutoDrawable gLDrawable) 
    {
		if(viewChanged)
			setEyePosition();
    	gl.glClear(GL.GL_DEPTH_BUFFER_BIT | GL.GL_COLOR_BUFFER_BIT);
    	
    	if(drawings!=null)
    		for(SurfaceDrawer d:drawings)
    			d.draw(gl);

    	gl.glFlush();
    	
    	// The screenshot is taken after the drawings and glFlush, so it holds the frame just
    	// rendered.
    	if(saveNextImage!=null){
    		try {
				Screenshot.writeToFile( saveNextImage, gLDrawable.getWidth(), gLDrawable.getHeight() );
			}catch (Exception e) {
				e.printStackTrace(System.err);
			}
    		// Cleared even when writing fails, so only one attempt is made per request.
    		saveNextImage = null;
    	}
	}
	
    public void displayChanged(GLAutoDrawable gLDrawable, 
    						 boolean modeChanged,
    						 boolean deviceChanged) {}
    
    public void init(GLAutoDrawable gLDrawable) 
    {
        gl.glShadeModel(GL.GL_SMOOTH);
        
        gl.glClearColor(0.85f,0.85f,0.85f,0.5f);
        
        gl.glEnable(GL.GL_DEPTH_TEST);
        gl.glDisable(GL.GL_CULL_FACE);
        
        gl.glEnable(GL.GL_NORMALIZE);
        {
            // A w of 0 makes this a directional light shining along (2,2,-1) rather than a point
            // light.
            float light_position[] = { 2, 2, -1.0f, 0.0f };
            gl.glLightfv(GL.GL_LIGHT0+0, GL.GL_POSITION, light_position,0);
        }
        gl.glEnable(GL.GL_LIGHT0+0);
        
        // Lets the colours set by the drawers act as the material colour under lighting.
        gl.glEnable(GL.GL_COLOR_MATERIAL);
        
    }

    
    void setEyePosition()
    {
    	// clamp values:
		beta = Math.max(beta, -90);
		beta = Math.min(beta, 90);
		distance = Math.max(distance, 4);
		
		viewChanged = false;
		// The eye sits distance behind the target in y and distance above it in z; with distance
		// 15 and no pan the eye is at (0,-15,15) looking at the origin.
		float E = -distance;
		float Z = distance;
		
		int height = canvas.getHeight();
		int width = canvas.getWidth();
	    
	    // A zero height is treated as 1 so the aspect ratio never divides by zero.
	    float h = width / (float) (height>0?height:1);
	    
	    gl.glViewport(0, 0, width, height);
	    // The viewport is read back and cached for later projection and unprojection.
	    gl.glGetIntegerv(GL.GL_VIEWPORT, viewport,0);
	    
	    gl.glMatrixMode(GL.GL_PROJECTION);
	    gl.glLoadIdentity();
	    glu.gluPerspective(45, h, 1, 1000);
	    
	    // The look-at transform is multiplied into the projection matrix, so the cached projMatrix
	    // holds the camera, and the modelview below holds only the scene rotations.
	    glu.gluLookAt(-Cx, E+Cy, Z, -Cx,Cy,0, 0,0,1);
	    
	    {
	    	gl.glGetDoublev(GL.GL_PROJECTION_MATRIX, projMatrix,0);
	    }
	    
	    gl.glMatrixMode(GL.GL_MODELVIEW);
	    gl.glLoadIdentity();
        // OpenGL applies these in reverse, so vertices are first spun by alpha about z and then
        // tilted by beta about x.
        gl.glRotatef(beta, 1.0f, 0.0f, 0.0f);
        gl.glRotatef(alpha, 0.0f, 0.0f, 1.0f);
        
	    {
	    	gl.glGetDoublev(GL.GL_MODELVIEW_MATRIX, modelMatrix,0);
	    }
	    
	    canvas.repaint();
	}
	
    public void reshape(GLAutoDrawable gLDrawable, 
    					 int x, 
    					 int y, 
    					 int width, 
    					 int height) 
    {
    	// Any canvas resize rebuilds the viewport and aspect ratio at once, without waiting for
    	// viewChanged.
    	setEyePosition();
	}
    
    @Override
	public void keyPressed(KeyEvent e) {
		// Minus moves away and plus moves closer by 2, arrows rotate (alpha by 9 degrees, beta by
		// 0.2), and W/S/A/D pan by 0.2.
		switch(e.getKeyCode()){
			case KeyEvent.VK_SUBTRACT: // numpad minus
				distance+=2;
				break;
			case KeyEvent.VK_ADD: // numpad plus
				distance-=2;
				break;
				
			case KeyEvent.VK_LEFT: // left arrow
				alpha-=9;
				break;
			case KeyEvent.VK_RIGHT: // right arrow
				alpha+=9;
				break;
			case KeyEvent.VK_UP: // up arrow
				beta-=0.2f;
				break;
			case KeyEvent.VK_DOWN: // down arrow
				beta+=0.2f;
				break;
				
			case KeyEvent.VK_W: // W
				Cy-=0.2f;
				break;
			case KeyEvent.VK_S: // S
				Cy+=0.2f;
				break;
			case KeyEvent.VK_A: // A
				Cx-=0.2f;
				break;
			case KeyEvent.VK_D: // D
				Cx+=0.2f;
				break;
				
			// Other keys return here, so they neither mark the view as changed nor trigger a
			// repaint.
			default:
				return;
		}
		viewChanged = true;
		canvas.repaint();
	}

	@Override
	public void keyReleased(KeyEvent e) {}

	@Override
	public void keyTyped(KeyEvent e) {}
    
    /**
     * Projects each vertex in list order; the result list has one triple per vertex.
     */
    public List<double[]> getWindowCoordinates(List<Vertex> vs)
    {
    	List<double[]> result = new ArrayList<double[]>();
    	for(Vertex v:vs)
    		result.add(getVertexWindowCoordinates(v));
    	return result;
    }
	/**
	 * NOTE: what you're actually getting is not in the range[0;1], but 
	 * x, y is appropriate to the viewport size and position.z is non-linearly mapped [0;1]
	 * @param v point to return it's windowcoordinates
	 * @return a position.x, position.y, position.z triplet projected with the modelview matrix and GLU projection.
	 */
    public double[] getVertexWindowCoordinates(Vertex v){
    	double[] result = new double[3];
    	// Uses the matrices cached by the last setEyePosition, so the result reflects the camera
    	// at the last redraw, not pending key changes.
    	glu.gluProject(v.point[0], v.point[1], v.point[2], modelMatrix,0, projMatrix,0, viewport,0,
    				   result,0);
    	return result;
    }
    
    
    /**
	 * input should be appropriate to the viewport size and position, and position.z should be non-linearly mapped [0;1]
	 * @param x window x
	 * @param y window y
	 * @param z [0;1] z=near plane 0.0, z=far plane 1.0 
	 * @return the unprojected world coordinates
	 */
    public double[] getWorldCoordinates(double x, double y, double z){
    	double[] result = new double[3];
    	// Inverse of getVertexWindowCoordinates, built from the same cached matrices and viewport.
    	glu.gluUnProject(x, y, z, modelMatrix,0, projMatrix,0, viewport,0,
    				   result,0);
    	return result;
    }
	

    /**
     * Filled in by setEyePosition; until it first runs they hold only zeros.
     */
    double[] projMatrix=new double[16];
    double[] modelMatrix=new double[16];
    int[] viewport=new int[4];

}
