/*
 * Tests the Swing models that read and write plain objects through getter chains. ObjectTableModel
 * and JDBTableModel fill table cells, EditableTableModel writes edits back through setters with
 * its cell editors, ObjectComboModel maps displayed names to objects, and a relation tree is built
 * from getters. Extending ModelTestCase loads the mapping and empties the tables before each test,
 * so the JDB model can save a fresh customer. Person is a plain bean whose friends Vector gives
 * the tree its children.
 */
package com.cyremex.frame.ui;

import static org.junit.Assert.*;

import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.jdb.ModelTestCase;
import com.cyremex.jdb.model.Customer;
import com.cyremex.util.GetterWrapper;
import com.cyremex.util.MethodWrapper;

import java.util.Vector;

import javax.swing.JTable;

import org.junit.Test;

public class SwingModelsTest extends ModelTestCase {

	/**
	 * The test bean: isAdult is true from age 18, and toString answers the name.
	 */
	public static class Person {
		private String name;
		private Integer age;
		private Vector friends = new Vector();
		public Person(String name, int age) {
			this.name = name;
			this.age = Integer.valueOf(age);
		}
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public Integer getAge() { return age; }
		public void setAge(Integer age) { this.age = age; }
		public Vector getFriends() { return friends; }
		public boolean isAdult() { return age.intValue() >= 18; }
		public String toString() { return name; }
	}

	@Test
	public void objectAndJdbTableModelsReadThroughGetters() throws Exception {
		Vector columns = new Vector();
		// Two getters chained. getName gives the String, and length is called on it, so "Ann"
		// shows 3 and "Bo" shows 2.
		columns.addElement(new ObjectColumnConfiguration(new GetterWrapper[] { new GetterWrapper("getName"), new GetterWrapper("length") }, "Length"));
		ObjectTableModel model = new ObjectTableModel(columns);
		Person ann = new Person("Ann", 30);
		model.addObject(ann);
		model.addObject(new Person("Bo", 9));
		assertEquals(2, model.getRowCount());
		assertEquals("Length", model.getColumnName(0));
		assertEquals(Integer.valueOf(3), model.getValueAt(0, 0));
		model.deleteObject(ann);
		// With Ann deleted, row 0 is Bo, whose name length is 2.
		assertEquals(Integer.valueOf(2), model.getValueAt(0, 0));
		assertFalse(model.isCellEditable(0, 0));

		// The class map of Customer is looked up by the class's full name.
		JDBClassMap map = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(Customer.class.getName());
		Vector jdbColumns = new Vector();
		jdbColumns.addElement(new JDBColumnConfiguration("city", "City"));
		JDBTableModel jdbModel = new JDBTableModel(map, jdbColumns);
		// customer saves a row. The odd-named helper wraps that single object in a Vector.
		jdbModel.setObjects(JDBPersistentObjects(customer("Ann", "Paris")));
		assertEquals("Paris", jdbModel.getValueAt(0, 0));
		// The column class for city is expected to be String.
		assertEquals(String.class, jdbModel.getColumnClass(0));
		Vector wrong = new Vector();
		// An attribute unknown to the map is rejected when the model is built, and the message
		// names it.
		wrong.addElement(new JDBColumnConfiguration("noSuchAttribute", "X"));
		try {
			new JDBTableModel(map, wrong);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("noSuchAttribute"));
		}
	}

	/**
	 * Wraps one object in a new Vector for setObjects.
	 */
	private static Vector JDBPersistentObjects(Object o) {
		Vector v = new Vector();
		v.addElement(o);
		return v;
	}

	@Test
	public void editableTableModelWritesThroughSettersWithTheCellEditors() throws Exception {
		Vector columns = new Vector();
		// The third argument is true for Name and false for Age. A later write to Age is expected
		// to leave the age unchanged.
		columns.addElement(new EditableColumnConfiguration(new GetterWrapper[] { new GetterWrapper("getName") }, "Name", true));
		columns.addElement(new EditableColumnConfiguration(new GetterWrapper[] { new GetterWrapper("getAge") }, "Age", false));
		EditableTableModel model = new EditableTableModel(Person.class, columns);
		Person ann = new Person("Ann", 30);
		model.addObject(ann);
		// The model is given Person.class. The expected classes match the return types of getName
		// and getAge.
		assertEquals(String.class, model.getColumnClass(0));
		assertEquals(Integer.class, model.getColumnClass(1));
		model.setValueAt("Anna", 0, 0);
		assertEquals("Anna", ann.getName());
		// The text "<NULL>" writes null through the setter, not the literal string.
		model.setValueAt("<NULL>", 0, 0);
		assertNull(ann.getName());
		// Writing 5 to the Age column is expected to leave the age at 30.
		model.setValueAt(Integer.valueOf(5), 0, 1);
		assertEquals(Integer.valueOf(30), ann.getAge());

		JTable table = new JTable(model);
		IntegerCellEditor integers = new IntegerCellEditor();
		// Editing the text "42" is expected to give an Integer value of 42.
		integers.getTableCellEditorComponent(table, "42", true, 0, 1);
		assertEquals(Integer.valueOf(42), integers.getCellEditorValue());
		((javax.swing.JComboBox) integers.editorComponent).setSelectedItem("42"); // the typed text is committed: the null entry is deselected
		assertEquals(Integer.valueOf(42), integers.getCellEditorValue());
		StringCellEditor strings = new StringCellEditor();
		strings.getTableCellEditorComponent(table, "text", true, 0, 0);
		assertEquals("text", strings.getCellEditorValue());
	}

	@Test
	public void comboModelAndRelationTree() throws Exception {
		Person ann = new Person("Ann", 30);
		Person bo = new Person("Bo", 9);
		Person cy = new Person("Cy", 40);
		ann.getFriends().addElement(bo);
		ann.getFriends().addElement(cy);
		Vector people = new Vector();
		people.addElement(ann);
		people.addElement(bo);
		// The combo shows the getName values. Selecting the shown text "Bo" gives back the Bo
		// object.
		ObjectComboModel combo = new ObjectComboModel(people, "getName");
		assertEquals(2, combo.getSize());
		assertEquals("Bo", combo.getElementAt(1));
		combo.setSelectedItem("Bo");
		assertSame(bo, combo.getSelectedObject());

		Vector roots = new Vector();
		roots.addElement(ann);
		// The arguments are the roots, the getter giving each object's children, the method giving
		// each label, and a filter getter per level. The filter is null for the roots and isAdult
		// for friends, so the test expects Bo (age 9) to be dropped and Cy (age 40) to be kept.
		OVTreeRelationRootObject root = new OVTreeRelationRootObject(roots, new GetterWrapper[] { new GetterWrapper("getFriends") }, new MethodWrapper[] { new MethodWrapper("getName") }, new GetterWrapper[] { null, new GetterWrapper("isAdult") });
		OVTreeRelationNode tree = new OVTreeRelationNode(root);
		OVTreeModel model = new OVTreeModel(tree);
		// The tree is expanded first so that the child counts below are read from built nodes.
		model.dbExpandAll();
		OVTreeNode annNode = (OVTreeNode) tree.getChildAt(0);
		assertEquals("Ann", annNode.toString());
		assertEquals(1, annNode.getChildCount());
		assertEquals("Cy", annNode.getChildAt(0).toString());
		ann.getFriends().removeElement(cy);
		// refresh rereads the getters. With Cy removed from the friends, Ann is expected to have
		// no children.
		model.refresh();
		assertEquals(1, tree.getChildCount());
		assertEquals(0, ((OVTreeNode) tree.getChildAt(0)).getChildCount());
	}
}
