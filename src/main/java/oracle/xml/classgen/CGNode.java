/*
 * Represents one element of a tree built from generated classes: its name, its attributes in the
 * order they were first set, and its children, which are either nodes or ready-made XML text. When
 * isValidating is true, addNode checks each new child against the element's content model, and
 * addText checks that the content type allows text. contentPattern turns that content model into a
 * regex over the child names, each followed by a space. validateContent later checks the whole
 * child list and the REQUIRED attributes, recursing into child nodes. collectIDs reads back the
 * attributes marked by storeID and storeIDREF for the document to check, and printNode writes the
 * subtree.
 */
package oracle.xml.classgen;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xml.parser.v2.AttrDecl;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.ElementDecl;

import org.apache.xerces.util.XMLChar;
import org.w3c.dom.NamedNodeMap;

// Base of the generated element classes: one element with its attributes and children
public abstract class CGNode
{
	/**
	 * When true, adding a child or text checks it against the declaration at once; when false,
	 * nodes are added with no check.
	 */
	protected boolean		isValidating = false;

	private String			m_name;
	private Vector			m_attrNames = new Vector();
	private Vector			m_attrValues = new Vector();
	/**
	 * Strings here are already XML, either escaped character data or a whole CDATA section, so
	 * printNode writes them unchanged.
	 */
	private Vector			m_children = new Vector();	// CGNode, or String of XML text
	/**
	 * Holds names only; collectIDs reads the values from m_attrValues, so each name here must also
	 * have been given to setAttribute, or indexOf returns -1 there.
	 */
	private Hashtable		m_idAttrs = new Hashtable();	// attribute name -> "ID" or "IDREF"
	private CGNode			m_parent;
	private CGDocument		m_document;

	public CGNode(String elementName)
	{
		m_name = elementName;
	}

	public abstract DTD getDTDNode();

	protected void setAttribute(String name, String value)
	{
		// Setting the same name again replaces the value in place, so printNode keeps the order in
		// which each name was first set.
		int i = m_attrNames.indexOf(name);
		if (i < 0)
		{
			m_attrNames.addElement(name);
			m_attrValues.addElement(value);
		}
		else
			m_attrValues.setElementAt(value, i);
	}

	protected boolean validID(String value)
	{
		return XMLChar.isValidName(value);
	}

	protected boolean validNMTOKEN(String value)
	{
		return XMLChar.isValidNmtoken(value);
	}

	protected boolean validEntity(String name)
	{
		// True only for a name declared as an entity in the DTD; for example, "back" is false when
		// only "cover" is declared.
		return getDTDNode().getEntities().getNamedItem(name) != null;
	}

	// The values are read back from the attributes when the document is validated
	protected void storeID(String attrName, String id)
	{
		m_idAttrs.put(attrName, "ID");
	}

	protected void storeIDREF(String attrName, String idref)
	{
		m_idAttrs.put(attrName, "IDREF");
	}

	protected void addNode(CGNode node) throws InvalidContentException
	{
		if (isValidating)
		{
			// the children so far and this one must start a match of the content model
			Matcher m = contentPattern().matcher(childNames() +node.m_name +" ");
			// The new name must extend the current list to a full match, or the engine must have
			// hit the end of input, which is taken as a start that later children can complete.
			// For "(title,chapter+,note?)", adding chapter to an empty book tests "chapter " and
			// fails at the first character, so the error is thrown.
			if (!m.matches() && !m.hitEnd())
				throw invalid(node.m_name +" is not allowed here");
		}
		m_children.addElement(node);
		// The parent link lets getCGDocument find the document from any node below it.
		node.m_parent = this;
	}

	protected void addData(String data) throws InvalidContentException
	{
		// escape replaces & first, so "A <Tale> & more" becomes "A &lt;Tale&gt; &amp; more" and
		// the entities it adds are not escaped again.
		addText(escape(data));
	}

	protected void addCDATASection(String data) throws InvalidContentException
	{
		// The data goes in unescaped, so "<raw>" prints as <![CDATA[<raw>]]>.
		addText("<![CDATA[" +data +"]]>");
	}

	private void addText(String xml) throws InvalidContentException
	{
		// Only the content type is checked; where text stands among the children is never checked,
		// because childNames ignores text.
		if (isValidating && !allowsText())
			throw invalid("text is not allowed");
		m_children.addElement(xml);
	}

