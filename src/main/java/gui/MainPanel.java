/*
 * Builds a Swing window that loads a mesh, subdivides it with several algorithms and shows the
 * original and a chosen result on an OpenGL canvas. Results are cached in
 * dividedSurfaces[algorithm][level]. Level 0 is the loaded surface, and a background thread fills
 * the higher levels, storing each one on the event thread. Picking an algorithm relabels the level
 * radio buttons, and picking a level swaps the surface shown. Mouse drags pan, rotate, or move a
 * picked vertex of the original, and the shown levels are then refreshed with update(). init must
 * run before anything reads the cache, since it creates the arrays and restarts the worker.
 */
package gui;

import gui.dividerconfig.ButterflyConfigurer;
import gui.dividerconfig.LoopConfigurer;
import gui.dividerconfig.Root3Configurer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import objectmodel.GeometryException;
import objectmodel.Surface;
import objectmodel.Vertex;
import objectmodel.file.RawFormat;
import objectmodel.subdivision.ButterflyDivider;
import objectmodel.subdivision.CatmullClarkSubdivider;
import objectmodel.subdivision.DooSabinDivider;
import objectmodel.subdivision.LoopSubdivider;
import objectmodel.subdivision.MidpointDivider;
import objectmodel.subdivision.Root3Divider;
import objectmodel.subdivision.Subdivider;

public class MainPanel implements ActionListener, MouseListener, MouseMotionListener, MouseWheelListener
{
	/**
	 * Levels run 0 to 5, and level 0 is the unsubdivided surface, so the worker computes five
	 * levels per algorithm.
	 */
	final int maxIterations = 6;

	JSplitPane splittedPanel;

	JFileChooser modelOpener = new JFileChooser(new File("."));
	JFileChooser imageSaver = new JFileChooser(new File("."));

	JButton openFile = new JButton("Modell megnyitása");
	JButton tessellate = new JButton("Tesszelláció");
	JButton saveScreenshot = new JButton("Kép mentése");
	JButton configAlgorythm = new JButton("cfg");

	JComboBox<Subdivider> chooseAlgorythm;
	JCheckBox showOriginal = new JCheckBox("Eredeti háló kirajzolása", true);
	/**
	 * Entries are matched to modes by index, so both arrays must keep the same order and length.
	 */
	JComboBox<Object> drawMode = new JComboBox<Object>(new Object[]{"Háló", "Magasság-háló", "Kitöltött", "Kitöltött hálóval", "Megilvágított", "Megv. magasság"});
	SurfaceDrawer.Mode[] modes = new SurfaceDrawer.Mode[]{SurfaceDrawer.Mode.WIRE, SurfaceDrawer.Mode.HEIGHTWIRE, SurfaceDrawer.Mode.HEIGHTMAP, SurfaceDrawer.Mode.HEIGHTMAPWITHWIRE, SurfaceDrawer.Mode.ENLIGHTED, SurfaceDrawer.Mode.ENLIGHTEDMAP};
	JRadioButton[] iterations = new JRadioButton[maxIterations];

	JPanel vertexPanel = new JPanel(null);
	JTextField vertexX = new JTextField(3);
	JTextField vertexY = new JTextField(3);
	JTextField vertexZ = new JTextField(3);
	JButton updateVertex = new JButton("Módosít");

	Subdivider[] dividers;
	Surface originalSurface = null;
	/**
	 * Row per divider, column per level; a null entry has not been computed yet, or its
	 * computation failed.
	 */
	Surface[][] dividedSurfaces;

	/**
	 * Both stay -1 until something is chosen; selectedIteration stays -1 until a radio button is
	 * clicked.
	 */
	int selectedAlgorythm = -1;
	int selectedIteration = -1;

	GLDrawing canvas;
	SurfaceDrawer originalDrawing = new SurfaceDrawer(null);
	SurfaceDrawer dividedDrawing = new SurfaceDrawer(null, Color.RED);

