/*
 * Plots one or more numeric series as lines on a 2D drawing surface and labels each series at its
 * last point. The single-series call wraps its arguments in one-element lists and passes them to
 * the multi-series call. That call adds the drawing panel to the canvas, draws the lines and then
 * repaints.
 */
package torralia.finance.IFRS9.geq.action.display;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import torralia.finance.IFRS9.geq.iAction.display.IDisplayGraphDataAction;

import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

/**
* Class <code>DisplayGraphDataAction</code> implements 
* <code>IDisplayGraphDataAction</code> given a canvas 
* panel and an instance of some class implementing 
* <code>MyDrawable2D</code>.
* <p>
* @see
* <ul>
* <li> <code>IDisplayGraphDataAction</code>
* </ul>
* </p>
*/
public class DisplayGraphDataAction implements IDisplayGraphDataAction{
	
	public DisplayGraphDataAction(){
		super();
	}
	
	@Override
	public void displayDataGraph(List<Double> x,String name, JPanel canvasPanel,MyDrawable2D driverDraw2D, LineType lineType){
		List<List<Double>> X=new ArrayList<List<Double>>();
		X.add(x);
		List<String> names=new ArrayList<String>();
		names.add(name);
		displayDataGraph(X, names, canvasPanel, driverDraw2D, lineType);
	}
	
	@Override
	public void displayDataGraph(List<List<Double>> data, List<String> names,JPanel canvasPanel,MyDrawable2D driverDraw2D, LineType lineType){
		canvasPanel.add(driverDraw2D.getPanel(), new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		int index=1;
		Font f = new Font(Font.MONOSPACED,Font.BOLD,12);
		List<Double> lx=new ArrayList<Double>();
		List<Double> ly=new ArrayList<Double>();
		List<Font> lf=new ArrayList<Font>();
		// Each series is plotted against x = 1..n, so [4.0, 5.0, 7.0] becomes the points (1,4),
		// (2,5) and (3,7) and gets its label at (3,7). Every series must be non-empty, because its
		// last value is read.
		for (List<Double> Xi:data){
			int n=Xi.size();	
			List<Double> vx=new ArrayList<Double>();
			for (int i=1;i<=n;i++){
				vx.add(i+0.0);
			}
			// Lines are named "1", "2", ... in data order, and names gives the visible labels in
			// that same order.
			driverDraw2D.addLine(""+index,lineType,vx, Xi);
			lx.add(n+0.0);
			ly.add(Xi.get(n-1));
			lf.add(f);
			index++;
		}
		driverDraw2D.addLabels(names, lx, ly, lf);
		canvasPanel.repaint();
	}

}
