/*
 * Shows a borderless pop-up that renders an HTML message in a read-only editor pane, opened either
 * by hovering over a parent component or by pressing a chosen key while that component holds
 * focus. Each constructor stores ids, texts and components, then builds the shared layout of a
 * raised panel holding a scrolled, titled editor pane. The F2 variants add a footer hint, and
 * pressing F2 in the pane swaps in a second message. Showing and hiding go through DialogManager
 * keyed by id and groupId, and losing focus in the pane reports the dialog as hidden.
 */
package jkr.guibuilder.lib.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.HTMLEditorKit;

import jkr.guibuilder.iLib.dialog.DialogManager;

/**
 * Alignment constants are multipliers in the placement formula: -1 moves the dialog before the
 * location component, 0 keeps it centred on it, and 1 moves it after it.
 */
public class DialogTextKR08 extends JDialog {
	
	private static final long serialVersionUID = 1L;
	
	public static final int VALIGN_TOP = -1;
	public static final int VALIGN_CENTER = 0;
	public static final int VALIGN_BOTTOM = 1;
	public static final int HALIGN_LEFT = -1;
	public static final int HALIGN_CENTER = 0;
	public static final int HALIGN_RIGHT = 1;
	   
	private int valign = VALIGN_CENTER;
	private int halign = HALIGN_CENTER;
	   
	private String id;
	private String groupId = "";
	private Component parent;
	/**
	 * Component the dialog is placed against, which may differ from the component whose mouse or
	 * key events trigger it.
	 */
	private Component parentLocation;
	
	private String title = "";
	private String message = "";
	/**
	 * Alternate text shown after F2 is pressed, or the whole text in the key-triggered variant.
	 */
	private String messageF2 = "";
	/**
	 * Key character that opens the key-triggered variant.
	 */
	char ch;
	private JEditorPane txt_area;
	
	private int MAX_WIDTH  = 400;
	private int MAX_HEIGHT = 300;
	/**
	 * Last size requested through setSize, applied again each time the hover dialog opens.
	 */
	private int width  = MAX_WIDTH;
	private int height = MAX_HEIGHT;
	
	private JPanel panelF2;
	private JPanel toppanel;
	
	/**
	 * Hover variant placed against the trigger component itself; an IOException from the setup is
	 * printed and swallowed.
	 */
	public DialogTextKR08(String id, String groupId, Component parent, String message, String title) {
		this.id = id;
		this.groupId = groupId;
		this.title = title;
		this.parent = parent;
		this.parentLocation = parent;
		this.message = message;
		try {
			setMouseOverDialog();  
			this.setSize(MAX_WIDTH, MAX_HEIGHT);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}
	
	public DialogTextKR08(String id, String groupId, Component parent, Component parentLocation, String message, String title) {
		this.id = id;
		this.groupId = groupId;
		this.title = title;
		this.parent = parent;
		this.parentLocation = parentLocation;
		this.message = message;
		try {
			setMouseOverDialog();  
			this.setSize(MAX_WIDTH, MAX_HEIGHT);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * setF2Panel must run after setMouseOverDialog because it uses the panel and editor pane that
	 * method creates.
	 */
	public DialogTextKR08(String id, String groupId, Component parent, String message, String messageF2, String title) {
		this.id = id;
		this.groupId = groupId;
		this.title = title;
		this.parent = parent;
		this.parentLocation = parent;
		this.message = message;
		this.messageF2 = messageF2;
		try {
			setMouseOverDialog();  
			setF2Panel();
			this.setSize(MAX_WIDTH, MAX_HEIGHT);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}
	
	public DialogTextKR08(String id, String groupId, Component parent, Component parentLocation, String message, String messageF2, String title) {
		this.id = id;
		this.groupId = groupId;
		this.title = title;
		this.parent = parent;
		this.parentLocation = parentLocation;
		this.message = message;
		this.messageF2 = messageF2;
		try {
			setMouseOverDialog();  
			setF2Panel();
			this.setSize(MAX_WIDTH, MAX_HEIGHT);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Key-triggered variant: no hover message is set, and messageF2 is what the chosen key
	 * displays.
	 */
	public DialogTextKR08(String id, String groupId, Component parent, String messageF2, char ch, String title) {
		this.id = id;
		this.groupId = groupId;
		this.title = title;
		this.parent = parent;
		this.parentLocation = parent;
		this.messageF2 = messageF2;
		this.ch = ch;
		setKeyPressedDialog();
		this.setSize(MAX_WIDTH, MAX_HEIGHT);
	}
	
	/**
	 * Records the size as well as applying it, so the hover handler can restore this size after an
	 * F2 resize.
	 */
	public void setSize (int width, int height) {
		super.setSize(width, height);
		this.width = width;
		this.height = height;
	}
	
	public void setVerticalAlign (int va) {
		this.valign = va;  
	}
	
	public void setHorizontalAlign (int ha) {
		this.halign = ha;  
	}
	
	private void setMouseOverDialog() throws IOException {
		toppanel = new JPanel(new BorderLayout());
		this.getContentPane().setLayout(new BorderLayout());
		txt_area = new JEditorPane();
		txt_area.setEditorKit(new HTMLEditorKit());
		txt_area.setBackground(new Color(0,255,255,255));
		txt_area.setEditable(false);
		toppanel.setBorder(BorderFactory.createRaisedBevelBorder());
		txt_area.setBorder(BorderFactory.createCompoundBorder(
		        new TitledBorder(title),  
		        BorderFactory.createEmptyBorder(10,10,10,10) 
		    ) 
		);
        toppanel.add(new JScrollPane(txt_area), BorderLayout.CENTER);
        this.getContentPane().add(toppanel);
        this.setUndecorated(true);
        // Opens only when the dialog is neither focused nor already showing, so repeated mouse
        // entries do not reposition an open dialog.
        parent.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				if(!hasFocus() && !isVisible()) {
					txt_area.setText(message);  
					setSize(width, height);
					setLocationRelativeTo(parentLocation);
					// shift the dialog next to the location component according to the alignment
					int x = getX() + halign * ((getWidth() + parentLocation.getWidth()) / 2  + 5);
					int y = getY() + valign * ((getHeight() + parentLocation.getHeight()) / 2  + 5);
					setLocation(new Point(x, y));
					// Adding the footer to the content pane takes it out of the top panel, which
					// is where the F2 handler later removes it from.
					if(panelF2 != null) {
						DialogTextKR08.this.getContentPane().add(panelF2, BorderLayout.SOUTH);
					}
					DialogManager.setDialogVisible(id, groupId, true);
				}
			}
		});
        txt_area.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				DialogManager.setDialogVisible(id, groupId, false);
			}
		});
	}
	
