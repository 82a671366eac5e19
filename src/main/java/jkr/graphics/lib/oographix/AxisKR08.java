package jkr.graphics.lib.oographix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;

import jkr.graphics.iLib.oographix.AxisType;
import jkr.graphics.iLib.oographix.IAxisKR08;

/** AxisKR08 provides a single marked/labelled X or Y axis.
 */
public class AxisKR08 implements IAxisKR08{
	private AxisType type    = AxisType.X;
	private Font font        = new Font("Helvetica",Font.PLAIN,10);
        private Color color      = Color.BLUE;
	private volatile double[] ticks;
	private int tickCount;
	private boolean ticksVisible;
	private volatile String[] tickLabels;
	private boolean labelsVisible;
	private int ndigits;
	private boolean ndigitsIsSet = false;
	private int shortTickSize;
	private int longTickSize;
	private int longTickGap;
	private boolean isVisible;
	private Graphics g;
   /** Create an X axis
     */
	public AxisKR08() {
		this(AxisType.X);
	}
	public AxisKR08(AxisType type) {
		this.type = type;
		tickCount     = 50;
		shortTickSize = 10;
		longTickSize  = 20;
		longTickGap   = 5;
		ndigits       = 2;
		isVisible     = true;
		ticksVisible  = true;
		labelsVisible = true;
	}
	/** Set the "graphics" object for the plot window */
	public void setGraphics(Graphics g) {
		this.g = g;
	}

