/*
 * Drives the app's main screen under Robolectric with native graphics and checks what it shows
 * after taps, swipes, dialogs and menu actions. Each test gets a new activity from StartApp.launch
 * through start. The helpers click or dispatch touch events and then run the main looper, so
 * posted work has finished before assertions read the views. assertShown checks the counter, name,
 * meaning and picture together, against the shipped texts for records 1, 2, 49, 50 and 99.
 */
package com.renvavan.esmaulhusna;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EsmaulHusnaTest {
	/**
	 * Kept beside the activity so tests can drive its lifecycle: a pause for the timer, and a full
	 * stop and destroy for the restart.
	 */
	private ActivityController<? extends android.app.Activity> controller;
	private EsmaulHusna activity;

	@Before
	public void start() throws Exception {
		// The restart test calls this method a second time, which replaces both fields with a new
		// activity.
		controller = StartApp.launch();
		// The launcher activity must be EsmaulHusna, or this cast fails.
		activity = (EsmaulHusna) controller.get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Runs what the click posted to the main looper, such as a flip or a dialog, before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Name, meaning and counter, and the picture shown is the record's own. */
	private void assertShown(int number, String name, String meaning) {
		// The counter is one-based over 99, for example 1/99 on the first record.
		assertEquals(number + "/99", text(R.id.txtSozSayisi));
		assertEquals(name, text(R.id.txtSoz));
		// Trimmed, so spaces or newlines around the meaning in the view don't count.
		assertEquals(meaning, text(R.id.txtAciklama).trim());
		// Compares pixels with the asset named after the number: record 50 must show 50.png,
		// loaded by the activity's own helper.
		assertTrue(((BitmapDrawable) activity.resim.getDrawable()).getBitmap().sameAs(activity.getBitmapFromAssets(number + ".png")));
	}

	private float sp(float size) {
		// Converts sp to pixels with the test device's metrics, the unit getTextSize returns, so
		// expected sizes can be written in sp.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
	}

	private void assertFontSizes(int name, int meaning) {
		// The 0.01 pixel tolerance absorbs float rounding in the conversion.
		assertEquals(sp(name), ((TextView) activity.findViewById(R.id.txtSoz)).getTextSize(), 0.01);
		assertEquals(sp(meaning), ((TextView) activity.findViewById(R.id.txtAciklama)).getTextSize(), 0.01);
	}

	/** A horizontal drag on the ViewFlipper, one MOVE every 10 ms. */
	private void swipe(float fromX, float toX, long duration) {
		ViewFlipper flipper = activity.findViewById(R.id.viewflipper);
		long t = SystemClock.uptimeMillis();
		// Every event shares down time t, which ties them into one gesture.
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		for (long d = 10; d < duration; d += 10) {
			// Positions are linear in time: 300 to 50 over 100 ms gives MOVEs at 10 to 90 ms with
			// x = 275, 250 … 75, then UP at 50. A longer duration over the same distance is a
			// slower drag.
			flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * d / duration, 100, 0));
		}
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + duration, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/** Where a slide starts, in parent widths: 1 is in from the right. */
	private float slideFrom(Animation slide) {
		Transformation step = new Transformation();
		// A 100-pixel view and parent make parent-relative offsets come out in pixels, and
		// dividing by 100 turns them back into parent widths.
		slide.initialize(100, 100, 100, 100);
		slide.setStartTime(0);
		// With the start time at 0, time 0 is the first frame, so the matrix holds the starting
		// offset.
		slide.getTransformation(0, step);
		float[] values = new float[9];
		step.getMatrix().getValues(values);
		// A slide starting one full parent width to the right gives MTRANS_X 100 and so 1, and one
		// from the left gives -1.
		return values[Matrix.MTRANS_X] / 100;
	}

	private void goTo(String number) {
		// Tapping the counter opens the jump dialog. The title check fails early if some other
		// dialog opened instead.
		click(R.id.txtSozSayisi);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No ...", shadowOf(dialog).getTitle().toString());
		((EditText) dialog.findViewById(R.id.person)).setText(number);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensOnTheFirstName() {
		assertEquals("Esma'ül Hüsna - Deniz Kaya", activity.getTitle().toString());
		assertEquals("Türkçe", text(R.id.btnLanguage));
		assertShown(1, "Allah", "Eşi benzeri olmayan tek ilah");
	}

	@Test
	public void nextAndPreviousWrapAround() {
		// Back from record 1 wraps to 99, and forward from 99 wraps to 1.
		click(R.id.geri);
		assertShown(99, "Es-Sabûr", "Çok sabırlı");
		click(R.id.ileri);
		assertShown(1, "Allah", "Eşi benzeri olmayan tek ilah");
		click(R.id.ileri);
		assertShown(2, "Er-Rahmân", "Dünyada bütün yaratılanlara merhamet eden");
	}

	@Test
	public void swipesMoveAndStopAtTheEnds() {
		ViewFlipper flipper = activity.findViewById(R.id.viewflipper);
		// A rightward drag on record 1 does not go back: unlike the back button, swipes stop at
		// the ends.
		swipe(50, 300, 100);
		assertShown(1, "Allah", "Eşi benzeri olmayan tek ilah");
		swipe(300, 50, 100);
		assertShown(2, "Er-Rahmân", "Dünyada bütün yaratılanlara merhamet eden");
		// Going forward slides the new record in from the right edge (1 parent width), and going
		// back slides it in from the left (-1).
		assertEquals(1, slideFrom(flipper.getInAnimation()), 0.01);
		swipe(50, 300, 100);
		assertShown(1, "Allah", "Eşi benzeri olmayan tek ilah");
		assertEquals(-1, slideFrom(flipper.getInAnimation()), 0.01);
		// Neither an 80-pixel drag nor a 250-pixel drag over 3 seconds counts as a swipe. The
		// check after the second shows that both leave record 1.
		swipe(300, 220, 100);
		swipe(300, 50, 3000);
		assertShown(1, "Allah", "Eşi benzeri olmayan tek ilah");
		// The back button still wraps to 99, and there a leftward swipe does not move on to record
		// 1.
		click(R.id.geri);
		swipe(300, 50, 100);
		assertShown(99, "Es-Sabûr", "Çok sabırlı");
	}

	@Test
	public void languageCyclesAndStaysWhileMovingOn() {
		// Each tap moves Türkçe to English, then Arabic, then Osmanlıca, then Türkçe again, and
		// redraws record 1 in that language.
		String[][] shown = {{"English", "Allah", "The One God"}, {"Arabic", "الله", "الإله الحق"},
				{"Osmanlıca", "الله", "معبود بحق"}, {"Türkçe", "Allah", "Eşi benzeri olmayan tek ilah"}};
		for (String[] language : shown) {
			click(R.id.btnLanguage);
			assertEquals(language[0], text(R.id.btnLanguage));
			assertShown(1, language[1], language[2]);
		}
		// One more tap picks English again, and moving on keeps it, so record 2 appears in
		// English.
		click(R.id.btnLanguage);
		click(R.id.ileri);
		assertShown(2, "Ar-Rahman", "The Most Compassionate");
	}

	@Test
	public void fontSizeStepsAndStopsAtBothEnds() {
		// Defaults are 36 sp for the name and 21 for the meaning, and each tap changes both by 1.
		assertFontSizes(36, 21);
		click(R.id.btnIncfontsize);
		assertFontSizes(37, 22);
		// The two sizes clamp separately: sixty taps down leave the name at 8 sp and the meaning
		// at 4, and sixty up leave them at 63 and 37, so the gap of 15 is not kept.
		for (int i = 0; i < 60; i++) click(R.id.btnDecfontsize);
		assertFontSizes(8, 4);
		for (int i = 0; i < 60; i++) click(R.id.btnIncfontsize);
		assertFontSizes(63, 37);
	}

	@Test
	public void timerStepsAndStopsOnTapAndOnLeaving() throws Exception {
		TextView timer = activity.findViewById(R.id.btnTimer);
		click(R.id.geri);
		click(R.id.btnTimer);
		// The sleep lets real time pass, which idle() alone does not, and idle then runs what the
		// timer posted. From record 99 one step wraps to record 1, and the button turns red while
		// the timer runs.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.RED, timer.getCurrentTextColor());
		assertShown(1, "Allah", "Eşi benzeri olmayan tek ilah");
		// A second tap stops the timer and turns the button blue. A third tap restarts it, and it
		// steps once more, to record 2.
		click(R.id.btnTimer);
		assertEquals(Color.BLUE, timer.getCurrentTextColor());
		click(R.id.btnTimer);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertShown(2, "Er-Rahmân", "Dünyada bütün yaratılanlara merhamet eden");
		// After the pause, 5.5 seconds pass with no step, so leaving the screen stops the timer.
		controller.pause();
		Thread.sleep(5500);
		shadowOf(Looper.getMainLooper()).idle();
		assertShown(2, "Er-Rahmân", "Dünyada bütün yaratılanlara merhamet eden");
	}

	@Test
	public void goToNumberShowsItAndKeepsThePlaceWhenOutOfRange() {
		goTo("50");
		assertShown(50, "El-Bâis", "Ölüleri dirilten");
		// Both 100 and 0 lie outside 1 to 99 and are ignored, which leaves record 50. Back then
		// steps from 50 to 49.
		goTo("100");
		goTo("0");
		assertShown(50, "El-Bâis", "Ölüleri dirilten");
		click(R.id.geri);
		assertShown(49, "El-Mecîd", "Şanı yüce");
	}

	@Test
	public void placeAndFontSizeComeBackOnTheNextStart() throws Exception {
		goTo("99");
		click(R.id.btnIncfontsize);
		// The new activity must show record 99 and the enlarged font again, so both are saved
		// somewhere that outlives the activity.
		controller.pause().stop().destroy();
		start();
		assertShown(99, "Es-Sabûr", "Çok sabırlı");
		assertFontSizes(37, 22);
		activity.sozsayaci = 0;
		// For the saved record 99 this sets sozsayaci to 98: the field is zero-based while the
		// counter is one-based.
		activity.LoadPreferences(0);
		assertEquals(98, activity.sozsayaci);
	}

	@Test
	public void everyShippedRecordHasItsEightFieldsAndPicture() {
		assertEquals(99, activity.butunisimler.length);
		for (int i = 0; i < 99; i++) {
			// split takes a regex, which is why the asterisk is escaped. It drops trailing empty
			// fields, so the length check catches those, and the trim check catches blank fields
			// anywhere.
			String[] fields = activity.butunisimler[i].split("\\*");
			assertEquals("record " + (i + 1), 8, fields.length);
			for (String field : fields) assertTrue("record " + (i + 1), field.trim().length() > 0);
			assertNotNull(activity.getBitmapFromAssets((i + 1) + ".png"));
		}
	}

	@Test
	public void menuHasItsTwoItems() {
		// The PopupMenu only supplies an empty Menu to inflate into and is never shown.
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.mainbk)).getMenu();
		activity.onCreateOptionsMenu(menu);
		assertEquals("Kopyala / Paylaş", menu.findItem(R.id.kopyala).getTitle());
		assertEquals("Hakkında", menu.findItem(R.id.hakkinda).getTitle());
	}

	@Test
	public void menuCopiesAndSharesTheShownName() {
		// Fires the item as the options panel would, so the activity's item handler runs without a
		// menu opening.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.kopyala, 0);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Allah", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// Sharing wraps a plain-text SEND intent in a chooser titled paylaş. Both the clipboard
		// and the share carry the shown record's name.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("paylaş", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Allah", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void menuOpensTheAboutScreen() {
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.hakkinda, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
		// Built from the same intent the menu sent, so any extras it carries reach the about
		// screen.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		TextView text = about.findViewById(R.id.AboutText);
		assertEquals("Esma'ül Hüsna - Deniz Kaya", about.getTitle().toString());
		assertEquals(AboutActivity.aboutme, text.getText().toString());
		assertEquals(sp(17), text.getTextSize(), 0.01);
	}
}
