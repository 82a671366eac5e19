package jedt.jmc.function.io.sql;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.TableConverter;
import jkr.datalink.action.database.mysql.MySqlQueryAssistant;
import jkr.datalink.iAction.database.mysql.IMySqlQueryAssistant;
import jkr.datalink.iLib.database.IMySqlConfig;
import jkr.datalink.lib.database.MySqlConfig;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionQuery extends Function{
	
	private IMySqlQueryAssistant mySqlQueryAssistant = new MySqlQueryAssistant();
	
	@Override
	public Object evaluate() throws EvalException {
		
		//set configuration parameter for mysql
		IMySqlConfig config = (this.args.get(0) instanceof IMySqlConfig)?
				(IMySqlConfig)this.args.get(0):this.getMySqlConfig((Map<String,Object>)this.args.get(0));
		
		//read in queries, adjust if needed and store queries to execute in a list
		List<String> queries = new ArrayList<String>();
		// A single string becomes a one-element list; anything else is cast to a list of strings,
		// so other argument types fail with a ClassCastException here.
		if(!(this.args.get(1) instanceof String)){
			for(String query : (List<String>)this.args.get(1)){
				query = this.adjustQuery(query);
				queries.add(query);
			}
		}
		else{
			String query = this.adjustQuery((String)this.args.get(1));
			queries.add(query);
		}
		
		//set configuration parameters for mysql database
		this.setMysqlParameters(config);
		
		//run all queries and store the results in a list
		int iCount = 0;
		List<List<String>> results = new ArrayList<List<String>>();
		for(String query : queries){
			try{
				//execute query
				this.mySqlQueryAssistant.executeQuery(query.trim());
				List<List<String>> data = this.mySqlQueryAssistant.extractDataFromResultSet();
				if(data != null){
					//transpose the returned data and append it to the results
					data = TableConverter.transposeList(data, null);
					// The first result set seeds one row per transposed entry; later result sets
					// are appended side by side to those rows.
					if(results.size() == 0){
						for(List<String> idata : data){
							results.add(idata);
						}
					}
					else{
						// Later results are joined position by position, so each one must
						// transpose to no more rows than the first, or the query is logged as
						// failed and nothing from it is merged.
						if(data.size() > results.size()){
							throw new IllegalStateException();
						}
						Iterator<List<String>> iter = results.iterator();
						for(List<String> idata : data){
							List<String> iresults = iter.next();
							iresults.addAll(idata);
						}
					}
				}
			}
			catch(Exception e){
				this.writeLog(iCount+": Failed to execute query: "
						+query.trim());
			}
			iCount++;
		}
		
		return results;
	}

	@Override
	public String getUsage() {
		return new StringBuilder()
		.append("List<List<String>> data = ")
		.append("QUERY(IMySqlConfig config, List<String> queryList)")
		.append(";")
		.toString();
	}

	@Override
	public String getDescription() {
		return new StringBuilder()
		.append("Run a list of mysql queries (typically UPDATE or INSERT types). The list of queries")
		.append("is typically read from the file.")
		.toString();
	}
	
	private void setMysqlParameters(IMySqlConfig config){
		//set parameters
		this.mySqlQueryAssistant.setHost(config.getHost());
		this.mySqlQueryAssistant.setLogin(config.getLogin());
		this.mySqlQueryAssistant.setPassword(config.getPassword());
		this.mySqlQueryAssistant.setPort(config.getPort());
		this.mySqlQueryAssistant.setDatabase(config.getDatabase());
	}
	
	private String adjustQuery(String query){
		//replace the "&q" placeholder with a single quote character
		query = query.replaceAll("&q", "\'");
		return query;
	}

	/**
	 * Keys missing from the map keep the defaults, and unknown keys are ignored. A port may be a
	 * Number or a numeric String, and any other value type fails the cast.
	 */
	private IMySqlConfig getMySqlConfig(Map<String,Object> config){
		
		//default parameters
		String host = "localhost";
		int port = 3306;
		String login = "root";
		String password = "";
		String database = "";
		
		for(String key : config.keySet()){
			Object value = config.get(key);
			if(key.equals("host")){
				host = (String)value;
			}
			else if(key.equals("port")){
				port = (value instanceof Number)?
						((Number)value).intValue() : Integer.parseInt((String)value);
			}
			else if(key.equals("login")){
				login = (String)value;
			}
			else if(key.equals("password")){
				password = (String)value;
			}
			else if(key.equals("database")){
				database = (String)value;
			}			
		}
		
		//create mysql config object
		IMySqlConfig _config = new MySqlConfig(host, port, login, password, database);
		return _config;
	}	
}
