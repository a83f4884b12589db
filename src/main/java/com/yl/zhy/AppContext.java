/*
 * Application object that, when the process starts, sets up crash reporting, the shared OkHttp
 * client, the sharing and video SDKs, the image save path and screen metrics, then publishes
 * itself through getInstance. It also wraps AppConfig as a key/value store for the login session.
 * saveUserInfo writes the user.* keys, getLoginUser reads them back, cleanLoginInfo removes them
 * and isLogin checks that user.isLogin is "1". Passwords are stored after CyptoUtils.encode and
 * read back with decode using the same key. The column lists live only in memory.
 */
package com.yl.zhy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.yl.mcrsdk.McrSdkInit;
import com.yl.zhy.base.BaseApplication;
import com.yl.zhy.bean.Column;
import com.yl.zhy.bean.User;
import com.yl.zhy.cache.DataCleanManager;
import com.yl.zhy.util.CyptoUtils;
import com.yl.zhy.util.DisplayUtil;
import com.yl.zhy.util.MethodsCompat;
import com.yl.zhy.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import io.vov.vitamio.Vitamio;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 全局应用程序类：用于保存和调用全局应用配置及访问网络数据
 */
@SuppressWarnings({"NewApi", "deprecation", "UnusedDeclaration"})
public class AppContext extends BaseApplication {

	public static final int PAGE_SIZE = 20;// 默认分页大小
	// Assigned in onCreate, so getInstance returns null before the application has been created.
	private static AppContext instance;
	private String saveImagePath;// 保存图片路径

	// Held only in memory: they are not written to AppConfig and are lost when the process ends.
	private List<Column> mOtherColumnList;
	private List<Column> mUserColumnList;

	public List<Column> getOtherColumnList() {
		return mOtherColumnList;
	}

	public void setOtherColumnList(List<Column> mOtherColumnList) {
		this.mOtherColumnList = mOtherColumnList;
	}

	public List<Column> getUserColumnList() {
		return mUserColumnList;
	}

	public void setUserColumnList(List<Column> mUserColumnList) {
		this.mUserColumnList = mUserColumnList;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Vitamio.isInitialized(getApplicationContext());
		// Code that calls getInstance must run after this line.
		instance = this;
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		// Must run before any OkHttpUtils request so that requests use the client built here.
		okHttpUtils(); // 云链接
		initImageLoader(this); // 图片加载
		ShareSDK.initSDK(this); // 分享
		McrSdkInit.mcrSdkInitData(); // 视屏
		initDisplayOpinion(); // 屏幕相关显示信息

		Fresco.initialize(this);
	}

	// Uses the stored save_image_path if present; otherwise it stores
	// AppConfig.DEFAULT_SAVE_IMAGE_PATH and uses that, so later reads find a value.
	public void initImageLoader(Context context) {
		saveImagePath = getProperty("save_image_path");
		if (StringUtils.isEmpty(saveImagePath)) {
			setProperty("save_image_path", AppConfig.DEFAULT_SAVE_IMAGE_PATH);
			saveImagePath = AppConfig.DEFAULT_SAVE_IMAGE_PATH;
		}
	}

	public static AppContext getInstance() {
		return instance;
	}

