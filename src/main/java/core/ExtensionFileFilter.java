package core;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files whose name ends with the given extension
 * (the extension is compared as written, dot included, ignoring case).
 */
public class ExtensionFileFilter extends FileFilter {
	private String description;
	private String extension;

	public ExtensionFileFilter(String description, String extension) {
		this.description = description;
		this.extension = extension.toLowerCase();
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(extension);
	}

	@Override
	public String getDescription() {
		return description;
	}
}
