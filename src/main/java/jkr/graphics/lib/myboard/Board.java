package jkr.graphics.lib.myboard;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Panel that maps external values to pixels as SHIFT + SCALE * value, and flips y against HEIGHT
 * because Swing's y axis points down.
 */
public class Board extends JPanel{
  private static final long serialVersionUID = 1L;
  // Axes stores coordinates of center and of the point of intersection 
  // of positive coordinate axes with the artificial external "cube",
  // which defines the coordinate system on a panel.
  public Axes AXES = new Axes(); 
  
  // Internal variables indicating sizes
  public int WIDTH; // panel width
  public int HEIGHT; // panel height
  public int XMIN = 5; // minimal value of X axis coordinate
  public int XMAX = 150; // maximal value of X axis coordinate
  public int YMIN = 5; // minimal value of Y axis coordinate
  public int YMAX = 150; // maximal value of Y axis coordinate
  /**
   * These defaults apply to the three-argument constructor: value 0 maps to pixel 5 and value 1 to
   * pixel 155.
   */
  public double SCALE_X = 150.0; // scale along X axis = (XMAX - XMIN) / (Math.max(xmax, xc) - Math.min(xmin, xc)) 
  public double SCALE_Y = 150.0; // scale along Y axis = (YMAX - YMIN) / (Math.max(ymax, yc) - Math.min(ymin, yc))
  public double SHIFT_X = XMIN; // = (XMIN * Math.max(xmax, xc) - XMAX * Math.min(xmin, xc)) / (Math.max(xmax, xc) - Math.min(xmin, xc))
  public double SHIFT_Y = YMIN; // = (YMIN * Math.max(ymax, yc) - YMAX * Math.min(ymin, yc)) / (Math.max(ymax, yc) - Math.min(ymin, yc))
  public boolean AXES_ON = true; // shows if axes are displayed
  public boolean GRID_ON = true; // shows if grid is displayed
  
  // Two strokes used to plot axes and grid
  public Stroke AxesStroke = new BasicStroke(2f);
  public float[] dash_array = {4.0f, 4.0f}; // pattern for the dotted line
  public Stroke GridStroke = new BasicStroke(0.2f, BasicStroke.CAP_BUTT , BasicStroke.JOIN_ROUND, 0.5f, dash_array, 1.0f);
  
  // initialise the 'pen' which draws graphics on the board:
  public Pen PEN;
  public JInternalFrame FRAME; // frame with the working area
  public LinkedList<Double[]> PEN_PATH = new LinkedList<Double[]>(); // coordinates where pen was active
  public LinkedList<Color> PEN_COLOR = new LinkedList<Color>(); // colours in which parts of trajectory should be painted
  public double PEN_LOCATION[] = new double[2]; // current pen coordinates
  public int PEN_WIDTH = 2; // plotting parameters (internal) 
  public boolean PenIsVisible = true; // shows if pen is visible
  
  
  // Initialises the board with axes and grid of default dimensions.
  // It is used by the simple DrawPanel constructor.
  public Board(int width, int height, JInternalFrame frame) {
    super();
    
    this.FRAME = frame; // memorize the work area
    this.setBackground(Color.WHITE);
    WIDTH = width;
    HEIGHT = height;
    this.setSize(width,height);
    PEN = new Pen(this);
    this.setVisible(true);
  }
  
