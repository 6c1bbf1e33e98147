/*
 * Tests of account screens against a local AppServer started fresh for each test with one known
 * user. Each test types into EditText fields, clicks a button, then pumps the main looper until
 * the activity finishes or a toast appears, and checks the result on the screen, in the
 * application's saved token and in the server's record of sent codes. The server keeps its state
 * for the whole test, so a password changed by the reset screen decides what later logins accept.
 */
package com.selbetra.ycjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetra.androidutilly.config.BaseClass;
import com.selbetra.ycjx.loginandreg.ForgetPassActivity;
import com.selbetra.ycjx.loginandreg.LoginActivity;
import com.selbetra.ycjx.loginandreg.RegisterActivity;
import com.selbetra.ycjx.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, password reset and registration against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The phone number used for the seeded user and for every form in these tests.
     */
    private static final String PHONE = "13812345678";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // startServer also points the app's configured URLs at this server, so the activities talk
        // to it.
        server = AppTestSupport.startServer();
        server.addUser(PHONE, "secret");
    }

    @After
    public void tearDown() {
        // Stopped after every test so each test starts from a new server.
        server.stop();
    }

    /**
     * The cast means the id must name an EditText in the activity's layout.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static BaseClass app() {
        return (BaseClass) RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a fresh LoginActivity for each attempt, so earlier attempts leave no state on the
     * screen.
     */
    private static LoginActivity login(String phone, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone, phone);
        type(login, R.id.ed_mima, password);
        // Clearing toasts first means the wait below cannot be satisfied by a toast from an
        // earlier attempt.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // Success finishes the activity; failure shows the server's message as a toast; either one
        // ends the wait.
        AppTestSupport.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void loginSavesTheUserOrShowsTheServersMessage() throws Exception {
        LoginActivity wrong = login(PHONE, "nope");
        assertFalse(wrong.isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login saves no token.
        assertEquals("", app().getToken());

        LoginActivity ok = login(PHONE, "secret");
        assertTrue(ok.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
        assertEquals(PHONE, ok.getUserInfo().getPhone());
        assertFalse(app().getToken().isEmpty());
        // A successful login stores the returned user's token on the application.
        assertEquals(ok.getUserInfo().getToken(), app().getToken());

        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        other.findViewById(R.id.btn_reg).performClick();
        // The register button only starts RegisterActivity; back finishes the login screen.
        assertEquals(RegisterActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        other.findViewById(R.id.btn_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void passwordResetChecksEachFieldThenUsesTheCode() throws Exception {
        final ForgetPassActivity reset = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        // Each row holds phone, code, password, confirmation and the expected toast; each row
        // fills one more field than the one before, so the checks are reached in order: empty
        // phone, seven digits, eleven digits of a rejected form, then each missing field and
        // finally mismatched passwords.
        String[][] steps = {
                { "", "", "", "", "手机号不能为空!" },
                { "1381234", "", "", "", "请输入11位手机号!" },
                { "12345678901", "", "", "", "请输入正确的手机号!" },
                { PHONE, "", "", "", "验证码不能为空!" },
                { PHONE, "000000", "", "", "密码不能为空!" },
                { PHONE, "000000", "new1", "", "确认密码不能为空!" },
                { PHONE, "000000", "new1", "new2", "两次输入的密码不一样!" } };
        // These checks run without the server, so the toast is read straight after the click with
        // no wait.
        for (String[] step : steps) {
            type(reset, R.id.ed_phone, step[0]);
            type(reset, R.id.ed_vcode, step[1]);
            type(reset, R.id.ed_pass, step[2]);
            type(reset, R.id.ed_pass2, step[3]);
            reset.findViewById(R.id.btn_ok).performClick();
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }

        type(reset, R.id.ed_phone, PHONE);
        // Asking for a code hides view_chongxing and shows view_time once the request has gone
        // through.
        reset.findViewById(R.id.view_chongxing).performClick();
        AppTestSupport.waitFor(() -> reset.findViewById(R.id.view_time).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reset.findViewById(R.id.view_chongxing).getVisibility());
        AppTestSupport.waitFor(() -> ((TextView) reset.findViewById(R.id.txt_time)).getText().toString().endsWith("秒"));
        // The server records the code it sent to the phone, which the test then reads directly.
        String code = server.sentCode(PHONE);
        assertNotNull(code);

        // Picks a wrong code that can never equal the real one: 222222 if the real code is 111111,
        // otherwise 111111.
        type(reset, R.id.ed_vcode, code.equals("111111") ? "222222" : "111111");
        type(reset, R.id.ed_pass, "new1");
        type(reset, R.id.ed_pass2, "new1");
        // Cleared so the wait sees only the server's reply to this submission.
        ShadowToast.reset();
        reset.findViewById(R.id.btn_ok).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.ed_vcode, code);
        reset.findViewById(R.id.btn_ok).performClick();
        // With the right code the screen finishes, and the server now accepts new1 and rejects the
        // old password.
        AppTestSupport.waitFor(reset::isFinishing);
        assertEquals("修改密码成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(login(PHONE, "new1").isFinishing());
        assertFalse(login(PHONE, "secret").isFinishing());
    }

    @Test
    public void registrationAsksForAPhoneThenCountsDown() throws Exception {
        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With no phone entered, the code request is refused at once with a toast.
        reg.findViewById(R.id.view_chongxing).performClick();
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.txt_tel, PHONE);
        reg.findViewById(R.id.view_chongxing).performClick();
        AppTestSupport.waitFor(() -> reg.findViewById(R.id.view_time).getVisibility() == View.VISIBLE);
        assertNotNull(server.sentCode(PHONE));
        // On this screen btn_login simply finishes the activity.
        reg.findViewById(R.id.btn_login).performClick();
        assertTrue(reg.isFinishing());
    }
}
