/*
 * Registration screen. The login link closes the screen, and the code button calls getCode.
 * getCode checks only that the phone field is not blank, then calls LoginService.getYanzhen; a
 * successful reply swaps the code button for a 60-second countdown. The countdown uses a
 * background thread and myHandler, which share the time and isrun fields, and onDestroy clears
 * isrun so the thread ends.
 */
package com.selbetra.ycjx.loginandreg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selbetra.androidutilly.base.BaseRequest;
import com.selbetra.androidutilly.ui.ui.RequestErrInfo;
import com.selbetra.androidutilly.util.StringUtils;
import com.selbetra.ycjx.BaseActivity;
import com.selbetra.ycjx.R;
import com.selbetra.ycjx.service.LoginService;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {


    EditText txt_name;
    EditText txt_tel;
    EditText txt_pwd;
    EditText txt_pwd2;
    EditText txt_yanzhen;
    View btn_login;
    View view_time;
    View view_chongxing;
    TextView txt_time;
    View btn_save;

    LoginService loginService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_activity);

        loginService = new LoginService();

        requestTag = "RegisterActivity";

        // Set before the listeners are attached, because getCode and its callbacks pass self.
        self = this;

        txt_name = (EditText) findViewById(R.id.txt_name);
        txt_tel = (EditText) findViewById(R.id.txt_tel);
        txt_pwd = (EditText) findViewById(R.id.txt_pwd);
        txt_pwd2 = (EditText) findViewById(R.id.txt_pwd2);
        txt_yanzhen = (EditText) findViewById(R.id.ed_yanzhen);
        btn_login = findViewById(R.id.btn_login);

        view_chongxing = findViewById(R.id.view_chongxing);
        view_time = findViewById(R.id.view_time);
        txt_time = (TextView) findViewById(R.id.txt_time);
        btn_save = findViewById(R.id.btn_save);


        // Closes this screen and returns to whichever screen started it.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Code requests go through getCode, which starts the countdown only on success.
        view_chongxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCode();
            }
        });

    }

    void getCode() {
        // Only blankness is tested; there is no 11-digit or isMobileNO check here, so any
        // non-blank trimmed text is sent.
        if (!StringUtils.isNotBlank(txt_tel.getText())) {
            Toast.makeText(self, "手机号不能为空!", Toast.LENGTH_SHORT).show();
        } else {
            String tel = txt_tel.getText().toString().trim();

            loginService.getYanzhen(self, tel, mRequestQueue, requestTag, new BaseRequest.RequestListen() {
                @Override
                public void success(JSONObject data) {
                    // Reached only on success; a failed request leaves the code button visible.
                    setYanzhengmaShow(true);
                }

                // The failure callbacks are empty, so errors show no message.
                @Override
                public void error(String err) {
                }

                @Override
                public void error(RequestErrInfo info) {
                }

                @Override
                public void noWeb() {
                }

                @Override
                public void errorFinal() {
                }

                @Override
                public void complete() {
                }
            });
        }
    }

    /**
     * true hides the code button, shows the timer and starts the countdown; false restores the
     * button. The parameter shadows the time field.
     */
    void setYanzhengmaShow(boolean time) {
        if (time) {
            view_time.setVisibility(View.VISIBLE);
            view_chongxing.setVisibility(View.GONE);
            starttime();
        } else {
            view_chongxing.setVisibility(View.VISIBLE);
            view_time.setVisibility(View.GONE);
        }
    }

    /**
     * Seconds left; the worker thread writes it and myHandler reads it on the UI thread.
     */
    int time = 60;

    /**
     * True while a countdown thread loops; it also stops starttime from launching a second thread.
     */
    boolean isrun = false;

    void starttime() {
        // A countdown that is still running goes on.
        if (isrun) {
            return;
        }
        // The count is reset only when a new thread starts.
        time = 60;
        isrun = true;
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass with time above zero posts 52, decrements and sleeps a second; after
                // 60 passes time is 0, so the next pass posts 80 and clears isrun.
                while (isrun) {
                    if (time <= 0) {
                        myHandler.sendEmptyMessage(80);

                        isrun = false;
                    } else {
                        myHandler.sendEmptyMessage(52);

                        time--;

                        try {
                            // An interrupt is only printed and the loop keeps going.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
        myThread.start();
    }

    /**
     * Created on the UI thread during construction, so message handling runs there and may change
     * views.
     */
    private Handler myHandler = new Handler() {
        // 重写消息处理函数
        public void handleMessage(Message msg) {
            // 判断发送的消息
            super.handleMessage(msg);
            switch (msg.what) {
                case 80: {
                    setYanzhengmaShow(false);
                    break;
                }
                case 52: {
                    // Shows time as it is when handled, which may already be one lower than when
                    // the message was sent.
                    txt_time.setText(time + "秒");
                    // 更新TextView上显示的数字
                    break;
                }
                default:
                    Log.e("msg", "other");
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Ends the thread after its current sleep, since the loop checks isrun each pass.
        isrun = false;
        super.onDestroy();
    }
}
