/*
 * Lets a user set a new password. The code button validates the phone number and asks
 * LoginService.getYanzhen for a code; on success that button is swapped for a 60-second countdown.
 * The OK button checks the phone, code and both password fields in order, then calls
 * LoginService.Updatepass; on success the returned JSON is stored through saveUser and the screen
 * closes. A background thread and myHandler share the time and isrun fields: the thread decrements
 * time once a second and posts messages, and the handler updates the label or restores the button
 * on the UI thread.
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
import com.selbetra.androidutilly.config.BaseConfig;
import com.selbetra.androidutilly.ui.ui.RequestErrInfo;
import com.selbetra.androidutilly.util.StringUtils;
import com.selbetra.ycjx.BaseActivity;
import com.selbetra.ycjx.R;
import com.selbetra.ycjx.service.LoginService;

import org.json.JSONObject;

public class ForgetPassActivity extends BaseActivity {

    private View btn_back;
    private View btn_ok;
    private View view_time;
    private View view_chongxing;
    private EditText ed_phone;
    private EditText ed_vcode;
    private EditText ed_pass;
    private EditText ed_pass2;
    private TextView txt_time;

    /**
     * Created in onCreate before InitView, so it exists before any click can reach save or
     * getCode.
     */
    LoginService loginService;
    /**
     * Seconds left on the countdown; the worker thread writes it and myHandler reads it on the UI
     * thread.
     */
    int time = 60;
    /**
     * True while a countdown thread is looping; it both blocks a second thread from starting and
     * is that thread's stop signal.
     */
    boolean isrun = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.froget_password);
        // Sent with every LoginService request made from this screen.
        requestTag = "ForgetPassActivity";
        loginService = new LoginService();
        InitView();
    }

    void InitView() {
        btn_back = self.findViewById(R.id.btn_back);
        btn_ok = self.findViewById(R.id.btn_ok);
        view_time = self.findViewById(R.id.view_time);
        view_chongxing = self.findViewById(R.id.view_chongxing);
        ed_phone = (EditText) self.findViewById(R.id.ed_phone);
        ed_vcode = (EditText) self.findViewById(R.id.ed_vcode);
        ed_pass = (EditText) self.findViewById(R.id.ed_pass);
        ed_pass2 = (EditText) self.findViewById(R.id.ed_pass2);
        txt_time = (TextView) self.findViewById(R.id.txt_time);
        // One listener serves all three clickable views and dispatches on view id; any other id is
        // ignored.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_back:
                        finish();
                        break;
                    case R.id.btn_ok:
                        save();
                        break;
                    case R.id.view_chongxing:
                        getCode();
                        break;
                }
            }
        };
        btn_ok.setOnClickListener(onClickListener);
        btn_back.setOnClickListener(onClickListener);
        view_chongxing.setOnClickListener(onClickListener);
    }

    void save() {
        // The checks run in order and stop at the first failure, which is shown as a toast; only
        // when every check passes is a request sent.
        if (!StringUtils.isNotBlank(ed_phone.getText())) {
            Toast.makeText(self, "手机号不能为空!", Toast.LENGTH_SHORT).show();
        } else {
            String tel = ed_phone.getText().toString().trim();
            // Length is tested before isMobileNO, so a wrong-length entry gets its own message;
            // for example a 10-digit number stops here.
            if (tel.length() != 11) {
                Toast.makeText(self, "请输入11位手机号!", Toast.LENGTH_SHORT).show();
            } else if (!BaseConfig.isMobileNO(tel)) {
                Toast.makeText(self, "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
            } else if (!StringUtils.isNotBlank(ed_vcode.getText().toString().trim())) {
                Toast.makeText(self, "验证码不能为空!", Toast.LENGTH_SHORT).show();
            } else if (!StringUtils.isNotBlank(ed_pass.getText().toString().trim())) {
                Toast.makeText(self, "密码不能为空!", Toast.LENGTH_SHORT).show();
            } else if (!StringUtils.isNotBlank(ed_pass2.getText().toString().trim())) {
                Toast.makeText(self, "确认密码不能为空!", Toast.LENGTH_SHORT).show();
            } else if (!ed_pass.getText().toString().trim().equals(ed_pass2.getText().toString().trim())) {
                Toast.makeText(self, "两次输入的密码不一样!", Toast.LENGTH_SHORT).show();
            } else {
                // Each value is trimmed again here, so the text sent matches the text that passed
                // the checks.
                loginService.Updatepass(self, ed_phone.getText().toString().trim(),
                        ed_pass.getText().toString().trim(),
                        ed_vcode.getText().toString().trim(),
                        mRequestQueue, requestTag, new BaseRequest.RequestListen() {
                            @Override
                            public void success(JSONObject data) {
                                // The whole response is stored as a string before the screen
                                // closes.
                                saveUser(data.toString());
                                Toast.makeText(self, "修改密码成功!", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            // All failure callbacks are empty, so a failed request leaves the form
                            // as it is and shows no message.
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
    }

    /**
     * Applies the same phone checks as save; the countdown starts only from the success callback,
     * so a failed request leaves the code button visible.
     */
    void getCode() {
        if (!StringUtils.isNotBlank(ed_phone.getText())) {
            Toast.makeText(self, "手机号不能为空!", Toast.LENGTH_SHORT).show();
        } else {
            String tel = ed_phone.getText().toString().trim();
            if (tel.length() != 11) {
                Toast.makeText(self, "请输入11位手机号!", Toast.LENGTH_SHORT).show();
            } else if (!BaseConfig.isMobileNO(tel)) {
                Toast.makeText(self, "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
            } else {
                loginService.getYanzhen(self, tel, mRequestQueue, requestTag, new BaseRequest.RequestListen() {
                    @Override
                    public void success(JSONObject data) {
                        setYanzhengmaShow(true);
                    }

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
    }

    /**
     * true hides the code button, shows the timer and starts the countdown; false reverses the
     * swap. The parameter shadows the time field.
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

    void starttime() {
        // A countdown that is still running goes on.
        if (isrun) {
            return;
        }
        // The count is reset only when a new thread starts, never while one is running.
        time = 60;
        isrun = true;
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass with time above zero posts 52, decrements once and sleeps a second;
                // after 60 such passes time is 0, so the next pass posts 80 and clears isrun,
                // which ends the loop.
                while (isrun) {
                    if (time <= 0) {
                        myHandler.sendEmptyMessage(80);
                        isrun = false;
                    } else {
                        myHandler.sendEmptyMessage(52);
                        time--;
                        try {
                            // An interrupt is only printed and the loop carries on.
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
     * Built during construction on the UI thread, so handleMessage runs there and may touch views:
     * 52 shows the current count and 80 ends the countdown display.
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
                    // time is read when the message is handled, so the thread may already have
                    // decremented it.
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
        // The thread checks isrun at the top of its loop, so it exits after its current sleep.
        isrun = false;
        super.onDestroy();
    }
}
