/* Stand-in for the DTD parser package: an element declaration with its ATTLIST */
package oracle.xml.parser.v2;

import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementDefinitionImpl;
import org.w3c.dom.NamedNodeMap;

public class ElementDecl extends ElementDefinitionImpl
{
	private String	m_contentModel;

	ElementDecl(CoreDocumentImpl doc, String name)
	{
		super(doc, name);
	}

	void setContentModel(String model)
	{
		m_contentModel = model;
	}

	public String getContentModel()
	{
		return m_contentModel;
	}

	public NamedNodeMap getAttrDecls()
	{
		return getAttributes();
	}

	// 1 EMPTY, 2 ANY, 3 mixed, 4 element content
	public int getContentType()
	{
		if (m_contentModel.equals("EMPTY"))
			return 1;
		if (m_contentModel.equals("ANY"))
			return 2;
		return m_contentModel.startsWith("(#PCDATA") ? 3 : 4;
	}

	// The names in the content model, each once, PCDATA for #PCDATA
	public Vector getContentElements()
	{
		Vector names = new Vector();
		if (getContentType() <= 2)
			return names;
		StringTokenizer st = new StringTokenizer(m_contentModel, "()|,*+?# \t\r\n");
		while (st.hasMoreTokens())
		{
			String name = st.nextToken();
			if (!names.contains(name))
				names.addElement(name);
		}
		return names;
	}
}
