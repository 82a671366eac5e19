// Stand-in for the check box icon of the Liquid look and feel (no registry serves that library):
// draws the frame of its skin that matches the button's state.
package jkr.appitem.webLib.LnF.liquid;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;

import jkr.appitem.webLib.LnF.liquid.skin.Skin;

class LiquidCheckBoxIcon implements Icon {
	static Skin skin;

	public Skin getSkin() {
		if (skin == null)
			skin = new Skin("checkbox.png", 8, 0);
		return skin;
	}

	/** Frames 0-3: unselected normal, rollover, pressed, disabled; 4-7 the same selected. */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		ButtonModel model = ((AbstractButton) c).getModel();
		int index = !model.isEnabled() ? 3 : model.isPressed() ? 2 : model.isRollover() ? 1 : 0;
		getSkin().draw(g, c, index + (model.isSelected() ? 4 : 0), x, y);
	}

	public int getIconWidth() {
		return Math.max(13, getSkin().getFrameWidth());
	}

	public int getIconHeight() {
		return Math.max(13, getSkin().getFrameHeight());
	}
}
