/*
 * Turns the XML string given as the first argument into a docx node, passing it to a MarshalDocx
 * instance that is created once per function object and reused on every evaluation.
 */
package jedt.jmc.function.io.docx4j.msword;

import jedt.action.docx4j.msword.traverse.MarshalDocx;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionDocxNode extends Function{

	private MarshalDocx marshalDocxObject;

	public FunctionDocxNode() {
		marshalDocxObject = new MarshalDocx();
	}

	@Override
	public Object evaluate() throws EvalException {
		// A non-String argument fails this cast with ClassCastException.
		String xml = (String) args.get(0);
		return marshalDocxObject.unmarshalElement(xml);
	}
	@Override
	public String getUsage() {
		return "Object DOCXNODE(String XML);";
	}

	@Override
	public String getDescription() {
		return "Unmarshal XML text into corresponding docx node.";
	}

}
