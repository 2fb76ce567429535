/*
 * Runs a timed football vocabulary quiz: terms and their clues are read from a raw resource into
 * two parallel lists, then random terms are shown by their first clue and the player types or
 * speaks the term. onCreate starts a check for speech data, and when that result comes back
 * through onActivityResult a TextToSpeech engine is built whose onInit callback starts the quiz;
 * without working speech the Next button starts it instead. Each question, clue, answer and
 * timeout is shown on screen and, when the speaker is on, also spoken aloud. A MyTimer countdown
 * limits the whole quiz, and on timeout the totals are spoken, an achievement action is logged
 * through SessionM and the counters reset so Next begins a fresh quiz. Score, points, the current
 * index and clue number are shared state read by most methods.
 */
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
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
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

/**
 * Implements the speech engine's init callback and the ad listener; the ad callbacks at the end
 * have empty bodies.
 */
public class MainAppActivityOldWorking extends BaseActivity implements TextToSpeech.OnInitListener,AdListener
{
    public static final String ACHV_PLAYER = "PLAYER";
    public static final String ACHV_WINNER = "WINNER";
    boolean bVoiceRecogPresent = false;
    boolean bTTSPresent = false;
    boolean bSpeakerOn = false;
    AdView adview1;
    AdView adview2;
    AdLayout amznadview;
    AdLayout amznadview2;
    private static final String AMZN_ID = "YOUR_AMAZON_APP_KEY";

    public static final int MY_TTS_DATA_CHECK = 1001;
    public static final int VOICE_RECOGNITION_REQUEST_CODE = 1010;

    EditText userBox;
    Button submitButton;
    TextView answerBox;
    TextView timerBox;
    TextView pointsBox;
    Button   answerButton;
    /**
     * keyData and valueData are parallel: keyData.get(i) is a term and valueData.get(i) its clues,
     * where get(0) is the clue shown as the question and later entries are extra clues.
     */
    ArrayList<String> keyData;
    ArrayList< ArrayList<String>> valueData;
    /**
     * Indexes of recently asked terms, oldest first; presentNewQuestion will not draw any index
     * still in this list.
     */
    ArrayList<Integer>prevPhrasesIndexes;

    Random rand;
    Button speakerButton;
    Button micButton;
    Button nextButton;
    String curKey;
    String curVal;
    /**
     * Index of the current term in keyData; stays -1 until the first question, which
     * presentNextClue checks before reading clues.
     */
    int curIdx = -1;
    /**
     * Terms longer than this many characters are never drawn as questions.
     */
    int maxWordLength = 3000;
    TextView scoreBox;
    TextView questionBox;
    int score = 0;
    int points = 0;
    int questionCount = 0;
    /**
     * Number of extra clues requested for the current question; reset to 0 by presentNewQuestion
     * and used by getPoints to lower the reward.
     */
    int clueNum=0;
    /**
     * True until a quiz starts and again after a timeout; decides whether Next or onInit start a
     * new quiz or just ask another question.
     */
    boolean newQuiz = true;
    /**
     * Not final: onCreate overwrites it from the intent, and being static the value is shared by
     * every instance of this activity.
     */
    public static int TIMER_TIME = 300000;// 5 minutes in milli secs
    public static final int prevPhrasesQueueMaxLength = 20;
    MyTimer timer;

    public static final float MIN_PITCH = 0.1f;
    public static final float MAX_PITCH = 10.0f;

    private TextToSpeech mTts;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Quiz length in minutes comes from the intent extra timer, defaulting to 2, and 0 is also
        // treated as 2. For example 3 gives 3*60*1000 = 180000 ms.
        int turnTime = getIntent().getIntExtra("timer",2);
        if(turnTime==0)turnTime=2;
        TIMER_TIME = (turnTime*60*1000);
        prevPhrasesIndexes = new ArrayList<Integer>();
         userBox = (EditText)findViewById(R.id.userInputBox);
        userBox.setText("");
         answerBox = (TextView)findViewById(R.id.answerBox);
        answerBox.setText("");
        scoreBox = (TextView)findViewById(R.id.scoreBox);
        scoreBox.setText("Score: 0/0");
        pointsBox = (TextView)findViewById(R.id.pointsBox);
        pointsBox.setText("Points: 0");
        timerBox = (TextView)findViewById(R.id.timerBox);
        timerBox.setText("Time Left: ");

