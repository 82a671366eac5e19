package jedt.action.docx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jedt.iAction.docx.IZipDocxFileAction;

public class ZipDocxFileAction implements IZipDocxFileAction {
	private String srcFolderPath; 
	private String destFolderPath; 
	
	
	/**
	 * Устанавливает путь к папке, содержащей 
	 * XML-файлы docx-документов
	 */
	@Override
	public void setSrcFolderPath( String folderPath ) {
		srcFolderPath = folderPath;
	}
	
	/**
	 * Устанавливает путь к папке, 
	 * в которой создается docx-файл
	 */
	@Override
	public void setDestFolderPath( String destFolderPath ) {
		this.destFolderPath = destFolderPath;
	}
	
	/**
	 * Создает zip-файл (outputFileName) с файлом inputFileName в папке SRC (srcFolderPath)
	 */
	@Override
	public void compressFile( String inputFileName, String outputFileName ) {			
		try {
			ZipOutputStream out = 
					new ZipOutputStream( 
							new FileOutputStream( srcFolderPath + "/" + outputFileName ) );
			FileInputStream in = 
					new FileInputStream( srcFolderPath + "/" + inputFileName );
			// Transfer bytes from the file to the ZIP file
			byte[] buf = new byte[1024];
			int len;
			try {
				// Entry name is the bare inputFileName, so the archive holds the file with no
				// folder path.
				out.putNextEntry( new ZipEntry( inputFileName ) );
				// Stops at the first read that returns 0 or less.
				while( (len = in.read(buf)) > 0 ) {
					out.write(buf, 0, len);
				}
				// Complete the entry
				out.closeEntry();
				in.close();
				// Complete the ZIP file
				out.finish();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * Создает zip-файл в папке DEST (destFolderPath), 
	 * причем его название совпадает с именем 
	 * соответствующей папки
	 */
	@Override
	public File convertXmlToDocx() throws IOException {		
		File srcFolder = new File( srcFolderPath );
		File destFolder = new File( destFolderPath );
		// Returns null without writing anything unless both folders exist and are directories.
		if(	srcFolder.exists() && srcFolder.isDirectory() &&
			destFolder.exists() && destFolder.isDirectory() ) {
			// The archive takes the source folder's name. Folder "report" produces "report.docx"
			// in destFolderPath.
			String destFileName = srcFolder.getName()+".docx";
			String destFilePath = destFolderPath+"/"+destFileName;
			File destFile = new File( destFilePath );
			if( destFile.exists() ) {
				destFile.delete();
			}
			ZipOutputStream out = 
					new ZipOutputStream( new FileOutputStream( destFile ) );
			// Entries are added with paths relative to srcFolder, so "word/document.xml" keeps its
			// folder structure inside the archive.
			compressFolder( out, srcFolder, "", destFileName );
			out.close();			
			return destFile;
		}
		return null;
	}	
	
	// рекурсивно добавляет файлы папки в архив, сохраняя относительные пути
	private void compressFolder( 
		ZipOutputStream out,			
		File zipFolder, 
		String relFolderPath,
		String outFileName ) throws IOException {
		byte[] buffer = new byte[4096]; // Create a buffer for reading the files
		// list returns null if the folder cannot be read, and the for-each then throws a
		// NullPointerException.
		for( String fileName : zipFolder.list() ) {
			String relFilePath = 
				relFolderPath + (relFolderPath.equals("")? "" : "/") + fileName;
			File zipFile = new File( zipFolder, fileName );
			if( zipFile.isDirectory() ) {
				compressFolder( out, zipFile, relFilePath, outFileName );
			} else if( !fileName.equals(outFileName) ) {				
				FileInputStream in = new FileInputStream(zipFile);
				// Create a new zip entry
	            ZipEntry entry = new ZipEntry( relFilePath );
				out.putNextEntry(entry);
				int bytesRead;
				while( ( bytesRead = in.read( buffer ) ) != -1) {
			        out.write(buffer, 0, bytesRead);
				}
				out.closeEntry();
				in.close();
			}
		}
	}	

}
