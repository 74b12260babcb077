package com.renvavan.esmaulhusna;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class EsmaulHusnaTest {
	private EsmaulHusna activity;

	@Before
	public void start() throws Exception {
		activity = (EsmaulHusna) StartApp.launch();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void opensOnTheFirstName() {
		assertEquals("Esma'ül Hüsna - Deniz Kaya", activity.getTitle().toString());
		assertEquals("Türkçe", text(R.id.btnLanguage));
		assertEquals("Allah", text(R.id.txtSoz));
		assertEquals("Eşi benzeri olmayan tek ilah", text(R.id.txtAciklama));
		assertEquals("1/99", text(R.id.txtSozSayisi));
		assertNotNull(activity.resim.getDrawable());
	}
}
