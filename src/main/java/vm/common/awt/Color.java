/*
 * Gives a portable colour type whose work is done by whichever class in clsNames loads first:
 * java.awt.Color, or the Android wrapper when AWT is absent. Constructors pick that class's
 * four-int constructor, keyed as class name plus parameter types. Getters forward no-argument
 * calls to the built instance and return -1, or null for new colours, if the call fails.
 */
package vm.common.awt;

import vm.VmClass;
import vm.VmObject;

public class Color extends VmObject {
	
	/**
	 * Order matters: VmClass takes the first name that loads, and both candidates offer an
	 * (int,int,int,int) constructor taking red, green, blue, alpha.
	 */
	protected String[] clsNames = { "java.awt.Color","vm.android.awt.Color" };
	
	/**
	 * Built once at class initialisation; each upper-case name refers to the same instance as its
	 * lower-case twin.
	 */
	public static Color black = new Color(0, 0, 0);
	public static Color BLACK = black;
	public static Color white = new Color(255, 255, 255);
	public static Color WHITE = white;
	public static Color blue = new Color(0, 0, 255);
	public static Color BLUE = blue;
	public static Color darkGray = new Color(169, 169, 169);
	public static Color DARK_GRAY = darkGray;
	public static Color gray = new Color(128, 128, 128);
	public static Color GRAY = gray;
	public static Color lightGray = new Color(211, 211, 211);
	public static Color LIGHT_GRAY = lightGray;
	public static Color green = new Color(0, 255, 0);
	public static Color GREEN = green;
	public static Color red = new Color(255, 0, 0);
	public static Color RED = red;
	public static Color cyan = new Color(224, 255, 255);
	public static Color CYAN = cyan;
	public static Color magenta = new Color(255, 0, 255);
	public static Color MAGENTA = magenta;
	public static Color orange = new Color(255, 165, 0);
	public static Color ORANGE = orange;
	public static Color pink = new Color(255, 192, 203);
	public static Color PINK = pink;
	public static Color yellow = new Color(255, 255, 0);
	public static Color YELLOW =yellow;
	
	/* constructors */
	public Color(Object color) {
		// Wraps an existing object instead of constructing one; calls only work if it is an
		// instance of the class VmClass resolved.
		vmCls = new VmClass(clsNames);
		obj = color;
		vmCls.setObject(obj);
	}
	
	public Color() {
		vmCls = new VmClass(clsNames);
		// All four values are zero, so the default colour is fully transparent black.
		setVmObject(vmCls.getClsName() + "(int,int,int,int)", new Integer[] {0,0,0,0});
	}
	
	public Color(int r, int g, int b) {
		vmCls = new VmClass(clsNames);
		// Alpha 255 is passed, so these colours are fully opaque.
		setVmObject(vmCls.getClsName() + "(int,int,int,int)", new Integer[] {r,g,b,255});
	}
	
	public Color(int r, int g, int b, int alpha) {
		vmCls = new VmClass(clsNames);
		setVmObject(vmCls.getClsName() + "(int,int,int,int)", new Integer[] {r,g,b,alpha});
	}
	/* end of constructors */
	
	@Override
	public String toString() {
		// Lists the resolved class's constructors, fields and methods, not this colour's channel
		// values.
		return vmCls.toString();
	}
	
	public int getAlpha() {
		try {
			// A null argument array passes through getArgRef unchanged and suits the no-parameter
			// method.
			return (Integer) invokeMethod("getAlpha()", null);
		} catch (Exception e) {
			return -1;
		}
	}

	public int getBlue() {
		try {
			return (Integer) invokeMethod("getBlue()", null);
		} catch (Exception e) {
			return -1;
		}
	}

	public int getGreen() {
		try {
			return (Integer) invokeMethod("getGreen()", null);
		} catch (Exception e) {
			return -1;
		}
	}

	public int getRed() {
		try {
			return (Integer) invokeMethod("getRed()", null);
		} catch (Exception e) {
			return -1;
		}
	}

	public int getRGB() {
		try {
			return (Integer) invokeMethod("getRGB()", null);
		} catch (Exception e) {
			return -1;
		}
	}
	
	public int getTransparency() {
		try {
			return (Integer) invokeMethod("getTransparency()", null);
		} catch (Exception e) {
			return -1;
		}
	}

	public Color brighter() {
		try {
			// The result wraps the returned object, which its vmCls targets, so getters read it.
			return new Color(invokeMethod("brighter()", null));
		} catch (Exception e) {
			return null;
		}
	}

	public Color darker() {
		try {
			return new Color(invokeMethod("darker()", null));
		} catch (Exception e) {
			return null;
		}
	}

}
