/*
 * Login screen. The login button sends the username and password fields to LoginService.login; on
 * success the response is stored with saveUser, RESULT_OK is returned to the caller and the screen
 * closes. The back control closes the screen, and the register control opens RegisterActivity.
 * onActivityResult also closes with RESULT_OK when request code 10 comes back with RESULT_OK.
 */
package com.selbetra.ycjx.loginandreg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selbetra.androidutilly.base.BaseRequest;
import com.selbetra.androidutilly.ui.ui.RequestErrInfo;
import com.selbetra.ycjx.BaseActivity;
import com.selbetra.ycjx.R;
import com.selbetra.ycjx.service.LoginService;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    EditText txt_uname;
    EditText txt_pwd;
    LinearLayout btn_back;
    Button btn_login;
    View btn_regist;
    ImageView img_back;

    LoginService loginService;
    /**
     * Set to this in onCreate so that the anonymous listeners can reach the activity.
     */
    Activity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        self = this;
        loginService = new LoginService();
        // Sent with each LoginService request from this screen.
        requestTag = "LoginActivity";
        Init();
    }

    void Init() {

        txt_uname = (EditText) findViewById(R.id.ed_phone);
        txt_pwd = (EditText) findViewById(R.id.ed_mima);
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_regist = findViewById(R.id.btn_reg);
        img_back = (ImageView) findViewById(R.id.img_back);
        // A single listener dispatches on view id; ids it does not test are ignored.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_login) {
                    // The fields are sent as typed, without trimming or any checks, so an empty
                    // field still produces a request.
                    loginService.login(self, txt_uname.getText().toString(),
                            txt_pwd.getText().toString(),
                            mRequestQueue, requestTag,
                            new BaseRequest.RequestListen() {
                                @Override
                                public void success(JSONObject data) {
                                    saveUser(data.toString());
                                    // RESULT_OK tells the activity that started this one that the
                                    // login succeeded.
                                    setResult(RESULT_OK);
                                    self.finish();
                                }

                                // The failure callbacks are empty, so a failed login keeps the
                                // screen open and shows no message.
                                @Override
                                public void error(String err) {
                                }

                                @Override
                                public void noWeb() {
                                }

                                @Override
                                public void error(RequestErrInfo errInfo) {
                                }

                                @Override
                                public void errorFinal() {
                                }

                                @Override
                                public void complete() {
                                }
                            });
                } else if (view.getId() == R.id.btn_back) {
                    self.finish();
                } else if (view.getId() == R.id.btn_reg) {
                    // Started with startActivity, so no result comes back through onActivityResult
                    // from this call.
                    Intent intent = new Intent(self, RegisterActivity.class);
                    startActivity(intent);
                }
            }
        };

        btn_login.setOnClickListener(onClickListener);
        btn_back.setOnClickListener(onClickListener);
        btn_regist.setOnClickListener(onClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10 with RESULT_OK is passed up; any other result leaves this screen open.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                self.finish();
            }
        }
    }
}
