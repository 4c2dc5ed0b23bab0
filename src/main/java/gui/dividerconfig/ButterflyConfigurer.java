/*
 * Edits the u, v and w parameters of a ButterflyDivider in a small Swing window. The constructor
 * stacks three labelled text fields and two buttons vertically, registers the window as the
 * listener of both buttons and fills the fields from the divider. Pressing a button parses the
 * fields as floats, writes them into the divider and calls MainPanel.recomputeDivider so the main
 * panel can redo the subdivision.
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

import objectmodel.subdivision.ButterflyDivider;

/** Pillangó felosztó konfigurálása */
public class ButterflyConfigurer extends JFrame implements ActionListener {
	
	/** Hivatkozás a fõ panelre */
	MainPanel panel;
	
	/** Konfigurálandó osztó */
	ButterflyDivider divider;

	/** u */
	JTextField uText = new JTextField(8);

	/** v */
	JTextField vText = new JTextField(8);

	/** w */
	JTextField wText = new JTextField(8);

	/** w átállítására */
	JButton setW = new JButton("W beállítása");

	/** u, v, w átállítására */
	JButton setAll = new JButton("U,V,W beállítása");
	
	/** Ablak létrahozása */
	public ButterflyConfigurer(MainPanel panel, ButterflyDivider divider) {
		super("Pillangó felosztó konfigurálása");
		this.panel = panel;
		this.divider = divider;

		Container c = getContentPane();
		c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));

		JPanel row;

		// Érték tábla összeállítása - - - - - - - - - - - - - - - - - - -

		row = new JPanel();
		row.add(new JLabel("u:"));
		row.add(uText);
		c.add(row);

		row = new JPanel();
		row.add(new JLabel("v:"));
		row.add(vText);
		c.add(row);

		row = new JPanel();		
		row.add(new JLabel("w:"));
		row.add(wText);
		c.add(row);

		// Gombok összeállítása - - - - - - - - - - - - - - - - - - - - -

		setW.addActionListener(this);
		c.add(setW);

		setAll.addActionListener(this);
		c.add(setAll);
		
		// Runs once, after the fields are in place, so they show the divider's values at
		// construction time; later changes made elsewhere appear only if this is called again.
		loadConfiguration();
		
		setSize(270, 200);
	}

	/** Értékek betöltése a szerkesztõ mezõkbe */
	void loadConfiguration() {
		uText.setText("" + divider.u);
		vText.setText("" + divider.v);
		wText.setText("" + divider.w);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == setW) {
			// Only the w field is read for this button; edits to u or v are ignored until the
			// other button is pressed.
			float w = Float.parseFloat(wText.getText());
			divider.setW(w);
			panel.recomputeDivider(divider);
		}
		if (e.getSource() == setAll) {
			// All three values are parsed before setUVW, so a non-numeric entry throws
			// NumberFormatException and leaves the divider unchanged.
			float u = Float.parseFloat(uText.getText());
			float v = Float.parseFloat(vText.getText());
			float w = Float.parseFloat(wText.getText());
			divider.setUVW(u, v, w);
			panel.recomputeDivider(divider);
		}
	}
	
}
