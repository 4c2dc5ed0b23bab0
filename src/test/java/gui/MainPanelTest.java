/*
 * Drives MainPanel through its buttons, combo boxes and mouse handlers, with six dividers in a
 * fixed index order, and checks the surfaces, labels and view values that result. Opening a model
 * starts a background run, held in panel.process, which fills dividedSurfaces[scheme][level].
 * Tests join that thread before they read any level, and tearDown joins it again before it
 * disposes every visible frame. A button whose handler opens a modal dialog is pressed on its own
 * thread. This leaves the test thread free to find the dialog through Window.getWindows and answer
 * it on the event thread. Several tests show the window for real.
 */
package gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gui.dividerconfig.ButterflyConfigurer;
import gui.dividerconfig.LoopConfigurer;
import gui.dividerconfig.Root3Configurer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import objectmodel.GeometryException;
import objectmodel.Polygon;
import objectmodel.Surface;
import objectmodel.Vertex;
import objectmodel.file.RawFormatTest;
import objectmodel.subdivision.ButterflyDivider;
import objectmodel.subdivision.CatmullClarkSubdivider;
import objectmodel.subdivision.DooSabinDivider;
import objectmodel.subdivision.LoopSubdivider;
import objectmodel.subdivision.MidpointDivider;
import objectmodel.subdivision.Root3Divider;
import objectmodel.subdivision.Subdivider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the main window as its buttons and handlers do; needs an X display. */
public class MainPanelTest {

	/**
	 * Rebuilt in setUp before each test, so no model, pick or view change carries over from one
	 * test to the next.
	 */
	MainPanel panel;

	@Before
	public void setUp() throws GeometryException {
		// The dividers of MainPanel.main, in its order.
		Subdivider[] dividers = new Subdivider[] {new MidpointDivider(), new CatmullClarkSubdivider(), new DooSabinDivider(12), new LoopSubdivider(12), new ButterflyDivider(), new Root3Divider(16)};
		// Every scheme index in these tests follows this array's order: 0 midpoint, 1
		// Catmull-Clark, 2 Doo-Sabin, 3 Loop, 4 Butterfly, 5 Root3.
		panel = new MainPanel(dividers, 200);
	}

	@After
	public void tearDown() throws Exception {
		// Waits for the panel's background run to end before its frames are taken down.
		panel.process.join();
		// Disposal runs on the event thread. invokeAndWait keeps tearDown waiting until every
		// visible frame is gone, including configurer windows that a test opened.
		SwingUtilities.invokeAndWait(() -> {
			for (Frame f : Frame.getFrames())
				if (f.isVisible()) f.dispose();
		});
	}

	// Helpers - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	/** Presses the button off the test thread, so that the test can answer the dialogs it opens. */
	static Thread press(JButton button) {
		// doClick runs the handler on this new thread. A handler that shows a modal dialog blocks
		// here until the dialog is answered, while the test thread goes on.
		Thread thread = new Thread(button::doClick);
		thread.start();
		return thread;
	}

	static void finish(Thread pressed) throws InterruptedException {
		// Waits at most 20 seconds. A handler that is still blocked after that fails the test
		// instead of hanging it.
		pressed.join(20000);
		assertFalse(pressed.isAlive());
	}

