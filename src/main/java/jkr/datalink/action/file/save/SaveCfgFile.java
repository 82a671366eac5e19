/*
 * Shows a save file dialog with no parent window; the chosen file is not used and nothing is
 * written.
 */
package jkr.datalink.action.file.save;

import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;

import jkr.datalink.iAction.file.save.ISaveCfgFile;

public class SaveCfgFile extends SaveFile implements ISaveCfgFile {

	@Override
	public void actionPerformed(ActionEvent evt) {

		JFileChooser fc = new JFileChooser();
		fc.showSaveDialog(null);
	}


}
