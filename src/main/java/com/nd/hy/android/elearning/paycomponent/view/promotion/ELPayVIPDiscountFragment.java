/*
 * Shows a VIP discount row and an optional promotion-info row for a unit, and both are driven only
 * by sticky bus events. The VIP event brings the member's grade, the top grade, the grade list and
 * the VIP promotion. From these the fragment works out which grade joins for free and picks the
 * caption to show. A separate event with the joined-promotion lines reveals the info row, and
 * tapping that row opens a dialog built from those lines. Tapping the VIP row posts a refresh
 * event, then opens either the open-VIP page or the upgrade page, chosen by the caption on screen.
 * The handlers use the views directly, so initView must run in afterCreate before any event
 * arrives.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.constant.Constant;
import com.nd.hy.android.elearning.paycomponent.module.SalesConfig;
import com.nd.hy.android.elearning.paycomponent.module.VipInfoVo;
import com.nd.hy.android.elearning.paycomponent.module.VipPromotion;
import com.nd.hy.android.elearning.paycomponent.utils.ViewUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.frame.EleAppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会员优惠
 */
public class ELPayVIPDiscountFragment extends BaseFragment implements View.OnClickListener {
	private FrameLayout mFlDiscount;
	/**
	 * Lines shown in the discount dialog; each accepted event replaces this reference with the
	 * received list.
	 */
	private List<String> mDiscountInfoItems = new ArrayList<>();
	private TextView mTvFirstLeft;
	private TextView mTvFirstMiddle;
	private TextView mTvFirstRight;
	private int mCurrVipGrade;
	private int mMaxVipGrade;
	private String mDisplayVipMostPromotionAmount;
	private List<VipInfoVo> mVipInfoVos;
	private VipPromotion mVipPromotion;
	/**
	 * -1 means no promotion grade joins for free; set by calculateFreeGrade on each VIP event.
	 */
	private int mFreeVipGrade = -1;
	private RelativeLayout mFlVipDiscount;
	private Dialog bottomDialog;
	/**
	 * Restored from the argument keys written by newInstance.
	 */
	@Restore("key_unit_id")
	private String mUnitId;
	@Restore("key_target_hash_code")
	private int targetHashCode;