	/**
	 * 集成okHttpUtils网络框架
	 */
	private void okHttpUtils() {
		// 该日志需要导入兼容包
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
			@Override
			public void log(String message) {
				KLog.d("json++++++++++", message );
			}
		});
		// BASIC logs only request and response lines with sizes, not headers or bodies.
		logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

		// Cookies are persisted on disk, so server sessions survive app restarts.
		CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(5000L, TimeUnit.MILLISECONDS)
				.readTimeout(5000L, TimeUnit.MILLISECONDS)
				.addInterceptor(logging)
				.cookieJar(cookieJar)
				.build();

		OkHttpUtils.initClient(okHttpClient);
	}

	private void getUtilsCookieJar() {
		new OkHttpClient();
	}

	/**
	 * 清除保存的缓存
	 */
	public void clearAppCache() {
		// Wipes the databases and the internal cache, then the external cache on API 8 and above,
		// then every property whose key starts with "temp".
		DataCleanManager.cleanDatabases(this);

		// 清除缓存文件夹
		DataCleanManager.cleanInternalCache(this);

		// 2.2版本才有将应用缓存转移到sd卡的功能
		if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
			DataCleanManager
					.cleanCustomCache(MethodsCompat
							.getExternalCacheDir(this));
		}
		// 清除编辑器保存的临时内容
		Properties props = getProperties();
		// Walks the key set of the Properties returned by getProperties and removes matching keys
		// through AppConfig.
		for (Object key : props.keySet()) {
			String _key = key.toString();
			if (_key.startsWith("temp")) {
				removeProperty(_key);
			}
		}
	}

	/**
	 * 保存登录信息
	 */
	@SuppressWarnings("serial")
	public void saveUserInfo(final User user, String token) {
		// The anonymous subclass fills a Properties object in its initializer so that every user
		// field is written in one set call. Properties rejects null values with
		// NullPointerException, so each getter used here must return non-null.
		setProperties(new Properties() {
			{
				setProperty("user.uid", String.valueOf(user.getId()));
				setProperty("user.name", user.getUserName());
				setProperty("user.niceName", user.getNickName());
				setProperty("user.face", user.getFaceUrl());
				setProperty("user.account", user.getAccount());
				setProperty("user.pwd", CyptoUtils.encode("YOUR_CRYPTO_KEY", user.getPwd()));
				// user.phone is filled from the account value, and getLoginUser returns that value
				// as the phone.
				setProperty("user.phone", user.getAccount());
				setProperty("user.sex", user.getSex());
				setProperty("user.regionId", user.getRegionId());
				setProperty("user.regionName", user.getRegionName());
				setProperty("user.bindRegionId", user.getBindRegionId());
				setProperty("user.bindRegionName", user.getBindRegionName());
				setProperty("user.bindRegionStatus", user.getBindRegionStatus());
				setProperty("user.birthday", user.getBirthday());
				setProperty("user.userType", user.getUserType());
				setProperty("user.userTypeId", user.getUserTypeId());
				setProperty("user.isRememberMe", String.valueOf(1));
			}
		});
		// These are written after the batch, each through its own AppConfig call.
		setProperty("user.isLogin", String.valueOf(1));
		setProperty("user.token", token);
		setProperty("user.lastAc", user.getAccount());
		// lastAc and lastPwd are what AppStart reads for automatic login. cleanLoginInfo does not
		// remove them, so they survive a logout.
		setProperty("user.lastPwd", CyptoUtils.encode("YOUR_CRYPTO_KEY", user.getPwd()));
	}

	public void savePwd(String pwd) {
		// The same encoded value goes into both keys, so the login screen and automatic login stay
		// in step.
		String jmPwd = CyptoUtils.encode("YOUR_CRYPTO_KEY", pwd);
		setProperty("user.pwd", jmPwd);
		setProperty("user.lastPwd", jmPwd);
	}

	public String getUserType() {
		return this.getProperty("user.userType");
	}

	public int getUserTypeId() {
		// -1 signals a missing or non-numeric value: "3" gives 3, while "abc" or an empty value
		// gives -1.
		int typeId = -1;
		String userTypeId = this.getProperty("user.userTypeId");
		if (!StringUtils.isEmpty(userTypeId)) {
			try{
				typeId = Integer.parseInt(userTypeId);
			}catch (Exception e){
			}
		}
		return typeId;
	}

	public void saveRegionInfo(String regionId, String regionName) {
		setProperty("user.regionId", regionId);
		setProperty("user.regionName", regionName);
	}

	public void saveBindRegionInfo(String bindRegionId, String bindRegionName) {
		setProperty("user.bindRegionId", bindRegionId);
		setProperty("user.bindRegionName", bindRegionName);
		// Binding a new region resets its status to "0".
		setProperty("user.bindRegionStatus", "0");
	}

	/**
	 * 获得登录用户的信息
	 * @return
	 */
	public User getLoginUser() {
		User user = new User();
		// 在此获取登录对象信息
		user.setId(StringUtils.toInt(getProperty("user.uid"), 0));
		user.setUserName(getProperty("user.name"));
		user.setNickName(getProperty("user.niceName"));
		user.setFaceUrl(getProperty("user.face"));
		user.setAccount(getProperty("user.account"));
		user.setPhone(getProperty("user.phone"));
		// Decoded with the same key that saveUserInfo and savePwd used to encode.
		user.setPwd(CyptoUtils.decode("YOUR_CRYPTO_KEY", getProperty("user.pwd")));
		user.setRegionId(getProperty("user.regionId"));
		user.setRegionName(getProperty("user.regionName"));
		user.setSex(getProperty("user.sex"));
		user.setBirthday(getProperty("user.birthday"));
		user.setUserType(getProperty("user.userType"));
		user.setUserTypeId(getProperty("user.userTypeId"));
		user.setBindRegionId(getProperty("user.bindRegionId"));
		user.setBindRegionName(getProperty("user.bindRegionName"));
		user.setBindRegionStatus(getProperty("user.bindRegionStatus"));
		return user;
	}

	public void cleanLoginInfo() {
		// Removes the profile keys, the remember-me flag, the login flag and the token, but not
		// lastAc or lastPwd.
		removeProperty("user.uid", "user.name", "user.face", "user.account",
				"user.pwd", "user.phone", "user.niceName", "user.regionId",
				"user.regionName", "user.sex", "user.isRememberMe",
				"user.birthday", "user.userType", "user.userTypeId",
				"user.bindRegionId", "user.bindRegionName", "user.bindRegionStatus");
		removeProperty("user.isLogin");

		removeProperty("user.token");
	}

	/**
	 * 获得当前登录用户的token
	 * @return
	 */
	public String getLoginUserToken() {
		return getProperty("user.token");
	}

	public String getUserRegionId() {
		return getProperty("user.regionId");
	}

	public String getUserBindRegionId() {
		return getProperty("user.bindRegionId");
	}

	public boolean isLogin() {
		String isLogin = getProperty("user.isLogin");
		// Comparing from the literal side makes a missing key give false instead of throwing.
		return "1".equals(isLogin);
	}

	/**
	 * 是否加载显示文章图片
	 * 
	 * @param loadImage
	 */
	public static void setLoadImage(boolean loadImage) {
		set("KEY_LOAD_IMAGE", loadImage);
	}

	public boolean containsProperty(String key) {
		Properties props = getProperties();
		return props.containsKey(key);
	}

	// Example: FROYO is 8, so a device on API 21 returns true.
	public static boolean isMethodsCompat(int versionCode) {
		int currentVersion = Build.VERSION.SDK_INT;
		return currentVersion >= versionCode;
	}

	// Every property accessor below goes through AppConfig.getAppConfig(this), so all of them read
	// and write the same store.
	public void setProperties(Properties ps) {
		AppConfig.getAppConfig(this).set(ps);
	}

	public Properties getProperties() {
		return AppConfig.getAppConfig(this).get();
	}

	public void setProperty(String key, String value) {
		AppConfig.getAppConfig(this).set(key, value);
	}

	public static boolean isFirstStart() {
		SharedPreferences sp = getPreferences();
		// Defaults to true when the flag has never been saved.
		return sp.getBoolean("KEY_FRIST_START", true);
	}

	public static void setFirstStart(boolean firstStart) {
		set("KEY_FRIST_START", firstStart);
	}

	public String getProperty(String key) {
		return AppConfig.getAppConfig(this).get(key);
	}

	public void removeProperty(String... key) {
		AppConfig.getAppConfig(this).remove(key);
	}

	/**
	 * 屏幕
	 */
	private void initDisplayOpinion() {
		// 屏幕相关
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Fills the static DisplayUtil fields once, at process start. They keep the size and
		// orientation from that moment and are not refreshed here.
		DisplayUtil.density = dm.density;
		DisplayUtil.densityDPI = dm.densityDpi;
		DisplayUtil.screenWidthPx = dm.widthPixels;
		DisplayUtil.screenHeightPx = dm.heightPixels;
		DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(), dm.widthPixels);
		DisplayUtil.screenHeightDip = DisplayUtil.px2dip(getApplicationContext(), dm.heightPixels);
	}
}
