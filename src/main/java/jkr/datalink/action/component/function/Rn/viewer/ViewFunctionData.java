/*
 * Turns a function of a list of doubles into a table of formatted strings over an evenly spaced
 * grid: either one column of x values and one of function values, or the x values followed by one
 * column per y value. The grid and the point list x0 come from setOneDimParams or setTwoDimParams.
 * actionPerformed fills the table by overwriting coordinates of x0 in place, and getColumnNames
 * and getFunctionValues return null until it has run.
 */
package jkr.datalink.action.component.function.Rn.viewer;

import java.awt.event.ActionEvent;
import java.util.List;

import jkr.core.utils.converter.Converter;
import jkr.datalink.iAction.component.function.Rn.viewer.IViewFunctionData;
import jkr.datalink.iLib.data.math.function.IFunctionX;

public class ViewFunctionData implements IViewFunctionData {

	private IFunctionX<List<Double>,Double>  function;
	private List<Double>                     x0;
	private int                              xdim;
	private int                              ydim;
	private int                              nx;
	private int                              ny;
	private double                           xmin,xmax;
	private double                           ymin,ymax;
	private int                              numDigits = 4;
	private boolean                          isOneDim = true;
	
	private String[]                  colNames;
	private String[][]                fValues;

	public ViewFunctionData() {
		
	}
	@Override
	public void setFunction(IFunctionX<List<Double>, Double> function) {
		this.function = function;
	}
	@Override
	public void setOneDim(boolean isOneDim) {
		this.isOneDim = isOneDim;
	}
	@Override
	public void setNumDigits(int numDigits) {
		this.numDigits = numDigits;
	}
	@Override
	public void setOneDimParams(List<Double> x0, int xdim, int nx, double xmin, double xmax) {
		this.x0   = x0;
		this.xdim = xdim;
		this.nx   = nx;
		this.xmin = xmin;
		this.xmax = xmax;
	}
	@Override
	public void setTwoDimParams(List<Double> x0, int xdim, int nx, double xmin, double xmax, int ydim, int ny, double ymin, double ymax) {
		this.x0   = x0;
		this.xdim = xdim;
		this.nx   = nx;
		this.xmin = xmin;
		this.xmax = xmax;
		this.ydim = ydim;
		this.ny   = ny;
		this.ymin = ymin;
		this.ymax = ymax;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		if(this.isOneDim) {
			this.colNames = new String[] {"x"+this.xdim,"fx"};
			this.fValues  = new String[this.nx][2];
			// Dividing by nx - 1 puts the first and last points exactly on xmin and xmax: nx = 5
			// on [0, 1] gives dx = 0.25 and x values 0, 0.25, 0.5, 0.75, 1.
			double dx = (xmax - xmin)/(nx - 1);
			for(int i=0; i<nx; i++) {
				double xi = xmin + i*dx;
				this.x0.set(this.xdim,xi);
				this.fValues[i][0] = Converter.dblToString(xi,this.numDigits,false);
				// Converted with numDigits digits, which defaults to 4 until setNumDigits is
				// called.
				this.fValues[i][1] = Converter.dblToString(this.function.value(this.x0),this.numDigits,false);
			}
		}
		else {
			this.colNames = new String[this.ny+1];
			this.fValues  = new String[this.nx][this.ny+1];
			double dx = (xmax - xmin)/(nx - 1);
			double dy = (ymax - ymin)/(ny - 1);
			// Starting at j = -1 fills the leading column: its header is "x" plus the index and
			// its cells are the x values themselves, so the function is only evaluated for j from
			// 0 to ny - 1.
			for(int j=-1; j<ny; j++) {
				double yj = ymin + j*dy;
				this.x0.set(this.ydim,yj);
				// Later headers name each y column, e.g. ydim 1 and yj 0.5 give "y1=" followed by
				// the formatted 0.5.
				this.colNames[j+1] = j==-1? "x"+this.xdim : "y"+this.ydim+"="+Converter.dblToString(yj,this.numDigits,false);
				for(int i=0; i<nx; i++) {
					double xi = xmin + i*dx;
					this.x0.set(this.xdim,xi);
					// fValues[i][j+1] is the function at the i-th x and j-th y, with the other
					// coordinates of x0 unchanged.
					this.fValues[i][j+1] = Converter.dblToString(j==-1? xi : this.function.value(this.x0),this.numDigits,false);
				}
			}
		}
	}

	@Override
	public String[] getColumnNames() {
		return this.colNames;
	}
	@Override
	public String[][] getFunctionValues() {
		return this.fValues;
	}
}
