package com.cyremex.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is simply a class that read files, change their content and rewrite the files
 * 
 */
 
public class FileContentReplacer {
    /**
     * readLine already strips line ends, so splitting a line on these characters yields the whole
     * line as one token, or no token for an empty line.
     */
    private static String cr = "\r\n";
    /**
     * Shared by every replace call and cleared at its start. It maps each output path to its new
     * content, and every file is read into it before any file is written.
     */
    private static Hashtable outputFiles = new Hashtable(100);
    private static Vector macro = new Vector(200);
    /**
     * Stays set after replaceAll or replaceOneFile, so later replace calls also skip a file with
     * exactly this path.
     */
    private static String macroFileFullPathName = null;
/**
 * This method returns a vector of dictionary when each dictionary contains
 * the key value 
 */
static Vector readPropertyFile(String logPropFileName)
            throws FileNotFoundException, IOException {

     
        String input = "";
        // Reused for the tokens of one line and emptied after each line.
        Vector pair = new Vector(0, 2);
        Vector macroVector = new Vector(200);
        StringTokenizer st;
        BufferedReader input_stream = null;
        
        try {
            // Open the macro file
            File inputFile = new File(logPropFileName);
            input_stream = new BufferedReader(new FileReader(inputFile));
            if (input_stream == null)
                return macroVector;

           // Read the file, line by line
			while ((input = input_stream.readLine()) != null) {
				st = new StringTokenizer(input, cr, false);
				
				while (st.hasMoreTokens()) {
					StringTokenizer st1 = new StringTokenizer(st.nextToken(),"=",
					false);
					while (st1.hasMoreTokens()) {
	                     pair.addElement(st1.nextToken().trim());
					}
					String value = "";
					// Only lines with at least two tokens count. A line like "key=" or one with no
					// "=" gives one token and is skipped.
					if (pair.size() >= 2) {
    				    for (int i = 1; i < pair.size(); i++) {
						    // Tokens after the first are joined back with "=". StringTokenizer
						    // drops empty tokens and trim removes spaces, so "a = b = c" gives
						    // value "b=c" and "a==b" gives "b".
						    value = value + (i > 1 ? "=" : "") + (String) pair.elementAt(i);
					    }
					    
					    EnfinDictionary configuration = new EnfinDictionary(1); // a unique
					                                                          // dictionary
					    configuration.put((String) pair.elementAt(0), value);
					    // Add this dictionary to the vector
					    macroVector.addElement(configuration);
					}    
                    // Clears the tokens so the next line starts with an empty list.
                    pair.removeAllElements();
                }
            }
        } finally {
            // Close the file
            if (input_stream != null)
                input_stream.close();
        }

        return macroVector;
    }
/**
 * Reads the whole content of a file from its opened stream; a read may return fewer chars than asked.
 */
	private static String readContent(BufferedReader inStream, int fileLength)
			throws IOException {
		// The buffer is sized from the byte length. Reading stops when it is full or the stream
		// ends (read returns -1), and only the characters actually read are kept.
		char cbuf[] = new char[fileLength];
		int readLength = 0, n;
		while (readLength < fileLength && (n = inStream.read(cbuf, readLength, fileLength - readLength)) > 0)
			readLength += n;
		return new String (cbuf, 0, readLength);
	}
/**
 * This method replace the what: string by the with: string in every files of the input directory
 * and put the result in the input directory
 */
	public static void replace(String inDir, String what, String with)
			throws IOException {

		// Writing back into inDir works because all files are read before the first one is
		// written.
		replace(inDir, what, with, false, inDir);
	}
	
    
/**
 * This method replace the what: string by the with: string in every files of the input directory
 * and put the result in the output directory
 */
	public static void replace(String inDir, String what, String with, String outDir )
			throws IOException {

		replace(inDir, what, with, false, outDir);
	}
	    
