/*
 * Looks up localized UI text for an account and login screen flow, one enum constant per Android
 * string resource. A caller picks a constant and calls getText with an Activity. The method picks
 * a language: the stored preference if it is non-empty, otherwise the device default. It builds a
 * separate Resources object for that locale, reads the matching string, and returns it. The
 * language is worked out again on every call, and the activity's own Resources configuration is
 * never changed.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import kr.co.callalin.npaccount.NPCommonPrefCtl;
import kr.co.callalin.util.DebugLog;

/**
 * Holds no state of its own; it only wraps the NPSTRINGRES enum, which callers reach as
 * NPStringResource.NPSTRINGRES.
 */
public class NPStringResource {

/**
 * Each constant's name is the same as its R.string field name. The switch in getText depends on
 * that pairing, so a new constant needs both a string resource and a case there.
 */
public enum NPSTRINGRES {
	
	nplogin_login, // just android string resource type name.
	nplogin_id_hint,
	nplogin_pw_hint,
	nplogin_login_btn,
	nplogin_join_btn,
	nplogin_searchidpw_btn,
	nplogin_searchidpw_desc,
	nplogin_searchid_btn,
	nplogin_searchpw_btn,
	nplogin_searchidpw_close_btn,
	nplogin_nxcom_btn,
	nplogin_fb_btn,
	nplogin_gplus_btn,
	nplogin_guest_btn,
	nplogin_select_desc,
	nplogin_need_id,
	nplogin_need_pw,
	npterms_terms_header,
	npterms_agree_btn,
	npterms_disagree_btn,
	npterms_term_view_btn,
	nptermsview_description,
	need_terms_agree,
	progress_loading,
	nxjoin_title,
	nxjoin_description,
	nxjoin_email_btn,
	nxjoin_gplus_btn,
	nxjoin_gplus_description,
	nxjoin_gplus_read_userinfo_fail,
	alert,
	yes,
	no,
	nxauth2_text,
	npendingbanner_img_landurl,
	npendingbanner_btn_text,
	npendingbanner_btn_landurl,
	npcoupon_reg_description,
	npcoupon_reg_hint,
	npcoupon_reg_confirm_btn,
	npcoupon_reg_cancel_btn,
	confirm,
	npcoupon_reg_error_desc,
	npshare_text,
	npshare_kakaotalk,
	npshare_kakaostory,	
	npshare_twitter,
	npshare_facebook,
	npshare_band,
	npshare_line,
	npshare_sms,
	npshare_email,	
	servicename,
	companyname,
	agerating,
	companyno,
	nphelpcenter,	
	dont_show_today,
	quit_game,
	nxlogin_recover_btn;
	
