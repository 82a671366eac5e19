/*
 * Loads a model from a folder under a configurable base path and returns the economy.
 */
package torralia.finance.IFRS9.geq.iLib.factory.economy;

import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;

public interface IFactoryEconomy {

    void setBaseFolderPath(String baseFolderPath);

    void loadGeqModel(String folder);

    IEconomy getEconomy();
}
