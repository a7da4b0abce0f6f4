/* Stand-in for the DTD parser package: an attribute declaration of an ATTLIST */
package oracle.xml.parser.v2;

import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.xerces.dom.AttrImpl;
import org.apache.xerces.dom.CoreDocumentImpl;

public class AttrDecl extends AttrImpl
{
	// Types by number; 8 is an enumeration, 9 NOTATION
	private static final List TYPES = Arrays.asList("CDATA", "ID", "IDREF", "IDREFS",
		"ENTITY", "ENTITIES", "NMTOKEN", "NMTOKENS");
	// Presences by number less one; none (0) is a default value
	private static final List PRESENCES = Arrays.asList("#REQUIRED", "#IMPLIED", "#FIXED");

	private String	m_type;
	private String	m_presence;

	AttrDecl(CoreDocumentImpl doc, String name, String type, String presence, String value)
	{
		super(doc, name);
		m_type = type;
		m_presence = presence;
		if (value != null)
			setValue(value);
	}

	public int getAttrType()
	{
		int type = TYPES.indexOf(m_type);
		if (type >= 0)
			return type;
		return m_type.startsWith("NOTATION") ? 9 : 8;
	}

	public int getAttrPresence()
	{
		return PRESENCES.indexOf(m_presence) + 1;
	}

	public Vector getEnumerationValues()
	{
		Vector values = new Vector();
		String list = m_type.substring(m_type.indexOf('(') + 1, m_type.lastIndexOf(')'));
		StringTokenizer st = new StringTokenizer(list, "| \t\r\n");
		while (st.hasMoreTokens())
			values.addElement(st.nextToken());
		return values;
	}

	// The declaration as it stands in an ATTLIST
	String toDTD()
	{
		String s = getNodeName() +" " +m_type;
		if (m_presence != null)
			s += " " +m_presence;
		if (m_presence == null || m_presence.equals("#FIXED"))
			s += " \"" +getValue().replace("&", "&#38;").replace("<", "&#60;").replace("\"", "&#34;") +"\"";
		return s;
	}
}
