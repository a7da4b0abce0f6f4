package oracle.xml.classgen;

// Thrown where a generated document or node does not agree with its DTD
public class InvalidContentException extends Exception
{
	public InvalidContentException(String message)
	{
		super(message);
	}
}
