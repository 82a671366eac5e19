/*
 * A toolbar with a single refresh button that runs the whole index calculation. setToolBar creates
 * the matrix calculators, the PCA object, the load and averaging actions and the button. The
 * handler reads from the parameters item, the data item and the models item, so the setters must
 * supply all three before the button is pressed. On refresh it loads the data file, averages it,
 * and sends raw and averaged tables, correlations, a plot, percentiles, covariances and principal
 * components to DataItem or ModelsItem. Every step after the averaging works on the averaged
 * values, not the raw ones.
 */
package torralia.finance.IFRS9.geq.app.jedit.plugins.index;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import torralia.finance.IFRS9.geq.action.load.LoadStatsDataAction;
import torralia.finance.IFRS9.geq.action.transform.TransformStatsDataAction;
import torralia.finance.IFRS9.geq.iAction.load.ILoadStatsDataAction;
import torralia.finance.IFRS9.geq.iAction.transform.ITransformStatsDataAction;

import jedt.webLib.jedit.org.gjt.sp.util.Log;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.stats.StatsDataConverter;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.iLib.stats.basic.calc.IPCA;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;
import dalnero.lib.stats.basic.calc.PCA;

public class IndexToolBar extends JToolBar {
	
	// PRIVATE MEMBERS	//
	private final String iconFolderPath = "resources/jkr/icons/";
	/** Base folder of the data files. */
	private String baseFolderPath;
	
	// panels and items
	private IParametersItem parametersItem;
	/**
	 * IndexItem sets these two items; the refresh handler writes its results into them.
	 */
	private DataItem dataItem;
	private ModelsItem modelsItem;

	// external actions

	private ILoadStatsDataAction loadStatsDataAction;	// load data
	private ITransformStatsDataAction transformStatsDataAction;	// averaging

	/**
	 * Created in setToolBar and reused on every refresh.
	 */
	private IMatrixCalculator matrixCalculator;	// matrix calculator
	private IMatrixStatsCalculator matrixStatsCalculator;
	private IMatrixStructureCalculator matrixStructureCalculator;

	/**
	 * The same PCA object serves every refresh; each press replaces its data and missing flags
	 * before it rebuilds the components.
	 */
	private IPCA pca;	// PCA
	
    /** A refresh button. */
    JButton refreshButton;

