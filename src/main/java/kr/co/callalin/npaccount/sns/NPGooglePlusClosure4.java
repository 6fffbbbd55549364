/*
 * Gets an OAuth token for the given account through GoogleAuthUtil and saves it in plus.prefCtl,
 * then branches on plus.connectionType: 0 sends a login request, 1 sends a user-info request whose
 * callback fills in Google+ profile data, and 2 sends a friends request. In each of these branches
 * a null token clears the stored preferences and, if plus.npListener is set, reports a
 * CODE_GPLUSLOGIN_FAIL result to it instead. All state is read from and written to the shared
 * NPGooglePlus object, and any other connectionType value does nothing after the token fetch.
 */
package kr.co.callalin.npaccount.sns;

import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.b.GoogleAuthException;
import com.google.android.gms.b.UserRecoverableAuthException;

import java.io.IOException;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPResource.NPRES;
import kr.co.callalin.npaccount.request.NPGetFriendsRequest;
import kr.co.callalin.npaccount.request.NPGetUserInfoRequest;
import kr.co.callalin.npaccount.request.NPLoginRequest;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPGetFriendsResult;
import kr.co.callalin.npaccount.resultset.NPLoginResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPUserInfo;
import kr.co.callalin.npaccount.resultset.NPUserInfoResult;
import kr.co.callalin.util.DebugLog;

class NPGooglePlusClosure4 implements Runnable {

    /**
     * Shared owner whose activity, prefCtl, connectionType, npListener, mGoogleApiClient and
     * friendFilterType drive every branch.
     */
    final NPGooglePlus plus;
    final String accountName;

    NPGooglePlusClosure4(NPGooglePlus plus, String accountName) {
        this.plus = plus;
        this.accountName = accountName;
    }

