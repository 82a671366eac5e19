package jkr.guibuilder.lib.component.frame;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class generates a frame for copying and pasting text data to a text area.
 */
public class CopyPasteFrame extends JFrame {

  private static final long serialVersionUID = 1L;
  ActionListener listener;
  
  /**
   * Constructor taking a string, width, and height.
   */
  public CopyPasteFrame(String title, int width, int height) {
    // The field initializers for font, input_area and save_button run before this body, so all
    // three are already built here.
    super(title);
    this.getContentPane().setLayout(new GridBagLayout());
    this.getContentPane().setBackground(Color.WHITE);
    
    // add components to the frame
    input_area.setRows(height/font.getSize());
    input_area.setColumns(width/font.getSize());
    input_area.setFont(font);
    this.getContentPane().add(new JScrollPane(input_area), new GridBagConstraints(0, 0, 1, 1, 100, 100, 
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    
    save_button.setFont(font);
    save_button.setBorder(BorderFactory.createRaisedBevelBorder());
    this.getContentPane().add(save_button, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(15,5,5,5), 20, 7));
    
    // visualize the frame
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    // With a null argument the frame is centred on the screen; it is centred before setSize, so
    // the larger final frame is not re-centred.
    this.setLocationRelativeTo(null);
    this.setSize(width,height);
    this.setVisible(true);    
  }
  
  /**
   * Method to set the action listener to the save button.
   */
  public void setActionListener(ActionListener listener_) {
    // Each call adds another listener to the button and keeps none of the earlier ones from
    // firing; the field holds only the last one.
    listener = listener_;
    save_button.addActionListener(listener);
  }
    
  // components
  Font font = new Font("Verdana", Font.PLAIN, 10);
  /** Text area for showing the imported data or the data to be exported. */
  public JTextArea input_area = new JTextArea();
  /** Button for saving the data in the text area. **/
  public SaveDataButton save_button = new SaveDataButton("save");
  
  /** Class for button*/
  public class SaveDataButton extends JButton {
    private static final long serialVersionUID = 1L;
    /** Constructor */
    public SaveDataButton(String label) {
      super(label);
    }
    /** Returns the text string in the input area text. */
    public String getData() {
      return input_area.getText();
    }
  }
}
