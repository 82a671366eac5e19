package torralia.matching.lib.economics.JMP.Dh1t1DsB;

/**
 * <CODE>DefaultSetup<CODE> is the default setup for Dh1t1DsB. 
 * 
 *
 */
public class DefaultSetup {
	
}
