/*
 * Generic container of assets that keeps insertion order. getAssets exposes the live list, so
 * additions made through it land here too.
 */
package torralia.finance.FSTP.lib.model.apm.asset;

import java.util.ArrayList;
import java.util.List;

/** List of assets. */
public class Assets<A extends Asset> {
	
	protected List<A> assets;
	
	public Assets() {
		assets = new ArrayList<>();
	}
	
	public void addAsset(A asset) {
		assets.add(asset);
	}
	
	public List<A> getAssets() {
		return assets;
	}
	
}
