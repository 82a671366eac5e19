/*
 * Builds a panel from an XML layout and gives each of its three tables, looked up by id, the same
 * four headers: Account, Units, Price/Unit and Value. setApplicationItem must run before the panel
 * is used. No code here fills the tables with rows.
 */
package torralia.finance.IFRS9.geq.app.jedit.plugins.economics;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.input.ParametersItem;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;

/**
 * This is the item for accounting information.
 *
 */

public class ObjectInfoItem extends ParametersItem {

	/**
	 * setApplicationItem replaces this relative path with one resolved against this class.
	 */
	private String panelXmlFilePath = "resources/torralia/finance/geqmodel/app/plugins/economics/ObjectInfo.xml";
	
	/**
	 * Constructs item for accounting information.
	 * 
	 */
	public ObjectInfoItem() {
		super();
		
		addStatusPanel = false;
	}

	@Override
	public void setApplicationItem() {

		// Set panel xml file path. 
		panelXmlFilePath = PathResolver.getResourcePath(panelXmlFilePath, this.getClass());
		panelBuilder = new PanelBuilderKR09_A();
		panelBuilder.setPanelXmlFilePath(panelXmlFilePath);
		// get panel-related objects from PanelBuilder 
		super.setApplicationItem();
		
		// Each id must name a table with at least four columns, since setTableHeader labels
		// columns 0 to 3.
		JTable tableBS = (JTable) getComponent("component[@id='tableBS']");
		JTable tableIS = (JTable) getComponent("component[@id='tableIS']");
		JTable tableRatios = (JTable) getComponent("component[@id='tableRatios']");
		
		setTableHeader(tableBS);
		setTableHeader(tableIS);
		setTableHeader(tableRatios);
		
	} 
	
	/**
	 * The three numeric columns are centred by one shared renderer; column 0 keeps the default
	 * renderer.
	 */
	private void setTableHeader(JTable table) {
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(0).setHeaderValue("Account");
		columnModel.getColumn(1).setHeaderValue("Units");
		columnModel.getColumn(1).setCellRenderer(dtcr);
		columnModel.getColumn(2).setHeaderValue("Price/Unit");
		columnModel.getColumn(2).setCellRenderer(dtcr);
		columnModel.getColumn(3).setHeaderValue("Value");
		columnModel.getColumn(3).setCellRenderer(dtcr);
		
		// A fresh header built on the updated column model replaces the old one, so the new labels
		// are shown.
		JTableHeader tableHeader = new JTableHeader(columnModel);
		
		table.setTableHeader(tableHeader);
		
	}
}
