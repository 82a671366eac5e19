package jkr.parser.lib.jdata.jcalc.operator.pair.w3;

import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;
import jkr.parser.lib.utils.www.TagNode;
import jkr.parser.lib.utils.www.TagParser;

public class GetTagParser extends OperatorPair<TagParser, String, Object> {

/*	- Gets a field of a tag parser for a given key.
	- Possible field keys are:
			• "to-string" - get the string representation
					of the parser
			• "nodes" - get all tag nodes
			• "top-nodes" - get the top-level tag nodes
			• "nodes-count" - get the number of all tag nodes
*/
	public final String KEY_TO_STRING = "to-string";
	public final String KEY_NODES = "nodes";
	public final String KEY_NODES_COUNT= "nodes-count";
	public final String KEY_TOP_NODES= "top-nodes";
	
	@SuppressWarnings({ "unchecked", "unused" })
	@Override
	public Object transform(TagParser parser, String key) {

		// Keys are compared exactly; an unrecognised key returns null instead of raising an error.
		if(key.equals(KEY_NODES))
			return parser.getTagNodes();
		else if(key.equals(KEY_TOP_NODES))
			return parser.getTopTagNodes();
		else if(key.equals(KEY_TO_STRING))
			return parser.toString();
		else if(key.equals(KEY_NODES_COUNT)){
			// The count is the size of the full node list, not only the top-level nodes.
			List<TagNode> nodes = parser
					.getTagNodes();
			return nodes.size();
		}
		
		else return null;
	}

	@Override
	public String getDescription() {
		return "Get tag-parser field specified by the key.";
	}

}
