/*
 * Runs two commonfuncs helpers under Robolectric with a null first argument. The tag reader
 * returns the inner text of the first element with the given name, with nested markup kept as is.
 * It returns the string "null" for an empty or self-closed element. The SOAP helper fills two
 * holders with the envelope's head and end, and a second call on the same holders must give the
 * same text.
 */
package mx.veldalia.opdig.telcel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonFuncsTest {
	@Test
	public void xmlGetTagContentReadsAnElementOrGivesNull() throws Exception {
		assertEquals("hi", commonfuncs._xmlgettagcontent(null, "<r><a x='1'>hi</a></r>", "a"));
		assertEquals("<a>1</a><a>2</a>", commonfuncs._xmlgettagcontent(null, "<l><a>1</a><a>2</a></l>", "l"));
		assertEquals("null", commonfuncs._xmlgettagcontent(null, "<r><a/></r>", "a"));
		assertEquals("null", commonfuncs._xmlgettagcontent(null, "<r><a></a></r>", "a"));
		// The tag must match whole: "a" does not find "<ab>", so the result is "null".
		assertEquals("null", commonfuncs._xmlgettagcontent(null, "<r><ab>1</ab></r>", "a"));
	}

	@Test
	public void soapConstructOverwritesItsHolders() throws Exception {
		main._byrefstr head = new main._byrefstr(), end = new main._byrefstr();
		commonfuncs._getsoapconstruct(null, head, end);
		String first = head.val + end.val;
		commonfuncs._getsoapconstruct(null, head, end);
		// The second call overwrites both holders rather than appending, so the joined text is
		// unchanged.
		assertEquals(first, head.val + end.val);
		assertEquals("</soap12:Body></soap12:Envelope>", end.val);
	}
}