	/**
	 * Builds a grey footer with a right-aligned F2 hint and makes F2 in the editor pane show
	 * messageF2 in place of the hover text.
	 */
	private void setF2Panel() {
		panelF2 = new JPanel(new GridBagLayout());
		panelF2.setBackground(Color.LIGHT_GRAY);
		JLabel label = new JLabel("Press 'F2' for focus");
		label.setFont(new Font("Helvetica", Font.ITALIC, 11));
		panelF2.add(label, new GridBagConstraints(0, 0, 1, 1, 100, 100, GridBagConstraints.EAST, 
				  GridBagConstraints.NONE, new Insets(0,0,0,5), 0, 0));
		toppanel.add(panelF2, BorderLayout.SOUTH);
		panelF2.setBorder(BorderFactory.createRaisedBevelBorder());
		txt_area.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				String key = KeyEvent.getKeyText(e.getKeyCode());
				// Matches by the key's display name, so the same name must come from
				// KeyEvent.getKeyText for F2.
				if(key.compareTo("F2") == 0) {
					txt_area.setText(messageF2);
					DialogTextKR08.this.getContentPane().remove(panelF2);
					// Uses the size-only helper so the stored width and height stay as they were
					// for the next hover.
					setSizeF2(MAX_WIDTH, MAX_HEIGHT);
					validate();
					repaint();
				}
			}
		});
	}
	
	/**
	 * Builds the same layout as the hover variant, but the parent must hold keyboard focus to
	 * receive the trigger key.
	 */
	private void setKeyPressedDialog() {
		toppanel = new JPanel(new BorderLayout());
		this.getContentPane().setLayout(new BorderLayout());
		txt_area = new JEditorPane();
		txt_area.setEditorKit(new HTMLEditorKit());
		txt_area.setBackground(new Color(0,255,255,255));
		txt_area.setEditable(false);
		toppanel.setBorder(BorderFactory.createRaisedBevelBorder());
		txt_area.setBorder(BorderFactory.createCompoundBorder(
		        new TitledBorder(title),  
		        BorderFactory.createEmptyBorder(10,10,10,10) 
		    ) 
		);
        toppanel.add(new JScrollPane(txt_area), BorderLayout.CENTER);
        this.getContentPane().add(toppanel);
        this.setUndecorated(true);
        this.setLocationRelativeTo(null);
        // Focus is granted only while the pointer is over the parent and withdrawn on press or
        // exit, so key presses reach the parent's listener only during hover.
        parent.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				parent.setFocusable(true);
				parent.requestFocusInWindow();
			}
			@Override
			public void mousePressed(MouseEvent e) {
				parent.setFocusable(false);
			}
			@Override
			public void mouseExited(MouseEvent e) {
				parent.setFocusable(false);
			}
		});
        parent.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				String key = KeyEvent.getKeyText(e.getKeyCode());
				// The pressed key's display name is compared with ch converted to a one-character
				// string.
				if(key.compareTo(ch+"") == 0) {
					txt_area.setText(messageF2);
					setLocationRelativeTo(null);
					DialogManager.setDialogVisible(id, groupId, true);
				}
			}
		});
        txt_area.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				DialogManager.setDialogVisible(id, groupId, false);
			}
		});
	}
	
	/**
	 * Resizes the window without touching the stored width and height.
	 */
	private void setSizeF2(int width_, int height_) {
		super.setSize(width_, height_);
	}
	
}
