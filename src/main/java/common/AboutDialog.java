/*
 * Shows an about box inside a DWindow. The constructor sizes it and fills it with an animated
 * AboutPlasma, whose animation starts and stops with the window's visibility and stops again on
 * dispose. withText builds a text-only panel instead and clears the plasma reference, so
 * setVisible, dispose and setRelease then skip the plasma. In either layout a mouse release on the
 * content disposes the dialog.
 */
package common;

import fenvifen.AboutPlasma;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class AboutDialog extends DWindow {
	AboutPlasma imageAbout;
	Label       labelTitre, labelAuteur, labelC;
	DPanel       panelInner;

	public AboutDialog(Frame parent) {
		super(parent);
		// The insets are added to the 420 by 240 content size, which matches the size withImage
		// passes to the plasma.
		setBounds(160, 160, getInsets().left + getInsets().right + 420,
			getInsets().top + getInsets().bottom + 240);
		setLayout(new GridLayout());
		withImage();
	}
	public AboutDialog(Frame parent, Image image) {
		this(parent);
	}
	/** The plasma runs while the box is shown. */
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (imageAbout != null) {
			// The plasma is started only once the window has been shown by the call above, and it
			// is stopped when the window is hidden.
			if (b) imageAbout.start();
			else imageAbout.stop();
		}
	}
	public void dispose() {
		// Stopping comes before super.dispose so the animation is not left running after the
		// dialog is released.
		if (imageAbout != null) imageAbout.stop();
		super.dispose();
	}
	public void withText() {
		Font font = new Font("Courrier", Font.BOLD, 24);
		panelInner = new DPanel(null, DPanel.BEVEL_LINE);
		panelInner.setBounds(0, 0, 420, 300);
		panelInner.setBackground(getBackground());
		add(panelInner);
		labelTitre = new Label("Advanced Explorer", Label.CENTER);
		labelTitre.setBounds(16, 56, 384, 48);
		labelTitre.setFont(font);
		panelInner.add(labelTitre);
		labelAuteur = new Label("A.N. Author", Label.CENTER);
		labelAuteur.setBounds(16, 112, 384, 48);
		labelAuteur.setFont(font);
		panelInner.add(labelAuteur);
		labelC = new Label("(c) 2003 -  Free Program", Label.CENTER);
		labelC.setBounds(16, 184, 384, 20);
		labelC.setFont(new Font("Courrier", Font.BOLD, 14));
		panelInner.add(labelC);
		// With no plasma, setVisible, dispose and setRelease leave it alone, and the release text
		// has nowhere to go.
		imageAbout = null;
		Mouse mouse = new Mouse(this);
		panelInner.addMouseListener(mouse);
	}
	public void withImage() {
		imageAbout = new AboutPlasma();
		add(imageAbout);
		imageAbout.init(420, 240);
		Mouse mouse = new Mouse(this);
		imageAbout.addMouseListener(mouse);
	}
    /**
     * @see Component#update
     */
	public void update(Graphics g) {
		// Skips the background clear done by the default Component.update and paints straight over
		// the old contents.
		paint(g);
	}
	static class Mouse extends MouseAdapter {
		private final AboutDialog owner;
		Mouse(AboutDialog owner) {
			this.owner = owner;
		}
		public void mouseReleased(MouseEvent e) {
			// Any button release closes the dialog, and dispose stops the plasma first.
			owner.dispose();
		}
	}
	public void setRelease(String name, String release) {
		if (imageAbout == null)
			return;
		imageAbout.setRelease(name + "  Version " + release);
	}
}
