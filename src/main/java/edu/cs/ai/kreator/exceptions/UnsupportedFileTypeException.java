package edu.cs.ai.kreator.exceptions;

/**
 * Signals that an operation is not supported for a specified filetype.
 * The <code>operation</code> argument should be a string describing
 * the unsupported operation or the exceptions stated purpose (for example,
 * 'opening files' or 'writing files to the file system'
 * 
 *
 */
public class UnsupportedFileTypeException extends FileException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructs an instance of <code>UnsupportedFileTypeException</code>.
	 * 
	 * @param fileType	the unsupported file type
	 * @param operation	operation that is not supported
	 */
	public UnsupportedFileTypeException(String fileType, String operation){
		// operation completes the sentence: "txt" and "opening files" give "The file type 'txt' is
		// not supported for opening files".
		super("The file type '" + fileType + "' is not supported for " + operation);
	}

}
