/*
 * Shows a one-off dialog with a coloured message built from the messageprompt layout and a single
 * close button. It is used through a static method, which also stores the given context in a
 * static field.
 */
package com.renvavan.esmaulhusna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class MyDialog  {
	
    static Context context;
    static String incomingword="";
    static String incomingmeaning="";

	public static void ShowMessage(Context con,String message, int color){
        context=con;					
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
		LayoutInflater inflater = LayoutInflater.from(con);
		View view = inflater.inflate(R.layout.messageprompt, null);
		TextView tv=(TextView) view.findViewById(R.id.promptmessage);
		tv.setTextColor(color);
		tv.setText(message);
		builder.setView(view); 
        // The close handler is empty; the dialog still closes, because AlertDialog dismisses
        // itself when a button is pressed.
        builder.setNegativeButton("Kapat", new DialogInterface.OnClickListener() {	
        	public void onClick(DialogInterface dialog, int id) {
        	} 		
        });
		AlertDialog ad =builder.create();				
		ad.show();			
	}


	
}
