package dalnero.action.stats.basic.matrix;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

import dalnero.iAction.stats.basic.matrix.IPcaTableAction;
import dalnero.iLib.stats.basic.calc.IPCA;

/**
 * The class <b>PcaTableAction</b> sets the table containing PCA results.
 * 
 */
public class PcaTableAction implements IPcaTableAction {

	/**
	 * The interface reference <code>pca</code> of the <b>IPCA</b> module.
	 * 
	 * @see IPCA
	 */
	private IPCA pca;

	/**
	 * The interface reference <code>statsDataMatrix</code> of the
	 * <b>IStatsDataMatrix</b> object holding the input data.
	 * 
	 * @see IStatsDataMatrix
	 */
	private IStatsDataMatrix statsDataMatrix;

	/**
	 * The number <code>numComponents</code> of PCA components shown in the
	 * table.
	 */
	private int numComponents;
	
	/**
	 * The reference <code>tableContainer</code> for the input data of the
	 * table.
	 * 
	 * @see ITableContainer
	 */
	@TableContainer
	ITableContainer tableContainer;
	
	@ColNames(id = "varNames")
	List<String> pcaColNames;

	@TableEntry(colName = "varNames", tableNameList = "pca")
	List<List<String>> pcaData; 

	/**
	 * JTable <code>table</code> of the main table.
	 */
	JTable table;

	JPanel tablePanel;

	// constructors

	public PcaTableAction() {
		// Two components are shown by default until setNumComponents overrides it.
		numComponents = 2;
	}

	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void setPca(IPCA pca) {
		this.pca = pca;
	}

	@Override
	public void setStatsDataMatrix(IStatsDataMatrix statsDataMatrix) {
		this.statsDataMatrix = statsDataMatrix;
	}

	@Override
	public void setNumComponents(int numComponents) {
		this.numComponents = numComponents;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// set x;
		pca.setX(statsDataMatrix.getMatrix());

		// calculate PCA
		pca.buildComponents();

		// set table
		setPcaTable();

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

	private void setPcaTable() {

		List<String> colNames = statsDataMatrix.getColNames();

		int G = colNames.size();
		// The header is empty over the label column and "1".."numComponents" over the others;
		// numComponents must not be negative.
		String[] colHeaders = new String[numComponents + 1];
		for (int j = 0; j <= numComponents; j++)
			colHeaders[j] = j == 0 ? "" : j + "";

		// results shorter than numComponents are shown as "-"
		boolean isEmpty = (pca.getEigValues() == null
				|| pca.getEigValues().size() < numComponents
				|| pca.getVarExplained() == null
				|| pca.getVarExplained().size() < numComponents
				|| pca.getComponents() == null || pca.getComponents().size() < numComponents);

		// The iterators cover only the first numComponents entries; when any result list is null
		// or too short, both stay null and every value cell prints "-".
		Iterator<Double> dLambda = isEmpty ? null : pca.getEigValues()
				.subList(0, numComponents).iterator();
		Iterator<Double> dVarExplained = isEmpty ? null : pca
				.getVarExplained().subList(0, numComponents).iterator();

		// One row per input column, followed by the eigenvalue row at index G and the
		// explained-variance row at G + 1. Column 0 holds the row label. For example, 3 variables
		// and 2 components give a 5 x 3 array.
		String[][] data = new String[G + 2][numComponents + 1];

		for (int i = 0; i < G; i++) {

			// A variable's row holds its loading on each component, component j in column j.
			for (int j = 0; j <= numComponents; j++) {
				data[i][j] = j == 0 ? colNames.get(i)
						: isEmpty ? "-"
								: Converter.dblToString(pca.getComponents().get(j - 1).get(i), 2, false);
			}
		}

		for (int j = 0; j <= numComponents; j++) {

			data[G][j] = j == 0 ? "eigen values"
					: (dLambda == null || !dLambda.hasNext()) ? "-"
							: Converter.dblToString(dLambda.next(), 2, false);
			data[G + 1][j] = j == 0 ? "explained variance"
					: (dVarExplained == null || !dVarExplained.hasNext()) ? "-"
							: Converter.dblToString(dVarExplained.next(), 2,
									false);

		}

		// adjust table settings
		table = new JTable(data, colHeaders);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setPreferredScrollableViewportSize(new Dimension(300, 300));

		tablePanel = new JPanel(new BorderLayout());
		tablePanel.add(new JScrollPane(table), BorderLayout.CENTER);
		
		// Lists are rebuilt column by column from the same data array, so the annotated table
		// matches the Swing table. Its first column is named "variable" instead of the empty
		// header.
		pcaData = new ArrayList<List<String>>();
		pcaColNames = new ArrayList<String>();
		
		for(int j = 0; j < numComponents+1; j++ ){
			List<String> pcaCol = new ArrayList<String>();
			for(int i = 0; i < G + 2; i++){
				pcaCol.add(data[i][j]);
			}
			pcaColNames.add(j == 0? "variable": j + "");
			pcaData.add(pcaCol);
		}
	}



}
