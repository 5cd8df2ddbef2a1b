/*
 * Drives a login screen: it inflates the layout, wires the views, restores remembered credentials
 * and listens for taps on two submit controls that both lead to validation. Validation copies the
 * trimmed mobile and password into vUserID and vPassword, records the remember-me choice and the
 * user type, and then userLogin sends a sign-in call through Requestor and reacts in its
 * callbacks. Those fields are the state shared by validation, userLogin and the nested AsyncTask,
 * so each request reads whatever the last validation stored. A successful login for an active
 * account stores the session, starts the video player and closes the activities in the task.
 */
package com.bravalia.tvs.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.bravalia.tvs.R;
import com.bravalia.tvs.activity.LoginRegisterActivity;
import com.bravalia.tvs.activity.VideoPlayerActivity;
import com.bravalia.tvs.model.UserDTO;
import com.bravalia.tvs.services.Requestor;
import com.bravalia.tvs.services.ServerResponse;
import com.bravalia.tvs.services.ServiceCode;
import com.bravalia.tvs.util.Constant;
import com.bravalia.tvs.util.CustomGreenToast;
import com.bravalia.tvs.util.CustomToast;
import com.bravalia.tvs.util.SessionManager;
import com.bravalia.tvs.viewModel.UserModel;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the views registered in setListeners.
 */
public class Login_Fragment extends Fragment implements View.OnClickListener {
    private View view;
    private EditText userET, passwordET;
    private LinearLayout loginLayout;
    private Animation shakeAnimation;
    private FragmentManager fragmentManager;
    TextView versionCodeTV;
    private TextView forgotTV, createAccountTV;
    private CheckBox showPasswordCB;
    private Button btnContinue;
    private SessionManager sessionManager;
    ProgressDialog progressDialog;
    private LinearLayout submitLL;
    private RadioButton userRB, vendorRB;
    private ProgressBar progressBar;

