package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.OVWindowInterface;
import com.cyremex.jdb.JDBMapSchema;
import com.cyremex.util.EnfinDictionary;
import com.cyremex.util.String2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JProgressBar;

/**
 * Runs on its own thread. For each class entry in mapInfo it writes one Java file, merging it with
 * any existing source found under inDirs. It then writes one initializer class for each distinct
 * map initializer name. Any failure stops the run and is reported to parentWindow.
 */
public class JDBJavaCodeGenerator extends Thread {
	private Vector mapInfo;
	private JDBMapSchema schema;
	private String outDir;
	private String[] inDirs; //Array of strings containing paths
	private String cr = "\r\n";
	private JProgressBar progressMeter; //swing only: link to ui progress bar update
	private OVWindowInterface parentWindow; //connection to UI for error management

	public JDBJavaCodeGenerator(Vector mapInfo, JDBMapSchema schema,
			String destinationDirectory, String currentDirectory, JProgressBar progressMeter, OVWindowInterface window) {
		this.mapInfo = mapInfo;
		this.schema = schema;
		outDir = destinationDirectory.trim();
		this.progressMeter = progressMeter;
		parentWindow = window;
		// outDir always ends with a separator, so returnOrCreateOutDir can append the package path
		// directly; "out" becomes "out/".
		if (!outDir.endsWith(System.getProperty("file.separator")))
			outDir = outDir + System.getProperty("file.separator");

		//Extract paths
		StringTokenizer st = new StringTokenizer(currentDirectory, ",");
		//Initialize path string array
		inDirs = new String[st.countTokens()];
		int i = 0;
		String dir;
		// currentDirectory is a comma-separated list. StringTokenizer drops empty entries, so
		// "a,,b" yields two paths. returnInputFile searches the paths in this order.
		while (st.hasMoreTokens()) {
			dir = st.nextToken().trim();
			if (!dir.endsWith(System.getProperty("file.separator"))) {
				dir = dir + System.getProperty("file.separator");
			}
			inDirs[i] = dir;
			i++;
		}
	}
	boolean isClassDeclarationLine;
	boolean classDeclarationBegin;
	boolean classDeclarationClosed;
	
