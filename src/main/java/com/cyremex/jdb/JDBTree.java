/*
 * Builds a tree of persistent objects ordered for database saving, rooted at the node created
 * first. newRelation asks the current object whether a related object is a child or a parent,
 * wraps it in a new node, files it in the children or parents list in saving order, and links the
 * new node back through parentNode. Every node reaches the root by following parentNode, and the
 * root's dictionary records each object-role-object link already added. objectWasAddedBefore
 * checks that dictionary in both directions, and print renders the whole tree as text.
 */
package com.cyremex.jdb;

import com.cyremex.util.EnfinDictionary;

import java.util.Vector;

public class JDBTree 
{
        /**
         * Nodes whose objects checkRelationTypeWith classed as children, kept in saving order by
         * insertAtRightPlace.
         */
        private Vector children;
        private JDBPersistentObject object;
        /**
         * Nodes whose objects were classed as parents; in the tree they still sit below this node,
         * since newRelation sets their parentNode to this.
         */
        private Vector parents;
		/**
		 * Link toward the root; it is null only on the root, which is where parent() stops its
		 * walk.
		 */
		private JDBTree 
		               parentNode = null;
		/**
		 * Link keys seen so far; only the root's dictionary is consulted, because every lookup
		 * goes through parent().
		 */
		private EnfinDictionary 
                       circularReferences;
//-------------------------------------------------------------------------------------        

		public JDBTree(JDBPersistentObject data) 
		{
			setObject(data);

        /* Average number of children per object in object graph depth */
			int approximativeNumberOfChildren = 40;
        /* Average growth capacity in number of elements*/
            int nbrOfStepsToEnlarge = 5;
        
            // Initial capacity 40 and increment 5, so each Vector grows to 45, 50 and so on
            // instead of doubling.
            children = new Vector(approximativeNumberOfChildren, nbrOfStepsToEnlarge);
            parents  = new Vector(approximativeNumberOfChildren, nbrOfStepsToEnlarge);
            // The dictionary must exist before the add below; this node is still its own root, so
            // its self key goes into its own dictionary.
            circularReferencesInitialize();
            circularReferencesAdd(data, null);
        }

		private void addChild(JDBTree child) 
		{
			// Placed among its siblings by saving order rather than simply appended.
			insertAtRightPlace( ( JDBTree ) child, children );
		}
		
//-------------------------------------------------------------------------------------        

		private void addParent(JDBTree parent) 
		{
			insertAtRightPlace((JDBTree) parent, parents);
		}

//-------------------------------------------------------------------------------------        

        private void circularReferencesAdd(JDBPersistentObject obj, JDBAssociationMap assoc) 
		{
			// Resolved on each call, so once setParentNode has linked a node, its keys go to the
			// tree's root and not to its own dictionary.
			EnfinDictionary rootCircularReferences = getRootCircularReferences();
			
			String roleName = ( assoc == null ) ? "this" : assoc.getRoleName();
			// The key is this object's signature, the role in brackets, then the other object's
			// signature: signatures 12 and 34 with role lines give 12[lines]34, and a null
			// association uses the role this.
			String key = ( new StringBuffer() ).append(object.uniqueSignatureHashCode()).append("[").append(roleName).append("]").append(obj.uniqueSignatureHashCode()).toString(); 
			JDBPersistentObject keyFind = (JDBPersistentObject)rootCircularReferences.get(key);
			
			// The first object stored under a key is kept; a repeated link does not overwrite it.
			if (keyFind == null)
				rootCircularReferences.put(key, obj);
        }

//-------------------------------------------------------------------------------------        

		private void circularReferencesInitialize() 
		{
        	circularReferences = new EnfinDictionary();
        }

//-------------------------------------------------------------------------------------        
        
		public Vector getChildren() 
		{
            return children;
        }

//-------------------------------------------------------------------------------------        

		public JDBPersistentObject getObject() 
		{
			return object;
		}
		
//-------------------------------------------------------------------------------------        

        protected JDBTree getParentNode()
        {
               return(parentNode);
        }
        	
//-------------------------------------------------------------------------------------        

		public Vector getParents() 
		{
			return parents;
		}

//-------------------------------------------------------------------------------------        

		private EnfinDictionary getRootCircularReferences() 
		{
			return parent().circularReferences;
		}
		
//-------------------------------------------------------------------------------------        
        
		private void insertAtRightPlace(JDBTree newElement, Vector list) 
		{
			// Scans from the front and stops at the first element that has a saving-order relation
			// with the new one: a positive result puts the new element before it, a negative one
			// right after it, and zero moves on. With list [A, B], where C compares 0 with A and
			// positive with B, C goes to index 1, giving [A, C, B]. If every comparison is zero,
			// the element is appended.
			int dbSavingOrder = 0;
			JDBTree relative;
			for (int i = 0; i < list.size(); i++) 
			{
					relative = (JDBTree) list.elementAt(i);
					dbSavingOrder = newElement.getObject().checkDBSavingOrderWith(relative.getObject());
		          
					if (dbSavingOrder > 0) 
					{ // newElement must be inserted BEFORE element at position i
						list.insertElementAt(newElement, i);
						return;
					}
		          
					if (dbSavingOrder < 0)
					{ // newElement must be inserted AFTER element at position i
						// Places the element directly after position i, appending when i is the
						// last index.
						if (i+1 < list.size()) 
							list.insertElementAt(newElement, i+1);
						else
							list.addElement(newElement);
						return;
					}
		          
					// in case newElement doesn't reference element at position i OR
					// if element at position i doesn't reference newElement check another element
			}

			// add in tail of list
			list.addElement(newElement);
		}

//-------------------------------------------------------------------------------------        

