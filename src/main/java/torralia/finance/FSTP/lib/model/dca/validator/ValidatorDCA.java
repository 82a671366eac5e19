/*
 * Finds data gaps in per-entity account samples through three independent queries, each returning
 * entity id → period index → text. getMissingAccounts lists the accounts that lack a value in a
 * period where other accounts of the same entity do have one. getZeroAccounts flags periods where
 * INTX or TOTDEBT is exactly zero, and getEBITAccounts shows OPI minus PI_PLUS_INTX for each
 * period. A period index is a position in an account's value list, so every account must list its
 * periods in the same order. No state is kept between calls.
 */
package torralia.finance.FSTP.lib.model.dca.validator;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;
import torralia.finance.FSTP.iLib.model.dca.validator.IValidatorDCA;

import jkr.core.utils.data.FormatUtils;

public class ValidatorDCA implements IValidatorDCA {

	@Override
	public Map<String,Map<Integer,String>> getMissingAccounts(Map<String,IStatsAccount> accounts){
		Map<String,Map<Integer,String>> accntMissing = new LinkedHashMap<String,Map<Integer,String>>();
		// Pass one: for each entity and index this stays true only while every included account is
		// NaN there; one real value sets it to false for good.
		Map<String,Map<Integer,Boolean>> isMissing = new LinkedHashMap<String,Map<Integer,Boolean>>();
		for(String accname:accounts.keySet()) {
			// These five account names are left out of both passes, so a gap in them is neither
			// reported nor counted as data.
			if(!accname.equals("EBITDA")&&!accname.equals("TOTDEBT")
					&&!accname.equals("EFF_INT")&&!accname.equals("PI")&&!accname.equals("PI_PLUS_INTX")) {
				
				Map<String,IAccount> sample = accounts.get(accname).getSampleAccounts();
				for(String entityid:sample.keySet()) {
					if(!isMissing.containsKey(entityid)) isMissing.put(entityid,new LinkedHashMap<Integer,Boolean>());
					
					Map<Integer,Boolean> _isMissing = isMissing.get(entityid);
					List<Double> values = sample.get(entityid).getValues();
					int i=0;
					for(Double value:values) {
						// Double.equals treats NaN as equal to itself, so this test works where a
						// primitive != Double.NaN comparison would not.
						if(!value.equals(Double.NaN)) {
							_isMissing.put(i, false);
						}else if(!_isMissing.containsKey(i)) {
							_isMissing.put(i, true);
						}
						i++;
					}
				}
			}
		}
		
		for(String accname:accounts.keySet()) {
			if(!accname.equals("EBITDA")&&!accname.equals("TOTDEBT")
					&&!accname.equals("EFF_INT")&&!accname.equals("PI")&&!accname.equals("PI_PLUS_INTX")) {
				
				Map<String,IAccount> sample = accounts.get(accname).getSampleAccounts();
				for(String entityid:sample.keySet()) {
		
					List<Double> values = sample.get(entityid).getValues();
					int i=0;
					for(Double value:values) {
						// Never null here, because pass one already visited the same entity and
						// index.
						Boolean m  = isMissing.get(entityid).get(i);
						
						// Example: A=[1,NaN,NaN] and B=[NaN,2,NaN] give index 0 → "B" and index 1
						// → "A"; index 2 is skipped because no account has data there.
						if(value.equals(Double.NaN)&&!m) {	
							if(!accntMissing.containsKey(entityid)) accntMissing.put(entityid,new LinkedHashMap<Integer,String>());
							Map<Integer,String> _accntMissing = accntMissing.get(entityid);
							if(_accntMissing.containsKey(i)) {
								// When several accounts are missing in one period, their names are
								// joined with "; " in the order the accounts map is iterated.
								_accntMissing.put(i,_accntMissing.get(i)+"; "+accname);
							}else {
								_accntMissing.put(i, accname);
							}
						}
						
						i++;
					}
				}
			}
		}
		
		return accntMissing;
	}

	@Override
	public Map<String,Map<Integer,String>> getZeroAccounts(Map<String,IStatsAccount> accounts){
		Map<String,Map<Integer,String>> accntZeros = new LinkedHashMap<String,Map<Integer,String>>();
	
		
		// Entities are taken from the INTX sample, so the TOTDEBT sample must hold the same entity
		// ids.
		Map<String,IAccount> sampleIntx = accounts.get("INTX").getSampleAccounts();
		Map<String,IAccount> sampleDebt = accounts.get("TOTDEBT").getSampleAccounts();
		
		for(String entityid:sampleIntx.keySet()) {
			Iterator<Double> intx = sampleIntx.get(entityid).getValues().iterator();
			Iterator<Double> debt = sampleDebt.get(entityid).getValues().iterator();
			Map<Integer,String> zeros = new LinkedHashMap<Integer,String>();
			int i=0;
			// Walks both lists in step and stops at the end of the shorter one.
			while(intx.hasNext()&&debt.hasNext()) {
				Double _intx = intx.next();
				Double _debt = debt.next();
				String v ="";
				if(_intx.equals(0.0)) {
					v="INTX";
				}
				if(_debt.equals(0.0)) {
					// When both are zero the label becomes "INTX; TOTDEBT".
					v=(v.equals("")?"":v+"; ")+"TOTDEBT";
				}
				if(!v.equals("")) {
					zeros.put(i, v);
				}
				i++;
			}
			// Entities with no zero period are left out of the result.
			if(zeros.size()>0) {
				accntZeros.put(entityid, zeros);
			}
		}
		return accntZeros;
	}
	
	
	
	@Override
	public Map<String,Map<Integer,String>> getEBITAccounts(Map<String,IStatsAccount> accounts){
		Map<String,Map<Integer,String>> accntEbit = new LinkedHashMap<String,Map<Integer,String>>();
	
		
		Map<String,IAccount> sampleOpi = accounts.get("OPI").getSampleAccounts();
		Map<String,IAccount> samplePiIntx = accounts.get("PI_PLUS_INTX").getSampleAccounts();
		
		for(String entityid:sampleOpi.keySet()) {
			Iterator<Double> opi = sampleOpi.get(entityid).getValues().iterator();
			Iterator<Double> pi_intx = samplePiIntx.get(entityid).getValues().iterator();
			Map<Integer,String> ebit = new LinkedHashMap<Integer,String>();
			int i=0;
			while(opi.hasNext()&&pi_intx.hasNext()) {
				Double _opi = opi.next();
				Double _pi_intx = pi_intx.next();
				// A NaN in either operand makes the difference NaN, which is shown as an empty
				// string.
				Double debit = _opi - _pi_intx;
				
				
				// Example: OPI 120 and PI_PLUS_INTX 100 give the difference 20, followed by both
				// operands in brackets; an exact zero is shown as "0" alone.
				ebit.put(i, 
						debit.equals(Double.NaN)?"":
						(debit.equals(0.0)?"0":FormatUtils.format(debit, 0)+" (="+FormatUtils.format(_opi, 0)+"-"+FormatUtils.format(_pi_intx,0)+")")
						);
				i++;
			}
			// Unlike getZeroAccounts, every entity is kept here, even when all of its periods are
			// empty.
			accntEbit.put(entityid, ebit);
		}
		return accntEbit;
	}
	
}
