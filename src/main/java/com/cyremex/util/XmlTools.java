package com.cyremex.util;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helpers to read DOM trees.
 */
public class XmlTools {

/**
 * @param nodes a list of DOM nodes.
 * @return the Element nodes of the list, in their order.
 */
public static Vector getElementsList(NodeList nodes) {
	Vector elements = new Vector();
	for (int i = 0; i < nodes.getLength(); i++) {
		// Text, comment and other non-element nodes, such as whitespace between tags, are skipped.
		if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
			elements.addElement(nodes.item(i));
	}
	return elements;
}
/**
 * @param element a DOM element.
 * @return the text that the element holds.
 */
public static String getValue(Element element) {
	StringBuffer value = new StringBuffer();
	NodeList nodes = element.getChildNodes();
	for (int i = 0; i < nodes.getLength(); i++) {
		Node node = nodes.item(i);
		// Only direct text and CDATA children count; text inside nested elements is left out, and
		// an element without text gives an empty string.
		if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
			value.append(node.getNodeValue());
	}
	return value.toString();
}
}
