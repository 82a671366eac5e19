package torralia.finance.FRM.lib;

/**
 * Holds no state or behaviour yet; only the no-argument constructor exists.
 */
public class VolModel {

	public VolModel() {
		
	}//end VolModel
}
