/*
 * Loads native libraries once, when the class is initialized: each non-blank, colon-separated name
 * in the INF_JAVA_LIBS system property goes to System.loadLibrary, and any set DEBUG property
 * prints each name first.
 */
package com.cyremex.util;

import java.util.StringTokenizer;

class LibWrapper{
static {
    String _debug = System.getProperty("DEBUG");
    String lib = System.getProperty("INF_JAVA_LIBS");
    if (lib != null) {
        StringTokenizer st = new StringTokenizer(lib,":");
        while (st.hasMoreElements()) {
            lib = st.nextToken().trim();
            if (lib.length() == 0)
				continue;
            if (_debug != null) 
                System.out.println("Loading Library " + lib);
			try {
                // A library that fails to link only prints its error message, so the remaining
                // names are still loaded.
                System.loadLibrary(lib);
			}catch (UnsatisfiedLinkError ule) { // something went wrong
				System.out.println(ule.getMessage());
			}
        }
    }
}

public LibWrapper() {
}
}