    /**
     * checkValidation overwrites vUserID and vPassword from the inputs before any request is
     * built, so every request carries the values from the latest submit.
     */
    private String vPassword = "123456";
    private String vUserID   = "";
    private String vUserType = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
        // The inflated root is kept in the view field because initViews finds every child through
        // it and the toasts use it as their parent, so it must be assigned before initViews runs.
        view = inflater.inflate(R.layout.login_layout_new, container, false);
        initViews();
        setListeners();
        return view;
    }

    // Initiate Views
    private void initViews() {
        // getActivity() is dereferenced here and in many methods below, so these calls need the
        // fragment to be attached.
        sessionManager = new SessionManager(getActivity());
        fragmentManager = getActivity().getSupportFragmentManager();
        userET = view.findViewById(R.id.userET);
        versionCodeTV = view.findViewById(R.id.versionCodeTV);
        btnContinue = view.findViewById(R.id.btnContinue);
        createAccountTV = view.findViewById(R.id.createAccountTV);
        forgotTV = view.findViewById(R.id.forgotTV);
        passwordET = view.findViewById(R.id.passwordET);
        submitLL = view.findViewById(R.id.submitLL);
        progressBar = view.findViewById(R.id.progressBar);
        loginLayout = view.findViewById(R.id.login_layout);
        userRB = view.findViewById(R.id.userRB);
        vendorRB = view.findViewById(R.id.vendorRB);
        showPasswordCB = view.findViewById(R.id.showPasswordCB);
        progressDialog = new ProgressDialog(getActivity());
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.shake);
        // Plays the shake animation once when the screen is built; the same animation flags each
        // validation error.
        loginLayout.startAnimation(shakeAnimation);
        // Builds a ColorStateList from an XML resource so the three views change text color with
        // their state; if parsing throws, the exception is swallowed and they keep their default
        // colors.
        XmlResourceParser xrp = getResources().getXml(R.drawable.text_selector);
        try {
            ColorStateList csl = ColorStateList.createFromXml(getResources(),
                    xrp);
            createAccountTV.setTextColor(csl);
            forgotTV.setTextColor(csl);
            showPasswordCB.setTextColor(csl);
        } catch (Exception e) {
        }

        vibrate(200);
        // showPasswordCB mirrors the stored remember-me flag: when it is checked, the saved mobile
        // and password prefill the fields, otherwise both fields are cleared.
        showPasswordCB.setChecked(sessionManager.isRememberMe());
        if (showPasswordCB.isChecked()) {
            userET.setText(sessionManager.getUserNamePwd().get(
                    SessionManager.REM_USER_NAME));
            passwordET.setText(sessionManager.getUserNamePwd().get(
                    SessionManager.REM_USER_PASS));
        } else {
            userET.setText("");
            passwordET.setText("");
        }
        // Shows "v - " followed by the version name, or "-1.0" if the package lookup fails.
        versionCodeTV.setText("" + getCurrentAppVersion());
    }

    //Set Listeners
    private void setListeners() {
        submitLL.setOnClickListener(this);
        createAccountTV.setOnClickListener(this);
        forgotTV.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The continue button and the submit layout run the same validation, while other
        // registered views reach the default branch.
        switch (v.getId()) {
            case R.id.btnContinue:
                checkValidation();
                break;
            case R.id.submitLL:
                checkValidation();
                break;
            default:
                break;
        }
    }

    // Check Validation before login
    private void checkValidation() {
        // Values are trimmed before the checks, so input made only of spaces counts as empty. The
        // checks run in order and stop at the first failure: empty mobile, a mobile shorter than
        // 10 characters, then an empty password. Each failure shakes the form, shows a toast and
        // vibrates. A 9-digit entry fails the length check, but length counts characters rather
        // than digits, so any 10 characters pass.
        vUserID = userET.getText().toString().trim();
        vPassword = passwordET.getText().toString().trim();
        if(vUserID.equals("") || vUserID.length() == 0){
            loginLayout.startAnimation(shakeAnimation);
            new CustomToast().Show_Toast(getActivity(), view,
                    "Enter Mobile.");
            vibrate(200);
        }else if(vUserID.length() < 10){
            loginLayout.startAnimation(shakeAnimation);
            new CustomToast().Show_Toast(getActivity(), view,
                    "Enter valid mobile number.");
            vibrate(200);
        }else if(vPassword.equals("") || vPassword.length() == 0){
            loginLayout.startAnimation(shakeAnimation);
            new CustomToast().Show_Toast(getActivity(), view,
                    "Enter Password.");
            vibrate(200);
        } else {
            // Remember-me is saved only once the input is valid: when checked, the entered pair is
            // stored; when unchecked, both stored values are blanked and the flag is cleared.
            if (showPasswordCB.isChecked()) {
                sessionManager.setUserNamePwd(vUserID, vPassword);
                sessionManager.rememberMe(true);
            } else {
                sessionManager.setUserNamePwd("", "");
                sessionManager.rememberMe(false);
            }
            // userRB maps to type "2", and any other selection, including none, maps to "1".
            if (userRB.isChecked()){
                vUserType = "2";
            } else {
                vUserType = "1";
            }
            userLogin();
        }
    }

    public void userLogin(){
        // The progress bar stays visible until one of the callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        // The callback handles only REQUEST_CODE_1, the code given to this Requestor. The cast to
        // UserModel relies on setClassOf below, and a failed cast or a null message throws into
        // the catch, which shows the generic error.
        Requestor requestor = new Requestor(ServiceCode.REQUEST_CODE_1, new ServerResponse() {
            @Override
            public void success(Object response, int code) {
                switch (code) {
                    case ServiceCode.REQUEST_CODE_1:
                        progressBar.setVisibility(View.GONE);
                        Log.e("APITEST1","---  " + new Gson().toJson(response));
                        try {
                            UserModel userModel = (UserModel) response;
                            // A "success" message with status 1 counts as a deactivated account.
                            // The alert shows first, and 1000 ms later the session is logged out
                            // and the login activity restarted, which gives the toast time to
                            // appear. Any other status logs the user in.
                            if (userModel.getMessage().equalsIgnoreCase("success")) {
                                if (userModel.getStatus() == 1){
                                   showMessageAlert("Your Account deactivated by Admin.");
                                   new Handler().postDelayed(new Runnable() {
                                       @Override
                                       public void run() {
                                           sessionManager.logOut();
                                           startActivity(new Intent(getActivity(), LoginRegisterActivity.class));
                                           getActivity().finishAffinity();
                                           getActivity().finish();
                                       }
                                   },1000);
                                } else {
                                // Marks the session as logged in and stores the returned user
                                // before starting VideoPlayerActivity. finishAffinity then closes
                                // this activity and those below it in the task, so Back does not
                                // return to login.
                                sessionManager.login();
                                sessionManager.setMilkDetail(userModel.getUserDTO());
                                startActivity(new Intent(getActivity(), VideoPlayerActivity.class));
                                getActivity().finishAffinity();
                                getActivity().finish();
                                }
                            } else
                               showMessageAlert("Invalid Credentials.");
                        } catch (Exception e){
                            showMessageAlert("Something went wrong. Please try after some time.");
                        }
                        break;
                }
            }
            @Override
            public void error(Object response, int code) {
                // Any request error hides the progress bar and shows the same generic message as a
                // parse failure.
                progressBar.setVisibility(View.GONE);
                showMessageAlert("Something went wrong. Please try after some time.");
            }
        });
        // The app version name is sent with the sign-in call; if the lookup fails, an empty string
        // is sent instead.
        String version = "";
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        requestor.setClassOf(UserModel.class);
        // Sends the action "signIn" with the mobile, password and version; the result arrives
        // later in one of the callbacks above.
        requestor.requestSendToServer(requestor.getAPiInstance().userLogin("signIn",vUserID,vPassword,version));
    }

    /**
     * A second sign-in path that uses OkHttp directly: doInBackground posts a multipart form and
     * returns the raw body, and onPostExecute parses it on the UI thread.
     */
    class mobileLoginAPI extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... unsued) {
            try {
                String vResponse = "";
                // Runs off the UI thread, so the blocking execute is allowed here. A failure
                // during the call leaves vResponse empty, while a failure while building the
                // request returns null; onPostExecute treats both as an empty response.
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .build();
                MediaType mediaType = MediaType.parse("text/plain");
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", vUserID);
                params.put("module_action", "signIn");

                System.out.println("params..." + params.toString());
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("module_action", "signIn")
                        .addFormDataPart("mobile", vUserID)
                        .addFormDataPart("password", vPassword)
                        .build();
                Request request = new Request.Builder()
                        .url(Constant.webServiceUrl())
                        .method("POST", body)
                        .build();

                try {
                    Response response = client.newCall(request).execute();
                    vResponse = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return vResponse;
            } catch (Exception e) {
                Log.e(e.getClass().getName(), e.getMessage(), e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                String vActive = "";
                progressBar.setVisibility(View.GONE);
                if (response == null)
                    response = "";

                System.out.println("response.." + response.toString());

                // An empty response shows the server error toast. Otherwise newlines are stripped
                // before parsing, and a missing "message" key or malformed JSON throws into the
                // outer catch, leaving the screen unchanged.
                if (response.length() <= 0) {
                    Toast.makeText(getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject = new JSONObject(response.trim().replaceAll("\n", ""));
                    String vMessage = jsonObject.getString("message");
                    UserDTO userDTO;
                    // On "success", the "result" object is mapped to UserDTO with Gson, and its
                    // optional "status" is read as a string.
                    if (vMessage.equals("success")) {
                        JSONObject userObject = jsonObject.getJSONObject("result");
                        Gson gson = new Gson();
                        userDTO = gson.fromJson(userObject.toString(), UserDTO.class);
                        if(userObject.has("status")) {
                            vActive = userObject.getString("status");
                        }
                        // A built-in default video URL is used when the response has no "video"
                        // object or that object lacks the field, and a blank value is also
                        // replaced by the default. The chosen URL is saved in the session and
                        // copied into Constant.TEST_URL_MP4.
                        String vVideoUrl = "http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4";
                        try{
                            JSONObject videoOBJ = jsonObject.getJSONObject("video");
                            vVideoUrl = videoOBJ.getString("video");
                        }catch(Exception e){}
                        if (vVideoUrl.trim().length() == 0) {
                            vVideoUrl = "http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4";
                            sessionManager.setVideoUrl(vVideoUrl);
                        } else {
                            sessionManager.setVideoUrl(vVideoUrl);
                        }
                        Constant.TEST_URL_MP4 = vVideoUrl;
                        // A status of "1", ignoring case and surrounding spaces, blocks login with
                        // a toast; any other value, including a missing status, proceeds as in the
                        // main path.
                        if(vActive.trim().equalsIgnoreCase("1")){
                            Toast.makeText(getActivity(),"Account not Activated.",Toast.LENGTH_SHORT).show();
                        }else{
                            sessionManager.login();
                            sessionManager.setMilkDetail(userDTO);
                            startActivity(new Intent(getActivity(),VideoPlayerActivity.class));
                            getActivity().finishAffinity();
                            getActivity().finish();
                        }
                    } else {
                        // Any message other than exactly "success" (this comparison is
                        // case-sensitive) is reported as an unregistered number.
                        loginLayout.startAnimation(shakeAnimation);
                        new CustomToast().Show_Toast(getActivity(), view,
                                "Mobile Number is not registered with us.");
                        vibrate(200);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Reads a device token from a private preferences file, returning an empty string when none is
     * stored and printing any non-null value it gets.
     */
    private String takeDeviceToken() {
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("VASTAGE_FIREBASE", Context.MODE_PRIVATE);
        String regId = pref.getString("firebase_device_token", "");
        if (regId == null) {
            regId = "";
        } else
            System.out.println("Device Token..." + regId);

        return regId;
    }

    // Vibration android devices
    public void vibrate(int time) {
        // Vibrates for the given number of milliseconds; callers pass 200 on screen start and for
        // each validation error.
        Vibrator vibs = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibs.vibrate(time);
    }

    public String getCurrentAppVersion() {
        // Returns "v - " plus the version name, or "-1.0" when the package lookup throws.
        String currentVersion = "-1.0";
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            currentVersion = "v - " + packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentVersion;
    }

    /**
     * Both helpers show a toast anchored to the fragment's root view; the second uses the
     * CustomGreenToast class instead of CustomToast.
     */
    public void showMessageAlert(String vMessage){
        new CustomToast().Show_Toast(getActivity(), view,vMessage);
    }
    public void CustomGreenToast(String vMessage){
        new CustomGreenToast().Show_Toast(getActivity(), view,vMessage);
    }
}
