package torralia.matching.app.JMP.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.graphics.lib.myboard.DrawPanel;
import torralia.matching.app.gui.Style;

/**
 * Board on which the production function f(k) is drawn by hand. The horizontal range of the
 * board is mapped linearly onto [kmin, kmax] when the function is read.
 */
public class InputProductFunction extends JPanel{

	public DrawPanel PANEL;
	
	/** board showing the current function given on the grid FX with values FY */
	public InputProductFunction(JInternalFrame frame, double[] FX, double[] FY){
		
		// Both bounds start at 0, so the vertical range always contains 0, even when every value
		// is positive.
		double ymin = 0, ymax = 0;
		for(double y : FY){
			ymin = Math.min(ymin, y);
			ymax = Math.max(ymax, y);
		}
		// A flat function would give an empty range; it is widened by 1, e.g. all FY = 0 gives [0,
		// 1].
		if(ymax == ymin) ymax = ymin + 1;
		// The first and last grid points give the horizontal range; an empty FX throws here.
		double xmin = FX[0], xmax = FX[FX.length-1];
		if(xmax == xmin) xmax = xmin + 1;
		setBoard(frame, xmin, ymin, xmax, ymax);
		PANEL.BOARD.addLine(FX, FY);
	}
	
	/** empty board over [0,1] x [0,1] */
	public InputProductFunction(JInternalFrame frame){
		setBoard(frame, 0, 0, 1, 1);
	}
	
	void setBoard(JInternalFrame frame, double xmin, double ymin, double xmax, double ymax){
		
		PANEL = new DrawPanel(300, 200, Math.max(xmin, 0), Math.max(ymin, 0), xmin, ymin, xmax, ymax, frame);
		JLabel ltitle = new JLabel("Draw the production function f(k)");
		ltitle.setFont(Style.font01);
		
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		this.add(ltitle, new GridBagConstraints(0,0,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		this.add(PANEL, new GridBagConstraints(0,1,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
	}
	
	/**
	 * @return {X, Y}: the drawn points sorted by x, with x mapped from the board range onto
	 * [kmin, kmax]
	 */
	public double[][] getProductionFunction(double kmin, double kmax){
		
		double[][] path = PANEL.BOARD.penPathToArray();
		// Pen points come in drawing order; sorting by x keeps F ordered as a function even when
		// the curve was drawn right to left.
		Arrays.sort(path, new Comparator<double[]>(){
			public int compare(double[] p1, double[] p2){
				return Double.compare(p1[0], p2[0]);
			}
		});
		double bmin = PANEL.BOARD.AXES.minX, bmax = PANEL.BOARD.AXES.maxX;
		double[][] F = new double[2][path.length];
		for(int i=0; i < path.length; i++){
			// Linear map, e.g. board [0,1] onto [2,10]: a point at x = 0.25 becomes 2 + 8 * 0.25 =
			// 4. The y values keep board units.
			F[0][i] = kmin + (kmax - kmin) * (path[i][0] - bmin) / (bmax - bmin);
			F[1][i] = path[i][1];
		}
		return F;
	}
}
