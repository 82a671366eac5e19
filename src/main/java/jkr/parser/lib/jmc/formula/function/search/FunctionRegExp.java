/*
 * Formula function REGEXP casts its first argument to String and compiles it with
 * case-insensitive, Unicode-aware case folding and dot-matches-newline flags. It returns the
 * Pattern object itself; a malformed pattern raises PatternSyntaxException.
 */
package jkr.parser.lib.jmc.formula.function.search;

import java.util.regex.Pattern;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionRegExp extends Function {
	
	@Override
	public Object evaluate() throws EvalException {
		String pattrn = (String)this.args.get(0);
		Pattern p = Pattern.compile(pattrn, Pattern.CASE_INSENSITIVE|Pattern.DOTALL|Pattern.UNICODE_CASE);
		
		return p;
	}

	@Override
	public String getUsage() {
		return "Pattern REGEXP(String pattern);";
	}

	@Override
	public String getDescription() {
		return "Returned compiled searched matched pattern.";
	}

}
