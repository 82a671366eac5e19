/*
 * Emulates a colour on Android by holding a packed ARGB int and computing it and its channels
 * through static methods of android.graphics.Color, called reflectively by signature key. Each
 * constructor resolves the class and builds an instance with its no-argument constructor so the
 * VmClass has a target. It then packs the given channels into color. Getters unpack color one
 * channel at a time and return -1 when the reflective call fails.
 */
package vm.android.awt;

import vm.VmClass;
import vm.VmObject;

public class Color extends VmObject {
    
    private String[] clsNames = { "android.graphics.Color" };
    /**
     * Opaque black. It stays this value when construction throws, since each constructor prints
     * the stack trace and carries on.
     */
    private Integer color = 0xFF000000;
    
    /* constructors */
    public Color() {
        try {
            vmCls = new VmClass(clsNames);
            setVmObject(vmCls.getClsName() + "()", null);
            color = (Integer) invokeMethod("rgb(int,int,int)", new Integer[] {0,0,0});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public Color(int r, int g, int b) {
        try {
            vmCls = new VmClass(clsNames);
            setVmObject(vmCls.getClsName() + "()", null);
            color = (Integer) invokeMethod("rgb(int,int,int)", new Integer[] {r, g, b});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public Color(int r, int g, int b, int alpha) {
        try {
            vmCls = new VmClass(clsNames);
            setVmObject(vmCls.getClsName() + "()", null);
            // The packing method takes alpha first, so Color(10, 20, 30, 128) calls argb(128, 10,
            // 20, 30).
            color = (Integer) invokeMethod("argb(int,int,int,int)", new Integer[] {alpha, r, g, b});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /* end of constructors */
    
    public int getAlpha() {
        try {
            // The channel methods are static, so the receiver is ignored and only the stored color
            // decides the result.
            return (Integer) invokeMethod("alpha(int)", new Integer[] {color});
        } catch (Exception e) {
            return -1;
        }
    }

    public int getBlue() {
        try {
            return (Integer) invokeMethod("blue(int)", new Integer[] {color});
        } catch (Exception e) {
            return -1;
        }
    }

    public int getGreen() {
        try {
            return (Integer) invokeMethod("green(int)", new Integer[] {color});
        } catch (Exception e) {
            return -1;
        }
    }

    public int getRed() {
        try {
            return (Integer) invokeMethod("red(int)", new Integer[] {color});
        } catch (Exception e) {
            return -1;
        }
    }

    public int getRGB() {
        try {
            // Repacks the channels of the stored value through the static argb helper.
            return (Integer) invokeMethod("argb(int,int,int,int)", new Integer[] {getAlpha(), getRed(), getGreen(), getBlue()});
        } catch (Exception e) {
            return -1;
        }
    }
    
    public int getTransparency() {
        // no implementation
        return 0;
    }

    public Color brighter() {
        // no implementation
        return this;
    }

    public Color darker() {
        // no implementation
        return this;
    }

}
