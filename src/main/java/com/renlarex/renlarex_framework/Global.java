/*
 * Holds process-wide static configuration and state: resource size, the billing settings
 * DressActivity reads, dress and decoration data, registered conflicts and a counter that names
 * snapshot files. Outside code must set cacheDIR, SECURITY_KEY, IAPS and PLATFORM, since nothing
 * here initialises them.
 */
package com.renlarex.renlarex_framework;

import com.renlarex.renlarex_framework.bean.DecorateItemInfo;
import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.ModelBean;
import com.renlarex.renlarex_framework.conflict.Conflict;
import com.renlarex.renlarex_framework.iap.Iap;
import com.renlarex.renlarex_framework.lock.LockInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存游戏环境变量
 */
public class Global {

	// 资源尺寸
	public static int RES_WIDTH = 640;
	public static int RES_HEIGHT = 960;
	// 换装缓存路径
	public static String cacheDIR;
	// 换装信息
	public static Map<String, Map<String, List<DressItemInfoWrapper>>> dressInfo = new HashMap<String, Map<String, List<DressItemInfoWrapper>>>();
	// 换装的种类
	public static List<String> dressTypes;
	// 换装的模特信息
	public static List<ModelBean> models;
	// 解锁实现接口
	public static LockInterface lockInterface;
	// 购买内购
	public static Iap iap;
	// 装饰品信息
	public static Map<String, Map<String, List<DecorateItemInfo>>> decorateInfo = new HashMap<String, Map<String, List<DecorateItemInfo>>>();
	public static List<Conflict> conflicts = new ArrayList<Conflict>();// 换装冲突的信息
	// 快照index
	private static int snapshotIndex = 0;
	// 支付安全密钥
	public static String SECURITY_KEY;
	// 调试模式
	public static boolean isDebug = false;
	// 内购项目
	public static String[] IAPS;
	public static String[] IAP_NAMES;
	/**
	 * Returned unchanged by DressActivity.getPlatformCode.
	 */
	public static int PLATFORM;

	/**
	 * 注册换装冲突的信息
	 */
	public static void registerConflict(Conflict conflict) {
		conflicts.add(conflict);
	}

	/**
	 * 下一个快照路径
	 */
	public static String nextSnapshot() {
		// Pre-increments, so the first call returns cacheDIR + "/dress_1.png" and each later call
		// a new name.
		return cacheDIR + "/dress_" + (++snapshotIndex) + ".png";
	}

	/**
	 * 当前快照
	 */
	public static String currentSnapshot() {
		// Does not increment, so it names the file from the latest nextSnapshot call, or
		// dress_0.png before any such call.
		return cacheDIR + "/dress_" + snapshotIndex + ".png";
	}
}
