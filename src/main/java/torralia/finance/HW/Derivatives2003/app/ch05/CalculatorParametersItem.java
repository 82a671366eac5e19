package torralia.finance.HW.Derivatives2003.app.ch05;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

import torralia.finance.HW.Derivatives2003.iActions.ch05.ILoadDataAction;
import torralia.finance.HW.Derivatives2003.iApp.ch05.ICalculatorParametersItem;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.IInterestCalculator;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option.IAmortization;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option.IBondOption;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option.IInterestDeferral;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.ICashFlowCalculator;

import jkr.datalink.app.input.ParametersItem;

public class CalculatorParametersItem extends ParametersItem implements ICalculatorParametersItem
{
	// parameters
	private int     numPayments;
	private Date    maturityDate;
	private Date    effectiveDate;
	private Date    valuationDate;
	private Integer deferralPeriod;
	private double  d0;
	private double  spread;
	private double  principle;
	private double  rateFixed;
	private double  interestAccrued;
	private double  strike;
	private double  amortizationPercent;
	private boolean isCompound;

	// option settings
	private DayCount																dayCount;
	private ICashFlowCalculator             cashFlowCalculator;
	private List<String>                    optionList;
	private IInterestCalculator             interestRate;
	private Map<Integer, Double>            forwardRates;
	private ILoadDataAction                 loadDataAction;

	public CalculatorParametersItem()
	{
		super("Application Parameters");
	}

	@Override
	public void setCashFlowCalculator(ICashFlowCalculator cashFlowCalculator)
	{
		this.cashFlowCalculator = cashFlowCalculator;
	}

	public void setField(String name, Object obj)
	{
		// Only map values are handled, and every such value is taken as the forward-rate table.
		// Any other value is ignored.
		if (obj instanceof Map<?,?>)
		{
			forwardRates = (Map<Integer, Double>) obj;
			// If the calculator does not exist yet, the rates are only stored here.
			if (interestRate != null)
				interestRate.setBaseRates(forwardRates);
		}
	}

	public void setLoadDataAction(ILoadDataAction loadDataAction)
	{
		this.loadDataAction = loadDataAction;
		loadDataAction.setParametersItem(this);
	}

	public void setApplicationItem()
	{
		super.setApplicationItem();
		// the forward rates are read from the saved data source
		this.bSaveParams.addActionListener(loadDataAction);
		this.bSaveParams.setText("save parameters");
		this.bSaveParams.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				setCalculatorParameters();
			}
		});
	}

	public void runApplicationItem()
	{
		// Generic parameters must be loaded before the calculator-specific fields are parsed from
		// them.
		setParameters();
		setCalculatorParameters();
	}

	public Map<Object, Object> getPathToAttributeMap()
	{
		Map<Object, Object> pairs = new LinkedHashMap<Object, Object>();
		pairs.put("maturity", principle + "");
		pairs.put("number of payments / year", numPayments + "");
		pairs.put("discount", d0 + "");
		pairs.put("principle", principle + "");
		// optionList is set only by setCalculatorParameters, so this must run after it.
		if (optionList.contains("Deferral"))
		{
			pairs.put("accrued interest", interestAccrued + "");
			pairs.put("deferral period", deferralPeriod + "");
		}
		if (optionList.contains("Amortization"))
			pairs.put("amortization percent", amortizationPercent + "%");
		if(optionList.contains("Callable"))
			pairs.put("strike", strike + "");
		return pairs;
	}

	private void setCalculatorParameters()
	{
		// Dates are entered as dd/MM/yyyy. With a ParsePosition, parse returns null on bad input
		// instead of throwing.
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		try
		{
			// Any parse or reflection failure is caught below. Fields assigned before the failure
			// keep their new values, and the rest keep their old ones.
			d0 = Double.parseDouble(((String) getAttribute("d0")).trim());
			principle = Double.parseDouble(((String) getAttribute("principle")).trim());
			numPayments = Integer.parseInt((String) getAttribute("numPayments"));
			interestAccrued = Double.parseDouble((String) getAttribute("interestaccrued"));
			// Only the exact string "1" counts as compound.
			isCompound = getAttribute("iscompound").equals("1") ? true : false;
			
			dayCount = DayCount.getDayCount((String) getAttribute("dayCount"));
			maturityDate = dateFormat.parse((String) getAttribute("maturityDate"),new ParsePosition(0));
			effectiveDate = dateFormat.parse((String) getAttribute("effectiveDate"),new ParsePosition(0));
			valuationDate = dateFormat.parse((String) getAttribute("valuationDate"),new ParsePosition(0));
			Class<? extends IInterestCalculator> iRateClass;
			iRateClass = (Class<? extends IInterestCalculator>) Class.forName((String) getAttribute("iRateType.@class"));					
			// A new calculator replaces the old one, and forward rates from setField are not
			// reapplied to it here.
			interestRate = iRateClass.newInstance();
			// The annual percentage becomes a per-period fraction: "6%" with 2 payments a year
			// gives 6/(2*100) = 0.03.
			rateFixed = Double.parseDouble(((String) getAttribute("iRateType.@panel.ratefixed")).trim().replaceAll("%", ""))/(numPayments*100);
			// The spread is given in basis points: 25 becomes 0.0025.
			spread = Double.parseDouble(((String) getAttribute("iRateType.@panel.spread")).trim())/(10000);
			interestRate.setSpread(spread);
			// Option names are separated by ';' and must match the combo box items exactly.
			optionList = Arrays.asList(((String) getAttribute("optionList")).split(";"));
			IBondOption option;
			Class<? extends IBondOption> optionClass;
			JComboBox<String> bOptionType = (JComboBox<String>) getComponent("optionType");
			String optionSelected = (String) bOptionType.getSelectedItem();
			// Each listed option is selected in turn so the "optionType.@class" and panel
			// attributes describe that option.
			for (int i = 0; i < bOptionType.getItemCount(); i++)
			{
				String optionType = bOptionType.getItemAt(i);
				if (optionList.contains(optionType))
				{
					bOptionType.setSelectedItem(optionType);
					optionClass = (Class<? extends IBondOption>) Class.forName((String) getAttribute("optionType.@class"));
					option = optionClass.newInstance();
					if (option instanceof IInterestDeferral)
					{
						deferralPeriod = Integer.parseInt((String) getAttribute("optionType.@panel.deferralperiod"));
						((IInterestDeferral) option).setDeferralPeriod(deferralPeriod);
					}
					if (option instanceof IAmortization)					
						amortizationPercent = Double.parseDouble(((String) getAttribute("optionType.@panel.amortizationpercent")).trim().replaceAll("%", ""));					
				}
			}
			// Restore the user's own selection after the loop has changed it.
			bOptionType.setSelectedItem(optionSelected);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
