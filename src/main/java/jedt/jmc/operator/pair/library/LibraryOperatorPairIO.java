/*
 * Builds the operator library for IO types: creates nine pair-operator classes, registers
 * type-specific implementations on them for XML parsers, docx4j packages, document parts and
 * nodes, and stores each class in the inherited library map under its symbol. addOperator keys
 * each implementation by its left and right operand classes.
 */
package jedt.jmc.operator.pair.library;

import java.util.Map;

import jedt.iAction.xml.IXmlParser;
import jedt.jmc.operator.pair.io.docx4j.excel.GetSMLPkgKey;
import jedt.jmc.operator.pair.io.docx4j.msword.AccentDocxNode;
import jedt.jmc.operator.pair.io.docx4j.msword.AddDocxChild;
import jedt.jmc.operator.pair.io.docx4j.msword.AddDocxParent;
import jedt.jmc.operator.pair.io.docx4j.msword.AddDocxSibling;
import jedt.jmc.operator.pair.io.docx4j.msword.EncloseDocxNode;
import jedt.jmc.operator.pair.io.docx4j.msword.GetMainDocMap;
import jedt.jmc.operator.pair.io.docx4j.msword.GetMainDocPath;
import jedt.jmc.operator.pair.io.docx4j.msword.GetWMLPkgKey;
import jedt.jmc.operator.pair.io.docx4j.msword.RemoveDocxChild;
import jedt.jmc.operator.pair.io.docx4j.msword.ReplaceDocxChild;
import jedt.jmc.operator.pair.io.xml.GetXmlParserKey;

import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.AccentClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.DivideClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.EncloseClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.EvalLeftClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.PlusClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.ReplaceClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.SetLeftClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.SetRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;

import org.docx4j.openpackaging.packages.SpreadsheetMLPackage;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.jvnet.jaxb2_commons.ppp.Child;

public class LibraryOperatorPairIO extends LibraryOperatorPair {
	
    /**
     * Operator classes kept as fields; each is created in registerOperators, so they are null
     * until it runs.
     */
    protected IOperatorPairClass get, plus, divide,
    								setL, setR, replace,
    								enclose, accent, write;
    
	@Override
	protected void registerOperators() {
		this.get = new GetClass();
		this.plus = new PlusClass();
		this.divide = new DivideClass();
		this.setL = new SetLeftClass();
		this.setR = new SetRightClass();
		this.replace = new ReplaceClass();
		this.enclose = new EncloseClass();
		this.accent = new AccentClass();
		this.write = new EvalLeftClass();
		// Each addOperator call names the left operand class, the right operand class and the
		// implementation; these calls need the fields assigned above, or they would hit null.
		get.addOperator(IXmlParser.class, String.class, new GetXmlParserKey());
		get.addOperator(WordprocessingMLPackage.class, String.class, new GetWMLPkgKey());
		// MainDocumentPart has two get operators, told apart by the right operand: a String is an
		// x-path or bookmarks key, a Map holds search parameters.
		get.addOperator(MainDocumentPart.class, String.class, new GetMainDocPath());
		get.addOperator(MainDocumentPart.class, Map.class, new GetMainDocMap());
		get.addOperator(SpreadsheetMLPackage.class, Map.class, new GetSMLPkgKey());
		// docx4j
		plus.addOperator(Child.class, Child.class, new AddDocxSibling());
		// A Number right operand on divide removes the child at that index.
		divide.addOperator(Child.class, Number.class, new RemoveDocxChild());
		// setL makes the right node the child of the left as new parent, while setR adds the right
		// node as a child of the left.
		setL.addOperator(Child.class, Child.class, new AddDocxParent());
		setR.addOperator(Child.class, Child.class, new AddDocxChild());
		replace.addOperator(Child.class, Child.class, new ReplaceDocxChild());
		enclose.addOperator(Child.class, String.class, new EncloseDocxNode());
		accent.addOperator(Child.class, Map.class, new AccentDocxNode());
		// write has no operators registered here but is still added; each class goes under its own
		// getSymbol value.
		library.put(get.getSymbol(), get);
		library.put(plus.getSymbol(), plus);
		library.put(divide.getSymbol(), divide);
		library.put(setL.getSymbol(), setL);
		library.put(setR.getSymbol(), setR);
		library.put(replace.getSymbol(), replace);
		library.put(enclose.getSymbol(), enclose);
		library.put(accent.getSymbol(), accent);
		library.put(write.getSymbol(), write);
	}

}
