package jkr.core.utils.resolver;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class PathResolver {

	public static final String separator   = "#";

	
	
	public static URL getResourceUrl(String path, Class<?> parentClass) {
		path = adjustPath(path);
		// The class loader searches without the leading slash, relative to the classpath; the file
		// fallback keeps the path, so an absolute path stays absolute.
		URL url = parentClass.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
		if (url == null) {
			File file = new File(path);
			try {
				url = file.toURI().toURL();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return url == null ? null : adjustUrl(url);
	}
	
	
	public static String getResourcePath(String path, Class<?> parentClass) {
		
		String relPath = null;

		File file = new File(path);
		if (file.exists()) {
			String abspath = adjustPath(file.getAbsolutePath());
			return abspath;
		}

		
		URL url = getResourceUrl(path, parentClass);

		if (url != null) {
			// Only %20 is decoded; other escapes stay. Stripping "file:/" leaves a drive path such
			// as "C:/x".
			String sUrl = url.getPath().replaceAll("(%20)", " ");
			return sUrl.startsWith("file:/") ? sUrl.substring(6) : sUrl;
		} else {
			// With no URL at all, the path is resolved next to the code source, using the jar's
			// folder when running from a jar.
			relPath = adjustPath(parentClass.getProtectionDomain().getCodeSource().getLocation().getPath());
			if (relPath.endsWith(".jar")) {
				relPath = new File(relPath).getParent();
			}
			String abspath = concatPaths(relPath, path);
			return abspath;
		}
	}
		
	
	/**
	 * converts relative path pathRel to absolute path by creating all missing folders
	 * 
	 * @param rootPathAbs	absolute path to the parent directory
	 * @param pathRel		relative path to convert
	 * @param isDir			true if relative path defines directory (false for file)
	 * 
	 * @return
	 */
	public static String convertPathRel2Abs(String rootPathAbs, String pathRel, boolean isDir, Class<?> parentClass) {
		
		String rootPathAbsAdj = getResourcePath(rootPathAbs, parentClass);
		
		String[] pathRelAdj = adjustPath(pathRel).split("/");
		
		int i = 0, n = pathRelAdj.length;
		
		File file = new File(rootPathAbsAdj);
		String folderName = "";
		
		for (i = 0; i < n; i++) {

			folderName = pathRelAdj[i];
			
			// Empty segments from doubled or trailing slashes are skipped.
			if (folderName.equals("")) {
				continue;
			} else if (folderName.equals("..")) {
				file = file.getParentFile();
			} else {

				boolean hasFolder = false;
				// listFiles returns null when file is not an existing directory, which throws
				// here.
				for (File child : file.listFiles()) {
					if (child.getName().equals(folderName)) {
						file = child;
						hasFolder = true;
					}
				}

				if (!hasFolder) {
					String path = adjustPath(file.getAbsolutePath()) + "/" + folderName;
					file = new File(path);
					// Only the last segment becomes a file, and only when isDir is false; all
					// earlier segments are created as directories.
					if (i >= n-1 && !isDir) {
						try {
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						file.mkdir();
					}
				}
				
			}

		}
		
		return adjustPath(file.getAbsolutePath());
	}

	
	public static String getShortId(String id) {
		// Without a separator, index is -1 and the whole id is returned.
		int index = id.lastIndexOf(separator);
		return id.substring(index+1);
	}
	
	
	
	public static String concatPaths(String basePath, String relPath) {
		
		// File.pathSeparator is the path-list separator (";" or ":"), not a directory separator,
		// so a base ending in it is treated as already ending with a slash.
		boolean endBase = (basePath.endsWith("/") || basePath.endsWith("\\") || basePath.endsWith(File.pathSeparator));
		boolean startRel = (relPath.startsWith("/") || relPath.startsWith("\\") || relPath.startsWith(File.pathSeparator));
		
		// Exactly one slash joins the parts: "a/" + "/b" gives "a/b", and "a" + "b" gives "a/b".
		String path = (endBase && startRel)
						? (basePath + relPath.substring(1))
						: ((!endBase && !startRel) ? basePath + "/" + relPath : basePath + relPath);

		return adjustPath(path);
	}
	
	
	public static String concatPaths(String basePath, String relPath, String fileName) {
		return concatPaths(concatPaths(basePath, relPath), fileName);
	}
	
	
	
	
	/**
	 * Replaces regular slashes (/) with backslashes; a drive prefix (e.g. "C:") is followed by two backslashes
	 * @param path Original path
	 * @return path with backslash separators
	 */
	public static String setFilePathSeparator(String path) {
		String result = "";
		int index = path.indexOf(":");
		if (index >= 0) {
			// Example: "C:/x/y" gives "C:\\x\\y"; everything after the first colon is split on
			// slashes.
			result += path.substring(0, index+1) + "\\\\";
			path = path.substring(index+1);
			if (path.startsWith("/")) {
				path = path.substring(1);
			}
		}

		String[] paths = path.split("/");
			
		int i = 0;
		for (String ipath: paths) {
			if (!ipath.equals("")) {
				result += (i == 0 ? "" : "\\") + ipath;
				i++;
			}
			
		}
		if (path.endsWith("/")) {
			result += "\\";
		}
		return result;
	}
	
	
	private static URL adjustUrl(URL url) {
		
		String strUrl = url.toString();
		
		String pattrn = "/build/resources/";
		int index1 = strUrl.indexOf(pattrn);
		int index2 = strUrl.indexOf("/", index1+pattrn.length());
		
		if (index1 >= 0 && index2 > index1) {
			
			int lastSlash = -1, nextSlash = -1;
			
			// Finds the last slash before "/build/resources/", the project folder that holds
			// build.
			while (nextSlash < index1) {
				nextSlash = strUrl.indexOf("/", nextSlash+1);
				lastSlash = nextSlash < index1 ? nextSlash : lastSlash;
			}
			String strPackage = strUrl.substring(index1+pattrn.length(), index2);
			try {
				// Example: ".../proj/build/resources/main/a.txt" becomes
				// ".../proj/resources/main/resources/main/a.txt", used only when that file exists.
				URL urlNew = new URL(strUrl.substring(0, lastSlash) + "/" + "resources/" + strPackage + "/" + "resources/" + strPackage + "/" + strUrl.substring(index2+1));
				File file = new File(urlNew.getPath().replaceAll("(%20)", " "));
				return file.exists() ? urlNew : url;
			} catch (Exception e) {
				e.printStackTrace();
				return url;
			}
			
		} else {
			return url;
		}
		
	}
	

	private static String adjustPath(String path) {
		path = path.replace("\\", "/");
		// A leading slash is removed only before a drive letter ("/C:/x" becomes "C:/x"), so an
		// absolute Unix path stays absolute.
		return path.matches("/[A-Za-z]:.*") ? path.substring(1) : path;
	}
	
}