	/**
	 * With replaceFileName set, what is also replaced in each output file name. Subdirectories are
	 * skipped, not searched.
	 */
	public static void replace(String inDir, String what, String with, boolean replaceFileName, String outDir )
			throws IOException {
        File inputDir = new File(inDir);
	    String[] inDirList = inputDir.list();
        String[] ss = new String[inDirList.length];
        BufferedReader inStream = null;
        FileWriter fw = null;

	    try{
	    // Drops results left from an earlier call.
	    outputFiles.clear();
	    for (int i = 0; i < inDirList.length; i ++) {
	    	String inFileName = inDirList[i];
	    	String outFileName = inFileName;
	    	if (replaceFileName) {
    	    	outFileName = String2.replace(inFileName, what, with);
	    	}
			outFileName = outDir + System.getProperty("file.separator") + outFileName;
			
		    File inFile = new File(inDir + System.getProperty("file.separator") + inFileName);
		    if (inFile.isDirectory())
		        continue;
		    // Keeps the macro file itself out of the rewrite. Only an exact string match on the
		    // path skips it.
		    if (macroFileFullPathName != null && (inDir + System.getProperty("file.separator") + inFileName).equals(macroFileFullPathName))
		    	continue;
		    inStream = new BufferedReader(new FileReader(inFile));
		      
		    String fileContent = readContent(inStream, (int)inFile.length());
	        fileContent = String2.replaceAll(fileContent, what, with);   
	        // If renaming maps two input names to the same output name, the later put replaces the
	        // earlier content. For example, replacing "a" by "b" turns both "a.txt" and "b.txt"
	        // into "b.txt".
	        outputFiles.put(outFileName, fileContent);
		    inStream.close();
		    // Set to null so the finally block does not close it a second time.
		    inStream = null;
	    }


		// Hashtable enumeration has no defined order, so files are written in no particular order.
		Enumeration keys = outputFiles.keys();
		while (keys.hasMoreElements()) {
			String outFileName = (String)keys.nextElement();
		    // FileWriter creates the file or truncates an existing one.
		    fw = new FileWriter(outFileName);
		    fw.write((String)outputFiles.get(outFileName));
		    fw.close();
		    fw = null;
		}	    
		} finally {  // Close file handles
	    if (fw != null) {
		    fw.close();
	    }
	    if (inStream != null) {
		    inStream.close();
	    }
	    }
	}
	
/** This method reads the macro file and replace the
 * values in it (key = string_to_be_replace, value = string) in every files in the input directory
 */
	public static void replaceAll(String inDir , String macroFileName)
			throws IOException {
		replaceAll(inDir , macroFileName, inDir);
	} 
	    	
/**
 * This method replaces, in every file of the input directory, each key of the macro file
 * by its value and writes the result in the output directory
 */
	public static void replaceAll(String inDir , String macroFileName, String outDir )
			throws IOException {
		// Recorded so this macro file is skipped if it lies in inDir.
		macroFileFullPathName = macroFileName;
     	macro = FileContentReplacer.readPropertyFile(macroFileName);	
		BufferedReader inStream = null;
        FileWriter fw = null;
		try{

	    File inputDir = new File(inDir);
	    String[] inDirList = inputDir.list();
        String[] ss = new String[inDirList.length];
        String what = "";
        String with = "";

	    outputFiles.clear();
	    for (int i = 0; i < inDirList.length; i ++) {
	    	String inFileName = inDirList[i];
	    	String outFileName = inFileName;
			outFileName = outDir + System.getProperty("file.separator") + outFileName;
			
		    File inFile = new File(inDir + System.getProperty("file.separator") + inFileName);
		    if (inFile.isDirectory())
		        continue;
		    if (macroFileFullPathName != null && (inDir + System.getProperty("file.separator") + inFileName).equals(macroFileFullPathName))
		    	continue;
		    inStream = new BufferedReader(new FileReader(inFile));
		      
		    String fileContent = readContent(inStream, (int)inFile.length());
		    // Pairs are applied in macro-file order, and each pass works on the previous result.
		    // With "A=B" followed by "B=C", "A" ends up as "C".
		    for (int k=0; k<macro.size(); k++) {
			    EnfinDictionary ed = (EnfinDictionary) macro.elementAt(k);
				Enumeration keys = ed.keys();
				// Each dictionary from readPropertyFile holds one pair, so this loop leaves what
				// and with set to that pair.
				while (keys.hasMoreElements()) {
				    what = (String) keys.nextElement();
					with = (String) ed.get(what);
					// A missing value deletes every occurrence of the key.
					if (with == null)
					    with = "";
				}
		        fileContent = String2.replaceAll(fileContent, what, with);
		    	
		    }
	        outputFiles.put(outFileName, fileContent);
		    inStream.close();
		    inStream = null;
	    }


		Enumeration keys = outputFiles.keys();
		while (keys.hasMoreElements()) {
			String outFileName = (String)keys.nextElement();
		    fw = new FileWriter(outFileName);
		    fw.write((String)outputFiles.get(outFileName));
		    fw.close();
		    fw = null;
		}	    
		} finally {  // Close file handles
	    if (fw != null) {
		    fw.close();
	    }
	    if (inStream != null) {
		    inStream.close();
	    }
	    }

	}

	public static void replaceOneFile(String macroFileName, String fileName )
			throws IOException {
		macroFileFullPathName = macroFileName;
     	macro = FileContentReplacer.readPropertyFile(macroFileName);	
		BufferedReader inStream = null;
        FileWriter fw = null;
		try{
	    String what = "";
        String with = "";
			File inFile = new File(fileName);
		    inStream = new BufferedReader(new FileReader(inFile));
		      
		    String fileContent = readContent(inStream, (int)inFile.length());
		    for (int k=0; k<macro.size(); k++) {
			    EnfinDictionary ed = (EnfinDictionary) macro.elementAt(k);
				Enumeration keys = ed.keys();
				while (keys.hasMoreElements()) {
				    what = (String) keys.nextElement();
					with = (String) ed.get(what);
					if (with == null)
					    with = "";
				}
		        fileContent = String2.replaceAll(fileContent, what, with);
		    
		    }
	        
		    // The input is closed before FileWriter truncates the same file, and the whole content
		    // is already in memory.
		    inStream.close();
		    inStream = null;
		

	    fw = new FileWriter(fileName);
	    fw.write(fileContent);
	    fw.close();
	    fw = null;
		 
		} finally {  // Close file handles
	    if (fw != null) {
		    fw.close();
	    }
	    if (inStream != null) {
		    inStream.close();
	    }
	    }

	}

}
