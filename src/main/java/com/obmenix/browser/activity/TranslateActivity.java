/*
 * Text translation screen with speech playback. onCreate wires the buttons and fills both spinners
 * from the language string array. It also builds langCodeMap from LanguageCode names and starts a
 * TextToSpeech engine, whose onInit sets speechReady. Submit hands the input text and this
 * activity to a TranslateThread, and cacheSpeech writes audio only once the engine is ready.
 * onResume re-skins the views when AppConfig.skinType differs from the theme last applied, using
 * per-theme arrays of resource ids read by slot constants.
 */
package com.obmenix.browser.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.translate.api.language.LanguageCode;
import com.obmenix.browser.config.AppConfig;
import com.yinsiliulanqi.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Translation screen. Both spinners share one adapter, so a position means the same language in
 * each. Submit runs TranslateThread, and the speaker button plays a cached audio file: the speech
 * engine's reading of the last translation.
 */
public class TranslateActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener,TextToSpeech.OnInitListener{
	private Button backButton;
	ProgressDialog progressDialog = null;
	Spinner fromSpinner;
	Spinner toSpinner;
	EditText resultText;
	/**
	 * Maps each LanguageCode constant's name to the constant and is filled in onCreate. It is
	 * raw-typed, so lookups return Object.
	 */
	Map langCodeMap = new HashMap();
	private EditText inputText;
	private Button alterButton;
	private Button submitButton;
	/**
	 * Display names from R.array.language, in spinner position order.
	 */
	List languages;
	/**
	 * Loaded from R.array.languageKey in onCreate.
	 */
	String[] languageKeys;
	ArrayAdapter adapter;
	/**
	 * Cleared on each submit, before a new TranslateThread starts.
	 */
	boolean translating;
	String resultString;
	Button speakerButton;
	/**
	 * Built with this activity when the object is constructed, before onCreate runs.
	 */
	Handler handler = new TranslateHandler(this);
	TextToSpeech speech;
	MediaPlayer player;
	/**
	 * Set by onInit. While it is false, including before the engine finishes starting, cacheSpeech
	 * writes no file.
	 */
	boolean speechReady;
	/** The speech of the last translation, which the speaker button plays. */
	final File speechFile = new File(Environment.getExternalStorageDirectory(), "apc/ApcBrowser/data/trans_cache");
	
