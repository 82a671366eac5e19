package jkr.graphics.lib.myboard;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

// Defines an empty panel, which wraps the Board and
// provides some control buttons

public class DrawPanel extends JPanel {
  /**
   * The subpanels and buttons are field initializers, so they exist before the constructor body
   * calls setBoard and addControls.
   */
  private static final long serialVersionUID = 1L;
  public Board BOARD;

  // Initialises the empty panel wrapping an empty board defined by sizes (width, height).
  public DrawPanel(int width, int height, JInternalFrame frame) {
    super();
    
    this.setLayout(new GridBagLayout());
    this.setBackground(Color.WHITE);
    
    BOARD = new Board(width, height, frame);
    setBoard();
    addControls();
   
    // This constructor puts the board in column 0 and the controls in column 1. The padding adds
    // BOARD.WIDTH + 5 and BOARD.HEIGHT + 5 to the board cell's size.
    this.add(panel01, new GridBagConstraints(0,0,1,1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.NONE ,
        new Insets(5,5,5,5),BOARD.WIDTH + 5,BOARD.HEIGHT + 5));
   
    this.add(panel02, new GridBagConstraints(1,0,1,1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.NONE ,
        new Insets(5,5,5,5),0,0));
  }

  // this is the main constructor, which constructs a panel wrapping a new Board object (of size width x height), 
  // containing axes and grid of default dimensions
  // xc,yc are the coordinates of the point of intersection of coordinates axes (usually 0,0)
  // xmin coordinate and ymin are coordinates values in the lower left corner of the panel
  // xmax coordinate and ymax are coordinates values in the upper right corner of the panel
  // additional control panel will be added
  public DrawPanel(int width, int height, double xc, double yc, double xmin, double ymin, double xmax, double ymax, JInternalFrame frame) {
    super();
    
    this.setLayout(new GridBagLayout());
    this.setBackground(Color.WHITE);
    
    BOARD = new Board(width, height, xc, yc, xmin, ymin, xmax, ymax, frame);
    setBoard();
    addControls();
    
    // Here the columns are swapped, with the controls on the left and the board on the right.
    this.add(panel01, new GridBagConstraints(1,0,1,1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.NONE ,
        new Insets(5,5,5,5),0,0));
    
    this.add(panel02, new GridBagConstraints(0,0,1,1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.NONE ,
        new Insets(5,5,5,5),0,0));
    
    BOARD.repaint();
    // frame must be non-null here, unlike in the other constructor.
    frame.toFront();
  }
  
  // Places Board to panel
  void setBoard() {
    
    panel01.setLayout(new GridBagLayout());
    panel01.setBackground(Color.WHITE);
    
    panel01.add(BOARD, new GridBagConstraints(0,0,1,1, 0.0, 0.0, 
        GridBagConstraints.NORTH, GridBagConstraints.NONE ,
        new Insets(5,5,5,5),BOARD.WIDTH + 5,BOARD.HEIGHT + 5));
  }
  
  // Defines control panel
  void addControls(){
    panel02.setLayout(new GridBagLayout());
    panel02.setBackground(Color.WHITE);
    
    panel02.add(pen, new GridBagConstraints(0,0,1,1, 0.0, 0.0, 
        GridBagConstraints.NORTH, GridBagConstraints.NONE ,
        new Insets(5,5,10,5),14,0));
    panel02.add(stop, new GridBagConstraints(0,1,1,1, 0.0, 0.0, 
        GridBagConstraints.NORTH, GridBagConstraints.NONE ,
        new Insets(5,5,10,5),12,0));
    panel02.add(clear, new GridBagConstraints(0,2,1,1, 0.0, 0.0, 
        GridBagConstraints.NORTH, GridBagConstraints.NONE ,
        new Insets(5,5,10,5),10,0));
    
    pen.addMouseListener(new MouseListener(){

      @Override
      public void mouseReleased(MouseEvent e) {
      }

      @Override
      public void mousePressed(MouseEvent e) {
      }

      @Override
      public void mouseExited(MouseEvent e) {
      }

      @Override
      public void mouseEntered(MouseEvent e) {
      }

      // mouseClicked fires only when press and release happen on the button without the mouse
      // moving in between.
      @Override
      public void mouseClicked(MouseEvent e) {
        BOARD.PEN.start();
        BOARD.PEN.isActive = true;
      }
      
    });
    stop.addMouseListener(new MouseListener(){

      @Override
      public void mouseReleased(MouseEvent e) {
      }

      @Override
      public void mousePressed(MouseEvent e) {
      }

      @Override
      public void mouseExited(MouseEvent e) {
      }

      @Override
      public void mouseEntered(MouseEvent e) {
      }

      @Override
      public void mouseClicked(MouseEvent e) {
        BOARD.PEN.stop();
        BOARD.PEN.isActive = false;
      }
      
    });
    clear.addMouseListener(new MouseListener(){

      @Override
      public void mouseReleased(MouseEvent e) {
      }

      @Override
      public void mousePressed(MouseEvent e) {
      }

      @Override
      public void mouseExited(MouseEvent e) {
      }

      @Override
      public void mouseEntered(MouseEvent e) {
      }

      @Override
      public void mouseClicked(MouseEvent e) {
        // Fresh lists replace the old ones instead of clearing them, so anything holding the old
        // list references keeps seeing the old points.
        BOARD.PEN_PATH = new LinkedList<Double[]>();
        BOARD.PEN_COLOR = new LinkedList<Color>();
        BOARD.repaint();
        BOARD.FRAME.toFront();
      }
      
    });
  }
  
  // internal variables defining panel layout
  JPanel panel01 = new JPanel();
  JPanel panel02 = new JPanel();
  
  JButton pen = new JButton("pen"); 
  JButton stop = new JButton("stop"); 
  JButton clear = new JButton("clear"); 
}