    // Fetches the Google+ token, then logs in, loads user info or loads friends depending on the connection type.
    @Override
    public void run() {
        // Both stay null unless set below; e keeps whichever exception ended the fetch, for the
        // failure message.
        String token = null;
        Exception e = null;


        try {
            // GoogleAuthUtil.getToken blocks on the network, and the token is saved only when it
            // returns without throwing.
            token = GoogleAuthUtil.getToken(plus.activity, accountName,
                    "oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.me https://www.googleapis.com/auth/userinfo.email");
            plus.prefCtl.setGPlusToken( token );
        } catch (UserRecoverableAuthException userRecoverableException) {
            // Each of the three catches leaves token null, so the branches below treat them alike
            // and only the logging differs.
            e = userRecoverableException;
            Log.e("NPGCM", "Unrecoverable authentication exception: " + userRecoverableException.getMessage(), e);

        } catch (GoogleAuthException giveup) {
            e = giveup;
            Log.e("NPGCM", "Unrecoverable authentication exception: " + giveup.getMessage(), e);
        } catch (IOException ex) {
            e = ex;
            Log.i("NPGCM", "transient error encountered: " + ex.getMessage());

        }
        // Logs only whether a token exists, never its value.
        DebugLog.logDebug("GPLUS ID" + plus.prefCtl.getGPlusID() + " GPLUS TOKEN " + (token != null ? "present" : "null"));

        if( plus.connectionType == 0 ) {
            DebugLog.logDebug("GooglePLus Login");

            if (token == null) {
                // Clears every stored preference before the failure is reported.
                plus.prefCtl.removeAll();
                if (plus.npListener != null) {
                    NPLoginResult result = new NPLoginResult(NPResult.CODE_GPLUSLOGIN_FAIL, NPRES.npres_loginfailed.getText(), "get gplus token failed " + e.getMessage());
                    result.requestTag = NPRequestType.LoginWithGPlus.getCode();
                    plus.npListener.onResult(result);
                }
            } else {


                // The caller's listener is handed straight to the request, so the server's login
                // answer reaches it unchanged.
                NPLoginRequest loginRequest = new NPLoginRequest(NPRequestType.LoginWithGPlus, plus.npListener);
                // Pairs the stored Google+ ID with the freshly fetched token.
                loginRequest.set(plus.prefCtl.getGPlusID(), token, NPAccount.LOGIN_TYPE_GPLUS);

                NPAccount.getInstance().sendRequest(loginRequest);

            }
        }
        else if( plus.connectionType == 1 ) {
            DebugLog.logDebug("GooglePlus GetUserInfo");

            if (token == null) {
                plus.prefCtl.removeAll();
                if (plus.npListener != null) {
                    NPUserInfoResult result = new NPUserInfoResult(NPResult.CODE_GPLUSLOGIN_FAIL, NPRES.npres_loginfailed.getText(), "get gplus token failed " + e.getMessage());
                    // Tagged LoginWithGPlus here as well, as in the other two failure branches.
                    result.requestTag = NPRequestType.LoginWithGPlus.getCode();
                    plus.npListener.onResult(result);
                }
            } else {


                // Wraps the caller's listener so the result can be filled in before it is
                // forwarded.
                NPGetUserInfoRequest userInfoRequest = new NPGetUserInfoRequest(new NPListener() {

                    @Override
                    public void onResult(NPResult result) {
                        Log.i("Test", "" + result);
                        // On error code 0 the result's npsnUserInfo is replaced by a new
                        // NPUserInfo; any other code is forwarded untouched.
                        if (result.errorCode == 0 ) {
                            ((NPUserInfoResult) result).result.npsnUserInfo = new NPUserInfo();

                            NPUserInfo userInfo = ((NPUserInfoResult) result).result.npsnUserInfo;

                            // Reads the profile through plus.mGoogleApiClient, which the
                            // ResultCallback classes set to null once a pending call has answered.
                            com.google.android.gms.plus.a.b.Person gPersonInfo = com.google.android.gms.plus.Plus.PeopleApi.getCurrentPerson(plus.mGoogleApiClient);

                            userInfo.memType = plus.prefCtl.getLoginType();
                            userInfo.subID = gPersonInfo.getId();
                            userInfo.name = gPersonInfo.getDisplayName();
                            // pictureUrl stays null when the person has no image.
                            userInfo.pictureUrl = gPersonInfo.hasImage() ? gPersonInfo.getImage().getUrl() : null;
                            userInfo.npsn = plus.prefCtl.getNPSN();
                        }

                        if( plus.npListener != null ) {
                            plus.npListener.onResult( result );
                        }
                    }
                });

                NPAccount.getInstance().sendRequest(userInfoRequest);

            }
        }
        else if( plus.connectionType == 2 ) {
            DebugLog.logDebug("GooglePlus GetFriends");

            if (token == null) {
                plus.prefCtl.removeAll();
                if (plus.npListener != null) {
                    NPGetFriendsResult result = new NPGetFriendsResult(NPResult.CODE_GPLUSLOGIN_FAIL, NPRES.npres_loginfailed.getText(), "get gplus token failed " + e.getMessage());
                    result.requestTag = NPRequestType.LoginWithGPlus.getCode();
                    plus.npListener.onResult(result);
                }
            } else {


                NPGetFriendsRequest getFriendRequest = new NPGetFriendsRequest(new NPListener() {

                    @Override
                    public void onResult(NPResult result) {
                        // For error code 31202 the Google+ session is logged out and preferences
                        // are cleared before the result is passed on.
                        if( result.errorCode == 31202 )    {
                            plus.logout(plus.activity);
                            plus.prefCtl.removeAll();
                        }

                        if( plus.npListener != null ) {
                            plus.npListener.onResult( result );
                        }
                    }
                });

                // Reads the token back from prefCtl, where it was stored after getToken, and
                // prefixes it with "Bearer ".
                getFriendRequest.set( "Bearer " + plus.prefCtl.getGPlusToken(), plus.prefCtl.getGPlusID(),
                                        plus.prefCtl.getLoginType(), plus.friendFilterType );

                NPAccount.getInstance().sendRequest(getFriendRequest);

            }
        }

    }
}
