/*
 * Drives the quiz screen, MainAppActivity, under Robolectric and checks each of its jobs against
 * the term list in src/main/res/drawable/data.txt. The helpers at the top play the host's part.
 * launch builds and sets up the screen, answerCheck replies to the speech-data check it starts for
 * a result, engineReady makes US English available and reports the engine ready, and idle or wait
 * run the main looper so that posted work and the countdown move on. Every test calls launch,
 * directly or through started, before any other helper, because they all read the controller and
 * activity fields that launch sets.
 */
package com.minevex.knowfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.widget.Button;

import com.amazon.device.ads.AdProperties;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainAppActivityTest {

	/**
	 * Every question starts with this line followed by the term's first clue, so the tests
	 * recognise a question by this prefix.
	 */
	static final String PROMPT = "What Football Term is being referred to by the following clue.\n";

	/**
	 * Set by launch and replaced by each later launch, so a test that launches twice reads only
	 * the newest screen.
	 */
	ActivityController<MainAppActivity> controller;
	MainAppActivity activity;

	// ===================================================
	// The host's part: launch, the speech-data check, the engine, the clock
	// ===================================================

	void launch(Intent intent) {
		// setup() takes the screen through create, start and resume and makes it visible, so the
		// speech-data check it asks for is already queued when launch returns.
		controller = Robolectric.buildActivity(MainAppActivity.class, intent).setup();
		activity = controller.get();
	}

	ShadowActivity.IntentForResult nextStartedForResult() {
		// Each call takes the next start-for-result off the shadow's queue, so a call made only to
		// skip one (as in the mic tests) leaves the next one for later.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/** Answers the speech-data check with the given result; a passing one makes the engine. */
	void answerCheck(int result) {
		ShadowActivity.IntentForResult check = nextStartedForResult();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
		assertEquals(MainAppActivity.MY_TTS_DATA_CHECK, check.requestCode);
		// The result reaches the screen's onActivityResult under the check's request code; the
		// tests show that a pass makes a TextToSpeech engine and a fail starts the install intent
		// instead.
		shadowOf(activity).receiveResult(check.intent, result, new Intent());
	}

	ShadowTextToSpeech engine() {
		// Gives the newest engine made in this test, so after a relaunch it is the new screen's
		// engine.
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	/** Launched as the program is, with US English available and the engine ready. */
	void started() {
		launch(new Intent(Intent.ACTION_MAIN));
		engineReady();
	}

	void engineReady() {
		// Availability must be set before onInit: the failed-setup test shows that the screen
		// checks for US English at init and fails without it.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		answerCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		// Reporting SUCCESS is what asks the first question, and idle then lets whatever init
		// posted run.
		engine().getOnInitListener().onInit(TextToSpeech.SUCCESS);
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void wait(Duration duration) {
		// idleFor moves the looper's clock forward by the duration and runs every task due in that
		// time, which is how the countdown ticks without real time passing.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	void press(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	void answer(String text, int id) {
		activity.userBox.setText(text);
		press(id);
	}

	/**
	 * Presses Next until the wanted term is up, at most 1000 times, and the assertion turns a term
	 * that never comes up into a failure instead of an endless loop; each press also asks a
	 * question, so questionCount grows with it.
	 */
	void nextUntil(String key) {
		for (int i = 0; i < 1000 && !key.equals(activity.curKey); i++)
			press(R.id.nextButton);
		assertEquals(key, activity.curKey);
	}

	int backgroundOf(int id) {
		// getCreatedFromResId gives the drawable resource the background was loaded from, so it
		// can be compared with R.drawable ids.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	List<String> spoken() {
		return engine().getSpokenTextList();
	}

	List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/**
	 * One term per line with tab-separated fields: field 0 is the term and the rest are its clues
	 * in order. The path is relative, so the tests must run from the module root.
	 */
	static List<String[]> termList() throws Exception {
		List<String[]> lines = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get("src/main/res/drawable/data.txt"), StandardCharsets.UTF_8))
			lines.add(line.split("\t"));
		return lines;
	}

	// ===================================================
	// One test a job
	// ===================================================

	@Test
	public void startLoadsTheTermListAndAsksForTheSpeechCheck() throws Exception {
		// Launch alone, with the check unanswered, must already have loaded every term and clue
		// and asked for the check.
		launch(new Intent(Intent.ACTION_MAIN));

		ShadowActivity.IntentForResult check = nextStartedForResult();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
		assertEquals(MainAppActivity.MY_TTS_DATA_CHECK, check.requestCode);
		List<String[]> lines = termList();
		assertTrue(lines.size() > 21);
		assertEquals(lines.size(), activity.keyData.size());
		for (int i = 0; i < lines.size(); i++) {
			assertEquals(lines.get(i)[0], activity.keyData.get(i));
			assertEquals(Arrays.asList(lines.get(i)).subList(1, lines.get(i).length), activity.valueData.get(i));
		}
		// 0/0 because no question is asked until the engine is ready or Next is pressed.
		assertEquals("Score: 0/0", activity.scoreBox.getText().toString());
	}

	@Test
	public void passingCheckAndReadyEngineStartTheQuizWithTheSpeakerOn() throws Exception {
		started();

		assertEquals(Locale.US, engine().getCurrentLanguage());
		assertTrue(activity.bSpeakerOn);
		assertEquals(R.drawable.green_speaker_on, backgroundOf(R.id.speakerButton));
		// 0/1 because the engine becoming ready asks the first question.
		assertEquals("Score: 0/1", activity.scoreBox.getText().toString());
		String question = activity.questionBox.getText().toString();
		boolean fromTermList = false;
		for (String[] line : termList())
			fromTermList |= question.equals(PROMPT + line[1]) && line[0].equals(activity.curKey);
		assertTrue(question, fromTermList);
		// The engine is given the question with its apostrophes removed, so the check removes them
		// too.
		assertTrue(spoken().contains(question.replaceAll("'", "")));
	}

	@Test
	public void nextStartsATimedQuizThenAsksANewQuestion() {
		launch(new Intent(Intent.ACTION_MAIN));
		// With no engine, the first Next starts the quiz: until then there is no timer.
		assertNull(activity.timer);

		press(R.id.nextButton);
		assertTrue(activity.timer.isTimerRunning());
		assertEquals("Score: 0/1", activity.scoreBox.getText().toString());
		MainAppActivity.MyTimer timer = activity.timer;
		int first = activity.curIdx;

		press(R.id.nextButton);
		// A second Next keeps the same timer; the winner test shows a new one is made only for a
		// fresh quiz.
		assertSame(timer, activity.timer);
		assertNotEquals(first, activity.curIdx);
		assertEquals("Score: 0/2", activity.scoreBox.getText().toString());
		assertTrue(activity.questionBox.getText().toString().startsWith(PROMPT));
	}

	@Test
	public void clueAddsTheNextClueUntilNoneIsLeft() {
		launch(new Intent(Intent.ACTION_MAIN));
		// Before any question there is no clue to give, so Clue shows the same toast as when the
		// clues run out.
		press(R.id.clueButton); // no question yet
		assertEquals("Sorry, No More Clues.", ShadowToast.getTextOfLatestToast());
		engineReady();
		// A fixed term makes the clue list the same in every run.
		nextUntil("OFFSIDE");
		List<String> clues = activity.valueData.get(activity.curIdx);

		// Clue 0 is already in the question, so the presses start at clue 1, and each adds one
		// clue as a new last line.
		for (int i = 1; i < clues.size(); i++) {
			press(R.id.clueButton);
			assertTrue(activity.questionBox.getText().toString().endsWith("\n" + clues.get(i)));
		}
		// The clue just added is spoken on its own, not as part of the whole question.
		assertTrue(spoken().contains(clues.get(clues.size() - 1)));
		press(R.id.clueButton);
		assertEquals("Sorry, No More Clues.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitByButtonOrEnterScoresTheAnswerAndTurnsSubmitOff() {
		started();
		Button submit = activity.submitButton;

		answer(activity.curKey, R.id.submitButton);
		assertEquals("Score: 1/1", activity.scoreBox.getText().toString());
		// Answering at once, with no clue taken, gives the full 5 points.
		assertEquals("Points: 5", activity.pointsBox.getText().toString());
		assertTrue(spoken().contains("Correct. You get 5 points"));
		assertFalse(submit.isEnabled());
		assertEquals(activity.getResources().getColor(R.color.maroon), submit.getCurrentTextColor());
		// Enter in the answer box submits as the button does; with Submit off it must not score
		// again, so the score stays 1/1.
		activity.userBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("Score: 1/1", activity.scoreBox.getText().toString());

		press(R.id.nextButton);
		// Next turns Submit back on and changes its text from maroon to lime.
		assertTrue(submit.isEnabled());
		assertEquals(activity.getResources().getColor(R.color.lime), submit.getCurrentTextColor());
		activity.userBox.setText("NOT A FOOTBALL TERM");
		// A wrong answer still counts the question, shows the term in the answer box and speaks
		// it.
		activity.userBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("Score: 1/2", activity.scoreBox.getText().toString());
		assertEquals(activity.curKey, activity.answerBox.getText().toString());
		assertTrue(spoken().contains("Sorry. The correct Answer is " + activity.curKey));
		assertFalse(submit.isEnabled());
	}

	@Test
	public void answerShowsTheTermAndTurnsSubmitOff() {
		started();

		press(R.id.answerButton);
		assertEquals(activity.curKey, activity.answerBox.getText().toString());
		// The box shows the term as stored, while the engine speaks ucFirst of it.
		assertEquals(activity.ucFirst(activity.curKey), engine().getLastSpokenText());
		assertFalse(activity.submitButton.isEnabled());
	}

	@Test
	public void speakerTogglesSpeechAndItsPictureOnceThereIsAnEngine() {
		launch(new Intent(Intent.ACTION_MAIN));
		press(R.id.speakerButton);
		// Before an engine exists, the speaker button shows a toast and does not toggle.
		assertEquals("Sorry, Text to Speech Engine not present", ShadowToast.getTextOfLatestToast());

		engineReady();
		press(R.id.speakerButton);
		assertFalse(activity.bSpeakerOn);
		// Turning the speaker off also stops the engine.
		assertTrue(engine().isStopped());
		assertEquals(R.drawable.red_speaker_off, backgroundOf(R.id.speakerButton));
		// Clearing the last spoken text first shows that Answer speaks nothing while the speaker
		// is off.
		engine().clearLastSpokenText();
		press(R.id.answerButton);
		assertNull(engine().getLastSpokenText());

		press(R.id.speakerButton);
		assertTrue(activity.bSpeakerOn);
		assertEquals(R.drawable.green_speaker_on, backgroundOf(R.id.speakerButton));
	}

	void registerRecognizer() {
		// Makes the package manager resolve ACTION_RECOGNIZE_SPEECH to a made-up activity so the
		// screen finds a recognizer; the tests call it before launch, since the red mic is chosen
		// at launch when nothing resolves.
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "com.example.recognizer";
		recognizer.activityInfo.name = "com.example.recognizer.Recognize";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
	}

	@Test
	public void micListensAndPutsTheFirstResultInTheAnswerBox() {
		registerRecognizer();
		launch(new Intent(Intent.ACTION_MAIN));
		nextStartedForResult(); // the speech-data check, not answered yet: there is no engine

		press(R.id.micButton);
		ShadowActivity.IntentForResult listen = nextStartedForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.intent.getAction());
		assertEquals(MainAppActivity.VOICE_RECOGNITION_REQUEST_CODE, listen.requestCode);
		// Only one result is asked for; of the two results returned, the first is used and
		// upper-cased.
		assertEquals(1, listen.intent.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));

		Intent result = new Intent();
		result.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("penalty kick", "penalty trick")));
		shadowOf(activity).receiveResult(listen.intent, Activity.RESULT_OK, result);
		assertEquals("PENALTY KICK", activity.userBox.getText().toString());
	}

	@Test
	public void countdownShowsTheTimeLeftThenTimesOut() {
		started();
		// The default quiz lasts two minutes, 120 s, and one second of looper time takes one off
		// the display.
		assertEquals("Time Left:   120 s", activity.timerBox.getText().toString());
		wait(Duration.ofSeconds(1));
		assertEquals("Time Left:   119 s", activity.timerBox.getText().toString());

		// Two more minutes pass the end. The end speaks the score and points, logs an action,
		// turns Submit off and marks the next Next as a new quiz.
		wait(Duration.ofMinutes(2));
		assertEquals("Time's Up !", activity.timerBox.getText().toString());
		assertTrue(spoken().contains("Sorry. Time's up. You scored 0 out of 1 and received 0 points"));
		// PLAYER, not WINNER, because the one question was never answered; the SessionM class here
		// only logs each action.
		assertEquals(Arrays.asList("logAction PLAYER"), logs("SessionM"));
		assertFalse(activity.submitButton.isEnabled());
		assertTrue(activity.newQuiz);
	}

	@Test
	public void adsFallBackToGoogleAndBackToAmazon() {
		started();
		// The Amazon AdLayout here fails every load, so once the engine is ready both slots hold
		// Google's AdView.
		assertTrue(activity.adLayout.getChildAt(0) instanceof AdView);
		assertTrue(activity.adLayout2.getChildAt(0) instanceof AdView);

		// A load reported by hand puts the Amazon view in the top slot in place of Google's, never
		// beside it: the slot keeps one child.
		activity.onAdLoaded(activity.amznadview, new AdProperties());
		assertSame(activity.amznadview, activity.adLayout.getChildAt(0));
		assertEquals(1, activity.adLayout.getChildCount());

		// a press asks both slots again; the Amazon ads fail here, so Google's stands in once more
		press(R.id.clueButton);
		assertSame(activity.adview, activity.adLayout.getChildAt(0));
		assertEquals(1, activity.adLayout.getChildCount());
		assertSame(activity.adview2, activity.adLayout2.getChildAt(0));
		assertEquals(1, activity.adLayout2.getChildCount());
	}

	@Test
	public void trackingFollowsTheScreenAndStoppingEndsTheQuiz() {
		started();
		// The EasyTracker class here logs each start and stop, so the log list shows the order of
		// the tracking calls.
		assertEquals(Arrays.asList("activityStart MainAppActivity"), logs("EasyTracker"));

		// Stopping the screen shuts the engine down and finishes the activity; the countdown then
		// never shows its end, even three minutes later.
		controller.pause().stop();
		assertEquals(Arrays.asList("activityStart MainAppActivity", "activityStop MainAppActivity"),
				logs("EasyTracker"));
		assertTrue(engine().isShutdown());
		assertTrue(activity.isFinishing());
		wait(Duration.ofMinutes(3));
		assertNotEquals("Time's Up !", activity.timerBox.getText().toString());
	}

	// ===================================================
	// The rules the jobs rest on
	// ===================================================

	@Test
	public void compareIgnoresCaseAndSymbolsAndEachClueCostsAPoint() {
		started();

		press(R.id.clueButton);
		press(R.id.clueButton);
		// The answer is lower-cased, padded, has a hyphen for each space and ends in "!", yet it
		// still matches; the two clues take the question from 5 points to 3.
		answer(" " + activity.curKey.toLowerCase().replace(' ', '-') + "!", R.id.submitButton);
		assertEquals("Score: 1/1", activity.scoreBox.getText().toString());
		assertEquals("Points: 3", activity.pointsBox.getText().toString());

		press(R.id.nextButton);
		// After six Clue presses the second correct answer adds nothing, so the total stays at 3.
		for (int i = 0; i < 6; i++)
			press(R.id.clueButton);
		answer(activity.curKey, R.id.submitButton);
		assertEquals("Score: 2/2", activity.scoreBox.getText().toString());
		assertEquals("Points: 3", activity.pointsBox.getText().toString());
	}

	@Test
	public void anotherTermCountsOnlyWhenItSharesTheQuestionsClue() {
		started();

		nextUntil("GOALKEEPER");
		// Read before answering, because the score's denominator is the number of questions asked
		// so far.
		int asked = activity.questionCount;
		// goalie is not the term GOALKEEPER, yet it is accepted, with a spoken note.
		answer("goalie", R.id.submitButton);
		assertEquals("Score: 1/" + asked, activity.scoreBox.getText().toString());
		assertTrue(spoken().contains("That is not what I had in mind, but I will give you points for it"));

		nextUntil("OFFSIDE");
		// For OFFSIDE the same word is wrong and only counts the question, so being in the list is
		// not enough.
		answer("Goalie", R.id.submitButton);
		assertEquals("Score: 1/" + activity.questionCount, activity.scoreBox.getText().toString());
		assertEquals("OFFSIDE", activity.answerBox.getText().toString());
	}

	@Test
	public void noQuestionRepeatsWhileItIsRecent() {
		launch(new Intent(Intent.ACTION_MAIN));
		List<Integer> asked = new ArrayList<Integer>();

		for (int i = 0; i < 60; i++) {
			press(R.id.nextButton);
			// Each new index must not be among the last prevPhrasesQueueMaxLength + 1 asked, a
			// window capped by how many were asked, so the first press checks an empty list.
			int recent = Math.min(asked.size(), MainAppActivity.prevPhrasesQueueMaxLength + 1);
			assertFalse(asked.subList(asked.size() - recent, asked.size()).contains(activity.curIdx));
			asked.add(activity.curIdx);
		}
	}

	@Test
	public void timerExtraGivesTheQuizLengthInMinutes() {
		launch(new Intent(Intent.ACTION_MAIN));
		// TIMER_TIME is static, so each launch overwrites it: no extra, or 0, gives two minutes in
		// milliseconds, and 3 gives 180000.
		assertEquals(2 * 60 * 1000, MainAppActivity.TIMER_TIME);
		launch(new Intent(Intent.ACTION_MAIN).putExtra("timer", 0));
		assertEquals(2 * 60 * 1000, MainAppActivity.TIMER_TIME);
		launch(new Intent(Intent.ACTION_MAIN).putExtra("timer", 3));
		assertEquals(3 * 60 * 1000, MainAppActivity.TIMER_TIME);
	}

	@Test
	public void allRightLogsWinnerAndTheNextNextStartsAFreshQuiz() {
		started();
		answer(activity.curKey, R.id.submitButton);

		wait(Duration.ofMinutes(3));
		// With every question answered right, the end logs WINNER.
		assertEquals(Arrays.asList("logAction WINNER"), logs("SessionM"));
		assertEquals("Score: 1/1", activity.scoreBox.getText().toString());

		MainAppActivity.MyTimer old = activity.timer;
		// After the end, Next makes a new timer, resets score and points and clears newQuiz.
		press(R.id.nextButton);
		assertNotEquals(old, activity.timer);
		assertEquals("Score: 0/1", activity.scoreBox.getText().toString());
		assertEquals("Points: 0", activity.pointsBox.getText().toString());
		assertFalse(activity.newQuiz);
	}

	@Test
	public void failedSpeechSetupLeavesTheSpeakerOffAndWaitsForNext() {
		launch(new Intent(Intent.ACTION_MAIN));
		// A failed check starts the install intent and makes no engine.
		answerCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
				shadowOf(activity).getNextStartedActivity().getAction());
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

		launch(new Intent(Intent.ACTION_MAIN));
		answerCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		// The language failure leaves the speaker red and asks no question; newQuiz stays set so
		// that Next starts the quiz.
		engine().getOnInitListener().onInit(TextToSpeech.SUCCESS); // US English is not available
		assertEquals("TTS Init Failed - lang", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.red_speaker_off, backgroundOf(R.id.speakerButton));
		assertTrue(activity.newQuiz);
		assertEquals("", activity.questionBox.getText().toString());

		launch(new Intent(Intent.ACTION_MAIN));
		answerCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		// An init ERROR shows a plain failure toast and also marks the engine absent.
		engine().getOnInitListener().onInit(TextToSpeech.ERROR);
		assertEquals("TTS Init Failed", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.red_speaker_off, backgroundOf(R.id.speakerButton));
		assertFalse(activity.bTTSPresent);
		assertTrue(activity.newQuiz);
	}

	@Test
	public void recognizerErrorsAndAMissingRecognizerAreTold() {
		launch(new Intent(Intent.ACTION_MAIN));
		// With nothing resolving the recognizer intent, the mic starts red and a press only shows
		// a toast.
		assertEquals(R.drawable.red_mic_off, backgroundOf(R.id.micButton));
		press(R.id.micButton);
		assertEquals("Sorry, No Voice Recognition Found on this System", ShadowToast.getTextOfLatestToast());

		// Each error code is paired with its toast by its position in the two arrays.
		int[] codes = { RecognizerIntent.RESULT_AUDIO_ERROR, RecognizerIntent.RESULT_CLIENT_ERROR,
				RecognizerIntent.RESULT_NETWORK_ERROR, RecognizerIntent.RESULT_NO_MATCH,
				RecognizerIntent.RESULT_SERVER_ERROR };
		String[] messages = { "Audio Error", "Client Error", "Network Error", "No Match", "Server Error" };
		registerRecognizer();
		launch(new Intent(Intent.ACTION_MAIN));
		nextStartedForResult();
		for (int i = 0; i < codes.length; i++) {
			press(R.id.micButton);
			// An error code with null data must not throw, and it leaves the answer box empty.
			shadowOf(activity).receiveResult(nextStartedForResult().intent, codes[i], null);
			assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
		}
		assertEquals("", activity.userBox.getText().toString());
	}

	@Test
	public void oldScreenGivesNoClueBeforeAQuestionAndStopsAsAnActivity() {
		final List<Activity> stopped = new ArrayList<Activity>();
		// Application callbacks are dispatched from Activity.onStop, so the recorded list shows
		// that the old screen's stop reached it exactly once.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle state) {}
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) { stopped.add(a); }
			public void onActivitySaveInstanceState(Activity a, Bundle state) {}
			public void onActivityDestroyed(Activity a) {}
		});
		ActivityController<MainAppActivityOldWorking> old = Robolectric.buildActivity(MainAppActivityOldWorking.class).setup();

		old.get().findViewById(R.id.clueButton).performClick();
		assertEquals("Sorry, No More Clues.", ShadowToast.getTextOfLatestToast());
		old.pause().stop();
		assertEquals(Arrays.asList(old.get()), stopped);
		// Like the new screen, the old one finishes when it is stopped.
		assertTrue(old.get().isFinishing());
	}
}
