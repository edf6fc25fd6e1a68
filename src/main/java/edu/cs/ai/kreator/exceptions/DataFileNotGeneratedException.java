package edu.cs.ai.kreator.exceptions;

import java.io.File;

public class DataFileNotGeneratedException extends FileException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Set by both constructors so handlers can report or retry the file through getFile.
	 */
	File file = null;

	/**
	 * Constructs an instance of <code>DataFileNotGeneratedException</code> thrown
	 * because the <code>DataFile</code> was not generated for the specified file. 
	 * This should happen, if the file does not exists or if not enough JVM heap space
	 * is left to store the contents of the data file to be generated 
	 * 
	 * @param file The <code>File</code> for which no <code>DataFile</code> could be generated.
	 */
	public DataFileNotGeneratedException(File file){
		// The file must not be null: getAbsolutePath is called before the field is set.
		super("Could not generate DataFile for '" + file.getAbsolutePath() + "'.");
		this.file = file;
	}
	
	/**
	 * Constructs an instance of <code>DataFileNotGeneratedException</code> thrown
	 * because the <code>DataFile</code> was not generated for the specified file. 
	 * This should happen, if the file does not exists or if not enough JVM heap space
	 * is left to store the contents of the data file to be generated 
	 * 
	 * @param file The <code>File</code> for which no <code>DataFile</code> could be generated.
	 * @param msg Additional information to the exception
	 */
	public DataFileNotGeneratedException(File file, String msg){
		// msg follows on a new line after the fixed first sentence; a null msg prints as 'null'.
		super("Could not generate DataFile for '" + file.getAbsolutePath() + "'.\n" + msg);
		this.file = file;
	}
	
	public File getFile(){
		return this.file;
	}
}