	/** Waits for a dialog, answers it on the event thread and returns the answer's result. */
	static String answer(Function<JDialog, String> answer) throws Exception {
		// Polls up to 200 times, 50 ms apart, so about 10 seconds in all, and answers the first
		// JDialog that is showing.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					// The one-element array carries the answer out of the lambda, which cannot
					// assign a local variable.
					String[] result = new String[1];
					SwingUtilities.invokeAndWait(() -> result[0] = answer.apply((JDialog) w));
					return result[0];
				}
			Thread.sleep(50);
		}
		// fail throws an AssertionError, so the return after it is never reached.
		fail("no dialog opened");
		return null;
	}

	/** Closes a message dialog with OK and returns its message. */
	static String close(JDialog dialog) {
		// Takes the first JOptionPane inside the dialog. Setting its value closes the dialog as a
		// press of OK would.
		JOptionPane pane = find(dialog, JOptionPane.class).get(0);
		pane.setValue(JOptionPane.OK_OPTION);
		return pane.getMessage().toString();
	}

	/**
	 * The dialog argument is not used, and the function always returns null. The chooser is driven
	 * directly, and approveSelection closes its dialog as the Open or Save button does.
	 */
	static Function<JDialog, String> choose(JFileChooser chooser, File file) {
		return dialog -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		};
	}

	/**
	 * Searches the whole component tree depth-first. A match is added before its own children, and
	 * tests rely on this order when they pick text fields by index.
	 */
	static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(find((Container) c, type));
		}
		return found;
	}

	/**
	 * Returns the first button in find's order whose label equals the text exactly. If there is
	 * none, it throws an AssertionError, which fails the test.
	 */
	static JButton button(Container container, String text) {
		for (JButton b : find(container, JButton.class))
			if (b.getText().equals(text)) return b;
		throw new AssertionError("no button " + text);
	}

	/** Opens the cube through "Modell megnyitása" and waits for its levels. */
	void open() throws Exception {
		// The model is a fresh temporary file holding CUBE. finish waits for the open handler, and
		// the join after it waits for the levels that the handler set computing.
		Thread pressed = press(panel.openFile);
		answer(choose(panel.modelOpener, RawFormatTest.write(RawFormatTest.CUBE)));
		finish(pressed);
		panel.process.join();
	}

	/** Shows the window as MainPanel.main does and waits until the canvas has set its view. */
	void show() throws Exception {
		// The canvas has no size, and the view is not set up, until the frame is visible.
		JFrame frame = new JFrame("Háromszögfinomítás");
		frame.add(panel.getMainPanel());
		frame.setSize(800, 600);
		frame.setVisible(true);
		Component c = panel.canvas.getCanvas();
		// Polls for up to about 10 seconds. It stops once the canvas has a width and the viewport
		// width and height stored by the canvas match its size, that is, once the view has been
		// set for this size.
		for (int i = 0; i < 200 && (c.getWidth() == 0 || panel.canvas.viewport[2] != c.getWidth() || panel.canvas.viewport[3] != c.getHeight()); i++)
			Thread.sleep(50);
		assertTrue(c.getWidth() > 0);
		assertEquals(c.getHeight(), panel.canvas.viewport[3]);
	}

	MouseEvent mouse(int id, int x, int y, int button) {
		// The event has time and modifiers 0 and a click count of 1. It goes straight to the
		// panel's handlers rather than through the event queue.
		return new MouseEvent(panel.canvas.getCanvas(), id, 0, 0, x, y, 1, false, button);
	}

	/** Clicks where the vertex stands in the window. */
	void click(Vertex v) {
		// Window coordinates count y from the bottom and mouse coordinates from the top, so y is
		// flipped against the canvas height. For example, at height 500 a window y of 120 becomes
		// a mouse y of 380.
		double[] p = panel.canvas.getVertexWindowCoordinates(v);
		int height = panel.canvas.getCanvas().getHeight();
		panel.mouseClicked(mouse(MouseEvent.MOUSE_CLICKED, (int) Math.round(p[0]), height - (int) Math.round(p[1]), MouseEvent.BUTTON1));
	}

	/**
	 * Matches within 1e-4 on each axis, so a point that has been centred or subdivided is still
	 * found despite float rounding. Gives null when no vertex matches.
	 */
	static Vertex vertexAt(Surface surface, float x, float y, float z) {
		for (Vertex v : surface.vertices)
			if (Math.abs(v.point[0] - x) < 1e-4 && Math.abs(v.point[1] - y) < 1e-4 && Math.abs(v.point[2] - z) < 1e-4) return v;
		return null;
	}

	/**
	 * Scales each coordinate by 1e4 and rounds it, then sorts the strings. Two surfaces then
	 * compare equal when their points agree to four decimals, whatever their vertex order. For
	 * example, (0.5, -1, 0) becomes "5000 -10000 0".
	 */
	static List<String> positions(Surface surface) {
		List<String> result = new ArrayList<String>();
		for (Vertex v : surface.vertices)
			result.add(Math.round(v.point[0] * 1e4) + " " + Math.round(v.point[1] * 1e4) + " " + Math.round(v.point[2] * 1e4));
		Collections.sort(result);
		return result;
	}

	/** Checks that level 1 of the scheme changed, and is what its divider now makes of the cube. */
	void assertRecomputed(int scheme, List<String> before) throws Exception {
		// The configurer's button has started a new background run, which must end before level 1
		// is read.
		panel.process.join();
		// A separately loaded and centred cube gives the level that the divider's current
		// parameters make from unchanged input.
		Surface cube = RawFormatTest.load(RawFormatTest.CUBE);
		cube.moveToCenter();
		List<String> now = positions(panel.dividedSurfaces[scheme][1]);
		// Level 1 must both differ from before and equal a fresh run of the divider. This checks
		// that the parameter really changed and that the levels were recomputed with it.
		assertNotEquals(before, now);
		assertEquals(positions(panel.dividers[scheme].iterate(cube)), now);
	}

	/** Picks the scheme and presses "cfg"; returns the configurer window it opens. */
	<T extends Frame> T configurer(int scheme, Class<T> type) {
		// The scheme is selected first, because cfg acts on the selected divider.
		panel.chooseAlgorythm.setSelectedIndex(scheme);
		panel.configAlgorythm.doClick();
		// Takes the first visible frame of the requested class.
		for (Frame f : Frame.getFrames())
			if (type.isInstance(f) && f.isVisible()) return type.cast(f);
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** A cone of n triangles around an apex of valence n, closed by an n-gon. */
	static Surface fan(int n) throws GeometryException {
		Vertex apex = new Vertex(new float[]{0, 0, 1}, null, null);
		List<Vertex> rim = new ArrayList<Vertex>();
		for (int i = 0; i < n; i++)
			rim.add(new Vertex(new float[]{(float) Math.cos(2 * Math.PI * i / n), (float) Math.sin(2 * Math.PI * i / n), 0}, null, null));
		for (int i = 0; i < n; i++)
			new Polygon(Arrays.asList(apex, rim.get(i), rim.get((i + 1) % n)), true);
		// Reversing the rim gives the base an edge from rim i+1 to rim i wherever a side triangle
		// runs from rim i to rim i+1. Each rim edge is therefore walked once in each direction by
		// its two faces.
		Collections.reverse(rim);
		new Polygon(rim, true);
		Surface surface = new Surface();
		surface.addVertex(apex);
		return surface;
	}

	// Jobs - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	@Test
	public void opensAModel() throws Exception {
		// Becomes true if the label's text ever changes off the event thread. |= keeps it true
		// once set.
		boolean[] offEventThread = {false};
		panel.iterations[1].addPropertyChangeListener("text", e -> offEventThread[0] |= !SwingUtilities.isEventDispatchThread());
		open();
		// The background run hands each level to the event thread, which refreshes the labels.
		assertFalse(offEventThread[0]);
		Surface cube = panel.originalSurface;
		assertEquals(8, cube.vertices.size());
		assertEquals(6, cube.polygons.size());
		// The file's cube lies around (2, 0, 0): it is moved to the centre.
		assertNotNull(vertexAt(cube, -1, -1, -1));
		assertNotNull(vertexAt(cube, 1, 1, 1));
		// v1 of CUBE carries texture coordinates 0.5 and 0.25. v2 carries none, so its texture is
		// null.
		assertArrayEquals(new float[]{0.5f, 0.25f}, cube.vertices.get(0).texture, 0);
		assertNull(cube.vertices.get(1).texture);
		assertSame(cube, panel.originalDrawing.surface);
		assertEquals(Color.BLUE, panel.originalDrawing.wireColor);
		// Scheme 0 is selected at start. Its level 1 has 12 vertices and 14 faces, as many as the
		// cube has edges, and faces plus corners.
		assertEquals("1. 12 csúcs, 14 lap", panel.iterations[1].getText());
		// The label for level 5 is enabled, so the run reached level 5.
		assertTrue(panel.iterations[5].isEnabled());
	}

	@Test
	public void reportsAFileThatCannotBeOpened() throws Exception {
		Thread pressed = press(panel.openFile);
		// The missing file is approved through the chooser. The handler then shows an error
		// dialog, which the next call answers.
		answer(choose(panel.modelOpener, new File("no such model.txt")));
		assertEquals("Nem sikerült megnyitni a kiválasztott fájlt", answer(MainPanelTest::close));
		finish(pressed);
		// A failed load leaves no original surface.
		assertNull(panel.originalSurface);
	}

	@Test
	public void subdividesWithEachScheme() throws Exception {
		open();
		// For each scheme, the vertex and face counts of level 1, then those of level 2.
		int[][] counts = {{12, 14, 24, 26}, {26, 24, 98, 96}, {24, 26, 96, 98}, {20, 30, 68, 126}, {20, 30, 68, 126}, {14, 24, 38, 72}};
		// A point of level 1 worked out by hand for each scheme.
		float[][] known = {{0, -1, -1}, {4 / 9f, 4 / 9f, 4 / 9f}, {0.5f, 0.5f, 1}, {0.625f, 0.625f, 0.625f}, {1, 1, 1}, {17 / 27f, 17 / 27f, 17 / 27f}};
		for (int scheme = 0; scheme < counts.length; scheme++) {
			panel.chooseAlgorythm.setSelectedIndex(scheme);
			assertEquals("1. " + counts[scheme][0] + " csúcs, " + counts[scheme][1] + " lap", panel.iterations[1].getText());
			for (int level = 1; level <= 2; level++) {
				// Pressing a level button puts that stored Surface itself, not a copy, into the
				// divided drawing.
				panel.iterations[level].doClick();
				Surface shown = panel.dividedDrawing.surface;
				assertSame(panel.dividedSurfaces[scheme][level], shown);
				// Index 2*level-2 picks the vertex count and 2*level-1 the face count. For level 2
				// these are entries 2 and 3.
				assertEquals(counts[scheme][2 * level - 2], shown.vertices.size());
				assertEquals(counts[scheme][2 * level - 1], shown.polygons.size());
			}
			assertNotNull(vertexAt(panel.dividedSurfaces[scheme][1], known[scheme][0], known[scheme][1], known[scheme][2]));
		}
	}

	@Test
	public void drawsInEachMode() throws Exception {
		open();
		panel.iterations[1].doClick();
		String[] names = {"Háló", "Magasság-háló", "Kitöltött", "Kitöltött hálóval", "Megilvágított", "Megv. magasság"};
		SurfaceDrawer.Mode[] modes = SurfaceDrawer.Mode.values();
		// Walks the modes from last to first, so each step selects a different entry from the one
		// before.
		for (int i = modes.length - 1; i >= 0; i--) {
			panel.drawMode.setSelectedIndex(i);
			assertEquals(names[i], panel.drawMode.getItemAt(i));
			assertEquals(modes[i], panel.dividedDrawing.mode);
		}
		// Height 0 gives dark blue, with blue at two thirds, and height 1 gives pure red. Halfway
		// has more green than blue, and more blue than red.
		assertEquals(new Color(0f, 0f, 0.666666667f), SurfaceDrawer.getMapColor(0));
		Color middle = SurfaceDrawer.getMapColor(0.5f);
		assertTrue(middle.getGreen() > middle.getBlue() && middle.getBlue() > middle.getRed());
		assertEquals(Color.RED, SurfaceDrawer.getMapColor(1));
		// The lowest vertex of the shown level is blue, the highest red.
		Surface shown = panel.dividedDrawing.surface;
		Vertex low = shown.vertices.get(0), high = low;
		for (Vertex v : shown.vertices) {
			if (v.point[2] < low.point[2]) low = v;
			if (v.point[2] > high.point[2]) high = v;
		}
		// The colour map is keyed by vertex, and it runs from the lowest z of the shown level to
		// the highest.
		assertEquals(SurfaceDrawer.getMapColor(0), panel.dividedDrawing.colorMapping.get(low));
		assertEquals(Color.RED, panel.dividedDrawing.colorMapping.get(high));
	}

	@Test
	public void showsOrHidesTheOriginal() throws Exception {
		open();
		// Hiding clears the drawing's surface instead of hiding the drawing.
		panel.showOriginal.doClick();
		assertNull(panel.originalDrawing.surface);
		// With the original hidden, a left drag pans even with a picked vertex.
		Vertex corner = vertexAt(panel.originalSurface, -1, -1, -1);
		panel.selectVertex(corner);
		panel.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 100, 100, MouseEvent.BUTTON1));
		panel.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, 120, 100, MouseEvent.BUTTON1));
		// 20 pixels to the right move Cx by exactly 1, while the picked corner keeps its place.
		assertEquals(1f, panel.canvas.Cx, 0);
		assertArrayEquals(new float[]{-1, -1, -1}, corner.point, 0);
		panel.showOriginal.doClick();
		assertSame(panel.originalSurface, panel.originalDrawing.surface);
	}

	@Test
	public void tessellatesFromFaceCentres() throws Exception {
		// With no model loaded, the button changes nothing.
		panel.tessellate.doClick();
		assertNull(panel.originalSurface);
		open();
		Surface cube = panel.originalSurface;
		// The surface is tessellated in place. Each of the 6 squares gains a centre vertex and 4
		// triangles, giving 8 + 6 = 14 vertices and 6 × 4 = 24 faces.
		panel.tessellate.doClick();
		assertSame(cube, panel.originalSurface);
		assertEquals(14, cube.vertices.size());
		assertEquals(24, cube.polygons.size());
		assertEquals(3, cube.maxPolygonSize());
		assertNotNull(vertexAt(cube, 0, 0, 1));
		panel.process.join();
		// The levels are rebuilt: a midpoint for each of the 12 + 24 edges.
		assertEquals(36, panel.dividedSurfaces[0][1].vertices.size());
		// Once every face is a triangle, the handler only shows a message and leaves the faces as
		// they are.
		Thread pressed = press(panel.tessellate);
		assertEquals("A felület háromszögekből áll, nincs szükség tesszellációra", answer(MainPanelTest::close));
		finish(pressed);
		assertEquals(24, cube.polygons.size());
	}

	@Test
	public void configuresButterflyLoopAndRoot3() throws Exception {
		open();
		// The configurers write straight into the divider objects held in panel.dividers.
		ButterflyDivider butterfly = (ButterflyDivider) panel.dividers[4];
		ButterflyConfigurer bc = configurer(4, ButterflyConfigurer.class);
		List<JTextField> fields = find(bc, JTextField.class);
		fields.get(2).setText("x");
		// doClick runs the handler on this thread, so the parse error reaches assertThrows, and w
		// keeps its start value 0.0625.
		assertThrows(NumberFormatException.class, () -> button(bc, "W beállítása").doClick());
		assertEquals(0.0625f, butterfly.w, 0);
		List<String> before = positions(panel.dividedSurfaces[4][1]);
		fields.get(2).setText("0.03");
		button(bc, "W beállítása").doClick();
		// Only w changes: u and v keep 0.5 and 0.06.
		assertArrayEquals(new float[]{0.5f, 0.06f, 0.03f}, new float[]{butterfly.u, butterfly.v, butterfly.w}, 1e-7f);
		assertRecomputed(4, before);
		fields.get(0).setText("0.4");
		fields.get(1).setText("0.2");
		before = positions(panel.dividedSurfaces[4][1]);
		// This button reads all three fields, so u and v change while w keeps the 0.03 set before.
		button(bc, "U,V,W beállítása").doClick();
		assertArrayEquals(new float[]{0.4f, 0.2f, 0.03f}, new float[]{butterfly.u, butterfly.v, butterfly.w}, 0);
		assertRecomputed(4, before);

		LoopSubdivider loop = (LoopSubdivider) panel.dividers[3];
		LoopConfigurer lc = configurer(3, LoopConfigurer.class);
		fields = find(lc, JTextField.class);
		fields.get(0).setText("x");
		assertThrows(NumberFormatException.class, () -> button(lc, "Rögzít").doClick());
		assertEquals(0.75f, loop.edgeWeight, 0);
		before = positions(panel.dividedSurfaces[3][1]);
		fields.get(0).setText("0.5");
		// Field 0 holds the edge weight, and field 1 + k holds the alpha for index k, so this sets
		// alpha[3], as the assertion below checks.
		fields.get(1 + 3).setText("0.25");
		button(lc, "Rögzít").doClick();
		assertEquals(0.5f, loop.edgeWeight, 0);
		assertEquals(0.25f, loop.alpha[3], 0);
		assertRecomputed(3, before);

		Root3Divider root3 = (Root3Divider) panel.dividers[5];
		Root3Configurer rc = configurer(5, Root3Configurer.class);
		fields = find(rc, JTextField.class);
		// Here field k holds alpha[k]. alpha[3] starts at 5/27 and keeps that value after the bad
		// input.
		fields.get(3).setText("x");
		assertThrows(NumberFormatException.class, () -> button(rc, "Rögzít").doClick());
		assertEquals(5 / 27f, root3.alpha[3], 1e-7f);
		before = positions(panel.dividedSurfaces[5][1]);
		fields.get(3).setText("0.1");
		button(rc, "Rögzít").doClick();
		assertEquals(0.1f, root3.alpha[3], 0);
		assertRecomputed(5, before);

		// Scheme 1 has no configurer: cfg shows a message dialog instead, so it is pressed off the
		// test thread.
		panel.chooseAlgorythm.setSelectedIndex(1);
		Thread pressed = press(panel.configAlgorythm);
		assertEquals("Az adott algoritmushoz paraméterezés nincs implementálva", answer(MainPanelTest::close));
		finish(pressed);
	}

	@Test
	public void picksAndEditsAVertex() throws Exception {
		open();
		show();
		// The pick works on the vertices of the original surface, even while level 2 is drawn.
		panel.iterations[2].doClick();
		Vertex corner = vertexAt(panel.originalSurface, -1, -1, -1);
		click(corner);
		assertSame(corner, panel.selectedVertex);
		// Coordinates are shown with two decimals.
		assertEquals("-1.00", panel.vertexX.getText());
		assertEquals("-1.00", panel.vertexY.getText());
		assertEquals("-1.00", panel.vertexZ.getText());
		// Applying the text unchanged leaves the point as it was.
		panel.updateVertex.doClick();
		assertArrayEquals(new float[]{-1, -1, -1}, corner.point, 0);
		panel.vertexX.setText("-2.5");
		panel.updateVertex.doClick();
		assertArrayEquals(new float[]{-2.5f, -1, -1}, corner.point, 0);
		// Level 1 has the midpoint of the corner and (1,-1,-1); level 2 the one of that and (-1.75,0,-1).
		assertNotNull(vertexAt(panel.dividedSurfaces[0][1], -0.75f, -1, -1));
		// Level 2 holds the midpoint of (-2.5,-1,-1) and (-1.75,-1,-1)...
		assertNotNull(vertexAt(panel.dividedSurfaces[0][2], -1.25f, -0.5f, -1));
		panel.vertexY.setText("abc");
		Thread pressed = press(panel.updateVertex);
		// Text that is not a number brings an error dialog, and the point stays as it was.
		assertEquals("A koordinátáknak valós számoknak kell lenniük!", answer(MainPanelTest::close));
		finish(pressed);
		assertArrayEquals(new float[]{-2.5f, -1, -1}, corner.point, 0);
		// A click far from every vertex drops the pick.
		panel.mouseClicked(mouse(MouseEvent.MOUSE_CLICKED, 1, 1, MouseEvent.BUTTON1));
		assertNull(panel.selectedVertex);
		// Dropping the pick also hides the panel of coordinate fields.
		assertFalse(panel.vertexPanel.isVisible());
	}

	@Test
	public void dragsThePickedVertex() throws Exception {
		open();
		show();
		panel.iterations[1].doClick();
		Vertex corner = vertexAt(panel.originalSurface, -1, -1, -1);
		click(corner);
		// The window position of the picked corner, where the drag begins.
		double[] p = panel.canvas.getVertexWindowCoordinates(corner);
		int height = panel.canvas.getCanvas().getHeight();
		int x = (int) Math.round(p[0]), y = height - (int) Math.round(p[1]);
		panel.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1));
		// 10 pixels right and 5 up. Mouse y goes down by 5, so window y goes up by 5 after the
		// flip.
		panel.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, x + 10, y - 5, MouseEvent.BUTTON1));
		panel.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x + 10, y - 5, MouseEvent.BUTTON1));
		double[] q = panel.canvas.getVertexWindowCoordinates(corner);
		// The corner follows the pointer in window x and y and keeps its depth p[2], so it moves
		// in a plane parallel to the screen.
		assertEquals(x + 10, q[0], 0.01);
		assertEquals(height - y + 5, q[1], 0.01);
		assertEquals(p[2], q[2], 1e-6);
		assertNotEquals(-1, corner.point[0], 0.01);
		// Level 1 of scheme 0 is recomputed: it holds the midpoint of the moved corner and
		// (1,-1,-1).
		assertNotNull(vertexAt(panel.dividedSurfaces[0][1], (corner.point[0] + 1) / 2, (corner.point[1] - 1) / 2, (corner.point[2] - 1) / 2));
		// The Y field shows the new coordinate with two decimals.
		assertEquals(new java.text.DecimalFormat("0.00").format(corner.point[1]), panel.vertexY.getText());
	}

	@Test
	public void movesTheView() {
		// No model is opened: moving the view needs none.
		GLDrawing view = panel.canvas;
		// With no picked vertex a left drag pans, 20 pixels for a unit.
		panel.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 100, 100, MouseEvent.BUTTON1));
		panel.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, 120, 140, MouseEvent.BUTTON1));
		// A drag of (20, 40) pixels gives Cx 1 and Cy 2.
		assertArrayEquals(new float[]{1, 2}, new float[]{view.Cx, view.Cy}, 0);
		MouseWheelEvent wheel = new MouseWheelEvent(view.getCanvas(), MouseEvent.MOUSE_WHEEL, 0, 0, 0, 0, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 2);
		// No zoom during a drag.
		panel.mouseWheelMoved(wheel);
		// distance stays at its start value of 15, because the wheel is ignored while a button is
		// held.
		assertEquals(15, view.distance, 0);
		panel.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 120, 140, MouseEvent.BUTTON1));
		panel.mouseWheelMoved(wheel);
		// After release, a wheel rotation of 2 adds 2 to the distance: 15 becomes 17.
		assertEquals(17, view.distance, 0);
		// Another button rotates.
		panel.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 100, 100, MouseEvent.BUTTON3));
		panel.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, 105, 103, MouseEvent.BUTTON3));
		panel.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 105, 103, MouseEvent.BUTTON3));
		// A drag of (5, 3) pixels adds 5 to alpha and 3 to beta.
		assertArrayEquals(new float[]{5, 3}, new float[]{view.alpha, view.beta}, 0);
		for (int key : new int[]{KeyEvent.VK_LEFT, KeyEvent.VK_DOWN, KeyEvent.VK_D, KeyEvent.VK_W, KeyEvent.VK_SUBTRACT, KeyEvent.VK_Q})
			view.keyPressed(new KeyEvent(view.getCanvas(), KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
		// The six keys together take alpha from 5 to -4, beta from 3 to 3.2, Cx from 1 to 1.2, Cy
		// from 2 to 1.8 and distance from 17 to 19. Only these net changes are checked.
		assertArrayEquals(new float[]{-4, 3.2f, 1.2f, 1.8f, 19}, new float[]{view.alpha, view.beta, view.Cx, view.Cy, view.distance}, 1e-6f);
	}

	@Test
	public void savesAScreenshot() throws Exception {
		open();
		show();
		// Catmull-Clark level 2 is drawn filled, so the surface covers the middle of the canvas.
		panel.chooseAlgorythm.setSelectedIndex(1);
		panel.iterations[2].doClick();
		panel.drawMode.setSelectedIndex(2);
		File png = File.createTempFile("shot", ".png");
		// Only a fresh name is wanted. The file is deleted so that only the screenshot can create
		// it.
		png.delete();
		Thread pressed = press(panel.saveScreenshot);
		answer(choose(panel.imageSaver, png));
		finish(pressed);
		// The chooser only stores the file in saveNextImage. The canvas writes the image on its
		// next draw and then clears the field, which this loop waits for.
		for (int i = 0; i < 200 && panel.canvas.saveNextImage != null; i++)
			Thread.sleep(50);
		BufferedImage image = ImageIO.read(png);
		png.delete();
		Component c = panel.canvas.getCanvas();
		assertEquals(c.getWidth(), image.getWidth());
		assertEquals(c.getHeight(), image.getHeight());
		// The grey background at the corner, the filled surface in the middle.
		assertEquals(0xd9d9d9, image.getRGB(0, 0) & 0xffffff);
		assertNotEquals(0xd9d9d9, image.getRGB(c.getWidth() / 2, c.getHeight() / 2) & 0xffffff);
		// A suffix no image writer takes writes nothing, and the request is dropped.
		File other = new File(png.getParent(), png.getName() + ".xyz");
		// The request is stored directly, without the chooser, and the repaint makes the canvas
		// draw and handle it.
		panel.canvas.saveNextImage = other;
		c.repaint();
		for (int i = 0; i < 200 && panel.canvas.saveNextImage != null; i++)
			Thread.sleep(50);
		// The field is cleared even though no file was written.
		assertNull(panel.canvas.saveNextImage);
		assertFalse(other.exists());
	}

	// Rules - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

	@Test
	public void leavesLevelsEmptyWhereASchemeThrows() throws Exception {
		// Called directly on a valence-17 apex, DooSabinDivider throws a GeometryException, while
		// LoopSubdivider and Root3Divider throw ArrayIndexOutOfBoundsException.
		assertThrows(GeometryException.class, () -> new DooSabinDivider(12).iterate(fan(17)));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> new LoopSubdivider(12).iterate(fan(17)));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> new Root3Divider(16).iterate(fan(17)));
		// Through the panel, each scheme's failure stays within that scheme. Catmull-Clark still
		// reaches level 5, while every level of the three failing schemes stays null.
		panel.init(fan(17));
		panel.process.join();
		assertNotNull(panel.dividedSurfaces[1][5]);
		for (int scheme : new int[]{2, 3, 5})
			for (int level = 1; level < panel.maxIterations; level++)
				assertNull(panel.dividedSurfaces[scheme][level]);
		panel.chooseAlgorythm.setSelectedIndex(3);
		// An empty level gives a label with only its number, and a disabled button.
		assertEquals("1. ", panel.iterations[1].getText());
		assertFalse(panel.iterations[1].isEnabled());
	}
}