	/**
	 * Needs an Activity because the temporary Resources takes its assets and display metrics from
	 * it. A new Resources object is built on each call, so nothing is cached between lookups.
	 */
	public String getText(Activity _act) {
		String str = "";
		String lang = "";
		// 우선 nexon locale 값 이지만 없을경우 app locale 값을 기준으로 적용된다.
		if("".equals(NPCommonPrefCtl.getInstance().getLanguage())){
			lang = java.util.Locale.getDefault().getLanguage();
		}else{
			lang = NPCommonPrefCtl.getInstance().getLanguage();
		}
		
		// For Chinese, the bare "zh" code is replaced with the full default locale string, so the
		// region comes along. For example, a default of zh_TW gives lang "zh_TW", which the split
		// below turns into Locale("zh", "TW").
		if(lang.equals("zh")){
			lang = java.util.Locale.getDefault().toString();
		}
		
		// 임시로 locale 변경 해서 resource가져오기.
		DebugLog.logDebug("base Locale setting: " + _act.getResources().getConfiguration().locale);
		android.content.res.Configuration conf = new android.content.res.Configuration();
		// Splits on underscore so a language_region string becomes a two-argument Locale. "ko"
		// gives one part and Locale("ko"), while "zh_CN" gives Locale("zh", "CN"). Any third or
		// later part is ignored.
		String[] langParts = lang.split("_");
		conf.locale  = langParts.length > 1 ? new java.util.Locale(langParts[0], langParts[1]) : new java.util.Locale(lang); 
		// Takes the current display's metrics so the temporary Resources resolves with the same
		// screen density as the activity.
		DisplayMetrics metrics = new DisplayMetrics();
        _act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Shares the app's AssetManager but uses the override configuration, so the lookups below
        // resolve against the chosen locale. The activity's own resources keep their
        // configuration.
        Resources resources = new Resources(_act.getAssets(), metrics, conf);
        DebugLog.logDebug("temp Locale setting: " + conf.locale);
		// Maps the enum constant to its resource id and reads it through the locale-specific
		// Resources. Resources.getString throws Resources.NotFoundException if a resource with
		// that id is missing.
		switch(this){
		case nplogin_login:
			str = resources.getString(R.string.nplogin_login);
			break;
		case nplogin_id_hint:
			str = resources.getString(R.string.nplogin_id_hint);
			break;
		case nplogin_pw_hint:
			str = resources.getString(R.string.nplogin_pw_hint);
			break;
		case nplogin_login_btn:
			str = resources.getString(R.string.nplogin_login_btn);
			break;
		case nplogin_join_btn:
			str = resources.getString(R.string.nplogin_join_btn);
			break;
		case nplogin_searchidpw_btn:
			str = resources.getString(R.string.nplogin_searchidpw_btn);
			break;
		case nplogin_searchidpw_desc:
			str = resources.getString(R.string.nplogin_searchidpw_desc);
			break;
		case nplogin_searchid_btn:
			str = resources.getString(R.string.nplogin_searchid_btn);
			break;
		case nplogin_searchpw_btn:
			str = resources.getString(R.string.nplogin_searchpw_btn);
			break;
		case nplogin_searchidpw_close_btn:
			str = resources.getString(R.string.nplogin_searchidpw_close_btn);
			break;
		case nplogin_nxcom_btn:
			str = resources.getString(R.string.nplogin_nxcom_btn);
			break;
		case nplogin_fb_btn:
			str = resources.getString(R.string.nplogin_fb_btn);
			break;
		case nplogin_gplus_btn:
			str = resources.getString(R.string.nplogin_gplus_btn);
			break;
		case nplogin_guest_btn:
			str = resources.getString(R.string.nplogin_guest_btn);
			break;
		case nplogin_select_desc:
			str = resources.getString(R.string.nplogin_select_desc);
			break;
		case nplogin_need_id:
			str = resources.getString(R.string.nplogin_need_id);
			break;
		case nplogin_need_pw:
			str = resources.getString(R.string.nplogin_need_pw);
			break;
		case npterms_terms_header:
			str = resources.getString(R.string.npterms_terms_header);
			break;
		case npterms_agree_btn:
			str = resources.getString(R.string.npterms_agree_btn);
			break;
		case npterms_disagree_btn:
			str = resources.getString(R.string.npterms_disagree_btn);
			break;
		case npterms_term_view_btn:
			str = resources.getString(R.string.npterms_term_view_btn);
			break;
		case nptermsview_description:
			str = resources.getString(R.string.nptermsview_description);
			break;
		case need_terms_agree:
			str = resources.getString(R.string.need_terms_agree);
			break;
		case progress_loading:
			str = resources.getString(R.string.progress_loading);
			break;
		case nxjoin_title:
			str = resources.getString(R.string.nxjoin_title);
			break;
		case nxjoin_description:
			str = resources.getString(R.string.nxjoin_description);
			break;
		case nxjoin_email_btn:
			str = resources.getString(R.string.nxjoin_email_btn);
			break;
		case nxjoin_gplus_btn:
			str = resources.getString(R.string.nxjoin_gplus_btn);
			break;
		case nxjoin_gplus_description:
			str = resources.getString(R.string.nxjoin_gplus_description);
			break;
		case nxjoin_gplus_read_userinfo_fail:
			str = resources.getString(R.string.nxjoin_gplus_read_userinfo_fail);
			break;
		case alert:
			str = resources.getString(R.string.alert);
			break;
		case yes:
			str = resources.getString(R.string.yes);
			break;
		case no:
			str = resources.getString(R.string.no);
			break;
		case nxauth2_text:
			str = resources.getString(R.string.nxauth2_text);
			break;
		case npendingbanner_img_landurl:
			str = resources.getString(R.string.npendingbanner_img_landurl);
			break;
		case npendingbanner_btn_text:
			str = resources.getString(R.string.npendingbanner_btn_text);
			break;
		case npendingbanner_btn_landurl:
			str = resources.getString(R.string.npendingbanner_btn_landurl);
			break;
		case npcoupon_reg_description:
			str = resources.getString(R.string.npcoupon_reg_description);
			break;
		case npcoupon_reg_hint:
			str = resources.getString(R.string.npcoupon_reg_hint);
			break;
		case npcoupon_reg_confirm_btn:
			str = resources.getString(R.string.npcoupon_reg_confirm_btn);
			break;
		case npcoupon_reg_cancel_btn:
			str = resources.getString(R.string.npcoupon_reg_cancel_btn);
			break;
		case confirm:
			str = resources.getString(R.string.confirm);
			break;
		case npcoupon_reg_error_desc:
			str = resources.getString(R.string.npcoupon_reg_error_desc);
			break;
		case npshare_text:
			str = resources.getString(R.string.npshare_text);
			break;
		case npshare_kakaotalk:
			str = resources.getString(R.string.npshare_kakaotalk);
			break;
		case npshare_kakaostory:
			str = resources.getString(R.string.npshare_kakaostory);
			break;
		case npshare_twitter:
			str = resources.getString(R.string.npshare_twitter);
			break;
		case npshare_facebook:
			str = resources.getString(R.string.npshare_facebook);
			break;
		case npshare_band:
			str = resources.getString(R.string.npshare_band);
			break;
		case npshare_line:
			str = resources.getString(R.string.npshare_line);
			break;
		case npshare_sms:
			str = resources.getString(R.string.npshare_sms);
			break;
		case npshare_email:
			str = resources.getString(R.string.npshare_email);
			break;
		case servicename:
			str = resources.getString(R.string.servicename);
			break;
		case companyname:
			str = resources.getString(R.string.companyname);
			break;
		case agerating:
			str = resources.getString(R.string.agerating);
			break;
		case companyno:
			str = resources.getString(R.string.companyno);
			break;
		case nphelpcenter:
			str = resources.getString(R.string.nphelpcenter);
			break;
		case dont_show_today:
			str = resources.getString(R.string.dont_show_today);
			break;
		case quit_game:
			str = resources.getString(R.string.quit_game);
			break;
		case nxlogin_recover_btn:
			str = resources.getString(R.string.nxlogin_recover_btn);
			break;
		// Every current constant has its own case, so this branch only guards against constants
		// added without a matching case; such a constant yields an empty string.
		default:
			str = "";
			break;
		}
		// 바로 원복 시킨다.
		resources = new Resources(_act.getAssets(), metrics, _act.getResources().getConfiguration());
        
		// Returns the text in the resolved locale. The string was read before the local resources
		// variable was reassigned above, so that reassignment does not change the result.
		return str;
	}
}
}