	/**
	 * Opens this screen with the text to translate in the srcStr extra, which onCreate copies into
	 * the input box.
	 */
	public static void start(Context c, String data) {
		Intent intent = new Intent(c, TranslateActivity.class);
		intent.putExtra("srcStr", data);
		c.startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		// Back goes through onClick with backButton, which only finishes the activity.
		onClick(backButton);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton)
			finish();
		else if (v == submitButton) {
			translating = false;
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			String src = inputText.getText().toString();
			// Only truly empty input is caught here; whitespace-only text still goes to the
			// thread.
			if (src == null || src.equals("")) {
				Toast.makeText(TranslateActivity.this, "请输入要翻译的内容", Toast.LENGTH_SHORT).show();
			}
			else {
				progressDialog = new ProgressDialog(TranslateActivity.this);
				progressDialog.setMessage("正在翻译...");
				// If showing the dialog throws, the error is swallowed and the translation still
				// starts.
				try {
					progressDialog.show();
				} catch (Exception e) {}
				TranslateThread loadThread = new TranslateThread(TranslateActivity.this, src);
				loadThread.start();
			}
		}
		// This is a separate if rather than else-if, but v matches at most one button, so only one
		// branch runs.
		if (v == speakerButton) {
			// The last press's player is released first, so one player at most is held.
			if (player != null)
				player.release();
			player = new MediaPlayer();
            try {
            	// Plays trans_cache. Any failure, such as a missing file, is only logged.
            	player.setDataSource(new FileInputStream(speechFile).getFD());// 为多媒体对象设置播放路径    
              	player.prepare();// 准备播放    
              	player.start();// 开始播放    
            } catch (Exception e) {
            	e.printStackTrace();
            }  
		}
		else if (v == alterButton) {
			// For example, source 0 and target 3 become source 3 and target 0.
			int from = fromSpinner.getSelectedItemPosition();
			int to = toSpinner.getSelectedItemPosition();
			fromSpinner.setSelection(to);
			toSpinner.setSelection(from);
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trans_page);
		backButton = (Button)findViewById(R.id.trans_back_btn);
		backButton.setOnClickListener(this);
		inputText = (EditText)findViewById(R.id.trans_text);
		resultText = (EditText)findViewById(R.id.trans_result);
		fromSpinner = (Spinner)findViewById(R.id.translate_main_from);
		toSpinner = (Spinner)findViewById(R.id.translate_main_to);
		alterButton = (Button)findViewById(R.id.translate_main_alter);
		alterButton.setOnClickListener(this);
		submitButton = (Button)findViewById(R.id.trans_submit_btn);
		submitButton.setOnClickListener(this);
		speakerButton = (Button)findViewById(R.id.trans_speaker);
		speakerButton.setOnClickListener(this);
		// The engine starts asynchronously with this activity as listener, so speechReady is set
		// only later in onInit.
		speech = new TextToSpeech(this, this);
		// Filled before the spinners are set up, so the map is complete before any submit.
		for (LanguageCode c : LanguageCode.values())
			langCodeMap.put(c.name(), c);
		String[] langs = this.getResources().getStringArray(R.array.language);
		languages = new ArrayList();
		for (int i = 0; i < langs.length; i++) {
			languages.add(langs[i]);
		}
		languageKeys = this.getResources().getStringArray(R.array.languageKey);
		adapter = new ArrayAdapter(TranslateActivity.this, android.R.layout.simple_spinner_item,
				languages);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fromSpinner.setAdapter(adapter);
		toSpinner.setAdapter(adapter);
		fromSpinner.setPrompt("选择语种");
		toSpinner.setPrompt("选择语种");
		// The target defaults to position 3 of R.array.language, while the source keeps the
		// spinner's default position 0.
		toSpinner.setSelection(3);
		fromSpinner.setOnItemSelectedListener(this);
		toSpinner.setOnItemSelectedListener(this);
		
