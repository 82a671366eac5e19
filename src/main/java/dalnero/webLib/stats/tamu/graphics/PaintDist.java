/*
 * Draws an editable bar chart of integer counts, one bar per integer x value, on an AWT canvas,
 * and can write the same chart as SVG. paint and paintSVG first run CalcTranslation, which turns
 * the canvas size, font size and label settings into the shared pixel layout fields (xmini, xmaxi,
 * ymini, ymaxi, xdel, ydel). The axis and bar drawing methods, and AddVal, all read those fields.
 * Mouse presses, drags and releases go to AddVal, which maps the pointer position to a bar index
 * and height, stores it in ydata and redraws that bar. On release the whole ydata array is also
 * copied into vArr as Integer objects.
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
import java.util.Vector;

/**
 * <p>Description: Canvas for displaying a Prob Distn data</p>
 */


public class PaintDist extends Canvas {
  private Dimension size;
  private Insets inset = new Insets(0,0,0,0);
  private Insets inset1= new Insets(0,0,0,0);
  /**
   * Pixel layout set by CalcTranslation: xmini is the left edge of the first bar, xmaxi the left
   * edge of the last bar, ymini the strip kept for x labels and ymaxi the canvas height.
   */
  private int xmini,xmaxi,ymini,ymaxi;
  private int xmin,xmax,ymin,ymax;
  /**
   * Pixel width of one bar slot and pixel height of one count unit.
   */
  private int xdel,ydel;
  /**
   * Largest count a bar can hold; it is also the top value on the y axis.
   */
  private int nmax=100;
  private int nlev=1;                           //number of levels for labels
  private int gap=2;                            //gap in pixels between adjacent bar chart
  private int ylabdel=1;                         //interval between y labels
  private int xlabdel=1;

  private int fontsize=8;
  /**
   * xdata holds the x label of each bar and ydata its count, index for index.
   */
  private int [] xdata,ydata;
  private Font font=new Font("Verdana",Font.BOLD,8);
  private Graphics myg;
  private Color color    =new Color(0,0,255);
  private Color labcolor =new Color(0,0,0);
  private boolean  debug     =false;
  /**
   * Cleared by CalcTranslation when the canvas is too small to lay out; paint and AddVal then draw
   * nothing.
   */
  private boolean  drawable  =true;      //set true when window size is ok
  private boolean  yaxis=true,xaxis=true;
  private double  ybase,xsize=1.0      ;


  public Vector vArr = new Vector();
  public int[]  inArr;
  private boolean  blMouseList = true;

  public void setNlev(int nl){
        if(nl < 1) nl=1;
        nlev = nl;
  }

  /**
   * Codes 1 to 6 pick a y label interval of 5, 10, 20, 25, 50 or 100; any other code gives 1, so
   * every count gets a label.
   */
  public void setYlabmark(int i){
        if(i==1)      ylabdel=5;
        else if(i==2) ylabdel=10;
        else if(i==3) ylabdel=20;
        else if(i==4) ylabdel=25;
        else if(i==5) ylabdel=50;
        else if(i==6) ylabdel=100;
        else          ylabdel=1;
  }

  public void setXlabmark(int i){
        if(i==1)      xlabdel=5;
        else if(i==2) xlabdel=10;
        else if(i==3) xlabdel=20;
        else if(i==4) xlabdel=25;
        else if(i==5) xlabdel=50;
        else if(i==6) xlabdel=100;
        else          xlabdel=1;
  }

  public void setGap(int g){
        if(g<0) g=0;
        if(g>10)g=10;
        gap=g;
  }

  /**
   * Clamps to 1..100; values over the new limit stay in ydata until a bar is edited again.
   */
  public void setMaxCount(int m){
        if(m<1) m=1;
        if(m>100)m=100;
        nmax=m;
  }

  public void setYAxis(boolean yaxis_in){
        yaxis=yaxis_in;
  }

  public void setXAxis(boolean xaxis_in){
        xaxis=xaxis_in;
  }

  public void setFont(Font fnq){
        font=fnq;
  }
  /**
   * Clamps the size to 6..50 and rebuilds the font. fontsize also sets the label margins in
   * CalcTranslation.
   */
  public void setFontsize(int fn){
        if(fn<6)fn=6;
        if(fn>50)fn=50;
        fontsize=fn;
        font=new Font("Verdana",Font.BOLD,fontsize);
  }
  public void setColor (Color mcq){
        color=mcq;
  }
  public void setLabColor (Color mcq){
        labcolor=mcq;
  }

