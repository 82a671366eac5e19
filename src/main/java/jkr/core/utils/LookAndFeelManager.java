package jkr.core.utils;

import java.awt.Window;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Sets the look and feel by class name or by a menu label (Napkin, Liquid, Plastic3D) and
 * refreshes the open windows. A look and feel that cannot be loaded leaves the current one.
 */
public class LookAndFeelManager {

	public static void setLookAndFeel(String lafName) {
		// A null name is ignored, and nothing changes.
		if (lafName == null) {
			return;
		}
		String className = lafName.trim();
		// Labels match ignoring case and surrounding spaces. Any other text is taken as a class
		// name, and "System" gives the platform's look and feel.
		if (className.equalsIgnoreCase("Napkin")) {
			className = "net.sourceforge.napkinlaf.NapkinLookAndFeel";
		} else if (className.equalsIgnoreCase("Liquid")) {
			className = "com.birosoft.liquid.LiquidLookAndFeel";
		} else if (className.equalsIgnoreCase("Plastic3D")) {
			className = "com.jgoodies.looks.plastic.Plastic3DLookAndFeel";
		} else if (className.equalsIgnoreCase("System")) {
			className = UIManager.getSystemLookAndFeelClassName();
		}
		// Any failure, such as a missing class or an unsupported look and feel, keeps the current
		// one and leaves the windows untouched.
		try {
			UIManager.setLookAndFeel(className);
		} catch (Exception e) {
			System.out.println("LookAndFeelManager: look and feel " + lafName + " is not available; the current one is kept");
			return;
		}
		// Each open window is refreshed so that components already built take on the new look.
		for (Window window : Window.getWindows()) {
			SwingUtilities.updateComponentTreeUI(window);
		}
	}
}
