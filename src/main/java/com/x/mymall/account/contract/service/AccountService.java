package com.x.mymall.account.contract.service;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.dto.DeviceInfoDTO;
import com.x.mymall.account.contract.dto.LevelRegionDTO;
import com.x.mymall.account.contract.dto.SellerAppLaunchActionDTO;
import com.x.mymall.account.contract.dto.StoreDTO;

import java.util.List;

/**
 * The remote URL ends with this interface's simple name, because ServiceFactory.getService appends
 * it to the base URL. Renaming the interface changes the endpoint every client calls.
 */
public interface AccountService {
    // 普通用户登录
    CustomerDTO loginByPhoneNumber(String phoneNumber, String password, DeviceInfoDTO deviceInfoDTO);

    CustomerDTO loginByPhoneNumberAndVerifyCode(String username, String verifyCode, DeviceInfoDTO deviceInfoDTO);

    /**
     * Takes an account name rather than a phone number, unlike the other login methods.
     */
    CustomerDTO printProxyLogin(String account, String password , DeviceInfoDTO deviceInfoDTO);
    // 商家登陆
    CustomerDTO sellerLoginByPhoneNumberAndVerifyCode(String phoneNumber, String verifyCode, String deviceId, DeviceInfoDTO deviceInfoDTO);

    /**
     * Takes only the POS device id, with no password or verify code.
     */
    CustomerDTO sellerLoginByPosDeviceId(String posDeviceId);

    /**
     * username, password and posDeviceId are all Strings, so the compiler cannot catch a swapped
     * argument.
     */
    CustomerDTO sellerLogin(String username, String password , String posDeviceId, DeviceInfoDTO deviceInfoDTO);
    // Web上扫码二维码登录
    void sellerWebQrcodeLogin(String deviceId);

    /**
     * Only deviceInfoDTO and imageData differ in type from the String parameters around them, so
     * keep the argument order exact.
     */
    CustomerDTO openShopByPhoneNumber(String phoneNumber, String verifyCode, String shopOwnerName,
            DeviceInfoDTO deviceInfoDTO, String businessType, String freight, String ownerIdNumber, byte[] imageData);
    
    CustomerDTO openShopByPhoneNumberAndRegion(String phoneNumber, String verifyCode, String storeName,
            DeviceInfoDTO deviceInfoDTO, String storeAddress, LevelRegionDTO levelRegion, String ownerIdNumber,
            byte[] licenceInfo);

    /**
     * Same as openShopByCustomerIdAndRegion plus telPhone. The _V2 form adds shopType after
     * licenceInfo.
     */
    CustomerDTO openShopByCustomerIdAndTelPhone(String customerId, LevelRegionDTO levelRegionDTO, String shopName,
            String telPhone, byte[] licenceInfo);

    /**
     * 给已有用户开店
     * 
     * @param customerId
     * @param levelRegionDTO
     * @param shopName
     * @param licenceInfo
     * @return
     */
    CustomerDTO openShopByCustomerIdAndRegion(String customerId, LevelRegionDTO levelRegionDTO, String shopName,
            byte[] licenceInfo);

    /**
     * 给已有用户开店
     * 
     * @param customerId
     * @param shopName
     * @param shopAddress
     * @param licenceInfo
     * @return
     */
    CustomerDTO openShopByCustomerId(String customerId, String shopName, String shopAddress, byte[] licenceInfo);

    /**
     * 给已有用户开店,带门店类型
     * 
     * @param customerId
     * @param levelRegionDTO
     * @param shopName
     * @param licenceInfo
     * @param shopType 0 : 厂家店  1 : 饭堂店
     * @return
     */
    CustomerDTO openShopByCustomerIdAndRegion_V2(String customerId, LevelRegionDTO levelRegionDTO, String shopName,
            byte[] licenceInfo, Integer shopType);

    /**
     * openShopByPhoneNumberAndTelPhone_V2
     * @param phoneNumber
     * @param verifyCode
     * @param storeName
     * @param deviceInfoDTO
     * @param storeAddress
     * @param levelRegion
     * @param ownerIdNumber
     * @param telPhone
     * @param licenceInfo
     * @param shopType 门店类型（0 : 厂家店  1 : 饭堂店）
     * @return
     */
    CustomerDTO openShopByPhoneNumberAndTelPhone_V2(
            String phoneNumber, String verifyCode, String storeName,DeviceInfoDTO deviceInfoDTO,  String storeAddress, LevelRegionDTO levelRegion,
            String ownerIdNumber, String telPhone, byte[] licenceInfo, Integer shopType);

