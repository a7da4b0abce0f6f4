/*
 * Uses the classes generated from book.dtd as a caller would: valid() prints a correct book, and
 * check(fault) builds one faulty case. check returns the exception's simple class name and
 * message, or "accepted" when nothing is thrown.
 */
import java.io.ByteArrayOutputStream;

// Drives the classes generated from example/book.dtd as a caller would
public class BookDriver
{
	/**
	 * chapterId and refTo let the callers set up a duplicate ID ("b1", "b1") or a dangling
	 * reference ("c1", "c2"). The title is added before the chapter to follow the content model.
	 */
	private static Book book(String chapterId, String refTo) throws Exception
	{
		Book book = new Book("b1");
		book.addNode(new Title("A <Tale> & more"));
		Chapter chapter = new Chapter("Once", chapterId);
		chapter.addCDATASection("<raw>");
		chapter.addNode(new Ref(refTo));
		chapter.setLevel(Chapter.LEVEL_INTRO);
		book.addNode(chapter);
		return book;
	}

	// A valid book, printed
	public static String valid() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		book("c1", "b1").print(out);
		return out.toString("UTF-8");
	}

	// What a check says of a fault, or "accepted"
	public static String check(String fault)
	{
		try
		{
			// A fault string that matches no case does nothing and gives "accepted".
			switch (fault)
			{
				case "order": new Book("b1").addNode(new Chapter("c1")); break;
				// An empty book passes construction; the missing title is caught only when print
				// validates the content.
				case "missing": new Book("b1").print(new ByteArrayOutputStream()); break;
				case "id": new Book("1b"); break;
				case "nmtoken": new Book("b1").setLang("a b"); break;
				case "entity": new Book("b1").setPicture("back"); break;
				case "idref": book("c1", "c2").print(new ByteArrayOutputStream()); break;
				case "duplicate": book("b1", "b1").print(new ByteArrayOutputStream()); break;
				case "encoding": book("c1", "b1").print(new ByteArrayOutputStream(), "no-such-encoding"); break;
			}
			return "accepted";
		}
		catch (Exception e)
		{
			return e.getClass().getSimpleName() +": " +e.getMessage();
		}
	}
}
