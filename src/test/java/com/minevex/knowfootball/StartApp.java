/*
 * Runs the same host steps as the tests' started(), once, and prints what the screen shows instead
 * of asserting it. The optional timer system property becomes the intent's timer extra in minutes,
 * and TIMER_TIME / 60000 prints it back in minutes.
 */
package com.minevex.knowfootball;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * Starts the quiz screen under Robolectric, plays the host's part (the speech-data check passes,
 * the engine speaks US English and reports it is ready) and prints what the screen shows. Not a
 * test: run it with `mvn -q test -Dtest=StartApp [-Dtimer=N]`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// Integer.getInteger gives null when the property is unset or not a number, and then no
		// extra is set and the screen keeps its default.
		Integer timer = Integer.getInteger("timer");
		if (timer != null)
			intent.putExtra("timer", timer.intValue());
		MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class, intent).setup().get();

		ShadowActivity host = shadowOf(activity);
		// The check is taken before answering, because receiveResult is matched to it by its
		// intent.
		ShadowActivity.IntentForResult check = host.getNextStartedActivityForResult();
		// US English must be available before onInit, or setup fails with the language toast.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		host.receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Idling runs what init posted, so the question, timer and ad slots are filled before
		// printing.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Question:    " + activity.questionBox.getText());
		System.out.println("Score:       " + activity.scoreBox.getText());
		System.out.println("Points:      " + activity.pointsBox.getText());
		System.out.println("Timer:       " + activity.timerBox.getText() + " (of " + MainAppActivity.TIMER_TIME / 60000 + " min)");
		System.out.println("Answer box:  " + activity.answerBox.getText());
		System.out.println("Speaker:     " + (activity.bSpeakerOn ? "on (green)" : "off (red)"));
		System.out.println("Mic:         " + (activity.bVoiceRecogPresent ? "recognizer present" : "no recognizer (red)"));
		System.out.println("Top ad:      " + slot(activity.adLayout));
		System.out.println("Bottom ad:   " + slot(activity.adLayout2));
		// Prints null when no toast has been shown.
		System.out.println("Last toast:  " + ShadowToast.getTextOfLatestToast());
		System.out.println("Last spoken: " + engine.getLastSpokenText());
	}

	/**
	 * Names the class of the slot's first child, or "empty" when it has none; getChildAt gives
	 * null past the last child.
	 */
	private static String slot(LinearLayout layout) {
		View view = layout.getChildAt(0);
		return view == null ? "empty" : view.getClass().getSimpleName();
	}
}
