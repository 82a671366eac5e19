/*
 * Builds an IMySqlConfig from positional evaluation arguments: host, port, login, password and an
 * optional database, returned as a value other functions can take as their connection argument.
 */
package jedt.jmc.function.io.sql;

import jkr.datalink.iLib.database.IMySqlConfig;
import jkr.datalink.lib.database.MySqlConfig;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionSqlConfig extends Function{
	@Override
	public Object evaluate() throws EvalException {
				
		//get configuration parameters
		String host = (String)this.args.get(0);
		// The port argument must be a Number; a string such as "3306" fails the cast here.
		int port = ((Number)this.args.get(1)).intValue();
		String login = (String)this.args.get(2);
		String password = (String)this.args.get(3);
		//store database if exists
		String database = "";
		// With only four arguments the database stays an empty string.
		if(this.args.size() >= 5){
			database = (String)this.args.get(4);
		}
		
		IMySqlConfig mysqlConfig = new MySqlConfig(host, port, login, password, database);
		
		return mysqlConfig;
	}

	@Override
	public String getUsage() {
		return new StringBuilder()
		.append("IMySqlConfig MYSQLCONFIG")
		.append("(String host, int port, String login, String password, String database)")
		.append(";")
		.toString();
	}

	@Override
	public String getDescription() {
		return "Returns configuration parameters of the mysql server.";
	}
}
