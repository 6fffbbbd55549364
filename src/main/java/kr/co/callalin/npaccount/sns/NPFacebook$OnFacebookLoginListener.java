package kr.co.callalin.npaccount.sns;

public interface NPFacebook$OnFacebookLoginListener {

    public void onComplete(NPFacebook$NPFacebookOpenSessionResult result);

}
