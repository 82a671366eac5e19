package torralia.matching.app.JMP.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.graphics.lib.myboard.DrawPanel;
import torralia.matching.app.gui.Style;

/**
 * Board on which the pdf of the 1-dimensional types is drawn by hand over [0,1] x [0,1].
 */
public class InputGraph1D extends JPanel{

	public DrawPanel PANEL;
	
	public InputGraph1D(JInternalFrame frame){
		
		// 300 by 200 board; the last four numbers are xmin, ymin, xmax, ymax as in
		// InputProductFunction, here the square [0,1] x [0,1].
		PANEL = new DrawPanel(300, 200, 0, 0, 0, 0, 1, 1, frame);
		JLabel ltitle = new JLabel("Draw the pdf of types");
		ltitle.setFont(Style.font01);
		
		this.setLayout(new GridBagLayout());
		this.setBackground(Color.WHITE);
		this.add(ltitle, new GridBagConstraints(0,0,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
		this.add(PANEL, new GridBagConstraints(0,1,1,1,100,100,GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
	}
	
	/** pdf points drawn on the board, {x, f(x)}, smoothed to at most n points */
	public double[][] getPdf(int n){
		// Points stay in board coordinates, so x is already in [0,1] and is not rescaled the way
		// getProductionFunction rescales it.
		return PANEL.BOARD.smoothPenPath(n);
	}
}
