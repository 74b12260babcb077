/*
 * Holds one question's text, its answered flag and its correct and selected answers as plain
 * fields. extractComment pulls the text between braces out of a string it is given.
 */
package com.renvavan.esmaulhusna;

public class Question {

	private String body;		
	private boolean answered;
	
	public void setBody(String body) { this.body=body; }
	public String getBody() { return this.body; }
	
	public void setAnswered(boolean state) { this.answered=state; }
	public boolean getAnswered() { return this.answered; }
	
		
	private String correctanswer;
	public void setCorrectanswer(String correctanswer) { this.correctanswer=correctanswer; }
	public String getCorrectanswer() { return this.correctanswer; }
	
	private String selectedanswer;
	public void setSelectedanswer(String selectedanswer) { this.selectedanswer=selectedanswer; }
	public String getSelectedanswer() { return this.selectedanswer; }

	/**
	 * Returns the text between the first '{' and the first '}' after it, so "a{b}c" gives "b". If
	 * either brace is missing, it returns "no comment". For "a}b{c", no '}' follows the '{', so
	 * the input comes back unchanged.
	 */
	public String extractComment(String body) {
		if (body.contains("{")==false) {
			body="no comment";
		} else {
			if (body.contains("}")) {
				int s=-1; int e=-1;
				for (int i=0; i<body.length(); i++) {
					if (body.charAt(i)=='{') { s=i; break; }
				}
	
				for (int j=s; j<body.length(); j++) {
					if (body.charAt(j)=='}') { e=j; break; }
				}
			
				if (s!=-1 && e!=-1) {
					body=body.substring(s+1,e);
				}
			} else {
				body="no comment"; 
			}
		}
		return body;
	}
}
