package com.minevex.knowfootball;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sessionm.api.BaseActivity;
import com.sessionm.api.SessionM;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MainAppActivity extends BaseActivity implements TextToSpeech.OnInitListener,
		AdListener {


	LinearLayout adLayout;
	LinearLayout adLayout2;

	AdView adview; // on top
	public static final String GOOG_TOP_AD_UNIT_ID = "YOUR_TOP_AD_UNIT_ID";
	AdView adview2;// on bottom
	public static final String GOOG_BOTTOM_AD_UNIT_ID = "YOUR_BOTTOM_AD_UNIT_ID";

	// Constants for the Amazon Ad Network. AppKey is obtained from the
	// developer console
	public static final String AMZN_ID = "YOUR_AMAZON_APP_KEY";
	public static final int AMZN_AD_TIMEOUT = 1000;

    AdLayout amznadview;
	AdLayout amznadview2;

	public static final String ACHV_WINNER = "WINNER";
	public static final String ACHV_PLAYER = "PLAYER";

	// My Objects
	ArrayList<Integer> prevPhrasesIndexes;// to avoid repetition
	private TextToSpeech mTts;
	Random rand;
	public static final int prevPhrasesQueueMaxLength = 20;
	ArrayList<String> keyData;
	ArrayList<ArrayList<String>> valueData;

	// UI Elements
	Button answerButton;
	Button speakerButton;
	Button micButton;
	Button nextButton;
	Button submitButton;
	TextView scoreBox;
	TextView pointsBox;
	TextView timerBox;
	TextView answerBox;
	TextView questionBox;
	EditText userBox;
	public static final float MAX_PITCH = 10;
	public static final float MIN_PITCH = (float) 0.1;
	public static final int VOICE_RECOGNITION_REQUEST_CODE = 1010;
	boolean bTTSPresent = false;
	boolean bVoiceRecogPresent = false;
	// 5 mins 60 secs *1000 msecs
	public static int TIMER_TIME = 5 * 60 * 1000;
	MyTimer timer;
	String curVal = null;
	int curIdx = -1;
	int maxWordLength = 3000;

	int score = 0;
	int points = 0;
	int questionCount = 0;
	int clueNum = 0;
	String curKey;

	boolean bSpeakerOn = false;
	boolean newQuiz = true;

	// Ad Mode
	enum AMAZON_AD_MODE {
		BOTH_AMAZON, BOTTOM_AMAZON, TOP_AMAZON, NO_AMAZON
	}

	AMAZON_AD_MODE amznAdMode = AMAZON_AD_MODE.BOTH_AMAZON;// we start b setting
															// up amazon ads
	public boolean isAmznLoadedOnTop = true;
	public boolean isAmznLoadedOnBottom = true;

	// ===================================================
	// Overriden Methods from the Android Activity LifeCycle
	// ===================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// determine if there was a timer time switch the user selected at the
		// menu screen
		int turnTime = getIntent().getIntExtra("timer", 2);
		if (turnTime==0)
			turnTime = 2; // defensive
		// TIMER_TIME is static, so each onCreate overwrites it for every later MyTimer.
		TIMER_TIME = turnTime * 60 * 1000;

		prevPhrasesIndexes = new ArrayList<Integer>();

		userBox = (EditText) findViewById(R.id.userInputBox);
		userBox.setText("");
		userBox.setOnEditorActionListener(new OnKeyActionListener(this));

		answerBox = (TextView) findViewById(R.id.answerBox);
		answerBox.setText("");

		scoreBox = (TextView) findViewById(R.id.scoreBox);
		scoreBox.setText("Score: 0/0");

		pointsBox= (TextView)findViewById(R.id.pointsBox);
		pointsBox.setText("Points: 0");
		
		timerBox = (TextView) findViewById(R.id.timerBox);
		timerBox.setText("Time Left: ");

		
		
		questionBox = (TextView) findViewById(R.id.questionBox);
		questionBox.setMovementMethod(new ScrollingMovementMethod());
		questionBox.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

		answerButton = (Button) findViewById(R.id.answerButton);
		speakerButton = (Button) findViewById(R.id.speakerButton);
		micButton = (Button) findViewById(R.id.micButton);
		nextButton = (Button) findViewById(R.id.nextButton);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.bringToFront();

		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// The TTS engine is created only when this check returns to onActivityResult under
		// MY_TTS_DATA_CHECK, so mTts stays null until then.
		startActivityForResult(checkIntent, MY_TTS_DATA_CHECK);

		checkVoiceRecognition();

		rand = new Random();

		showToastMessage("Database is Loading. Thank you for your patience.");

		// The file is parsed on the UI thread before the ads are set up. keyData and valueData
		// must be filled before the first question is drawn.
		populateData();
		setupAds();
		refreshAds();

	}

	/**
	 * The layout starts with the Amazon views in both slots, so BOTH_AMAZON needs no change. The
	 * Google AdViews are attached only when a slot is swapped to them.
	 */
	public void setupAds() {
		// Ads Layout
		// Ads Layout 1 is the one on top
		adLayout = (LinearLayout) findViewById(R.id.adviewLayout);
		adLayout2 = (LinearLayout) findViewById(R.id.adviewLayout2);

		// AdSupport setup
		AdSize defAdSize = AdSize.SMART_BANNER;

		// Setup for google ad
		adview = new AdView(this);
		adview.setAdSize(defAdSize);
		adview.setAdUnitId(GOOG_TOP_AD_UNIT_ID);

		// Setup for 2nd google ad
		adview2 = new AdView(this);
		adview2.setAdSize(defAdSize);
		adview2.setAdUnitId(GOOG_BOTTOM_AD_UNIT_ID);

		// Setup for amazon ad
		// Init the AdRegistration class by passing in the App Key Obtained from
		// Amazon
		AdRegistration.setAppKey(AMZN_ID);
		amznadview = (AdLayout) findViewById(R.id.amznadview);
		amznadview.setTimeout(AMZN_AD_TIMEOUT);
		amznadview.setListener(this);

		// Setup for second Amazon Ad
		amznadview2 = (AdLayout) findViewById(R.id.amznadview2);
		amznadview2.setListener(this);
		amznadview2.setTimeout(AMZN_AD_TIMEOUT);

		switch (amznAdMode) {
		case BOTH_AMAZON:
			// NOTHING TO DO. AMazon ads are already present
			break;
		case BOTTOM_AMAZON:
			adLayout.removeView(amznadview);
			adLayout.addView(adview);
			break;
		case TOP_AMAZON:
			adLayout2.removeView(amznadview2);
			adLayout2.addView(adview2);

			break;
		case NO_AMAZON:
			adLayout.removeView(amznadview);
			adLayout.addView(adview);
			adLayout2.removeView(amznadview2);
			adLayout2.addView(adview2);

			break;
		}
	}

	/**
	 * Each mode loads only the views it attached in setupAds.
	 */
	public void refreshAds() {
		switch (amznAdMode) {
		case BOTH_AMAZON:
			amznadview.loadAd(new AdTargetingOptions());
			amznadview2.loadAd(new AdTargetingOptions());
			break;
		case BOTTOM_AMAZON:
			adview.loadAd(new AdRequest.Builder().build());
			amznadview2.loadAd(new AdTargetingOptions());
			break;
		case TOP_AMAZON:
			amznadview.loadAd(new AdTargetingOptions());
			adview2.loadAd(new AdRequest.Builder().build());

			break;
		case NO_AMAZON:
			adview.loadAd(new AdRequest.Builder().build());
			adview2.loadAd(new AdRequest.Builder().build());

			break;
		}
	}

	public void initQuiz() {
		newQuiz = false;

		timer = new MyTimer(TIMER_TIME, 1000, this);
		timer.begin();
		presentNewQuestion();

	}

	/**
	 * Each line is tab-separated, with the answer key in column 0 and clues in columns 1 onward.
	 * keyData and valueData stay index-aligned, one entry per accepted line.
	 */
	public void populateData() {
		keyData = new ArrayList<String>();
		valueData = new ArrayList<ArrayList<String>>();
		// Splitter =\\t
		String splitter = "\\t";
		String emptyStr = new String("");

		// InputStream of BufferedReader
		InputStream is = this.getResources().openRawResource(R.drawable.data);// Inputstream
		BufferedReader readFile = new BufferedReader(new InputStreamReader(is));

		if (is != null) {
			String readString;
			boolean keepGoing = true;
			while (keepGoing) {
				
				try {
					if ((readString = readFile.readLine()) != null) {

             				// A line without a tab throws at strs[1]; the catch skips it. Lines
             				// with an empty key or empty first clue are dropped without adding to
             				// either list.
             				String[] strs = readString.split(splitter);

						String key = strs[0];
						String value = strs[1];

						if (key != null && !key.equals(emptyStr) && value != null
								&& !value.equals(emptyStr)) {
							keyData.add(key);
							ArrayList<String> valueArr = new ArrayList<String>();
							// The clue list starts at column 1, so element 0 is the clue shown
							// with the question.
							for (int i = 1; i < strs.length; i++) {
								String v = new String(strs[i]);
								valueArr.add(v);
							}
							valueData.add(valueArr);

						}
					} else
						keepGoing = false;

				} catch (Exception e) {
					// Ignore it - Some exception in the line
					continue;
				}
			}

			try {
				is.close();

			} catch (Exception ex) {
				ex.printStackTrace();
				System.out.println("Error Occured while closing File");
			}
		}

	}// end of populate

	public void presentNextClue() {
		// Clue 0 is already on screen, so the first press shows index 1. Every press raises
		// clueNum and lowers the points, even when no clue is left. Before the first question
		// there is no clue list.
		clueNum++;
		ArrayList<String> clues = (curIdx < 0) ? null : valueData.get(curIdx);
		if (clues != null && clueNum < clues.size()) {
			String clue = clues.get(clueNum);
			questionBox.setText(questionBox.getText() + "\n" + clue);
			speak(clue);
		} else {
			String msg = new String("Sorry, No More Clues.");
			speak(msg);
			showToastMessage(msg);
		}
	}

	public String shuffleString(String string) {
		List<String> letters = Arrays.asList(string.split(""));
		Collections.shuffle(letters);
		String shuffled = "";
		for (String letter : letters) {
			shuffled += letter;
		}
		return shuffled;
	}

	public void presentNewQuestion() {
		// TODO: Also, make sure that this phrase doesn't show up if it has
		// shown up too many times before.
		do {
			// The loop ends only once it draws an index that is not in the recent history and
			// whose key is at most maxWordLength characters long.
			curIdx = rand.nextInt(keyData.size());
			curKey = keyData.get(curIdx);
		} while (prevPhrasesIndexes.contains(curIdx) || (curKey.length() > maxWordLength));

		// Trimming happens before the add, so the history can hold up to prevPhrasesQueueMaxLength +
		// 1 entries, e.g. 21 for a limit of 20.
		while (prevPhrasesIndexes.size() > prevPhrasesQueueMaxLength)
			prevPhrasesIndexes.remove(0);
		prevPhrasesIndexes.add(curIdx);

		curKey = curKey.toUpperCase();
		// curVal is the first clue. handleUserAnswer uses it to accept another key that shares
		// this clue.
		curVal = valueData.get(curIdx).get(0);

		boolean moreClues =  (valueData.get(curIdx).size()>1);
		questionCount++;
		updateScoreBox();
		updatePointsBox();
		curKey = curKey.replaceAll("\"", "");
		String question = "What Football Term is being referred to by the following clue.\n"
				+ curVal;

		questionBox.setText(question);
		// Apostrophes are removed only from the spoken text, after the full text has been shown.
		question = question.replaceAll("'", "");
		

		speak(question);
		answerButton.setEnabled(true);
		nextButton.setEnabled(true);
		setSubmitButtonEnabled(true);
		answerBox.setText("");
		userBox.setText("");
		clueNum = 0;
		if (moreClues)
		{
			String msg = ". You can press the clue button to get more clues";
			// This is queued behind the question (QUEUE_ADD) so it does not cut it off.
			speakLater(msg);
		
		}
	}

	public void updateScoreBox() {
		scoreBox.setText("Score: " + String.valueOf(score) + "/"
				+ String.valueOf(questionCount));
	}

	public void updatePointsBox() {
		pointsBox.setText("Points: " + String.valueOf(points));
		
	}
	
	public void handleUserAnswer() {
		String userAnswer = userBox.getText().toString();

		// Submit is disabled until presentNewQuestion re-enables it, so a question can be scored
		// only once.
		setSubmitButtonEnabled(false);// Forcing to show Answer now.
		userAnswer = userAnswer.toUpperCase();

		answerBox.setText(curKey);

		// remove all non alphanumeric symbols before comparing

		String modUserAnswer = userAnswer.replaceAll("[^A-Za-z0-9]", "");
		String modRealAnswer = curKey.replaceAll("[^A-Za-z0-9]", "");

		// modified comparison
		if (modUserAnswer.equalsIgnoreCase(modRealAnswer)) {
			score++;
			int p = getPoints();
			points+=p;
			updatePointsBox();
			speak("Correct. You get " + String.valueOf(p) + " points");
		}

		else {
			// This is an exact match of the uppercased input against the key text as read from the
			// file.
			int idx = keyData.indexOf(userAnswer);
			if (idx == -1) {
				speak("Sorry. The correct Answer is " + curKey);

			} else {
				ArrayList<String> values = valueData.get(idx);
				// Another key is accepted when its clue list contains the current question's first
				// clue.
				if (values != null && values.contains(curVal)) {
					speak("That is not what I had in mind, but I will give you points for it");
					score++;
					int p = getPoints();
					points+=p;
					updatePointsBox();
				}

			}
		}

		updateScoreBox();
		String msg = "Please press the Next button to continue";

		speakLater(msg);
		showToastMessage(msg);
	}

	public int getPoints() {
		// Points fall by one per clue requested. 0 clues give 5, 2 clues give 3, and 5 or more
		// give 0.
		return Math.max(0, 5-clueNum);
	}
	
	public void setSubmitButtonEnabled(boolean enabled)
	{
		submitButton.setEnabled(enabled);
		submitButton.setTextColor(enabled?getResources().getColor(R.color.lime):getResources().getColor(R.color.maroon));
	}

	public void showAnswer() {
		setSubmitButtonEnabled(false);// Forcing to show Answer now.
		String answer = curKey.toUpperCase();
		answerBox.setText(answer);
		speak(ucFirst(answer));

	}

	public void onClickHandler(View view) {
		// refresh the ads
		refreshAds();

		switch (view.getId()) {
		case R.id.submitButton:
			handleUserAnswer();
			break;
		case R.id.micButton:
			if (!bVoiceRecogPresent)
				showToastMessage("Sorry, No Voice Recognition Found on this System");
			else {
				stopSpeaking();
				listen();
			}
			break;

		case R.id.speakerButton:
			if (bTTSPresent) {
				stopSpeaking();// stop speaking if speaking already.
				bSpeakerOn = !bSpeakerOn;
				speakerButton
						.setBackgroundDrawable(getResources().getDrawable(
								(bSpeakerOn) ? (R.drawable.green_speaker_on)
										: R.drawable.red_speaker_off));

			} else {
				showToastMessage("Sorry, Text to Speech Engine not present");
				bSpeakerOn = false;
			}
			break;

		case R.id.clueButton:
			presentNextClue();
			break;

		case R.id.answerButton:
			showAnswer();
			break;

		case R.id.nextButton:
			// newQuiz is true at start and after a timeout, so the first Next press starts the
			// timer.
			if (newQuiz)
				initQuiz();
			else
				presentNewQuestion();
			break;
		}// switch
	}

	void showToastMessage(String message) {
		Toast.makeText(MainAppActivity.this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Checking if asr exists
	 * */
	public void checkVoiceRecognition() {

		// Check if voice recognition is present
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		// No activity handles the speech intent, so the mic is shown as off.
		if (activities.size() == 0) {
			showToastMessage("Voice recognizer not present");
			bVoiceRecogPresent = false;
			micButton
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.red_mic_off));

		} else {
			bVoiceRecogPresent = true;
			showToastMessage("Voice recognizer is present");
		}
	}

	/**
	 * Start voice recognition for the user's answer
	 */
	public void listen()

	{
		if (!bVoiceRecogPresent)
			showToastMessage("Sorry, No Voice Recognizer found in the system");
		else {
			// initialize the recognition intent
			Intent listenIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			// create relationship
			// to package
			listenIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getClass()
					.getPackage().getName());
			// listening
			// prompt
			listenIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,
					"Speak Now. Press The Mic to Stop Recording.");
			// language model
			listenIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
			// specify
			// number of
			// results to
			// retrieve
			listenIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
			// start listening
			startActivityForResult(listenIntent, VOICE_RECOGNITION_REQUEST_CODE);
		}
	}

	public String ucFirst(String str) {
		// Strings shorter than 2 characters are returned unchanged. "OFFSIDE" becomes "Offside".
		if (str.length() < 2)
			return str;

		return new String(Character.toUpperCase(str.charAt(0))
				+ str.substring(1).toLowerCase());

	}

	public void speak(String speech) {
		speak(speech, true);
	}

	public void speakLater(String speech) {
		speak(speech, false);
	}

	public void speak(String speech, boolean clearLastOne) {
		if (bTTSPresent && bSpeakerOn) {
			float pitch = MIN_PITCH + rand.nextFloat() * (MAX_PITCH - MIN_PITCH);
			pitch = (float) 1.2;
			
			mTts.setPitch(pitch);
			// QUEUE_FLUSH drops any pending speech; QUEUE_ADD appends to it.
			mTts.speak(speech, (clearLastOne) ? TextToSpeech.QUEUE_FLUSH
					: TextToSpeech.QUEUE_ADD, null);

		}

	}

	public void stopSpeaking() {
		if (mTts != null)
			mTts.stop();
	}

	// implements TextToSpeech.OnInitListener
	public void onInit(int status) {
		// status can be TextToSpeech.SUCCESS or TextToSpeech.ERROR.
		if (status == TextToSpeech.SUCCESS) {
			// Set preferred language to US english.
			// Note that a language may not be available, and the result will
			// indicate this.
			int result = mTts.setLanguage(Locale.US);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				// Language data is missing or the language is not supported.
				Log.e("TTS", "This Language is not supported");
				showToastMessage("TTS Init Failed - lang");

				speakerButton
						.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.red_speaker_off));
				bSpeakerOn = false;
				bTTSPresent = false;
			}

			else {
				showToastMessage("TTS is fine");
				bSpeakerOn = true;
				bTTSPresent = true;
				speakerButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.green_speaker_on));
				// The quiz starts on its own only when TTS is set up with US English and Next has
				// not started it already. Otherwise newQuiz stays true and the Next button starts it.
				if (newQuiz)
					initQuiz();
			}
		} else {
			// Initialization failed.
			Log.e("TTS", "Initilization Failed!");
			showToastMessage("TTS Init Failed");

			speakerButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.red_speaker_off));
			bSpeakerOn = false;
			bTTSPresent = false;
		}

	}

	// ===============================================================
	// TEXT TO SPEECH Deals
	// ===============================================================

	public static final int MY_TTS_DATA_CHECK = 1001;

	protected void ensureTTSWorking(int requestCode, int resultCode, Intent data) {
		if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
			// data exists, so we instantiate the TTS engine
			mTts = new TextToSpeech(this, this);
			mTts.setLanguage(Locale.US);

		} else {
			// data is missing, so we start the TTS installation process
			Intent installIntent = new Intent();
			installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			startActivity(installIntent);
		}
	}

	// ===============================================================
	// Voice Recognition Activity/Code
	// ===============================================================

	protected void processUserUtterance(int requestCode, int resultCode,
			Intent data)

	{

		// If Voice recognition is successful, data should
		// be the raw generated string and can be used forms
		if (resultCode == RESULT_OK) {
			// store the returned word list as an ArrayList
			ArrayList<String> textMatchList = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			// if the word list contains an element,
			// assume it to be the
			// appropriate recognition and place it into
			// the user's answer box
			if (!textMatchList.isEmpty())
			// if most likely
			{
				// Only one result is requested, and the first is the most likely match.
				String text = textMatchList.get(0);
				showToastMessage("Listened Value is " + text);
				userBox.setText(text.toUpperCase());
			}

		}

		// otherwise, an error has occurred, so show it
		else if (resultCode == RecognizerIntent.RESULT_AUDIO_ERROR) {
			showToastMessage("Audio Error");
		} else if (resultCode == RecognizerIntent.RESULT_CLIENT_ERROR) {
			showToastMessage("Client Error");
		} else if (resultCode == RecognizerIntent.RESULT_NETWORK_ERROR) {
			showToastMessage("Network Error");
		} else if (resultCode == RecognizerIntent.RESULT_NO_MATCH) {
			showToastMessage("No Match");
		} else if (resultCode == RecognizerIntent.RESULT_SERVER_ERROR) {
			showToastMessage("Server Error");

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case MY_TTS_DATA_CHECK:
			ensureTTSWorking(requestCode, resultCode, data);
			break;
		case VOICE_RECOGNITION_REQUEST_CODE:
			processUserUtterance(requestCode, resultCode, data);
			break;
		}
		// super is called for every request code, including the ones handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	class MyTimer extends CountDownTimer {
		MainAppActivity mActivity;
		public boolean timerOn = false;

		public MyTimer(long millisInFuture, long countDownInterval,
				MainAppActivity activity) {
			super(millisInFuture, countDownInterval);
			mActivity = activity;
		}

		public synchronized boolean isTimerRunning() {
			return timerOn;
		}

		/**
		 * start() runs before timerOn is set, within the same lock as onTick.
		 */
		public synchronized void begin() {
			this.start();
			timerOn = true;
		}

		public synchronized void end() {
			if (timerOn)
				this.cancel();
		}

		public synchronized void onFinish() {
			timerOn = false;
			timerBox.setText("Time's Up !");
			mActivity.handleTimeOut();
		}

		public synchronized void onTick(long millisUntilFinished) {
			if (timerOn)
				timerBox.setText("Time Left:" + "   "
						+ millisUntilFinished / 1000 + " s");
		}

	}

	public void handleTimeOut() {
		setSubmitButtonEnabled(false);// Forcing to show Answer now.
		updateScoreBox();
		speak("Sorry. Time's up. You scored " + String.valueOf(score) + " out of " + String.valueOf(questionCount) +
				" and received " 	+ points + " points");
		// questionCount includes the question on screen when time runs out, so WINNER needs that
		// one answered correctly too.
		if (score == questionCount)
			SessionM.getInstance().logAction(ACHV_WINNER);
		else
			SessionM.getInstance().logAction(ACHV_PLAYER);

		
		
		// Resetting the counters and newQuiz makes the next Next press start a fresh timed quiz.
		points = 0;
		score = 0;
		questionCount = 0;
		newQuiz = true;

	}
	
	@Override
	public void onAdCollapsed(AdLayout adlayout) {
	}

	@Override
	public void onAdExpanded(AdLayout adlayout) {

	}

	@Override
	public void onAdFailedToLoad(AdLayout adlayout, AdError adError) {

		// Fall back to the Google ad in place of the failed Amazon ad
		switch (adlayout.getId()) {
		case R.id.amznadview:
			// The flag records which view is in the top slot, so the swap happens only once. The
			// Google ad is requested again on every failure.
			if (isAmznLoadedOnTop) {
				isAmznLoadedOnTop = false;
				adLayout.removeView(amznadview);
				adLayout.addView(adview);
			}
			adview.loadAd(new AdRequest.Builder().build());
			break;
		case R.id.amznadview2:

			// This is the same fallback as the top slot, for the bottom slot.
			if (isAmznLoadedOnBottom) {
				isAmznLoadedOnBottom = false;
				adLayout2.removeView(amznadview2);
				adLayout2.addView(adview2);
			}
			adview2.loadAd(new AdRequest.Builder().build());
			break;
		}

	}

	@Override
	public void onAdLoaded(AdLayout adlayout, AdProperties adProperties) {
		switch (adlayout.getId()) {
		case R.id.amznadview:

			// A later Amazon load swaps the Amazon view back into the top slot.
			if (!isAmznLoadedOnTop) {

				isAmznLoadedOnTop = true;
				adLayout.removeView(adview);
				adLayout.addView(amznadview);
			}
			break;
		case R.id.amznadview2:

			// This is the same swap back as the top slot, for the bottom slot.
			if (!isAmznLoadedOnBottom) {

				isAmznLoadedOnBottom = true;
				adLayout2.removeView(adview2);
				adLayout2.addView(amznadview2);
			}
			break;
		}

	}

	// ===================================================
	// Google Analytics Support
	// ===================================================

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {

		// The timer is cancelled and TTS shut down. finish() then ends the activity, so leaving
		// the screen ends the quiz.
		if (timer != null)
			timer.cancel();
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		super.onPause();
		super.onStop();

		// Stop the analytics tracking
		EasyTracker.getInstance(this).activityStop(this);
		finish();
	}

	@Override
	public void finish() {
		super.finish();
	}

	public class OnKeyActionListener implements
			TextView.OnEditorActionListener {
		private MainAppActivity ctxt;

		OnKeyActionListener(MainAppActivity context) {
			ctxt = context;
		}

		public boolean onEditorAction(TextView exampleView, int actionId,
				KeyEvent event) {

			// Only the IME_NULL action with a key-down event submits, and only while Submit is
			// enabled. Returning true consumes every editor action.
			if (actionId == EditorInfo.IME_NULL
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& ctxt.submitButton.isEnabled()) {
				ctxt.handleUserAnswer();
			}

			return true;
		}
	};

}// end class
