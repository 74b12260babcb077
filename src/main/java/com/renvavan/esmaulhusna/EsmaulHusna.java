/*
 * Shows a list of names with their meanings, one record at a time, from a text asset loaded at
 * startup. The asset is split on '&' into records held in butunisimler, and each record is split
 * on '*' into fields; language picks one name-and-meaning pair of fields. The index sozsayaci is
 * shared by the arrow buttons, swipes, the auto-advance timer and the go-to dialog, and each of
 * them moves it and then calls showText. showText refreshes the texts, the counter and the
 * numbered picture. The position and the font-size index are written to the "settings" preferences
 * in onPause and read back in onCreate and onResume. Banner and interstitial ads are requested in
 * onCreate, and an interstitial is offered on every display.
 */
package com.renvavan.esmaulhusna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class EsmaulHusna extends Activity implements View.OnClickListener{
	private static final int ACTIVITY_PREFERENCES=1;	
	AdView ad; View addedView; 
	/**
	 * Records from the asset, split on '&'. This stays null until onCreate loads it, so every
	 * navigation path depends on onCreate having run.
	 */
	String[] butunisimler = null;
	ImageView resim, ileri, geri;
	TextView txtSoz,txtAciklama,sozsayisi;
	Button dil, timerword,favoriekle,favorigit,reminder; 
    /**
     * language runs from 0 to 3 and matches the label list in dildegistir. The field index passed
     * to showText is language*2.
     */
    LinearLayout reklam=null; int language=0; int flag=0;
    LinearLayout mainbk;
    float lastX;
    boolean timerrunning=false; LinearLayout reklamlayout=null;
    /**
     * This is the 0-based index of the record on screen. It is restored from and saved to
     * preferences, so it can point past the end if the asset ever shrinks.
     */
    int sozsayaci = 0; int myinterval;
    
    // for timer
    Timer mytimer;
    /**
     * Runs on the UI thread and advances with wrap-around: with N records, index N-1 is followed
     * by 0.
     */
    private Runnable nextword = new Runnable() {
     public void run() {
      sozsayaci++;
      if (sozsayaci>butunisimler.length-1) sozsayaci=0; 
      showText(language*2);
     }
   	};
    
  	/**
  	 * This is an index into fontsize, not a size in sp. The default 27 selects 36 sp.
  	 */
  	int fontsizeid=27;
  	/**
  	 * The sizes are in sp. There are 55 entries (indices 0 to 54), running from 8 to 63 with 13
  	 * absent.
  	 */
  	int[] fontsize={8,9,10,11,12,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56,57,58,59,60,61,62,63};
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setTitle("Esma'ül Hüsna - Deniz Kaya");
        setContentView(R.layout.main);
        mainbk=(LinearLayout) findViewById(R.id.mainbk); 
        resim=(ImageView) findViewById(R.id.ivResim);
        // The image is sized here, so this call must follow the lookup of resim just above.
        setImageSize();

        ileri=(ImageView) findViewById(R.id.ileri);
        ileri.setOnClickListener(this);
        geri=(ImageView) findViewById(R.id.geri);
        geri.setOnClickListener(this);
        timerword=(Button) findViewById(R.id.btnTimer);   
        timerword.setOnClickListener(this);
        txtSoz=(TextView) findViewById(R.id.txtSoz);
        txtAciklama=(TextView) findViewById(R.id.txtAciklama);
        mViewFlipper=(ViewFlipper) findViewById(R.id.viewflipper);
        sozsayisi=(TextView) findViewById(R.id.txtSozSayisi); 
        sozsayisi.setOnClickListener(this);
        Button incFontSize=(Button) findViewById(R.id.btnIncfontsize);
        incFontSize.setOnClickListener(this);
        dil = (Button) findViewById(R.id.btnLanguage);
        dil.setOnClickListener(this);
        Button decFontSize=(Button) findViewById(R.id.btnDecfontsize); decFontSize.setOnClickListener(this);
        
      // Create an ad.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");

        // Add the AdView to the view hierarchy.
        LinearLayout reklamlayout=(LinearLayout) findViewById(R.id.reklam);   
        reklamlayout.addView(adView);

        // Create an ad request.
        AdRequest adr = new AdRequest.Builder()
            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
            .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
            .build();

        // Start loading the ad in the background.
        adView.loadAd(adr);
        
////////////////////INTERSTITIAL ADD ///////////////////////////////////		
	interstitial = new InterstitialAd(this);
    // Insert the Ad Unit ID
    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
    // Create ad request.
    AdRequest adRequest = new AdRequest.Builder()
    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
    .build();
    // Begin loading your interstitial.
    interstitial.loadAd(adRequest);
    // An interstitial is shown only if isLoaded already reports a loaded ad. Otherwise the call
    // does nothing.
    displayInterstitial();
  ////////////////////INTERSTITIAL ADD SON ///////////////////////////////////		

        
        getLastReadingPos();
        // The reader appends "\n" to every line, so records may start or end with line breaks.
        butunisimler=getTextFileFromAsset("text/esmaiilahi.txt").split("\\&");
        changeFont();
        initAnimations(); 
        dil.setText("Türkçe");     
    	// language is still 0 here, so this field index equals language*2.
    	showText(language); 	
    }
    
	private InterstitialAd interstitial;
		// Invoke displayInterstitial() when you are ready to display an interstitial.
	public void displayInterstitial() {
	    if (interstitial.isLoaded()) {
	          interstitial.show();
	     }
	}
	
	/**
	 * Loads a picture from the myimages asset folder. It returns null when the file cannot be
	 * opened, because the exception is caught and ignored.
	 */
	public Bitmap getBitmapFromAssets(String filename) {
	  Bitmap bitmap=null;
	  try {
     
	      AssetManager am = getAssets();
	      InputStream is = am.open("myimages/"+filename);
	      bitmap = BitmapFactory.decodeStream(is);
	      is.close();
	  
		} catch (IOException e) {
		}
	  return bitmap;
	  }
	
	    private void changeFont()
	    {
	    	  Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/mtcorsiva.ttf");
	    	  txtSoz.setTypeface(myTypeface);
	    	  txtAciklama.setTypeface(myTypeface);  
	    }
	    
    /**
     * The image becomes a square half the screen width wide; for example, a width of 720 gives 360
     * by 360.
     */
    private void setImageSize() {
    	int wid=utils.getScreenWidth(this);
    	int w=wid/2;
    	resim.getLayoutParams().width=w;
    	resim.getLayoutParams().height=w;
    }
   
	    private Animation mInFromRight;
	    private Animation mInFromLeft;
	    private Animation mOutToRight;
	    private Animation mOutToLeft;
	    private ViewFlipper mViewFlipper;
	    
	    /**
	     * Builds four 500 ms horizontal slides that share one accelerating interpolator. It then
	     * routes every touch on the flipper through a gesture detector, which is how onFling is
	     * reached.
	     */
	    private void initAnimations() {
	        mInFromRight = new TranslateAnimation(
	                Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
	                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	            );
	            mInFromRight.setDuration(500);
	            AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
	            mInFromRight.setInterpolator(accelerateInterpolator);
	                
	            mInFromLeft = new TranslateAnimation(
	                Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
	                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	            );
	            mInFromLeft.setDuration(500);
	            mInFromLeft.setInterpolator(accelerateInterpolator);
	                
	            mOutToRight = new TranslateAnimation(
	                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,
	                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	            );
	            mOutToRight.setDuration(500);
	            mOutToRight.setInterpolator(accelerateInterpolator);
	                
	            mOutToLeft = new TranslateAnimation(
	                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
	                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	            );
	            mOutToLeft.setDuration(500);
	            mOutToLeft.setInterpolator(accelerateInterpolator);
	            
				final GestureDetector gestureDetector = new GestureDetector(new MyGestureDetector());
				
				mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
						@Override
				        public boolean onTouch(final View v, final MotionEvent event) {
						// Each event goes to the detector first. The listener then reports the
						// opposite of the detector's result.
						return !gestureDetector.onTouchEvent(event);
						}
				});     
				}		
	    
	    /**
	     * Distances are measured in pixels between the down and up events, and velocity in pixels
	     * per second.
	     */
	    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	        private static final int SWIPE_MIN_DISTANCE = 120;
	        private static final int SWIPE_MAX_OFF_PATH = 250;
	        private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	        
	        @Override
	        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	            
	                // A fling that drifts more than 250 pixels vertically counts as neither
	                // direction.
	                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
	                 return false;
	                
	                // right to left swipe
	                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                	// Unlike the arrow buttons, swipes do not wrap around: at the last record
	                	// a leftward fling does nothing.
	                	if (sozsayaci<butunisimler.length-1) {
	                		sozsayaci++;
		 	                mViewFlipper.setInAnimation(mInFromRight);
		 	                mViewFlipper.setOutAnimation(mOutToLeft);
		 	                showText(language*2);
		 	                mViewFlipper.showNext();
	                	}
	                }  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX)> SWIPE_THRESHOLD_VELOCITY && sozsayaci>0){
	                	sozsayaci--;
		                mViewFlipper.setInAnimation(mInFromLeft);
		                mViewFlipper.setOutAnimation(mOutToRight);
		                showText(language*2);
		                mViewFlipper.showPrevious();	
	                }   
	            return super.onFling(e1, e2, velocityX, velocityY);
	        }
	    }

	  
	    /**
	     * Copies the visible name to the clipboard, then offers the same text to other apps
	     * through a plain-text share chooser.
	     */
	    private void KopyalaPaylas() {
	            ClipboardManager ClipMan = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
	            ClipMan.setText(txtSoz.getText());
	    		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	    		sharingIntent.setType("text/plain");
	    		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, txtSoz.getText().toString());
	    		startActivity(Intent.createChooser(sharingIntent, "paylaş"));
	    }
	    
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.activity_main, menu);
	        return true;
	    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
            switch (item.getItemId()) {
            case R.id.kopyala: KopyalaPaylas(); break;
            case R.id.hakkinda: startActivity(new Intent(this, AboutActivity.class)); break;
            }
            // The base class is still called for every item, including the two handled above.
            return super.onMenuItemSelected(featureId, item);
    }
    
    /**
     * The parameter is the name's field index and must be even; the meaning follows it. Each record
     * needs at least fieldIndex+2 fields, so all four languages need 8.
     */
    private void showText(int fieldIndex) {
     // Every record shown is also a chance to show a loaded interstitial.
     displayInterstitial();  	
    	String[] parts = butunisimler[sozsayaci].split("\\*");	
    	String soz=parts[fieldIndex]; String aciklama=parts[fieldIndex+1]; 
    	txtSoz.setText(soz);txtAciklama.setText(aciklama);  
    	// fancy animates the picture. One fade_in2 instance is shared by both text views, so they
    	// fade together.
    	Animation myAnimBounce = AnimationUtils.loadAnimation(this, R.anim.fancy);
    	resim.setAnimation(myAnimBounce);	
    	myAnimBounce.start();
    	
    	myAnimBounce = AnimationUtils.loadAnimation(this, R.anim.fade_in2);
    	
    	txtSoz.setAnimation(myAnimBounce);
    	txtAciklama.setAnimation(myAnimBounce);
    	myAnimBounce.start();  
    	sozsayisigoster();
    	
    	// The picture name is the 1-based position, so record index 0 loads "1.png".
    	String filename=String.valueOf(sozsayaci+1)+".png";
   
    	resim.setImageBitmap(getBitmapFromAssets(filename));
    	
    } 
    
    /**
     * This runs on the Timer's background thread, so the step is posted to the UI thread, where
     * nextword may touch views.
     */
    private void TimerMethod() {
    	  runOnUiThread(nextword);
    	}
    
	@Override
	public void onClick(View v) {
		// Each press toggles the timer. Starting uses a 0 delay and a 5000 ms period, so the first
		// advance happens at once, and red text marks it as running.
		if (v.getId()==R.id.btnTimer) {    
			   myinterval=5000;
			   if(timerrunning==false) {
	                // A new Timer is created on every start, because a cancelled Timer cannot
	                // schedule again.
	                timerrunning=true; mytimer = new Timer() ;
	                timerword.setTextColor(Color.RED);
	                mytimer.schedule(new TimerTask() { @Override public void run() {TimerMethod(); }},0, myinterval);
			   }
	           else { 
	        	   stopTimer();
	           } 
			   return;
		}
	    	
		if (v.getId()==R.id.btnIncfontsize) {
			incrementFontSize();
		} else if (v.getId()==R.id.btnDecfontsize){
			decrementFontSize();
		} else if (v.getId() == R.id.btnLanguage) {
			dildegistir();
		} else if (v.getId()==R.id.txtSozSayisi){
			// The go-to dialog shows the record itself only on OK, so nothing more happens here.
			editDialog("GoToQuestion");
			return;
		}

		// The arrows wrap around. With N records, forward from N-1 goes to 0, and back from 0 goes
		// to N-1.
		if (v.getId() == R.id.ileri) {
			sozsayaci++;
			if (sozsayaci>butunisimler.length-1) sozsayaci=0;
			showText(language*2);
		} else if (v.getId() == R.id.geri) {
			sozsayaci--;
			if (sozsayaci<0) sozsayaci=butunisimler.length-1; 
			showText(language*2);
		}		
	}
	
	/**
	 * Cycles language 0→1→2→3→0, relabels the button and redraws the current record. For example,
	 * language 3 uses fields 6 and 7.
	 */
	private void dildegistir() {
		String[] diller={"Türkçe", "English","Arabic","Osmanlıca"};
		language++;
		if (language>diller.length-1) language=0;
		dil.setText(diller[language]);
		showText(language*2);
	}
	
	private void sozsayisigoster() {
		   // The counter is 1-based: the first record reads "1/N".
		   sozsayisi.setText(String.valueOf(sozsayaci+1)+"/"+butunisimler.length);
	}
	
	/**
	 * Shows a dialog with a number field. For the GoToQuestion state, OK jumps to that record.
	 */
	private void editDialog(final String state) {
		addedView = getLayoutInflater().inflate(R.layout.addperson, null);
		String title="";
		if (state=="GoToQuestion") title="No ...";
		new AlertDialog.Builder(this)
		.setTitle(title)
		.setView(addedView)
		.setPositiveButton
		   ("OK",new DialogInterface.OnClickListener() {
			@Override
		public void onClick(DialogInterface dialog, int whichbutton) {
		// The typed number is 1-based and is decremented to an index. The record is shown only
		// when that index falls within the loaded records; otherwise the position stays.
		if (state=="GoToQuestion") {
			 // Typing 5 gives index 4. Empty or non-numeric text makes parseInt throw
			 // NumberFormatException.
			 int secilen = Integer.parseInt(((EditText) addedView.findViewById(R.id.person)).getText().toString());
             secilen--;
             if (secilen<butunisimler.length && secilen >-1) {
            	 sozsayaci=secilen; showText(language*2); }
		} }
		}).setNegativeButton("Cancel",null).show();
	}
	
	/**
	 * Reads the asset as UTF-8, one line at a time, and ends each line with "\n". After an
	 * IOException, the method returns whatever was read before it, which may be empty.
	 */
	public String getTextFileFromAsset(String filename) {
		StringBuilder sb = new StringBuilder();
		try {
			InputStream is = getAssets().open(filename);
			BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line).append("\n");
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * Reads the saved position with 0 as the default. Any exception is swallowed, and sozsayaci
	 * keeps its value.
	 */
	public void LoadPreferences(int conind){
		try {
		    SharedPreferences prefs = getSharedPreferences("settings", Activity.MODE_PRIVATE);
			sozsayaci = prefs.getInt("lastreadingpos", 0); 
		} catch(Exception e) { }	
    }
	
	/**
	 * Stores both the position and the font index under "settings". commit writes the values
	 * before returning.
	 */
	public void saveLastReadingPos() {
		SharedPreferences sp = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		SharedPreferences.Editor mPrefsEditor = sp.edit();
		mPrefsEditor.putInt("lastreadingpos", sozsayaci);
		mPrefsEditor.putInt("fontsize", fontsizeid);
		mPrefsEditor.commit();	    	
    }
	
	/**
	 * Missing keys fall back to the current values. The caption is 60% of the main size,
	 * truncated: index 27 gives 36 sp and (int) 21.6 = 21 sp.
	 */
	public void getLastReadingPos() {
		SharedPreferences sp = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		sozsayaci = sp.getInt("lastreadingpos", sozsayaci);
		fontsizeid = sp.getInt("fontsize", fontsizeid);
		txtSoz.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize[fontsizeid]);
		double secondfont=fontsize[fontsizeid]*0.6;
		txtAciklama.setTextSize(TypedValue.COMPLEX_UNIT_SP,(int)secondfont);	
    }
	
	@Override
    public void onResume() {
		// This restores sizes and position on every resume. On a fresh start it runs twice, once
		// in onCreate and once here.
		getLastReadingPos();
        super.onResume();
	}
	
	@Override
	public void onPause() {                           
	    super.onPause(); 
	    displayInterstitial();
	    saveLastReadingPos();
	    // Stops the auto-advance ticks while the activity is not in the foreground, and shows it stopped.
	    if(mytimer!= null)	stopTimer();
	}
	
	/**
	 * mytimer must be non-null here. Blue text marks the timer as stopped.
	 */
	private void stopTimer() {
		mytimer.cancel(); timerrunning=false; timerword.setTextColor(Color.BLUE);
	}
	
	/**
	 * Stops at index 54 (63 sp). decrementFontSize stops at index 0 (8 sp), and both keep the
	 * caption at 60% of the main size.
	 */
	private void incrementFontSize() {
		if (fontsizeid<fontsize.length-1) {
			fontsizeid++;
			txtSoz.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize[fontsizeid]);
			double captiontwofontsize=fontsize[fontsizeid]*0.6;
			txtAciklama.setTextSize(TypedValue.COMPLEX_UNIT_SP,(int)captiontwofontsize);
		}	
	}

	private void decrementFontSize() {
		if (fontsizeid>0) {
			fontsizeid--;
			txtSoz.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize[fontsizeid]);
			double captiontwofontsize=fontsize[fontsizeid]*0.6;
			txtAciklama.setTextSize(TypedValue.COMPLEX_UNIT_SP,(int)captiontwofontsize);
		}	
	}

}
