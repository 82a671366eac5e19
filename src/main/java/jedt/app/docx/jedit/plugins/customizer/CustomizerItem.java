/*
 * Builds a panel with a toolbar above a scrollable form. The form comes from a panel builder
 * pointed at an XML layout resource, and a parameters item is configured, set up and run before
 * its panel is taken. The toolbar receives a new tree path selector before it builds its button.
 */
package jedt.app.docx.jedit.plugins.customizer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jkr.datalink.app.input.ParametersItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.guibuilder.iLib.component.tree.ITreePathSelector;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;
import jkr.guibuilder.lib.component.tree.TreePathSelector;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;

public class CustomizerItem extends JPanel
{

	private IPanelBuilderKR09 panelBuilder;
	private IParametersItem parametersItem;
	private String panelXmlFilePath = "resources/jkr/datalink/app/component/text/docx/report/jedit/customizer/config.xml";
	
	private ITreePathSelector treePathSelector;
	
	private CustomizerToolBar toolBar;
	private final String iconFolderPath = "resources/jkr/icons/";

	JButton saveButton;
	final ImageIcon saveIcon = getImageIcon("save.gif");

	public CustomizerItem()
	{
		// The layout is set before setCustomizerItem runs because the constraints passed to add
		// there only apply under GridBagLayout.
		setLayout(new GridBagLayout());
		setCustomizerItem();
	}

	
	/**
	 * Each call adds another toolbar and form to the panel, so it is run once, from the
	 * constructor.
	 */
	public void setCustomizerItem()
	{
		panelBuilder = new PanelBuilderKR09_A();
		panelBuilder.setPanelXmlFilePath(panelXmlFilePath);
		
		parametersItem = new ParametersItem();
		parametersItem.setPanelBuilder(panelBuilder);
		parametersItem.setAddStatusPanel(false);
		parametersItem.setApplicationItem();
		parametersItem.runApplicationItem();
		
		treePathSelector = new TreePathSelector();

		toolBar = new CustomizerToolBar();
		toolBar.setTreePathSelector(treePathSelector);
		toolBar.setToolBar();

		// Weight y of 0 keeps the toolbar at its preferred height, so the form row below with
		// weight 100 takes all extra space.
		add(toolBar, new GridBagConstraints(0, 0, 1, 1, 100.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(new JScrollPane(parametersItem.getPanel()), new GridBagConstraints(0, 1, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}
	
	private ImageIcon getImageIcon(String name)
	{
		// The icon is looked up through the system class loader under iconFolderPath; a missing
		// file yields null.
		URL url = ClassLoader.getSystemResource(iconFolderPath+name);
		if (url==null)
		{
			System.out.println(getClass()+": image "+name+" not found");
			return null;
		}
		return new ImageIcon(url);
	}
}
