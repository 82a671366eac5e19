/*
 * Fills two tables on a panel built from an XML layout with an economy's state on a given date.
 * One table has a row per market with its equilibrium flag, price, demand, supply, excess demand
 * and auction iteration count; the other has a row per agent with its decided quantity in each
 * market. setApplicationItem must run first, to build the panel, fetch both tables and label the
 * market table's seven columns. setEconomy must be called before either fill method, since both
 * read the stored economy.
 */
package torralia.finance.IFRS9.geq.app.jedit.plugins.economics;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;
import torralia.finance.IFRS9.geq.iLib.economy.auction.IAuction;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.input.ParametersItem;
import jkr.guibuilder.lib.panel.builder.PanelBuilderKR09_A;

public class EquilibriumInfoItem extends ParametersItem {

	/**
	 * Relative resource path; setApplicationItem overwrites it with the path resolved against this
	 * class.
	 */
	private String panelXmlFilePath = "resources/torralia/finance/geqmodel/app/plugins/economics/EquilibriumInfo.xml";
	
	private JTable tableEquilibriumInfo;
	private JTable tableAgentDecision;
	
	private IEconomy economy;

	public EquilibriumInfoItem() {
		super();

		addStatusPanel = false;
	}
	
	public void setEconomy(IEconomy economy) {
		this.economy = economy;
	}

	@Override
	public void setApplicationItem() {

		// Set panel xml file path. 
		panelXmlFilePath = PathResolver.getResourcePath(panelXmlFilePath, this.getClass());
		panelBuilder = new PanelBuilderKR09_A();
		panelBuilder.setPanelXmlFilePath(panelXmlFilePath);
		// get panel-related objects from PanelBuilder 
		super.setApplicationItem();
		
		// The tables can only be looked up after the superclass call, which gets the panel objects
		// from the builder.
		tableEquilibriumInfo = (JTable) getComponent("component[@id='tableEquilibriumInfo']");
		tableAgentDecision = (JTable) getComponent("component[@id='tableAgentDecision']");
		
		// One centred renderer is shared by columns 1 to 6; the market name column keeps the
		// default renderer.
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		
		TableColumnModel columnModel = tableEquilibriumInfo.getColumnModel();
		columnModel.getColumn(0).setHeaderValue("Market");
		columnModel.getColumn(1).setHeaderValue("Equilibrium");
		columnModel.getColumn(1).setCellRenderer(dtcr);
		columnModel.getColumn(2).setHeaderValue("Price");
		columnModel.getColumn(2).setCellRenderer(dtcr);
		columnModel.getColumn(3).setHeaderValue("Demand");
		columnModel.getColumn(3).setCellRenderer(dtcr);
		columnModel.getColumn(4).setHeaderValue("Supply");
		columnModel.getColumn(4).setCellRenderer(dtcr);
		columnModel.getColumn(5).setHeaderValue("Excess Demand");
		columnModel.getColumn(5).setCellRenderer(dtcr);
		columnModel.getColumn(6).setHeaderValue("Iterations");
		columnModel.getColumn(6).setCellRenderer(dtcr);
		
		// A new header built on the relabelled column model replaces the table's header, so the
		// new names are shown.
		JTableHeader tableHeader = new JTableHeader(columnModel);
		
		tableEquilibriumInfo.setTableHeader(tableHeader);
		
	} 
	

	public void setTableEquilibriumInfo( Date date) {
		
		// Values are written into rows 0, 1, 2 and so on, in the iteration order of the date's
		// market set.
		TableModel tableModel = tableEquilibriumInfo.getModel();
		IAuction auction = economy.getAuction();
		Map<IMarket, Integer> iterations = auction.getIterations();
		int i = 0;
		for(IMarket market : (Set<IMarket>) (Set) economy.getMarketList().get(date)) {
			boolean isEquilibrium = market.isEquilibrium();
			double price = market.getPrice();
			double demand = market.getDemand();
			double supply = market.getSupply();
			double numiter = iterations.get(market);
			tableModel.setValueAt(market.getName(), i, 0);
			tableModel.setValueAt(isEquilibrium?"true":"false", i, 1);
			tableModel.setValueAt(round(price), i, 2);
			tableModel.setValueAt(round(demand), i, 3);
			tableModel.setValueAt(round(supply), i, 4);
			// Excess demand is rounded after the subtraction, e.g. demand 10.5 and supply 8.25
			// give 2.25.
			tableModel.setValueAt(round(demand - supply), i, 5);
			tableModel.setValueAt(numiter, i, 6);
			i++;
	    }

	}
	
