/*
 * Menu action that saves the app's current Configuration to a file the user picks, using Java
 * object serialization, which is the format LoadFileConfigurationAction reads back. Any
 * IOException, including one raised for a non-serializable object in the graph, is shown in an
 * error dialog with its message.
 */
package torralia.matching.app.ntu.DAA.output.action;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import torralia.matching.app.ntu.DAA.output.AppOutput;
import torralia.matching.app.ntu.DAA.output.Configuration;

public class SaveFileConfigurationAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private AppOutput myApp;
	
	public SaveFileConfigurationAction(AppOutput app)
	{
		myApp = app;
	}
	
	public void actionPerformed(ActionEvent evt) {
		JFileChooser fc = new JFileChooser();
		if (fc.showSaveDialog(myApp) == JFileChooser.APPROVE_OPTION) {
			try{
				Configuration config = myApp.getConfiguration();
				ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fc.getSelectedFile()));
				out.writeObject(config);
				out.close();
			}catch (IOException ioe){
				JOptionPane.showMessageDialog(myApp, ioe.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				ioe.printStackTrace();
			}
		}
	}
}
