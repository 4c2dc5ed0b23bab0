/*
 * Edits a LoopSubdivider's edge weight and its alpha weights, one per neighbour count, in a Swing
 * window. The constructor puts one labelled text field per entry of divider.alpha below the edge
 * weight field and loads the current values. The single button parses every field, copies the
 * values into the divider and asks the main panel to recompute with it.
 */
package gui.dividerconfig;

import gui.MainPanel;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import objectmodel.subdivision.LoopSubdivider;

/** Loop felosztó konfigurálása */
public class LoopConfigurer extends JFrame implements ActionListener {
	
	/** Hivatkozás a fõ panelre */
	MainPanel panel;
	
	/** Konfigurálandó osztó */
	LoopSubdivider divider;

	/** Élsúly szerkesztése */
	JTextField edgeWeight = new JTextField();

	/** Alfák szerkesztése */
	JTextField[] alphas;

	/** Rögzítés gomb */
	JButton update = new JButton("Rögzít");
	
	/** Ablak létrahozása */
	public LoopConfigurer(MainPanel panel, LoopSubdivider divider) {
		super("Loop felosztó konfigurálása");
		this.panel = panel;
		this.divider = divider;

		Container c = getContentPane();
		c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));

		JPanel row = new JPanel();
		row.add(new JLabel("Élsúly:"));
		row.add(edgeWeight);
		c.add(row);

		// The number of alpha rows follows the divider's array length, and the window grows 30
		// pixels per row, e.g. 4 alphas give 100 + 120 = 220.
		int n = divider.alpha.length;
		alphas = new JTextField[n];
		for (int i = 0; i < n; ++i) {
			alphas[i] = new JTextField();
			row = new JPanel();
			row.add(new JLabel(i + " szomszédú súly:"));
			row.add(alphas[i]);
			c.add(row);
		}

		update.addActionListener(this);
		c.add(update);

		loadConfiguration();

		setSize(270, 100 + 30 * n);
	}

	/** Súlyértékek betöltése */
	public void loadConfiguration() {
		edgeWeight.setText("" + divider.edgeWeight);
		for (int i = 0; i < alphas.length; ++i)
			alphas[i].setText("" + divider.alpha[i]);
	}

	public void actionPerformed(ActionEvent e) {
		// Every field is parsed into locals before anything is written, so one bad entry throws
		// NumberFormatException and the divider keeps its old weights.
		float ew = Float.parseFloat(edgeWeight.getText());
		float[] a = new float[alphas.length];
		for (int i = 0; i < a.length; ++i)
			a[i] = Float.parseFloat(alphas[i].getText());
		
		divider.edgeWeight = ew;
		// Values go into the divider's existing alpha array instead of replacing it.
		for (int i = 0; i < a.length; ++i)
			divider.alpha[i] = a[i];
		
		panel.recomputeDivider(divider);
	}
	
}