	public void setTableAgentDecision(Date date) {
	
		// Copying into lists fixes each market's position, so indexOf later gives its column as
		// index plus one.
		List<IAgent> agents = new LinkedList<>();
		List<IMarket> marketList = new LinkedList<>();
	
		// Maps agent ids to market ids; an agent with no entry gets only its name in column 0.
		Map<String, Set<String>> agentToMarketIdMap = economy.getAgentToMarketIdMap();
	
		for(IAgent agent : economy.getAgentFullList(date)) agents.add(agent);
		for(IMarket market : economy.getMarketList(date)) marketList.add(market);		
	 
		DefaultTableModel tableModel = (DefaultTableModel) tableAgentDecision.getModel();
		TableColumnModel columnModel = tableAgentDecision.getColumnModel();
		
		tableAgentDecision.setAutoCreateColumnsFromModel(true);
		
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setHorizontalAlignment(SwingConstants.CENTER);
		
		int nCols = columnModel.getColumnCount();
		int nProducts = marketList.size();
		String[] colNames = new String[nProducts + 1];
		colNames[0] = "Agent";
		
		// column 0 holds the agent names, one further column per market
		for(int jCol = 1; jCol < Math.max(nProducts + 1, nCols); jCol++) {
			// This loop keeps column 0 plus one column per market. With 3 markets and 2 existing
			// columns, column 1 is renamed and columns 2 and 3 get names and new model columns.
			// With 1 market and 4 columns, the column at index 2 is removed twice.
			if(jCol < Math.min(nProducts + 1, nCols))
				colNames[jCol] = marketList.get(jCol - 1).getName();
			else if (jCol >= nProducts + 1) 
				columnModel.removeColumn(columnModel.getColumn(nProducts + 1));
			else if (jCol >= nCols) {
				colNames[jCol] = marketList.get(jCol - 1).getName();	
				tableModel.addColumn("");
			}
		}
		// Auto-create is on, so this call rebuilds the column model from the table model, and the
		// renderers below must be applied again.
		tableModel.setColumnIdentifiers(colNames);

		for(int jCol = 1; jCol < columnModel.getColumnCount(); jCol++) {
			columnModel.getColumn(jCol).setCellRenderer(dtcr);		
		}
	
		int iAgent = 0;
		int jMarket = 0;
		for(IAgent agent : agents) {
			String agentId = agent.getId();
			
			tableModel.setValueAt(agent.getName(), iAgent, 0);
			if(agentToMarketIdMap.containsKey(agentId)) {
				Set<IMarket> markets = new HashSet<>();
				for(String marketId : agentToMarketIdMap.get(agentId)) {
					IMarket market = economy.getMarket(date, marketId);
					markets.add(market);
				}
				// The agent decides only over the markets linked to its id, looked up for the same
				// date.
				Map<IMarket, Double> quantities = agent.getDecision(markets);
				for(IMarket market : quantities.keySet()) {
					double q = quantities.get(market);
					jMarket = marketList.indexOf(market);
					tableModel.setValueAt(round(q), iAgent, jMarket + 1);
				}
				
			}
			iAgent++;

		}
	
	}

	/**
	 * Scales by numDigits, rounds to a long and scales back, e.g. 2.34567 becomes 2346 and then
	 * 2.346.
	 */
	private double round(double x) {
		return Math.round(x*numDigits)/numDigits;
	}
	
	double numDigits = 1000.0;

}
