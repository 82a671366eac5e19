/*
 * Marks a Curve as holding discount factors; it adds no members of its own.
 */
package torralia.finance.FSTP.lib.discount;

import torralia.finance.FSTP.lib.data.Curve;

public class CurveDiscounts extends Curve {

}
