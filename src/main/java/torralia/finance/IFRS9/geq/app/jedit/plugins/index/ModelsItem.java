/*
 * Builds the models panel of the index plugin and fills its percentile table and plot, covariance
 * table, PCA table, index table and plot, and test table. setApplicationItem must run first: it
 * builds the panel from IndexModel.xml and then looks up the components, drawing drivers, display
 * actions and matrix calculator that the display methods use. The refresh handler in IndexToolBar
 * calls each display method once per press. displayPCADataTable derives the index values as the
 * transposed components times the data. It then fills the test table with C^T C, followed by C^T Ω
 * C below it.
 */
package torralia.finance.IFRS9.geq.app.jedit.plugins.index;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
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

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.stats.basic.calc.IPCA;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

public class ModelsItem extends ParametersItem
{
    // PRIVATE MEMBERS //
    private String panelXmlFilePath = "resources/torralia/finance/geqmodel/app/plugins/index/IndexModel.xml";
    // elements of GUI
    private JTable tableRNG;
    private JTable tableCOV;
    private JTable tablePCA;
    private JTable tableIndex;
    private JTable tableTest;
    // region
    private JPanel panelRNG;
    private JPanel panelIndex;
    // external objects: actions
    private IDisplayTableDataAction displayTableDataAction;
    private IDisplayGraphDataAction displayGraphDataAction;
    // data for drawing the plot
    private MyDrawable2D driverDraw2DRNG;
    private MyDrawable2D driverDraw2DIndex;

	/**
	 * Used only by displayPCADataTable, for transposes and matrix products.
	 */
	private IMatrixCalculator matrixCalculator;	// matrix calculator
    
    // CONSTRUCTORS //
    public ModelsItem()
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
        panelXmlFilePath = PathResolver.getResourcePath(
        		panelXmlFilePath, getClass());
        panelBuilder = new PanelBuilderKR09_A();
        panelBuilder.setPanelXmlFilePath(panelXmlFilePath);
        // The component lookups below need the panel that this call builds from the layout.
        super.setApplicationItem();

        this.tableCOV = (JTable) getComponent(
        		"component[@id='tableCOV']");
        this.tablePCA = (JTable) getComponent(
        		"component[@id='tablePCA']");
        this.tableIndex = (JTable) getComponent(
        		"component[@id='tableIndex']");
        this.panelIndex = (JPanel) getComponent(
        		"component[@id='panelIndex']");
        this.tableTest = (JTable) getComponent(
        		"component[@id='tableTest']");

        this.tableRNG = (JTable) getComponent(
        		"component[@id='tableRNG']");
        this.panelRNG = (JPanel) getComponent(
        		"component[@id='panelRNG']");

    	this.matrixCalculator = new MatrixCalculator();
    	
        // initialize drawables for drawing the graphical output
        this.driverDraw2DRNG = new OOGraphix();
        this.driverDraw2DRNG.setCanvasSize(550, 300);
        this.driverDraw2DRNG.setMargins(10, 50, 30, 50);
        
        // The percentile plot and the index plot each have their own driver, with the same 550 by
        // 300 canvas and margins.
        this.driverDraw2DIndex = new OOGraphix();
        this.driverDraw2DIndex.setCanvasSize(550, 300);
        this.driverDraw2DIndex.setMargins(10, 50, 30, 50);

