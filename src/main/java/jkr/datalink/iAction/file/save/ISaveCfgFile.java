/*
 * Configuration-file saving marker; it adds nothing to the base save contract.
 */
package jkr.datalink.iAction.file.save;

public interface ISaveCfgFile extends ISaveFile {
     

}
