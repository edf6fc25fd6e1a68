package edu.cs.ai.kreator.exceptions;

import java.io.File;

/**
 * Signals that a specified <code>File</code > has a filetype which is not 
 * supported by KReator. 
 * 
 *
 */
public class UnknownFileTypeException extends FileException {

	private static final long serialVersionUID = 1L;
	
	File file;
	
	/**
	 * Constructs an instance of <code>UnknownFileTypeException</code>.
	 * 
	 * @param unknownFile the file with the unsupported file type
	 */
	public UnknownFileTypeException(File unknownFile){
		// Only the file's name, not its path, appears in the message. The file must not be null.
		super("KReator does not support the file type of '" + unknownFile.getName() + "'.");
		this.file = unknownFile;
	}
	
	/**
	 * Constructs an instance of <code>UnknownFileTypeException</code>.
	 * 
	 * @param message the exception message
	 * @param unknownFile the file with the unsupported file type
	 */
	public UnknownFileTypeException(String message, File unknownFile){
		// The caller supplies the whole message. The file is still kept for getUnknownFile and may
		// be null here.
		super(message);
		this.file = unknownFile;
	}
	
	/**
	 * Returns the unknown <code>File</code>.
	 * 
	 * @return the unknown <code>File</code>
	 */
	public File getUnknownFile(){
		return this.file;
	}

}
