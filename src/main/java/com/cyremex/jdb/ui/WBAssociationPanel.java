/*
 * Swing editor for the association mappings of one class map. It lists the class's associations,
 * lets the user pick a target class and pair source attributes with target attributes, and writes
 * cardinality, role name, parent class, delete strategy and generation flags back into a
 * JDBAssociationMap. Selecting a grid row puts a clone of that association into associationMap,
 * and refreshAssociationData copies its values into the widgets. Save copies the widgets back,
 * adds the association to the class map, can create the reverse association on the target class,
 * and notifies registered WBAssociationPanelListeners. The inherited mode tells a new association
 * (1) from an edited one (2), and setEnablements recomputes widget states only when a snapshot of
 * the deciding values changes; postOpen must run before the load methods, because they cast the
 * table models to ObjectTableModel.
 */
package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.OVPanel;
import com.cyremex.frame.ui.ObjectColumnConfiguration;
import com.cyremex.frame.ui.ObjectTableModel;
import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBSession;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.util.GetterWrapper;
import com.cyremex.util.NullWrapperDictionary;
import com.cyremex.util.Vector2;

import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * Swing panel that is its own listener for every widget it builds. Action, item, property-change
 * and list-selection events all arrive here and are routed by comparing the event source with the
 * lazily created widgets. The unchecked warnings come from the raw Vector, Hashtable and JComboBox
 * uses throughout the class.
 */
