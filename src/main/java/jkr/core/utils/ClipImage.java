/*
 * Copies a snapshot of a Swing component to the system clipboard as an image. addClipAction binds
 * Ctrl+C and a popup menu item to one action. That action calls copyToClipboard, which paints the
 * component into an RGB image wrapped in a Transferable that offers a single flavor.
 */
package jkr.core.utils;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Copies the image of a panel to the system clipboard, by Ctrl+C or by the panel's popup menu.
 */
public class ClipImage {

	public static final String KEY_COPY_IMAGE = "copyImage";

	public static void addClipAction(final JComponent panel) {
		AbstractAction copyAction = new AbstractAction("Copy image") {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				copyToClipboard(panel);
			}
		};
		// The binding works while any component of the focused window has focus, not only the
		// panel.
		panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), KEY_COPY_IMAGE);
		panel.getActionMap().put(KEY_COPY_IMAGE, copyAction);
		// An existing popup menu is reused, so each call adds one more copy item to it.
		if (panel.getComponentPopupMenu() == null) {
			panel.setComponentPopupMenu(new JPopupMenu());
		}
		panel.getComponentPopupMenu().add(new JMenuItem(copyAction));
	}

	public static BufferedImage copyToClipboard(JComponent panel) {
		// BufferedImage rejects a zero size, so a panel not yet laid out gives a 1 by 1 image.
		int w = Math.max(1, panel.getWidth()), h = Math.max(1, panel.getHeight());
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		panel.paint(img.getGraphics());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new ImageSelection(img), null);
		return img;
	}

	/**
	 * Offers only the image flavor; asking for any other flavor throws UnsupportedFlavorException.
	 */
	private static class ImageSelection implements Transferable {
		private Image image;

		ImageSelection(Image image) {
			this.image = image;
		}

		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { DataFlavor.imageFlavor };
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return DataFlavor.imageFlavor.equals(flavor);
		}

		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
			if (!isDataFlavorSupported(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return image;
		}
	}
}