	public void validateContent() throws InvalidContentException
	{
		ElementDecl decl = decl();
		String names = childNames();
		// Unlike addNode's partial test, this needs a full match, so an empty book gives names ""
		// and fails against "(title,chapter+,note?)".
		if (!contentPattern().matcher(names).matches())
			throw invalid("children (" +names.trim() +") do not match " +decl.getContentModel());

		NamedNodeMap attrs = decl.getAttrDecls();
		for (int i=0; i < attrs.getLength(); ++i)
		{
			AttrDecl attrDecl = (AttrDecl)attrs.item(i);
			// 1 = REQUIRED
			if (attrDecl.getAttrPresence() == 1 && !m_attrNames.contains(attrDecl.getNodeName()))
				throw invalid("required attribute " +attrDecl.getNodeName() +" is missing");
		}

		// The check goes depth first: this element's children and attributes, then each child
		// node's own subtree.
		for (int i=0; i < m_children.size(); ++i)
		{
			if (m_children.elementAt(i) instanceof CGNode)
				((CGNode)m_children.elementAt(i)).validateContent();
		}
	}

	public void setDocument(CGDocument document)
	{
		m_document = document;
	}

	protected CGDocument getCGDocument()
	{
		// The search walks up through the parents to the nearest node whose document is set, and
		// it gives null when no node on the way up to the root has one.
		if (m_document != null || m_parent == null)
			return m_document;
		return m_parent.getCGDocument();
	}

	// Adds the IDs of this element and those below it, and the IDs they refer to
	void collectIDs(Hashtable ids, Vector idrefs) throws InvalidContentException
	{
		Enumeration names = m_idAttrs.keys();
		while (names.hasMoreElements())
		{
			String name = (String)names.nextElement();
			// An IDREF value is split on white space, so an IDREFS value of "c1 c2" adds two
			// references.
			String value = (String)m_attrValues.elementAt(m_attrNames.indexOf(name));
			if (m_idAttrs.get(name).equals("IDREF"))
			{
				StringTokenizer st = new StringTokenizer(value);
				while (st.hasMoreTokens())
					idrefs.addElement(st.nextToken());
			}
			else if (ids.put(value, name) != null)
				throw invalid("ID " +value +" is used twice");
		}

		for (int i=0; i < m_children.size(); ++i)
		{
			if (m_children.elementAt(i) instanceof CGNode)
				((CGNode)m_children.elementAt(i)).collectIDs(ids, idrefs);
		}
	}

	void printNode(Writer w) throws IOException
	{
		w.write("<" +m_name);
		for (int i=0; i < m_attrNames.size(); ++i)
			w.write(" " +m_attrNames.elementAt(i) +"=\"" +escape((String)m_attrValues.elementAt(i)) +"\"");
		// An element with no children, text included, prints self-closed, for example <ref
		// to="b1"/>.
		if (m_children.isEmpty())
		{
			w.write("/>");
			return;
		}

		w.write(">");
		for (int i=0; i < m_children.size(); ++i)
		{
			Object child = m_children.elementAt(i);
			if (child instanceof CGNode)
				((CGNode)child).printNode(w);
			else
				w.write((String)child);
		}
		w.write("</" +m_name +">");
	}

	private boolean allowsText()
	{
		// 2 = ANY, 3 = mixed
		int type = decl().getContentType();
		return type == 2 || type == 3;
	}

	private String childNames()
	{
		// Only element children count, each name followed by a space, for example "title chapter
		// ".
		StringBuffer names = new StringBuffer();
		for (int i=0; i < m_children.size(); ++i)
		{
			if (m_children.elementAt(i) instanceof CGNode)
				names.append(((CGNode)m_children.elementAt(i)).m_name +" ");
		}
		return names.toString();
	}

	// The content model as a pattern over the child names, each followed by a space
	private Pattern contentPattern()
	{
		ElementDecl decl = decl();
		String model = decl.getContentModel();
		// 1 = EMPTY, 2 = ANY
		if (decl.getContentType() == 1)
			model = "()";
		else if (decl.getContentType() == 2)
		{
			// any declared element
			NamedNodeMap elements = getDTDNode().getElementDecls();
			model = "(#PCDATA";
			for (int i=0; i < elements.getLength(); ++i)
				model += "|" +elements.item(i).getNodeName();
			model += ")*";
		}

		StringBuffer regex = new StringBuffer();
		// The white space is removed first, and the delimiters are returned as tokens.
		// "(title,chapter+,note?)" yields (, title, ,, chapter, +, ,, note, ?, ).
		StringTokenizer st = new StringTokenizer(model.replaceAll("\\s", ""), "()|,*+?", true);
		while (st.hasMoreTokens())
		{
			String token = st.nextToken();
			if (token.equals("("))
				regex.append("(?:");
			else if ("()|*+?".indexOf(token) >= 0)
				regex.append(token);
			else if (!token.equals(",") && !token.equals("#PCDATA"))
				regex.append("(?:" +Pattern.quote(token +" ") +")");
		}
		return Pattern.compile(regex.toString());
	}

	private ElementDecl decl()
	{
		return getDTDNode().findElementDecl(m_name);
	}

	private InvalidContentException invalid(String message)
	{
		return new InvalidContentException("Element " +m_name +": " +message);
	}

	private static String escape(String s)
	{
		// & is replaced first so that the entities added after it stay intact; the same escaping
		// serves text and attribute values in double quotes.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
