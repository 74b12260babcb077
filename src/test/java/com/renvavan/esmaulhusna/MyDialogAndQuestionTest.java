/*
 * Checks two helpers on their own. The message dialog must show the given text in the given colour
 * and close on its Kapat button, and Question.extractComment must return the text between braces.
 */
package com.renvavan.esmaulhusna;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDialogAndQuestionTest {

	@Test
	public void showMessageShowsItInItsColourUntilKapat() throws Exception {
		// The dialog needs a live activity as its context, so the app is launched first.
		MyDialog.ShowMessage(StartApp.launch().get(), "Merhaba", Color.RED);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView message = dialog.findViewById(R.id.promptmessage);
		assertEquals("Merhaba", message.getText().toString());
		assertEquals(Color.RED, message.getCurrentTextColor());
		// Kapat is the negative button, and clicking it and idling the looper must dismiss the
		// dialog.
		Button kapat = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Kapat", kapat.getText().toString());
		kapat.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void extractCommentTakesTheTextBetweenTheBraces() {
		Question question = new Question();
		assertEquals("b", question.extractComment("a {b} c"));
		// Gives "no comment" when either brace is missing, and when the closing brace comes first
		// the input comes back unchanged.
		assertEquals("no comment", question.extractComment("a b c"));
		assertEquals("no comment", question.extractComment("a {b c"));
		assertEquals("}x{", question.extractComment("}x{"));
	}
}
