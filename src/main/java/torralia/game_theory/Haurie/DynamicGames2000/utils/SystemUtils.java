package torralia.game_theory.Haurie.DynamicGames2000.utils;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.jgoodies.looks.plastic.theme.Silver;

import java.net.URL;

import javax.swing.UIManager;

public class SystemUtils {
	
	/**
	 * locates specified resource with the class loader of the given class
	 */
	public static URL getResourceUrl(
			String location, 
			Class<?> parentClass) 
	{
		return parentClass.getClassLoader().getResource(location);
	}

	/**
	 * retrieves file path of specified resource, or the location itself if the resource is not found
	 */
	public static String getResourcePath(
			String location,
			Class<?> parentClass) 
	{
		// Falls back to the raw location when the class loader has no such resource.
		URL url = getResourceUrl(location, parentClass);
		// Strips the "file:" URL prefix (5 characters) and decodes only encoded spaces; other
		// percent escapes stay.
		return url == null ? location : 
			url.toString().replaceAll("(%20)", " ").substring(5);
	}
	
	/**
	 * sets the Plastic theme and, on Windows, the Plastic XP look and feel
	 */
	public static void setLookAndFeel() {
		// The theme is set on every system, but the XP look and feel only where the OS name
		// contains "win".
		String osname = System.getProperty("os.name").toLowerCase();
        Plastic3DLookAndFeel.setPlasticTheme(new Silver());
        if (osname.contains("win")) {
			try {
		        UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
			} catch (Exception e) {
				System.out.println("SystemUtil.setLookAndFeel(): failed to set look and feel");
			}
        } else if (osname.contains("mac")) {
        
        }
	}
}