	/**
	 * Rewritten on every restart and compared by the worker inside its event-thread callback to
	 * find out whether it is still the current run.
	 */
	volatile Thread process;
	
	enum MouseState {IDLE, SCROLL, ROTATE, MOVE};
	MouseState mouseState = MouseState.IDLE;
	int lastMouseX, lastMouseY;
	
	/**
	 * Always taken from originalSurface.vertices, so edits change level 0 of every algorithm; the
	 * depth is the window depth used to unproject drags.
	 */
	Vertex selectedVertex;
	double selectedVertexDepth;

	public MainPanel(Subdivider[] dividerList, int separatorLocation)
	{
		this.dividers = dividerList;

		//Jobb panel létrehozása az OpenGL vásznnal
		canvas = new GLDrawing();
		// Both drawings are registered once; later only their surfaces and mode change.
		canvas.drawings.add(originalDrawing);
		canvas.drawings.add(dividedDrawing);
		canvas.getCanvas().addMouseListener(this);
		canvas.getCanvas().addMouseMotionListener(this);
		canvas.getCanvas().addMouseWheelListener(this);

		//Bal panel létrehozása
		JPanel cpanel = new JPanel(null);
		BoxLayout layout = new BoxLayout(cpanel, BoxLayout.Y_AXIS);
		cpanel.setLayout(layout);

		//Komponensek hozzáadása
		openFile.addActionListener(this);
		cpanel.add(openFile);
		tessellate.addActionListener(this);
		cpanel.add(tessellate);
		saveScreenshot.addActionListener(this);
		cpanel.add(saveScreenshot);

		showOriginal.addActionListener(this);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(showOriginal, BorderLayout.WEST);
		cpanel.add(panel);
		JLabel label = new JLabel("Eredmény megjelenítése:");
		panel = new JPanel(new BorderLayout());
		panel.add(label, BorderLayout.WEST);
		cpanel.add(panel);
		drawMode.addActionListener(this);
		// Capping the maximum size at the preferred size keeps the vertical BoxLayout from
		// stretching the combo box.
		drawMode.setMaximumSize(drawMode.getPreferredSize());
		panel = new JPanel(new BorderLayout());
		panel.add(drawMode, BorderLayout.EAST);
		cpanel.add(panel);

		label = new JLabel("Felosztási algoritmus:");
		panel = new JPanel(new BorderLayout());
		panel.add(label, BorderLayout.WEST);
		cpanel.add(panel);
		chooseAlgorythm = new JComboBox<Subdivider>(dividerList);
		chooseAlgorythm.addActionListener(this);
		chooseAlgorythm.setMaximumSize(chooseAlgorythm.getPreferredSize());
		configAlgorythm.addActionListener(this);

		panel = new JPanel(new BorderLayout());
		panel.add(chooseAlgorythm, BorderLayout.EAST);
		panel.add(configAlgorythm, BorderLayout.CENTER);
		cpanel.add(panel);

		label = new JLabel("Iteráció:");
		panel = new JPanel(new BorderLayout());
		panel.add(label, BorderLayout.WEST);
		cpanel.add(panel);
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		ButtonGroup radios = new ButtonGroup();

		for (int i = 0; i < iterations.length; i++)
		{
			// Placeholder text; selectAlgorythm rewrites it with vertex and face counts.
			iterations[i] = new JRadioButton(i + ".", false);
			iterations[i].addActionListener(this);

			panel.add(iterations[i]);
			radios.add(iterations[i]);
		}
		cpanel.add(panel);

		vertexPanel.setLayout(new BorderLayout());
		panel = new JPanel(new GridLayout(3, 2));
		label = new JLabel("X = ");
		panel.add(label);
		vertexX.addActionListener(this);
		panel.add(vertexX);
		label = new JLabel("Y = ");
		panel.add(label);
		vertexY.addActionListener(this);
		panel.add(vertexY);
		label = new JLabel("Z = ");
		panel.add(label);
		vertexZ.addActionListener(this);
		panel.add(vertexZ);
		panel.setMaximumSize(panel.getPreferredSize());
		vertexPanel.add(panel, BorderLayout.CENTER);
		updateVertex.addActionListener(this);
		vertexPanel.add(updateVertex, BorderLayout.EAST);
		vertexPanel.setBorder(new TitledBorder("Kiválasztott csúcs adatai"));
		cpanel.add(vertexPanel);

		//térköz
		panel = new JPanel();
		// A tall spacer placed last, so the controls above keep their preferred heights.
		panel.setPreferredSize(new Dimension(100, 800));
		cpanel.add(panel);

		// Every child added above is a JPanel or JButton, so the cast holds; 0.5 centres them in
		// the vertical box.
		for(Component component : cpanel.getComponents()) ((JComponent)component).setAlignmentX(0.5f);

		splittedPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, cpanel, canvas.getCanvas());
		// Disabling the split pane stops the user from dragging the divider.
		splittedPanel.setEnabled(false);
		splittedPanel.setDividerLocation(separatorLocation);