	private View view;
	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		initView();
	}

	private void initView() {
		mFlVipDiscount = findViewCall(R.id.fl_vip_discount);
		mFlDiscount = findViewCall(R.id.fl_discount_info);

		mTvFirstLeft = findViewCall(R.id.tv_first_left);
		mTvFirstMiddle = findViewCall(R.id.tv_first_middle);
		mTvFirstRight = findViewCall(R.id.tv_first_right);

		mFlVipDiscount.setOnClickListener(this);
		mFlDiscount.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.el_payct_vip_discount_fragment;
	}

	public static ELPayVIPDiscountFragment newInstance(String unitId, int targetHashCode) {
		ELPayVIPDiscountFragment fragment = new ELPayVIPDiscountFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key_unit_id", unitId);
		bundle.putInt("key_target_hash_code", targetHashCode);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.fl_vip_discount) {
			disposeVip();
		} else if (id == R.id.fl_discount_info) {
			showDiscountInfo();
		}
	}

	/**
	 * The info row appears only for a list with more than one line, so a null list or a list of
	 * one or zero lines hides it. The sticky event is cleared so it is not delivered again.
	 */
	@ReceiveEvents(name = "el_payct_event_send_join_promotion_info")
	private void onReceiveDiscountInfo(List<String> discountInfoItems) {
		EventBus.clearStickyEvents("el_payct_event_send_join_promotion_info");
		if (discountInfoItems != null && discountInfoItems.size() > 1) {
			mFlDiscount.setVisibility(View.VISIBLE);
			mDiscountInfoItems.clear();
			mDiscountInfoItems = discountInfoItems;
		} else {
			mFlDiscount.setVisibility(View.GONE);
		}
	}

	/**
	 * The int casts unbox the map values, so both grade keys must be present as Integer. A missing
	 * key throws here before any view changes.
	 */
	@ReceiveEvents(name = "el_payct_event_send_vip_info")
	private void onReceiveVIPInfo(Map<String, Object> param) {
		EventBus.clearStickyEvents("el_payct_event_send_vip_info");
		if (param != null && param instanceof Map) {
			mCurrVipGrade = ((int) param.get(Constant.CURR_VIP_GRADE));
			mMaxVipGrade = ((int) param.get(Constant.MAX_VIP_GRADE));
			mDisplayVipMostPromotionAmount = ((String) param.get(Constant.VIP_MOST_AMOUNT));
			mVipInfoVos = ((List<VipInfoVo>) param.get(Constant.VIP_INFO_VOS));
			mVipPromotion = ((VipPromotion) param.get(Constant.VIP_PROMOTION));

			mFreeVipGrade = calculateFreeGrade();

			mFlVipDiscount.setVisibility(View.VISIBLE);

			// Grade 0 counts as not a member, and only the open-VIP caption is shown. disposeVip
			// compares against this exact caption text to choose the open page.
			if (mCurrVipGrade == 0) {
				mTvFirstLeft.setText(getString(R.string.el_payct_open_vip_enjoy));
				mTvFirstMiddle.setVisibility(View.GONE);
				mTvFirstRight.setVisibility(View.GONE);
			} else {
				mTvFirstMiddle.setVisibility(View.VISIBLE);
				mTvFirstRight.setVisibility(View.VISIBLE);
				if (mFreeVipGrade != -1) {
					resetVipInfoWithFreeGrade();
				} else {
					resetVipInfoWithoutFreeGrade();
				}
			}
		}
	}

	@ReceiveEvents(name = "el_payct_event_send_no_vip")
	private void onReceiveNoVipProm() {
		EventBus.clearStickyEvents("el_payct_event_send_no_vip");
		mFlVipDiscount.setVisibility(View.GONE);
	}

	/**
	 * Subtype 1 matches a grade whose amount is 0, and subtype 2 matches one whose discount is 0.
	 * The first match in list order wins, and any other subtype, a missing config or an empty list
	 * gives -1. Example: subtype 1 with grades {level 1, amount 5} and {level 3, amount 0} returns
	 * 3.
	 */
	private int calculateFreeGrade() {
		int freeGrade = -1;
		if (mVipPromotion != null && mVipPromotion.getSalesConfig() != null) {
			List<SalesConfig.Grads> gradsList = mVipPromotion.getSalesConfig().getGrads();
			if (gradsList != null && gradsList.size() != 0) {
				if (mVipPromotion.getSalesSubType() == 1) {
					for (SalesConfig.Grads grads : gradsList) {
						if (grads.getAmount() == 0.0f) {
							freeGrade = grads.getLevel();
							break;
						}
					}
				} else if (mVipPromotion.getSalesSubType() == 2) {
					for (SalesConfig.Grads grads : gradsList) {
						if (grads.getDiscount() == 0.0f) {
							freeGrade = grads.getLevel();
							break;
						}
					}
				}
			}
		}
		return freeGrade;
	}

	/**
	 * Example: free grade 3 and current grade 2 picks the upgrade-to-free caption, while current
	 * grade 3 or 4 picks the free-join caption.
	 */
	private void resetVipInfoWithFreeGrade() {
		if (mCurrVipGrade >= mFreeVipGrade) {
			mTvFirstLeft.setText(getString(R.string.el_payct_you_cur));
			mTvFirstMiddle.setText(getCurrentVipGradeName());
			mTvFirstRight.setText(getString(R.string.el_payct_free_join));
		} else {
			mTvFirstLeft.setText(getString(R.string.el_payct_you_cur));
			mTvFirstMiddle.setText(getCurrentVipGradeName());
			mTvFirstRight.setText(getString(R.string.el_payct_update_free));
		}
	}

	/**
	 * With no free grade, the current grade is compared with the top grade instead. Reaching or
	 * passing it selects the no-free-at-max caption.
	 */
	private void resetVipInfoWithoutFreeGrade() {
		if (mCurrVipGrade >= mMaxVipGrade) {
			mTvFirstLeft.setText(getString(R.string.el_payct_you_cur));
			mTvFirstMiddle.setText(getCurrentVipGradeName());
			mTvFirstRight.setText(getString(R.string.el_payct_no_free_max));
		} else {
			mTvFirstLeft.setText(getString(R.string.el_payct_you_cur));
			mTvFirstMiddle.setText(getCurrentVipGradeName());
			mTvFirstRight.setText(getString(R.string.el_payct_update_no_free));
		}
	}

	/**
	 * Takes the name of the first list entry whose grade equals the current grade and upper-cases
	 * it. Returns "" when the list is null, empty or has no match.
	 */
	private String getCurrentVipGradeName() {
		String name = "";
		if (mVipInfoVos != null && mVipInfoVos.size() != 0) {
			for (VipInfoVo vipInfo : mVipInfoVos) {
				if (vipInfo != null && vipInfo.getGrade() == mCurrVipGrade) {
					name = vipInfo.getName();
					break;
				}
			}
		}
		if (!TextUtils.isEmpty(name)) {
			name = name.toUpperCase();
		}
		return name;
	}

	/**
	 * Same lookup as getCurrentVipGradeName but for the free grade. It returns "" at once when
	 * there is no free grade (-1).
	 */
	private String getFreeVipGradeName() {
		String name = "";
		if (mFreeVipGrade != -1) {
			if (mVipInfoVos != null && mVipInfoVos.size() != 0) {
				for (VipInfoVo vipInfo : mVipInfoVos) {
					if (vipInfo != null && vipInfo.getGrade() == mFreeVipGrade) {
						name = vipInfo.getName();
						break;
					}
				}
			}
			if (!TextUtils.isEmpty(name)) {
				name = name.toUpperCase();
			}
		}

		return name;
	}

	/**
	 * Same lookup again, for the top grade.
	 */
	private String getMaxVipGradeName() {
		String name = "";
		if (mVipInfoVos != null && mVipInfoVos.size() != 0) {
			for (VipInfoVo vipInfo : mVipInfoVos) {
				if (vipInfo != null && vipInfo.getGrade() == mMaxVipGrade) {
					name = vipInfo.getName();
					break;
				}
			}
		}
		if (!TextUtils.isEmpty(name)) {
			name = name.toUpperCase();
		}

		return name;
	}

	/**
	 * The builder runs getDiscountDialog only when the dialog is actually shown, so the dialog
	 * gets the list as it stands at tap time.
	 */
	private void showDiscountInfo() {
		ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ViewUtil.IDialogBuilder<ELPayDiscountDialog>() {

			@Override
			public ELPayDiscountDialog build() {
				return getDiscountDialog();
			}
		}, "ELPayDiscountDialog");

	}

	/**
	 * The right-hand button only dismisses the dialog.
	 */
	private ELPayDiscountDialog getDiscountDialog() {
		final ELPayDiscountDialog elPayDiscountDialog = ELPayDiscountDialog.newInstance(mDiscountInfoItems);
		elPayDiscountDialog.setOnRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				elPayDiscountDialog.dismiss();
			}
		});
		return elPayDiscountDialog;
	}


	/**
	 * The refresh event is posted before navigating. The target page depends on the left caption
	 * text, so changing the grade-0 caption string also changes this choice.
	 */
	private void disposeVip() {
		EventBus.postEventSticky("el_payct_event_refresh_page");
		if (getString(R.string.el_payct_open_vip_enjoy).equals(mTvFirstLeft.getText().toString())) {
			openVip();
		} else {
			upGradeVip();
		}
	}
	/**
	 * 升级会员
	 */
	private void upGradeVip() {
		String url = "cmp://com.nd.pbl.vip-component/vipupgrade";
		Ln.d("cmp:" + url);
		EleAppFactory.getInstance().goPage(getActivity(), url);
	}

	/**
	 * 开通会员
	 */
	private void openVip() {
		String url = "cmp://com.nd.pbl.vip-component/vipopen";
		Ln.d("cmp:" + url);
		EleAppFactory.getInstance().goPage(getActivity(), url);
	}
}
