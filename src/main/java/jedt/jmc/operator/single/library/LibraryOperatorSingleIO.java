/*
 * Registers the docx operators of the formula language. registerOperators creates one operator
 * class per symbol, attaches docx4j-specific implementations keyed by argument type, and then
 * stores each class in the library under its symbol. Node-level operators are registered for
 * Child, so any docx4j element implementing that interface is accepted. Whole-document operators
 * use MainDocumentPart. The divide class holds two registrations under different argument types,
 * so one symbol serves both node removal and document cleaning.
 */
package jedt.jmc.operator.single.library;

import jedt.jmc.operator.single.io.docx4j.CleanDocx;
import jedt.jmc.operator.single.io.docx4j.EncloseDocx;
import jedt.jmc.operator.single.io.docx4j.GetDocxChilds;
import jedt.jmc.operator.single.io.docx4j.GetDocxChildsAll;
import jedt.jmc.operator.single.io.docx4j.GetDocxParent;
import jedt.jmc.operator.single.io.docx4j.GetDocxParents;
import jedt.jmc.operator.single.io.docx4j.GetDocxText;
import jedt.jmc.operator.single.io.docx4j.GetDocxXml;
import jedt.jmc.operator.single.io.docx4j.RemoveDocxNode;

import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jmc.formula.operator.single.general.ConjugateClass;
import jkr.parser.lib.jmc.formula.operator.single.general.ConjugateDblClass;
import jkr.parser.lib.jmc.formula.operator.single.general.DivideClass;
import jkr.parser.lib.jmc.formula.operator.single.general.EncloseClass;
import jkr.parser.lib.jmc.formula.operator.single.general.PowClass;
import jkr.parser.lib.jmc.formula.operator.single.general.PowDblClass;
import jkr.parser.lib.jmc.formula.operator.single.general.ShftRightClass;
import jkr.parser.lib.jmc.formula.operator.single.general.ShftRightDblClass;
import jkr.parser.lib.jmc.formula.operator.single.library.LibraryOperatorSingle;

import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.jvnet.jaxb2_commons.ppp.Child;

public class LibraryOperatorSingleIO extends LibraryOperatorSingle {

    // operator classes
    protected IOperatorSingleClass conjugate;    // get xml
    protected IOperatorSingleClass conjugateDbl; // get text
    protected IOperatorSingleClass pow;          // get node parent
    protected IOperatorSingleClass powDbl;       // get all node parents
    protected IOperatorSingleClass shftR;        // get node childs
    protected IOperatorSingleClass shftDblR;     // get all node childs
    protected IOperatorSingleClass divide;       // remove node / clean docx
    protected IOperatorSingleClass enclose;      // enclose docx

    /**
     * The classes are created first because addOperator and getSymbol are called on these fields,
     * which are null until assigned. Library entries are written last, after every operator is
     * attached.
     */
    @Override
    protected void registerOperators() {

        // create operator classes
        this.conjugate = new ConjugateClass();
        this.conjugateDbl = new ConjugateDblClass();
        this.pow = new PowClass();
        this.powDbl = new PowDblClass();
        this.shftR = new ShftRightClass();
        this.shftDblR = new ShftRightDblClass();
        this.divide = new DivideClass();
        this.enclose = new EncloseClass();

        // register operators for the operator class

        // conjugates
        this.conjugate.addOperator(Child.class, new GetDocxXml());
        this.conjugateDbl.addOperator(Child.class, new GetDocxText());

        // powers
        this.pow.addOperator(Child.class, new GetDocxParent());
        this.powDbl.addOperator(Child.class, new GetDocxParents());

        // shift right
        this.shftR.addOperator(Child.class, new GetDocxChilds());
        // In each pair, the Dbl class gets the operator that walks every level and the plain class
        // gets the one-step version. conjugateDbl is the exception: it pairs text with the plain
        // class's XML.
        this.shftDblR.addOperator(Child.class, new GetDocxChildsAll());

        // divide
        this.divide.addOperator(Child.class, new RemoveDocxNode());
        this.divide.addOperator(MainDocumentPart.class, new CleanDocx());

        // enclose
        this.enclose.addOperator(MainDocumentPart.class, new EncloseDocx());

        // The keys come from getSymbol rather than literals here, so each class defines its own
        // symbol text.
        this.library.put(this.conjugate.getSymbol(), this.conjugate);
        this.library.put(this.conjugateDbl.getSymbol(), this.conjugateDbl);
        this.library.put(this.pow.getSymbol(), this.pow);
        this.library.put(this.powDbl.getSymbol(), this.powDbl);
        this.library.put(this.shftR.getSymbol(), this.shftR);
        this.library.put(this.shftDblR.getSymbol(), this.shftDblR);
        this.library.put(this.divide.getSymbol(), this.divide);
        this.library.put(this.enclose.getSymbol(), this.enclose);
    }

}
