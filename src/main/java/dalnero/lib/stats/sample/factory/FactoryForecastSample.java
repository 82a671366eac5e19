/*
 * Builds forecast samples nested by variable id, then issue date, then forecaster id, with a
 * forecast object at each leaf, from spreadsheet-style arrays. The keyed-table entry point turns
 * the caller's key roles into a ranking and types, lets the parent factory nest the raw values,
 * and then rebuilds that tree with forecasts in place of numbers. The paired-column entry point
 * reads a publish date and a value for each forecaster and snaps each publish date to the nearest
 * quarter end as its issue date. It then regroups the result under ids looked up from each
 * forecast's rounded maturity. Both paths build forecasts through one helper that derives maturity
 * from the variable-to-maturity map.
 */
package dalnero.lib.stats.sample.factory;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.DateUtils;

import dalnero.iLib.stats.sample.ISample;
import dalnero.iLib.stats.sample.factory.IFactoryForecastSample;
import dalnero.iLib.stats.sample.model.forecast.IForecast;
import dalnero.iLib.stats.sample.model.forecast.IForecastSample;
import dalnero.lib.stats.sample.Sample;
import dalnero.lib.stats.sample.model.forecast.Forecast;
import dalnero.lib.stats.sample.model.forecast.ForecastSample;

import org.xlsx4j.org.apache.poi.ss.usermodel.DateUtil;

public class FactoryForecastSample extends FactorySample implements IFactoryForecastSample{

