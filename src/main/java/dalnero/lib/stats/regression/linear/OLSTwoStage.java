/*
 * Declares an empty public class with no members.
 */
package dalnero.lib.stats.regression.linear;

public class OLSTwoStage 
{
}
