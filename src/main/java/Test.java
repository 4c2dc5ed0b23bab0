/*
 * Builds a small closed polyhedron from shared Vertex objects and Polygon faces, runs three rounds
 * of Doo-Sabin subdivision on it, and shows the original and the subdivided result together in one
 * OpenGL window. The createTest methods return a Surface seeded with one vertex of the mesh they
 * build. main hands both surfaces to SurfaceDrawer instances, registers them with a GLDrawing
 * canvas, and lays out that canvas and an Exit button by hand in an AWT Frame.
 */
import gui.GLDrawing;
import gui.SurfaceDrawer;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import objectmodel.GeometryException;
import objectmodel.Polygon;
import objectmodel.Surface;
import objectmodel.Vertex;
import objectmodel.subdivision.DooSabinDivider;
import objectmodel.subdivision.Subdivider;

public class Test {
    
	/**
	 * Collects the vertices named by ids, in that order, into a new list and builds a Polygon from
	 * them; an id outside the vertex list throws IndexOutOfBoundsException.
	 */
	static void createPolygon(List<Vertex> vertices, int[] ids) throws GeometryException{
		List<Vertex> pol = new ArrayList<Vertex>();
		for(int i : ids){
			pol.add(vertices.get(i));
		}
		// The Polygon object is not kept or returned here; the caller never sees it.
		new Polygon(pol, true);
	}
    
    /**
     * Six quad faces joining a 2x2 square at z=0 (vertices 0-3) to a 1x1 square at z=1 (vertices
     * 4-7), giving a closed frustum-like box.
     */
    static Surface createTest1() throws GeometryException{
    	List<Vertex> vertices = new ArrayList<Vertex>();
    	vertices.add(new Vertex(new float[]{0,0,0},null,null));
    	vertices.add(new Vertex(new float[]{2,0,0},null,null));
    	vertices.add(new Vertex(new float[]{2,2,0},null,null));
    	vertices.add(new Vertex(new float[]{0,2,0},null,null));
    	vertices.add(new Vertex(new float[]{0,0,1},null,null));
    	vertices.add(new Vertex(new float[]{1,0,1},null,null));
    	vertices.add(new Vertex(new float[]{1,1,1},null,null));
    	vertices.add(new Vertex(new float[]{0,1,1},null,null));
    	// Upper-case names index the bottom square and the matching lower-case names index the
    	// corner above it on the top square.
    	final int	A=0,
    				B=1,
    				C=2,
    				D=3,
    				a=4,
    				b=5,
    				c=6,
    				d=7;
		createPolygon(vertices,new int[]{A,D,d,a});
		createPolygon(vertices,new int[]{C,D,d,c});
		createPolygon(vertices,new int[]{B,C,c,b});
		createPolygon(vertices,new int[]{A,B,b,a});
		createPolygon(vertices,new int[]{A,B,C,D});
		createPolygon(vertices,new int[]{a,b,c,d});
		// The Surface receives only vertex 0; no polygon is passed to it here.
		Surface s = new Surface ();
		s.addVertex(vertices.get(0));
		return s;
    }

    /**
     * Eleven vertices: a pentagon top (0-4) and a hexagon bottom (5-10), joined by five side quads
     * and one triangle, eight faces in all.
     */
    static Surface createTest2() throws GeometryException{
    	List<Vertex> vertices = new ArrayList<Vertex>();
    	vertices.add(new Vertex(new float[]{0,2,0.3f},null,null));
    	vertices.add(new Vertex(new float[]{-3,0.5f,0},null,null));
    	vertices.add(new Vertex(new float[]{-2,-1,0},null,null));
    	vertices.add(new Vertex(new float[]{1.5f,-2,0.2f},null,null));
    	vertices.add(new Vertex(new float[]{2,1,0.5f},null,null));
    	vertices.add(new Vertex(new float[]{-1,4,-1},null,null));
    	vertices.add(new Vertex(new float[]{-5,0,-1.4f},null,null));
    	vertices.add(new Vertex(new float[]{-4,-2,-2},null,null));
    	vertices.add(new Vertex(new float[]{0.5f,-4,-1.5f},null,null));
    	vertices.add(new Vertex(new float[]{4,0,-1},null,null));
    	vertices.add(new Vertex(new float[]{1,4,-0.8f},null,null));
    	//top
    	createPolygon(vertices,new int[]{0,1,2,3,4});
    	//sides
    	createPolygon(vertices,new int[]{0,1,6,5});
    	createPolygon(vertices,new int[]{1,2,7,6});
    	createPolygon(vertices,new int[]{2,3,8,7});
    	createPolygon(vertices,new int[]{3,4,9,8});
    	createPolygon(vertices,new int[]{4,0,10,9});
    	// Top vertex 0 lies under both 5 and 10, so this triangle closes the gap between the side
    	// quads {0,1,6,5} and {4,0,10,9}.
    	createPolygon(vertices,new int[]{0,5,10});
    	//bottom
    	createPolygon(vertices,new int[]{5,6,7,8,9,10});
    	Surface s = new Surface ();
    	s.addVertex(vertices.get(0));
    	return s;
    }
    

    public static void main(String[] args) throws GeometryException 
    {
    	Surface surface = createTest2();
    	SurfaceDrawer drawing = new SurfaceDrawer(surface);
    	// Each iterate call takes the previous result, so the red surface has had three
    	// subdivision rounds applied to the original.
    	Subdivider mdiv = new DooSabinDivider(20);
    	Surface mdivsurface = mdiv.iterate(surface);
    	mdivsurface = mdiv.iterate(mdivsurface);
    	mdivsurface = mdiv.iterate(mdivsurface);
    	// The subdivided mesh is drawn in red in height-map mode, while the original uses the
    	// SurfaceDrawer defaults, so both can be compared in one view.
    	SurfaceDrawer mdivdrawing = new SurfaceDrawer(mdivsurface,Color.RED);
    	mdivdrawing.setMode(SurfaceDrawer.Mode.HEIGHTMAP);
    	
    	final GLDrawing canvas = new GLDrawing();
    	canvas.drawings.add(drawing);
    	canvas.drawings.add(mdivdrawing);
    	Frame frame = new Frame("Lesson 1: An OpenGL Window");
    	// With a null layout no layout manager sizes anything, so each component must get an
    	// explicit size and location below.
    	frame.setLayout(null);
    	frame.setSize(640, 480);
    	
    	frame.addWindowListener(new WindowAdapter() {
    		public void windowClosing(WindowEvent e) {
    			System.exit(0);
    		}
    	});
    	JButton button = new JButton("Exit");
    	button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				System.exit(0);
			}
    	});
    	frame.add(button);
    	button.setSize(100,35);
    	button.setLocation(30,30);
    	frame.add(canvas.getCanvas());
    	canvas.getCanvas().setLocation(0,0);
    	canvas.getCanvas().setSize(frame.getSize());
    	
    	// Keeps the canvas filling the whole frame whenever the frame is resized, since the null
    	// layout will not do it.
    	frame.addComponentListener(new ComponentAdapter(){
			public void componentResized(ComponentEvent arg0) {
				canvas.getCanvas().setSize(arg0.getComponent().getSize());
			}
    	});
    	frame.show();
    }
    
}
