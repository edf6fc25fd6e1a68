package edu.cs.ai.kreator.datamodels;

/**
 * A KReator script ({@code .krsc}).
 */
public class KreatorScript extends DataFile {

	private static final long serialVersionUID = 1L;

	/** The extension of KReator scripts. */
	public static final String EXTENSION = "krsc";

	/**
	 * @param pathname the path of the file
	 */
	public KreatorScript(String pathname) {
		// Only the path is kept; the file is neither created nor read here.
		super(pathname);
	}
}