	boolean skipThisLine;
	boolean markerGeneratedBeginFound;	
	/**
	 * These counters are not reset in generateClass, so the balance check compares totals over
	 * every file parsed by this generator.
	 */
	private int numberOfBeginMarkers = 0;
	private int numberOfEndMarkers = 0;
	boolean isMultilineComment;
	boolean isSingleLineComment;
	/**
	 * Computes the value of the flags for the current line, for example is it
	 * commented, does it declare the class...
	 */
	private void computeLineIndicators(String line) {
		String line2 = line.trim();
		//If the line contains the ownership marker for this framework,
		//do not generate any special flag on it
		isSingleLineComment = false;
		skipThisLine = false;
		
		// A line carrying an ownership marker never changes the comment flags. isMultilineComment
		// carries over from earlier lines; isSingleLineComment is reset for each line.
		if (line2.indexOf(JDBMapGenerationInfo.ownershipClassCommentBegin) == -1
				&& line2.indexOf(JDBMapGenerationInfo.ownershipClassCommentEnd) == -1
				&& line2.indexOf(JDBMapGenerationInfo.ownershipMemberComment) == -1) {
			// isSingleLineComment
			if (line2.startsWith("//"))
				isSingleLineComment = true;
			// isMultilineComment
			if (line2.startsWith("/*") && line2.substring(2).indexOf("*/") == -1)
				isMultilineComment = true;
			//The multiline comment may end on this line
			if (line2.endsWith("*/") && isMultilineComment)
				isMultilineComment = false;
		}
		//Class declaration :
		isClassDeclarationLine = false;
		// The class is detected from the first uncommented line containing "class ". The first
		// uncommented "{" closes the header, and it may sit on the declaration line itself.
		if (!isMultilineComment && !isSingleLineComment) {
			if (!classDeclarationClosed //Once the class has been declared, ignore
					&& !classDeclarationBegin && line.indexOf("class ") >= 0) {
				isClassDeclarationLine = true;
				classDeclarationBegin = true;
			}
			if (!classDeclarationClosed && line.indexOf("{") >= 0) {
				classDeclarationClosed = true;
				//If the line contains only the first opening bracket
				//it has to be skipped
				if (line2.equals("{")) {
					// A line holding only the opening brace is not stored; other text sharing the
					// line with that brace is kept.
					skipThisLine = true;
				}
			}
		}
	}
	/**
	 * Deletes the generated java files below the output directory.
	 * @param dirName
	 * @param obeySettings
	 * @exception Exception
	 */
	public static void deleteOutDir(String dirName, boolean obeySettings)
		throws Exception {

		// Returns quietly for a null, blank or missing directory. Only ".java" files are deleted;
		// the directories stay.
		if (dirName == null || dirName.trim().length() == 0) {
			return;
		}
		File dir = null;
		try {
			dir = new File(dirName);
			if (!dir.exists()) {
				return;
			}
		} catch (Exception e) {
			return;
		}

		emptiesDir(dirName);
	}
	private static void emptiesDir(String dirName) throws Exception {
		File dir = new File(dirName);
		String[] dirList = dir.list();
		String fileName;
		File inFile;
		for (int i = 0; i < dirList.length; i++) {
			fileName = dirList[i];
			inFile = new File(dirName + System.getProperty("file.separator") + fileName);
			// A listed entry that no longer exists ends the scan of this directory and of its
			// remaining entries.
			if (!inFile.exists()) {
				return;
			}
			if (inFile.isDirectory()) { //recursively
				emptiesDir(dirName + System.getProperty("file.separator") + fileName);
			} else {
				if (inFile.getName().endsWith(".java")) {
					inFile.delete();
				}
			}
		}
	}
	EnfinDictionary tokens;
	
