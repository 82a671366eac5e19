// Stand-in for the skin class of the Liquid look and feel (no registry serves that library): an
// image strip of equal frames, loaded from the classpath next to this class, one frame drawn at a time.
package jkr.appitem.webLib.LnF.liquid.skin;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class Skin {

	private Image image;
	private int frames;
	private int offset;

	/**
	 * @param png the image strip, a file name beside this class
	 * @param frames the number of frames side by side in the strip
	 * @param offset the index of the first frame used
	 */
	public Skin(String png, int frames, int offset) {
		this.frames = Math.max(1, frames);
		this.offset = offset;
		URL url = Skin.class.getResource(png);
		if (url != null) {
			this.image = new ImageIcon(url).getImage();
		}
	}

	public int getFrameWidth() {
		return image == null ? 0 : image.getWidth(null) / frames;
	}

	public int getFrameHeight() {
		return image == null ? 0 : image.getHeight(null);
	}

	/** Draws frame index (counted from the offset) at x, y; nothing when the strip is missing. */
	public void draw(Graphics g, Component c, int index, int x, int y) {
		int w = getFrameWidth(), h = getFrameHeight();
		if (w <= 0 || h <= 0) {
			return;
		}
		int sx = Math.min(frames - 1, Math.max(0, offset + index)) * w;
		g.drawImage(image, x, y, x + w, y + h, sx, 0, sx + w, h, c);
	}
}
