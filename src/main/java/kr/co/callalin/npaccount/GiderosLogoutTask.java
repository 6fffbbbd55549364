/*
 * Moves a logout result onto the UI thread and passes it to NPAForGideros.onNPALogout as a JSON
 * string.
 */
package kr.co.callalin.npaccount;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.resultset.NPResult;

class GiderosLogoutTask implements Runnable {
	
	NPAForGiderosClosure9 outer;
	
	final NPResult result;

	GiderosLogoutTask(NPAForGiderosClosure9 o, final NPResult result) {
		this.outer = o;
		this.result = result;
	}

	@Override
	public void run() {
		
		// Gson serializes the whole result, so the receiver gets plain JSON text, not the object.
		NPAForGideros.onNPALogout(new Gson().toJson(this.result));
		
	}

}