	// SETTERS THAT DENOTE PARAMETERS OF THE ITEM
	public void setParametersItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem;
	}

	public void setDataItem(DataItem dataItem) {
		this.dataItem = dataItem;
	}

	public void setModelsItem(ModelsItem modelsItem) {
		this.modelsItem = modelsItem;
	}

	/**
	 * Sets the tool bar.
	 */
	public void setToolBar() {
		// The toolbar is fixed in place and cannot be dragged off the panel.
		this.setFloatable(false);
		this.setRollover(true);
		
		this.matrixCalculator = new MatrixCalculator();
		this.matrixStatsCalculator = new MatrixStatsCalculator();
		this.matrixStructureCalculator = new MatrixStructureCalculator();
		this.pca = new PCA();
		
		// getting actions
		this.loadStatsDataAction = new LoadStatsDataAction();
		this.transformStatsDataAction = new TransformStatsDataAction();

		// ADDING BUTTONS
		// refresh workspace
		
		this.refreshButton = new JButton(refreshIcon);
		refreshButton.setToolTipText("Refresh (C+R)");
		// All steps run in this order inside one event, and each step uses the results of the one
		// before it.
		refreshButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						
						// update directories and file names
						baseFolderPath = PathResolver.getResourcePath(
								(String)parametersItem.getAttribute(
									"component[@id='baseFolderPath']"),
								getClass());
						// A leading slash before a drive letter is dropped, so "/C:/data/" becomes
						// "C:/data/".
						if (baseFolderPath.matches("/[A-Za-z]:.*"))
							baseFolderPath = baseFolderPath.substring(1);

						// This path is relative to the base folder just resolved.
						String relFilePathData = (String)parametersItem.getAttribute(
									"component[@id='index.relFilePathData']");
	
		        	    // load data
		        		Log.log(Log.MESSAGE, this.getClass(),
		        				"::Merton model:: loading data file : " +
		        					relFilePathData);
	    				// The base folder is set before loading, so the load uses the folder read
	    				// on this press.
	    				loadStatsDataAction.setBaseFolderPath(baseFolderPath);
	    				loadStatsDataAction.loadStatsData(relFilePathData);
	    				
	    				// display data
	    				Map<String,Map<String,Double>> dataValues;
	    				Map<String,Map<String,Boolean>> dataMissing;
	    				Map<String,Integer> countMissing;
	    				
	    				// The getters return what the last loadStatsData call stored.
	    				dataValues = loadStatsDataAction.getDataValues();
	    				dataMissing = loadStatsDataAction.getDataMissing();
	    				countMissing = loadStatsDataAction.getCountMissing();

	    				dataItem.displayDataTable(dataValues, dataMissing, countMissing,
	    						"tableData");

	    				// average data over the indicated count of observations
	    				String savgCount = ((String)dataItem.getAttribute(
	    							"component[@id='avgCount']")).trim();
	    				// The averaging count comes from DataItem's avgCount field and must parse
	    				// as an integer.
	    				int avgCount = Integer.parseInt(savgCount);
	    				transformStatsDataAction.averageStatsData(
	    									dataValues, dataMissing, avgCount);
	    				// updated data
	    				dataValues = transformStatsDataAction.getDataValues();
	    				dataMissing = transformStatsDataAction.getDataMissing();
	    				countMissing = transformStatsDataAction.getCountMissing();

	    				// display averaged data
	    				dataItem.displayDataTable(dataValues, dataMissing, countMissing,
	    										"tableDataAvg");
	    				
	    				// get series names
	    				List<String> names = loadStatsDataAction.getNameList();
	    				// convert data
	    				List<List<Double>> X = StatsDataConverter.convertMapping(dataValues);
	    				// The missing flags are converted with the same helper as the values, and
	    				// X and M are always passed together to the calculators below.
	    				List<List<Boolean>> M = StatsDataConverter.convertMapping(dataMissing);
	    				
	    				// display correlation table
	    				List<List<Double>> Corr = matrixStatsCalculator.correlation_X(X,M);
	    				// Passing the names as a LinkedHashSet keeps the label order of
	    				// getNameList.
	    				dataItem.displayDataTable(Corr,new LinkedHashSet<String>(names));
	    				
	    				// display graphics of all indices
	    				List<List<Double>> Y =
	    					matrixStructureCalculator.getNonMissingData(X, M, false);
	    				// Only the non-missing data are plotted.
	    				dataItem.displayDataGraph(Y);

	    				String spercentiles = ((String)modelsItem.getAttribute(
	    									"component[@id='percentiles']"
	    									)).trim();
	    				List<Double> percentiles;
	    				percentiles = new ArrayList<Double>();
	    				// A value such as "0.05; 0.5;0.95" gives [0.05, 0.5, 0.95]. String.split
	    				// drops trailing empty pieces, so a final ";" is harmless, but ";;0.5"
	    				// yields an empty piece and parseDouble throws.
	    				for (String spi:spercentiles.split(";"))
	    				{
	    					double pi = Double.parseDouble(spi.trim());
		    				percentiles.add(pi);
	    				}
	    				
	    				// The values and their missing flags are transposed together before the
	    				// percentile calculation.
	    				List<List<Double>> XT = matrixCalculator.transpose_A(X);
	    				List<List<Boolean>> MT = matrixCalculator.transpose_A(M);
	    				// display RNG table
	    				List<List<Double>> P =
		    					matrixStatsCalculator.percentile_X(
		    							XT,MT,percentiles);
	    				// The same matrix P and percentile list feed both the table and the plot.
	    				modelsItem.displayRNGDataTable(P,percentiles);
	    				// display RNG plot
	    				modelsItem.displayRNGDataGraph(P,percentiles);

	    				// display covariance table
	    				List<List<Double>> Cov = matrixStatsCalculator.covariance_X(X,M);
	    				modelsItem.displayCovDataTable(
	    						Cov,new LinkedHashSet<String>(names));
    					
	    				// calculate components
	    				pca.setX(X);
	    				pca.setMissingValues(M);
	    				pca.buildComponents();
	    				
	    				modelsItem.displayPCADataTable(pca,new LinkedHashSet<String>(names));
					}
				});
		this.add(refreshButton);
        this.addSeparator();

	}
	
    //********************************************************************//
    // PRIVATE METHODS
    //********************************************************************//

    /**
     * Returns named icon.
     * @param name icon name
     * @return icon
     */
    private ImageIcon getImageIcon(String name)
    {
        // The icon is looked up through the system class loader under resources/jkr/icons/. When
        // it is not found, a message is printed and null is returned.
        URL url = ClassLoader.getSystemResource(this.iconFolderPath + name);
        if (url == null)
        {
            System.out.println(this.getClass() + ": image " + name + " not found");
            return null;
        }
        return new ImageIcon(url);
    }
    
    /**
     * Instance field initializers run during construction, so the icon is loaded before setToolBar
     * uses it. If the resource is missing it is null, and the button is created without an icon.
     */
    final ImageIcon refreshIcon = getImageIcon("refresh2.gif");

}
