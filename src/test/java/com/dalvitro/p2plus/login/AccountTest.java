/*
 * Robolectric tests of the account screens (login, register, user info, change and forgotten
 * password, write-off and logout) against an AccountServer on a local port. Before each test, MMKV
 * is cleared, the server is started, the agreement flag is set and the app is launched; after each
 * test, the server is stopped. The tests drive the screens through their view bindings and then
 * check the result in two places: in MMKV (token and user info) and on the server, either through
 * hasAccount and lastCode or by posting JSON to it with OkHttp. Replies arrive on OkHttp threads,
 * so await keeps idling the main looper until a condition holds. Repeated taps on one view are
 * spaced 550 ms apart, just over the half second within which the app drops a repeat.
 */
package com.dalvitro.p2plus.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import accountserver.AccountServer;
import com.common.baselibrary.http.responsedata.LoginData;
import com.common.baselibrary.util.AppUtil;
import com.common.baselibrary.util.MMKVUtil;
import com.dalvitro.p2plus.R;
import com.dalvitro.p2plus.Screens;
import com.dalvitro.settingmodule.SettingActivity;
import com.dalvitro.settingmodule.userinfo.ChangePasswordActivity;
import com.dalvitro.settingmodule.userinfo.ForgetPasswordActivity;
import com.dalvitro.settingmodule.userinfo.SetPasswordActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs against the stand-in account server on 127.0.0.1 (the app's account_server_url). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

  private AccountServer server;

  @Before
  public void startServer() throws Exception {
    // Clears any token and user info left by an earlier test, so that each test starts logged out.
    MMKV.defaultMMKV().clearAll();
    // post builds its URLs from server.getPort(), so requests always reach this instance.
    server = AccountServer.start(AccountServer.DEFAULT_PORT);
    // the app as a user starts it (its screens then open over the home page)
    MMKV.defaultMMKV().encode("IS_AGREE_STATEMENT", true);
    Screens.launch();
  }

  @After
  public void stopServer() {
    // Stopping frees the port for the next test's start on DEFAULT_PORT.
    server.stop();
  }

  // ---- validation rules ----

  @Test
  public void emailAndPasswordRules() {
    // An email needs an @ followed by a dotted domain: "user@mail" fails, and so does the empty
    // string.
    assertTrue(AppUtil.checkEmail("user.name@mail.example.com"));
    assertFalse(AppUtil.checkEmail("user.mail.com"));
    assertFalse(AppUtil.checkEmail("user@mail"));
    assertFalse(AppUtil.checkEmail(""));
    assertTrue(AppUtil.validatePassword("abc12345"));
    // A password needs both letters and digits and no space: "abcdefgh" has no digit, "12345678"
    // has no letter and "abc 1234" has a space.
    assertFalse(AppUtil.validatePassword("abcdefgh"));
    assertFalse(AppUtil.validatePassword("12345678"));
    assertFalse(AppUtil.validatePassword("abc 1234"));
  }

  @Test
  public void loginButtonNeedsBothFieldsAndTheLocalChecksComeFirst() throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    TextView button = login.binding.tvLogin;
    assertFalse(button.isEnabled());
    login.binding.etAccount.setText("user@mail.example.com");
    assertFalse(button.isEnabled());
    login.binding.etAccount.setText("");
    login.binding.etPassword.setText("abc12345");
    assertFalse(button.isEnabled());
    login.binding.etAccount.setText("not-an-email");
    assertTrue(button.isEnabled());

    button.performClick();
    idle();
    // The email format is checked on the tap, after only an idle with no wait for a server, so it
    // is rejected before any request.
    assertEquals(login.getString(R.string.feedback_emai_wrong), lastToast());

    login.binding.etAccount.setText("user@mail.example.com");
    login.binding.etPassword.setText("abc12");
    Thread.sleep(550);
    button.performClick();
    idle();
    // A five-character password fails the local length check, and the button stays enabled after a
    // local rejection.
    assertEquals(login.getString(R.string.login_password_tips), lastToast());
    assertTrue(button.isEnabled());
  }

  @Test
  public void registerChecksTheFieldsInOrder() throws Exception {
    RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    register.binding.emailInput.setText("new@mail.example.com");
    register.binding.codeInput.setText("123456");
    register.binding.passwordInput.setText("abc12345");
    register.binding.confirmPasswordInput.setText("abc12346");
    // The button is enabled even though the two passwords differ; the checks run on the tap.
    assertTrue(register.binding.registerButton.isEnabled());
    // The order of checks is: passwords equal, then the password rule, then the terms box. Each
    // step fixes one field so that the next check is reached.
    register.binding.registerButton.performClick();
    idle();
    assertEquals(register.getString(R.string.two_inputs_are_inconsistent), lastToast());

    register.binding.passwordInput.setText("abcdefgh");
    register.binding.confirmPasswordInput.setText("abcdefgh");
    Thread.sleep(550);
    register.binding.registerButton.performClick();
    idle();
    assertEquals(register.getString(R.string.password_check_tips), lastToast());

    register.binding.passwordInput.setText("abc12345");
    register.binding.confirmPasswordInput.setText("abc12345");
    Thread.sleep(550);
    register.binding.registerButton.performClick();
    idle();
    assertEquals(register.getString(R.string.agree_terms_first), lastToast());
    // Every rejection was local, so no account reached the server.
    assertFalse(server.hasAccount("new@mail.example.com"));
  }

  @Test
  public void emptyingThePasswordTurnsTheRegisterButtonOff() {
    RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    register.binding.emailInput.setText("new@mail.example.com");
    register.binding.codeInput.setText("123456");
    register.binding.passwordInput.setText("abc12345");
    assertTrue(register.binding.registerButton.isEnabled());
    register.binding.passwordInput.setText("");
    // Emptying any one required field disables the button again.
    assertFalse(register.binding.registerButton.isEnabled());
  }

  // ---- the jobs ----

  @Test
  public void registerWithTheCodeFromTheServerThenLogIn() throws Exception {
    String email = "reg@mail.example.com";
    // Creates the settings hub first, the same way logIn does, before the account screens open.
    Robolectric.buildActivity(SettingActivity.class).setup();
    RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    register.binding.emailInput.setText(email);
    assertTrue(register.binding.sendCodeButton.isEnabled());
    register.binding.sendCodeButton.performClick();
    // The send-code button shows a countdown ending in "s" once the code request has succeeded;
    // the server then holds the code that lastCode returns.
    await(() -> register.binding.sendCodeButton.getText().toString().endsWith("s"));
    String code = server.lastCode("register", email);
    assertNotNull(code);

    register.binding.codeInput.setText(code);
    register.binding.passwordInput.setText("abc12345");
    register.binding.confirmPasswordInput.setText("abc12345");
    Thread.sleep(550);
    register.binding.termsCheck.performClick();
    Thread.sleep(550);
    register.binding.registerButton.performClick();
    // Register finishes its activity only after the server accepts the account.
    await(register::isFinishing);
    assertTrue(server.hasAccount(email));

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.binding.etAccount.setText(email);
    login.binding.etPassword.setText("wrong1234");
    login.binding.tvLogin.performClick();
    // A wrong password shows the server's own message as a toast. The button is enabled again and
    // the screen stays open for another try.
    await(() -> "The password is wrong".equals(lastToast()));
    assertTrue(login.binding.tvLogin.isEnabled());
    assertFalse(login.isFinishing());

    login.binding.etPassword.setText("abc12345");
    Thread.sleep(550);
    login.binding.tvLogin.performClick();
    await(login::isFinishing);
    // A successful login stores a non-empty token and the user info under MMKVUtil; the stored
    // account is the email.
    assertFalse(MMKVUtil.getInstance().getString("user_token", "").isEmpty());
    assertEquals(email, MMKVUtil.getInstance().getUserInfo().userAccount);
  }

  @Test
  public void userInfoShowsTheAccountAndChangesTheNickname() throws Exception {
    String email = "info@mail.example.com";
    createAccount(email, "abc12345");
    logIn(email, "abc12345");

    UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    assertEquals(email, info.binding.tvAccount.getText().toString());
    // The nickname starts as the email because createAccount registers with userName set to the
    // email.
    assertEquals(email, info.binding.tvNickname.getText().toString());

    info.binding.llNickname.performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The nickname dialog's field has no binding, so it is found as the first EditText in the
    // dialog's view tree.
    firstEditText(dialog.getWindow().getDecorView()).setText("Neo Blue");
    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The nickname is updated only after the server's reply, so the test awaits it rather than
    // only idling.
    await(() -> "Neo Blue".equals(info.binding.tvNickname.getText().toString()));
    assertFalse(dialog.isShowing());
    assertEquals("Neo Blue", MMKVUtil.getInstance().getUserInfo().userName);

    // the server keeps it: a new login brings the nickname back
    LoginData again = logIn(email, "abc12345");
    // The nickname comes back in a fresh login reply, which shows the server stored it.
    assertEquals("Neo Blue", again.userName);
  }

  @Test
  public void changeThePasswordThenLogInWithTheNewOne() throws Exception {
    String email = "change@mail.example.com";
    createAccount(email, "abc12345");
    logIn(email, "abc12345");

    ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    // Confirm stays disabled until all four fields are filled.
    assertFalse(change.mbinding.tvConfirm.isEnabled());
    change.mbinding.etEmail.setText(email);
    change.mbinding.etOldPassword.setText("abc12345");
    change.mbinding.etNewPassword.setText("xyz98765");
    change.mbinding.etConfirmPassword.setText("xyz98765");
    assertTrue(change.mbinding.tvConfirm.isEnabled());
    change.mbinding.tvConfirm.performClick();
    await(change::isFinishing);
    // After a successful change the app sends the user back to the login screen, and that start
    // may come a looper turn later.
    Intent next = nextStarted();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

    // The old password is now refused, with errno 1006, and the new one is accepted with errno 0;
    // both are checked by posting straight to the server.
    assertEquals(1006, post("api/user/login", login(email, "abc12345"), null).get("errno").getAsInt());
    assertEquals(0, post("api/user/login", login(email, "xyz98765"), null).get("errno").getAsInt());
  }

  @Test
  public void forgetPasswordResetsItThroughACode() throws Exception {
    String email = "forget@mail.example.com";
    createAccount(email, "abc12345");

    ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
    forget.mbinding.etInput.setText(email);
    forget.mbinding.tvNext.performClick();
    // When the server sends a code, the code section replaces the email section, and the activity
    // keeps the code it received in forget.code.
    await(() -> forget.mbinding.clCode.getVisibility() == View.VISIBLE);
    String code = server.lastCode("retrieve", email);
    assertEquals(code, forget.code);
    assertEquals(View.GONE, forget.mbinding.clEmail.getVisibility());

    // Picks a six-digit value that cannot equal the real code: if the code is "000000" it types
    // "111111", otherwise "000000".
    forget.mbinding.etInput.setText("000000".equals(code) ? "111111" : "000000");
    Thread.sleep(550);
    forget.mbinding.tvNext.performClick();
    idle();
    // The wrong code is rejected after only an idle, with no server wait, because it is compared
    // with forget.code on the device.
    assertEquals(forget.getString(R.string.input_code_error), lastToast());

    forget.mbinding.etInput.setText(code);
    Thread.sleep(550);
    forget.mbinding.tvNext.performClick();
    idle();
    assertTrue(forget.isFinishing());
    Intent next = nextStarted();
    assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

    // The activity is built from the intent the app started, so SetPasswordActivity gets whatever
    // extras the forget screen put in it.
    SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
    set.binding.etPassword.setText("new12345");
    set.binding.tvSubmit.performClick();
    await(set::isFinishing);
    assertEquals(0, post("api/user/login", login(email, "new12345"), null).get("errno").getAsInt());
  }

  @Test
  public void writeOffRemovesTheAccount() throws Exception {
    String email = "off@mail.example.com";
    createAccount(email, "abc12345");
    logIn(email, "abc12345");

    LoginOutActivity off = Robolectric.buildActivity(LoginOutActivity.class).setup().get();
    // The write-off hint names the logged-in account's email.
    assertTrue(off.binding.hintText.getText().toString().contains(email));
    off.binding.sendCodeText.performClick();
    await(() -> off.binding.sendCodeText.getText().toString().endsWith("s"));
    String code = server.lastCode("writeOff", email);
    assertNotNull(code);

    off.binding.codeInput.setText(code);
    off.binding.writeOffText.performClick();
    // Write-off asks for confirmation in a dialog; the request is sent only after the positive
    // button.
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    await(off::isFinishing);
    assertFalse(server.hasAccount(email));
    // After write-off, both the user info and the token are cleared from MMKV.
    assertNull(MMKVUtil.getInstance().getUserInfo());
    assertEquals("", MMKVUtil.getInstance().getString("user_token", ""));
  }

  @Test
  public void logoutAsksFirstThenEndsTheSession() throws Exception {
    String email = "logout@mail.example.com";
    createAccount(email, "abc12345");
    logIn(email, "abc12345");
    String token = MMKVUtil.getInstance().getString("user_token", "");
    assertFalse(token.isEmpty());

    UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    // cancel keeps the user logged in
    info.binding.tvLogout.performClick();
    AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
    // Cancelling only dismisses the dialog, so the user info remains.
    ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertFalse(ask.isShowing());
    assertFalse(info.isFinishing());
    assertNotNull(MMKVUtil.getInstance().getUserInfo());

    Thread.sleep(550);
    info.binding.tvLogout.performClick();
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    await(info::isFinishing);
    assertEquals(info.getString(R.string.logout_success), lastToast());
    assertNull(MMKVUtil.getInstance().getUserInfo());
    assertEquals("", MMKVUtil.getInstance().getString("user_token", ""));
    // the server ended the session: the old token is refused
    JsonObject nickname = new JsonObject();
    nickname.addProperty("userName", "After");
    // Posting with the old token is refused with NOT_LOGGED_IN, which shows the logout ended the
    // session on the server and not only on the device.
    assertEquals(AccountServer.NOT_LOGGED_IN, post("api/user/changeNickname", nickname, token).get("errno").getAsInt());
  }

  // ---- helpers ----

  /** Registers an account straight on the server: a registration code, then the account. */
  private void createAccount(String email, String password) throws Exception {
    // Requests a registration code by email and reads it from the reply's "code" field, then
    // registers with that code, the password and userName set to the email. It fails the test
    // unless errno is 0.
    JsonObject emailRq = new JsonObject();
    emailRq.addProperty("email", email);
    String code = post("api/user/emailCode", emailRq, null).get("code").getAsString();
    JsonObject rq = login(email, password);
    rq.addProperty("userName", email);
    rq.addProperty("code", code);
    assertEquals(0, post("api/user/register", rq, null).get("errno").getAsInt());
  }

  /** Logs in through the login screen (from the settings hub) and returns the stored user. */
  private LoginData logIn(String email, String password) throws Exception {
    // Same flow as a user's login: the settings hub first, then the login screen. It waits until
    // the login screen finishes and returns the user info stored in MMKV.
    Robolectric.buildActivity(SettingActivity.class).setup();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.binding.etAccount.setText(email);
    login.binding.etPassword.setText(password);
    login.binding.tvLogin.performClick();
    await(login::isFinishing);
    return MMKVUtil.getInstance().getUserInfo();
  }

  /**
   * The email and password body, used both for direct login posts and as the base of the register
   * body.
   */
  private static JsonObject login(String email, String password) {
    JsonObject rq = new JsonObject();
    rq.addProperty("email", email);
    rq.addProperty("password", password);
    return rq;
  }

  private JsonObject post(String path, JsonObject body, String token) throws Exception {
    Request.Builder rq = new Request.Builder()
        .url("http://127.0.0.1:" + server.getPort() + "/" + path)
        .post(RequestBody.create(body.toString(), MediaType.get("application/json")));
    // A token, when given, is sent as the raw Authorization header, which is how the logout test
    // checks an old session.
    if (token != null) rq.header("Authorization", token);
    try (Response response = new OkHttpClient().newCall(rq.build()).execute()) {
      // The reply body is parsed as a JSON object; try-with-resources closes the response.
      return JsonParser.parseString(response.body().string()).getAsJsonObject();
    }
  }

  /** The next screen the app starts; the router may start it a main-loop turn after the reply. */
  private static Intent nextStarted() throws InterruptedException {
    // peek leaves the intent in the queue, so the get on the next line returns the same intent and
    // removes it.
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static void idle() {
    // Runs every task queued on the main looper, including toasts and callbacks posted from other
    // threads.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper until done holds (the HTTP replies arrive from OkHttp's threads). */
  private static void await(BooleanSupplier done) throws InterruptedException {
    // Deadline of ten seconds. Each loop idles, tests the condition and sleeps 20 ms; on timeout
    // the failure message carries the last toast to show what the app reported.
    long end = System.currentTimeMillis() + 10_000;
    while (true) {
      idle();
      if (done.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) fail("timed out; last toast: " + lastToast());
      Thread.sleep(20);
    }
  }

  private static String lastToast() {
    Toast toast = ShadowToast.getLatestToast();
    // Toasts without a custom view have no message TextView, so their text comes from ShadowToast
    // instead.
    if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
    TextView text = toast.getView().findViewById(android.R.id.message);
    return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
  }

  /**
   * Depth-first search in child order that returns the first EditText found, or null when the tree
   * has none.
   */
  private static EditText firstEditText(View v) {
    if (v instanceof EditText) return (EditText) v;
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        EditText e = firstEditText(g.getChildAt(i));
        if (e != null) return e;
      }
    }
    return null;
  }
}