	/**
	 * Copies the text after the first "implements " up to the first '/' or '{', keeping the
	 * keyword. "class A implements X, Y { //c" gives "implements X, Y ". Returns "" if the word is
	 * absent.
	 */
	private String extractImplementsDefinitionFromLine(String inputString) {
		String result = "";
		
		int index = inputString.indexOf("implements ");
		if (index != -1) {
			result = "implements ";
			index = index + "implements ".length();
			int end = inputString.length();
			
			char c;
			for (; index < end; index++) {
				c = inputString.charAt(index);
				if (c == '/' || c == '{') {
					index = end; //exit loop
				} else {
					result = result + String.valueOf(c);
				}
			}
			return result;
		} else {
			return result;
		}
	}
	/**
	 * Entries that are not classes are ignored. The old source is parsed before the output is
	 * opened, so an unbalanced file throws before anything is overwritten.
	 */
	public void generateClass(JDBMapGenerationInfo info) throws Exception {
		if (!info.isClass)
			return;

		//Initialize the internal state of different control variable
		//for each file to export
		isClassDeclarationLine = false;
		classDeclarationClosed = false;
		classDeclarationBegin = false;
		isMultilineComment = false;
		isSingleLineComment = false;
		skipThisLine = false;
		markerGeneratedBeginFound = false;
		
		// Keys to retrieve elements in the dictionary
		//DEVELOPER_IMPORTS : imports not generated, written by the developer
		//DEVELOPER_IMPLEMENTS : part of the implement clause of the class to generate
		//DEVELOPER_CODE : code written by developer

		tokens = new EnfinDictionary();

		//Look for an existing source file of the class
		File oldFile = returnInputFile(info.classMap.getJavaName());

		//We will have to merge the generated code with the old one.
		parseInputFile(oldFile, info);

		// A mismatch means marker-delimited generated code cannot be told apart from developer
		// code.
		if (numberOfBeginMarkers != numberOfEndMarkers) {
			throw new Exception(
				info.classMap.getJavaName()
					+ ":Cannot merge existing code. Unbalanced number of ObjectView source ownership markers (begin vs. end) : ("
					+ numberOfBeginMarkers
					+ "!="
					+ numberOfEndMarkers
					+ ")");
		}

		String dir = returnOrCreateOutDir(info.classMap.getJavaName());
		// The sections are written in a fixed order. The header, imports and class definition come
		// first, then the generated members, and the developer code last.
		FileWriter fw = new FileWriter(dir + System.getProperty("file.separator") + info.getClassName() + ".java");
		fw.write(info.writeHeader(tokens));
		fw.write(info.writeDeveloperImports(tokens));
		fw.write(info.writeClassDefinition(tokens));
		fw.write(info.writePersistentAttributes());
		fw.write(info.writeGetters());
		fw.write(info.writeSetters());
		fw.write(info.writeRoles());
		fw.write(info.writeIsSubtypeOfMethods());
		fw.write(info.writeStaticMethods());
		fw.write(info.writeSubtypeConstructor());
		fw.write(info.writeDeveloperCode(tokens));
		// With a merge, the old file's closing brace lies outside the markers, so it is stored
		// under DEVELOPER_CODE and written by writeDeveloperCode.
		if (oldFile == null) {
			// The closing bracket is not needed if developer merge is done
			fw.write("}");
		}
		fw.close();
		if (oldFile != null) {
			Workbench.getInstance().appendMessage(
				"Generated :"
					+ info.classMap
					+ " into "
					+ dir
					+ " and merged with: "
					+ oldFile.getPath()
			);
		
		} else {
			Workbench.getInstance().appendMessage(
				"Generated :"
					+ info.classMap
					+ " into "
					+ dir
					+ " .No file to merge with found."
			);
		}

	}
	/**
	 * Writes one class per initializer name. Each name must contain a dot, because the package
	 * clause is the text before the last dot.
	 */
	public void generateMap(double dratio, Vector modifiedMapInitializers)
		throws Exception {
		double dtotal = 0;
		int total;
		FileWriter fw;

		for (int k = 0; k < modifiedMapInitializers.size(); k++) {
			String initializerClassName =
				(String) modifiedMapInitializers.elementAt(k);
			String content = "";
			//Name of the file to generate, without the package
			String fileName = initializerClassName, className, packageName;

			int index = initializerClassName.lastIndexOf(".");
			if (index >= 0)
				fileName = initializerClassName.substring(index + 1);

			String dir = returnOrCreateOutDir(initializerClassName);
			fw = new FileWriter(dir + System.getProperty("file.separator") + fileName + ".java");
			className = initializerClassName;
			index = className.lastIndexOf(".");
			//Extract the name of the package to use in the class declaration
			packageName = className.substring(0, index);

			content = content + "package " + packageName + ";" + cr;
			content = content + "/**" + cr;
			content =
				content + "* This type is generated by JDB UI Interface" + cr;
			content =
				content
					+ "* The class is used to initialize all used maps"
					+ cr;
			content = content + "*/" + cr;
			content = content + "import com.cyremex.jdb.*; " + cr + cr;
			content =
				content
					+ "public class "
					+ fileName
					+ " extends com.cyremex.jdb.JDBMapInitializer {"
					+ cr
					+ cr;

			fw.write(content);
			content = "";

			//Method used to initialize maps
			content = content + "/**" + cr;
			content =
				content
					+ " *    intMap method, Main method used to initialize maps "
					+ cr;
			content = content + " */" + cr;
			content = content + "public void  initMaps() {" + cr;

			//The map initialization method calls the initialization
			//method of every map belonging to this initializer

			for (int i = 0; i < mapInfo.size(); i++) {
				JDBMapGenerationInfo info =
					(JDBMapGenerationInfo) mapInfo.elementAt(i);
				if (info.isMap) {
					if (info
						.classMap
						.getMapInitializerClassName()
						.equals(initializerClassName)) {
						content =
							content + info.initMapMethodName() + "();" + cr;
					}
				}
			}
			content = content + "}" + cr;
			fw.write(content);

			//Writes the code of all maps belonging to this initializer
			for (int i = 0; i < mapInfo.size(); i++) {
				JDBMapGenerationInfo info =
					(JDBMapGenerationInfo) mapInfo.elementAt(i);
				if (info.isMap) {
					if (info
						.classMap
						.getMapInitializerClassName()
						.equals(initializerClassName)) {
						fw.write(info.writeMap());
					}
				}
				if (progressMeter != null) {
					dtotal += dratio;
					total = (int) dtotal;
					progressMeter.setValue(total);
				}
			}
			fw.write("}");
			fw.close();
		}
	}
	/**
	 * Analyze the existing Java source code and extract the parts to merge with
	 * 	- The import clause
	 *  - The implements clause in the class declaration
	 *  - The tailored code out of the ObjectView framework generation tokens
	*/
	private void parseInputFile(File oldFile, JDBMapGenerationInfo info) {
		// DEVELOPER_IMPORTS: imports
		// DEVELOPER_IMPLEMENTS: The implements
		// DEVELOPER_CODE: Developer code outside of generated tokens

		tokens.put("DEVELOPER_IMPORTS", new Vector());
		tokens.put("DEVELOPER_IMPLEMENTS", new Vector());
		tokens.put("DEVELOPER_CODE", new Vector());

		if (oldFile == null) {
			return;
		}
		BufferedReader oldStream = null;
		try {
			oldStream = new BufferedReader(new FileReader(oldFile));
			//Feed the dictionary and keep the old lines
			Vector lines = new Vector(500, 20);
			String line;
			line = oldStream.readLine();
			while (line != null) {
				parseInputString(line);
				lines.addElement(line);
				line = oldStream.readLine();
			}
			// The raw old lines, including generated ones, are handed to info, while tokens holds
			// only the developer parts.
			info.setOldSourceLines(lines);
			return;
		} catch (FileNotFoundException e) {
			// Read failures are rethrown unchecked with the class name. The reader is closed in
			// either case.
			throw new RuntimeException(info.classMap.getJavaName() + ":Cannot open existing code: " + e.getMessage(), e);
		} catch (Exception e) {
			throw new RuntimeException(info.classMap.getJavaName() + ":Cannot read existing code: " + e.getMessage(), e);
		} finally {
			if (oldStream != null) {
				try {
					oldStream.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
	}
	/**
	 * Analyze a line of Java source code to extract developer added code
	 */
	private void parseInputString(String inputString) {
		//Determines if the line has special properties, e.g. if it is commented.
		computeLineIndicators(inputString);

		if (skipThisLine) {
			return;
		}

		//Ignore the package clause
		if (inputString.indexOf("package ") >= 0)
			return;

		//If it is the class declaration, analyze the implement clause
		if (isClassDeclarationLine) {
			String implementsString = extractImplementsDefinitionFromLine(inputString);
			if (implementsString.length() > 0) {
				((Vector) tokens.get("DEVELOPER_IMPLEMENTS")).addElement(implementsString);
			}
			return;
		}

		//See what is in the line:
		// - Is it the beginning of the ObjectView source merge
		// - Is it the end of the ObjectView source merge
		// - Is it a line generated by ObjectView, skip it
		// - Is it a normal code, store it if the class declaration has been closed
		// - Is it an implements clause, store it if the class declaration has not been closed
		// - Else it is an import, store it in the imports places

		if (inputString.indexOf(JDBMapGenerationInfo.ownershipClassCommentBegin) >= 0) {
			markerGeneratedBeginFound = true;
			numberOfBeginMarkers++;
			return;
		}
		if (inputString.indexOf(JDBMapGenerationInfo.ownershipClassCommentEnd)
			>= 0) {
			markerGeneratedBeginFound = false;
			numberOfEndMarkers++;
			return;
		}
		//Do not consider the lines produced by ObjectView
		if (markerGeneratedBeginFound)
			return;
		//Ignore the member comments written by ObjectView
		if (inputString.indexOf(JDBMapGenerationInfo.ownershipMemberComment)
			>= 0)
			return;

		if (classDeclarationClosed) {
			((Vector) tokens.get("DEVELOPER_CODE")).addElement(inputString);
		} else {
			// Lines between the declaration line and the first "{" continue a multi-line header.
			// Everything before the declaration, comments and blank lines included, counts as
			// imports.
			if (classDeclarationBegin) {
				if (!isClassDeclarationLine) {
					((Vector) tokens.get("DEVELOPER_IMPLEMENTS")).addElement(inputString);
				}
			} else {
				((Vector) tokens.get("DEVELOPER_IMPORTS")).addElement(inputString);
			}
		}
	}
	/**
	 * Returns the File containing the old definition of  the class to generate.
	 * @param className The absolute class name as <package>.<name>
	 * @return java.io.File
	 */
	public File returnInputFile(String className) throws Exception {
		File inputFile = null;
		String pathName = className;
		pathName =
			String2.replaceAll(
				pathName,
				".",
				System.getProperty("file.separator"));

		//Search in the known paths
		String fileName = null;
		for (int i = 0; i < inDirs.length; i++) {
			fileName = inDirs[i] + pathName + ".java";
			inputFile = new File(fileName);
			if (inputFile.isFile()) {
				return inputFile;
			}
		}

		if (inputFile == null)
			return null;

		if (!inputFile.isFile())
			return null;

		return inputFile;
	}
	/**
	 * Returns the directory of the package of the class to write.
	 * If the package does not exist in the directory tree, it creates it.
	 * @param className The absolute class name as <package>.<name>
	 * @return the path of the directory
	 */
	public String returnOrCreateOutDir(String className) throws Exception {
		// Compute the package name
		String pathName = "";
		int index = className.lastIndexOf(".");
		if (index >= 0) {
			pathName = className.substring(0, index);
		}
		pathName =
			String2.replaceAll(pathName, ".", System.getProperty("file.separator"));
		pathName = outDir + pathName;

		File dir = new File(pathName);
		if (!dir.isDirectory()) {
			if (!dir.mkdirs()) {
				throw new Exception(
					"Cannot create directory: "
						+ dir
						+ "\r\nCreate it yourself and come back");
			}
		}
		return dir.getPath();
	}
	public void run() {
		int i, total = 0;
		double dratio = 0, dtotal = 0;
		JDBMapGenerationInfo info = null;
		Vector modifiedMapInitializers = new Vector();
		try {

			if (mapInfo.size() > 0) {
				// Each entry is worth half its share so the first loop ends at 50. With 4 entries
				// each step is 12.5. Entries that are not classes still advance the bar.
				dratio = 100 / (double) (mapInfo.size());
				dratio = dratio / 2; // In order to cover two loops
			}
			if (progressMeter != null)
				progressMeter.setValue(0);

			for (i = 0; i < mapInfo.size(); i++) {
				info = (JDBMapGenerationInfo) mapInfo.elementAt(i);
				generateClass(info);
			
				//Stores the map initializers that will be necessary
				//to write the declaration of the container class if needed
				if (info.isClass) {
					// Initializer names come only from class entries and are kept once each, in
					// first-seen order.
					if (!modifiedMapInitializers.contains(info.classMap.getMapInitializerClassName())) {
						modifiedMapInitializers.addElement(info.classMap.getMapInitializerClassName());
					}
				}
				if (progressMeter != null) {
					dtotal += dratio;
					total = (int) dtotal;
					progressMeter.setValue(total);
				}
			}
			dtotal = 50;
			generateMap(dratio, modifiedMapInitializers);
			if (progressMeter != null)
				progressMeter.setValue(0);

		} catch (Exception e) {
			parentWindow.showError(e.getMessage());
			e.printStackTrace();
		}
	}
}
