/*
 * Builds a panel of demand curves for one agent, with one chart per market the agent trades in on
 * a given date. The public draw call creates a fresh panel, looks up the agent's markets in the
 * economy and hands each one to the private draw. That method sweeps the market's price over its
 * range and records the quantity the agent chooses. Charts are laid out two per row, and
 * getCanvasPanel returns the panel built last. setEconomy must be called before drawing.
 */
package torralia.finance.IFRS9.geq.action.economics;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import torralia.finance.IFRS9.geq.iAction.economics.IDrawAgentDemandAction;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;
import torralia.finance.IFRS9.geq.iLib.market.IMarket;
import torralia.finance.IFRS9.geq.iLib.objects.IEcoObject;

import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.lib.draw2d.OOGraphix;

/**
 * Class <code>DrawAgentDemandAction</code> implements 
 * <code>IDrawAgentDemandAction</code> constructing and drawing agent demand functions.
 * 
 */
public class DrawAgentDemandAction implements IDrawAgentDemandAction{

	private IEconomy economy;
	private MyDrawable2D driverDraw2D;
	private JPanel canvasPanel;
	
	public DrawAgentDemandAction(){
		super();
	}
	
	@Override
	public void setEconomy(IEconomy economy){
		this.economy=economy;
	}
	
	@Override
	public void drawDemandFunction(IEcoObject ecoObject,Date date,int width,int height,int npoints){
		canvasPanel=new JPanel(new GridBagLayout());
		int iRow=0;
		int jCol=0;
		// Non-agents and agents with no market entry get an empty panel.
		if (ecoObject instanceof IAgent){
			String agentId=ecoObject.getId();
			Map<String,Set<String>> agentToMarketIdMap=economy.getAgentToMarketIdMap();
			if (agentToMarketIdMap.containsKey(agentId)){
				IAgent agent=(IAgent)ecoObject;
				Set<String> marketIds=agentToMarketIdMap.get(agentId);
				for (String marketId:marketIds){
					IMarket market=economy.getMarket(date,marketId);
					drawDemandFunction(agent, market,date,width, height, npoints, iRow,jCol);
					// jCol flips 0, 1, 0, ... and iRow grows by 2 after each pair, because each
					// chart takes a label row and a plot row. Markets A, B and C land at column 0
					// rows 0-1, column 1 rows 0-1, and column 0 rows 2-3.
					jCol=1-jCol;
					if (jCol==0){
						iRow+=2;
					}
				}
			}
		}
	}
	
	@Override
	public JPanel getCanvasPanel(){	
		return canvasPanel;
	}
	
	/**
	 * Method <code>drawDemandFunction</code> constructs (numerically),
	 * draws function for a given agent.
	 * 
	 * @param agent
	 * @param market
	 * @param date
	 * @param width
	 * @param height
	 * @param npoints
	 * @param iRow
	 * @param jCol
	 */
	private void drawDemandFunction(IAgent agent,IMarket market,Date date,int width,int height,int npoints,int iRow,int jCol){
		driverDraw2D = new OOGraphix();
		driverDraw2D.setCanvasSize(width, height);
		canvasPanel.add(new JLabel(market.getName()), new GridBagConstraints(jCol,iRow,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		canvasPanel.add(driverDraw2D.getPanel(), new GridBagConstraints(jCol,iRow+1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,30,0),0,0));
		String agentId=agent.getId();
		// All of the agent's markets go to getDecision, so the quantity shown for this market
		// comes from the agent's joint decision over all of them. The result must contain this
		// market, because its value is unboxed.
		Set<String> marketIds=economy.getAgentToMarketIdMap().get(agentId);
		Set<IMarket> markets=new HashSet<IMarket>();
		for (String _marketId:marketIds){
			IMarket _market=economy.getMarket(date, _marketId);
			markets.add(_market);
		}
		double price=market.getPrice();
		double priceMin=market.getPriceMin();
		double priceMax=market.getPriceMax();
		
		List<Double> vp=new LinkedList<Double>();
		List<Double> vq=new LinkedList<Double>();		
		// This is the step for npoints samples. A range of 0 to 10 with 6 points gives dp 2 and
		// the prices 0, 2, 4, 6, 8 and 10; floating-point steps can drop the last one.
		double dp=(priceMax-priceMin)/(npoints-1);
		
		for (double p=priceMin;p<=priceMax;p+=dp){
			market.setPrice(p);
			Map<IMarket,Double> quantities=agent.getDecision(markets);
			vp.add(p);
			double q=quantities.get(market);
			vq.add(q);
			// A zero step, when min equals max, would never move p forward, so one point is taken
			// and the loop ends.
			if (dp<=0){
				break;
			}
		}
		// The sweep changes the live market price, so the price read before it is put back.
		market.setPrice(price);
		driverDraw2D.addLine("",LineType.LINE, vp, vq);
		return;
	}
	
}
