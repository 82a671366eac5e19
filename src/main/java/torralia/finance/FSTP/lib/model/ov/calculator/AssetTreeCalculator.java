/*
 * Prices one account of an asset on a diffusion tree by plugging account-specific functions into
 * the inherited calculator. The account can be equity, senior debt or subordinated debt. setModel
 * must run first to supply the AssetTree and its time step dt, and setParameters may pick the
 * account through the account-name key. runCalculator with the asset-price method then does the
 * following: it validates the asset's accounts, sets the terminal, discount and coupon functions,
 * and runs the backward recursion. From the result it derives the price, normalized price and
 * yield maps that the getters return. Any other method is passed to the superclass unchanged.
 */
package torralia.finance.FSTP.lib.model.ov.calculator;

import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.asset.account.Account;
import torralia.finance.FSTP.lib.model.apm.asset.account.AccountName;
import torralia.finance.FSTP.lib.model.apm.asset.account.AccountParam;
import torralia.finance.FSTP.lib.model.apm.calculator.price.CalculatorBondPrice;
import torralia.finance.FSTP.lib.model.apm.exception.ExceptionAPM;
import torralia.finance.FSTP.lib.model.apm.state.State;
import torralia.finance.FSTP.lib.model.apm.utils.MapUtils;
import torralia.finance.FSTP.lib.model.ov.factory.AssetFunctionFactory;
import torralia.finance.FSTP.lib.model.ov.process.AssetTree;

import jkr.core.utils.data.CopyUtils;

import dalnero.lib.stats.markov.diffusion.calculator.R1.CalculatorDiffusionCtrlR1;

public class AssetTreeCalculator<N extends State> extends CalculatorDiffusionCtrlR1<N> {

	//====================================================================================================================================
	// ATTRIBUTES
	//====================================================================================================================================
	
	public static String METHOD_ASSET_PRICE = "asset-price";
	public static String KEY_PRICE_BULLET = "price-bullet";
	public static String KEY_YIELD_BULLET = "yield-bullet";
	public static String KEY_PRICE_NORMALIZED = "price-normalized";
	public static String KEY_ACCOUNT_NAME = "account-name";
	
	private AssetTree markovProcess;
	
	/**
	 * Results keyed by integer, then by state, and replaced on each successful asset-price run.
	 * priceBullet holds the recursion's values, priceNormal those values normalized with factor
	 * 1/bookValue, and yieldBullet the yields computed from the normalized prices.
	 */
	private Map<Integer, Map<N, Double>> priceBullet;
	private Map<Integer, Map<N, Double>> priceNormal;
	private Map<Integer, Map<N, Double>> yieldBullet;	
	
	/**
	 * The account to price, equity unless setParameters names another. xmin and xmax start as 0
	 * and 1 and are overwritten by setAssetParameters with the account's range.
	 */
	private AccountName accountName = AccountName.ACCOUNT_EQUITY;
	private double xmin = 0.0;
	private double xmax = 1.0;
	
	private AssetFunctionFactory assetFunctionFactory;
	/**
	 * dt is cached by setModel. T, rf, bookValue, cpnRate and frequency are refreshed by
	 * setAssetParameters from the asset and the chosen account.
	 */
	private double T;
	private double dt;
	private double rf;
	private double bookValue;
	private double cpnRate;
	private int frequency = 1;
	
	private CalculatorBondPrice calculatorBondPrice;
	
	//====================================================================================================================================
	// CONSTRUCTOR
	//====================================================================================================================================
	
	public AssetTreeCalculator() {
		super();
		calculatorBondPrice = new CalculatorBondPrice();
		assetFunctionFactory = new AssetFunctionFactory();
	}

	
	//====================================================================================================================================
	// MODEL
	//====================================================================================================================================
	
	@Override
	public void setModel(Object process) {
		super.setModel(process);
		// The cast throws ClassCastException for anything other than an AssetTree. dt is read here
		// because setAssetParameters uses it for the coupon amount and the discount function.
		markovProcess = (AssetTree) process;
		dt = markovProcess.getDt();
	}
	

	//====================================================================================================================================
	// PARAMETERS
	//====================================================================================================================================
	
