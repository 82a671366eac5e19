package jedt.app.guibuilder.config;

import java.io.File;
import java.net.URL;

import javax.swing.JApplet;

/**
 * Application configuration.
 *
 */
public class Configuration 
{
	//0. applet.
	public static JApplet applet = null;	
	
	//1. based directories.
	public static String BASE_DIR = "";
	public static String BASE_DIR_ICONS = "";
	public static String BASE_URL_DOCS = "";
	public static String BASE_URL_SCHEMA = "";


	/**
	 * Name of the main directory of the package
	 */
	public static String package_name = "gui_builder";

	/*
	 * Sets name of the package. Must be called before the setBaseDirs() method.  
	 */
	public static void setPackageName(String name)
	{
		package_name = name;
	}
	
	
	/**
	 * Sets the base directories.
	 */
	public static void setBaseDirs()
	{		
		String fc = File.separator;

		// Without an applet the base comes from the working directory, preferring its src
		// subfolder when that exists.
		if(applet == null)
		{
			String dir = System.getProperty("user.dir");		

			//Set Base Dir		
			File fdir = new File(dir + fc + "src");

			if(fdir.exists())
			{
				BASE_DIR = dir + fc + "src" + fc;
			}
			else
			{
				BASE_DIR = dir + fc;
			}		
		}
		else
		{
			URL base_url = applet.getCodeBase();		
			// In an applet BASE_DIR is a URL string, so the file prefix below is skipped for it.
			BASE_DIR = base_url.toString() + fc;		
		}

		// A BASE_DIR that already carries a file: prefix leaves BASE_URL_DOCS unchanged here, and
		// the docs path below is appended to whatever it held before.
		if(BASE_DIR.startsWith("file:") == false)
		{
			BASE_URL_DOCS = "file:"+fc+BASE_DIR;
		}


		// Because of +=, calling setBaseDirs twice appends the docs path a second time.
		BASE_URL_DOCS += package_name + fc + "docs" + fc;
		// The schema URL always gets the file: prefix, even when BASE_DIR already starts with one.
		BASE_URL_SCHEMA = "file:" + fc + BASE_DIR + package_name + fc + "schema" + fc;
		BASE_DIR_ICONS = BASE_DIR + package_name + fc + "icons" + fc;		
	}




}
