/*
 * Draws every series of a statistics data matrix as a separate line each time the action fires. It
 * first refreshes the input data item. Series i then gets the id i, a line type and color from the
 * optional lists (clamped to their last entry) or from defaults, an x axis of point indices, and a
 * label with the matrix's column name at its last point. Colors not given by the list come from a
 * fixed palette of seven RGB triples, shifted by a step on each later pass through it.
 */
package jkr.graphics.action.draw2D;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.graphics.iAction.draw2D.IDrawSampleArrayAction;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

public class DrawSampleArrayAction extends DrawLineAction implements IDrawSampleArrayAction {
    private List<LineType> types;
    private List<Color> colors;

    private IStatsDataMatrix statsDataMatrix;
    private int[][] rgbColors = new int[][]{{0, 0, 0}, {0, 0, 255}, {0, 255, 0}, {255, 0, 0}, {0, 255, 255}, {255, 0, 255}, {255, 255, 0}};
    private IInputDataItem inputDataItem;
    private int alpha = 50;

    public DrawSampleArrayAction() {
        super();
        lineTypeDefault = LineType.CIRCLE;
        lineSizeDefault = 2;
    }

    public void setInputDataItem(IInputDataItem inputDataItem) {
        this.inputDataItem = inputDataItem;
    }

    public void setLineTypes(List<LineType> types) {
        this.types = types;
    }

    public void setLineColors(List<Color> colors) {
        this.colors = colors;
    }

    public void actionPerformed(ActionEvent arg0) {
        inputDataItem.setInputData();
        statsDataMatrix = (IStatsDataMatrix) inputDataItem.getInputData();
        // Lines of an earlier, wider data set are cleared so only the current columns are drawn.
        DRAWKIT.removeAll();

        List<Double> xlast = new ArrayList<Double>();
        List<Double> ylast = new ArrayList<Double>();
        List<Font> fonts = new ArrayList<Font>();

        int i = 0;
        int ni = 0;
        List<Double> xi = new ArrayList<Double>();
        for (List<Double> yi : statsDataMatrix.getMatrix()) {
            String id = i + "";
            LineType type = LineType.LINE;
            if (types != null) {
                // The index is clamped to the last entry, so a list of two types gives types 0, 1,
                // 1, 1 for series 0, 1, 2, 3.
                type = types.get(Math.min(i, types.size() - 1));
            }
            Color color = nextColor(i);
            if (colors != null) {
                color = colors.get(Math.min(i, colors.size() - 1));
            }

            // The x axis 0..ni-1 is rebuilt only when the series length changes, so consecutive
            // series of equal length share one list.
            if (yi.size() != ni) {
                ni = yi.size();
                xi = new ArrayList<Double>();
                for (double j = 0; j < ni; ++j) {
                    xi.add(j);
                }
            }
            DRAWKIT.addLine(id, type, xi, yi);
            MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) DRAWKIT.getElement(id);
            // Point styling depends only on the type: filled size-2 points for SQUARE and CIRCLE,
            // and size 1 for LINE.
            if (type.equals(LineType.SQUARE) || type.equals(LineType.CIRCLE)) {
                line.setPointFilled(true);
                line.setPointSize(2);
            } else if (type.equals(LineType.LINE)) {
                line.setPointSize(1);
            }
            line.setColor(color);
            xlast.add(xi.get(ni - 1));
            ylast.add(yi.get(ni - 1));
            fonts.add(new Font("Comic Sans MS", Font.PLAIN, 10));
            ++i;
        }
        DRAWKIT.addLabels(statsDataMatrix.getColNames(), xlast, ylast, fonts);
        applicationItem.getPanel().requestFocusInWindow();
        applicationItem.repaint();
    }

    /**
     * The first pass uses the palette directly. After that, k = i / 7 picks the pass and j = i mod
     * 7 the base entry, and each channel is raised by k * alpha and wrapped. For i = 8: k = 1, j =
     * 1, so {0,0,255} + 50 = {50,50,305}, which wraps to {50,50,50}.
     */
    private Color nextColor(int i) {
        int n = rgbColors.length;
        if (i < n) {
            return new Color(rgbColors[i][0], rgbColors[i][1], rgbColors[i][2]);
        }
        int k = i / n;
        int j = i - n * k;
        int r = getRgbValue(rgbColors[j][0] + k * alpha);
        int g = getRgbValue(rgbColors[j][1] + k * alpha);
        int b = getRgbValue(rgbColors[j][2] + k * alpha);
        return new Color(r, g, b);
    }

    /**
     * Reduces a non-negative value modulo 255 by integer division: 305 gives 50, and 255 itself
     * gives 0.
     */
    private int getRgbValue(int value) {
        return value - (value / 255) * 255;
    }
}
