/*
 * Tests the list rules behind the games: files are saved to the data folder and loaded through the
 * app's Test, EightchoiceTest and TestWidget classes. A refused file loads with count 0 and leaves
 * a toast whose start is checked.
 */
package com.renvavan.ingilizcekelimeler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the games rest on: which files Test and EightchoiceTest refuse, and how TestWidget
 * splits a record.
 */
public class WordListRulesTest extends AppTest {

	/**
	 * records(2) gives "word0{meaning 0 > anlam 0&word1{meaning 1 > anlam 1".
	 */
	static String records(int n) {
		StringBuilder sb = new StringBuilder("word0{meaning 0 > anlam 0");
		for (int i = 1; i < n; i++)
			sb.append("&word").append(i).append("{meaning ").append(i).append(" > anlam ").append(i);
		return sb.toString();
	}

	static void card(String name, String text) {
		utils.SaveTextToSdCard("/ingilizcekelimeler/data/", name, text);
	}

	/**
	 * The JUnit annotation is fully qualified because Test here names the app's quiz class.
	 */
	@org.junit.Test
	public void quizRefusesShortDefinitionlessAndQuizFiles() {
		Test quiz = new Test(RuntimeEnvironment.getApplication());
		card("five", records(5));
		// Test refuses a file of five records.
		assertEquals(0, quiz.Load("sdcard", "five").getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("I need at least 5 records"));

		// Six records with no '{' definitions.
		card("plain", "one&two&three&four&five&six");
		assertEquals(0, quiz.Load("sdcard", "plain").getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, I can only make a quiz"));
		// A trailing "&\n" adds an empty record, and the whole file is refused for it.
		card("tail", records(10) + "&\n");
		assertEquals(0, quiz.Load("sdcard", "tail").getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, I can only make a quiz"));

		quiz = quiz.Load("assets", SHIPPED);
		assertEquals(30, quiz.getCount());
		String body = quiz.getQuestion(0).getBody();
		assertTrue(body, utils.isMessageAQuiz(body));
		// Joins six question bodies of the shipped quiz, so the new file is itself a quiz.
		StringBuilder made = new StringBuilder(body);
		for (int i = 1; i < 6; i++)
			made.append("&").append(quiz.getQuestion(i).getBody());
		card("made", made.toString());
		assertEquals(0, quiz.Load("sdcard", "made").getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(":(, This is already a quiz"));
	}

	@org.junit.Test
	public void matchingRefusesShortDefinitionlessAndQuizFiles() {
		EightchoiceTest match = new EightchoiceTest(RuntimeEnvironment.getApplication());
		card("nine", records(9));
		// EightchoiceTest refuses nine records and, below, loads ten.
		assertEquals(0, match.Load("sdcard", "nine").getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("I need at least 5 records"));
		// Only the first record loses its '{', and that alone refuses the file.
		card("plain", records(10).replace("word0{", "word0 "));
		assertEquals(0, match.Load("sdcard", "plain").getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, I can only make a quiz"));
		card("tail", records(10) + "&\n");
		assertEquals(0, match.Load("sdcard", "tail").getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, I can only make a quiz"));
		// Two quiz-shaped records before ten good ones are enough to refuse it.
		card("quiz", "say A- a B- b C- c D- d{A}&say A- a B- b C- c D- d{B}&" + records(10));
		assertEquals(0, match.Load("sdcard", "quiz").getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(":(, This is already a quiz"));
		card("ten", records(10));
		assertEquals(10, match.Load("sdcard", "ten").getCount());
	}

	@org.junit.Test
	public void widgetListSplitsRecordsIntoHeadwordDefinitionAndExample() {
		// Built for its side effect; Load and getQuestion are then called statically.
		new TestWidget(RuntimeEnvironment.getApplication());
		// "alone" has no braces and so gets an empty definition; "cat{a pet > kedi" keeps the
		// Turkish part as its definition; dog's example loses its newline.
		card("mixed", "alone&cat{a pet > kedi&dog{a pet{The dog barks.\n");
		TestWidget.Load(true, "mixed");
		assertEquals("alone", TestWidget.getQuestion(0).getHeadword());
		assertEquals("", TestWidget.getQuestion(0).getDefinition());
		assertEquals("kedi", TestWidget.getQuestion(1).getDefinition());
		assertEquals("dog", TestWidget.getQuestion(2).getHeadword());
		assertEquals("a pet", TestWidget.getQuestion(2).getDefinition());
		assertEquals("The dog barks.", TestWidget.getQuestion(2).getExample());
	}
}
