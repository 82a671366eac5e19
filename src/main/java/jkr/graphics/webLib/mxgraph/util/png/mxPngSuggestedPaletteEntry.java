/*
 * Plain serializable record of one palette entry: name, sample depth, red, green, blue, alpha and
 * frequency.
 */
package jkr.graphics.webLib.mxgraph.util.png;

import java.io.Serializable;

public class mxPngSuggestedPaletteEntry implements Serializable
{

	private static final long serialVersionUID = -8711686482529372447L;

	public String name;

	public int sampleDepth;

	public int red;

	public int green;

	public int blue;

	public int alpha;

	public int frequency;

}
