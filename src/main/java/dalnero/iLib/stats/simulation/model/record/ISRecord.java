/*
 * Empty marker interface that ISRecordBasic and ISRecordLinReg both extend.
 */
package dalnero.iLib.stats.simulation.model.record;

public interface ISRecord {

}
