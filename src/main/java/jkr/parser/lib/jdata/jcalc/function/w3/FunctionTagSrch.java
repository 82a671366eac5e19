/*
 * Wraps the list of tag nodes passed as the only argument in a new TagSearcher. The library's
 * eval-right operator then runs pattern searches over that searcher with a parameter map.
 */
package jkr.parser.lib.jdata.jcalc.function.w3;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.utils.srch.TagSearcher;
import jkr.parser.lib.utils.www.TagNode;

public class FunctionTagSrch extends Function {

	@Override
	public Object evaluate() throws EvalException {

		List<TagNode> topTagNodes = (List<TagNode>) args.get(0);
		TagSearcher tagSrch = new TagSearcher();
		// The searcher holds these nodes as its search roots. A new searcher is made on each
		// evaluation, so searches never share state.
		tagSrch.setTopTagNodes(topTagNodes);
		return tagSrch;
	}

	@Override
	public String getUsage() {
		return "TagSearch TAGSRCH(List<TagNode> nodes);";
	}

	@Override
	public String getDescription() {
		return "Return the class that performs tag search for specific patterns";
	}

}
