/*
 * Plots one data vector against its point indices, over a range read from the application item's
 * istart and iend attributes, then hands it to the inherited drawing.
 */
package jkr.graphics.action.draw2D;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.iAction.draw2D.IDrawSampleVectorAction;
import jkr.graphics.iLib.oographix.LineType;

public class DrawSampleVectorAction extends DrawLineAction implements IDrawSampleVectorAction {
    private IStatsDataVector statsDataVector;
    private int istart;
    private int iend;

    public DrawSampleVectorAction() {
        super();
        lineTypeDefault = LineType.CIRCLE;
        lineSizeDefault = 2;
    }

    public void setStatsDataVector(IStatsDataVector statsDataVector) {
        this.statsDataVector = statsDataVector;
    }

    public void actionPerformed(ActionEvent arg0) {
        if (statsDataVector == null) return;
        List<Double> x = statsDataVector.getVector();
        List<Double> t = new ArrayList<Double>();
        int n = x.size();
        for (int i = 0; i < n; ++i) {
            t.add(i + 0D);
        }
        try {
            // Both attributes must be numeric strings. Any failure to read or parse them falls
            // back to the whole vector, and a negative iend means up to the end. iend is
            // exclusive, as for subList.
            istart = Integer.parseInt((String) applicationItem.getAttribute("istart"));
            iend = Integer.parseInt((String) applicationItem.getAttribute("iend"));
            iend = iend < 0 ? n : iend;
        } catch (Exception ex) {
            istart = 0;
            iend = n;
        }
        // Fewer points get larger markers: n = 15 gives size 6.
        lineSizeDefault = n < 10 ? 8 : n < 20 ? 6 : n < 50 ? 4 : 2;
        // Stored in slot 0. If the vector's non-empty name is already a line name, setXY ignores
        // the call and the old data stays.
        setXY(t.subList(istart, iend), x.subList(istart, iend), statsDataVector.getVectorName(), 0);
        super.actionPerformed(arg0);
    }
}
