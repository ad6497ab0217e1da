/*
 * Lets the user choose the server host, port and company code used before login, test them against
 * the server and store them. onCreate fills the three inputs from the stored server config, hides
 * the host and port rows until the reset button has been long-pressed twice, and links the company
 * code to a host and port through a text watcher. The test button and Enter on the company code
 * both run testConnect, which validates the inputs and then starts CheckTestCennectionAsyncTask to
 * post the code to the server on a background thread. Saving runs checkIsHadError, then save,
 * which may ask before switching when local data exists, then saveServerConfig, which writes the
 * config and may wipe and restart the app.
 */
package net.fentalio.vsfa.v010v.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URI;

import net.fentalio.framework.AppPrivacyPolicyActivity;
import net.fentalio.framework.ParallelAsyncTask;
import net.fentalio.framework.db.DBHelper;
import net.fentalio.framework.exception.LogEx;
import net.fentalio.framework.listener.OnNoRepeatClickListener;
import net.fentalio.framework.listener.OnNoRepeatDialogClickListener;
import net.fentalio.framework.utils.FileUtils;
import net.fentalio.framework.utils.MessageUtils;
import net.fentalio.framework.utils.NetUtils;
import net.fentalio.framework.utils.TextUtils;
import net.fentalio.framework.utils.ToastEx;
import net.fentalio.framework.utils.Utils;
import net.fentalio.framework.utils.ViewUtils;
import net.fentalio.framework.widget.CleanableEditText;
import net.fentalio.vsfa.BuildConfig;
import net.fentalio.vsfa.R;
import net.fentalio.vsfa.VSfaBaseActivity;
import net.fentalio.vsfa.v001v.common.Cleaner;
import net.fentalio.vsfa.v001v.common.ServerConfig;
import net.fentalio.vsfa.v001v.common.VSfaConfig;
import net.fentalio.vsfa.v020v.sync.SyncServiceDwonCustomerImage;
import net.fentalio.vsfa.v030v.main.DiagnosisActivity;

/**
 * Serves as the click and key listener for its own views; onCreate registers the click handling
 * through OnNoRepeatClickListener wrappers around this activity.
 */
public class ServerSettingActivity extends VSfaBaseActivity implements View.OnClickListener, View.OnKeyListener {
    private static final String TAG = "ServerSettingActivity";
    /**
     * The three inputs read by onClick, testConnect and reset; each is assigned in onCreate, so
     * all three are null before it runs.
     */
    private CleanableEditText edtHostIP;
    private CleanableEditText edtHostPort;
    private CleanableEditText edtCompanyCode;

    @Override
    public boolean isEnableFloatHelperOfAIAssistant(){
        return false;
    }

    @Override
    protected void checkLoginSessionIsTimeOut() {
        //登录前的Activity,无任何动作
    }

