/*
 * Swing panel that places a 2D drawing kit's panel in output_panel at the center, with the
 * objective label above it, all set up from the constructor. The addGraph overloads add named
 * lines to that same kit, either against step indices or against a second series, and subclasses
 * may swap what output_panel holds.
 */
package dalnero.app.math.optim.ddop;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.lib.draw2d.OOGraphix;
import jkr.graphics.lib.draw3d.PlotIt3D;
import jkr.guibuilder.lib.component.panel.MultiCanvas;

/**
 * Panel that shows the 2D drawing kit for dynamic-optimization plots; subclasses swap what sits
 * in output_panel.
 */
public class DDOPOutput extends JPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * width and height must stay declared before CANVAS, because field initializers run in textual
	 * order and CANVAS would otherwise be built with 0 by 0.
	 */
	int width = 600;
	int height = 450;
	
	MultiCanvas CANVAS = new MultiCanvas(width, height);
	

	MyDrawable2D DRAWKIT2D = new OOGraphix(300, 250);
	PlotIt3D DRAWKIT3D = new PlotIt3D();
	
	
	public DDOPOutput() {
		setPanels();
	}
	
	protected void setPanels() {
		this.setLayout(new BorderLayout());

		output_panel.setLayout(new GridBagLayout());
		output_panel.add(
				DRAWKIT2D.getPanel(), 
				new GridBagConstraints(
						0, 0, 1, 1, 100.0, 100.0,
						GridBagConstraints.NORTH, 
						GridBagConstraints.NONE, 
						new Insets(5, 5, 5, 5), 
						0, 0)
				);
		
		this.add(output_panel, BorderLayout.CENTER);
		this.add(obj_lab, BorderLayout.NORTH);
		
		//TIP show visible panel at root
		CANVAS.setListAtRoot();
	}
	
	
	/**
	 * Plots the series against its step index: Dx = [3.0, 5.0, 4.0] becomes the points (0, 3), (1,
	 * 5), (2, 4), and an empty list gives empty arrays.
	 */
	protected void addGraph(
			String name,
			LineType type,
			List<Double> Dx
			)
	{
		MyDrawable2D PLOTKIT = DRAWKIT2D;
		
		int n = Dx.size();
		double[] t = new double[n];
		double[] dx = new double[n];
		
		int i=0;
		for (double Dxi : Dx) {
			t[i] = (double) i;
			dx[i] = Dxi;
			i++;
		}
		
		PLOTKIT.addLine(name, type, t, dx);
	}
	
	protected void addGraph(
			String name,
			LineType type,
			List<Double> Dx, 
			List<Double> Dy
			)
	{
		MyDrawable2D PLOTKIT = DRAWKIT2D;
		
		PLOTKIT.addLine(name, type, Dx, Dy);
	}
	

	
	JPanel output_panel = new JPanel();
	
	JLabel obj_lab = new JLabel("SUM_t f(x_t, y_t) = ");
	JLabel lofm_lab = new JLabel("x_{t+1} = G(x_t, y_t) = ");
	JLabel constraint_lab = new JLabel("G(x_t, y_t) >= 0: ");
	
}