		try {
			// With no srcStr extra, or an empty one, the input box stays blank. Any exception here
			// is swallowed, so the screen still opens.
			if (getIntent() != null && getIntent().hasExtra("srcStr")) {
				sourceText = getIntent().getStringExtra("srcStr");
				if (!TextUtils.isEmpty(sourceText)) {
					inputText.setText(sourceText);
				}
			}
		} 
		catch (Exception e) {}
	}
	
	/**
	 * Holds the srcStr extra from the launching intent; it is set only in onCreate.
	 */
	private String sourceText;

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		// The spinner can report a null view; then no styling is applied.
		if (parent == null || v == null)
			return;
		// The cast relies on simple_spinner_item, whose root view is a TextView.
		TextView t = (TextView)v;
		t.setTextColor(Color.WHITE);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// The 13 dp inset goes on the right for the target spinner and on the left for the source.
		// At density 2.0 it is 26 pixels.
		if (parent == toSpinner)
			t.setPadding(0, 0, (int)(AppConfig.density * 13), 0);
		else
			t.setPadding((int)(AppConfig.density * 13), 0, 0, 0);
		t.setGravity(Gravity.CENTER);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {}

	@Override
	public void onInit(int status) {
		speechReady = status == TextToSpeech.SUCCESS;
	}

	/** Writes the speech of the translation into the file that the speaker button plays. */
	void cacheSpeech(String text) {
		// The parent directories are created first, because synthesizeToFile writes into an
		// existing directory. If the engine is not ready, no file is written and the speaker
		// replays whatever trans_cache held before.
		speechFile.getParentFile().mkdirs();
		if (speechReady)
			speech.synthesizeToFile(text, null, speechFile, "trans_cache");
	}

	@Override
	protected void onDestroy() {
		// Both the engine and the last player are released here, since onClick keeps its player
		// after playback starts.
		speech.shutdown();
		if (player != null)
			player.release();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// appliedTheme starts at 0. A skinType of 0, the blue default, therefore skips this block
		// on the first resume and keeps the layout's own resources.
		if (appliedTheme != AppConfig.skinType) {
			int[] ids;
			// Any value other than 1 to 5 falls to the blue set.
			switch (AppConfig.skinType) {
			case 1:
				ids = redThemeIds;
				break;
			case 2:
				ids = greenThemeIds;
				break;
			case 3:
				ids = xgThemeIds;
				break;
			case 4:
				ids = blackThemeIds;
				break;
			case 5:
				ids = orangeThemeIds;
				break;
			default:
				ids = blueThemeIds;
				break;
			}
			findViewById(R.id.top_bar).setBackgroundResource(ids[TOP_BAR_BG_SLOT]);
			// Setting a background can apply the drawable's own padding, so padding is reset to 0
			// right after.
			findViewById(R.id.top_bar).setPadding(0, 0, 0, 0);
			inputText.setBackgroundResource(ids[EDIT_BG_SLOT]);
			resultText.setBackgroundResource(ids[EDIT_BG_SLOT]);
			fromSpinner.setBackgroundResource(ids[SPINNER_BG_SLOT]);
			fromSpinner.setPadding(0, 0, 0, 0);
			toSpinner.setBackgroundResource(ids[SPINNER_BG_SLOT]);
			toSpinner.setPadding(0, 0, 0, 0);
			alterButton.setBackgroundResource(ids[ARROW_SLOT]);
			speakerButton.setBackgroundResource(ids[PLAY_SLOT]);
			// Recording the applied skin means later resumes skip this work until skinType
			// changes.
			appliedTheme = AppConfig.skinType;
		}
	}
	
	private int appliedTheme;
	
	// Slot indices into the per-theme resource arrays below
	private final int
		LEADING_SLOT = 0,
		TOP_BAR_BG_SLOT = 1,
		BIG_BG_SLOT = 2,
		SPARE_SLOT = 3,
		EDIT_BG_SLOT = 4,
		SPINNER_BG_SLOT = 5,
		ARROW_SLOT = 6,
		PLAY_SLOT = 7;
	
	/**
	 * Each theme array is read by the slot constants above. Black and orange reuse the blue
	 * spinner, arrow and play drawables.
	 */
	private final int[] blueThemeIds = new int[]{
		0,
		R.color.top_bar_bg_blue,
		R.color.bg_color,
		0,
		R.drawable.bl_trans_bg,
		R.drawable.bl_trans_spinner_bg,
		R.drawable.bl_trans_arrow,
		R.drawable.bl_trans_play
	};
	
	private final int[] redThemeIds = new int[]{
		0,
		R.color.top_bar_bg_red,
		R.color.rl_big_bg_color,
		0,
		R.drawable.rl_trans_bg,
		R.drawable.rl_trans_spinner_bg,
		R.drawable.rl_trans_arrow,
		R.drawable.rl_trans_play
	};
	
	private final int[] greenThemeIds = new int[]{
		0,
		R.color.top_bar_bg_green,
		R.color.rd_big_bg_color,
		0,
		R.drawable.gd_trans_bg,
		R.drawable.gd_trans_spinner_bg,
		R.drawable.gd_trans_arrow,
		R.drawable.gd_trans_play
	};
	
	private final int[] xgThemeIds = new int[]{
		0,
		R.color.top_bar_bg_xg,
		R.color.rd_big_bg_color,
		0,
		R.drawable.xg_trans_bg,
		R.drawable.xg_trans_spinner_bg,
		R.drawable.xg_trans_arrow,
		R.drawable.xg_trans_play
	};
	
	private final int[] blackThemeIds = new int[]{
		0,
		R.color.top_bar_bg_black,
		R.color.rd_big_bg_color,
		0,
		R.drawable.hei_trans_bg,
		R.drawable.bl_trans_spinner_bg,
		R.drawable.bl_trans_arrow,
		R.drawable.bl_trans_play
	};
	
	private final int[] orangeThemeIds = new int[]{
		0,
		R.color.top_bar_bg_orange,
		R.color.rd_big_bg_color,
		0,
		R.drawable.orange_trans_bg,
		R.drawable.bl_trans_spinner_bg,
		R.drawable.bl_trans_arrow,
		R.drawable.bl_trans_play
	};
}
