/*
 * Declares drawing an economic object's demand function for a date, placed by x and y shifts with
 * an x step, on a panel returned by getCanvasPanel.
 */
package torralia.finance.IFRS9.geq.iAction.economics;

import java.util.Date;

import javax.swing.JPanel;

import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;
import torralia.finance.IFRS9.geq.iLib.objects.IEcoObject;

public interface IDrawAgentDemandAction {
	
	public void setEconomy(IEconomy economy);
	
	public void drawDemandFunction(IEcoObject ecoObject, Date date, int xShift, int yShift, int xStep);
	
	public JPanel getCanvasPanel();
}
