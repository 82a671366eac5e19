package dalnero.action.stats.basic.matrix;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

import dalnero.iAction.stats.basic.matrix.IAnovaTableAction;
import dalnero.iLib.stats.basic.calc.IAnova;

/**
 * <b>AnovaTableAction</b> runs the analysis of variance and sets the ANOVA
 * table.
 * 
 */
public class AnovaTableAction implements IAnovaTableAction {

	/**
	 * IAnova interface reference <code>anova</code>.
	 * 
	 * @see IAnova
	 */
	private IAnova anova;

	/**
	 * IStatsDataMatrix interface reference <code>statsDataMatrix</code>.
	 * 
	 * @see IStatsDataMatrix
	 */
	private IStatsDataMatrix statsDataMatrix;

	/**
	 * IAbstractApplicationItem interface reference
	 * <code>applicationItem</code> receiving the result attributes.
	 * 
	 * @see IAbstractApplicationItem
	 */
	private IAbstractApplicationItem applicationItem;

	/**
	 * The reference <code>tableContainer</code> for the input data of the
	 * table.
	 * 
	 * @see ITableContainer
	 */
	@TableContainer
	ITableContainer tableContainer;

	@TableEntry(colName = "key", tableNameList = "anova")
	List<String> colKey;

	@TableEntry(colName = "Sum of Squares", tableNameList = "anova")
	List<String> colSS;

	@TableEntry(colName = "Degrees of Freedom", tableNameList = "anova")
	List<String> colDF;

	@TableEntry(colName = "Mean Sum of Squares", tableNameList = "anova")
	List<String> colMS;

	@TableEntry(colName = "F-ratio", tableNameList = "anova")
	List<String> colF;

	/**
	 * JTable <code>table</code> of the main table.
	 */
	JTable table;

	JPanel tablePanel;

	@Override
	public void setApplicationItem(IAbstractApplicationItem applicationItem){
		this.applicationItem = applicationItem;
	}
	
	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void setStatsDataMatrix(IStatsDataMatrix statsDataMatrix) {
		this.statsDataMatrix = statsDataMatrix;
	}

	@Override
	public void setAnova(IAnova anova) {
		this.anova = anova;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// get x
		anova.setX(statsDataMatrix.getMatrix());

		// run ANOVA
		anova.runAnova();

		// set table
		setAnovaTable();

	}

	// ////////////////////////////////////////////
	// TABLE ACTION PANEL
	// ///////////////////////////////////////////

	@Override
	public JPanel getTablePanel() {
		return tablePanel;
	}

	// ////////////////////////////////////////////
	// SET TABLE
	// ///////////////////////////////////////////

	private void setAnovaTable() {

		// Results are read only after runAnova, so actionPerformed must keep the order setX,
		// runAnova, setAnovaTable.
		double SSW = anova.getSSW();
		double SSB = anova.getSSB();
		double SST = anova.getSST();
		double DfW = anova.getDfW();
		double DfB = anova.getDfB();
		double DfT = anova.getDfT();
		double MSW = anova.getMSW();
		double MSB = anova.getMSB();
		double MST = anova.getMST();

		double Fr = anova.getFValue();
		// The critical value is asked for at the 0.05 level; the F-ratio cell and the "Fc"
		// attribute both wrap it in parentheses to set it apart from the observed ratio.
		double Fc = anova.getFValueCritical(0.05);

		applicationItem.setAttribute("SSW", Converter.dblToString(SSW, 2, false));
		applicationItem.setAttribute("SSB", Converter.dblToString(SSB, 2, false));
		applicationItem.setAttribute("SST", Converter.dblToString(SST, 2, false));

		applicationItem.setAttribute("dfW", Converter.dblToString(DfW, 2, false));
		applicationItem.setAttribute("dfB", Converter.dblToString(DfB, 2, false));
		applicationItem.setAttribute("dfT", Converter.dblToString(DfT, 2, false));

		applicationItem.setAttribute("MSW", Converter.dblToString(MSW, 2, false));
		applicationItem.setAttribute("MSB", Converter.dblToString(MSB, 2, false));
		applicationItem.setAttribute("MST", Converter.dblToString(MST, 2, false));

		applicationItem.setAttribute("Fr", Converter.dblToString(Fr, 2, false));
		applicationItem.setAttribute("Fc", "(" + Converter.dblToString(Fc, 2, false) + ")");

		// The calculator's W quantities are the between-group ones (G - 1 degrees of freedom) and its
		// B quantities the within-group ones, so the rows are labelled accordingly.
		colKey = Arrays.asList("Between groups", "Within groups", "Total");
		// The SS, DF and MS columns take the raw doubles through string concatenation, so they
		// show full precision, unlike the two-decimal attributes set above.
		colSS = Arrays.asList(SSW + "", SSB + "", SST + "");
		colDF = Arrays.asList(DfW + "", DfB + "", DfT + "");
		colMS = Arrays.asList(MSW + "", MSB + "", MST + "");
		// The critical F value sits in the "Within groups" row and the "Total" row has no
		// F-ratio, so every column keeps three rows in the order between, within, total.
		colF = Arrays.asList(Fr + "", "(" + Fc + ")", "-");

		String[][] data = new String[3][];
		for (int i = 0; i < 3; i++)
			data[i] = new String[] {colKey.get(i), colSS.get(i), colDF.get(i), colMS.get(i), colF.get(i)};
		table = new JTable(data, new String[] {"", "Sum of Squares", "Degrees of Freedom", "Mean Sum of Squares", "F-ratio"});
		tablePanel = new JPanel(new BorderLayout());
		tablePanel.add(new JScrollPane(table), BorderLayout.CENTER);
	}

}