        // load actions
        this.displayTableDataAction = new DisplayTableDataAction();
        this.displayGraphDataAction = new DisplayGraphDataAction();
    }

    
	// DISPLAY METHODS	//

    public void displayCovDataTable(List<List<Double>> Cov, Set<String> names)
    {
    	
		String sNumDigits =
				((String)getAttribute(
					"component[@id='numDigits']")).trim();
    	// The numDigits field must hold an integer, with spaces allowed; any other text makes
    	// parseInt throw.
    	int numdigits = Integer.parseInt(sNumDigits);
    	this.displayTableDataAction.displayDataTable(
    			Cov, names, this.tableCOV, 0, true, numdigits);
    }

    public void displayPCADataTable(IPCA pca, Set<String> names)
    {
    	
		String sNumDigits =
				((String)getAttribute(
					"component[@id='numDigits']")).trim();
    	int numdigits = Integer.parseInt(sNumDigits);
    	// eigen value sum
    	List<Double> eigValues = pca.getEigValues();
    	double eigSum = 0.0;
    	// For example, eigenvalues 2.5, 1.0 and 0.5 sum to 4.0, and the label of the eigenvalue
    	// row reads "eigen values (sum=4.00)".
    	for (Double ei:eigValues) eigSum += ei;
    	
    	// components
    	List<List<Double>> C = pca.getComponents();
    	this.displayTableDataAction.displayDataTable(
    			C, names, this.tablePCA, 2, true, numdigits);
    	this.displayTableDataAction.addDataRow(eigValues,
    			"eigen values (sum="
    					+ this.formatNumber(eigSum, 2) + ")", 0,
    					this.tablePCA, numdigits);

    	// displaying indices
    	List<List<Double>> X = pca.getX();
    	List<List<Double>> CT = this.matrixCalculator.transpose_A(C); 
    	// Y is C^T times X, scaled by 1, so each row of Y is one component applied to the data.
    	List<List<Double>> Y = this.matrixCalculator.times_ABc(CT, X, 1.);

    	this.displayTableDataAction.displayDataTable(
    			Y, names, this.tableIndex, 0, false, numdigits);
    	
    	// If Y has no rows, n-1 is -1 and Y.get throws.
    	int n = Y.size();	// last row is plotted as the index
    	List<Double> Yn = Y.get(n-1);
    	this.displayGraphDataAction.displayDataGraph(
    			Yn, "index", this.panelIndex,
    			this.driverDraw2DIndex, LineType.LINE);
    	
    	// test components
    	List<List<Double>> E = this.matrixCalculator.times_ABc(CT, C, 1.);

    	// E = C^T C goes at the top of the test table.
    	this.displayTableDataAction.displayDataTable(
    			E, names, this.tableTest, 0, true, numdigits);
    	
    	// With E of 4 rows, for example, L starts at row 6.
    	int iRowFirst = E.size() + 2;	// one empty row
    	List<List<Double>> omega = pca.getOmega();
    	// L is computed as (C^T Ω) C, using the omega matrix that the PCA object holds.
    	List<List<Double>> L = this.matrixCalculator.times_ABc(
    			this.matrixCalculator.times_ABc(
    					CT, omega, 1.), C, 1.); 
    	// test components
    	this.displayTableDataAction.addTableData(
    			L, names, iRowFirst, this.tableTest, numdigits);
    
    	
    }

    public void displayRNGDataTable(List<List<Double>> data, List<Double> percentiles)
    {
		String sNumDigits =
				((String)getAttribute(
					"component[@id='numDigits']")).trim();
    	// The numDigits field must hold an integer, with spaces allowed; any other text makes
    	// parseInt throw.
    	int numdigits = Integer.parseInt(sNumDigits);
    	
    	// A LinkedHashSet keeps the percentile order; equal labels, such as "50%" for 0.5 and 0.501,
    	// get a counter appended so that no label is lost.
    	Set<String> names = new LinkedHashSet<String>();
    	// get names from percentiles
    	for (Double p:percentiles)
    	{
    		// A percentile of 0.05 gives the label "5%". A third equal label would get " (3)".
    		String label = this.formatNumber(100.*p, 0) + "%";
    		String name = label;
    		for (int k = 2; !names.add(name); k++)
    			name = label + " (" + k + ")";
    	}
    	this.displayTableDataAction.displayDataTable(
    			data, names, this.tableRNG, 0, false, numdigits);
    }

    public void displayRNGDataGraph(List<List<Double>> data, List<Double> percentiles)
    {
    	// The plot labels are not made unique, unlike the table labels, so equal percentile labels
    	// stay duplicated here.
    	List<String> names = new ArrayList<String>();
    	// get names from percentiles
    	for (Double p:percentiles)
    	{
    		String name = this.formatNumber(100.*p, 0) + "%";
    		names.add(name);
    	}
    	
    	this.displayGraphDataAction.displayDataGraph(data,
    			names, this.panelRNG, this.driverDraw2DRNG, LineType.LINE);
    }
    
    /**
     * @param v number
     * @param numdigits number of fraction digits
     * @return string of number
     */
	private String formatNumber(Double v, int numdigits)
	{
		// format the number
		NumberFormat format = NumberFormat.getNumberInstance();
		// With the minimum and maximum set to the same value, the number of fraction digits is
		// fixed. The default locale sets the separators, so 1234.5 with 2 digits gives "1,234.50"
		// in an English locale. Rounding uses DecimalFormat's default HALF_EVEN mode, so 2.5 with
		// 0 digits gives "2".
		format.setMinimumFractionDigits(numdigits);
		format.setMaximumFractionDigits(numdigits);
		return(format.format(v));
	}
    

}