		private JDBTree newChild(JDBPersistentObject data) 
		{
			// The new node records its self key in its own dictionary before it is linked, so that
			// key never reaches the root's dictionary.
			JDBTree newNode = new JDBTree(data);
			addChild(newNode);
			return newNode;
		}

//-------------------------------------------------------------------------------------        
		
		private JDBTree newParent(JDBPersistentObject data) 
		{
			JDBTree newNode = new JDBTree(data);
			addParent(newNode);
			return newNode;
		}

//-------------------------------------------------------------------------------------        
        
		public JDBTree newRelation(JDBPersistentObject newObject, JDBAssociationMap association) 
		{
			JDBTree
				newNode = null;
				
			// A null object adds nothing, and the method returns null.
			if ( newObject != null ) 
			{
				// A result of 1 makes the object a child and -1 makes it a parent; 0 means no
				// association links them and raises MappingException.
				int relationType = getObject().checkRelationTypeWith(newObject, association);
			
				if ( relationType == 0 ) 
					throw new MappingException(( new StringBuffer() ).append("Cannot find the parent of the association with ").append(newObject).append(" in ").append(getObject()).append(" context and its superclasses").toString());
				
				if ( relationType == 1 ) 
					newNode = newChild(newObject);
				else if ( relationType == -1 ) 
					newNode = newParent(newObject);

				// Linking after insertion makes the new node's later lookups, which go through
				// parent(), reach this tree's root.
				newNode.setParentNode(this);
				
				// Records the link from this node's object to the new one under the association's
				// role, in the root's dictionary.
				circularReferencesAdd(newObject, association);
			}
			
			return newNode;
		}

//-------------------------------------------------------------------------------------        

		protected boolean objectWasAddedBefore(JDBPersistentObject anObject, JDBAssociationMap assoc) 
		{
			JDBPersistentObject keyFind;
			String roleName = ( assoc == null ) ? "this" : assoc.getRoleName();

			// Checks the forward key first, e.g. 12[lines]34 for this object 12 and the other
			// object 34.
			String key = ( new StringBuffer() ).append( object.uniqueSignatureHashCode() ).append("[").append(roleName).append("]").append(anObject.uniqueSignatureHashCode()).toString(); 
			EnfinDictionary rootCircularReferences = getRootCircularReferences();
			
			// find circular references in the entire tree
			keyFind = (JDBPersistentObject) rootCircularReferences.get(key);
			boolean wasAddedBefore = (keyFind != null);

			// Without an association there is no other end, so only the forward key counts.
			if ( ( !wasAddedBefore ) && ( assoc != null ) )
			{
				
				JDBAssociationMap theOtherEnd = assoc.theOtherEndDefinition();
				
				if ( theOtherEnd != null )
				{
         			roleName = theOtherEnd.getRoleName();
					// The reverse key swaps the signatures and uses the opposite role: with
					// other-end role order it becomes 34[order]12, which finds a link already
					// recorded from the other side.
					key = ( new StringBuffer() ).append( anObject.uniqueSignatureHashCode() ).append("[").append(roleName).append("]").append(object.uniqueSignatureHashCode()).toString(); 
         			keyFind = (JDBPersistentObject) rootCircularReferences.get(key);
					wasAddedBefore = (keyFind != null);
				}
			}
			return wasAddedBefore;
		}

//-------------------------------------------------------------------------------------        
        
		private JDBTree parent() 
		{
			JDBTree parent = this;
			
			// The root is the first node with no parentNode; a node that was never linked is its
			// own root.
			while (parent.parentNode != null) 
				parent = parent.parentNode;
			
			return parent;
		}
		
//-------------------------------------------------------------------------------------        
        
		public String print(String s) 
		{
			// A null input starts from an empty string.
			if ( s == null ) s = "";

			// Pre-order walk: this node's summary, then every parent subtree, then every child
			// subtree, all appending to the same accumulated string.
			s = printTo( s );
			
			for (int i = 0; i < parents.size(); i++) 
			{
				JDBTree p = (JDBTree) parents.elementAt(i);
				s = p.print(s);
			}
			
			for (int i = 0; i < children.size(); i++) 
			{
				JDBTree c = (JDBTree) children.elementAt(i);
				s = c.print(s);
			}
			return s;
		}

//-------------------------------------------------------------------------------------        
        
		private String printTo(String s) 
		{
			// A node with no parents and no children adds nothing, so such nodes appear only in
			// their tree parent's lists.
			if ( ( getChildren().size() > 0 ) || ( getParents().size() > 0 ) )
			{
				s += toString();
			
				if ( getParents().size() > 0 ) s += "\r\n-- parents -->  ";
				   
				for ( int i = 0; i < getParents().size(); i++ ) 
				{
					JDBTree p = (JDBTree) getParents().elementAt(i);
					s += p.getObject().toString() + " , ";
				}
				
				if ( getChildren().size() > 0 ) s += "\r\n-- children -->  ";
					    
				for ( int i = 0; i < getChildren().size(); i++) 
				{
					JDBTree p = (JDBTree) getChildren().elementAt(i);
					s += p.getObject().toString() + " , ";
				}
				
				if ( ( getChildren().size() > 0 ) || ( getParents().size() > 0 ) ) s += "\r\n";
				s += "----------------------------------------------------------------------------------------------------------------------------------------------\r\n";
			}
			return s;
		}

//-------------------------------------------------------------------------------------

		private void setObject(JDBPersistentObject node) 
		{
			object = node;
		}

//-------------------------------------------------------------------------------------

		private void setParentNode(JDBTree node)
		{
			parentNode = node;
		}

//-------------------------------------------------------------------------------------        
        
        public String toString() 
		{
			return (new StringBuffer("JDBTree [ object: ")).append(getObject()).append(" ]").toString();
		}



}
