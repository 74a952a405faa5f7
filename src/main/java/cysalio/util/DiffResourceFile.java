/*
 * Compares the keys of four resource bundles between the US locale and a chosen Chinese, Taiwanese
 * or Japanese locale, and writes the differences to text files. main sets the JVM default locale
 * from its argument and only then builds the object, whose constructor runs the whole comparison.
 * Every local bundle and output file name is taken from Locale.getDefault(). For each bundle pair,
 * outputDiffs lists keys found only in the US bundle in one file and keys found only in the local
 * bundle in another.
 */
package cysalio.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class DiffResourceFile {

	public DiffResourceFile() {
		diffFiles();
	}
	
	public static void main(String[] argv) {
		
		// get Locale
		if (argv.length < 1) {
			System.out.println("Usage:cysalio.util.ResoruceFileDiff China|Japan|Taiwan");
			System.exit(1);
		}
		
		String country = argv[0];
		// Accepts the two-letter country code or the English country name in any letter case; any
		// other argument ends the run with status 1.
		if (country.equalsIgnoreCase("CN") || country.equalsIgnoreCase("china")) {
			Locale.setDefault(Locale.CHINA);
		}
		else if (country.equalsIgnoreCase("TW") || country.equalsIgnoreCase("taiwan")) {
			Locale.setDefault(Locale.TAIWAN);
		}
		else if (country.equalsIgnoreCase("JP") || country.equalsIgnoreCase("japan")) {
			Locale.setDefault(Locale.JAPAN);
		}
		else {
			System.out.println("Unknown country code. Exiting...");
			System.exit(1);
		}
		// The default locale must be set before this point, because diffFiles reads it to load the
		// local bundles.
		new DiffResourceFile();		
	
	}
	
	private void diffFiles() {
		
		// get the US resources and the resources for the default Locale
		IResource iResourceUs = new IResource(Locale.US, "IResourceBundle");
		IResource taskResourceUs = new IResource(Locale.US, "TaskResourceBundle");
		IResource errorResourceUs = new IResource(Locale.US, "ErrorResourceBundle");
		IResource alertResourceUs = new IResource(Locale.US, "AlertResourceBundle");
	
		IResource iResourceLocal = new IResource(Locale.getDefault(), "IResourceBundle");
		IResource taskResourceLocal = new IResource(Locale.getDefault(), "TaskResourceBundle");
		IResource errorResourceLocal = new IResource(Locale.getDefault(), "ErrorResourceBundle");
		IResource alertResourceLocal = new IResource(Locale.getDefault(), "AlertResourceBundle");

		// Each bundle pair gets its own pair of output files, named after the local bundle.
		outputDiffs(iResourceUs, iResourceLocal);		
		outputDiffs(taskResourceUs, taskResourceLocal);
		outputDiffs(errorResourceUs, errorResourceLocal);		
		outputDiffs(alertResourceUs, alertResourceLocal);		
	}
	
	/**
	 * Writes keys of the base resource missing from the local resource
	 * to an "added" file, and keys of the local resource missing from
	 * the base resource to a "delete" file.
	 */	
	private void outputDiffs(IResource baseResource, IResource localResource) {

		int numAdded = 0;
		int numDeleted = 0;
		
		// open the output files
		StringBuffer sb = new StringBuffer();
		FileWriter addedFileWriter = null;
		FileWriter deleteFileWriter = null;
		try {
	
			// A file name is the default locale's country code, an underscore, the local bundle's
			// name and a suffix, such as JP, an underscore, the name and _added after main picks
			// Japan. The files are created in the working directory, and existing files of the
			// same name are overwritten.
			sb.setLength(0);
			sb.append(Locale.getDefault().getCountry());
			sb.append("_");
			sb.append(localResource.getName());
			sb.append("_added");			
			
			File addedFile = new File(sb.toString());
			
			addedFileWriter = new FileWriter(addedFile);

			sb.setLength(0);
			sb.append(Locale.getDefault().getCountry());
			sb.append("_");
			sb.append(localResource.getName());
			sb.append("_delete");			
			File deleteFile = new File(sb.toString());
		
			deleteFileWriter = new FileWriter(deleteFile);
			
		}
		catch(IOException ex) {
		}
		
		
		ArrayList localResKeys = localResource.getResourceKeys();

		ArrayList baseResKeys = baseResource.getResourceKeys();
		
		int baseSize = baseResKeys.size();
		int localSize = localResKeys.size();
		
		// check if key in base resource is not in local resource
		for (int i=0; i < baseSize; i++) {
			boolean found = false;
			String baseKey = (String) baseResKeys.get(i);

			for (int j=0; j < localSize; j++) {
				if (baseKey.equalsIgnoreCase((String) localResKeys.get(j))) {
					found = true;
					break;
				}
			}
			if (!found) {
				try {
					sb.setLength(0);
					sb.append(baseKey);
					sb.append("\n");
					addedFileWriter.write(sb.toString());
				}
				catch (IOException e) {
					System.out.println("Failed to write to added file!!!");
				}
			}
		}

		// check if key in local resource is not in base resource
		for (int i=0; i < localSize; i++) {
			boolean found = false;
			String localKey = (String) localResKeys.get(i);
			
			for (int j=0; j < baseSize; j++) {
				if (((String) baseResKeys.get(j)).equalsIgnoreCase(localKey)) {
					found = true;
					break;
				}
			}
			
			if (!found) {
				try {
					sb.setLength(0);
					sb.append(localKey);
					sb.append("\n");
					deleteFileWriter.write(sb.toString());
				}
				catch (IOException e) {
					System.out.println("Failed to write to delete file!!!");
				}
			}
		}
		
		// The writers are closed only after both passes, and closing also flushes the buffered
		// lines to disk.
		try {
			addedFileWriter.close();
			deleteFileWriter.close();
		}
		catch (IOException e) {
			System.out.println("Failed to close diff files!");
		}
	}
}
