/*
 * Turns a grid of values with row keys and column keys into a nested sample with one level per
 * key. Levels follow a ranking taken from params, or by default all column keys and then all row
 * keys. Each key can be converted to a date, int or double. After filling, null leaves, empty
 * branches and, in numeric mode, non-numeric leaves are pruned.
 */
package dalnero.lib.stats.sample.factory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.core.utils.data.DateUtils;

import dalnero.iLib.stats.sample.ISample;
import dalnero.iLib.stats.sample.factory.IFactorySample;
import dalnero.lib.stats.sample.Sample;

public class FactorySample implements IFactorySample{
	
	/**
	 * Months in one maturity period; the forecast subclass divides and multiplies maturities by
	 * it.
	 */
	protected Double nMonthPeriod = 3d;
	
	@Override
	public <K, V> ISample<K, V> sample(
			Object[][] rowKeys, //rows X columns
			Object[][] colKeys,
			Object[][] values,
			boolean isNumeric,
			Map<String,Object> params) {
		
		ISample<K, V> sample = new Sample<>();
		// rowKeys is laid out as value rows by row-key count, colKeys as column-key count by value
		// columns, so the two counts come from different dimensions.
		int nrowKeys = rowKeys==null? 0 : rowKeys[0].length;
		int ncolKeys = colKeys==null? 0 : colKeys.length;
		int nKeys = nrowKeys + ncolKeys;
		
		//boolean for rows, int for index
		boolean[] isRowRanking = new boolean[nKeys];
		int[] rankingIndex = new int[nKeys]; 
		String[] types = new String[nKeys]; 
		setRankingAndTypes(params,isRowRanking,rankingIndex,types,nrowKeys,ncolKeys);	
		for(int i=0; i<values.length; i++){
			for(int j=0; j<values[0].length; j++){
				Object v = values[i][j];
				// In numeric mode only Number cells are stored; otherwise any non-null cell is.
				if(v!=null && (!isNumeric||(isNumeric && v instanceof Number))){
					ISample<Object,Object> _sample = (ISample<Object,Object>) sample;
					List<Object> keys = getKeys(
							rowKeys, colKeys, i,j, isRowRanking, rankingIndex);
					keys = convertKeys(keys,types);
					int n = keys.size();
					int k = 1; 
					// Every key but the last opens or reuses a sub-sample, and the last stores the
					// cell value: with ranking c0, r0, r1 the cell at (i, j) lands under
					// colKeys[0][j], then rowKeys[i][0], then rowKeys[i][1].
					for(Object key:keys){
						if(k==n){
							_sample.add(key, v);
						}else{
							if(_sample.getValue(key)==null){
								_sample.add(key, new Sample<>());
							}
							_sample = (ISample<Object,Object>) _sample.getValue(key);						
						}
						k++;						
					}
				}
			}
		}		
		clean(sample,isNumeric);
		return sample;
	}
	
	/**
	 * Prunes depth-first, so a branch emptied by its children is itself removed; removal waits
	 * until the loop over the entries has finished.
	 */
	@Override
	public <K,V> void clean(ISample<K,V> sample,boolean isNumeric){
		
		Set<K> removeKeys = new LinkedHashSet<>();
		Map<K,V> obsMap = sample.getValueMap();
		for(K key:obsMap.keySet()){
			V value = obsMap.get(key);
			if(value==null){
				removeKeys.add(key);
			}else if(value instanceof ISample){
				clean((ISample<Object, Object>) value,isNumeric);
				Map<K,V> _obsMap = ((ISample<K, V>) value).getValueMap();
				if(_obsMap.size()==0){
					removeKeys.add(key);
				}
			}else{
				if(isNumeric){
					try{
						Double.parseDouble(value.toString());
					}catch(NumberFormatException e){
						removeKeys.add(key);
					}
				}
			}
		}
		for(K key:removeKeys){
			sample.remove(key);
		}
	}
	
	private List<Object> getKeys(
			Object[][] rowKeys, Object[][] colKeys,
			int i, int j,
			boolean[] isRowRanking, int[] rankingIndex){
		List<Object> keys = new ArrayList<>();
		for(int k=0; k<isRowRanking.length; k++){
			int m = rankingIndex[k];
			Object key = isRowRanking[k]? rowKeys[i][m] : colKeys[m][j];
			keys.add(key);			
		}
		return keys;
	}
	
	/**
	 * Defaults to the trimmed string; "date" expects a Double Excel serial number, while "int" and
	 * "double" accept a Number or a numeric string, and "int" truncates, so "3.7" becomes 3.
	 */
	private List<Object> convertKeys(List<Object> keys,String[] types){
		int i=0;
		List<Object> _keys = new ArrayList<>();
		for(Object key:keys){
			Object _key = key.toString().trim();
			Object _type = types[i].trim();
			if(_type.equals("date")){
				_key = DateUtils.convertNumberExcelToDateJava((Double) key);
			}else if(_type.equals("int")){
				_key = key instanceof Number? ((Number) key).intValue() : 
					(int) Double.parseDouble((String) _key);
			}else if(_type.equals("double")){
				_key = key instanceof Number? ((Number) key).doubleValue() : 
					Double.parseDouble((String) _key);
			}
			_keys.add(_key);
			i++;
		}
		return _keys;
	}
	
	/**
	 * Fills the parallel arrays with, for each ranking position, whether the key comes from rows
	 * and which key index it uses. Names such as "r1" split into the letter and the index, and a
	 * name-to-position map lets "key-types" assign types by name; unknown names or types are
	 * printed and skipped, leaving "string".
	 */
	private void setRankingAndTypes(Map<String,Object> params, boolean[] isRowRanking, int[] rankingIndex, String[] types, int nrowKeys, int ncolKeys){
		List<String> keyRanking = (List<String>) params.get("key-ranking");
		Map<String,Integer> ranking = new LinkedHashMap<>();
		if(keyRanking==null) {
			for(int i=0; i < ncolKeys ; i++){			
				isRowRanking[i] = false;
				rankingIndex[i] = i;
				ranking.put("c"+i, i);
			}			
			for(int i=0; i < nrowKeys ; i++){			
				isRowRanking[ncolKeys+i] = true;
				rankingIndex[ncolKeys+i] = i;
				ranking.put("r"+i, ncolKeys+i);
			}
		}else {
			int i = 0;
			for(String rank:keyRanking){
				isRowRanking[i] = (rank.charAt(0) =='r');
				rankingIndex[i] = Integer.parseInt(rank.substring(1).trim());
				ranking.put(rank.charAt(0) +""+rankingIndex[i], i);
				i++;
			}
		}
		for(int i=0;i<nrowKeys+ncolKeys;i++) {
			types[i] = "string";
		}			
		Map<String,String> keyTypes = (Map<String,String>) params.get("key-types");
		if(keyTypes==null) {
			return ;
		}
		for(String key:keyTypes.keySet()){
			String type = keyTypes.get(key).trim();
			if(type.equals("date") || type.equals("int") || 
					type.equals("double") || type.equals("string")){
				Integer index = ranking.get(key);
				if(index==null){
					System.out.println(
							getClass().getCanonicalName(
									) +": setRanking(...); key=" + key + " is unidentified");						
				}else{
					types[index] = type;
				}
			}else{
				System.out.println(
						getClass().getCanonicalName(
								) +": setRanking(...); type=" + type + " is unidentified");							
			}
		}				
	}

}
