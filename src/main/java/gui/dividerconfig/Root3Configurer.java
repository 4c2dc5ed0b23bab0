/*
 * Edits the alpha weights of a Root3Divider, one per neighbour count, in a Swing window and hands
 * the updated divider to the main panel for recomputation. One labelled text field is built for
 * each entry of divider.alpha and filled from it; the button's handler parses all fields and
 * copies them back.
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

import objectmodel.subdivision.Root3Divider;

/** Gyök 3 felosztó konfigurálása */
public class Root3Configurer extends JFrame implements ActionListener {
	
	/** Hivatkozás a fõ panelre */
	MainPanel panel;
	
	/** Konfigurálandó osztó */
	Root3Divider divider;

	/** Alfák szerkesztése */
	JTextField[] alphas;

	/** Rögzítés gomb */
	JButton update = new JButton("Rögzít");
	
	/** Ablak létrahozása */
	public Root3Configurer(MainPanel panel, Root3Divider divider) {
		super("Loop felosztó konfigurálása");
		this.panel = panel;
		this.divider = divider;

		Container c = getContentPane();
		c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));

		int n = divider.alpha.length;
		alphas = new JTextField[n];
		for (int i = 0; i < n; ++i) {
			alphas[i] = new JTextField();
			JPanel row = new JPanel();
			row.add(new JLabel(i + " szomszédú súly:"));
			row.add(alphas[i]);
			c.add(row);
		}

		update.addActionListener(this);
		c.add(update);
		loadConfiguration();

		// Height grows 30 pixels per alpha row, so 3 rows give 100 + 90 = 190.
		setSize(270, 100 + 30 * n);
	}

	/** Súlyértékek betöltése */
	public void loadConfiguration() {
		for (int i = 0; i < alphas.length; ++i)
			alphas[i].setText("" + divider.alpha[i]);
	}

	public void actionPerformed(ActionEvent e) {
		// Parsing finishes for all fields before the divider's array is touched, so a
		// NumberFormatException leaves the previous weights in place.
		float[] a = new float[alphas.length];
		for (int i = 0; i < a.length; ++i)
			a[i] = Float.parseFloat(alphas[i].getText());
		
		for (int i = 0; i < a.length; ++i)
			divider.alpha[i] = a[i];
		
		panel.recomputeDivider(divider);
	}
	
}