	/**
	 * Reused by both quarter-end helpers, each of which sets it from the publish date before
	 * reading the year.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	@Override
	public IForecastSample sample(
			Object[][] rowKeys, //rows X columns
			Object[][] colKeys,
			Object[][] values,
			Map<String,Object> params) {	
		
		Map<String,String> types = (Map<String,String>) params.get("key-types");
		Map<String,Object> _params = new LinkedHashMap<>();	
		// Slots default to column key 0, then row keys 0 and 1; each role found in key-types
		// overwrites its slot, so the parent nests by variable id, then issue date, then
		// forecaster id.
		List<String> _ranking = Arrays.asList("c0","r0","r1");
		Map<String,String> _types = new LinkedHashMap<>();	

		// Keys here are position names such as "c0" or "r1", which the parent matches against its
		// ranking; other role values are ignored.
		for(String key: types.keySet()) {
			String value = types.get(key);
			if(value.equals("variable-id")) {
				_ranking.set(0,key);
				_types.put(key,"string");
			}else if(value.equals("issue-date")) {
				_ranking.set(1,key);
				_types.put(key,"date");
			}else if(value.equals("forecaster-id")) {
				_ranking.set(2,key);
				_types.put(key,"string");
			}			
		}
		_params.put("key-ranking", _ranking);
		_params.put("key-types", _types);		

		// With false, non-numeric cells are kept and only nulls and emptied branches are pruned.
		ISample sample = super.sample(
				rowKeys, 
				colKeys,
				values,
				false,
				_params);

		ISample _sample = new ForecastSample();		
		Map<String,Number> keyLevels = new LinkedHashMap<>();
		keyLevels.put("variable-id",0);
		keyLevels.put("issue-date",1);
		keyLevels.put("forecaster-id",2);
		((IForecastSample) _sample).setKeyLevels(keyLevels);
		// Passed unconverted, so each entry may be a Date or a Double tenor.
		Map<String,Object> maturityMap = (Map<String, Object>) params.get("variable-to-maturity");
		convertToForecastSample(_sample,sample,maturityMap,null,null,0);
		return (IForecastSample) _sample;
	}
	
	

	@Override
	public IForecastSample sample(
			Object[] forecasterIds,
			Object[] variableIds,
			Object[][] values,
			Map<String,Object> params) {	
		
		IForecastSample sample = new ForecastSample();
		
		// Entries that are neither Date nor Number are dropped, so setForecast on this path sees
		// either a Date or nothing.
		Map<String,Date> varid2maturity = convertDates((Map<String,Object>) params.get("variable-to-maturity"));			
		int ni = forecasterIds.length;
		int nj =  variableIds.length;
		// Columns come in pairs: column j holds the publish date as an Excel serial number and
		// column j+1 the value; the variable id is read from the even column.
		for(int j=0; j<nj; j+=2){
			if(variableIds[j]!=null){
				String variableId = variableIds[j].toString().trim();
				sample.add(variableId, new Sample<>());
				ISample<Date,ISample<Object,IForecast>> _sample = (ISample) sample.getValue(variableId);

				// Second, assign forecasts
				Map<Object,Map<Date,IForecast>> forecasts = new LinkedHashMap<>();
				for(int i=0;i<ni;i++) {
					if(forecasterIds[i]!=null){
						String forecasterId = forecasterIds[i].toString().trim();
						if(!forecasts.containsKey(forecasterId)){
							forecasts.put(forecasterId,	new LinkedHashMap<Date,IForecast>());
						}
						Map<Date,IForecast> _forecasts = forecasts.get(forecasterId);

						if(values[i][j] instanceof Number && values[i][j+1] instanceof Number){	
							Date publishDate = DateUtils.convertNumberExcelToDateJava(
									((Number) values[i][j]).doubleValue());							
							Date issueDate = getIssueDateStd(publishDate);							
							IForecast forecast = setForecast(
									((Number) values[i][j+1]).doubleValue(), 
									forecasterId, 
									issueDate, 
									publishDate, 
									varid2maturity,
									variableId);			

							// When publish dates of one forecaster snap to the same issue date,
							// the one nearest to it wins and a tie keeps the earlier entry: for
							// Jun 30, a Jun 25 publish date (5 days) replaces a Jul 10 one (10
							// days).
							if(!_forecasts.containsKey(issueDate)){
								_forecasts.put(issueDate,forecast);
							}else{
								IForecast _forecast = _forecasts.get(issueDate);
								Date _publishDate = _forecast.getPublishDate();
								// compare difference in days amd choose smaller
								int d = DateUtils.getDayDifference(publishDate, issueDate);
								int _d = DateUtils.getDayDifference(_publishDate, issueDate);
								if(Math.abs(d) < Math.abs(_d)){
									_forecasts.put(issueDate,forecast);
								}
							}
						}
					}
				}

				// Copies the kept forecasts into the variable's sub-sample by issue date, then
				// forecaster id.
				for(Object forecasterId:forecasts.keySet()){
					Map<Date,IForecast> _forecasts = forecasts.get(forecasterId);
					for(Date issueDateSdt:_forecasts.keySet()){
						IForecast forecast = _forecasts.get(issueDateSdt);
						if(_sample.getValue(issueDateSdt)==null){
							_sample.add(issueDateSdt, new Sample<>());
						}
						_sample.getValue(issueDateSdt).add(forecasterId, forecast);
					}
				}
			}
		}

		// regroup forecasts under the variable id mapped from their tenor
		IForecastSample _sample = new ForecastSample();
		Map<Integer,String> tenorIdMap = 
				convertNumKeys((Map<Number,String>) params.get("tenor-id-mapping"));

		Map<String,ISample<Date,ISample<Object,IForecast>>> obsmap1 = sample.getValueMap();
		for(ISample<Date,ISample<Object,IForecast>> sample1:obsmap1.values()){
			Map<Date,ISample<Object,IForecast>> obsmap2 = sample1.getValueMap();
			for(Date issueDate: obsmap2.keySet()){
				ISample<Object,IForecast> sample2 = obsmap2.get(issueDate);
				Map<Object,IForecast> obsmap3 = sample2.getValueMap();
				for(Object forecasterId: obsmap3.keySet()){
					IForecast forecast = obsmap3.get(forecasterId);
					// Maturity is in periods of nMonthPeriod months and is rounded before lookup,
					// so a maturity of 7.67 files under the id mapped from 8, merging source
					// variables that share a tenor.
					int maturity = Math.round(forecast.getMaturity().floatValue());
					String variableId = tenorIdMap.get(maturity);
					if(_sample.getValue(variableId)==null){
						_sample.add(variableId,new Sample<>());
					}
					ISample<Date,ISample<Object,IForecast>> _sample1 = 
							_sample.getValue(variableId);
					if(_sample1.getValue(issueDate)==null){
						_sample1.add(issueDate, new Sample<>());
					}
					ISample<Object,IForecast> _sample2 = _sample1.getValue(issueDate);
					_sample2.add(forecasterId, forecast);
				}
			}
		}
		return _sample;
	}

	/**
	 * Recursively copies a sample tree, carrying the level-0 key down as the variable id and the
	 * level-1 key as the issue date. Numeric leaves become forecasts whose issue and publish dates
	 * are both that date; other non-sample leaves are dropped.
	 */
	private <K,V> void convertToForecastSample(
			ISample<K,Object> fcsample,
			ISample<K,V> sample,
			Map<String,Object> varid2maturity,
			String varId,
			Date issueDate,
			int level){

		Map<K,V> obsmap = sample.getValueMap();
		for(K key:obsmap.keySet()){
			if(level ==0) {
				varId=key.toString().trim();
			}else if(level==1) {
				issueDate=(Date) key;
			}
			V value = obsmap.get(key);
			if(value instanceof ISample){
				ISample<K,Object> _fcsample = new Sample<>();
				convertToForecastSample(_fcsample, 
						(ISample) value, varid2maturity, varId, issueDate, level+1);
				fcsample.add(key, _fcsample);
			}else if(value instanceof Number){
				IForecast forecast = setForecast(
						((Number) value).doubleValue(), varId, 
						issueDate, issueDate, varid2maturity, varId);			
				fcsample.add(key, forecast);
			}
		}
	}
	
