/*
 * Lets the user pick a text colour and font size for one settings slot, shows a live preview and
 * saves the result. The launching intent's "con" value selects the slot, and every preference key
 * is that number with a field name appended. onCreate loads the stored values into the sliders and
 * preview. onProgressChanged keeps the fields and preview in step with the sliders. onClick writes
 * the fields back and returns RESULT_OK to the caller.
 */
package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class SetColorsActivity extends Activity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{

	SeekBar red1,green1,blue1,fontsize;
	TextView testedit,rv1,gv1,bv1,fv;
	Button btnsave,btnback;
	
	/**
	 * The current choice. These values, not the slider positions, are what onClick saves.
	 */
	int fontred,fontgreen,fontblue,fontsz;
	int backred,backgreen,backblue;
	
	String fontname;
	
	/**
	 * Slot number used as the key prefix. A missing "con" extra reads as 0, but the intent must
	 * carry some extras or the lookup fails.
	 */
	int conint=0;
	/**
	 * Stays true until all four stored values have loaded, so the slider callbacks fired by
	 * setProgress during setup do not change the fields.
	 */
	Boolean first=true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorandfontsettings);
		
		btnsave=(Button) findViewById(R.id.save);
		btnsave.setOnClickListener(this);
		
		conint=getIntent().getExtras().getInt("con");
		
		
		rv1= (TextView) findViewById(R.id.txtRedValue1);
		gv1=(TextView) findViewById(R.id.txtGreenValue1);
		bv1=(TextView) findViewById(R.id.txtBlueValue1);
		fv=(TextView) findViewById(R.id.txtFontSizeValue);
		
		
		red1 = (SeekBar) findViewById(R.id.seekBarRed1);
		red1.setOnSeekBarChangeListener(this);
		green1 = (SeekBar) findViewById(R.id.seekBarGreen1);
		green1.setOnSeekBarChangeListener(this);
		blue1 = (SeekBar) findViewById(R.id.seekBarBlue1);
		blue1.setOnSeekBarChangeListener(this);
		fontsize = (SeekBar) findViewById(R.id.seekBarFontsize);
		fontsize.setOnSeekBarChangeListener(this);
		
		if (first) // layout lk açılışta
		{
			try 
			{
				fontred=LoadPreferences(conint,"fontred");
				red1.setProgress(fontred);
				
				fontgreen=LoadPreferences(conint,"fontgreen");
				green1.setProgress(fontgreen);
				
				fontblue=LoadPreferences(conint,"fontblue");
				blue1.setProgress(fontblue);
				
				fontsz=LoadPreferences(conint,"fontsz");
				fontsize.setProgress(fontsz);	
				
				// Only reached if every load above succeeded; otherwise later slider moves keep
				// being ignored.
				first=false;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		testedit = (TextView) findViewById(R.id.testEdit);
		
		try 
		{
			// The preview is styled from the stored values, not the sliders, so it matches what is
			// saved even before any slider moves.
			testedit.setTextSize(LoadPreferences(conint, "fontsz"));
			testedit.setTextColor(Color.argb(255,LoadPreferences(conint, "fontred"), 
					  LoadPreferences(conint, "fontgreen"),LoadPreferences(conint, "fontblue")));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		// The labels show slider positions, which may differ from the stored values if a slider
		// clamps them to its range.
		rv1.setText(String.valueOf(red1.getProgress()));
		gv1.setText(String.valueOf(green1.getProgress()));
		bv1.setText(String.valueOf(blue1.getProgress()));
		fv.setText(String.valueOf(fontsize.getProgress()));
		
		// these callers use a fixed font size, so the size controls are hidden
		if (conint==WidgetSettingsActivity.WIDGETHEAD_COLOR || conint==WidgetSettingsActivity.WIDGETEXPLANATION_COLOR)
		{
			fontsize.setVisibility(View.GONE);
			testedit.setTextSize(20);
			
			TextView fstext=(TextView) findViewById(R.id.txtFontSizeValue);
			fstext.setVisibility(View.GONE);
			fstext=(TextView) findViewById(R.id.txtFontsizedisplay);
			fstext.setVisibility(View.GONE);
		}
		
		
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.save)
		{
			// Each call commits on its own, so the values are written one after another rather
			// than as one batch.
			savepref("fontsz",fontsz);
	    	savepref("fontred",fontred);
	    	savepref("fontgreen",fontgreen);
	    	savepref("fontblue",fontblue);
	    	savepref("fontname",fontname);
			
			// The result carries no data; the caller only learns that the user saved.
			Bundle bundle=new Bundle();
			Intent intent=new Intent();
			intent.putExtras(bundle);
			this.setResult(RESULT_OK,intent);
			this.finish();
		}
	}

	public int LoadPreferences(int conint,String prefname) {
  	  
    	SharedPreferences settings = getSharedPreferences("myprefs",0);
    	// Keys are the slot number plus the name, so slot 3 reads "3fontred". A value that was
    	// never saved comes back as 20.
    	return settings.getInt(String.valueOf(conint)+prefname, 20);
    }
	
	public void savepref(String keyid,int val)
	 {
	  	String preferencename=String.valueOf(conint)+keyid;
	   	SharedPreferences settings = getSharedPreferences("myprefs",0);
	   	 SharedPreferences.Editor edit = settings.edit();
	   	 edit.putInt(preferencename, val);
	   	 edit.commit();
	 }
	public void savepref(String keyid,String val)
	 {
	  	String preferencename=String.valueOf(conint)+keyid;
	   	SharedPreferences settings = getSharedPreferences("myprefs",0);
	   	 SharedPreferences.Editor edit = settings.edit();
	   	 edit.putString(preferencename, val);
	   	 edit.commit();
	 }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// setProgress calls made during onCreate arrive here and are skipped.
		if (first) // ekrana progresslır yukleniken ediyo bunu.
			return;
		
		switch (seekBar.getId())
		{
		 	case R.id.seekBarRed1:
		 			fontred=progress;		 		
		 		break;
		 	case R.id.seekBarGreen1:
		 			fontgreen=progress;		 		
		 		break;
		 	case R.id.seekBarBlue1:
		 			fontblue=progress;		 	
		 		break;
		 	case R.id.seekBarFontsize:
		 			fontsz=progress;
		 		break;		 	
		}
		
		// The whole preview is reapplied from all four fields, though only the moved slider's
		// field changed.
		testedit.setTextSize(fontsz);
		testedit.setTextColor(Color.argb(255, fontred, fontgreen, fontblue));
		
		rv1.setText(String.valueOf(red1.getProgress()));
		gv1.setText(String.valueOf(green1.getProgress()));
		bv1.setText(String.valueOf(blue1.getProgress()));
		fv.setText(String.valueOf(fontsize.getProgress()));
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
