/*
 * Shows an undecorated, read-only HTML popup beside a graphic shape or shape group on a parent
 * panel. Each constructor stores the texts and the anchor, then builds the main panel, adds the F2
 * hint bar, and finally fills and positions the dialog. The hint bar step needs the text pane and
 * main panel from the first step, and positioning needs the text pane. Pressing F2 in the text
 * pane swaps in the second message, drops the hint bar and enlarges the dialog; losing focus hides
 * it.
 */
package jkr.guibuilder.lib.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.HTMLEditorKit;

import jkr.graphics.lib.oographix.elements.ShapeCollection;
import jkr.graphics.lib.oographix.shapes.Shape;

public class DialogGraphTextKR08 extends JDialog{
	private static final long serialVersionUID = 1L;

	/**
	 * These codes are only used when the anchor is a single Shape, where they go straight to its
	 * getLocation; a ShapeCollection anchor uses x0 and y0 instead.
	 */
	public static final int VALIGN_TOP = 2;
	public static final int VALIGN_CENTER = 1;
	public static final int VALIGN_BOTTOM = 0;

	public static final int HALIGN_LEFT = 0;
	public static final int HALIGN_CENTER = 1;
	public static final int HALIGN_RIGHT = 2;

	private int valign = VALIGN_TOP;
	private int halign = HALIGN_RIGHT;

	/**
	 * Holds a Shape or a ShapeCollection depending on which constructor ran; setDialogLocation
	 * branches on its runtime type.
	 */
	private Object parentShape;
	private JPanel parentPanel;
	private String message = "";
	private String messageF2 = "";
	private String title;
	/**
	 * Offsets from the parent panel's origin, set only by the ShapeCollection constructor and
	 * otherwise left at 0.
	 */
	private int x0, y0;

	private JEditorPane txt_area;
	/**
	 * Size applied after F2; the width and height fields below keep the normal size that
	 * setDialogLocation reapplies.
	 */
	private int MAX_WIDTH = 400, MAX_HEIGHT = 300;
	private int width = 200, height = 100;
	private JPanel panelF2, panelMain;

	public DialogGraphTextKR08(JPanel parentPanel, Shape parentShape, String message, String messageF2, String title){
		this.parentPanel = parentPanel;
		this.parentShape = parentShape;
		this.message = message;
		this.messageF2 = messageF2;
		this.title = title;
		try {
			setMainPanel();
		} catch (IOException e) {}
		setF2Panel();
		setDialogLocation();
	}

	public DialogGraphTextKR08(JPanel parentPanel, ShapeCollection parentShape, String message, String messageF2, int x0, int y0, String title){
		this.parentPanel = parentPanel;
		this.parentShape = parentShape;
		this.message = message;
		this.messageF2 = messageF2;
		this.x0 = x0;
		this.y0 = y0;
		this.title = title;
		try {
			setMainPanel();
		} catch (IOException e) {}
		setF2Panel();
		setDialogLocation();
	}

	/**
	 * Remembers the size so a later setDialogLocation call restores it.
	 */
	public void setSize(int width, int height){
		super.setSize(width, height);
		this.width = width;
		this.height = height;
	}

	public void setVerticalAlign(int va){
		this.valign = va;
	}

	public void setHorizontalAlign(int ha){
		this.halign = ha;
	}

	private void setMainPanel() throws IOException{
		this.panelMain = new JPanel(new BorderLayout());
		this.getContentPane().setLayout(new BorderLayout());
		this.txt_area = new JEditorPane();
        this.txt_area.setEditorKit(new HTMLEditorKit());
        this.txt_area.setBackground(new Color(0, 255, 255, 255));
        this.txt_area.setEditable(false);

        this.panelMain.setBorder(BorderFactory.createRaisedBevelBorder());

        this.txt_area.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(title),
				BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		this.panelMain.add(new JScrollPane(this.txt_area), BorderLayout.CENTER);

		this.getContentPane().add(panelMain);

		this.setUndecorated(true);

		// Hides the popup as soon as the text pane loses focus.
		txt_area.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				setVisible(false);
				validate();
				repaint();
			}
		});
	}

	private void setF2Panel(){
		this.panelF2 = new JPanel(new GridBagLayout());
		this.panelF2.setBackground(Color.LIGHT_GRAY);
		JLabel label = new JLabel("Press 'F2' for focus");
		label.setFont(new Font("Helvetica", Font.ITALIC, 11));
		this.panelF2.add(label, new GridBagConstraints(0,0,1,1, 100, 100,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0,0,0,5),0,0));
		this.panelMain.add(panelF2, BorderLayout.SOUTH);
		this.panelF2.setBorder(BorderFactory.createRaisedBevelBorder());
		// Adding the bar to the content pane after panelMain moves it there, because a Swing
		// component has only one parent; the F2 handler removes it from the content pane.
		this.getContentPane().add(panelF2, BorderLayout.SOUTH);
		txt_area.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				String key = KeyEvent.getKeyText(e.getKeyCode());
				// getKeyText turns the key code into a display name, so the match is against the
				// text F2.
				if(key.compareTo("F2")==0){
					txt_area.setText(messageF2);
					getContentPane().remove(panelF2);
					// setSizeF2 bypasses the overridden setSize, so width and height still hold
					// the normal size for the next setDialogLocation call.
					setSizeF2(MAX_WIDTH, MAX_HEIGHT);
					validate();
					repaint();
				}
			}

		});
	}

	private void setSizeF2(int newWidth, int newHeight){
		super.setSize(newWidth, newHeight);
	}

	public void setDialogLocation(){
		// Resets the text to the first message and the size to the remembered one, so a popup
		// enlarged by F2 returns to its normal text and size.
		this.txt_area.setText(message);
		this.setSize(width, height);
		this.setLocationRelativeTo(parentPanel);
		// move back to the parent's origin, then offset by the shape position
		int x = this.getX() - (this.parentPanel.getWidth()-this.getWidth())/2;
		int y = this.getY() - (this.parentPanel.getHeight()-this.getHeight())/2;
		if(this.parentShape instanceof ShapeCollection){
			x +=this.x0;
			y +=this.y0;
		}else if(this.parentShape instanceof Shape){
			int[] loc = ((Shape)this.parentShape).getLocation(halign, valign);
			x += loc[0];
			y += loc[1];
		}
		this.setLocation(new Point(x,y));
	}
}
