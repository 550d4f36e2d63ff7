package com.cyremex.util;

/**
 * This abstract class does two types of macro substitutions:
 * <extedned list>
 * <li> linear substitution with delimiter like %%variables%%</li>
 * <li> recursive substitution with start and end delimiter like <!variable!></li>
 *</extented>
 */
public abstract class MacroSubstitution {

    /**
     * Start_DELIM is the default beginning delimiter for the macro substitution.
     */
    public String START_DELIM = "<!";
    /**
     * END_DELIM is the default ending delimiter for the macro substitution.
     */    
    public String END_DELIM = "!>";

    /**
     * DELIM is the default delimiter for the linear macro substitution.
     */
    public String DELIM = "%%";

    /**
     * Stands in for an END_DELIM that has no START_DELIM before it, so the scan can move past it.
     * It is turned back into END_DELIM at the end.
     */
    private static final String DELIM_START_REPLACER = "com.cyremex.macroStartDelimiter";
    private static final String DELIM_END_REPLACER = "com.cyremex.macroEndDelimiter";
    // This flag exists to lock from replacing previously replaced delimiter
    // in case of a nested macro definition in the text to substitute.
    private boolean replacer = false;

    /**
     * This method must be implemented to provide a macro substitution
     * specific code.
     *
     * @param macroDefinition the macro definition.
     * @return the macro definition where all its elements have been evaluated.
     */
    public abstract String evaluateMacroDefinition(String macroDefinition)
            throws Exception;

    /*
     *This method performs a recursive substitution 
     */
    private String inDepthSubstitution(String macro) throws Exception {
        // Instance state, reset for each call.
        replacer = false;
        String value = privateSubstituteMostInnerVariable(macro);
        // Restores the stray end delimiters only if some were hidden.
        if (replacer) {
            value = String2.replaceAll(value, DELIM_END_REPLACER, END_DELIM);
        }
        return value;
    }

    /**
     * This method initializes the liniar and recursive substitution delimiter.
     *
     * @param delim the linear macro substitution delimiter.
     * @param startDelim the recursize start substitution delimiter.
     * @param endDelim the recursive end substitution delimiter.
     */
    public void initialize(String delim, String startDelim, String endDelim) {
        DELIM = delim;
        START_DELIM = startDelim;
        END_DELIM = endDelim;
    }

    /*
     * This method performs a linear substitution based on a delimiter.
     */
    private String linearSubstitution(String macro) throws Exception {
        String newStr = "";
        int iBegin, index1, index2;
        String strReplacement = "";
        String varString;
        boolean replacedValues = false;

        while (true) {
            newStr = "";
            replacedValues = false;
            iBegin = 0;
            index1 = macro.indexOf(DELIM, iBegin);
            // The second search starts after the first delimiter, so one occurrence is never both
            // ends.
            index2 = macro.indexOf(DELIM, index1 + DELIM.length());

            while (index1 != -1 && index2 != -1) {
                replacedValues = true;

                // Get the variable name inbetween so delimiter.
                varString = macro.substring(index1 + DELIM.length(), index2);

                // Keep the front part not to match
                newStr += macro.substring(iBegin, index1);

                // Replace out the variable string with it's value
                strReplacement = evaluateMacroDefinition(varString);
                // A null value removes the name and its delimiters.
                if (strReplacement != null)
                    newStr += strReplacement;

                // Increment the indices
                iBegin = index2 + DELIM.length();
                index1 = macro.indexOf(DELIM, iBegin);
                index2 = macro.indexOf(DELIM, index1 + DELIM.length());
            }

            // Text after the last pair is kept, including a lone DELIM.
            newStr += macro.substring(iBegin, macro.length());
            macro = newStr;

            if (!replacedValues)
                break;

        }

        return newStr;

    }

    /*
     * Get the most inner variable defined by START_DELIM and END_DELIM
     */
    private String privateSubstituteMostInnerVariable(String macro)
            throws Exception {

        // Find the most inner variable start and end index
        int index_Begin = macro.indexOf(START_DELIM);
        if (index_Begin == -1) // If found no more variables then exit
            return macro;
        // The first END_DELIM, paired with the last START_DELIM before it, is the innermost macro.
        // In "<!a<!b!>!>", "b" is evaluated first and then "a..." around it.
        int index_End = macro.indexOf(END_DELIM);
        if (index_End == -1)
            return macro;
        String frontString = macro.substring(0, index_End);
        index_Begin = frontString.lastIndexOf(START_DELIM);
        // An end delimiter with no start before it is hidden and the search repeats.
        if (index_Begin == -1) { // Replacer can contain DELIM_END_REPLACER
            // so it can be imbedded but replaced.
            replacer = true;
            return privateSubstituteMostInnerVariable(String2.replaceFirst(macro,
                    END_DELIM, DELIM_END_REPLACER));
        }

        // Get the variable name and its value,
        // then construct a new release with the variable evaluated
        String macroDefinition = macro.substring(index_Begin
                + START_DELIM.length(), index_End);
        String macroValue = "";
        // An empty definition "<!!>" becomes an empty string without calling the evaluator.
        if (macroDefinition.length() > 0) {
            macroValue = evaluateMacroDefinition(macroDefinition);
        }
        String newMacro = macro.substring(0, index_Begin) + macroValue
                + macro.substring(index_End + END_DELIM.length());

        // Do it again
        return privateSubstituteMostInnerVariable(newMacro);
    }

    /**
     * This method triggers various substitution based on the macro delimiters.
     *
     * @param macro the macro release to get evaluated.
     * @return the release evaluated.
     */
	public String substitute(String macro) throws Exception {
        // null input returns null.
        if (macro == null)
            return macro;
        String value = macro;
        
        if (macro.indexOf(DELIM) != -1) 
            value = linearSubstitution(macro);
            
        if (value != null)
            macro = value;
			
		// Recursive substitution runs after the linear one. It is skipped when all three
		// delimiters are equal, and then the linear result is returned.
		if (START_DELIM != null && END_DELIM != null &&  DELIM != null 
		    && !(DELIM.equals(START_DELIM) && DELIM.equals(END_DELIM)))
            value = inDepthSubstitution(macro);
        
        return value;
    }

}
