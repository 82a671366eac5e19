package jkr.parser.lib.jdata.jcalc.function.w3;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.utils.www.TagParser;

public class FunctionTagDom extends Function {

/*	- takes two parameters:
		(1) input text (String)
		(2) tag name (String)
		The function parses the input for the given tag only and
		returns the tag parser holding the resulting nodes.
	*/

	@Override
	public Object evaluate() throws EvalException {

		// Both arguments are cast to String, so a non-string argument fails with a
		// ClassCastException rather than an EvalException.
		String input = (String) args.get(0);
		String tag = (String) args.get(1);
		// Each evaluation parses into and returns its own parser instance.
		TagParser tagParser = new TagParser();
		tagParser.parseTag(input, tag);
		return tagParser;
	}

	@Override
	public String getUsage() {
		return "List<TagNode> TAGDOM(String input, String tag);";
	}

	@Override
	public String getDescription() {
		return "Construct the node-tree for a given XML / HTML input text "
				+"for a given single tag only (ignoring all other tags)";
	}

}
