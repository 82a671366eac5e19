/*
 * A toolbar whose single refresh button runs the Merton workflow. The button reads the folder and
 * balance-sheet file settings from a parameters item, loads the balance sheet and shows it in the
 * data item. It then takes the accounts for the last loaded date and the maturity, sigma and rate
 * fields of the capital-structure item, runs the model and shows the result. setToolBar must run
 * before setDataItem, which hands the load action to the data item. The parameters item and both
 * display items must be set before the button is pressed.
 */
package torralia.finance.IFRS9.geq.app.jedit.plugins.merton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.IFRS9.geq.action.load.LoadAccountDataAction;
import torralia.finance.IFRS9.geq.action.merton.LoadCapitalStructureAction;
import torralia.finance.IFRS9.geq.iAction.load.ILoadAccountDataAction;
import torralia.finance.IFRS9.geq.iAction.merton.ILoadCapitalStructureAction;
import torralia.finance.IFRS9.geq.iLib.models.merton.IMertonModel;

import jedt.webLib.jedit.org.gjt.sp.util.Log;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iApp.input.IParametersItem;

public class MertonToolBar extends JToolBar {

	/**
	 * Icons are looked up on the system class path under this folder.
	 */
	private final String iconFolderPath = "resources/jkr/icons/";
	private String baseFolderPath;

	/**
	 * Source of the base folder and balance-sheet file settings; it is read only when the button
	 * is pressed.
	 */
	private IParametersItem parametersItem;	
	private DataItem dataItem;
	private CapitalStructureItem capitalStructureItem;

	private ILoadAccountDataAction loadDataAction;
	private ILoadCapitalStructureAction loadCapitalStructureAction;

	public void setParametersItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem;
	}

	public void setDataItem(DataItem dataItem) {
		this.dataItem = dataItem;
		this.dataItem.setLoadDataAction(loadDataAction);
	}
	
	public void setCapitalStructureItem(CapitalStructureItem capitalStructureItem) {
		this.capitalStructureItem = capitalStructureItem;
	}
	
	JButton refreshButton;

	public MertonToolBar() {		
	}

	public void setToolBar() {
		setFloatable(false);
		setRollover(true);

		this.loadDataAction = new LoadAccountDataAction();
		this.loadCapitalStructureAction = new LoadCapitalStructureAction();

		refreshButton = new JButton(refreshIcon);
		refreshButton.setToolTipText("Refresh (C+R)");
		refreshButton.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						baseFolderPath = PathResolver.getResourcePath(
								(String)parametersItem.getAttribute("component[@id='baseFolderPath']"),
								getClass());
						// A leading slash before a drive letter is stripped from the resolved base
						// folder before it is passed to the load action.
						if (baseFolderPath.matches("/[A-Za-z]:.*")) {
							baseFolderPath = baseFolderPath.substring(1);
						}
						String relFilePathBS = (String)parametersItem.getAttribute("component[@id='merton.relFolderPathBS']");
						String fileNameBS = (String)parametersItem.getAttribute("component[@id='merton.fileNameBS']");
						Log.log(Log.MESSAGE, this.getClass(), new StringBuilder()
								.append("::Merton model:: loading balance sheet file : ").append(relFilePathBS).toString());
						// The load must finish before displayFinancialData and getDates below,
						// since both read what it loaded.
						loadDataAction.loadFinancialData(baseFolderPath, relFilePathBS, fileNameBS, FinancialStatementType.BS);
						
						// load into display table
						dataItem.displayFinancialData();

						List<Date> dates = loadDataAction.getDates();
						// The model uses the last date in the list; an empty list makes get(-1)
						// throw.
						Date date = dates.get(dates.size()-1);
						// The fields are parsed after trimming. Non-numeric text throws
						// NumberFormatException and ends the handler, leaving the data table
						// updated but the capital structure unchanged.
						double maturity = Double.parseDouble(
								((String)capitalStructureItem.getAttribute("component[@id='maturity']")).trim());
						double sigma = Double.parseDouble(
								((String)capitalStructureItem.getAttribute("component[@id='sigma']")).trim());
						double rf = Double.parseDouble(
								((String)capitalStructureItem.getAttribute("component[@id='riskFreeRate']")).trim());

						// All three inputs and the account data must be set before runMertonModel.
						loadCapitalStructureAction.setMaturity(maturity);;
						loadCapitalStructureAction.setSigma(sigma);
						loadCapitalStructureAction.setRiskFreeRate(rf);
						loadCapitalStructureAction.setBalanceSheetData(loadDataAction.getAccountData(date));
						loadCapitalStructureAction.runMertonModel();
						IMertonModel mertonModel = loadCapitalStructureAction.getMertonModel();
						
						capitalStructureItem.displayCapitalStructure(mertonModel);
					}
				}
				);
		add(refreshButton);
		addSeparator();

	}

	private ImageIcon getImageIcon(String name) {
		// Returns null when the resource is missing, and the button is then created with no icon.
		URL url = ClassLoader.getSystemResource(iconFolderPath+name);

		if (url == null) {
			System.out.println(getClass()+": image " + name + " not found");
			return null;
		} else
			return new ImageIcon(url);
	}

	/**
	 * Field initializers run during construction, so the icon is ready before setToolBar builds
	 * the button.
	 */
	final ImageIcon refreshIcon =
			getImageIcon("refresh2.gif");

}
