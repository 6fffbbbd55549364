/*
 * Listener that wraps each result in a GiderosLogoutTask and posts it through
 * NPAForGideros.runOnUiThread instead of handling it directly.
 */
package kr.co.callalin.npaccount;

import kr.co.callalin.npaccount.resultset.NPResult;

final class NPAForGiderosClosure9 implements NPAccount.NPListener { 
	@Override
	public void onResult(final NPResult result) { 
	
		NPAForGideros.runOnUiThread(new GiderosLogoutTask(this, result));
		 
	};
}
