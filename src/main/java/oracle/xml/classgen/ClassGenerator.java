package oracle.xml.classgen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import oracle.xml.parser.v2.AttrDecl;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.ElementDecl;

import org.w3c.dom.NamedNodeMap;

public class ClassGenerator
{
	private boolean 		m_bSerialize = false;
	private boolean 		m_bValidate = true;
	private boolean 		m_bComments = true;

	private String 		m_packageName = null;
	private String 		m_dirName = null;

	private PrintWriter	m_pw;
	private String			m_elementName;
	private String			m_className;
	private DTD 			m_dtd;
	private String			m_doctype;

	//VERSION INFORMATION
	private	static final String	MAJORVERSION = "1";
	private static final String	MINORVERSION = "0";
	private static final String	PATCHVERSION = "0";

	// String constants
	private static final String TAB = "    ";
	private static final String NL = "\"\\n\"";

	private String className(String elementName)
	{
		return initCaps(varName(elementName));
	}

	private void closeFile()
	{
		m_pw.println("}");
		m_pw.close();
		m_elementName = "";
	}

	private void createClass(String elementName) throws Exception
	{
		ElementDecl elementDecl = m_dtd.findElementDecl(elementName);
		NamedNodeMap attrs = elementDecl.getAttrDecls();

		m_elementName = elementName;
		m_className = className(elementName);

		openFile();

		// Print package, imports and class definition
		printPackage();
		printImports();
		printClassDef();

		// Collect attributes with REQUIRED presence
		Vector requiredAttributes = null;
		if (attrs != null)
		{
			int size = attrs.getLength();
			for (int i=0; i < size; ++i)
			{
				AttrDecl attrDecl = (AttrDecl)attrs.item(i);
				int ap = attrDecl.getAttrPresence();
				// 1 = REQUIRED
				if (ap == 1)
				{
					if (requiredAttributes == null)
						requiredAttributes = new Vector();

					requiredAttributes.addElement(attrDecl);
				}
			}
		}
		
		printConstructors(requiredAttributes);
		
		// 3 = mixed content (may contain #PCDATA)
		if (elementDecl.getContentType() == 3)
			printPCDATAConstructors(requiredAttributes);

		if (m_className.equals(m_doctype))
			printDocumentMethods();

		switch (elementDecl.getContentType())
		{
			case 2: // ANY
				NamedNodeMap elements = m_dtd.getElementDecls();
				int size = elements.getLength();
				for (int i=0; i < size; ++i)
				{
					ElementDecl e = (ElementDecl)elements.item(i);
					printAddNodeMethod(className(e.getNodeName()));
				}
				break;
			case 3: // mixed
				Enumeration contentElements = elementDecl.getContentElements().elements();
				while (contentElements.hasMoreElements())
				{
					String s = (String)contentElements.nextElement();
					if (s.equals("PCDATA"))
					{
						printAddDataMethod();
						printCDATASectionMethod();
					}
					else
						printAddNodeMethod(className(s));
				}
				break;
			case 4: // element children
				Enumeration children = elementDecl.getContentElements().elements();
				while (children.hasMoreElements())
				{
					String childElementName = (String)children.nextElement();
					printAddNodeMethod(className(childElementName));
				}
				break;
		}

		if (attrs != null)
		{
			int size = attrs.getLength();
			for (int i=0; i < size; ++i)
			{
				AttrDecl attrDecl = (AttrDecl)attrs.item(i);

					// 3 = FIXED, no setter
					if (attrDecl.getAttrPresence() != 3)
						printSetMethod(attrDecl);
			}
		}

		printMiscMethods();
		closeFile();
	}

	private String enumeratedName(String attName, String attValue)
	{
		StringBuffer name = new StringBuffer(attName.toUpperCase());
		for (int i=0; i < name.length(); ++i)
		{
			if (!Character.isLetterOrDigit(name.charAt(i)))
				name.setCharAt(i, '_');
		}

		StringBuffer value = new StringBuffer(attValue.toUpperCase());
		for (int i=0; i < value.length(); ++i)
		{
			if (!Character.isLetterOrDigit(value.charAt(i)))
				value.setCharAt(i, '_');
		}
		return new String(name.toString() +"_" +value.toString());
	}
	
	private String functionName(String attributeName)
	{
		return new String("set" + initCaps(varName(attributeName)));
	}

