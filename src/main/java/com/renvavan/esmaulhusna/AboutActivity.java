/*
 * Shows a fixed about text in one text view, after picking a text size from a width bucket.
 */
package com.renvavan.esmaulhusna;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {
 
	final static String aboutme="Esma'ül Hüsna - Deniz Kaya\n\nCopyRight (C) 2014.\nTüm hakları mahfuzdur\n\nÖrnek Kurs Merkezi\nÖrnekşehir - Türkiye\n\n İngilizce, C#, android, aspx, delphi dersleri için özel yada grup dersleri\n\nDestek Bilgisi\n\nTelefon: 05550000000\nE-mail: destek@kurs.example\nWebsite: www.kurs.example";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Esma'ül Hüsna - Deniz Kaya");
        setContentView(R.layout.about);
        TextView tv=(TextView) findViewById(R.id.AboutText);
   	 // With w at 240, only the first range matches, so the text is drawn at 17. At a shared edge
   	 // such as 300, two ranges match and the later assignment wins, giving 19.
   	 int w=240;
      int textsize=18;
      if (w>=240 && w<=300)
   	  {
   	   textsize=17;
   	  }
      if (w>=300 && w<=400)
   	  {
   	   textsize=19;
   	  }
      if (w>=400 && w<=600)
   	  {
   	   textsize=21;
   	  }
      if (w>=600 && w<=800)
   	  {
   	   textsize=23;
   	  }
      if (w>=800 && w<=1200)
   	  {
   	   textsize=25;
   	  }
   	
   	tv.setTextSize(textsize);
   	   tv.setText(aboutme);
    }
}
