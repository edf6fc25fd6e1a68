/*
 * Accepts folders and files ending in a dot plus the sample collection extension, and names that
 * filter in the file chooser's type list.
 */
package edu.cs.ai.kreator.ui.gui.filefilters;

import edu.cs.ai.kreator.datamodels.SampleCollection;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and sample collections ({@code .smp}).
 */
public class SampleCollectionFileFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		// Folders must pass so the user can walk into them; the extension match is case-sensitive.
		return f.isDirectory() || f.getName().endsWith("." + SampleCollection.EXTENSION);
	}

	@Override
	public String getDescription() {
		return "Sample collections (*." + SampleCollection.EXTENSION + ")";
	}
}
