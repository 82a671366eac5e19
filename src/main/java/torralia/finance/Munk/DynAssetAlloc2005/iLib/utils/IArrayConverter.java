package torralia.finance.Munk.DynAssetAlloc2005.iLib.utils;

/**
 * The <code>IArrayConverter</code> is a template interface for array converters
 * in finance applications.
 */

public interface IArrayConverter {

}