    /**
     * Returns true and shows a toast for the first problem found, or false when all three values
     * can be used. The checks run in this order: empty host or port, empty code, port outside
     * 1..65535, then host shape. Port text that is not a number comes back from Utils.obj2int as 0
     * and fails the range test, and so does "70000".
     */
    private boolean checkIsHadError(String hostIP,String hostPortStr,String companyCode){
        if (TextUtils.isEmptyOrOnlyWhiteSpace(hostIP) || TextUtils.isEmptyOrOnlyWhiteSpace(hostPortStr)) {
            ToastEx.show(R.string.info_ServicesConfigIsEmpty);
            return true;
        } else if (TextUtils.isEmptyOrOnlyWhiteSpace(companyCode)) {
            ToastEx.show(R.string.info_ServicesCode);
            return true;
        } else {
            int hostPort = Utils.obj2int(hostPortStr, 0);
            if (hostPort < 1 || hostPort > 65535) {
                ToastEx.show(R.string.info_ServicesErrorPort);
                return true;
            } else {
                try {
                    // The URI is built only to check the host together with the port and is then
                    // discarded; if the constructor throws for this host, the input counts as
                    // invalid.
                    new URI("http", null, hostIP, hostPort, null, null, null);
                } catch (Exception e) {
                    ToastEx.show(R.string.info_ServicesConfigIsError);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The save button (btnRight) validates the trimmed inputs and calls
        // save only when checkIsHadError reports nothing.
        int vid=v.getId();
        if(vid == R.id.btnLeft){
            onBackPressed();
        }else if(vid == R.id.btnReset){
            reset();
        }else if(vid == R.id.btnTest){
            testConnect();
        }else if (vid == R.id.btnRight) {
            final String hostIP = edtHostIP.getText().toString().trim();
            final String hostPortStr = edtHostPort.getText().toString().trim();
            final String companyCode = edtCompanyCode.getText().toString().trim();

            if(!checkIsHadError(hostIP,hostPortStr,companyCode)) {
                save(hostIP, hostPortStr, companyCode);
            }
        }else if(vid == R.id.btnDiagnosis){
            startActivity(new Intent(this, DiagnosisActivity.class));
        }
    }

    //region 初始化界面
    @Override
    public void onCreate(Bundle savedInstanceStatus) {
        super.onCreate(savedInstanceStatus);
        this.setContentView(R.layout.server_setting);

        findViewById(R.id.btnLeft).setOnClickListener(new OnNoRepeatClickListener(this));
        findViewById(R.id.btnReset).setOnClickListener(new OnNoRepeatClickListener(this));
        findViewById(R.id.btnTest).setOnClickListener(new OnNoRepeatClickListener(this));
        findViewById(R.id.btnDiagnosis).setOnClickListener(new OnNoRepeatClickListener(this));
        // Opens the privacy policy screen with the ReadOnlyMode extra set to true.
        findViewById(R.id.btnOpen).setOnClickListener(v -> startActivity(new Intent(ServerSettingActivity.this, AppPrivacyPolicyActivity.class).putExtra("ReadOnlyMode", true)));

        TextView txvTitle = findViewById(R.id.txvTitle);
        txvTitle.setText(R.string.title_serverSetting);

        Button btnRight = findViewById(R.id.btnRight);
        btnRight.setText(R.string.label_save);
        btnRight.setOnClickListener(new OnNoRepeatClickListener(this));

        edtHostIP = findViewById(R.id.edtHostIP);
        edtHostIP.setText(VSfaConfig.getServerConfig().getServerHostIP());
        edtHostIP.setOnKeyListener(this);

        edtHostPort = findViewById(R.id.edtHostPort);
        edtHostPort.setText(String.valueOf(VSfaConfig.getServerConfig().getServerHostPort()));
        edtHostPort.setOnKeyListener(this);

        // In this build flavour the port input starts disabled and becomes editable on the third
        // long press of the reset button.
        if(BuildConfig.IS_DEV_FOR_LH){
            edtHostPort.setEnabled(false);
            findViewById(R.id.btnReset).setOnLongClickListener(new View.OnLongClickListener() {
                int ClickedCount = 0;
                @Override
                public boolean onLongClick(View view) {
                    ClickedCount++;
                    if(ClickedCount>=3){
                        edtHostPort.setEnabled(true);
                    }
                    return true;
                }
            });
        }

        edtCompanyCode = findViewById(R.id.edtCompanyCode);
        // The code is set before its text watcher is added below, so this first text does not
        // overwrite the stored host and port.
        edtCompanyCode.setText(VSfaConfig.getServerConfig().getCompanyCode());
        edtCompanyCode.setOnKeyListener(this);

        // Hides the four views before the host input, the four before the port input, and both
        // inputs, so that only the company code is visible at first. getSiblingView can return
        // null, which is why each result is checked.
        View hostIPTextView1 = ViewUtils.getSiblingView(edtHostIP,-4);
        if(hostIPTextView1 !=null){hostIPTextView1.setVisibility(View.GONE);}
        View hostIPTextView2 = ViewUtils.getSiblingView(edtHostIP,-3);
        if(hostIPTextView2 !=null){hostIPTextView2.setVisibility(View.GONE);}
        View hostIPTextView3 = ViewUtils.getSiblingView(edtHostIP,-2);
        if(hostIPTextView3 !=null){hostIPTextView3.setVisibility(View.GONE);}
        View hostIPTextView4 = ViewUtils.getSiblingView(edtHostIP,-1);
        if(hostIPTextView4 !=null){hostIPTextView4.setVisibility(View.GONE);}
        edtHostIP.setVisibility(View.GONE);
        View hostPortTextView1 = ViewUtils.getSiblingView(edtHostPort,-4);
        if(hostPortTextView1 !=null){hostPortTextView1.setVisibility(View.GONE);}
        View hostPortTextView2 = ViewUtils.getSiblingView(edtHostPort,-3);
        if(hostPortTextView2 !=null){hostPortTextView2.setVisibility(View.GONE);}
        View hostPortTextView3 = ViewUtils.getSiblingView(edtHostPort,-2);
        if(hostPortTextView3 !=null){hostPortTextView3.setVisibility(View.GONE);}
        View hostPortTextView4 = ViewUtils.getSiblingView(edtHostPort,-1);
        if(hostPortTextView4 !=null){hostPortTextView4.setVisibility(View.GONE);}
        edtHostPort.setVisibility(View.GONE);

        // Every change to the company code rewrites the host and port. Text equal to "weiquan",
        // ignoring case, gets the config's default host and port; any other text gets a fixed host
        // with port 443. Because this runs on each edit, typing in the code after changing the
        // host by hand replaces that host.
        edtCompanyCode.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if("weiquan".equalsIgnoreCase(s.toString())){
                    edtHostIP.setText(VSfaConfig.getServerConfig().getDefaultServerHostIP());
                    edtHostPort.setText(String.valueOf(VSfaConfig.getServerConfig().getDefaultServerHostPort()));
                }else{
                    edtHostIP.setText("dealer.example");
                    edtHostPort.setText("443");
                }

            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Counts long presses on reset for the life of this screen. From the second press on, it
        // logs the event and shows the hidden host and port rows again.
        findViewById(R.id.btnReset).setOnLongClickListener(new View.OnLongClickListener() {
            int ClickedCount = 0;
            @Override
            public boolean onLongClick(View view) {
                ClickedCount++;
                // This listener replaces the dev build's one above, so it also unlocks the port.
                if(BuildConfig.IS_DEV_FOR_LH && ClickedCount>=3){
                    edtHostPort.setEnabled(true);
                }
                if(ClickedCount>=2){
                    LogEx.i(TAG, "用户打开了支持手动设置IP,端口的页面");
                    View hostIPTextView1 = ViewUtils.getSiblingView(edtHostIP,-4);
                    if(hostIPTextView1 !=null){hostIPTextView1.setVisibility(View.VISIBLE);}
                    View hostIPTextView2 = ViewUtils.getSiblingView(edtHostIP,-3);
                    if(hostIPTextView2 !=null){hostIPTextView2.setVisibility(View.VISIBLE);}
                    View hostIPTextView3 = ViewUtils.getSiblingView(edtHostIP,-2);
                    if(hostIPTextView3 !=null){hostIPTextView3.setVisibility(View.VISIBLE);}
                    View hostIPTextView4 = ViewUtils.getSiblingView(edtHostIP,-1);
                    if(hostIPTextView4 !=null){hostIPTextView4.setVisibility(View.VISIBLE);}
                    edtHostIP.setVisibility(View.VISIBLE);
                    View hostPortTextView1 = ViewUtils.getSiblingView(edtHostPort,-4);
                    if(hostPortTextView1 !=null){hostPortTextView1.setVisibility(View.VISIBLE);}
                    View hostPortTextView2 = ViewUtils.getSiblingView(edtHostPort,-3);
                    if(hostPortTextView2 !=null){hostPortTextView2.setVisibility(View.VISIBLE);}
                    View hostPortTextView3 = ViewUtils.getSiblingView(edtHostPort,-2);
                    if(hostPortTextView3 !=null){hostPortTextView3.setVisibility(View.VISIBLE);}
                    View hostPortTextView4 = ViewUtils.getSiblingView(edtHostPort,-1);
                    if(hostPortTextView4 !=null){hostPortTextView4.setVisibility(View.VISIBLE);}
                    edtHostPort.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
    }
    //endregion

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Runs for each key event on the three inputs. An empty field gets an error hint and
        // returns early. Only the release of Enter on the company code starts a test, so one Enter
        // press does not start two tests. Returning false leaves the key to normal handling.
        final EditText editText = (EditText) view;
        String str = editText.getText().toString();
        if (str != null) {
            if (str.length() <= 0) {
                editText.setError(getString(R.string.info_must_add));
                return false;
            }
        }
        if(view.getId() == R.id.edtCompanyCode && keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
            testConnect();
        }
        return false;
    }

    /**
     * Restores the stored company code and the config's default host and port, then clears all
     * error hints. The code is marked again if the stored code is blank.
     */
    private void reset(){
        // The code goes first, so its text watcher cannot replace the default host and port.
        edtCompanyCode.setText(VSfaConfig.getServerConfig().getCompanyCode());
        edtHostIP.setText(VSfaConfig.getServerConfig().getDefaultServerHostIP());
        edtHostPort.setText(String.valueOf(VSfaConfig.getServerConfig().getDefaultServerHostPort()));
        edtHostIP.setError(null);
        edtHostPort.setError(null);
        edtCompanyCode.setError(null);
        if(TextUtils.isEmptyOrOnlyWhiteSpace(edtCompanyCode.getText().toString())){
            edtCompanyCode.setError(getString(R.string.info_must_add));
        }
    }

    /**
     * Unchanged values close the screen with RESULT_OK and write nothing. Otherwise, if there are
     * unuploaded tasks or MS01_Account holds any row, a question dialog decides. The negative
     * button closes with RESULT_OK and keeps the old config; the positive button saves with a full
     * reset. The config is saved without a reset only when neither case applies.
     */
    private void save(final String hostIP,
                      final String hostPortStr,
                      final String companyCode) {
        // The port is compared as text, so "0443" against a stored 443 counts as a change.
        if (hostIP.equals(VSfaConfig.getServerConfig().getServerHostIP())
                && hostPortStr.equals(String.valueOf(VSfaConfig.getServerConfig().getServerHostPort()))
                && companyCode.equals(VSfaConfig.getServerConfig().getCompanyCode())){
            setResult(RESULT_OK);
            finish();
            return;
        }

        if(VSfaConfig.hasUnUploadedTask()){
            MessageUtils.showQuestionMessageBox(this, R.string.info_IsSure2DeleteOtherUsersUnuploadedData,
                    R.string.answer_no, new OnNoRepeatDialogClickListener() {
                        @Override
                        protected void onClickEx(DialogInterface dialog, int which) {//不重数据
                            ToastEx.showLong(R.string.info_IsSure2DeleteOtherUsersUnuploadedDataTip);
                            ServerSettingActivity.this.setResult(RESULT_OK);
                            ServerSettingActivity.this.finish();
                        }
                    },
                    R.string.answer_yes, new OnNoRepeatDialogClickListener() {
                        @Override
                        protected void onClickEx(DialogInterface dialog, int which) {//重数据
                            saveServerConfig(hostIP, hostPortStr, companyCode,true);
                        }
                    });
            return;
        }
        else
        {
            // Any row in MS01_Account leads to the confirmation dialog instead of a direct save.
            int accountCout = DBHelper.getIntByArgs("SELECT COUNT(0) FROM MS01_Account", new String[0]);
            if(accountCout > 0){//之前使用过其它账号
                MessageUtils.showQuestionMessageBox(this, getString(R.string.info_IsSure2DeleteOtherUsersData),
                        "算了", new OnNoRepeatDialogClickListener() {
                            @Override
                            protected void onClickEx(DialogInterface dialog, int which) {//不重数据
                                ServerSettingActivity.this.setResult(RESULT_OK);
                                ServerSettingActivity.this.finish();
                            }
                        },
                        "继续切换", new OnNoRepeatDialogClickListener() {
                            @Override
                            protected void onClickEx(DialogInterface dialog, int which) {//重数据
                                saveServerConfig(hostIP, hostPortStr, companyCode,true);
                            }
                        });
                return;
            }
        }

        saveServerConfig(hostIP, hostPortStr, companyCode, false);
    }

    /**
     * Sets the last full init sync date and the last open date to 0, sets the scheme to null, and
     * stores the new code, host and port, logging the old and new values. If the port text does
     * not parse, the config's default port is used. The screen finishes before
     * Cleaner.resetAllAndRestartWholeApp, which runs only when willResetAll is true. An exception
     * is only logged, so the success toast and finish may be skipped.
     */
    private void saveServerConfig(String HostIP,String HostPort,String CompanyCode,boolean willResetAll)
    {
        try {
            VSfaConfig.setLastFullInitSyncDate(0);
            VSfaConfig.setLastOpenAppDate(0);
            LogEx.i(TAG, "OldHostIP", VSfaConfig.getServerConfig().getServerHostIP());
            LogEx.i(TAG, "OldHostPort", VSfaConfig.getServerConfig().getServerHostPort());
            LogEx.i(TAG, "OldCompanyCode", VSfaConfig.getServerConfig().getCompanyCode());

            VSfaConfig.getServerConfig().setScheme(null);
            VSfaConfig.getServerConfig().setCompanyCode(CompanyCode);
            VSfaConfig.getServerConfig().setServerHostIP(HostIP);
            VSfaConfig.getServerConfig().setServerHostPort(Utils.obj2int(HostPort, VSfaConfig.getServerConfig().getDefaultServerHostPort()));

            LogEx.i(TAG, "NewHostIP", VSfaConfig.getServerConfig().getServerHostIP());
            LogEx.i(TAG, "NewHostPort", VSfaConfig.getServerConfig().getServerHostPort());
            LogEx.i(TAG, "NewCompanyCode", VSfaConfig.getServerConfig().getCompanyCode());

            ToastEx.show(R.string.info_save_success);
            this.setResult(RESULT_OK);
            this.finish();
            if(willResetAll) {
                Cleaner.resetAllAndRestartWholeApp(mContext, "ChangeServerSetting");
            }
        } catch (Exception e) {
            LogEx.e(TAG, e);
        }
    }


    /**
     * Applies the same validation as saving and also needs an available network. The values are
     * passed in the order host, port, code, which doInBackground reads as indexes 0 to 2. The test
     * does not store the host, port or code.
     */
    public void testConnect() {
        final String hostIP = edtHostIP.getText().toString().trim();
        final String hostPortStr = edtHostPort.getText().toString().trim();
        final String companyCode = edtCompanyCode.getText().toString().trim();

        if(checkIsHadError(hostIP,hostPortStr,companyCode)){
            return;
        }

        if (!NetUtils.checkNetworkIsAvailable(this)) {
            MessageUtils.showOkMessageBox(this, R.string.title_warning, R.string.info_NoNetAvailable);
            return;
        }
        try {
            new CheckTestCennectionAsyncTask().execute(hostIP, hostPortStr, companyCode);
        } catch (Exception ex) {
            LogEx.e("testConnect", ex);
            ToastEx.showLong(ex.getMessage());
        }
    }

    /**
     * Runs the connection test off the UI thread. doInBackground returns a non-empty text on
     * success and an empty string on failure. Failure details reach title and msg through
     * onHandledKnownNetworkException, and onPostExecute reads them on the UI thread.
     * waitingProgress is created in onPreExecute and dismissed in onPostExecute.
     */
    class CheckTestCennectionAsyncTask extends ParallelAsyncTask<String, String, String> implements NetUtils.OnHandledKnownNetworkExceptionHanlder {
        private ProgressDialog waitingProgress;
        /**
         * Both fields stay null when the server just reports that the code does not exist;
         * onPostExecute then shows the generic error.
         */
        CharSequence title = null;
        CharSequence msg = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                //---------------入参区-------------------
                String hostIP = params[0];
                String hostPort = params[1];
                String companyCode = params[2];
                //-------------------------------

                Boolean isHttps = ServerConfig.isHTTPS(VSfaConfig.getServerConfig().getLoginConnectURL("https", hostIP, hostPort).toString());
                // ServerConfig.isHTTPS checks the https login URL. A null or false answer means
                // the test URL uses http.
                String scheme = (isHttps != null && isHttps) ? "https" : "http";

                String url = VSfaConfig.getServerConfig().getTestConnectURL(scheme, hostIP, hostPort).toString();
                // Posts a RequestObj carrying the company code. Success needs a non-null response
                // with isExisted true; anything else falls through to the empty result.
                ResponseObj responseObj = NetUtils.postWithObjByJson(url, new RequestObj(companyCode),ResponseObj.class, false);
                if (responseObj != null && responseObj.isExisted) {
                    if(TextUtils.isNotEmptyAndNotOnlyWhiteSpace(responseObj.companyName)) {
                        // The company name is stored as soon as the code is confirmed, even if the
                        // logo step below fails.
                        VSfaConfig.setCompanyName(responseObj.companyName);
                    }
                    if(TextUtils.isNotEmptyAndNotOnlyWhiteSpace(responseObj.logoUrl)) {
                        // Sends the title and the message for the progress dialog, matching the
                        // two indexes that onProgressUpdate reads.
                        publishProgress(TextUtils.getString(R.string.info_TestConnectTrue),getString(R.string.info_downloading));
                        if(downLogo(responseObj.logoUrl)) {
                            return getString(R.string.info_TestConnectionIsSuccessful);
                        }else{
                            return getString(R.string.info_TestConnectionIsSuccessfulDownloadLogoFail);
                        }
                    }else{
                        return TextUtils.getString(R.string.info_TestConnectTrue);
                    }
                }
                //如果返回空，也是失败
            } catch (Exception ex) {
                // handleAllKnownException gets this task as its handler. When it returns false, a
                // generic title with no message is recorded, so onPostExecute shows it as a long
                // toast.
                if(!NetUtils.handleAllKnownException(this,ex)){
                    this.onHandledKnownNetworkException(ex, TextUtils.getString(R.string.info_TestUnkonwExeption),null);
                }
            }
            return "";
        }

        /**
         * Downloads the logo synchronously and stores the returned local path in the server config
         * before checking the file. Returns true when that file exists. Otherwise it falls back to
         * SyncServiceDwonCustomerImage.downloadImageFromUrl and returns that result. An empty path
         * stores nothing and returns false.
         */
        public boolean downLogo(String logoUrl){
            String logoPath = SyncServiceDwonCustomerImage.downloadImageSyncFromUrlAndGetLocalAbsolutePath(logoUrl);
            if(TextUtils.isNotEmptyAndNotOnlyWhiteSpace(logoPath)) {
                VSfaConfig.getServerConfig().setCompanyLogoPath(logoPath);
                if(FileUtils.exists(logoPath)){
                    return true;
                }
                LogEx.d("DomainLogo", "开始异步下载", logoUrl);
                return SyncServiceDwonCustomerImage.downloadImageFromUrl(logoUrl);
            }
            return false;
        }

        @Override
        public void onHandledKnownNetworkException(Exception ex, CharSequence title, CharSequence msg) {
            this.title = title;
            this.msg = msg;
        }

        @Override
        protected void onPostExecute(final String result) {
            waitingProgress.dismiss();
            if (!TextUtils.isEmpty(result)) {
                ToastEx.show(result);
            } else {
                if(msg != null){
                    MessageUtils.showOkMessageBox(ServerSettingActivity.this, this.title, msg);
                }
                else if(title != null){
                    ToastEx.showLong(this.title);
                }
                else{
                    ToastEx.show(R.string.info_TestErrorCode);
                }
                edtCompanyCode.requestFocus();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is indeterminate and cannot be cancelled, so it stays up until
            // onPostExecute dismisses it.
            waitingProgress = ProgressDialog.show(ServerSettingActivity.this, "", ServerSettingActivity.this.getString(R.string.info_TestConnectService), true, false);
        }

        @Override
        protected void onProgressUpdate(String... message) {
            super.onProgressUpdate(message);
            // Index 0 becomes the dialog title and index 1 its message, in the order that
            // publishProgress sends them.
            waitingProgress.setTitle(message[0]);
            waitingProgress.setMessage(message[1]);
        }

        /**
         * Request body for the test; its only field holds the company code typed by the user.
         */
        class RequestObj {
            String DomainCode;

            public RequestObj(String domainCode) {

                this.DomainCode = domainCode;
            }

        }

        /**
         * Response fields read by doInBackground. When isExisted is false, companyName and logoUrl
         * are ignored.
         */
        class ResponseObj {
            boolean isExisted;
            String companyName;
            String logoUrl;
        }
    }

}
