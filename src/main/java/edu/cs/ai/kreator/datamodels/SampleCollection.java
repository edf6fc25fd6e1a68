package edu.cs.ai.kreator.datamodels;

/**
 * A sample collection ({@code .smp}): ground atom expressions.
 */
public class SampleCollection extends DataFile {

	private static final long serialVersionUID = 1L;

	/** The extension of sample collections. */
	public static final String EXTENSION = "smp";

	/**
	 * @param pathname the path of the file
	 */
	public SampleCollection(String pathname) {
		super(pathname);
	}
}
