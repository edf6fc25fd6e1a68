package edu.cs.ai.kreator.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A dialog in which the user chooses a file or folder.
 */
public interface KreatorFileChooser {

	/** @param file the file selected at first */
	public void setSelectedFile(File file);

	/** @param filter a filter the user can choose */
	public void addChoosableFileFilter(FileFilter filter);

	/** @param mode {@code JFileChooser.FILES_ONLY}, {@code DIRECTORIES_ONLY} or {@code FILES_AND_DIRECTORIES} */
	public void setFileSelectionMode(int mode);

	/** @return {@code JFileChooser.APPROVE_OPTION} if the user chose a file */
	public int showOpenDialog();

	/** @return the chosen file */
	public File getSelectedFile();
}
