/*
 * Converts between XML text and mapped persistent objects in both directions. fromXml parses a
 * string, or a whole file read by fromXmlFile, into a DOM root using a parser class named by a
 * system parameter. Each element tag is then mapped to a class through JDBPersistentObject.map,
 * after renaming or dropping it through a translation dictionary. Child elements become attribute
 * values, or related objects built by recursion. A Hashtable keyed by primary-key signature,
 * shared down one recursion, makes repeated records resolve to one instance. toXml walks the other
 * way through attribute maps and role brokers, and logToXml appends that output with a comment
 * header to a file.
 */
package com.cyremex.jdb;

import com.cyremex.util.MyTimestamp;
import com.cyremex.util.NullWrapperDictionary;
import com.cyremex.util.ObjectAccessException;
import com.cyremex.util.String2;
import com.cyremex.util.XmlParsingException;
import com.cyremex.util.XmlTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlBroker
{
    
    /**
     * Delegates with a newly created translation dictionary rather than a caller-supplied one.
     */
    public static Vector fromXml(String xml)
            throws ObjectAccessException, XmlParsingException
    {
        return fromXml(xml, new NullWrapperDictionary());
    }


    /**
     * Returns either the single object built from the root element, or one object per child
     * element when the root tag maps to no class; the result is an empty Vector when the root tag
     * translates to null.
     */
    public static Vector fromXml(String xml, NullWrapperDictionary translationDict)
            throws ObjectAccessException, XmlParsingException
    {
        Vector objects = new Vector();
        Element root = getXMLRootElement(xml);
        String xmlName = root.getTagName().trim();

        // The key test comes before get because a present key whose value is null means drop the
        // element, while an absent key leaves the tag name as it is.
        if (translationDict.containsKey(xmlName))
        {
            xmlName = (String)translationDict.get(xmlName);
            if (xmlName == null)
                return objects; // ignoring this concept
        }
        
        // A null map here is not an error: it marks the root as a plain container, as in a wrapper
        // tag holding several mapped records.
        JDBClassMap aMap = JDBPersistentObject.map(xmlName);
        if (aMap == null)
        {
            // the root tag is not a mapped class: treat its children as the objects

            NodeList listOfElements = root.getChildNodes();
            Vector elements = XmlTools.getElementsList(listOfElements);
            for (int i = 0; i < elements.size(); i++)
            {
                Element element = (Element) elements.elementAt(i);
                // Each child starts with a null object table, so primary-key sharing only spans
                // that child's own subtree; children translated to null come back null and are
                // skipped, while unmapped children throw MappingException.
                JDBPersistentObject tempPO = fromXml(element, translationDict, null);
                if (tempPO != null)
                    objects.addElement(tempPO);
            }

            return objects;
        }

        // create the parent po
        
        JDBPersistentObject tempPO = fromXml(root, translationDict, null);
        if (tempPO != null)
            objects.addElement(tempPO);

        return objects;
    }

    
    /**
     * Builds one object from an element: translates and maps its tag, instantiates an empty object
     * through the class's broker, then treats each child element as either a simple attribute or
     * an association whose own children are built recursively with the same allObjects table.
     */
    private static JDBPersistentObject fromXml(Element poElement, NullWrapperDictionary translationDict, Hashtable allObjects)
            throws ObjectAccessException
    {
        JDBPersistentObject po = null;
        JDBPersistentObject old = null;
        
        if (allObjects == null)
            allObjects = new Hashtable();
        
        String xmlName = poElement.getTagName().trim();
        // The untranslated class tag is kept so the context-sensitive lookup below uses the name
        // as it appeared in the XML.
        String beforeTranslationClassTagName = xmlName;
        
        if (translationDict.containsKey(xmlName))
        {
            xmlName = (String)translationDict.get(xmlName);
            if (xmlName == null)
                return null; // ignoring this concept
        }
        
        JDBClassMap aMap = JDBPersistentObject.map(xmlName);
        if (aMap == null)
            throw new MappingException("Cannot find map for xml tag named: " + xmlName);
        
        po = aMap.getBroker().instantiateClient(aMap);

        NodeList listOfAttributeElements = poElement.getChildNodes();
        Vector attributeElements = XmlTools.getElementsList(listOfAttributeElements);

        JDBAttributeMap attributeMap;
        for (int i = 0; i < attributeElements.size(); i++)
        {
            Element attributeElement = (Element) attributeElements.elementAt(i);

            xmlName = attributeElement.getTagName().trim();

            if (translationDict.containsKey(xmlName))
            {
                xmlName = (String)translationDict.get(xmlName);
                if (xmlName == null)
                    continue; // ignoring this attribute
            }
            
            // another bout with the translation dictionary looking for context sensitive attributes in the
            // the form: <someClassEntry>.attributeEntry
            
            if (translationDict.containsKey(beforeTranslationClassTagName + "." + xmlName))
            {
                xmlName = (String)translationDict.get(beforeTranslationClassTagName + "." + xmlName);
                if (xmlName == null)
                    continue; // ignoring this attribute
            }

            attributeMap = aMap.findJavaAttributeMapFor(xmlName);
            if (attributeMap == null)
            {
                // attribute failed, look for a relationship...
                
                JDBAssociationMap assocMap;
                // Association maps are searched through the inheritance tree, so roles declared on
                // a superclass map are found for subclass tags.
                assocMap = aMap.getAssociationMapFromInheritanceTree(xmlName);
                if (assocMap == null)
                    throw new MappingException("Cannot find attribute or relationship map for: " + xmlName + " in the context of: "
                                               + aMap.getJavaName() + " (You can ignore it by adding a null entry under this name in the translation dictionary).");


                Vector relPos = new Vector();
                JDBPersistentObject relPo = null;
                
                NodeList listOfElements = attributeElement.getChildNodes();
                Vector elements = XmlTools.getElementsList(listOfElements);
                
                // Every child element of the role element is one related object; passing
                // allObjects on lets a related record seen earlier in this tree be reused.
                for (int k = 0; k < elements.size(); k++)
                {
                    Element element = (Element) elements.elementAt(k);

                    // create a related po
                    
                    relPo = fromXml(element, translationDict, allObjects);
                    if (relPo != null)
                        relPos.addElement(relPo);
                }
                
                // A unary role takes relPo, which holds the result for the last child element
                // only; if that child was dropped through the dictionary, no setter is called.
                if (assocMap.isUnaryRelation() && relPo != null)
                    assocMap.invokeRoleSetter(po, new Object[] { relPo }, true);

                // A multi-valued role always receives the Vector, even when it is empty.
                if (!assocMap.isUnaryRelation())
                    assocMap.invokeRoleSetter(po, new Object[] { relPos }, true);
            }
            else
            {
                // attribute succeeded
                
                String stringValue = XmlTools.getValue(attributeElement);

                // The attribute map's retriever turns the element's text into the Java value
                // handed to the setter.
                Object value = attributeMap.getAttributeRetriever().retrieveFromXmlString(stringValue);
                attributeMap.invokeSetter(po, attributeMap.setterName(), new Object[] { value }, aMap.getJavaName());                    
                
                // The shared-instance check runs after each attribute is set until it first finds
                // the object identifiable, so key attributes placed early in the XML are what
                // decide the match. When a match is found, the remaining attributes are set on the
                // earlier instance. Any role setters already called stay on the discarded new
                // object.
                if (po.isIdentifiable() && old == null)
                {
                    // reuse an already read object with the same primary key instead of the newly created one
                    //
                    old = (JDBPersistentObject)allObjects.get(po.uniqueSignaturePK());
                    if (old != null)
                    {
                        po = old;
                    }
                    else
                    {
                        allObjects.put(po.uniqueSignaturePK(), po);
                        // This non-null marker only stops further lookups for this element; it is
                        // never returned.
                        old = new JDBPersistentObject(); // only key off of first part of object...
                    }                    
                }                    
            }            
        }
                    
        return po;
    }
    
    
    /**
     * Reads the whole file into memory and parses it with the given dictionary.
     */
    public static Vector fromXmlFile(String fileName, NullWrapperDictionary translationDict)
            throws ObjectAccessException, XmlParsingException, IOException, FileNotFoundException
    {
        File inFile = new File(fileName);
        BufferedReader inStream = null;
        String fileContent = null;
        
        try
        {
            inStream = new BufferedReader(new FileReader(inFile));

            // File.length counts bytes while FileReader yields characters, so the buffer may end
            // up longer than the text; count records what was actually read. For example, a
            // 10-byte UTF-8 file containing one two-byte character fills 9 slots.
            int fileLength = (int)inFile.length();
            char[] cbuf = new char[fileLength];
            int count = 0;
            int n;
            // The loop ends at end of stream, where read returns -1, or once the buffer is full.
            while (count < fileLength && (n = inStream.read(cbuf, count, fileLength - count)) > 0)
                count += n;
               
            fileContent = new String(cbuf, 0, count);
        }
        finally
        {
            // Closing in finally releases the file even when a read fails.
            if (inStream != null)
                inStream.close();
        }

        return fromXml(fileContent, translationDict);
    }


    /**
     * The parser class named by XML_PARSER_CLASS must have either a no-argument or a String
     * constructor, plus parse(InputSource) and getDocument() methods. All reflection failures here
     * reach the caller as XmlParsingException.
     */
    private static Element getXMLRootElement(String xml)
            throws XmlParsingException
    {
        try
        {
            String parserClassName = JDBSystem.getInstance().getSystemParameterNamed("XML_PARSER_CLASS");
            if (parserClassName == null)
            {
                throw new XmlParsingException("Must define an xml parser in the objectview properties file");
            }

            Class parserClass = Class.forName(parserClassName.trim());

            Object parser = null;
            
            try
            {
                // If the class cannot be built without arguments, the String constructor is tried
                // instead. If that constructor does not exist, getDeclaredConstructor throws
                // NoSuchMethodException, which the outer catch wraps.
                parser = parserClass.newInstance();
            }
            catch (InstantiationException ex)
            {
                // create the parser to parse this input source and pass in a text string to kick it off
                
                Constructor constructor = parserClass.getDeclaredConstructor(new Class[] { stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String")) } );
                if (constructor == null)
                    throw new XmlParsingException("Cannot instantiate parser: " + parserClassName);

                parser = constructor.newInstance(new Object[] { "xml parser" });
            }
            
            // Entity handling must be switched off on the instance before parse runs, since the
            // parser reads external references during parsing.
            disableExternalEntities(parserClass, parser);
            
            // The InputSource class is looked up once and cached in a static field; lookupClass
            // reports a missing class as NoClassDefFoundError.
            Method parse = parserClass.getMethod("parse", new Class[] { inputSourceClass != null ? inputSourceClass : (inputSourceClass = lookupClass("org.xml.sax.InputSource")) } );
            StringReader sr = new StringReader(xml);
            // Errors thrown by the parser itself arrive wrapped in InvocationTargetException and
            // are rewrapped below.
            parse.invoke(parser, new Object[] { new InputSource(sr) } );

            Method getDocument = parserClass.getMethod("getDocument", new Class[] { } );
            Document doc = (Document)getDocument.invoke(parser, new Object[] { } );
            
            return doc.getDocumentElement();
        }
        catch (InvocationTargetException ex)
        {
            throw new XmlParsingException("Exception parsing xml.", ex);
        }
        catch (IllegalAccessException ex)
        {
            throw new XmlParsingException("Exception parsing xml.", ex);
        }
        catch (NoSuchMethodException ex)
        {
            throw new XmlParsingException("Exception parsing xml.", ex);
        }
        catch (InstantiationException ex)
        {
            throw new XmlParsingException("Exception parsing xml.", ex);
        }
        catch (ClassNotFoundException ex)
        {
            throw new XmlParsingException("Exception parsing xml.", ex);
        }
    }


    /**
     * Best-effort hardening of a parser of unknown type: any setFeature or setEntityResolver
     * method that is missing is skipped. The resolver makes every external entity read as empty
     * text. IllegalAccessException, and failures from setEntityResolver, propagate to
     * getXMLRootElement.
     */
    private static void disableExternalEntities(Class parserClass, Object parser)
            throws IllegalAccessException, InvocationTargetException
    {
        String[] features = { "http://xml.org/sax/features/external-general-entities",
                              "http://xml.org/sax/features/external-parameter-entities",
                              "http://apache.org/xml/features/nonvalidating/load-external-dtd" };
        try
        {
            Method setFeature = parserClass.getMethod("setFeature", new Class[] { String.class, Boolean.TYPE });
            // Each feature is set in its own try, so one the parser does not recognize does not
            // stop the others.
            for (int i = 0; i < features.length; i++)
            {
                try
                {
                    setFeature.invoke(parser, new Object[] { features[i], Boolean.FALSE });
                }
                catch (InvocationTargetException ex)
                {
                    // feature not recognized by this parser
                }
            }
        }
        catch (NoSuchMethodException ex)
        {
            // parser does not support features
        }

        try
        {
            Method setEntityResolver = parserClass.getMethod("setEntityResolver", new Class[] { EntityResolver.class });
            setEntityResolver.invoke(parser, new Object[] { new EntityResolver()
            {
                public InputSource resolveEntity(String publicId, String systemId)
                {
                    return new InputSource(new StringReader(""));
                }
            } });
        }
        catch (NoSuchMethodException ex)
        {
            // parser does not support entity resolvers
        }
    }


    /**
     * Turns a missing class into an Error, so callers need no checked exception for classes they
     * expect to be present.
     */
    private static Class lookupClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }


    /**
     * Appends the object's XML to the named file, or else to the system's XML error log name.
     * Nothing is written when obj is null or neither name is set.
     */
    protected static void logToXml(JDBPersistentObject obj, String fileName, boolean saveAll, String commentString)
            throws FileNotFoundException
    {
        if (obj == null)
            return;
            
        PrintWriter outWriter = null;
        String xmlFile = null;
        
        if (fileName != null && fileName.length() != 0)
        {
            xmlFile = fileName;
            // Both slash kinds are replaced with the platform separator, so a name written with
            // either style opens on any system.
            xmlFile = String2.replaceAll(xmlFile, "/", System.getProperty("file.separator"));
            xmlFile = String2.replaceAll(xmlFile, "\\", System.getProperty("file.separator"));
        }
        else
            xmlFile = JDBSystem.getInstance().getXMLErrorLogName();

        if (xmlFile == null || xmlFile.length() == 0)
            return;

        try
        {
            // Existence must be checked before the append stream is opened, because opening it
            // creates the file; the XML declaration is then written only at the start of a new
            // file.
            boolean xmlFileExists = new File(xmlFile).exists();

            outWriter = new PrintWriter(new FileOutputStream(xmlFile, true));

            if (!xmlFileExists)
                outWriter.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + JDBSystem.LINE_SEPARATOR);

            outWriter.println("<!--");
            // The comment header records the writing thread, the time and the object's string
            // form, so separate appends can be told apart in one log.
            outWriter.println("Thread: " + Thread.currentThread().toString() + " @:" + MyTimestamp.now() + " @:" + obj);
            if (commentString != null)
                outWriter.println(commentString);
            outWriter.println("-->");
            
            outWriter.println(obj.toXml(saveAll, true));
        }
        catch (FileNotFoundException fe)
        {
            String text = "Cannot find, or create file: ";
            // A bare objectDump.xml name is relative, so the message adds the working directory to
            // show where the file was expected.
            if (xmlFile.equals("objectDump.xml"))
                System.out.println(text + System.getProperty("user.dir") + System.getProperty("file.separator") + xmlFile);
            else
                System.out.println(text + xmlFile);
                    
            throw fe;
        }
        finally
        {
            // Flushing and closing in finally keeps appended text from being lost when writing
            // ends early.
            if (outWriter != null)
            {
                outWriter.flush();
                outWriter.close();
                outWriter = null;
            }
        }                
    }


    /**
     * Writes the object, its attributes from all maps in its inheritance hierarchy and, optionally, its
     * related objects as xml. Circular references in relationships are handled by keeping track of the
     * already written objects in allObjects.
     */
    public static String toXml(JDBPersistentObject po, boolean includeRelations, Hashtable allObjects, int depth)
    {
        String s;

        JDBClassMap classMap;

        classMap = po.map();
        if (classMap == null)
            throw new MappingException("Persistent Class Map not found for " + po);

        if (allObjects == null)
        {
            allObjects = new Hashtable();
            // Keys in allObjects join a parent's signature, a role name and a target's signature,
            // so one object may be written under several parents. Only a repeated
            // parent-role-target triple is skipped. The root is entered under its own signature on
            // both sides.
            allObjects.put(po.uniqueSignature() + "->" + po.uniqueSignature(), po);
        }

        s = "";

        // dump the object as an xml string

        Vector maps;
        JDBAttributeMap attribMap;

        String crlf = "\r\n";

        String indent = ""; String tab = "   ";
        // Indent is three spaces per depth level; depth 2 gives six spaces.
        for (int i=0; i<depth; i++) indent += tab;

        s += indent + "<" + classMap.dtdName() + ">" + crlf;

        // recursively get ALL maps in the inheritance hierarchy, and their attribute maps...

        maps = classMap.allRelatedMaps(true);
        for (int i=0; i<maps.size(); i++)
        {
            JDBClassMap map = (JDBClassMap)maps.elementAt(i);
            for (int j=0; j<map.getAttributeMaps().size(); j++)
            {
                attribMap = (JDBAttributeMap)map.getAttributeMaps().elementAt(j);
                String attributeToXmlString = attribMap.toXmlFor(po);
                // Empty strings mean the attribute has nothing to write. Each written line sits
                // two tabs inside the element, and toXmlFor is expected to supply its own line
                // ending.
                if (attributeToXmlString.length() != 0)
                    s += indent + tab + tab + attributeToXmlString;
            }
        }

        if (includeRelations)
        {
            JDBRoleBroker roleBroker;    // holds both multiary and unary roles
            // Depth rises by two once for all roles, so nested objects sit two indent levels below
            // this element, inside the role tag.
            if (po.getRoleBrokers().size() > 0)
                depth+=2;

            for (int roleIndex=0; roleIndex<po.getRoleBrokers().size(); roleIndex++)
            {
                roleBroker = (JDBRoleBroker)po.getRoleBrokers().elementAt(roleIndex);
                Vector role = roleBroker.getRoleAsVector();

                // short circuit the loop if NO players have yet to be seen...

                boolean hasRoles = false;
                // This pre-scan keeps an empty role wrapper from being written when every player
                // of the role has already been output.
                for (int j=0; j<role.size(); j++)
                {
                    JDBPersistentObject obj = (JDBPersistentObject)role.elementAt(j);
                    if (allObjects.get(po.uniqueSignature() + roleBroker.getAssociationMap().getRoleName() + obj.uniqueSignature()) == null)
                    {
                        hasRoles = true;
                        break;
                    }
                }

                if (hasRoles)
                {
                    s += indent + tab + "<" + roleBroker.getAssociationMap().dtdName() + ">" + crlf;
                    for (int j=0; j<role.size(); j++)
                    {
                        JDBPersistentObject obj = (JDBPersistentObject)role.elementAt(j);
                        if (allObjects.get(po.uniqueSignature() + roleBroker.getAssociationMap().getRoleName() + obj.uniqueSignature()) == null)
                        {
                            // The triple is recorded before recursing, so a cycle leading back
                            // through the same parent, role and target stops there.
                            allObjects.put(po.uniqueSignature() + roleBroker.getAssociationMap().getRoleName() + obj.uniqueSignature(), obj);
                            s += toXml(obj, includeRelations, allObjects, depth);
                        }
                    }
                    s += indent + tab + "</" + roleBroker.getAssociationMap().dtdName() + ">" + crlf;
                }
            }
        }

        s += indent + "</" + classMap.dtdName() + ">" + crlf;

        return s;
    }


    /**
     * Lazily filled caches for the reflected String and InputSource classes used by
     * getXMLRootElement.
     */
    static Class stringClass;
    static Class inputSourceClass;
}