  public void Madd(MouseEvent me){
        AddVal(me.getX(), me.getY());
  }

  /**
   * Copies both arrays into the existing xdata and ydata, so j sets the bar counts and i sets
   * their labels. Arrays of unequal length are ignored.
   */
  public void setData(int i[],int j[]){
        if(i.length!=j.length) return;
        boolean b=false;
        for(int ii=0;ii<i.length;ii++){
         xdata[ii]=i[ii];ydata[ii]=j[ii];
        }
        repaint();
  }

  /**
   * The arguments set the label range only, one bar per integer from xmini to xmaxi. For example,
   * (0,5) gives six bars labelled 0 to 5, all starting at zero. An empty or reversed range falls
   * back to 0..10.
   */
  public PaintDist(int xmini, int xmaxi) {
    if(xmini>=xmaxi){xmini=0;xmaxi=10;}
    xdata= new int[xmaxi-xmini+1];
    ydata= new int[xmaxi-xmini+1];
    ymin=0;
    for(int ii=0;ii<xdata.length;ii++){
    xdata[ii]=xmini+ii;ydata[ii]=0;
    }
    // Before the canvas is displayable this is null; AddVal fetches the graphics again when it is
    // needed.
    myg=this.getGraphics();
    if(blMouseList){
    addMouseListener(new PaintDistML());
    addMouseMotionListener(new PaintDistMLA());
    }
  }


  public void setMouseList( boolean set ){
         this.blMouseList = set;
   }


  /**
   * Turns a pointer position into a bar and a count, using the layout from the last paint. With
   * xmini=35, xdel=33, ymaxi=300, ymini=18 and ydel=2, a click at (100,200) picks bar
   * (100-35)/33=1 and count (300-18-200)/2=41. The count is then clamped to 0..nmax.
   */
  public void AddVal(int ix,int iy){
      if(ix<xmini-xdel || ix>xmaxi+xdel){
          return;
      }
      int ii=(ix-xmini)/xdel;//bar number
      if(ii<0 || ii>=xdata.length){
          return;
      }
      if(ii<=xdata.length-1){
          ydata[ii]=(ymaxi-ymini-iy)/ydel;
      }
      if(ydata[ii]<0       ) ydata[ii]=0;
      if(ydata[ii]>nmax  )ydata[ii]=nmax;
      if(myg==null)myg=this.getGraphics();
      if(drawable) DrawBox(myg,ii,ydata[ii]);

  }

  /**
   * The message is printed only if debugging was already on before this call.
   */
  public void setDebug(boolean b){
        DebugPrint("setDebug() called");
        debug=b;
  }

  /**
   * Returns the live array, so later edits show up in it and changes made by the caller appear on
   * the next paint.
   */
  public int[] GetData(){
        return ydata;
  }

  public void setInsets(Insets ins){
        DebugPrint("setInsets() called");
        inset=ins;
  }

  public void setInsets(int iy1, int ix1, int iy2, int ix2){
        DebugPrint("setInsets() called");
        inset=new Insets(iy1,ix1,iy2,ix2);
  }

  public void paint(Graphics g) {
        DebugPrint("Paint() called");
        setInsets(inset);
        CalcTranslation();
        if(drawable){
          DrawXYline(g);
          DrawData(g);
        }
        DebugPrint("Paint() ended");
  }

  public void paintSVG(Graphics g,PrintWriter out) {
        if(out==null){return;}
        DebugPrint("PaintSVG() called");
        setInsets(inset);
        SVG.setFont(font.getSize(),out);
        CalcTranslation();
        if(drawable){
          DrawXYlineSVG(g,out);
          DrawDataSVG(g,out);
        }
        SVG.printStr("</g>",out);

        DebugPrint("PaintSVG() ended");
  }

