/*
 * Shows a Merton model's capital structure in a table whose panel is built from an XML layout
 * file. setApplicationItem must run first: it builds the panel, finds the table and sets its
 * column headers. displayCapitalStructure then writes one row per capital type into the table's
 * existing rows. Each row holds a running total of amounts, the amount taken from the portfolio's
 * call-option strikes, the option and portfolio prices, and an implied cost in percent.
 */
package torralia.finance.IFRS9.geq.app.jedit.plugins.merton;

import java.text.NumberFormat;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import torralia.finance.IFRS9.geq.iLib.models.derivative.IDerivative;
import torralia.finance.IFRS9.geq.iLib.models.derivative.IPortfolio;
import torralia.finance.IFRS9.geq.iLib.models.derivative.option.asset.ICallOption;
import torralia.finance.IFRS9.geq.iLib.models.merton.CapitalType;
import torralia.finance.IFRS9.geq.iLib.models.merton.IMertonModel;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.input.ParametersItem;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;

public class CapitalStructureItem extends ParametersItem {
	
	/**
	 * Relative path; setApplicationItem replaces it with the resolved resource path before handing
	 * it to the panel builder.
	 */
	private String panelXmlFilePath = "resources/torralia/finance/geqmodel/app/plugins/merton/CapitalStructure.xml";

	private JTable tableCS;
	
	public CapitalStructureItem() {
		this.addStatusPanel = false;
	}
	
	@Override
	public void setApplicationItem() {		
		// The builder must hold the layout path before the superclass call builds the components,
		// and the table lookup below only finds the table after that call.
		this.panelXmlFilePath = PathResolver.getResourcePath(panelXmlFilePath, getClass());
		this.panelBuilder = new PanelBuilderKR09_A();
		this.panelBuilder.setPanelXmlFilePath(this.panelXmlFilePath);
		super.setApplicationItem();		
		this.tableCS = (JTable)this.getComponent("component[@id='tableCS']");
		this.setTableHeader(this.tableCS);
	}
	
	public void displayCapitalStructure(IMertonModel mertonModel) {
		double T = mertonModel.getMaturity();
		Map<CapitalType, IPortfolio> capitalStructure = mertonModel.getCapitalStructure();
		// Rows are written in place with setValueAt, so the table model must already have enough
		// rows from the layout; a DefaultTableModel throws for a row that does not exist.
		DefaultTableModel tableCSModel = (DefaultTableModel)this.tableCS.getModel();
		int iRow = 0;
		tableCSModel.setValueAt("CAPITAL STRUCTURE", iRow, 0);
		// Row 1 stays blank, and capital rows start at row 2.
		iRow = 2;
		double cumK=0.;
		// Rows follow the map's iteration order, and cumK adds each amount in that order, so
		// column 1 is a running total down the table.
		for (CapitalType capitalType: capitalStructure.keySet()) {
			String label = capitalType.getLabel();
			IPortfolio portfolio = capitalStructure.get(capitalType);
			Map<IDerivative,Double> portfolioComposition = portfolio.getPortfolioComposition();
			double K=0., Cd=0., Cu =0.;
			for (IDerivative option: portfolioComposition.keySet()) {
				double w = portfolioComposition.get(option);				
				// K is minus the weighted strike sum: a long call of weight 1 at strike 100 and a
				// short call of weight -1 at strike 150 give K = -100 + 150 = 50. Every derivative
				// is cast to a call option. Positive weights set Cd and negative weights set Cu,
				// so with several options the last one in iteration order wins.
				K += (-w*((ICallOption)option).getStrikePrice());
				if (w > 0.) {
					Cd = option.getPrice();
				} else {
					Cu = option.getPrice();
				}
			}
			cumK += K;
			double P = portfolio.getPrice();
			// Equity uses ln(P/K)/T and other types use ln(K/P)/T, scaled to percent: K=50, P=45,
			// T=1 gives 100*ln(50/45) ≈ 10.54. When K is zero, r is set to -1, and column 6 then
			// shows N/A.
			double r = K==0.? -1.: 100*(capitalType.equals(CapitalType.EQUITY)? 
					Math.log(P/K)/T: Math.log(K/P)/T);
			
			tableCSModel.setValueAt(label, iRow, 0);
			tableCSModel.setValueAt(formatNumber(cumK,0), iRow, 1);
			tableCSModel.setValueAt(formatNumber(K,0), iRow, 2);
			tableCSModel.setValueAt(K==0.? "N/A": formatNumber(Cd,0), iRow, 3);
			tableCSModel.setValueAt(K==0.? "N/A": formatNumber(Cu,0), iRow, 4);
			tableCSModel.setValueAt(K==0.? "N/A": formatNumber(P,0), iRow, 5);
			tableCSModel.setValueAt(capitalType.equals(CapitalType.EQUITY) || K==0.? "N/A": formatNumber(r,2), iRow, 6);
			iRow++;			
		}
	}

	/**
	 * The column model needs at least eight columns. Columns 1–7 get a centred renderer, while
	 * column 0 keeps the default renderer. A new header is then built on the same column model so
	 * the new titles show.
	 */
	private void setTableHeader(JTable table) {
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(0).setHeaderValue("Capital");
		columnModel.getColumn(1).setHeaderValue("Amount, Cum (S)");
		columnModel.getColumn(1).setCellRenderer(dtcr);
		columnModel.getColumn(2).setHeaderValue("Amount ($)");
		columnModel.getColumn(2).setCellRenderer(dtcr);
		columnModel.getColumn(3).setHeaderValue("Long Call ($)");
		columnModel.getColumn(3).setCellRenderer(dtcr);
		columnModel.getColumn(4).setHeaderValue("Short Call ($)");
		columnModel.getColumn(4).setCellRenderer(dtcr);
		columnModel.getColumn(5).setHeaderValue("Price ($)");
		columnModel.getColumn(5).setCellRenderer(dtcr);
		columnModel.getColumn(6).setHeaderValue("Cost (%)");		
		columnModel.getColumn(6).setCellRenderer(dtcr);
		columnModel.getColumn(7).setHeaderValue("Rating");		
		columnModel.getColumn(7).setCellRenderer(dtcr);

		JTableHeader tableHeader = new JTableHeader(columnModel);
		table.setTableHeader(tableHeader);						
	}

	/**
	 * Rounds to exactly ndigits decimals with the default locale's grouping, so 1234.567 with 0
	 * digits becomes "1,235" in an English locale.
	 */
	private String formatNumber(Double v, int ndigits) {
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMinimumFractionDigits(ndigits);
		format.setMaximumFractionDigits(ndigits);
		return format.format(v);
	}

}
