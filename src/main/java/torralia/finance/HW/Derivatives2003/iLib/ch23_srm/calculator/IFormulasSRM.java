package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator;

/**
 * Formulas to evaluate short-rate models.
 */
public interface IFormulasSRM {

}