  // the main board constructor
  // xc,yc are the coordinates of the centre or the point of intersection of coordinates axes (usually 0,0)
  // xmin coordinate and ymin are coordinates values in the lower left corner of the panel
  // xmax coordinate and ymax are coordinates values in the upper right corner of the panel
  //    Scale along X axis = (XMAX - XMIN) / (Math.max(xmax, xc) - Math.min(xmin, xc))
  //    Scale along Y axis = (YMAX - YMIN) / (Math.max(ymax, yc) - Math.min(ymin, yc))
  //    Shift in X direction = (XMIN * Math.max(xmax, xc) - XMAX * Math.min(xmin, xc)) / (Math.max(xmax, xc) - Math.min(xmin, xc))
  //    Shift in Y direction = (YMIN * Math.max(ymax, yc) - YMAX * Math.min(ymin, yc)) / (Math.max(ymax, yc) - Math.min(ymin, yc))
  public Board(int width, int height, double xc, double yc, double xmin, double ymin, double xmax, double ymax, JInternalFrame frame) {
    super();
    
    this.FRAME = frame; // memorize the work area
    this.setBackground(Color.WHITE);
    WIDTH = width; // [pixels]
    // XMAX and YMAX become the panel size, so the drawn range runs from pixel 5 to width and
    // height.
    XMAX = width; // [pixels]
    HEIGHT = height; // [pixels]
    YMAX = height; // [pixels]
    
    AXES = new Axes(xc,yc,xmin,ymin,xmax,ymax); // coordinates of axes centre, and panel boundaries in external coordinate system
    
    // linear scaling
    SCALE_X = (XMAX - XMIN) / (Math.max(xmax, xc) - Math.min(xmin, xc)); // [pixels] / [external units]
    SCALE_Y = (YMAX - YMIN) / (Math.max(ymax, yc) - Math.min(ymin, yc)); // [pixels] / [external units]
    // With width 400, xmin -1, xmax 1 and xc 0, SCALE_X = 395 / 2 = 197.5 and SHIFT_X = 405 / 2 =
    // 202.5, so -1 maps to pixel 5 and 1 to pixel 400. Including xc in the max and min keeps the
    // axis centre inside the view.
    SHIFT_X = (XMIN * Math.max(xmax, xc) - XMAX * Math.min(xmin, xc)) / (Math.max(xmax, xc) - Math.min(xmin, xc)); // [pixels]
    SHIFT_Y = (YMIN * Math.max(ymax, yc) - YMAX * Math.min(ymin, yc)) / (Math.max(ymax, yc) - Math.min(ymin, yc)); // [pixels]
    
    // This leaves 5 pixels past XMAX and YMAX, which equal width and height.
    this.setSize(width + 5, height + 5);
    PEN = new Pen(this);
    this.setVisible(true);
  }
  
  // this function is used to add lines to the pen path
  public void addLine(double[] x, double[] y) {
    // Only pairs up to the shorter array are added. No colours are appended here, so these points
    // use whatever colour is current when they are reached in paint.
    for (int i = 0; i < Math.min(x.length, y.length); i++) {
      Double[] xy = new Double[2]; 
      xy[0] = new Double(x[i]); 
      xy[1] = new Double(y[i]);
      this.PEN_PATH.add(xy);
    }
  }
  