	/**
	 * For a Date entry the maturity is the month gap divided by nMonthPeriod, so 6 months gives
	 * 2.0 with the default of 3. Otherwise the entry is read as a Double tenor and the maturity
	 * date adds tenor times nMonthPeriod months, truncated: a tenor of 2.5 adds 7 months.
	 */
	private <X> IForecast setForecast(
			Double value, String forecasterId, 
			Date issueDate, Date publishDate,
			Map<String,X> varid2maturity, String varId){
		IForecast forecast = new Forecast();
		forecast.setValue(value);
		forecast.setForecasterId(forecasterId);
		forecast.setIssueDate(issueDate);
		forecast.setPublishDate(publishDate);
		
		Object maturity = varid2maturity.get(varId);
		if(maturity instanceof Date){			
			forecast.setMaturityDate((Date) maturity);
			int nmonth = DateUtils.getMonthDifference(issueDate,(Date) maturity);
			forecast.setMaturity(nmonth/nMonthPeriod);				
		}else{
			Double tenor = (Double) maturity;
			Date maturityDate = DateUtils.addMonths(issueDate, (int) (nMonthPeriod*tenor));
			forecast.setMaturity(tenor);
			forecast.setMaturityDate(maturityDate);			
		}
			
		return forecast;
	}
	
	/**
	 * Ties go to the later quarter end. A May 10 publish date is 40 days after Mar 31 and 51 days
	 * before Jun 30, so Mar 31 is chosen.
	 */
	private Date getIssueDateStd(Date publishDate){		
		Date datePrior = getIssueDatePrior(publishDate);
		Date datePost = getIssueDatePost(publishDate);
		// compare difference in days amd choose smaller
		int d = DateUtils.getDayDifference(publishDate, datePrior);
		int _d = DateUtils.getDayDifference(publishDate, datePost);
		return Math.abs(d) < Math.abs(_d)? datePrior : datePost;
	}	
	
	/**
	 * Returns the first quarter end the publish date is strictly before, so a date falling on Dec
	 * 31 or later in the year maps to Mar 31 of the next year.
	 */
	private Date getIssueDatePost(Date publishDate){
		calendar.setTime(publishDate);
		int year = calendar.get(Calendar.YEAR);
		Date mar = DateUtil.parseYYYYMMDDDate(year + "/03/31");
		Date jun = DateUtil.parseYYYYMMDDDate(year + "/06/30");
		Date sep = DateUtil.parseYYYYMMDDDate(year + "/09/30");
		Date dec = DateUtil.parseYYYYMMDDDate(year + "/12/31");
		Date mar_ = DateUtil.parseYYYYMMDDDate((year+1) + "/03/31");
		if(publishDate.before(mar)) {
			return mar;
		}else if(publishDate.before(jun)) {
			return jun;
		}else if(publishDate.before(sep)) {
			return sep;
		}if(publishDate.before(dec)) {
			return dec;
		}else {
			return mar_;
		}
	}
	
	/**
	 * Returns the latest quarter end not after the publish date, using Dec 31 of the previous year
	 * for dates before Mar 31.
	 */
	private Date getIssueDatePrior(Date publishDate){
		calendar.setTime(publishDate);
		int year = calendar.get(Calendar.YEAR);
		Date _dec = DateUtil.parseYYYYMMDDDate((year-1) + "/12/31");
		Date mar = DateUtil.parseYYYYMMDDDate(year + "/03/31");
		Date jun = DateUtil.parseYYYYMMDDDate(year + "/06/30");
		Date sep = DateUtil.parseYYYYMMDDDate(year + "/09/30");
		Date dec = DateUtil.parseYYYYMMDDDate(year + "/12/31");
		if(publishDate.before(mar)) {
			return _dec;
		}else if(publishDate.before(jun)) {
			return mar;
		}else if(publishDate.before(sep)) {
			return jun;
		}if(publishDate.before(dec)) {
			return sep;
		}else {
			return dec;
		}
	}
	
	private Map<String,Date> convertDates(Map<String,Object> params){
		Map<String,Date> _params= new LinkedHashMap<>();
		for(String key:params.keySet()){
			Object value = params.get(key);
			if(value instanceof Date) {
				_params.put(key, (Date) value);
			}else if(value instanceof Number){
				_params.put(key,DateUtils.convertNumberExcelToDateJava(((Number) value).doubleValue()));
			}
		}
		return _params;
	}
	
	/**
	 * Keys are truncated with intValue, so 4 and 4.9 both become 4 and the later entry replaces
	 * the earlier.
	 */
	private Map<Integer,String> convertNumKeys(Map<Number,String> params){
		Map<Integer,String> _params= new LinkedHashMap<>();
		for(Number key:params.keySet()){
			String value = params.get(key);
			_params.put(key.intValue(),value);
		}
		return _params;
	}


}
