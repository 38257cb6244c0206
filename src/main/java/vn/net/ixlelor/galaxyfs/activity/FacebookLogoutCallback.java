package vn.net.ixlelor.galaxyfs.activity;

class FacebookLogoutCallback implements com.facebook.an {
    final BaseActivity activity;

    FacebookLogoutCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.facebook.ax response) {
        com.facebook.login.aa.a().b();
    }
}
