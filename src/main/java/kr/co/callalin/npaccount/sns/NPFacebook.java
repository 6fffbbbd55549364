/*
 * Wraps the Facebook Android SDK's Session API for login, posting to the feed or photos, reading
 * the user profile and showing the share dialog. A session is Java-serialized into bytes kept
 * through NPPrefCtl by saveFBSession and rebuilt by loadFBSession, so post, postImage,
 * getAccessToken, getUserInfo and remove all start from the stored session. Login opens the active
 * session and, once it is open, saves it and requests "me" to report the user's id and token.
 * Posting first checks for a permission starting with "publish" and, if none is granted, asks for
 * publish_actions and then chains into feed or photos. Graph errors with code 190 close the
 * session and clear all stored preferences. The share methods keep one static UiLifecycleHelper
 * that the host activity must drive through shareResult, shareClose and shareSaveInstanceState.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.NPResource;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPLoginResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPUserInfo;
import kr.co.callalin.npaccount.resultset.NPUserInfoResult;
import kr.co.callalin.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NPFacebook {
	/**
	 * Result of a login attempt: errorCode 0 with fbID and accessToken set means success; any
	 * other code comes with errorText and errorDetail while fbID and accessToken stay null.
	 */
	public static class NPFacebookOpenSessionResult {
		public String	fbID;
		public String	accessToken;
		public String	errorText;
		public String	errorDetail;
		public int		errorCode;
	}

	public static interface OnFacebookLoginListener {
		public void onComplete(NPFacebookOpenSessionResult result);
	}

	/**
	 * Returns true as soon as any granted permission starts with "publish" (for example
	 * publish_actions), false for an empty list; the session must not be null.
	 */
	private static boolean hasWritePerms(Session session) {
		DebugLog.logDebug(session.getPermissions().toString());

		for (String perm : session.getPermissions()) {
			if (perm.startsWith("publish")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null when no session bytes are stored, so every caller must handle a missing
	 * session; otherwise the session is rebuilt from the bytes saveFBSession wrote.
	 */
	public static Session loadFBSession(Context aContext, NPPrefCtl prefCtl) {		 
		Session session = null;
		Bundle bundle = new Bundle();

		final byte[] sessionBytes = prefCtl.getFBSession();
		if (sessionBytes != null) {
			bundle.putByteArray("com.facebook.sdk.Session.saveSessionKey", sessionBytes);
			session = Session.restoreSession(aContext, null, null, bundle);
		}
		return session;
	}

	/**
	 * The status callback can run several times as the session changes state, so each branch
	 * returns after reporting to avoid a second result for the same event.
	 */
	public static void login(Activity caller, final NPPrefCtl prefCtl,
			final OnFacebookLoginListener aListener) {

		Session.openActiveSession(caller, true, new StatusCallback() {

			@Override
			public void call(final Session session, SessionState state,
					Exception exception) {

				if (exception != null) {
					DebugLog.logDebug("Facebook Exception"
							+ (exception == null ? "null"
									: (" " + exception.getClass().getName() + " " + exception.toString())));
					if (exception instanceof FacebookAuthorizationException) {
						NPResource.NPRES resource = NPResource.NPRES.npres_fbappid_or_hashkey_invalid;
						NPFacebookOpenSessionResult result = new NPFacebookOpenSessionResult();
						result.errorCode = NPResult.CODE_FB_INVALID_APPID_OR_HASHKEY;
						result.errorText = resource.getText();
						result.errorDetail = exception.toString();
						aListener.onComplete(result);
						return;
					}
					// A user cancel is dropped here without calling the listener; the cancel is
					// reported instead by onActivityResult when the activity result is
					// RESULT_CANCELED.
					if (exception instanceof FacebookOperationCanceledException) {
						return;
					}
					else {
						NPResource.NPRES resource = NPResource.NPRES.npres_fbunknown_error;
						NPFacebookOpenSessionResult result = new NPFacebookOpenSessionResult();
						result.errorCode = NPResult.CODE_FB_UNKNOWN_ERR;
						result.errorText = resource.getText();
						result.errorDetail = exception.toString();
						aListener.onComplete(result);
						return;
					}

				} else if (state == SessionState.CLOSED_LOGIN_FAILED) {
					if (aListener != null) {
						NPResource.NPRES resource =NPResource.NPRES.npres_fbappid_or_hashkey_invalid;
						NPFacebookOpenSessionResult result = new NPFacebookOpenSessionResult();
						result.errorCode = NPResult.CODE_FB_INVALID_APPID_OR_HASHKEY;
						result.errorText = resource.getText();
						result.errorDetail = "";
						aListener.onComplete(result);
					}
					return;
				}

				// States that are neither failed nor open, such as opening, fall through and
				// report nothing; only an open session leads to a result.
				if (session != null && session.isOpened()) {
					// The session is saved before the "me" request so later calls can load it even
					// if that request fails.
					saveFBSession(session, prefCtl);

					Request.newMeRequest(session,
							new Request.GraphUserCallback() {

								@Override
								public void onCompleted(GraphUser user,
										Response response) {
									// A null user means the "me" request failed; the whole
									// response text is put in errorDetail for diagnosis.
									if (user == null) {
										NPFacebookOpenSessionResult result = new NPFacebookOpenSessionResult();
										result.errorCode = NPResult.CODE_FB_UNKNOWN_ERR;
										result.errorText = NPResource.NPRES.npres_fbunknown_error.getText();
										result.errorDetail = response.toString();
										if (aListener != null) {
											aListener.onComplete(result);
										}
										return;
									}
									// The Facebook id is stored only on success, after a valid
									// user has come back.
									prefCtl.setFBID(user.getId());
									DebugLog.logDebug("AccessToken "
											+ session.getAccessToken());
									NPFacebookOpenSessionResult result = new NPFacebookOpenSessionResult();
									result.errorCode = 0;
									result.fbID = user.getId();
									result.accessToken = session
											.getAccessToken();
									if (aListener != null) {
										aListener.onComplete(result);
									}
								}
							}).executeAsync();
				}
			}
		});
	}

	/**
	 * Must be called from the host activity's onActivityResult so the SDK can finish the login
	 * flow and fire the status callbacks set up by login or registerWritePermission.
	 */
	public static void onActivityResult(Activity caller, int requestCode,
			int responseCode, Intent intent, NPPrefCtl prefCtl,
			NPListener listener) {
		try {
			DebugLog.logDebug("OnActivityResult " + responseCode);
			final Session session;
			// Prefers the in-memory active session and falls back to the stored one, for example
			// when the activity was recreated and the active session is gone.
			if (Session.getActiveSession() == null) {
				session = loadFBSession(caller, prefCtl);
			} else {
				session = Session.getActiveSession();
			}

			if (session == null) {
				NPResource.NPRES resource = NPResource.NPRES.npres_loginfailed;
				// The requestTag comes from the stored login type so the listener can match this
				// failure to the login that started it.
				NPLoginResult result = new NPLoginResult(NPResult.CODE_FACBEBOOK_LOAD_FBSESSION_FAILED_IN_ON_ACT_RESULT, resource.getText());
				result.requestTag = NPRequestType.getCodeFromLoginType(prefCtl.getLoginType());
				listener.onResult(result);
				return;
			} else {
				session.onActivityResult(caller, requestCode, responseCode,
						intent);
			}

			// The session has already handled the result above; this adds a separate
			// user-cancelled result, since login itself ignores cancel exceptions.
			if(responseCode == Activity.RESULT_CANCELED){
				NPResource.NPRES resource = NPResource.NPRES.npres_loginfailed;
				NPLoginResult result = new NPLoginResult(NPResult.CODE_LOGIN_USER_CANCELED, resource.getText());
				result.requestTag = NPRequestType.getCodeFromLoginType(prefCtl.getLoginType());
				listener.onResult(result);
			}

		} catch (FacebookAuthorizationException e) {
			NPResource.NPRES resource = NPResource.NPRES.npres_loginfailed;
			NPLoginResult result = new NPLoginResult(-1, resource.getText());
			result.requestTag = NPRequestType.getCodeFromLoginType(prefCtl.getLoginType());
			listener.onResult(result);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts a photo by URL to the user's photos; a null message is sent as an empty string, and
	 * the result starts as success with the PostImageFacebook tag.
	 */
	static void photos(final Session session, final NPPrefCtl prefCtl,
			String message, String url, final NPListener listener) {
		DebugLog.logDebug("let's upload photo");
		Bundle params = new Bundle();
		params.putString("message", (message == null ? "" : message));
		params.putString("url", url);

		Request.Callback callback = new Request.Callback() {
			public void onCompleted(Response response) {
				DebugLog.logDebug(response.toString());
				NPResult result = new NPResult(0, "", "");
				result.requestTag = NPRequestType.PostImageFacebook.getCode();
				if (response.getError() == null) {
					// ok
					if (listener != null) {
						listener.onResult(result);
					}
				} else {
					FacebookRequestError error = response.getError();
					if (listener != null) {
						// Graph error 190 means the token can no longer be used: the session is
						// closed, all stored preferences are removed and a generic session error
						// is reported. Because this is inside the listener check, nothing is
						// cleared when no listener is given.
						if (error.getErrorCode() == 190) {
							session.closeAndClearTokenInformation();
							prefCtl.removeAll();
							NPResource.NPRES resource = NPResource.NPRES.npres_fbsession_error;
							result.errorCode = NPResult.CODE_FBGRAPHAPI_FAIL;
							result.errorText = resource.getText();
							result.errorDetail = (error.getException() != null ? error
									.getException().toString() : "");
							listener.onResult(result);
						} else {
							// Other Graph errors pass Facebook's own code and message through
							// unchanged.
							result.errorCode = error.getErrorCode();
							result.errorText = error.getErrorMessage();
							result.errorDetail = (error.getException() != null ? error
									.getException().toString() : "");
							listener.onResult(result);
						}
					}
				}
			}
		};

		Request request = new Request(session, "me/photos", params,
				HttpMethod.POST, callback);

		request.executeAsync();

	}
	
	
	/**
	 * Posts a message to the user's feed; description and link are sent only when non-empty, while
	 * a null message becomes an empty string.
	 */
	static void feed(final Session session, final NPPrefCtl prefCtl,
			String message, String description, String link, final NPListener listener) {
		DebugLog.logDebug("let's feed");
		Bundle params = new Bundle();
		
		params.putString("message", (message == null ? "" : message));

		if( description != null && !description.equals("")) {
			params.putString("description",description);
		}

		if( link != null && !link.equals("")) {
			params.putString("link",link);
		}
		
		
		Request.Callback callback = new Request.Callback() {
			public void onCompleted(Response response) {
				DebugLog.logDebug(response.toString());
				NPResult result = new NPResult(0,"","");
				
				result.requestTag = NPRequestType.PostFacebook.getCode();
				if (response.getError() == null) {
					// ok
					if( listener != null ) {
						listener.onResult(result);
					}
				} else {
					FacebookRequestError error = response.getError();
					if( listener != null) {
						// Same token handling as in photos: error 190 clears the session and all
						// preferences before reporting CODE_FBGRAPHAPI_FAIL.
						if (error.getErrorCode() == 190) {
							session.closeAndClearTokenInformation();
							prefCtl.removeAll();
							NPResource.NPRES resource = NPResource.NPRES.npres_fbsession_error;
							result.errorCode = NPResult.CODE_FBGRAPHAPI_FAIL;
							result.errorText = resource.getText();
							result.errorDetail = (error.getException() != null ? error.getException().toString() : "");
							listener.onResult(result);
						} else {
							result.errorCode = error.getErrorCode();
							result.errorText = error.getErrorMessage();
							result.errorDetail = (error.getException() != null ? error.getException().toString() : "");
							listener.onResult(result);
						}
					}
				}
			}
		};
		
		Request request = new Request(session, "me/feed", params, HttpMethod.POST,
				callback);

		request.executeAsync();
	}
	
	
	/**
	 * Entry point for a feed post; the listener must not be null, because the missing-session path
	 * calls it directly.
	 */
	public static void post(final Activity caller, final NPPrefCtl prefCtl,
			final String message, final String description, final String link, final NPListener listener) {

		Session session = loadFBSession(caller, prefCtl);
		// The loaded session becomes the active one, even when it is null, so the later callback
		// can read it back through getActiveSession.
		Session.setActiveSession(session);
		if (session == null) {
			NPResult result = new NPResult(NPResult.CODE_FBGRAPHAPI_FAIL, NPResource.NPRES.npres_fbsession_error.getText(), "");
			result.requestTag = NPRequestType.PostFacebook.getCode();
			listener.onResult(result);
			return;
		}

		boolean canWrite = hasWritePerms(session);
		DebugLog.logDebug("Facebook canWrite " + canWrite);

		// Without a publish permission the post is deferred: the permission is requested first and
		// feed runs only after a zero error code comes back.
		if (!canWrite) {
			registerWritePermission(caller, prefCtl, session,
					new NPListener() {

						@Override
						public void onResult(NPResult result) {
							if (result.errorCode == 0) {
								feed(Session.getActiveSession(), prefCtl, message, description, link,listener);
							} else {
								// A failed permission request is retagged as PostFacebook so the
								// listener sees it as the post's result.
								result.requestTag = NPRequestType.PostFacebook.getCode();
								listener.onResult(result);
							}
						}
					});
		} else {
			feed(session, prefCtl, message,description,link,listener);
		}
	}

	
	/**
	 * Same flow as post but ends in photos with the PostImageFacebook tag; the listener must not
	 * be null.
	 */
	public static void postImage(final Activity caller, final NPPrefCtl prefCtl,
			final String message, final String imageUrl, final NPListener listener) {

		Session session = loadFBSession(caller, prefCtl);
		Session.setActiveSession(session);
		if (session == null) {
			NPResult result = new NPResult(NPResult.CODE_FBGRAPHAPI_FAIL, NPResource.NPRES.npres_fbsession_error.getText(), "");
			result.requestTag = NPRequestType.PostImageFacebook.getCode();
			listener.onResult(result);
			return;
		}

		boolean canWrite = hasWritePerms(session);
		DebugLog.logDebug("Facebook canWrite " + canWrite);

		if (!canWrite) {
			registerWritePermission(caller, prefCtl, session,
					new NPListener() {

						@Override
						public void onResult(NPResult result) {
							if (result.errorCode == 0) {
								photos(Session.getActiveSession(), prefCtl, message, imageUrl, listener);
							} else {
								result.requestTag = NPRequestType.PostImageFacebook.getCode();
								listener.onResult(result);
							}
						}
					});
		} else {
			photos(Session.getActiveSession(), prefCtl, message,imageUrl,listener);
		}
	}
	
	
	/**
	 * Adds a status callback before asking for publish_actions so the state changes caused by the
	 * request reach it. The result code tells post and postImage whether to go on.
	 */
	private static void registerWritePermission(Activity caller,
			final NPPrefCtl prefCtl, Session session, final NPListener listener) {

		Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
				caller, Arrays.asList("publish_actions"));
		session.addCallback(new StatusCallback() {

			@Override
			public void call(Session session, SessionState state,
					Exception exception) {
				NPResult result = new NPResult();
				if (exception != null) {
					// exception is not nil when login process is failed
					DebugLog.logDebug(exception.toString());
					NPResource.NPRES resource = NPResource.NPRES.npres_facebook_get_write_perm_failed;
					result.errorCode = NPResult.CODE_FACEBOOK_GET_WRITE_PERM_FAILED;
					result.errorText = resource.getText();
					result.errorDetail = exception.toString();
					listener.onResult(result);

				} else if (state == SessionState.CLOSED_LOGIN_FAILED) {
					DebugLog.logDebug("CLOSED_LOGIN_FAILED");
					NPResource.NPRES resource = NPResource.NPRES.npres_facebook_session_closed_during_feed;
					result.errorCode = NPResult.CODE_FACEBOOK_SESSION_CLOSED_DURING_FEED;
					result.errorText = resource.getText();
					result.errorDetail = "";
					listener.onResult(result);
				} else {
					if (session != null && session.isOpened()) {
						saveFBSession(session, prefCtl);
						result.errorCode = 0;
						result.errorDetail = "";
						result.errorText = "";
						listener.onResult(result);
					}
				}

			}
		});
		session.requestNewPublishPermissions(newPermissionsRequest);
	}
	
	/**
	 * Reads the token from the stored session rather than the active one; returns null when
	 * nothing is stored.
	 */
	public static String getAccessToken(Context context,NPPrefCtl prefCtl) {
		Session session = loadFBSession(context,prefCtl);
		if (session == null) {
			return null;
		}
		DebugLog.logDebug("fbPerms " + session.getPermissions());
		return session.getAccessToken();
	}
	
	/**
	 * resultInput must be an NPUserInfoResult whose result field is already set, because the
	 * success path casts it and fills in npsnUserInfo. executeAndWait below is synchronous, so
	 * this call blocks the calling thread until the request finishes.
	 */
	public static void getUserInfo(final NPResult resultInput,final Context context,final NPPrefCtl prefCtl,final NPListener aListener) {

		final Session session = loadFBSession(context,prefCtl);
		
		Bundle params = new Bundle();
		// Asks for a 100 by 100 picture along with profile fields; the success path reads only id,
		// name and the picture URL.
		params.putString("fields", "picture.height(100).width(100),id,first_name,last_name,birthday,email,link,name,gender");
		
		Request request =  new Request(session, "me", params,
				HttpMethod.GET);
		request.setCallback(new Request.Callback() {
			
			@Override
			public void onCompleted(Response aResponse) {
				if (aResponse.getError() == null && aResponse.getGraphObject() != null &&
						aResponse.getGraphObject().getInnerJSONObject() != null) {
					DebugLog.logDebug("ACCESSTOKEN " + session.getAccessToken());
					
					JSONObject userInfoJSON = aResponse.getGraphObject().getInnerJSONObject();
					DebugLog.logDebug("graphObject = " + userInfoJSON.toString());
					
					String url = "";
					try {
						// The picture URL sits at picture.data.url; if any part is missing, the
						// exception is ignored and pictureUrl stays an empty string.
						JSONObject pictureObject = userInfoJSON.getJSONObject("picture");
						JSONObject dataObject = pictureObject.getJSONObject("data");
						url = dataObject.getString("url");
					}
					catch (Exception e) {}
					
					((NPUserInfoResult)resultInput).result.npsnUserInfo = new NPUserInfo();
					final NPUserInfo npsnUser = ((NPUserInfoResult)resultInput).result.npsnUserInfo;
					npsnUser.memType = NPAccount.LOGIN_TYPE_FACEBOOK;
					npsnUser.npsn = ((NPUserInfoResult)resultInput).result.npsn;
					npsnUser.pictureUrl = url;
					
					// A missing id or name is only printed and leaves that field unset; the
					// listener still gets the input result as a success.
					try {
						npsnUser.subID = userInfoJSON.getString("id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						npsnUser.name = userInfoJSON.getString("name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if( aListener != null ) {
						
						aListener.onResult(resultInput);
					}
					
				} else {
					FacebookRequestError error = aResponse.getError();
					if( aListener != null ) {
						
						// No error but also no usable graph object is reported as an unknown
						// error, with the response text as detail.
						if (error == null) {
							NPUserInfoResult result = new NPUserInfoResult(NPResult.CODE_FB_UNKNOWN_ERR, NPResource.NPRES.npres_fbunknown_error.getText(), aResponse.toString());
							result.requestTag = NPRequestType.GetUserInfo.getCode();
							aListener.onResult(result);
						} else if (error.getErrorCode() == 190) {
							session.closeAndClearTokenInformation();
							prefCtl.removeAll();
							NPResource.NPRES resource = NPResource.NPRES.npres_fbsession_error;
							NPUserInfoResult result = new NPUserInfoResult(NPResult.CODE_FBGRAPHAPI_FAIL, resource.getText(), (error.getException() != null ? error.getException().toString() : ""));
							result.requestTag = NPRequestType.GetUserInfo.getCode();
							aListener.onResult(result);
						} else {
							NPUserInfoResult result = new NPUserInfoResult(error.getErrorCode(),error.getErrorMessage(), (error.getException() != null ? error.getException().toString() : ""));
							result.requestTag = NPRequestType.GetUserInfo.getCode();
							aListener.onResult(result);
						}
					}
				}
			}
		});
		request.executeAndWait();
	}
	
	
	/**
	 * Closes the stored session and clears its token; the stored bytes in NPPrefCtl are not
	 * removed here.
	 */
	public static void remove(Context aContext, NPPrefCtl prefCtl) {
		Session session = loadFBSession(aContext, prefCtl);
		if (session != null) {
			session.closeAndClearTokenInformation();
		}
	}
	
	/**
	 * Java-serializes the session into the preferences. If serialization throws IOException,
	 * nothing is written and the earlier stored bytes stay as they were.
	 */
	public static void saveFBSession(Session aSession, NPPrefCtl prefCtl) {
		final Bundle bundle = new Bundle();

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		ObjectOutputStream oos;

		try {
			oos = new ObjectOutputStream(stream);
			oos.writeObject(aSession);
		} catch (IOException e) {
			return;
		}

		prefCtl.setFBSession(stream.toByteArray());
	}

	// ui helper
	private static UiLifecycleHelper uiHelper;

	/**
	 * The helper is a static field shared by all NPFacebook instances; this replaces any existing
	 * helper without destroying the old one.
	 */
	public void createUiHelper(Activity aActivity, Bundle aBundle) {
		uiHelper = new UiLifecycleHelper(aActivity, null);
		uiHelper.onCreate(aBundle);
	}

	/**
	 * Passes the activity result to the helper so a pending share dialog call is resolved; errors
	 * and success are only logged.
	 */
	public void shareResult(int requestCode, int resultCode, Intent data) {
		if (uiHelper != null) {
			uiHelper.onActivityResult(requestCode, resultCode, data,
					new FacebookDialog.Callback() {
						@Override
						public void onError(FacebookDialog.PendingCall pendingCall,
								Exception error, Bundle data) {
							DebugLog.logDebug("Activity: "
									+ String.format("Error: %s",
											error.toString()));
						}

						@Override
						public void onComplete(FacebookDialog.PendingCall pendingCall,
								Bundle data) {
							DebugLog.logDebug("Activity Success!");
						}
					});
		}

	}

	/**
	 * Creates the helper on first use if createUiHelper was not called. The dialog is shown only
	 * when the native share dialog can be presented; otherwise the call does nothing and reports
	 * nothing.
	 */
	public void share(Activity aActivity, Bundle aBundle,String name, String description,
			String link) {

		if (uiHelper == null) {
			uiHelper = new UiLifecycleHelper(aActivity, null);
			uiHelper.onCreate(aBundle);
		}

		if (FacebookDialog.canPresentShareDialog(aActivity,
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
					aActivity).setLink(link).setName(name).setDescription(description)
					.build();
			// Tracking the pending call lets shareResult match the later activity result to this
			// dialog.
			uiHelper.trackPendingDialogCall(shareDialog.present());
		}

	}

	/**
	 * Maps option 0 to resume, 1 to pause and 2 to destroy; other values are ignored. After
	 * destroy the helper is dropped, so the next share creates a new one.
	 */
	public void shareClose(int option) {
		if (uiHelper != null) {
			if (option == 0) {
				uiHelper.onResume();
			} else if (option == 1) {
				uiHelper.onPause();
			} else if (option == 2) {
				uiHelper.onDestroy();
				uiHelper = null;
			}
		}
	}

	/**
	 * Lets the helper save its pending dialog state with the activity's state; does nothing when
	 * no helper exists.
	 */
	public void shareSaveInstanceState(Bundle aOutState) {
		if (uiHelper != null) {
			uiHelper.onSaveInstanceState(aOutState);
		}

	}
}