	public void    setType(AxisType type) {   this.type = type;      }
	public void   setTicks(double[] ticks) {
		this.ticks = ticks;
		// The default tick labels are the double values.
		int n = ticks.length;
		tickLabels = new String[n];
		for(int i=0; i<n; i++) {
			tickLabels[i] = doubleToString(ticks[i]);
		}
	}
	public void    setTicks(double[] ticks, String[] tickLabels) {
		this.ticks       = ticks;
		this.tickLabels  = tickLabels;
	}
	public void    setTickCount(int tickCount) {
		this.tickCount = tickCount;
	}
	public void    setLongTickGap(int longTickGap) {
		this.longTickGap = longTickGap;
	}
	public void    setFont(Font font) {   this.font = font;        }
    	public void    setColor(Color color) { this.color = color;     }
	public void    setNdigits(int ndigits)  { 
		this.ndigits = ndigits; 
		ndigitsIsSet = true;
	}
	public void    setAxisVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}
	public void    setLabelsVisible(boolean labelsVisible) {
		this.labelsVisible = labelsVisible;
	}
	public void    setTicksVisible(boolean ticksVisible) {
		this.ticksVisible = ticksVisible;
	}
	public void    setLabel(String label) {
	}
	public synchronized void  setDefaultTicks(double vmin, double vmax) {
		// Set default tick values with given
		// min and max values
		ticks      = new double[tickCount];
		tickLabels = new String[tickCount];
		// Spaces tickCount ticks evenly, including both ends. For example, vmin 0, vmax 10 and
		// tickCount 11 give a step of 1. A tickCount of 1 divides by zero, which gives NaN or
		// infinity for the step.
		double dv  = (vmax - vmin)/(double)(tickCount - 1);
		for(int i=0; i<tickCount; i++){
			ticks[i]      = vmin + (double)i*dv;
			tickLabels[i] = doubleToString(ticks[i]);
		}
	 } // end of setDefaultTicks
	public AxisType getType() { return type; }
	public double[] getTicks() {
		return ticks;
	}
	/** Draws the axis onto Graphics g.
	    The axis line is drawn at axisPos; the marked ticks
	    are drawn at the tickPositions pixel locations.
	    Every longTickGap-th tick is long and carries its label.
	 */
	public synchronized void paintComponent(Graphics g, int[] tickPositions, int axisPos) {
		if(!isVisible)         return;
		if(this.g != null)     g = this.g; // prefer the stored Graphics
		if(ticks == null)      return;
		if(tickLabels == null) return;
		g.setFont(font);
		g.setColor(color);
		int len;
		// Only ticks that have both a label and a pixel position are drawn.
		int ni = Math.min(tickLabels.length, tickPositions.length);
		// The main axis line is drawn only with at least three ticks; it runs from the first to
		// the last tick position.
		if(ni > 2) {
			switch(type) {
			case X:
				g.drawLine(tickPositions[0],axisPos,tickPositions[ni-1],axisPos);
				break;
			case Y:
				g.drawLine(axisPos,tickPositions[0],axisPos,tickPositions[ni-1]);
				break;
			default:
			}	
		} // end of draw main axis line 
		for(int i=0; i<ni; i++) {      // Draw marked ticks
			len = shortTickSize;
			// This is i mod longTickGap, so ticks 0, 5, 10, ... are long with the default gap of
			// 5. A longTickGap of 0 throws ArithmeticException.
			if((i-(i/longTickGap)*longTickGap) == 0) len = longTickSize;
			switch(type){
			case X:
				if(ticksVisible) g.drawLine(tickPositions[i], axisPos,
						tickPositions[i], axisPos+len);
				if(tickLabels[i] == null) continue;
				if(!labelsVisible)        continue;
				// Only long ticks carry labels, so labels appear every longTickGap ticks.
				if(len != longTickSize)   continue;
				// Draw the label for the X-axis
				Rectangle2D rec = font.getStringBounds(tickLabels[i],
						((Graphics2D)g).getFontRenderContext());
				try {
				// Centres the label horizontally under the tick and puts it one text height below
				// the tick end.
				g.drawString(tickLabels[i],tickPositions[i]-(int)rec.getWidth()/2,
					axisPos+len+(int)rec.getHeight()); 
				}
				catch(Exception e) {System.out.println("AxisKR08 exception: "
						+tickLabels[i]+", "+tickPositions[i]+", "+axisPos);}
				break;
			case Y:
				if(ticksVisible) g.drawLine(axisPos, tickPositions[i],
						axisPos-len, tickPositions[i]);
				if(tickLabels[i] == null) continue;
				if(!labelsVisible)        continue;
				if(len != longTickSize)   continue;
				// Draw the label for the Y-axis
				rec = font.getStringBounds(tickLabels[i],
                                                ((Graphics2D)g).getFontRenderContext());
                                try {
                                g.drawString(tickLabels[i],
					axisPos-(int)(rec.getWidth())-len,
					tickPositions[i]+font.getSize()/2);  
                                }
				catch(Exception e) {System.out.println("AxisKR08 exception: "
						+tickLabels[i]+", "+axisPos+", "+tickPositions[i]);}
				break;
			default:
				continue;
			} // end of type switch
		} // end of for(i=0; i<ni
	} // end of paintComponent 
	private String doubleToString(double x) {
		//Output a string for float/double x. If the number
		//is n > 1000,  n > 100, n < 0.1 the number of
		//digits after the decimal point is selected either
		//user's above given setting or the default 2 
		int nd  = ndigits;
		// Unless setNdigits was called, the number of decimals depends on the size of x.
		if(!ndigitsIsSet) nd = nDigitsDefault(x);
		NumberFormat nf;
		String sx = new String((new Double(x)).toString());
		int ind = sx.indexOf('E');
		// Double.toString uses E notation only for very large or very small magnitudes; other
		// values are formatted in the locale with at most nd decimals.
		if(ind == -1) {   // No exponent for the number
 			nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(nd);
			return nf.format(x);
		}
		String out ="" ;
		if(x < 0) {
			// Keeps the sign, the first digit and the exponent, e.g. -1.5E-4 gives "-1E-4". The
			// mantissa is cut, not rounded.
			out = 	(new String((new Double(x)).toString())).substring(0,3)
				+ sx.substring(ind);
		}
		else {
			// For example, 2.5E7 gives "2E7".
			out = 	(new String((new Double(x)).toString())).substring(0,2)
                                + sx.substring(ind);
		}
		return out;
	} // end of doubleToString(x)
	private int nDigitsDefault(double x) {
		int nd = ndigits;
		// Examples: 1500 gets 0 decimals, 150 gets 1, and 0.05 gets 4; anything else keeps
		// ndigits.
		if(Math.abs(x) > 1000.0 ) nd = 0;
		else if(Math.abs(x) > 100.0)  nd = 1;
		else if(Math.abs(x) < 0.1)   nd = 4;
		return nd;
	}
}
