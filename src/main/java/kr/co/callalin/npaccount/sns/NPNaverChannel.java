/*
 * Wraps the Naver OAuth login library in a lazily created singleton. init reads the client ID,
 * secret, name and callback URL from manifest meta-data, creates one OAuthLogin instance and
 * builds one handler that turns the login outcome into an NPResult for mLoginListener.
 * naverChannelLogin runs init first and starts the login activity only when all four client values
 * are present. Logout, token deletion and token refresh reuse the same OAuthLogin instance,
 * creating it if needed. Deletion runs in an AsyncTask, while refresh is called on the caller's
 * thread.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPResource.NPRES;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.DebugLog;

public class NPNaverChannel	{

    private static NPNaverChannel instance = null;

    public static final NPNaverChannel getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (NPNaverChannel.class) {
                if (instance == null) {
                    instance = new NPNaverChannel();
                }
            }
        }
        return instance;
    }

    /**
     * mContext and mLoginListener are read when the handler and tasks run, so they hold whatever
     * the latest init or login call stored.
     */
    OAuthLogin mOAuthLoginInstance;
    Context mContext;
    NPListener mLoginListener;

    private String clientID;
    private String clientSecret;
    private String clientName;
    private String callbackURL;

    private void makeOAuthLogin(Context context) {
        // Initialised only on the first call, so client info read later does not reach an instance
        // that already exists; the market link is turned off.
        if (mOAuthLoginInstance == null) {
            mOAuthLoginInstance = OAuthLogin.getInstance();
            mOAuthLoginInstance.init(context, clientID, clientSecret, clientName, callbackURL);
            mOAuthLoginInstance.setMarketLinkWorking(false);
        }
    }

    private OAuthLoginHandler mOAuthLoginHandler = null;
    private void makeOAuthLoginHandler() {
        // Built once; because the handler reads mLoginListener at callback time, the latest
        // login's listener receives the outcome.
        if (mOAuthLoginHandler == null)	{
            mOAuthLoginHandler = new OAuthLoginHandler() {
                @Override
                public void run(boolean success) {
                    if (success) {
                        String accessToken = mOAuthLoginInstance.getAccessToken(mContext);
                        String naverRefreshToken = mOAuthLoginInstance.getRefreshToken(mContext);
                        long naverExpiresAt = mOAuthLoginInstance.getExpiresAt(mContext);
                        String naverTokenType = mOAuthLoginInstance.getTokenType(mContext);

                        DebugLog.logDebug("NAVER OAuthLoginSuccess");
                        // Success is reported as code 0 with an empty message, and the fetched
                        // token values are not passed on.
                        mLoginListener.onResult(new NPResult(0, ""));
                    } else {
                        String errorCode = mOAuthLoginInstance.getLastErrorCode(mContext).getCode();
                        String errorDesc = mOAuthLoginInstance.getLastErrorDesc(mContext);
                        DebugLog.logDebug("NAVER OAuthLoginFailed errorCode:" + errorCode + ", errorDesc:" + errorDesc);
                        // The error code "user_cancel" maps to CODE_LOGIN_USER_CANCELED, and every
                        // other code maps to CODE_NAVERCHN_LOGIN_FAILED; both carry the Naver code
                        // and description in the detail text.
                        if( "user_cancel".equals(errorCode)) {
                            mLoginListener.onResult(new NPResult(NPResult.CODE_LOGIN_USER_CANCELED, NPRES.npres_logincancel.getText(), "naver errcode " + errorCode + " errdesc" + errorDesc));

                        }
                        else    {
                            mLoginListener.onResult(new NPResult(NPResult.CODE_NAVERCHN_LOGIN_FAILED, NPRES.npres_naverchn_login_failed.getText(), "naver errcode " + errorCode + " errdesc" + errorDesc));
                        }
                    }
                }
            };
        }
    }

    private void readOAuthClientInfoFromAppInfo(Activity activity) {
        ApplicationInfo ai;
        try {
            // If the package lookup fails or there is no meta-data, the method returns and leaves
            // the four fields as they were, null on a first call.
            ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }

        if (ai.metaData == null) {
            return;
        }

        // Bundle.getString gives null for a missing key, which naverChannelLogin then detects.
        clientID        = ai.metaData.getString("NAVER_OAUTH_CLIENT_ID");
        clientSecret    = ai.metaData.getString("NAVER_OAUTH_CLIENT_SECRET");
        clientName      = ai.metaData.getString("NAVER_OAUTH_CLIENT_NAME");
        callbackURL     = ai.metaData.getString("NAVER_OAUTH_CALLBACK_URL");

    }

    private class RequestApiTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            String url = "https://apis.naver.com/nidlogin/nid/getHashId_v2.xml";
            String at = mOAuthLoginInstance.getAccessToken(mContext);
            // Sends the stored access token to the endpoint through the library's requestApi,
            // inside doInBackground and so off the main thread.
            return mOAuthLoginInstance.requestApi(mContext, at, url);
        }

        @Override
        protected void onPostExecute(String content) {
        }
    }

    private class DeleteTokenTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Runs in doInBackground, off the main thread, using the context saved by the last
            // init or login.
            mOAuthLoginInstance.logoutAndDeleteToken(mContext);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
        }
    }

    private class RefreshTokenTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return mOAuthLoginInstance.refreshAccessToken(mContext);
        }

        @Override
        protected void onPostExecute(String res) {
        }
    }

    public String getAccessToken()  {
        // Needs an earlier init, login, logout, delete or refresh call to have created
        // mOAuthLoginInstance.
        return mOAuthLoginInstance.getAccessToken(mContext);
    }


    public void init(Activity activity)	{
        // The application context is kept rather than the activity itself.
        mContext = activity.getApplicationContext();

        readOAuthClientInfoFromAppInfo(activity);

        makeOAuthLogin(activity);
        makeOAuthLoginHandler();
    }


    public void naverChannelLogin(Activity context, NPListener listener) {
        // init, called below, replaces this value with the activity's application context.
        mContext = context;
        mLoginListener  = listener;

        init( context );

        // All four client values must be non-null; otherwise the error result lists each of them,
        // so the missing one shows.
        if( clientID != null && clientSecret != null && clientName != null && callbackURL != null ) {
            mOAuthLoginInstance.startOauthLoginActivity(context, mOAuthLoginHandler);
        }
        else    {
            listener.onResult( new NPResult(NPResult.CODE_NAVERCHN_NOT_EXIST_CLIENT_INFO_ERR, NPRES.npres_need_naver_client_info.getText(), "clientID = " + clientID +
                    " clientSecret =" + clientSecret + " clientName = " + clientName + " callbackURL = " + callbackURL));
        }
    }

    public void naverChannelLogout(Context context) {
        makeOAuthLogin(context);

        // Logs out through the library on the caller's thread, without clearing the stored
        // preferences.
        mOAuthLoginInstance.logout(context);
    }

    public void naverChannelDeleteToken(Context context)    {
        makeOAuthLogin(context);

        // Returns at once, and the deletion finishes later on the AsyncTask's worker thread.
        new DeleteTokenTask().execute();
    }

    public void naverChannelRefreshToken(Context context, NPListener listener)    {
        makeOAuthLogin(context);

        // Uses the mContext saved by the last init or login; a null return means the refresh
        // failed.
        String token = mOAuthLoginInstance.refreshAccessToken(mContext);

        if( token == null ) {
            NPResult result = new NPResult(NPResult.CODE_NAVERCHN_REFRESH_TOKEN_FAILED, NPRES.npres_naverchn_refresh_token_failed.getText(), String.valueOf(mOAuthLoginInstance.getLastErrorCode(context)) +  " " + mOAuthLoginInstance.getLastErrorDesc(context));
            // The failure result combines the library's last error code and description and is
            // tagged GetUserInfo.
            result.requestTag = NPRequestType.GetUserInfo.getCode();
            listener.onResult(result);
        }
        else    {
            // On success only code 0 is reported; the new token stays inside the library.
            listener.onResult(new NPResult(0, ""));
        }
    }

}
