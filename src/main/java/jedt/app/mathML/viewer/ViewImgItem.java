/*
 * Lets the user pick a file and renders it in a JEuclid MathComponent, showing the chosen path in
 * a text field. The component is handed to the view-file action in setViewFileAction, so a
 * document loaded through that action is drawn into the same component this panel displays.
 * setApplicationItem builds the browse button, the path field and the scrolled component.
 */
package jedt.app.mathML.viewer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import jedt.iAction.mathML.viewer.IViewFileAction;
import jedt.iApp.mathML.viewer.IViewImgItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.core.utils.resolver.PathResolver;

import net.sourceforge.jeuclid.awt.MathComponent;

public class ViewImgItem extends AbstractApplicationItem implements IViewImgItem{

	private MathComponent mathComponent=new MathComponent();
	private IViewFileAction viewFileAction;
	private String mathmlFolderPath;
	private String mathmlFilePath;

	JPanel viewImgPanel;
	JButton bBrowse;
	JTextField tfMathmlFilePath;

	@Override
	public void setViewFileAction(IViewFileAction viewFileAction) {
		this.viewFileAction=viewFileAction;
		// The action keeps this component as its render target, and the same instance is placed in
		// the panel built later.
		this.viewFileAction.setMathComponent(mathComponent);
	}

	@Override
	public void setMathmlFolderPath(String mathmlFolderPath) {
		// The folder is resolved through PathResolver relative to this class, and the file chooser
		// later opens there.
		this.mathmlFolderPath=PathResolver.getResourcePath(mathmlFolderPath, this.getClass());
	}

	@Override
	public void setApplicationItem() {

		viewImgPanel=new JPanel(new GridBagLayout());

		tfMathmlFilePath=new JTextField();
		bBrowse=new JButton("browse");
		bBrowse.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc=new JFileChooser(mathmlFolderPath);
				fc.setFileFilter(new FileFilter(){
					public boolean accept(File f)
					{
						// The extension check is case-sensitive; directories always pass so
						// subfolders can be browsed.
						if(f.isDirectory() || f.getName().endsWith(".xml") || f.getName().endsWith(".fo") || f.getName().endsWith(".tex"))
							return true;
						else
							return false;
					}

					public String getDescription() {
						return null;
					}

				});

				// Only an approved selection changes the path; cancelling leaves the field and the
				// view unchanged.
				if(fc.showOpenDialog(null)==JFileChooser.APPROVE_OPTION)
				{
					mathmlFilePath=fc.getSelectedFile().getAbsolutePath();
					tfMathmlFilePath.setText(mathmlFilePath);
					// A load failure is printed, but the path field still shows the new file and
					// the panel is still repainted.
					try
					{
						viewFileAction.loadDocument(mathmlFilePath);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					repaint();
				}
			}
		});

		viewImgPanel.add(bBrowse,new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		
		// The path field takes all spare width, with a 10-pixel gap after the button; the scrolled
		// component below spans both columns and takes the remaining height.
		viewImgPanel.add(tfMathmlFilePath,new GridBagConstraints(1,0,1,1,100.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,10,0,0),0,0));
		
		viewImgPanel.add(new JScrollPane(mathComponent),new GridBagConstraints(0,1,2,1,100.0,100.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));



	}

	@Override
	public JPanel getPanel() {
		return viewImgPanel;
	}
}
