package core;

import text.StringDecoder;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter that accepts directories and files whose name ends with a fixed suffix
 */
class MyFileChooser extends FileFilter {
	/**
	 * Lower-casing the name first makes the suffix test ignore the case of the file name.
	 */
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(StringDecoder.decode(10665));
	}

	public String getDescription() {
		return StringDecoder.decode(140625);
	}
}
