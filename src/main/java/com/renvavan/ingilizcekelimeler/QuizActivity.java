package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The four-choice quiz that Test builds from a word list: one question at a time, then the score.
 */
public class QuizActivity extends Activity implements View.OnClickListener {

	static final String[] LETTERS = { "A", "B", "C", "D" };
	Test quiz;
	int current = 0;
	TextView prompt, result;
	Button[] options = new Button[4];
	boolean soundfx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);

		prompt = (TextView) findViewById(R.id.tvQuizPrompt);
		result = (TextView) findViewById(R.id.tvQuizResult);
		options[0] = (Button) findViewById(R.id.btnOptionA);
		options[1] = (Button) findViewById(R.id.btnOptionB);
		options[2] = (Button) findViewById(R.id.btnOptionC);
		options[3] = (Button) findViewById(R.id.btnOptionD);
		for (Button option : options) {
			option.setOnClickListener(this);
		}

		// General settings' "Sound effects in tests", stored as the string "true" or "false".
		soundfx = getSharedPreferences("myprefs", MODE_PRIVATE).getString("testsoundfx", "false").equals("true");

		Bundle extras = getIntent().getExtras();
		quiz = new Test(this);
		quiz = quiz.Load(extras.getString("sourcepath"), extras.getString("filename"));
		// A refused file leaves no question; Test's own toast has said why.
		if (quiz.getCount() == 0) {
			finish();
			return;
		}
		ShowQuestion();
	}

	/**
	 * A body is the prompt, the options "A- ".."D- " and the right letter in braces, e.g.
	 * "a pet > kediA- dogB- catC- cowD- hen{B}".
	 */
	private void ShowQuestion() {
		String body = quiz.getQuestion(current).getBody();
		int[] at = new int[5];
		at[0] = body.indexOf("A- ");
		for (int i = 1; i < 4; i++) {
			at[i] = body.indexOf(LETTERS[i] + "- ", at[i - 1]);
		}
		at[4] = body.lastIndexOf("{");
		prompt.setText((current + 1) + "/" + quiz.getCount() + "\n" + body.substring(0, at[0]));
		for (int i = 0; i < 4; i++) {
			options[i].setText(body.substring(at[i], at[i + 1]));
		}
	}

	@Override
	public void onClick(View v) {
		String body = quiz.getQuestion(current).getBody();
		String correct = body.substring(body.lastIndexOf("{") + 1, body.lastIndexOf("}"));
		Question answer = new Question();
		answer.setAnswered(true);
		answer.setCorrectanswer(correct);
		for (int i = 0; i < 4; i++) {
			if (options[i] == v)
				answer.setSelectedanswer(LETTERS[i]);
		}
		quiz.updateRecord(current, answer);

		if (correct.equals(answer.getSelectedanswer())) {
			result.setText("Right!");
			PlaySoundFromAsset("correctsounds/clap.mp3");
		} else {
			result.setText("Wrong, the answer was " + options["ABCD".indexOf(correct)].getText());
			PlaySoundFromAsset("incorrectsounds/missed.mp3");
		}
		current++;
		if (current < quiz.getCount()) {
			ShowQuestion();
		} else {
			ShowScore();
		}
	}

	/** Plays an mp3 of the assets as Hangman does, when the sound is on; a playback error is ignored. */
	private void PlaySoundFromAsset(String assetFilePath) {
		if (!soundfx)
			return;
		try {
			AssetFileDescriptor fd = getAssets().openFd(assetFilePath);
			MediaPlayer mp = new MediaPlayer();
			mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			mp.prepare();
			mp.setOnCompletionListener(utils.RELEASE_WHEN_DONE);
			mp.start();
		} catch (Exception e) {
		}
	}

	private void ShowScore() {
		int right = 0;
		for (int i = 0; i < quiz.getCount(); i++) {
			Question q = quiz.getQuestion(i);
			if (q.getAnswered() && q.getSelectedanswer().equals(q.getCorrectanswer()))
				right++;
		}
		prompt.setText("Score: " + right + " / " + quiz.getCount());
		for (Button option : options) {
			option.setVisibility(View.GONE);
		}
	}
}