         questionBox = (TextView)findViewById(R.id.questionBox);

        questionBox.setMovementMethod(new ScrollingMovementMethod());
        questionBox.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        answerButton = (Button)findViewById(R.id.answerButton);
        speakerButton= (Button)findViewById(R.id.speakerButton);
        micButton = (Button)findViewById(R.id.micButton);
        nextButton = (Button)findViewById(R.id.nextButton);
        submitButton =(Button)findViewById(R.id.submitButton);
        submitButton.bringToFront();
        // The speech-data check result comes back in onActivityResult as MY_TTS_DATA_CHECK, which
        // leads to the engine being created and, once it is ready, the quiz starting.
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, MY_TTS_DATA_CHECK);
        checkVoiceRecognition();

        rand = new Random();

        this.showToastMessage("Database is Loading. Thank you for your patience.");
        // Data is read synchronously here, before the check result can be delivered, so the term
        // lists are filled by the time onInit can call initQuiz.
        populateData();
    }

    public void loadNewAds()
    {
    }

    public void initQuiz()
    {
        // Cleared first so later Next presses present questions instead of starting another quiz.
        // initQuiz also runs from onInit once the speech engine is ready, unless Next ran it first.
        newQuiz = false;
        // Ticks once a second for TIMER_TIME ms and calls handleTimeOut from onFinish; each quiz
        // gets its own timer.
        timer = new MyTimer(TIMER_TIME,1000,this);
        timer.begin();
        presentNewQuestion();
    }
    public void populateData()
    {
        keyData = new ArrayList<String>();
        valueData = new ArrayList< ArrayList<String> >();
        String emptyStr = new String("");
        // Lines are read until readLine returns null; an exception inside the loop only skips that
        // one line, so a bad line does not end loading.
        InputStream is = getResources().openRawResource(R.drawable.data);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        if (is!= null)
        {
            boolean keepGoing = true;
            while(keepGoing == true)
            {
                try {
                    String str;
                    if((str = br.readLine()) != null)
                    {
                        // each line: term, then its clues, tab separated
                        String[] strs = str.split("\\t");
                        // A line with no tab yields only strs[0], so reading strs[1] throws and
                        // the catch below drops the line.
                        String key = strs[0];
                        String value = strs[1];
                        if(key != null)
                        {
                            if(!key.equals(emptyStr))
                            {
                                if(value != null && !value.equals(emptyStr))
                                {
                                    keyData.add(key);
                                    ArrayList<String> valueArr = new ArrayList<String>();
                                    // Clues are copied from index 1 on, so valueArr.get(0) is the
                                    // first clue; for example a line of Sack, tab, clue A, tab,
                                    // clue B stores term Sack with clues [clue A, clue B].
                                    for(int i=1;i<strs.length;i++)
                                    {
                                        String temp = new String(strs[i]);
                                        valueArr.add(temp);
                                    }
                                    valueData.add(valueArr);
                                }
                            }
                        }

                    }
                    else
                    {
                        keepGoing = false;
                    }
                }
                catch(Exception e)
                {
                    // malformed line: skip it
                }
            }
            try
            {
                is.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                System.out.println("Error Occured while closing File");
            }
        }

    }


    public void presentNextClue()
    {

        // clueNum is 0 while only the first clue is shown; it is raised before indexing, so the
        // first press shows clues.get(1). Before the first question there is no clue list.
        clueNum++;
        ArrayList<String> clues = (curIdx < 0) ? null : valueData.get(curIdx);
        String clue;
        // clueNum keeps rising on presses past the last clue, so each extra press still lowers
        // getPoints until it reaches 0.
        if(clues != null && clueNum < clues.size() )
        {
            clue = clues.get(clueNum);
            // New clues are appended under the ones already shown and spoken with QUEUE_FLUSH,
            // cutting off any speech in progress.
            questionBox.setText( questionBox.getText() +"\n" +  clue );
            speak(clue);
        }
        else
        {
           String msg =new String( "Sorry, No More Clues.");
            speak(msg);
            showToastMessage(msg);
        }
    }
    public String shuffleString(String string) {
        // Splits the text into one-character strings and shuffles them through the fixed-size list
        // view, so for example abc may become cab.
        List<String> letters = Arrays.asList(string.split(""));
        Collections.shuffle(letters);
        String shuffled = "";
        for (String letter : letters) {
            shuffled += letter;
        }
        return shuffled;
    }
    public void presentNewQuestion()
    {


        boolean goBacktoLoop = true;
        while(goBacktoLoop)
        {
            // Draws random indexes until one is neither among the recent ones nor longer than
            // maxWordLength.
            curIdx = rand.nextInt(keyData.size());
            curKey = keyData.get(curIdx);
            goBacktoLoop = prevPhrasesIndexes.contains(curIdx) || curKey.length() > this.maxWordLength;
        }
        // keep only the most recent phrases in the queue
        while(prevPhrasesIndexes.size() > prevPhrasesQueueMaxLength) prevPhrasesIndexes.remove(0);
        // Trimming happens before the add, so the queue holds at most prevPhrasesQueueMaxLength + 1
        // = 21 indexes, and none of them can be drawn again.
        prevPhrasesIndexes.add(curIdx);
        // The term is uppercased and stripped of double quotes before it is compared or shown, so
        // handleUserAnswer and showAnswer both see that form.
        curKey = curKey.toUpperCase();
        curVal = valueData.get(curIdx).get(0);
        boolean hasMoreClues = ( valueData.get(curIdx).size() > 1 );

        // questionCount counts every presented question, answered or not, and is the denominator
        // of the score display.
        questionCount++;
        this.updateScoreBox();
        this.updatePointsBox();
        curKey = curKey.replaceAll("\"","");

        String question = "What Football Term is being referred to by the following clue." + "\n" + curVal ;
        this.questionBox.setText(question);
        // Apostrophes are removed only from the spoken text; the screen keeps them.
        question = question.replaceAll("'", "");
        speak(question);
        answerButton.setEnabled(true);
        nextButton.setEnabled(true);
        this.setSubmitButtonEnabled(true);
        answerBox.setText("");
        userBox.setText("");
        // Resetting the clue count restores the full 5 points for the new question.
        clueNum = 0;
        if(hasMoreClues)
        {
            // Queued with QUEUE_ADD so the hint is spoken after the question rather than cutting
            // it off.
            this.speakLater(". You can press the clue button to get more clues");
        }
    }
    public void updateScoreBox()
    {
        scoreBox.setText("Score: "+String.valueOf(score)+"/"+String.valueOf(questionCount));
    }
    public void updatePointsBox()
    {
        pointsBox.setText("Points: "+String.valueOf(points));
    }

    public void handleUserAnswer()
    {
        String userAnswer = userBox.getText().toString();

        // Submit is disabled at once so the same question cannot be scored twice;
        // presentNewQuestion enables it again.
        this.setSubmitButtonEnabled(false);

        userAnswer = userAnswer.toUpperCase();
        this.answerBox.setText(this.curKey);
        // Only letters and digits are compared, ignoring case, so an answer of Touch-Down matches
        // the term TOUCHDOWN.
        String modUserAnswer = userAnswer.replaceAll("[^A-Za-z0-9]","");
        String modRealAnswer = (this.curKey).replaceAll("[^A-Za-z0-9]","");
        if(modUserAnswer.equalsIgnoreCase( modRealAnswer ))
        {
            score++;
            int p = getPoints();
            points += p;
            updatePointsBox();
            speak("Correct. You get "+String.valueOf(p)+" points");
        }
        else
        {
            // The lookup uses the uppercased but otherwise unstripped answer against the terms as
            // read from the file, so it finds only a term stored in exactly that form. Such a term
            // earns credit only if its clue list holds the current first clue; otherwise the score
            // is unchanged.
            int idx = keyData.indexOf(userAnswer);
            if(idx == -1)
            {
                speak("Sorry. The correct Answer is "+this.curKey);
            }
            else
            {
                // another term sharing the same clue also counts
                ArrayList<String> values = valueData.get(idx);
                if(values != null && values.contains(this.curVal))
                {
                    speak("That is not what I had in mind, but I will give you points for it");
                    score++;
                    int p = getPoints();
                    points += p;
                    updatePointsBox();
                }
            }

        }
        updateScoreBox();
        String msg = "Please press the Next button to continue";
        this.speakLater(msg);
        showToastMessage(msg);

    }

    /**
     * Five points minus the clues used, never below 0: no extra clue gives 5, two clues give 3,
     * five or more give 0.
     */
    public int getPoints()
    {
        return Math.max(0,5-clueNum);
    }
    public void setSubmitButtonEnabled(boolean value)
    {
        submitButton.setEnabled(value);
        // Lime text marks Submit as usable and maroon as disabled, so the color always follows the
        // enabled state.
        submitButton.setTextColor( value ? getResources().getColor( R.color.lime ) : getResources().getColor( R.color.maroon ) );
    }
    public void showAnswer()
    {
        // Revealing the answer disables Submit so the shown answer cannot then be entered for
        // points.
        this.setSubmitButtonEnabled(false);
        String answer = curKey.toUpperCase();
        answerBox.setText( answer );
        // Spoken in capitalised form, so TOUCHDOWN is read as Touchdown.
        speak( this.ucFirst(answer));
    }
    public void onClickHandler(View view)
    {

        loadNewAds();
         // Dispatches on the id of the pressed view; the clue button is recognised here only by
         // its id and is not held in a field.
         switch(view.getId())
         {
             case R.id.submitButton:
                  handleUserAnswer();
                  break;
             case R.id.micButton:
                 if(!bVoiceRecogPresent)
                 {
                     showToastMessage("Sorry, No Voice Recognition Found on this System");
                 }
                 else
                 {
                     stopSpeaking();
                     listen();
                 }
                 break;
             case  R.id.speakerButton:

                 if(bTTSPresent)
                 {
                     stopSpeaking();
                     // Toggling is possible only after onInit has marked the engine present;
                     // otherwise the speaker is forced off.
                     bSpeakerOn = !bSpeakerOn;
                     speakerButton.setBackgroundDrawable(getResources().getDrawable(bSpeakerOn ? R.drawable.green_speaker_on : R.drawable.red_speaker_off));

                 }
                 else
                 {
                     this.showToastMessage("Sorry, Text to Speech Engine not present");
                     bSpeakerOn = false;
                 }


                 break;
             case R.id.clueButton:
                 presentNextClue();
                 break;
             case R.id.answerButton:
                this.showAnswer();
                 break;
             // Next starts a quiz with a new timer when none is running, and otherwise moves on; a
             // skipped question still counts in questionCount.
             case R.id.nextButton:
                 if(newQuiz)
                 {
                     this.initQuiz();
                 }
                 else
                 {
                     this.presentNewQuestion();
                 }
                 break;

         }

    }
    void showToastMessage(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    public void checkVoiceRecognition() {
        // Check if voice recognition is present
        PackageManager pm = getPackageManager();
        // Any activity that handles the speech recognition intent counts as a recognizer; with
        // none, the mic icon switches to its off state and listen refuses to start.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            showToastMessage("Voice recognizer not present");
            bVoiceRecogPresent = false;
            micButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_mic_off) );
        }
        else
        {
            bVoiceRecogPresent = true;
            showToastMessage("Voice recognizer is present");
        }
    }
    public void listen()
    {
        if(!bVoiceRecogPresent)
        {
            showToastMessage("Sorry, No Voice Recognizer found in the system");
        }
        else
        {
            // The recognizer's result returns to onActivityResult under
            // VOICE_RECOGNITION_REQUEST_CODE and is handled by processUserUtterance.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                    getClass().getPackage().getName());

            // Given an hint to the recognizer about what the user is going
            // to say
            //There are two form of language model available
            //1.LANGUAGE_MODEL_WEB_SEARCH : For short phrases
            //2.LANGUAGE_MODEL_FREE_FORM  : If not sure about the words or
            // phrases and its domain.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

            // Specify how many results you want to receive. The results will
            // be
            // sorted
            // where the first result is the one with higher confidence.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    "Speak Now. Press The Mic to Stop Recording.");

            startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
        }
    }

    public String ucFirst(String str)
    {
        // Strings shorter than two characters come back unchanged; longer ones get an uppercase
        // first letter and a lowercase rest.
        if (str.length() < 2)
        {
            return str;
        }
        else
        {
            return new String(Character.toUpperCase(str.charAt(0))+str.substring(1).toLowerCase());
        }
    }
    public void speak(String speech)
    {
        speak(speech, true);
    }

    public void speakLater(String speech)
    {
        speak( speech, false);
    }

    /**
     * Speech happens only when the engine is present and the speaker is on. now=true uses
     * QUEUE_FLUSH, dropping anything queued; now=false uses QUEUE_ADD so the text plays after what
     * is already queued.
     */
    public void speak(String speech,boolean now)
    {
        if(this.bTTSPresent && this.bSpeakerOn )
        {
            float pitch = MIN_PITCH + rand.nextFloat() * (MAX_PITCH - MIN_PITCH);
            pitch = 1.2f;
            mTts.setPitch(pitch);
            mTts.speak(speech, (now) ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD,null );
        }


    }

    /**
     * The null check covers the case where the speech data check failed and no engine was created.
     */
    public void stopSpeaking() { if(mTts != null) mTts.stop();      }

    @Override
    public void onInit(int status) {
        // Even on success, US English must be available; missing or unsupported language data
        // leaves speech off just as a failed start does.
        if(status == TextToSpeech.SUCCESS)
        {
            // Set preferred language to US english.
            int iLang = mTts.setLanguage(Locale.US);
            if(iLang == TextToSpeech.LANG_MISSING_DATA || iLang == TextToSpeech.LANG_NOT_SUPPORTED)
            {
                Log.e("TTS","This Language is not supported");
                this.showToastMessage("TTS Init Failed - lang");
                speakerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_speaker_off));
                bSpeakerOn = false;
                bTTSPresent = false;
            }
            else
            {
                this.showToastMessage("TTS is fine");
                bSpeakerOn = true;
                bTTSPresent = true;
                speakerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_speaker_on));
                // Starts the quiz automatically only if Next has not already started one.
                if(newQuiz) initQuiz();
            }

        }
        else
        {
            Log.e("TTS","Initilization Failed!");
            this.showToastMessage("TTS Init Failed");
            speakerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_speaker_off));
            bSpeakerOn = false;
            bTTSPresent = false;
        }
    }


    protected void ensureTTSWorking(int requestCode, int resultCode, Intent data)
    {
        // Passing the data check creates the engine, whose onInit runs later; failing it opens the
        // platform's install screen and creates no engine, so speech stays off.
        if(resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
        {
            //TTS installed and ready for use.
            mTts = new TextToSpeech(this,this);
            mTts.setLanguage(Locale.US);


        }
        else
        {
            //If TTS not installed yet then initiate TTS installation.
            Intent installIntent = new Intent();
            installIntent.setAction(
                    TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(installIntent);
        }

    }
    protected void processUserUtterance(int requestCode, int resultCode, Intent data)
    {
        // If Voice recognition is successful then it returns RESULT_OK
        if (resultCode == RESULT_OK) {

            ArrayList<String> textMatchList = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            if (!textMatchList.isEmpty()) {
                    // take the most confident match
                    String text = textMatchList.get(0);
                    this.showToastMessage("Listened Value is "+ text);
                    // The recognized text only fills the input box, uppercased; the player still
                    // has to press Submit to have it judged.
                    userBox.setText(text.toUpperCase());
            }

        } else if (resultCode == RecognizerIntent.RESULT_AUDIO_ERROR) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Routes each returning activity result by the request code it was started with; other
        // codes only reach the superclass.
        switch(requestCode)
        {
            case MY_TTS_DATA_CHECK:
                ensureTTSWorking(requestCode, resultCode, data);
                break;
            case VOICE_RECOGNITION_REQUEST_CODE:
                processUserUtterance(requestCode, resultCode, data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void handleTimeOut()
    {
         this.setSubmitButtonEnabled(false);
        this.updateScoreBox();
        speak("Sorry. Time's up. You scored "+String.valueOf(score)+" out of "+String.valueOf(questionCount)+" and received "+points+" points");

        // questionCount includes the question on screen at timeout, so an unanswered last question
        // turns a perfect run into PLAYER; for example 4 correct of 5 shown logs PLAYER.
        if(score == questionCount)
        {
            SessionM.getInstance().logAction(ACHV_WINNER);
        }
        else
        {
            SessionM.getInstance().logAction(ACHV_PLAYER);
        }
        // Counters reset and newQuiz is set so the next Next press calls initQuiz with a new
        // timer; the score box keeps the final totals until then.
        points = 0;
        score = 0;
        questionCount = 0;
        newQuiz = true;
    }

    class MyTimer  extends CountDownTimer {
        /**
         * Set true only after start() in begin and false in onFinish; onTick updates the display
         * only while it is true.
         */
        public boolean timerOn = false;
        // activity notified when the time runs out
        MainAppActivityOldWorking mActivity;
        public MyTimer (long millisInFuture, long countDownInterval, MainAppActivityOldWorking activity)
        {
            super(millisInFuture, countDownInterval);
            mActivity = activity;
        }
        public synchronized boolean isTimerRunning()
        {
            return timerOn;
        }
        public synchronized void begin()
        {
            start();
            timerOn = true;
        }
        /**
         * cancel is called only once begin has run.
         */
        public synchronized void end()
        {
            if(timerOn)
            {
                cancel();
            }
        }
        @Override
        public synchronized void onFinish()
        {
            // Timer has finished so end the quiz
            timerOn = false;
            timerBox.setText("Time's Up !");
            mActivity.handleTimeOut();
        }

        @Override
        public synchronized void onTick(long millisUntilFinished)
        {
            // Shows whole seconds remaining, so 95400 ms left is shown as 95 s.
            if(timerOn) timerBox.setText("Time Left:   "+millisUntilFinished / 1000+" s");
        }
    }
    @Override
    public void onStop()
    {
        // Leaving the screen cancels the countdown, shuts the speech engine down and finishes the
        // activity, so the quiz does not resume on return.
        if(timer != null) timer.cancel();
        if(mTts != null)
        {
            mTts.stop();
            mTts.shutdown();
        }
        super.onPause();
        super.onStop();
        finish();
    }
    @Override
    public void finish()
    {
        super.finish();

    }
    public class OnKeyActionListener implements TextView.OnEditorActionListener {
        private MainAppActivityOldWorking ctxt;
        OnKeyActionListener(MainAppActivityOldWorking context)
        {
            ctxt = context;
        }
        @Override
        public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {


            // Only the Enter key-down event, reported as IME_NULL with a key event, submits the
            // answer; every editor action is reported as handled.
            if (actionId == EditorInfo.IME_NULL  &&  event.getAction() == KeyEvent.ACTION_DOWN )
            {
                ctxt.handleUserAnswer();
            }
            return true;
        }
    }
    // ads call backs
    @Override
    public void onAdLoaded(AdLayout amazonAdLayout,AdProperties adProperties)
    {

    }
    @Override
    public void onAdFailedToLoad(AdLayout adLayout, AdError adError) {

    }

    @Override
    public void onAdExpanded(AdLayout adLayout) {

    }

    @Override
    public void onAdCollapsed(AdLayout adLayout) {

    }
}
