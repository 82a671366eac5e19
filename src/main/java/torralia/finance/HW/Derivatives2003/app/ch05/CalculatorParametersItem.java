/*
 * Turns the form's inputs into the bond calculator's settings. It parses numbers and dates,
 * creates an interest calculator and the bond options from class names given in the form, and then
 * writes a bond cash flow and a discount curve into the calculator's model. setCashFlow can be
 * reached from two places. setCalculatorParameters calls it when forward rates are already
 * present, and setField calls it when the rates arrive after an interest calculator exists, so it
 * runs once both inputs are in. The save button chains parsing, loading the rates and running the
 * calculator. getPathToAttributeMap needs optionList, which only setCalculatorParameters sets.
 */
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
import torralia.finance.HW.Derivatives2003.iActions.ch05.IRunCalculatorAction;
import torralia.finance.HW.Derivatives2003.iApp.ch05.ICalculatorParametersItem;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.ICashFlowModel;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IBond;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.CouponType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest.IInterestCalculator;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option.IAmortization;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option.IBondOption;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option.IInterestDeferral;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.ICashFlowCalculator;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.interest.InterestCalculator;

import jkr.core.utils.data.DateUtils;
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
	private Map<Date, Double>               forwardRates;
	private ILoadDataAction                 loadDataAction;
	private IRunCalculatorAction            runCalculatorAction;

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
		// Only map values are handled, and every such value is taken as the forward-rate table
		// by date. Any other value is ignored.
		if (obj instanceof Map<?,?>)
		{
			forwardRates = (Map<Date, Double>) obj;
			// setCashFlow needs the interest calculator, which only setCalculatorParameters
			// creates. Rates that arrive earlier are kept and used once parsing finishes.
			if (interestRate != null)
				setCashFlow();
		}
	}

	public void setLoadDataAction(ILoadDataAction loadDataAction)
	{
		// The action gets this item so it can read parameters from it and hand the rates back
		// through setField.
		this.loadDataAction = loadDataAction;
		loadDataAction.setParametersItem(this);
	}

	public void setRunCalculatorAction(IRunCalculatorAction runCalculatorAction)
	{
		this.runCalculatorAction = runCalculatorAction;
		runCalculatorAction.setParametersItem(this);
	}

	public void setApplicationItem()
	{
		super.setApplicationItem();
		// The button calls its listeners last added first: the parameters are read, the forward
		// rates loaded, then the cash flows computed.
		this.bSaveParams.addActionListener(runCalculatorAction);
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

	/**
	 * The inherited setParameters step runs first, and the form's attributes are parsed after it.
	 */
	public void runApplicationItem()
	{
		setParameters();
		setCalculatorParameters();
	}

	/**
	 * The keys keep their insertion order for display. Maturity is shown as the raw form string,
	 * not the parsed date. The option lines appear only when that option is named in optionList.
	 */
	public Map<Object, Object> getPathToAttributeMap()
	{
		Map<Object, Object> pairs = new LinkedHashMap<Object, Object>();
		pairs.put("maturity", getAttribute("maturityDate") + "");
		pairs.put("number of payments / year", numPayments + "");
		pairs.put("discount", d0 + "");
		pairs.put("principle", principle + "");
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
		// parse with a ParsePosition returns null on bad text instead of throwing, so a date in
		// the wrong format becomes a null field.
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// Any exception stops the rest of the parsing and only prints the trace. Fields assigned
		// before the failure keep their new values, and the rest keep their previous ones.
		try
		{
			d0 = Double.parseDouble(((String) getAttribute("d0")).trim());
			principle = Double.parseDouble(((String) getAttribute("principle")).trim());
			numPayments = Integer.parseInt((String) getAttribute("numPayments"));
			interestAccrued = Double.parseDouble((String) getAttribute("interestaccrued"));
			// The flag is true only for the exact string "1". If the attribute is missing, the
			// call throws and control goes to the catch block.
			isCompound = getAttribute("iscompound").equals("1") ? true : false;
			
			dayCount = DayCount.getDayCount((String) getAttribute("dayCount"));
			maturityDate = dateFormat.parse((String) getAttribute("maturityDate"),new ParsePosition(0));
			effectiveDate = dateFormat.parse((String) getAttribute("effectiveDate"),new ParsePosition(0));
			valuationDate = dateFormat.parse((String) getAttribute("valuationDate"),new ParsePosition(0));
			Class<? extends IInterestCalculator> iRateClass;
			// The calculator class is named in the form and is built with newInstance, so it needs
			// a public no-argument constructor.
			iRateClass = (Class<? extends IInterestCalculator>) Class.forName((String) getAttribute("iRateType.@class"));					
			// A new calculator replaces the old one; the forward rates reach it in setCashFlow.
			interestRate = iRateClass.newInstance();
			// The annual percentage becomes a fraction, which the calculator takes over the day
			// count of each period: "6%" gives 0.06.
			rateFixed = Double.parseDouble(((String) getAttribute("iRateType.@panel.ratefixed")).trim().replaceAll("%", ""))/100;
			// The spread is given in basis points and kept in percent, as the calculator reads it:
			// 25 becomes 0.25.
			spread = Double.parseDouble(((String) getAttribute("iRateType.@panel.spread")).trim())/100;
			interestRate.setSpread(spread);
			interestRate.setCouponType(CouponType.getInterestType((String) getAttribute("iRateType")));
			interestRate.setFixedRate(rateFixed);
			interestRate.setDayCount(dayCount);
			// Entries are separated by ";", so "Deferral;Callable" gives two names.
			optionList = Arrays.asList(((String) getAttribute("optionList")).split(";"));
			IBondOption option;
			Class<? extends IBondOption> optionClass;
			JComboBox<String> bOptionType = (JComboBox<String>) getComponent("optionType");
			String optionSelected = (String) bOptionType.getSelectedItem();
			// Each combo entry listed in optionList is selected in turn, so the
			// "optionType.@class" and "optionType.@panel…" attributes read next belong to that
			// option. The user's own choice is restored afterwards. When two listed options set
			// the same field, the later one in combo order wins.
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
			bOptionType.setSelectedItem(optionSelected);
			if (forwardRates != null)
				setCashFlow();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the bond of the calculator's model on its payment dates, every 12/numPayments months
	 * from the effective date to maturity, as days after the valuation date (period 0). The forward
	 * rates, keyed the same way, give its floating coupons and, compounded from period to period,
	 * its discount factors D, handed to the discounts as the yields y of D = (1+y)^-(t/365).
	 */
	private void setCashFlow()
	{
		// Each forward rate is keyed by its days from the valuation date, so a date before the
		// valuation date gets a negative key.
		Map<Integer, Double> rates = new LinkedHashMap<Integer, Double>();
		for (Date date : forwardRates.keySet())
			rates.put(DateUtils.getDayDifference(valuationDate, date), forwardRates.get(date));
		interestRate.setBaseRates(rates);
		// This separate floating calculator on a base of 1.0 yields the forward interest per unit
		// for each period. It is used only to build the discount factors.
		IInterestCalculator forward = new InterestCalculator();
		forward.setCouponType(CouponType.FLOATING);
		forward.setDayCount(dayCount);
		forward.setBaseRates(rates);
		forward.setInterestBase(1.0);
		Map<Integer, Double> cashFlow = new LinkedHashMap<Integer, Double>();
		Map<Integer, Double> discountRates = new LinkedHashMap<Integer, Double>();
		// Both maps start at time 0 with zero, anchoring the curve at the valuation date.
		cashFlow.put(0, 0.0);
		discountRates.put(0, 0.0);
		double D = 1.0;
		int tPrev = 0;
		// The step in months uses integer division: 4 payments give 3 months, 5 payments give 2,
		// and 0 payments divides by zero. Dates begin one step after the effective date, and a
		// date that falls exactly on maturity is included.
		for (Date date = DateUtils.addMonths(effectiveDate, 12/numPayments); !date.after(maturityDate); date = DateUtils.addMonths(date, 12/numPayments))
		{
			int t = DateUtils.getDayDifference(valuationDate, date);
			// Payment dates on or before the valuation date are skipped, so tPrev stays at 0 and
			// the first discounted period starts at the valuation date.
			if (t <= 0)
				continue;
			// Only the keys carry information here, as the payment times; every value is 0.0.
			cashFlow.put(t, 0.0);
			// D is the running product of 1/(1+interest) over the periods. Two periods at 0.02
			// each give 1/1.02² ≈ 0.9612.
			D /= 1 + forward.calculateInterest(tPrev, t);
			// Example: t = 365 and D = 0.98 give 0.98^-1 − 1 ≈ 0.0204.
			discountRates.put(t, Math.pow(D, -365.0/t) - 1);
			tPrev = t;
		}
		// This assumes the calculator's model is a cash-flow model whose cash flow is a bond. The
		// bond's inputs are all set before buildCashFlow runs.
		ICashFlowModel model = (ICashFlowModel) cashFlowCalculator.getModel();
		IBond bond = (IBond) model.getCashFlow();
		bond.setCashFlow(cashFlow);
		bond.setPrincipal(principle);
		bond.setAccruedInterest(interestAccrued);
		bond.setInterestCompound(isCompound);
		bond.setInterestCalculator(interestRate);
		bond.buildCashFlow();
		// The discount curve uses the same day keys as the bond's payment times.
		model.getDiscounts().setDiscountRates(discountRates);
	}
}
