/*
 * Variant of the JDBC broker that turns on field-name-based type translation and parses its rules
 * once, lazily, from the FIELD_NAME_JAVA_TYPE_TRANSLATION system parameter.
 */
package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBSystem;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class JdbcRequestBrokerFieldNames extends JdbcRequestBroker
{
	public JdbcRequestBrokerFieldNames()
	{
		super();
		// Inherited flag; setting it is the only thing this constructor adds to JdbcRequestBroker.
		useFieldNameTranslation = true;
	}
	
	// read the field name to java type translations from the system parameters and then return them
	public Hashtable typeFromFieldNameTranslation() throws Exception
	{
		// Parsed on first use and then kept, so later changes to the system parameter are not
		// picked up.
		if (typeFromFieldNameTranslation == null)
		{
			typeFromFieldNameTranslation = new Hashtable();
			String userTranslationSpecs = JDBSystem.getInstance().getSystemParameterNamed("FIELD_NAME_JAVA_TYPE_TRANSLATION");
			
			if (userTranslationSpecs != null)
			{
				// Entries are separated by '|' and each has three comma-separated parts;
				// "A,s1,r1|B,s2,r2" yields A -> {"s1","r1",""} and B -> {"s2","r2",""}.
				StringTokenizer st = new StringTokenizer(userTranslationSpecs, "|", false);
				
				while (st.hasMoreTokens())
				{
					String line = st.nextToken().trim();
					StringTokenizer st2 = new StringTokenizer(line, ",", false);
					int tokens = st2.countTokens();
					// An entry with any other part count stops parsing with an exception naming
					// that entry.
					if (tokens != 3)
						throw new Exception("incorect system parameter specification: FIELD_NAME_JAVA_TYPE_TRANSLATION line: " + line);
					String nameMark = st2.nextToken().trim();
					String saver = st2.nextToken().trim();
					String retriever = st2.nextToken().trim();
					// The third slot starts empty; a repeated name mark keeps its last entry.
					typeFromFieldNameTranslation.put(nameMark, new String[]{saver, retriever, ""});
				}
			}
		}
		return typeFromFieldNameTranslation;
	}
}
