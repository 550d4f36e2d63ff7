/*
 * Holds the options of one join named by role: custom ORDER BY and WHERE text, a castDown flag and
 * an association map. The role name, order text and where text are fixed by the constructor, while
 * castDown and the association map can be set later.
 */
package com.cyremex.jdb;

public class JoinRequest 
{
		private String		roleName;
		private String		customOrderBy;
		private String		customWhereClause;
		private boolean		castDown;
		/**
		 * The constructor does not set this field, so it stays null until setAssociationMap is
		 * called.
		 */
		private JDBAssociationMap associationMap;

//-------------------------------------------------------------------------------------
public JoinRequest(String roleName,String customOrderBy,String customWhereClause,boolean castDown)
{
	// Arguments are stored as given; a null order or where text stays null.
	this.roleName = roleName;
	this.customOrderBy = customOrderBy;
	this.customWhereClause = customWhereClause;
	this.castDown = castDown;
}

//-------------------------------------------------------------------------------------
public JDBAssociationMap getAssociationMap()
{
	return(this.associationMap);
}

//-------------------------------------------------------------------------------------
public String getCustomOrderBy()
{
	return(this.customOrderBy);
}

//-------------------------------------------------------------------------------------
public String getCustomWhereClause()
{
	return(this.customWhereClause);
}

//-------------------------------------------------------------------------------------
public String getRoleName()
{
	return(this.roleName);
}

//-------------------------------------------------------------------------------------
public boolean isCastDown()
{
	return(this.castDown);
}

//-------------------------------------------------------------------------------------
public void setAssociationMap(JDBAssociationMap newAssociationMap)
{
	associationMap = newAssociationMap;
}

//-------------------------------------------------------------------------------------
public void setCastDown(boolean value)
{
	castDown = value;
}


}
