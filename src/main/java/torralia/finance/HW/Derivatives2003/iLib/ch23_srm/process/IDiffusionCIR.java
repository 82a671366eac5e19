/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.process;

public interface IDiffusionCIR {

}