		//Belső változók nullázása
		init(null);
	}

	public JSplitPane getMainPanel()
	{
		return splittedPanel;
	}

	/**
	 * Clears every cached level, restarts the worker, hides the vertex editor and refreshes the
	 * current algorithm's labels and drawing; selectedIteration is kept.
	 */
	public void init(Surface initialSurface)
	{
		this.originalSurface = initialSurface;
		this.dividedSurfaces = new Surface[dividers.length][];

		for (int i = 0; i < dividedSurfaces.length; i++)
		{
			dividedSurfaces[i] = new Surface[maxIterations];
			// Every row holds the same surface object at level 0, not a copy.
			dividedSurfaces[i][0] = originalSurface;
		}

		//Háttérben elindítjuk a számolást
		startProcessing();

		vertexPanel.setVisible(false);
		selectedVertex = null;
		dividedDrawing.setSurface(null);
		selectAlgorythm(chooseAlgorythm.getSelectedIndex());
	}

	/**
	 * Finds the divider by identity, drops its levels 1 and up, and restarts the worker, which
	 * rebuilds every level whose parent level exists, including other algorithms' rows.
	 */
	public void recomputeDivider(Subdivider divider)
	{
		for (int i = 0; i < dividers.length; i++)
		{
			if (dividers[i] == divider)
			{
				for (int j = 1; j < dividedSurfaces[i].length; j++) dividedSurfaces[i][j] = null;
				// Relabelling first disables the cleared levels before the new run refills them.
				selectAlgorythm(selectedAlgorythm);
				startProcessing();
			}
		}
	}

	void startProcessing()
	{
		// The previous run is interrupted first so it does not keep writing levels of the old model or
		// settings. It ends before its next level, and the level it is still building is dropped.
		if (process != null) process.interrupt();
		// Works level by level across all algorithms, so level 1 of every algorithm appears before
		// level 2 of any; at most 5 × dividers.length iterate calls.
		process = new Thread()
		{
			public void run()
			{
				//Minden algoritmust végigfuttatunk minden szinten
				for (int i = 1; i < maxIterations; i++)
				{
					for (int j = 0; j < dividers.length; j++)
					{
						// A missing parent means either no model or an earlier failure, so the
						// rest of that row is skipped.
						if (dividedSurfaces[j][i - 1] == null) continue;
						try
						{
							// Copies for the lambda, which can capture only effectively final
							// locals.
							final int row = j, level = i;
							final Surface surface;
							// One run at a time builds a level, since iterate marks the surface it reads.
							synchronized (dividers)
							{
								if (isInterrupted()) return;
								surface = dividers[j].iterate(dividedSurfaces[j][i - 1]);
							}
							// The level is stored on the event thread, unless a newer run has taken
							// over. The labels are refreshed as soon as a new level of the shown
							// algorithm arrives.
							SwingUtilities.invokeAndWait(() ->
							{
								// Inside the lambda this is the worker thread, so a replaced run
								// leaves the cache alone.
								if (process != this) return;
								dividedSurfaces[row][level] = surface;
								if (row == selectedAlgorythm) selectAlgorythm(selectedAlgorythm);
							});
						}
						catch (InterruptedException e)
						{
							// Thrown by invokeAndWait when the run is interrupted while waiting;
							// the run ends without storing.
							return;
						}
						catch (Exception e)
						{
							// The level stays null, so the higher levels of this row are skipped
							// later.
							e.printStackTrace(System.err);
						}
					}
				}
			}
		};
		process.start();
	}

	/**
	 * Must run after anything that changes the model, the selection or the mode, since it
	 * reapplies all of them and repaints.
	 */
	public void updateCanvasSettings()
	{
		if (showOriginal.isSelected()) originalDrawing.setSurface(originalSurface);
		else originalDrawing.setSurface(null);

		if (selectedIteration >= 0)
		{
			// A level not computed yet shows nothing.
			dividedDrawing.setSurface(dividedSurfaces[selectedAlgorythm][selectedIteration]);
			recomputeVertices();
		}

		// The mode is applied only to the divided drawing.
		dividedDrawing.setMode(modes[drawMode.getSelectedIndex()]);
		canvas.getCanvas().repaint();
	}

	/**
	 * Labels every level with its counts, for example a level-2 surface with 98 vertices and 192
	 * polygons reads "2. 98 csúcs, 192 lap"; levels not computed yet are disabled, though the
	 * radio button already selected stays selected.
	 */
	public void selectAlgorythm(int index)
	{
		selectedAlgorythm = index;

		for (int i = 0; i < maxIterations; i++)
		{
			String radio = i + ". ";
			Surface s;
			if ((s = dividedSurfaces[selectedAlgorythm][i]) != null)
				radio += s.vertices.size() + " csúcs, " + s.polygons.size() + " lap";
			iterations[i].setText(radio);
			iterations[i].setEnabled(s != null);
		}

		updateCanvasSettings();
	}

	void selectVertex(Vertex v)
	{
		selectedVertex = v;
		if (v != null)
		{
			vertexPanel.setVisible(true);
			// Two decimals, so 1.234 is shown as 1.23.
			DecimalFormat format = new DecimalFormat("0.00");
			vertexX.setText(format.format(selectedVertex.point[0]));
			vertexY.setText(format.format(selectedVertex.point[1]));
			vertexZ.setText(format.format(selectedVertex.point[2]));
		}
		else vertexPanel.setVisible(false);
	}

	/**
	 * Calls update() on levels 1 through the shown level in increasing order; level 0 is the
	 * edited surface itself, and levels above the shown one are not touched.
	 */
	void recomputeVertices()
	{
		if(selectedAlgorythm < 0) return;
		for (int i = 1; i <= selectedIteration; i++)
		{
			Surface s = dividedSurfaces[selectedAlgorythm][i];
			if (s != null) s.update();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == openFile)
		{
			int result = modelOpener.showOpenDialog(splittedPanel);
			if (result == JFileChooser.APPROVE_OPTION)
				try
				{
					Surface surface = RawFormat.loadFromFile(modelOpener.getSelectedFile().getPath());
					// Centred before init, so every level is built from the centred mesh.
					surface.moveToCenter();
					init(surface);
				}
				catch (Exception fnfe)
				{
					fnfe.printStackTrace(System.err);
					JOptionPane.showMessageDialog(splittedPanel, "Nem sikerült megnyitni a kiválasztott fájlt", "Hiba", JOptionPane.ERROR_MESSAGE);
				}
		}
		else if (e.getSource() == tessellate)
		{
			if (originalSurface == null) return;
			// Tessellation is offered only when some polygon has more than three sides; it changes
			// the surface in place, so init rebuilds all levels.
			if (originalSurface.maxPolygonSize() > 3)
			{
				try
				{
					originalSurface.tessellateFromCenter();
					init(originalSurface);
				}
				catch (GeometryException tessException)
				{
					JOptionPane.showMessageDialog(splittedPanel, "Váratlan hiba a tesszelláció során:\n" + tessException.getMessage(), "Tesszelláció", JOptionPane.ERROR_MESSAGE);
					// After a failed tessellation the model is dropped entirely.
					init(null);
				}
			}
			else JOptionPane.showMessageDialog(splittedPanel, "A felület háromszögekből áll, nincs szükség tesszellációra", "Tesszelláció", JOptionPane.INFORMATION_MESSAGE);
		}
		else if (e.getSource() == showOriginal || e.getSource() == drawMode)
		{
			updateCanvasSettings();
		}
		else if (e.getSource() == chooseAlgorythm)
		{
			selectAlgorythm(chooseAlgorythm.getSelectedIndex());
		}
		else if (e.getSource() == configAlgorythm)
		{
			if (selectedAlgorythm < 0) return;
			if (dividers[selectedAlgorythm] instanceof ButterflyDivider)
				new ButterflyConfigurer(this, (ButterflyDivider) dividers[selectedAlgorythm]).setVisible(true);
			else if (dividers[selectedAlgorythm] instanceof LoopSubdivider)
				new LoopConfigurer(this, (LoopSubdivider) dividers[selectedAlgorythm]).setVisible(true);
			else if(dividers[selectedAlgorythm] instanceof Root3Divider)
				new Root3Configurer(this, (Root3Divider) dividers[selectedAlgorythm]).setVisible(true);
			else JOptionPane.showMessageDialog(splittedPanel, "Az adott algoritmushoz paraméterezés nincs implementálva", "Konfiguráció", JOptionPane.INFORMATION_MESSAGE);
		}
		else if (e.getSource() == saveScreenshot)
		{
			if (imageSaver.showSaveDialog(splittedPanel) == JFileChooser.APPROVE_OPTION)
			{
				// The file is handed to the canvas and a repaint is requested so it takes effect
				// without other input.
				canvas.saveNextImage = imageSaver.getSelectedFile();
				canvas.getCanvas().repaint();
			}
		}
		else if (e.getSource() == updateVertex || e.getSource() == vertexX || e.getSource() == vertexY || e.getSource() == vertexZ)
		{
			// All three fields are parsed before any is written, so a bad entry leaves the vertex
			// unchanged; pressing Enter in a field also lands here.
			try
			{
				//Ellenőrizzük, hogy mindegyik koordináta szám-e
				float X = Float.parseFloat(vertexX.getText());
				float Y = Float.parseFloat(vertexY.getText());
				float Z = Float.parseFloat(vertexZ.getText());
				selectedVertex.point[0] = X;
				selectedVertex.point[1] = Y;
				selectedVertex.point[2] = Z;
				recomputeVertices();
				// Colours are remapped after the geometry moves.
				dividedDrawing.mapColors();
				canvas.getCanvas().repaint();
			}
			catch (NumberFormatException nfe)
			{
				JOptionPane.showMessageDialog(splittedPanel, "A koordinátáknak valós számoknak kell lenniük!", "Koordináta hiba", JOptionPane.ERROR_MESSAGE);
			}
		}
		else for (int i = 0; i < iterations.length; i++)
		{
			if (e.getSource() == iterations[i])
			{
				selectedIteration = i;
				updateCanvasSettings();
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		//Csúcs választása az eredeti felületen
		if (originalSurface == null || !showOriginal.isSelected()) return;

		//Vegyük ki a képernyő koordinátákat, Y tengellyel ellentétesen
		double Mx = e.getX(), My = canvas.getCanvas().getHeight() - e.getY();

		Vertex nearest = null;
		// Large sentinel; if no vertex is close enough, nearest stays null and the editor is
		// hidden.
		double depth = 10000000000.0;
		for (Vertex vertex : originalSurface.vertices)
		{
			//A képernyő koordináta és a vertex mért távolsága
			double[] p = canvas.getVertexWindowCoordinates(vertex);
			double d = (p[0] - Mx) * (p[0] - Mx) + (p[1] - My) * (p[1] - My);
			// Squared pixel distance below 70 means within about 8.4 pixels; click at (100,200)
			// and vertex at (105,204) gives 25+16=41, so it qualifies, and among candidates the
			// smallest depth wins.
			if (d < 70 && p[2] < depth)
			{
				nearest = vertex;
				depth = p[2];
			}
		}
		
		selectedVertexDepth = depth;
		selectVertex(nearest);
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{}

	@Override
	public void mouseExited(MouseEvent e)
	{}

	/**
	 * Records the start point for drag deltas and picks the drag mode from the button.
	 */
	@Override
	public void mousePressed(MouseEvent e)
	{
		lastMouseX = e.getX();
		lastMouseY = e.getY();
		
		//Bal egér görgetést, jobb forgatást
		if(e.getButton() == MouseEvent.BUTTON1)
		{
			if(showOriginal.isSelected() && selectedVertex != null)
			{
				// The depth is read again because the view may have turned since the vertex was
				// picked.
				double[] coords = canvas.getVertexWindowCoordinates(selectedVertex);
				selectedVertexDepth = coords[2];
				mouseState = MouseState.MOVE;
			}
			else mouseState = MouseState.SCROLL;
		}
		else mouseState = MouseState.ROTATE;
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		mouseState = MouseState.IDLE;
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		// Deltas from the previous event, which then becomes the new reference.
		float dx = e.getX() - lastMouseX;
		float dy = e.getY() - lastMouseY;

		lastMouseX = e.getX();
		lastMouseY = e.getY();
		switch(mouseState)
		{
		case SCROLL:
			// Pans 1/20 unit per pixel: a 40-pixel drag right adds 2 to Cx.
			canvas.Cx += dx / 20;
			canvas.Cy += dy / 20;
			break;
		case ROTATE:
			// Rotates one unit per pixel dragged.
			canvas.alpha += dx;
			canvas.beta += dy;
			break;
		case MOVE:
			// Unprojecting at the stored depth keeps the vertex in the same depth plane while it
			// follows the cursor; Y is flipped as in mouseClicked.
			double[] newcoord = canvas.getWorldCoordinates(e.getX(), canvas.getCanvas().getHeight() - e.getY(), selectedVertexDepth);
			selectedVertex.point[0] = (float) newcoord[0];
			selectedVertex.point[1] = (float) newcoord[1];
			selectedVertex.point[2] = (float) newcoord[2];
			// Refreshes the coordinate fields with the new position.
			selectVertex(selectedVertex);
			recomputeVertices();
			dividedDrawing.mapColors();
			break;
		}
		
		// Set on every drag, even in IDLE, so the canvas rebuilds its view.
		canvas.viewChanged = true;
		canvas.getCanvas().repaint();
	}

	@Override
	public void mouseMoved(MouseEvent e)
	{}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		// Zoom only while no drag is active; each wheel notch changes the distance by one.
		if(mouseState == MouseState.IDLE)
		{
			canvas.distance += e.getWheelRotation();
			canvas.viewChanged = true;
			canvas.getCanvas().repaint();
		}
	}

	public static void main(String[] args) throws GeometryException
	{
		JFrame frame = new JFrame("Háromszögfinomítás");
		frame.setLayout(new BorderLayout());
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// Closing the window ends the whole process, stopping any running worker.
				System.exit(0);
			}
		});
		// This order sets the combo order and the row order of the cache.
		Subdivider[] dividers = new Subdivider[] {new MidpointDivider(), new CatmullClarkSubdivider(), new DooSabinDivider(12), new LoopSubdivider(12), new ButterflyDivider(), new Root3Divider(16)};
		// The controls panel gets 200 pixels to the left of the canvas.
		MainPanel mainPanel = new MainPanel(dividers, 200);
		frame.add(mainPanel.getMainPanel(), BorderLayout.CENTER);
		frame.setSize(800, 600);
		frame.setVisible(true);
	}
}
