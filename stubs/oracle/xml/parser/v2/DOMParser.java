/* Stand-in for the DTD parser package: reads an external DTD with the JDK's SAX parser */
package oracle.xml.parser.v2;

import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.xerces.dom.EntityImpl;
import org.apache.xerces.dom.NotationImpl;
import org.xml.sax.InputSource;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Builds a DTD by having the platform's default SAX parser read a one-element document whose
 * DOCTYPE names the DTD file. The declaration callbacks fill the element, attribute, notation and
 * unparsed-entity maps, and an element declaration is created the first time its name appears.
 */
public class DOMParser extends DefaultHandler2
{
	private XMLDocument	m_doc;
	private DTD			m_dtd;

	// Reads the DTD at dtdFile for documents whose root is rootName
	public void parseDTD(URL dtdFile, String rootName) throws Exception
	{
		m_doc = new XMLDocument();
		m_dtd = new DTD(m_doc, rootName);
		m_doc.appendChild(m_dtd);

		SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
		// system identifiers as declared
		factory.setFeature("http://xml.org/sax/features/resolve-dtd-uris", false);
		SAXParser parser = factory.newSAXParser();
		parser.setProperty("http://xml.org/sax/properties/declaration-handler", this);
		String doc = "<!DOCTYPE " +rootName +" SYSTEM \"" +dtdFile +"\"><" +rootName +"/>";
		parser.parse(new InputSource(new StringReader(doc)), this);
	}

	public DTD getDoctype()
	{
		return m_dtd;
	}

	public void elementDecl(String name, String model)
	{
		findOrAdd(name).setContentModel(model);
	}

	public void attributeDecl(String eName, String aName, String type, String mode, String value)
	{
		findOrAdd(eName).getAttrDecls().setNamedItem(new AttrDecl(m_doc, aName, type, mode, value));
	}

	public void notationDecl(String name, String publicId, String systemId)
	{
		NotationImpl notation = (NotationImpl)m_doc.createNotation(name);
		notation.setPublicId(publicId);
		notation.setSystemId(systemId);
		m_dtd.getNotations().setNamedItem(notation);
	}

	public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName)
	{
		EntityImpl entity = (EntityImpl)m_doc.createEntity(name);
		entity.setPublicId(publicId);
		entity.setSystemId(systemId);
		entity.setNotationName(notationName);
		m_dtd.getEntities().setNamedItem(entity);
	}

	// An ATTLIST may come before its ELEMENT
	private ElementDecl findOrAdd(String name)
	{
		ElementDecl decl = m_dtd.findElementDecl(name);
		if (decl == null)
		{
			decl = new ElementDecl(m_doc, name);
			m_dtd.getElements().setNamedItem(decl);
		}
		return decl;
	}
}