	public void generate(DTD dtd, String docType) throws Exception
	{
		m_dtd = dtd;
		m_doctype = className(docType);

		try
		{
			NamedNodeMap elements = m_dtd.getElementDecls();
			int size = elements.getLength();
			for (int i=0; i < size; ++i)
				createClass(((ElementDecl)(elements.item(i))).getNodeName());

			if (m_bSerialize)
				serializeDTD();
			else
				printDTD();
		}
		catch (Exception ex)
		{
			System.out.println("A error occurred generating the classes: " +ex.toString());
			ex.printStackTrace();
			if (m_pw != null)
				m_pw.close();
			throw ex;
		}
	}

	private static String getVersion()
	{
		return MAJORVERSION +"." +MINORVERSION +"." +PATCHVERSION;
	}

	private String initCaps(String string)
	{
		char ch = Character.toUpperCase(string.charAt(0));
		StringBuffer sb = new StringBuffer(string);
		sb.setCharAt(0, ch);
		return sb.toString();
	}

	private void openFile() throws Exception
	{
		String fileName = m_className + ".java";
		try
		{
			File file;
			if (m_dirName != null)
				file = new File(m_dirName,fileName);
			else
				file = new File(fileName);

			FileWriter fileWriter = new FileWriter(file);
			m_pw = new PrintWriter(fileWriter);
		}
		catch (IOException e) { throw new Exception("Cannot create " +fileName); }

		printPreface(fileName);
	}
	
	private void printAddDataMethod()
	{
		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Add  a text node to <code>" +m_elementName +"</code>");
			tabPrint(1, " * @param theData value of the text node");
			tabPrint(1, " * @exception InvalidContentException  if the value of the text node is invalid");
			tabPrint(1, " */");
		}

