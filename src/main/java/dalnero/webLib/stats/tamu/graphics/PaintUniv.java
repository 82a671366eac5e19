/*
 * Interactive dot-plot canvas. Each integer in the constructor's range gets a column, and that
 * column's count is drawn as a stack of circles; pressing, releasing or dragging the mouse over a
 * column sets its count from the pointer's height. The counts live in ydata, and the column values
 * live in xdata. paint and paintSVG both run CalcTranslation first. It fills the layout fields
 * xmini, xmaxi, ymini, ymaxi, xdel, ydel and drawable, which every drawing method and the mouse
 * handler read, so mouse edits rely on a prior paint. SVG output repeats the on-screen drawing
 * through the static SVG helpers.
 */
package dalnero.webLib.stats.tamu.graphics;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.PrintWriter;

public class PaintUniv
	extends Canvas
	{
		private Insets inset = new Insets(2,5,2,5);
		private Dimension size;
		private int xmini; // int min and max values (pixels)
		private int xmaxi;
		private int ymini;
		private int ymaxi;
		private int xmin; // real min and max values
		private int xmax;
		private int ymin;
		private int ymax;
		private int xdel; // delta values
		private int ydel;
		
		/**
		 * Top of the y axis and upper limit for every count; setMaxCount keeps it within 1..100.
		 */
		private int nmax = 100; // default maximum value
		/**
		 * Labels of neighbouring columns cycle through this many text rows, and CalcTranslation
		 * reserves nlev font heights below the baseline for them.
		 */
		private int nlev = 1;	// number of label levels on X-axis
		/**
		 * Extra spacing: CalcTranslation makes each cell psize + gap/2 pixels wide and tall.
		 */
		private int gap  = 4;
		/**
		 * Only every ylabdel-th count (and every xlabdel-th column) gets a label; ticks are drawn
		 * for all of them.
		 */
		private int ylabdel = 1;
		private int xlabdel = 1;
		private int fontsize = 8;
		private int psize   = 8;
		
		private int [] xdata;
		private int [] ydata;
		private Font   font;
		/**
		 * Graphics kept for redrawing a single column on mouse input, outside paint.
		 */
		private Graphics myg;

		private Color color;
		private Color labcolor;
		
		private boolean debug     = false;   
		private boolean drawable  = true;   // flag if at least can draw data
		private boolean yaxis     = true;  
		private boolean xaxis     = true;

		
		/**
		 * Press, release and drag all go through Madd, so both a click and a drag set counts.
		 */
		public class PaintUnivML extends MouseAdapter {
			public void mousePressed(MouseEvent e) {
				Madd(e);
			}
			public void mouseReleased(MouseEvent e) {
				Madd(e);
			}
		}

		public class PaintUnivMLA extends MouseMotionAdapter {
			public void mouseDragged(MouseEvent e) {
				Madd(e);
			}
		}

		/**
		 * A range with min >= max is replaced by 0..10, giving 11 columns; PaintUniv(3, 7) gives
		 * columns 3, 4, 5, 6, 7, all at count 0.
		 */
		public PaintUniv(int min, int max)
		{
			if (min >= max) {
				min = 0;
				max = 10;
			}
			font   = new Font("Verdana", Font.BOLD,this.fontsize);

			color    = new Color(0,0,255);
			labcolor = new Color(0,0,0);

			// reserve space for data
			int nmax2 = max-min+1;
			xdata  = new int [nmax2];
			ydata  = new int [nmax2];
			ymin  = 0;
			for (int i=0; i<nmax2; i++) {
				xdata[i] = min+i;
				ydata[i] = 0;
			}
			// getGraphics can return null before the canvas is displayed; AddVal fetches it again
			// when it is null.
			myg = this.getGraphics();
			addMouseListener(new PaintUnivML());
			addMouseMotionListener(new PaintUnivMLA());
		}
		
		/**
		 * Only zeroes the counts; nothing is redrawn until the next paint.
		 */
		public void Clear()
		{
			for (int i=0; i<ydata.length; i++) {
				ydata[i] = 0;
			}
		}
		
		public void setNlev(int nlev)
		{
			if (nlev < 1) nlev = 1;
			this.nlev = nlev;
		}
		
		/**
		 * Codes 1..6 pick label steps 5, 10, 20, 25, 50 and 100, and any other code labels every
		 * count; setXlabmark uses the same mapping for columns.
		 */
		public void setYlabmark(int i)
		{
			if      (i == 1) {this.ylabdel = 5;}
			else if (i == 2) {this.ylabdel = 10;}
			else if (i == 3) {this.ylabdel = 20;}
			else if (i == 4) {this.ylabdel = 25;}
			else if (i == 5) {this.ylabdel = 50;}
			else if (i == 6) {this.ylabdel = 100;}
			else             {this.ylabdel = 1;}
		}
		
		public void setXlabmark(int i)
		{
			if      (i == 1) {this.xlabdel = 5;}
			else if (i == 2) {this.xlabdel = 10;}
			else if (i == 3) {this.xlabdel = 20;}
			else if (i == 4) {this.xlabdel = 25;}
			else if (i == 5) {this.xlabdel = 50;}
			else if (i == 6) {this.xlabdel = 100;}
			else             {this.xlabdel = 1;}
		}
		
		public void setPsize(int m)
		{
			if (m < 0)  m = 0;
			if (m > 50) m = 50;
			this.psize = m;
		}

		public void setGap(int m)
		{
			if (m < 0)  m = 0;
			if (m > 10) m = 10;
			this.gap = m;
		}

		public void setMaxCount(int m)
		{
			if (m < 1)   m = 1;
			if (m > 100) m = 100;
			this.nmax = m;
		}

		public void setYAxis(boolean m)
		{
			this.yaxis = m;
		}
		
		public void setXAxis(boolean m)
		{
			this.xaxis = m;
		}
		
		
		/**
		 * The font is rebuilt on each call, and its size also sets the label margins in
		 * CalcTranslation.
		 */
		public void setFontsize(int m)
		{
			if (m < 6) m = 6;
			if (m > 50) m = 50;
			this.fontsize = m;
			this.font   = new Font("Verdana", Font.BOLD,this.fontsize);
		}

		public void setColor(Color c)
		{
			this.color = c;
		}

		public void setLabColor(Color c)
		{
			this.labcolor = c;
		}

		private void Madd(MouseEvent e)
		{
			int x = e.getX();
			int y = e.getY();
			AddVal(x,y);
		}

		/**
		 * Turns a pixel position into a column index and a count, clamps the count to 0..nmax,
		 * then redraws only that column.
		 */
		private void AddVal(int x, int y)
		{
			// Accepts x up to one cell beyond either end of the columns.
			if ( (x < this.xmini - this.xdel) ||
			     (x > this.xmaxi + this.xdel) ) return; 
			// Integer division truncates toward zero, so a point less than one cell left of xmini
			// still maps to column 0; with xmini 162, xdel 10 and x 159, (-3)/10 = 0.
			int xi = (x-xmini)/xdel;
			if (xi < 0 || xi >= xdata.length) return;
			if (xi <= this.xdata.length-1) {
				// Below the baseline ymaxi-ymini the count is 0; above it, each ydel pixels add
				// one, so baseline 182, ydel 10 and y 165 give 17/10+1 = 2.
				if (y > ymaxi-ymini) {
					ydata[xi] = 0;
				} else {
					ydata[xi] = (ymaxi-ymini-y)/(ydel)+1;
				}
			}
			// A click far above the stack would exceed the axis, so the count is clamped to
			// 0..nmax.
			if (ydata[xi] < 0) ydata[xi] = 0;
			if (ydata[xi] > nmax) ydata[xi] = nmax;
			if (myg == null) {
				myg = this.getGraphics();
			}
			if (this.drawable) {
				DrawBox(myg, xi, ydata[xi]);
			}
		}
		
		public void setDebug(boolean f)
		{
			// The message prints before the flag changes, so it shows only if debugging was
			// already on.
			DebugPrint("setDebug() called");
			debug = f;
		}
		
		//- return current data
		
		public int[] GetData()
		{
			// Returns the live array, so writes by the caller change what the next paint draws.
			return ydata;
		}
		
		//- this functions sets insets
		
		public void setInsets(Insets i)
		{
			DebugPrint("setInsets() called");
			inset = i;
		}
		
		public void setInsets(int a, int b, int c, int d)
		{
			DebugPrint("setInsets() called");
			inset = new Insets(a,b,c,d);
		}
		
		//---------------------------------------------------
		//-                 PAINT methods                   -              
		//---------------------------------------------------

		public void paint(Graphics g)
		{
			DebugPrint("paint() called");
			setInsets(inset);
			// Layout depends on the current size, font, psize and gap, so it is recomputed before
			// each drawing.
			CalcTranslation();
			if (this.drawable) {
				DrawXYline(g);
				DrawData(g);
			}
			DebugPrint("paint() ended");
		}
		
		public void paintSVG(Graphics g, PrintWriter pw)
		{

			if (pw == null) return;
			DebugPrint("paint() called");
			setInsets(inset);
			// Opens the font-size group that the final </g> of this method closes; g is used only
			// for font metrics.
			SVG.setFont(this.font.getSize(), pw);
			
			CalcTranslation();
			if (this.drawable) {
				DrawXYlineSVG(g, pw);
				DrawDataSVG(g, pw);
			}
			SVG.printStr("</g>", pw);
			DebugPrint("paint() ended");
		}

		//---------------------------------------------------------------
		//                      PAINT UTILITIES                         -
		//---------------------------------------------------------------

		public void DrawXYline(Graphics g)
		{
			int xi,yi;
			int xt;
			String lab;

			g.setColor(this.labcolor);
			g.setFont(this.font);
			FontMetrics fm = g.getFontMetrics();
			int xw;
			int xdel2 = this.xdel/2;
			if (this.xaxis) {
				// The x axis runs 3 pixels below the baseline ymaxi-ymini, and each tick drops to
				// 6 pixels below it at a column centre.
				g.drawLine(this.xmini, this.ymaxi-this.ymini+3,this.xmaxi+this.xdel,this.ymaxi-this.ymini+3);
				for (int i=0; i<this.xdata.length; i++) {
					g.drawLine(this.xmini+i*this.xdel+xdel2, this.ymaxi-this.ymini+3,
					           this.xmini+i*this.xdel+xdel2, this.ymaxi-this.ymini+6);
					if (i % this.xlabdel != 0) continue;
					lab = String.valueOf(this.xdata[i]);
					xw = fm.stringWidth(lab);
					xi = this.xmini+i*this.xdel+xdel2-xw/2;
					// Labels stagger over nlev rows; with nlev 2, even columns sit at ymaxi and
					// odd ones one font height higher.
					yi = this.ymaxi - (i%nlev)*this.fontsize;
					if (lab != null) {
						g.drawString(lab, xi, yi);
					}		
				}
			}

			if (this.yaxis) {
				// The y axis stands 3 pixels left of the columns and is nmax cells tall.
				g.drawLine(this.xmini-3,this.ymaxi-this.ymini,this.xmini-3,this.ymaxi-this.ymini-nmax*ydel);
				int ydel2 = this.ydel/2;
				for (int i=1; i<=nmax; i++) {
					// The tick for count i lies at the centre of the i-th circle, whose top is at
					// baseline - i*ydel.
					g.drawLine(this.xmini-6, this.ymaxi-this.ymini-i*this.ydel+ydel2,
					           this.xmini-3, this.ymaxi-this.ymini-i*this.ydel+ydel2);
					if (i % this.ylabdel != 0) continue;
					lab = String.valueOf(i);
					xt = fm.stringWidth(lab);
					int dely = this.fontsize/2-1;
					// Labels end 11 pixels left of xmini, inside the 3*fontsize+10 margin that
					// CalcTranslation reserves.
					xi = this.xmini-xt-11;
					yi = this.ymaxi-this.ymini-i*this.ydel+dely+ydel2;
					if (lab != null) {
						g.drawString(lab, xi, yi);
					}		
				}	
			}

		}
		

		public void DrawData(Graphics g)
		{
			DebugPrint("DrawData() called");
			// Keeps each circle within one cell.
			if (this.psize > this.xdel) this.psize = this.xdel;
			if (this.psize > this.ydel) this.psize = this.ydel;
			for (int i=0; i<this.xdata.length; i++) {
				DrawBox(g, i, this.ydata[i]);
				DebugPrint("ydata["+i+"] = "+this.ydata[i]);
			}
			DebugPrint("DrawData() ended");
		}

		private void DrawBox(Graphics g, int i, int ny)
		{
			g.setColor(this.color);
			// Clears the column from the top of the canvas down to the baseline first, so a
			// lowered count leaves no old circles behind.
			g.clearRect(this.xmini+i*xdel, 0, this.xdel, this.ymaxi-this.ymini);
			int xdel2 = this.xdel/2;
			int ps2   = this.psize/2;
			// Circle j, counted from 1, has its top at baseline - j*ydel and is centred in the
			// cell.
			for (int j=1; j<=ny; j++) {
				g.drawOval(this.xmini+i*this.xdel+xdel2-ps2,
					              this.ymaxi-this.ymini-j*this.ydel, this.psize, this.psize);
			}
		}
		//---------------------------------------------------------------
		//            P A I N T     S V G     U T I L I T I E S          -
		//---------------------------------------------------------------

		public void DrawXYlineSVG(Graphics g, PrintWriter pw)
		{
			if (pw == null) return;
			int xi,yi;
			int xt;
			String lab;
			Color c = this.labcolor;

			g.setFont(this.font);
			FontMetrics fm = g.getFontMetrics();
			
			// Opens a second font-size group, which the </g> at the end of this method closes.
			SVG.setFont(this.font.getSize(), pw);
			
			
			int xw;
			int xdel2 = this.xdel/2;
			if (this.xaxis) {
				SVG.drawLine(this.xmini, this.ymaxi-this.ymini+3,this.xmaxi+this.xdel,this.ymaxi-this.ymini+3, c, pw);
				for (int i=0; i<this.xdata.length; i++) {
					SVG.drawLine(this.xmini+i*this.xdel+xdel2, this.ymaxi-this.ymini+3,
					                      this.xmini+i*this.xdel+xdel2, this.ymaxi-this.ymini+6, c, pw);
					if (i % this.xlabdel != 0) continue;
					lab = String.valueOf(this.xdata[i]);
					xw = fm.stringWidth(lab);
					xi = this.xmini+i*this.xdel+xdel2-xw/2;
					yi = this.ymaxi - (i%nlev)*this.fontsize;
					SVG.drawString(lab, xi, yi, c, pw);
				}
			}
			if (this.yaxis) {
				SVG.drawLine(this.xmini-3,this.ymaxi-this.ymini,this.xmini-3,this.ymaxi-this.ymini-nmax*ydel, c, pw);

				int ydel2 = this.ydel/2;
				for (int i=1; i<=nmax; i++) {
					SVG.drawLine(this.xmini-6, this.ymaxi-this.ymini-i*this.ydel+ydel2,
					             this.xmini-3, this.ymaxi-this.ymini-i*this.ydel+ydel2, c, pw);
					if (i % this.ylabdel != 0) continue;
					lab = String.valueOf(i);
					xt = fm.stringWidth(lab);
					int dely = this.fontsize/2-1;
					xi = this.xmini-xt-11;
					yi = this.ymaxi-this.ymini-i*this.ydel+dely+ydel2;
					SVG.drawString(lab, xi, yi, c, pw);
				}	
			}

			SVG.printStr("</g>", pw);
		}

		public void DrawDataSVG(Graphics g, PrintWriter pw)
		{
			DebugPrint("DrawDataSVG() called");
			if (this.psize > this.xdel) this.psize = this.xdel;
			if (this.psize > this.ydel) this.psize = this.ydel;
			for (int i=0; i<this.xdata.length; i++) {
				DrawBoxSVG(g, i, this.ydata[i], pw);
				DebugPrint("ydata["+i+"] = "+this.ydata[i]);
			}
			DebugPrint("DrawDataSVG() ended");
		}

		/**
		 * Writes only the circles; unlike DrawBox there is no clearing step.
		 */
		private void DrawBoxSVG(Graphics g, int i, int ny, PrintWriter pw)
		{
			if (pw == null) return;
			Color c = this.color;
			int xdel2 = this.xdel/2;
			int ps2   = this.psize/2;
			for (int j=1; j<=ny; j++) {
				SVG.drawOval(this.xmini+i*this.xdel+xdel2-ps2,
				             this.ymaxi-this.ymini-j*this.ydel, this.psize, this.psize, c, pw);
			}
		}


		//--------------------------------------------------
		//                 CALC TRANSLATION                 -
		//--------------------------------------------------
		
		private void CalcTranslation()
		{
			Dimension d = this.getSize();
			int gwidth = d.width;  
			int gheight = d.height;
			DebugPrint("height = "+gheight);
			DebugPrint("width  = "+gwidth);
			int nx = this.xdata.length;
			
			// The left margin holds the y labels, which have at most three digits since nmax is at
			// most 100; the margin is dropped when the y axis is off.
			int xmi2 = 3*this.fontsize+10;
			if (this.yaxis == false) xmi2 = 0;
			// ymini is a band height measured up from the bottom edge, so the baseline is
			// ymaxi-ymini; the band is dropped when the x axis is off.
			this.ymini = (this.nlev)*this.fontsize + 10;
			this.ymaxi = gheight; 
			if (this.xaxis == false) this.ymini = 0;
			this.xmax = this.xdata[nx-1];
			this.xmin = this.xdata[0];
			this.ymin = 0;
			this.ymax = this.nmax;

			// These fit-to-size deltas are replaced just below by fixed cells of psize + gap/2,
			// for example 8 + 4/2 = 10 pixels.
			this.xdel = (int)((gwidth-xmi2)/(double)nx);
			this.ydel = (int)((gheight-this.ymini)/(double)(this.nmax+1));

			if (true) {
				this.xdel = this.psize+this.gap/2;
				this.ydel = this.psize+this.gap/2;
			}
				
			// Centres the columns in the width left after the margin: width 400, fontsize 8, 11
			// columns and xdel 10 give xmi2 34, xmini 34 + (400-34-110)/2 = 162 and xmaxi 262.
			this.xmini = xmi2 + (gwidth-xmi2-this.xdel*nx)/2;
			this.xmaxi = this.xmini + this.xdel*(nx-1);
			
			this.drawable = true;
			// A single column makes xmini equal xmaxi, and psize 0 with gap below 2 makes the
			// deltas 0; in either case paint draws nothing.
			if (this.xmini >= this.xmaxi || this.ymini >= this.ymaxi ||
			    this.xdel <= 0 || this.ydel <= 0) {
			    this.drawable = false;
			}
			DebugPrint("X:("+this.xmini+","+this.xmaxi+")");
			DebugPrint("Y:("+this.ymini+","+this.ymaxi+")");
			DebugPrint("xdel = "+this.xdel);
			DebugPrint("ydel = "+this.ydel);
		}

		//---------------------------------------------------
		//-          PAINT  AUXILIARY FUNCTIONS             -
		//---------------------------------------------------

        private void drawString(Graphics g, String str, int x, int y)
        {
            if (str == null) return;
            g.drawString(str,x,y);
        }
        
        private void drawTic(Graphics g, int x1, int y1, int x2, int y2)
        {
            g.drawLine(x1,y1,x2,y2);
        }
		
		
      //-----------------------------------------------------------
      // Use ONLY while debugging
		public void DebugPrint(String s)
		{
			if (!this.debug) return;
			System.out.println(s);
      System.out.flush();
		}
		
	}
