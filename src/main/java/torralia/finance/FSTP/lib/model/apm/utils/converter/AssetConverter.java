/*
 * Turns assets into column-oriented tables for display. Each inner list is one column: its first
 * entry is a text label, and each later entry is a number formatted to numDigits digits by
 * FormatUtils. assetInputsToArray gives a two-column parameter/value table holding one asset's
 * maturity and risk-free rate. assetsInputsToArray gives one row per asset, with fixed columns for
 * index, name, model parameters and initial value, followed by one column per account name.
 * Callers read columns by position, so the order of the out.add calls is part of the result.
 */
package torralia.finance.FSTP.lib.model.apm.utils.converter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.asset.AssetValue;
import torralia.finance.FSTP.lib.model.apm.asset.account.AccountName;
import torralia.finance.FSTP.lib.model.apm.asset.account.Accounts;

import jkr.core.utils.data.FormatUtils;

/**
 * The asset converter class.
 */
public class AssetConverter extends ArrayConverter {
	
	//---------------------------------------------------------------------------------------
	// Inputs
	//---------------------------------------------------------------------------------------
	
	/**
	 * Write the input parameters of the asset 
	 * to the array <code>out</code>.
	 */
	public static <Y extends Object> List<List<Object>> assetInputsToArray(Asset asset) {
		
		// Two columns aligned by position, so the keys entry at row k labels the values entry at
		// row k.
		List<List<Object>> out = new ArrayList<List<Object>>();
		
		List<Object> keys = new ArrayList<Object>();
		List<Object> values = new ArrayList<Object>();
		
		keys.add("parameter");
		keys.add("maturity (T)");
		keys.add("risk-free rate (rf)");
		
		values.add("value");
		values.add(FormatUtils.format(asset.getT(),numDigits));
		values.add(FormatUtils.format(asset.getRf(),numDigits));
		
		out.add(keys);
		out.add(values);
		
	  	return out;
	}
	
	/**
	 * Write the input parameters of the assets
	 * to the array <code>out</code>.
	 */
	public static <Y extends Object> List<List<Object>> assetsInputsToArray(
			List<Asset> assets,
	  		double rf) {

		// Every column gets exactly one entry per asset after its header, so with n assets each
		// column has n+1 entries and row k lines up across all of them.
		List<List<Object>> out = new ArrayList<List<Object>>();
		
	  	List<Object> index = new ArrayList<Object>();
	  	List<Object> names = new ArrayList<Object>();
	  	List<Object> alpha = new ArrayList<Object>();
	  	List<Object> beta = new ArrayList<Object>();
	  	
	  	List<Object> sigmaI = new ArrayList<Object>();
	  	List<Object> rD = new ArrayList<Object>();
	  	List<Object> sigmaD = new ArrayList<Object>();
	  	List<Object> rQ = new ArrayList<Object>();
	  	List<Object> sigmaQ = new ArrayList<Object>();
	  	List<Object> V0 = new ArrayList<Object>();
	  	
		index.add("firm index");
		names.add("firm name");

		// Add parameters and values
		
		alpha.add("alpha");
		beta.add("beta");
		sigmaI.add("idiosyncratic risk stdev");
	  
		rD.add("distribution return");
		sigmaD.add("distribution stdev");
	  
		rQ.add("risk-neutral distribution return");
		sigmaQ.add("risk-neutral distribution stdev");
	  	
		V0.add("V0");
		
		// Add account names
		
	  	List<AccountName> accountNames = AccountName.getAccountNames();
	  	
	  	// A LinkedHashMap keeps the account columns in the order getAccountNames returns, which is
	  	// the order they are appended to out at the end.
	  	Map<AccountName, List<Object>> outAccounts = new LinkedHashMap<AccountName, List<Object>>();
	  	
	  	for (AccountName account:accountNames) {
	  		
	  		List<Object> col = new ArrayList<Object>();	  		
	  		col.add(account.getLabel());
	  		
	  		outAccounts.put(account,col);
	  	}

	  	// Add values
	  	
		for (Asset asset:assets) {
			
			AssetValue value = asset.getValue();
			Accounts accounts = asset.getAccounts();
			
			index.add(asset.getIndex());
			names.add(asset.getName());
			
		  	double _rD = value.getReturn();
		  	double _sigmaD = value.getSigma();
		  	double _sigmaI = value.getSigmaIdiosyncratic();
		  	
			double _alpha = value.getAlpha();
		  	double _beta = value.getBeta();
		  	// The risk-neutral return is the rf argument for every asset, and the risk-neutral
		  	// stdev is copied from the real-world stdev.
		  	double _rQ = rf;
		  	double _sigmaQ = _sigmaD;
		  	
			alpha.add(FormatUtils.format(_alpha,numDigits));
	  		beta.add(FormatUtils.format(_beta,numDigits));
	  		sigmaI.add(FormatUtils.format(_sigmaI,numDigits));
		  
	  		rD.add(FormatUtils.format(_rD,numDigits));
	  		sigmaD.add(FormatUtils.format(_sigmaD,numDigits));
		  
	  		rQ.add(FormatUtils.format(_rQ,numDigits));
	  		sigmaQ.add(FormatUtils.format(_sigmaQ,numDigits));
		  	
	  		V0.add(FormatUtils.format(value.getV0(),numDigits));
		  
		  	for (AccountName name:outAccounts.keySet()) {
		  		
		  		// Each account column receives one entry per asset, keeping it aligned with the
		  		// parameter columns.
		  		Double val = accounts.getAccountBookValue(name);
		  		List<Object> col = outAccounts.get(name);
		  		
		  		col.add(FormatUtils.format(val,numDigits));
		  	}
			
		}

		// Final order: index, name, then eight parameter columns (alpha to V0), then the account
		// columns.
		out.add(index);
		out.add(names);
		out.add(alpha);
		out.add(beta);
		out.add(sigmaI);
		out.add(rD);
		out.add(sigmaD);
		out.add(rQ);
		out.add(sigmaQ);
		out.add(V0);
		
		for (List<Object> col:outAccounts.values()) {
			
	  		out.add(col);
	  	}
		
	  	return out;
	}
}
