package jkr.guibuilder.lib.dialog;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.aspects.browse.IFieldGettable;
import jkr.guibuilder.iLib.dialog.IDialogTablePanelKR08;

/**
 * Fills a given panel with buttons that each open a DialogTableKR08 for one IFieldGettable object.
 */
public class DialogTablePanelKR08 implements IDialogTablePanelKR08
{	private JPanel dialogPanel;
	private Font font;  
	
	public DialogTablePanelKR08(JPanel dialogPanel)
	{	font = new Font("Comic Sans MS",Font.PLAIN,12);
		this.dialogPanel = dialogPanel;
		this.dialogPanel.setLayout(new GridBagLayout());
	}
	
	// method to set a dialog button for an object;
	// when pressing the button, a dialog for the parameters of this object
	// will be visualized
	@Override public void setDialogButton(IFieldGettable object, String text)
	{	addButtonToPanel(object,text,0,"h");
	}
	
	// method to set a dialog button panel for a set of objects;
	// when pressing a ith button, a dialog for the parameters of the ith object
	// will be visualized
	@Override public void setDialogButtonPanel(IFieldGettable[] object, String[] text) 
	{   int n = Math.min(object.length, text.length);
		for (int i=0;i<n;i++)
		{   addButtonToPanel(object[i],text[i],i,"v");
	    }
	}
	
	// add a button for a IFieldGettable object
	private void addButtonToPanel(IFieldGettable object, String text, int i, String textPos)
	{   JButton vButton = new JButton();
        JLabel vLabel = new JLabel(text);
        vLabel.setFont(font);
        vButton.setBorder(BorderFactory.createRaisedBevelBorder());
        vButton.setIcon(idToImageMap.get("gettable"));
        int labelCol = i+1;
        int labelRow = 0;
        int h0margin = 5;
        int h1margin = 10;
        // "h" puts the label to the right of the button in the next column; "v" puts it below in
        // row 1 with wider button margin; with several "h" buttons the label column would overlap
        // the next button.
        if (textPos.equals("v"))
		{	labelCol = i;
			labelRow = 1;
			h0margin = 15;
			h1margin = 5;
		}
		dialogPanel.add(vButton,new GridBagConstraints(i,0,1,1,0.0,100.0, 
				          GridBagConstraints.WEST,GridBagConstraints.NONE,
				          new Insets(0,h0margin,0,0),1,1));
		dialogPanel.add(vLabel,new GridBagConstraints(labelCol,labelRow,1,1,100.0,100.0, 
 			              GridBagConstraints.CENTER,GridBagConstraints.BOTH,
 			              new Insets(0,h1margin,0,0),0,0));
 		// then create the dialog which will be visualized by pressing this button
 		JFrame.setDefaultLookAndFeelDecorated(true);
	    DialogTableKR08 dialog = new DialogTableKR08(object,vButton,vLabel,getClassName(object));
	    dialog.setHorizontalAlign(0);
	    dialog.setVerticalAlign(1);
	    JFrame.setDefaultLookAndFeelDecorated(false);
	}
	
	// get the class name of a given object
	private String getClassName(IFieldGettable object)
	{	String nameFull = object.getClass().toString();
		// Keeps the text after the last dot; e.g. "class a.b.Foo" gives "Foo".
		int index = nameFull.lastIndexOf(".");
		return nameFull.substring(index+1);
	}
	
	// set icons
	private HashMap<String,ImageIcon> idToImageMap = new HashMap<String,ImageIcon>();
}