  // Paints axes, grid and pen with its path on the board
  @Override
  public void paint(Graphics g){
    Graphics2D g2D = (Graphics2D)g; 
    
    // draw axes
    if (AXES_ON) { 
      g2D.setStroke(AxesStroke);
      g2D.drawLine((int)(SHIFT_X + SCALE_X * AXES.minX), HEIGHT - (int)(SHIFT_Y + SCALE_Y * AXES.centerY), (int)(SHIFT_X + SCALE_X * AXES.maxX), HEIGHT - (int)(SHIFT_Y + SCALE_Y * AXES.centerY));
      g2D.drawLine((int)(SHIFT_X + SCALE_X * AXES.centerX), HEIGHT - (int)(SHIFT_Y + SCALE_Y * AXES.minY), (int)(SHIFT_X + SCALE_X * AXES.centerX), HEIGHT - (int)(SHIFT_Y + SCALE_Y * AXES.maxY));
    }
    
    // draw grid
    if (GRID_ON) { 
      g2D.setStroke(GridStroke);
      g2D.setColor(Color.LIGHT_GRAY);
      // Each tick gives a grid line spanning the full min to max range of the other axis.
      for (int i=0; i < AXES.TicksX.length; i++)
        g2D.drawLine((int)(SHIFT_X + SCALE_X * AXES.TicksX[i]), HEIGHT - (int)(SHIFT_Y + SCALE_Y * AXES.minY), (int)(SHIFT_X + SCALE_X * AXES.TicksX[i]), HEIGHT - (int)(SHIFT_Y + SCALE_Y * AXES.maxY));
      for (int i=0; i < AXES.TicksY.length; i++)
        g2D.drawLine((int)(SHIFT_X + SCALE_X * AXES.minX), HEIGHT - (int)(SHIFT_Y + SCALE_Y * AXES.TicksY[i]), (int)(SHIFT_X + SCALE_X * AXES.maxX), HEIGHT - (int)(SHIFT_Y + SCALE_Y * AXES.TicksY[i]));
    }
    
    // draw pen
    if (PenIsVisible) {
      g2D.setColor(Color.BLACK);
      
      Iterator<Double[]> path = this.PEN_PATH.iterator(); // coordinates of pen path
      Iterator<Color> color = this.PEN_COLOR.iterator(); // colours in which path should be painted
      Double[] point;
      while (path.hasNext()) {
        // Colours pair with points in order. Once PEN_COLOR runs out, the last colour set stays in
        // effect for the remaining points.
        if (color.hasNext())
          g2D.setColor(color.next());
        
        point = path.next();
        // PEN_WIDTH/2 is integer division (1 for width 2) and centres the square on the point.
        // After flipping, the y term gives the square's top edge.
        g2D.fillRect((int)(SHIFT_X + SCALE_X * point[0] - PEN_WIDTH/2), HEIGHT - (int)(SHIFT_Y + SCALE_Y * point[1] + PEN_WIDTH/2), PEN_WIDTH, PEN_WIDTH);
      }
    }
    
    return;
  }
  
  // restore the default AXES stroke
  public void setDefaultAxesStroke() {
    AxesStroke = new BasicStroke(2f);
  }

  // restore the default GRID stroke
  public void setDefaultGridStroke() {
    float[] dash_array = {3.0f, 3.0f};
    // This default is wider and has shorter dashes than the grid stroke assigned at construction.
    GridStroke = new BasicStroke(1f, BasicStroke.CAP_BUTT , BasicStroke.JOIN_ROUND, 0.5f, dash_array, 3.0f);
  }
  
  // retrieve the pen path as an [N][2] array
  public double[][] penPathToArray() {
    // With n equal to the path size, each group holds one point, so the path is copied unchanged.
    return smoothPenPath(PEN_PATH.size());
  }
  
  /**
   * Smoothes pen path by reducing the number of points to be retrieved from the Board.
   * Returns an array with n elements, each averaged over consecutive points of the original
   * board path, where n is specified as a function parameter.
   * @param n - desired number of points
   * @return array of averaged points
   */
  public double[][] smoothPenPath(int n) {
    // n is capped at the path size. An empty path makes n zero, and an empty array is then
    // returned.
    if (n >= PEN_PATH.size()) {
      n = PEN_PATH.size();
    }
    if (n == 0) {
      return new double[0][2];
    }
    
    double[][] SmoothPath = new double[n][2];
    // Groups hold k = size / n points, rounded down, and leftover points at the end are skipped.
    // For example, 10 points with n = 3 give k = 3, and only the first 9 points are used.
    int k = (int)Math.floor(PEN_PATH.size() / n);
    
    Iterator<Double[]> iter = PEN_PATH.iterator();
    Double[] point;
    for (int i = 0; i < n; i++) {
      double sx = 0, sy = 0;
      for (int j = 0; j < k; j++) {
        point = iter.next();
        sx += point[0];
        sy += point[1];
      }
      SmoothPath[i][0] = sx / k;
      SmoothPath[i][1] = sy / k;
    }
    
    return SmoothPath;
  }
  
}
