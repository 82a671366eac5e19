package jedt.webLib.svg.explorer;

import java.io.File;

/**
 * override standard file's toString() to return the pure file name
 */
@SuppressWarnings("serial")
public class SvgFile extends File {

	public SvgFile(String pathname) {
		super(pathname);
	}
	
	/**
	 * Return the file name only, or the path if the name is empty.
	 */
	@Override
	public String toString() {
		// Roots such as "C:\" have an empty name, so the path is shown for them instead.
		String n = this.getName();
		if (n == null || n.isEmpty())
			n = this.getPath();
		return n;
	}

}
