/*
 * Tests TranslateActivity with its "srcStr" extra already in the input. translate clicks submit,
 * then idles the main looper until the progress dialog closes, because the work runs off the main
 * thread and its outcome arrives as a message. The first test checks an English to Chinese result,
 * its synthesis into the speech cache file, and replaying through a new player. The second covers
 * the swap button, a language with no code, and empty input.
 */
package com.obmenix.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.speech.tts.TextToSpeech;

import com.yinsiliulanqi.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

	private static TranslateActivity start(String src) {
		Intent intent = new Intent().putExtra("srcStr", src);
		return Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
	}

	/** Clicks submit and waits for TranslateThread's outcome to reach the handler. */
	private static Dialog translate(TranslateActivity a) throws Exception {
		a.findViewById(R.id.trans_submit_btn).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The loop gives up after 200 rounds of 10 ms, about two seconds, so a stuck translation
		// fails the asserts instead of hanging; each idle runs the handler messages that close the
		// dialog.
		for (int i = 0; i < 200 && progress.isShowing(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return progress;
	}

	@Test
	public void translatesTheExtraFromEnglishToChinese() throws Exception {
		TranslateActivity a = start("hello");
		ShadowTextToSpeech speech = shadowOf(a.speech);
		// The test reports SUCCESS to the init listener itself, so the activity sees speech as
		// ready before the result is synthesized.
		speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("hello", a.<android.widget.EditText>findViewById(R.id.trans_text).getText().toString());
		Dialog progress = translate(a);
		assertFalse(progress.isShowing());
		assertEquals("[CHINESE] hello", a.resultText.getText().toString());
		File cache = new File(Environment.getExternalStorageDirectory(), "apc/ApcBrowser/data/trans_cache");
		assertTrue(cache.exists());
		assertEquals(cache, speech.getLastSynthesizeToFile());
		assertEquals("[CHINESE] hello", speech.getLastSynthesizeToFileText());
		// The second click ends the first MediaPlayer, checked as its END state, so two playbacks
		// never overlap.
		a.speakerButton.performClick();
		MediaPlayer first = a.player;
		a.speakerButton.performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}

	@Test
	public void swapEmptyInputAndFailure() throws Exception {
		TranslateActivity a = start("bonjour");
		// After the swap, from holds 3 and to holds 4, so to must have held 3 before and the 4
		// chosen here becomes the target.
		a.fromSpinner.setSelection(4);
		a.findViewById(R.id.translate_main_alter).performClick();
		assertEquals(3, a.fromSpinner.getSelectedItemPosition());
		assertEquals(4, a.toSpinner.getSelectedItemPosition());
		translate(a);
		assertEquals("[FRENCH] bonjour", a.resultText.getText().toString());

		// a language the translator does not know fails: a toast, the dialog closed, no result
		a.langCodeMap.remove("FRENCH");
		// Cleared first so the next asserts can prove a failure writes no result.
		a.resultText.setText("");
		Dialog progress = translate(a);
		assertFalse(progress.isShowing());
		assertEquals("翻译失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals("", a.resultText.getText().toString());

		TranslateActivity empty = start("");
		// Reset after setup, so a dialog shown while the empty screen started can't be mistaken
		// for one opened by submit; a null then means submit showed none.
		ShadowDialog.reset();
		empty.findViewById(R.id.trans_submit_btn).performClick();
		assertEquals("请输入要翻译的内容", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