	@Override
	public void setParameters(Map<String, Object> params) {
		super.setParameters(params);
		// Only the account-name key is read here; every key is still passed to the superclass
		// first. The value goes through toString before the account lookup.
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (key.equals(KEY_ACCOUNT_NAME)) {
				accountName = AccountName.getAccountName(value.toString());
			}
		}
	}
	
	
	//====================================================================================================================================
	// METHODS
	//====================================================================================================================================
	
	@Override
	public Object runCalculator(String method) {
		
		Object v = null;
		
		if (method.equals(METHOD_ASSET_PRICE)) {
			
			try {
				// Order matters: the functions must be set before the recursion runs, and
				// valueMapping is read only after it.
				setAssetParameters();
				v = runBackwardRecursion();
				// The stored copy is normalized with factor 1/bookValue; a book value of 200 gives
				// 0.005. The normalized map, the rate and T then feed the yield calculation.
				priceBullet = CopyUtils.copyMap(valueMapping);
				priceNormal = MapUtils.normalizeMap(priceBullet, 1.0/bookValue);
				yieldBullet = calculatorBondPrice.yield(cpnRate, T, priceNormal, 0.0, 1.0);
			} catch (ExceptionAPM e) {
				e.printStackTrace();
			}
						
		} else {
			v = super.runCalculator(method);
		}
		
		return v;
	}
	
	
	//====================================================================================================================================
	// RESULTS
	//====================================================================================================================================
	
	public Map<Integer, Map<N, Double>> getPriceBullet() {
		return priceBullet;
	}
	
	public Map<Integer, Map<N, Double>> getPriceNormalized() {
		return priceNormal;
	}
	
	public Map<Integer, Map<N, Double>> getYieldBullet() {
		return yieldBullet;
	}
	
	
	//====================================================================================================================================
	// ASSET PRICE METHODS
	//====================================================================================================================================
	
	private void setAssetParameters() throws ExceptionAPM {
		// Validates the chosen account before reading it. The account must be one of the three
		// named ones, must be present among the asset's accounts, and must carry a dividend rate
		// (equity) or a coupon rate (debt). Each failed check throws ExceptionAPM.
		Asset asset = markovProcess.getAsset();
		rf = asset.getRf();
		T = asset.getT();
		Map<AccountName, Account> accounts = asset.getAccounts().getAccountsMap();
		Account dSenior = accounts.get(AccountName.ACCOUNT_DEBT_SENIOR);
		Account dSub = accounts.get(AccountName.ACCOUNT_DEBT_SUBORDINATED);
		// A missing debt account counts as zero book value. For example, with no subordinated
		// account, equity starts at vSenior.
		double vSenior = (dSenior == null) ? 0.0 : dSenior.getValueBook();
		double vSub = (dSub == null) ? 0.0 : dSub.getValueBook();
		Account account = accounts.get(accountName);
		if ((!accountName.equals(AccountName.ACCOUNT_EQUITY)) && (!accountName.equals(AccountName.ACCOUNT_DEBT_SENIOR)) && (!accountName.equals(AccountName.ACCOUNT_DEBT_SUBORDINATED))) {
			throw new ExceptionAPM("Acount name "+accountName+" is not set properly.");
		}
		if (account == null) {
			throw new ExceptionAPM("Acount "+accountName+" is not identified.");
		}
		if ((accountName.equals(AccountName.ACCOUNT_EQUITY) && account.getParameter(AccountParam.DVD_RATE) == null)) {
			throw new ExceptionAPM("Parameter "+AccountParam.DVD_RATE.getLabel()+" is not set for acount "+accountName+".");
		}
		if ((!accountName.equals(AccountName.ACCOUNT_EQUITY) && account.getParameter(AccountParam.CPN_RATE) == null)) {
			throw new ExceptionAPM("Parameter "+AccountParam.CPN_RATE.getLabel()+" is not set for acount "+accountName+".");
		}
		bookValue = account.getValueBook();
		cpnRate = (accountName.equals(AccountName.ACCOUNT_EQUITY)) ? account.getParameter(AccountParam.DVD_RATE) : account.getParameter(AccountParam.CPN_RATE);
		frequency = ((accountName.equals(AccountName.ACCOUNT_EQUITY)) ? account.getParameter(AccountParam.DVD_FREQUENCY) : account.getParameter(AccountParam.CPN_FREQUENCY)).intValue();
		
		// The accounts stack in seniority order. With a senior book value of 60 and a subordinated
		// book value of 20, senior covers [0, 60], subordinated [60, 80] and equity [80,
		// infinity).
		switch (accountName) {
			case ACCOUNT_DEBT_SENIOR:
				xmin = 0.0;
				xmax = vSenior;
				break;
			case ACCOUNT_DEBT_SUBORDINATED:
				xmin = vSenior;
				xmax = vSenior + vSub;
				break;
			default: // ACCOUNT_EQUITY
				xmin = vSenior + vSub;
				xmax = Double.POSITIVE_INFINITY;
		}

		// Example: rate 0.05, book value 100, frequency 2 and dt 0.25 give 0.05 × 100 × 2 × 0.25 =
		// 2.5, which is passed with frequency and dt to the coupon function.
		double cpn = cpnRate * bookValue * frequency * dt;
		
		// BULLET PRICE PROCESS
		terminalFunction = assetFunctionFactory.getRangeLinearFunction(xmin, xmax);
		// Like the terminal function above, the discount and objective functions are inherited
		// fields. They are rebuilt on every call from rf and dt and from the current coupon
		// amount.
		discountFunction = assetFunctionFactory.getDiscountFunction(rf, dt);
		objectiveFunction = assetFunctionFactory.getCouponFunction(cpn, frequency, dt);
	}
	
}