  /**
   * The x axis runs along y=ymaxi-ymini+3, just below the bar baseline. x labels are centred under
   * every xlabdel-th bar and stepped down over nlev rows by index. The y labels are right-aligned
   * to end 11 pixels left of xmini.
   */
  public void DrawXYline(Graphics g){
        g.setColor(labcolor);
        g.setFont(font);
        FontMetrics fm   =g.getFontMetrics();

        int xh=0;                   //label width offset
        int ii,jj;
        int xww=xdel/2;             //x center of each box
        if(xaxis){
          g.drawLine(xmini,ymaxi-ymini+3,xmaxi+xdel,ymaxi-ymini+3);//x line
          for(ii=0;ii<xdata.length;ii++){
              if(ii%xlabdel==0){
              g.drawLine(xmini+ii*xdel+xww,ymaxi-ymini+3,
                         xmini+ii*xdel+xww,ymaxi-ymini+6);
              xh=fm.stringWidth(String.valueOf(xdata[ii])  )/2;
              drawString(g,String.valueOf(xdata[ii]),
                   xmini+ii*xdel+xww-xh,
                   ymaxi-ii%nlev*fontsize  );
              }
          }//end for ii
        }//end if xAxis
        if(yaxis){
          g.drawLine(xmini-3,ymaxi-ymini,xmini-3,ymaxi-ymini-nmax*ydel);//yline
          for(ii=0;ii<=nmax    ;ii++){
             if(ii%ylabdel==0){
             g.drawLine(xmini-6        ,ymaxi-ymini-ii*ydel,
                        xmini-3        ,ymaxi-ymini-ii*ydel);
             // Moves each y label down by about half the font height so it lines up with its tick.
             jj=fontsize/2-1;
             xh=fm.stringWidth(String.valueOf(ii));
             drawString(g,String.valueOf(ii),
                        xmini-xh-11,
                        ymaxi-ymini-ii*ydel+jj);
             }
          }
        }
  }

  public void DrawData(Graphics g){
          DebugPrint("DrawData() called");
          for(int ii=0;ii<xdata.length;ii++){
            DrawBox(g,ii,ydata[ii]);
            DebugPrint("ydata["+ii+"] = "+ydata[ii]);
          }
          DebugPrint("DrawData() ended");
  }

  /**
   * Clears the whole column first so a shorter bar leaves no trace of the old one. The fill starts
   * gap pixels in from the slot's left edge, which leaves a gap between neighbouring bars.
   */
  private void DrawBox(Graphics g, int ii, int yy){
          g.setColor(color);
          g.clearRect(xmini+ii*xdel   , 0,
                      xdel, ymaxi-ymini);
          g.fillRect (xmini+ii*xdel+gap, ymaxi-ymini-yy*ydel,
                      xdel-gap,        yy*ydel);
  }

  /**
   * Writes the same axes as DrawXYline to out. g is used only for font metrics to measure label
   * widths, so it must not be null.
   */
  public void DrawXYlineSVG(Graphics g, PrintWriter out){
        if(out==null) return;
        Color locolor=labcolor;
        g.setFont(font);
        FontMetrics fm   =g.getFontMetrics();
        SVG.setFont(font.getSize(),out);
        int xh=0;                   //label width offset
        int ii,jj;
        int xww=xdel/2;             //x center of each box
        if(xaxis){
          SVG.drawLine(  xmini,ymaxi-ymini+3,
                         xmaxi+xdel,
                         ymaxi-ymini+3,
                         locolor,
                         out);//x line
          for(ii=0;ii<xdata.length;ii++){
              if(ii%xlabdel==0){
              SVG.drawLine(xmini+ii*xdel+xww,
                           ymaxi-ymini+3,
                         xmini+ii*xdel+xww,
                           ymaxi-ymini+6,locolor,
                         out);
              xh=fm.stringWidth(String.valueOf(xdata[ii])  )/2;
              SVG.drawString(String.valueOf(xdata[ii]),
                   xmini+ii*xdel+xww-xh,
                   ymaxi-ii%nlev*fontsize,
                   locolor,
                   out
                   );
              }
          }//end for ii
        }//end if xAxis
        if(yaxis){
          SVG.drawLine(  xmini-3,ymaxi-ymini,
                         xmini-3,
                         ymaxi-ymini-nmax*ydel,
                         locolor,
                         out);//yline
          for(ii=0;ii<=nmax    ;ii++){
             if(ii%ylabdel==0){
             SVG.drawLine(xmini-6        ,ymaxi-ymini-ii*ydel,
                          xmini-3        ,ymaxi-ymini-ii*ydel,
                          locolor,
                          out);
             jj=fontsize/2-1;
             xh=fm.stringWidth(String.valueOf(ii));
             SVG.drawString(String.valueOf(ii),
                        xmini-xh-11,
                        ymaxi-ymini-ii*ydel+jj,
                        locolor,
                        out);
             }
          }
        }
         SVG.printStr("</g>",out);
  }

