/*
 * Expands one zip-based docx file from a source folder into a same-named subfolder of a
 * destination folder. Both folder paths must be set through the setters before convertDocxToXml
 * runs. That method checks each entry's resolved path with isInsideFolder and lets createPath
 * build the parent folders. It then streams each file entry out through copyInputStream.
 */
package jedt.action.docx;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import jedt.iAction.docx.IUnzipDocxFileAction;
import jedt.webLib.jedit.org.gjt.sp.util.Log;

public class UnzipDocxFileAction implements IUnzipDocxFileAction
{
	/**
	 * Both paths are joined to file and entry names with "/" and are read only inside
	 * convertDocxToXml.
	 */
	private String srcFolderPath;
	private String destFolderPath;
	
	/**
	 * Устанавливает путь к папке, содержащей docx-файлы
	 * (для последующего вызова convertDocxToXml)
	 */
	@Override
	public void setSrcFolderPath( String folderPath ) {
		this.srcFolderPath = folderPath;
	}

	/**
	 * Устанавливает путь к папке, содержащей мета-информацию файлов docx
	 * (для последующего вызова convertDocxToXml)
	 */
	@Override
	public void setDestFolderPath( String destFolderPath ) {
		this.destFolderPath = destFolderPath;
	}
	
	/**
	 * Разворачивает указанный docx-файл 
	 * в соответствующем каталоге с мета-информацией docx-документов 
	 */
	@Override
	public void convertDocxToXml( String fileName ) throws IOException {;
		// Drops the last five characters, meant as ".docx": "report.docx" becomes "report", so
		// entries land under destFolderPath/report.
		String fileNameAdj = fileName.substring( 0, fileName.length()-5 )	; // без расширения			
		// создаем папку для файлов docx				
		File file = new File( destFolderPath + "/" + fileNameAdj );
		if( file.exists() ) {
			Log.log( 3, 
					this.getClass(), 
					"delete folder: " + file.getAbsolutePath() );
			file.delete();
		}
		file.mkdirs();		
		String filePath = srcFolderPath + "/" + fileName;		
		ZipFile zipFile = new ZipFile( filePath );			
		Enumeration<? extends ZipEntry> en = zipFile.entries();
		while (en.hasMoreElements()) {
			ZipEntry ze = en.nextElement();
			// An entry such as "../x.xml" resolves outside the target folder, so the zip is closed
			// and an IOException thrown; entries written before it stay on disk.
			if( !isInsideFolder( file, ze.getName() ) ) {
				zipFile.close();
				throw new IOException( "zip entry is outside of target folder: " + ze.getName() );
			}
			// Parent folders must exist before the FileOutputStream below opens the entry's file.
			createPath( ze, fileNameAdj );
			if( ze.isDirectory() )
				continue; // если папка - не помещать		
			copyInputStream( 
					zipFile.getInputStream(ze), 
					new BufferedOutputStream( 
							new FileOutputStream( 
									destFolderPath + "/" + fileNameAdj + "/" + ze.getName() ) ) );
		}		
		zipFile.close();
		Log.log( 3, 
				this.getClass(), 
				"unzip of file completed: " + filePath );
	}
	
	private boolean isInsideFolder( File folder, String entryName ) throws IOException {
		String folderPath = folder.getCanonicalPath();
		String entryPath = new File( folder, entryName ).getCanonicalPath();
		// The separator is appended so that a sibling such as /out/report2 does not pass as lying
		// inside /out/report.
		return entryPath.equals( folderPath ) 
				|| entryPath.startsWith( folderPath.endsWith( File.separator )? folderPath : folderPath + File.separator );
	}
	
	private void copyInputStream(
			InputStream in, 
			OutputStream out ) throws IOException {
		byte[] buffer = new byte[4096];
		int len;			
		// read returns -1 only at end of stream, so a zero-length read just loops again; both
		// streams are closed afterwards.
		while( (len = in.read(buffer)) >= 0 ) {
			out.write(buffer, 0, len);
		}		
		in.close();
		out.close();
	}

	private void createPath( 
			ZipEntry ze, 
			String fileName ) throws IOException {										
		String entryName = ze.getName();		
		if( ze.isDirectory() ) {			
			new File( destFolderPath + "/" + fileName + "/" + entryName ).mkdir();
		} else {				
			// For "word/_rels/document.xml.rels" the loop creates word and then word/_rels, one
			// level at a time, skipping any that exist; a top-level name such as
			// "[Content_Types].xml" needs no folder.
			String[] filePathParts = entryName.split("/");
			if( filePathParts.length > 1 ) {
				String path = destFolderPath + "/" + fileName;
				for( int i = 0; i < filePathParts.length-1; i++ ) {
					path = path + "/" + filePathParts[i];			
					File folder = new File( path );
					if( !folder.exists() ) {
						folder.mkdir();
					}
				}
			}
		}		
	}

}
