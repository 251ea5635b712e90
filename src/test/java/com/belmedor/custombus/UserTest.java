/*
 * Walks the user flows against the stub server: login, register, log out, my orders, password
 * change and feedback. Each test first checks the refusals shown by toast before any request, then
 * the server's answer. It then reads either what the server got, from server.received, or what was
 * saved in CollectRms. Tests that need a logged-in user save uid and username directly and open
 * the user centre through the home screen's login label.
 */
package com.belmedor.custombus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.belmedor.custombus.activity.MainActivity;
import com.belmedor.custombus.activity.UserActivity;
import com.belmedor.custombus.util.CollectRms;
import com.belmedor.custombus.util.ServerURL;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserTest extends StubServerCase {

	/**
	 * Used only for toasts that follow a server answer; refusals shown during the click itself are
	 * read straight after it.
	 */
	private static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordThenSavesUser() throws Exception {
		// The controller is kept so the home screen can be paused and resumed, after which its
		// login label is checked again.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = controller.get();
		assertEquals("登录", text(home, R.id.tv_login));
		click(home, R.id.tv_login);
		Activity login = next(home);
		click(login, R.id.login_btn);
		assertEquals("账号不能为空!", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_username, "demo");
		click(login, R.id.login_btn);
		assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_psw, "654321");
		click(login, R.id.login_btn);
		// The password does not match user demo's, so the server answers with this text, no uid is
		// saved and the login screen stays open.
		waitForToast("密码错误");
		CollectRms crm = new CollectRms(login);
		assertEquals("", crm.loadData("uid"));
		assertFalse(login.isFinishing());
		type(login, R.id.et_psw, "123456");
		click(login, R.id.login_btn);
		// The screen finishes only after the successful answer arrives, so waiting for isFinishing
		// is how the test knows the answer was handled.
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("1", crm.loadData("uid"));
		assertEquals("123456", crm.loadData("password"));
		// After pause and resume the label is empty, showing that home now reads the saved uid as
		// logged in.
		controller.pause().resume();
		assertEquals("", text(home, R.id.tv_login));
	}

	@Test
	public void registerRefusesMismatchAndTakenAccount() throws Exception {
		MainActivity home = home();
		click(home, R.id.tv_login);
		Activity login = next(home);
		click(login, R.id.tv_regist);
		Activity regist = next(login);
		type(regist, R.id.user_no, "demo");
		type(regist, R.id.user_psw, "abc");
		type(regist, R.id.user_psw_verify, "abd");
		click(regist, R.id.regist_btn);
		assertEquals("两次输入的密码不一致!", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.user_psw_verify, "abc");
		click(regist, R.id.regist_btn);
		waitForToast("账号已存在");
		assertFalse(regist.isFinishing());
		type(regist, R.id.user_no, "lisi");
		type(regist, R.id.user_name, "李四");
		type(regist, R.id.user_phone, "13900000000");
		click(regist, R.id.regist_btn);
		waitFor(regist::isFinishing);
		// The first attempt with demo reached the server and was refused as taken, so index 1
		// holds the successful lisi call; the password mismatch was refused before any request.
		Map<String, String> sent = server.received.get("user!register").get(1);
		assertEquals("lisi", sent.get("username"));
		assertEquals("abc", sent.get("userpwd"));
		assertEquals("李四", sent.get("name"));
		assertEquals("13900000000", sent.get("phone"));
	}

	/**
	 * Saves uid and username as a login would, so tapping the home label opens the user centre
	 * instead of the login screen.
	 */
	private UserActivity userCentre(MainActivity home) throws Exception {
		CollectRms crm = new CollectRms(home);
		crm.saveData("uid", "1");
		crm.saveData("username", "demo");
		click(home, R.id.tv_login);
		return next(home);
	}

	@Test
	public void logOutForgetsUser() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = controller.get();
		UserActivity user = userCentre(home);
		click(user, R.id.btn_loginout);
		// Logging out finishes at once with no server call, so no waiting is needed before these
		// checks.
		assertTrue(user.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(user).getResultCode());
		assertEquals("", new CollectRms(user).loadData("uid"));
		controller.pause().resume();
		assertEquals("登录", text(home, R.id.tv_login));
	}

	@Test
	public void myOrdersOpensOrderPageOfUser() throws Exception {
		UserActivity user = userCentre(home());
		click(user, R.id.item_1);
		Activity web = next(user);
		assertEquals("我的订单", text(web, R.id.tv_title));
		// The order list address carries the saved uid, here 1, as its query.
		assertEquals(ServerURL.url_myorders + "?uid=1",
				shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void changePasswordRefusesEmptyAndMismatchThenChangesIt() throws Exception {
		UserActivity user = userCentre(home());
		click(user, R.id.item_2);
		Activity modify = next(user);
		// The checks run in order (new password empty, confirmation empty, the two unequal), and
		// each click stops at the first one that fails.
		click(modify, R.id.confirm_btn);
		assertEquals("新密码不能为空!", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.user_newpassword, "777777");
		click(modify, R.id.confirm_btn);
		assertEquals("再次输入的新密码不能为空!", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.user_confirm_password, "888888");
		click(modify, R.id.confirm_btn);
		assertEquals("两次输入的新密码不一致!", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.user_confirm_password, "777777");
		click(modify, R.id.confirm_btn);
		waitFor(modify::isFinishing);
		// The server is sent the username saved by userCentre, demo, together with the new
		// password.
		Map<String, String> sent = server.received.get("user!updatePassword").get(0);
		assertEquals("demo", sent.get("username"));
		assertEquals("777777", sent.get("userpwd"));
	}

	@Test
	public void feedbackRefusesEmptyContentAndTitleThenSendsType() throws Exception {
		UserActivity user = userCentre(home());
		click(user, R.id.item_3);
		Activity feedback = next(user);
		click(feedback, R.id.tv_submit);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.et_content, "希望增加晚班车");
		click(feedback, R.id.tv_submit);
		assertEquals("主题不能为空", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.et_title, "线路");
		((RadioGroup) feedback.findViewById(R.id.radioGroup)).check(R.id.radio1);
		click(feedback, R.id.tv_submit);
		waitFor(feedback::isFinishing);
		Map<String, String> sent = server.received.get("user!saveUMsg").get(0);
		// uid comes from the saved login, not from a field on the form.
		assertEquals("1", sent.get("uid"));
		assertEquals("投诉", sent.get("problem.proType"));
		assertEquals("线路", sent.get("problem.proTitle"));
		assertEquals("希望增加晚班车", sent.get("problem.proContent"));
	}
}