@SuppressWarnings("unchecked")
public class WBAssociationPanel extends OVPanel
		implements ActionListener, ItemListener,
		PropertyChangeListener, ListSelectionListener {

	private JCheckBox ivjCBisBidirectional = null;
	private JCheckBox ivjCBisJoinSelect = null;
	private JCheckBox ivjCBisMandatory = null;
	private JCheckBox ivjCBrefreshRole = null;
	/**
	 * Cascade delete strategy choices. The leading digit of each item is the strategy number
	 * stored on save, and on load the stored number is used directly as the item index, so item
	 * order must match the numbers.
	 */
	private JComboBox ivjCLcascadeDeleteStrategy = null;
	/**
	 * Parent class choices. Once a target is picked, selectLBcandidateClasses puts the target
	 * class name at index 0 and the current class name at index 1; with no target picked the combo
	 * is empty.
	 */
	private JComboBox ivjCLparentClassName = null;
	/**
	 * Target cardinality choices. Index 0 stands for one and index 1 for many, and only the first
	 * character of the item text ("1" or "m") is ever stored on the association.
	 */
	private JComboBox ivjCLtargetCardinality = null;
	private JLabel ivjJLabel = null;
	private JLabel ivjJLabel42 = null;
	private JLabel ivjJLabel43 = null;
	private JLabel ivjJLabel44 = null;
	private JLabel ivjJLabel45 = null;
	private JLabel ivjJLabel46 = null;
	private JLabel ivjJLabel47 = null;
	private JLabel ivjJLabel48 = null;
	private JLabel ivjJLabel49 = null;
	private JLabel ivjJLabel51 = null;
	private JPanel ivjJPanel52 = null;
	private JScrollPane ivjJScrollPane4 = null;
	/**
	 * Names of classes that can be the association target. A selected value is a Java class name
	 * and is used as the key into the JDBSystem Java maps holder.
	 */
	private JList ivjLBcandidateClasses = null;
	/**
	 * Attribute names of the chosen target class, offered as the target side of a join pair.
	 */
	private JList ivjLBcandidateKeys = null;
	/**
	 * Attribute names of the current class, offered as the source (foreign key) side of a join
	 * pair.
	 */
	private JList ivjLBkeys = null;
	private JPanel ivjPage11 = null;
	private JButton ivjPBaddForeignKey = null;
	private JButton ivjPBcancelAssociation = null;
	private JButton ivjPBdeleteAssoc = null;
	private JButton ivjPBnewAssoc = null;
	private JButton ivjPBremoveForeignKey = null;
	private JButton ivjPBsaveAssociation = null;
	/**
	 * Grid of the current class's associations. Its selection model is mirrored in
	 * ivjselectionModel1, which is how a row click reaches selectTBassociations.
	 */
	private JTable ivjTBassociations = null;
	/**
	 * Join definition rows. Each row is a Hashtable with an "FK" entry (source attribute) and a
	 * "TK" entry (target attribute), and save rebuilds the association keys from these rows in
	 * table order.
	 */
	private JTable ivjTBforeignKeysDef = null;
	private JTextField ivjTForderBy = null;
	private JTextField ivjTFroleName = null;
	/**
	 * Head of the listener chain built by the WBAssociationPanelListenerEventMulticaster add and
	 * remove helpers. It stays null while nobody is registered, and the fire methods return early
	 * in that case.
	 */
	protected transient WBAssociationPanelListener fieldWBAssociationPanelListenerEventMulticaster = null;
	/**
	 * Association being edited. For an existing association it is a clone made in
	 * selectTBassociations, so edits stay off the grid's object until Save adds it to the class
	 * map; null means nothing is being edited.
	 */
	private JDBAssociationMap associationMap = null;
	/**
	 * Class whose associations are listed. setClassMap assigns it and reloads the associations
	 * grid from it.
	 */
	private JDBClassMap classMap = null;
	/**
	 * Re-entrancy guard for the link between ivjselectionModel1 and the associations table's
	 * selection model. Setting the table's model fires a property change that would otherwise call
	 * back into the synchronisation methods.
	 */
	private boolean ivjConnPtoP1Aligning = false;
	/**
	 * Mirror of the associations table's selection model. The panel registers itself on it, so
	 * selection events from it are told apart in valueChanged by comparing the source with this
	 * field.
	 */
	private ListSelectionModel ivjselectionModel1 = null;
	private JCheckBox ivjCBisMetaDataUsed = null;
	private JTextField ivjTFadditionalWhereClause = null;
	/**
	 * From (self) cardinality choices, with the same two items and index meaning as the target
	 * cardinality combo.
	 */
	private JComboBox ivjCLselfCardinality = null;
	private JLabel ivjJLabel1 = null;
	private JButton ivjPBcrossRef = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JScrollPane ivjJScrollPane2 = null;
	private JScrollPane ivjJScrollPane3 = null;
	private boolean ivjConnPtoP2Aligning = false;
	/**
	 * Mirror of the join definition table's selection model; its events lead to
	 * selectTBforeignKeysDef.
	 */
	private ListSelectionModel ivjselectionModel2 = null;
	/**
	 * First letter ("1" or "m") of the target cardinality the role name suffix was last built for.
	 * Null means no earlier value, and then appendRoleTermination is called without an old and new
	 * pair.
	 */
	private String oldSelectedtargetCardinality = null;
	// last values used for the enablement decisions; enablements are only
	// recomputed when one of them has changed
	private NullWrapperDictionary enablementsDictionary = null;
	private JLabel ivjJLabel2 = null;
	private JScrollPane ivjJScrollPane5 = null;
	private JCheckBox ivjCBalwaysSubtyped = null;
	private JScrollPane ivjJScrollPane6 = null;
	private JEditorPane ivjTPuserDocumentation = null;
	private JButton ivjPBgoToTarget = null;
	private boolean ivjConnPtoP3Aligning = false;
	private boolean ivjConnPtoP4Aligning = false;
	private JLabel ivjJLabel4 = null;

	private JLabel ivjJLabel5 = null;
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;
	private FlowLayout ivjJPanel2FlowLayout = null;

	private JPanel ivjJPanel3 = null;
	private JPanel ivjJPanel5 = null;
	private JPanel ivjJPanel521 = null;
	private JScrollPane ivjJScrollPane7 = null;
	private JScrollPane ivjJScrollPane8 = null;
	private JTabbedPane ivjJTabbedPane1 = null;
	private JPanel ivjMappingPanel = null;
	private JButton ivjPBaddNavigation = null;
	private JButton ivjPBdeleteNavigation = null;
	/**
	 * Mirror of the candidate link associations table's selection model; its events lead to
	 * selectTBlinkAssociations.
	 */
	private ListSelectionModel ivjselectionModel3 = null;
	/**
	 * Mirror of the chosen navigation links table's selection model; its events lead to
	 * selectTBnavigationLinks.
	 */
	private ListSelectionModel ivjselectionModel4 = null;
	/**
	 * Candidate associations of the target class that can be chained into a many-to-many
	 * navigation, filled by loadTBlinkAssociations.
	 */
	private JTable ivjTBlinkAssociations = null;
	/**
	 * Associations chosen as many-to-many navigation links; their id strings are stored on the
	 * association when it is saved.
	 */
	private JTable ivjTBnavigationLinks = null;
	private JPanel ivjShortcutPanel = null;
	private JCheckBox ivjCBhasFindMethod = null;
	private JCheckBox ivjCBhasRoleGetters = null;

	/**
	 * Only this constructor calls initialize, so only it builds the layout and wires the
	 * listeners.
	 */
	public WBAssociationPanel() {
		super();
		initialize();
	}

	/**
	 * Passes the layout to the superclass without calling initialize. Widgets are created later
	 * only when a getter is first called, and no listeners are registered.
	 */
	public WBAssociationPanel(LayoutManager layout) {
		super(layout);
	}

	public WBAssociationPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public WBAssociationPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * Each check is a separate if, so one event can run several handlers. For the Save and Cancel
	 * buttons the panel's own handler (connEtoC5, connEtoC6) runs before listeners are notified
	 * (connEtoC8, connEtoC9).
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == getPBnewAssoc())
			connEtoC1(e);
		if (e.getSource() == getPBdeleteAssoc())
			connEtoC2(e);
		if (e.getSource() == getPBaddForeignKey())
			connEtoC3(e);
		if (e.getSource() == getPBremoveForeignKey())
			connEtoC4(e);
		if (e.getSource() == getPBsaveAssociation())
			connEtoC5(e);
		if (e.getSource() == getPBcancelAssociation())
			connEtoC6(e);
		// Runs after connEtoC5, so listeners are told about the save only once the association is
		// already in the class map and the panel has been reopened on it.
		if (e.getSource() == getPBsaveAssociation())
			connEtoC8(e);
		if (e.getSource() == getPBcancelAssociation())
			connEtoC9(e);
		if (e.getSource() == getCBisMetaDataUsed())
			connEtoC11(e);
		if (e.getSource() == getCLtargetCardinality())
			connEtoC12(e);
		if (e.getSource() == getPBcrossRef())
			connEtoC15(e);
		if (e.getSource() == getCLparentClassName())
			connEtoC18(e);
		if (e.getSource() == getCLselfCardinality())
			connEtoC19(e);
		if (e.getSource() == getPBgoToTarget())
			connEtoC14(e);
		if (e.getSource() == getPBaddNavigation())
			connEtoC22(e);
		if (e.getSource() == getPBdeleteNavigation())
			connEtoC23(e);
	}

	/**
	 * The static add returns the new head of the chain, which replaces the field. Registering the
	 * first listener turns the field from null into that chain.
	 */
	public void addWBAssociationPanelListener(WBAssociationPanelListener newListener) {
		fieldWBAssociationPanelListenerEventMulticaster = WBAssociationPanelListenerEventMulticaster
				.add(fieldWBAssociationPanelListenerEventMulticaster, newListener);
	}

	/**
	 * Delegates to the static JDBAssociationMap.appendRoleTermination, passing whether the given
	 * association is unary. The cardinalities are first letters such as "1" or "m", or both null
	 * when no earlier cardinality is known.
	 */
	String appendRoleNameTermination(JDBAssociationMap association, String roleName, String oldCardinality,
			String newCardinality) {
		return JDBAssociationMap.appendRoleTermination(association.isUnaryRelation(), roleName, oldCardinality,
				newCardinality);
	}

	/**
	 * connEtoC1: (PBnewAssoc.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectPBnewAssoc()V
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		// Catching Throwable keeps any failure in the handler from escaping the Swing listener.
		// handleException prints it and shows its message through showError, and the other
		// connEtoC wrappers follow the same pattern.
		try {
			this.selectPBnewAssoc();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC10: (TBassociations.selectionModel.valueChanged(javax.swing.event.ListSelectionEvent) --> WBAssociationPanel.selectTBassociations()V)
	 * 
	 * @param arg1 javax.swing.event.ListSelectionEvent
	 */
	private void connEtoC10(javax.swing.event.ListSelectionEvent arg1) {
		try {
			this.selectTBassociations();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC11: (CBisMetaDataUsed.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectCBisMetaDataUsed()V
	 */
	private void connEtoC11(java.awt.event.ActionEvent arg1) {
		try {
			this.selectCBisMetaDataUsed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC12: (CLtargetCardinality.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectCLtargetCardinality()V
	 */
	private void connEtoC12(java.awt.event.ActionEvent arg1) {
		try {
			this.selectCLtargetCardinality();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC13: (LBkeys.selectionModel.valueChanged(javax.swing.event.ListSelectionEvent) --> WBAssociationPanel.selectLBkeys()V)
	 * 
	 * @param arg1 javax.swing.event.ListSelectionEvent
	 */
	private void connEtoC13(javax.swing.event.ListSelectionEvent arg1) {
		try {
			this.selectLBkeys();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC14: (PBgoToTarget.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectPBgoToTarget()V
	 */
	private void connEtoC14(java.awt.event.ActionEvent arg1) {
		try {
			this.selectPBgoToTarget();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC15: (PBcrossRef.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectPBcrossRef()V
	 */
	private void connEtoC15(java.awt.event.ActionEvent arg1) {
		try {
			this.selectPBcrossRef();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC16: (LBcandidateKeys.selectionModel --> WBAssociationPanel.setEnablements()V)
	 * 
	 * @param arg1 javax.swing.event.ListSelectionEvent
	 */
	private void connEtoC16(javax.swing.event.ListSelectionEvent arg1) {
		try {
			// A change in the candidate key list only changes what can be added, so it just
			// re-evaluates enablements.
			this.setEnablements();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC17: (TBforeignKeysDef.selectionModel.valueChanged(javax.swing.event.ListSelectionEvent) --> WBAssociationPanel.selectTBforeignKeysDef()V)
	 * 
	 * @param arg1 javax.swing.event.ListSelectionEvent
	 */
	private void connEtoC17(javax.swing.event.ListSelectionEvent arg1) {
		try {
			this.selectTBforeignKeysDef();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC18: (CLparentClassName.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectCLparentClassName()V
	 */
	private void connEtoC18(java.awt.event.ActionEvent arg1) {
		try {
			this.selectCLparentClassName();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC19: (CLselfCardinality.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectCLselfCardinality()V
	 */
	private void connEtoC19(java.awt.event.ActionEvent arg1) {
		try {
			this.selectCLselfCardinality();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2: (PBdeleteAssoc.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectPBdeleteAssoc()V
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.selectPBdeleteAssoc();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC20: (TBlinkAssociations.selectionModel.valueChanged(javax.swing.event.ListSelectionEvent) --> WBAssociationPanel.selectTBlinkAssociations()V)
	 * 
	 * @param arg1 javax.swing.event.ListSelectionEvent
	 */
	private void connEtoC20(javax.swing.event.ListSelectionEvent arg1) {
		try {
			this.selectTBlinkAssociations();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC21: (TBnavigationLinks.selectionModel.valueChanged(javax.swing.event.ListSelectionEvent) --> WBAssociationPanel.selectTBnavigationLinks()V)
	 * 
	 * @param arg1 javax.swing.event.ListSelectionEvent
	 */
	private void connEtoC21(javax.swing.event.ListSelectionEvent arg1) {
		try {
			this.selectTBnavigationLinks();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC22: (PBaddNavigation.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectPBaddNavigation()V
	 */
	private void connEtoC22(java.awt.event.ActionEvent arg1) {
		try {
			this.selectPBaddNavigation();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC23: (PBdeleteNavigation.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectPBdeleteNavigation()V
	 */
	private void connEtoC23(java.awt.event.ActionEvent arg1) {
		try {
			this.selectPBdeleteNavigation();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC24: (CBhasRoleGetters.item.itemStateChanged(java.awt.event.ItemEvent)) -->
	 * WBAssociationPanel.selectCBhasRoleGetters_ItemStateChanged()V
	 */
	private void connEtoC24(java.awt.event.ItemEvent arg1) {
		try {
			this.selectCBhasRoleGetters_ItemStateChanged();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC25: (CBhasFindMethod.item.itemStateChanged(java.awt.event.ItemEvent)) -->
	 * WBAssociationPanel.selectCBhasFindMethod_ItemStateChanged()V
	 */
	private void connEtoC25(java.awt.event.ItemEvent arg1) {
		try {
			this.selectCBhasFindMethod_ItemStateChanged();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC3: (PBaddForeignKey.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectPBaddForeignKey()V
	 */
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.selectPBaddForeignKey();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC4: (PBremoveForeignKey.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectPBremoveForeignKey()V
	 */
	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			this.selectPBremoveForeignKey();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC5: (PBsaveAssociation.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectPBsaveAssociation()V
	 */
	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			this.selectPBsaveAssociation();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC6: (PBcancelAssociation.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.selectPBcancelAssociation()V
	 */
	private void connEtoC6(java.awt.event.ActionEvent arg1) {
		try {
			this.selectPBcancelAssociation();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC7: (LBcandidateClasses.selectionModel.valueChanged(javax.swing.event.ListSelectionEvent) --> WBAssociationPanel.selectLBcandidateClasses()V)
	 * 
	 * @param arg1 javax.swing.event.ListSelectionEvent
	 */
	private void connEtoC7(javax.swing.event.ListSelectionEvent arg1) {
		try {
			this.selectLBcandidateClasses();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC8: (PBsaveAssociation.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.firePBsaveAssociationAction(Ljava/util/EventObject;)V
	 */
	private void connEtoC8(java.awt.event.ActionEvent arg1) {
		try {
			// Listeners receive a fresh EventObject whose source is this panel, not the button's
			// ActionEvent.
			this.firePBsaveAssociationAction(new java.util.EventObject(this));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC9: (PBcancelAssociation.action.actionPerformed(java.awt.event.ActionEvent)) -->
	 * WBAssociationPanel.firePBcancelAssociationAction(Ljava/util/EventObject;)V
	 */
	private void connEtoC9(java.awt.event.ActionEvent arg1) {
		try {
			// As with save, the listener event's source is the panel itself.
			this.firePBcancelAssociationAction(new java.util.EventObject(this));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connPtoP1SetSource: (WBAssociationPanel.selectionModel1 <--> TBassociations.selectionModel)
	 */
	private void connPtoP1SetSource() {
		try {
			// The flag is set around the model push because setSelectionModel fires a
			// "selectionModel" property change; propertyChange then calls connPtoP1SetTarget,
			// which finds the flag set and does nothing.
			if (ivjConnPtoP1Aligning == false) {
				this.ivjConnPtoP1Aligning = true;
				if (getselectionModel1() != null) {
					// A null mirror is never pushed, so the table keeps its own selection model
					// until one has been captured.
					this.getTBassociations().setSelectionModel(getselectionModel1());
				}
				this.ivjConnPtoP1Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			// The flag is cleared on failure too; otherwise the link would stay blocked for the
			// rest of the panel's life.
			this.ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * connPtoP1SetTarget: (WBAssociationPanel.selectionModel1 <--> TBassociations.selectionModel)
	 */
	private void connPtoP1SetTarget() {
		try {
			if (ivjConnPtoP1Aligning == false) {
				this.ivjConnPtoP1Aligning = true;
				// Copies the table's current selection model into the mirror. setselectionModel1
				// then calls connPtoP1SetSource, which is a no-op here because the flag is already
				// set.
				this.setselectionModel1(this.getTBassociations().getSelectionModel());
				this.ivjConnPtoP1Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			this.ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Pushes ivjselectionModel2 into the join definition table. It is guarded by
	 * ivjConnPtoP2Aligning the same way as the associations table link, so the resulting property
	 * change does not loop back.
	 */
	private void connPtoP2SetSource() {
		try {
			if (!ivjConnPtoP2Aligning) {
				this.ivjConnPtoP2Aligning = true;
				if (getselectionModel2() != null) {
					this.getTBforeignKeysDef().setSelectionModel(getselectionModel2());
				}
				this.ivjConnPtoP2Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			this.ivjConnPtoP2Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Captures the join definition table's selection model into ivjselectionModel2, moving the
	 * panel's list-selection listener onto it.
	 */
	private void connPtoP2SetTarget() {
		try {
			if (!ivjConnPtoP2Aligning) {
				this.ivjConnPtoP2Aligning = true;

				this.setselectionModel2(this.getTBforeignKeysDef().getSelectionModel());

				this.ivjConnPtoP2Aligning = false;

			}
		} catch (java.lang.Throwable ivjExc) {
			// Resetting the guard on failure lets later synchronisation attempts run.
			this.ivjConnPtoP2Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * connPtoP3SetSource: (WBAssociationPanel.selectionModel3 <--> TBlinkAssociations.selectionModel)
	 */
	private void connPtoP3SetSource() {
		try {
			if (ivjConnPtoP3Aligning == false) {
				this.ivjConnPtoP3Aligning = true;
				if (getselectionModel3() != null) {
					// Same guarded push as for the associations table, applied to the candidate
					// link associations table.
					this.getTBlinkAssociations().setSelectionModel(getselectionModel3());
				}
				this.ivjConnPtoP3Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			this.ivjConnPtoP3Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * connPtoP3SetTarget: (WBAssociationPanel.selectionModel3 <--> TBlinkAssociations.selectionModel)
	 */
	private void connPtoP3SetTarget() {
		try {
			if (ivjConnPtoP3Aligning == false) {
				this.ivjConnPtoP3Aligning = true;

				// Captures the candidate link associations table's selection model so its row
				// changes reach selectTBlinkAssociations.
				this.setselectionModel3(this.getTBlinkAssociations().getSelectionModel());
				this.ivjConnPtoP3Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			this.ivjConnPtoP3Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * connPtoP4SetSource: (WBAssociationPanel.selectionModel4 <--> TBnavigationLinks.selectionModel)
	 */
	private void connPtoP4SetSource() {
		try {
			if (ivjConnPtoP4Aligning == false) {
				this.ivjConnPtoP4Aligning = true;
				if (getselectionModel4() != null) {
					// Same guarded push, applied to the navigation links table.
					this.getTBnavigationLinks().setSelectionModel(getselectionModel4());
				}
				this.ivjConnPtoP4Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			this.ivjConnPtoP4Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * connPtoP4SetTarget: (WBAssociationPanel.selectionModel4 <--> TBnavigationLinks.selectionModel)
	 */
	private void connPtoP4SetTarget() {
		try {
			if (ivjConnPtoP4Aligning == false) {
				this.ivjConnPtoP4Aligning = true;

				// Captures the navigation links table's selection model so its row changes reach
				// selectTBnavigationLinks.
				this.setselectionModel4(this.getTBnavigationLinks().getSelectionModel());
				this.ivjConnPtoP4Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			this.ivjConnPtoP4Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Notifies every registered listener that Cancel was pressed; does nothing when none is
	 * registered.
	 */
	protected void firePBcancelAssociationAction(java.util.EventObject newEvent) {
		if (fieldWBAssociationPanelListenerEventMulticaster == null) {
			return;
		}
		fieldWBAssociationPanelListenerEventMulticaster.PBcancelAssociationAction(newEvent);
	}

	/**
	 * Notifies every registered listener that Save was pressed; does nothing when none is
	 * registered.
	 */
	protected void firePBsaveAssociationAction(java.util.EventObject newEvent) {
		if (fieldWBAssociationPanelListenerEventMulticaster == null) {
			return;
		}
		fieldWBAssociationPanelListenerEventMulticaster.PBsaveAssociationAction(newEvent);
	}

	public JDBAssociationMap getAssociationMap() {
		return this.associationMap;
	}

	/**
	 * Return the CBalwaysSubtyped property value.
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getCBalwaysSubtyped() {
		// Lazy creation: the field stays null until the first call, which builds and configures
		// the widget once; later calls return the same instance, so layout code and listener
		// wiring share it. A failure during construction goes to handleException and can leave
		// null to be returned.
		if (ivjCBalwaysSubtyped == null) {
			try {
				ivjCBalwaysSubtyped = new JCheckBox();
				ivjCBalwaysSubtyped.setName("CBalwaysSubtyped");
				// Starts unchecked; refreshAssociationData later sets it from the association or
				// resets it to false.
				ivjCBalwaysSubtyped.setSelected(false);
				ivjCBalwaysSubtyped.setText("Retrieve subtype (subclass) each time possible");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBalwaysSubtyped;
	}

	/**
	 * Return the CBhasFindMethod property value.
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getCBhasFindMethod() {
		if (ivjCBhasFindMethod == null) {
			try {
				ivjCBhasFindMethod = new JCheckBox();
				ivjCBhasFindMethod.setName("CBhasFindMethod");
				ivjCBhasFindMethod.setText("Generate Find Method");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBhasFindMethod;
	}

	/**
	 * Return the CBhasRoleGetters property value.
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getCBhasRoleGetters() {
		if (ivjCBhasRoleGetters == null) {
			try {
				ivjCBhasRoleGetters = new JCheckBox();
				ivjCBhasRoleGetters.setName("CBhasRoleGetters");
				ivjCBhasRoleGetters.setText("Generate Role Getters");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBhasRoleGetters;
	}

	/**
	 * Return the CBisBidirectional property value.
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getCBisBidirectional() {
		if (ivjCBisBidirectional == null) {
			try {
				ivjCBisBidirectional = new JCheckBox();
				ivjCBisBidirectional.setName("CBisBidirectional");
				// Its state is read only by saveTheOtherEndFor when an association is saved, and
				// setAssociationMap unchecks it for every new association.
				ivjCBisBidirectional.setText("Generate Pair Association (2 Way Traversable)");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBisBidirectional;
	}

	/**
	 * Return the CBisJoinSelect property value.
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getCBisJoinSelect() {
		if (ivjCBisJoinSelect == null) {
			try {
				ivjCBisJoinSelect = new JCheckBox();
				ivjCBisJoinSelect.setName("CBisJoinSelect");
				ivjCBisJoinSelect.setText("Join with Parent Select (retrieve together with parent)");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBisJoinSelect;
	}

	/**
	 * Return the CBisMandatory property value.
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getCBisMandatory() {
		if (ivjCBisMandatory == null) {
			try {
				ivjCBisMandatory = new JCheckBox();
				ivjCBisMandatory.setName("CBisMandatory");
				ivjCBisMandatory.setText("Identifiable Relationship(Not Nullable FK)");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBisMandatory;
	}

	/**
	 * Return the CBisMetaDataUsed property value.
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getCBisMetaDataUsed() {
		if (ivjCBisMetaDataUsed == null) {
			try {
				ivjCBisMetaDataUsed = new JCheckBox();
				ivjCBisMetaDataUsed.setName("CBisMetaDataUsed");
				// Switches candidate lists between all known classes and attributes and those
				// found through database foreign key definitions (see isMetaDataUsed).
				ivjCBisMetaDataUsed.setText("Use FK Definitions");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBisMetaDataUsed;
	}

	/**
	 * Return the CBrefreshRole property value.
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getCBrefreshRole() {
		if (ivjCBrefreshRole == null) {
			try {
				ivjCBrefreshRole = new JCheckBox();
				ivjCBrefreshRole.setName("CBrefreshRole");
				ivjCBrefreshRole.setText("Always Refresh Role (do not cache relationship)");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCBrefreshRole;
	}

	public JDBClassMap getClassMap() {
		return this.classMap;
	}

	/**
	 * Created empty; loadCLcascadeDeleteStrategy adds the items that save and refresh rely on.
	 */
	private JComboBox getCLcascadeDeleteStrategy() {
		if (this.ivjCLcascadeDeleteStrategy == null) {
			try {
				this.ivjCLcascadeDeleteStrategy = new JComboBox();
				this.ivjCLcascadeDeleteStrategy.setName("CLcascadeDeleteStrategy");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjCLcascadeDeleteStrategy;
	}

	/**
	 * Created empty; the two class names are added by selectLBcandidateClasses and removed when
	 * the target changes or the association is cleared.
	 */
	private JComboBox getCLparentClassName() {
		if (this.ivjCLparentClassName == null) {
			try {
				this.ivjCLparentClassName = new JComboBox();
				this.ivjCLparentClassName.setName("CLparentClassName");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjCLparentClassName;
	}

	/**
	 * Return the CLselfCardinality property value.
	 * 
	 * @return JComboBox
	 */
	private JComboBox getCLselfCardinality() {
		if (ivjCLselfCardinality == null) {
			try {
				ivjCLselfCardinality = new JComboBox();
				ivjCLselfCardinality.setName("CLselfCardinality");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCLselfCardinality;
	}

	/**
	 * Created empty; loadCLcardinality adds the "1 - One" and "m- Many" items that every
	 * substring(0, 1) call in this panel relies on.
	 */
	private JComboBox getCLtargetCardinality() {
		if (this.ivjCLtargetCardinality == null) {
			try {
				this.ivjCLtargetCardinality = new JComboBox();
				this.ivjCLtargetCardinality.setName("CLtargetCardinality");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjCLtargetCardinality;
	}

	/**
	 * Return the JLabel property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel() {
		if (ivjJLabel == null) {
			try {
				ivjJLabel = new JLabel();
				ivjJLabel.setName("JLabel");
				// The wide spacing pairs this label, in column 0, with the "To:" label placed in
				// column 1 of the same row.
				ivjJLabel.setText("Cardinality.      From:");
				ivjJLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel;
	}

	/**
	 * Return the JLabel1 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setPreferredSize(new java.awt.Dimension(113, 14));
				ivjJLabel1.setText("To:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	/**
	 * Return the JLabel2 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel2() {
		if (ivjJLabel2 == null) {
			try {
				ivjJLabel2 = new JLabel();
				ivjJLabel2.setName("JLabel2");
				ivjJLabel2.setText("Assoc Parent (Class owning the keys):");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel2;
	}

	/**
	 * Return the JLabel4 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel4() {
		if (ivjJLabel4 == null) {
			try {
				ivjJLabel4 = new JLabel();
				ivjJLabel4.setName("JLabel4");
				ivjJLabel4.setText("Passing through Association class:");
				ivjJLabel4.setMaximumSize(new java.awt.Dimension(154, 14));
				ivjJLabel4.setForeground(new java.awt.Color(0, 0, 153));
				ivjJLabel4.setPreferredSize(new java.awt.Dimension(119, 14));
				ivjJLabel4.setMinimumSize(new java.awt.Dimension(119, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel4;
	}

	/**
	 * Return the JLabel42 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel42() {
		if (ivjJLabel42 == null) {
			try {
				ivjJLabel42 = new JLabel();
				ivjJLabel42.setName("JLabel42");
				ivjJLabel42.setText("Relationship Target Class:");
				ivjJLabel42.setForeground(new java.awt.Color(0, 0, 153));
				ivjJLabel42.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel42;
	}

	/**
	 * Return the JLabel43 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel43() {
		if (ivjJLabel43 == null) {
			try {
				ivjJLabel43 = new JLabel();
				ivjJLabel43.setName("JLabel43");
				ivjJLabel43.setPreferredSize(new java.awt.Dimension(182, 14));
				ivjJLabel43.setText("User Documentation:");
				ivjJLabel43.setForeground(new java.awt.Color(0, 0, 153));
				ivjJLabel43.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel43;
	}

	/**
	 * Return the JLabel44 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel44() {
		if (ivjJLabel44 == null) {
			try {
				ivjJLabel44 = new JLabel();
				ivjJLabel44.setName("JLabel44");
				ivjJLabel44.setText("Source Attributes:");
				ivjJLabel44.setMaximumSize(new java.awt.Dimension(154, 14));
				ivjJLabel44.setForeground(new java.awt.Color(0, 0, 153));
				ivjJLabel44.setPreferredSize(new java.awt.Dimension(119, 14));
				ivjJLabel44.setMinimumSize(new java.awt.Dimension(119, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel44;
	}

	/**
	 * Return the JLabel45 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel45() {
		if (ivjJLabel45 == null) {
			try {
				ivjJLabel45 = new JLabel();
				ivjJLabel45.setName("JLabel45");
				ivjJLabel45.setText("Target Attributes:");
				ivjJLabel45.setForeground(new java.awt.Color(0, 0, 153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel45;
	}

	/**
	 * Return the JLabel46 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel46() {
		if (ivjJLabel46 == null) {
			try {
				ivjJLabel46 = new JLabel();
				ivjJLabel46.setName("JLabel46");
				ivjJLabel46.setText("Relationship Join Definition:");
				ivjJLabel46.setForeground(new java.awt.Color(0, 0, 153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel46;
	}

	/**
	 * Return the JLabel47 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel47() {
		if (ivjJLabel47 == null) {
			try {
				ivjJLabel47 = new JLabel();
				ivjJLabel47.setName("JLabel47");
				ivjJLabel47.setAlignmentX(0.0F);
				ivjJLabel47.setText("Role Name:");
				ivjJLabel47.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel47;
	}

	/**
	 * Return the JLabel48 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel48() {
		if (ivjJLabel48 == null) {
			try {
				ivjJLabel48 = new JLabel();
				ivjJLabel48.setName("JLabel48");
				ivjJLabel48.setText("Order By Clause:");
				ivjJLabel48.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel48;
	}

	/**
	 * Return the JLabel49 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel49() {
		if (ivjJLabel49 == null) {
			try {
				ivjJLabel49 = new JLabel();
				ivjJLabel49.setName("JLabel49");
				ivjJLabel49.setText("Where Clause:");
				ivjJLabel49.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel49;
	}

	/**
	 * Return the JLabel5 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel5() {
		if (ivjJLabel5 == null) {
			try {
				ivjJLabel5 = new JLabel();
				ivjJLabel5.setName("JLabel5");
				ivjJLabel5.setText("Defined m-to-m Associations:");
				ivjJLabel5.setMaximumSize(new java.awt.Dimension(154, 14));
				ivjJLabel5.setForeground(new java.awt.Color(0, 0, 153));
				ivjJLabel5.setPreferredSize(new java.awt.Dimension(119, 14));
				ivjJLabel5.setMinimumSize(new java.awt.Dimension(119, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel5;
	}

	/**
	 * Return the JLabel51 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel51() {
		if (ivjJLabel51 == null) {
			try {
				ivjJLabel51 = new JLabel();
				ivjJLabel51.setName("JLabel51");
				ivjJLabel51.setText("Delete Strategy?");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel51;
	}

	/**
	 * Return the JPanel1 property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(new java.awt.BorderLayout());
				// The field is already assigned at this point, so getJPanel1() returns the panel
				// being built instead of creating another.
				getJPanel1().add(getJPanel2(), "South");
				// The associations grid fills the centre, and the row with the FK checkbox and the
				// New and Delete buttons sits below it.
				getJPanel1().add(getJScrollPane5(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	/**
	 * Return the JPanel2 property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setLayout(getJPanel2FlowLayout());
				// The component name is passed as the constraint; FlowLayout ignores constraints,
				// so only the order of the add calls decides placement.
				getJPanel2().add(getCBisMetaDataUsed(), getCBisMetaDataUsed().getName());
				getJPanel2().add(getPBnewAssoc(), getPBnewAssoc().getName());
				getJPanel2().add(getPBdeleteAssoc(), getPBdeleteAssoc().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	/**
	 * Return the JPanel2FlowLayout property value.
	 * 
	 * @return FlowLayout
	 */
	private FlowLayout getJPanel2FlowLayout() {
		// Builds a new FlowLayout on every call, with a one pixel vertical gap; getJPanel2 is its
		// only caller.
		FlowLayout ivjJPanel2FlowLayout = null;
		try {
			ivjJPanel2FlowLayout = new FlowLayout();
			ivjJPanel2FlowLayout.setVgap(1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjJPanel2FlowLayout;
	}

	/**
	 * Return the JPanel3 property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel3() {
		if (ivjJPanel3 == null) {
			try {
				ivjJPanel3 = new JPanel();
				ivjJPanel3.setName("JPanel3");
				ivjJPanel3.setLayout(new java.awt.BorderLayout());
				// The tabbed pane holding the Mapping and Many to Many tabs takes the whole area
				// of this panel.
				getJPanel3().add(getJTabbedPane1(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel3;
	}

	/**
	 * Return the JPanel5 property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel5() {
		if (ivjJPanel5 == null) {
			try {
				ivjJPanel5 = new JPanel();
				ivjJPanel5.setName("JPanel5");
				// Many to Many tab body, laid out in one column: rows 0 and 2 hold labels, and
				// rows 1 and 3 hold the two tables, which share extra height equally because both
				// have weighty 1.
				ivjJPanel5.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJLabel4 = new java.awt.GridBagConstraints();
				constraintsJLabel4.gridx = 0;
				constraintsJLabel4.gridy = 0;
				constraintsJLabel4.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJLabel4.anchor = java.awt.GridBagConstraints.WEST;
				constraintsJLabel4.weightx = 1.0;
				constraintsJLabel4.insets = new java.awt.Insets(1, 4, 1, 4);
				// Row 0: label for the candidate link associations table below it.
				getJPanel5().add(getJLabel4(), constraintsJLabel4);

				java.awt.GridBagConstraints constraintsJScrollPane7 = new java.awt.GridBagConstraints();
				constraintsJScrollPane7.gridx = 0;
				constraintsJScrollPane7.gridy = 1;
				constraintsJScrollPane7.gridwidth = 3;
				constraintsJScrollPane7.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPane7.weightx = 1.0;
				constraintsJScrollPane7.weighty = 1.0;
				constraintsJScrollPane7.insets = new java.awt.Insets(4, 4, 4, 4);
				// Row 1: candidate associations of the target class, spanning three grid columns
				// and stretching both ways.
				getJPanel5().add(getJScrollPane7(), constraintsJScrollPane7);

				java.awt.GridBagConstraints constraintsJLabel5 = new java.awt.GridBagConstraints();
				constraintsJLabel5.gridx = 0;
				constraintsJLabel5.gridy = 2;
				constraintsJLabel5.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJLabel5.anchor = java.awt.GridBagConstraints.WEST;
				constraintsJLabel5.weightx = 1.0;
				constraintsJLabel5.insets = new java.awt.Insets(1, 4, 1, 4);
				getJPanel5().add(getJLabel5(), constraintsJLabel5);

				java.awt.GridBagConstraints constraintsJScrollPane8 = new java.awt.GridBagConstraints();
				constraintsJScrollPane8.gridx = 0;
				constraintsJScrollPane8.gridy = 3;
				constraintsJScrollPane8.gridwidth = 3;
				constraintsJScrollPane8.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPane8.weightx = 1.0;
				constraintsJScrollPane8.weighty = 1.0;
				constraintsJScrollPane8.insets = new java.awt.Insets(4, 4, 4, 4);
				// Row 3: associations already chosen as navigation links, sized like the table
				// above.
				getJPanel5().add(getJScrollPane8(), constraintsJScrollPane8);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel5;
	}

	/**
	 * Return the JPanel52 property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel52() {
		if (ivjJPanel52 == null) {
			try {
				ivjJPanel52 = new JPanel();
				ivjJPanel52.setName("JPanel52");
				ivjJPanel52.setLayout(new java.awt.FlowLayout());
				// Bottom button row in this order: Save, Cancel, GoTo Pair Association, GoTo
				// Target Class.
				getJPanel52().add(getPBsaveAssociation(), getPBsaveAssociation().getName());
				getJPanel52().add(getPBcancelAssociation(), getPBcancelAssociation().getName());
				getJPanel52().add(getPBcrossRef(), getPBcrossRef().getName());
				getJPanel52().add(getPBgoToTarget(), getPBgoToTarget().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel52;
	}

	/**
	 * Return the JPanel521 property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel521() {
		if (ivjJPanel521 == null) {
			try {
				ivjJPanel521 = new JPanel();
				ivjJPanel521.setName("JPanel521");
				ivjJPanel521.setLayout(new java.awt.FlowLayout());
				getJPanel521().add(getPBaddNavigation(), getPBaddNavigation().getName());
				// A null constraint is passed here, which FlowLayout ignores like the name used
				// for the other button.
				getJPanel521().add(getPBdeleteNavigation(), null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel521;
	}

	/**
	 * Return the JScrollPane1 property value.
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				// Small preferred height so the candidate class list does not push the rest of the
				// grid down; weighty in the grid lets it grow.
				ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(181, 25));
				getJScrollPane1().setViewportView(getLBcandidateClasses());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	/**
	 * Return the JScrollPane2 property value.
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getJScrollPane2() {
		if (ivjJScrollPane2 == null) {
			try {
				ivjJScrollPane2 = new JScrollPane();
				ivjJScrollPane2.setName("JScrollPane2");
				ivjJScrollPane2.setPreferredSize(new java.awt.Dimension(159, 418));
				// Both scroll bars are always shown for the source attribute list, which keeps its
				// width stable as names change.
				ivjJScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				getJScrollPane2().setViewportView(getLBkeys());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane2;
	}

	/**
	 * Return the JScrollPane3 property value.
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getJScrollPane3() {
		if (ivjJScrollPane3 == null) {
			try {
				ivjJScrollPane3 = new JScrollPane();
				ivjJScrollPane3.setName("JScrollPane3");
				ivjJScrollPane3.setPreferredSize(new java.awt.Dimension(159, 418));
				ivjJScrollPane3.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane3.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				// The target attribute list gets the same fixed scroll bar policy and preferred
				// size as the source list beside it.
				getJScrollPane3().setViewportView(getLBcandidateKeys());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane3;
	}

	/**
	 * Return the JScrollPane4 property value.
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getJScrollPane4() {
		if (ivjJScrollPane4 == null) {
			try {
				ivjJScrollPane4 = new JScrollPane();
				ivjJScrollPane4.setName("JScrollPane4");
				ivjJScrollPane4.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane4.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				getJScrollPane4().setViewportView(getTBforeignKeysDef());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane4;
	}

	/**
	 * Return the JScrollPane5 property value.
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getJScrollPane5() {
		if (ivjJScrollPane5 == null) {
			try {
				ivjJScrollPane5 = new JScrollPane();
				ivjJScrollPane5.setName("JScrollPane5");
				ivjJScrollPane5.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane5.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane5.setPreferredSize(new java.awt.Dimension(168, 110));
				// The associations grid is placed in the viewport; its column header is attached
				// separately in getTBassociations.
				getJScrollPane5().setViewportView(getTBassociations());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane5;
	}

	/**
	 * Return the JScrollPane6 property value.
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getJScrollPane6() {
		if (ivjJScrollPane6 == null) {
			try {
				ivjJScrollPane6 = new JScrollPane();
				ivjJScrollPane6.setName("JScrollPane6");
				ivjJScrollPane6.setPreferredSize(new java.awt.Dimension(181, 25));
				// The user documentation editor pane is shown through this scroll pane in the
				// upper right of the Mapping tab.
				getJScrollPane6().setViewportView(getTPuserDocumentation());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane6;
	}

	/**
	 * Return the JScrollPane7 property value.
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getJScrollPane7() {
		if (ivjJScrollPane7 == null) {
			try {
				ivjJScrollPane7 = new JScrollPane();
				ivjJScrollPane7.setName("JScrollPane7");
				ivjJScrollPane7.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane7.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				getJScrollPane7().setViewportView(getTBlinkAssociations());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane7;
	}

	/**
	 * Return the JScrollPane8 property value.
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getJScrollPane8() {
		if (ivjJScrollPane8 == null) {
			try {
				ivjJScrollPane8 = new JScrollPane();
				ivjJScrollPane8.setName("JScrollPane8");
				ivjJScrollPane8.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane8.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				getJScrollPane8().setViewportView(getTBnavigationLinks());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane8;
	}

	/**
	 * Return the JTabbedPane1 property value.
	 * 
	 * @return JTabbedPane
	 */
	private JTabbedPane getJTabbedPane1() {
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				ivjJTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.TOP);
				// Tab 0 is the main mapping editor and tab 1 the many-to-many navigation editor.
				ivjJTabbedPane1.insertTab("Mapping", null, getMappingPanel(), null, 0);
				ivjJTabbedPane1.insertTab("Many to Many", null, getShortcutPanel(), null, 1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane1;
	}

	private JList getLBcandidateClasses() {
		if (this.ivjLBcandidateClasses == null) {
			try {
				this.ivjLBcandidateClasses = new JList();
				this.ivjLBcandidateClasses.setName("LBcandidateClasses");
				this.ivjLBcandidateClasses.setBounds(0, 0, 160, 120);
				// Single selection: getSelectedValue returns at most one class name, which the
				// handlers treat as the one target class.
				this.ivjLBcandidateClasses.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjLBcandidateClasses;
	}

	/**
	 * Return the LBcandidateKeys property value.
	 * 
	 * @return JList
	 */
	private JList getLBcandidateKeys() {
		if (this.ivjLBcandidateKeys == null) {
			try {
				this.ivjLBcandidateKeys = new JList();
				this.ivjLBcandidateKeys.setName("LBcandidateKeys");
				this.ivjLBcandidateKeys.setBounds(0, 0, 160, 120);
				// Single selection keeps one target attribute chosen at a time, matching one join
				// pair per Add click.
				this.ivjLBcandidateKeys.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjLBcandidateKeys;
	}

	/**
	 * Return the LBkeys property value.
	 * 
	 * @return JList
	 */
	private JList getLBkeys() {
		if (this.ivjLBkeys == null) {
			try {
				this.ivjLBkeys = new JList();
				this.ivjLBkeys.setName("LBkeys");
				this.ivjLBkeys.setBounds(0, 0, 160, 120);
				// Single selection: one source attribute at a time is paired with the selected
				// target attribute.
				this.ivjLBkeys.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjLBkeys;
	}

	/**
	 * Return the MappingPanel property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getMappingPanel() {
		if (ivjMappingPanel == null) {
			try {
				ivjMappingPanel = new JPanel();
				ivjMappingPanel.setName("MappingPanel");
				// Four-column grid. Columns 0 and 1 hold the target class list, the source and
				// target attribute lists, the role name, order by and where fields and the
				// cardinality combos; columns 2 and 3 hold the documentation, the join table, the
				// parent combo, the delete strategy and the generation checkboxes. Checkboxes fill
				// rows 10 to 13.
				ivjMappingPanel.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCBrefreshRole1 = new java.awt.GridBagConstraints();
				constraintsCBrefreshRole1.gridx = 0;
				constraintsCBrefreshRole1.gridy = 11;
				constraintsCBrefreshRole1.gridwidth = 2;
				constraintsCBrefreshRole1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBrefreshRole1.weightx = 1.0;
				constraintsCBrefreshRole1.insets = new java.awt.Insets(1, 4, 1, 4);
				// Row 11, left: refresh role checkbox, paired with the role getters checkbox on
				// the right.
				getMappingPanel().add(getCBrefreshRole(), constraintsCBrefreshRole1);

				java.awt.GridBagConstraints constraintsCBisJoinSelect = new java.awt.GridBagConstraints();
				constraintsCBisJoinSelect.gridx = 0;
				constraintsCBisJoinSelect.gridy = 12;
				constraintsCBisJoinSelect.gridwidth = 2;
				constraintsCBisJoinSelect.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBisJoinSelect.weightx = 1.0;
				constraintsCBisJoinSelect.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getCBisJoinSelect(), constraintsCBisJoinSelect);

				java.awt.GridBagConstraints constraintsJLabel42 = new java.awt.GridBagConstraints();
				constraintsJLabel42.gridx = 0;
				constraintsJLabel42.gridy = 0;
				constraintsJLabel42.gridwidth = 2;
				constraintsJLabel42.insets = new java.awt.Insets(1, 4, 1, 4);
				// Row 0: heading over the target class list, spanning columns 0 and 1.
				getMappingPanel().add(getJLabel42(), constraintsJLabel42);

				java.awt.GridBagConstraints constraintsJLabel43 = new java.awt.GridBagConstraints();
				constraintsJLabel43.gridx = 2;
				constraintsJLabel43.gridy = 0;
				constraintsJLabel43.gridwidth = 2;
				constraintsJLabel43.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getJLabel43(), constraintsJLabel43);

				java.awt.GridBagConstraints constraintsJLabel44 = new java.awt.GridBagConstraints();
				constraintsJLabel44.gridx = 0;
				constraintsJLabel44.gridy = 2;
				constraintsJLabel44.insets = new java.awt.Insets(1, 4, 1, 4);
				// Row 2, column 0: heading over the source attribute list placed below it in row
				// 3.
				getMappingPanel().add(getJLabel44(), constraintsJLabel44);

				java.awt.GridBagConstraints constraintsJLabel45 = new java.awt.GridBagConstraints();
				constraintsJLabel45.gridx = 1;
				constraintsJLabel45.gridy = 2;
				constraintsJLabel45.insets = new java.awt.Insets(1, 4, 1, 4);
				// Row 2, column 1: heading over the target attribute list in row 3.
				getMappingPanel().add(getJLabel45(), constraintsJLabel45);

				java.awt.GridBagConstraints constraintsJLabel46 = new java.awt.GridBagConstraints();
				constraintsJLabel46.gridx = 2;
				constraintsJLabel46.gridy = 2;
				constraintsJLabel46.gridwidth = 2;
				constraintsJLabel46.insets = new java.awt.Insets(1, 4, 1, 4);
				// Row 2, columns 2 and 3: heading over the join definition table in row 3.
				getMappingPanel().add(getJLabel46(), constraintsJLabel46);

				java.awt.GridBagConstraints constraintsPBaddForeignKey = new java.awt.GridBagConstraints();
				constraintsPBaddForeignKey.gridx = 1;
				constraintsPBaddForeignKey.gridy = 4;
				constraintsPBaddForeignKey.anchor = java.awt.GridBagConstraints.EAST;
				constraintsPBaddForeignKey.weightx = 1.0;
				constraintsPBaddForeignKey.insets = new java.awt.Insets(4, 4, 4, 4);
				// Row 4: Add sits in column 1 anchored east and Remove in column 2 anchored west,
				// so both meet between the attribute lists and the join table.
				getMappingPanel().add(getPBaddForeignKey(), constraintsPBaddForeignKey);

				java.awt.GridBagConstraints constraintsPBremoveForeignKey = new java.awt.GridBagConstraints();
				constraintsPBremoveForeignKey.gridx = 2;
				constraintsPBremoveForeignKey.gridy = 4;
				constraintsPBremoveForeignKey.anchor = java.awt.GridBagConstraints.WEST;
				constraintsPBremoveForeignKey.weightx = 1.0;
				constraintsPBremoveForeignKey.insets = new java.awt.Insets(4, 4, 4, 4);
				getMappingPanel().add(getPBremoveForeignKey(), constraintsPBremoveForeignKey);

				java.awt.GridBagConstraints constraintsJLabel47 = new java.awt.GridBagConstraints();
				constraintsJLabel47.gridx = 0;
				constraintsJLabel47.gridy = 5;
				constraintsJLabel47.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJLabel47.anchor = java.awt.GridBagConstraints.EAST;
				constraintsJLabel47.weightx = 1.0;
				constraintsJLabel47.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getJLabel47(), constraintsJLabel47);

				java.awt.GridBagConstraints constraintsTFroleName = new java.awt.GridBagConstraints();
				constraintsTFroleName.gridx = 1;
				constraintsTFroleName.gridy = 5;
				constraintsTFroleName.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTFroleName.weightx = 1.0;
				constraintsTFroleName.insets = new java.awt.Insets(1, 4, 1, 4);
				// Row 5: role name field next to its label; the parent class heading shares this
				// row on the right.
				getMappingPanel().add(getTFroleName(), constraintsTFroleName);

				java.awt.GridBagConstraints constraintsJLabel48 = new java.awt.GridBagConstraints();
				constraintsJLabel48.gridx = 0;
				constraintsJLabel48.gridy = 6;
				constraintsJLabel48.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJLabel48.anchor = java.awt.GridBagConstraints.EAST;
				constraintsJLabel48.weightx = 1.0;
				constraintsJLabel48.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getJLabel48(), constraintsJLabel48);

				java.awt.GridBagConstraints constraintsTForderBy = new java.awt.GridBagConstraints();
				constraintsTForderBy.gridx = 1;
				constraintsTForderBy.gridy = 6;
				constraintsTForderBy.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTForderBy.weightx = 1.0;
				constraintsTForderBy.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getTForderBy(), constraintsTForderBy);

				java.awt.GridBagConstraints constraintsJLabel49 = new java.awt.GridBagConstraints();
				constraintsJLabel49.gridx = 0;
				constraintsJLabel49.gridy = 7;
				constraintsJLabel49.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJLabel49.anchor = java.awt.GridBagConstraints.EAST;
				constraintsJLabel49.weightx = 1.0;
				constraintsJLabel49.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getJLabel49(), constraintsJLabel49);

				java.awt.GridBagConstraints constraintsTFadditionalWhereClause = new java.awt.GridBagConstraints();
				constraintsTFadditionalWhereClause.gridx = 1;
				constraintsTFadditionalWhereClause.gridy = 7;
				constraintsTFadditionalWhereClause.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTFadditionalWhereClause.weightx = 1.0;
				constraintsTFadditionalWhereClause.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getTFadditionalWhereClause(), constraintsTFadditionalWhereClause);

				java.awt.GridBagConstraints constraintsCLtargetCardinality = new java.awt.GridBagConstraints();
				constraintsCLtargetCardinality.gridx = 1;
				constraintsCLtargetCardinality.gridy = 9;
				constraintsCLtargetCardinality.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCLtargetCardinality.weightx = 1.0;
				constraintsCLtargetCardinality.insets = new java.awt.Insets(1, 4, 1, 4);
				// Row 9, column 1: target cardinality combo under the "To:" label of row 8.
				getMappingPanel().add(getCLtargetCardinality(), constraintsCLtargetCardinality);

				java.awt.GridBagConstraints constraintsCBisBidirectional1 = new java.awt.GridBagConstraints();
				constraintsCBisBidirectional1.gridx = 2;
				constraintsCBisBidirectional1.gridy = 10;
				constraintsCBisBidirectional1.gridwidth = 2;
				constraintsCBisBidirectional1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBisBidirectional1.weightx = 1.0;
				constraintsCBisBidirectional1.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getCBisBidirectional(), constraintsCBisBidirectional1);

				java.awt.GridBagConstraints constraintsCLparentClassName = new java.awt.GridBagConstraints();
				constraintsCLparentClassName.gridx = 2;
				constraintsCLparentClassName.gridy = 6;
				constraintsCLparentClassName.gridwidth = 2;
				constraintsCLparentClassName.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCLparentClassName.weightx = 1.0;
				constraintsCLparentClassName.insets = new java.awt.Insets(1, 4, 1, 4);
				// Row 6, right: parent class combo under its heading from row 5.
				getMappingPanel().add(getCLparentClassName(), constraintsCLparentClassName);

				java.awt.GridBagConstraints constraintsJLabel51 = new java.awt.GridBagConstraints();
				constraintsJLabel51.gridx = 2;
				constraintsJLabel51.gridy = 8;
				constraintsJLabel51.gridwidth = 2;
				constraintsJLabel51.anchor = java.awt.GridBagConstraints.WEST;
				constraintsJLabel51.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getJLabel51(), constraintsJLabel51);

				java.awt.GridBagConstraints constraintsCLcascadeDeleteStrategy1 = new java.awt.GridBagConstraints();
				constraintsCLcascadeDeleteStrategy1.gridx = 2;
				constraintsCLcascadeDeleteStrategy1.gridy = 9;
				constraintsCLcascadeDeleteStrategy1.gridwidth = 2;
				constraintsCLcascadeDeleteStrategy1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCLcascadeDeleteStrategy1.weightx = 1.0;
				constraintsCLcascadeDeleteStrategy1.insets = new java.awt.Insets(1, 4, 1, 4);
				// Row 9, right: delete strategy combo under its label in row 8.
				getMappingPanel().add(getCLcascadeDeleteStrategy(), constraintsCLcascadeDeleteStrategy1);

				java.awt.GridBagConstraints constraintsJScrollPane4 = new java.awt.GridBagConstraints();
				constraintsJScrollPane4.gridx = 2;
				constraintsJScrollPane4.gridy = 3;
				constraintsJScrollPane4.gridwidth = 2;
				constraintsJScrollPane4.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPane4.weightx = 1.0;
				constraintsJScrollPane4.weighty = 1.0;
				constraintsJScrollPane4.insets = new java.awt.Insets(4, 4, 4, 4);
				// Row 3, right: join definition table, the only right-hand component that grows
				// both ways alongside the two attribute lists.
				getMappingPanel().add(getJScrollPane4(), constraintsJScrollPane4);

				java.awt.GridBagConstraints constraintsCBisMandatory1 = new java.awt.GridBagConstraints();
				constraintsCBisMandatory1.gridx = 0;
				constraintsCBisMandatory1.gridy = 10;
				constraintsCBisMandatory1.gridwidth = 2;
				constraintsCBisMandatory1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBisMandatory1.weightx = 1.0;
				constraintsCBisMandatory1.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getCBisMandatory(), constraintsCBisMandatory1);

				java.awt.GridBagConstraints constraintsJLabel = new java.awt.GridBagConstraints();
				constraintsJLabel.gridx = 0;
				constraintsJLabel.gridy = 8;
				constraintsJLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJLabel.anchor = java.awt.GridBagConstraints.EAST;
				constraintsJLabel.weightx = 1.0;
				constraintsJLabel.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getJLabel(), constraintsJLabel);

				java.awt.GridBagConstraints constraintsCLselfCardinality = new java.awt.GridBagConstraints();
				constraintsCLselfCardinality.gridx = 0;
				constraintsCLselfCardinality.gridy = 9;
				constraintsCLselfCardinality.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCLselfCardinality.weightx = 1.0;
				constraintsCLselfCardinality.insets = new java.awt.Insets(1, 4, 1, 4);
				// Row 9, column 0: self cardinality combo under the "Cardinality. From:" label.
				getMappingPanel().add(getCLselfCardinality(), constraintsCLselfCardinality);

				java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
				constraintsJLabel1.gridx = 1;
				constraintsJLabel1.gridy = 8;
				constraintsJLabel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJLabel1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsJLabel1.weightx = 1.0;
				constraintsJLabel1.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getJLabel1(), constraintsJLabel1);

				java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
				constraintsJScrollPane1.gridx = 0;
				constraintsJScrollPane1.gridy = 1;
				constraintsJScrollPane1.gridwidth = 2;
				constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPane1.weightx = 1.0;
				constraintsJScrollPane1.weighty = 1.0;
				constraintsJScrollPane1.insets = new java.awt.Insets(1, 4, 2, 4);
				// Row 1, left: the candidate class list spans both left columns.
				getMappingPanel().add(getJScrollPane1(), constraintsJScrollPane1);

				java.awt.GridBagConstraints constraintsJScrollPane2 = new java.awt.GridBagConstraints();
				constraintsJScrollPane2.gridx = 0;
				constraintsJScrollPane2.gridy = 3;
				constraintsJScrollPane2.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPane2.weightx = 1.0;
				constraintsJScrollPane2.weighty = 1.0;
				constraintsJScrollPane2.insets = new java.awt.Insets(4, 4, 4, 4);
				getMappingPanel().add(getJScrollPane2(), constraintsJScrollPane2);

				java.awt.GridBagConstraints constraintsJScrollPane3 = new java.awt.GridBagConstraints();
				constraintsJScrollPane3.gridx = 1;
				constraintsJScrollPane3.gridy = 3;
				constraintsJScrollPane3.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPane3.weightx = 1.0;
				constraintsJScrollPane3.weighty = 1.0;
				constraintsJScrollPane3.insets = new java.awt.Insets(4, 4, 4, 4);
				getMappingPanel().add(getJScrollPane3(), constraintsJScrollPane3);

				java.awt.GridBagConstraints constraintsJLabel2 = new java.awt.GridBagConstraints();
				constraintsJLabel2.gridx = 2;
				constraintsJLabel2.gridy = 5;
				constraintsJLabel2.gridwidth = 2;
				constraintsJLabel2.anchor = java.awt.GridBagConstraints.WEST;
				constraintsJLabel2.insets = new java.awt.Insets(4, 4, 4, 4);
				getMappingPanel().add(getJLabel2(), constraintsJLabel2);

				java.awt.GridBagConstraints constraintsCBalwaysSubtyped = new java.awt.GridBagConstraints();
				constraintsCBalwaysSubtyped.gridx = 0;
				constraintsCBalwaysSubtyped.gridy = 13;
				constraintsCBalwaysSubtyped.gridwidth = 2;
				constraintsCBalwaysSubtyped.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBalwaysSubtyped.weightx = 1.0;
				constraintsCBalwaysSubtyped.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getCBalwaysSubtyped(), constraintsCBalwaysSubtyped);

				java.awt.GridBagConstraints constraintsJScrollPane6 = new java.awt.GridBagConstraints();
				constraintsJScrollPane6.gridx = 2;
				constraintsJScrollPane6.gridy = 1;
				constraintsJScrollPane6.gridwidth = 2;
				constraintsJScrollPane6.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPane6.weightx = 1.0;
				constraintsJScrollPane6.weighty = 1.0;
				constraintsJScrollPane6.insets = new java.awt.Insets(1, 4, 2, 4);
				// Row 1, right: the documentation pane spans columns 2 and 3 beside the class
				// list.
				getMappingPanel().add(getJScrollPane6(), constraintsJScrollPane6);

				java.awt.GridBagConstraints constraintsCBhasFindMethod = new java.awt.GridBagConstraints();
				constraintsCBhasFindMethod.gridx = 2;
				constraintsCBhasFindMethod.gridy = 12;
				constraintsCBhasFindMethod.gridwidth = 2;
				constraintsCBhasFindMethod.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBhasFindMethod.weightx = 1.0;
				constraintsCBhasFindMethod.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getCBhasFindMethod(), constraintsCBhasFindMethod);

				java.awt.GridBagConstraints constraintsCBhasRoleGetters = new java.awt.GridBagConstraints();
				constraintsCBhasRoleGetters.gridx = 2;
				constraintsCBhasRoleGetters.gridy = 11;
				constraintsCBhasRoleGetters.gridwidth = 2;
				constraintsCBhasRoleGetters.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCBhasRoleGetters.weightx = 1.0;
				constraintsCBhasRoleGetters.insets = new java.awt.Insets(1, 4, 1, 4);
				getMappingPanel().add(getCBhasRoleGetters(), constraintsCBhasRoleGetters);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMappingPanel;
	}

	/**
	 * Return the Page11 property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getPage11() {
		if (ivjPage11 == null) {
			try {
				ivjPage11 = new JPanel();
				ivjPage11.setName("Page11");
				ivjPage11.setLayout(new java.awt.BorderLayout());
				// Buttons at the bottom, the associations grid with its toolbar at the top, and
				// the tabbed editor in the centre.
				getPage11().add(getJPanel52(), "South");
				getPage11().add(getJPanel1(), "North");
				getPage11().add(getJPanel3(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage11;
	}

	private JButton getPBaddForeignKey() {
		if (this.ivjPBaddForeignKey == null) {
			try {
				this.ivjPBaddForeignKey = new JButton();
				this.ivjPBaddForeignKey.setName("PBaddForeignKey");
				this.ivjPBaddForeignKey.setPreferredSize(new java.awt.Dimension(97, 25));
				this.ivjPBaddForeignKey.setText("Add >>");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjPBaddForeignKey;
	}

	/**
	 * Return the PBaddNavigation property value.
	 * 
	 * @return JButton
	 */
	private JButton getPBaddNavigation() {
		if (ivjPBaddNavigation == null) {
			try {
				ivjPBaddNavigation = new JButton();
				ivjPBaddNavigation.setName("PBaddNavigation");
				ivjPBaddNavigation.setText("Add m-to-m Association");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBaddNavigation;
	}

	private JButton getPBcancelAssociation() {
		if (this.ivjPBcancelAssociation == null) {
			try {
				this.ivjPBcancelAssociation = new JButton();
				this.ivjPBcancelAssociation.setName("PBcancelAssociation");
				this.ivjPBcancelAssociation.setText("Cancel");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjPBcancelAssociation;
	}

	/**
	 * Return the PBcrossRef property value.
	 * 
	 * @return JButton
	 */
	private JButton getPBcrossRef() {
		if (ivjPBcrossRef == null) {
			try {
				ivjPBcrossRef = new JButton();
				ivjPBcrossRef.setName("PBcrossRef");
				ivjPBcrossRef.setText("GoTo Pair Association");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBcrossRef;
	}

	private JButton getPBdeleteAssoc() {
		if (this.ivjPBdeleteAssoc == null) {
			try {
				this.ivjPBdeleteAssoc = new JButton();
				this.ivjPBdeleteAssoc.setName("PBdeleteAssoc");
				this.ivjPBdeleteAssoc.setText("Delete");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjPBdeleteAssoc;
	}

	/**
	 * Return the PBdeleteNavigation property value.
	 * 
	 * @return JButton
	 */
	private JButton getPBdeleteNavigation() {
		if (ivjPBdeleteNavigation == null) {
			try {
				ivjPBdeleteNavigation = new JButton();
				ivjPBdeleteNavigation.setName("PBdeleteNavigation");
				ivjPBdeleteNavigation.setText("Delete m-to-m Association");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBdeleteNavigation;
	}

	/**
	 * Return the PBgoToTarget property value.
	 * 
	 * @return JButton
	 */
	private JButton getPBgoToTarget() {
		if (ivjPBgoToTarget == null) {
			try {
				ivjPBgoToTarget = new JButton();
				ivjPBgoToTarget.setName("PBgoToTarget");
				ivjPBgoToTarget.setText("GoTo Target Class");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBgoToTarget;
	}

	private JButton getPBnewAssoc() {
		if (this.ivjPBnewAssoc == null) {
			try {
				this.ivjPBnewAssoc = new JButton();
				this.ivjPBnewAssoc.setName("PBnewAssoc");
				this.ivjPBnewAssoc.setText("New ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjPBnewAssoc;
	}

	private JButton getPBremoveForeignKey() {
		if (this.ivjPBremoveForeignKey == null) {
			try {
				this.ivjPBremoveForeignKey = new JButton();
				this.ivjPBremoveForeignKey.setName("PBremoveForeignKey");
				this.ivjPBremoveForeignKey.setText("<< Remove");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjPBremoveForeignKey;
	}

	private JButton getPBsaveAssociation() {
		if (this.ivjPBsaveAssociation == null) {
			try {
				this.ivjPBsaveAssociation = new JButton();
				this.ivjPBsaveAssociation.setName("PBsaveAssociation");
				this.ivjPBsaveAssociation.setText("Save Association");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjPBsaveAssociation;
	}

	/**
	 * Reports the enabled state left by the last setEnablements run that recomputed it, which is
	 * true only when an association, a target class, at least one join row and a parent class are
	 * all present.
	 */
	protected boolean getPBsaveAssociationEnablements() {
		return getPBsaveAssociation().isEnabled();
	}

	/**
	 * Return the selectionModel1 property value.
	 * 
	 * @return javax.swing.ListSelectionModel
	 */
	private javax.swing.ListSelectionModel getselectionModel1() {
		return ivjselectionModel1;
	}

	private javax.swing.ListSelectionModel getselectionModel2() {
		return this.ivjselectionModel2;
	}

	/**
	 * Return the selectionModel3 property value.
	 * 
	 * @return javax.swing.ListSelectionModel
	 */
	private javax.swing.ListSelectionModel getselectionModel3() {
		return ivjselectionModel3;
	}

	/**
	 * Return the selectionModel4 property value.
	 * 
	 * @return javax.swing.ListSelectionModel
	 */
	private javax.swing.ListSelectionModel getselectionModel4() {
		return ivjselectionModel4;
	}

	/**
	 * Return the ShortcutPanel property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getShortcutPanel() {
		if (ivjShortcutPanel == null) {
			try {
				ivjShortcutPanel = new JPanel();
				ivjShortcutPanel.setName("ShortcutPanel");
				ivjShortcutPanel.setLayout(new java.awt.BorderLayout());
				getShortcutPanel().add(getJPanel521(), "South");
				getShortcutPanel().add(getJPanel5(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjShortcutPanel;
	}

	/**
	 * The getter calls getJScrollPane5, whose own getter calls this one; whichever runs first
	 * assigns its field before the cross-call, so each returns the existing instance instead of
	 * recursing.
	 */
	private JTable getTBassociations() {
		if (this.ivjTBassociations == null) {
			try {
				this.ivjTBassociations = new JTable();
				this.ivjTBassociations.setName("TBassociations");
				// The header is set on the scroll pane explicitly so column titles show in the
				// grid's header area.
				getJScrollPane5().setColumnHeaderView(this.ivjTBassociations.getTableHeader());
				getJScrollPane5().getViewport().setBackingStoreEnabled(true);
				this.ivjTBassociations.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjTBassociations;
	}

	/**
	 * Return the TBforeignKeysDef property value.
	 * 
	 * @return JTable
	 */
	private JTable getTBforeignKeysDef() {
		if (this.ivjTBforeignKeysDef == null) {
			try {
				this.ivjTBforeignKeysDef = new JTable();
				this.ivjTBforeignKeysDef.setName("TBforeignKeysDef");
				// Same header attachment for the join definition table in its own scroll pane.
				getJScrollPane4().setColumnHeaderView(this.ivjTBforeignKeysDef.getTableHeader());
				getJScrollPane4().getViewport().setBackingStoreEnabled(true);
				this.ivjTBforeignKeysDef.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return this.ivjTBforeignKeysDef;
	}

	/**
	 * Return the TBlinkAssociations property value.
	 * 
	 * @return JTable
	 */
	private JTable getTBlinkAssociations() {
		if (ivjTBlinkAssociations == null) {
			try {
				ivjTBlinkAssociations = new JTable();
				ivjTBlinkAssociations.setName("TBlinkAssociations");
				getJScrollPane7().setColumnHeaderView(ivjTBlinkAssociations.getTableHeader());
				getJScrollPane7().getViewport().setBackingStoreEnabled(true);
				ivjTBlinkAssociations.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTBlinkAssociations;
	}

	/**
	 * Return the TBnavigationLinks property value.
	 * 
	 * @return JTable
	 */
	private JTable getTBnavigationLinks() {
		if (ivjTBnavigationLinks == null) {
			try {
				ivjTBnavigationLinks = new JTable();
				ivjTBnavigationLinks.setName("TBnavigationLinks");
				getJScrollPane8().setColumnHeaderView(ivjTBnavigationLinks.getTableHeader());
				getJScrollPane8().getViewport().setBackingStoreEnabled(true);
				ivjTBnavigationLinks.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTBnavigationLinks;
	}

	/**
	 * Return the TFadditionalWhereClause property value.
	 * 
	 * @return JTextField
	 */
	private JTextField getTFadditionalWhereClause() {
		if (ivjTFadditionalWhereClause == null) {
			try {
				ivjTFadditionalWhereClause = new JTextField();
				ivjTFadditionalWhereClause.setName("TFadditionalWhereClause");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFadditionalWhereClause;
	}

	/**
	 * Return the TForderBy property value.
	 * 
	 * @return JTextField
	 */
	private JTextField getTForderBy() {
		if (ivjTForderBy == null) {
			try {
				ivjTForderBy = new JTextField();
				ivjTForderBy.setName("TForderBy");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTForderBy;
	}

	/**
	 * Return the TFroleName property value.
	 * 
	 * @return JTextField
	 */
	private JTextField getTFroleName() {
		if (ivjTFroleName == null) {
			try {
				ivjTFroleName = new JTextField();
				ivjTFroleName.setName("TFroleName");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFroleName;
	}

	/**
	 * Return the TPuserDocumentation property value.
	 * 
	 * @return JEditorPane
	 */
	private JEditorPane getTPuserDocumentation() {
		if (ivjTPuserDocumentation == null) {
			try {
				ivjTPuserDocumentation = new JEditorPane();
				ivjTPuserDocumentation.setName("TPuserDocumentation");
				ivjTPuserDocumentation.setBounds(0, 0, 6, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTPuserDocumentation;
	}

	/**
	 * Chooses the parent class (the class owning the keys) in the parent combo, in this order: the
	 * parent the association reports, then for a new association the many-to-one rule, then the
	 * self-association fallback.
	 */
	public void guessParentOfRelation() {
		boolean isNew = isNewAssociation();
		// Clearing first means every early return leaves no parent selected.
		getCLparentClassName().setSelectedIndex(-1);
		try {
			// An empty combo means no target class has been picked yet, so there is nothing to
			// choose from.
			if (getCLparentClassName().getModel().getSize() == 0) {
				return;
			}

			if (isNew) {

				if (getAssociationMap().getClassMap() == null) {
					return;
				}
				if (getAssociationMap().getTargetClassName() == null) {
					return;
				}
				// The first letter of the target cardinality is stored on a new association before
				// its parent is asked for below.
				getAssociationMap()
						.setTargetCardinality(((String) getCLtargetCardinality().getSelectedItem()).substring(0, 1));
			}
			JDBClassMap parent = null;
			try {
				// Any exception from getParent is swallowed and treated as having no known parent.
				parent = getAssociationMap().getParent();
			} catch (Exception e) {
			}
			if (parent != null) {
				// Selects by Java name; if that name is not among the two combo items nothing is
				// selected.
				getCLparentClassName().setSelectedItem(parent.getJavaName());
			} else {
				if (isNew) {
					// c1 and c2 are the first letters of the self and target items, e.g. "m- Many"
					// gives "m" and "1 - One" gives "1".
					String c1 = ((String) getCLselfCardinality().getSelectedItem()).substring(0, 1);
					String c2 = ((String) getCLtargetCardinality().getSelectedItem()).substring(0, 1);

					// many-to-one: the target class owns the keys
					JDBClassMap targetClassMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder()
							.get(((String) getLBcandidateClasses().getSelectedValue()));
					// Only a many-to-one pair selects the target class. For example c1 "m", c2 "1"
					// selects the target name; "1"/"m" or "1"/"1" leaves no selection.
					if (c1.equals("m") && c2.equals("1")) {
						getCLparentClassName().setSelectedItem(targetClassMap.getJavaName());
					} else {
						getCLparentClassName().setSelectedIndex(-1);
					}
				} else {
					getCLparentClassName().setSelectedIndex(-1);
				}
			}
			if (getCLparentClassName().getSelectedIndex() == -1) {
				// When both items are equal the association points at its own class, so selecting
				// index 0 is the same as either choice.
				if (getCLparentClassName().getItemAt(0).equals(getCLparentClassName().getItemAt(1))) {
					getCLparentClassName().setSelectedIndex(0);
				}
			}
		} catch (Exception e) {
			// Failures inside the guess are shown to the user and logged instead of being thrown
			// to the caller.
			showError(e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {

		// Marks the trace on standard output, shows the message through showError, then prints the
		// stack trace to standard output.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		showError(exception.getMessage());
		exception.printStackTrace(System.out);
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// Every button and combo sends its action events to this panel, which dispatches them in
		// actionPerformed.
		getPBnewAssoc().addActionListener(this);
		getPBdeleteAssoc().addActionListener(this);
		getPBaddForeignKey().addActionListener(this);
		getPBremoveForeignKey().addActionListener(this);
		getPBsaveAssociation().addActionListener(this);
		getPBcancelAssociation().addActionListener(this);
		getCBisMetaDataUsed().addActionListener(this);
		getCLtargetCardinality().addActionListener(this);
		getPBcrossRef().addActionListener(this);
		// The three attribute and class lists are listened to directly, while the tables are
		// reached through their selection model mirrors.
		getLBcandidateClasses().addListSelectionListener(this);
		getLBkeys().addListSelectionListener(this);
		getLBcandidateKeys().addListSelectionListener(this);
		// Tables report property changes so that a replaced selection model can be re-captured in
		// propertyChange.
		getTBforeignKeysDef().addPropertyChangeListener(this);
		getCLparentClassName().addActionListener(this);
		getCLselfCardinality().addActionListener(this);
		getTBassociations().addPropertyChangeListener(this);
		getPBgoToTarget().addActionListener(this);
		getTBlinkAssociations().addPropertyChangeListener(this);
		getTBnavigationLinks().addPropertyChangeListener(this);
		getPBaddNavigation().addActionListener(this);
		getPBdeleteNavigation().addActionListener(this);
		// Item listeners let the two generation checkboxes keep at least one of them checked.
		getCBhasRoleGetters().addItemListener(this);
		getCBhasFindMethod().addItemListener(this);
		// Captures each table's current selection model into its mirror field; this is the step
		// that attaches the panel as a listener to the four table selection models.
		connPtoP2SetTarget();
		connPtoP1SetTarget();
		connPtoP3SetTarget();
		connPtoP4SetTarget();
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			// Builds the full widget tree through the lazy getters, then wires listeners; wiring
			// must come after the tree exists, since it adds listeners to those same instances.
			setName("WBAssociationPanel");
			setLayout(new java.awt.BorderLayout());
			setSize(545, 663);
			add(getPage11(), "Center");
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Returns true if the association passed in comes from an inherited class
	 */
	public boolean isImportedAssociation() {
		// With no association there is nothing inherited, so the editable fields are not locked on
		// that account.
		if (getAssociationMap() == null) {
			return false;
		}
		return getAssociationMap().wasImportedFromSuperClass();
	}

	/**
	 * True when the "Use FK Definitions" box is checked; the load methods then filter classes and
	 * attributes through database foreign key metadata instead of listing all of them.
	 */
	public boolean isMetaDataUsed() {
		return getCBisMetaDataUsed().isSelected();
	}

	/**
	 * Returns true if must create a new association instead of retrieving what is in the Association Grid. Tests the 'New Association' mode
	 */
	public boolean isNewAssociation() {
		// mode 1 is the 'New Association' mode
		if (getMode() == 1)
			return true;
		else
			return false;
	}

	/**
	 * Only the two generation checkboxes send item events; each gets its own handler.
	 */
	public void itemStateChanged(java.awt.event.ItemEvent e) {
		if (e.getSource() == getCBhasRoleGetters())
			connEtoC24(e);
		if (e.getSource() == getCBhasFindMethod())
			connEtoC25(e);
	}

	/**
	 * Appends items without clearing; postOpen calls it once. Index 0 is "1 - One" and index 1 is
	 * "m- Many", and the first character, "1" or "m", is what the rest of the panel reads.
	 */
	public void loadCLcardinality() {

		getCLtargetCardinality().addItem("1 - One");
		getCLtargetCardinality().addItem("m- Many");
		getCLtargetCardinality().setMaximumRowCount(2);

		getCLselfCardinality().addItem("1 - One");
		getCLselfCardinality().addItem("m- Many");
		getCLselfCardinality().setMaximumRowCount(2);
	}

	/**
	 * Loads default values on the cascade delete strategy combo box
	 */
	public void loadCLcascadeDeleteStrategy() {
		// The leading digit is parsed on save, e.g. "2-Trigger Handled Cascade Deletion" becomes
		// 2, and refreshAssociationData uses the stored number as the item index, so order and
		// digits must stay in step.
		getCLcascadeDeleteStrategy().addItem("0-No Cascade Deletion");
		getCLcascadeDeleteStrategy().addItem("1-Cascade Deletion");
		getCLcascadeDeleteStrategy().addItem("2-Trigger Handled Cascade Deletion");
		getCLcascadeDeleteStrategy().setMaximumRowCount(3);

	}

	/**
	 * Loads the names of the classes that can be the target of an association of the current class
	 */
	public void loadLBcandidateClasses() {
		// Without a schema or a current class map the list is left unchanged.
		if (JDBSystem.getInstance().getSchema() == null) {
			return;
		}
		if (getClassMap() == null) {
			return;
		}
		// Stays empty in FK mode when the workbench has no request broker or is not connected,
		// which clears the list.
		Vector stock = new Vector();
		JDBSession session = null;
		try {
			if (!isMetaDataUsed()) {
				/* list all known classes */
				stock = new Vector2(JDBSystem.getInstance().getAllClassMaps()).collect("getJavaName", null);
			} else {
				/* filter on related classes established using FK definitions */
				JDBGenericRequestBrokerInterface broker = Workbench.getInstance().getRequestBroker();
				if (broker != null && Workbench.getInstance().isConnected()) {
					// A connection is taken only for the metadata query and is handed back in the
					// finally block.
					session = JDBSystem.getInstance().acquireConnection();
					stock = broker.getRelatedClassesUsingFKdefinitions(session,
							getClassMap().getDatabaseName());
				}
			}
		} catch (Exception e) {
			// On failure the method returns before setListData, so the list keeps its previous
			// contents.
			showException(e);
			return;
		} finally {
			try {
				// Runs whether or not a session was acquired, so session may still be null here.
				JDBSystem.getInstance().releaseConnection(session);
			} catch (Exception e) {
				showException(e);
			}
		}
		getLBcandidateClasses().setListData(stock);
	}

	/**
	 * Loads the candidate target keys of the given target class map. When FK definitions are used, only the
	 * referenced columns of the target table are listed.
	 */
	public void loadLBcandidateKeys(JDBClassMap targetClassMap) {

		// A null target class, as passed when no class is selected, leaves the list empty.
		Vector stock = new Vector();
		if (targetClassMap != null) {
			if (!isMetaDataUsed()) {
				// Without FK filtering every attribute of the target class is a candidate, in
				// attribute map order.
				for (int i = 0; i < targetClassMap.getAttributeMaps().size(); i++) {
					JDBAttributeMap attrib = (JDBAttributeMap) targetClassMap.getAttributeMaps().elementAt(i);
					stock.addElement(attrib.getJavaName());
				}
			} else {
				if (getClassMap() == null) {
					return;
				}
				String tableName = getClassMap().getDatabaseName();
				// -- get metadata object
				JDBGenericRequestBrokerInterface broker = Workbench.getInstance().getRequestBroker();
				JDBSession session = null;

				// The target table comes from the association's target class map, not from the
				// argument, so setTargetClassName must already have run; selectLBcandidateClasses
				// does that before calling here.
				String targetTable = getAssociationMap().getTargetClassMap().getDatabaseName();

				// -- get the foreign keys defined for the table
				if (broker != null && Workbench.getInstance().isConnected()) {
					try {
						session = JDBSystem.getInstance().acquireConnection();
						// Reads the foreign keys defined on the current class's table. Each row is
						// a Hashtable keyed by metadata column names such as PKTABLE_NAME and
						// PKCOLUMN_NAME.
						Vector fk = broker.getForeignKeys(session,
								JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_CATALOG"),
								JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA"), tableName);
						for (int i = 0; i < fk.size(); i++) {
							String remoteTable = (String) (((Hashtable) fk.elementAt(i)).get("PKTABLE_NAME"));
							// Keeps only keys that reference the target table. For example, an
							// ORDERS foreign key to CUSTOMER.ID with CUSTOMER as target
							// contributes the attribute mapped to column ID.
							if (targetTable.equals(remoteTable)) {
								String fieldName = (String) (((Hashtable) fk.elementAt(i))
										.get("PKCOLUMN_NAME"));
								JDBAttributeMap a = getAssociationMap().getTargetClassMap()
										.attributeMapForField(fieldName);
								// Columns without an attribute map are skipped, and a column
								// referenced by several foreign keys is listed once.
								if ((a != null) && (!stock.contains(a.getJavaName()))) {
									stock.addElement(a.getJavaName());
								}
							}
						}
					} catch (Exception e) {
						showError(e.getMessage());
						e.printStackTrace();
						// On failure the list is left unchanged.
						return;
					} finally {
						try {
							JDBSystem.getInstance().releaseConnection(session);
						} catch (Exception e) {
							showError(e.getMessage());
							e.printStackTrace();
						}
					}
				}
			}

		}
		getLBcandidateKeys().setListData(stock);
	}

	/**
	 * Loads the source attributes of the current class. When FK definitions are used, only the columns
	 * referencing the given target table are listed.
	 */
	public void loadLBkeys(String targetTable) {
		// Without a current class map the list is left unchanged; with a null target table it is
		// cleared.
		if (getClassMap() == null) {
			return;
		}
		String tableName = getClassMap().getDatabaseName();
		Vector stock = new Vector();
		// -- get metadata object
		JDBGenericRequestBrokerInterface broker = Workbench.getInstance().getRequestBroker();
		JDBSession session = null;

		// -- get the foreign keys defined for the table
		if (targetTable != null) {
			if (!isMetaDataUsed()) {
				// Without FK filtering every attribute of the current class is offered as a source
				// key, whatever the target.
				for (int i = 0; i < getClassMap().getAttributeMaps().size(); i++) {
					stock.addElement(((JDBAttributeMap) getClassMap().getAttributeMaps().elementAt(i))
							.getJavaName());
				}
			} else {

				if (broker != null && Workbench.getInstance().isConnected()) {
					try {
						session = JDBSystem.getInstance().acquireConnection();
						Vector fk = broker.getForeignKeys(session,
								JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_CATALOG"),
								JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA"), tableName);
						for (int i = 0; i < fk.size(); i++) {
							String remoteTable = (String) (((Hashtable) fk.elementAt(i)).get("PKTABLE_NAME"));
							// Keeps the local FKCOLUMN_NAME of each foreign key that points at
							// targetTable and maps it to the source attribute's Java name.
							if (targetTable.equals(remoteTable)) {
								String fieldName = (String) (((Hashtable) fk.elementAt(i))
										.get("FKCOLUMN_NAME"));
								JDBAttributeMap a = getClassMap().attributeMapForField(fieldName);
								if (a != null) {
									stock.addElement(a.getJavaName());
								}
							}
						}
					} catch (Exception e) {
						showError(e.getMessage());
						e.printStackTrace();
						return;
					} finally {
						try {
							JDBSystem.getInstance().releaseConnection(session);
						} catch (Exception e) {
							showError(e.getMessage());
							e.printStackTrace();
						}
					}
				}
			}
		}

		getLBkeys().setListData(stock);
	}

	/**
	 * Rebuilds the join table from the association: foreign and target key lists are parallel, so
	 * element i of each forms one row. For example FK ["customerId"] and TK ["id"] give one row
	 * {FK=customerId, TK=id}, read back by the "get" column getters set up in postOpen.
	 */
	public void loadTBforeignKeysDef() {
		ObjectTableModel tm = (ObjectTableModel) getTBforeignKeysDef().getModel();
		if (getAssociationMap() != null) {
			JDBAssociationMap assocMap = getAssociationMap();
			Vector v = new Vector();
			for (int i = 0; i < assocMap.getForeignKeyAttributes().size(); i++) {
				String fk = (String) assocMap.getForeignKeyAttributes().elementAt(i);
				String tk = (String) assocMap.getTargetKeyAttributes().elementAt(i);
				Hashtable ht = new Hashtable();
				ht.put("FK", fk);
				ht.put("TK", tk);
				v.addElement(ht);
			}
			tm.setObjects(v);
		} else {
			// No association means an empty join table.
			tm.setObjects(new Vector());
		}
	}

	/**
	 * Lists associations of the target class that can extend the current association into a
	 * many-to-many navigation. It stays empty for a new association or when there is none.
	 */
	public void loadTBlinkAssociations() {
		ObjectTableModel tm = (ObjectTableModel) getTBlinkAssociations().getModel();
		JDBAssociationMap assocMap = getAssociationMap();
		if ((assocMap != null) && !isNewAssociation()) {
			Vector v = new Vector();
			JDBClassMap targetMap = assocMap.getTargetClassMap();
			for (int i = 0; i < targetMap.getAllAssociations().size(); i++) {
				JDBAssociationMap candidate = (JDBAssociationMap) targetMap.getAllAssociations().elementAt(i);
				// A candidate must belong to a class other than the current one, must not be this
				// association, and must not be its reverse end.
				if (!(candidate.getClassMap().equals(assocMap.getClassMap()))) {
					if (!candidate.equals(assocMap)) {
						JDBAssociationMap theOtherEnd = assocMap.theOtherEndDefinition();
						if ((theOtherEnd == null) || (!(theOtherEnd.equals(candidate)))) {
							// Only a to-one candidate reached from a to-many association is kept.
							// For example, if this class has many of the target and the target has
							// one of a third class, that third-class link is offered.
							if ((!assocMap.isUnaryRelation()) && (candidate.isUnaryRelation())) {
								v.addElement(candidate);
							}
						}
					}
				}
			}
			tm.setObjects(v);
		} else {
			tm.setObjects(new Vector());
		}
	}

	/**
	 * Starts the application.
	 * 
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Standalone harness that shows the panel in a frame and exits the JVM when the window
		// closes.
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			com.cyremex.jdb.ui.WBAssociationPanel aWBAssociationPanel;
			aWBAssociationPanel = new com.cyremex.jdb.ui.WBAssociationPanel();
			frame.setContentPane(aWBAssociationPanel);
			frame.setSize(aWBAssociationPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			// After show the frame's insets are known, so the frame is enlarged by them to give
			// the content pane the panel's full size.
			frame.setSize(frame.getWidth() + insets.left + insets.right,
					frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.cyremex.frame.ui.OVPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Proposes a role name for a link to className and returns "" when there is no association,
	 * class map or selected target cardinality. It also stores the selected target cardinality
	 * letter on the association as a side effect.
	 */
	public String makeRoleName(String className) {
		JDBAssociationMap association = getAssociationMap();
		if (association == null) {
			return "";
		}
		if (getClassMap() == null) {
			return "";
		}
		String roleName = className;
		String selectedCardinality = (String) getCLtargetCardinality().getSelectedItem();
		if (selectedCardinality == null) {
			return "";
		}
		selectedCardinality = selectedCardinality.substring(0, 1);
		association.setTargetCardinality(selectedCardinality);
		int index = className.lastIndexOf(".");
		if (index >= 0) {
			// Only the simple class name is kept, e.g. "com.shop.Customer" becomes "Customer", and
			// then "customer" after its first character is lower-cased.
			roleName = className.substring(index + 1); // leave package name behind
		}
		char[] charArray = roleName.toCharArray();
		charArray[0] = Character.toLowerCase(charArray[0]);
		roleName = String.valueOf(charArray);
		String proposedRoleName = roleName;

		JDBClassMap classMap = getClassMap();
		JDBAttributeMap attributeWithSameName = (JDBAttributeMap) classMap.getJavaAttributeMaps().get(proposedRoleName);
		JDBAttributeMap attributeWithSameName2 = (JDBAttributeMap) classMap.getJavaAttributeMaps()
				.get(proposedRoleName + "Object");
		// Avoids clashing with an attribute of the current class: if "customer" exists the role
		// becomes "customerObject", and if that exists too, "customerBusinessObject".
		if (attributeWithSameName != null) {
			if (attributeWithSameName2 == null) {
				roleName = proposedRoleName + "Object";
			} else {
				roleName = proposedRoleName + "BusinessObject";
			}
		}
		// The suffix is adjusted from the previously used cardinality to the newly selected one;
		// selectLBcandidateClasses resets the old value to null first.
		roleName = appendRoleNameTermination(association, roleName, oldSelectedtargetCardinality, selectedCardinality);

		return roleName;
	}

	/**
	 * Mode 2 marks an edit of an existing association. The class map is set before the association
	 * because setClassMap reloads the grid that selectCurrentAssociation searches.
	 */
	public void openWith(JDBClassMap aClassMap, JDBAssociationMap assoc) {
		setMode(2);
		setClassMap(aClassMap);
		setAssociationMap(assoc);
		// Selecting the matching row notifies the grid's selection model, which runs
		// selectTBassociations and can replace associationMap with a fresh clone of that row.
		selectCurrentAssociation();
		// In FK mode the candidates depend on the class, so they are always reloaded; otherwise
		// they are loaded only once, while the list is empty.
		if (isMetaDataUsed() || (getLBcandidateClasses().getModel().getSize() == 0)) {
			loadLBcandidateClasses();
		}
		JDBClassMap targetClassMap = null;
		if ((getAssociationMap() != null)
				&& (getAssociationMap().getTargetClassName() != null)) {
			targetClassMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder()
					.get(getAssociationMap().getTargetClassName());
		}
		if (targetClassMap != null) {
			// Source keys are loaded for the target's table so they can be filtered by foreign
			// keys pointing at it.
			loadLBkeys(targetClassMap.getDatabaseName());
		}
		refreshAssociationData();

	}

	/**
	 * Sets up the table models and combo box contents of the panel.
	 */
	public void postOpen() {
		try {
			Vector columnConfig = new Vector(4);
			// Each column is defined by getter names applied to the row object; here the path
			// getClassMap then getClassNameWithoutPackageName yields the owning class's short
			// name.
			columnConfig.addElement(new ObjectColumnConfiguration(
					new GetterWrapper[] {
							new GetterWrapper("getClassMap"),
							new GetterWrapper("getClassNameWithoutPackageName") },
					"From Class"));
			columnConfig.addElement(new ObjectColumnConfiguration(
					new GetterWrapper[] {
							new GetterWrapper("getTargetClassMap"),
							new GetterWrapper("getClassNameWithoutPackageName") },
					"To Class"));
			columnConfig.addElement(new ObjectColumnConfiguration(
					new GetterWrapper[] {
							new GetterWrapper("getTargetCardinality") },
					"Cardinality"));
			columnConfig.addElement(new ObjectColumnConfiguration(
					new GetterWrapper[] {
							new GetterWrapper("getRoleName") },
					"Role Name"));
			ObjectTableModel tm = new ObjectTableModel(columnConfig);
			getTBassociations().setModel(tm);

			columnConfig = new Vector(2);
			// Join rows are Hashtables, so the getter is get with argument "FK" or "TK", matching
			// the keys written by loadTBforeignKeysDef and selectPBaddForeignKey.
			columnConfig.addElement(new ObjectColumnConfiguration(
					new GetterWrapper[] {
							new GetterWrapper("get", new String[] { "FK" }) },
					"Source Attribute"));
			columnConfig.addElement(new ObjectColumnConfiguration(
					new GetterWrapper[] {
							new GetterWrapper("get", new String[] { "TK" }) },
					"Target Attribute"));
			ObjectTableModel tm2 = new ObjectTableModel(columnConfig);
			getTBforeignKeysDef().setModel(tm2);

			columnConfig = new Vector(4);
			// The candidate link table uses the same four columns as the associations grid, since
			// its rows are associations too.
			columnConfig.addElement(new ObjectColumnConfiguration(
					new GetterWrapper[] {
							new GetterWrapper("getClassMap"),
							new GetterWrapper("getClassNameWithoutPackageName") },
					"From Class"));
			columnConfig.addElement(new ObjectColumnConfiguration(
					new GetterWrapper[] {
							new GetterWrapper("getTargetClassMap"),
							new GetterWrapper("getClassNameWithoutPackageName") },
					"To Class"));
			columnConfig.addElement(new ObjectColumnConfiguration(
					new GetterWrapper[] {
							new GetterWrapper("getTargetCardinality") },
					"Cardinality"));
			columnConfig.addElement(new ObjectColumnConfiguration(
					new GetterWrapper[] {
							new GetterWrapper("getRoleName") },
					"Role Name"));
			ObjectTableModel tm3 = new ObjectTableModel(columnConfig);
			getTBlinkAssociations().setModel(tm3);

			columnConfig = new Vector(4);
			columnConfig.addElement(new ObjectColumnConfiguration(
					new GetterWrapper[] {
							new GetterWrapper("getTargetClassMap"),
							new GetterWrapper("getClassNameWithoutPackageName") },
					"To Class"));
			// The navigation links show the target class and the plural form of each association's
			// role name.
			columnConfig.addElement(new ObjectColumnConfiguration(
					new GetterWrapper[] {
							new GetterWrapper("pluralRoleName") },
					"Role Name"));
			ObjectTableModel tm4 = new ObjectTableModel(columnConfig);
			getTBnavigationLinks().setModel(tm4);
			loadCLcardinality();
			loadCLcascadeDeleteStrategy();
			// This first run creates enablementsDictionary, which refreshAssociationData reads
			// without a null check.
			setEnablements();
		} catch (Exception e) {
			e.printStackTrace();
			showError(e.getMessage());
		}

	}

	/**
	 * A table that swaps its selection model fires "selectionModel"; the matching SetTarget call
	 * re-captures the new model so the panel keeps listening to the live one.
	 */
	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		if ((evt.getSource() == getTBforeignKeysDef()) && (evt.getPropertyName().equals("selectionModel")))
			connPtoP2SetTarget();
		if ((evt.getSource() == getTBassociations()) && (evt.getPropertyName().equals("selectionModel")))
			connPtoP1SetTarget();
		if ((evt.getSource() == getTBlinkAssociations()) && (evt.getPropertyName().equals("selectionModel")))
			connPtoP3SetTarget();
		if ((evt.getSource() == getTBnavigationLinks()) && (evt.getPropertyName().equals("selectionModel")))
			connPtoP4SetTarget();
	}

	/**
	 * Copies the current association into every widget, or resets the widgets when there is none,
	 * and then re-evaluates enablements.
	 */
	protected void refreshAssociationData() {
		try {
			getClassMap();

			JDBAssociationMap assoc = getAssociationMap();
			boolean needsRefresh = false;
			// The widgets are reloaded only when the association differs from the one in the last
			// enablement snapshot; a null association always reloads so the reset branch runs.
			if (assoc != null && enablementsDictionary.get("JDBAssociationMap") != null) {
				needsRefresh = !assoc.equals(enablementsDictionary.get("JDBAssociationMap"));
			} else {
				needsRefresh = true;
			}

			if (needsRefresh) {
				if (assoc != null) {

					if (!isNewAssociation()) {
						JDBClassMap targetMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder()
								.get(assoc.getTargetClassName());
						String targetClassName = (String) getLBcandidateClasses().getSelectedValue();
						// For an existing association the target class is selected in the list;
						// that selection event runs selectLBcandidateClasses, which reloads key
						// lists and parent choices and clears the join table.
						if ((targetClassName == null) || (targetClassName != targetMap.getJavaName())) {
							getLBcandidateClasses().setSelectedValue(targetMap.getJavaName(), true);
						}
					}
					// select the first foreign key attribute
					if (assoc.getForeignKeyAttributes().size() > 0) {
						String attributeName = (String) assoc.getForeignKeyAttributes().elementAt(0);
						// Selecting the first source key runs selectLBkeys, which selects the
						// matching target key.
						getLBkeys().setSelectedValue(attributeName, true /* should scroll */);
					}
					// The join table is reloaded after the target class selection above, whose
					// handler cleared it, so the saved rows are what remain.
					loadTBforeignKeysDef();
					getTForderBy().setText(assoc.getOrderBy());
					getTFadditionalWhereClause().setText(assoc.getAdditionalWhereClause());
					getCBrefreshRole().setSelected(assoc.getRefreshRole());
					getCBisJoinSelect().setSelected(assoc.isJoinSelect());
					getCBisMandatory().setSelected(assoc.isMandatoryRelationship());
					getCBalwaysSubtyped().setSelected(assoc.isAlwaysSubtyped());
					getCBhasFindMethod().setSelected(assoc.isFindMethodGenerated());
					getCBhasRoleGetters().setSelected(assoc.isGenerateRoles());
					// A unary association shows target cardinality "1 - One" (index 0); any other
					// shows "m- Many" (index 1).
					if (assoc.isUnaryRelation()) {
						getCLtargetCardinality().setSelectedIndex(0);
					} else {
						getCLtargetCardinality().setSelectedIndex(1);
					}

					// The stored strategy number is used directly as the combo index.
					getCLcascadeDeleteStrategy().setSelectedIndex(assoc.getCascadeDeleteStrategy());
					// Self cardinality is taken from the reverse association when one exists,
					// otherwise from the association's own from-cardinality.
					JDBAssociationMap theOtherEnd = assoc.theOtherEndDefinition();
					if (theOtherEnd != null) {
						if (theOtherEnd.isUnaryRelation()) {
							getCLselfCardinality().setSelectedIndex(0);
						} else {
							getCLselfCardinality().setSelectedIndex(1);
						}
					} else {
						if (assoc.isFromOneCardinality()) {
							getCLselfCardinality().setSelectedIndex(0);
						} else {
							getCLselfCardinality().setSelectedIndex(1);
						}
					}
					getTFroleName().setText(assoc.getRoleName());
					getTPuserDocumentation().setText(assoc.getUserDocumentation());
					// Selections in the link tables belong to the previous association, so they
					// are cleared before their rows are replaced.
					getTBlinkAssociations().clearSelection();
					getTBnavigationLinks().clearSelection();
					loadTBlinkAssociations();
					((ObjectTableModel) getTBnavigationLinks().getModel()).setObjects(assoc.getNavigationLinks());
				} else {
					// Reset branch: no association is being edited, so lists, tables and fields
					// are emptied and checkboxes take their defaults, with refresh role and role
					// getters checked, target cardinality many and cascade strategy 0.
					getTBassociations().clearSelection();

					getLBcandidateClasses().clearSelection();
					getLBkeys().setListData(new Vector());
					getLBcandidateKeys().setListData(new Vector());

					((ObjectTableModel) getTBforeignKeysDef().getModel()).setObjects(new Vector());

					getTFroleName().setText("");
					getTPuserDocumentation().setText("");
					getTForderBy().setText("");
					getTFadditionalWhereClause().setText("");
					getCBrefreshRole().setSelected(true);
					getCBisJoinSelect().setSelected(false);
					getCBisBidirectional().setSelected(false);
					getCBisMandatory().setSelected(false);
					getCBalwaysSubtyped().setSelected(false);
					getCBhasFindMethod().setSelected(false);
					getCBhasRoleGetters().setSelected(true);
					getCLtargetCardinality().setSelectedIndex(1);
					getCLcascadeDeleteStrategy().setSelectedIndex(0);

					// Removing the parent choices leaves the Save button disabled until a target
					// is picked again.
					getCLparentClassName().removeAllItems();
					((ObjectTableModel) getTBlinkAssociations().getModel()).setObjects(new Vector());
					((ObjectTableModel) getTBnavigationLinks().getModel()).setObjects(new Vector());
				}
			}
			// Runs whether or not the widgets were reloaded, since selections may still have
			// changed.
			setEnablements();
		} catch (Exception e) {
			e.printStackTrace();
			showError(e.getMessage());
		}

	}

	/**
	 * Reloads the associations grid with the associations of the current class map.
	 */
	public void refreshClassMap() {
		// A missing class map shows an empty grid.
		Vector associations = new Vector();
		if (getClassMap() != null) {
			associations = getClassMap().getAssociationMaps();
		}
		ObjectTableModel tm = (ObjectTableModel) getTBassociations().getModel();
		tm.setObjects(associations);
	}

	/**
	 * The static remove returns the new chain head, which may be null once the last listener is
	 * gone.
	 */
	public void removeWBAssociationPanelListener(WBAssociationPanelListener newListener) {
		fieldWBAssociationPanelListenerEventMulticaster = WBAssociationPanelListenerEventMulticaster
				.remove(fieldWBAssociationPanelListenerEventMulticaster, newListener);
	}

	/**
	 * When the pair checkbox is checked, builds the reverse association on the target class:
	 * foreign and target keys are swapped, and the role name is derived from the source class
	 * name. For example Order to Customer with FK customerId and TK id gives a Customer
	 * association with FK id and TK customerId.
	 */
	public void saveTheOtherEndFor(JDBAssociationMap association) {
		if (getCBisBidirectional().isSelected()) {
			JDBAssociationMap theOtherEnd = new JDBAssociationMap(association.getClassMap().getJavaName());
			int index = getCLselfCardinality().getSelectedIndex();
			// With no self cardinality chosen the reverse end gets the opposite of this
			// association: "m" when this side is unary, "1" otherwise.
			if (index != -1) {
				theOtherEnd.setTargetCardinality(((String) getCLselfCardinality().getSelectedItem()).substring(0, 1));
			} else {
				if (association.isUnaryRelation()) {
					theOtherEnd.setTargetCardinality("m");
				} else {
					theOtherEnd.setTargetCardinality("1");
				}
			}
			String className = association.getClassMap().getJavaName();
			index = className.lastIndexOf(".");
			if (index != -1) {
				className = className.substring(index + 1);
			}// leave package name behind
			char[] charArray = className.toCharArray();
			charArray[0] = Character.toLowerCase(charArray[0]);
			String roleName = String.valueOf(charArray);
			String proposedRoleName = roleName;
			JDBClassMap targetClassMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder()
					.get(association.getTargetClassName());
			// The clash check runs against the target class's attributes, because the reverse role
			// is added to the target class.
			JDBAttributeMap attributeWithSameName = (JDBAttributeMap) targetClassMap.getJavaAttributeMaps()
					.get(proposedRoleName);
			JDBAttributeMap attributeWithSameName2 = (JDBAttributeMap) targetClassMap.getJavaAttributeMaps()
					.get(proposedRoleName + "Object");
			if (attributeWithSameName != null) {
				if (attributeWithSameName2 == null) {
					roleName = proposedRoleName + "Object";
				} else {
					roleName = proposedRoleName + "BusinessObject";
				}
			}
			// No old or new cardinality is passed, so the suffix depends only on whether the
			// reverse end is unary.
			roleName = appendRoleNameTermination(theOtherEnd, roleName, null, null);
			theOtherEnd.setRoleName(roleName);
			// The reverse end inherits refresh, cascade delete and mandatory settings from the
			// saved association.
			theOtherEnd.setRefreshRole(association.getRefreshRole());
			theOtherEnd.setCascadeDeleteStrategy(association.getCascadeDeleteStrategy());
			theOtherEnd.setMandatoryRelationship(association.isMandatoryRelationship());

			for (int i = 0; i < association.getTargetKeyAttributes().size(); i++) {
				String localTargetKeyName = (String) association.getTargetKeyAttributes().elementAt(i);
				theOtherEnd.addForeignKey(localTargetKeyName);
			}
			for (int i = 0; i < association.getForeignKeyAttributes().size(); i++) {
				String localForeignKeyName = (String) association.getForeignKeyAttributes().elementAt(i);
				theOtherEnd.addTargetKey(localForeignKeyName);
			}
			// The reverse end is added directly to the target class map, and the addition is
			// reported in the workbench message area.
			targetClassMap.addAssociation(theOtherEnd);
			Workbench.getInstance().appendMessage("Mapping: Added/Updated: " + theOtherEnd);
		}
	}

	/**
	 * Unchecking find method while role getters is also unchecked re-checks role getters, so at
	 * least one accessor kind is always generated.
	 */
	public void selectCBhasFindMethod_ItemStateChanged() {
		if (!(getCBhasFindMethod().isSelected()) && !(getCBhasRoleGetters().isSelected())) {
			getCBhasRoleGetters().setSelected(true);
		}
	}

	/**
	 * The mirror rule: unchecking role getters while find method is unchecked re-checks find
	 * method.
	 */
	public void selectCBhasRoleGetters_ItemStateChanged() {
		if (!(getCBhasRoleGetters().isSelected()) && !(getCBhasFindMethod().isSelected())) {
			getCBhasFindMethod().setSelected(true);
		}
	}

	/**
	 * Reloads candidate classes and source keys under the new filter mode, then re-reads the
	 * selected grid row; this replaces the working copy, so unsaved edits are lost.
	 */
	public void selectCBisMetaDataUsed() {
		loadLBcandidateClasses();
		JDBClassMap targetClassMap = null;
		if ((getAssociationMap() != null)
				&& (getAssociationMap().getTargetClassName() != null)) {
			targetClassMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder()
					.get(getAssociationMap().getTargetClassName());
		}
		if (targetClassMap != null) {
			loadLBkeys(targetClassMap.getDatabaseName());
		}
		selectTBassociations();
	}

	/**
	 * A parent choice only gates Save and related buttons, so enablements are all that need
	 * updating.
	 */
	public void selectCLparentClassName() {
		setEnablements();
	}

	public void selectCLselfCardinality() {
		JDBAssociationMap association = getAssociationMap();
		if (association == null) {
			return;
		}
		// A new association forgets its parent so guessParentOfRelation can derive it from the new
		// cardinality pair.
		if (isNewAssociation()) {
			association.setParentClassName(null);
		}
		guessParentOfRelation();
		this.setEnablements();
	}

	/**
	 * Action taken when the user selects a different cardinality.
	 */
	public void selectCLtargetCardinality() {

		JDBAssociationMap association = getAssociationMap();
		if (association == null) {
			return;
		}
		if (isNewAssociation()) {
			association.setParentClassName(null);
		}
		guessParentOfRelation();

		// -- get the target cardinality
		String newSelectedCardinality = ((String) getCLtargetCardinality().getSelectedItem()).substring(0, 1);
		// -- adapt the termination of the role name to the new cardinality
		String roleName = getTFroleName().getText().trim();
		if (roleName == null) {
			return;
		}
		// An empty role name returns before the cardinality is stored on the association or
		// remembered in oldSelectedtargetCardinality.
		if (roleName.length() == 0) {
			return;
		}
		if (oldSelectedtargetCardinality == null) {
			roleName = appendRoleNameTermination(association, roleName, null, null);
		} else {
			roleName = appendRoleNameTermination(association, roleName, oldSelectedtargetCardinality,
					newSelectedCardinality);
		}
		// Remembered so the next change can swap the suffix from this cardinality to the following
		// one.
		oldSelectedtargetCardinality = newSelectedCardinality;
		association.setTargetCardinality(newSelectedCardinality);
		getTFroleName().setText(roleName);
		this.setEnablements();
		if (isNewAssociation()) {
			int index = getCLtargetCardinality().getSelectedIndex();
			// Target one (index 0) sets self to many (index 1), and target many sets self to one.
			// The combo change runs selectCLselfCardinality through the action listener, which
			// guesses the parent again.
			if (index == 0) {
				getCLselfCardinality().setSelectedIndex(1);
			} else {
				getCLselfCardinality().setSelectedIndex(0);
			}
		}
	}

	/**
	 * Selects the row of the associations grid matching the current associationMap
	 */
	public void selectCurrentAssociation() {
		JDBAssociationMap saveMeBeforeClearSelection = getAssociationMap();
		getTBassociations().clearSelection();
		setAssociationMap(saveMeBeforeClearSelection);
		if (getAssociationMap() != null) {
			ObjectTableModel tm = (ObjectTableModel) getTBassociations().getModel();
			Vector objects = tm.getObjects();
			for (int i = 0; i < objects.size(); i++) {
				JDBAssociationMap assoc = (JDBAssociationMap) objects.elementAt(i);
				// Rows are matched by toString rather than identity because associationMap is
				// usually a clone of the grid object; the first match is selected.
				if (assoc.toString().equals(getAssociationMap().toString())) {
					getTBassociations().setRowSelectionInterval(i, i);
					return;
				}
			}
		}
	}

	/**
	 * Selects the current class map in the workbench class tree
	 */
	public void selectCurrentClass() {
		// Keeps the workbench class tree in step with this panel, reselecting only when the tree
		// shows a different class map.
		if (getClassMap() == null) {
			return;
		}
		JDBClassMap treeSelectedClassMap = Workbench.getInstance().getWBMappingModelPanel_Public()
				.getWBClassTreePanel_Public().getSelectedClassMap();
		if (!(treeSelectedClassMap.equals(getClassMap()))) {
			Workbench.getInstance().getWBMappingModelPanel_Public()
					.getWBClassTreePanel_Public().selectClassMapNamed(getClassMap().getJavaName(), true);
		}
	}

	/**
	 * Reacts to a new target class choice: loads target and source keys, resets the join table and
	 * parent choices, guesses the parent and, for a new association, proposes a role name.
	 */
	public void selectLBcandidateClasses() {
		String targetClassName = (String) getLBcandidateClasses().getSelectedValue();
		if (targetClassName == null) {
			// No selection empties both key lists, since loadLBkeys(null) and
			// loadLBcandidateKeys(null) each set an empty list.
			this.loadLBkeys(null);
			this.loadLBcandidateKeys(null);
			return;
		}
		if (getAssociationMap() == null) {
			return;
		}
		try {
			JDBClassMap targetClassMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder()
					.get(targetClassName);
			if (targetClassMap != null) {
				// -- generate the candidate attribute names from the class map
				getAssociationMap().setTargetClassName(targetClassMap.getJavaName());
				this.loadLBcandidateKeys(targetClassMap);
				/* select the first target key of the AssociationMap found in the candidate keys */
				JDBAssociationMap assoc = getAssociationMap();
				for (int i = 0; i < assoc.getTargetKeyAttributes().size(); i++) {
					String attributeName = (String) assoc.getTargetKeyAttributes().elementAt(i);
					for (int k = 0; k < getLBcandidateKeys().getModel().getSize(); k++) {
						String a = (String) getLBcandidateKeys().getModel().getElementAt(k);
						if (a.equals(attributeName)) {
							getLBcandidateKeys().setSelectedIndex(k);
							// Setting i to the size ends the outer loop after the inner break, so
							// only the first saved target key found is selected. For example
							// target keys ["id","code"] against candidates ["code","id"] select
							// "id" at index 1.
							i = assoc.getTargetKeyAttributes().size();
							break;
						}

					}
				}
				/* now load the candidate parent keys if missing */
				if (isMetaDataUsed() || (getLBkeys().getModel().getSize() == 0)) {
					loadLBkeys(targetClassMap.getDatabaseName());
				}
				ObjectTableModel tm = (ObjectTableModel) getTBforeignKeysDef().getModel();
				// Join rows belong to the previous target and are cleared; refreshAssociationData
				// reloads the saved rows after this for an existing association.
				tm.setObjects(new Vector());
				getCLparentClassName().removeAllItems();
				// Target at index 0 and current class at index 1, the layout guessParentOfRelation
				// relies on.
				getCLparentClassName().addItem(targetClassMap.getJavaName());
				getCLparentClassName().addItem(getClassMap().getJavaName());
				if (isNewAssociation()) {
					getAssociationMap().setParentClassName(null);
				}
				guessParentOfRelation();
				selectLBkeys();
				if (isNewAssociation()) {
					// The old cardinality is cleared so makeRoleName builds the suffix from
					// scratch, then set to the current choice for later swaps.
					oldSelectedtargetCardinality = null;
					String roleName = makeRoleName(targetClassMap.getJavaName());
					getTFroleName().setText(roleName);
					oldSelectedtargetCardinality = ((String) getCLtargetCardinality().getSelectedItem())
							.substring(0, 1);
				}
			} else {
				// A name not found in the maps holder clears the target of a new association and
				// empties the dependent lists.
				if ((getAssociationMap() != null) && isNewAssociation()) {
					getAssociationMap().setTargetClassName(null);
				}

				getLBkeys().setListData(new Vector());
				getLBcandidateKeys().setListData(new Vector());
				getCLparentClassName().removeAllItems();
			}
			this.setEnablements();
		} catch (Exception e) {
			e.printStackTrace();
			showError(e.getMessage());
		}

	}

	/**
	 * Selects the target key matching the selected source key and, for a new association, adds the pair to
	 * the join definition.
	 */
	public void selectLBkeys() {
		if (getClassMap() == null) {
			return;
		}
		String keyName = (String) getLBkeys().getSelectedValue();
		if (keyName != null) {
			JDBAttributeMap fk = (JDBAttributeMap) getClassMap().getJavaAttributeMaps().get(keyName);
			String fkName = null;
			// A new association prefers a target key named like the source key; an existing one
			// prefers its first saved target key.
			if (isNewAssociation()) {
				fkName = fk.getJavaName();
			} else {
				if (getAssociationMap().getTargetKeyAttributes().size() > 0) {
					fkName = (String) getAssociationMap().getTargetKeyAttributes().firstElement();
				}
			}
			if (fkName != null) {
				getLBcandidateKeys().setSelectedValue(fkName, true /* should scroll */);
			} else {
				getLBcandidateKeys().setSelectedIndex(-1); // deselect if no preference
			}
			/* a single candidate key is selected by default for a new association */
			String candidateKey = (String) getLBcandidateKeys().getSelectedValue();
			// For a new association with exactly one candidate key, that key is chosen when
			// nothing matched by name. For example source "customerId" with candidates ["id"] ends
			// up pairing customerId with id.
			if (candidateKey == null) {
				if (getLBcandidateKeys().getModel().getSize() == 1) {
					if (isNewAssociation()) {
						getLBcandidateKeys().setSelectedIndex(0);
					}
				}
			}
			/* update the foreignKeysDefTB with selected values */
			candidateKey = (String) getLBcandidateKeys().getSelectedValue();
			if (candidateKey != null) {
				if (isNewAssociation()) {
					// Only new associations add pairs automatically; existing ones need the Add
					// button.
					selectPBaddForeignKey();
				}
			}
			this.setEnablements();
		}
	}

	/**
	 * Adds the selected source and target keys as one join row; nothing happens unless both lists
	 * have a selection.
	 */
	public void selectPBaddForeignKey() {
		String fk = (String) getLBkeys().getSelectedValue();
		String tk = (String) getLBcandidateKeys().getSelectedValue();
		if (fk != null && tk != null) {
			Hashtable row = new Hashtable();
			row.put("FK", fk);
			row.put("TK", tk);
			ObjectTableModel tm = (ObjectTableModel) getTBforeignKeysDef().getModel();
			Vector v = tm.getObjects();
			boolean found = false;
			for (int i = 0; i < v.size(); i++) {
				Hashtable temp = (Hashtable) v.elementAt(i);
				// An identical FK and TK pair already in the table is not added twice, and
				// enablements are re-evaluated only when a row is actually added.
				if (temp.get("FK").equals(fk) && temp.get("TK").equals(tk)) {
					found = true;
					break;
				}
			}
			if (!found) {
				tm.addObject(row);
				this.setEnablements();
			}
		}
	}

	public void selectPBaddNavigation() {
		int selectedIndex = getTBlinkAssociations().getSelectedRow();
		if (selectedIndex == -1) {
			return;
		}
		ObjectTableModel tm = (ObjectTableModel) getTBlinkAssociations().getModel();
		// The row is read through the model, which holds the association objects shown in the
		// table.
		JDBAssociationMap assoc = (JDBAssociationMap) tm.getObjectAt(getTBlinkAssociations().getSelectedRow());
		Vector objects = ((ObjectTableModel) getTBnavigationLinks().getModel()).getObjects();
		// The same association is never listed twice as a navigation link.
		if (!(objects.contains(assoc))) {
			objects.addElement(assoc);
			((ObjectTableModel) getTBnavigationLinks().getModel()).setObjects(objects);
		}
	}

	/**
	 * Discards the edits by reloading the association selected in the grid
	 */
	public void selectPBcancelAssociation() {
		selectTBassociations();
	}

	/**
	 * Invoked when the user clicks on the pairAssociation button
	 */
	public void selectPBcrossRef() {
		// Jumps to the reverse end of the association, switching the panel to the class that owns
		// it. Nothing happens without a reverse end or when its class is not in the maps holder.
		JDBAssociationMap association = getAssociationMap();
		if (association == null) {
			return;
		}
		JDBAssociationMap theOtherEnd = association.theOtherEndDefinition();
		if (theOtherEnd == null) {
			return;
		}
		JDBClassMap check = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder()
				.get(theOtherEnd.getClassMap().getJavaName());
		if (check == null) {
			return;
		}
		// FK filtering is switched off first so candidate lists for the other class come from all
		// class maps.
		if (getCBisMetaDataUsed().isSelected()) {
			getCBisMetaDataUsed().setSelected(false);
			selectCBisMetaDataUsed();
		}
		setClassMap(theOtherEnd.getClassMap());
		setAssociationMap(theOtherEnd);
		selectCurrentClass();
		// Set again after selectCurrentClass, so the reverse end is the association in place when
		// selectCurrentAssociation looks for its row.
		setAssociationMap(theOtherEnd);
		selectCurrentAssociation();
		refreshAssociationData();
	}

	/**
	 * Removes the association from the class map by role name, reports it, reloads the grid and
	 * clears the editor; nothing happens without both an association and a class map.
	 */
	public void selectPBdeleteAssoc() {
		JDBAssociationMap association = getAssociationMap();
		JDBClassMap classMap = getClassMap();
		if (association != null && classMap != null) {
			classMap.deleteAssociationNamed(association.getRoleName());
			Workbench.getInstance().appendMessage("Mapping: Deleted: " + association);
			refreshClassMap();
			setAssociationMap(null);
			refreshAssociationData();
			return;
		}
	}

	public void selectPBdeleteNavigation() {
		int selectedIndex = getTBnavigationLinks().getSelectedRow();
		if (selectedIndex == -1) {
			return;
		}
		// Removes the selected navigation link; enablements are re-evaluated only when the table
		// becomes empty.
		ObjectTableModel tm = (ObjectTableModel) getTBnavigationLinks().getModel();
		tm.deleteObject(selectedIndex);
		if (tm.getObjects().size() == 0) {
			setEnablements();
		}
	}

	/**
	 * Selects the class map for the target class associated with the AssociationMap currently being editted. Works like a goto
	 */
	public void selectPBgoToTarget() {
		JDBAssociationMap association = getAssociationMap();
		if (association == null) {
			return;
		}
		JDBClassMap targetMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder()
				.get(association.getTargetClassMap().getJavaName());
		if (targetMap == null) {
			return;
		}
		setClassMap(targetMap);
		selectCurrentClass();
	}

	/**
	 * Forgets the parent class of the association and guesses it again
	 */
	public void selectPBguessParentOfRelation() {
		// Needs an association to be present, since its parent name is cleared before guessing.
		getAssociationMap().setParentClassName(null);
		guessParentOfRelation();
	}

	/**
	 * Switches to the 'New Association' mode and starts a new association for the current class
	 */
	public void selectPBnewAssoc() {
		// Mode 1 marks a new association; it starts empty apart from its class map and is loaded
		// into the widgets by refreshAssociationData.
		setMode(1);
		JDBAssociationMap newAssoc = new JDBAssociationMap();
		newAssoc.setClassMap(getClassMap());
		setAssociationMap(newAssoc);
		refreshAssociationData();
	}

	public void selectPBremoveForeignKey() {
		int index = getTBforeignKeysDef().getSelectedRow();
		if (index == -1) {
			return;
		}
		ObjectTableModel tm = (ObjectTableModel) getTBforeignKeysDef().getModel();
		tm.deleteObject(index);
		setEnablements();
	}

	/**
	 * Called when the user presses the 'Save Association' button. Copies the panel contents into the association and adds it to the class map
	 */
	public void selectPBsaveAssociation() {
		// Copies every widget value into the association, adds it to the class map, handles the
		// reverse end and navigation links, then reopens the panel on it.
		JDBAssociationMap association = getAssociationMap();
		JDBClassMap classMap = getClassMap();
		JDBClassMap targetClassMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder()
				.get(getLBcandidateClasses().getSelectedValue());
		boolean isNew = isNewAssociation();
		if (association == null) {
			return;
		}
		if (classMap == null) {
			return;
		}
		// An existing association can be saved without a list selection, but a new one needs a
		// target class.
		if ((!isNew) || (targetClassMap != null)) {
			// -- save the association. Get the target class from the list selection
			if (targetClassMap != null && isNew) {
				association.setTargetClassName(targetClassMap.getJavaName());
			}

			// -- set the foreign keys
			association.removeKeys();
			ObjectTableModel tm = (ObjectTableModel) getTBforeignKeysDef().getModel();
			Vector keys = tm.getObjects();
			for (int i = 0; i < keys.size(); i++) {
				Hashtable row = (Hashtable) keys.elementAt(i);
				String fk = (String) row.get("FK");
				String tk = (String) row.get("TK");
				association.addForeignKey(fk);
				association.addTargetKey(tk);
			}

			// -- set the target cardinality with the structured '1 - One' taking the first char
			String cardinality = (String) getCLtargetCardinality().getSelectedItem();
			// Only the first character of "1 - One" or "m- Many" is stored.
			association.setTargetCardinality(cardinality.substring(0, 1));
			cardinality = (String) getCLselfCardinality().getSelectedItem();
			association.setFromCardinality(cardinality.substring(0, 1));

			association.setOrderBy(getTForderBy().getText().trim());
			association.setAdditionalWhereClause(getTFadditionalWhereClause().getText().trim());
			association.setRefreshRole(getCBrefreshRole().isSelected());
			// This call takes the checkbox value to set the join-select flag.
			association.isJoinSelect(getCBisJoinSelect().isSelected());
			association.setMandatoryRelationship(getCBisMandatory().isSelected());
			association.setAlwaysSubtyped(getCBalwaysSubtyped().isSelected());
			association.setFindMethodGenerated(getCBhasFindMethod().isSelected());
			association.setGenerateRoles(getCBhasRoleGetters().isSelected());
			String cascadeDeleteStrategy = (String) getCLcascadeDeleteStrategy().getSelectedItem();
			// The leading digit of the strategy item becomes the stored integer, e.g. "1-Cascade
			// Deletion" gives 1.
			association.setCascadeDeleteStrategy(new Integer(cascadeDeleteStrategy.substring(0, 1)));
			// A parent name is written only when one is chosen, so an unset combo keeps the
			// association's previous parent.
			if (getCLparentClassName().getSelectedIndex() != -1) {
				association.setParentClassName((String) getCLparentClassName().getSelectedItem());
			}
			association.setRoleName(getTFroleName().getText().trim());
			association.setUserDocumentation(getTPuserDocumentation().getText().trim());
			classMap.addAssociation(association);

			// The reverse end is created after the association is in the class map, from its final
			// keys and settings.
			saveTheOtherEndFor(association);
			Vector mToMAssociations = ((ObjectTableModel) getTBnavigationLinks().getModel()).getObjects();
			Vector mToMAssocIds = new Vector(1, 1);
			Iterator iter = mToMAssociations.iterator();
			while (iter.hasNext()) {
				JDBAssociationMap a = (JDBAssociationMap) iter.next();
				// Navigation links are stored as id strings of the chosen associations, not as the
				// objects.
				mToMAssocIds.addElement(a.toIdString());
			}
			association.setMToMAssocIds(mToMAssocIds);

			if (isNew) {
				Workbench.getInstance().appendMessage("Mapping: Added: " + association);
			} else {
				Workbench.getInstance().appendMessage("Mapping: Updated: " + association);
			}
			// Reopening reloads the grid and selects the saved association, and the following
			// selectTBassociations makes a fresh working clone from that row.
			openWith(getClassMap(), getAssociationMap());
			selectTBassociations();
		}
	}

	/**
	 * Called when the user selects a row in the associations grid. This causes all components within the panel to be refreshed using the value provided in
	 * the selected association attributes.
	 */
	protected void selectTBassociations() {
		// Any grid selection leaves New mode, so the row is always treated as an existing
		// association.
		setMode(2);
		int selectedIndex = getTBassociations().getSelectedRow();
		if ((selectedIndex == -1)) {
			setAssociationMap(null);
			refreshAssociationData();
			return;
		}
		ObjectTableModel tm = (ObjectTableModel) getTBassociations().getModel();
		JDBAssociationMap assoc = (JDBAssociationMap) tm.getObjectAt(getTBassociations().getSelectedRow());
		JDBAssociationMap clone = null;
		if (assoc != null) {
			// The clone keeps edits away from the grid object until Save adds the association to
			// the class map.
			clone = (JDBAssociationMap) assoc.clone(); // edits are made on a copy of the grid's association
		}
		// Clearing the target list empties both key lists via selectLBcandidateClasses;
		// refreshAssociationData then selects the clone's target again.
		getLBcandidateClasses().clearSelection();
		setAssociationMap(clone);
		refreshAssociationData();
	}

	/**
	 * A join row selection only changes whether Remove is enabled.
	 */
	public void selectTBforeignKeysDef() {
		setEnablements();
	}

	public void selectTBlinkAssociations() {
		setEnablements();
	}

	public void selectTBnavigationLinks() {
		setEnablements();
	}

	/**
	 * Sets the associationMap to process.
	 * 
	 * @param newAssociationMap com.cyremex.jdb.JDBAssociationMap
	 */
	public void setAssociationMap(JDBAssociationMap newAssociationMap) {
		// The pair checkbox is unchecked for every newly set association, so the reverse end must
		// be requested again each time.
		associationMap = newAssociationMap;
		getCBisBidirectional().setSelected(false);
	}

	/**
	 * Reloads the associations grid for the new class map; a null map gives an empty grid.
	 */
	public void setClassMap(JDBClassMap newClassMap) {
		classMap = newClassMap;
		refreshClassMap();
	}

	/**
	 * Enables and disables components using the interface states.
	 */
	void setEnablements() {
		JDBAssociationMap association = getAssociationMap();
		JDBClassMap classMap = getClassMap();
		final int selectedAssociationIndex = getTBassociations().getSelectedRow();
		final boolean IsNewAssociation = isNewAssociation();
		final int LBcandidateClassesSelectedIndex = getLBcandidateClasses().getSelectedIndex();
		final int TBforeignKeysDefRowCount = ((ObjectTableModel) getTBforeignKeysDef().getModel()).getRowCount();
		final int LBkeysSelectedIndex = getLBkeys().getSelectedIndex();
		final int LBcandidateKeysSelectedIndex = getLBcandidateKeys().getSelectedIndex();
		final boolean IsImportedAssociation = isImportedAssociation();
		final int TBforeignKeysDefSelectedIndex = getTBforeignKeysDef().getSelectedRow();
		final int CLtargetCardinalitySelectedIndex = getCLtargetCardinality().getSelectedIndex();
		final int CLparentClassNameSelectedIndex = getCLparentClassName().getSelectedIndex();
		final boolean WorkbenchisConnected = Workbench.getInstance().isConnected();
		final boolean WorkbenchRequestBrokerNotNull = (Workbench.getInstance().getRequestBroker() != null);
		final int TBlinkAssociations = getTBlinkAssociations().getSelectedRow();
		final int TBnavigationLinks = getTBnavigationLinks().getSelectedRow();

		// Snapshot of sixteen deciding values; numbers and booleans are stored as strings so a
		// simple equals comparison detects a change.
		NullWrapperDictionary d = new NullWrapperDictionary(13);
		d.put("JDBClassMap", classMap);
		d.put("JDBAssociationMap", association);
		d.put("selectedAssociationIndex", "" + selectedAssociationIndex);
		d.put("IsNewAssociation", "" + IsNewAssociation);
		d.put("LBcandidateClassesSelectedIndex", "" + LBcandidateClassesSelectedIndex);
		d.put("TBforeignKeysDefRowCount", "" + TBforeignKeysDefRowCount);
		d.put("LBkeysSelectedIndex", "" + LBkeysSelectedIndex);
		d.put("LBcandidateKeysSelectedIndex", "" + LBcandidateKeysSelectedIndex);
		d.put("IsImportedAssociation", "" + IsImportedAssociation);
		d.put("TBforeignKeysDefSelectedIndex", "" + TBforeignKeysDefSelectedIndex);
		d.put("CLtargetCardinalitySelectedIndex", "" + CLtargetCardinalitySelectedIndex);
		d.put("WorkbenchisConnected", "" + WorkbenchisConnected);
		d.put("WorkbenchRequestBrokerNotNull", "" + WorkbenchRequestBrokerNotNull);
		d.put("CLparentClassNameSelectedIndex", "" + CLparentClassNameSelectedIndex);
		d.put("TBlinkAssociations", "" + TBlinkAssociations);
		d.put("TBnavigationLinks", "" + TBnavigationLinks);

		boolean needsRefresh = false;
		if (enablementsDictionary != null) {
			// Compares the stored snapshot with the new one key by key. Any difference, or a null
			// on either side as with no association, forces a refresh; for example only
			// LBkeysSelectedIndex going from "-1" to "2" is enough.
			for (Enumeration keys = enablementsDictionary.keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				if ((enablementsDictionary.get(key) != null) && (d.get(key) != null)) {
					if (!enablementsDictionary.get(key).equals(d.get(key))) {
						needsRefresh = true;
						break;
					}
				} else {
					needsRefresh = true;
					break;
				}
			}
		} else {
			needsRefresh = true;
		}

		if (needsRefresh) {
			// The new snapshot is kept only when a refresh happens, so the comparison is always
			// against the last applied state.
			enablementsDictionary = d;
			// With a grid row selected, Delete, pair, target and New are available only outside
			// New mode; without a row only New is available, and only when a class map is set.
			if (selectedAssociationIndex != -1) {
				getPBdeleteAssoc().setEnabled(!IsNewAssociation);
				getPBcrossRef().setEnabled(!IsNewAssociation);
				getPBnewAssoc().setEnabled(!IsNewAssociation);
				getPBgoToTarget().setEnabled(!IsNewAssociation);
			} else {
				getPBdeleteAssoc().setEnabled(false);
				getPBcrossRef().setEnabled(false);
				getPBgoToTarget().setEnabled(false);
				getPBnewAssoc().setEnabled(classMap != null);
			}
			// The target class can be picked only for a new association; an existing one keeps its
			// target.
			getLBcandidateClasses().setEnabled(IsNewAssociation);
			// Save needs an association, a target class, at least one join row and a parent class.
			getPBsaveAssociation().setEnabled((association != null) && (LBcandidateClassesSelectedIndex != -1)
					&& (TBforeignKeysDefRowCount != 0) && (CLparentClassNameSelectedIndex != -1));
			getPBcancelAssociation().setEnabled(association != null);

			// Editing keys, parent, role name and cardinalities is blocked for associations
			// inherited from a superclass.
			getPBaddForeignKey().setEnabled((LBkeysSelectedIndex != -1)
					&& (LBcandidateKeysSelectedIndex != -1) && (!IsImportedAssociation));
			getPBremoveForeignKey().setEnabled(
					(TBforeignKeysDefSelectedIndex != -1) && (!IsImportedAssociation) && (association != null));

			getCLparentClassName()
					.setEnabled((!IsImportedAssociation) && (association != null) && (LBcandidateClassesSelectedIndex != -1));
			// Join select applies only to a to-one target; choosing many unchecks and disables it.
			if (CLtargetCardinalitySelectedIndex == 1) {
				getCBisJoinSelect().setSelected(false);
			}
			getCBisJoinSelect().setEnabled(
					(CLtargetCardinalitySelectedIndex == 0) && (association != null));
			getCBhasFindMethod().setEnabled((association != null));
			getCBhasRoleGetters().setEnabled((association != null));
			JDBAssociationMap theOtherEnd = null;
			// With a target known, the pair checkbox is enabled only while no reverse association
			// exists yet.
			if ((association != null) && (classMap != null)) {
				if (association.getTargetClassName() != null) {
					theOtherEnd = association.theOtherEndDefinition();
				}
				getCBisBidirectional().setEnabled(theOtherEnd == null);
			} else {
				getCBisBidirectional().setEnabled((association != null));
			}
			if (theOtherEnd == null) {
				getCBisBidirectional().setSelected(false);
			}
			// FK filtering needs a connected workbench, a request broker and a current class map.
			getCBisMetaDataUsed().setEnabled(WorkbenchisConnected && WorkbenchRequestBrokerNotNull && (classMap != null));
			getTFroleName().setEnabled((!IsImportedAssociation) && (association != null));
			getTForderBy().setEnabled((association != null));
			getTFadditionalWhereClause().setEnabled((association != null));
			getCLtargetCardinality().setEnabled((!IsImportedAssociation) && (association != null));
			getCLselfCardinality().setEnabled((!IsImportedAssociation) && (association != null));
			getTBforeignKeysDef().setEnabled((!IsImportedAssociation) && (association != null));
			getLBkeys().setEnabled((!IsImportedAssociation) && (association != null));
			getLBcandidateKeys().setEnabled((!IsImportedAssociation) && (association != null));
			getCBrefreshRole().setEnabled((association != null));
			getCLcascadeDeleteStrategy().setEnabled((association != null));
			getCBisMandatory().setEnabled((association != null));
			getCBalwaysSubtyped().setEnabled((association != null));
			getTPuserDocumentation().setEnabled((association != null));
			getTBlinkAssociations().setEnabled((association != null));
			// The navigation buttons read the table sizes directly; those sizes are not in the
			// snapshot, so a size change alone does not re-evaluate them.
			getPBaddNavigation()
					.setEnabled((((ObjectTableModel) getTBlinkAssociations().getModel()).getObjects().size() > 0)
							&& ((getTBlinkAssociations().getSelectedRow() != -1)));
			getPBdeleteNavigation()
					.setEnabled(
							(((ObjectTableModel) getTBnavigationLinks().getModel()).getObjects().size() > 0)
									&& ((getTBnavigationLinks().getSelectedRow() != -1)));
		}
	}

	/**
	 * Set the selectionModel1 to a new value.
	 * 
	 * @param newValue javax.swing.ListSelectionModel
	 */
	private void setselectionModel1(javax.swing.ListSelectionModel newValue) {
		// A change moves the panel's listener from the old selection model to the new one and
		// pushes the new model into the associations table; setting the same model does nothing.
		if (ivjselectionModel1 != newValue) {
			try {
				/* Stop listening for events from the current object */
				if (ivjselectionModel1 != null) {
					ivjselectionModel1.removeListSelectionListener(this);
				}
				ivjselectionModel1 = newValue;

				/* Listen for events from the new object */
				if (ivjselectionModel1 != null) {
					ivjselectionModel1.addListSelectionListener(this);
				}
				connPtoP1SetSource();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		;
	}

	private void setselectionModel2(javax.swing.ListSelectionModel newValue) {
		// Same listener transfer for the join definition table's selection model.
		if (this.ivjselectionModel2 != newValue) {
			try {
				/* Stop listening for events from the current object */
				if (this.ivjselectionModel2 != null) {
					this.ivjselectionModel2.removeListSelectionListener(this);
				}
				this.ivjselectionModel2 = newValue;

				/* Listen for events from the new object */
				if (this.ivjselectionModel2 != null) {
					this.ivjselectionModel2.addListSelectionListener(this);
				}
				connPtoP2SetSource();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		;
	}

	/**
	 * Set the selectionModel3 to a new value.
	 * 
	 * @param newValue javax.swing.ListSelectionModel
	 */
	private void setselectionModel3(javax.swing.ListSelectionModel newValue) {
		// Same listener transfer for the candidate link associations table.
		if (ivjselectionModel3 != newValue) {
			try {
				/* Stop listening for events from the current object */
				if (ivjselectionModel3 != null) {
					ivjselectionModel3.removeListSelectionListener(this);
				}
				ivjselectionModel3 = newValue;

				/* Listen for events from the new object */
				if (ivjselectionModel3 != null) {
					ivjselectionModel3.addListSelectionListener(this);
				}
				connPtoP3SetSource();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		;
	}

	/**
	 * Set the selectionModel4 to a new value.
	 * 
	 * @param newValue javax.swing.ListSelectionModel
	 */
	private void setselectionModel4(javax.swing.ListSelectionModel newValue) {
		// Same listener transfer for the navigation links table.
		if (ivjselectionModel4 != newValue) {
			try {
				/* Stop listening for events from the current object */
				if (ivjselectionModel4 != null) {
					ivjselectionModel4.removeListSelectionListener(this);
				}
				ivjselectionModel4 = newValue;

				/* Listen for events from the new object */
				if (ivjselectionModel4 != null) {
					ivjselectionModel4.addListSelectionListener(this);
				}
				connPtoP4SetSource();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		;
	}

	/**
	 * The three lists are matched by component, while the four tables are matched through their
	 * mirrored selection models, so table events are recognised only after the mirrors have been
	 * captured.
	 */
	public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		if (e.getSource() == getLBcandidateClasses())
			connEtoC7(e);
		if (e.getSource() == getLBkeys())
			connEtoC13(e);
		if (e.getSource() == getLBcandidateKeys())
			connEtoC16(e);
		if (e.getSource() == getselectionModel2())
			connEtoC17(e);
		if (e.getSource() == getselectionModel1())
			connEtoC10(e);
		if (e.getSource() == getselectionModel3())
			connEtoC20(e);
		if (e.getSource() == getselectionModel4())
			connEtoC21(e);
	}
}
