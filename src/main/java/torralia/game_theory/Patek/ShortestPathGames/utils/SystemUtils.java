/*
 * Helpers that turn a classpath resource into a file path and choose the Swing look and feel from
 * the OS name.
 */
package torralia.game_theory.Patek.ShortestPathGames.utils;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.jgoodies.looks.plastic.theme.Silver;

import java.net.URL;

import javax.swing.UIManager;

public class SystemUtils {
	
	public static URL  getResourceUrl(String location, Class<?> parentClass ){
		return parentClass.getClassLoader().getResource(location);
	}
	
	public static String  getResourcePath(String location, Class<?> parentClass ){
		URL url = getResourceUrl(location, parentClass);
		// A missing resource returns location unchanged. Otherwise only "%20" is decoded and five
		// characters, a "file:" prefix, are dropped, so "file:/a/my%20x.txt" becomes "/a/my
		// x.txt".
		if(url == null) return location;
		else return url.toString().replaceAll("(%20)", " ").substring(5);
	}
	
	
	public SystemUtils(){
	}
	
	
	public static void setLookAndFeel(){	
		String osname = System.getProperty("os.name").toLowerCase();	
		// The Silver theme is set on every OS, but only OS names containing "win" install
		// PlasticXPLookAndFeel.
		Plastic3DLookAndFeel.setPlasticTheme(new Silver());								
		if(osname.contains("win")){
			try {
				UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
			} catch (Exception e) {
				System.out.println("SystemUtil.setLookAndFeel(): failed to set look and feel");
			}
		}
		else if(osname.contains("mac")){
			
		}
	}
	
}
