/*
 * Marks a region as an economy object, adding no members.
 */
package torralia.finance.IFRS9.geq.iLib.economy.region;

import torralia.finance.IFRS9.geq.iLib.objects.IEcoObject;

public interface IRegion extends IEcoObject {
    
}
