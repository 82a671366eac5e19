/*
 * Linear map from real coordinates to pixel positions on each axis. calcX and calcY return
 * (int)(A*v + B + eps), and icalcX and icalcY invert that. setXVals and setYVals must run first to
 * set the constants.
 */
package dalnero.webLib.stats.tamu.graphics;

	public class TMatrix
	{
		private double Ax; // real --> pixel x transformation constants
		private double Bx;
		private double Ay;
		private double By;
		
		private int ixmin; // integer limits for drawing
		private int ixmax;
		private int iymin;
		private int iymax;
		
        private double eps;
		
		public TMatrix() {;}

		/**
		 * logflag 1 maps xmin to ixmin and xmax to ixmax, and any other value reverses that; equal
		 * bounds send every x to the middle pixel, with Ax 0.
		 */
		public void setXVals(double xmin, double xmax, int ixmin, int ixmax, int logflag)
		{
			this.ixmin = ixmin;
			this.ixmax = ixmax;
			if (xmin == xmax) {
				Ax = 0.0;
				Bx = (ixmax-ixmin)/2.0+ixmin;
			}
			else if (logflag == 1) {
				Ax = (ixmax-ixmin)/(xmax-xmin);
				Bx = ixmin-xmin*(ixmax-ixmin)/(xmax-xmin);
			} else {
				Ax = -(double)(ixmax-ixmin)/(xmax-xmin);
				Bx = ixmax+xmin*(ixmax-ixmin)/(xmax-xmin);
			}
		}
		
		public void setYVals(double ymin, double ymax, int iymin, int iymax, int logflag)
		{
			this.iymin = iymin;
			this.iymax = iymax;
			if (ymin == ymax) {
				Ay = 0.0;
				By = (iymax-iymin)/2.0+iymin;
			}
			else if (logflag == 1) {
				// logflag 1 puts ymin at iymax; mapping 0..10 onto 20..220 sends y 5 to 120.
				Ay = (iymin-iymax)/(ymax-ymin);
				By = iymax+ymin*(iymax-iymin)/(ymax-ymin);
			} else {
				Ay = -(double)(iymin-iymax)/(ymax-ymin);
				By = iymin-ymin*(iymax-iymin)/(ymax-ymin);
			}
		}
		
		public int minX() { return ixmin;}
		
		public int maxX() { return ixmax;}
		
		public int minY() { return iymin;}
		
		public int maxY() { return iymax;}
		
		public void setEps(double f)
		{
			this.eps = f;
		}
		
		public int calcX(double x)
		{
			// eps is added before the cast truncates toward zero, so an eps of 0.5 rounds
			// non-negative results.
			return (int)(Ax*x+Bx+eps);
		}

		public double icalcX(int p)
		{
			return ((double)p-Bx-eps)/Ax;
		}

		public int calcY(double y)
		{
			return (int)(Ay*y+By+eps);
		}

		public double icalcY(int p)
		{
			return ((double)p-By-eps)/Ay;
		}
	}
