// Part of the backend stand-in (stubs/mallserver, see MallServer): the real backend can't be had.
package mallserver;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.dto.DeviceInfoDTO;
import com.x.mymall.core.contract.ServiceException;

/** AccountService: SMS codes, registration, login and logout, passwords, points, member codes. */
class AccountServiceImpl {

	private final MallData data;

	AccountServiceImpl(MallData data) {
		this.data = data;
	}

	/** Sends the phone a code for registering or resetting the password. */
	public void getVerifyCode(String phoneNumber, boolean forRegisterFlg) {
		synchronized (data) {
			sendCode(phoneNumber);
		}
	}

	public void getLoginVerifyCode(String phoneNumber) {
		synchronized (data) {
			customerByPhone(phoneNumber);
			sendCode(phoneNumber);
		}
	}

	public CustomerDTO registerByPhoneNumber(String phoneNumber, String password, String verifyCode,
			DeviceInfoDTO deviceInfoDTO) {
		synchronized (data) {
			if (isEmpty(phoneNumber) || isEmpty(password))
				throw new ServiceException(Dto.BAD_REQUEST, "手机号和密码不能为空");
			if (data.findBy("customer", "phone", phoneNumber) != null)
				throw new ServiceException(Dto.BAD_REQUEST, "该手机号已注册");
			if (!data.useSms(phoneNumber, verifyCode))
				throw new ServiceException(Dto.BAD_REQUEST, "验证码错误");
			Row customer = data.insert("customer").set("phone", phoneNumber).set("password", password)
					.set("name", phoneNumber.substring(phoneNumber.length() - 4)).set("points", 0).set("balance", 0);
			Session.login(customer.id());
			return Dto.customer(data, customer);
		}
	}

	public CustomerDTO loginByPhoneNumber(String phoneNumber, String password, DeviceInfoDTO deviceInfoDTO) {
		synchronized (data) {
			Row customer = data.findBy("customer", "phone", phoneNumber);
			if (customer == null || password == null || !password.equals(customer.str("password")))
				throw new ServiceException(Dto.BAD_REQUEST, "手机号或密码错误");
			Session.login(customer.id());
			return Dto.customer(data, customer);
		}
	}

	public CustomerDTO loginByPhoneNumberAndVerifyCode(String username, String verifyCode, DeviceInfoDTO deviceInfoDTO) {
		synchronized (data) {
			Row customer = customerByPhone(username);
			if (!data.useSms(username, verifyCode))
				throw new ServiceException(Dto.BAD_REQUEST, "验证码错误");
			Session.login(customer.id());
			return Dto.customer(data, customer);
		}
	}

	public void logout() {
		Session.logout();
	}

	public void resetPassword(String phoneNumber, String newPassword, final String verifyCode) {
		synchronized (data) {
			Row customer = customerByPhone(phoneNumber);
			if (isEmpty(newPassword))
				throw new ServiceException(Dto.BAD_REQUEST, "密码不能为空");
			if (!data.useSms(phoneNumber, verifyCode))
				throw new ServiceException(Dto.BAD_REQUEST, "验证码错误");
			customer.set("password", newPassword);
		}
	}

	/** The customer's member points; the chain's stores share them. */
	public Double getPointsByStoreId(Long storeId) {
		synchronized (data) {
			Dto.storeRow(data, storeId);
			return data.find("customer", Session.customerId()).dbl("points");
		}
	}

	/** A new member code for the customer's pay code screen. */
	public String getCustomerSecureCodeByJiDou() {
		synchronized (data) {
			return data.issueMemberCode(Session.customerId());
		}
	}

	public String getCustomerSecureCode4Seller(Long customerId) {
		synchronized (data) {
			long self = Session.customerId();
			if (customerId == null || customerId != self)
				throw new ServiceException(Dto.FORBIDDEN, "只能查询本人的会员码");
			return data.issueMemberCode(self);
		}
	}

	private void sendCode(String phoneNumber) {
		if (isEmpty(phoneNumber))
			throw new ServiceException(Dto.BAD_REQUEST, "手机号不能为空");
		data.sendSms(phoneNumber, String.format("%06d", data.random.nextInt(1000000)));
	}

	private Row customerByPhone(String phoneNumber) {
		Row customer = data.findBy("customer", "phone", phoneNumber);
		if (customer == null)
			throw new ServiceException(Dto.BAD_REQUEST, "该手机号未注册");
		return customer;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
