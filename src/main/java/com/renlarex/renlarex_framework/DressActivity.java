/*
 * Connects in-app billing in the LaunchActivity base class to an IDressPurchaseListener supplied
 * by game code. onCreate starts billing setup, whose callback sets the static purchaseReady flag,
 * and onDestroy clears it. query, resotre and purchase each check that flag first and report an
 * error code straight to the listener if setup has not finished. Otherwise they pass the request
 * to the base class with one of three inner adapters, which filter returned SKUs against
 * Global.IAPS and turn results into onPurchaseResponse or onErrorResponse calls with integer
 * codes.
 */
package com.renlarex.renlarex_framework;

import android.os.Bundle;

import com.common.android.IapResult;
import com.common.android.Inventory;
import com.common.android.LaunchActivity;
import com.common.android.OnPurchaseListener;
import com.common.android.OnQueryListener;
import com.common.android.OnSetupListener;
import com.common.android.PurchaseBean;
import com.renlarex.renlarex_framework.iap.IDressPurchaseListener;
import com.wiyun.engine.nodes.Director;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DressActivity extends LaunchActivity {
	/**
	 * Static, so every instance shares it and it reflects whichever instance last finished setup
	 * or was destroyed; it stays false until onIabSetupFinished runs.
	 */
	public static boolean purchaseReady = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registBilling();
	}

	public void registBilling() {
		// Global.SECURITY_KEY is read here during onCreate, so it has to be assigned before this
		// activity is created.
		setPublicKey(Global.SECURITY_KEY);// 这个必须要加上
		setSetupBillingListener(new OnSetupListener() {

			@Override
			public void onIabSetupFinished(IapResult result) {
				// Set on any setup result, successful or not, so later calls go on to the base
				// class even after a failed setup.
				purchaseReady = true;
			}
		});
		onStartSetupBilling();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		purchaseReady = false;
	}

	@Override
	public int getPlatformCode() {
		return Global.PLATFORM;// 对应平台的标示
	}

	@Override
	public boolean getDebugMode() {
		return Global.isDebug;// 调试模式
	}

	@Override
	public boolean enableEvent() {
		return true;// 开启事件追踪
	}

	/**
	 * If billing is not ready, the listener gets onErrorResponse(8, null) at once; otherwise
	 * onQuery runs with true and GpQueryListener delivers the outcome.
	 */
	public void query(IDressPurchaseListener dressPurchaseListener) {
		if (!purchaseReady) {
			dressPurchaseListener.onErrorResponse(8, null);
		} else {
			onQuery(true, new GpQueryListener(dressPurchaseListener));
		}
	}

	/*
	 * 恢复购买的一些项目
	 */
	public void resotre(IDressPurchaseListener dressPurchaseListener) {
		if (!purchaseReady) {
			String mStrResponseMsg = Director.getInstance().getContext()
					.getString(R.string.billing_not_supported_message);
			dressPurchaseListener.onErrorResponse(3, mStrResponseMsg);
		} else {
			// Same base call as query() but with false as its first argument, and
			// GPRestoreListener handles the result, which adds a summary message.
			onQuery(false, new GPRestoreListener(dressPurchaseListener));
		}
	}

	/*
	 * 进行购买 catalogId 道具的id
	 */
	public void purchase(String catalogId,
			IDressPurchaseListener dressPurchaseListener) {
		if (!purchaseReady)
		{
			String mStrResponseMsg = Director.getInstance().getContext()
					.getString(R.string.billing_not_supported_message);
			Map<String, String> params = new HashMap<String, String>();
			params.put("Result", "<Google Play> Billing Unavailable");
			dressPurchaseListener.onErrorResponse(2, mStrResponseMsg);
		} else {
			// Every purchase uses the item type string "Managed"; the game is told of success only
			// if the returned SKU appears in Global.IAPS.
			onPurchase(catalogId, "Managed",
					new GPPurchaseListener(dressPurchaseListener));
		}
	}

	class GPPurchaseListener implements OnPurchaseListener {
		private IDressPurchaseListener dressPurchaseListener;

		public GPPurchaseListener(IDressPurchaseListener dressPurchaseListerner) {
			this.dressPurchaseListener = dressPurchaseListerner;
		}

		@Override
		public void onIabPurchaseFinished(IapResult result,
				PurchaseBean purchase) {
			// Success needs both isSuccess and a response of 0; onPurchaseResponse(0, sku) fires
			// once for each matching entry in Global.IAPS, so an SKU listed twice would report
			// twice.
			if (result.isSuccess() && result.getResponse() == 0) {
				if (dressPurchaseListener != null) {
					for (int i = 0; i < Global.IAPS.length; i++) {
						if (Global.IAPS[i].equals(purchase.getSku())) {
							if (dressPurchaseListener != null) {
								dressPurchaseListener.onPurchaseResponse(0,
										purchase.getSku());
							}
						}
					}
				}
				Map<String, String> props = new HashMap<String, String>();
				props.put("Result", "<Google Play> Purchase OK");
			} else {
				Map<String, String> params = new HashMap<String, String>();
				String mStrResponseMsg = "";
				switch (result.getResponse()) {
				case 1:
					params.put("Result", "<Google Play> User Canceled");
					break;
				case 3:
					mStrResponseMsg = Director.getInstance().getContext()
							.getString(R.string.billing_not_supported_message);
					params.put("Result", "<Google Play> Billing Unavailable");
					break;
				case 4:
					params.put("Result", "<Google Play> Other");
					break;
				case 6:
					params.put("Result", "<Google Play> Other");
					break;
				case 7:
					params.put("Result", "<Google Play> Other");
					break;
				case 10:
					mStrResponseMsg = Director
							.getInstance()
							.getContext()
							.getString(R.string.str_networkclose);
					params.put("Result", "<Google Play> Other");
					break;
				default:
					params.put("Result", "<Google Play> Other");
					break;
				}
				// Only responses 3 and 10 set a message, so every other failure ends here without
				// any callback to the listener.
				if (dressPurchaseListener != null && !"".equals(mStrResponseMsg)
						&& mStrResponseMsg != null) {
					dressPurchaseListener.onErrorResponse(2, mStrResponseMsg);
				}
			}
		}
	}

	class GPRestoreListener implements OnQueryListener {

		private IDressPurchaseListener dressPurchaseListener;

		public GPRestoreListener(IDressPurchaseListener dressPurchaseListerner) {
			this.dressPurchaseListener = dressPurchaseListerner;
		}

		/**
		 * Each owned SKU listed in Global.IAPS yields onPurchaseResponse(5, sku), then one
		 * onPurchaseResponse(4, message) follows, whose text depends on whether any purchases came
		 * back.
		 */
		@Override
		public void onQueryInventoryFinished(IapResult result, Inventory inv) {
			String mStrResponseMsg = "";
			if (result.isSuccess()) {
				if (inv != null) {
					List<PurchaseBean> datas = inv.getAllPurchases();
					for (PurchaseBean pur : datas) {
						for (int i = 0; i < Global.IAPS.length; i++) {
							if (Global.IAPS[i].equals(pur.getSku())) {
								if (dressPurchaseListener != null) {
									dressPurchaseListener
											.onPurchaseResponse(5, pur.getSku());
								}
							}
						}
					}
					if (datas == null || datas.isEmpty()) {
						mStrResponseMsg = Director.getInstance().getContext()
								.getString(R.string.str_notransactions);
					} else {
						mStrResponseMsg = Director.getInstance().getContext()
								.getString(R.string.restore_success);
					}
				} else {
					mStrResponseMsg = Director.getInstance().getContext()
							.getString(R.string.str_notransactions);
				}
				if (dressPurchaseListener != null) {
					dressPurchaseListener.onPurchaseResponse(4,
							mStrResponseMsg);
				}

			} else {
				// Response 3 and response 10 each get a specific text and everything else gets a
				// generic restore error, always delivered as onErrorResponse(3, message).
				if (result.getResponse() == 3) {
					mStrResponseMsg = Director.getInstance().getContext()
							.getString(R.string.billing_not_supported_message);
				} else if (result.getResponse() == 10) {
					mStrResponseMsg = Director
							.getInstance()
							.getContext()
							.getString(R.string.str_networkclose);
				} else {
					mStrResponseMsg = Director.getInstance().getContext()
							.getString(R.string.str_restoreError);
				}
				if (dressPurchaseListener != null) {
					dressPurchaseListener.onErrorResponse(3, mStrResponseMsg);
				}
			}
		}

	}

	class GpQueryListener implements OnQueryListener {
		private IDressPurchaseListener dressPurchaseListener;

		public GpQueryListener(IDressPurchaseListener listener) {
			this.dressPurchaseListener = listener;
		}

		@Override
		public void onQueryInventoryFinished(IapResult result, Inventory invent) {
			// No summary message here: matching SKUs get code 5 each, an empty list or missing
			// inventory gets code 7 with null, and a non-empty inventory whose SKUs are all absent
			// from Global.IAPS produces no callback.
			if (result.isSuccess()) {
				if (invent != null) {
					List<PurchaseBean> purchaces = invent.getAllPurchases();
					for (PurchaseBean pur : purchaces) {
						for (int i = 0; i < Global.IAPS.length; i++) {
							if (Global.IAPS[i].equals(pur.getSku())) {
								if (dressPurchaseListener != null) {
									dressPurchaseListener.onPurchaseResponse(5,
											pur.getSku());
								}
							}
						}
					}
					if (purchaces.size() == 0) {
						dressPurchaseListener.onPurchaseResponse(7, null);
					}
				} else {
					dressPurchaseListener.onPurchaseResponse(7, null);
				}
			} else {
				dressPurchaseListener.onErrorResponse(8, null);
			}
		}

	}
}