  public void DrawDataSVG(Graphics g, PrintWriter out){
          if(out==null)return;
          DebugPrint("DrawData() called");
          for(int ii=0;ii<xdata.length;ii++){
            DrawBoxSVG(g,ii,ydata[ii],out);
            DebugPrint("ydata["+ii+"] = "+ydata[ii]);
          }
          DebugPrint("DrawData() ended");
  }

  /**
   * Unlike DrawBox there is no clearing step, because each call adds a new element to the SVG
   * output.
   */
  private void DrawBoxSVG(Graphics g, int ii, int yy, PrintWriter out){
          if(out==null)return;
          Color locolor=color;
          SVG.fillRect (xmini+ii*xdel+gap, ymaxi-ymini-yy*ydel,
                        xdel-gap,        yy*ydel,
                        locolor,
                        out);
  }



  /**
   * Example with a 400x300 canvas, fontsize 8, nlev 1, 11 bars and nmax 100. The left margin is 34
   * and ymini is 18. xdel=366/11=33 and ydel=282/101=2. xmini=34+(400-34-363)/2=35 centres the
   * leftover pixel, and xmaxi=35+33*10=365.
   */
  private void CalcTranslation(){
    Dimension d=this.getSize();
    int        myCanvasWidth      =d.width;

    int        myCanvasHeight     =d.height;

    int myStartXmargin;
    DebugPrint("height = "+myCanvasHeight);
    DebugPrint("width  = "+myCanvasWidth);

    int ii=this.xdata.length;
    myStartXmargin = 3*fontsize + 10;//mgn on the left side
    if(!yaxis){
        myStartXmargin=0;
    }
    ymini=nlev*fontsize+10;//adjust for x label
    ymaxi=   myCanvasHeight  ;
    if(!xaxis){
        ymini=0;
    }
    xmax=xdata[ii-1];
    xmin=xdata[0];
    ymin=0;
    ymax=nmax;
    xdel=(int)((double)(myCanvasWidth-myStartXmargin)/ii);
    // nmax+1 rows are kept so the top bar still fits below the canvas top.
    ydel=(int)((double)(myCanvasHeight -ymini)/(nmax+1));

    xmini=myStartXmargin+(myCanvasWidth- myStartXmargin-xdel*ii)/2;

    xmaxi=xmini+xdel*(ii-1);
    drawable=true;
    // A canvas too narrow or too short for even one pixel per bar or per count makes xdel or ydel
    // zero, and the chart is then not drawn.
    if(xmini>=xmaxi || ymini>=ymaxi || xdel<=0 || ydel<=0){
       drawable=false;
    }

    DebugPrint("X:("+xmini+","+xmaxi+")");
    DebugPrint("Y:("+ymini+","+ymaxi+")");
    DebugPrint("xdel = "+xdel);
    DebugPrint("ydel = "+ydel);
  }


  private void drawString(Graphics g,String s,int i,int j){
    if(s==null){return;}
    g.drawString(s,i,j);
  }


  private void drawTic(Graphics g,int i1,int j1,int i2,int j2){
    g.drawLine(i1,j1,i2,j2);
  }

  public void DebugPrint(String str){
    if(!debug){return;}
    System.out.println(str);
    System.out.flush();
  }


    /**
     * The press and each drag event set the bar under the pointer, so sweeping across the chart
     * reshapes several bars in one stroke.
     */
    public class PaintDistML
        extends MouseAdapter  {
          public void mousePressed(  MouseEvent e ){
            AddVal (e.getX(), e.getY());
          }
          public void mouseReleased( MouseEvent e ){
            AddVal (e.getX(), e.getY());
            inArr = GetData();
            // Rebuilds vArr from scratch on every release, so it always mirrors ydata as it was at
            // the end of the last edit.
            vArr.removeAllElements();
            for(int i = 0; i < inArr.length; i++) {
              vArr.addElement(new Integer( inArr[i]));
            }
          }
   }


    public class PaintDistMLA
      extends MouseMotionAdapter  {
      public void mouseDragged(MouseEvent e ){
        AddVal (e.getX(), e.getY());
      }
   }

}//end class