		tabPrint(1, "public void addData(String theData) throws InvalidContentException");
		tabPrint(1, "{");
		tabPrint(2, "super.addData(theData);");
		tabPrint(1, "}");
		m_pw.println();
	}

	private void printAddNodeMethod(String nodeName)
	{
		String param = nodeName.substring(0,1);
		if (param.equals(nodeName))
			param = "the" +param;

		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Add <code>" +nodeName +"</code> to <code>" +initCaps(m_elementName) +"</code>");
			tabPrint(1, " * @param " +param +" Node of type <code>" +nodeName  +"</code>");
			tabPrint(1, " * @exception InvalidContentException  if node cannot be added as per ");
			tabPrint(1, " *            the Content model of the element.");
			tabPrint(1, " */");
		}
		tabPrint(1, "public void addNode(" +nodeName +" " +param +") throws InvalidContentException");
		tabPrint(1, "{");
		tabPrint(2, "super.addNode(" +param +");");
		if (m_className.equals(m_doctype))
			tabPrint(2, param +".setDocument(this);");
		tabPrint(1, "}");
		m_pw.println();
	}
	
	private void printCDATASectionMethod()
	{
		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Add  a CDATA node to <code>" +m_elementName +"</code>");
			tabPrint(1, " * @param theData value of the CDATA node");
			tabPrint(1, " * @exception InvalidContentException  if the value of the text node is invalid");
			tabPrint(1, " */");
		}

		tabPrint(1, "public void addCDATASection(String theData) throws InvalidContentException");
		tabPrint(1, "{");
		tabPrint(2, "super.addCDATASection(theData);");
		tabPrint(1, "}");
		m_pw.println();
	}

	private void printClassDef()
	{
		if (m_className.equals(m_doctype))
		{
			// Print the Document class
			if (m_bComments)
			{
				tabPrint(0, "/**");
				tabPrint(0, " * The Document Class (for the root element "+ initCaps(m_doctype) +")");
				tabPrint(0, " */");
			}
        	m_pw.println("public class " + m_className + " extends CGDocument");
			m_pw.println("{");
			m_pw.println();
			printStaticInitializers();
		}
		else
		{
			if (m_bComments)
			{
				tabPrint(0, "/**");
				tabPrint(0, " * The Node Class (for the root element " +initCaps(m_className) +")");
				tabPrint(0, " */");
			}
        	m_pw.println("public class " + m_className + " extends CGNode");
			m_pw.println("{");
		}
		m_pw.println();
	}

	private void printConstructors(Vector requiredAttributes)
	{
		// Print the constructor(s)
		int numberOfAttrs = 0;
		if (requiredAttributes != null)
		{
			numberOfAttrs = requiredAttributes.size();
			if (m_bComments)
			{
				tabPrint(1, "/**");
				tabPrint(1, " * Constructor with the required Attributes");
				for (int i=0; i < numberOfAttrs; ++i)
				{
					String attrName = ((AttrDecl)requiredAttributes.elementAt(i)).getNodeName();
					tabPrint(1, " * @param " +variableName(attrName) +" for the Attribute " +attrName);
					tabPrint(1, " * @exception InvalidContentException  if invalid value is specified for an attribute");
				}
				tabPrint(1, " */");
			}
			m_pw.print(TAB +"public " + m_className +"(");

			for (int i=0; i < numberOfAttrs; ++i)
			{
				if (i > 0)
					m_pw.print(", ");

				AttrDecl attrDecl = (AttrDecl)requiredAttributes.elementAt(i);
				String attrName = attrDecl.getNodeName();
				int at = attrDecl.getAttrType();
				switch (at)
				{
					case 0: // CDATA
					case 1: // ID
					case 2: // IDREF
					case 4: // ENTITY
					case 6: // NMTOKEN
					m_pw.print("String " +variableName(attrName));
					break;
					case 3: // IDREFS
					case 5: // ENTITIES
					case 7: // NMTOKENS
					m_pw.print("String[] " +variableName(attrName));
					break;
					case 8: // enumerated types
					case 9:
					m_pw.print("int " +variableName(attrName));
					break;
				}
			}

			m_pw.println(") throws InvalidContentException");
		}
		else
		{
			if (m_bComments)
			{
				tabPrint(1, "/**");
				tabPrint(1, " * Default Constructor");
				tabPrint(1, " */");
			}
			tabPrint(1, "public " + m_className + "()");
		}
		tabPrint(1, "{");
		if (m_className.equals(m_doctype))
			tabPrint(2, "super(" + quoteString(m_elementName) + ", globalDTD);");
		else
			tabPrint(2, "super(" + quoteString(m_elementName) + ");");
		
		if (requiredAttributes != null)
		{
			tabPrint(2, "try");
			tabPrint(2, "{");
			for (int i=0; i < numberOfAttrs; ++i)
			{
				String attrName = ((AttrDecl)requiredAttributes.elementAt(i)).getNodeName();
				tabPrint(3, functionName(attrName) +"(" +variableName(attrName) +");");
			}
			tabPrint(2, "}");
			tabPrint(2, "catch (IllegalArgumentException e) { ");
			tabPrint(3, "throw new InvalidContentException(\"Invalid Attribute value specified\"); }");
		}

		// Set the isValidating flag in CGNode depending on the m_bValidate flag
		if (m_bValidate)
			tabPrint(2, "isValidating = true;");
		else
			tabPrint(2, "isValidating = false;");

		tabPrint(1, "}");
		m_pw.println();
	}

	private void printDTD() throws IOException
	{
		// Print the DTD in textual format
		try
		{
			String fileName = m_doctype +"_dtd.txt";

			File file;
			if (m_dirName != null)
				file = new File(m_dirName,fileName);
			else
				file = new File(fileName);

			try (FileOutputStream out = new FileOutputStream(file))
			{
				m_dtd.printExternalDTD(out);
				out.flush();
			}
		}
    	catch (IOException e)
       	{
			System.out.println("XML Class Generator: Error writing DTD: " +e.toString());
			throw e;
		}
	}

	private void printDocumentMethods()
	{
		// Print the print method for the Document class
		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Prints the document to the specified OutputStream");
			tabPrint(1, " * @param out Java outputstream.");
			tabPrint(1, " * @exception InvalidContentException  if the document is not valid");
			tabPrint(1, " */");
		}

		tabPrint(1, "public void print(OutputStream out) throws InvalidContentException");
		tabPrint(1, "{");
		tabPrint(2, "super.print(out);");
		tabPrint(1, "}");
		m_pw.println();

		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Prints the document to the specified OutputStream");
			tabPrint(1, " * in the given encoding");
			tabPrint(1, " * @param out Java outputstream.");
			tabPrint(1, " * @exception InvalidContentException  if the document is not valid");
			tabPrint(1, " */");
		}

		tabPrint(1, "public void print(OutputStream out, String enc) throws InvalidContentException");
		tabPrint(1, "{");
		tabPrint(2, "super.print(out, enc);");
		tabPrint(1, "}");
		m_pw.println();
	}

	private void printImports()
	{
		// Print imports
		m_pw.println("import java.io.*;");
		m_pw.println("import java.net.*;");
		m_pw.println();
		m_pw.println("import oracle.xml.classgen.CGNode;");
		m_pw.println("import oracle.xml.classgen.CGDocument;");
		m_pw.println("import oracle.xml.classgen.InvalidContentException;");
		m_pw.println("import oracle.xml.parser.v2.*;");
		m_pw.println();
	}

	private void printMiscMethods()
	{
		// Get the DTD 
		if (m_bComments)
		{
			tabPrint(1, "/** ");
			tabPrint(1, " * Returns the " +initCaps(m_doctype)+" DTD.");
			tabPrint(1, " * @return the DTD");
			tabPrint(1, " * @see oracle.xml.parser.v2.DTD");
			tabPrint(1, " */");
		}
		tabPrint(1, "public DTD getDTDNode()");
		tabPrint(1, "{");
		if (m_className.equals(m_doctype))
			tabPrint(2, "return globalDTD;");
		else
			tabPrint(2, "return " +m_doctype +".globalDTD;");

		tabPrint(1, "}");
		m_pw.println();

		// Validate the document
		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Validate contents of element <code>" +m_className +"</code>");
			tabPrint(1, " * @return true if valid contents, else false");
			tabPrint(1, " * @exception InvalidContentException  if the document is not valid");
			tabPrint(1, " */");
		}
		tabPrint(1, "public void validateContent() throws InvalidContentException");
		tabPrint(1, "{");
		tabPrint(2, "super.validateContent();");
		tabPrint(1, "}");
		m_pw.println();

		if (!m_className.equals(m_doctype))
		{
			if (m_bComments)
			{
				tabPrint(1, "/**");
				tabPrint(1, " * Get Document Class <code>" +initCaps(m_doctype) +"</code>");
				tabPrint(1, " * @return <code>" +initCaps(m_doctype) +"</code> class");
				tabPrint(1, " */");
			}
			tabPrint(1, "public " +initCaps(m_doctype) +" getDocument()");
			tabPrint(1, "{");
			tabPrint(2, "return (" +initCaps(m_doctype) +")super.getCGDocument();");
			tabPrint(1, "}");
		}
		m_pw.println();
	}

	private void printPCDATAConstructors(Vector requiredAttributes)
	{
		// Print the constructor(s)
		int numberOfAttrs = 0;
		if (requiredAttributes != null)
		{
			numberOfAttrs = requiredAttributes.size();
			if (m_bComments)
			{
				tabPrint(1, "/**");
				tabPrint(1, " * Constructor with the required Attributes and <code>#PCDATA</code>");
				for (int i=0; i < numberOfAttrs; ++i)
				{
					String attrName = ((AttrDecl)requiredAttributes.elementAt(i)).getNodeName();
					tabPrint(1, " * @param " +variableName(attrName) +" for the Attribute " +attrName);
					tabPrint(1, " * @exception InvalidContentException  if invalid value is specified for an attribute");
					tabPrint(1, " *           or <code>theData</code> is invalid");
				}
				tabPrint(1, " */");
			}
			m_pw.print(TAB +"public " + m_className +"(String theData");

			for (int i=0; i < numberOfAttrs; ++i)
			{
				m_pw.print(", ");

				AttrDecl attrDecl = (AttrDecl)requiredAttributes.elementAt(i);
				String attrName = attrDecl.getNodeName();
				int at = attrDecl.getAttrType();
				switch (at)
				{
					case 0: // CDATA
					case 1: // ID
					case 2: // IDREF
					case 4: // ENTITY
					case 6: // NMTOKEN
					m_pw.print("String " +variableName(attrName));
					break;
					case 3: // IDREFS
					case 5: // ENTITIES
					case 7: // NMTOKENS
					m_pw.print("String[] " +variableName(attrName));
					break;
					case 8: // enumerated types
					case 9:
					m_pw.print("int " +variableName(attrName));
					break;
				}
			}

			m_pw.println(") throws InvalidContentException");
		}
		else
		{
			if (m_bComments)
			{
				tabPrint(1, "/**");
				tabPrint(1, " * Constructor taking <code>#PCDATA</code>");
				tabPrint(1, " * @param theData  text for the Element");
				tabPrint(1, " * @exception InvalidContentException  <code>theData</code> is invalid");
				tabPrint(1, " */");
			}
			tabPrint(1, "public " + m_className + "(String theData) throws InvalidContentException");
		}
		tabPrint(1, "{");
		if (requiredAttributes != null)
		{
			m_pw.print("        this(");
			for (int i=0; i < numberOfAttrs; ++i)
			{
				if (i > 0)
					m_pw.print(", ");

				String attrName = ((AttrDecl)requiredAttributes.elementAt(i)).getNodeName();
				m_pw.print(variableName(attrName));
			}
			m_pw.print(");");
		}
		else
			tabPrint(2, "this();");
			
		tabPrint(2, "super.addData(theData);");
		
		if (requiredAttributes != null)
		{
			tabPrint(2, "try");
			tabPrint(2, "{");
			for (int i=0; i < numberOfAttrs; ++i)
			{
				String attrName = ((AttrDecl)requiredAttributes.elementAt(i)).getNodeName();
				tabPrint(3, functionName(attrName) +"(" +variableName(attrName) +");");
			}
			tabPrint(2, "}");
			tabPrint(2, "catch (IllegalArgumentException e) { ");
			tabPrint(3, "throw new InvalidContentException(\"Invalid Attribute value specified\"); }");
		}

		// Set the isValidating flag in CGNode depending on the m_bValidate flag
		if (m_bValidate)
			tabPrint(2, "isValidating = true;");
		else
			tabPrint(2, "isValidating = false;");

		tabPrint(1, "}");
		m_pw.println();
	}

	private void printPackage()
	{
		// Print package
		if (m_packageName != null)
		{
			m_pw.println("package " +m_packageName +";");
			m_pw.println();
		}
	}

	private void printPreface(String fileName)
	{
		Date today = new Date();
		/* Print preface */
		m_pw.println("/* DO NOT EDIT THIS FILE - it is machine-generated */");
		m_pw.println("/* File: " +fileName +" - generated by XML Class Generator version " +getVersion() +" at " +today.toString() +" */");		
		m_pw.println();
	}

	private void printSetCData(String attrName, AttrDecl attrDecl)
	{
		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Sets the value of attribute <code>" +attrName +"</code>");
			tabPrint(1, " * @param theData value of the attribute");
			tabPrint(1, " */");
		}
		m_pw.print(TAB + "public void " +functionName(attrName) +"(String theData) ");
		m_pw.println();
		m_pw.println(TAB +"{");
		tabPrint(2, "setAttribute(" +quoteString(attrName) +", theData);");
		tabPrint(1, "}");
		m_pw.println();
	}

	private void printSetEntities(String attrName, AttrDecl attrDecl)
	{
		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Sets the value of attribute <code>" +attrName +"</code>");
			tabPrint(1, " * @param theData value of the attribute");
			tabPrint(1, " * @exception IllegalArgumentException  ");
			tabPrint(1, " *           if the one of the entities in the attribute (ENTITIES) is not valid");
			tabPrint(1, " */");
		}
		tabPrint(1, "public void " +functionName(attrName) +"(String[] theData) throws IllegalArgumentException");
		tabPrint(1, "{");
		tabPrint(2, "String concatenatedData = new String();");
		m_pw.println();
		tabPrint(2, "for (int i=0; i < theData.length; i++)");
		tabPrint(2, "{");
		if (m_bValidate)
		{
			tabPrint(3, "if (!validEntity(theData[i]))");
			tabPrint(4, "throw new IllegalArgumentException(" +quoteString("An entity has not been declared in the DTD.") +");");
		}
		tabPrint(3, "concatenatedData = concatenatedData.concat(theData[i] + \" \");");
		tabPrint(3, "}");
		tabPrint(2, "concatenatedData = concatenatedData.trim();");
		tabPrint(2, "setAttribute(" +quoteString(attrName) +", concatenatedData);");
		tabPrint(1, "}");
		m_pw.println();
	}

	private void printSetEntity(String attrName, AttrDecl attrDecl)
	{
		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Sets the value of attribute <code>" +attrName +"</code>");
			tabPrint(1, " * @param theData value of the attribute");
			tabPrint(1, " * @exception IllegalArgumentException  ");
			tabPrint(1, " *           if the value of the attribute (ENTITY) is not a valid ENTITY");
			tabPrint(1, " */");
		}
		tabPrint(1, "public void " +functionName(attrName) +"(String theData) throws IllegalArgumentException");
		tabPrint(1, "{");
		if (m_bValidate)
		{
			tabPrint(2, "if (!validEntity(theData))");
			tabPrint(3, "throw new IllegalArgumentException(" +quoteString("An entity has not been declared in the DTD.") +");");
		}
		tabPrint(2, "setAttribute(" +quoteString(attrName) +", theData);");
		tabPrint(1, "}");
		m_pw.println();
	}

	private void printSetEnumeration(String attrName, AttrDecl attrDecl)
	{
		// print public static constants for enumerated types
		int position = 1;
		Enumeration values = attrDecl.getEnumerationValues().elements();
		while (values.hasMoreElements())
		{
			String attributeValue = (String)values.nextElement();
			if (m_bComments)
			{
				tabPrint(1, "/**");
				tabPrint(1, " * Constant for enumerated value <code>" +attributeValue +"</code>"
					  +" for Attribute <code>" + attrName + "</code>");
				tabPrint(1, " */");
			}
				tabPrint(1, "public static final int "
					+ enumeratedName(attrName, attributeValue) + " = " +position +";");

			++position;
		}
		m_pw.println();
	
		String paramName = variableName(attrName);
		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Sets the value of attribute <code>" +attrName +"</code>");
			tabPrint(1, " * @param " +paramName +" value of the attribute");
			tabPrint(1, " * @exception IllegalArgumentException  ");
			tabPrint(1, " *           if the value is out of range");
			tabPrint(1, " */");
		}
		tabPrint(1, "public void " +functionName(attrName) +"(int " +paramName +") throws IllegalArgumentException");
		tabPrint(1, "{");
		tabPrint(2, "int MAX_VALUE = " +(position-1) +";");
		tabPrint(2, "if ((" +paramName +">MAX_VALUE) || (" +paramName +"<1))");
		tabPrint(3, "throw new IllegalArgumentException();");
		m_pw.println();
		tabPrint(2, "switch (" +paramName +")");
		tabPrint(2, "{");
			position = 1;
			values = attrDecl.getEnumerationValues().elements();
			while (values.hasMoreElements())
			{
				String attributeValue = (String)values.nextElement();
				tabPrint(3, "case(" +enumeratedName(attrName, attributeValue) +"):");
				tabPrint(4, "setAttribute(" +quoteString(attrName) +", " +quoteString(attributeValue) +");");
				tabPrint(4, "break;");
			}
		tabPrint(2, "}");
	
		tabPrint(1, "}");
		m_pw.println();
	}

	private void printSetID(String attrName, AttrDecl attrDecl)
	{
		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Sets the value of attribute <code>" +attrName +"</code>");
			tabPrint(1, " * @param theData value of the attribute");
			tabPrint(1, " * @exception IllegalArgumentException ");
			tabPrint(1, " *            if the value of the attribute (ID) is invalid");
			tabPrint(1, " */");
		}
		tabPrint(1, "public void " +functionName(attrName) +"(String theData) throws IllegalArgumentException");
		tabPrint(1, "{");
		if (m_bValidate)
		{
			tabPrint(2, "if (!validID(theData))");
			tabPrint(3, "throw new IllegalArgumentException();");
			tabPrint(2, "storeID(" +quoteString(attrName) +", theData);");
		}
		tabPrint(2, "setAttribute(" +quoteString(attrName) +", theData);");
		tabPrint(1, "}");
		m_pw.println();
	}

	private void printSetIDREF(String attrName, AttrDecl attrDecl)
	{
		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Sets the value of attribute <code>" +attrName +"</code>");
			tabPrint(1, " * @param theData value of the attribute");
			tabPrint(1, " * @exception IllegalArgumentException ");
			tabPrint(1, " *           if the value of the attribute (IDREF) is not a valid ID");
			tabPrint(1, " */");
		}
		tabPrint(1, "public void " +functionName(attrName) +"(String theData) throws IllegalArgumentException");
		tabPrint(1, "{");
		if (m_bValidate)
		{
			tabPrint(2, "if (!validID(theData))");
			tabPrint(3, "throw new IllegalArgumentException(" +quoteString("Invalid ID has been specified") +");");
			tabPrint(2, "storeIDREF(" +quoteString(attrName) +", theData);");
		}
		tabPrint(2, "setAttribute(" +quoteString(attrName) +", theData);");
		tabPrint(1, "}");
		m_pw.println();
	}

	private void printSetIDREFS(String attrName, AttrDecl attrDecl)
	{
		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Sets the value of attribute <code>" +attrName +"</code>");
			tabPrint(1, " * @param theData value of the attribute");
			tabPrint(1, " * @exception IllegalArgumentException ");
			tabPrint(1, " *           if the one of the ids in the attribute (IDREFS) is not valid");
			tabPrint(1, " */");
		}
		tabPrint(1, "public void " +functionName(attrName) +"(String[] theData) throws IllegalArgumentException");
		tabPrint(1, "{");
		tabPrint(2, "String concatenatedData = new String();");
		m_pw.println();
		tabPrint(2, "for (int i=0; i < theData.length; i++)");
		tabPrint(2, "{");
		if (m_bValidate)
		{
			tabPrint(3, "if (!validID(theData[i]))");
			tabPrint(4, "throw new IllegalArgumentException(" +quoteString("Invalid ID has been specified") +");");
				tabPrint(3, "storeIDREF(" +quoteString(attrName) +", theData[i]);");
		}
		tabPrint(3, "concatenatedData = concatenatedData.concat(theData[i] + \" \");");
		tabPrint(3, "}");
		tabPrint(2, "concatenatedData = concatenatedData.trim();");
		tabPrint(2, "setAttribute(" +quoteString(attrName) +", concatenatedData);");
		tabPrint(1, "}");
		m_pw.println();
	}

	private void printSetMethod(AttrDecl attrDecl)
	{
			String attrName = attrDecl.getNodeName();
			int at = attrDecl.getAttrType();

			switch (at)
			{
				case 0: // CDATA
					printSetCData(attrName, attrDecl);
						break;
				case 1: // ID
					printSetID(attrName, attrDecl);
					break;
				case 2: // IDREF
					printSetIDREF(attrName, attrDecl);
					break;
				case 3: // IDREFS
					printSetIDREFS(attrName, attrDecl);
					break;
				case 4: // ENTITY
					printSetEntity(attrName, attrDecl);
					break;
				case 5: // ENTITIES
					printSetEntities(attrName, attrDecl);
					break;
				case 6: // NMTOKEN
					printSetNMTOKEN(attrName, attrDecl);
					break;
				case 7: // NMTOKENS
					printSetNMTOKENS(attrName, attrDecl);
					break;
				case 8: // enumerated types
					printSetEnumeration(attrName, attrDecl);
					break;
				case 9:
					printSetEnumeration(attrName, attrDecl);
					break;
			}
	}
	
	private void printSetNMTOKEN(String attrName, AttrDecl attrDecl)
	{
		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Sets the value of attribute <code>" +attrName +"</code>");
			tabPrint(1, " * @param theData value of the attribute");
			tabPrint(1, " * @exception IllegalArgumentException  ");
			tabPrint(1, " *           if the value of the attribute (NMTOKEN) is not a valid NMTOKEN");
			tabPrint(1, " */");
		}
		tabPrint(1, "public void " +functionName(attrName) +"(String theData) throws IllegalArgumentException");
		tabPrint(1, "{");
		if (m_bValidate)
		{
			tabPrint(2, "if (!validNMTOKEN(theData))");
			tabPrint(3, "throw new IllegalArgumentException(" +quoteString("Invalid NMTOKEN has been specified") +");");
		}
		tabPrint(2, "setAttribute(" +quoteString(attrName) +", theData);");
		tabPrint(1, "}");
		m_pw.println();
	}
	
	private void printSetNMTOKENS(String attrName, AttrDecl attrDecl)
	{
		if (m_bComments)
		{
			tabPrint(1, "/**");
			tabPrint(1, " * Sets the value of attribute <code>" +attrName +"</code>");
			tabPrint(1, " * @param theData value of the attribute");
			tabPrint(1, " * @exception IllegalArgumentException  ");
			tabPrint(1, " *           if the one of the entities in the attribute (NMTOKENS) is not valid");
			tabPrint(1, " */");
		}
		tabPrint(1, "public void " +functionName(attrName) +"(String[] theData) throws IllegalArgumentException");
		tabPrint(1, "{");
		tabPrint(2, "String concatenatedData = new String();");
		m_pw.println();
		tabPrint(2, "for (int i=0; i < theData.length; i++)");
		tabPrint(2, "{");
		if (m_bValidate)
		{
			tabPrint(3, "if (!validNMTOKEN(theData[i]))");
			tabPrint(4, "throw new IllegalArgumentException(" +quoteString("Invalid NMTOKEN has been specified") +");");
		}
		tabPrint(3, "concatenatedData = concatenatedData.concat(theData[i] + \" \");");
		tabPrint(3, "}");
		tabPrint(2, "concatenatedData = concatenatedData.trim();");
		tabPrint(2, "setAttribute(" +quoteString(attrName) +", concatenatedData);");
		tabPrint(1, "}");
		m_pw.println();
	}

	private void printStaticInitializers()
	{
		// Print declaration for the DTD
		tabPrint(1, "public static DTD globalDTD = null;");
		m_pw.println();
		tabPrint(1, "static");
		tabPrint(1, "{");

		if (m_bSerialize)
			tabPrint(2, "String dtdFile = \"" + m_doctype + "_dtd.ser\";");
		else
			tabPrint(2, "String dtdFile = \"" + m_doctype + "_dtd.txt\";");
		m_pw.println();
		tabPrint(2, "DOMParser parser = new DOMParser();");
		m_pw.println();
		tabPrint(2, "try");
		tabPrint(2, "{");

		if (m_bSerialize)
		{
			tabPrint(3, "XMLDocument doc;");
			tabPrint(3, "InputStream is = new FileInputStream(dtdFile);");
			tabPrint(3, "ObjectInputStream ois = new ObjectInputStream(is);");
			tabPrint(3, "globalDTD = (DTD)ois.readObject();");
			tabPrint(3, "doc = (XMLDocument)globalDTD.getParentNode();");
			tabPrint(3, "globalDTD = (DTD)doc.removeChild(globalDTD);");
			tabPrint(3, "ois.close();");
		}
		else
		{
			tabPrint(3, "File file = new File(dtdFile);");
			tabPrint(3, "String path = file.getAbsolutePath();");
			tabPrint(3, "String fSep = System.getProperty(\"file.separator\");");
			tabPrint(3, "if (fSep != null && fSep.length() == 1)");
			tabPrint(4, "path = path.replace(fSep.charAt(0), '/');");
			tabPrint(3, "if (path.length() > 0 && path.charAt(0) != '/')");
			tabPrint(4, "path = '/' + path;");

			tabPrint(3, "parser.parseDTD(new URL(\"file\", null, path), "
					+ quoteString(m_dtd.getNodeName()) + ");");
			tabPrint(3, "globalDTD = (DTD)parser.getDoctype();");
		}
		tabPrint(2, "}");
		tabPrint(2, "catch (Exception e)");
		tabPrint(2, "{");
		tabPrint(3, "System.out.println(\"Unexpected error opening DTD file\");");
		tabPrint(2, "}");
		tabPrint(1, "}");
		m_pw.println();
	}
	
	private String quoteString(String string)
	{
		return new String("\"" +string +"\"");
	}
	
	private void serializeDTD() throws IOException
	{
		// Print the DTD to a serialized file
		try
		{
			String fileName = m_doctype + "_dtd.ser";
			File file = (m_dirName != null) ? new File(m_dirName, fileName) : new File(fileName);
			try (FileOutputStream fileOut = new FileOutputStream(file);
				ObjectOutputStream out = new ObjectOutputStream(fileOut))
			{
				out.writeObject(m_dtd);
				out.flush();
			}
		}
		catch (IOException e) { System.err.println("XML Class Generator: Error serializing DTD: " +e.toString()); throw e; }
	}
	
	public void setGenerateComments(boolean bComments)
	{
		m_bComments = bComments;
	}
	
	public void setJavaPackage(String packageName)
	{
		m_packageName = packageName;
	}

	public void setOutputDirectory(String dirName)
	{
		m_dirName = dirName;
	}

	public void setSerializationMode(boolean bSerialize)
	{
		m_bSerialize = bSerialize;
	}

	public void setValidationMode(boolean validate)
	{
		m_bValidate = validate;
	}
	
	private void tabPrint(int n, String s)
	{
		for (int i = 0; i < n; ++i)
			m_pw.print(TAB);
		m_pw.println(s);
	}

	private String varName(String string)
	{
		StringBuffer sb = new StringBuffer(string);
		for (int i=0; i < sb.length(); ++i)
		{
			if (!Character.isLetterOrDigit(sb.charAt(i)))
				sb.setCharAt(i, '_');
		}

		return new String(sb);
	}

	private String variableName(String attributeName)
	{
		return new String("var" + initCaps(varName(attributeName)));
	}
	
}
