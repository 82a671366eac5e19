/*
 * Keeps an ordered set of lines as parallel lists (x values, y values, name, type, color, point
 * size) that share one index per line, and draws them all on a MyDrawable2D when the action fires.
 * setXY adds or replaces a line with the current defaults, and the setLine* methods then restyle
 * one line chosen by name, by index or, failing both, the last line. actionPerformed adds each
 * line to the drawing with its index as id, labels each line at its last point and repaints the
 * application item. reset empties the lists and the drawing. The drawing kit and the application
 * item must be set before drawing, reset or setCanvasSize.
 */
package jkr.graphics.action.draw2D;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iAction.draw2D.IDrawLineAction;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

public class DrawLineAction implements IDrawLineAction {

    protected MyDrawable2D DRAWKIT;
    protected IAbstractApplicationItem applicationItem;
    /**
     * These six lists stay the same length: every method that changes one changes all of them, so
     * index i names the same line in each.
     */
    protected List<List<Double>> x = new ArrayList<List<Double>>();
    protected List<List<Double>> y = new ArrayList<List<Double>>();
    protected List<String> lineNames = new ArrayList<String>();
    protected List<LineType> lineTypes = new ArrayList<LineType>();
    protected List<Color> lineColors = new ArrayList<Color>();
    protected List<Integer> lineSizes = new ArrayList<Integer>();

    protected LineType lineTypeDefault = LineType.LINE;
    protected Color lineColorDefault = Color.BLACK;
    protected int lineSizeDefault = 1;

    public DrawLineAction() {
    }

    public void setMyDrawable2D(MyDrawable2D drawkit) {
        this.DRAWKIT = drawkit;
    }

    public void setApplicationItem(IAbstractApplicationItem applicationItem) {
        this.applicationItem = applicationItem;
    }

    /**
     * A non-empty name that is already in use makes the call do nothing, so a line can't be
     * duplicated by name. An index in range replaces that line and resets its style to the
     * defaults; any other index, such as -1, appends.
     */
    public void setXY(List<Double> x, List<Double> y, String name, int i) {
        if (lineNames.contains(name) && !name.equals("")) return;

        if (i >= 0 && i < this.x.size()) {
            this.x.set(i, x);
            this.y.set(i, y);
            lineNames.set(i, name);
            lineTypes.set(i, lineTypeDefault);
            lineColors.set(i, lineColorDefault);
            lineSizes.set(i, lineSizeDefault);
        } else {
            this.x.add(x);
            this.y.add(y);
            lineNames.add(name);
            lineTypes.add(lineTypeDefault);
            lineColors.add(lineColorDefault);
            lineSizes.add(lineSizeDefault);
        }
    }

    public void setLineTypeDefault(LineType lineTypeDefault) {
        this.lineTypeDefault = lineTypeDefault;
    }

    public void setLineType(LineType lineType, String name, int i) {
        // A known non-empty name overrides i. An index out of range restyles the last line, and
        // with no lines at all set(-1, ...) throws IndexOutOfBoundsException.
        if (lineNames.contains(name) && !name.equals("")) i = lineNames.indexOf(name);

        if (i >= 0 && i < x.size()) {
            lineTypes.set(i, lineType);
        } else {
            lineTypes.set(lineTypes.size() - 1, lineType);
        }
    }

    public void setLineColorDefault(Color lineColorDefault) {
        this.lineColorDefault = lineColorDefault;
    }

    public void setLineColor(Color lineColor, String name, int i) {
        if (lineNames.contains(name) && !name.equals("")) i = lineNames.indexOf(name);

        if (i >= 0 && i < x.size()) {
            lineColors.set(i, lineColor);
        } else {
            lineColors.set(lineColors.size() - 1, lineColor);
        }
    }

    public void setLineSizeDefault(int lineSizeDefault) {
        this.lineSizeDefault = lineSizeDefault;
    }

    public void setLineSize(int lineSize, String name, int i) {
        if (lineNames.contains(name) && !name.equals("")) i = lineNames.indexOf(name);

        if (i >= 0 && i < x.size()) {
            lineSizes.set(i, lineSize);
        } else {
            lineSizes.set(lineSizes.size() - 1, lineSize);
        }
    }

    public void setCanvasSize(int width, int height) {
        DRAWKIT.setCanvasSize(width, height);
    }

    public void reset() {
        x.clear();
        y.clear();
        lineNames.clear();
        lineTypes.clear();
        lineColors.clear();
        lineSizes.clear();
        DRAWKIT.removeAll();
        applicationItem.repaint();
    }

    public void actionPerformed(ActionEvent arg0) {
        if (x == null || y == null) {
            return;
        }
        List<Double> xlast = new ArrayList<Double>();
        List<Double> ylast = new ArrayList<Double>();
        List<Font> f = new ArrayList<Font>();

        for (int i = 0; i < x.size(); ++i) {
            List<Double> xi = x.get(i);
            List<Double> yi = y.get(i);
            DRAWKIT.addLine(i + "", lineTypes.get(i), xi, yi);
            // The element just added is looked up by the same index id so its style can be set.
            MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) DRAWKIT.getElement(i + "");
            line.setPointFilled(true);
            line.setColor(lineColors.get(i));
            line.setPointSize(lineSizes.get(i));
            // Label anchors are the last point of each line, so each line needs at least one
            // point.
            xlast.add(xi.get(xi.size() - 1));
            ylast.add(yi.get(yi.size() - 1));
            f.add(new Font("Comic Sans MS", Font.PLAIN, 10));
        }
        DRAWKIT.addLabels(lineNames, xlast, ylast, f);

        applicationItem.repaint();
    }

    // getter
    public MyDrawable2D getMyDrawable2D() {
        return DRAWKIT;
    }
}
