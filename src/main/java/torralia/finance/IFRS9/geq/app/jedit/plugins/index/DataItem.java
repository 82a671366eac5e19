/*
 * Builds the data panel of the index plugin from an XML layout and fills its raw-data table,
 * averaged-data table, correlation table and data plot. setApplicationItem must run before any
 * display method, because it builds the panel and then looks up the tables, the plot panel, the
 * drawing driver and the two display actions. Each table method reads the digit count from the
 * panel's numDigits field and passes it with the target table to the shared table action. The
 * refresh handler in IndexToolBar calls these methods in turn, with results it has already
 * computed.
 */
package torralia.finance.IFRS9.geq.app.jedit.plugins.index;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTable;

import torralia.finance.IFRS9.geq.action.display.DisplayGraphDataAction;
import torralia.finance.IFRS9.geq.action.display.DisplayTableDataAction;
import torralia.finance.IFRS9.geq.iAction.display.IDisplayGraphDataAction;
import torralia.finance.IFRS9.geq.iAction.display.IDisplayTableDataAction;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.input.ParametersItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.lib.draw2d.OOGraphix;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;

/**
 * Data item of the index plugin.
 */
public class DataItem extends ParametersItem
{
    // PRIVATE MEMBERS //
    private String panelXmlFilePath = "resources/torralia/finance/geqmodel/app/plugins/index/DataInfo.xml";
    // elements of GUI
    private JTable tableData;
    private JTable tableDataAvg;
    private JTable tableCorr;
    private JPanel panelData;
    // data for drawing the plot
    private MyDrawable2D driverDraw2DData;
    // external objects: actions
    private IDisplayTableDataAction displayTableDataAction;
    private IDisplayGraphDataAction displayGraphDataAction;

    // CONSTRUCTORS //
    public DataItem()
    {
        super();
        this.addStatusPanel = false;	// no status
    }

    // METHODS //
    // OVERRIDING IParametersItem METHODS //
    /**
     * Builds gui for this application item.
     */
    @Override
	public void setApplicationItem()
    {
        // The relative layout path is turned into a resource path against this class before the
        // builder receives it.
        panelXmlFilePath = PathResolver.getResourcePath(
        		panelXmlFilePath, getClass());
        panelBuilder = new PanelBuilderKR09_A();
        panelBuilder.setPanelXmlFilePath(panelXmlFilePath);
        // The component lookups below come after this call, which builds the panel from the
        // layout.
        super.setApplicationItem();
        
        // Each id must exist in DataInfo.xml; the casts throw ClassCastException if the layout
        // gives a component of another type.
        this.tableData = (JTable) getComponent(
        		"component[@id='tableData']");
        this.tableDataAvg = (JTable) getComponent(
        		"component[@id='tableDataAvg']");
        this.tableCorr = (JTable) getComponent(
        		"component[@id='tableCorr']");
        this.panelData = (JPanel) getComponent(
        		"component[@id='panelDataGraph']");
        
        // initialize drawables for drawing the graphical output
        this.driverDraw2DData = new OOGraphix();
        // One driver with a 550 by 300 canvas is reused by every displayDataGraph call.
        this.driverDraw2DData.setCanvasSize(550, 300);
        this.driverDraw2DData.setMargins(10, 50, 30, 50);
        
        // load actions
        this.displayTableDataAction = new DisplayTableDataAction();
        this.displayGraphDataAction = new DisplayGraphDataAction();
    }
    
	// DISPLAY METHODS //

    public void displayDataTable(
    		Map<String,Map<String,Double>> dataValues,
    		Map<String,Map<String,Boolean>> dataMissing,
    		Map<String,Integer> countMissing,
    		String tableId)
    {
    	JTable table;
    	// Only the exact id "tableData" selects the raw table; any other id, including a misspelt
    	// one, fills the averaged table. tableId must not be null, since equals is called on it.
    	if (tableId.equals("tableData"))
    		table = this.tableData;
    	else table = this.tableDataAvg;
    	
		String sNumDigits =
				((String)getAttribute(
					"component[@id='numDigits']")).trim();
    	// The numDigits field must hold an integer, with surrounding spaces allowed because of
    	// trim; any other text makes parseInt throw.
    	int numdigits = Integer.parseInt(sNumDigits);
    	this.displayTableDataAction.displayDataTable(
    			dataValues, dataMissing, countMissing, 
    			table, numdigits);
    }

    public void displayDataTable(List<List<Double>> Corr, Set<String> names)
    {
		String sNumDigits =
				((String)getAttribute(
					"component[@id='numDigits']")).trim();
    	int numdigits = Integer.parseInt(sNumDigits);
    	// Rows and columns of the correlation table take their labels from names, in its iteration
    	// order.
    	this.displayTableDataAction.displayDataTable(
    			Corr, names, this.tableCorr, 0, true, numdigits);
    }

    public void displayDataGraph(List<List<Double>> data)
    {
    	int n = data.size();
    	List<String> names = new ArrayList<String>();
    	
    	// Series get their index as a label, so three rows of data are labelled "0", "1" and "2".
    	for (int i=0; i<n; i++) names.add(""+i);
    	this.displayGraphDataAction.displayDataGraph(data,
    			names, this.panelData, this.driverDraw2DData, LineType.SQUARE);
    }
}
