package jkr.guibuilder.lib.component.frame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import jkr.guibuilder.iLib.component.frame.ICustomFrame;

/**
 * Template class for {@link ICustomFrame}
 */

public class TemplateFrame implements ICustomFrame {
  
  // components
  protected JTabbedPane tabpane;
  protected int width ;
  protected int height;
  protected int xmargin;
  protected int ymargin;
  protected List<String> imagePathList;
  protected String title;
  
  // external frame 
  private JFrame frame;
  
  // internal frame components
  protected JInternalFrame internalFrame;
  protected boolean isMaximumSize = false;
  
  /** Constructor */
  public TemplateFrame() {
    // initialize
    internalFrame = new JInternalFrame("" ,true ,true ,true ,true);
    imagePathList = new ArrayList<String>();
    tabpane = new JTabbedPane();
    tabpane.setFont(new Font("Verdana", Font.PLAIN, 10));
    
    // set components
    internalFrame.getContentPane().setLayout(new BorderLayout());
    internalFrame.getContentPane().add(new JScrollPane(tabpane), BorderLayout.CENTER);
    
    //initialize
    internalFrame.setVisible(true);
    
    return;
  }
  
  /** return the component that should be added to the main GUI */
  @Override
  public JComponent getComponent() {
    return internalFrame;
  }
  
  /** return the internal frame */
  @Override
  public JInternalFrame getInternalFrame() {
    return internalFrame;
  }
  
  /** return the external frame */
  @Override
  public JFrame getExternalFrame() {
    return frame;
  }
  
  /** set default frame size */
  @Override
  public void setFrameSize(List<Integer> sizeParams) {
    // The list must hold at least four values in the order width, height, x margin, y margin; a
    // shorter list throws.
    width = sizeParams.get(0);
    height = sizeParams.get(1);
    xmargin = sizeParams.get(2);
    ymargin = sizeParams.get(3);
    
    // The tab pane's preferred size is the frame size less the margins, for example 800 by 600
    // with margins 20 and 40 gives 780 by 560.
    tabpane.setPreferredSize(new Dimension(width-xmargin,height-ymargin));
      
    if (internalFrame != null) {
    internalFrame.setSize(width, height);
    internalFrame.revalidate();    
    }
    
    // The external frame exists only after displayInSeparateFrame, so before that only the
    // internal frame is resized.
    if (frame != null) frame.setSize(width, height);
    
    return;
  }
  @Override
  public void setFrameSize(int width_, int height_, int xmargin_, int ymargin_) {
    setFrameSize(Arrays.asList(width_, height_, xmargin_, ymargin_));
  }
  /** set frame size flag */
  @Override
  public void setFrameSizeToMaximum(boolean isMax) {
    // Only the flag is stored here; nothing in this class reads it.
    isMaximumSize = isMax;
  }
  
  /** set frame title */
  @Override
  public void setTitle(String title_) {
    this.title = title_;    
    if (internalFrame != null) internalFrame.setTitle(title_);
    if (frame != null)  frame.setTitle(title_); 
  }
  
  /** Not supported  */
  @Override
  public void setText(String text) {
    return;
  }
  
  /**  Returns the tabbed pane */
  @Override
  public JTabbedPane getTabPane() {
    return tabpane;
  }
  
  /** Not supported */
  @Override
  public String getText() {
    return "";
  }
  
  /** Returns the title of the frame */
  @Override
  public Object getUserObject() {
    // The user object is the title, which is null until setTitle is called.
    return title;
  }
  
  /** Displays this frame in an external frame */
  @Override
  public void displayInSeparateFrame(boolean isVisible, int onClose) {
    
    // prepare the external frame
    frame = new JFrame();
    frame.setTitle(title);
    
    // add the tabbed pane
    frame.setDefaultCloseOperation(onClose);    
    frame.getContentPane().setLayout(new BorderLayout());
    ((JPanel)frame.getContentPane()).setOpaque(true);
    frame.getContentPane().add(new JScrollPane(tabpane), BorderLayout.CENTER);
    // Uses the size last given to setFrameSize; before any such call width and height are 0.
    frame.setSize(width, height);
    frame.setLocationRelativeTo(null);
    frame.setVisible(isVisible);
    
    return;
  }
  
}
