/* Stand-in for the DTD parser package: a parsed DTD, serializable with all it holds */
package oracle.xml.parser.v2;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentTypeImpl;
import org.w3c.dom.Entity;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Notation;

/**
 * Holds ElementDecl nodes in the element map. printExternalDTD writes notations, then entities
 * with NDATA, then each element followed by one ATTLIST line per attribute, and flushes without
 * closing the stream.
 */
public class DTD extends DocumentTypeImpl implements Serializable
{
	DTD(CoreDocumentImpl doc, String rootName)
	{
		super(doc, rootName);
	}

	public NamedNodeMap getElementDecls()
	{
		return getElements();
	}

	public ElementDecl findElementDecl(String name)
	{
		return (ElementDecl)getElements().getNamedItem(name);
	}

	// Writes the declarations as DTD text
	public void printExternalDTD(OutputStream out)
	{
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		NamedNodeMap notations = getNotations();
		for (int i=0; i < notations.getLength(); ++i)
		{
			Notation n = (Notation)notations.item(i);
			pw.println("<!NOTATION " +n.getNodeName() +externalID(n.getPublicId(), n.getSystemId()) +">");
		}
		NamedNodeMap entities = getEntities();
		for (int i=0; i < entities.getLength(); ++i)
		{
			Entity e = (Entity)entities.item(i);
			pw.println("<!ENTITY " +e.getNodeName() +externalID(e.getPublicId(), e.getSystemId())
				+" NDATA " +e.getNotationName() +">");
		}
		NamedNodeMap elements = getElements();
		for (int i=0; i < elements.getLength(); ++i)
		{
			ElementDecl e = (ElementDecl)elements.item(i);
			pw.println("<!ELEMENT " +e.getNodeName() +" " +e.getContentModel() +">");
			NamedNodeMap attrs = e.getAttrDecls();
			for (int j=0; j < attrs.getLength(); ++j)
				pw.println("<!ATTLIST " +e.getNodeName() +" " +((AttrDecl)attrs.item(j)).toDTD() +">");
		}
		pw.flush();
	}

	private static String externalID(String publicId, String systemId)
	{
		String s = (publicId != null) ? " PUBLIC \"" +publicId +"\"" : " SYSTEM";
		return (systemId != null) ? s +" \"" +systemId +"\"" : s;
	}
}
