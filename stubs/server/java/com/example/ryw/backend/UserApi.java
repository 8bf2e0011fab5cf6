/*
 * Stands in for the app's backend: the /user calls (SMS codes, register, log in, login and pay
 * passwords, real name, the user object). Passwords are kept as md5(password).
 */
package com.example.ryw.backend;

import com.example.ryw.backend.Backend.Fail;
import com.example.ryw.backend.Backend.Req;
import com.example.ryw.backend.Backend.User;
import com.example.ryw.utils.StringToMD5;

import static com.example.ryw.backend.Backend.*;

class UserApi {

	static void init() {
		route("/user/sendPhoneCode", UserApi::sendPhoneCode);
		route("/user/register", UserApi::register);
		route("/user/login", UserApi::login);
		route("/user/loginWithPhoneCode", UserApi::loginWithPhoneCode);
		route("/user/findPwd", UserApi::findPwd);
		route("/user/changeFindPwd", UserApi::changeFindPwd);
		route("/user/changePwd", UserApi::changePwd);
		route("/user/changePayPwd", UserApi::changePayPwd);
		route("/user/setPayPwd", UserApi::setPayPwd);
		route("/user/forgetPayPwd", UserApi::forgetPayPwd);
		route("/user/user", r -> ok("", userJson(r.user("user.id"))));
		route("/user/realNameActive", UserApi::realNameActive);
	}

	static String phone(String phone) {
		if (!phone.matches("1\\d{10}")) {
			throw new Fail("请输入正确的手机号");
		}
		return phone;
	}

	static User known(String phone) {
		User u = userByPhone(phone(phone));
		if (u == null) {
			throw new Fail("该手机号未注册");
		}
		return u;
	}

	static Object sendPhoneCode(Req r) {
		String type = r.get("smsType"), phone = phone(r.get("phone"));
		if (type.equals("register")) {
			if (userByPhone(phone) != null) {
				throw new Fail("该手机号已注册");
			}
		} else if (type.equals("login") || type.equals("forgetPwd") || type.equals("forgetPayPwd")) {
			known(phone);
		} else {
			throw new Fail("验证码类型错误");
		}
		sms(type, phone);
		return ok("验证码已发送", null);
	}

	static Object register(Req r) {
		String phone = phone(r.get("user.phone").isEmpty() ? r.get("user.username") : r.get("user.phone"));
		if (userByPhone(phone) != null) {
			throw new Fail("该手机号已注册");
		}
		if (r.get("user.password").isEmpty()) {
			throw new Fail("密码不能为空");
		}
		checkSms("register", phone, r.get("phoneCode"));
		User u = new User();
		for (User o : db.users) {
			u.id = Math.max(u.id, o.id);
		}
		u.id++;
		u.phone = phone;
		u.password = md5(r.get("user.password"));
		u.invite = r.get("invite");
		db.users.add(u);
		return ok("注册成功", null);
	}

	static Object login(Req r) {
		User u = known(r.get("user.username"));
		if (!md5(u.password + StringToMD5.SECURITY_TOKEN).equals(r.get("token"))) {
			throw new Fail("密码错误");
		}
		r.session().userId = u.id;
		return ok("登录成功", userJson(u));
	}

	static Object loginWithPhoneCode(Req r) {
		User u = known(r.get("user.username"));
		checkSms("login", u.phone, r.get("phoneCode"));
		r.session().userId = u.id;
		return ok("登录成功", userJson(u));
	}

	static Object findPwd(Req r) {
		User u = known(r.get("phone"));
		checkSms("forgetPwd", u.phone, r.get("phoneCode"));
		r.session().resetUserId = u.id;
		return ok("验证成功", null);
	}

	static Object changeFindPwd(Req r) {
		User u = r.session == null ? null : userById(r.session.resetUserId);
		if (u == null) {
			throw new Fail("请先验证手机号");
		}
		if (r.get("newPwd").isEmpty()) {
			throw new Fail("密码不能为空");
		}
		u.password = r.get("newPwd");
		r.session.resetUserId = null;
		return ok("密码修改成功", null);
	}

	static Object changePwd(Req r) {
		User u = r.user("user.id");
		if (!u.password.equals(r.get("oldpwd"))) {
			throw new Fail("原密码错误");
		}
		if (r.get("newpwd").isEmpty()) {
			throw new Fail("新密码不能为空");
		}
		u.password = r.get("newpwd");
		return ok("修改登录密码成功", null);
	}

	static Object changePayPwd(Req r) {
		User u = r.user("user.id");
		if (u.payPassword == null) {
			throw new Fail("请先设置支付密码");
		}
		if (!u.payPassword.equals(r.get("oldpwd"))) {
			throw new Fail("原支付密码错误");
		}
		if (r.get("newpwd").isEmpty()) {
			throw new Fail("新支付密码不能为空");
		}
		u.payPassword = r.get("newpwd");
		return ok("修改支付密码成功", null);
	}

	/** Sets the pay password: a first one, or a new one after /user/forgetPayPwd in this session. */
	static Object setPayPwd(Req r) {
		User u = r.user();
		if (u.payPassword != null && !r.session.payReset) {
			throw new Fail("已设置支付密码");
		}
		if (r.get("user.payPassword").isEmpty()) {
			throw new Fail("支付密码不能为空");
		}
		u.payPassword = r.get("user.payPassword");
		r.session.payReset = false;
		return ok("设置支付密码成功", null);
	}

	static Object forgetPayPwd(Req r) {
		User u = r.user();
		if (u.certNo == null || !u.certNo.equalsIgnoreCase(r.get("certNo"))) {
			throw new Fail("身份证号不正确");
		}
		checkSms("forgetPayPwd", u.phone, r.get("phoneCode"));
		r.session.payReset = true;
		return ok("验证成功", null);
	}

	static Object realNameActive(Req r) {
		User u = r.user();
		String name = r.get("user.realName"), certNo = r.get("user.certNo").toUpperCase();
		if (u.certNo != null) {
			throw new Fail("已实名认证");
		}
		if (name.isEmpty()) {
			throw new Fail("姓名不能为空");
		}
		if (!certNo.matches("\\d{15}|\\d{17}[\\dX]")) {
			throw new Fail("身份证号格式不正确");
		}
		u.realName = name;
		u.certNo = certNo;
		return ok("实名认证成功", null);
	}
}