    /**
     * 给已有用户开店
     * 
     * @param customerId
     * @param levelRegionDTO
     * @param shopName
     * @param telPhone
     * @param licenceInfo
     * @param shopType 0 : 厂家店  1 : 饭堂店
     * @return
     */
    CustomerDTO openShopByCustomerIdAndTelPhone_V2(String customerId, LevelRegionDTO levelRegionDTO, String shopName,
                                                   String telPhone, byte[] licenceInfo, Integer shopType);

    /**
     * Takes the same arguments as openShopByPhoneNumberAndTelPhone_V2, minus the trailing
     * shopType.
     */
    CustomerDTO openShopByPhoneNumberAndTelPhone(String phoneNumber, String verifyCode, String storeName,
                                                 DeviceInfoDTO deviceInfoDTO, String storeAddress, LevelRegionDTO levelRegion,
                                                 String ownerIdNumber, String telPhone, byte[] licenceInfo);

    /**
     * 获取登录验证码
     * 
     * @param phoneNumber
     */
    void getLoginVerifyCode(String phoneNumber);
    
    /**
     * 获取验证码
     * 
     * @param phoneNumber
     * @param forRegisterFlg
     */
    void getVerifyCode(String phoneNumber, boolean forRegisterFlg);
    
    /**
     * 获取商家登录的验证码
     * @param phoneNumber
     */
    void getVerifyCodeForSellerApp(String phoneNumber);

    /**
     * 注册用户
     * 
     * @param phoneNumber
     * @param password
     * @param verifyCode
     * @param deviceInfoDTO
     * @return
     */
    CustomerDTO registerByPhoneNumber(String phoneNumber, String password, String verifyCode,
            DeviceInfoDTO deviceInfoDTO);

    /**
     * 得到商家允许的商家应用功能列表
     * @return
     */
    List<SellerAppLaunchActionDTO> getAllowFunction();
    
    /**
     * 获得门店的积分
     * 
     * @return
     */
    Double getPointsByStoreId(Long storeId);
    /**
     * Like getPointsByStoreId, this returns a boxed Double, so check for null before unboxing to
     * double. Otherwise unboxing throws a NullPointerException.
     */
    Double getPoints();
    
    /**
     * 设置用户密码
     * 
     * @param password
     */
    void setPassword(String password);

    /**
     * 切换所属商店
     * 
     * @param oldStoreId
     * @param newStoreId
     * @return
     */
    CustomerDTO switchCurrentStore(Long oldStoreId, Long newStoreId);


	/**
     * 重置修改用户密码
     * 
     * @param phoneNumber
     * @param newPassword
     * @param verifyCode
     */
    void resetPassword(String phoneNumber, String newPassword, final String verifyCode);
    
    void setCustomerDisplayName(String newDisplayName);
    
    String getMyPayQrCode();

    void logout();

    /**
     * Returns nothing, so a failed check can reach the caller only as an exception.
     */
    void verifyPhoneNumberAndVerifyCode(String phoneNumber, String verifyCode);

    /**
     * The argument may hold either a phone number or an id number, as in
     * getCustomerByPhoneNumberOrIdNumber.
     */
    CustomerDTO verifyPhoneNumberOrIdNumber(String phoneNumberOrIdNumber);

    /**
     * 查询用户所属门店列表
     * 
     * @return
     */
    public List<StoreDTO> getMyStoreListByCustomer();
    
    /**
     * Unlike resetPassword, this needs the old password and no verify code.
     */
    public void changePassword(String oldPassword, String newPassword);
    
    /**
     * 查询会员密码
     * 
     * @return
     */
    public String getCustomerSecureCode();
    
    /**
     * 商家APP查询会员密码
     * @param customerId
     * @return
     */
    public String getCustomerSecureCode4Seller(Long customerId);
    
    public String getCustomerSecureCodeByJiDou();

    /**
     * 根据手机号码或身份证查询用户信息
     * @param phoneNumberOrIdNumber
     * @return
     */
    public CustomerDTO getCustomerByPhoneNumberOrIdNumber(String phoneNumberOrIdNumber);

    /**
     * 根据身份证查询用户信息
     *
     * @param idNumber
     * @return
     */
    public CustomerDTO getCustomerByIdNumber(String idNumber);

    /**
     * 设置用户信息
     */
    public void setCustomerInfo(CustomerDTO customerDto);
    
    /**
     * Takes the same arguments as switchCurrentStore.
     */
    public CustomerDTO switchCurrentStoreForPrinter(Long oldStoreId, Long newStoreId);
    
    /**
     * customerId is an int here. getCustomerSecureCode4Seller takes a Long and the openShop
     * methods take a String, so callers must convert.
     */
    public void registerDevice(DeviceInfoDTO deviceInfo, int customerId);
}
