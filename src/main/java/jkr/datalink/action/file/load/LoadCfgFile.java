/*
 * Lets the user pick a file and reads one Java-serialized object from it, keeping that object for
 * getConfigObject.
 */
package jkr.datalink.action.file.load;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jkr.datalink.iAction.file.load.ILoadCfgFile;

public class LoadCfgFile extends LoadFile implements ILoadCfgFile {

	private Object configObject;
	
	public LoadCfgFile(String filePath) {
		
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		
		String filePath = this.folderPath + File.separator + this.fileName;
		JFileChooser fc = new JFileChooser(filePath);

		// On cancel or on a read failure, configObject keeps its previous value, which is null
		// before the first success. The chosen file does not change folderPath or fileName.
		if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {

			try {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(fc.getSelectedFile()));

				this.configObject = in.readObject();
				in.close();
			}
			catch (IOException ioe) {
				JOptionPane.showMessageDialog(null, "File is not a configuration file!", "Error", JOptionPane.ERROR_MESSAGE);
				ioe.printStackTrace();
			}
	        catch (ClassNotFoundException clEx){
		           JOptionPane.showMessageDialog(null, "Classpath incorrectly set for application!", "Error",
		                                         JOptionPane.ERROR_MESSAGE);
		           clEx.printStackTrace();
			   }        
		}
	}

	@Override
	public Object getConfigObject() {
		
		return configObject;
	}
}
